/*
 * Renderer contract for volume rendering into two output images, with sampling and rendering as
 * separate calls, plus a settable volume model and volume info.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;

import java.awt.image.BufferedImage;

public interface T3DRenderer extends T3DCapable, T3DRenderStyleCapable
{
    public void setOutput(BufferedImage opImage, BufferedImage odImage);
    public void sample();
    public void render();
    public void setVolumeModel(XjVolumeModel model);
    public XjVolumeModel getVolumeModel();
    public void setVolume(XjVolumeInfo vi);
    public XjVolumeInfo getVolume();

    /**
     * Slope and intercept for rescaling stored values in the usual linear form: value times slope
     * plus intercept.
     */
    public double getRescaleSlope();
    public double getRescaleIntercept();
}
