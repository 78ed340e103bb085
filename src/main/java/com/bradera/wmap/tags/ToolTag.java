/*
 * Registers a visible tool with the enclosing BodyTag and writes a link with an icon for it.
 * Clicking the link calls setTool with the index addTool returned on the map's script object.
 * Hovering shows the tool's tooltip in the status bar. The tool class is loaded by reflection to
 * decide whether the icon marks the selection.
 */
package com.bradera.wmap.tags;

import com.bradera.wmap.Tool;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * herramienta visible
 */
public class ToolTag extends TagSupport {
  public String getToolName() {
		return toolName;
	}

	public void setToolName(String toolName) {
		this.toolName = toolName;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public String getCallBackFunction() {
		return callBackFunction;
	}

	public void setCallBackFunction(String callBackFunction) {
		this.callBackFunction = callBackFunction;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icono) {
		this.icon = icono;
	}


	public String getParameterFunction() {
		return parameterFunction;
	}

	public void setParameterFunction(String paramFunction) {
		this.parameterFunction = paramFunction;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	/**
	 * The identifier specifying to which map assign the tool
	 */
	private String mapName;
	private String toolName;
	private String icon;
	/**
	 * Icon width and height are only written into the img attributes and are not passed to
	 * BodyTag.
	 */
	private String iconWidth;
	private String iconHeight;
	private String tooltip;
	private String callBackFunction;
	private String parameterFunction;

	/**
	 * The name of the class implementing the tool
	 */
  private String className;

  /**
   * If "true" in any case, BodyTag's initMaps selects this tool at start and calls wmapSelect with
   * selectedIcon.
   */
  private String default_="false";

  public int doEndTag()throws JspException {
    // información previa
    BodyTag bt=(BodyTag)getParent();
    // addTool returns the tool's position within its map's list. The third tool on map "Main" gets
    // 2, and the link below and registerToolType both use that number.
    int index=bt.addTool(mapName,toolName,tooltip,parameterFunction,callBackFunction,className,default_,selectedIcon);
    // resultados
    JspWriter out = pageContext.getOut();
    try {
    	String s="";
    	// las herramientas de comportamiento directo no se marcan como seleccionadas
      if (TagUtils.getBehaviourCode(className)!=Tool.DIRECT){
      	s="wmapSelect('"+toolName+"','"+selectedIcon+"')";
      }
	    // The img name is the tool name, the same value passed as the first argument to
	    // wmapSelect.
	    out.println("<a href=\"javascript:wmap"+mapName+".setTool("+index+")\" onMouseOver=\"window.status=wmap"+mapName+".getTooltip("+index+");return true;\"><img src=\""+icon+"\" border=\"0\" width=\""+iconWidth+"\" height=\""+iconHeight+"\" name=\""+toolName+"\" onMouseDown=\""+s+"\"></a>");
    }
    catch (IOException e) {
      throw new JspException(e);
    }
    return EVAL_PAGE;
  }
	public String getIconHeight() {
		return iconHeight;
	}
	public void setIconHeight(String iconHeight) {
		this.iconHeight = iconHeight;
	}
	public String getIconWidth() {
		return iconWidth;
	}
	public void setIconWidth(String iconWidth) {
		this.iconWidth = iconWidth;
	}
	public String getSelectedIcon() {
		return selectedIcon;
	}
	public void setSelectedIcon(String selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
	/**
	 * Passed to BodyTag for the default selection and written into this tool's wmapSelect call.
	 */
	private String selectedIcon;
	public String getDefault() {
		return default_;
	}
	public void setDefault(String default_) {
		this.default_=default_;
	}
}
