package com.ge.med.cse.cvf.idc;

import com.ge.med.cse.cvf.j3d.ViewCalculator;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.j3d.T3DViewport;

public interface ViewTypeCapable extends Capable {

	/**
	 * Property name under which changes to the view type are reported.
	 */
	public static final String VIEW_TYPE_PROPERTY = "viewType";

	/**
	 * Orientation labels for the anatomical directions: anterior, posterior, right, left, superior
	 * and inferior.
	 */
	public static final String VIEW_A = "A";
	public static final String VIEW_P = "P";
	public static final String VIEW_R = "R";
	public static final String VIEW_L = "L";
	public static final String VIEW_S = "S";
	public static final String VIEW_I = "I";

	/**
	 * Named view types. 3D, VR and 2D act as parents for the sub types that
	 * ViewTypeActor.getSubViewTypes returns.
	 */
	public static final String VIEW_TYPE_AXIAL = "AXIAL";
	public static final String VIEW_TYPE_CORONAL = "CORONAL";
	public static final String VIEW_TYPE_SAGITTAL = "SAGITTAL";
	public static final String VIEW_TYPE_OBLIQUE = "OBLIQUE";
	// Parent to 2D MPR viewtypes
	public static final String VIEW_TYPE_3D = "3D";
	// Parent to Volume Rendered modes of display
	public static final String VIEW_TYPE_VR = "VR";
	// Parent to direct display modes
	public static final String VIEW_TYPE_2D = "2D";
	// As needed
	public static final String VIEW_TYPE_BATCH_PREVIEW = "Batch_Preview";
	public static final String VIEW_TYPE_PLOT = "Plot";

	/**
	 * This method calls to set the supported view types on VPC.
	 * 
	 * @param viewTypes
	 */
	public void setSupportedViewTypes(final String[] viewTypes);

	/**
	 * This method calls for getting supported view types on VPC
	 * 
	 * @return array of supported view types
	 */
	public String[] getSupportedViewTypes();

	/**
	 * This method calls to set the currently active view type on VPC
	 * 
	 * @param viewType
	 */
	public void setViewType(final String viewType);

	/**
	 * This method calls for getting view type for the currently active view on
	 * VPC
	 * 
	 * @return view type
	 */
	public String getViewType();

	/**
	 * This method gets actors list for the viewtype
	 * 
	 * @param viewType
	 * @return
	 */
	public ViewTypeActor getViewType(String viewType);

	/**
	 * While the view type is locked, callers are expected to check isViewTypeLocked before
	 * changing it.
	 */
	public void lockViewType(boolean lock);

	public boolean isViewTypeLocked();

	/**
	 * Behaviour tied to one view type. Actors can nest, and getViewType looks up a child by name.
	 */
	public interface ViewTypeActor {
		/**
		 * Binds the actor to the viewport it draws into. refreshPort and reset then act on that
		 * port.
		 */
		public void setPort(final T3DViewport port);

		public String getName();

		public boolean isObliqueControllable();

		public boolean is3DViewType();

		public boolean isVolumeLayersAllowed();

		public boolean isViewLinkable();

		public ViewCalculator getViewCalculator();

		public void refreshPort();

		public void reset();

		public String[] getSubViewTypes();

		public ViewTypeActor getViewType(String viewType);
	}
}
