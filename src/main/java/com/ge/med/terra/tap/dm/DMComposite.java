package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

import java.awt.image.BufferedImage;
import java.io.InputStream;

/**
 * A composite (one DICOM file, most often) of the DM, wrapping its session's peer.
 */
public class DMComposite implements DMTagValueInterface {
    DMiComposite peer;

    /** Associated session */
    private DMSession session;

    public DMComposite(DMiComposite peer, DMSession session) {
        this.peer = peer;
        this.session = session;
    }

    public String getID() {
        return peer.getID();
    }

    public String getType() {
        return peer.getType();
    }

    /**
     * Get the value of a tag; sequences are wrapped in a DMSequence.
     */
    public Object getValue(DMTag t) {
        // The flag is checked first so the message string is only built when tracing.
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getValue("+t+")");  //$NON-NLS-1$//$NON-NLS-2$
        Object o = peer.getValue(t);
        if (o instanceof DMiSequence) {
            return new DMSequence((DMiSequence)o);
        }
        return o;
    }

    /** Equiv to getValue(new DMTag(group,element)). */
    public Object getValue(int group, int element) {
        return getValue(new DMTag(group, element));
    }

    /**
     * Get values from this composite; sequences are wrapped in a DMSequence.
     */
    public void getValues(DMElement[] v) {
        // The peer fills v in place; sequence values are then wrapped so callers get DMSequence.
        peer.getValues(v);
        for (int i = 0; i < v.length; ++i) {
            if (v[i].value instanceof DMiSequence) {
                v[i].value = new DMSequence((DMiSequence)v[i].value);
            }
        }
    }

    public String getFilePath() {
        return peer.getFilePath();
    }

    /**
     * A stream of the composite, most likely the file itself, or null.
     */
    public InputStream getInputStream() {
        return peer.getInputStream();
    }

    /**
     * The images (frames) of this composite; they share one multi-frame support, being of one
     * SOP instance.
     */
    public DMImage[] getImages(DMTag[] t) {
        DMiImage[] peerImages = peer.getImages(t);
        // A null result from the peer gives an empty array.
        int len = (null == peerImages) ? 0 : peerImages.length;
        DMImage[] images = new DMImage[len];
        // One support per call: the images returned together share it, images from another call do
        // not.
        MultiFrameSupportIF mfSupport = new MultiFrameSupport();
        for (int i = 0; i < len; ++i) {
            images[i] = new DMImage(peerImages[i], session, mfSupport);
        }
        return images;
    }

    public BufferedImage[] getPixelData(DMTag[] tags) {
        return peer.getPixelData(tags);
    }

    public DMiComposite getPeer() {
        return peer;
    }

    public DMSession getSession() {
        return session;
    }
}
