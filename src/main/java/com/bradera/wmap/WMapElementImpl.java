package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Proporciona una implementación de los métodos necesarios para trabajar con los WMapElement's.
 * Los parámetros wmapToolStatusNames y wmapMapStatusNames se recogen automáticamente con las
 * propiedades que se reflejan en el formulario.
 */

public class WMapElementImpl implements WMapElement {
    /** El nombre unico de cada variable que se puede recoger */
    private String statusNames[];
    
    /** Valores del transaction */
    private HashMap backup = new HashMap();
    
    /** Determina si estamos o no en una transaccion */
    private boolean inTransaction;
    
    /**
     * Indica si la clase hereda o no de Element
     * @param clase La clase a comprobar
     * @return Si la clase o alguna de sus superclases o superinterfaces es Element
     */
    protected boolean heredaElement(Class clase){
        // Only the supertypes of the given class are compared with Element, never the class
        // itself. The superclass chain is searched first, then the interfaces.
        boolean hereda = false; // A priori no hereda
        Class [] superInterfaces = clase.getInterfaces();
        Class superClase = clase.getSuperclass();
        
        // Compruebo la superclase
        if (superClase != null){
            // Object cannot lead to Element, so the search stops there. Interfaces and primitives
            // have a null superclass and skip this branch.
            if (!superClase.equals(Object.class)){
                hereda = heredaElement(superClase);
            }
        }
        
        // Compruebo los superinterfaces
        if (!hereda){
            // The loop stops at the first interface that is, or extends, Element.
            for (int i=0; i < superInterfaces.length && !hereda; i++){
                if (superInterfaces[i].equals(Element.class)){
                    hereda = true;
                } else {
                    hereda = heredaElement(superInterfaces[i]);
                }
            }
        }
        
        return hereda;
    }
    
    /**
     * OBtiene la propiedad de un getter/setter. Se quitan las tres primeras letras del nombre
     * del método y la primera letra de la propiedad se pasa a minúscula.
     * @param metodo Nombre del getter o setter
     * @return El nombre de la propiedad que hace referencia
     */
    protected String obtNombre(String metodo){
        // Drops a three-letter prefix, so "getScale" gives "scale". The name must have at least
        // four characters, or charAt throws.
        return Character.toLowerCase(metodo.charAt(3)) + metodo.substring(4);
    }
    
    /**
     * Proporciona una implementación de la lectura del HttpServletRequest. Todas las propiedades
     * de tipo Element se recogen automáticamente del formulario
     * @param req El HttpServletRequest. Las propiedades sin parámetro en la petición no se modifican
     * @throws WMapException Si ocurre algún error de reflexión
     */
    public void fromRequest(HttpServletRequest req) throws WMapException {
        // getMethods returns public methods only, inherited ones included, so properties declared
        // in superclasses are read too.
        Method [] metodos = getClass().getMethods();
        Element obj;
        
        // Para cada método, si es get*, tiene set* y es Element, lo leo del formulario.
        obj = null;
        for (int i=0; i< metodos.length; i++){
            if (   BeanUtils.esGetter(metodos[i])
                && BeanUtils.tieneSetter(metodos, metodos[i])
                && heredaElement(metodos[i].getReturnType())){
                try {
                    // The property type needs a no-argument constructor. A fresh instance is
                    // filled each time, and the current value is never reused.
                    obj = (Element)metodos[i].getReturnType().newInstance();
                    String param = req.getParameter(obtNombre(metodos[i].getName()));
                    
                    // A parameter that is not in the request leaves the property untouched. A
                    // parse failure inside fromString is none of the caught types and propagates
                    // unwrapped.
                    if (param != null){
                        obj.fromString(param); 
                        BeanUtils.set(metodos, metodos[i], obj, this);
                    }
                } catch (IllegalArgumentException e) {
                    throw new WMapException (e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    throw new WMapException (e.getMessage(), e);
                } catch (InvocationTargetException e) {
                    throw new WMapException (e.getMessage(), e);
                } catch (InstantiationException e) {
                    throw new WMapException (e.getMessage(), e);
                }
            }
        }
    }
    
    /**
     * Proporciona una implementación de la salida del HttpServletRequest. Todas las propiedades
     * de tipo Element se mandan automáticamente al formulario
     * @param req El HttpServletRequest.
     * @throws WMapException Si ocurre algún error de reflexión
     */
    public void toRequest(HttpServletRequest req) throws WMapException {
        Method [] metodos = getClass().getMethods();
        
        // Para cada método, si es get*, tiene set* y es Element, lo mando al formulario.
        for (int i=0; i< metodos.length; i++){
            if (   BeanUtils.esGetter(metodos[i])
                && BeanUtils.tieneSetter(metodos, metodos[i])
                && heredaElement(metodos[i].getReturnType())){
                try {
                    // The getter must not return null, because getString is called on its result.
                    Element e = (Element)BeanUtils.get(metodos, metodos[i], this);
                    req.setAttribute(obtNombre(metodos[i].getName()), e.getString());
                } catch (IllegalArgumentException e) {
                    throw new WMapException (e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    throw new WMapException (e.getMessage(), e);
                } catch (InvocationTargetException e) {
                    throw new WMapException (e.getMessage(), e);
                }
            }
        }
    
        // Tool is tested before Map, so an object that is both only fills wmapToolStatusNames. Any
        // other type is a programming error.
        if (this instanceof Tool){
            req.setAttribute("wmapToolStatusNames", getStatusNames());
        } else if (this instanceof Map){
            req.setAttribute("wmapMapStatusNames", getStatusNames());
        } else {
            throw new RuntimeException("Fallo de código");
        }
    }
    
    /**
     * Se asume que el servlet va a realizar todas sus comprobaciones antes de modificar
     * @throws WMapException Si no se pudo realizar la modificación
     */
    public void beginTransaction() throws WMapException {
        // Recojo el estado de todas las variables que voy a pisar
        for (int i=0; i < getStatusNames().length; i++){
            // Stores whatever the getter returns under the property name, and rollBackTransaction
            // passes it back to the matching setter.
            Method getter = BeanUtils.getGetter(getClass().getMethods(), getStatusNames()[i]);
        
            try {
                backup.put(
                    getStatusNames()[i],
                    BeanUtils.get(getClass().getMethods(), getter, this));
            } catch (IllegalArgumentException e) {
                throw new WMapException (e.getMessage(), e);
            } catch (SecurityException e) {
                throw new WMapException (e.getMessage(), e);
            } catch (IllegalAccessException e) {
                throw new WMapException (e.getMessage(), e);
            } catch (InvocationTargetException e) {
                throw new WMapException (e.getMessage(), e);
            }
        }
        
        // Set only after every value is stored. If a getter fails partway, the later rollback does
        // nothing.
        inTransaction = true;
    }
    
    /**
     * Si se consiguió modificar el WMapElement recupero su estado inicial
     * @throws WMapException Si no se pudo realizar el rollback
     */
    public void rollBackTransaction() throws WMapException {
        // Without a successful beginTransaction there is no backup to restore.
        if (!inTransaction) return;
        
        // Restauro los estados de las variables
        for (int i=0; i < getStatusNames().length; i++){
            Method setter = BeanUtils.getSetter(getClass().getMethods(), getStatusNames()[i]);
        
            try {
                BeanUtils.set(
                    getClass().getMethods(),
                    setter,
                    backup.get(getStatusNames()[i]),
                    this);
            } catch (IllegalArgumentException e) {
                throw new WMapException (e.getMessage(), e);
            } catch (SecurityException e) {
                throw new WMapException (e.getMessage(), e);
            } catch (IllegalAccessException e) {
                throw new WMapException (e.getMessage(), e);
            } catch (InvocationTargetException e) {
                throw new WMapException (e.getMessage(), e);
            }
        }
        inTransaction = false;
    }
    /**
     * Accede cacheado a los nombres de las distintas variables del mapa o herramienta
     * @return Los nombres de cada getter
     */
    private String [] getStatusNames(){
        // Computed once per instance and not synchronized. Names follow the order of getMethods,
        // which is unspecified.
        if (statusNames == null){
            ArrayList names = new ArrayList();
            Method [] metodos = getClass().getMethods();
            
            // Para cada método, si es get*, tiene set* y es Element, lo añado a la lista.
            for (int i=0; i< metodos.length; i++){
                if (   BeanUtils.esGetter(metodos[i])
                    && BeanUtils.tieneSetter(metodos, metodos[i])
                    && heredaElement(metodos[i].getReturnType())){
                        names.add(obtNombre(metodos[i].getName()));
                }
            }
            statusNames = (String [])names.toArray(new String [0]);
        }
        
        return statusNames;
    }
}
