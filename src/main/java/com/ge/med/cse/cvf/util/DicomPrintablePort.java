/*
 * Wraps a Swing component, normally a viewport, as a single-page DicomPrintable. The constructor
 * clears ROI and user-annotation selections and fixes the viewport size. The setters then adjust
 * which annotations show and how large. print renders the component offscreen on the event
 * dispatch thread, scaled to fit the page. getESIString and getOriginalImagePath describe the
 * image being printed, and dispose, also reached from finalize, releases the viewport through
 * CvUtils. The static cloneViewport and copyObject build a separate copy of a viewport, with its
 * images, render attributes, ROIs, user annotations and replicable child panes, so the copy can be
 * printed apart from the live display.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceVpContentPane;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Each instance holds exactly one component, vp, which every instance method reads;
 * DicomPageablePort builds one of these per page and caches it, calling setFilmAnnotationItems and
 * setLargeFontAnnotation after construction.
 */
public class DicomPrintablePort implements DicomPrintable {

    /**
     * The component that gets rendered and described; assigned once in the constructor and not
     * replaced afterwards.
     */
    protected JComponent vp = null;
    /**
     * Offscreen renderer, created lazily on the first print call and reused by later calls on the
     * same instance.
     */
    private XpComponentSave cs = null;
    /**
     * Explicit image path; when non-blank it takes priority over the path read from the viewport's
     * frame.
     */
    private String imagePath = null;

    //configurable property
    protected static final boolean usePortSize = CvPropertiesManager.getBoolean("cvf.print.useportsize", false);

    /**
     * Only XpViewport instances are resized and deselected; any other component, such as a
     * TextPage, is stored unchanged.
     */
    public DicomPrintablePort(JComponent comp) {
        //deselect ROI objects and user annotations before printing
        vp = comp;
        if (vp instanceof XpViewport) {
            if (!usePortSize) {
                // Without this, a viewport that was never shown can report width and height of 0,
                // and print would then divide 0 by 0 for its aspect ratio; 512 by 512 gives a
                // ratio of 1.
                vp.setSize(512, 512); //we need to set some size cuz comp size can be 0 when rendered invisible
            }

            if (vp instanceof XpCompositePort) {

                // One sub-port per grid cell, so a 2 by 3 composite visits six ports, indexes 0 to
                // 5.
                int numPorts = ((XpCompositePort) vp).getRows() * ((XpCompositePort) vp).getCols();

                for (int i = 0; i < numPorts; i++) {
                    XpFrameVisualizer port = ((XpCompositePort) vp).getPort(i);
                    if (port instanceof ROICapable) {
                        // A null ROI list is skipped; only entries that implement Selectable and
                        // are currently selected are changed.
                        List rois = port.getRois();
                        if (rois != null) {
                            for (int j = 0; j < rois.size(); j++) {
                                Object ra = rois.get(j);
                                if ((ra instanceof Selectable) && (((Selectable) ra).isSelected())) {
                                    ((Selectable) ra).setSelected(false); //it will take care of hide grab handlers
                                }
                            }
                        }
                    }

                    if (port instanceof UserAnnoCapable) {
                        List uas = port.getUserAnnos();
                        if (uas != null) {
                            for (int j = 0; j < uas.size(); j++) {
                                Object ua = uas.get(j);
                                if ((ua instanceof Selectable) && (((Selectable) ua).isSelected())) {
                                    ((Selectable) ua).setSelected(false); //it will take care of hide grab handlers
                                }
                            }
                        }
                    }

                    //if port within compositeport is subsequently printed
                    port.setDrawBorder(false);

                    // Called after deselection so that the port's selection display matches the
                    // cleared state before rendering.
                    port.refreshSelection();//ths is for CR roi(if non selected)

                }
            } else {//single singularport

                //just to make sure that the rois are deselected
                if (vp instanceof ROICapable) {
                    // Same deselection as the composite branch, applied to the single port itself.
                    List rois = ((ROICapable) vp).getRois();
                    if (rois != null) {
                        for (int i = 0; i < rois.size(); i++) {
                            Object ra = rois.get(i);
                            if ((ra instanceof Selectable) && (((Selectable) ra).isSelected())) {
                                ((Selectable) ra).setSelected(false); //it will take care of hide grab handlers
                            }
                        }
                    }
                }

                // User annotations are handled exactly like ROIs, so neither kind prints with grab
                // handles.
                if (vp instanceof UserAnnoCapable) {
                    List uas = ((UserAnnoCapable) vp).getUserAnnos();
                    if (uas != null) {
                        for (int i = 0; i < uas.size(); i++) {
                            Object ua = uas.get(i);
                            if ((ua instanceof Selectable) && (((Selectable) ua).isSelected())) {
                                ((Selectable) ua).setSelected(false); //it will take care of hide grab handlers
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Makes sure the viewport is released when the object is collected, even if no one called
     * dispose; DicomPageablePort also calls dispose explicitly, so this may run a second time.
     */
    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    /**
     * Only viewports are released; a non-viewport component is left alone.
     */
    public void dispose() {
        if (vp instanceof XpViewport) {
            CvUtils.dispose((XpViewport) vp);
        }
    }

    /**
     * Set the annotation keys to be displayed in large font.
     * Supports both XpSingularport and XpCompositeport.
     */
    public void setLargeFontAnnotation(int[] annotkey) {
        // Builds a comma-terminated list, for example keys {3, 7} give "3,7,", and an empty array
        // gives an empty string.
        String st = "";
        for (int i = 0; i < annotkey.length; i++) {
            st += annotkey[i];
            st += ",";
        }
        // The current generator's own class is installed again with this property, so the kind of
        // generator is kept and only the large-font keys change; ports that are neither composite
        // nor singular ignore the keys.
        Properties prop = new Properties();
        prop.setProperty("LargeFontKeys", st);
        if (vp instanceof XpCompositePort) {
            XpAnnotationGenerator ag = ((XpCompositePort) vp).getAnnotationGenerator();
            ((XpCompositePort) vp).setAnnotationGenerator(ag.getClass(), prop);
        } else if (vp instanceof XpSingularPort) {
            XpAnnotationGenerator ag = ((XpSingularPort) vp).getAnnotationGenerator();
            ((XpSingularPort) vp).setAnnotationGenerator(ag.getClass(), prop);
        }
    }

    /**
     * This will single call for print annot as well as refpane annot.
     */
    public void setFilmAnnotationItems(String annotLevel, int customAnnotMask) {
        // A null level leaves the annotation settings untouched, so callers that never set a level
        // do not alter the printout.
        if (annotLevel == null) {
            return;
        }
        // Components that cannot show annotations are skipped entirely, including the
        // reference-pane handling below.
        if (vp instanceof AnnotCapable) {
            ((AnnotCapable) vp).setAnnotationVisible(true);

            // Any level other than "custom" is applied directly; "custom" instead needs the
            // frame's modality plus the mask, and on a non-FrameOwner it only makes annotations
            // visible.
            if (!"custom".equals(annotLevel)) {
                XPDisplayPrefsUtils.setAnnotLevel((AnnotCapable) vp, annotLevel);
                vp.updateUI();
            } else { //its custom
                if (vp instanceof FrameOwner) {
                    // The modality comes from the frame currently shown, so the custom items match
                    // that image type.
                    String mod = DicomUtils.getModality((XpMedicalImage) (((FrameOwner) vp).getFrame()));
                    XPDisplayPrefsUtils.setCustomAnnotItems((AnnotCapable) vp, mod, customAnnotMask);
                    vp.updateUI();
                }
            }

            //if refpane in viewport
            if (vp instanceof XpSingularPort) {
                // Reference panes live as children of the medical image container, and each one
                // gets the same level or mask as the main port.
                XpMedicalImage2DVc mivc = ((XpSingularPort) vp).getMedicalImageVc();
                int comps = mivc.getComponentCount();
                for (int i = 0; i < comps; i++) {
                    Component c = mivc.getComponent(i);
                    if (c instanceof XpReferenceVpContentPane) {
                        setReferenceVpAnnotation((XpReferenceVpContentPane) c, annotLevel, customAnnotMask);
                    }
                }


            } //for composite ports
            else if (vp instanceof XpCompositePort) {
                // For a composite, every cell's container is scanned, so reference panes in any
                // cell are updated.
                int numPorts = ((XpCompositePort) vp).getRows() * ((XpCompositePort) vp).getCols();
                for (int i = 0; i < numPorts; i++) {
                    XpSingularPort port = ((XpCompositePort) vp).getPort(i);
                    XpMedicalImage2DVc mivc = port.getMedicalImageVc();
                    int comps = mivc.getComponentCount();
                    for (int j = 0; j < comps; j++) {
                        Component c = mivc.getComponent(j);
                        if (c instanceof XpReferenceVpContentPane) {
                            setReferenceVpAnnotation((XpReferenceVpContentPane) c, annotLevel, customAnnotMask);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the same level or custom-mask rule to each annotation-capable child of a reference
     * pane; unlike the main port, no updateUI call follows.
     */
    private void setReferenceVpAnnotation(XpReferenceVpContentPane rvpc, String annotLevel, int customAnnotMask) {
        Component[] cc = rvpc.getComponents();
        for (int j = 0; j < cc.length; j++) {
            if (cc[j] instanceof AnnotCapable) {
                ((AnnotCapable) cc[j]).setAnnotationVisible(true);
                if (!"custom".equals(annotLevel)) {
                    XPDisplayPrefsUtils.setAnnotLevel((AnnotCapable) cc[j], annotLevel);
                } else { //its custom
                    if (cc[j] instanceof FrameOwner) {
                        String mod = DicomUtils.getModality((XpMedicalImage) (((FrameOwner) cc[j]).getFrame()));
                        XPDisplayPrefsUtils.setCustomAnnotItems((AnnotCapable) cc[j], mod, customAnnotMask);
                    }
                }
            }
        }
    }

    /**
     * Returns "NULL" when the component has no frame or the frame is null; otherwise a
     * 40-character label. For example, a composite reference port with values 5, 2 and 10 builds
     * "MID+Ref,Ex: 5,Se: 2,Im: 10", which formatToESI turns into four 10-character fields.
     */
    public String getESIString() {

        if (vp instanceof FrameOwner) {

            StringBuffer esi = new StringBuffer("");
            XpMedicalDmImage image = null;

            // A composite is labelled with the "MID" prefix and is described by the frame of its
            // first cell.
            if (vp instanceof XpCompositePort) {
                esi.append("MID");
                image = (XpMedicalDmImage) ((XpCompositePort) vp).getPort(0).getFrame();
            } else {
                image = (XpMedicalDmImage) ((FrameOwner) vp).getFrame();
            }

            //check if its a reference viewport
            Object o = vp.getClientProperty("reference_viewport");
            // This client property is set to "true" by DicomPageablePort.getPrintable when
            // reference images are on.
            if ((o != null) && ("true".equals(o))) {
                if (esi.toString().length() > 0) {
                    // A "+" joins the two prefixes only when "MID" is already present, giving
                    // "MID+Ref" rather than "+Ref".
                    esi.append("+");
                }
                esi.append("Ref");
            }

            // The comma after a prefix makes that prefix a field of its own when the string is
            // split later.
            if (esi.toString().length() > 0) {
                esi.append(",");
            }

            if (image != null) {
                // Each missing value is written as "0", so the label always has all three fields.
                String exNo = (String) image.getDMImage().getValue(0x20, 0x10);
                esi.append("Ex: ").append(exNo == null ? "0" : exNo);

                String seNo = (String) image.getDMImage().getValue(0x20, 0x11);
                esi.append(",Se: ").append(seNo == null ? "0" : seNo);

                String imNo = (String) image.getDMImage().getValue(0x20, 0x13);
                esi.append(",Im: ").append(imNo == null ? "0" : imNo);

                return formatToESI(esi.toString(), ",");

            }
        }

        return "NULL";
    }

    /**
     * Splits on delim, which String.split treats as a regular expression, and pads or cuts each
     * field to exactly 10 characters; "Im: 123456789" becomes "Im: 123456". The total is then
     * padded to at least 40, so four fields give exactly 40 and more fields run past it.
     */
    protected String formatToESI(String toFormat, String delim) {

        StringBuffer toReturn = new StringBuffer();
        final String SPACE = " ";
        String[] tofill = toFormat.split(delim);
        for (int i = 0; i < tofill.length; i++) {
            int len = tofill[i].length();
            if (len <= 10) {
                toReturn.append(tofill[i]);
                for (int j = len; j < 10; j++) {
                    toReturn.append(SPACE);
                }
            } else {
                toReturn.append(tofill[i].substring(0, 10));
            }
        }

        int totalLen = toReturn.toString().length();
        for (int k = totalLen; k < 40; k++) {
            toReturn.append(SPACE);
        }

        return toReturn.toString();
    }

    /**
     * Setting a blank or null path makes getOriginalImagePath fall back to the frame's file path.
     */
    public void setOriginalImagePath(String imgPath) {
        this.imagePath = imgPath;
    }

    /**
     * Lookup order: the explicit non-blank path first, then the file path of the frame's DM image,
     * otherwise null.
     */
    public String getOriginalImagePath() {
        if ((imagePath != null) && (imagePath.trim().length() != 0)) {
            return imagePath;
        }
        if (vp instanceof FrameOwner) {
            XpMedicalDmImage image = (XpMedicalDmImage) ((FrameOwner) vp).getFrame();
            if (image != null) {
                return image.getDMImage().getFilePath();
            }
        }

        return null;
    }

    /**
     * Only page 0 exists; every higher index reports NO_SUCH_PAGE, as Printable requires for
     * single-page content.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        //default single page for DicomPrintable
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }

        // Fits the viewport's aspect ratio into the imageable area. Example: a 512 by 512 viewport
        // on an 800 by 600 area gives nw 600, which fits, so the width becomes 600 and the image
        // shifts right by 100. On a 500 by 700 area, nw 700 is too wide, so the height becomes
        // 500. The image is centred horizontally only and stays top-aligned.
        int w = (int) pageFormat.getImageableWidth();
        int h = (int) pageFormat.getImageableHeight();
        final int x = (int) pageFormat.getImageableX();
        final int y = (int) pageFormat.getImageableY();
        final int vp_w = vp.getWidth();
        final int vp_h = vp.getHeight();
        double ratio = ((double) vp_w) / ((double) vp_h);
        double nw = h * ratio;
        double nh = w / ratio;
        int center_x = 0;
        if (nw <= w) {
            center_x = (int) ((w - nw) * 0.5);
            w = (int) nw;
        } else {
            h = (int) nh;
        }

        // Created here instead of in the constructor, so instances that are never printed never
        // allocate a renderer.
        if (cs == null) {
            cs = new XpComponentSave();
        }

        final Graphics2D g2 = (Graphics2D) graphics;
        final int ww = w;
        final int hh = h;
        final int xx = x + center_x;
        final int yy = y;
        // Rendering a Swing component must happen on the event dispatch thread. Off that thread,
        // invokeAndWait blocks until drawing finishes, so the method returns only after the image
        // is on the graphics.
        if (SwingUtilities.isEventDispatchThread()) {
            BufferedImage bi = cs.renderOffscreen(vp, ww, hh, XpComponentSave.BYTE_BGR);
            g2.translate(xx, yy);
            g2.drawImage(bi, 0, 0, null);
        } else {
            try {
                // If the wait is interrupted or the render throws, the exception is dropped and
                // the page is still reported as existing, possibly blank.
                SwingUtilities.invokeAndWait(new Runnable() {

                    public void run() {
                        BufferedImage bi = cs.renderOffscreen(vp, ww, hh, XpComponentSave.BYTE_BGR);
                        g2.translate(xx, yy);
                        g2.drawImage(bi, 0, 0, null);
                    }
                });
            } catch (InterruptedException e) {
                //dont care
            } catch (InvocationTargetException e) {
                //dont care
            }
        }

        return Printable.PAGE_EXISTS;
    }

    /**
     * Returns a new viewport chosen by the port's type, or null for a null port. For a composite,
     * a portindex of -1 copies the whole grid, and any other index copies one cell.
     */
    public static XpViewport cloneViewport(XpViewport port, int portindex) {
        XpViewport comp = null;
        if (port == null) {
            return null;
        }
        if (port instanceof XpCompositePort) {
            XpCompositePort cp = (XpCompositePort) port;
            //if the viewport has to be splitted
            if (portindex != -1) {
                // the port is splitted half from the composite port
                XpFrameVisualizer fv = cp.getPort(portindex);
                // A null cell at that index leaves the result null.
                if (fv != null) { //clone the port at portindex position
                    //DefaultRendering will have rois and userannos already in the clone()
                    comp = (XpViewport) fv.clone();
                    // The cell clone already carries its ROIs and user annotations, so only
                    // replicable children of the medical image container are copied.
                    copyObject(fv, (XpSingularPort) comp, true);
                }
            } else { //the port is entire composite port
                // the port needs to be entirely cloned along with rois and annos
                // and put into XpMultiImageViewport as XpImageScene needs to be cloned
                // the portindex is given as -1 if cloning entire XpCompositePort
                int rows = cp.getRows();
                int cols = cp.getCols();
                // The new multi-image viewport gets the same rows and columns, and each cell is
                // rebuilt from the matching source cell.
                int numports = rows * cols;
                XpMultiImageViewport mivp = new XpMultiImageViewport();
                mivp.setRowCol(rows, cols);
                for (int i = 0; i < numports; i++) {

                    XpFrameVisualizer fv = mivp.getPort(i);
                    XpFrameVisualizer sfv = cp.getPort(i);
                    XpImageScene scene = sfv.getScene();
                    // Copying stops at the first cell without a scene, leaving that cell and all
                    // later cells in the copy empty.
                    if (scene == null) {
                        break;
                    }
                    // The first image replaces the copy's image list, and later ones are added at
                    // their own cell index so the grid positions match.
                    if (i == 0) {
                        mivp.setImages(new XpMedicalImage[]{(XpMedicalImage) scene.getFrame()});
                    } else {
                        mivp.addImage((XpMedicalImage) scene.getFrame(), i);
                    }
                    // this part is essential as it syns the scene and text panev in XpMultiImageViewport
                    XpImageScene newscene = fv.getScene();
                    // Render attributes are copied so the copy displays the source's rendering
                    // settings; refreshImageRenderAttributes then makes its container pick them
                    // up.
                    newscene.setImageRenderAttributes(scene.getImageRenderAttributes());
                    fv.getMedicalImageVc().refreshImageRenderAttributes();

                    List rl = scene.getRois();
                    for (int j = 0; j < rl.size(); j++) {
                        RoiActor ra = (RoiActor) rl.get(j);
                        // Only ROIs that implement Replicable are cloned, and null clones are
                        // skipped; user annotations are all cloned without that check.
                        if (ra instanceof Replicable) {
                            Replicable sr = (Replicable) ra;
                            RoiActor newra = (RoiActor) sr.clone();
                            if (newra != null) {
                                newscene.add(newra);
                            }
                        }
                    }
                    List ual = scene.getUserAnnos();
                    for (int j = 0; j < ual.size(); j++) {
                        XpUserAnnotationModel uam = (XpUserAnnotationModel) ual.get(j);
                        XpUserAnnotationModel newuam = (XpUserAnnotationModel) uam.clone();
                        newscene.add(newuam);
                    }
                    // Called after the clones are added so that the cell's display reflects its
                    // scene.
                    fv.syncScene();

                    //copy reference viewport content pane if exists
                    copyObject(sfv, fv, false, true);
                }
                comp = mivp;
            }
        } else if (port instanceof XpImageViewport) {

            XpImageViewport p = (XpImageViewport) port;
            // An image viewport with no scene for its current frame cannot be copied, so null is
            // returned.
            if (p.getScene(p.getFrameIndex()) == null) {
                return null;
            }
            XpFrameVisualizer fv = new XpFrameVisualizer();
            XpImageScene scn = p.getScene(p.getFrameIndex());
            Object scene = null;
            if (scn != null) {
                scene = scn.clone();
                // The cloned scene of the current frame is shown in a new frame visualizer,
                // together with the source's DICOM source.
                fv.setFrameScene((XpImageScene) scene, p.getMedicalImageVc().getDicomSource());
                // With mivconly false, replicable children of both the inner image container and
                // the medical image container are copied.
                copyObject(p, fv, false);
            }

            comp = fv;
        } else if (port instanceof XpFrameVisualizer) {
            // A frame visualizer clone keeps its scene, so only replicable children of the medical
            // image container are added.
            comp = (XpViewport) port.clone();
            copyObject((XpFrameVisualizer) port, (XpSingularPort) comp, true);
        } else {
            //XpSingularPort | DefaultRendering | XpFillLayoutPort
            comp = (XpViewport) port.clone();
        }

        return comp;
    }

    /**
     * Same as the four-argument form with reference-pane scaling turned off.
     */
    public static void copyObject(XpSingularPort source, XpSingularPort out, boolean mivconly) {
        copyObject(source, out, mivconly, false);
    }

    /**
     * Copies visible replicable child components from source into out by cloning them, leaving
     * source unchanged.
     */
    public static void copyObject(XpSingularPort source, XpSingularPort out, boolean mivconly, boolean scaleRefViewport) {

        // the port needs to be entirely cloned along with rois and annos
        XpSingularPort iv = out;

        //following copy will be applied only to XpFrameVisualiser | XpImageViewport | XpImageDisplay
        //i.e. clicked inside XpCompositePort
        if (!mivconly) {
            //add replicable components from XpImage2DVc
            XpImage2DVc ivc = source.getMedicalImageVc().getImageVc();
            //get children
            int childCount = ivc.getComponentCount();
            // Children of the inner image container are appended to the end of out's container, in
            // source order.
            for (int i = 0; i < childCount; i++) {
                Component c = ivc.getComponent(i);
                if (c.isVisible() && c instanceof Replicable) {
                    Replicable rep = (Replicable) c;
                    Component newcomponent = (Component) rep.clone();
                    if (newcomponent != null) {
                        iv.getMedicalImageVc().getImageVc().add(newcomponent);
                    }
                }
            }//end of for loop

        }

        //following copy will be applied to all types of ports
        XpMedicalImage2DVc mivc = source.getMedicalImageVc();
        //get children
        int comps = mivc.getComponentCount();
        // Children of the medical image container are inserted at the index they have in source,
        // keeping their stacking position.
        for (int i = 0; i < comps; i++) {
            Component c = mivc.getComponent(i);
            if (c.isVisible() && c instanceof Replicable) {
                Replicable rep = (Replicable) c;
                Component newcomponent = (Component) rep.clone();
                if (newcomponent != null) {
                    // Every cloned reference pane is given the requested scaling flag, which is
                    // true only for composite copies in cloneViewport.
                    iv.getMedicalImageVc().add(newcomponent, i);
                    //apply the requested scaling to a cloned reference viewport pane
                    if (newcomponent instanceof XpReferenceVpContentPane) {
                        ((XpReferenceVpContentPane) newcomponent).setScaling(scaleRefViewport);
                    }
                }
            }
        }
    }
}
