package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** La clase representa una herramienta de tipo pan.
 * 
 */
public abstract class AbstractPanTool extends AbstractTool{
	
	/** El pan que se encontró en el request del usuario.
	 * 
	 */
	protected Pan p;

	/**
	 * Expects "wmapGeometry" as "x,y" in wmapParameters; a missing key makes Point.fromString fail
	 * on null.
	 */
	public void fromRequest(HttpServletRequest req)
			throws WMapException {
		super.fromRequest(req);
		// Parsed directly because the reflective fill in the superclass skips setters that have a
		// matching getter.
		HashMap params=createMap(req.getParameter("wmapParameters"));
		p=new Pan();
		p.fromString((String) params.get("wmapGeometry"));
	}

	public int getBehaviour() {
		return Tool.PAN;
	}
}
