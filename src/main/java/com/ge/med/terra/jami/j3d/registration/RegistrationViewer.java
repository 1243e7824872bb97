package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.DefaultCursor3DModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.ViewResetAction;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * RegistrationViewer is a high-level component that displays a gray background
 * volume and a colorized foreground volume in a grid of 9 reformats.  The foreground
 * volume can be moved relative to the background volume, and the result seen in
 * the colorized fused reformats.
 * <p>
 * To adjust the foreground transform, hold the mouse button and SHIFT and drag within
 * a foreground or fused reformat.  The left button allows rotation, the middle button scaling, and
 * the right button panning.
 * <p>
 * The background colormap and foreground layer colormap can be set using the
 * setBackgroundColorMap and setForegroundColorMap methods.
 * <p>
 * To write or view the linear transformation matrix, use setLinearTransform and
 * getLinearTransform.
 * <p>
 * To reset the 2D views, call resetViews.
 * <p>
 * Fires PropertyChangeEvents of type LINEAR_TRANSFORM_PROPERTY when the transformation matrix
 * of the foreground volume changes.
 *
 */
public class RegistrationViewer extends JPanel implements LinearTransformable {
	
	/**
	 * Source of the geometry used by calculateVolumeGeometry and resetViews; every method that
	 * reads it assumes it is already set, so resetViews before setBackgroundVolumeModel throws on
	 * the null cursorModel.
	 */
	protected XjVolumeModel backgroundVolumeModel = null;
	
	/**
	 * Receives every transform read and write; it is null until setForegroundVolume, so
	 * setLinearTransform, getLinearTransform and resetTransform require a foreground volume first.
	 */
	protected LinearTransformable foregroundTransformCapable = null;
	
	protected XjVolumeModel foregroundVolumeModel = null;
	
	// Reformat visualization components
	public T3DViewport[] backgroundViewports = null;
	public T3DViewport[] foregroundViewports = null;
	public T3DViewport[] fusionViewports = null;
	/**
	 * Row-major copy of the 3x3 grid: index 3*row + column, where column 0 is background, 1 is
	 * foreground and 2 is fused. Cursors are created in this same order.
	 */
	public T3DViewport[] viewports = null; // all 9 reformats
	
	protected DefaultCursor3DModel cursorModel = null;
	protected boolean cursorVisible = true;
	protected Cursor3DVc[] cursors = null;
	
	protected int[] dims = new int[3];
    protected double[] rasOrigin = new double[3];
    protected double[] dx = new double[3];
    protected double[] dy = new double[3];
    protected double[] dz = new double[3];

    protected double[] worldAxis = new double[3];
    protected double[] worldCenter = new double[3];
	
	/**
	 * Constructs an empty RegistrationViewer
	 */
	public RegistrationViewer() {
		initUI();
	}
	
	/**
	 * Gets the background volume being displayed.
	 * @return background volume.
	 */
	public XjVolumeModel getBackgroundVolumeModel() {
		return backgroundVolumeModel;
	}
	
	/**
	 * Sets the background volume being displayed.
	 * @param backgroundVolumeModel background reference volume model
	 */
	public void setBackgroundVolumeModel(XjVolumeModel backgroundVolumeModel) {
		// A foreground set before any background was never added to the fused views, because
		// setForegroundVolume adds the layer only when a background exists. It is added here on
		// the first background load.
		boolean reloadForeground = false;
		if (this.backgroundVolumeModel == null) reloadForeground = true;
		
		this.backgroundVolumeModel = backgroundVolumeModel;
		
		// Replacing the background on a fusion viewport is assumed to keep its foreground layer,
		// so later calls do not add the layer again.
		for (int i=0; i<3; i++) {
			backgroundViewports[i].setVolumeModel(backgroundVolumeModel);
			fusionViewports[i].setVolumeModel(backgroundVolumeModel);
			if (reloadForeground && foregroundVolumeModel != null) {
				Fusion3DCapable f3d = (Fusion3DCapable)fusionViewports[i].getCapable(Fusion3DCapable.class.getCanonicalName());
				f3d.addVolumeLayer(foregroundVolumeModel);
			}
		}
		
		// Geometry must be computed before resetViews, which reads worldAxis, worldCenter and the
		// cursor model created here.
		calculateVolumeGeometry();
		resetViews();
	}
	
	/**
	 * Gets the foreground volume model currently displayed in this registration viewer.
	 * @return foreground volume model
	 */
	public XjVolumeModel getForegroundVolumeModel() {
		return foregroundVolumeModel;
	}
	
	/**
	 * Sets the foreground volume model for this registration viewer.
	 * @param foregroundVolume foreground volume.  If it is not LinearTransformable, it is
	 * wrapped in a TransformableVolume.
	 */
	public void setForegroundVolume(XjVolumeInfo foregroundVolume) {
		// A volume that is already transformable is used as it is, so its own transform listeners
		// and state are shared with this viewer.
		if (foregroundVolume instanceof LinearTransformable) {
			foregroundTransformCapable = (LinearTransformable)foregroundVolume;
		} else {
			TransformableVolume tv = TransformableVolume.createTransformableVolume(foregroundVolume);
			foregroundVolume = tv;
			foregroundTransformCapable = tv;
		}
		
		// Forwards foreground transform changes as this panel's own event and redraws. Calling
		// this again adds another listener to the new volume; the previous volume keeps its
		// listener.
		foregroundTransformCapable.addPropertyChangeListener("LINEAR_TRANSFORM_PROPERTY", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				firePropertyChange("LINEAR_TRANSFORM_PROPERTY", null, evt.getNewValue());				
				refreshViewports();
			}
			
		});
		
		// create volume model
		foregroundVolumeModel = new J3DVolumeModel(foregroundVolume);
		for (int i=0; i<3; i++) {
			foregroundViewports[i].setVolumeModel(foregroundVolumeModel);
			Fusion3DCapable f3d = (Fusion3DCapable)fusionViewports[i].getCapable(Fusion3DCapable.class.getCanonicalName());
			// Layer 0 is the background and layer 1 the foreground. Any earlier foreground is
			// removed first, so a fused view never holds more than two layers.
			if (f3d.getNumVolumeLayers() > 1) {
				f3d.removeVolumeLayer(1);
			}
			if (backgroundVolumeModel!=null) f3d.addVolumeLayer(foregroundVolumeModel);
		}
		
		// Mouse controllers capture foregroundTransformCapable when created, so they must be
		// rebuilt for each new foreground volume.
		initMouseControllers();
		
		if (backgroundVolumeModel != null) resetViews();
	}
	
	/**
	 * Initializes the GUI components.
	 */
	protected void initUI() {
		initViewports();
		initPixelCombiner();
	}
	
	/**
	 * Initializes the viewports.
	 */
	protected void initViewports() {
		// Child order fills the grid row by row: each row shows background, foreground, fused for
		// one orientation.
		setLayout(new GridLayout(3,3));
		
		backgroundViewports = new T3DViewport[3];
		foregroundViewports = new T3DViewport[3]; 
		fusionViewports = new T3DViewport[3];
		viewports = new T3DViewport[9];
		
		int allIndex = 0;
		for (int i=0; i<3; i++) {
			backgroundViewports[i] = new T3DViewport();
			foregroundViewports[i] = new T3DViewport();
			fusionViewports[i] = new T3DViewport();
			add(backgroundViewports[i]);
			add(foregroundViewports[i]);
			add(fusionViewports[i]);
			viewports[allIndex++] = backgroundViewports[i];
			viewports[allIndex++] = foregroundViewports[i];
			viewports[allIndex++] = fusionViewports[i];
		}
		
		// Listeners are attached here, before any volume exists, so the sync is in place for every
		// later load.
		syncWindowLevel();
		syncViewportCameras();
	}
	
	protected void syncWindowLevel() {
		// sync window-level
		WindowLevelListener wlListener = new WindowLevelListener(WindowLevelListener.BACKGROUND);
		for (int i=0; i<3; i++) {
			backgroundViewports[i].addPropertyChangeListener("winMin",  wlListener);
			backgroundViewports[i].addPropertyChangeListener("winMax",  wlListener);
		}
		
		wlListener = new WindowLevelListener(WindowLevelListener.FOREGROUND);
		for (int i=0; i<3; i++) {
			foregroundViewports[i].addPropertyChangeListener("winMin", wlListener);
			foregroundViewports[i].addPropertyChangeListener("winMax", wlListener);
		}
		
		wlListener = new WindowLevelListener(WindowLevelListener.FUSION);
		for (int i=0; i<3; i++) {
			fusionViewports[i].addPropertyChangeListener("winMin", wlListener);
			fusionViewports[i].addPropertyChangeListener("winMax", wlListener);
		}
	}
	
	/**
	 * Sets the three background, foreground, and combined viewports of each row to track
	 * each other's camera positions.
	 */
	protected void syncViewportCameras() {
		for (int i=0; i<3; i++) {
			// One listener per row: the three viewports in a row show one orientation and must
			// share one camera, while rows differ.
			CameraListener cameraListener = new CameraListener(i);
			backgroundViewports[i].addPropertyChangeListener("camera", cameraListener);
			foregroundViewports[i].addPropertyChangeListener("camera", cameraListener);
			fusionViewports[i].addPropertyChangeListener("camera", cameraListener);
			
			backgroundViewports[i].addPropertyChangeListener("viewHeight", cameraListener);
			foregroundViewports[i].addPropertyChangeListener("viewHeight", cameraListener);
			fusionViewports[i].addPropertyChangeListener("viewHeight", cameraListener);
		}
	}
	
	/**
	 * Sets the camera position for the background, foreground, and combined 
	 * viewports in the viewport row given by viewportRowIndex.
	 * 
	 * @param viewportRowIndex index of viewport row
	 * @param eyepoint camera location
	 * @param lookpoint point camera is focused on
	 * @param up camera up direction
	 */
	protected void setViewportCamera(int viewportRowIndex, double[] eyepoint, double[] lookpoint, double[] up) {
		// setCamera on each viewport fires "camera" back into CameraListener. The re-entry is
		// assumed to settle once the values match; no guard is present here.
		backgroundViewports[viewportRowIndex].setCamera(eyepoint, lookpoint, up);
		foregroundViewports[viewportRowIndex].setCamera(eyepoint, lookpoint, up);
		fusionViewports[viewportRowIndex].setCamera(eyepoint, lookpoint, up);
		
		repaint();
	}
	
	/**
	 * Sets the view height for the background, foreground, and combined
	 * viewports in the viewport row given by viewportRowIndex.
	 * @param viewportRowIndex index of viewport row
	 * @param viewHeight camera view height
	 */
	protected void setViewHeight(int viewportRowIndex, double viewHeight) {
		backgroundViewports[viewportRowIndex].setViewHeight(viewHeight);
		foregroundViewports[viewportRowIndex].setViewHeight(viewHeight);
		fusionViewports[viewportRowIndex].setViewHeight(viewHeight);
		
		repaint();
	}
	
	protected void initMouseControllers() {
		for (int i=0; i<3; i++) {			
			// Foreground and fused views in each row get separate controllers that edit the same
			// transform, so a drag in either moves the foreground.
			RegistrationMouseController mc = new RegistrationMouseController(foregroundTransformCapable);
			foregroundViewports[i].setMouseController(mc);
			
			
			RegistrationMouseController mc2 = new RegistrationMouseController(foregroundTransformCapable);
			fusionViewports[i].setMouseController(mc2);
		}
	}
	
	protected void initPixelCombiner() {
		DefaultPixelCombiner pc = new DefaultPixelCombiner();
		for (int i=0; i<fusionViewports.length; i++) {
			// Every fused view shares one combiner instance, so setAlpha on it affects all three
			// at once.
			Fusion3DCapable f3d = (Fusion3DCapable)fusionViewports[i].getCapable("com.ge.med.idc.Fusion3DCapable");
			f3d.setPixelCombiner(pc);
		}
	}
	
	/**
	 * Gets the visibility property for the cursor model and viewport-specific
	 * cursor view components.
	 * 
	 * @return cursor visibility property
	 */
	public boolean isCursorVisible() {
		return cursorVisible;
	}
	
	/**
	 * Sets the visibility property for the cursor model and viewport-specific
	 * cursor view components.
	 * 
	 * @param cursorVisible cursor visibility property
	 */
	public void setCursorVisible(boolean cursorVisible) {
		this.cursorVisible = cursorVisible;
		// Cursors do not exist until a background is loaded; the flag is stored so they pick it up
		// when created.
		if (cursors != null) {
			for (int i=0; i<cursors.length; i++) {
				cursors[i].setVisible(cursorVisible);
			}
		}
		repaint();
	}
	
	/**
	 * Calculates the volume geometry of the background volume.  The resulting
	 * axes and center points are used to position the viewport view centers and 
	 * camera positions
	 * upon volume load.
	 * 
	 */
	protected void calculateVolumeGeometry() {
		XjVolumeInfo volume = backgroundVolumeModel.getVolume();
		volume.getVolumeDimensions(dims);
		volume.getRASOfOrigin(rasOrigin);
        volume.getXDirectionRAS(dx);
        volume.getYDirectionRAS(dy);
        volume.getZDirectionRAS(dz);
        
        // Full extent from the first to the last voxel centre, the sum of each axis direction
        // times (dim - 1). For example dims 256 with a unit x direction gives 255 along x.
        worldAxis[0] = (dx[0]*(dims[0]-1) + dy[0]*(dims[1]-1) + dz[0]*(dims[2]-1));
        worldAxis[1] = (dx[1]*(dims[0]-1) + dy[1]*(dims[1]-1) + dz[1]*(dims[2]-1));
        worldAxis[2] = (dx[2]*(dims[0]-1) + dy[2]*(dims[1]-1) + dz[2]*(dims[2]-1));
        
        // Centre is the origin plus half the extent; with origin 0 and extent 255 it is 127.5.
        worldCenter[0] = rasOrigin[0] + worldAxis[0]/2.0;
        worldCenter[1] = rasOrigin[1] + worldAxis[1]/2.0;
        worldCenter[2] = rasOrigin[2] + worldAxis[2]/2.0;
        
        /*
         * initialize cursors
         */
        if (cursorModel == null) {
	        cursorModel = new DefaultCursor3DModel();
	        
	        cursors = new Cursor3DVc[viewports.length];
	        for (int i=0; i<viewports.length; i++) {
		        Cursor3DVc cursorVc = new Cursor3DVc(cursorModel, viewports[i]);
		        cursorVc.setName("Cursor3DVc");
				cursorVc.setAutoPage(true);
				cursorVc.setContinuousUpdateEnabled(true);
				cursorVc.setVisible(cursorVisible);
				cursorVc.setCursorShape(Cursor3DVc.X_SHAPE);
				viewports[i].getT3DComponent().add(cursorVc);
				cursors[i] = cursorVc;
	        }
        }
	}
	
	/**
	 * Sets the camera view for all 9 reformats in this registration viewer to be
	 * an orthogonal view centered at the volume center.
	 * 
	 */
	public void resetViews() {
		JnVector3d[] viewVectors = 
        {
                ViewResetAction.I_VECTOR,
                ViewResetAction.A_VECTOR,
                ViewResetAction.L_VECTOR
        };

        JnVector3d[] upVectors =
        {
                ViewResetAction.I_UP_VECTOR,
                ViewResetAction.A_UP_VECTOR,
                ViewResetAction.L_UP_VECTOR
        };
        
        double[] viewHeights = {
    		Math.max( Math.abs(worldAxis[0]),  Math.abs(worldAxis[1]) ),
    		Math.max( Math.abs(worldAxis[0]),  Math.abs(worldAxis[2]) ),
    		Math.max( Math.abs(worldAxis[1]),  Math.abs(worldAxis[2]) )
        };
        
        double[] eye = new double[3];
        
        
        for (int i=0; i<3; i++) {
        	backgroundViewports[i].setRenderStyle("REFORMAT");
        	foregroundViewports[i].setRenderStyle("REFORMAT");
        	fusionViewports[i].setRenderStyle("REFORMAT");
        	
        	setViewHeight(i, viewHeights[i]);
        	JnVector3d viewVector = viewVectors[i];
        	// The eye sits one view-vector length behind the centre. Only the direction matters
        	// for reformats.
        	eye[0] = worldCenter[0] - viewVector.x;
        	eye[1] = worldCenter[1] - viewVector.y;
        	eye[2] = worldCenter[2] - viewVector.z;
        	double[] up = upVectors[i].generateArray();
        	
	        setViewportCamera(i, eye, worldCenter, up);
        }
        
        // Performed last so the cursor lands on the new centre after all cameras have moved.
        cursorModel.setPoint(new CPoint(worldCenter[0], worldCenter[1], worldCenter[2], CPoint.RAS));
	}
	
	/**
	 * Resets the foreground volume's linear transform matrix to the identity.
	 * 
	 */
	public void resetTransform() {
		double[] identity = {
			1, 0, 0, 0,
			0, 1, 0, 0,
			0, 0, 1, 0,
			0, 0, 0, 1
		};
		setLinearTransform(identity);
	}
	
	/**
	 * Sets the linear transformation matrix for the foreground volume model.
	 * @param transform 4x4 transformation matrix
	 */
	@Override
	public void setLinearTransform(double[] transform) {
		foregroundTransformCapable.setLinearTransform(transform);
		refreshViewports();
	}
	
	/**
	 * Gets the 4x4 linear transformation matrix for the foreground volume model.
	 * @param transform 16-element array to hold the transformation matrix
	 * @return 4x4 transformation matrix
	 */
	@Override
	public double[] getLinearTransform(double[] transform) {
		return foregroundTransformCapable.getLinearTransform(transform);
	}
	
	/**
	 * Refreshes the contents of all 9 viewports.
	 */
	public void refreshViewports() {
		for (int i=0; i<viewports.length; i++) {
			viewports[i].refreshContents();
		}		
		repaint();
	}
	
	/**
	 * Sets the background colormap for this registration viewer.
	 * 
	 * @param colorMap background color map
	 */
	public void setBackgroundColorMap(int[] colorMap) {
		for (int i=0; i<3; i++) {
			backgroundViewports[i].setColorMap(colorMap);
			Fusion3DCapable f3d = (Fusion3DCapable)fusionViewports[i].getCapable(Fusion3DCapable.class.getCanonicalName());
			if (f3d.getNumVolumeLayers() > 1) {
				// Colormap calls act on the selected layer, so layer 0 is selected briefly and the
				// user's selection is then restored. Nothing is done with a single layer.
				int storedVolumeLayer = f3d.getVolumeLayer();
				f3d.selectVolumeLayer(0);
				fusionViewports[i].setColorMap(colorMap);
				f3d.selectVolumeLayer(storedVolumeLayer);
			}
		}
	}
	
	/**
	 * Sets the foreground colormap for this registration viewer.
	 * 
	 * @param colorMap foreground color map
	 */
	public void setForegroundColorMap(int[] colorMap) {
		for (int i=0; i<3; i++) {
			foregroundViewports[i].setColorMap(colorMap);
			Fusion3DCapable f3d = (Fusion3DCapable)fusionViewports[i].getCapable(Fusion3DCapable.class.getCanonicalName());
			if (f3d.getNumVolumeLayers() > 1) {
				int storedVolumeLayer = f3d.getVolumeLayer();
				// Same as the background case, but targeting layer 1, the foreground.
				f3d.selectVolumeLayer(1);
				fusionViewports[i].setColorMap(colorMap);
				f3d.selectVolumeLayer(storedVolumeLayer);
			}
		}
	}
	
	protected class CameraListener implements PropertyChangeListener {
	
		protected int viewportRowIndex;
		protected double[] eyepoint = new double[3];
		protected double[] lookpoint = new double[3];
		protected double[] up = new double[3];
	
		public CameraListener(int viewportRowIndex) {
			this.viewportRowIndex = viewportRowIndex;
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			T3DCapable t3d = (T3DCapable)evt.getSource();
			if (evt.getPropertyName().equals("camera")) {
				t3d.getEyePoint(eyepoint);
				t3d.getLookPoint(lookpoint);
				t3d.getUp(up);
				
				setViewportCamera(viewportRowIndex, eyepoint, lookpoint, up);
			} else if (evt.getPropertyName().equals("viewHeight")) {
				double viewHeight = t3d.getViewHeight();
				setViewHeight(viewportRowIndex, viewHeight);
			}
		}
		
	}

	// A simple pixel combiner
	public static class DefaultPixelCombiner implements
			XjFusionPixelCombiner {

		protected static final int SHIFT = 12;
		protected static final int SCALE = (1 << SHIFT);
		protected double alpha = 0.50;
		
		public void setAlpha(double alpha) {
			this.alpha = alpha;
		}
		
		@Override
		public void blendRGB(int[][] pixels, int width, int height,
				int[] result) {
			// Fixed point with 12 fractional bits: alpha 0.5 gives ialpha 2048 and D 2048. Each
			// channel is (c2*2048 + c1*2048) >> 12, the average.
			int ialpha = (int)(alpha * SCALE);
			int len = width*height;
			int D = (SCALE-ialpha); // Denominator
			for (int i=0; i<len; i++) {
				int pixel1 = pixels[0][i]; // base
				int pixel2 = pixels[1][i]; // overlay
				// An opaque black overlay pixel counts as empty and shows the base unchanged, so
				// true black in the foreground never tints the result.
				if (pixel2 == 0xff000000) {
					result[i] = pixel1;
				} else {
					int bval1 = pixel1 & 0xff;
					int gval1 = (pixel1 & 0xff00) >> 8;
					int rval1 = (pixel1 & 0xff0000) >> 16;
	                int bval2 = pixel2 & 0xff;
	                int gval2 = (pixel2 & 0xff00) >> 8;
	                int rval2 = (pixel2 & 0xff0000) >> 16;
	                
	                int rval = (rval2*ialpha + rval1*D) >> SHIFT;
	                int gval = (gval2*ialpha + gval1*D) >> SHIFT;
	                int bval = (bval2*ialpha + bval1*D) >> SHIFT;
	                // The output is always fully opaque, and the inputs' alpha bytes are ignored.
	                result[i] = 0xff000000 | rval << 16 | gval << 8 | bval;
				}
			}
		}
	}
	
	/**
	 * Static guard against re-entry: setWinMinMax fires winMin and winMax events back into these
	 * listeners. Being static, it is shared by every viewer instance.
	 */
	protected static boolean syncWL = false;
	
	protected class WindowLevelListener implements PropertyChangeListener {
		public static final int BACKGROUND = 0;
		public static final int FOREGROUND = 1;
		public static final int FUSION = 2;
		
		protected int viewportType = BACKGROUND;
		
		public WindowLevelListener(int listeningViewport) {
			this.viewportType = listeningViewport;
		}
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			WindowLevelCapable wlc = (WindowLevelCapable)evt.getSource();
			double min = wlc.getWinMin();
			double max = wlc.getWinMax();
			
			WindowLevelCapable[] basicViewports;
			int layer;
			if ( viewportType == BACKGROUND ) {
				basicViewports = backgroundViewports;
				layer = 0;
			}
			else if ( viewportType == FOREGROUND ){
				basicViewports = foregroundViewports;
				layer = 1;
			}
			else {
				// For fused views the target column follows the layer currently selected in the
				// viewport being adjusted.
				Fusion3DCapable fc = (Fusion3DCapable)((T3DViewport) evt.getSource()).getCapable(Fusion3DCapable.class.getCanonicalName());
				layer = fc.getVolumeLayer();
				if ( layer == 0 )
					basicViewports = backgroundViewports;
				else
					basicViewports = foregroundViewports;
			}
			
			if (!syncWL) {
				syncWL = true;
				for (int i=0; i<basicViewports.length; i++) {
					basicViewports[i].setWinMinMax(min, max);
				}
				syncWL = false;
			}
			
			// This runs even while re-entering, so a single adjustment rewrites the fused layers
			// several times. Each viewport's selected layer is restored afterwards.
			for (int i=0; i<fusionViewports.length; i++) {
				Fusion3DCapable fc = (Fusion3DCapable)fusionViewports[i].getCapable(Fusion3DCapable.class.getCanonicalName());
				int savedLayer = fc.getVolumeLayer();
				fc.selectVolumeLayer(layer);
				fusionViewports[i].setWinMinMax(min, max);
				fc.selectVolumeLayer(savedLayer);
			}
			
			refreshViewports();
		}
		
	}
	
	/**
	 * For demo only.
	 * 
	 * @param args background and foreground volume paths
	 */
	public static void main(String[] args) {
		// load volumes
		XjVolumeInfo bgVol = loadVolume(args[0]);
		XjVolumeModel bgVolModel = new J3DVolumeModel(bgVol);
		XjVolumeInfo fgVol = loadVolume(args[1]);
				
		final RegistrationViewer viewer = new RegistrationViewer();
		viewer.setBackgroundVolumeModel(bgVolModel);
		viewer.setForegroundVolume(fgVol);
		
		/*
		 * initialize control panel
		 */
		JCheckBox cursorCheckBox = new JCheckBox("Cursor Visible");
		cursorCheckBox.addActionListener(new DemoActionListener(viewer, DemoActionListener.CURSOR_VISIBLE));
		cursorCheckBox.setSelected(viewer.isCursorVisible());
		
		JButton resetViewsButton = new JButton("Reset Views");
		resetViewsButton.addActionListener(new DemoActionListener(viewer, DemoActionListener.RESET_VIEWS));
		
		JButton resetTransformButton = new JButton("Reset Transform");
		resetTransformButton.addActionListener(new DemoActionListener(viewer, DemoActionListener.RESET_TRANSFORM));
		
		String instructions = "<html><p>To adjust the registration transform, hold SHIFT and then drag with:<br>" +
				"<li>Left Mouse Button: Rotate<br>" +
				"<li>Middle Mouse Button: Scale<br>" +
				"<li>Right Mouse Button: Pan</html>";
		JLabel instructionsLabel = new JLabel(instructions);
		
		JPanel controlPanel = new JPanel();
		controlPanel.add(cursorCheckBox);
		controlPanel.add(resetViewsButton);
		controlPanel.add(resetTransformButton);
		controlPanel.add(instructionsLabel);
		
		// init main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(viewer, BorderLayout.CENTER);
		mainPanel.add(controlPanel, BorderLayout.SOUTH);
		
		mainPanel.setPreferredSize(new Dimension(1000,1000));
		
		// register property change listener
		viewer.addPropertyChangeListener("LINEAR_TRANSFORM_PROPERTY", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
			}
			
		});
		
		JFrame frame = new JFrame("RegistrationViewer");
		frame.setLocation(70,40);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.setContentPane(mainPanel);
		frame.pack();
		frame.setVisible(true);
	}
	
	private static class DemoActionListener implements ActionListener {
		
		public static final int CURSOR_VISIBLE = 1;
		public static final int RESET_VIEWS = 2;
		public static final int RESET_TRANSFORM = 3;
		
		private RegistrationViewer viewer = null;
		private int mode;
		
		public DemoActionListener(RegistrationViewer viewer, int mode) {
			this.viewer = viewer;
			this.mode = mode;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			switch(mode) {
			case CURSOR_VISIBLE:
				viewer.setCursorVisible(((JCheckBox)e.getSource()).isSelected());
				break;
			case RESET_VIEWS:
				viewer.resetViews();
				break;
			case RESET_TRANSFORM:
				viewer.resetTransform();
				break;
			}
		}
		
	}
	
	private static XjVolumeInfo loadVolume(String volpath) {
		DMSession dms = new DMSession( new String[] { "file", volpath });
		DMObject[] dmo = dms.getRelated("series");
		// Only the first related series is used; if none exist, the array access throws.
		return DMVolume.buildVolume("DMObjectVolume", new Object[]{ dmo[0] });
	}

	
}
