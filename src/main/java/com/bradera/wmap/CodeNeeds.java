package com.bradera.wmap;

import java.awt.geom.AffineTransform;

/** La interfaz representa una forma de los objetos de wmap disponer
 * de facilidades genéricas comunes a varios componentes que de otra
 * forma tendrían que tener implementaciones iguales o con poca duplicación
 * en cada clase. Las facilidades que ofrece es obtener la matriz de
 * transformación del extent al viewport y viceversa. (El viewport es el
 * espacio en pixeles de la imagen obtenida del servidor). Otra de sus 
 * facilidades es obtener la URL del servidor de mapas.
 * 
 */
public interface CodeNeeds {
	
	/** Obtiene la matriz de transformación usada para transformar
	 * desde el viewport al extent o viceversa.
	 * 
	 *@return La matriz de transformación. 
	 */
	public AffineTransform getTransformationMatrix();
	
	/** Balancea un rectángulo para que la relación de aspecto del 
	 * mismo "empate" con la imagen que da el servidor de mapas.
	 * @param rect El rectángulo original.
	 * @return El nuevo retángulo, posiblemente igual al anterior
	 * cuando la relación entre el alto y el ancho es la misma entre
	 * el rectángulo original y la imagen.
	 */
	public Rectangle adjustRectangleToExtentDimensions(Rectangle rect);
	
	/** Obtiene la URL del servidor de mapas donde se puede obtener
	 * la imagen para este mapa.
	 * @return La URL o dirección del servidor de mapas.
	 */
	public String getMapServerURL();

}
