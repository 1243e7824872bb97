package com.garberex.dicom.network;

/**
 * This interface defines the methods a progress listener must implement.
 */
public interface ProgressListener
{
   public void onProgress (long bytesWritten);
}
