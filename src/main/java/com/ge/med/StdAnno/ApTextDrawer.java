/*
 * paintAnnotation calls open, then draw for each visible segment, then close.
 */
package com.ge.med.StdAnno;

public interface ApTextDrawer
{

    public void close();

    public void open();


    public void draw(StringBuffer text, ApLocation location, ApAppearance appearance, int annotationKey);
}
