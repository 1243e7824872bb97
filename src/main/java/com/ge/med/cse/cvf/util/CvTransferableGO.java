/*
 * Carries ROI actors and user annotation models through AWT data transfer, each under its own
 * DataFlavor. One shared instance is reused: setContents sorts the given objects by type into two
 * lists, copies them into arrays and returns itself, and getTransferData hands out whichever array
 * matches the requested flavor. Each setContents call replaces what an earlier transfer held.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

/**
 *
 * Single Transferable for both RoiActors and XpUserAnnotationModels
 */
public class CvTransferableGO implements Transferable {

    public static final DataFlavor roiFlavor = new DataFlavor(RoiActor.class, "RoiActor");
    public static final DataFlavor uaFlavor = new DataFlavor(XpUserAnnotationModel.class, "XpUserAnnotationModel");

    /**
     * Both flavors are advertised whatever the contents, even when one of the arrays is empty.
     */
    public final static DataFlavor[] supported = {roiFlavor, uaFlavor};

    private RoiActor[] roiObjects;
    private XpUserAnnotationModel[] uaObjects;
    protected ArrayList<RoiActor> roiList = new ArrayList<RoiActor>();
    protected ArrayList<XpUserAnnotationModel> uaList = new ArrayList<XpUserAnnotationModel>();

    /** Creates a new instance of CvTransferableGO */
    private CvTransferableGO() {
    }

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static CvTransferableGO instance = null;

    public static CvTransferableGO getInstance() {
        return (instance == null ? (instance = new CvTransferableGO()) : instance);
    }

    /***
     * Sets the gos to transfer
     * @param go Array of gos, depending on the type different dataflavors would be returned
     * @return
     */
    public Transferable setContents(Object[] go) {
        if (go == null || go.length == 0) {
            throw new IllegalArgumentException("Null or Zero length transferable");
        }

        // The lists are cleared first so that objects from an earlier call do not leak into this
        // transfer.
        roiList.clear();
        uaList.clear();

        for (int i = 0; i < go.length; i++) {
            // Objects of any other type are dropped without notice; the call fails only when
            // nothing matches either type.
            if (go[i] instanceof RoiActor) {
                roiList.add((RoiActor) go[i]);
            } else if (go[i] instanceof XpUserAnnotationModel) {
                uaList.add((XpUserAnnotationModel) go[i]);
            }
        }

        if (roiList.size() == 0 && uaList.size() == 0) {
            throw new UnsupportedOperationException("No ROI or user annotation found for transfer");
        }

        roiObjects = new RoiActor[roiList.size()];
        // toArray fills the sized array, so a kind with no matches yields a zero-length array
        // rather than null.
        roiObjects = roiList.toArray(roiObjects);

        uaObjects = new XpUserAnnotationModel[uaList.size()];
        uaObjects = uaList.toArray(uaObjects);

        return this;
    }

    /* Methods required by the Transferable interface */
    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return supported;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return (roiFlavor.equals(flavor)
                || uaFlavor.equals(flavor));
    }

    @Override
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            // The trailing null is not reached, because isDataFlavorSupported admits only the two
            // flavors.
            return (Object) (roiFlavor.equals(flavor) ? roiObjects : (uaFlavor.equals(flavor) ? uaObjects : null));
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }
}
