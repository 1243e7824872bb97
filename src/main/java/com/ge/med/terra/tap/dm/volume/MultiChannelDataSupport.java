package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.List;
import java.util.Map;

/**
 * The default multi-channel data-support implementation.
 * Can provide information distinguishing multi-channel data among various slices of information.
 * Information includes;
 * - Rescale slope / intercept attribute names
 * - PixelData names
 *
 * Provides a default multi-channel tag-name retriever.
 *
 */
public class MultiChannelDataSupport {
  public static final String SINGLE_CHANNEL_TYPE = "Single Channel";
  public static final String MULTI_CHANNEL_TYPE = "Multi Channel";
  public static final String SINGLE_CHANNEL_NAME = "Pixel Data";

  private ChannelInfo[] channels;
  private String multiChannelType;

  /**
   * Falls back to a single "Pixel Data" channel with no tag map and no slices when the data is not
   * GSI.
   */
  public MultiChannelDataSupport(DMTagValueInterface dmTagValue) {

    this.channels = GSIDataUtil.buildChannelInfo(dmTagValue);
    if (null == this.channels) {
      this.channels = new ChannelInfo[1];
      this.channels[0] = new ChannelInfo();
      this.channels[0].channelName = SINGLE_CHANNEL_NAME;
    }
    // For GSI data the type is the raw GSI image type value; the cast throws if that value is not
    // a String.
    multiChannelType = (String) GSIDataUtil.getGSIImageType(dmTagValue);
    if (null == multiChannelType) {
      if (getNumChannels() > 1) {
        multiChannelType = MULTI_CHANNEL_TYPE;
      } else {
        multiChannelType = SINGLE_CHANNEL_TYPE;
      }
    }

  }

  public ChannelInfo[] getChannels() {
    return channels;
  }

  public ChannelInfo getChannel(int channel) {
    return channels[channel];
  }

  public int getNumChannels() {
    return channels.length;
  }

  public String getMultiChannelType() {
    return multiChannelType;
  }

  public String getChannelName(int channel) {
    return channels[channel].channelName;
  }

  /**
   * Looks the standard tag up in the channel map and reads the mapped private tag instead;
   * unmapped tags and single-channel data read unchanged. The slices array must be filled first or
   * this throws.
   */
  public Object getVSliceValue(int channel, int slice, int group, int element) {
    Map<String, DMTag> tagMap = channels[channel].tagMap;
    if (null == tagMap) {
      // return non-Multi channel tag value
      return channels[channel].slices[slice].dmc.getValue(group, element);
    }
    String tagQuery = tagValue.atToString(group, element);
    DMTag tag = tagMap.get(tagQuery);
    Object value;
    if (tag == null) {
      value = channels[channel].slices[slice].dmc.getValue(group, element);
    } else {
      // leverage tag map of multi channel tag names and values
      value = channels[channel].slices[slice].dmc.getValue(tag.getGroup(), tag.getElement());
    }
    return value;
  }

  public void getVSliceValues(int channel, int slice, DMElement[] dme) {
    channels[channel].slices[slice].dmc.getValues(dme);
  }

  public long getVSliceOffset(int channel, int slice) {
    return channels[channel].slices[slice].offset;
  }

  public String getVSlicePath(int channel, int slice) {
    return channels[channel].slices[slice].filename;
  }

  public List<DMTag> getMultiChannelTags() {
    return GSIDataUtil.getMultiChannelTags();
  }

  /**
   * Channel 0 uses the last listed tag as its pixel data;
   * other channels load their mapped pixel data tag.
   */
  public DMElement loadChannelDataTag(int channel, DMElement[] tags, DMComposite comp) {
    DMElement channelDataTag;
    if (0 == channel) {
      channelDataTag = tags[tags.length - 1]; //pixel data is last tag, already loaded
    } else {
      Map<String, DMTag> tagMap = channels[channel].tagMap;
      // Every non-zero channel must map the pixel data key; otherwise tag is null and this throws.
      DMTag tag = tagMap.get(tagValue.atToString(0x7fe0, 0x0010));
      channelDataTag = new DMElement(tag.getGroup(), tag.getElement());
      // Only the element's location is wanted, not its value bytes.
      channelDataTag.setFillValue(false); //  the user does not want the value to return
      comp.getValues(new DMElement[]{channelDataTag});
    }
    return channelDataTag;
  }

  /**
   * Same as the DMElement variant, for XjDicomObject sources.
   */
  public XjTagValue loadChannelDataTag(int channel, XjTagValue[] tags, XjDicomObject comp) {
    XjTagValue channelDataTag;
    if (0 == channel) {
      channelDataTag = tags[tags.length - 1]; //pixel data is last tag, already loaded
    } else {
      Map<String, DMTag> tagMap = channels[channel].tagMap;
      DMTag tag = tagMap.get(tagValue.atToString(0x7fe0, 0x0010));
      channelDataTag = new XjTagValue(tag.getGroup(), tag.getElement());
      channelDataTag.noValue = true; // user does not want the actual value to return
      comp.getValues(new XjTagValue[]{channelDataTag});
    }
    return channelDataTag;
  }

  /**
   * Slice layout
   */
  public static class Slice {
    public double[] topLeft = new double[3];
    public DMComposite dmc;
    public int sliceNo;
    public String filename;

    public long offset;
  }

  /**
   * tagMap is null for plain single-channel data; slices is left unset here and must be filled
   * before any per-slice lookup.
   */
  public static class ChannelInfo {
    public String channelName;
    public Map<String, DMTag> tagMap;
    public Slice[] slices;
  }
}
