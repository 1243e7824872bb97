package com.ge.med.idc;

/**
 * Volume data resident on a separate machine from the GUI.  Data is moved on an
 * as needed basis.
 */

public interface RemoteVolume  extends XjVolumeInfo {
   /** A remote name describing the data resident on the another machine */
    public String getRemoteDescriptor();
    /** An identifier to differentiate multiple volumes from the same remote systems */
    public int     getRemoteId();

}
