package com.ge.med.idc;

/**
 * An interface describing a set of volumes, the volume structure should be identical (dimension,
 * orientation, etc...).
 * 
 */
public interface XjMultiChannelVolumeInfo extends XjVolumeInfo
{
  /**
   * Returns the number of channels contained in this volume.
   * @return the number of channels contained in this volume
   */
  public int getNumChannels();

  /**
   * Returns the type of ChannelInfo interpretation, examples are "ICA", "PCA".
   * @return the type of ChannelInfo interpretation
   */
  public String getMultiChannelType();

  /**
   * Returns the name of a channel; the first channel has ChannelNumber 0.
   * @param channelNumber the channel number
   * @return the name of the channel
   */
  public String getChannelName(int channelNumber);
}
