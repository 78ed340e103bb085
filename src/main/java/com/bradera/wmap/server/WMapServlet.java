package com.bradera.wmap.server;

import com.bradera.wmap.Map;
import com.bradera.wmap.MapServerException;
import com.bradera.wmap.Tool;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementación de la petición GET y POST.
 */
public class WMapServlet extends HttpServlet {
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        handleRequest(req, res);
    }
    
    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        handleRequest(req, res);
    }
    
    /**
     * Gestiona cualquier petición que venga al servlet
     * @param req petición
     * @param res respuesta
     * @throws IOException si no se pudo reenviar a ocultoError.jsp
     * @throws ServletException si falló el reenvío a ocultoError.jsp
     */
    protected void handleRequest(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {
        // Declared outside the try so the catch can roll back whatever was already built.
        Map m = null;
        Tool t = null;

        
        try {
            // A missing wmapMethod or wmapMapName causes a NullPointerException, which the
            // WMapException handler does not catch.
            String metodo = req.getParameter("wmapMethod");
            String mapName = req.getParameter("wmapMapName");
            
            // Para el caso de mapas compuestos
            if (mapName.indexOf("&") != -1)
                mapName = mapName.substring(0, mapName.indexOf("&"));
                
            // For compound maps only the first name is kept, so "world&zone" becomes "world".
            req.setAttribute("wmapMapName", mapName);
            req.setAttribute("wmapResults", "");
            // Defaults, so the JSP always finds these attributes, even after init or an early
            // error.
            req.setAttribute("wmapToolStatusNames", new String [0] );
            req.setAttribute("wmapMapStatusNames", new String [0] );
       
            // init builds no tool and opens no transaction.
            if (metodo.equals("init"))
                init(req, res);
            else {
                // Mapa
                m = getMapInstance(req);
                m.fromRequest(req);
                // The backup is taken after fromRequest, so a rollback restores the values as they
                // were sent, not earlier ones.
                m.beginTransaction();
                
                // Tool
                t = getToolInstance(req);
                t.fromRequest(req);
                t.beginTransaction();
                
                // The tool works on the map after both backups exist, so any later WMapException
                // can undo both.
                t.handleQuery(m);
                String url = m.queryImage();
                req.setAttribute("wmapImageURL", url);
                req.setAttribute("wmapLocatorImageURLs", queryLocatorImages(m));
                m.toRequest(req);
                t.toRequest(req);
                
                RequestDispatcher rd = req.getRequestDispatcher("ocultoOk.jsp");
                try {
                    rd.forward(req, res);
                } catch (ServletException e) {
                    // Forward failures are wrapped so they go through the rollback and error page.
                    throw new WMapException(e.getMessage(), e);
                } catch (IOException e) {
                    throw new WMapException(e.getMessage(), e);
                }
            }
        } catch (WMapException e) {
            e.printStackTrace();
            
            // Rollback datos
            if (m != null)
                try {
                    // Restored before toRequest, so the error page shows the values as they were
                    // sent.
                    m.rollBackTransaction();
                    m.toRequest(req);
                } catch (WMapException e2) {
                    e2.printStackTrace();
                }
                
            if (t != null)
                try {
                    t.rollBackTransaction();
                    t.toRequest(req);
                } catch (WMapException e1) {
                    e1.printStackTrace();
                }

            // Al jsp de error le mando el mensaje de la excepción                
            req.setAttribute("wmapError", e.getMessage());
            RequestDispatcher rd = req.getRequestDispatcher("ocultoError.jsp");
            // This forward is not wrapped, and its failures leave handleRequest as
            // ServletException or IOException.
            rd.forward(req, res);
        }
    }
    
    protected void init(HttpServletRequest req, HttpServletResponse res) throws WMapException {
        Map m = getMapInstance(req);
        m.initialize();
        String url = m.queryImage();
        req.setAttribute("wmapImageURL", url);
        req.setAttribute("wmapLocatorImageURLs", queryLocatorImages(m));
        m.toRequest(req);

        RequestDispatcher rd = req.getRequestDispatcher("ocultoOk.jsp");
        try {
            rd.forward(req, res);
        } catch (ServletException e) {
            throw new WMapException(e.getMessage(), e);
        } catch (IOException e) {
            throw new WMapException(e.getMessage(), e);
        }
    }
    
    /**
     * Pide la imagen de cada locator del mapa, en el orden en que vienen en wmapMapName
     * @param m El mapa
     * @return Las URLs de las imágenes
     * @throws MapServerException Si no se pudo obtener alguna imagen
     */
    private String [] queryLocatorImages(Map m) throws MapServerException {
        // Locators keep the order returned by getLocators, and that order matches the URL array.
        String [] urls = new String [m.getLocators().length];
        for (int i = 0; i < urls.length; i++)
            urls[i] = m.getLocators()[i].queryImage();
        return urls;
    }
    
    private Map getMapInstance(HttpServletRequest req) throws WMapException {
        try{
            // Parallel "&" lists where index 0 is the main map and the rest are its children. For
            // example, classes "A&B&C" give main A with children B and C. Lists of unequal length
            // throw ArrayIndexOutOfBoundsException, and non-numeric sizes throw
            // NumberFormatException, neither of them wrapped.
            String [] mapClasses = req.getParameter("wmapMapClass").split("&");
            String [] mapNames = req.getParameter("wmapMapName").split("&");
            String [] mapWidths = req.getParameter("wmapMapWidth").split("&");
            String [] mapHeights = req.getParameter("wmapMapHeight").split("&");
            // Minus one because index 0 is the parent.
            Map [] ret = new Map [mapClasses.length - 1];
            
            for (int i = 1; i < mapClasses.length; i++){
                // Creo el mapa hijo sin hijos propios
                Class c = loadClass(mapClasses[i], Map.class);
                Map m = (Map)c.newInstance();
                m.init(mapNames[i], Integer.parseInt(mapWidths[i]), Integer.parseInt(mapHeights[i]), new Map[0]);
                ret [i-1] = m;
            }
            
            Class c = loadClass(mapClasses[0], Map.class);
            Map m = (Map)c.newInstance();
            m.init(mapNames[0], Integer.parseInt(mapWidths[0]), Integer.parseInt(mapHeights[0]), ret);
            return m;
        } catch (ClassNotFoundException e){
            throw new WMapException("No se encuentra la clase del mapa " + req.getParameter("wmapMapClass"), e);
        } catch (InstantiationException e){
            throw new WMapException("No se puede instanciar el mapa ", e);
        } catch (IllegalAccessException e){
            throw new WMapException("No se tiene acceso a la clase " + req.getParameter("wmapMapClass"), e);
        }
    }
    
    private Tool getToolInstance(HttpServletRequest req) throws WMapException {
        try{
            Class c = loadClass(req.getParameter("wmapToolClass"), Tool.class);
            // Needs an accessible no-argument constructor.
            return (Tool)c.newInstance();
        } catch (ClassNotFoundException e) {
            throw new WMapException("No se encuentra la clase de la herramienta " + req.getParameter("wmapToolClass"), e);
        } catch (InstantiationException e) {
            throw new WMapException("No se puede instanciar la herramienta ", e);
        } catch (IllegalAccessException e) {
            throw new WMapException("No se tiene acceso a la clase " + req.getParameter("wmapToolClass"), e);
        }
    }
    
    /**
     * Carga la clase indicada sin inicializarla y comprueba que sea del tipo esperado
     * @param name nombre de la clase
     * @param type tipo que debe implementar la clase
     * @return La clase cargada
     * @throws ClassNotFoundException si no se encuentra la clase
     * @throws WMapException si la clase no es del tipo esperado
     */
    private Class loadClass(String name, Class type) throws ClassNotFoundException, WMapException {
        // initialize=false keeps static initializers from running before the type check.
        Class c = Class.forName(name, false, WMapServlet.class.getClassLoader());
        // Only classes of the expected type may be instantiated from request parameters.
        if (!type.isAssignableFrom(c))
            throw new WMapException("La clase " + name + " no es del tipo " + type.getName());
        return c;
    }
}
