/*
 * Capability for surface rendering set up through key-value attributes, with surface generation
 * sized by source and target width and height, and the resulting JnSurface returned by getSurface.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.jnu.surface.JnSurface;

public interface SurfaceRenderingCapable
{
	/**
	 * Attribute key with six shading values listed below; the Phong value keeps its capital P, so
	 * a string match against it must use that case.
	 */
	public static final String KEY_SHADING_MODE =  "shading_mode";
	public static final String VALUE_SHADING_MODE_WIRE = "shading_wire";
	public static final String VALUE_SHADING_MODE_VOLUME = "shading_volume";
	public static final String VALUE_SHADING_MODE_FLAT = "shading_flat";
	public static final String VALUE_SHADING_MODE_GOURAUD = "shading_gouraud";
	public static final String VALUE_SHADING_MODE_PHONG = "shading_Phong";
	public static final String VALUE_SHADING_MODE_CONTOUR = "shading_contour";

	public void setSurfaceRenderAttribute(String key, Object value);
	public Object getSurfaceRenderAttribute(String key);
	public void setSurfaceGenerationParams(int srcW, int srcH, int targetW, int targetH);
	public JnSurface getSurface();
	
}
