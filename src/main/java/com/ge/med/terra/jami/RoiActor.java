package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.roi.XpRoiEventListener;

import java.awt.Graphics2D;

import javax.swing.event.MouseInputListener;

/**
 * Base interface for all ROI operations and painting.
 * @java.interface
 * @hierarchy.visible
 * @hierarchy.index 3
 */
public interface RoiActor extends Selectable {

    /**
     * The key's value equals its name.
     */
    public static final String ROI_MODEL = "ROI_MODEL";

    /**
     * The painter accesses a RoiActor instance through this
     * method call. The picture used in the paint mask is getImage().
     */
    void paintRoi(XpVisualComponent vc, Graphics2D g2);

    /**
     * Test to see if the VC's view coordinates are inside of "this"
     * ROI instance.
     */
    boolean contains(XpVisualComponent vc, int x, int y);

    /**
     * Get the mouse listener for this RoiActor.
     */
    MouseInputListener getMouseInputListener();

    /**
     * The ROI operates on a single instance of the ImageModel.
     * you can create a ROI with one image, interact with it, and then
     * swap in another image without clearing out the modifications to
     * the ROI object itself.
     */
    void setImage(XpImage image);
    /**
     * Returns the image the ROI currently works on. setImage may replace it without resetting the
     * ROI's own changes.
     */
    XpImage getImage();

    /**
     * Create a GSPSGraphic object, which is persistable by the database.
     */
    GSPSGraphic gspsDescription();
    
    /**
     * Add the specified XpRoiEventListener to the RoiActor
     * @param listener an XpRoiEventListener to add to the list of listeners
     */
    public void addRoiEventListener(final XpRoiEventListener listener);

    /**
     * Remove an XpRoiEventListener from the list of listeners to this RoiActor
     * @param listener the XpRoiEventListener to remove.
     */
    public void removeRoiEventListener(final XpRoiEventListener listener);

}
