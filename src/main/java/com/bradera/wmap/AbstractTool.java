/*
 * Uses reflection to move typed values between an HTTP request and the tool's own bean properties.
 * fromRequest parses the "wmapParameters" text with createMap, then fills each write-only property
 * whose type passes heredaElement: it builds the value from the parameter string. toRequest reads
 * each read-only property of that kind and stores the joined "name=value" pairs in the
 * "wmapResults" attribute. A property with both a matching getter and setter is neither filled nor
 * reported.
 */
package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** La clase representa la implementación base de una Tool.
 * 
 */
public abstract class AbstractTool extends WMapElementImpl implements Tool{

	public void fromRequest(HttpServletRequest req) throws WMapException {
		super.fromRequest(req);
		HashMap parametros=createMap(req.getParameter("wmapParameters"));
		Method[] metodos=getClass().getMethods();
		Element obj=null;
		for(int i=0;i<metodos.length;i++){
			// Only setters with no matching getter are inputs, so outputs exposed by getters are
			// not overwritten from the request.
			if(BeanUtils.esSetter(metodos[i]) && !BeanUtils.tieneGetter(metodos, metodos[i]) && super.heredaElement(metodos[i].getParameterTypes()[0])){
				try {
					// The parameter type must have an accessible no-argument constructor;
					// otherwise the InstantiationException becomes a WMapException.
					obj=(Element)metodos[i].getParameterTypes()[0].newInstance();
					// If the key is absent, or its pair lacked a single "=", fromString receives
					// null.
					obj.fromString((String) parametros.get(super.obtNombre(metodos[i].getName())));
					BeanUtils.set(metodos,metodos[i],obj,this);
				} catch (IllegalArgumentException e) {
					throw new WMapException(e.getMessage(),e);
				} catch (IllegalAccessException e) {
					throw new WMapException(e.getMessage(),e);
				} catch (InvocationTargetException e) {
					throw new WMapException(e.getMessage(),e);
				} catch (InstantiationException e) {
					throw new WMapException(e.getMessage(),e);
				}
			}
		}	
	}
	
	/** Crea un HashMap con pares clave,valor. por cada elemento
	 * en params tokenizado se tendrá un <clave>=<valor>.
	 * @param params Los parámetros en wmapParameters del requerimiento
	 * http.
	 */
	protected HashMap createMap(String params) {
		HashMap ret=new HashMap();
		if(params==null)
			return ret;
		// Example: "a=1&b&c=2=3" gives a=1, b=null and c=null, because any pair that does not
		// split into exactly two parts keeps only its key. A repeated key keeps its last value.
		String[] pares=params.split("[&]");
		for(int i=0;i<pares.length;i++){
			String[] par=pares[i].split("[=]");
			if(par.length!=2){
				ret.put(par[0], null);
			}
			else
				ret.put(par[0], par[1]);
		}
		return ret;
	}

	public void toRequest(HttpServletRequest req) throws WMapException {
		super.toRequest(req);
		String resultados="";
		Method[] metodos=getClass().getMethods();
		for(int i=0;i<metodos.length;i++){
			if(BeanUtils.esGetter(metodos[i]) && !BeanUtils.tieneSetter(metodos, metodos[i]) && super.heredaElement(metodos[i].getReturnType())){
				try {
					Element e=(Element)BeanUtils.get(metodos,metodos[i],this);
					resultados=resultados+super.obtNombre(metodos[i].getName())+"="+e.getString()+"&";
				} catch (IllegalArgumentException e) {
					throw new WMapException(e.getMessage(),e);
				} catch (IllegalAccessException e) {
					throw new WMapException(e.getMessage(),e);
				} catch (InvocationTargetException e) {
					throw new WMapException(e.getMessage(),e);
				}
			}
		}	
		
		// This drops the trailing "&" left by the loop, so "a=1&b=2&" becomes "a=1&b=2". With no
		// outputs, the attribute is an empty string.
		if(resultados.length()>0)
			resultados=resultados.substring(0,resultados.length()-1);
		
		req.setAttribute("wmapResults", resultados);
	}
}
