/*
 * Wraps a double as an Element, converting it to and from text for request forms.
 */
package com.bradera.wmap.maps;

import com.bradera.wmap.Element;

/**
 * Element que envuelve un double
 */
public class WMapDouble implements Element {
    private double n;
    
    public String getString(){
        return n + "";
    }
    
    public void fromString (String string){
        // Throws NumberFormatException on non-numeric text such as "abc".
        n = Double.parseDouble(string);
    }
    
    public double getDouble(){
        return n;
    }
    
    public void setDouble(double n){
        this.n = n;
    }
}
