package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.controls.CvMouseController;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.action.J3DResetCursorAction;
import com.ge.med.cse.cvf.j3d.action.J3DViewResetAction;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * An abstract base representation of an orientation that is used by the
 * J3DViewport
 *
 * the base code sets a proxy for the mouse controller
 *
 * @see XpMouseController
 */

public abstract class AbstractViewType implements ViewTypeCapable.ViewTypeActor {



    /**
     * Set through setPort; stays null until a viewport is attached, and every port-using method
     * returns early while it is null.
     */
    protected T3DViewport t3dport = null;


    protected XpMouseController mouseController = null;


    protected static final Logger logger = Logger.getLogger(AbstractViewType.class.getName()
            );

    /**
     * this property should be fully qualified class (ex.
     * com.ge.med.terra.apps.contour.MyMouseController) Creates a mouse
     * controller instance with the a J3D prefix and properties if the
     * constructor accepts a properties object and if not only the pefix is
     * used...
     */
    private static final String mouseControllerClass = CvPropertiesManager.getProperty(
            "J3D.MouseController", CvMouseController.class.getName());


    public AbstractViewType(
            )
    {
        // Properties come from CvPropertiesManager at construction, so each view type gets its own
        // controller instance.
        this.mouseController = this.createMouseController(CvPropertiesManager.getProperties());
    }


    /**
     * default implementation creates an instance of the configured mouse
     * controller class (CvMouseController by default) but this can be
     * overriden to handle instantiation a different way
     *
     * @param prop property object
     * @return mouse controller instance, or null if creation failed
     */
    protected XpMouseController createMouseController(
            Properties prop)
    {
        try {
            // Loads through this class's loader so the configured class name resolves the same way
            // as the base package.
            Class mcClass = Class.forName(
                    AbstractViewType.mouseControllerClass,
                    true,
                    AbstractViewType.class.getClassLoader());

            // getConstructor throws NoSuchMethodException rather than returning null, so a class
            // lacking the (String, Properties) constructor falls through to the single-String
            // constructor below.
            Constructor cons = null;
            try {
                cons = mcClass.getConstructor(new Class[] {String.class, Properties.class});
            } catch (NoSuchMethodException nsme) {
                cons = null;
            }

            if (cons != null) {
                return (XpMouseController) cons.newInstance(new Object[] {"J3D", prop});

            }

            cons = mcClass.getConstructor(new Class[] {String.class});

            // The single-String constructor receives only the prefix.
            return (XpMouseController) cons.newInstance(new Object[] {"J3D"});
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.SEVERE, "Exception in mouse controller creation", e);
        }

        // Callers must handle a null controller when creation fails for any reason.
        return null;

    }


    /**
     * sets the port and calls syncPort, resetDFOV and refreshPort if it
     * changed
     */
    @Override
    public void setPort(
            T3DViewport viewport)
    {

        // Identity comparison: reassigning the same viewport does nothing, so no resync or DFOV
        // reset happens.
        if (viewport != this.t3dport) {
            this.t3dport = viewport;
            // Order matters: the subclass syncs orientation first so resetDFOV measures the field
            // of view against the new look, up and eye points.
            syncPort();
            resetDFOV();
            refreshPort();
        }

    }


    /**
     * for subclasses to overwrite
     */
    protected abstract void syncPort();


    @Override
    public boolean isObliqueControllable() {
        return false;
    }


    @Override
    public boolean is3DViewType() {
        return false;
    }


    /**
     * this view allows for volume layers by default
     *
     * @return true
     */
    @Override
    public boolean isVolumeLayersAllowed() {
        return true;
    }


    /**
     * this view allows for view linking by default.
     *
     * @return true
     */
    @Override
    public boolean isViewLinkable() {
        return true;
    }


    /**
     * base class refresh. call refreshContents on port
     *
     *
     */
    @Override
    public void refreshPort() {
        if (this.t3dport != null) {
            this.t3dport.refreshContents();
            this.t3dport.repaint();
        }

    }


    /**
     * for subclasses to override Calls resetDFOV, reset3dCursor and
     * refreshPort
     */
    @Override
    public void reset() {
        // The field of view is reset before the cursor, and the repaint comes last so one refresh
        // shows both changes.
        this.resetDFOV();
        this.reset3dCursor();
        this.refreshPort();
    }


    /**
     * returns the location of the 3d cursor. of null if not found
     *
     *
     * @return cursor location
     */
    protected CPoint getCursorLocation() {
        if (this.t3dport == null) {
            return null;
        }

        // Only direct children of the T3D component are searched; the first Cursor3DVc found wins.
        Component[] comps = this.t3dport.getT3DComponent().getComponents();

        if ((comps == null) || (comps.length == 0)) {
            return null;
        }

        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof Cursor3DVc) {
                return ((Cursor3DVc) comps[i]).getCursorModel().getPoint(null);
            }

        }

        return null;
    }


    /**
     * Shows the trackball, adding one if none is present
     */
    public void showTrackBall() {
        if (this.t3dport == null) {
            return;
        }

        // Unlike getCursorLocation, no null check on comps; this relies on getComponents returning
        // an array.
        Component[] comps = this.t3dport.getT3DComponent().getComponents();

        CubeTrackball trackBall = null;

        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof CubeTrackball) {
                trackBall = (CubeTrackball) comps[i];

                break;
            }

        }

        // A new trackball is added only when none exists, so repeated calls never stack
        // duplicates.
        if (trackBall == null) {
            CubeTrackball tb = new CubeTrackball();
            tb.setT3DCapable(this.t3dport);
            this.t3dport.getT3DComponent().add(tb);
        } else {
            trackBall.setVisible(true);
        }

        this.t3dport.repaint();
        this.t3dport.validate();
    }


    /**
     * Hides the trackball
     */
    public void hideTrackBall() {
        if (this.t3dport == null) {
            return;
        }

        Component[] comps = this.t3dport.getT3DComponent().getComponents();

        CubeTrackball trackBall = null;

        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof CubeTrackball) {
                trackBall = (CubeTrackball) comps[i];

                break;
            }

        }

        if (trackBall != null) {
            // Hiding removes the component rather than calling setVisible(false); showTrackBall
            // then creates a fresh one.
            this.t3dport.getT3DComponent().remove(trackBall);
            this.t3dport.repaint();
            this.t3dport.validate();
        }

    }

    /**
     * Reused scratch buffers filled by getWorldBounds, which avoids allocating on every reset; not
     * safe for concurrent calls.
     */
    private double[] ulc = new double[3];

    private double[] xside = new double[3];

    private double[] yside = new double[3];

    private double[] zside = new double[3];


    protected void resetDFOV() {
        if (this.t3dport == null) {
            return;
        }

        this.t3dport.getWorldBounds(this.ulc, this.xside, this.yside, this.zside);

        // The default display field of view depends on both the world bounds and the current
        // camera, so syncPort must have run first.
        double dfov = J3DGeomUtils.getDefaultDFOV(this.ulc,
                this.xside,
                this.yside,
                this.zside,
                this.t3dport.getLookPoint(null),
                this.t3dport.getUp(null),
                this.t3dport.getEyePoint(null));

        this.t3dport.setViewHeight(dfov);
    }

    private J3DResetCursorAction cra = new J3DResetCursorAction();


    protected void reset3dCursor() {
        // The shared action is retargeted to the current port on each call; a null port is passed
        // through unchecked.
        this.cra.setCapable(this.t3dport);
        this.cra.actionPerformed(new ActionEvent(this.t3dport,
                    0,
                    null));
    }

    /**
     * Static and shared by all view types; setViewOrientation mutates their target and flags
     * before each use, so concurrent calls would interfere.
     */
    private static J3DViewResetAction sAction = new J3DViewResetAction.S();

    private static J3DViewResetAction iAction = new J3DViewResetAction.I();

    private static J3DViewResetAction aAction = new J3DViewResetAction.A();

    private static J3DViewResetAction pAction = new J3DViewResetAction.P();

    private static J3DViewResetAction rAction = new J3DViewResetAction.R();

    private static J3DViewResetAction lAction = new J3DViewResetAction.L();


    protected static void setViewOrientation(
            T3DViewport port,
            String viewOrientation,
            CPoint look_ras) {
        if ((port == null) || (port.getVolume() == null)) {
            return;
        }

        // Matching is case-insensitive; a null orientation throws, and an unknown code leaves the
        // view unchanged.
        String v = viewOrientation.toLowerCase();

        boolean centerOnVolume = true;

        // A supplied look point replaces centering on the volume; the look point is set before the
        // action so the action centers on it.
        if (look_ras != null) {
            centerOnVolume = false;

            port.setLookPoint(look_ras.generateArray());
        }

        // The lower-cased code is passed as the action command.
        ActionEvent ev = new ActionEvent(port, 0, v);

        if (v.equals("a")) {
            aAction.setTarget(port);
            aAction.setCenterOnVolume(centerOnVolume);
            aAction.setCenterOnFOV(true);
            aAction.actionPerformed(ev);

        } else if (v.equals("p")) {
            pAction.setTarget(port);
            pAction.setCenterOnVolume(centerOnVolume);
            pAction.setCenterOnFOV(true);
            pAction.actionPerformed(ev);

        } else if (v.equals("s")) {
            sAction.setTarget(port);
            sAction.setCenterOnVolume(centerOnVolume);
            sAction.setCenterOnFOV(true);
            sAction.actionPerformed(ev);

        } else if (v.equals("i")) {
            iAction.setTarget(port);
            iAction.setCenterOnVolume(centerOnVolume);
            iAction.setCenterOnFOV(true);
            iAction.actionPerformed(ev);

        } else if (v.equals("l")) {
            lAction.setTarget(port);
            lAction.setCenterOnVolume(centerOnVolume);
            lAction.setCenterOnFOV(true);
            lAction.actionPerformed(ev);

        } else if (v.equals("r")) {
            rAction.setTarget(port);
            rAction.setCenterOnVolume(centerOnVolume);
            rAction.setCenterOnFOV(true);
            rAction.actionPerformed(ev);

        }

    }

}
