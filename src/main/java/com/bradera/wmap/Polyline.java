package com.bradera.wmap;

import java.awt.geom.GeneralPath;

/** La clase representa una línea.
 * 
 */
public class Polyline implements Element{
	
	/** El elemento gráfico polyline.
	 * 
	 */
	private GeneralPath gp;

	/**
	 * Both methods always throw, so a Polyline can be neither read nor written.
	 */
	public String getString() {
		throw new RuntimeException("Por implementar");
	}

	public void fromString(String string) {
		throw new RuntimeException("Por implementar");
	}
}
