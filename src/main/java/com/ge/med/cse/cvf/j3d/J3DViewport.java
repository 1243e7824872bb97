package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The viewer's 3D viewport. It shows its volume in one of its supported view types at a time: the
 * MPR planes AXIAL, CORONAL and SAGITTAL, OBLIQUE (an MPR plane the user may rotate), 3D (a
 * projection of the whole volume) and VR (volume rendering). A view type sets the camera and the
 * render style, installs its mouse controller and pages the plane through the volume with its
 * ViewCalculator, which the viewport offers as its frames (FramePositioningCapable). Zoom, pan,
 * rotation, flips and image filters act on the rendered image, as in the 2D ports. Further
 * capables can be attached by interface name (setCapable).
 */
public class J3DViewport extends T3DViewport implements ViewTypeCapable, FramePositioningCapable,
		XjVolumeCapable, PanZoomCapable, ImageOpCapable {

	/**
	 * Insertion order is the order of the default supported view types.
	 */
	private final Map<String, ViewTypeActor> actors = new LinkedHashMap<String, ViewTypeActor>();

	private String[] supportedViewTypes;

	private String viewType = null;

	private boolean viewTypeLocked = false;

	private final Map<String, Capable> capables = new HashMap<String, Capable>();

	private ViewCalculator calculator = null;

	/** hands the frame changes of the current view calculator on as the viewport's own */
	private final PropertyChangeListener frameRelay = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			firePropertyChange(FRAME_INDEX, evt.getOldValue(), evt.getNewValue());
		}
	};

	public J3DViewport() {
		super();
		// The MPR planes are fixed to their side; OBLIQUE, 3D and VR are oblique-controllable.
		actors.put(VIEW_TYPE_AXIAL, new PlaneViewType(VIEW_TYPE_AXIAL, VIEW_I, "REFORMAT", false));
		actors.put(VIEW_TYPE_CORONAL, new PlaneViewType(VIEW_TYPE_CORONAL, VIEW_A, "REFORMAT", false));
		actors.put(VIEW_TYPE_SAGITTAL, new PlaneViewType(VIEW_TYPE_SAGITTAL, VIEW_L, "REFORMAT", false));
		actors.put(VIEW_TYPE_OBLIQUE, new PlaneViewType(VIEW_TYPE_OBLIQUE, VIEW_A, "REFORMAT", true));
		actors.put(VIEW_TYPE_3D, new PlaneViewType(VIEW_TYPE_3D, VIEW_A, "FULLBODY_MIP", true));
		actors.put(VIEW_TYPE_VR, new PlaneViewType(VIEW_TYPE_VR, VIEW_A, "VOLUME", true));
		// By default every view type is supported.
		supportedViewTypes = actors.keySet().toArray(new String[0]);
	}

	// ---------------------------------------------------------------- view types

	public void setSupportedViewTypes(final String[] viewTypes) {
		// Names are trimmed, so names read with spaces still match; a name with no actor is listed
		// but getViewType gives null for it.
		String[] types = new String[viewTypes.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = viewTypes[i].trim();
		}
		this.supportedViewTypes = types;
	}

	public String[] getSupportedViewTypes() {
		return this.supportedViewTypes;
	}

	/**
	 * Shows the volume in the named view type: the view type takes the port, sets its camera,
	 * render style and mouse controller, and its calculator gives the frames. A type the port does
	 * not support is ignored.
	 */
	public void setViewType(final String type) {
		ViewTypeActor actor = getViewType(type);
		// Setting the current type again does nothing, so the camera the user moved is kept.
		if (actor == null || type.equals(this.viewType)) {
			return;
		}
		String old = this.viewType;
		ViewTypeActor oldActor = getViewType(old);
		if (oldActor != null) {
			// The old actor leaves the port before the new one takes it.
			oldActor.setPort(null);
		}
		// The old calculator is unhooked before viewType changes, so it relays no frame change of
		// the new type.
		setCalculator(null);
		this.viewType = type;
		// 3D and VR have no calculator, so the port then has no frames.
		setCalculator(actor.getViewCalculator());
		// The calculator is already listening, so camera changes the actor makes on taking the
		// port reach it.
		actor.setPort(this);
		firePropertyChange(VIEW_TYPE_PROPERTY, old, type);
		// An old value of -1 makes this always fire, because getFrameIndex never returns -1.
		firePropertyChange(FRAME_INDEX, -1, getFrameIndex());
	}

	public String getViewType() {
		return this.viewType;
	}

	/**
	 * The actor of a supported view type, else null.
	 */
	public ViewTypeActor getViewType(String type) {
		// Checked against supportedViewTypes, not the actors alone, so a type left out of the
		// supported list gets no actor.
		if (type == null || supportedViewTypes == null) {
			return null;
		}
		for (int i = 0; i < supportedViewTypes.length; i++) {
			if (supportedViewTypes[i].equals(type)) {
				return actors.get(type);
			}
		}
		return null;
	}

	public void lockViewType(boolean lock) {
		this.viewTypeLocked = lock;
	}

	public boolean isViewTypeLocked() {
		return this.viewTypeLocked;
	}

	/**
	 * Whether the user may rotate the plane: only view types that allow oblique control do, and
	 * not while the view type is locked.
	 */
	public boolean getRotationAllowed() {
		ViewTypeActor actor = getViewType(this.viewType);
		// With no view type set this is false.
		return actor != null && actor.isObliqueControllable() && !this.viewTypeLocked;
	}

	private void setCalculator(ViewCalculator calc) {
		if (this.calculator != null) {
			this.calculator.removePropertyChangeListener(frameRelay);
			// Unhooked from listener and capable, so it stops following this port's camera.
			this.calculator.setCapable(null);
		}
		this.calculator = calc;
		if (calc != null) {
			// The capable goes first, because setVolume counts a volume as loaded only when a
			// capable is set.
			calc.setCapable(this);
			calc.setVolume(getVolume());
			calc.addPropertyChangeListener(frameRelay);
		}
	}

	// ---------------------------------------------------------------- volume

	/**
	 * A new volume is paged from its first frame and shown in the current view type from its
	 * reset view.
	 */
	@Override
	public void setVolume(XjVolumeInfo volume) {
		super.setVolume(volume);
		volumeChanged();
	}

	@Override
	public void setVolumeModel(XjVolumeModel vm) {
		super.setVolumeModel(vm);
		volumeChanged();
	}

	private void volumeChanged() {
		// A new volume makes the calculator recompute its frames from the start.
		if (this.calculator != null) {
			this.calculator.setVolume(getVolume());
		}
		ViewTypeActor actor = getViewType(this.viewType);
		// The view is reset only when there is a volume, so clearing it leaves the camera as it
		// is.
		if (actor != null && getVolume() != null) {
			actor.reset();
		}
	}

	// ---------------------------------------------------------------- frames

	public int getNumFrames() {
		// No calculator, as in 3D and VR, means no frames and frame 0.
		return this.calculator == null ? 0 : this.calculator.getNumFrames();
	}

	public void setFrameIndex(int frame) {
		// The calculator ignores an out-of-range frame; the repaint happens anyway.
		if (this.calculator != null) {
			this.calculator.setFrameIndex(frame);
			repaint();
		}
	}

	public int getFrameIndex() {
		return this.calculator == null ? 0 : this.calculator.getFrameIndex();
	}

	// ---------------------------------------------------------------- capables

	/**
	 * Attaches a capable that getCapable then answers for the given interface name.
	 */
	public void setCapable(String capableIFName, Capable capable) {
		// Replaces a capable set under the same name; with null, getCapable falls back to
		// T3DViewport's answer.
		this.capables.put(capableIFName, capable);
	}

	@Override
	public Capable getCapable(String capableIFName) {
		// null while T3DViewport's constructor asks, before this class's fields are set
		Capable c = this.capables == null ? null : this.capables.get(capableIFName);
		return c != null ? c : super.getCapable(capableIFName);
	}

	// ---------------------------------------------------------------- pan, zoom, filters

	public void setZoom(double zoom) {
		// Zero or negative zoom is ignored.
		if (zoom <= 0) {
			return;
		}
		XpImageRenderAttributes ira = getImageRenderAttributes();
		double old = ira.getZoom();
		ira.setZoom(zoom);
		setImageRenderAttributes(ira);
		repaint();
		// Boxed doubles that are equal fire no event.
		firePropertyChange(ZOOM, old, zoom);
	}

	public double getZoom() {
		return getImageRenderAttributes().getZoom();
	}

	public void setRotate(double rotate) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		// Degrees in, radians stored: 90 is stored as about 1.5708.
		ira.setAngle(Math.toRadians(rotate));
		setImageRenderAttributes(ira);
		repaint();
	}

	public double getRotate() {
		return Math.toDegrees(getImageRenderAttributes().getAngle());
	}

	public void setPan(double px, double py) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		ira.setPan(px, py);
		setImageRenderAttributes(ira);
		repaint();
		// The old value is null, so this fires even when the pan did not change.
		firePropertyChange(PAN, null, ira.getPan());
	}

	public void setPanX(double px) {
		// Keeps the other axis and fires PAN as setPan does.
		setPan(px, getPanY());
	}

	public double getPanX() {
		return getImageRenderAttributes().getPanX();
	}

	public void setPanY(double py) {
		setPan(getPanX(), py);
	}

	public double getPanY() {
		return getImageRenderAttributes().getPanY();
	}

	public void flipVertical() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		ira.getImageOrientation().flipVertical();
		setImageRenderAttributes(ira);
		repaint();
	}

	public void flipHorizontal() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		ira.getImageOrientation().flipHorizontal();
		setImageRenderAttributes(ira);
		repaint();
	}

	public void resetPanZoom() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		ira.resetAffine();
		setImageRenderAttributes(ira);
		repaint();
	}

	public void addImageOp(XpImageOp op) {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		ira.addImageOperation(op);
		setImageRenderAttributes(ira);
		repaint();
		// The old value is null, so every added op is reported.
		firePropertyChange(IMAGEOP_ADDED, null, op);
	}

	public List getImageOps() {
		return getImageRenderAttributes().getImageOperations();
	}

	public void clearImageOps() {
		XpImageRenderAttributes ira = getImageRenderAttributes();
		ira.clearImageOperations();
		setImageRenderAttributes(ira);
		repaint();
		// The old value is null, so clearing always fires, even with no ops.
		firePropertyChange(IMAGEOPS_CLEARED, null, this);
	}

	/**
	 * A view type that looks at the volume from one anatomical side (the orientation codes of
	 * ViewTypeCapable) with one render style. The MPR planes page along their normal; 3D and VR
	 * have no frames. Oblique-controllable types keep the camera the user gave them when they take
	 * a port, and take their side only on reset.
	 */
	static class PlaneViewType extends AbstractViewType {

		private final String name;

		private final String orientation;

		private final String renderStyle;

		private final boolean oblique;

		private final ViewCalculator calculator;

		PlaneViewType(String name, String orientation, String renderStyle, boolean oblique) {
			this.name = name;
			this.orientation = orientation;
			this.renderStyle = renderStyle;
			this.oblique = oblique;
			// 3D and VR get no calculator and so have no frames.
			this.calculator = is3DViewType() ? null : new J3DDefaultPagingViewCalculator();
		}

		public String getName() {
			return this.name;
		}

		@Override
		public boolean isObliqueControllable() {
			return this.oblique;
		}

		@Override
		public boolean is3DViewType() {
			return VIEW_TYPE_3D.equals(this.name) || VIEW_TYPE_VR.equals(this.name);
		}

		public ViewCalculator getViewCalculator() {
			return this.calculator;
		}

		@Override
		protected void syncPort() {
			// Not attached to a port: nothing to sync.
			if (this.t3dport == null) {
				return;
			}
			this.t3dport.setMouseController(this.mouseController);
			this.t3dport.setRenderStyle(this.renderStyle);
			// Oblique types keep the user's camera here. Only fixed planes snap to their side, at
			// the current cursor location.
			if (!this.oblique) {
				setViewOrientation(this.t3dport, this.orientation, getCursorLocation());
			}
		}

		/**
		 * Back to the side and render style of the view type, then the default field of view and
		 * the cursor at the centre.
		 */
		@Override
		public void reset() {
			if (this.t3dport == null) {
				return;
			}
			this.t3dport.setRenderStyle(this.renderStyle);
			// Passes null as the cursor location, where syncPort passes the current one.
			setViewOrientation(this.t3dport, this.orientation, null);
			super.reset();
		}

		public String[] getSubViewTypes() {
			return null;
		}

		public ViewTypeActor getViewType(String viewType) {
			return null;
		}
	}
}
