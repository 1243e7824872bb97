package com.ge.med.terra.jami.render;

/**
 * The <code>XpJIntImage2DRenderer</code> class provides image rendering
 * services in standard java Graphics2D environment using the
 * <code>LuminanceI2Pipeline</code>.
 */
public class XpJIntImage2DRenderer extends XpJImage2DRenderer
{
    public XpJIntImage2DRenderer()
    {

        // This passes the pipeline class directly, so the property lookup done by the default
        // constructor is skipped.
        super(XpJPipeline.LuminanceI2Pipeline.class);
    }
}
