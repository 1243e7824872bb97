/*
 * Identifies GSI images by a private DICOM attribute and describes how their pixel data splits
 * into channels. Each check has two overloads that give the same answer for the same data: one
 * reads through DMTagValueInterface with a DMTag, the other through XjDicomObject with a separate
 * group and element. Image-type tests compare the attribute's value case-insensitively, and a
 * value that is not a String never matches. buildChannelInfo uses these checks to choose between a
 * five-channel layout and a cover-page-only layout. getMultiChannelTags lists the private tags
 * that the layout reads.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helper for extracting and working with GSI-specific DICOM attributes.
 *
 * Private DICOM attributes for GSI data and smaller DMTag* transforms can fit in this class.
 *
 */
public final class GSIDataUtil {
  // private DICOM attributes for GSI images
  public final static DMTag GSIImageType = new DMTag(0x0053, 0x1073);

  /**
   * CPData has the same group and element as standard DICOM Pixel Data (7FE0,0010), so the cover
   * page channel reads the image's ordinary pixels. The other channels' data and rescale values
   * come from private group 0x0053.
   */
  public final static DMTag CPData = new DMTag(0x7FE0, 0x0010);
  public final static DMTag CPMonoEnergy = new DMTag(0x0053, 0x1075);
  public final static DMTag MD1Intercept = new DMTag(0x0053, 0x1092);
  public final static DMTag MD1Slope = new DMTag(0x0053, 0x1093);
  public final static DMTag MD1Data = new DMTag(0x0053, 0x1095);
  public final static DMTag NM1Data = new DMTag(0x0053, 0x1097);
  public final static DMTag MD2Intercept = new DMTag(0x0053, 0x1098);
  public final static DMTag MD2Slope = new DMTag(0x0053, 0x1099);
  public final static DMTag MD2Data = new DMTag(0x0053, 0x1096);
  public final static DMTag NM2Data = new DMTag(0x0053, 0x109A);

  /**
   * Channel names stored in ChannelInfo.channelName. buildChannelInfo always places them at
   * indices 0 to 4 in this order: CP, MD1, MD2, NM1, NM2.
   */
  public final static String CP = "Cover Page";
  public final static String MD1 = "Material Density 1 (water / iodine image)";
  public final static String MD2 = "Material Density 2 (iodine / water image)";
  public final static String NM1 = "Noise Map 1";
  public final static String NM2 = "Noise Map 2";

  /**
   * Two spellings of the monochromatic type. isMonochromatic accepts either one, ignoring case, so
   * "mono" also matches.
   */
  public final static String MONOCHROMATIC_IMAGE_TYPE_A = "Monochromatic";
  public final static String MONOCHROMATIC_IMAGE_TYPE_B = "MONO";
  public final static String MATERIAL_DENSITY_IMAGE_TYPE = "Material Density";
  public final static String EFFECTIVE_Z_IMAGE_TYPE = "Effective-Z";
  public final static String COLOR_OVERLAY_IMAGE_TYPE = "Color Overlay";
  public final static String QC_IMAGE_TYPE = "QC";

  private GSIDataUtil() {
  }

  /**
   * Returns the raw attribute value, or null when the attribute is absent. MultiChannelDataSupport
   * casts this result to String.
   */
  public static Object getGSIImageType(DMTagValueInterface dmTagValue) {
    return dmTagValue.getValue(GSIImageType);
  }

  public static Object getGSIImageType(XjDicomObject xjObject) {
    return xjObject.getValue(GSIImageType.getGroup(), GSIImageType.getElement());
  }

  /**
   * Only the presence of the attribute counts here. Any non-null value makes the image GSI,
   * whatever its type or content.
   */
  public static boolean isGSI(DMTagValueInterface dmTagValue) {
    return getGSIImageType(dmTagValue) != null;
  }

  public static boolean isGSI(XjDicomObject xjObject) {
    return getGSIImageType(xjObject) != null;
  }

  /**
   * The instanceof guard turns a null or non-String value into false without throwing. For
   * example, a stored "MONO" tested against "Mono" gives true.
   */
  public static boolean isGSIImageType(DMTagValueInterface dmTagValue, String imageType) {
    Object imageTypeObj = getGSIImageType(dmTagValue);
    return imageTypeObj instanceof String && ((String) imageTypeObj).equalsIgnoreCase(imageType);
  }

  public static boolean isGSIImageType(XjDicomObject xjObject, String imageType) {
    Object imageTypeObj = getGSIImageType(xjObject);
    return imageTypeObj instanceof String && ((String) imageTypeObj).equalsIgnoreCase(imageType);
  }

  /**
   * Short-circuits, so the second spelling is read only when the first one fails to match.
   */
  public static boolean isMonochromatic(DMTagValueInterface dmTagValue) {
    return isGSIImageType(dmTagValue, GSIDataUtil.MONOCHROMATIC_IMAGE_TYPE_A) ||
            isGSIImageType(dmTagValue, GSIDataUtil.MONOCHROMATIC_IMAGE_TYPE_B);
  }

  public static boolean isMonochromatic(XjDicomObject xjObject) {
    return isGSIImageType(xjObject, GSIDataUtil.MONOCHROMATIC_IMAGE_TYPE_A) ||
            isGSIImageType(xjObject, GSIDataUtil.MONOCHROMATIC_IMAGE_TYPE_B);
  }

  /**
   * Both conditions must hold: the image is monochromatic, and both MD1Slope and MD2Slope are
   * present. Intercepts and data tags are not checked. A Material Density image with both slopes
   * still returns false because it is not monochromatic.
   */
  public static boolean isGSIDataFile(DMTagValueInterface dmTagValue) {
    // images missing MD1 and MD2 slope cannot be loaded to obtain channel data
    if (isMonochromatic(dmTagValue)) {
      Object slope1 = dmTagValue.getValue(MD1Slope);
      Object slope2 = dmTagValue.getValue(MD2Slope);
      return slope1 != null && slope2 != null;
    }
    return false;
  }

  public static boolean isGSIDataFile(XjDicomObject xjObject) {
    // images missing MD1 and MD2 slope cannot be loaded to obtain channel data
    if (isMonochromatic(xjObject)) {
      // Same test as the DMTagValueInterface variant, with each DMTag split into its group and
      // element.
      Object slope1 = xjObject.getValue(MD1Slope.getGroup(), MD1Slope.getElement());
      Object slope2 = xjObject.getValue(MD2Slope.getGroup(), MD2Slope.getElement());
      return slope1 != null && slope2 != null;
    }
    return false;
  }

  public static boolean isMaterialDensity(DMTagValueInterface dmTagValue) {
    return isGSIImageType(dmTagValue, MATERIAL_DENSITY_IMAGE_TYPE);
  }

  public static boolean isMaterialDensity(XjDicomObject xjObject) {
    return isGSIImageType(xjObject, MATERIAL_DENSITY_IMAGE_TYPE);
  }

  public static boolean isEffectiveZ(DMTagValueInterface dmTagValue) {
    return isGSIImageType(dmTagValue, EFFECTIVE_Z_IMAGE_TYPE);
  }

  public static boolean isEffectiveZ(XjDicomObject xjObject) {
    return isGSIImageType(xjObject, EFFECTIVE_Z_IMAGE_TYPE);
  }

  public static boolean isColorOverlay(DMTagValueInterface dmTagValue) {
    return isGSIImageType(dmTagValue, COLOR_OVERLAY_IMAGE_TYPE);
  }

  public static boolean isColorOverlay(XjDicomObject xjObject) {
    return isGSIImageType(xjObject, COLOR_OVERLAY_IMAGE_TYPE);
  }

  public static boolean isQC(DMTagValueInterface dmTagValue) {
    return isGSIImageType(dmTagValue, QC_IMAGE_TYPE);
  }

  public static boolean isQC(XjDicomObject xjObject) {
    return isGSIImageType(xjObject, QC_IMAGE_TYPE);
  }

  /**
   * Filled on the first call to getMultiChannelTags. The same list instance is returned to every
   * later caller.
   */
  private static List<DMTag> mchannelTags = null;

  /**
   * Builds the channel layout for GSI data; returns null for non-GSI data.
   */
  public static MultiChannelDataSupport.ChannelInfo[] buildChannelInfo(DMTagValueInterface dmTagValue) {
    // Stays null for non-GSI data. The MultiChannelDataSupport constructor then substitutes a
    // single "Pixel Data" channel with no tag map.
    MultiChannelDataSupport.ChannelInfo[] channels = null;
    if (isGSI(dmTagValue)) {

      // The map keys are the string forms of standard Rescale Intercept (0028,1052), Rescale Slope
      // (0028,1053) and Pixel Data (7FE0,0010). MultiChannelDataSupport.getVSliceValue builds the
      // same strings with tagValue.atToString, so a request for a standard tag is redirected to
      // the channel's own tag.
      String rescaleInterceptKey = tagValue.atToString(0x0028, 0x1052);
      DMTag rescaleInterceptTag = new DMTag(0x0028, 0x1052);

      String rescaleSlopeKey = tagValue.atToString(0x0028, 0x1053);
      DMTag rescaleSlopeTag = new DMTag(0x0028, 0x1053);

      String channelDataKey = tagValue.atToString(0x7FE0, 0x0010);

      // A monochromatic image carrying both MD slopes gets five channels. Any other GSI image,
      // such as an Effective-Z image, gets only the cover page channel.
      if (isGSIDataFile(dmTagValue)) {

        // Index 0 must stay the cover page. MultiChannelDataSupport.loadChannelDataTag treats
        // channel 0 as already-loaded pixel data and looks up a data tag only for the other
        // channels.
        channels = new MultiChannelDataSupport.ChannelInfo[5];

        MultiChannelDataSupport.ChannelInfo channelInfo = new MultiChannelDataSupport.ChannelInfo();
        channelInfo.channelName = CP;
        final HashMap<String, DMTag> tagMap = new HashMap<>(3);
        tagMap.put(rescaleInterceptKey, rescaleInterceptTag);
        tagMap.put(rescaleSlopeKey, rescaleSlopeTag);
        tagMap.put(channelDataKey, CPData);
        channelInfo.tagMap = tagMap;
        channels[0] = channelInfo;

        // The material density channels redirect both rescale keys to their private intercept and
        // slope tags. These are the slopes that isGSIDataFile requires.
        channelInfo = new MultiChannelDataSupport.ChannelInfo();
        channelInfo.channelName = MD1;
        final HashMap<String, DMTag> tagMap2 = new HashMap<>(3);
        tagMap2.put(rescaleInterceptKey, MD1Intercept);
        tagMap2.put(rescaleSlopeKey, MD1Slope);
        tagMap2.put(channelDataKey, MD1Data);
        channelInfo.tagMap = tagMap2;
        channels[1] = channelInfo;

        channelInfo = new MultiChannelDataSupport.ChannelInfo();
        channelInfo.channelName = MD2;
        final HashMap<String, DMTag> tagMap3 = new HashMap<>(3);
        tagMap3.put(rescaleInterceptKey, MD2Intercept);
        tagMap3.put(rescaleSlopeKey, MD2Slope);
        tagMap3.put(channelDataKey, MD2Data);
        channelInfo.tagMap = tagMap3;
        channels[2] = channelInfo;

        // The noise maps keep the standard rescale tags, so they are scaled by the image's own
        // Rescale Intercept and Slope. Only their data tag differs.
        channelInfo = new MultiChannelDataSupport.ChannelInfo();
        channelInfo.channelName = NM1;
        final HashMap<String, DMTag> tagMap4 = new HashMap<>(3);
        tagMap4.put(rescaleInterceptKey, rescaleInterceptTag);
        tagMap4.put(rescaleSlopeKey, rescaleSlopeTag);
        tagMap4.put(channelDataKey, NM1Data);
        channelInfo.tagMap = tagMap4;
        channels[3] = channelInfo;

        channelInfo = new MultiChannelDataSupport.ChannelInfo();
        channelInfo.channelName = NM2;
        final HashMap<String, DMTag> tagMap5 = new HashMap<>(3);
        tagMap5.put(rescaleInterceptKey, rescaleInterceptTag);
        tagMap5.put(rescaleSlopeKey, rescaleSlopeTag);
        tagMap5.put(channelDataKey, NM2Data);
        channelInfo.tagMap = tagMap5;
        channels[4] = channelInfo;

      } else {
        // GSI images without material density data only get the cover page channel
        channels = new MultiChannelDataSupport.ChannelInfo[1];

        // Same cover page mapping as channel 0 of the five-channel layout.
        MultiChannelDataSupport.ChannelInfo channelInfo = new MultiChannelDataSupport.ChannelInfo();
        channelInfo.channelName = CP;
        final HashMap<String, DMTag> tagMap = new HashMap<>(3);
        tagMap.put(rescaleInterceptKey, rescaleInterceptTag);
        tagMap.put(rescaleSlopeKey, rescaleSlopeTag);
        tagMap.put(channelDataKey, CPData);
        channelInfo.tagMap = tagMap;
        channels[0] = channelInfo;
      }
    }
    return channels;
  }

  /**
   * Contains GSIImageType, CPMonoEnergy and the MD and NM tags, but not CPData or the standard
   * rescale tags. Callers share the cached list, so a change made by one caller is seen by all
   * later callers.
   */
  public static List<DMTag> getMultiChannelTags() {
    if (null == mchannelTags) {
      mchannelTags = new ArrayList<>(9);
      mchannelTags.add(GSIImageType);
      mchannelTags.add(CPMonoEnergy);
      mchannelTags.add(MD1Intercept);
      mchannelTags.add(MD1Slope);
      mchannelTags.add(MD1Data);
      mchannelTags.add(NM1Data);
      mchannelTags.add(MD2Intercept);
      mchannelTags.add(MD2Slope);
      mchannelTags.add(MD2Data);
      mchannelTags.add(NM2Data);
    }
    return mchannelTags;
  }
}
