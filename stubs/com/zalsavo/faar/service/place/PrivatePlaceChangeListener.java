/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: hears that private
 * places changed.
 */
package com.zalsavo.faar.service.place;

import com.zalsavo.faar.protocol.PrivatePlace;

import java.util.List;

public interface PrivatePlaceChangeListener {
    void notifyPrivatePlaceChange(List<PrivatePlace> privatePlaces);
}
