/*
 * Base for tools that listen to mouse input on viewports and announce the components they create.
 * addViewport hooks this object's mouse and mouse-motion listeners onto a listening component and,
 * when the viewport is ComponentCapable, maps that listening component to it, so subclasses can
 * find their target with getComponentCapable. The mouse handlers here do nothing; subclasses
 * override them, use getImgPt to turn display coordinates into image coordinates, and call the
 * notify methods to inform the registered ComponentCreationListeners. shutdown sends a final
 * creation notice and unhooks the listeners from each mapped source.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.T3DCapable;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

public abstract class XpComponentCreator implements ComponentCreator, MouseListener, MouseMotionListener {

    private Set l = new HashSet(); // objects listening for component creation
    private List notify = new ArrayList(); // temp list used for notification
    private Map m = new HashMap(); // listening sources

    // temp points used for the coordinate transforms, one per creator
    private CPoint disp_pt = new CPoint(CPoint.DISPLAY);
    private CPoint img_pt = new CPoint(CPoint.IMAGE);

    private boolean perpetual = false;

    public void addViewport(JComponent rc, JComponent listenTo) {
        listenTo.addMouseListener(this);
        listenTo.addMouseMotionListener(this);
        // A non-ComponentCapable viewport still gets listeners but no map entry, so
        // getComponentCapable returns null for it and removeFromAll does not unhook it.
        if (rc instanceof ComponentCapable) {
            m.put(listenTo, rc);
        }
    }

    public void removeViewport(JComponent rc, JComponent listenTo) {
        listenTo.removeMouseListener(this);
        listenTo.removeMouseMotionListener(this);
        m.remove(listenTo);
    }

    protected final ComponentCapable getComponentCapable(Object listeningSource) {
        return (ComponentCapable) m.get(listeningSource);
    }

    protected CPoint getImgPt(XpVisualComponent vc, int x, int y) {
        // a T3DCapable uses the passed coordinates as they are
        if (vc instanceof T3DCapable) {
            // The coordinates are copied unchanged, with z reset to 0.
            img_pt.x = x;
            img_pt.y = y;
            img_pt.z = 0.0;
        }

        // otherwise, transform to image
        else {
            disp_pt.setPoint(x, y, 0.0, CPoint.DISPLAY);
            // Fills img_pt from the display point through the view component's transform.
            vc.transform(disp_pt, img_pt, CPoint.IMAGE);
        }

        return img_pt;
    }

    protected void removeFromAll() {
        Object l;
        // Walks only the map keys, so it covers only the listening components whose viewport was
        // ComponentCapable.
        Iterator iterator = m.keySet().iterator();

        while (iterator.hasNext()) {
            l = iterator.next();
            ((JComponent) l).removeMouseListener(this);
            ((JComponent) l).removeMouseMotionListener(this);
        }
    }

    public void addComponentCreationListener(ComponentCreationListener rcl) {
        l.add(rcl);
    }

    public void removeComponentCreationListener(ComponentCreationListener rcl) {
        l.remove(rcl);
    }

    protected void notifyCreationListeners(ComponentCapable cc) {
        Object obj;
        int len, index;
        ComponentCreationListener rcl;

        // Copies the listeners first, so a listener that adds or removes listeners during its
        // callback does not disturb iteration of the HashSet, which would throw
        // ConcurrentModificationException. The call order follows the set's iteration order.
        for (Iterator iterator = l.iterator(); iterator.hasNext(); notify.add(obj)) {
            obj = iterator.next();
        }

        // The size is taken after the copy, so it matches the number of entries placed in notify.
        len = l.size();
        for (index = 0; index < len; index++) {
            rcl = (ComponentCreationListener) notify.get(index);
            rcl.componentCreationNotification(cc);
        }

        // Emptying the shared list keeps the next notification from seeing stale listeners.
        notify.clear();
    }

    protected void notifyAdditionListeners(ComponentCapable cc) {
        Object obj;
        int len, index;
        ComponentCreationListener rcl;

        for (Iterator iterator = l.iterator(); iterator.hasNext(); notify.add(obj)) {
            obj = iterator.next();
        }

        len = l.size();
        for (index = 0; index < len; index++) {
            rcl = (ComponentCreationListener) notify.get(index);
            rcl.componentAddedNotification(cc);
        }

        notify.clear();
    }

    public void mouseClicked(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseDragged(MouseEvent me) {
    }

    public void mouseMoved(MouseEvent me) {
    }

    /**
     * Shutdown this XpComponentCreator, by firing last notification, and removing all listeners
     * 
     * @param cc reference to external component, used for all notifications
     */
    public final void shutdown(ComponentCapable cc) {
        // The final creation notice goes out before the listeners are unhooked.
        notifyCreationListeners(cc);
        removeFromAll();
    }

    public final boolean isPerpetual() {
        return perpetual;
    }

    public final void setPerpetual(boolean perpetual) {
        this.perpetual = perpetual;
    }

}
