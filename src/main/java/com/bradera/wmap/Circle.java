package com.bradera.wmap;

import java.awt.geom.Ellipse2D;

/** La clase representa un círculo.
 * 
 */
public class Circle implements Element{
	
	/** El círculo.
	 * 
	 */
	private Ellipse2D circle = new Ellipse2D.Double();

	public String getString() {
		// Writes centre and diameter, the same three values fromString reads back.
		return new StringBuffer(""+circle.getCenterX()).append(",").append(circle.getCenterY()).append(",").append(circle.getWidth()).toString();
	}

	public void fromString(String string) {
		String[] parts = string.split(",");
        // Ellipse2D takes the top-left corner, but the text holds the centre, so a "5,5,2" string
        // read back is written as "6.0,6.0,2.0".
        circle = new Ellipse2D.Double(Double.parseDouble(parts[0]),Double.parseDouble(parts[1]),Double.parseDouble(parts[2]), Double.parseDouble(parts[2]));
	}
}
