package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** La clase representa una herramienta de tipo punto.
 * 
 */
public abstract class AbstractPointTool extends AbstractTool{
	
	/** El punto que se encontró en el request del usuario.
	 * 
	 */
	protected Point point;

	/**
	 * Reads "wmapGeometry" as "x,y" from wmapParameters; without that key fromString receives null
	 * and fails.
	 */
	public void fromRequest(HttpServletRequest req)
			throws WMapException {
		super.fromRequest(req);
		// Parsed here since the superclass sets only write-only Element properties by reflection.
		HashMap params=createMap(req.getParameter("wmapParameters"));
		point=new Point();
		point.fromString((String) params.get("wmapGeometry"));
	}

	public int getBehaviour() {
		return Tool.POINT;
	}
}
