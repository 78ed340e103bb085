package com.bradera.wmap.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * declara dentro del frameset el frame oculto de un mapa, sin escribir nada
 */
public class MapFrameTag extends TagSupport {
	private String mapName;
	private String width,height;
	private String mapClass;

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setMapClass(String mapClass) {
		this.mapClass = mapClass;
	}

	/** registra el mapa en el FramesetTag padre */
  public int doEndTag()throws JspException {
    ((FramesetTag)getParent()).addMap(mapName,width,height,mapClass);
    // The cast fails if the enclosing tag is not a FramesetTag. The map is only registered, and
    // nothing is written to the page.
    return EVAL_PAGE;
  }
}
