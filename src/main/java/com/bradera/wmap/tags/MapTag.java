/*
 * Registers one map with the enclosing BodyTag and writes the map's absolutely positioned div. The
 * div holds a base image and a hidden pan layer. The div's mouse events call the script object
 * wmap plus the map name, which BodyTag's initMaps creates after the body closes, so this tag must
 * sit directly inside that BodyTag.
 */
package com.bradera.wmap.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * mapa: se registra en el BodyTag padre y escribe sus capas
 */
public class MapTag extends TagSupport {
  public String getLocatorOf() {
		return locatorOf;
	}
	public void setLocatorOf(String locatorOf) {
		this.locatorOf = locatorOf;
	}
	public String getMapClass() {
		return mapClass;
	}
	public void setMapClass(String className) {
		this.mapClass = className;
	}
	public String getErrorCallBackFunction() {
		return errorCallBackFunction;
	}
	public void setErrorCallBackFunction(String errorCallBackFunction) {
		this.errorCallBackFunction = errorCallBackFunction;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getMapName() {
		return mapName;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getX() {
		return x;
	}
	public void setX(String x) {
		this.x = x;
	}
	public String getY() {
		return y;
	}
	public void setY(String y) {
		this.y = y;
	}

	/**
	 * el nombre de la clase del mapa
	 */
  private String mapClass;
  private String errorCallBackFunction;
  private String mapName;
  private String x,y,width,height;
	/**
	 * Name of another map. BodyTag's linkLocators lists this map among that map's locators.
	 */
	private String locatorOf;
	/**
	 * Passed on to BodyTag, which writes an empty string in the Map constructor when it is null.
	 */
	private String mapCallBackFunction;

	/** generar el código del mapa */
  public int doEndTag()throws JspException {
    // getParent must be the BodyTag itself, or the cast throws ClassCastException.
    BodyTag bt=(BodyTag)getParent();
    // Registration happens here, before the parent's doEndTag builds initMaps, so maps are created
    // in page order.
    bt.addMap(mapName,mapClass,errorCallBackFunction,x,y,width,height,locatorOf,mapCallBackFunction);
  	// resultados
    JspWriter out = pageContext.getOut();
    try {
			// Every id and handler gets the "wmap" prefix. For mapName "Main" this gives div id
			// wmapMain and onMouseDown wmapMain.down(event).
			out.println("<div id=\"wmap"+mapName+"\" onDblClick=\"javascript:wmap"+mapName+".dblClick(event)\" onMouseDown=\"javascript:wmap"+mapName+".down(event)\" onMouseUp=\"javascript:wmap"+mapName+".up(event)\" onMouseMove=\"javascript:wmap"+mapName+".move(event)\" ");
			// x, y, width and height are written as given and get "px" added. For example, width
			// "400" becomes width:400px.
			out.println("style=\"position:absolute; overflow:hidden; width:"+width+"px; height:"+height+"px; z-index:0; left: "+x+"px; top: "+y+"px; visibility: visible\"> ");
			out.println("<img src=\"images/mapaN.gif\" width=\""+width+"\" height=\""+height+"\" border=\"0\" id=\"wmap"+mapName+"Img\">  ");
			// The pan layer starts hidden with a fixed size of 200 by 115 pixels. Its image below
			// takes the map's width and height.
			out.println("<div id=\"wmap"+mapName+"Pan\" style=\"position:absolute; width:200px; height:115px; z-index:0; left: 0px; top: 0px; visibility: hidden\"> ");
			out.println("<img id=\"wmap"+mapName+"ImgPan\" src=\"images/mapaPanBorrar.gif\" width=\""+width+"\" height=\""+height+"\" border=\"0\">  ");
			out.println("</div> ");
			out.println("</div> ");
    }
    catch (IOException e) {
      throw new JspException(e);
    }
    return EVAL_PAGE;
  }
	public String getMapCallBackFunction() {
		return mapCallBackFunction;
	}
	public void setMapCallBackFunction(String mapCallBackFunction) {
		this.mapCallBackFunction = mapCallBackFunction;
	}
}
