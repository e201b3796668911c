/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the protocol bean of a
 * place attribute.
 */
package com.zalsavo.faar.protocol;

public class PlaceAttribute {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
