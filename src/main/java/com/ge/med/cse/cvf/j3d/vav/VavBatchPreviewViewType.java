/*
 * Shows a batch model's slices in a 3D viewport by pointing the port at the model's target volume
 * and applying the model's render style, slab thickness and field of view. An inner calculator
 * reads each slice's eye, look-at and up vectors from the model and counts its images as frames.
 * setModel resets that calculator, recounts its frames and then resyncs the port. When syncPort
 * finds the port released, it puts back the volume model the earlier port held before the switch.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.AbstractViewType;
import com.ge.med.cse.cvf.j3d.ViewCalculator;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

public class VavBatchPreviewViewType extends AbstractViewType {

    /**
     * Stays null until setModel; while null, syncPort leaves the port untouched and the calculator
     * reports -1 frames.
     */
    private VavBatchModel model_ = null;
    /**
     * Together with prevPort, records the volume model a port held before syncPort moved it to the
     * target volume; both are cleared only after that model is put back.
     */
    private XjVolumeModel  prevVolModel = null;
    private T3DViewport    prevPort = null;
    
    private BatchViewCalculator batchCalculator = new BatchViewCalculator();
    
    public VavBatchPreviewViewType() {
    }

    @Override
    public String getName() {
        return "Batch_Preview";
    }

    @Override
    public ViewCalculator getViewCalculator() {
        return this.batchCalculator;
    }

    @Override
    public void setPort(T3DViewport p) {
        // Passing the port already held does nothing, so no refresh is triggered.
        if (p != t3dport) {
            t3dport = p;
            refreshPort();
        }
    }

    @Override
    protected void syncPort() {
    	// once the port is released, restore the volume model the previous port had;
    	// otherwise switch the port to the batch target volume and remember its previous state
    	if (t3dport == null && prevPort != null && prevVolModel != null) {
    		// Restores only when the old port's model differs; if it matches, both saved fields
    		// stay set.
    		if ( prevPort.getVolumeModel() != prevVolModel ) {
        		prevPort.setVolumeModel(prevVolModel);		
        		prevPort = null;
        		prevVolModel = null;
        	}
    	}
    	else if (t3dport != null && model_ != null && model_.getTargetVolume() != t3dport.getVolume() && model_.getTargetVolume() instanceof XjVolumeInfo ) {
    		// Reached only when the target volume is an XjVolumeInfo different from the port's
    		// current volume; the old model is saved before setVolume replaces it.
    		prevVolModel = t3dport.getVolumeModel();
    		prevPort = t3dport;
    		t3dport.setVolume((XjVolumeInfo)model_.getTargetVolume());
    	}
    	
        // For styles other than the three full-body ones, the clip is centred on the view plane,
        // e.g. thickness 10 gives [-5, 5].
        if (this.model_ != null && t3dport != null) {
            t3dport.setMouseController(null);
            hideTrackBall();

            // no thickness clip for full body previews
            if (!this.model_.getRenderStyle().equalsIgnoreCase("FULLBODY_AVERAGE") && !this.model_.getRenderStyle().equalsIgnoreCase("FULLBODY_MIP") && !this.model_.getRenderStyle().equalsIgnoreCase("FULLBODY_MINIP"))
                t3dport.setViewClip(new double[] { -this.model_.getThickness()*0.5, this.model_.getThickness()*0.5 });
            t3dport.setRenderStyle(this.model_.getRenderStyle());
            t3dport.setViewHeight(this.model_.getFov());
            // The style is read back from the port after setRenderStyle, so reformat styles
            // replace the slab with a zero-width clip.
            if ("REFORMAT".equals(t3dport.getRenderStyle()) || "REFORMAT.TC".equals(t3dport.getRenderStyle()) || "REFORMAT.NN".equals(t3dport.getRenderStyle())) {
                t3dport.setViewClip(new double[] { 0, 0 });
            }
            
            // Each sync restarts the preview at the first slice.
            this.batchCalculator.setFrameIndex(0);
        }
    }
    
    public void setModel(VavBatchModel model) {
        this.model_ = model;
        // curpos goes back to -1 and numViews is recounted before syncPort applies the model.
        this.batchCalculator.init();
        this.batchCalculator.updateContent();
        syncPort();
    }
    
    @Override
    public String[] getSubViewTypes() {
        return null;
    }

    @Override
    public ViewTypeCapable.ViewTypeActor getViewType(String name) {
        return null;
    }
    
    @Override
    public boolean is3DViewType() {
        return false;
    }

    @Override
    public boolean isObliqueControllable() {
        return false;
    }

    @Override
    public boolean isViewLinkable() {
        return false;
    }

    
    ///////////////////////////////////////////////////////////////////////////////
    // Supplies the views of the batch model's slices.
    private class BatchViewCalculator extends ViewCalculator {

        public void init() {
            curpos = -1;
        }

        @Override
        protected void updateContent() {
            // Called only for its side effect of storing the model's image count in numViews.
            getNumFrames();
        }

        @Override
        public void getView(int viewIndex, double[] eye, double[] lookat,
                double[] up) {
            if (VavBatchPreviewViewType.this.model_ != null) {
            	// With no model the three arrays are left as passed in.
            	VavBatchPreviewViewType.this.model_.getSliceEyePoint(viewIndex, eye);
            	VavBatchPreviewViewType.this.model_.getSliceLookPoint(viewIndex, lookat);
            	VavBatchPreviewViewType.this.model_.getSliceUp(viewIndex, up);
            }
        }

        @Override
        public int getViewIndex(double[] eye, double[] lookat, double[] up) {
            if (VavBatchPreviewViewType.this.model_ != null) {
            }
            // The method always returns -1, whatever vectors are given.
            return -1;
        }

        @Override
        public int getNumFrames() {
            if (VavBatchPreviewViewType.this.model_ != null) {
                numViews = VavBatchPreviewViewType.this.model_.getNumImages();
                return numViews;
            }
            // -1 means no model, and numViews keeps its last value.
            return -1;
        }
    }
}
