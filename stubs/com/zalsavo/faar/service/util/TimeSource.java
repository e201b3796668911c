/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: a source of time.
 */
package com.zalsavo.faar.service.util;

public interface TimeSource {
    long currentTimeMillis();
}
