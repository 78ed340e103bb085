package com.bradera.wmap;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

/** La clase representa un rectángulo.
 * 
 */
public class Rectangle extends Rectangle2D.Double implements Element{

	public String getString() {
		return getX()+","+getY()+","+getWidth()+","+getHeight();
	}

	public void fromString(String string) {
		// Lee "x,y,width,height".
		String[] parts=string.split(",");
		// Exactly four comma-separated numbers are read as x, y, width and height. Fewer parts
		// throw, extra parts are ignored.
		setRect(java.lang.Double.parseDouble(parts[0]), java.lang.Double.parseDouble(parts[1]), java.lang.Double.parseDouble(parts[2]), java.lang.Double.parseDouble(parts[3]));
	}

	/** Transforma el rectángulo con la inversa de la matriz dada.
	 * 
	 * @param mt La matriz de transformación.
	 */
	public void transform(AffineTransform mt){
		try {
			// The inverse maps the rectangle back, and getBounds2D keeps its axis-aligned bounding
			// box. A rotation or shear therefore enlarges it.
			setRect(mt.createInverse().createTransformedShape(this).getBounds2D());
		} catch (NoninvertibleTransformException e) {
			throw new RuntimeException("La matriz no es invertible",e);
		}
	}
}
