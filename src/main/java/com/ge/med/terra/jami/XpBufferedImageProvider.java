/*
 * Wraps an array of AWT BufferedImages as XpMedicalImages, one XpBufferedImage per entry and in
 * the same order, and returns that array. A null input leaves getImages returning null. Listeners
 * are kept in a set, so adding the same one twice stores it once, and none are notified here.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.image.XpBufferedImage;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

public class XpBufferedImageProvider implements XpMedicalImageProvider {

    private XpMedicalImage[] _mImageSet;
    private Set _listeners = new HashSet();

    public XpBufferedImageProvider(BufferedImage[] imageSet) {
        _mImageSet = null;
        if (imageSet != null) {
            int len = imageSet.length;
            _mImageSet = new XpMedicalImage[len];
            for (int i = 0; i < len; i++) {
                _mImageSet[i] = new XpBufferedImage(imageSet[i]);
            }
        }
    }

    public XpMedicalImage[] getImages() {
        return _mImageSet;
    }

    public void addMedicalImageListListener(XpMedicalImageListListener listener) {
        _listeners.add(listener);
    }

    public void removeMedicalImageListListener(XpMedicalImageListListener listener) {
        _listeners.remove(listener);
    }
}
