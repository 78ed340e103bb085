/*
 * Writes a script statement that makes a tool that is already registered in the parent BodyTag the
 * active tool of its map.
 */
package com.bradera.wmap.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * especificar la herramienta activa para un mapa determinado
 */
public class ToolSelectionTag extends TagSupport {
	public String getToolName() {
		return toolName;
	}
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
	private String toolName;

  public int doEndTag()throws JspException {
    BodyTag bt=(BodyTag)getParent();
    JspWriter out = pageContext.getOut();
    try {
	    // The search runs over every map's tool list by tool name, so the tag needs no map name.
	    String mapName=bt.getMap(toolName);
	    // A tool not yet added by an earlier tool tag fails here with an unchecked exception, not
	    // a JspException.
	    if (mapName==null) {
	    	throw new IllegalArgumentException("La herramienta "+toolName+" debe ser declarada antes de ser usada");
	    }
    	mapName="wmap"+mapName;
  		// The index is the tool's position in its map's list, which is the same index initMaps
  		// passes to registerToolType.
  		int index=bt.getToolIndex(toolName);
    	out.print(mapName+".setTool("+index+");");
    } catch (IOException e) {
      throw new JspException(e);
    }
    return super.doEndTag();
  }
}
