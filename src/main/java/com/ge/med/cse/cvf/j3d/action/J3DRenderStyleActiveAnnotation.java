/*
 * Lets a user pick a render style for a 3D viewport from a popup menu that opens on mouse press.
 * The render-style capable comes from setCapable, or from listenTo when the component is Capable,
 * or on the first press from the nearest T3DViewport ancestor of the event source. The menu is
 * rebuilt on each press from the viewport's view type. The chosen item's command is passed to a
 * shared J3DRenderStyleAction, and the viewport is then repainted.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class J3DRenderStyleActiveAnnotation implements ActiveAnnotationControl, ActionListener
{
    private static final Logger logger = Logger.getLogger(J3DDfovActiveAnnotation.class.getName());
    /**
     * One popup is reused for the life of this annotation; buildMenu empties and refills it before
     * each show.
     */
    private JPopupMenu popup = new JPopupMenu("Render Styles");
    /**
     * Stays null until a capable is supplied or a press finds a suitable viewport; once set, later
     * presses reuse it without searching again.
     */
    private T3DRenderStyleCapable t3dcap_ = null;
    /**
     * Shared by every menu selection, so actionPerformed points it at the current capable before
     * delegating.
     */
    private J3DRenderStyleAction rsa = new J3DRenderStyleAction();

    public J3DRenderStyleActiveAnnotation()
    {
        // A non-focusable popup does not take keyboard focus from the viewport while it is open.
        popup.setFocusable(false);
        popup.setName("J3DRenderStyleActiveAnnotationPopupMenu");
    }

    @Override
    public String getShortDescription()
    {
        return "Select Render Mode";
    }    
    
    @Override
    public void listenTo(Component c)
    {
        // Components that are not Capable leave the field untouched, so mousePressed will search
        // the event source's ancestors instead.
        if (c instanceof com.ge.med.idc.Capable)
        {
            setCapable((Capable)c);
        }
    }    

    /**
     *  Store the render style capable of the given capable in a field.
     * 
     */
    @Override
    public void setCapable(Capable capable)
    {
        // The lookup result replaces the field as it is; if it is null, the next press searches
        // for a viewport again.
        t3dcap_ = (T3DRenderStyleCapable) capable.getCapable(T3DRenderStyleCapable.class.getName());
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (t3dcap_ == null)
        {
            JComponent viewport = (JComponent)e.getSource();
            // Walks up the parent chain to the nearest T3DViewport; reaching the top gives null.
            while (viewport != null && !(viewport instanceof T3DViewport))
            {
                viewport = (JComponent)viewport.getParent();
            }
            // The viewport must also implement T3DRenderStyleCapable; if it does not, the press is
            // ignored and the next press searches again.
            if (viewport != null && viewport instanceof T3DRenderStyleCapable)
            {
                t3dcap_ = (T3DRenderStyleCapable)viewport;
            }
            else
            {
                return;
            }
        }

        // The menu is not offered while cine playback is running on the viewport.
        if (t3dcap_ != null && !CvUtils.isCinePlaying(t3dcap_))
        {
            showPopup(e);           
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }  

    private void addMenuItem(String name)
    {
        JMenuItem menuItem = new JMenuItem(name);
        // The command equals the label, so J3DRenderStyleAction receives strings such as "MIP" or
        // "3DMINIP" as its command.
        menuItem.setActionCommand(name);
        menuItem.addActionListener(this);
        popup.add(menuItem);
    }

    private void buildMenu()
    {
        // Without this, items from earlier presses would pile up in the menu.
        popup.removeAll();
        
        ViewTypeCapable vtcap = (ViewTypeCapable)t3dcap_.getCapable(ViewTypeCapable.class.getName());
        // A missing view-type capable, or a view type that is not 3D, falls through to the
        // three-item list.
        if (vtcap != null && vtcap.getViewType(vtcap.getViewType()).is3DViewType())
        {
            addMenuItem("3DMIP");
            
            addMenuItem("3DMINIP");
        }
        else
        {
            addMenuItem("AVERAGE");
            
            addMenuItem("MIP");
            
            addMenuItem("MINIP");           
        }
    }

    private void showPopup(MouseEvent e) {
        buildMenu();
        // The popup opens at the press point, in the pressed component's coordinates.
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The capable is set again on each selection because the shared action may not yet point
        // at this viewport.
        rsa.setCapable(t3dcap_);
        rsa.actionPerformed(e);
        t3dcap_.repaint();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }    
}
