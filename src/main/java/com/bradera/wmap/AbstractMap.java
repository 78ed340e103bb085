package com.bradera.wmap;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** La clase es una implementación básica de mapa.
 * 
 */
public abstract class AbstractMap extends WMapElementImpl implements Map {
	
	/** La URL donde se puede acceder al servidor de mapas.
	 * 
	 */
	private static String mapServerURL;
	/** Los mapas que son usados como locators cuando este mapa
	 * se inicializa. El arreglo puede estar vacío o contener uno o
	 * más elementos. Estos serán usados como inicialización de
	 * la sección 'overviews' de un WMS con un elemento por cada
	 * bloque 'overview'.
	 */
	private Map[] locators;
	/** El tamaño de la imagen que devolverá para este mapa el 
	 * servidor de mapas, medido en pixeles.
	 */
	private int width,height;
	/** El extent del mapa.
	 * 
	 */
	private Rectangle extent=new Rectangle();
	/** El extent inicial del mapa, leído de la configuración.
	 * 
	 */
	private static volatile Rectangle initialExtent;
	/** El nombre de la instancia del mapa.
	 * 
	 */
	private String instanceName;

	/** Lee las propiedades de configuración que estén en el archivo
	 * wmap.properties. Lo busca en la raíz del classpath del cargador
	 * de la clase com.bradera.wmap.AbstractMap. Lee las
	 * propiedades map_server_url y initial_extent.
	 */
	private static void readConfiguration() {
		Properties p=new Properties();
		try (InputStream in = AbstractMap.class.getClassLoader().getResourceAsStream("wmap.properties")) {
			p.load(in);
			mapServerURL=p.getProperty("map_server_url");
			String initialExtentProperty = p.getProperty("initial_extent");
			// \Q,\E quotes the comma literally; fewer than four parts throws
			// ArrayIndexOutOfBoundsException.
			String[] parts = initialExtentProperty.split("\\Q,\\E");
			double x1 = Double.parseDouble(parts[0]), y1=Double.parseDouble(parts[1]), x2 = Double.parseDouble(parts[2]), y2 = Double.parseDouble(parts[3]);
			Rectangle r = new Rectangle();
			// The property holds two corners "x1,y1,x2,y2"; "0,0,10,5" gives a rectangle at 0,0 of
			// width 10 and height 5.
			r.setRect(x1, y1, x2 - x1, y2 - y1);
			initialExtent = r;
		} catch (IOException e) {
			// A missing resource makes getResourceAsStream return null, which Properties.load
			// rejects with an unchecked exception rather than this IOException.
			throw new RuntimeException(e);
		}
	}
	
	public AbstractMap(){
		// Starts every map at the configured full extent; the first construction triggers reading
		// wmap.properties.
		extent.setRect(getFullExtent().getMinX(), getFullExtent().getMinY(), getFullExtent().getWidth(), getFullExtent().getHeight());
	}
	
	/** Para un rectangulo dado y usando las dimensiones de la imagen, balancea el rectángulo
	 * de forma que las dimensiones de la imagen y las dimensiones del extent en ese rectangulo sean
	 * "iguales", y obtiene la matriz de transformación del extent a la imagen.
	 * @param r El rectangulo que se balanceará.
	 * @return La matriz de transformación.
	 */
	private AffineTransform getMatrix(Rectangle r){
		AffineTransform escalado=new AffineTransform(),translacion=new AffineTransform();
		double scale,diff_x,diff_y,report_x=this.getWidth(),report_y=this.getHeight();
		double xRel=report_x/r.getWidth(),yRel=report_y/r.getHeight();
		// The side with the smaller pixels-per-unit ratio sets the scale and the other side is
		// stretched to match the image; a 200x100 image on a 10x10 extent gives scale 10 and
		// height 10.
		if(xRel<yRel){
			scale=xRel;
			diff_y=report_y/scale;
			// Mutates the caller's rectangle, so the extent passed in is changed to the balanced
			// one.
			r.setRect(r.getX(),r.getY(),r.getWidth(),diff_y);
		}
		else{
			scale=yRel;	
			diff_x=report_x/scale;
			r.setRect(r.getX(),r.getY(),diff_x,r.getHeight());
		}
		// Moves the top-left corner (minX, maxY) to the origin, since image rows grow downward.
		translacion.setToTranslation(-r.getX(),-(r.getY())-r.getHeight());
		// Negative Y scale flips the axis so larger map Y maps to smaller pixel rows.
		escalado.setToScale(scale,-scale);
		AffineTransform ret=new AffineTransform();
		// Concatenation order means translation is applied first, then scaling.
		ret.concatenate(escalado);
		ret.concatenate(translacion);
		return ret;
	}
	
	/**
	 * Same balancing as getMatrix but on a clone, so the argument is left unchanged.
	 */
	public Rectangle adjustRectangleToExtentDimensions(Rectangle rect) {
		Rectangle ret=(Rectangle) rect.clone();
		int width=getWidth();
		int height=getHeight();
		double diffWidth,diffHeight;
		double xRel=width/rect.getWidth(),yRel=height/rect.getHeight();
		
		if(xRel<yRel){
			double scale=xRel;
			diffHeight=height/scale;
			ret.setRect(ret.getX(), ret.getY(), ret.getWidth(), diffHeight);
		}
		else{
			double scale=yRel;	
			diffWidth=width/scale;
			ret.setRect(ret.getX(), ret.getY(), diffWidth, ret.getHeight());
		}
		
		return ret;
	}	
	
	public void init(String instanceName,int width,int height,Map[] locators){
		this.instanceName=instanceName;
		this.width=width;
		this.height=height;
		this.locators=locators;
	}
	
	public int getWidth(){
		return this.width;
	}	
	
	public String getInstanceName(){
		return this.instanceName;
	}	
	
	public int getHeight(){
		return this.height;
	}		
	
	public void setExtent(Rectangle r){
		this.extent=r;
		this.mt=null;
		// Propagates the extent to every locator; locators must not be null here, as init must run
		// first.
		for(int i=0;i<this.locators.length;i++){
			locators[i].setExtent(r);
		}
	}
	
	public Rectangle getExtent() {
		return this.extent;
	}
	
	/** La matriz de transformación.
	 * 
	 */
	private AffineTransform mt;
	
	public AffineTransform getTransformationMatrix(){
		// Cached until the next setExtent.
		if(mt==null)
			mt= getMatrix(getExtent());
		
		return mt;
	}

	public String getMapServerURL(){
		if(mapServerURL==null)
			readConfiguration();
		return mapServerURL;
	}
	
	public Map[] getLocators() {
		return this.locators;
	}

	public Rectangle getFullExtent() {
		if(initialExtent==null)
			readConfiguration();
		return initialExtent;
	}
}
