package com.ge.med.terra.jami.marker;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageListener;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.event.MouseInputListener;

/**
 * A marker drawn over an image view. Added to the view, it follows the image shown there and takes
 * its own mouse events (once: most markers add themselves as their listeners); its mouse handlers
 * do nothing until a subclass gives them work.
 */
public class XpMarker extends XpVisualComponent implements XpImageListener, MouseInputListener {
    private XpImage image = null;

    public XpMarker() {
        super();
    }

    public void addNotify() {
        super.addNotify();
        // addNotify can run more than once, and a subclass may already have registered itself.
        // Without this check every event would reach the handlers twice.
        if (!Arrays.asList(getMouseListeners()).contains(this)) {
            addMouseListener(this);
            addMouseMotionListener(this);
        }
    }

    public void imageChanged(Object source, XpImage image) {
        setImage(image);
        repaint();
    }

    public void setImage(XpImage img) {
        image = img;
    }

    public XpImage getImage() {
        return image;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
