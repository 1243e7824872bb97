/*
 * Switch for grayscale display mode, with a matching query method.
 */
package com.ge.med.terra.jami.capable;

public interface GrayScaleCapable {
    
    public boolean isGrayScaleMode();
    public void setGrayScaleMode(boolean mode);
}
