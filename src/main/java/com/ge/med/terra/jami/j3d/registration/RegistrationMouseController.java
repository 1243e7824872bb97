package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.terra.jami.j3d.Cursor3DModel;
import com.ge.med.terra.jami.j3d.PanMouseController;
import com.ge.med.terra.jami.j3d.RetargetableMouseController;
import com.ge.med.terra.jami.j3d.T3DTrackball;
import com.ge.med.terra.jami.j3d.WLMouseController;
import com.ge.med.terra.jami.j3d.ZoomMouseController;

import java.awt.event.MouseEvent;

/**
 * A RegistrationMouseController captures mouse events
 * from the 3D canvas and converts them into 3D Registration manipulations.
 */
public class RegistrationMouseController
	extends RetargetableMouseController
{
//-------------------------------------------------------------------------

	protected PanTransformMouseController panTransformController = new PanTransformMouseController();
	protected ScaleTransformMouseController zoomTransformController = new ScaleTransformMouseController();
	protected RotateTransformMouseController rotateTransformController = new RotateTransformMouseController();
	
	protected WLMouseController wlController = new WLMouseController();

/**
 * Registers the view and transform controllers for each
 * mouse button and modifier combination.
 */
	public RegistrationMouseController(LinearTransformable t) {
	
		// All three transform controllers share one object, so pan, scale and rotate edits build
		// on each other's results.
		panTransformController.setLinearTransformable(t);
		zoomTransformController.setLinearTransformable(t);
		rotateTransformController.setLinearTransformable(t);
	
	// Trackball -- Left mouse button + modifier
		
		addMouseController(tball, MouseEvent.BUTTON1_DOWN_MASK,  
			TRACKBALL_PROPERTIES); 

		// Shift on a button selects the object transform controller; the plain button moves the
		// view, so both act on the same gesture kind.
		addMouseController(rotateTransformController, MouseEvent.BUTTON1_DOWN_MASK 
			| MouseEvent.SHIFT_DOWN_MASK, TRACKBALL_PROPERTIES);  
		
	// Zoom -- Middle mouse button + modifier
		
		addMouseController(new ZoomMouseController(), MouseEvent.BUTTON2_DOWN_MASK,  
			ZOOM_PROPERTIES);
		
		addMouseController(zoomTransformController, MouseEvent.BUTTON2_DOWN_MASK
		| MouseEvent.SHIFT_DOWN_MASK, ZOOM_PROPERTIES);
		

	// Window/Level -- Middle mouse button + Ctrl
		
		addMouseController(wlController, MouseEvent.BUTTON2_DOWN_MASK
		| MouseEvent.CTRL_DOWN_MASK, WL_PROPERTIES); 


	// Pan -- Right mouse button + modifier
		addMouseController(new PanMouseController(), MouseEvent.BUTTON3_DOWN_MASK, 
			PAN_PROPERTIES); 
			
		addMouseController(panTransformController, MouseEvent.BUTTON3_DOWN_MASK
		| MouseEvent.SHIFT_DOWN_MASK, PAN_PROPERTIES);

	}

//-------------------------------------------------------------------------

/**
 * The trackball controller that rotates the view.
 */
	T3DTrackball tball = new T3DTrackball();
	
	/**
	 * Only the view trackball uses the 3D cursor; the transform controllers are not given it.
	 */
	public void setCursor(Cursor3DModel cursor) {
		tball.setCursor3D(cursor);
	}
}
