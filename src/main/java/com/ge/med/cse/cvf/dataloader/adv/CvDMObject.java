/*
 * Wraps a DMObject with its image number, a frame index and a load-done flag. Ordering is by image
 * number, and the flag lets a loader skip entries it has already filled.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import com.ge.med.terra.tap.dm.DMObject;

public class CvDMObject implements Comparable<CvDMObject> {
    private DMObject dmObject = null;
    private int imageNumber;
    private boolean loadDone = false;
    private int frameIndex;

    public CvDMObject(DMObject dmObj, int imgNum) {
        this.dmObject = dmObj;
        this.imageNumber = imgNum;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setLoadDone(boolean loadDone) {
        this.loadDone = loadDone;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public boolean isLoadDone() {
        return loadDone;
    }

    public DMObject getDmObject() {
        return dmObject;
    }

    @Override
    public int compareTo(CvDMObject obj) {
        // Orders by ascending image number, e.g. 3 versus 7 gives -4; a null argument compares as
        // equal.
        if(obj != null) {
            return this.getImageNumber() - obj.getImageNumber();
        } else {
            return 0;
        }
    }

    public int getImageNumber() {
        return imageNumber;
    }
}
