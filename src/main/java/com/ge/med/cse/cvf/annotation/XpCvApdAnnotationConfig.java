/*
 * Fills an image viewport's annotation model with ROI statistic labels, cursor coordinates and
 * pixel value, window limits, zoom, orientation, filter and colormap descriptions, and frame
 * numbers. setROIInfo walks a component's children and collects labels from visible ROI actors and
 * info reporters into roiInfoList. It formats any continuous reporter's point into four padded
 * strings. Across calls it keeps a history of selected ROI indices in lastSelectedRois and
 * publishes up to three labels, newest first. Each nested modality subclass either sets its own
 * properties or uses the inherited configAnnotation, and several pass the inner image component to
 * setROIInfo.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.cse.cvf.roi.CvContinuousReporter;
import com.ge.med.cse.cvf.util.DSAImageOp;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.InfoLabelReporter;
import com.ge.med.terra.jami.capable.Visible;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.tap.dm.DMImage;

import java.awt.Component;
import java.awt.image.IndexColorModel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

/**
 * CvApd Annotation configurator manager
 */
public class XpCvApdAnnotationConfig extends XpMRCTApdAnnotationConfig {
	
	/**
	 * Equals the length of roiPropName; the clearing loop at the end of setROIInfo indexes
	 * roiPropName up to this bound.
	 */
	private static final int MAX_ROI_RESULTS = 3;
	/**
	 * Filled from index 0, so the most recently selected ROI goes to roiResult3, the next to
	 * roiResult2, then roiResult1.
	 */
	private static final String[] roiPropName = { "roiResult3", "roiResult2", "roiResult1" };
	private static final DecimalFormat rasf = new DecimalFormat("###0.00");
	/**
	 * Entry n holds n spaces, so differences in string length of up to nine characters can be
	 * padded.
	 */
	private static final String[] pads = { "", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         " };
	/**
	 * Rebuilt on every setROIInfo call, with one label per reported ROI in child order; the
	 * position in this list is the ROI index used by lastSelectedRois.
	 */
	private ArrayList roiInfoList = new ArrayList();
	/**
	 * Persists across calls: ROI indices stored as decimal strings, with the last element being
	 * the most recently selected.
	 */
	private LinkedList lastSelectedRois = new LinkedList();
	/**
	 * Reset to -1 on each call; it holds the roiInfoList index of the selected ROI, or -1 if none
	 * is selected.
	 */
	private int selectedRoi = -1;

	/**
	 * Callers pass the inner image component, because the ROI actors and reporters are looked for
	 * among its direct children only.
	 */
	protected void setROIInfo(XpAnnotationVc avc, JComponent jc) {
	    
		String label;
		XpAnnotationModel am = avc.getAnnotationModel();

		if (am == null)
			return;

		boolean probeQ = DicomUtils.isMRProbeQImage(am.getDicomObject());

		// Cleared first so that the cursor fields stay blank unless a visible continuous reporter
		// is found below.
		am.setProperty("reportPixel_R", "");
		am.setProperty("reportPixel_A", "");
		am.setProperty("reportPixel_S", "");
		am.setProperty("reportPixel_V", "");
		
		roiInfoList.clear();
		selectedRoi = -1;

		int nroi = 0;
		
		int childCount = jc.getComponentCount();
		
		for (int i=0; i<childCount; i++) {

			Component c = jc.getComponent(i);

            // ROI components count only while statistics display is on; InfoLabelReporter children
            // are taken either way.
            if ((c instanceof XpImageRoiVc && XpStatisticsRoi.isShowStatistics()) || (c instanceof InfoLabelReporter)) {
                
                label = null;

                if (c instanceof XpImageRoiVc) {
                    
                    XpImageRoiVc rvc = (XpImageRoiVc)c;
                    RoiActor ra = rvc.getRoiActor();
                    
                    if (ra instanceof Visible && ((Visible)ra).isVisible() && ra instanceof InfoLabelReporter) {
                        
                        InfoLabelReporter ilr = (InfoLabelReporter)ra;
                        label = ilr.getInfoLabel();
                        
                        // Records the index the label is about to receive, since nroi is only
                        // incremented after the label is added.
                        if (ra.isSelected())
                            selectedRoi = nroi;
                    }
                }
                else if (c instanceof InfoLabelReporter) {
                    label = ((InfoLabelReporter)c).getInfoLabel();
                }
                
                if (label != null) {
                   
                    // nroi always equals the list size here because the list was cleared, so this
                    // appends.
                    roiInfoList.add(nroi, label);
                    nroi++;
                }
            }
            else if (c instanceof CvContinuousReporter) {
				
                CvContinuousReporter pm = (CvContinuousReporter)c;
                
				if (pm.isVisible()) {

					CPoint cp = pm.getRAS();
					double value = pm.getValue();

					String R = "R ";
					String A = "A ";
					String S = "S ";
					String V = "V = ";

					double r = cp.x;
					double a = cp.y;
					double s = cp.z;
					
					// Signs are turned into side letters. For example, the point (-12.5, 3, 0)
					// with value 100 gives "L 12.50mm", "A 3.00mm", "S 0.00mm" and "V = 100.00".
					if (r < 0) {
						r = -r;
						R = "L ";
					}
					
					if (a < 0) {
						a = -a;
						A = "P ";
					}
					
					if (s < 0) {
						s = -s;
						S = "I ";
					}

					R += (rasf.format(r) + "mm");
					A += (rasf.format(a) + "mm");
					S += (rasf.format(s) + "mm");
					V += rasf.format(value);

					// The four strings are padded to the longest one. In the example the lengths
					// are 9, 8, 8 and 10, so R gets one space, A and S get two each, and V gets
					// none.
					int rlen = R.length();
					int alen = A.length();
					int slen = S.length();
					int vlen = V.length();
					
					int max = Math.max(rlen, alen);

					max = Math.max(max, slen);
					max = Math.max(max, vlen);
					
					if (max > rlen)
						R += pads[max - rlen];
					
					if (max > alen) 
						A += pads[max - alen];
					
					if (max > slen) 
						S += pads[max - slen];
					
					if (max > vlen)
						V += pads[max - vlen];

					am.setProperty("reportPixel_R", R);
					am.setProperty("reportPixel_A", A);
					am.setProperty("reportPixel_S", S);
					am.setProperty("reportPixel_V", V);

					// The cursor item is turned on only if results graphics are already shown. A
					// hidden reporter turns it off unless the image is a ProbeQ image.
					if (am.queryAnnotationItem("Graphic_Results"))
						am.setAnnotationItems(new String[] { "Report_Cursor" }, true);
				}
				else if (!probeQ) {
					am.setAnnotationItems(new String[] { "Report_Cursor" }, false);
				}
			}
		}
		
		// Without any ROIs the history is dropped entirely.
		if (nroi > 0) {
        
				if (selectedRoi == -1) {
					
                // With no current selection and fewer ROIs than remembered, the newest history
                // entries are removed one per missing ROI. Higher indices are shifted down to
                // close the gap. For example, history 0,2,1 with two ROIs drops 1 and becomes 0,1.
                if (lastSelectedRois.size() > nroi) {
                    
                    int diff = lastSelectedRois.size() - nroi;
                    
                    for (int i=0; i<diff; i++) {
                        
                        // The newest entry is removed by copying all but the last element into a
                        // new list.
                        int lastSelectedIdx = Integer.parseInt((String)lastSelectedRois.getLast());
                        LinkedList temp = new LinkedList();
                        int nlsr = lastSelectedRois.size();
                        
                        for (int j=0; j<nlsr-1; j++) {
                            
                            int index = Integer.parseInt((String)lastSelectedRois.get(j));
                            
                            if (index > lastSelectedIdx)
                                index--;
                            
                            temp.add(""+index);
                        }
                        
                        lastSelectedRois = temp;
                    }
                }
            }
				else {
                
                // Moves the selected index to the end, so the history never holds duplicates.
                if (lastSelectedRois.contains(""+selectedRoi))
					lastSelectedRois.remove(""+selectedRoi);
                
                lastSelectedRois.add(""+selectedRoi);
            }
            
            int noStat = MAX_ROI_RESULTS;
            int rsIndex = 0;
            
            // Indices not yet in the history are appended in ascending order, so every current ROI
            // can be shown.
            if (lastSelectedRois.size() < nroi) {
                
                for (int i=0; i<nroi; i++) {
						if (!lastSelectedRois.contains(""+i))
							lastSelectedRois.add(""+i);
                }
            }
                
            // Walks from the newest entry and takes at most three. For example, history 1,0
            // publishes ROI 0 to roiResult3 and ROI 1 to roiResult2. Stale indices beyond
            // roiInfoList are skipped.
            for (int i=lastSelectedRois.size()-1; i>=0 && noStat > 0; i--) {
                
                int index = Integer.parseInt((String)lastSelectedRois.get(i));
                
                if (index < roiInfoList.size()) {
                    am.setProperty(roiPropName[rsIndex], (String)roiInfoList.get(index));
                    rsIndex++;
                    noStat--;
                }
            }
        }
        else
            lastSelectedRois.clear();
        
		// Blanks the result slots above the ROI count. One ROI clears roiResult2 and roiResult1;
		// zero ROIs clears all three.
		for (int i=nroi; i<MAX_ROI_RESULTS; i++)
            am.setProperty(roiPropName[i], "");
	}

	/**
	 * Returns early when there is no model; otherwise it uses the inherited configuration.
	 */
	public static class MR extends XpCvApdAnnotationConfig {
	    
		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
            
			XpAnnotationModel am = avc.getAnnotationModel();

			if (am == null)
				return;

			super.configAnnotation(avc, jc);
		}
	}

	/**
	 * CT and CTScout use the inherited configuration unchanged.
	 */
	public static class CT extends XpCvApdAnnotationConfig {
    }
	
    public static class CTScout extends XpCvApdAnnotationConfig {
    }

	/**
	 * Expects jc to implement the render-attribute, visual-component and frame-owner types,
	 * because the casts below throw otherwise.
	 */
	public static class PET extends XpCvApdAnnotationConfig {
	    
		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {

			XpAnnotationModel am = avc.getAnnotationModel();

			if (am == null)
				return;
			
			XpImageRenderAttributesOwner iraOwner = (XpImageRenderAttributesOwner)jc;
			XpVisualComponent vc = (XpVisualComponent)jc;
			FrameOwner fowner = (FrameOwner)jc;
			XpImage xi;

			// This element is filled from the current frame when one exists; otherwise its string
			// value is left as constructed.
			XpDicomElement wwwlUnits = new XpDicomElement(0x54, 0x1001);
			xi = fowner.getFrame();
			XpDicomObject dobj = (XpDicomObject)xi;

			if (dobj != null) {
				dobj.getValue(wwwlUnits);
			}

			setRASCorners(avc, vc);

			if (jc instanceof XpMedicalImage2DVc) {
                
				XpMedicalImage2DVc mivc = (XpMedicalImage2DVc)jc;
				XpVisualComponent viewport = mivc.getImageVc();
				
                setROIInfo(avc, viewport);
                
				XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
                
				double wMax = 0.0, wMin = 0.0;
				String windowingUnits = wwwlUnits.getStringValue();
                
				// When the element reads BQML, window limits are divided by 1000. For example, a
				// window maximum of 25000 is shown as 25.0.
				if (windowingUnits != null && windowingUnits.compareTo("BQML") == 0) {
                    
					wMax = ira.getWindowMax() / 1000.0;
					wMin = ira.getWindowMin() / 1000.0;
				}
				else {
                    
					wMax = ira.getWindowMax();
					wMin = ira.getWindowMin();
				}

				double zoom = ira.getZoom();

				if (jc instanceof XpMedicalImage2DVc) {
                    
					XpMedicalImage2DVc mivc1 = (XpMedicalImage2DVc)jc;
					XpImageOrientation ior = mivc1.getDisplayOrientation();
					String iorStr = ""+ior;
					
					am.setProperty("currentOrientation", iorStr);
				}
                
				am.setProperty("windowMin", wMin);
				am.setProperty("windowMax", wMax);
				am.setProperty("zoomFactor", zoom);

				IndexColorModel icm = ira.getColormap();
				
				List ops = ira.getImageOperations();
                
				boolean setGSE = false;
				
				am.setProperty("currentFilterDescription", "   ");
				am.setProperty("stretchDescription", "   ");
				
				// stretchDescription keeps its three-space placeholder unless the colormap's
				// string form contains g1, g2 or g3, in which case that string is shown.
				if (icm != null) {
                    
					String ctableName = ""+icm;

					if (ctableName.indexOf("g1") != -1 || ctableName.indexOf("g2") != -1 || ctableName.indexOf("g3") != -1)
						setGSE = true;

					if (setGSE)
						am.setProperty("stretchDescription", ctableName);
				}

				if (ops != null) {
                    
					int len = ops.size();
					String filters = null;

					// Operation names are joined with single spaces in list order, so ops named A
					// and B give "A B". An empty list keeps the placeholder.
					for (int i=0; i<len; i++) {
                        
						XpImageOp iop = (XpImageOp)(ops.get(i));

						if (i == 0) 
							filters = ""+iop.getImageOpName();
						else
							filters = filters + " "+iop.getImageOpName();
					}
                    
					if (filters != null) 
						am.setProperty("currentFilterDescription", filters);
				}
			}
		}	
    }

	/**
	 * Same window, zoom, orientation and ROI handling as PET, plus a one-based current frame
	 * number, but without filter or colormap descriptions.
	 */
	public static class NM extends XpCvApdAnnotationConfig {
	    
		/**
		 * The frame value read into this element is expected to be an Integer, since it is cast
		 * without a check below.
		 */
		XpDicomElement current_fr = new XpDicomElement(0x0, 0x1);
		XpDicomElement total_frames = new XpDicomElement(0x28, 0x8);

		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {

			XpAnnotationModel am = avc.getAnnotationModel();

			if (am == null)
				return;
			
			XpImageRenderAttributesOwner iraOwner = (XpImageRenderAttributesOwner)jc;
			XpVisualComponent vc = (XpVisualComponent)jc;
			XpDicomElement wwwlUnits = new XpDicomElement(0x54, 0x1001);
	
			setRASCorners(avc, vc);

			FrameOwner fowner = (FrameOwner)jc;
			XpImage xi = fowner.getFrame();
			XpDicomObject dobj = (XpDicomObject)xi;

			if (dobj != null) {

				dobj.getValue(wwwlUnits);
				
				dobj.getValue(current_fr);

				if (current_fr.value != null) {
					// The stored frame number is zero-based, so 0 is shown as frame 1.
					int iCurrentFrame = ((Integer)(current_fr.value)).intValue() + 1;
					am.setProperty("current_frame_number", ""+iCurrentFrame);
				}
			}

			if (jc instanceof XpMedicalImage2DVc) {
                
				XpMedicalImage2DVc mivc = (XpMedicalImage2DVc)jc;
				XpVisualComponent viewport = mivc.getImageVc();

                setROIInfo(avc, viewport);

				XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();

				double wMax = 0.0, wMin = 0.0;

				String windowingUnits = wwwlUnits.getStringValue();
				
				if ((windowingUnits != null) && (windowingUnits.compareTo("BQML") == 0)) {
                    
					wMax = ira.getWindowMax() / 1000.0;
					wMin = ira.getWindowMin() / 1000.0;
				}
				else {
                    
					wMax = ira.getWindowMax();
					wMin = ira.getWindowMin();
				}

				double zoom = ira.getZoom();

				if (jc instanceof XpMedicalImage2DVc) {
                    
					XpMedicalImage2DVc mivc1 = (XpMedicalImage2DVc)jc;
					XpImageOrientation ior = mivc1.getDisplayOrientation();
					String iorStr = ""+ior;
					
					am.setProperty("currentOrientation", iorStr);
				}
                
				am.setProperty("windowMin", wMin);
				am.setProperty("windowMax", wMax);
				am.setProperty("zoomFactor", zoom);
			}
		}	
    }

	/**
	 * Runs the inherited configuration first, then adds frame index and frame type.
	 */
	public static class OEC extends XpCvApdAnnotationConfig {
	    
		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
            
			super.configAnnotation(avc, jc);

			XpAnnotationModel am = avc.getAnnotationModel();

			if (am == null)
				return;

			FrameOwner fowner = (FrameOwner)jc;

			int frameIndex = 1;
			int frameNo = 0;
			
			// frameIndex stays 1 unless the frame wraps a DM image; in that case its zero-based
			// frame number plus one is used.
			if (fowner!=null && fowner.getFrame() instanceof XpMedicalDmImage) {
                
				DMImage dmImg = ((XpMedicalDmImage)fowner.getFrame()).getDMImage();
				
				frameNo = dmImg.getFrameNumber();
				frameIndex = frameNo+1;
			}
            
			am.setProperty("frameIndex", frameIndex);
			am.setProperty("frameType", "NAT");

			XpImageRenderAttributesOwner iraOwner = (XpImageRenderAttributesOwner)jc;
			 
			XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
			
			List imops = ira.getImageOperations();

			// The type is reported as SUB as soon as any image operation is a DSAImageOp;
			// otherwise it stays NAT.
			if (imops.size() > 0) {
				
				for (Iterator it = imops.iterator(); it.hasNext(); ) {
                    
					Object o = it.next();
					
					if (o instanceof DSAImageOp) {
						am.setProperty("frameType", "SUB");
						return;
					}
				}
				return;
			}
    
			am.setProperty("frameType", "NAT");
		}
    }
	
    /**
     * Sets the one-based current frame number from the frame, then applies the inherited
     * configuration.
     */
    public static class Default extends XpCvApdAnnotationConfig {
	    
		XpDicomElement current_fr = new XpDicomElement(0x0, 0x1);

		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {

			XpAnnotationModel am = avc.getAnnotationModel();

			if (am == null)
				return;
			
			XpImageRenderAttributesOwner iraOwner = (XpImageRenderAttributesOwner)jc;
			XpVisualComponent vc = (XpVisualComponent)jc;
			FrameOwner fowner = (FrameOwner)jc;
			XpImage xi;

			xi = fowner.getFrame();
			XpDicomObject dobj = (XpDicomObject)xi;
			
			if (dobj != null) {
				dobj.getValue(current_fr);
				if (current_fr.value != null) {
					int iCurrentFrame = ((Integer)(current_fr.value)).intValue() + 1;
					am.setProperty("current_frame_number", ""+iCurrentFrame);
				}
			}

			// Runs after the frame property is set, so anything the inherited configuration does
			// sees that value.
			super.configAnnotation(avc, jc);
		}	
    }

    /**
     * Sets the frame number, render attributes, orientation and ROI info, but unlike PET and NM it
     * does not call setRASCorners.
     */
    public static class NoMarkers extends XpCvApdAnnotationConfig {
	    
		XpDicomElement current_fr = new XpDicomElement(0x0, 0x1);

		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {

			XpAnnotationModel am = avc.getAnnotationModel();

			if (am == null)
				return;
			
			FrameOwner fowner = (FrameOwner)jc;
			XpImage xi;

			xi = fowner.getFrame();
			
			XpDicomObject dobj = (XpDicomObject)xi;
			
			// Cast without a check, so jc must be an XpMedicalImage2DVc here.
			XpMedicalImage2DVc mivc = (XpMedicalImage2DVc)jc;
			XpVisualComponent viewport = mivc.getImageVc();
			
			if (dobj != null) {
				dobj.getValue(current_fr);
				if (current_fr.value != null) {
					int iCurrentFrame = ((Integer)(current_fr.value)).intValue() + 1;
					am.setProperty("current_frame_number", ""+iCurrentFrame);
				}
			}
                        

			setRenderAttributes(avc, mivc);

			XpImageOrientation ior = mivc.getDisplayOrientation();
			
			if (ior != null) {
				String iorStr = ior.toString();
				am.setProperty("currentOrientation", iorStr);
			}

			// Called last, after render attributes and orientation, with the inner image component
			// as its source.
			setROIInfo(avc, viewport);	
		}	
    }
    
}
