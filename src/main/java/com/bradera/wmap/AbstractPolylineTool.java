package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** La clase representa una herramienta de tipo polilinea.
 * 
 */
public abstract class AbstractPolylineTool extends AbstractTool{

	/** La polilínea que se encontró en el request del usuario.
	 * 
	 */
	protected Polyline polyline;

	/**
	 * Reads "wmapGeometry" as "x1,y1,x2,y2,..." from wmapParameters; without that key fromString
	 * receives null and fails.
	 */
	public void fromRequest(HttpServletRequest req)
			throws WMapException {
		super.fromRequest(req);
		// Parsed here since the superclass sets only write-only Element properties by reflection.
		HashMap params=createMap(req.getParameter("wmapParameters"));
		polyline=new Polyline();
		polyline.fromString((String) params.get("wmapGeometry"));
	}

	public int getBehaviour() {
		return Tool.POLYLINE;
	}
}
