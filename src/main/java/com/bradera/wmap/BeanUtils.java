/*
 * Holds static reflection helpers that follow the get/set naming convention over an array of
 * methods, such as the one returned by getMethods. Most helpers take the property name as the
 * method name after its first three characters and then look for the opposite accessor by exact
 * name. getGetter and getSetter instead take a bare property name.
 */
package com.bradera.wmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BeanUtils {
    public static void set(Method[] metodos, Method metodo, Object atributo, Object invoker) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Example: "setArea" yields "setArea" again. The first public method with that name is
        // invoked, whatever its parameter type. If none is found, nothing happens and no error is
        // raised.
        String propiedad = metodo.getName().substring(3), setter = "set" + propiedad;
        for (int i = 0; i < metodos.length; i++) {
            if (metodos[i].getName().compareTo(setter) == 0) {
                metodos[i].invoke(invoker, atributo);
                break;
            }
        }
    }

    public static Object get(Method[] metodos, Method metodo, Object invoker) throws IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        Object valor = null;
        // Passing a setter such as "setArea" resolves to "getArea". Unlike set, a missing getter
        // ends in IllegalStateException.
        String propiedad = metodo.getName().substring(3), getter = "get" + propiedad;
        boolean encontrado = false;
        for (int i = 0; i < metodos.length; i++) {
            if (metodos[i].getName().compareTo(getter) == 0) {
                encontrado = true;
                valor = metodos[i].invoke(invoker);
                break;
            }
        }
        if (!encontrado)
            throw new IllegalStateException("El atributo no tiene getter");
        return valor;
    }

    public static boolean esGetter(Method metodo) {
        boolean getter = false;
        // Any public no-argument method returning a value counts, including getClass inherited
        // from Object.
        if (metodo.getName().startsWith("get") && metodo.getReturnType() != void.class && metodo.getParameterTypes().length == 0) {
            getter = true;
        }
        return getter;
    }

    public static boolean esSetter(Method metodo) {
        boolean setter = false;
        if (metodo.getName().startsWith("set") && metodo.getReturnType() == void.class && metodo.getParameterTypes().length == 1) {
            setter = true;
        }
        return setter;
    }

    public static boolean tieneSetter(Method[] metodos, Method metodo) {
        boolean tieneSetter = false;
        String propiedad = metodo.getName().substring(3), setter = "set" + propiedad;
        for (int e = 0; e < metodos.length; e++) {
            if (metodos[e].getName().compareTo(setter) == 0 && metodos[e].getReturnType() == void.class
                    && metodos[e].getParameterTypes().length == 1
                    && metodo.getReturnType() == metodos[e].getParameterTypes()[0]) {
                tieneSetter = true;
                break;
            }
        }
        return tieneSetter;
    }

    public static boolean tieneGetter(Method[] metodos, Method metodo) {
        boolean tieneGetter = false;
        String propiedad = metodo.getName().substring(3), getter = "get" + propiedad;
        for (int e = 0; e < metodos.length; e++) {
            // The getter must return exactly the setter's parameter type. The caller must pass a
            // method with at least one parameter.
            if (metodos[e].getName().compareTo(getter) == 0 && metodos[e].getReturnType() == metodo.getParameterTypes()[0]
                    && metodos[e].getParameterTypes().length == 0) {
                tieneGetter = true;
                break;
            }
        }
        return tieneGetter;
    }
    
    public static Method getGetter(Method[] methods, String string){
    	// Only the first letter is upper-cased: "area" becomes "getArea". An empty string throws
    	// StringIndexOutOfBoundsException, and null is returned when no getter matches.
    	String name = "get"+string.substring(0,1).toUpperCase()+string.substring(1);
    	for(int i=0;i<methods.length;i++)
    		if(esGetter(methods[i])&&methods[i].getName().equals(name)){
    			return methods[i];
    		}
    	return null;
    }
    
    public static Method getSetter(Method[] methods, String string){
    	// This builds the name the same way as getGetter and also returns null when nothing
    	// matches.
    	String name = "set"+string.substring(0,1).toUpperCase()+string.substring(1);
    	for(int i=0;i<methods.length;i++)
    		if(esSetter(methods[i])&&methods[i].getName().equals(name))
    			return methods[i];
    	return null;
    }
}
