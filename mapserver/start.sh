#!/bin/sh
# Arranca MapServer (lighttpd con el CGI de Debian en 127.0.0.1:8081) si no está corriendo,
# después de generar la imagen de la vista general con map2img.
cd "$(dirname "$0")" || exit 1
map2img -conf mapserver.conf -m wmap.map -s 160 120 -o reference.png || exit 1
if [ -f lighttpd.pid ] && kill -0 "$(cat lighttpd.pid)" 2>/dev/null; then exit 0; fi
lighttpd -f lighttpd.conf
