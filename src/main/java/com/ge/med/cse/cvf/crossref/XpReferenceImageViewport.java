/*
 * Shows one reference image in a small viewport with a slice marker over it. Construction installs
 * the annotation generator named by a property and limits annotations to the ESI_Information and
 * Windowing groups, and the setAnnotationGroup and setAnnotationItems overrides keep that limit
 * for later calls. addSliceMarker creates the marker and setSliceSourceCapable binds it to a slice
 * source; dispose undoes both.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.annotation.XpCVAnnotationGenerator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.marker.XpSliceMarker;

import java.awt.Component;
import java.awt.Dimension;

public class XpReferenceImageViewport extends XpFrameVisualizer{
    XpSliceMarker sliceMarker = null;
    SliceSourceCapable ssc = null;
	// if this is set to true the getPrferredSize method will
	// scale the viewport according to its parent
	boolean scaling_ = false;
	/**
	 * Read once when the class loads, with XpCVAnnotationGenerator as default, so every viewport
	 * uses the same generator class.
	 */
	private static String annotGenerator = null;

	static {
		annotGenerator = CvPropertiesManager.getProperty("cvf.annotation.generator", 
				XpCVAnnotationGenerator.class.getName());
	}
    public XpReferenceImageViewport(){
        super();

    	try {
			// If the class cannot be found the trace is printed and construction goes on without
			// setting a generator here.
			setAnnotationGenerator(Class.forName(annotGenerator, true, getClass().getClassLoader()), null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		XpAnnotationVc.setAnnotationPolicy(new CvAnnotationPolicy());
        setPreferredSize(new Dimension(128,128));
        putClientProperty("reference_viewport", "true");
        // This runs the override below, so all turns on exactly the two allowed groups.
        setAnnotationGroup("all", true);
		setAnnotationItems(new String[]{"ESI_Information", "Windowing"}, true);

    }


    public void dispose() {
        // Stop listening and remove references:
        super.dispose();
        removeSliceMarker();
        if (ssc != null) {
            ssc.removeSliceListener(sliceMarker);
        }
        sliceMarker = null;
        ssc = null;
    }

	public void setScaling(boolean scaling) {
		scaling_ = scaling;
	}

	public boolean getScaling() {
		return scaling_;
	}

	/**
	 * With scaling on, the result is a square a quarter of the parent's width: a 640-wide parent
	 * gives 160 by 160. Before the parent has a width, the size set in the constructor, 128 by 128
	 * unless changed, is used.
	 */
	public Dimension getPreferredSize() {
		if (scaling_) {
			Component parent = getParent();
			if (parent != null) {
				Dimension d = parent.getSize();
				if (d != null && d.getWidth() > 0){
					int w = (int) (128 * d.getWidth() / 512);
					return new Dimension(w, w);
				}
			}
		}
		return super.getPreferredSize();
	}

    public void setImage(XpMedicalImage img) {
        XpImageScene scene = new XpImageScene(img);
        setFrameScene(scene, img);
    }

    /**
     * Must run before setSliceSourceCapable, which uses the marker; the marker takes the
     * viewport's size at the time of this call.
     */
    public void addSliceMarker(){
        sliceMarker = new XpCvSliceMarker(getWidth(), getHeight());
        getMedicalImageVc().getImageVc().add(sliceMarker);
    }

    /**
     * The field still holds the marker after removal; dispose clears it.
     */
    public void removeSliceMarker(){
       if(sliceMarker != null){
        getMedicalImageVc().getImageVc().remove(sliceMarker);
       }
    }

    public void setSliceSourceCapable(SliceSourceCapable ssc) {
        this.ssc = ssc;
        sliceMarker.setSliceSourceCapable(ssc);
    }

	/**
	 * The copy shares this viewport's image and slice source but gets its own slice marker.
	 */
	public Object clone() {
		XpReferenceImageViewport vp = new XpReferenceImageViewport();
		vp.setScaling(getScaling());
		vp.setImage((XpMedicalImage)getFrame());
		vp.setImageRenderAttributes(getImageRenderAttributes());
		vp.addSliceMarker();
        vp.setSliceSourceCapable(ssc);
		return vp;
	}

    public XpSliceMarker getSliceMarker(){
        return sliceMarker;
    }

     public SliceSourceCapable getSliceSourceCapable() {
        return ssc;
    }
    
    /**
     * Only ESI_Information, Windowing and none pass through unchanged; all and partial, in any
     * case, switch both groups together, and other names are ignored.
     */
    public void setAnnotationGroup(String agName, boolean activate){
      	if(agName.equals("ESI_Information") || agName.equals("Windowing") || agName.equals("none"))
       	    super.setAnnotationGroup(agName, activate);
       	else if(agName.equalsIgnoreCase("all") || agName.equalsIgnoreCase("partial")){
       		super.setAnnotationGroup("ESI_Information", activate);
       		super.setAnnotationGroup("Windowing", activate);
       	}    
    }
    
    /**
     * Works item by item with the same allowed names; all or partial sets that group on the
     * superclass and switches both items. A null or empty array does nothing.
     */
    public void setAnnotationItems(String[] annoItems, boolean activate) {
        if (annoItems != null && annoItems.length >  0){
            for(int i=0; i<annoItems.length; i++){
                if(!annoItems[i].equals("ESI_Information") && !annoItems[i].equals("Windowing") && !annoItems[i].equals("none")) {
                    if(annoItems[i].equalsIgnoreCase("all") || annoItems[i].equalsIgnoreCase("partial")){
                        super.setAnnotationGroup(annoItems[i], activate);
                        super.setAnnotationItems(new String[]{"ESI_Information", "Windowing"}, activate);
                    }
                }
                else
                    super.setAnnotationItems(new String[]{annoItems[i]}, activate);
            }
        }
    }
}
