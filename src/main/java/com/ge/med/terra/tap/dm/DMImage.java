package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjImageFrame;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

/**
 * One image (one frame of a composite) of the DM, wrapping its session's peer. Plain tag access
 * reads the composite; the frame forms go through the multi-frame support shared by the images of
 * the same SOP instance.
 */
public class DMImage implements XjImageFrame, DMGetTagValueInterface {
    private DMiImage peer;

    /** Associated session */
    private DMSession session;

    private MultiFrameSupportIF mfSupport;

    public DMImage(DMiImage peer, DMSession session, MultiFrameSupportIF mfSupport) {
        this.peer = peer;
        this.session = session;
        this.mfSupport = mfSupport;
    }

    public DMiImage getPeer() {
        return peer;
    }

    /**
     * Builds a new wrapper on each call, so two results are never the same object.
     */
    public DMComposite getComposite() {
        return new DMComposite(peer.getComposite(), session);
    }

    public String getFilePath() {
        return peer.getComposite().getFilePath();
    }

    /**
     * The file offset of the pixel data element (7FE0,0010) of the composite.
     */
    public long getPixelOffset() {
        // Read through the composite, which holds the single pixel data element.
        DMElement pixels = new DMElement(0x7fe0, 0x0010);
        pixels.setFillValue(false);
        peer.getComposite().getValues(new DMElement[] {pixels});
        return pixels.getOffset();
    }

    public BufferedImage getPixelData() {
        return peer.getPixelData();
    }

    public RenderedImage getImageData() {
        return peer.getPixelData();
    }

    public int getWidth() {
        return peer.getIconWidth();
    }

    public int getHeight() {
        return peer.getIconHeight();
    }

    public int getIconWidth() {
        return peer.getIconWidth();
    }

    public int getIconHeight() {
        return peer.getIconHeight();
    }

    /**
     * A property of the image; tag values given to getImages are kept under "group,element" in
     * decimal, e.g. "32,17".
     */
    public Object getProperty(String key) {
        return peer.getProperty(key);
    }

    /**
     * Get the value of a tag; sequences are wrapped in a DMSequence.
     */
    public Object getValue(DMTag t) {
        Object o = peer.getValue(t);
        if (o instanceof DMiSequence) {
            return new DMSequence((DMiSequence)o);
        }
        return o;
    }

    public Object getValue(int group, int element) {
        return getValue(new DMTag(group, element));
    }

    public Object getValue(XjTagValue tv) {
        return getValue(tv.group, tv.element);
    }

    /**
     * Value at a tag path such as "(0x0008,0x1140)[0](0x0008,0x1155)".
     */
    public Object getValue(String tagPath) {
        return Util.getValue(this, tagPath);
    }

    public int getValues(XjTagValue[] tags) {
        int count = 0;
        for (int i = 0; i < tags.length; i++) {
            // Absent tags get null, overwriting any earlier value; the count covers found tags
            // only.
            tags[i].value = getValue(tags[i].group, tags[i].element);
            if (tags[i].value != null)
                count++;
        }
        return count;
    }

    public int getFrameNumber() {
        return peer.getFrameNumber();
    }

    /**
     * Goes through the support shared by the images of one getImages call.
     */
    public int getNumberOfFrames() {
        return mfSupport.getNumberOfFrames(peer);
    }

    public MultiFrameType getMultiFrameType() {
        return mfSupport.getMultiFrameType(peer);
    }

    /**
     * frame runs from 0 to frames-1 and is independent of this image's own frame number.
     */
    public Object getValue(int frame, int group, int element) {
        return mfSupport.getValue(peer, frame, new DMTag(group, element));
    }

    public Object getValue(int frame, XjTagValue tv) {
        return getValue(frame, tv.group, tv.element);
    }

    public int getValues(int frame, XjTagValue[] tags) {
        int count = 0;
        for (int i = 0; i < tags.length; i++) {
            tags[i].value = getValue(frame, tags[i].group, tags[i].element);
            if (tags[i].value != null)
                count++;
        }
        return count;
    }
}
