/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: control of location
 * watching.
 */
package com.zalsavo.faar.service.location.control;

public interface LocationControl {
    boolean isRunnable();

    void setRunnable(boolean runnable);

    boolean isLocationPermitted();
}
