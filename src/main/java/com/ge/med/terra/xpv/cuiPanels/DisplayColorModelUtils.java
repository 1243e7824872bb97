package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

/** Utilities used by the display color model panel.
 */
public class DisplayColorModelUtils {

	public static final String BLUE  = "blue";
	public static final String COLDER = "colder";
	public static final String COOL  = "cool";
	public static final String GRAY  = "gray";
	public static final String HOT = "hot";
	public static final String HOTTER = "hotter";
	public static final String ISOCONTOUR = "isocontour";
	public static final String PRISM = "prism";
	public static final String RAINBOW = "rainbow";
	public static final String THERMAL = "thermal";
	public static final String NONE = "none";
	public static final String G1 = "g1";
	public static final String G2 = "g2";
	public static final String G3 = "g3";

	/** Applies the G1 gray scale curve to the given RenderAttributesOwner .
	 *
	 * @param irao image render attribute objects
	 * @return true if the curve was applied
	 */
	public static boolean applyGSE_G1(XpImageRenderAttributesOwner irao) {

		IndexColorModel indexModel = XpImageLut.g1().getLUT();
		if (irao == null || indexModel == null) return false;
		XpImageRenderAttributes ira = irao.getImageRenderAttributes();
		if (ira == null) return false;
		// The attributes are changed and then set back on the owner so the owner picks up the new
		// colormap.
		ira.setColormap(indexModel);
		irao.setImageRenderAttributes(ira);
		return true;
	}

	/** Applies the G2 gray scale curve to the given RenderAttributesOwner .
	 *
	 * @param irao image render attribute objects
	 * @return true if the curve was applied
	 */
	public static boolean applyGSE_G2(XpImageRenderAttributesOwner irao) {

		IndexColorModel indexModel = XpImageLut.g2().getLUT();
		if (irao == null || indexModel == null) return false;
		XpImageRenderAttributes ira = irao.getImageRenderAttributes();
		if (ira == null) return false;
		ira.setColormap(indexModel);
		irao.setImageRenderAttributes(ira);
		return true;
	}

	/** Applies the G3 gray scale curve to the given RenderAttributesOwner .
	 *
	 * @param irao image render attribute objects
	 * @return true if the curve was applied
	 */
	public static boolean applyGSE_G3(XpImageRenderAttributesOwner irao) {

		IndexColorModel indexModel = XpImageLut.g3().getLUT();
		if (irao == null || indexModel == null) return false;
		XpImageRenderAttributes ira = irao.getImageRenderAttributes();
		if (ira == null) return false;
		ira.setColormap(indexModel);
		irao.setImageRenderAttributes(ira);
		return true;
	}

	// unapply curves
	public static boolean unapplyGSE(XpImageRenderAttributesOwner irao) {

		if (irao == null) return false;
		XpImageRenderAttributes ira = irao.getImageRenderAttributes();
		if (ira == null) return false;
		// Removing the colormap also clears any colormap set by applyColorMap, since both use the
		// same attribute.
		ira.clearColorMap();
		irao.setImageRenderAttributes(ira);
		return true;
	}

	/** Applies the indicated colormap curve to the given RenderAttributesOwner .
	 *
	 * @param irao image render attribute objects
	 * @param cMapName name of color map
	 * @return true if the color map was applied
	 */
	public static boolean applyColorMap(
			XpImageRenderAttributesOwner irao, String cMapName) {

		int[] cMap = XPutil.getColorTable(cMapName);
		if (irao == null || cMap == null) return false;
		// The table is wrapped in a named model so toString() returns the color map name.
		IndexColorModel indexModel = new LutIndexColorModel(cMapName, cMap);
		XpImageRenderAttributes ira = irao.getImageRenderAttributes();
		if (ira == null) return false;
		ira.setColormap(indexModel);
		irao.setImageRenderAttributes(ira);
		return true;
	}

	/** Applies the indicated colormap to the given color map capable object.
	 *
	 * @param colorMapCapable color map capable object
	 * @param cMapName name of color map
	 * @return true if the color map was applied or removed
	 */
	public static boolean applyColorMap(ColorMapCapable colorMapCapable,
			String cMapName) {
		if (colorMapCapable == null || cMapName == null)
			return false;
		// "none" in any letter case removes the map instead of looking up a table.
		if (NONE.equalsIgnoreCase(cMapName)) {
			return unapplyColorMap(colorMapCapable);
		} else {
			int[] colorMap = XPutil.getColorTable(cMapName);
			if (colorMap == null)
				return false;
			// The table is looked up a second time here; both lookups use the same name.
			colorMapCapable.setColorMap(XPutil.getColorTable(cMapName));
			return true;
		}
	}

	/** Removes color mapping from the viewport if it has any.
	 *
	 * @param colorMapCapable color map capable.
	 * @return true if successful else false.
	 */
	public static boolean unapplyColorMap(ColorMapCapable colorMapCapable) {
		if (colorMapCapable == null)
			return false;
		// A null colormap is how mapping is removed from the capable object.
		colorMapCapable.setColorMap(null);
		return true;
	}

	/**
	 * Apply inverse Video to the element
	 * @param wlc window level capable object
	 * @param isInverted whether video is inverted
	 * @return false if wlc is null, else true
	 */
	public static boolean setInverseVideo(WindowLevelCapable wlc, boolean isInverted) {
		if (wlc == null)
			return false;
		else
			wlc.setVideoInverted(isInverted);
		return true;
	}
	
	/** IndexColorModel that carries the name of its LUT,
	  * returned by toString() */
	private static class LutIndexColorModel extends IndexColorModel {

		//--- data members
		private String lutName    = "";
		private int    hash       = 0;

		public LutIndexColorModel(String lutName, int[] rgbs) {
			// The map is indexed by 16-bit pixel values; rgbs.length gives the map size and must
			// fit within 16 bits.
			super(	16,		// bits / pixel
					rgbs.length,
					rgbs,
					0, //dummy start
					false, // --- alpha components are always not premultiplied.
					-1,
					DataBuffer.TYPE_USHORT); //-- 16 bit data buffer

			this.lutName    = lutName;
			// The hash comes from the identity of the rgbs array, so two models built from equal
			// but distinct arrays hash differently.
			this.hash    = rgbs.hashCode();

		}

		/** Returns the LUT name.
		 *
		 * @return the human-readable name associated with the object.
		 */
		public final String toString() {return lutName;}

		public int hashCode() {
			return hash;
		}

	} // end of class LutIndexColorModel

} // end of class DisplayColorModelUtils
