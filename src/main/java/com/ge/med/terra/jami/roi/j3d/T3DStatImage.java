/*
 * Serves a T3DViewport's current frame to ROI code as an XpImage, alongside a reference slice that
 * records which plane the ROI belongs to. Each image query reads the viewport's frame anew and
 * falls back to a fixed default while the viewport has no frame, so results follow the camera as
 * it moves. The reference slice changes only through the three-argument constructor or
 * syncReferenceSlice, which a ROI controller can call to capture the plane in view.
 */
package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.image.RenderedImage;

public class T3DStatImage implements Roi3DStatImage {
    private T3DViewport vp=null;
    private XpSlice refSlice;
    private RoiActor roi=null;

    /**
     * Leaves the reference slice null until syncReferenceSlice finds a frame.
     */
    public T3DStatImage(T3DViewport vp,RoiActor ra){
        this.vp=vp;
        this.roi=ra;
    }


    public T3DStatImage(T3DViewport vp,RoiActor ra,XpSlice rslice){
        this.vp=vp;
        this.roi=ra;
        // Builds a new XpSlice from the given corners and size instead of keeping the caller's
        // slice object.
        refSlice=new XpSlice(rslice.ul,rslice.ur,rslice.br,rslice.width,rslice.height);

    }

    /**
     * Does nothing while the viewport has no frame, so the previous reference slice, possibly
     * still null, stays in place.
     */
    public void syncReferenceSlice() {
         XpImage img=vp.getFrame();
        if(img!=null) {
            XpSlice slice=img.getSlice();
            refSlice=new XpSlice(slice.ul,slice.ur,slice.br,slice.width, slice.height);
        }
    }
    public  RoiActor getRoiActor(){
        return  roi;
    }
    public XjVolumeModel getVolumeModel() {
       return vp.getVolumeModel();
    }

    public XpImage getImage() {
       return vp.getFrame();
    }

    public String getRenderStyle() {
       return vp.getT3DComponent().getT3DRenderEngine().getRenderStyle();

    }

    public XpSlice getReferenceSlice(){
        return refSlice;
    }


    public T3DRenderEngine getT3DRenderEngine(){
        return vp.getT3DComponent().getT3DRenderEngine();
    }


    public double getAzimuth() {
       XpImage img=vp.getFrame();
       if(img!=null)return img.getAzimuth();
         return 0.0;
    }

    /**
     * Without a frame the window defaults to width 600 and level 300; pixel sizes and slope
     * default to 1 and intercept and azimuth to 0, so rescaling is the identity.
     */
    public double getDefaultWindowWidth() {
        XpImage img=vp.getFrame();
        if(img!=null)return img.getDefaultWindowWidth();
         return 600;
    }

    public double getDefaultWindowLevel() {
        XpImage img=vp.getFrame();
        if(img!=null)return img.getDefaultWindowLevel();
         return 300;
    }

    /**
     * Pixel data and the slice are null without a frame, so callers must check.
     */
    public RenderedImage getPixelData() {
        XpImage img=vp.getFrame();
        if(img!=null)return img.getPixelData();
         return null;

    }

    public double getPixelDimensionX() {
       XpImage img=vp.getFrame();
       if(img!=null)return img.getPixelDimensionX();
         return 1.0;
    }

    public double getPixelDimensionY() {
       XpImage img=vp.getFrame();
       if(img!=null)return img.getPixelDimensionY();
         return 1.0;
    }





    public XpSlice getSlice() {
       XpImage img=vp.getFrame();
       if(img!=null)return img.getSlice();
         return null;
    }

    public double getRescaleIntercept() {
        XpImage img=vp.getFrame();
        if(img!=null)return img.getRescaleIntercept();
         return 0.0;
    }

    public double getRescaleSlope() {
        XpImage img=vp.getFrame();
        if(img!=null)return img.getRescaleSlope();
         return 1.0;
    }

    public T3DViewport getViewport(){
        return vp;

    }
}
