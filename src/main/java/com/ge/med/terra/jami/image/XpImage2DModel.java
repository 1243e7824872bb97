/*
 * Holds the mutable state for drawing one 2D image: render attributes, an AffineTransform and a
 * CTransform, width and height that stay 0 until assigned, and an image layer list that stays null
 * until set.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.geom.AffineTransform;
import java.util.List;

public class XpImage2DModel {
    
    public XpImageRenderAttributes attributes = new XpImageRenderAttributes();
        
    public AffineTransform tx = new AffineTransform();
    
    public CTransform transform = new CTransform();   
        
    public int width = 0;
    public int height = 0;
    
    public List imgLayers = null;
}
