<%@ taglib uri="/WEB-INF/wmap.tld" prefix="wmap" %>
<html>
<head><title>wmap</title></head>
<%-- Ejemplo: la página del mapa y un frame oculto por mapa --%>
<wmap:frameset>
	<frame name="pagina" src="mapa.jsp">
	<wmap:mapFrame mapName="Main" width="400" height="300" mapClass="com.bradera.wmap.maps.MapserverMap"/>
	<wmap:mapFrame mapName="Overview" width="160" height="120" mapClass="com.bradera.wmap.maps.MapserverLocator"/>
</wmap:frameset>
</html>
