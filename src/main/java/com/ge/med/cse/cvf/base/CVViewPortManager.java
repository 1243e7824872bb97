package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpViewportManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Implements XpViewportManager for CV application.
 * Adds a viewport selection listener to each created 
 * viewport and sets a mouse controller to the viewport
 */

public class CVViewPortManager implements XpViewportManager {

	protected final static Logger logger = 
		Logger.getLogger(CVViewPortManager.class.getName());

	protected MouseListener viewportSelector =  
		new ViewPortSelector();
	protected XpMouseController mouseController ;


	public void createViewportCB(XpFrameVisualizer fv) {
		
		//remove the listener first to make sure one listener only
		fv.getMedicalImageVc().getAnnotationVc().
			removeMouseListener(this.viewportSelector);
		fv.getMedicalImageVc().getAnnotationVc().
			addMouseListener(this.viewportSelector);
		
			// The controller may be null if the property is unset or creation fails.
			fv.setMouseController(createMouseController ());
			logger.log( Level.FINE, "Viewport selection listener and " +
					        "mouse controller added sucessfully") ;
	
	}

	protected XpMouseController createMouseController () {
		// The "MouseController" property names a class with a public no-argument constructor that
		// implements XpMouseController.
		String strMouseController = 
			CvPropertiesManager.getProperty("MouseController");
		try	{				
			return strMouseController == null ?
					null :
					(XpMouseController) Class.forName
						(strMouseController).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			logger.log( Level.SEVERE, "Exception in mouse controller creation",e ) ;
			return null;
		}
	}
	
	
	//Mouse listener for EVENT_MOUSE_CLICKED event on viewport
	class ViewPortSelector extends MouseAdapter {
		//Listens to mouse event on ims viewport
		public void mouseClicked(MouseEvent e) {
			//Gets the viewport 
			XpFrameVisualizer fv = (XpFrameVisualizer)
									SwingUtilities.getAncestorOfClass
									(XpFrameVisualizer.class, 
									 e.getComponent() ) ;
									 
			//And sets the viewport as selected component in 
			//SelectionCapable component 
			SelectionCapable sel = (SelectionCapable) 
									SwingUtilities.getAncestorOfClass
									(SelectionCapable.class, fv ) ;
									
			// Throws NullPointerException if the visualizer has no SelectionCapable ancestor;
			// marks the index whose component equals the clicked visualizer.
			int numberofSel = sel.getNumComponents();
			for (int i=0; i < numberofSel; i++) {
				if (sel.getViewportComponent(i).equals(fv)) {
					sel.setComponentSelection(i);
				}
			}
		}
	}

}
