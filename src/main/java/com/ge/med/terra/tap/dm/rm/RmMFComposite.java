package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.util.clientServer.DicomTransfer;

import java.io.File;
import java.io.InputStream;

/**
 * Multi-frame composite whose frames arrive through a DicomTransfer.
 */

public class RmMFComposite extends RmMFCompositeBase implements DMiComposite,
        DMTagValueInterface {
    private PesiComposite comp;
    private String localFile;
    private String remotefile;
    private int mftid;
    private DicomTransfer dt;
    void preLoad(int frame) {
    }
    void preUnload(int frame) {
    }

    void refresh(int frame) {
    }

    // pass to dt.waitforframe...
    void waitForFrame(int frame) throws InterruptedException  {
        // zero timeout
        dt.waitForFrame(mftid, 0, frame+1); // because index is from zero
    }

    // set a timout to the nearest milli sec
    void waitForFrame(int timeout, int frame)  throws InterruptedException {
        dt.waitForFrame(mftid, timeout,frame+1);
    }

    // use this method to signal that some frames are more important.
    // Note that any call to this method, new frame takes priority over all others.
    void topPriority(int frame) {
        dt.topPriority(mftid, frame+1);
    }
    void waitForHeader() {
        // Raises the header's priority only before the first load; it then waits with no time
        // limit.
        if (comp==null)
            dt.topPriority(mftid, 0);
        try {
            dt.waitForFrame(mftid, 0, 0);
        } catch (InterruptedException e) {
            throw new DMException(e);
        }

        // A fresh PesiComposite is built on every call, replacing any earlier one.
        comp = new PesiComposite(new File(localFile));
    }

    /**
     *
     * @param remotefile Remote side file path representing the source file
     * @param localfile Local side file path representing the temporary file that will represent the copy.
     */
    public RmMFComposite(String remotefile, String localfile, int tid, RmSession session) {

        dt = session.getTransfer();
        mftid = tid;
        this.remotefile = remotefile;
        this.localFile = localfile;

        // The constructor blocks until the header has arrived.
        waitForHeader();
    }

    public PesiComposite getComp() {
        return comp;
    }

    public void delete() {
        getComp().delete();
    }

    public String getFilePath() {
        return getComp().getFilePath();
    }

    public String getID() {
        return getComp().getID();
    }

    public DMiImage[] getImages(DMTag[] tags) {
        return getComp().getImages(tags);
    }

    public DMiImage getImage(DMTag[] tags, int frame) {
        return getComp().getImage(tags, frame);
    }

    public InputStream getInputStream() {
        return getComp().getInputStream();
    }

    public DMTag[] getTags() {
        return getComp().getTags();
    }

    public String getType() {
        return getComp().getType();
    }

    public Object getValue(DMTag t) {
        return getComp().getValue(t);
    }

    public void getValues(DMElement[] elements) {
        getComp().getValues(elements);
    }


    public void setValues(DMElement[] elements) {
        getComp().setValues(elements);
    }

}
