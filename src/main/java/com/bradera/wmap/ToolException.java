package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

/** La excepción se lanza cuando una herramienta no puede atender
 * su petición.
 * 
 */
public class ToolException extends WMapException {
	/**
	 * The message becomes the answer's error value, as "factor negativo" shows in the servlet
	 * test.
	 */
	public ToolException(String message) {
		super(message);
	}
}
