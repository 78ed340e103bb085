package com.bradera.wmap.tags;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * las clases que implementen esta interface estarán en condiciones de actuar
 * como inicializadores. El código necesario para el inicializado
 * se escribirá en el flujo de salida del método initialize()
 */
public interface Initializer {
	/**
	 * Writes JavaScript into the page script ahead of the map variables, in the order the
	 * initializers were added.
	 */
	public void initialize(JspWriter out) throws IOException;
}
