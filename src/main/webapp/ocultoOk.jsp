<%@ page contentType="text/html; charset=UTF-8" import="com.bradera.wmap.tags.TagUtils" %><%!
	/** los valores como arreglo de JavaScript */
	static String arreglo(String[] valores) {
		StringBuffer ret = new StringBuffer("[");
		for (int i = 0; i < valores.length; i++)
			ret.append(i > 0 ? ", " : "").append(TagUtils.toJavaScript(valores[i]));
		return ret.append("]").toString();
	}
	/** cada nombre con el valor del atributo del mismo nombre, como objeto de JavaScript */
	static String estado(String[] nombres, HttpServletRequest request) {
		StringBuffer ret = new StringBuffer("{");
		for (int i = 0; i < nombres.length; i++)
			ret.append(i > 0 ? ", " : "").append(TagUtils.toJavaScript(nombres[i])).append(": ").append(TagUtils.toJavaScript(request.getAttribute(nombres[i])));
		return ret.append("}").toString();
	}
%><%
	// la imagen del mapa y después las de sus locators, en el orden de wmapMapName
	String[] locators = (String[]) request.getAttribute("wmapLocatorImageURLs");
	String[] imagenes = new String[locators.length + 1];
	imagenes[0] = (String) request.getAttribute("wmapImageURL");
	System.arraycopy(locators, 0, imagenes, 1, locators.length);
%><html><body><script type="text/javascript">
// Respuesta del servlet para el mapa de la página (wmap.js, Map.answer); si la página aún no
// creó el mapa, éste la recoge de este frame al crearse.
var wmapAnswer = {mapName: <%= TagUtils.toJavaScript(request.getAttribute("wmapMapName")) %>,
	names: <%= arreglo(request.getParameter("wmapMapName").split("&")) %>,
	images: <%= arreglo(imagenes) %>,
	mapStatus: <%= estado((String[]) request.getAttribute("wmapMapStatusNames"), request) %>,
	toolStatus: <%= estado((String[]) request.getAttribute("wmapToolStatusNames"), request) %>,
	results: <%= TagUtils.toJavaScript(request.getAttribute("wmapResults")) %>};
for (var i = 0; i < parent.frames.length; i++) {
	try { var m = parent.frames[i][wmapAnswer.mapName]; if (m && m.answer) { m.answer(wmapAnswer); break; } } catch (e) {}
}
</script></body></html>
