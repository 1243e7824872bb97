package com.ge.med.terra.tap.dm.peer;

import com.ge.med.idc.AccessListener;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.tap.dm.DMElement;

/**
 * Access levels are ordered bytes from 0 to 3, and a higher value means faster pixel access.
 * getGeneralPixelAccessSpeed reports the worst level over all frames. A set whose frames are at 3,
 * 2 and 1 reports SLOW_ACCESS. requestAccess and releaseAccess do nothing unless an AccessListener
 * is registered. isAvailable answers whether the given level is currently provided. Frame numbers
 * for getValue and getValues start at zero.
 */
public interface DMiImageSet extends DMiImageSetBase {

    /** Access levels
     * possible access	levels specified.
     * <p>
     * DMiImageSet
     * maps to DMImageSet class.
     **/
    /**
     * Access level no access. This access level will prevent the DM
     * system to provide an individual image's pixel data.
     */
    public static final byte NO_ACCESS = 0;
    /**
     * Access level slow access.
     * <UL>
     * <LI> remote floppy disk
     * <LI> tape
     * <LI> slow network
     * </UL>
     * This access level makes requests for a pixel matrix involving either long
     * access times or modest bitrates suitable. Systems providing a
     * pixel matrix at this access level should <u>avoid</u> attempting to
     * create a buffered image of the pixel matrix.
     */
    public static final byte SLOW_ACCESS = 1;
    /**
     * Access level medium access. Requests of this access level can be
     * realized if any of the following conditions are fulfilled:
     * <UL>
     * <LI> slow network or medium network with medium file server load
     * <LI> fast network with tremendous file server load
     * <LI> local harddisk and medium to low local disk activity
     * </UL>
     * This access level makes requests for a pixel matrix conveyed through
     * medium access time. Systems wishing to create buffered images of these
     * pixel matrices can assume that the quality of service for such
     * requests will not noticeably suffer.
     */
    public static final byte MEDIUM_ACCESS = 2;
    /**
     * Access level fast access. Requests for this access level can be
     * realized if none of the following conditions are met
     * exclusively:
     * <UL>
     * <LI> data is only locally accessible and can be loaded immediately
     * <LI> considerable file server load involving only still to be
     * processed data
     * <LI> very slow network
     * <LI> high local disk activity
     * </UL>
     * Systems wishing to create buffered images of pixel matrices
     * assigned this access level can assume that the quality of service for such
     * requests will not suffer.
     */
    public static final byte FAST_ACCESS = 3;

    /**
     * indicates the worst pixel access speed for any frame for the image set.
     */
    public byte getGeneralPixelAccessSpeed();

    /** asks for access with certain qualities
     * have only effect if a listener is registered. a listener can be registered
     * with the interface AccessListener, and the corresponding call <b>addAccessListener</b>.
     * @param frameNumber the specified frame.
     * @param levelOfservice can name a level from NO_ACCESS to FAST_ACCESS
     * @param priority value of priority.
     */
    public void requestAccess(int frameNumber, byte levelOfservice, int priority);

    /** relases the 'after acquistion' state of an image in an image set.
     * has only effect if a listener is registered. a listener can be registered
     * with the interface AccessListener, and the corresponding call <b>addAccessListener</b>.
     * @param frameNumber the specified frame.
     * @param levelOfService can name a level from NO_ACCESS to FAST_ACCESS
     */
    public void releaseAccess(int frameNumber, byte levelOfService);

    /**
     * @param access can name a level from NO_ACCESS to FAST_ACCESS
     * @return is true if level of service provision achieved
     */
    public boolean isAvailable(byte access);

    /**
     * Number of frames associated with this image set.
     *
     * @return number of frames.
     */
    public int getNumberOfFrames();

    /**
     * Get the value entry corresponding to group and element.
     *
     * @param frame number (based on a zero starting index) of the image whose composite will be searched.
     * @param group tag group number to request.
     * @param element tag element number to request.
     * @return an Object corresponding to the value of an element of a group.
     */
    public Object getValue(int frame, int group, int element);

    /**
     * Fill up a set of DICOM elements.
     *
     * @param frame number (based on a zero starting index) of the image whose composite will be searched.
     * @param elem  a reference to an array that will be filled with information obtained by
     *              performing the getValue call for every element of the array.
     */
    public int getValues(int frame, DMElement[] elem);

    /**
     * Registers a listener for access requests.
     */
    public void addAccessListener(AccessListener listener);

    /**
     * Returns the image at index i.
     */
    public XjImage getImage(int i);
}
