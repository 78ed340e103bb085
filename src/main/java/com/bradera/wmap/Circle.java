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
		return circle.getCenterX()+","+circle.getCenterY()+","+circle.getWidth();
	}

	public void fromString(String string) {
		String[] parts = string.split(",");
        // El texto tiene "centroX,centroY,diámetro" y Ellipse2D toma la esquina superior izquierda.
        double diametro=Double.parseDouble(parts[2]);
        circle = new Ellipse2D.Double(Double.parseDouble(parts[0])-diametro/2,Double.parseDouble(parts[1])-diametro/2,diametro, diametro);
	}
}
