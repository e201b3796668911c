/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the outcome of a
 * service call.
 */
package com.zalsavo.faar.service;

public interface ServiceCallback<T> {
    void success(T entity);

    void failure(int messageId, String messageDetails);
}
