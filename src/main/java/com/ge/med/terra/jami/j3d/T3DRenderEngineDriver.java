package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.capable.SegmentationCapable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.StringTokenizer;

/** Forwards property change and change listener events from a
    T3DRenderEngine to the view side. Camera, view and render style
    changes of the engine trigger a refresh, which wakes up the
    render thread of this class to render all output layers.
*/
public class T3DRenderEngineDriver
implements T3DCapable,
		   T3DRenderStyleCapable,
		   PropertyChangeListener,
		   XjChangeListener,
		   SegmentationCapable
{


	private static int t3ddriver_id_cnt = 0;

	public static final String VOLUME_PROPERTY = "VOLUME_PROPERTY";
	public static final String VOLUME_DOWNSAMPLEXY = "VOLUME_DOWNSAMPLEXY";
	public static final String VOLUME_DOWNSAMPLEZ = "VOLUME_DOWNSAMPLEZ";

	private T3DRenderEngine engine = null;

	private int t3ddriver_id = t3ddriver_id_cnt++;

	private int[] rgb_image = null;
	private short[] lum_image = null;
	private int imgWidth = 0;
	private int imgHeight = 0;
	private int nOutputs = 0;
	private short[] outoverlay = null;


	private boolean startIRE = true;
	private boolean ire = true;
	private boolean renderFinal = true;
	private boolean debug = false;
	private boolean t3dReady = false;
	private boolean ignoreRenderEngineEvents = false;

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private transient boolean changeDisplay = false;
	private boolean keeprunning = true;

	private Object lock = new Object();

	private Object ireDone = new Object();

	private MultipassAlgorithm[] mp_alg = new MultipassAlgorithm[16];


	// 2D array (layer number, data);
	private short[][] lum_display = (short[][])null;
	private int[][] rgb_display = (int[][])null;

	public T3DRenderEngineDriver()
	{
		this(new J3DRenderEngine());
	}

	public T3DRenderEngineDriver(T3DRenderEngine engine)
	{
		this.engine = engine;
		init();
	}

	public void setSize(int width, int height)
	{
		resizeBuffers(width, height);

		if (startIRE)
		{
			startIRE = false;
			startRenderThread();
		}
	}

	public int getWidth()
	{
		return engine.getBufferWidth();
	}

	public int getHeight()
	{
		return engine.getBufferHeight();
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		pcs.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		pcs.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		pcs.removePropertyChangeListener(pcl);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl)
	{
		pcs.addPropertyChangeListener(propertyName, pcl);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl)
	{
		pcs.removePropertyChangeListener(propertyName, pcl);
	}

	/** Not supported. Returns false.
	*/
	public boolean isAutoRepaint()
	{
		return false;
	}

	/** Not supported.
	*/
	public void repaint()
	{
	}

	/** Not supported.
	*/
	public void setAutoRepaint(boolean autoRepaint)
	{
	}

	//////////////////////////////////////////////////
	//
	// Class private routine
	//
	//////////////////////////////////////////////////

	// Add listener to the engine.
	private void init()
	{
		engine.addPropertyChangeListener(this);
		engine.addChangeListener(this);


		// initialize the defaults of this renEngine
		this.setInitialView(ViewResetAction.A_VECTOR.toArray());
		this.setInitialUp(ViewResetAction.A_UP_VECTOR.toArray());
	}

	/** Render loop of the background render thread. Waits for a
	    display change and then renders all output layers of the engine.
	*/
	private void renderThread()
	{
		while (true)
		{
			synchronized (lock)
			{
				// The wait sits in a loop, so spurious wakeups and interrupts cannot start a
				// render unless a change was actually requested.
				while (!changeDisplay)
				{
					try
					{
						lock.wait();
					}
					catch (InterruptedException ex)
					{
					}
				}
			}

			// Check if we should stop this thread.
			if (!keeprunning)
			{
				XpLog.logger().fine("-- Goodbye T3DRenderEngineDriver thread.");
				break;
			}

			// No output buffers yet, nothing to render.
			if (rgb_image==null || lum_image==null)
			{
				changeDisplay = false;
				continue;
			}

			int w = getWidth();
			int h = getHeight();
			int nouts = getNumOutputLayers();

			// The size changed, reset the buffers.
			if (w!=imgWidth || h!=imgHeight || nouts!=nOutputs)
			{
				resizeBuffers(w, h);
			}

			engine.clearBuffers();

			XjVolumeInfo vol = getVolume();


			// Nothing to render, reset it.
			if (vol==null)
			{
				synchronized (ireDone)
				{
					changeDisplay = false;
					ireDone.notifyAll();
				}
				repaint();
				continue;
			}

			// The flag is cleared before rendering, not after. A refresh arriving while this
			// render runs sets it again, which stops the progressive loop early and triggers
			// another render.
			changeDisplay = false;
			// renderFinal stays false until the render ends, even when it fails. This keeps
			// waitForIRE blocked until the ireDone notification below.
			renderFinal = false;

			int nengineoutputs = engine.getNumOutputs();

			boolean donerender = false;

			try
			{
				// initialize rendering parameters.
				engine.initRender();

				firePropertyChange("RENDER_START", null, engine);

				if (ire)
				{
					// Bit mask of the output layers that still need passes;
					// a layer's bit is cleared once it has no passes left.
					int remainingPassMask = (1<<nengineoutputs)-1;
					// The algorithms are fetched once per render, so every pass of a layer uses
					// the same instance. mp_alg has 16 slots, so more than 16 outputs would
					// overflow it.
					for (int layer = 0; layer < nengineoutputs; layer++)
						mp_alg[layer] = engine.getMultipassAlgorithm(layer);

					int passno = 0;
					boolean rendercancel = false;
					while (true)
					{
						donerender = false;
						rendercancel = false;
						for (int layer = 0; layer < nengineoutputs; layer++)
						{
							// With a single layer the pixel buffer already holds that layer's last
							// pass. With several layers the shared buffer holds the previous
							// layer's pixels and must be reloaded first.
							if (nengineoutputs>1)
							{
								// Load this layer's previous output back
								// into the pixel buffer.
								restoreFromOutput(layer);
							}
							int layerBit = 1<<layer;
							if ((remainingPassMask & layerBit) != 0)
							{
								MultipassAlgorithm ma = mp_alg[layer];
								// The return value is the number of passes still left for this
								// layer. Zero means the layer is finished; -99999 means the render
								// was cancelled.
								int rempasses = ma.render(0, 0, w, h, layer, passno);
								// No passes left for this layer.
								if (rempasses==0)
									remainingPassMask &= ~layerBit;

								// The fill step runs even on a cancelled pass, before the cancel
								// is checked. The cancelled pass's pixels are not sent to the
								// output.
								ma.fill(0, 0, w, h, layer, passno);

								// Rendering was cancelled.
								if (rempasses==-99999)
								{
									rendercancel = true;
									break;
								}
								sendToOutput(layer);
								// A new display request or all layers finishing ends the loop
								// after this pass. The remaining layers of the current pass still
								// run first, so every layer gets at least one result for this
								// pass.
								if (changeDisplay || remainingPassMask==0)
								{
									donerender = true;
								}
							}
						}

						if (rendercancel)
							break;

						firePropertyChange("ALL_LAYERS_COMPLETE_PROPERTY", null, engine.getPixelBuffer());
						if (donerender)
							break;

						passno++;
					}
				}
				else
				{
					for (int layer = 0; layer < nengineoutputs; layer++)
					{
						engine.render(layer);
						sendToOutput(layer);
					}
					firePropertyChange("ALL_LAYERS_COMPLETE_PROPERTY", null, engine.getPixelBuffer());
				}
			}
			catch (Exception ex)
			{
				handleRenderThreadException(ex);
			}

			// waitForIRE blocks on ireDone, so renderFinal is set and the notify sent under this
			// monitor, which is needed for the waiter to see the change.
			synchronized (ireDone)
			{
				renderFinal = true;
				ireDone.notifyAll();
			}
			firePropertyChange("RENDER_FINISH", null, engine);
		}
	}

	/** Override to handle render errors differently.
	*/
	protected void handleRenderThreadException(Exception ex)
	{
		ex.printStackTrace();
	}

	private void restoreFromOutput(int layerNo)
	{
		Object pbuffer = engine.getPixelBuffer();
		int[][] _rgb_display = this.rgb_display;
		short[][] _lum_display = this.lum_display;
		// The display arrays may hold fewer layers than the engine outputs. Layers beyond them are
		// not restored.
		if (layerNo>=_lum_display.length)
			return;
		// The pixel buffer type decides which display array is used: int[] means RGB, anything
		// else means luminance.
		if (pbuffer instanceof int[])
			System.arraycopy(_rgb_display[layerNo], 0, pbuffer, 0, _rgb_display[layerNo].length);
		else
			System.arraycopy(_lum_display[layerNo], 0, pbuffer, 0, _lum_display[layerNo].length);
	}

	private void sendToOutput(int layerNo)
	{
		Object pbuffer = engine.getPixelBuffer();
		if (pbuffer instanceof int[])
			System.arraycopy(pbuffer, 0, rgb_display[layerNo], 0, rgb_display[layerNo].length);
		else
			System.arraycopy(pbuffer, 0, lum_display[layerNo], 0, lum_display[layerNo].length);
		// The Buffer wraps the engine's own pixel buffer, not the copy. Listeners that keep the
		// pixels must copy them before the next pass overwrites the buffer.
		Buffer b = new Buffer(layerNo, pbuffer);
		firePropertyChange("SINGLE_LAYER_COMPLETE_PROPERTY", null, b);
	}

	/** T3DRenderEngineDriver vends image buffers sent to it into a 2D array of
	    of images indexed by layer.
	*/
	public void setDisplayBuffers(short[][] lum_display, int[][] rgb_display)
	{
		this.lum_display = lum_display;
		this.rgb_display = rgb_display;
	}

	public void render()
	{
		refresh();
		waitForIRE();
	}

	public void waitForIRE()
	{
		synchronized (ireDone)
		{
			// The caller also keeps waiting while changeDisplay is set, so a render still pending
			// after the current one is included in the wait.
			while (!renderFinal || changeDisplay)
			{
				try
				{
					ireDone.wait();
				}
				catch(InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	/** Returns the number of output layers of the engine.
	*/
	public int getNumOutputLayers()
	{
		return engine.getNumOutputs();
	}

	public boolean isRenderFinal()
	{
		return renderFinal;
	}

	protected void updateDisplay()
	{
		synchronized (lock)
		{
			changeDisplay = true;
			// notify wakes one thread. Only the render thread waits on lock.
			lock.notify();
		}
	}

	public void shutdown()
	{
		keeprunning = false;
		// keeprunning is set before the wakeup, so the thread leaves on its next check instead of
		// rendering.
		updateDisplay();
	}


	private void startRenderThread()
	{
		// A thread starts only when startIRE is true, and both setSize and setOutput clear it
		// first. So each driver gets at most one render thread.
		Thread rt = new Thread()
		{
			public void run()
			{
				T3DRenderEngineDriver.this.renderThread();
			}
		};
		rt.setName("T3DRenderEngineDriver["+t3ddriver_id+"]_RenderThread");
		// As a daemon thread, the render loop does not keep the JVM alive once shutdown is not
		// called.
		rt.setDaemon(true);
		rt.start();

		// The first render is requested as soon as the thread exists. It still has no effect until
		// isT3DReady is true.
		refresh();
	}


	public T3DRenderEngine getT3DRenderEngine()
	{
		return engine;
	}

	public Capable getCapable(String capableIFName)
	{
		Capable c = null;
		try
		{
			// An interface name implemented by this driver returns the driver itself. Unknown
			// class names and interfaces this driver does not implement are passed on to the
			// engine.
			Class cl = Class.forName(capableIFName);
			if (cl.isInstance(this))
				c = this;
		}
		catch (ClassNotFoundException ex)
		{
		}

		if (c==null)
			c = engine.getCapable(capableIFName);

		return c;
	}

	/** T3DRenderStyleCapable interface
	*/
	public String[] getSupportedRenderStyles()
	{
		return engine.getSupportedRenderStyles();
	}

	public XjVolumeInfo getVolume()
	{
		return engine.getVolume();
	}

	public XjVolumeModel getVolumeModel()
	{
		return engine.getVolumeModel();
	}

	public XjVolumeModel getVolumeModel(int idx)
	{
		return engine.getVolumeModel(idx);
	}

	public void setVolumeModel(XjVolumeModel vm)
	{
		// The ready flag is dropped for the duration of the engine update, so refresh calls fired
		// by the engine meanwhile are ignored.
		t3dReady = false;
		engine.setVolumeModel(vm);
		t3dReady = true;
	}

	public void setProperty(String propName, Object value)
	{
		engine.setProperty(propName, value);
	}

	public Object getProperty(String propName)
	{
		return engine.getProperty(propName);
	}

	public void setRenderStyle(String style)
	{
		// The old style is read before the change so that leaving and entering the fused style can
		// both be detected. Going from FUSED_REFORMAT to FUSED_REFORMAT hides and then shows the
		// segmentation.
		String old_rstyle = getRenderStyle();
	    engine.setRenderStyle(style);
		// Segmentation is hidden when leaving the fused reformat style
		// and shown when entering it.
		if (old_rstyle.equals("FUSED_REFORMAT"))
		{
			this.setSegmentationVisible(false);
		}
		if (style.equals("FUSED_REFORMAT"))
		{
			this.setSegmentationVisible(true);
		}
	}

	public String getRenderStyle()
	{
		return engine.getRenderStyle();
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// T3dRenderEngineDriver:: Render Engine Initialization check.
	//
	///////////////////////////////////////////////////////////////////////////////
	protected final void setT3DReady(boolean ready)
	{
		this.t3dReady = ready;
	}

	/** isT3DReady()
	    True once the engine has all information needed for 3D rendering.
	    Until then, refresh() does nothing.
	*/
	public final boolean isT3DReady()
	{
		return t3dReady;
	}

	//////////////////////////////////////////////////
	//
	// -- Refresh. --
	//
	//////////////////////////////////////////////////
	public void refresh()
	{
		// When in initialize state or no ready state,
		// return without refresh.
		if (!isT3DReady())
			return;

		updateDisplay();
	}

	//////////////////////////////////////////////////
	//
	// -- setVolume --
	//
	//////////////////////////////////////////////////
	public void setVolume(XjVolumeInfo volume)
	{
		XjVolumeInfo volToLoad = volume;
		loadVolume(volToLoad);
	}


	//////////////////////////////////////////////////
	//
	// -- loadVolume --
	//
	//////////////////////////////////////////////////
	private void loadVolume(XjVolumeInfo volume)
	{
		// No refresh while the volume is being set.
		t3dReady = false;

		engine.setVolume(volume);

		t3dReady = true;

		// The new value is the model, not the XjVolumeInfo passed in. The old value is null, so
		// PropertyChangeSupport always delivers the event.
		firePropertyChange(VOLUME_PROPERTY, null, getVolumeModel());
	}


	protected static double  calcVolumeRescaleSlope(XjVolumeInfo vol)
	{
		double rs = 1.0d;
		// Appending "" turns a null value into the text "null". It then simply fails the PT test
		// instead of throwing.
		String modality = vol.getValue(8, 0x0060) + "";
		// PT:  slice rescale
		if (modality.equals("PT"))
		{
			// Use the largest rescale slope of all slices.
			int[] dims = vol.getVolumeDimensions(null);
			int dz = dims[2];
			// The slope is the maximum over all slices, starting from slice 0. For slopes 0.5, 2.0
			// and 1.5 the result is 2.0. With zero slices it stays 1.0.
			for (int i=0; i<dz; i++)
			{
				Object o = vol.getVSliceValue(i, 0x0028, 0x1053);
				double d = 1.0d;
				if (o instanceof java.lang.String)
					d = Double.parseDouble( (String)o );
				else if (o instanceof Number)
					d = ((Number)o).doubleValue();

				if (i==0)
				{
					rs = d;
				}
				else
				{
					if (rs<d)
						rs = d;
				}
			}
		}
		else
		{
			// Other modalities: volume rescale
			Object o = vol.getValue(0x0028, 0x1053);
			double d = 1.0d;
			if (o instanceof String)
				d = Double.parseDouble( (String)o );
			else if (o instanceof Number)
				d = ((Number)o).doubleValue();
			rs = d;
		}
		return rs;
	}

	/** Get the rescale intercept of the volume. Return 0 if not found.
	*/
	protected static double calcVolumeRescaleIntercept(XjVolumeInfo vol)
	{
		double rescaleIntercept = 0.0;
		Object obj = vol.getValue(0x0028, 0x1052);
		if (obj instanceof java.lang.String)
		{
			StringTokenizer st = new StringTokenizer(
					(String)obj, "\\");
			// Only the first backslash-separated value is used, and it is cut to a whole number.
			// "-1024.7\\0" gives -1024.0. Number values keep their fraction.
			rescaleIntercept = (int)Double.parseDouble(st.nextToken());
		}
		else if (obj instanceof java.lang.Number)
            rescaleIntercept = ((Number)obj).doubleValue();
		return rescaleIntercept;
	}

	/** get the actual value of the window width from the volume dicom info.
	    Return 0.0 if not found.
	*/
	protected static double calcVolumeDefWW(XjVolumeInfo vol)
	{
		double ww = 0.0;
		Object obj = vol.getValue(0x0028, 0x1051);	//(Window width)
		if (obj instanceof String)
		{
			StringTokenizer st = new StringTokenizer((String)obj, "\\");
			// As with the intercept, a String value keeps only the integer part of its first
			// entry, while a Number value is used as is.
			if (st.hasMoreTokens())
				ww = (int)Double.parseDouble(st.nextToken());
		}
		else if (obj instanceof Number)
			ww = ((Number)obj).doubleValue();
		return ww;
	}

	/** Get the window level from the volume dicom info.
	    If not found, return 0.0
	*/
	protected static double calcVolumeDefWL(XjVolumeInfo vol)
	{
		double wl = 0.0;
		Object obj = vol.getValue(0x0028, 0x1050);		//(Window Level)
		if (obj instanceof String) {
			StringTokenizer st = new StringTokenizer((String)obj, "\\");
			// The first entry of a multi-valued String is truncated to an integer. "40.5\\80"
			// gives 40.0.
			if (st.hasMoreTokens())
				wl = (int)Double.parseDouble(st.nextToken());
		}
        else if (obj instanceof java.lang.Number)
            wl = ((Number)obj).doubleValue();
		return wl;
	}

	/** Allocates output buffers of the given size if needed
	    and hands them to the engine.
	 */
	protected void resizeBuffers(int width, int height)
	{
		int len = width*height;
		// All three buffers are replaced together whenever the length changes, so their lengths
		// always match width*height. A reshape with the same pixel count, such as 100x200 to
		// 200x100, reuses the buffers.
		if (rgb_image==null || rgb_image.length!=len)
		{
			rgb_image = new int[len];
			lum_image = new short[len];
			outoverlay = new short[len];
		}

		// The engine is given the buffers again even when they were not reallocated, so it learns
		// the new width and height.
		engine.setOutput(rgb_image, lum_image, width, height);
		engine.setOverlay(outoverlay);

		imgWidth = width;
		imgHeight = height;
	}

	/** Sets the output buffers and launches the rendering thread on the first call.
	    Buffers whose length does not match width*height are ignored.
	*/
	public void setOutput(int[] rgb_image, short[] luminance_img, short[] outoverlay,
			int width, int height)
	{
		int len = width*height;
		// Any length mismatch ignores the whole call, keeping the previous buffers and leaving the
		// thread unstarted.
		if (len!=rgb_image.length)
			return;
		if (len!=luminance_img.length)
			return;
		if (len!=outoverlay.length)
			return;

		this.rgb_image = rgb_image;
		this.lum_image = luminance_img;
		this.outoverlay = outoverlay;

		engine.setOutput(rgb_image, luminance_img, width, height);
		engine.setOverlay(outoverlay);

		// startup renderthread only when the first
		// image is about to be rendered.
		if (startIRE)
		{
			startIRE = false;
			startRenderThread();
		}
	}

	public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside)
	{
		engine.getWorldBounds(ulc, xside, yside, zside);
	}

	public void setLookPoint(double[] point)
	{
		engine.setLookPoint(point);
	}

	public double[] getLookPoint(double[] look_pt)
	{
		return engine.getLookPoint(look_pt);
	}

	public void setEyePoint(double[] point)
	{
		engine.setEyePoint(point);
	}

	public double[] getEyePoint(double[] eye_pt)
	{
		return engine.getEyePoint(eye_pt);
	}

	public void setUp(double[] vec)
	{
		engine.setUp(vec);
	}

	public double[] getUp(double[] up_v)
	{
		return engine.getUp(up_v);
	}

	public void setCamera(double[] eyepoint, double[] lookpoint, double[] up)
	{
		engine.setCamera(eyepoint, lookpoint, up);
	}


	public void setViewHeight(double height)
	{
		engine.setViewHeight(height);
	}

	public double getViewHeight()
	{
		return engine.getViewHeight();
	}

	public void setAspectRatio(double aspect)
	{
		engine.setAspectRatio(aspect);
	}

	public double getAspectRatio()
	{
		return engine.getAspectRatio();
	}



	public void setViewClip(double[] clipOffsets)
	{
		engine.setViewClip(clipOffsets);
	}

	public double[] getViewClip(double[] view_clip)
	{
		return engine.getViewClip(view_clip);
	}

	public void setPerspective(boolean b)
	{
		engine.setPerspective(b);
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public boolean isPerspective()
	{
		return engine.isPerspective();
	}

	public final boolean isDebug()
	{
		return debug;
	}

	public void addTaskMonitor(TaskMonitor tm)
	{
		engine.addTaskMonitor(tm);
	}

	public void removeTaskMonitor(TaskMonitor tm)
	{
		engine.removeTaskMonitor(tm);
	}

	public void dispose() {

	}

	public void setBackground(int argb) {
		engine.setBackground(argb, 0);
	}

	public double[] getInitialUp() {
		return engine.getInitialUp();
	}

	public void setInitialUp(double[] initialUp) {
		engine.setInitialUp(initialUp);
	}

	public double[] getInitialView() {
		return engine.getInitialView();
	}

	public void setInitialView(double[] initialView) {
		engine.setInitialView(initialView);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		Object source = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object oldValue = evt.getOldValue();
		Object newValue = evt.getNewValue();

		//
		// fired from engine. Refresh on view changes
		// and forward the event to our listeners.
		//
		if (source instanceof T3DRenderEngine)
		{
			boolean doUpdate = false;
			// Only view-affecting properties trigger a refresh. All engine properties are still
			// forwarded to this driver's listeners, with the driver as their source.
			if (propertyName.equalsIgnoreCase("camera") ||
				propertyName.equalsIgnoreCase("viewHeight") ||
				propertyName.equalsIgnoreCase("perspective") ||
				propertyName.equalsIgnoreCase("viewClip") )
				{
					doUpdate = true;
				}

			if (propertyName.equalsIgnoreCase("renderStyle"))
			{
				doUpdate = true;
			}

			if (doUpdate)
			{
				// Callers can set the ignore flag to
				// manage refresh themselves.
				if (!ignoreRenderEngineEvents)
					refresh();
			}

			firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	public void stateChanged(EventObject e)
	{
		// Change events from sources other than the engine always refresh, even when engine events
		// are ignored.
		boolean refresh = true;
		// Callers can set the ignore flag to
		// manage refresh themselves.
		if (e.getSource() instanceof T3DRenderEngine && ignoreRenderEngineEvents)
			refresh = false;
		if (refresh)
			refresh();
	}



	public boolean isIre()
	{
		return ire;
	}

	public void setIre(boolean ire)
	{
		this.ire = ire;
	}

	// SegmentationCapable ----------------------------------
	/** Set the visibility of the segmentation data.
	*/
	public	void setSegmentationVisible(boolean segVisible)
	{
		// Each call looks up the capability again, so an engine that changes its capability set is
		// noticed.
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		if (sc!=null)
		{
			sc.setSegmentationVisible(segVisible);
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
	}
	/** Check if the segmentation data is visible.
	*/
	public 	boolean isSegmentationVisible()
	{
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		boolean ret = false;
		if (sc!=null)
			ret = sc.isSegmentationVisible();
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
		return ret;
	}
	/** Set the color table of the segmentation data.
	*/
	public	void setSegmentationColorMap(int[] cmap)
	{
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		if (sc!=null)
		{
			sc.setSegmentationColorMap(cmap);
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
	}
	/** Get the color table of the segmentation data.
	*/
	public 	int[] getSegmentationColorMap()
	{
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		int[] ret = null;
		if (sc!=null)
			ret = sc.getSegmentationColorMap();
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
		return ret;
	}

        /** Apply segmentation labels at the given offset and refresh.
         */
        public  boolean applySegmentation(short[] labels, int offset)
        {
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		boolean ret = false;
		if (sc!=null)
		{
			ret = sc.applySegmentation(labels, offset);
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
		return ret;
        }
	/** Apply segmentation data and refresh.
	*/
        public  boolean applySegmentation(byte[] bgrid)
        {
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		boolean ret = false;
		if (sc!=null)
		{
			ret = sc.applySegmentation(bgrid);
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
                return ret;
        }
	/** intersect current labelArray data with the given array.
	    Current array will be modified
	*/
        public  boolean intersect(byte[] bgrid)
        {
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		boolean ret = false;
		if (sc!=null)
		{
			ret = sc.intersect(bgrid);
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
                return ret;

        }

	/** union current labelArray data with the given array.
	    Current array will be modified
	*/
        public  boolean union(byte[] bgrid)
        {
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		boolean ret = false;
		if (sc!=null)
		{
			ret = sc.union(bgrid);
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
                return ret;
        }
	/** negation of the current labelArray data.
	*/
        public  boolean negation()
        {
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		boolean ret = false;
		if (sc!=null)
		{
			ret = sc.negation();
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
                return ret;
        }
	/** Clear out all current labelArray.
	*/
        public  void	clearSegmentation()
        {
		SegmentationCapable sc = (SegmentationCapable)engine.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
		if (sc!=null)
		{
			sc.clearSegmentation();
			refresh();
		}
		else
			throw new UnsupportedOperationException("SegmentationCapable:: not supported");
        }

	///////////////////////////////////////////////////////////////////////
	//
	//		Multi-Volumes
	//
	///////////////////////////////////////////////////////////////////////
	public int addVolumeLayer(XjVolumeInfo volInfo)
	{
		return engine.addVolume(volInfo);
	}

	public int addVolumeLayer(XjVolumeModel volModel)
	{
		return engine.addVolumeModel(volModel);
	}

	public int removeVolumeLayer(int layer)
	{
		return engine.removeVolumeModel(layer);
	}

	public int getNumVolumeLayers()
	{
		return engine.getNumVolumes();
	}

	/** Set the T3DRenderEngineDriver to ignore property and state change events from the
	    embedded T3DRenderEngine. Should be used with care - refresh will not be called by
	    T3DRenderEngineDriver when these events occur.
	*/
	public void setIgnoreRenderEngineEvents(boolean ignore)
	{
		this.ignoreRenderEngineEvents = ignore;
	}

	///////////////////////////////////////////////////////////////////////
	//
	//		For multi-layer rendering and output
	//
	///////////////////////////////////////////////////////////////////////
	/** Posted with the "SINGLE_LAYER_COMPLETE_PROPERTY" property.
	*/
	public static class Buffer
	{
		/**
		 * layerNo indexes the display arrays passed to setDisplayBuffers.
		 */
		public int layerNo = 0;
		public Object buffer = null;

		public Buffer(int layerNo, Object buffer)
		{
			this.layerNo = layerNo;
			this.buffer = buffer;
		}
	}
}
