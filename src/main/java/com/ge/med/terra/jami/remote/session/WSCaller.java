package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;

/**
 * Calls into a remote imaging web service.
 * Note: *everything* over web services is going to be blocking.
 */
public interface WSCaller {
    /**
     * Every method here blocks until the service replies.
     */
    void closeConnection();

    /**
     * @param host
     * @param path
     * @return an id for the path (volume or image set)
     */
    int openConnection(String host, String path);

    /**
     * Allows for a remote command to be issued for execution.
     *
     * Interpretation of the method is left to context.
     *
     * This method blocks until a response is given from the service.
     *
     * @param methodID an implementation-dependent id indicating which function.
     * @param parameters the method parameters. Parsing is left to the context.
     * @return a set of bytes to be interpreted by the context of remoteCommand().
     */
    byte[] remoteCommand(int methodID, byte[] parameters, int cacheID, int flags);

    /**
     * Returns an id for the loaded volume, which getVolumeInfo takes.
     */
    int loadVolume(String path);

    /**
     * @param path is the path to a dicom file.
     * @return an id for the loaded image set
     */
    int loadImageSet(String path);

    /**
     * Used to get multiple DICOM tag values.
     *
     * @param imagesetID
     * @param imgid
     * @param tags
     */
    int getValues(int imagesetID, int imgid, XjTagValue[] tags);

    /**
     * Image ids within a set run from 0 to this count minus 1.
     */
    int getNumImages(int imagesetID);
    XjVolumeInfo getVolumeInfo(int volumeid);

    /**
     * Returns the geometry and file path of a single image in a loaded set.
     */
    WSImageInfo getImage(int imagesetID, int imgid);
}
