package com.bradera.wmap;

import com.bradera.wmap.server.WMapException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/** La clase representa una herramienta de tipo círculo.
 *
 */
public abstract class AbstractCircleTool extends AbstractTool{
	
	/** El círculo que se encontró en el request del usuario.
	 * 
	 */
	protected Circle c;

	/**
	 * Reads the geometry from the "wmapGeometry" key of wmapParameters as
	 * "centerX,centerY,diameter"; a missing key leaves it null and fromString fails.
	 */
	public void fromRequest(HttpServletRequest req)
			throws WMapException {
		super.fromRequest(req);
		// Parsed again here because the superclass fills only setters that lack a matching getter.
		HashMap params=createMap(req.getParameter("wmapParameters"));
		c=new Circle();
		c.fromString((String) params.get("wmapGeometry"));
	}

	public int getBehaviour() {
		return Tool.CIRCLE;
	}
}
