package com.bradera.wmap.maps;

import com.bradera.wmap.Element;

/**
 * Implementación de String para guardar cosas en mapas, tools y viewers.
 */
public class WMapString implements Element {
    private String content;
    
    public String getString(){
        // Null until fromString is called.
        return content;
    }
    
    public void fromString(String string){
        content = string;
    }
}
