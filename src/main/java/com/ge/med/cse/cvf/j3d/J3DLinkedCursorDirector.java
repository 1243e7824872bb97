package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;
import com.ge.med.terra.jami.j3d.Cursor3DModel;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.DefaultCursor3DModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * Links one 3D cursor across every connected T3DViewport. The cursor model is shared, so moving
 * the cursor in one view moves the slice plane of the other views. portList and cursorList are
 * parallel lists: index i in cursorList holds the cursor drawn on portList entry i.
 */
public class J3DLinkedCursorDirector implements XpViewportDirector, PropertyChangeListener {
	

	private ArrayList<T3DViewport> portList = new ArrayList<T3DViewport>();
	/**
	 * A null entry means the port had no volume when it was connected, so its cursor has not been
	 * built yet.
	 */
	private ArrayList<Cursor3DVc> cursorList = new ArrayList<Cursor3DVc>();

	// one cursor model shared by all connected viewports
	private DefaultCursor3DModel model = new DefaultCursor3DModel();

	private Cursor3DListener cursorListener = new Cursor3DListener();
	boolean isVisble = false;
	boolean attached = false;

	public void connectViewport(XpViewport viewport) {
		if (viewport == null)
			return;

		if (!(viewport instanceof T3DViewport)){
			return;
		}
		if(portList.contains(viewport)){
			return;
		}
		T3DViewport t3dvp = (T3DViewport)viewport;
		portList.add(t3dvp);
		// Reserves the cursor slot at the same index as the port so the two lists stay aligned.
		// initPort only builds a cursor into a slot that is still null.
		cursorList.add(null);
		initPort(t3dvp);			
		// A port connected before it has a volume gets its cursor from propertyChange once
		// VOLUME_PROPERTY fires.
		t3dvp.addPropertyChangeListener("VOLUME_PROPERTY", this);
		t3dvp.addPropertyChangeListener("lookPoint", cursorListener);
		t3dvp.addPropertyChangeListener("eyePoint", cursorListener);
		// The Cine listener goes only on the first port to connect. The attached flag stops it
		// from being added again until every port has been disconnected.
		if (portList.size() > 0 && !attached) {
			attached = true;
			portList.get(0).addPropertyChangeListener("Cine", this);
		}
	}

	public void disconnectAllViewports() {
		for (int index = 0; index < portList.size(); index++) {
			if (index >= 0 && index < cursorList.size()
					&& cursorList.get(index) != null) {
				portList.get(index).getT3DComponent().remove(
						cursorList.get(index));
				cursorList.get(index).removeMouseListener(cursorListener);
			}
			// Remove property Change listeners on the viewports.
			portList.get(index).removePropertyChangeListener(
					"Cine", this);
			portList.get(index).removePropertyChangeListener(
					"lookPoint", cursorListener);
			portList.get(index).removePropertyChangeListener(
					"eyePoint", cursorListener);
			portList.get(index).removePropertyChangeListener(
					"VOLUME_PROPERTY", this);
			// attached is reset so the next connectViewport attaches Cine to the new first port.
			attached = false;
		}
		// clear the model stuff
		model.removeChangeListener(cursorListener);
		// clear the viewport / cursor list
		cursorList.clear();
		portList.clear();
	}

	public void disconnectViewport(XpViewport viewport) {
		if (viewport == null) {
			return;
		}
		if(!portList.contains(viewport)){
			return;
		}
		// The cursor is removed before the port so that both lists shift by one together and stay
		// index-aligned.
		int index = portList.indexOf(viewport);
		if (index >= 0 && index < cursorList.size()) {
			if (cursorList.get(index) != null) {
				portList.get(index).getT3DComponent().remove(
						cursorList.get(index));
				cursorList.get(index).removeMouseListener(cursorListener);
			}
			cursorList.remove(index);
		}

		portList.remove(index);
		// Remove the property Change listener on the view port.
		viewport.removePropertyChangeListener("Cine", this);
		viewport.removePropertyChangeListener(
				"lookPoint", cursorListener);
		viewport.removePropertyChangeListener(
				"eyePoint", cursorListener);
		viewport.removePropertyChangeListener(
				"VOLUME_PROPERTY", this);
		// The model listener is removed only when no ports remain, because the model is shared by
		// all the other cursors.
		if (portList.size() == 0) {
			model.removeChangeListener(cursorListener);
			attached = false;
		}
	}

	/**
	 * Without a volume model nothing is set up here; the VOLUME_PROPERTY listener calls this
	 * method again later.
	 */
	private void initPort(T3DViewport port) {
		if (port.getVolumeModel() == null)
			return;
		model.setBoundsCheckEnabled(true);
		model.setT3D(port);

		// The listener is taken off before setPoint, so placing the point does not run syncPorts
		// and move every camera. Removing it first also keeps the add below from registering the
		// listener twice.
		model.removeChangeListener(cursorListener);

		// Every cursor starts at the look point of the first connected port, even when port is a
		// later one.
		double[] lookpt = portList.get(0).getLookPoint(null);
		model.setPoint(new CPoint(lookpt, CPoint.RAS));
		 
		model.addChangeListener(cursorListener);
		int index = portList.indexOf(port);
		if(index>=0 && index<cursorList.size() && cursorList.get(index) == null){
			Cursor3DVc cursor = new Cursor3DVc(model, port);
			cursor.setCheckingWorldBounds(true);
			cursor.setContinuousUpdateEnabled(true);
			cursor.setAutoPage(false);
			cursor.setCursorShape(Cursor3DVc.X_SHAPE);
			cursor.setCursorColor(Color.RED);
			cursor.addMouseListener(cursorListener);
			port.getT3DComponent().add(cursor);
			cursorList.set(index, cursor);
			port.updateUI();
		}
	}

	/**
	 * A VOLUME_PROPERTY change builds the port's cursor only once. After that the listener is
	 * removed, so later volume changes are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("VOLUME_PROPERTY")
				&& evt.getSource() instanceof T3DViewport){
			int idx = portList.indexOf((T3DViewport)evt.getSource());
			if(idx>=0 && idx<cursorList.size()
					&& cursorList.get(idx)==null){
				initPort((T3DViewport)evt.getSource());
				((T3DViewport)evt.getSource()).removePropertyChangeListener(
						"VOLUME_PROPERTY", this);
			}
		} else if (evt.getPropertyName().equals("Cine")) {
			// Cine events are received, but they change nothing here.
			int size = cursorList.size();
			if (size == 0) {
				return;
			}
		}
	}

	/*
	 * inner class to handle cursor pointer events
	 */
	private class Cursor3DListener extends MouseAdapter implements
			PropertyChangeListener,XjChangeListener {

		double[] eyePoint = new double[3];
		double[] lookPoint = new double[3];
		double[] upVector = new double[3];
		JnVector3d lookVector = new JnVector3d();
		JnVector3d cursorVector = new JnVector3d();
		double dot;
		
		JTextArea text = new JTextArea();
		JPopupMenu popup = new JPopupMenu();
		
		private final DecimalFormat df = new DecimalFormat("##0.0");
		
		private boolean isValueAdjusting = false;
		/**
		 * Moves the camera of each port that is not a volume rendering and
		 * whose cursor is not driving along its viewing direction, so that
		 * its plane passes through the supplied cursor point.
		 */
		 private
		synchronized void syncPorts(CPoint cursor) {
			 // While this flag is set, propertyChange ignores the camera changes made below.
			 // Without it, each setCamera would move the cursor again and cause a feedback loop.
			 isValueAdjusting = true;
			int numPorts = portList.size();
			for (int i = 0; i < numPorts; i++) {
				T3DViewport port = portList.get(i);
				String rstyle = port.getRenderStyle();
				// volume renderings are not adjusted by the cursor
				if("VOLUME".equals(rstyle)||
						"FULLBODY_MIP".equals(rstyle)||
						"FULLBODY_MINIP".equals(rstyle)||
						"FULLBODY_AVERAGE".equals(rstyle)){
					// These render styles are skipped, so their cameras never follow the cursor.
					continue;
				}
				if(i<cursorList.size()
						&& cursorList.get(i)!=null
						&& cursorList.get(i).isDriving()){
					// The port whose cursor is being dragged keeps its own camera.
					continue;
				}
				port.getEyePoint(eyePoint);
				port.getLookPoint(lookPoint);


				// Both eye and look point shift by the part of (cursor - look) that lies along the
				// view axis. Direction and up vector stay unchanged, and only the plane moves onto
				// the cursor. Example: eye (0,0,10), look (0,0,0), cursor (3,4,5) gives unit axis
				// (0,0,1) and dot 5. The new eye is (0,0,15), the new look is (0,0,5), and the
				// plane z=5 contains the cursor.
				lookVector.set(eyePoint[0] - lookPoint[0], eyePoint[1]
						- lookPoint[1], eyePoint[2] - lookPoint[2]);
				cursorVector.set(cursor.x - lookPoint[0], cursor.y
						- lookPoint[1], cursor.z - lookPoint[2]);
				// The axis must be unit length so that dot is a distance. Eye equal to look gives
				// a zero vector here.
				lookVector.normalize();
				dot = cursorVector.dot(lookVector);
				
				lookVector.scale(dot);

				eyePoint[0] += lookVector.x;
				eyePoint[1] += lookVector.y;
				eyePoint[2] += lookVector.z;
				lookPoint[0] += lookVector.x;
				lookPoint[1] += lookVector.y;
				lookPoint[2] += lookVector.z;
				port.setCamera(eyePoint, lookPoint, port.getUp(upVector));
				port.refreshContents();
			}
			isValueAdjusting = false;
		}

		private CPoint vect = new CPoint(CPoint.RAS);
		
		private synchronized boolean isValueAdjusting(){
			return isValueAdjusting;
		}
		/* 
		 * for both eye and look point prop change
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			//only care about the lookPoint and eyePoint prop changes
			if (isValueAdjusting()) {
				return;
			}
			if ("lookPoint".equals(evt.getPropertyName())
					|| "eyePoint".equals(evt
							.getPropertyName())) {

				T3DCapable port = (T3DCapable) evt.getSource();

				port.getEyePoint(eyePoint);
				port.getLookPoint(lookPoint);
				// get the cursor coordinate.
				vect.set(model.getPoint(null)); // identity copy (to protect vect)

				// get vector from eye to look point
				lookVector.set(eyePoint[0] - lookPoint[0], eyePoint[1]
						- lookPoint[1], eyePoint[2] - lookPoint[2]);
				// get vector from cursor to look point
				cursorVector.set(vect.x - lookPoint[0], vect.y
						- lookPoint[1], vect.z - lookPoint[2]);
				// normalize the viewing vector
				lookVector.normalize();
				// This is the reverse of syncPorts: the cursor moves along the new view axis onto
				// the camera's plane. Example: look (0,0,5), axis (0,0,1), cursor (3,4,2) gives
				// dot -3, and the cursor moves to (3,4,5).
				dot = cursorVector.dot(lookVector);

				// if they are different then the cursor has to be re-positioned
				if (Math.abs(dot) > 0.0001) { // the modelled coords are subject to rounding errors
					lookVector.scale(dot); // vector along viewing line through old cursor coord
					vect.sub(lookVector); // new cursor position on the viewing plane
					model.setPoint(vect);
				}
			}			
		}

		public void mousePressed(MouseEvent e) {
		}

		/*
		 * change in cross hair position or movement from other port displays
		 */
		public synchronized void stateChanged(EventObject e) {

			// This local model hides the outer field and is the model that fired the event.
			Cursor3DModel model = (Cursor3DModel) e.getSource();
			syncPorts(model.getPoint(null));
		}

	}

}
