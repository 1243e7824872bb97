/*
 * Writes annotation properties for a 2D image view: up to five ROI statistics labels, plus window
 * width, window level and zoom. Labels are gathered from the child components of the image
 * viewport. They are ordered by a history of ROI selections that persists across calls, most
 * recent first, and written into slots roiResult1 to roiResult5.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig;
import com.ge.med.terra.jami.capable.InfoLabelReporter;
import com.ge.med.terra.jami.capable.Visible;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JComponent;

public class XpApdXRayAnnotConfig extends XpMRCTApdAnnotationConfig {

    private static final int MAX_ROI_RESULTS = 5;
    /**
     * One property name per slot; its length must match MAX_ROI_RESULTS.
     */
    private static final String[] roiPropName = { "roiResult1", "roiResult2", "roiResult3", "roiResult4", "roiResult5" };

    private static final String[] pads = { "", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         " };

    private static final DecimalFormat rasf = new DecimalFormat("###0.00");

    // ArrayList of strings for xray roi's. 
    private ArrayList roiInfoList = new ArrayList();

    /**
     * Holds ROI indexes stored as strings, with the most recently selected at the end. It is kept
     * between calls.
     */
    private LinkedList lastSelectedRois = new LinkedList();

    /**
     * Index of the selected labelled ROI in the current pass, or -1 when none is selected.
     */
    private int selectedRoi = -1;

    private static final DecimalFormat df = new DecimalFormat("###0");

    private static final String DEG_SYMBOL = new String(new char[]{'\u00b0'});

    public XpApdXRayAnnotConfig() {
    }

    @Override
    public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
        XpAnnotationModel am = avc.getAnnotationModel();
        // The component must be an XpMedicalImage2DVc. The cast runs before the null-model check,
        // so a mismatch throws even when there is no model.
        XpMedicalImage2DVc mivc = (XpMedicalImage2DVc) jc;
        XpVisualComponent viewport = mivc.getImageVc();
	if (am == null) return;
        setROIInfo(avc, viewport);
        setRenderAttributes(avc, mivc);
    }
 
    @Override
    protected void setROIInfo(XpAnnotationVc avc, JComponent jc) {
        XpAnnotationModel am = avc.getAnnotationModel();
        if (am == null) return;

        // reset the array list for new roi information
        roiInfoList.clear();
        selectedRoi = -1;

        int nroi = 0;
        int rsIndex = 0;
	int childCount = jc.getComponentCount();
	for (int i=0; i<childCount; i++) {
	    Component c = jc.getComponent(i);
	    // Because && binds tighter than ||, statistics ROIs count only while statistics are shown,
	    // but an InfoLabelReporter component always contributes.
	    if ((c instanceof XpImageRoiVc) && XpStatisticsRoi.isShowStatistics() ||
                (c instanceof InfoLabelReporter)) {
                String label = null;

                if (c instanceof InfoLabelReporter) {
                    label = ((InfoLabelReporter)c).getInfoLabel();
                } else {
                    XpImageRoiVc rvc = (XpImageRoiVc) c;
                    // Only visible ROIs whose actor is both Visible and an InfoLabelReporter give
                    // a label. nroi counts only labelled components, so selectedRoi indexes
                    // roiInfoList.
                    if (rvc.isVisible()) {
                        RoiActor ra = rvc.getRoiActor();
                        if (ra instanceof Visible && ra instanceof InfoLabelReporter) {
                            InfoLabelReporter ilr = (InfoLabelReporter)ra;
                            label = ilr.getInfoLabel();
                            if (ra.isSelected()) {
                                selectedRoi = nroi;
                            }
                        }
                    }
                }
                
                if (label != null) {
                    roiInfoList.add(nroi, label);
                    nroi++;
                }
	    }
        }
        if (nroi > 0) {
            if (selectedRoi == -1) {
                // When fewer ROIs exist than the history remembers, each missing one drops the
                // last history entry and shifts higher indexes down by one. Example: the history
                // [0,2,1] with nroi 2 removes 1 and turns 2 into 1, giving [0,1].
                if (lastSelectedRois.size() > nroi) {
                    int diff = lastSelectedRois.size() - nroi;
                    for (int i=0; i<diff; i++) {
                        int lastSelectedIdx = Integer.parseInt((String)lastSelectedRois.getLast());
                        LinkedList temp = new LinkedList();
                        int nlsr = lastSelectedRois.size();
                        for (int j=0; j<nlsr-1; j++) {
                            int index = Integer.parseInt((String)lastSelectedRois.get(j));
                            if (index>lastSelectedIdx) {
                                index--;
                            }
                            temp.add(""+index);
                        }
                        lastSelectedRois = temp;
                    }
                }
            } else {
                // Moving the selected index to the end marks it as the most recent.
                if (lastSelectedRois.contains(""+selectedRoi)) {
                    lastSelectedRois.remove(""+selectedRoi);
                }
                lastSelectedRois.add(""+selectedRoi);
            }

            int noStat = MAX_ROI_RESULTS;

            // Appending every index not yet in the history guarantees each current ROI can fill a
            // slot.
            if (lastSelectedRois.size() < nroi) {
                for (int i=0; i<nroi; i++) {
                    if (!lastSelectedRois.contains(""+i)) {
                        lastSelectedRois.add(""+i);
                    }
                }
            }

            // Walks from the most recent entry backwards and fills at most five slots. Indexes
            // past the current label list are skipped without using up a slot.
            for (int i=lastSelectedRois.size()-1; i>=0 && noStat>0; i--) {
                int index = Integer.parseInt((String)lastSelectedRois.get(i));
                if (index<roiInfoList.size()) {
                    am.setProperty(roiPropName[rsIndex], (String)roiInfoList.get(index));
                    rsIndex++;
                    noStat--;
                }
            }
        } else {
            // With no labelled ROIs, the selection history is forgotten.
            lastSelectedRois.clear();
        }
        // Clears slots from the last filled one up so labels from ROIs that no longer exist disappear.
        for (int i=rsIndex; i<MAX_ROI_RESULTS; i++) {
            am.setProperty(roiPropName[i], "");
        }
    }

    @Override
    protected void setRenderAttributes(XpAnnotationVc avc, XpImageRenderAttributesOwner iraOwner) {
        XpAnnotationModel am = avc.getAnnotationModel();
        XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
        if (am == null || ira == null) return;

        // Values are truncated to whole numbers before being stored as int properties.
        long ww = (long)ira.getWindowWidth();
        long wl = (long)ira.getWindowLevel();
        double zoom = ira.getZoom();

        ira.getColormap();
        boolean setGSE = false;

        am.setProperty("windowWidth", (int)ww);
        am.setProperty("windowLevel", (int)wl);
        am.setProperty("zoomFactor",zoom);
    }
}
