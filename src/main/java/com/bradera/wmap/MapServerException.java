package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

/** La excepción se lanza para suministrar en detalle un error
 * al recuperar la imagen de un mapa.
 * 
 */
public class MapServerException extends WMapException {
	
	/**
	 * Thrown while fetching a map image; a WMapException subtype, so generic handlers also catch
	 * it.
	 */
	public MapServerException(String message) {
		super(message);
	}
	
	public MapServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
