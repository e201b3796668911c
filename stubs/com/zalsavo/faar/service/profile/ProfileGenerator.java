/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: a plain stand-in for
 * the profile generator, keeping only whether it runs. It holds no profile, so clearing one
 * changes nothing here.
 */
package com.zalsavo.faar.service.profile;

public class ProfileGenerator {
    private boolean generating;

    public synchronized void startGeneration() {
        generating = true;
    }

    public synchronized void stopGeneration() {
        generating = false;
    }

    public synchronized boolean isGenerating() {
        return generating;
    }

    public void clearProfile() {
    }
}
