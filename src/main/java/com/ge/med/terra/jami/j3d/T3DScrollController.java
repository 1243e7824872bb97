package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Model controller that connects together a SlabLocationRangeModel to
 * a T3DCapable Component.
 */
public class T3DScrollController {

	/** Hold a reference to the model. */
	private SlabLocationRangeModel locationModel_;

	/** Hold a reference to the T3DCapable component. */
	private T3DCapable renderer_;
	
	/**
	 * Help keep track of and set the reference point.
	 */
	private Cursor3DModel refPoint_;


	/**
	 * Build a new T3DScrollController to provide a connection
	 * between a T3DCapable component and a SlabLocationRangeModel.
	 *
	 * @param renderer a T3DCapable component.  This provides
	 * information on the slices displayed by the renderer for use
	 * by the model as well as rendering information.
	 *
	 * @param locationModel a SlabLocationRangeModel that holds
	 * the slab position shown by the renderer.
	 *
	 * @param referencePoint A Cursor3D model.  The reference point
	 * will be changed by this controller when the slab location
	 * changes.
	 */
	public T3DScrollController(T3DCapable renderer,
			SlabLocationRangeModel locationModel, Cursor3DModel referencePoint) {
		locationModel_ = locationModel;
		renderer_ = renderer;
		refPoint_ = referencePoint;
		// Listeners are attached only when the model, the reference point and the renderer are all
		// non-null; otherwise the controller stays inert and never reacts to changes.
		if ((locationModel_ != null) && (refPoint_ != null) &&
				(renderer_ != null)) {
			locationModel_.addChangeListener(getLocationListener());
			refPoint_.addChangeListener(getReferencePointListener());
			// Only the "camera" property is observed, so the slab plane follows the viewing
			// direction whenever the camera moves.
			renderer_.addPropertyChangeListener("camera",
					getOrientationChangeListener());
		}
	}

	/** Hold a reference to the orientation change listener. */
	protected PropertyChangeListener orientationChangeListener_;

	/**
	 * Return the orientation change listener, creating a new one if
	 * necessary.
	 *
	 * @return a PropertyChangeListener.
	 */
	private PropertyChangeListener getOrientationChangeListener() {
		if (orientationChangeListener_ == null) {
			orientationChangeListener_ = new OrientationChangeListener();
		}
		return orientationChangeListener_;
	}
 
	/**
	 * A PropertyChangeListener that listens to camera property changes
	 * on the t3d capable.
	 */
	protected class OrientationChangeListener implements
	PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			// The event source is cast to T3DCapable, so this listener must only be registered on
			// T3DCapable sources.
			T3DCapable t3d = (T3DCapable) evt.getSource();
			
			// find the new look-eye line
			double look[] = t3d.getLookPoint(null);
			double eye[] = t3d.getEyePoint(null);
			
			// The view direction runs from eye to look; e.g. eye (0,0,10) and look (0,0,0) give
			// (0,0,-10), normalized to (0,0,-1).
			JnVector3d view = new JnVector3d(
				look[0] - eye[0],
				look[1] - eye[1],
				look[2] - eye[2]);
			view.normalize();
			// Setting the normal changes the slab geometry, so the location model may fire its own
			// change and move the camera through LocationListener.
			locationModel_.setPlaneNormal(view);
		}
		
	}

	/** Hold a reference to the reference point listener. */
	private XjChangeListener refPointListener_;

	/**
	 * Return the reference point listener (or create one if it doesn't
	 * exist).
	 *
	 * @return an XjChangeListener that tracks the reference point,
	 * updating internal data when the reference point changes.
	 */
	protected XjChangeListener getReferencePointListener() {
		if (refPointListener_ == null) {
			refPointListener_ = new ReferencePointListener();
		}
		return refPointListener_;
	}

	/**
	 * This XjChangeListener actually updates the location model to the
	 * new reference point when it changes.
	 */
	protected class ReferencePointListener implements XjChangeListener {
		public void stateChanged(EventObject e) {
			// Passing null asks the cursor model for its point without supplying a target object
			// to fill.
			CPoint newPt = refPoint_.getPoint(null);
			locationModel_.setReferencePoint(newPt);
		}
	}

	/**
	 * Hold a reference to the model change listener. */
	protected ChangeListener locationListener_;

	/**
	 * Return the location Model change listener.  A new change
	 * listener is created if one doesn't exist.
	 *
	 * @return a ChangeListener that will update the displayed plane
	 * when the slab position in the model changes.
	 */
	protected ChangeListener getLocationListener() {
		if (locationListener_ == null) {
			locationListener_ = new LocationListener();
		}
		return locationListener_;
	}

	/**
	 * Change Listener that updates the T3DCapable component when the
	 * location model has changed.
	 */
	protected class LocationListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// Guards against a controller built with a null renderer, where this listener would
			// otherwise fail on the first change.
			if (renderer_ == null) return;
			// get the look point
			JnVector3d look =
				new JnVector3d(renderer_.getLookPoint(null));
			// generate an off-look point to hold the eye and lookpoint
			JnVector3d off = new JnVector3d(look.x, look.y, look.z);

			// get the slice offset
			look.sub(locationModel_.getReferencePoint());
			
			// The plane normal is taken as a unit vector, which OrientationChangeListener ensures
			// with normalize(), so dot products below are distances along it.
			JnVector3d normal = locationModel_.getPlaneNormal();
			
			// new offset
			double t1 =
				locationModel_.getValue() *
				locationModel_.getStepSize();

			// t1 is the wanted signed distance from the reference point along the normal and t2 is
			// the current one; e.g. value 5 with step size 2 gives t1 = 10, and a look point
			// already at distance 7 gives delta = 3.
			double t2 = look.dot(normal);
			double delta = (t1 - t2);

			// The 0.001 tolerance skips camera updates for negligible moves, which also stops a
			// camera change that sets the normal from looping back into another camera change.
			if (Math.abs(delta) > .001) {
				// Look and eye are moved together by delta along the normal, with the eye one unit
				// behind the new look point, so the view direction stays the same.
				off.scaleAdd(delta, normal);
				// set the renderer
				renderer_.setCamera(
					new double[] {
						off.x - normal.x,
						off.y - normal.y,
						off.z - normal.z
					},
					off.generateArray(), 
					renderer_.getUp(null));
				renderer_.repaint();
			}
			// The cursor is put on the slab, value times step size along the normal from the
			// reference point, even when the camera was not moved, so it always matches the model.
			JnVector3d refPt = locationModel_.getReferencePoint();
			refPt.scaleAdd(locationModel_.getValue() * 
					locationModel_.getStepSize(), 
					locationModel_.getPlaneNormal());
			// ReferencePointListener is off while the cursor is set, so the model keeps its
			// reference point and value; only a move of the cursor from elsewhere resets them.
			refPoint_.removeChangeListener(getReferencePointListener());
			refPoint_.setPoint(new CPoint(
					refPt.x, refPt.y, refPt.z, CPoint.RAS));
			refPoint_.addChangeListener(getReferencePointListener());
			
		}
		
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		JPanel main = new JPanel(new BorderLayout());
		f.setContentPane(main);

		T3DViewport port1 = new T3DViewport();
		port1.setRenderStyle("MIP");
		port1.setPreferredSize(new Dimension(512, 512));
		main.add(port1);

		JSlider locationSlider = new JSlider();

		// With no argument the demo falls back to a fixed local image directory.
		DMSession dms = new DMSession("file",
			((args == null) || (args.length == 0)) ?
				"/thesource/images/ThinClient/direct3d" : args[0], null);
		XjVolume xjv =
			DMVolume.buildVolume(
				"DMObjectVolume", new Object[] { dms.getRelated("series")[0] });
		JPanel p = new JPanel();
		p.add(locationSlider);
		ViewResetAction sAction = new ViewResetAction("S");
		ViewResetAction iAction = new ViewResetAction("I");
		ViewResetAction aAction = new ViewResetAction("A");
		ViewResetAction pAction = new ViewResetAction("P");
		ViewResetAction lAction = new ViewResetAction("L");
		ViewResetAction rAction = new ViewResetAction("R");

		JButton sB = new JButton(sAction);
		JButton iB = new JButton(iAction);
		JButton aB = new JButton(aAction);
		JButton pB = new JButton(pAction);
		JButton lB = new JButton(lAction);
		JButton rB = new JButton(rAction);

		sB.setMargin(new Insets(0, 2, 0, 2));
		iB.setMargin(new Insets(0, 2, 0, 2));
		lB.setMargin(new Insets(0, 2, 0, 2));
		rB.setMargin(new Insets(0, 2, 0, 2));
		aB.setMargin(new Insets(0, 2, 0, 2));
		pB.setMargin(new Insets(0, 2, 0, 2));

		p.add(sB);
		p.add(iB);
		p.add(aB);
		p.add(pB);
		p.add(lB);
		p.add(rB);

		main.add(p, BorderLayout.SOUTH);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setTitle("T3DScrollController Demo");
		f.pack();
		// The volume is set after pack() so the viewport already has a size when the volume is
		// loaded.
		port1.setVolume(xjv);

		final Cursor3DModel cursor = new DefaultCursor3DModel(port1);
		System.err.println(cursor.getPoint(null));

		final T3DComponent t3d = port1.getT3DComponent();
		final Cursor3DVc cursorVc1 = new Cursor3DVc(cursor, t3d);

		final OrientationCubeVc cube = new OrientationCubeVc(t3d);
		((T3DTrackball) ((RetargetableMouseController) port1
			.getMouseController()).getMouseController(
			InputEvent.BUTTON1_DOWN_MASK)).setCursor3D(cursor);
		f.setVisible(true);
		// The overlays are added on the event dispatch thread because the frame is already visible
		// at this point.
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					t3d.add(cursorVc1);
					t3d.add(cube);
					t3d.validate();
				}
			}
		);

		double look[] = t3d.getLookPoint(null);
		double eye[] = t3d.getEyePoint(null);
		JnVector3d view = new JnVector3d(
				look[0] - eye[0],
				look[1] - eye[1],
				look[2] - eye[2]);
		view.normalize();

		JnVector3d xv = new JnVector3d(xjv.getXDirectionRAS(null));
		// The slab model starts at the cursor position and the current view direction, with a step
		// size of twice the length of the volume's X direction vector.
		SlabLocationRangeModel scroll1 =
			new DefaultSlabLocationRangeModel(
				cursor.getPoint(null), view, xjv, xv.length() * 2);

		new T3DScrollController(
				t3d,
				scroll1, cursor);

		cube.setTrackballEnabled(true);
		// The slider shares the slab model, so dragging it changes the value and fires
		// LocationListener.
		locationSlider.setModel(scroll1);

		sAction.setCursor(cursor);
		iAction.setCursor(cursor);
		aAction.setCursor(cursor);
		pAction.setCursor(cursor);
		lAction.setCursor(cursor);
		rAction.setCursor(cursor);

		sAction.setTarget(t3d);
		iAction.setTarget(t3d);
		aAction.setTarget(t3d);
		pAction.setTarget(t3d);
		lAction.setTarget(t3d);
		rAction.setTarget(t3d);
		return;
	}
}
