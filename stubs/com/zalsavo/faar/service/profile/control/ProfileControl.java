/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: control of
 * profiling.
 */
package com.zalsavo.faar.service.profile.control;

public interface ProfileControl {
    boolean isProfilingAllowed();
}
