package com.ge.med.cse.cvf.j3d.ui;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.OnPortControl;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Scroll bar that controls slab location and thickness. J3DThickScrollBarUI
 * provides a look and feel specific to the thick scroll bar.
 */
public class J3DThickScrollBar extends JScrollBar implements PlasmaControl, OnPortControl
{

	/**
	 * Brings the Thick Scroll Bar into existence; use the constructor to set the
	 * UI.
	 * Allocates a new J3DThickScrollBarUI.
	 */
	public J3DThickScrollBar()
	{
		setUI(new J3DThickScrollBarUI());
		setName("J3DThickScrollBar");
	}

	/**
	 * Returns the slab thickness for the JJ3DThickScrollBar.
	 */
	public double getThickness()
	{
		BoundedRangeModel model = getModel();

		if (model instanceof J3DSlabLocationRangeModel)
		{

			return ((J3DSlabLocationRangeModel) model).getThickness();
		}
		else
			return 0.0;
	}

	/**
	 * Changes the slab thickness of the J3DThickScrollBar.
	 */
	public void setThickness(double v)
	{
		BoundedRangeModel model = getModel();
		if (model instanceof J3DSlabLocationRangeModel)
		{

			((J3DSlabLocationRangeModel) model).setThickness(v);
		}
	}

	/**
	 * sets the maximum slab thickness for the J3DThickScrollBar.;
	 */
	public void setMaxThickness(double max)
	{
		BoundedRangeModel model = getModel();
		if (model instanceof J3DSlabLocationRangeModel)
			((J3DSlabLocationRangeModel) model).setMaxThickness(max);
	}

	/**
	 * Returns the maximum slab thickness for the J3DThickScrollBar.
	 */
	public double getMaxThickness()
	{
		BoundedRangeModel model = getModel();

		if (model instanceof J3DSlabLocationRangeModel)
			return ((J3DSlabLocationRangeModel) model).getMaxThickness();
		else
			return 0.0; // return 0.0 if not of type J3DSlabLocationRangeModel
	}

	/**
	 * Determine if the thickness control is enabled.
	 */
	public boolean isThicknessControlEnabled()
	{
		BoundedRangeModel model = getModel();

		if (model instanceof J3DSlabLocationRangeModel)
			return ((J3DSlabLocationRangeModel) model).isThicknessControlEnabled();
		else
			return false; // return false if not of type J3DSlabLocationRangeModel
	}

	/**
	 * Enable or disable thickness control.
	 */
	public void setThicknessControlEnabled(boolean enabled)
	{
		BoundedRangeModel model = getModel();
		if (model instanceof J3DSlabLocationRangeModel)
			((J3DSlabLocationRangeModel) model).setThicknessControlEnabled(enabled);
	}

	/**
	 * Get the marker index array.
	 */
	public double[] getMarkerIndices()
	{
		BoundedRangeModel model = getModel();
		if (model instanceof J3DSlabLocationRangeModel)
			return ((J3DSlabLocationRangeModel) model).getMarkerIndices();
		else
			return null;
	}

	/**
	 * Set the marker indices for the J3DSlabLocationRangeModel.
	 */
	public void setMarkerIndices(double markerIndices[])
	{
		BoundedRangeModel model = getModel();
		if (model instanceof J3DSlabLocationRangeModel)
			((J3DSlabLocationRangeModel) model).setMarkerIndices(markerIndices);
	}

	/**
	 * Set the current value of the J3DSlabLocationRangeModel as a double.
	 */
	public void setDoubleValue(double val)
	{
		BoundedRangeModel model = getModel();
		if (model instanceof J3DSlabLocationRangeModel)
			((J3DSlabLocationRangeModel) model).setDoubleValue(val);
	}

	/**
	 * Set the current value of this model. A scroll bar position depends on this.
	 *
	 * <p>The <code>value</code> argument is forced to be greater than or equal to than <code>minimum</code>
	 * and less than or equal to <code>maximum - extent</code>
	 * @see #getValue()
	 */
	public void setValue(int v)
	{
		super.setValue(v);
	}

	private Capable capable = null;

	private boolean syncingFromCapable = false;

	/**
	* @ovrview - listenTo(Component c) - method needed to implement PlasmaControl 
	* @param c Component (Capable) that this should be set to listen to
	* 
	* This implementation of this method will process Capable components
	*            
	*/
	public void listenTo(Component c)
	{
		if (c instanceof Capable)
		{
			//set capable
			setCapable((Capable) c);
		}
	}

	/**
	* @ovrview - setCapable(Capable cap) - attaches to a capable that supports frame positioning and T3D
	* @param cap Capable to listen to
	*            
	*/
	public void setCapable(Capable cap)
	{
		// A capable without both frame positioning and T3D is ignored and any capable already
		// attached stays in place.
		if ((cap.getCapable(FramePositioningCapable.class.getName()) != null) &&
				(cap.getCapable(T3DCapable.class.getName()) != null))
		{
			//remove old verison of capable
			if (this.capable != null)
			{
				this.capable.removePropertyChangeListener("FrameIndex", framePositionChangeListener);
				this.capable.removePropertyChangeListener("viewClip", thicknessChangeListener);
				this.capable.removePropertyChangeListener("VOLUME_PROPERTY", volumeChangeListener);
				this.capable.removePropertyChangeListener("viewType", viewtypeChangeListner);
			}
			this.capable = cap;
			this.capable.addPropertyChangeListener("FrameIndex", framePositionChangeListener);
			this.capable.addPropertyChangeListener("viewClip", thicknessChangeListener);
			this.capable.addPropertyChangeListener("VOLUME_PROPERTY", volumeChangeListener);
			this.capable.addPropertyChangeListener("viewType", viewtypeChangeListner);
			// Copies the capable's current frame and clip into the model so the bar matches the
			// view right away.
			syncingFromCapable = true;
			try
			{
				setRangeLocation();
				setRangeThickness();
			}
			finally
			{
				syncingFromCapable = false;
			}
			setUIEnableState();
		}
	}

	private void setUIEnableState()
	{

		if (capable != null)
		{

			ViewTypeCapable vtCap = (ViewTypeCapable) capable.getCapable(ViewTypeCapable.class.getName());

			if (vtCap != null)
			{

				// In the 3D view type the bar is disabled; any other view type enables it, and
				// without a ViewTypeCapable the state is left unchanged.
				if ("3D".equals(vtCap.getViewType()))
				{
					setEnabled(false);
				}
				else
				{
					setEnabled(true);
				}

			}

		}

	}

	private PropertyChangeListener viewtypeChangeListner = new PropertyChangeListener()
	{

		/**
		 * Handles view type changes events from the capable.
		 *
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{

			setUIEnableState();
		}
	};

	private PropertyChangeListener volumeChangeListener = new PropertyChangeListener()
	{

		/**
		 * Handles volume changes events from the capable.
		 *
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			// Skips while the user is dragging, so a capable update cannot overwrite the scroll
			// bar mid-drag.
			if (!getValueIsAdjusting())
			{
				setRangeLocation();
				setRangeThickness();
			}
		}
	};

	private PropertyChangeListener framePositionChangeListener = new PropertyChangeListener()
	{

		/**
		 * Handles frame changes events from the capable.
		 *
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (!getValueIsAdjusting())
			{
				setRangeLocation();
				setRangeThickness();

			}
		}
	};

	private PropertyChangeListener thicknessChangeListener = new PropertyChangeListener()
	{

		/**
		 * Handles clip changes events from the capable.
		 *
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{

			// A clip change only affects the thickness, so the location is left as it is.
			if (!getValueIsAdjusting())
				setRangeThickness();
		}
	};

	/**
	 * Reads the slab thickness from the capable's view clip span, after updating the maximum from
	 * the world bounds and the look and eye points, so the thickness is set against the new
	 * maximum.
	 */
	private void setRangeThickness()
	{
		// Called only after setCapable has stored a non-null capable.
		T3DCapable t3dCapable = (T3DCapable) capable.getCapable(T3DCapable.class.getName());
		XjVolumeCapable volCap = (XjVolumeCapable) capable.getCapable(XjVolumeCapable.class.getName());

		if (t3dCapable != null)
		{
			double viewClip[] = new double[2];
			t3dCapable.getViewClip(viewClip);

			BoundedRangeModel model = getModel();
			if (model instanceof J3DSlabLocationRangeModel)
			{

				// Method to compute max slab thickness.

				double[] ulcWC = new double[3];
				double[] viewVolumeXSideVectorWC = new double[3];
				double[] viewVolumeYSideVectorWC = new double[3];
				double[] viewVolumeNormalVectorWC = new double[3];

				t3dCapable.getWorldBounds(ulcWC, viewVolumeXSideVectorWC, viewVolumeYSideVectorWC, viewVolumeNormalVectorWC);
				((J3DSlabLocationRangeModel) model).setMaxThickness(J3DGeomUtils.getMaxSliceThickness(ulcWC, viewVolumeXSideVectorWC,
						viewVolumeYSideVectorWC, viewVolumeNormalVectorWC, t3dCapable.getLookPoint(null), t3dCapable.getEyePoint(null)));

				((J3DSlabLocationRangeModel) model).setThickness(viewClip[1] - viewClip[0]);
			}
		}
	}

	private void setRangeLocation()
	{
		FramePositioningCapable framePositioningCapable = (FramePositioningCapable) capable
				.getCapable(FramePositioningCapable.class.getName());

		if (framePositioningCapable != null)
		{
			int numFrames = framePositioningCapable.getNumFrames();
			int currentFrame = framePositioningCapable.getFrameIndex();
			BoundedRangeModel model = getModel();
			if (model instanceof J3DSlabLocationRangeModel)
			{
				((J3DSlabLocationRangeModel) model).setRangeProperties(currentFrame, 1, 0, numFrames, model.getValueIsAdjusting());
			}
		}

	}

	private ChangeListener rangeModelListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent e)
		{
			rangeModelChanged();
		}
	};

	private void rangeModelChanged()
	{
		// Without an attached capable (none yet, or the port lacks frame positioning) the bar has
		// no port to page.
		if (syncingFromCapable || capable == null)
			return;
		BoundedRangeModel model = getModel();
		double newFrameIndex = 0.0;
		if (model instanceof J3DSlabLocationRangeModel)
		{
			// The frame index is the model value offset from the model minimum; with minimum 0, as
			// setRangeLocation sets it, a value of 7.0 maps to frame 7.
			newFrameIndex = ((J3DSlabLocationRangeModel) model).getDoubleValue() - ((J3DSlabLocationRangeModel) model).getMinimum();
		}

		System.out.println("<<<<<<<<<<<<<<<<<<<< NEW FRAME INDEX = " + newFrameIndex);

		double thickness = getThickness();

		System.out.println("<<<<<<<<<<<<<<<<<<<< Thickness = " + thickness);

		FramePositioningCapable framePositioningCapable = (FramePositioningCapable) capable
				.getCapable(FramePositioningCapable.class.getName());

		// Writes the frame only when it differs, so a frame change that came from the capable and
		// was copied into the model does not write the same index back.
		if ((framePositioningCapable != null) && (framePositioningCapable.getFrameIndex() != newFrameIndex))
			framePositioningCapable.setFrameIndex((int) newFrameIndex);

		double[] viewClip = new double[2];
		double newClip[] = new double[2];
		T3DCapable t3dCapable = (T3DCapable) capable.getCapable(T3DCapable.class.getName());
		if (t3dCapable != null)
		{
			t3dCapable.getViewClip(viewClip);
			// The slab is centred on the view plane: a thickness of 10 gives a clip of {-5, 5}.
			newClip[0] = -(thickness) / 2.0;
			newClip[1] = (thickness) / 2.0;

			// Resets the clip only when the requested thickness differs from the current clip span
			// by more than 0.01, so a model change that leaves thickness alone never rewrites the
			// clip or repaints.
			if (Math.abs(thickness - (Math.abs(viewClip[0]) + Math.abs(viewClip[1]))) > .01)
			{

				// A thickness of 1.0 or less collapses the clip to {0, 0} rather than a symmetric
				// slab.
				if (thickness <= 1.0)
					t3dCapable.setViewClip(new double[] { 0.0, 0.0 });
				else
				{
					t3dCapable.setViewClip(newClip);

					//If the scroll bar slab thickness is being controlled while in REFORMAT, change the mode.
					//This will force the mode to change to MAJOR_AXIS_MIP.

					if (t3dCapable instanceof T3DRenderStyleCapable)
					{
						if (CvUtils.getT3DRenderStyle("REFORMAT").equals(((T3DRenderStyleCapable) t3dCapable).getRenderStyle()) ||
								CvUtils.getT3DRenderStyle("REFORMAT.TC").equals(((T3DRenderStyleCapable) t3dCapable).getRenderStyle()) ||
								CvUtils.getT3DRenderStyle("REFORMAT.NN").equals(((T3DRenderStyleCapable) t3dCapable).getRenderStyle()))
							CvUtils.setT3DRenderStyle((T3DRenderStyleCapable) t3dCapable, "MAJOR_AXIS_MIP");
					}
				}
				t3dCapable.repaint();
			}
		}
	}

	public void setModel(BoundedRangeModel newModel)
	{
		super.setModel(newModel);
		// Listen for any further changes to the model.
		getModel().addChangeListener(rangeModelListener);

	}

}
