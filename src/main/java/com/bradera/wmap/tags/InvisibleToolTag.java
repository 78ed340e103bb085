package com.bradera.wmap.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * registra una herramienta en el BodyTag padre a partir del nombre del mapa al que ha de ir + nombre herramienta + función javascript a llamar al terminar + js para obtener 
 * los parámetros con los que se ha de invocar la herramienta (o null)
 */
public class InvisibleToolTag extends TagSupport {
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

	public String getParameterFunction() {
		return parameterFunction;
	}

	public void setParameterFunction(String paramFunction) {
		this.parameterFunction = paramFunction;
	}

	private String callBackFunction;
	private String parameterFunction;
  private String className;
	private String mapName;
	private String toolName;

	private String default_="false";

	/**
	 * registra la herramienta en el BodyTag padre, sin escribir nada
	 */
  public int doEndTag()throws JspException {
    // información previa
    BodyTag bt=(BodyTag)getParent();
    // The tooltip and selected icon are passed as null, so the script gets an empty tooltip and no
    // wmapSelect call.
    bt.addTool(mapName,toolName,null,parameterFunction,callBackFunction,className,default_,null);
    return EVAL_PAGE;
  }
	public String getDefault() {
		return default_;
	}
	public void setDefault(String default_) {
		this.default_=default_;
	}
}
