package com.ge.med.terra.jami;

/**
 * A component placed on an image view that is told each time the view shows another image.
 */
public interface XpImageListener {
    public void imageChanged(XpImage2DVc source, XpImage image);
}
