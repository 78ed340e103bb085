package com.bradera.wmap.tags;

import com.bradera.wmap.Tool;

import javax.servlet.jsp.JspException;

public class TagUtils {
  /** obtener el comportamiento de una Tool */
  public static String getBehaviour(String toolClass)throws JspException{
    // Uses the behaviour code as an index into BEHAVIOUR_TEXTS.
    return(Tool.BEHAVIOUR_TEXTS[getBehaviourCode(toolClass)]);
  }
  /**
   * Creates a throwaway instance of the tool class through its no-argument constructor just to
   * read its behaviour.
   */
  public static int getBehaviourCode(String toolClass)throws JspException{
    try{
      Class c=Class.forName(toolClass);
      Tool tool=(Tool)c.newInstance();
      return(tool.getBehaviour());
    }
    catch (ClassNotFoundException e) {
      throw new JspException("No se encuentra la clase de la herramienta",e);
    } catch (InstantiationException e) {
      throw new JspException("No se puede instanciar la herramienta",e);
    } catch (IllegalAccessException e) {
      throw new JspException("No se puede acceder a la clase de la herramienta",e);
    }
  }
  /**
   * escribe un valor como literal de cadena de JavaScript (null si no hay valor); las comillas,
   * barras, saltos de línea y caracteres de HTML van como escapes unicode
   */
  public static String toJavaScript(Object value){
    if (value==null) return "null";
    String s=value.toString();
    StringBuffer ret=new StringBuffer("\"");
    for(int i=0;i<s.length();i++){
      char c=s.charAt(i);
      if (c<' '||"\"'\\<>&\u2028\u2029".indexOf(c)!=-1) ret.append(String.format("\\u%04x",(int)c));
      else ret.append(c);
    }
    return ret.append("\"").toString();
  }
}
