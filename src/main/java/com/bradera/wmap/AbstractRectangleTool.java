package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** La clase representa una herramienta de tipo rectángulo.
 * 
 */
public abstract class AbstractRectangleTool extends AbstractTool{
	
	/** El rectángulo que se encontró en el request del usuario.
	 * 
	 */
	protected Rectangle rect;

	/**
	 * Reads "wmapGeometry" from wmapParameters into rect; the string format is the one
	 * Rectangle.fromString accepts.
	 */
	public void fromRequest(HttpServletRequest req)
			throws WMapException {
		super.fromRequest(req);
		// Parsed directly, as the reflective fill in the superclass handles only setters that have
		// no getter.
		HashMap params=createMap(req.getParameter("wmapParameters"));
		rect=new Rectangle();
		rect.fromString((String) params.get("wmapGeometry"));
	}

	public int getBehaviour() {
		return Tool.RECTANGLE;
	}
}
