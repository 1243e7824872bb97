package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Sequence positioning control
 */
public class XPwViewFrames2 extends JComponent
implements CapableListener
{

    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    //Components
    XPwSliceScrollBar sliceScroll = new XPwSliceScrollBar();
    XPwSliceTextField2 sliceTextField = new XPwSliceTextField2();

    //Objects and Attributes
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;

    /**
     * Constructor
     */
    public XPwViewFrames2()
    {
        // The seek helper is created before jbInit so it is already registered as an ancestor
        // listener when the child components are added.
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener (panelSeek);
        try
        {
            // A failure while building the layout is only printed; the component is still
            // returned, possibly without its scroll bar or text field.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set the DMObject for the custom view
     * @param dmos DMObject array
     */
    public void setData(DMObject[] dmos)
    {
    }

    private void jbInit() throws Exception {
        sliceScroll.setRequestFocusEnabled(false);
        sliceScroll.setToolTipText(res.getString("Select_Frame_"));//$NON-NLS-1$
        sliceTextField.setToolTipText(res.getString("Current_Frame_"));//$NON-NLS-1$
        this.setLayout(new BorderLayout(5,0));
        this.add(sliceScroll, BorderLayout.CENTER);
        this.add(sliceTextField, BorderLayout.EAST);
    }

    /**
     * Set data changed for the Viewer bean.
     */
    public void setProperties(Properties prop)
    {
    }

    /**
     * Notification event from XPScreen
     * @param oldViewPort Previous view selected
     * @param newViewPort Current view selected
     */
    public void selectionChanged(JComponent oldViewPort, JComponent newViewPort)
    {
    }

    /**
     * Reference to the XPScreen
     * @param screen reference
     */
    public void setScreen (XPscreen screen)
    {
        this.screen = screen;
        // Registers for every property change on the screen, not a single named property; the
        // listener filters by name itself.
        screen.addPropertyChangeListener(viewPortListener);
    }

    /**
     * Reference to the XPControlArea
     * @param ca reference
     */    
    public void setControlArea (XPcontrolArea ca)
    {
    }


    int maxFrame = 0;
    int currentIndex;
    //Property changed Listener
    private PropertyChangeListener viewPortListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {                          
            // The name is compared by reference, so only an event fired with the same interned
            // literal "data_changed" matches.
            if (evt.getPropertyName() == "data_changed")//$NON-NLS-1$
            {
                // Check for slice position                
                FramePositioningCapable fp = (FramePositioningCapable)panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");            
                // Returns early when neither the frame count nor the frame index differs from the
                // stored values; maxFrame starts at 0 and currentIndex at 0 by default.
                if (fp == null || (fp.getNumFrames() == maxFrame && fp.getFrameIndex() == currentIndex))
                {
                    return;
                }                
            }
        }};
}
