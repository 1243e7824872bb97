/*
 * Returns the selected viewport to a plain display. For a T3DViewport it clears image operations
 * and the colormap on that component and resets the actor for its current view type. Other
 * viewports get pan and zoom reset and image operations cleared, per scene on an XpCompositePort,
 * then the colormap cleared. Each change is followed by a 'filter' or 'gse' property change, any
 * parameter is rejected and exceptions are only logged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Turn off image operations and
 * colormapping on the selected viewport;
 * on 2D viewports pan/zoom is reset too,
 * on T3D viewports the view type is reset.
 */
public class XpDisplayNormalAction extends BaseAction {

    protected String getName(){
    	return "XP_DISPLAY_NORMAL";
    }
    
    
    /**
     * @see com.ge.med.cse.cvf.base.BaseAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e){
    	
    	String[] params = getParams();
    	try{
	    	if(params != null && params.length > 0){
	    		getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
	    		setParams(null);
	    	}else{
	
	    		SelectionCapable sc = this.getSelectionCapable();
	    	    JComponent comp = sc.getViewportComponent(sc.getComponentSelection());
	    	    
	    	    if(comp instanceof T3DViewport){
	    	    	//clear image operation
	    	    	((ImageOpCapable)comp).clearImageOps();
	    	    	// Old and new values differ so the event is delivered; equal values would be
	    	    	// dropped by Swing's change support.
	    	    	comp.firePropertyChange("filter", 0, 1);
	    	    	//clear colormap
	    	    	((ColorMapCapable)comp).setColorMap(null); // non colormap
	    	    	comp.firePropertyChange("gse", 0, 1);
	    	    	//reset view type
	    	    	if(comp instanceof ViewTypeCapable){
	    	    		// The view type capable is looked up by class name, and the actor for its
	    	    		// current view type is reset.
	    	    		ViewTypeCapable ctCap	= (ViewTypeCapable)((Capable)comp).getCapable(ViewTypeCapable.class.getName());
	    	    		ViewTypeCapable.ViewTypeActor vtActor  = ctCap.getViewType(ctCap.getViewType());
	    	    		vtActor.reset();
	    	    	}
	    	    }else{ //2D
	    	    	getPanZoomCapable().resetPanZoom();
	    	    	
	    	    	if(comp instanceof XpCompositePort){
	    	    		XpCompositePort compPort = (XpCompositePort)comp;
	    	    		int numScene = compPort.getNumScenes();
						// Image operations are cleared on each scene's render attributes in turn.
						for (int i = 0; i < numScene; i++){
							compPort.getScene(i).getImageRenderAttributes().clearImageOperations();
						} 
	    	    	}else{
	    	    		getImageOpCapable().clearImageOps();
	    	    	}	
	    	    	((JComponent)getCapable()).firePropertyChange("filter", 0, 1);
	    	    	getColorMapCapable().setColorMap(null); // non colormap
	    	    	((JComponent)getCapable()).firePropertyChange("gse", 0, 1);
	    	    	getPanZoomCapable().repaint();
	    	    }
	    	}
    	}catch(Exception exp){
    		getLogger().log(Level.WARNING,"Exception during display normal operation, stack trace {0}",new Object[]{exp});
    	}
    }
}
