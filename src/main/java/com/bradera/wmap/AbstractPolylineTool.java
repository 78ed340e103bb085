package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import javax.servlet.http.HttpServletRequest;

/** La clase representa una herramienta de tipo polilinea.
 * 
 */
public abstract class AbstractPolylineTool extends AbstractTool{

	/**
	 * Always throws after the common parsing, so any polyline tool fails on every request.
	 */
	public void fromRequest(HttpServletRequest req)
			throws WMapException {
		super.fromRequest(req);
		throw new RuntimeException("Por implementar");
	}

	public int getBehaviour() {
		return Tool.POLYLINE;
	}
}
