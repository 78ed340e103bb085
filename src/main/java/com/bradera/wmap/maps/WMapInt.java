/*
 * Wraps an int as an Element, converting it to and from text.
 */
package com.bradera.wmap.maps;

import com.bradera.wmap.Element;

/**
 * Element que envuelve un int
 */
public class WMapInt implements Element {
    private int n;
    
    public String getString(){
        return n + "";
    }
    
    public void fromString (String string){
        // Throws NumberFormatException for "2.5" or values outside int range.
        n = Integer.parseInt(string);
    }
    
    public int getInt(){
        return n;
    }
    
    public void setInt(int n){
        this.n = n;
    }
}
