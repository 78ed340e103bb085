package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import javax.servlet.http.HttpServletRequest;

/** Un elemento de wmap como Map, Tool, u otros.
 *	En wmap todos los elementos surgen del procesamiento de
 * un request http.
 * 
 */
public interface WMapElement {

	/** Inicializa este objeto usando datos que le son dados mediante
	 * un requerimiento HTTP.
	 * 
	 * @param req El requerimiento HTTP con los datos para la
	 * inicialización.
	 * @throws WMapException En caso de algún error.
	 */
	public abstract void fromRequest(HttpServletRequest req)
			throws WMapException;

	/** Toma los resultados producidos y los deja en un request HTTP.
	 * 
	 * @param req
	 *            El requerimiento HTTP donde se dejarán listos los resultados.
	 * @throws WMapException
	 *             En caso de algún error.
	 */
	public abstract void toRequest(HttpServletRequest req)
			throws WMapException;

	/** Se lo invoca inmediatamente antes de inicializar el objeto con datos del
	 * request http.
	 * 
	 * @throws WMapException
	 *             En caso de algún error.
	 */
	public abstract void beginTransaction() throws WMapException;

	/** Se llama para la implementación de rollback de la transacción.
	 * 
	 * @throws WMapException
	 *             Si se produce un error en la transacción.
	 */
	public abstract void rollBackTransaction() throws WMapException;
}
