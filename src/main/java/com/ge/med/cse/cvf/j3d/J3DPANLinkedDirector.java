/*
 * Keeps the connected viewports in a list and registers one shared listener on each one's "camera"
 * property, so that any camera change calls notifyPAN with the viewport that fired it. notifyPAN
 * acts only when that viewport holds the primary selection in its MultiSelectionCapable ancestor.
 * It then copies the primary's eye point, look point and up vector to every other selected,
 * connected viewport whose view type is paired with the primary's. The pairing comes from a
 * property read once at construction.
 */
package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.MultiSelectionCapable;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class J3DPANLinkedDirector implements XpViewportDirector{

	private ArrayList<J3DViewport> portList;
	private PANPropertyChangeListener listener;
	private Map<String,String> psValidation;

	public J3DPANLinkedDirector(){
		portList = new ArrayList<J3DViewport>();
		listener = new PANPropertyChangeListener(this);
		psValidation = new HashMap<String, String>();
		init();
	}
	
	private void init() {
		// The value is a ';'-separated list of "PRIMARY:SECONDARY" pairs, and the default pairs
		// each view type with itself. A pair without ':' makes psKeypair[1] throw
		// ArrayIndexOutOfBoundsException, and a repeated primary key keeps its last value.
		String validation = CvPropertiesManager.getProperty("PRIMARY.SECONDARY.J3DPANLinkedDirector", 
				"AXIAL:AXIAL;CORONAL:CORONAL;SAGITTAL:SAGITTAL;OBLIQUE:OBLIQUE;3D:3D");
		if(validation!=null){
			String[] primarySecondary_pair = validation.split(";");
			for(String ps:primarySecondary_pair){
				String[] psKeypair = ps.split(":");
				psValidation.put(psKeypair[0], psKeypair[1]);
			}	
		}
	}

	public void connectViewport(XpViewport viewport) {
		
		// The duplicate check keeps the camera listener from being added twice. The viewport is
		// cast to both J3DViewport and T3DViewport, so it must be both kinds.
		if (!portList.contains(viewport) && viewport instanceof T3DCapable){
			
			portList.add((J3DViewport)viewport);
			
			((T3DViewport)viewport).addPropertyChangeListener("camera", listener);

		}
	}

	public void disconnectAllViewports() {
		for (int i = 0; i<portList.size(); i++) {

			T3DCapable port = portList.get(i);
			// This removes the listener registered for "camera" through the named overload.
			((T3DViewport)port).removePropertyChangeListener("camera", listener);

		}
		portList.clear();
	}

	public void disconnectViewport(XpViewport viewport) {
		if (portList.contains(viewport)){
			portList.remove(viewport);
			// This removes the listener with the named overload, matching the add on the
			// "camera" property.
			((T3DViewport)viewport).removePropertyChangeListener("camera", listener);
		}
	}

	/**
	 * Copies the camera of the primary selected viewport to the other
	 * selected viewports whose view type is paired with the primary one.
	 * @param src
	 */
	private void notifyPAN(Object src) {
		
		J3DViewport source = (J3DViewport) src;
		
		if(portList.isEmpty()){
			return;
		}
		// only the primary selected viewport drives the others
		if(!isPrimaryViewPort(source)) {
			return;
		}
		
		double[] refEyePoint = new double[3];
		double[] refLookupPoint = new double[3];
		double[] refUpPoint = new double[3];

		source.getEyePoint(refEyePoint);
		source.getLookPoint(refLookupPoint);
		source.getUp(refUpPoint);
		
		String primary_ViewType = source.getViewType();
		// The paired value is lowercased and matched with String.contains, so it can hold several
		// types. For example, "CORONAL,SAGITTAL" lets a port whose type is "sagittal" match. A
		// primary type with no entry gives null, and then no port is panned.
		String suppportedViewTypes = psValidation.get(primary_ViewType);
		if(suppportedViewTypes!=null){
			suppportedViewTypes = suppportedViewTypes.trim().toLowerCase();
		}
		for (int i = 0; i< portList.size(); i++) {
			if(portList.get(i).equals(source) || !portList.get(i).isSelected()){
				continue;
			}
			
			J3DViewport port = portList.get(i);
			
			// pan the viewport only if it belongs to the pair of view types
			if(port.equals(source) || suppportedViewTypes == null || !suppportedViewTypes.contains(port.getViewType().toLowerCase()))
				continue;
			
			double[] eyePoint = port.getEyePoint(null);
			double[] lookupPoint = port.getLookPoint(null);
			double[] upPoint = port.getUp(null);
			
			// setCamera runs only when eye, look or up differs, which skips camera updates that
			// would change nothing.
			if(!Arrays.equals(refEyePoint, eyePoint) || 
					!Arrays.equals(refLookupPoint, lookupPoint) ||
					!Arrays.equals(refUpPoint, upPoint))//check to prevent unwanted updates
				port.setCamera(refEyePoint, refLookupPoint, refUpPoint);
		}

	}
	
	
	private boolean isPrimaryViewPort(J3DViewport source) {
		MultiSelectionCapable basescreen = 
			(MultiSelectionCapable) SwingUtilities.getAncestorOfClass(MultiSelectionCapable.class, source);
		
		if (basescreen == null)
			return false;
		
		// The match is by identity against each component. The viewport counts as primary only if
		// its own slot reports PRIMARY_SELECTION.
		for (int i = 0; i < basescreen.getNumComponents(); i++) {
			// selection state 0 marks the primary selection
			if (source == basescreen.getViewportComponent(i) && 
					basescreen.getComponentSelectionState(i) == MultiSelectionCapable.PRIMARY_SELECTION)
				return true;
		}
		return false;
	}

	private static class PANPropertyChangeListener implements PropertyChangeListener{

		J3DPANLinkedDirector adaptee;

		public PANPropertyChangeListener(J3DPANLinkedDirector adaptee) {
			this.adaptee = adaptee;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			adaptee.notifyPAN(evt.getSource());
		}

	}

	
	
}
