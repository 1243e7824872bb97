/*
 * Callback given the mouseController when a release occurs.
 */
package com.ge.med.terra.tap.util.tport;

public interface ReleaseControl {
    public void release(mouseController mc); 
}
