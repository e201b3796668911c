/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the protocol bean of an
 * event at a private place; its type is a PlaceEventType name.
 */
package com.zalsavo.faar.protocol;

public class PrivatePlaceEvent {
    private Long placeId;
    private String type;
    private Long time;

    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
