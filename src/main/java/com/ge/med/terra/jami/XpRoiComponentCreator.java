package com.ge.med.terra.jami;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.event.MouseEvent;

/**
 * Creates ROIs with the mouse: a press drops a new ROI of the subclass's kind at the image point
 * under the mouse into the viewport, and the release ends the creation (a perpetual creator stays
 * and drops another on the next press).
 */
public abstract class XpRoiComponentCreator extends XpComponentCreator {
    private RoiActor created = null;
    private XpImageOrientation orientation = new XpImageOrientation();

    /**
     * A new ROI at this image point.
     */
    public abstract RoiActor getRoiActor(double x, double y);

    public final RoiActor getCreatedRoiActor() {
        return created;
    }

    /**
     * The display orientation of the view the last ROI was dropped in.
     */
    public final XpImageOrientation getImageOrientation() {
        return orientation;
    }

    /**
     * Drops a new ROI at the event's point into the viewport that listens to its source, selected.
     */
    protected void dropRoi(MouseEvent me) {
        // The event source must be an XpVisualComponent; otherwise the cast throws
        // ClassCastException.
        XpVisualComponent vc = (XpVisualComponent) me.getSource();
        CPoint img = getImgPt(vc, me.getX(), me.getY());
        RoiActor ra = getRoiActor(img.x, img.y);
        // This is set even when no ROI was made; the release then does nothing for this press.
        created = ra;
        ComponentCapable cc = getComponentCapable(vc);
        // The orientation is reset on every drop, so a viewport without render attributes gets a
        // default orientation, not the previous one.
        orientation = new XpImageOrientation();
        if (cc instanceof XpImageRenderAttributesOwner) {
            orientation.set(((XpImageRenderAttributesOwner) cc).getImageRenderAttributes().getImageOrientation());
        }
        // A null ROI, or a viewport that cannot hold ROIs, gets nothing added, but the view is
        // still repainted.
        if (ra != null && cc instanceof ROICapable) {
            ((ROICapable) cc).add(ra);
            ra.setSelected(true);
            notifyAdditionListeners(cc);
        }
        vc.repaint();
    }

    public void mousePressed(MouseEvent me) {
        dropRoi(me);
    }

    public void mouseReleased(MouseEvent me) {
        if (created == null) {
            return;
        }
        ComponentCapable cc = getComponentCapable(me.getSource());
        // Cleared before shutdown, so a second release without a new press does nothing.
        created = null;
        if (!isPerpetual()) {
            shutdown(cc);
        }
    }
}
