/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: hears that the user
 * was deleted.
 */
package com.zalsavo.faar.service.user;

public interface UserDeletionListener {
    void userDeleted();
}
