package com.ge.med.terra.jami;

/**
 * A component placed on an image view that is told each time the view shows another image
 * (source is the image view).
 */
public interface XpImageListener {
    /**
     * source tells which view changed, so one listener can serve several views.
     */
    public void imageChanged(Object source, XpImage image);
}
