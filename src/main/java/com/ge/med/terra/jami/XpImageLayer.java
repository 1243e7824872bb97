package com.ge.med.terra.jami;

import com.ge.med.terra.jami.render.XpImagePixelAttributes;

import java.awt.image.IndexColorModel;

/**
 * An image shown over the base image of a view (fusion): its frame and its own window, inversion
 * and color map. Several layers may share one pixel attributes object.
 */
public class XpImageLayer {
    public XpMedicalImage frame;
    /**
     * ipa may be shared with other layers. Changing it changes them too, but only this layer is
     * marked changed.
     */
    private XpImagePixelAttributes ipa;
    private int[] colorMapTable = null;
    /**
     * Starts true so the first checkChanged reports a new layer.
     */
    private boolean changed = true;

    public XpImageLayer(XpMedicalImage frame) {
        this(frame, new XpImagePixelAttributes());
    }

    public XpImageLayer(XpMedicalImage frame, XpImagePixelAttributes ipa) {
        this.frame = frame;
        this.ipa = ipa;
    }

    public final XpImagePixelAttributes getImagePixelAttributes() {
        return ipa;
    }

    public final void setWindowing(double ww, double wl) {
        ipa.setWindowing(ww, wl);
        changed = true;
    }

    public final double getWindowMin() {
        return ipa.getWindowMin();
    }

    public final double getWindowMax() {
        return ipa.getWindowMax();
    }

    /**
     * Back to the frame's default window, not inverted.
     */
    public final void resetWindowing() {
        // With no frame, only the inversion is reset; the current window stays.
        if (frame != null) {
            ipa.setWindowing(frame.getDefaultWindowWidth(), frame.getDefaultWindowLevel());
        }
        ipa.setVideoInverted(false);
        changed = true;
    }

    public final void setVideoInverted(boolean inverted) {
        ipa.setVideoInverted(inverted);
        changed = true;
    }

    public final boolean isVideoInverted() {
        return ipa.isVideoInverted();
    }

    /**
     * A null table clears the layer's color map.
     */
    public final void setColorMap(int[] cMap) {
        // The table is kept as given, so getColorMapTable returns the same array the caller
        // passed.
        colorMapTable = cMap;
        if (cMap == null) {
            ipa.clearColorMap();
        } else {
            ipa.setColormap(new XpViewport.JamiIndexColorModel(cMap));
        }
        changed = true;
    }

    public final int[] getColorMapTable() {
        return colorMapTable;
    }

    /**
     * Whether the layer changed since the last call, which clears the mark.
     */
    public final boolean checkChanged() {
        // Reading clears the mark; a second call gives false until the next change.
        boolean c = changed;
        changed = false;
        return c;
    }

    public void dispose() {
        // Only the frame is dropped; the pixel attributes and color map stay.
        frame = null;
    }
}
