/*
 * Builds an HTML frameset whose first row holds the tag's body content, followed by one hidden
 * frame for each map added through addMap between doStartTag and doEndTag. Each map frame loads
 * that map's .wmap address with its name, size, class and the init method. getPorcentajes sizes
 * the rows.
 */
package com.bradera.wmap.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class FramesetTag extends BodyTagSupport {
	private String debug="false";

	public String getDebug() {
		return debug;
	}
	public void setDebug(String debug) {
		this.debug=debug;
	}

	public class MapInfo {
		public MapInfo(String mapName, String mapWidth, String mapHeight, String className) {
			this.mapName=mapName;
			this.mapWidth=mapWidth;
			this.mapHeight=mapHeight;
			this.className=className;
		}
		public String mapName;
		public String mapWidth;
		public String mapHeight;
		public String className;
	}

	/**
	 * MapInfo entries in the order addMap received them since the last doStartTag; each one yields
	 * one frame and one row percentage.
	 */
	private ArrayList maps=new ArrayList();

  public int doEndTag()throws JspException {
    JspWriter out = pageContext.getOut();
    try {
			out.println("<frameset rows=\""+getPorcentajes()+"\" frameborder=\"0\" framespacing=\"0\" border=\"0\">");
			// The body goes in before the map frames, so it takes the first row size.
			out.println(getBodyContent().getString());
			Iterator iter=maps.iterator();
			while(iter.hasNext()) {
				MapInfo mi=(MapInfo)iter.next();
				// un frame oculto por mapa, que carga el mapa con su método init
				out.println("<frame name=\""+mi.mapName+"Frame\" src=\""+mi.mapName+".wmap?wmapMapName=wmap"+mi.mapName+"&wmapMapWidth="+mi.mapWidth+"&wmapMapHeight="+mi.mapHeight+"&wmapMapClass="+mi.className+"&wmapMethod=init\" scrolling=\"no\" frameborder=\"0\" noresize marginwidth=\"0\" marginheight=\"0\"/>");
			}
			out.println("</frameset>");
    }
    catch (IOException e) {
      throw new JspException(e);
    }
		return super.doEndTag();
  }

	public int doStartTag() throws JspException {
  	// Cleared at each start so that maps from an earlier use of this tag instance are not written
  	// again.
  	maps.clear();
		return super.doStartTag();
	}
	public void addMap(String mapName, String mapWidth, String mapHeight, String className) {
		maps.add(new MapInfo(mapName,mapWidth,mapHeight,className));
	}

	/**
	 * Gives one row for the body plus one per map. With debug off and two maps: "100%, 0%, 0%".
	 * With debug "TRUE" (case is ignored) and two maps: "80%, 10%, 10%".
	 */
	private String getPorcentajes() {
		if (!debug.toLowerCase().equals("true")) {
			String porcs="100%";
			for(int i=0;i<maps.size();i++){
				porcs+=", 0%";
			}
			return porcs;
		}else {
			String porcs=(100-maps.size()*10)+"%";
			for(int i=0;i<maps.size();i++){
				porcs+=", 10%";
			}
			return porcs;
		}

	}
}
