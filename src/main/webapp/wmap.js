// Script de página de wmap: los objetos Map que crea initMaps() (BodyTag), sus herramientas y el
// intercambio con el servlet a través del frame oculto de cada mapa.

/** Crea el mapa de la página; id es también el id de su <div>. */
function Map(id, className, locators, locatorOf, name, frame, errorCallBackFunction, mapCallBackFunction) {
	this.id = id;
	this.className = className;
	this.locators = locators;
	this.locatorOf = locatorOf;
	this.name = name;
	this.frame = frame;
	this.errorCallBackFunction = errorCallBackFunction;
	this.mapCallBackFunction = mapCallBackFunction;
	this.div = document.getElementById(id);
	this.img = document.getElementById(id + "Img");
	this.panDiv = document.getElementById(id + "Pan");
	this.panImg = document.getElementById(id + "ImgPan");
	this.tools = new Array();
	this.tool = null;
	this.requestTool = null;
	this.status = {};
	this.start = null;
	this.points = new Array();
	// la respuesta de init pudo llegar antes de crear el mapa
	try {
		if (frame.wmapAnswer && frame.wmapAnswer.mapName == name) this.answer(frame.wmapAnswer);
	} catch (e) {}
}

Map.prototype.registerToolType = function(index, className, name, tooltip, behaviour, parameterFunction, callBackFunction) {
	this.tools[index] = {className: className, name: name, tooltip: tooltip, behaviour: behaviour,
		parameterFunction: parameterFunction, callBackFunction: callBackFunction, status: {}};
};

/** Activa la herramienta; una herramienta directa se envía en el acto. */
Map.prototype.setTool = function(index) {
	if (this.tools[index].behaviour == "direct") {
		this.send(index, null);
	} else {
		this.tool = index;
		this.start = null;
		this.points = new Array();
	}
};

Map.prototype.getTooltip = function(index) {
	return this.tools[index].tooltip;
};

/** El mapa y los de su grupo: sus locators y el mapa del que es locator. */
Map.prototype.group = function() {
	var names = this.locators.slice(0);
	if (this.locatorOf != null) names.push(this.locatorOf);
	var ret = [this];
	for (var i = 0; i < names.length; i++) {
		if (window[names[i]]) ret.push(window[names[i]]);
	}
	return ret;
};

/** Pide al servlet la herramienta con la geometría dada (null para una directa). */
Map.prototype.send = function(index, geometry) {
	var tool = this.tools[index];
	var group = this.group();
	var names = [], classes = [], widths = [], heights = [];
	for (var i = 0; i < group.length; i++) {
		names.push(group[i].name);
		classes.push(group[i].className);
		widths.push(group[i].img.width);
		heights.push(group[i].img.height);
	}
	var q = "wmapMethod=query&wmapToolClass=" + encodeURIComponent(tool.className) +
		"&wmapMapName=" + encodeURIComponent(names.join("&")) +
		"&wmapMapClass=" + encodeURIComponent(classes.join("&")) +
		"&wmapMapWidth=" + encodeURIComponent(widths.join("&")) +
		"&wmapMapHeight=" + encodeURIComponent(heights.join("&"));
	var status = [this.status, tool.status];
	for (var i = 0; i < status.length; i++) {
		for (var s in status[i]) q += "&" + encodeURIComponent(s) + "=" + encodeURIComponent(status[i][s]);
	}
	var parameters = geometry == null ? "" : "wmapGeometry=" + geometry;
	if (tool.parameterFunction) {
		parameters += (parameters ? "&" : "") + window[tool.parameterFunction]();
	}
	q += "&wmapParameters=" + encodeURIComponent(parameters);
	this.requestTool = index;
	this.frame.location.href = this.name + ".wmap?" + q;
};

/** Recibe la respuesta (ocultoOk.jsp) o el error (ocultoError.jsp) del servlet. */
Map.prototype.answer = function(a) {
	if (a.error !== undefined) {
		this.endPan();
		if (this.errorCallBackFunction) window[this.errorCallBackFunction](a.error);
		else alert(a.error);
		return;
	}
	for (var i = 0; i < a.names.length; i++) {
		var map = i == 0 ? this : window[a.names[i]];
		if (map) map.show(a.images[i], a.mapStatus);
	}
	if (this.requestTool != null) {
		var tool = this.tools[this.requestTool];
		this.requestTool = null;
		tool.status = a.toolStatus;
		if (tool.callBackFunction) window[tool.callBackFunction](a.results);
	}
	if (this.mapCallBackFunction) window[this.mapCallBackFunction]();
};

Map.prototype.show = function(url, status) {
	this.img.src = url;
	this.status = status;
	this.endPan();
};

Map.prototype.endPan = function() {
	this.panDiv.style.visibility = "hidden";
	this.img.style.visibility = "visible";
};

/** Posición del evento en pixeles de la imagen del mapa. */
Map.prototype.position = function(event) {
	var r = this.div.getBoundingClientRect();
	return [Math.round(event.clientX - r.left), Math.round(event.clientY - r.top)];
};

Map.prototype.behaviour = function() {
	return this.tool == null ? null : this.tools[this.tool].behaviour;
};

Map.prototype.down = function(event) {
	event.preventDefault();
	if (this.tool == null) return;
	this.start = this.position(event);
	if (this.behaviour() == "pan") {
		// la capa de pan sigue al ratón con la imagen actual
		this.panImg.src = this.img.src;
		this.panDiv.style.left = "0px";
		this.panDiv.style.top = "0px";
		this.panDiv.style.visibility = "visible";
		this.img.style.visibility = "hidden";
	}
};

Map.prototype.move = function(event) {
	if (this.start == null || this.behaviour() != "pan") return;
	var p = this.position(event);
	this.panDiv.style.left = (p[0] - this.start[0]) + "px";
	this.panDiv.style.top = (p[1] - this.start[1]) + "px";
};

Map.prototype.up = function(event) {
	if (this.start == null) return;
	var s = this.start, p = this.position(event), b = this.behaviour();
	this.start = null;
	if (b == "point") {
		this.send(this.tool, p[0] + "," + p[1]);
	} else if (b == "rectangle") {
		this.send(this.tool, Math.min(s[0], p[0]) + "," + Math.min(s[1], p[1]) + "," +
			Math.abs(p[0] - s[0]) + "," + Math.abs(p[1] - s[1]));
	} else if (b == "circle") {
		this.send(this.tool, s[0] + "," + s[1] + "," + 2 * Math.sqrt((p[0] - s[0]) * (p[0] - s[0]) + (p[1] - s[1]) * (p[1] - s[1])));
	} else if (b == "pan") {
		this.send(this.tool, (p[0] - s[0]) + "," + (p[1] - s[1]));
	} else if (b == "polyline") {
		var point = p[0] + "," + p[1];
		// el segundo clic de un doble clic no añade otro punto
		if (this.points[this.points.length - 1] != point) this.points.push(point);
	}
};

/** Un doble clic termina la polilínea. */
Map.prototype.dblClick = function(event) {
	if (this.behaviour() == "polyline" && this.points.length > 0) {
		this.send(this.tool, this.points.join(","));
		this.points = new Array();
	}
};

/** Icono seleccionado y su imagen original, que vuelve al seleccionar otro. */
var wmapSelected = null;

function wmapSelect(imageName, selectedIcon) {
	if (wmapSelected != null) wmapSelected.image.src = wmapSelected.src;
	var image = document.images[imageName];
	wmapSelected = {image: image, src: image.getAttribute("src")};
	image.src = selectedIcon;
}
