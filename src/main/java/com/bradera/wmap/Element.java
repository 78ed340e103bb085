package com.bradera.wmap;

/** La clase representa un elemento de la interfaz de usuario
 * en wmap.
 * 
 */
public interface Element {
	
	/** Obtiene la representación del objeto como una cadena
	 * de caracteres.
	 * @return La representación como una cadena de caracteres
	 * del objeto.
	 */
	public String getString();
	
	/** Establece el valor del objeto con un valor dado
	 * como una cadena de caracteres.
	 * @param string El objeto en formato de cadena de
	 * caracteres.
	 */
	public void fromString(String string);
}
