/*
 * Holds one scene per image of a series and shows one of them at a time through the parent's
 * medical image component. Paging by wheel or keys, setFrame and setImages all end in showScene,
 * which pushes the scene's frame, layers and render attributes into that component and then syncs
 * and repaints. A frame change also fires a FrameIndex property change and tells the slice
 * listeners. When sharing is on, every scene holds one render attributes object, sharedIRA, which
 * createScene also gives to newly added images. ROIs and user annotations are always added to and
 * removed from the current scene.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A single 2D image port over a series: it holds one scene (frame, render attributes, ROIs,
 * annotations) per image and shows one at a time. The mouse wheel and the Up/Down and
 * Page Up/Page Down keys page through the frames; each frame keeps its own window, zoom and pan
 * unless the render attributes are shared.
 */
public class XpImageViewport extends XpSingularPort {
    /**
     * Index in this list is the frame index; setImages replaces the whole list rather than
     * clearing it.
     */
    private List scenes = new ArrayList();
    /**
     * -1 means no frame is shown; addImage uses it to show the first image added.
     */
    private int frameIndex = -1;
    private boolean sharedRenderAttributes = false;
    /**
     * Null until a scene is created while sharing is on, and reset by setImages and by turning
     * sharing off.
     */
    private XpImageRenderAttributes sharedIRA = null;
    private final List sliceListeners = new ArrayList();

    public XpImageViewport() {
        super();
        initPaging();
    }

    public XpImageViewport(String rendererType) {
        super(rendererType);
        initPaging();
    }

    public XpImageViewport(RmRenderSession rs, String remote2DRenderer) {
        super(rs, remote2DRenderer);
        initPaging();
    }

    private void initPaging() {
        // The listeners sit on the inner image component, so keys reach them only while that
        // component has keyboard focus.
        XpImage2DVc ivc = getMedicalImageVc().getImageVc();
        ivc.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Each wheel notch moves one frame, and positive rotation moves forward; several
                // notches in one event move several frames.
                page(e.getWheelRotation());
            }
        });
        ivc.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_PAGE_DOWN:
                    page(1);
                    break;
                case KeyEvent.VK_UP:
                case KeyEvent.VK_PAGE_UP:
                    page(-1);
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * Moves delta frames on, stopping at the first and last frame.
     */
    public void page(int delta) {
        int n = scenes.size();
        if (n == 0) {
            return;
        }
        // The target is clamped to the ends: with 5 frames at index 3, delta 4 gives min(4, 7) =
        // 4, and delta -10 gives max(0, -7) = 0. At an end the index does not change, so nothing
        // is shown again.
        int idx = Math.max(0, Math.min(n - 1, frameIndex + delta));
        if (idx != frameIndex) {
            setFrame(idx);
        }
    }

    // images

    public void setImages(XjImage[] imgList) {
        setImages(XjMedicalImage.createImages(imgList));
    }

    /**
     * Shows these images, from the first; each starts at its default window.
     */
    public void setImages(XpMedicalImage[] images) {
        scenes = new ArrayList();
        // Clearing sharedIRA makes the first new image's defaults become the shared attributes
        // when sharing is on.
        sharedIRA = null;
        frameIndex = -1;
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                scenes.add(createScene(images[i]));
            }
        }
        if (scenes.isEmpty()) {
            // With no images the display is cleared, but frameIndex stays -1, so no property
            // change or slice notification is sent.
            showScene(null);
        } else {
            setFrame(0);
        }
    }

    /**
     * Appends an image; the first one added is shown. Returns its frame index.
     */
    public int addImage(XpMedicalImage image) {
        scenes.add(createScene(image));
        // Only the first image shown changes the view; later additions leave the current frame in
        // place.
        if (frameIndex < 0) {
            setFrame(0);
        }
        return scenes.size() - 1;
    }

    private XpImageScene createScene(XpMedicalImage image) {
        XpImageRenderAttributes ira;
        // While sharing, the first scene created supplies the attributes for all later ones, so
        // their windowing comes from that first image. A null image gets attributes without a
        // default window.
        if (sharedRenderAttributes && sharedIRA != null) {
            ira = sharedIRA;
        } else {
            ira = new XpImageRenderAttributes();
            if (image != null) {
                ira.setWindowing(image.getDefaultWindowWidth(), image.getDefaultWindowLevel());
            }
            if (sharedRenderAttributes) {
                sharedIRA = ira;
            }
        }
        return new XpImageScene(image, ira);
    }

    public XpMedicalImage[] getImages() {
        XpMedicalImage[] imgs = new XpMedicalImage[scenes.size()];
        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = (XpMedicalImage) getScene(i).getFrame();
        }
        return imgs;
    }

    public XpImage getImageAt(int index) {
        XpImageScene s = getScene(index);
        return (s != null) ? s.getFrame() : null;
    }

    public final int getNumScenes() {
        return scenes.size();
    }

    public final int getNumFrames() {
        return scenes.size();
    }

    /**
     * The scene of a frame; null out of range.
     */
    public final XpImageScene getScene(int index) {
        if (index < 0 || index >= scenes.size()) {
            return null;
        }
        return (XpImageScene) scenes.get(index);
    }

    public final XpImageScene getScene() {
        return getScene(frameIndex);
    }

    public XpImage getFrame() {
        XpImageScene s = getScene();
        return (s != null) ? s.getFrame() : null;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int index) {
        setFrame(index);
    }

    /**
     * Shows the frame of this index; an index out of range is ignored.
     */
    public void setFrame(int index) {
        if (index < 0 || index >= scenes.size()) {
            return;
        }
        // The old index is kept for the property change and for the slice-listener check.
        int old = frameIndex;
        frameIndex = index;
        showScene(getScene(index));
        firePropertyChange("FrameIndex", old, index);
        // showScene runs even when the index is unchanged, but slice listeners hear only of a real
        // change.
        if (old != index) {
            notifySliceListeners();
        }
    }

    private void showScene(XpImageScene scene) {
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        XpImage img = (scene != null) ? scene.getFrame() : null;
        // Only frames that are also DICOM objects pass their tags along; others pass null.
        XpDicomObject dobj = (img instanceof XpDicomObject) ? (XpDicomObject) img : null;
        mivc.setMedicalImage(img, dobj);
        // The layers and attributes are not reset here when the scene is null.
        if (scene != null) {
            mivc.setImageLayers(scene.getImageLayers());
            mivc.setImageRenderAttributes(scene.getImageRenderAttributes());
        }
        syncScene();
        repaint();
    }

    // render attributes

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        // The parent updates the display; the current scene then keeps the attributes, so
        // returning to this frame restores them.
        super.setImageRenderAttributes(attr);
        XpImageScene s = getScene();
        if (s != null && attr != null) {
            s.setImageRenderAttributes(attr);
        }
        if (sharedRenderAttributes) {
            sharedIRA = attr;
            // Every scene gets the same object, which also becomes sharedIRA, so images added
            // later reuse it.
            for (int i = 0; i < scenes.size(); i++) {
                getScene(i).setImageRenderAttributes(attr);
            }
        }
    }

    /**
     * With shared attributes every frame shows the window, zoom and pan of the current one.
     */
    public final void setSharedRenderAttributes(boolean shared) {
        // Only a change from shared to unshared gives the other scenes fresh attributes; turning
        // off a sharing that was already off changes nothing.
        boolean wasShared = sharedRenderAttributes;
        sharedRenderAttributes = shared;
        if (shared) {
            // Turning sharing on spreads the current frame's attributes to every scene.
            setImageRenderAttributes(getImageRenderAttributes());
        } else {
            // Cleared first, so that createScene, with sharing now off, builds fresh attributes
            // from each image's default window. The current frame keeps the formerly shared
            // object.
            sharedIRA = null;
            for (int i = 0; wasShared && i < scenes.size(); i++) {
                if (i != frameIndex) {
                    XpImageScene s = getScene(i);
                    // The scene built here is used only for its attributes.
                    s.setImageRenderAttributes(createScene((XpMedicalImage) s.getFrame()).getImageRenderAttributes());
                }
            }
        }
    }

    public final boolean isSharedRenderAttributes() {
        return sharedRenderAttributes;
    }

    // presentation state

    /**
     * A grayscale softcopy presentation state of the images and their display settings.
     */
    public final java.io.InputStream getGSPS() {
        return new XpDMgsps(this).getGSPS();
    }

    // ROIs and user annotations of the current frame

    public void add(RoiActor ra) {
        XpImageScene s = getScene();
        if (s != null) {
            s.add(ra);
            // syncScene brings the display up to date; with no current frame the ROI is dropped.
            syncScene();
        }
    }

    public boolean remove(RoiActor ra) {
        XpImageScene s = getScene();
        boolean res = (s != null) && s.remove(ra);
        // Syncs even when nothing was removed.
        syncScene();
        return res;
    }

    public List getRois() {
        XpImageScene s = getScene();
        return (s != null) ? s.getRois() : null;
    }

    public RoiActor getRoi() {
        XpImageScene s = getScene();
        return (s != null) ? s.getRoi() : null;
    }

    public void add(XpUserAnnotationModel m) {
        XpImageScene s = getScene();
        if (s != null) {
            s.add(m);
            syncScene();
        }
    }

    public boolean remove(XpUserAnnotationModel m) {
        XpImageScene s = getScene();
        boolean res = (s != null) && s.remove(m);
        syncScene();
        return res;
    }

    public List getUserAnnos() {
        XpImageScene s = getScene();
        return (s != null) ? s.getUserAnnos() : null;
    }

    // slice listeners

    public void addSliceListener(SliceListener sl) {
        if (!sliceListeners.contains(sl)) {
            sliceListeners.add(sl);
        }
    }

    public void removeSliceListener(SliceListener sl) {
        sliceListeners.remove(sl);
    }

    protected void notifySliceListeners() {
        // The active slice is fetched once and the same slice is given to each listener.
        XpSlice slice = getActiveSlice();
        for (int i = 0; i < sliceListeners.size(); i++) {
            ((SliceListener) sliceListeners.get(i)).setActiveSlice(this, slice);
        }
    }

    public Object clone() {
        String rtype = getRendererType();
        XpImageViewport iv = (rtype != null) ? new XpImageViewport(rtype) : new XpImageViewport();
        iv.setSize(getSize());
        iv.setPreferredSize(getPreferredSize());
        // The flag is copied before the scenes so the copy starts in the same sharing mode.
        iv.sharedRenderAttributes = sharedRenderAttributes;
        for (int i = 0; i < scenes.size(); i++) {
            // Each scene is cloned, so the copy's frames keep their own ROIs, annotations and
            // attributes.
            iv.scenes.add(getScene(i).clone());
        }
        // Shows the same frame in the copy; an index of -1 is ignored, so a copy of an empty
        // viewport shows nothing.
        iv.setFrame(frameIndex);
        copyObject(iv);
        return iv;
    }
}
