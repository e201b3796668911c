/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: hears updates of an
 * entity.
 */
package com.zalsavo.faar.service;

public interface EntityUpdateListener<T> {
    void notify(T updatedEntity);
}
