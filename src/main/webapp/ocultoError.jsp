<%@ page contentType="text/html; charset=UTF-8" import="com.bradera.wmap.tags.TagUtils" %>
<html><body><script type="text/javascript">
// Error del servlet para el mapa de la página (wmap.js, Map.answer), que conserva lo que mostraba.
var wmapAnswer = {mapName: <%= TagUtils.toJavaScript(request.getAttribute("wmapMapName")) %>,
	error: <%= TagUtils.toJavaScript(request.getAttribute("wmapError")) %>};
for (var i = 0; i < parent.frames.length; i++) {
	try { var m = parent.frames[i][wmapAnswer.mapName]; if (m && m.answer) { m.answer(wmapAnswer); break; } } catch (e) {}
}
</script></body></html>
