package com.bradera.wmap;

/** La interfaz representa a una instancia de mapa. Un mapa por cada
 * aparición en la página web, incluyendo los locators.
 *
 */
public interface Map extends WMapElement, CodeNeeds{
	
	/** Obtiene el extent para este mapa.
	 * 
	 * @return El extent para este mapa.
	 */
	public Rectangle getExtent();
	
	/** Establece los valores configurados en el tag del
	 * mapa.
	 * 
	 * @param instanceName El nombre de la instancia del mapa.
	 * @param width Ancho de la imagen a devolver por el mapa.
	 * @param height El alto de la imagen a devolver por el mapa.
	 * @param locators El arreglo con los mapas para
	 * usar como inicializar el WMS y sus overviews.
	 */
	public void init(String instanceName,int width,int height,Map[] locators);
	
	/** Establece el extent para el mapa.
	 * 
	 */
	public void setExtent(Rectangle r);
	
	/** Obtiene el nombre configurado para la instancia actual del mapa.
	 * @return El nombre de la instancia de este mapa.
	 */
	public String getInstanceName();
	
	/** Obtiene un String con la URL de la imagen del mapa,
	 * devolviéndolo como resultado de este método.
	 * @return La URL de la imagen para el mapa.
	 * @throws MapServerException En caso de algún error.
	 */
	public String queryImage() throws MapServerException;
	
	/** Inicializa el mapa.
	 * Internamente si el método es llamado varias veces se garantiza
	 * que no será hecha la inicialización más de una vez. Dentro del
	 * mismo se deberían
	 * llamar los métodos init completos de los mapas que sean locators,
	 * AbstractMap.setExtent con el extent del mapa que se está inicializando
	 * o algo diferente y queryImage para cada uno de los locators con su
	 * imagen apropiada.
	 * @throws MapServerException
	 */
	public void initialize() throws MapServerException;

	/** Obtiene el ancho en que se dibujará la imagen en el 
	 * navegador.
	 * 
	 * @return El ancho en pixeles de la imagen del mapa.
	 */
	public int getWidth();
	
	/** Obtiene el alto en que se dibujará la imagen en el
	 * navegador.
	 * @return El alto en pixeles de la imagen del mapa.
	 */
	public int getHeight();
	
	/** Obtiene un arreglo con los locators que se acaban
	 * de establecer para el mapa. Estos serán usados como inicialización de
	 * la sección 'overviews' de un WMS con un elemento por cada
	 * bloque 'overview'.
	 * 
	 * @return Los locators del mapa.
	 */
	public Map[] getLocators();
}
