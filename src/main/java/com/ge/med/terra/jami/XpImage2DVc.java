/*
 * Keeps a view's child overlays in step with the displayed frame. Children added through add are
 * registered with the application's selection manager. Image listeners among them are remembered
 * and given the current frame at once, and ROI children get sequential numbers. setImage(XpImage)
 * passes a new frame to every remembered listener, while rendering, layers and transforms are left
 * to subclasses. remove undoes the listener and selection registration.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.PaintStatCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.render.XpDrawableFactory;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * <P>Base class for rendering in jami.</P>
 */
public abstract class XpImage2DVc extends XpVisualComponent
	implements ImageObserver, XpImageRenderAttributesOwner,
		PaintStatCapable, ClipCapable, FrameOwner {

	// when disabled, contains() reports no hit
	private boolean enabled = true;

	/**
	 * Children that implement XpImageListener, in the order they were added. setImage notifies
	 * them in that order.
	 */
	private List imgListener = new ArrayList();
	/**
	 * Count of ROI children ever added. remove does not lower it, so ROI numbers run 1, 2, 3 and
	 * are not reused after a removal.
	 */
	private int roiVcCnt = 0;

	public Component add(Component comp) {
		Component retcomp = super.add(comp);
		registerComponent(comp);
		return retcomp;
	}

	public Component add(Component comp, int index) {
		Component retcomp = super.add(comp, index);
		registerComponent(comp);
		return retcomp;
	}

	public void remove(Component comp) {

		if (comp instanceof XpImageListener) {
			XpImageListener listener = (XpImageListener)comp;
			imgListener.remove(listener);
		}

		// Done for every child, to match registerComponent, which adds every child to the
		// selection manager whatever its type.
		XpAppContext.instance().getSelectionManager().removeComponent(comp);
		super.remove(comp);
	}

	private void registerComponent(Component comp) {

		if (comp instanceof XpImageListener) {
			XpImageListener listener = (XpImageListener)comp;
			imgListener.add(listener);

			// every component added gets an update if one is available.
			XpImage image = getFrame();

			// A listener added before any frame exists gets nothing here and waits for the next
			// setImage call.
			if(image != null) {
				listener.imageChanged(this, image);
			}
		}

		XpAppContext.instance().getSelectionManager().addComponent(comp);
		if (comp instanceof XpImageRoiVc) {
			XpImageRoiVc rvc = (XpImageRoiVc)comp;
			// Incremented before use, so the first ROI added gets number 1.
			roiVcCnt++;
			rvc.setRoiNumber(roiVcCnt);
		}
	}

	public void setImage(XpImage image) {

    	// Only notifies listeners. The frame itself is not stored here, and getFrame is left to
    	// subclasses.
    	for (int i = 0; i < imgListener.size(); i++) {
    		Object o = imgListener.get(i);
            if (o instanceof XpImageListener) {
            	XpImageListener il = (XpImageListener)o;
            	il.imageChanged(this, image);
            }
    	}
	}

	public void setEnabled(boolean state) { this.enabled = state; }

	public boolean isEnabled() {return enabled; }

	public abstract void setClipGraphics(boolean b);

	public abstract boolean isClipGraphics();

	public abstract Object getInterpolationHint();

	public abstract void setInterpolationHint(Object obj);

	public abstract void setFitToViewport(boolean state);

	public abstract boolean getFitToViewport();

	/**
	 * Every point counts as a hit while enabled, so the whole component takes mouse events. When
	 * disabled, it reports no hit.
	 */
	public boolean contains(int x, int y) { return enabled; }

    public void disableImageRendering(final Color background) {

        final Color bgcolor = background;
        // Replaces the UI delegate, so the image is no longer painted. The component's bounds
        // rectangle is filled with the given colour instead.
        setUI(new ComponentUI() {

            public final void paint(Graphics g, JComponent c) {

                super.paint(g, c);
                Rectangle viewport = c.getBounds();
                g.setColor(bgcolor);
                g.fillRect(viewport.x, viewport.y,
                    viewport.width, viewport.height);
            }
        });
    }

    // Layer Specific Information and Processing

	public abstract boolean isFusionCapable();

	public abstract int getImageLayer();

	public abstract void selectImageLayer(int layer);

	public abstract int getNumImageLayers();

	public abstract XpImagePixelAttributes getImagePixelAttributes(int layer);

	public abstract void dispose();

	public abstract List getImageLayers();

	public abstract void setImageLayers(List layers);

    public abstract void setImage(RenderedImage image);

    public abstract void refreshImage();

	public abstract XpImageOrientation getDisplayOrientation();

    public abstract XpImage getFrame();

	public abstract RenderedImage getImage();

	public abstract void setDrawableFactory(XpDrawableFactory drawFactory);

	public abstract void refreshImageRenderAttributes();

	public abstract void setPixelCombiner(XjFusionPixelCombiner xjcombine);

	public abstract XjFusionPixelCombiner getPixelCombiner();

	public abstract AffineTransform getAffineTransform();

    public abstract long getRenderTimeStamp();
}
