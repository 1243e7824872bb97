/*
 * Implements an abstract single-image viewport that wraps one XpMedicalImage2DVc and forwards most
 * display settings to it. The wrapped component can be built locally, over a remote render
 * session, or from a renderer type name. Window, color map and video-inversion calls route on the
 * selected image layer. Layer 0 edits the render attributes by fetching them, changing them and
 * setting them back, while any higher layer indexes the image-layer list at layer minus one. Input
 * listeners are redirected to the inner image component, and a mouse controller and a component
 * creator take turns owning mouse input. syncScene keeps pools of ROI and user-annotation child
 * components matched to the lists from getRois and getUserAnnos.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.FusionCapable;
import com.ge.med.idc.OnPortCapable;
import com.ge.med.idc.OnPortControl;
import com.ge.med.idc.PaintStatCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.render.remote.RmImage2DVc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

public abstract class XpSingularPort extends XpViewport implements
        OnPortCapable, ComponentCreationListener, FrameOwner,
        ComponentCapable, PaintStatCapable, WindowLevelCapable, ClipCapable,
        XpImageRenderAttributesOwner, PanZoomCapable, ROICapable,
        UserAnnoCapable, SliceSourceCapable, ColorMapCapable, ActiveAnnotationCapable {
    /**
     * Color table last applied to layer 0, kept because getColorMap returns it for that layer
     * rather than reading it back from the render attributes.
     */
    private int[] _actColorMap = null;
    private XpMedicalImage2DVc mivc = null;
    /**
     * Current mouse controller; its listeners sit on the image component only while
     * enableMouseController is in effect.
     */
    private XpMouseController mc = null;
    /**
     * Child of the image component rather than of this viewport, so anything added through
     * getContentPane is laid over the image by a GridBagLayout.
     */
    private XpVisualComponent contentPane = new XpVisualComponent();
    private GridBagLayout contentPaneLayout = new GridBagLayout();
    /**
     * Holds the on-port controls; it is inserted at child index 0, which AWT treats as the top of
     * the z-order.
     */
    private XpVisualComponent onPortCtls = new XpVisualComponent();
    /**
     * Maps each control class passed to addPortControl to the instance it created, so
     * removePortControl can find it by class.
     */
    private Map onPortMap = new HashMap();
    private ComponentCreator componentCreator = null;
    /**
     * Starts true so the first syncScene validates the layout. It is set again whenever a pooled
     * ROI or annotation component is added or hidden.
     */
    private boolean invalidateFlag = true;
    /**
     * Pool of XpImageRoiVc children that only grows; surplus entries are hidden and cleared rather
     * than removed.
     */
    private List roiList = new ArrayList();
    private List uAnnoList = new ArrayList();
    /**
     * Last pan value announced, used as the old value of the next "pan" property event.
     */
    private Point2D currentPan = new Point2D.Double();
    /**
     * The two limits default to the full double range, so windowing is unclamped until one of them
     * is set.
     */
    private double winUpperLimit = Double.MAX_VALUE;
    private double winLowerLimit = -Double.MAX_VALUE;
    private String rendererType = null;
    /**
     * Cursor saved by the first disableMouseController call and restored by enableMouseController.
     * It is null whenever nothing is saved.
     */
    Cursor oldCursor;

    public XpSingularPort() {
        mivc = new XpMedicalImage2DVc();

        initializeSingularPort();
    }

    /**
     * Builds the image component over a remote render session, naming the renderer to use on that
     * session.
     */
    public XpSingularPort(RmRenderSession rs, String remote2DRenderer) {
        RmImage2DVc ivc = new RmImage2DVc(rs, remote2DRenderer);
        mivc = new XpMedicalImage2DVc(ivc);

        initializeSingularPort();
    }

    public XpSingularPort(String rendererType) {
        this.rendererType = rendererType;
        mivc = new XpMedicalImage2DVc(rendererType);

        initializeSingularPort();
    }

    /**
     * Hook for subclasses, called from initializeSingularPort during construction. Subclass field
     * initializers have not run yet at that point, so an override must not rely on them.
     */
    public void initializeImageViewport() {
    }

    /**
     * Shared by all three constructors and run once mivc is assigned. The selection manager
     * listens on the image component so clicks on the image reach it. Because of the stack layout,
     * mivc and the on-port layer overlay each other, and the on-port layer is added last at index
     * 0 so it sits above the image.
     */
    private final void initializeSingularPort() {
        setBackground(Color.black);
        mivc.getImageVc().addMouseListener(
                XpAppContext.instance().getSelectionManager());
        setLayout(new XpStackLayout());

        XpImageMouseControls imc = new XpImageMouseControls();
        imc.setRepaint(true);
        setMouseController(imc);

        contentPane.setLayout(contentPaneLayout);
        mivc.getImageVc().add(contentPane);

        this.add(mivc);
        initializeImageViewport();

        onPortCtls.setLayout(new XpOnPortLayoutManager());
        this.add(onPortCtls, 0);
    }

    /**
     * Copies replicable overlays and annotation settings onto another XpSingularPort; the argument
     * must be one or the cast throws ClassCastException. Only visible Replicable children are
     * cloned, and a null clone is skipped.
     */
    protected void copyObject(Object o) {
        XpSingularPort iv = (XpSingularPort) o;

        XpImage2DVc ivc = mivc.getImageVc();
        int childCount = ivc.getComponentCount();
        for (int i = 0; i < childCount; i++) {
            Component c = ivc.getComponent(i);
            if (c.isVisible() && c instanceof Replicable) {
                Replicable rep = (Replicable) c;
                Component newcomponent = (Component) rep.clone();
                if (newcomponent != null) {
                    iv.getMedicalImageVc().getImageVc().add(newcomponent);
                }
            }
        }

        // Annotation items are copied one at a time because each item has its own activation flag,
        // and setAnnotationItems applies one flag to every name it receives.
        String[] agItems = mivc.getAnnotationItems();
        if (agItems != null) {
            for (int i = 0; i < agItems.length; i++) {
                boolean activate = mivc.queryAnnotationItem(agItems[i]);
                iv.getMedicalImageVc().setAnnotationItems(
                        new String[]{agItems[i]}, activate);
            }
        }
    }

    @Override
    protected final void applyAnnotationLanguage(String lang) {
        // Only XpApdAnnotationGenerator supports a language; with any other generator, or none,
        // the call does nothing.
        XpAnnotationGenerator ag = getAnnotationGenerator();
        if (ag instanceof XpApdAnnotationGenerator) {
            XpApdAnnotationGenerator generator = (XpApdAnnotationGenerator) ag;
            generator.setLanguage(lang);
        }
    }

    /**
     * @return the rendererType
     */
    public final String getRendererType() {
        return rendererType;
    }

    /**
     * @return This viewport's mouse controller
     */
    public final XpMouseController getMouseController() {
        return mc;
    }

    /**
     * oldCursor is captured only when none is saved. Without that check a second disable would
     * save the null cursor set just below and lose the original.
     */
    public final void disableMouseController() {
        if (oldCursor == null) {
            oldCursor = this.getCursor();
        }
        this.setCursor(null);
        if (mc != null) {
            mivc.getImageVc().removeMouseListener(mc);
            mivc.getImageVc().removeMouseMotionListener(mc);
        }
    }

    /**
     * Restores the saved cursor and reattaches the controller. Calling this without a prior
     * disable sets the cursor to null.
     */
    public final void enableMouseController() {
        this.setCursor(oldCursor);
        oldCursor = null;
        if (mc != null) {
            mivc.getImageVc().addMouseListener(mc);
            mivc.getImageVc().addMouseMotionListener(mc);
        }
    }

    /**
     * Swapping runs disable before the assignment and enable after it, so the old controller's
     * listeners come off and the new one's go on. Passing the same controller again does nothing.
     */
    public final void setMouseController(XpMouseController mc) {
        if (mc != this.mc) {
            disableMouseController();

            this.mc = mc;

            enableMouseController();

            if (mc != null) {
                mc.setTarget(this);
            }
        }
    }

    @Override
    public void setBackground(Color background) {
        super.setBackground(background);

        // mivc is null until a constructor assigns it, so a setBackground call made before then
        // only reaches the superclass.
        if (mivc != null) {
            XpImage2DVc ivc = mivc.getImageVc();
            if (ivc != null) {
                mivc.getImageVc().setBackground(background);
            }
        }

    }

    public final void refreshContents() {
        mivc.refreshImage();
        auto_repaint();
    }

    public void dispose() {
        if (mivc != null) {
            mivc.getImageVc().dispose();
        }
    }

    /**
     * @return the mivc
     */
    public final XpMedicalImage2DVc getMedicalImageVc() {
        return mivc;
    }

    public final void transform(CPoint input, CPoint output, byte coordSys) {
        if (mivc != null) {
            mivc.transform(input, output, coordSys);
        }
    }

    /**
     * <p>
     * Obtains the number of times this viewport has been completely painted.
     * </p>
     *
     * @return The number of times this viewport has been "painted"
     */
    public final long getPaintCount() {
        return mivc.getPaintCount();
    }

    public final Container getContentPane() {
        return contentPane;
    }

    /**
     * Builds the control reflectively through its public no-argument constructor, and any
     * reflection failure is swallowed, so nothing is added. A class that is not a Component passes
     * those steps and then throws an uncaught ClassCastException. Adding the same class twice puts
     * both instances on the layer, but the map keeps only the latest, so removePortControl removes
     * only that one.
     */
    public final void addPortControl(Class onPortComp, Object location) {
        try {
            Component c = (Component) onPortComp.getConstructor().newInstance();

            if (c != null) {
                // OnPortControl instances are wired to the image component's events and given this
                // viewport as their capable target before being placed.
                if (c instanceof OnPortControl) {
                    OnPortControl pp = (OnPortControl) c;
                    pp.listenTo(mivc.getImageVc());
                    pp.setCapable(this);
                }
                onPortCtls.add(c, location);
                onPortMap.put(onPortComp, c);
            }
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (InvocationTargetException ex) {
        } catch (SecurityException ex) {
        } catch (NoSuchMethodException ex) {
        }
    }

    /**
     * Replaces the on-port layout reflectively. If the class cannot be built through a public
     * no-argument constructor, the current layout stays.
     */
    public final void setOnPortLayoutManager(Class layoutMgrClass) {
        try {
            LayoutManager lm = (LayoutManager) layoutMgrClass.getConstructor()
                    .newInstance();

            if (lm != null) {
                onPortCtls.setLayout(lm);
            }
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
        } catch (InvocationTargetException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        } catch (InstantiationException ex) {
        }
    }

    /**
     * Does nothing for a class that was never added or was already removed.
     */
    public final void removePortControl(Class onPortComp) {
        Component c = (Component) onPortMap.get(onPortComp);

        if (c != null) {
            onPortCtls.remove(c);
            onPortMap.remove(onPortComp);
        }
    }

    public final ComponentCreator getComponentCreator() {
        return componentCreator;
    }

    /**
     * Loaded with the class from a resource next to it in the same package.
     */
    public final static ImageIcon CROSS_ICON = new ImageIcon(
            XpSingularPort.class.getResource("measureCursor.gif"));
    /**
     * The hotspot is the icon's centre: a 32 by 32 icon gives the point (16, 16).
     */
    public final static Cursor MEASUREMENT_CURSOR = Toolkit.getDefaultToolkit()
            .createCustomCursor(
                    CROSS_ICON.getImage(),
                    new Point(CROSS_ICON.getIconWidth() / 2, CROSS_ICON
                            .getIconHeight() / 2), "Measurement");

    /**
     * Detaches any current creator before attaching the new one, so a viewport has at most one.
     * disableMouseController runs before the measurement cursor is set, so oldCursor captures the
     * previous cursor and a later enable restores it instead of the crosshair.
     */
    public final void setComponentCreator(ComponentCreator rc) {
        if (componentCreator != null) {

            componentCreator.removeViewport(this, mivc.getImageVc());
            componentCreator.removeComponentCreationListener(this);
            componentCreator = null;
        }

        if (rc != null) {
            rc.addViewport(this, mivc.getImageVc());
            rc.addComponentCreationListener(this);
            componentCreator = rc;
            disableMouseController();
            setCursor(MEASUREMENT_CURSOR);
        } else {
            enableMouseController();
        }
    }

    /**
     * Treats creation as one-shot: once a component has been created, the creator is detached and
     * the mouse controller is restored. It assumes a creator is still registered; otherwise the
     * first line throws NullPointerException. Focus then goes to a visible pooled ROI whose actor
     * is selected.
     */
    public final void componentCreationNotification(ComponentCapable cc) {
        componentCreator.removeViewport(this, mivc.getImageVc());
        componentCreator.removeComponentCreationListener(this);
        componentCreator = null;
        enableMouseController();

        for (int i = 0; i < roiList.size(); i++) {
            XpImageRoiVc vc = (XpImageRoiVc) roiList.get(i);

            if (vc != null && vc.isVisible()) {
                RoiActor ra = vc.getRoiActor();
                if (ra != null && ra.isSelected()) {
                    vc.requestFocus();
                }
            }
        }
    }

    @Override
    public void componentAddedNotification(ComponentCapable cc) {
    }

    public final XpImageRenderAttributes getImageRenderAttributes() {
        return mivc.getImageRenderAttributes();
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        mivc.setImageRenderAttributes(attr);
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {

        return mivc.getImagePixelAttributes(layer);
    }

    /**
     * The border goes on both the image component and this viewport, while getBorder reads it from
     * the image component once mivc exists.
     */
    @Override
    public final void setBorder(Border b) {
        if (mivc != null) {
            mivc.getImageVc().setBorder(b);
        }
        super.setBorder(b);
    }

    @Override
    public final Border getBorder() {
        if (mivc != null) {
            return mivc.getImageVc().getBorder();
        }
        return super.getBorder();
    }

    /**
     * @return the interpolationHint
     */
    public final Object getInterpolationHint() {
        return mivc.getInterpolationHint();
    }

    /**
     * @param interpolationHint the interpolationHint to set
     */
    public final void setInterpolationHint(Object interpolationHint) {
        // Accepts only the three standard interpolation values, compared by identity; any other
        // object, including null, is ignored and leaves the current hint.
        if (interpolationHint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                || interpolationHint == RenderingHints.VALUE_INTERPOLATION_BILINEAR
                || interpolationHint == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
            mivc.setInterpolationHint(interpolationHint);
        }
    }

    public final Shape getClipShape() {
        return mivc.getClipShape();
    }

    public final void setImageClip(Shape s) {
        mivc.setImageClip(s);
    }

    public final Shape getImageClip() {
        return mivc.getImageClip();
    }

    public final void setClipShape(Shape clipShape) {
        mivc.setClipShape(clipShape);
    }

    public final XpSlice getActiveSlice() {
        XpImage mi = mivc.getFrame();
        // Null when no frame is loaded.
        return (mi != null) ? mi.getSlice() : null;
    }

    public String[] getAnnotationGroups() {
        return mivc.getAnnotationGroups();
    }

    public String[] getAnnotationItems() {
        return mivc.getAnnotationItems();
    }

    public String[] getAnnotationItems(String agName) {
        return mivc.getAnnotationItems(agName);
    }

    public void setAnnotationGroup(String agName, boolean activate) {
        mivc.setAnnotationGroup(agName, activate);
    }

    public void setAnnotationItems(String[] annoItems, boolean activate) {
        mivc.setAnnotationItems(annoItems, activate);
    }

    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
        mivc.queryAnnotationItems(annoItems, queryRes);
    }

    public boolean queryAnnotationItem(String aiName) {
        return mivc.queryAnnotationItem(aiName);
    }

    /**
     * Properties are applied before the generator is installed. Any reflection failure leaves the
     * previous generator in place with no error reported.
     */
    public void setAnnotationGenerator(Class agClass, Properties props) {
        try {
            XpAnnotationGenerator ag = (XpAnnotationGenerator) agClass
                    .getConstructor().newInstance();
            if (ag != null) {
                ag.setProperties(props);
                mivc.setAnnotationGenerator(ag);
            }
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
        } catch (InvocationTargetException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        } catch (InstantiationException ex) {
        }
    }

    public XpAnnotationGenerator getAnnotationGenerator() {
        return mivc.getAnnotationGenerator();
    }

    public void setAnnotationColor(Color c) {
        mivc.setAnnotationColor(c);
    }

    public Color getAnnotationColor() {
        return mivc.getAnnotationColor();
    }

    public void setAnnotationVisible(boolean annotVisible) {
        mivc.setAnnotationVisible(annotVisible);
    }

    public boolean isAnnotationVisible() {
        return mivc.isAnnotationVisible();
    }

    public int getFrameIndex() {
        return 0;
    }

    /**
     * Layer numbers above zero are 1-based indexes into the image-layer list: layer 1 reads list
     * entry 0. A layer past the end throws IndexOutOfBoundsException, and a null list makes the
     * call a no-op.
     */
    protected void setImageLayerWindowing(int layer, double ww, double wl) {
        List l = mivc.getImageVc().getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer) l.get(layer - 1);
            il.setWindowing(ww, wl);
        }
    }

    protected void setImageLayerVideoInverted(int layer, boolean ivvideo) {
        List l = mivc.getImageVc().getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer) l.get(layer - 1);
            il.setVideoInverted(ivvideo);
        }
    }

    /**
     * 配置该层的颜色表
     *
     * @param layer 层
     * @param cmap 颜色表
     */
    protected void setImageLayerColorMap(int layer, int[] cmap) {
        List l = mivc.getImageVc().getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer) l.get(layer - 1);
            il.setColorMap(cmap);
        }
    }

    protected void resetImageLayerWindowing(int layer) {
        List l = mivc.getImageVc().getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer) l.get(layer - 1);
            il.resetWindowing();
        }
    }

    /**
     * 配置颜色表
     *
     * @param layer 图像层
     * @param cMap 颜色表
     */
    public void setColorMap(int layer, int[] cMap) {
        // Layer 0 turns the table into an index color model, and a null table clears the colormap.
        // The table is kept in _actColorMap so getColorMap can return the same array.
        if (layer == 0) {
            IndexColorModel colorModel = null;
            if (cMap != null) {
                colorModel = new XpViewport.JamiIndexColorModel(cMap);
            }
            _actColorMap = cMap;

            XpImageRenderAttributes kir = getImageRenderAttributes();
            kir.setColormap(colorModel);
            setImageRenderAttributes(kir);
        } else {
            setImageLayerColorMap(layer, cMap);
        }
        // The old value is passed as null, so listeners are notified on every call even if the
        // table did not change.
        this.firePropertyChange("COLOR_MAP", null, cMap);
        auto_repaint();
    }

    /**
     * Applies the table to whichever layer is currently selected.
     */
    public void setColorMap(int[] cMap) {
        int layer = mivc.getImageVc().getImageLayer();
        setColorMap(layer, cMap);
    }

    /**
     * Returns null for a layer above zero when no layer list exists.
     */
    public int[] getColorMap() {
        XpImage2DVc r = mivc.getImageVc();
        int layer = r.getImageLayer();
        if (layer == 0) {
            return _actColorMap;
        } else {
            List l = r.getImageLayers();
            if (l != null) {
                XpImageLayer il = (XpImageLayer) l.get(layer - 1);
                return il.getColorMapTable();
            }
            return null;
        }
    }

    /**
     * A negative width is rejected outright, while zero passes. The window's ends are clamped into
     * the limits and width and level are rebuilt from them. Example with limits 0 and 1000: width
     * 400 and level 900 give ends 700 and 1100, and clamping gives 700 and 1000, so width 300 and
     * level 850 are applied.
     */
    public synchronized void setWindowing(int layer, double width, double level) {
        if (width < 0) {
            return;
        }
        double hw = width * 0.5;
        double min = level - hw;
        double max = level + hw;

        if (min < winLowerLimit) {
            min = winLowerLimit;
        } else if (min > winUpperLimit) {
            min = winUpperLimit;
        }
        if (max > winUpperLimit) {
            max = winUpperLimit;
        } else if (max < winLowerLimit) {
            max = winLowerLimit;
        }

        width = max - min;
        level = (max + min) * 0.5;

        // Old ends are read before applying so winMin and winMax events fire only for an end that
        // moved.
        double oldMin = 0;
        double oldMax = 0;

        if (layer == 0) {
            XpImageRenderAttributes ira = getImageRenderAttributes();
            oldMin = ira.getWindowMin();
            oldMax = ira.getWindowMax();

            ira.setWindowing(width, level);
            setImageRenderAttributes(ira);
        } else {
            oldMin = getWinMin();
            oldMax = getWinMax();

            setImageLayerWindowing(layer, width, level);
        }

        if (min != oldMin) {
            this.firePropertyChange("winMin", oldMin, min);
        }
        if (max != oldMax) {
            this.firePropertyChange("winMax", oldMax, max);
        }
        auto_repaint();
    }

    public synchronized void setWindowing(double width, double level) {
        int layer = mivc.getImageVc().getImageLayer();
        setWindowing(layer, width, level);
    }

    /**
     * Converts ends to width and level, for example 100 and 300 become width 200 and level 200. A
     * max below min gives a negative width, which setWindowing ignores.
     */
    public void setWinMinMax(double min, double max) {

        double ww = max - min;
        double wl = (max + min) * 0.5;

        setWindowing(ww, wl);
    }

    /**
     * Reads the selected layer and returns 0 when a layer above zero has no layer list.
     */
    public double getWinMin() {
        int layer = mivc.getImageVc().getImageLayer();
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            return kir.getWindowMin();
        } else {
            List l = mivc.getImageVc().getImageLayers();
            if (l != null) {
                XpImageLayer il = (XpImageLayer) l.get(layer - 1);
                return il.getWindowMin();
            }
            return 0;
        }
    }

    /**
     * Keeps the current max and moves only the min through the same clamped path.
     */
    public final void setWinMin(double min) {
        double winMax = getWinMax();
        setWinMinMax(min, winMax);
    }

    public double getWinMax() {
        int layer = mivc.getImageVc().getImageLayer();
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            return kir.getWindowMax();
        } else {
            List l = mivc.getImageVc().getImageLayers();
            if (l != null) {
                XpImageLayer il = (XpImageLayer) l.get(layer - 1);
                return il.getWindowMax();
            }
            return 0;
        }
    }

    public final void setWinMax(double max) {
        double winMin = getWinMin();
        setWinMinMax(winMin, max);
    }

    /**
     * Auto-repaint is turned off while the window and inversion are reset, so those steps are
     * followed by one repaint after the saved setting is restored. For layer 0 the frame's default
     * width 400 and level 40 become ends -160 and 240. Nothing changes for layer 0 when no frame
     * is loaded.
     */
    public void resetWindowing() {
        int layer = mivc.getImageVc().getImageLayer();
        boolean arp = isAutoRepaint();
        if (layer == 0) {
            setAutoRepaint(false);

            XpImage img = getFrame();
            if (img != null) {
                double ww = img.getDefaultWindowWidth();
                double wl = img.getDefaultWindowLevel();
                double min = wl - ww / 2.0;
                double max = wl + ww / 2.0;
                setWinMinMax(min, max);
                setVideoInverted(false);
            }
        } else {
            resetImageLayerWindowing(layer);
        }
        setAutoRepaint(arp);
        auto_repaint();
    }

    /**
     * A new upper limit below the lower limit is ignored. An accepted limit pulls a current window
     * max above it down to it.
     */
    public final void setWinUpperLimit(double wuLimit) {
        if (wuLimit >= winLowerLimit) {
            winUpperLimit = wuLimit;
            double max = getWinMax();
            if (max > winUpperLimit) {
                setWinMax(winUpperLimit);
            }
        }
    }

    public final double getWinUpperLimit() {
        return winUpperLimit;
    }

    /**
     * Mirrors setWinUpperLimit: a lower limit above the upper limit is ignored, and a current min
     * below an accepted limit is raised to it.
     */
    public final void setWinLowerLimit(double wlLimit) {
        if (wlLimit <= winUpperLimit) {
            winLowerLimit = wlLimit;
            double min = getWinMin();
            if (min < winLowerLimit) {
                setWinMin(winLowerLimit);
            }
        }
    }

    public final double getWinLowerLimit() {
        return winLowerLimit;
    }

    /**
     * The current state is read from the selected layer, and nothing is changed or fired when it
     * already matches the request.
     */
    public void setVideoInverted(int layer, boolean inverted) {
        boolean old_ivvideo = isVideoInverted();

        if (old_ivvideo != inverted) {
            if (layer == 0) {
                XpImageRenderAttributes kir = getImageRenderAttributes();
                kir.setVideoInverted(inverted);
                setImageRenderAttributes(kir);
            } else {
                setImageLayerVideoInverted(layer, inverted);
            }
            this.firePropertyChange("videoInverted", old_ivvideo, inverted);
            auto_repaint();
        }
    }

    public void setVideoInverted(boolean inverted) {
        int layer = mivc.getImageVc().getImageLayer();
        setVideoInverted(layer, inverted);
    }

    public boolean isVideoInverted() {
        int layer = mivc.getImageVc().getImageLayer();
        boolean ivvideo = false;
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            ivvideo = kir.isVideoInverted();
        } else {
            List l = mivc.getImageVc().getImageLayers();
            if (l != null) {
                XpImageLayer il = (XpImageLayer) l.get(layer - 1);
                ivvideo = il.isVideoInverted();
            }
        }
        return ivvideo;
    }

    /**
     * Returns {0, 0} when no pixel statistics are available.
     */
    public double[] getRange() {
        XpPixelStatistics kps = getMedicalImageVc().getPixelStatistics(16);
        double[] range = new double[2];
        if (kps != null) {
            range[0] = kps.getMin();
            range[1] = kps.getMax();
        }
        return range;
    }

    /**
     * Zero or negative zoom is ignored without an event.
     */
    public void setZoom(double zoom) {
        if (zoom <= 0) {
            return;
        }

        XpImageRenderAttributes kir = getImageRenderAttributes();
        double oldZoom = kir.getZoom();
        kir.setZoom(zoom);
        setImageRenderAttributes(kir);
        this.firePropertyChange("zoom", oldZoom, zoom);
        auto_repaint();
    }

    public double getZoom() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getZoom();
    }

    /**
     * Takes degrees but stores radians, so 90 is stored as about 1.5708 and getRotate converts
     * back to degrees.
     */
    public void setRotate(double rotate) {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        rotate = Math.toRadians(rotate);
        kir.setAngle(rotate);
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    public double getRotate() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return Math.toDegrees(kir.getAngle());
    }

    /**
     * The event fires before currentPan is updated, so it carries the previous pan as its old
     * value. Updating first would make old and new equal and the event would not be sent.
     */
    public void setPan(double pan_x, double pan_y) {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.setPan(pan_x, pan_y);
        setImageRenderAttributes(kir);
        auto_repaint();

        Point2D newPan = kir.getPan();
        this.firePropertyChange("pan", currentPan, newPan);
        currentPan.setLocation(newPan);
    }

    /**
     * Keeps the current x pan and changes only y, with the same event order as setPan.
     */
    public void setPanY(double pan_y) {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        double pan_x = kir.getPanX();
        kir.setPan(pan_x, pan_y);
        setImageRenderAttributes(kir);
        auto_repaint();

        Point2D newPan = kir.getPan();
        this.firePropertyChange("pan", currentPan, newPan);
        currentPan.setLocation(newPan);
    }

    public double getPanY() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getPanY();
    }

    /**
     * Keeps the current y pan and changes only x, with the same event order as setPan.
     */
    public void setPanX(double pan_x) {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        double pan_y = kir.getPanY();
        kir.setPan(pan_x, pan_y);
        setImageRenderAttributes(kir);
        auto_repaint();

        Point2D newPan = kir.getPan();
        this.firePropertyChange("pan", currentPan, newPan);
        currentPan.setLocation(newPan);
    }

    public double getPanX() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getPanX();
    }

    /**
     * Changes the orientation held inside the fetched attributes, then sets them back so the image
     * component uses them.
     */
    public void flipVertical() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.getImageOrientation().flipVertical();
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    public void flipHorizontal() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.getImageOrientation().flipHorizontal();
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    /**
     * Resets the affine state held in the render attributes and fires no property event.
     */
    public void resetPanZoom() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.resetAffine();
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    /**
     * Listener registration is redirected to the image component, so listeners added to this
     * viewport receive events from the image component, which covers the viewport.
     */
    public synchronized void addKeyListener(KeyListener l) {
        mivc.getImageVc().addKeyListener(l);
    }

    public synchronized void addMouseListener(MouseListener l) {
        mivc.getImageVc().addMouseListener(l);
    }

    public synchronized void addMouseMotionListener(MouseMotionListener l) {
        mivc.getImageVc().addMouseMotionListener(l);
    }

    public synchronized void addMouseWheelListener(MouseWheelListener l) {
        mivc.getImageVc().addMouseWheelListener(l);
    }

    /**
     * Focus listeners fall back to the superclass while mivc is still null during construction.
     */
    public synchronized void addFocusListener(FocusListener l) {
        if (mivc != null) {
            mivc.getImageVc().addFocusListener(l);
        } else {
            super.addFocusListener(l);
        }
    }

    public synchronized void removeKeyListener(KeyListener l) {
        mivc.getImageVc().removeKeyListener(l);
    }

    public synchronized void removeMouseListener(MouseListener l) {
        mivc.getImageVc().removeMouseListener(l);
    }

    public synchronized void removeMouseMotionListener(MouseMotionListener l) {
        mivc.getImageVc().removeMouseMotionListener(l);
    }

    public synchronized void removeMouseWheelListener(MouseWheelListener l) {
        mivc.getImageVc().removeMouseWheelListener(l);
    }

    public synchronized void removeFocusListener(FocusListener l) {
        if (mivc != null) {
            mivc.getImageVc().removeFocusListener(l);
        } else {
            super.removeFocusListener(l);
        }
    }

    public synchronized KeyListener[] getKeyListeners() {
        return mivc.getImageVc().getKeyListeners();
    }

    public synchronized MouseListener[] getMouseListeners() {
        return mivc.getImageVc().getMouseListeners();
    }

    public synchronized MouseMotionListener[] getMouseMotionListeners() {
        return mivc.getImageVc().getMouseMotionListeners();
    }

    public synchronized MouseWheelListener[] getMouseWheelListeners() {
        return mivc.getImageVc().getMouseWheelListeners();
    }

    public synchronized FocusListener[] getFocusListeners() {
        return mivc.getImageVc().getFocusListeners();
    }

    public final boolean isAnnotationTooltip() {
        return mivc.getAnnotationVc().isAnnotationTooltip();
    }

    public final void setAnnotationTooltip(boolean annotTooltip) {
        mivc.getAnnotationVc().setAnnotationTooltip(annotTooltip);
    }

    public final void setFitToViewport(boolean fToViewport) {
        mivc.getImageVc().setFitToViewport(fToViewport);
    }

    public final boolean getFitToViewport() {
        return mivc.getImageVc().getFitToViewport();
    }

    /**
     * Layout is revalidated only when a pooled child was added or hidden since the last pass,
     * which avoids a layout pass on every sync.
     */
    public void syncScene() {
        syncROI();
        syncUserAnnotation();

        if (invalidateFlag) {
            invalidate();
            validate();
            invalidateFlag = false;
        }
    }

    /**
     * Reuses pool slot i or grows the pool. Callers ask for slots in increasing order from 0, so i
     * is never more than one past the end.
     */
    private XpImageRoiVc getRoiVc(int i) {
        XpImageRoiVc vc = null;
        if (i < roiList.size()) {
            vc = (XpImageRoiVc) roiList.get(i);
        } else {
            vc = new XpImageRoiVc();
            XpMedicalImage2DVc mivc = getMedicalImageVc();
            mivc.getImageVc().add(vc);
            roiList.add(vc);
            invalidateFlag = true;
        }
        return vc;
    }

    /**
     * Clip ROI actors are placed first so they take the lowest pool slots, and every other actor
     * follows. Each actor takes one slot, so after both passes the slot count equals the list
     * size. Slots from there on are cleared and hidden: with five pooled components and three
     * ROIs, slots 3 and 4 are hidden. A null list hides all of them.
     */
    protected void syncROI() {
        List rois = getRois();
        int size = (rois != null) ? rois.size() : 0;
        int roisAssigned = 0;
        for (int i = 0; i < size; i++) {
            RoiActor ra = (RoiActor) rois.get(i);
            if (ra instanceof ClipRoiActor) {
                XpImageRoiVc vc = getRoiVc(roisAssigned);
                RoiActor cra = vc.getRoiActor();
                // The actor is reassigned only when it changed, so an unchanged slot keeps its
                // actor.
                if (cra != ra) {
                    vc.setRoiActor(ra);
                }
                roisAssigned++;
                vc.setVisible(true);
            }
        }

        for (int i = 0; i < size; i++) {
            RoiActor ra = (RoiActor) rois.get(i);
            if (ra instanceof ClipRoiActor) {
                continue;
            }
            XpImageRoiVc vc = getRoiVc(roisAssigned);
            RoiActor cra = vc.getRoiActor();
            if (cra != ra) {
                vc.setRoiActor(ra);
            }
            roisAssigned++;
            vc.setVisible(true);
            // Focus is requested for every selected non-clip actor; if several are selected, the
            // last one processed ends up with it.
            if (ra.isSelected()) {
                vc.requestFocus();
            }
        }

        for (int i = size; i < roiList.size(); i++) {
            XpImageRoiVc vc = (XpImageRoiVc) roiList.get(i);
            vc.setRoiActor(null);
            vc.setVisible(false);
            invalidateFlag = true;
        }
    }

    /**
     * Unlike syncROI, a null list returns at once and leaves existing annotation components as
     * they are. Slot i takes model i and shows or hides according to that model, and surplus slots
     * are hidden but keep their old model.
     */
    protected void syncUserAnnotation() {
        List uannos = getUserAnnos();
        if (uannos == null) {
            return;
        }

        int size = uannos.size();
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        for (int i = 0; i < size; i++) {
            XpUserAnnotationModel uam = (XpUserAnnotationModel) uannos.get(i);
            XpUserAnnotationVc vc;
            if (i < uAnnoList.size()) {
                vc = (XpUserAnnotationVc) uAnnoList.get(i);
                vc.getUserAnnotationModel();
                vc.setUserAnnotationModel(uam);
            } else {
                vc = new XpUserAnnotationVc(uam);
                mivc.getImageVc().add(vc);
                uAnnoList.add(vc);
                invalidateFlag = true;
            }
            vc.setVisible(uam.isVisible());
        }

        for (int i = size; i < uAnnoList.size(); i++) {
            XpUserAnnotationVc vc = (XpUserAnnotationVc) uAnnoList.get(i);
            vc.setVisible(false);
            invalidateFlag = true;
        }
    }

    public final void setClipGraphics(boolean clipGraphics) {
        mivc.getImageVc().setClipGraphics(clipGraphics);
    }

    public final boolean isClipGraphics() {
        return mivc.getImageVc().isClipGraphics();
    }

    // ActiveAnnotationCapable methods:
    public String[] getAnnotationSegments() {
        return mivc.getAnnotationVc().getAnnotationSegments();
    }

    public void setActiveAnnotationListener(String annotSegment,
            MouseInputListener mil) {
        mivc.getAnnotationVc().setActiveAnnotationListener(annotSegment, mil);
    }

    public void setActiveAnnotationListener(String annotSegment,
            MouseInputListener mil, String tooltip) {
        mivc.getAnnotationVc().setActiveAnnotationListener(annotSegment, mil,
                tooltip);
    }

    public void clearActiveAnnotationListener(String annotSegment) {
        mivc.getAnnotationVc().clearActiveAnnotationListener(annotSegment);
    }

    public void clearActiveAnnotationListeners() {
        mivc.getAnnotationVc().clearActiveAnnotationListeners();
    }

    /**
     * The interface is looked up by name, and an unknown name falls through to the superclass.
     * FusionCapable is answered only by this viewport, and only when the image component reports
     * fusion support. Any other interface is matched first against this viewport, then the image
     * component, then mivc.
     */
    @Override
    public Capable getCapable(String capableIFName) {
        try {
            Class cl = Class.forName(capableIFName);
            if (cl == FusionCapable.class) {
                if (mivc.getImageVc().isFusionCapable()
                        && this instanceof FusionCapable) {
                    return this;
                }
            } else {
                if (cl.isAssignableFrom(getClass())) {
                    return this;
                } else if (cl.isAssignableFrom(mivc.getImageVc().getClass())) {
                    return mivc.getImageVc();
                } else if (cl.isAssignableFrom(mivc.getClass())) {
                    return mivc;
                }
            }

        } catch (ClassNotFoundException ex) {
        }
        return super.getCapable(capableIFName);
    }

    /**
     * The event carries the requested layer as its new value, not the layer read back afterwards.
     */
    public void selectImageLayer(int layer) {
        int old_layer = mivc.getImageVc().getImageLayer();
        mivc.getImageVc().selectImageLayer(layer);
        this.firePropertyChange("IMAGE_LAYER_PROPERTY", old_layer, layer);
    }

    /**
     * 获取图像层的数量
     */
    public int getNumImageLayers() {
        return mivc.getImageVc().getNumImageLayers();
    }

    /**
     * 获取当前选中的层
     */
    public int getImageLayer() {
        return mivc.getImageVc().getImageLayer();
    }

    /**
     * 配置融合显示方式下像素的组合方式
     *
     * @param fpc 组合器
     */
    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        mivc.getImageVc().setPixelCombiner(fpc);
    }

    /**
     * 获取融合显示方式下像素的组合方式
     *
     * @return 组合器对象
     */
    public XjFusionPixelCombiner getPixelCombiner() {
        return mivc.getImageVc().getPixelCombiner();
    }

    /**
     * Only the pool list changes; this method does not detach the component from the image
     * component.
     */
    public void removeUserAnnotVc(XpUserAnnotationVc vc) {
        this.uAnnoList.remove(vc);
    }
}
