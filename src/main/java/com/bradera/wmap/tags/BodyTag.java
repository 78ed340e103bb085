package com.bradera.wmap.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * tag body: escribe la etiqueta body y, al terminar, el script que crea
 * los mapas y registra sus herramientas (función initMaps())
 */
public class BodyTag extends BodyTagSupport {
	/** inicializadores añadidos, escriben su código en el script generado */
	private ArrayList initializers = new ArrayList();
	/** mapas que se tienen que crear */
	private ArrayList maps = new ArrayList();
	/** herramientas que se tienen que registrar por mapas */
	private HashMap mapTools = new HashMap();

	/**
	 * One entry per map tag, copied from the MapTag attributes; locators stays null until
	 * linkLocators() fills it in doEndTag.
	 */
	public class Map {
		public Map(String name,String className,String errorCallBackFunction,String x,String y,String width,String height,String locatorOf,String mapCallBackFunction) {
			this.name=name;
			this.errorCallBackFunction=errorCallBackFunction;
			this.className=className;
			this.x=x;this.y=y;this.width=width;this.height=height;
			this.locatorOf=locatorOf;
			this.mapCallBackFunction=mapCallBackFunction;
		}
		public String name;
		public String errorCallBackFunction;
		public String className;
		public String x,y,width,height;
		public String locatorOf;
		public Map[] locators;
		public String mapCallBackFunction;
	}

	/**
	 * One registered tool; its position in the map's list is the index used by setTool and
	 * registerToolType in the script.
	 */
	public class ToolDescription {
		public ToolDescription(String toolName, String tooltip,String parameterFunction, String callBackFunction,String className,String default_,String selectedIcon) {
			this.name = toolName;
			this.tooltip = tooltip;
			this.parameterFunction=parameterFunction;
			this.callBackFunction = callBackFunction;
			this.className=className;
			this.default_=default_;
			this.selectedIcon=selectedIcon;
		}
		public String name;
		public String tooltip;
		public String parameterFunction;
		public String callBackFunction;
		public String className;
		public String default_;
		public String selectedIcon;
	}

	/** color del fondo */
  private String bgColor;
  /** margenenes superior, izquierdo etc del cuerpo */
  private String topMargin, leftMargin,marginHeight,marginWidth;
  /** Evento onLoad a tratar */
  private String onLoad;

	/**
	 * se podrá incluir inicializadores, que escribirán su código en el
	 * script generado al final del body.
	 * el orden de inclusión se respetará
	 */
	public void addInitializer(Initializer i) {
		initializers.add(i);
	}


	/**
	 * Maps are kept in declaration order, and that order fixes the order of the var lines and of
	 * the creation calls in initMaps().
	 */
	public void addMap(String name,String className,String errorCallBackFunction,String x,String y,String width,String height,String locatorOf,String mapCallBackFunction) {
		maps.add(new Map(name,className,errorCallBackFunction,x,y,width,height,locatorOf,mapCallBackFunction));
	}

	/**
	 * @param mapName nombre del mapa que ha de albergar la herramienta
	 * @return índice de la herramienta
	 */
	public int addTool(String mapName,String toolName,String tooltip,String parameterFunction,String callBackFunction,String className,String default_,String selectedIcon) {
		// The returned index is the tool's position within its own map's list, so the first tool
		// of each map gets 0.
		ToolDescription t=new ToolDescription(toolName,tooltip,parameterFunction,callBackFunction,className,default_,selectedIcon);
		ArrayList tools=(ArrayList)mapTools.get(mapName);
		if(tools==null) {
			tools = new ArrayList();
			tools.add(t);
			mapTools.put(mapName,tools);
		}else {
			tools.add(t);
		}
		// For example, the third tool added to a map returns 2, which ToolTag uses in its setTool
		// link.
		return tools.size()-1;
	}
	/** tratar cuerpo: copiarlo a la salida anterior */
  public int doAfterBody() throws JspException {
    BodyContent bc = getBodyContent();
    JspWriter out = getPreviousOut();

    try {
      out.write(bc.getString());
      return SKIP_BODY;
    }catch (IOException e){
      throw new JspException(e);
    }
  }
	/** inicio del tag (escribir la etiqueta body) */
  public int doStartTag()throws JspException {
  	// Clears maps and tools so a reused tag instance starts fresh; initializers are not cleared
  	// and carry over between uses.
  	maps.clear();
  	mapTools.clear();
    JspWriter out = pageContext.getOut();
    try {
      out.print("<body ");
      writeAtt(out,"bgColor",bgColor);
      writeAtt(out,"topMargin",topMargin);
      writeAtt(out,"leftMargin",leftMargin);
      writeAtt(out,"marginWidth",marginWidth);
      writeAtt(out,"marginHeight",marginHeight);
      // initMaps() always runs first, and any user onLoad code is appended after it inside the
      // same attribute.
      out.print("onLoad=\"initMaps();");
      if (onLoad!=null) out.println(onLoad);
      out.println("\">");
    }
    catch (IOException e) {
      throw new JspException(e);
    }
    return super.doStartTag();
  }
	/** fin del tag (cerrar body y generar el script de inicialización) */
  public int doEndTag()throws JspException {
  	// generar los inicializadores
    JspWriter out = pageContext.getOut();
    try {
    	// This must run before the loop that reads locators, because that loop dereferences
    	// locators without a null check.
    	linkLocators();
 	    out.println("</body>");
    	out.println("<script>");
    	// initializers
  	  Iterator iter=initializers.iterator();
    	while(iter.hasNext()) {
    		Initializer initializer = (Initializer)iter.next();
    		initializer.initialize(out);
    	}
    	//maps
    	Map[] maps=(Map[])this.maps.toArray(new Map[0]);
    	// definir variables
      for(int i=0;i<maps.length;i++) {
        out.println("var wmap"+maps[i].name+";");
      }
      // definir función de inicialización
      out.println("function initMaps(){");
      for(int i=0;i<maps.length;i++) {
        String s="";
				// Builds a comma list of quoted locator variable names; two locators give
				// "wmapA","wmapB" after the trailing comma is cut.
				for(int k=0;k<maps[i].locators.length;k++){
	      	s+="\"wmap"+maps[i].locators[k].name+"\",";
				}
				if (s.length()>0){
					s=s.substring(0,s.length()-1);
				}
      	// A null locatorOf is written as the JavaScript literal null, while a null callback is
      	// written as an empty string.
      	out.println("wmap"+maps[i].name+" = new Map(\"wmap"+maps[i].name+"\", \""+maps[i].className+"\", new Array("+s+"), "+(maps[i].locatorOf==null?null:"\"wmap"+maps[i].locatorOf+"\"")+", \"wmap"+maps[i].name+"\", parent."+maps[i].name+"Frame, \""+(maps[i].errorCallBackFunction==null?"":maps[i].errorCallBackFunction)+"\",\""+(maps[i].mapCallBackFunction==null?"":maps[i].mapCallBackFunction)+"\");");
				// tools
	      if (mapTools.get(maps[i].name)!=null) {
	      	// Only maps that own tools get registerToolType calls; a map with no tools is created
	      	// with none.
	      	ToolDescription[] tools=(ToolDescription[])((ArrayList)mapTools.get(maps[i].name)).toArray(new ToolDescription[0]);
		      for(int j=0;j<tools.length;j++) {
					  out.println("wmap"+maps[i].name+".registerToolType("+j+", \""+tools[j].className+"\", \""+tools[j].name+"\", \""+(tools[j].tooltip==null?"":tools[j].tooltip)+"\", \""+TagUtils.getBehaviour(tools[j].className)+"\", \""+(tools[j].parameterFunction==null?"":tools[j].parameterFunction)+"\", \""+(tools[j].callBackFunction==null?"":tools[j].callBackFunction)+"\");");
            // default_ must not be null, otherwise this throws; the tool tags default it to
            // "false".
            if (tools[j].default_.equalsIgnoreCase("true")) {
	      			out.println("wmap"+maps[i].name+".setTool("+j+");");
	      			if (tools[j].selectedIcon!=null) {
					    	out.println("wmapSelect('"+tools[j].name+"','"+tools[j].selectedIcon+"')");
	      			}
	      		}
			    }
		    }
  		}
      out.println("}");
    	out.println("</script>");
    }
    catch (IOException e) {
      throw new JspException(e);
    }
    return EVAL_PAGE;
  }
  /**
   * recorrerá todos los mapas que tenemos declarados y
   * establecerá qué mapas son locators de otros.
   *
   */
  private void linkLocators() {
  	// This is a quadratic pass that gives each map every other map whose locatorOf names it, or an
  	// empty array when there are none.
  	Iterator iter=maps.iterator();
  	while(iter.hasNext()) {
  		Map map=(Map)iter.next();
  		ArrayList aux=new ArrayList();
  		Iterator iterator=maps.iterator();
  		while(iterator.hasNext()) {
  			Map m=(Map)iterator.next();
  			String locatorOf=m.locatorOf;
  			if (locatorOf!=null&&map.name.equals(locatorOf)) {
  				aux.add(m);
  			}
  		}
  		map.locators=(Map[])aux.toArray(new Map[0]);
  	}
  }
  /** escribir el valor de un atributo del tag */
  private void writeAtt(JspWriter out,String attName,String valor)throws IOException {
    // Null values are skipped, so an unset attribute is simply not written.
    if (valor!=null) out.println(attName+"=\""+valor+"\" ");
  }
  /** getter de bgColor */
  public String getBgColor() { return bgColor; }
  /** setter de bgColor */
  public void setBgColor(String bgColor) { this.bgColor=bgColor; }
  /** getter de leftMargin */
	public String getLeftMargin() { return leftMargin; }
  /** setter de leftMargin */
  public void setLeftMargin(String leftMargin) { this.leftMargin=leftMargin; }
  /** getter de onLoad */
  public String getOnLoad() { return onLoad; }
  /** setter de onLoad */
  public void setOnLoad(String onLoad) { this.onLoad=onLoad; }
  /** getter de topMargin */
  public String getTopMargin() { return topMargin; }
  /** setter de topMargin */
  public void setTopMargin(String topMargin) { this.topMargin=topMargin; }
  /** getter de marginHeight */
	public String getMarginHeight() { return(marginHeight); }
	/** setter de marginHeight */
	public void setMarginHeight(String marginHeight) {this.marginHeight=marginHeight;}
	/** getter de marginWidth */
	public String getMarginWidth() { return(marginWidth); }
	/** setter de marginWidth */
	public void setMarginWidth(String marginWidth) {this.marginWidth=marginWidth;}
	/**
	 * Returns the index within the first map found that holds the name, in HashMap iteration
	 * order, or -1 when no map holds it; duplicate names across maps give an unspecified match.
	 */
	public int getToolIndex(String toolName) {
  	Iterator iter=mapTools.keySet().iterator();
		while(iter.hasNext()) {
			String map=(String)iter.next();
			ToolDescription[] tools=(ToolDescription[])((ArrayList)mapTools.get(map)).toArray(new ToolDescription[0]);
			for(int i=0;i<tools.length;i++) {
				if (tools[i].name.equals(toolName)) {
					return i;
				}
			}
		}
  	return-1;
	}

	/**
	 * Uses the same search as getToolIndex, so both pick the same map for a given name; returns
	 * null when the name is unknown.
	 */
	public String getMap(String toolName) {
  	Iterator iter=mapTools.keySet().iterator();
		while(iter.hasNext()) {
			String map=(String)iter.next();
			ToolDescription[] tools=(ToolDescription[])((ArrayList)mapTools.get(map)).toArray(new ToolDescription[0]);
			for(int i=0;i<tools.length;i++) {
				if (tools[i].name.equals(toolName)) {
					return map;
				}
			}
		}
  	return null;
	}
}
