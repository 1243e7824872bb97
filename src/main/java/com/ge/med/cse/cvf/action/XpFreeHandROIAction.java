/*
 * Creates a free-hand ROI, either placed directly at "x y" coordinates given as parameters or
 * drawn interactively through a component creator. actionPerformed first requires a volume
 * capability or a frame that passes the measurement checks. When the cvf.imageCalibration property
 * is true, it also refuses uncalibrated 2D DICOM frames with a dialog. With no parameters, it
 * disables the triggering button, registers itself as the creator's listener and installs the
 * creator. componentAddedNotification then re-enables that button once the ROI has been added.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvFreeHandRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Create instance of CvFreeHandRoi object.
 */
public class XpFreeHandROIAction extends BaseAction implements ComponentCreationListener
{

    /**
     * Static logger used only for the entry trace; every other message goes through getLogger().
     */
    private final static Logger logger = Logger.getLogger(XpFreeHandROIAction.class.getName());
    /** Flag indicating whether image calibration is required or not. */
    private final static boolean imageCalibration = Boolean.parseBoolean((CvPropertiesManager
                                                                                            .getProperty("cvf.imageCalibration",
                                                                                                         "false")));

    /**
     * Reset to true on each action while calibration checking is enabled by the property, and set
     * false only for an uncalibrated 2D DICOM frame.
     */
    private boolean calibrated = true;

    /**
     * Button that started interactive drawing, kept so that componentAddedNotification can
     * re-enable it; it is never reset, so later notifications re-enable the same button.
     */
    private AbstractButton button = null;

    @Override
    public void setCapable(Capable cap)
    {
        // Only delegates to the superclass.
        super.setCapable(cap);
    }

    
    @Override
    protected String getName()
    {
        return "XP_FREEHAND_ROI";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        logger.log( Level.INFO, "XpFreeHandROIAction.actionPerformed()" );
        XjVolumeCapable volCap =
            (XjVolumeCapable) getCapable().getCapable( XjVolumeCapable.class.getName() );
        FrameCapable frameCapable = (FrameCapable) getCapable().getCapable( FrameCapable.class.getName() );
        
        // A volume-capable viewer skips the frame check; otherwise a frame capability whose frame
        // passes measurementsValid is required.
        if( volCap == null && (frameCapable == null || !CvUtils.measurementsValid(frameCapable.getFrame( ))))
        {
            getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString( "CMD_NOT_SUPPORTED" ) );
            return;
        }
        // The property is read once, when the class is initialized, so changing it at runtime has
        // no effect on this flag.
        if(imageCalibration)
        {
            calibrated = true;
            JComponent port = getSelectedViewport();
            
            // Calibration is only looked up for a 2D port that owns a DICOM frame; other ports
            // are treated as calibrated.
            if(port != null && !(port instanceof T3DCapable) && (port instanceof FrameOwner))
            {
                XpImage img = ((FrameOwner)port).getFrame();
                if(img instanceof XpDicomObject)
                {
                    XpDicomObject dicomObj = (XpDicomObject) img;
                    calibrated = !CvUtils.needCalibration(dicomObj);
                }
            }
        }
        // An uncalibrated frame creates no ROI and shows a modal dialog over the main viewport
        // instead.
        if(imageCalibration && !calibrated)
        {
            String message = CvUtils.getResourceBundle().getString( "ROI_NOT_SUPPORTED" );
            JComponent comp = getSelectedMainViewport();    
            JOptionPane.showMessageDialog(comp, message);
        }
        else
        {
            Point2D pt = null;
            String[] params = getParams();
            
            if( params != null && params.length > 0 )
            {
                pt = parseParams(params);
                // The parameters are cleared whether or not parsing succeeded, so a bad command is
                // not retried on the next call.
                setParams( null );
                
                if(pt != null)
                {
                    // For "120 80" on an image that contains that point, the ROI is started at
                    // (120.0, 80.0).
                    getROICapable().add(new CvFreeHandRoi(pt.getX(), pt.getY()));
                }
                else
                {
                    getLogger().log(Level.WARNING, "Angle Points returned NULL.");
                }
                    
            }
            else
            {
                // The button is disabled only when the event comes from an AbstractButton;
                // otherwise the field keeps any earlier button.
                if(e.getSource() instanceof AbstractButton)
                {
                    button = (AbstractButton)e.getSource();
                    button.setEnabled(false);
                }
                try
                {
                    ComponentCreator cc = CvFreeHandRoi.getComponentCreator( 0 );
                    // The listener is registered before the creator is installed, so the add
                    // notification reaches componentAddedNotification.
                    cc.addComponentCreationListener( this );
                    ComponentCapable compCap = getComponentCapable();
                    compCap.setAutoRepaint( true );
                    compCap.setComponentCreator( cc );
                }
                catch (Exception exp)
                {
                    getLogger().log(Level.WARNING, "Error during polygon roi action creation, ",exp);
                }
            }
        }
    }

    /**
     * Expects exactly two integer strings; a value such as "1.5" throws NumberFormatException,
     * which is logged and yields null, and any other parameter count logs INV_PARAM.
     */
    private Point2D parseParams(String[] st)
    {
        if( st.length == 2)
        {
            try
            {
                int x = Integer.parseInt( st[0]);
                int y = Integer.parseInt( st[1]);
                // Whole-number coordinates are widened into a double-precision point before they
                // are clamped to the image bounds.
                Point2D pt = new Point2D.Double(x, y);
                /*
                 * Get the valid image point, i.e if the x and y coordinates of point does not intersect 
                 * with the image then set them to corresponding maximum bounds.
                 */
                pt = CvUtils.getValidImagePoint(pt , getROICapable());
                return pt;
            }
            catch (Exception e)
            {
                getLogger().log(Level.WARNING, "Unable to parse argument", e);
            }
        }
        else
        {
            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
            getLogger().log(Level.WARNING, "Invalid command arguments" );
        }
        return null;
    }
    
    /**
     * Called after the creator has added the ROI; it restores the button that was disabled when
     * drawing started.
     */
    @Override
    public void componentAddedNotification(ComponentCapable cc)
    {
        if(button != null)
        {
            button.setEnabled(true);
        }
    }
    
    /**
     * Nothing needs to happen when creation begins; only the added notification is used.
     */
    @Override
    public void componentCreationNotification(ComponentCapable cc)
    {
    }
}
