/*
 * Stacks an annotation layer over an image component and keeps the two in step. setMedicalImage
 * hands the image to the image component, asks the annotation generator for a model for that image
 * and its DICOM source, and applies the stored colour and the recorded group and item toggles to
 * that model before showing it. Toggles and colour set between images are both applied to the
 * current model and kept for later ones. Render attributes, clipping, frame, transform and
 * interpolation calls are passed straight to the image component.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.PaintStatCapable;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Color;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * A medical image with its annotation: the image display (local or remote) and, on top of it,
 * the annotation text that the annotation generator makes for each image and its DICOM source.
 * Annotation groups and items switched on or off stay so for the following images.
 */
public class XpMedicalImage2DVc extends XpVisualComponent
        implements XpImageRenderAttributesOwner, ClipCapable, PaintStatCapable, FrameOwner {
    /**
     * Target of the delegating calls; the casts below expect it to implement
     * XpImageRenderAttributesOwner and ClipCapable too.
     */
    private final XpImage2DVc imageVc;
    private final XpAnnotationVc annotationVc = new XpAnnotationVc();
    private XpAnnotationGenerator generator = null;
    /**
     * Tells "no generator chosen yet" apart from a generator set to null. Once set, even to null,
     * the default is no longer fetched, and a null generator gives no annotation.
     */
    private boolean generatorSet = false;
    private XpDicomObject dicomSource = null;
    /**
     * Null leaves each new model with its own colour.
     */
    private Color annotationColor = null;
    /**
     * Toggles in call order, each an Object[] of a group name (String) or item names (String[])
     * and a Boolean. They are replayed on every new model, so choices carry over to later images.
     */
    private final List annoSettings = new ArrayList();

    public XpMedicalImage2DVc() {
        this(new JImage2DVc());
    }

    public XpMedicalImage2DVc(String rendererType) {
        this(new JImage2DVc(rendererType));
    }

    public XpMedicalImage2DVc(XpImage2DVc ivc) {
        imageVc = ivc;
        setLayout(new XpStackLayout());
        // index 0 is drawn on top: the annotation lies over the image
        add(annotationVc);
        add(imageVc);
    }

    public final XpImage2DVc getImageVc() {
        return imageVc;
    }

    public final XpAnnotationVc getAnnotationVc() {
        return annotationVc;
    }

    public final XpAnnotationModel getAnnotationModel() {
        return annotationVc.getAnnotationModel();
    }

    public final XpDicomObject getDicomSource() {
        return dicomSource;
    }

    /**
     * Shows the image (null for none) with the annotation made for it and its DICOM source.
     */
    public void setMedicalImage(XpImage img, XpDicomObject dobj) {
        // Kept so that setAnnotationGenerator can rebuild the annotation for the same source.
        dicomSource = dobj;
        imageVc.setImage(img);
        XpAnnotationModel model = null;
        XpAnnotationGenerator ag = getAnnotationGenerator();
        // A null image or a null generator leaves the model null, which clears the annotation
        // layer.
        if (img != null && ag != null) {
            model = ag.getAnnotation(img, dobj);
        }
        if (model != null) {
            if (annotationColor != null) {
                model.setForeground(annotationColor);
            }
            // Replayed oldest first, so a later call on the same group or items is applied after,
            // and over, an earlier one.
            for (int i = 0; i < annoSettings.size(); i++) {
                Object[] s = (Object[]) annoSettings.get(i);
                boolean on = ((Boolean) s[1]).booleanValue();
                if (s[0] instanceof String) {
                    model.setAnnotationGroup((String) s[0], on);
                } else {
                    model.setAnnotationItems((String[]) s[0], on);
                }
            }
        }
        // The model stays the generator's: it keeps one for each image and disposes of them when it
        // is reset, so an image shown again (paging back, cine) finds its model whole.
        annotationVc.setAnnotationModel(model);
        repaint();
    }

    public XpImage getFrame() {
        return imageVc.getFrame();
    }

    public void refreshImage() {
        imageVc.refreshImage();
    }

    public void refreshImageRenderAttributes() {
        imageVc.refreshImageRenderAttributes();
    }

    public void setImageLayers(List layers) {
        imageVc.setImageLayers(layers);
    }

    public XpImageOrientation getDisplayOrientation() {
        return imageVc.getDisplayOrientation();
    }

    public long getPaintCount() {
        // 0 when the image component keeps no paint count.
        return (imageVc instanceof PaintStatCapable) ? ((PaintStatCapable) imageVc).getPaintCount() : 0;
    }

    /**
     * Statistics of the frame's pixels, sampling every subsample-th pixel; null without a frame.
     */
    public XpPixelStatistics getPixelStatistics(int subsample) {
        XpImage img = getFrame();
        // The statistics are computed from the frame shown at the time of this call.
        return (img != null) ? new XpPixelStatistics(img, subsample) : null;
    }

    public CTransform getTransform(byte in, byte out) {
        return imageVc.getTransform(in, out);
    }

    // render attributes

    public XpImageRenderAttributes getImageRenderAttributes() {
        return ((XpImageRenderAttributesOwner) imageVc).getImageRenderAttributes();
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        ((XpImageRenderAttributesOwner) imageVc).setImageRenderAttributes(attr);
        annotationVc.repaint();
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
        return imageVc.getImagePixelAttributes(layer);
    }

    public Object getInterpolationHint() {
        return imageVc.getInterpolationHint();
    }

    public void setInterpolationHint(Object hint) {
        imageVc.setInterpolationHint(hint);
    }

    public Shape getClipShape() {
        return ((ClipCapable) imageVc).getClipShape();
    }

    public void setClipShape(Shape s) {
        ((ClipCapable) imageVc).setClipShape(s);
    }

    public Shape getImageClip() {
        return ((ClipCapable) imageVc).getImageClip();
    }

    public void setImageClip(Shape s) {
        ((ClipCapable) imageVc).setImageClip(s);
    }

    // annotation

    /**
     * The generator set, else the default one (jami.annotation).
     */
    public XpAnnotationGenerator getAnnotationGenerator() {
        if (!generatorSet) {
            // Fetched once, on first use, and kept even if null.
            generator = XpAnnotationManager.getDefaultGenerator();
            generatorSet = true;
        }
        return generator;
    }

    public void setAnnotationGenerator(XpAnnotationGenerator ag) {
        generator = ag;
        generatorSet = true;
        // Re-shows the current frame with the same DICOM source so the new generator builds its
        // annotation; generatorSet is set first so the default is not fetched in between.
        setMedicalImage(getFrame(), dicomSource);
    }

    public String[] getAnnotationGroups() {
        XpAnnotationModel m = getAnnotationModel();
        return (m != null) ? m.getAnnotationGroups() : null;
    }

    public String[] getAnnotationItems() {
        XpAnnotationModel m = getAnnotationModel();
        return (m != null) ? m.getAnnotationItems() : null;
    }

    public String[] getAnnotationItems(String agName) {
        XpAnnotationModel m = getAnnotationModel();
        return (m != null) ? m.getAnnotationItems(agName) : null;
    }

    public void setAnnotationGroup(String agName, boolean activate) {
        // Recorded even without a model, so it also takes effect on the next image shown.
        annoSettings.add(new Object[] { agName, Boolean.valueOf(activate) });
        XpAnnotationModel m = getAnnotationModel();
        if (m != null) {
            m.setAnnotationGroup(agName, activate);
            annotationVc.repaint();
        }
    }

    public void setAnnotationItems(String[] items, boolean activate) {
        annoSettings.add(new Object[] { items, Boolean.valueOf(activate) });
        XpAnnotationModel m = getAnnotationModel();
        if (m != null) {
            m.setAnnotationItems(items, activate);
            annotationVc.repaint();
        }
    }

    /**
     * With no model, res is left unchanged.
     */
    public void queryAnnotationItems(String[] items, boolean[] res) {
        XpAnnotationModel m = getAnnotationModel();
        if (m != null) {
            m.queryAnnotationItems(items, res);
        }
    }

    public boolean queryAnnotationItem(String aiName) {
        XpAnnotationModel m = getAnnotationModel();
        return (m != null) && m.queryAnnotationItem(aiName);
    }

    public void setAnnotationColor(Color c) {
        annotationColor = c;
        // A null colour sets a null foreground, which in Swing means the parent's is used; the
        // model then keeps its own colour.
        annotationVc.setForeground(c);
        XpAnnotationModel m = getAnnotationModel();
        if (m != null && c != null) {
            m.setForeground(c);
        }
        annotationVc.repaint();
    }

    public Color getAnnotationColor() {
        // With no colour set, reports the annotation component's current foreground.
        return (annotationColor != null) ? annotationColor : annotationVc.getForeground();
    }

    public void setAnnotationVisible(boolean visible) {
        annotationVc.setVisible(visible);
    }

    public boolean isAnnotationVisible() {
        return annotationVc.isVisible();
    }
}
