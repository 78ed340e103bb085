<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/wmap.tld" prefix="wmap" %>
<html>
<head>
<title>wmap</title>
<script type="text/javascript" src="wmap.js"></script>
<script type="text/javascript">
function mostrarError(mensaje) {
	document.getElementById("error").textContent = mensaje;
}
</script>
</head>
<wmap:body>
<div style="position:absolute; left:10px; top:10px">
<wmap:tool mapName="Main" toolName="zoomIn" className="com.bradera.wmap.tools.ZoomIn" icon="images/zoomIn.gif" selectedIcon="images/zoomInSel.gif" iconWidth="24" iconHeight="24" tooltip="Acercar" default="true"/> Acercar
<wmap:tool mapName="Main" toolName="zoomOut" className="com.bradera.wmap.tools.ZoomOut" icon="images/zoomOut.gif" selectedIcon="images/zoomOutSel.gif" iconWidth="24" iconHeight="24" tooltip="Alejar"/> Alejar
<wmap:tool mapName="Main" toolName="pan" className="com.bradera.wmap.tools.Pan" icon="images/pan.gif" selectedIcon="images/panSel.gif" iconWidth="24" iconHeight="24" tooltip="Desplazar"/> Desplazar
<wmap:tool mapName="Main" toolName="fullExtent" className="com.bradera.wmap.tools.FullExtent" icon="images/fullExtent.gif" iconWidth="24" iconHeight="24" tooltip="Extensión completa"/> Extensión completa
</div>
<wmap:map mapName="Main" mapClass="com.bradera.wmap.maps.MapserverMap" x="10" y="50" width="400" height="300" errorCallBackFunction="mostrarError"/>
<wmap:map mapName="Overview" mapClass="com.bradera.wmap.maps.MapserverLocator" locatorOf="Main" x="420" y="50" width="160" height="120"/>
<wmap:invisibleTool mapName="Overview" toolName="locator" className="com.bradera.wmap.tools.Locator" default="true"/>
<script type="text/javascript">
// con la tecla "a" se vuelve a acercar
document.onkeypress = function(e) {
	if (e.key == "a") { <wmap:toolSelection toolName="zoomIn"/> wmapSelect('zoomIn', 'images/zoomInSel.gif'); }
};
</script>
<div id="error" style="position:absolute; left:10px; top:360px; color:red"></div>
</wmap:body>
</html>
