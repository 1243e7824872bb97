package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XpCinePanel;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Action handler for CINE menu command
 */
public class XpCineAction extends BaseAction implements CapableListener
{

    /**
     * Indicates from which offset to start the cine.
     */
    private int from = 0;
    /**
     * Indicates upto which offset to cine runs.
     */
    private int to = 0;
    /**
     * Cine Rate value.
     */
    private int rate = 10;

    /**
     * Shared by all instances.
     */
    private static int[] prevrows = null;
    private static int[] prevcols = null;
    
    private boolean isCineOn = false;
    XPcontrolArea carea = null;

    

    /** {@inheritDoc} */
    protected String getName() {
        return "XP_CINE";
    }

    /** {@inheritDoc} 
     * Supports starting the cine over a partial range of images.
     */
    public void actionPerformed( ActionEvent e ) 
    {
        
        // Switches the control area to the cine panel first, whenever a control area has been set.
        if ( carea != null )
        {
            carea.getSelector().setSelectedItem( XpCinePanel.class.getName());
        }
        
        
        {
            CineCapable ccap = getCineCapable();
            
            from = 0;    
            // Defaults cover the whole series, from the first frame to the last.
            to  = ((FrameCapable) ccap).getNumFrames()-1;
            rate = ccap.getCineRate();
    
            // Rate is a frame period in milliseconds; a stored rate below 20 is replaced by 100,
            // which is 10 frames per second.
            rate = rate >= 20 ? rate : 1000/10;
            
            isCineOn = ccap.getCine();

            //parse and set parameters
            
            String[] params = getParams();
            
            // Only the sign of the skip is changed by the parameters; its magnitude is kept.
            int skip = ccap.getCineSkip();
            
            if( params != null ) {
                // One parameter means frames per second; the sign sets direction and zero is
                // rejected.
                if( params.length == 1 ) {
                    // length 1 indicates frames per second.
                    int temp = (Integer.valueOf(params[0]));
                    
                    // a negative value runs the cine backwards
                    if(temp < 0)
                    {
                      ccap.setCineSkip(-1*Math.abs(skip));
                      temp = -temp;
                    }
                    else if(temp > 0)
                      ccap.setCineSkip(1*Math.abs(skip));
                    else
                    {
                      getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                      setParams(null);
                      return;
                    }
                    
                    // Frames per second become a period: 25 fps gives 40 ms, and anything above 50
                    // is capped at 20 ms.
                    if( temp < 1 ) { rate = 1000; }
                    else if( temp > 50 ) { rate = 20; } // 1000/50
                    else { rate = 1000/temp; }
                } else if( params.length == 2 ) {
                    // length 2 indicates frames to be cined
                    // validate 
                    int temp = Integer.valueOf(params[0]);
                    // Frame numbers typed by the user are 1-based and converted to 0-based
                    // offsets; the end must be after the start and no greater than the frame
                    // count.
                    if( temp> from && temp <=to+1) { // should be with in range
                        from = temp - 1;

                        temp = Integer.valueOf(params[1]);
                        if( temp> from && temp <=to+1 ) { // Should be more than from and less than the total frames
                            to = temp-1;
                        } else {
                            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                            setParams(null);
                            return;
                        }
                    } else {
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        setParams(null);
                        return;
                    }
                } else if( params.length == 3 ) {
                    // length 3 indicates frames to be cined and fps
                    // start frame, end frame, and frames per second
                    int temp = Integer.valueOf(params[0]);
                    if( temp> from && temp <=to+1) { // should be with in range
                        from = temp -1;

                        temp = Integer.valueOf(params[1]);
                        if( temp> from && temp <=to+1 ) { // Should be more than from and less than the total frames
                            to = temp-1;

                            temp = Integer.valueOf(params[2]);
                            
                            // a negative value runs the cine backwards
                            if(temp < 0)
                            {
                              ccap.setCineSkip(-1*Math.abs(skip));
                              temp = -temp;
                            }
                            else if(temp > 0)
                              ccap.setCineSkip(1*Math.abs(skip));
                            else
                            {
                              getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                              setParams(null);
                              return;
                            }
                            
                            if( temp < 1 ) { rate = 1000; }
                            else if( temp > 50 ) { rate = 20; } // 1000/50
                            else { rate = 1000/temp; }
                            
                        } else {
                            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                            setParams(null);
                            return;
                        }
                    } else {
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        setParams(null);
                        return;
                    }
                } else {
                    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
                    setParams(null); // reset it
                    return;
                }
                // Parameters are consumed once, whether or not they changed anything.
                setParams(null); // reset it
            }

            // Toggle cine
            if(isCineOn)
            {
                stopCine();
                // Update the ICON
                Icon icon = CvUtils.getIcon("CINE_OFF_ICON");
                if( icon != null ) 
                {
                    putValue(Action.SMALL_ICON, icon);
                }
            }
            else if(startCine())
            {
                // Update the ICON
                Icon icon = CvUtils.getIcon("CINE_ON_ICON");
                if( icon != null ) 
                {
                    putValue(Action.SMALL_ICON, icon);
                }
            }
            
            
        } 
        
    }
    
    
    /**
     * This method starts the cine for the images set param
     */
   protected boolean startCine()
   {
       boolean bCineStarted = false;
      
       CineCapable cap = getCineCapable();
       cap.setStartOffset(from);
       cap.setEndOffset(to);

      //  Since the offsets are now dependent on the skip value, the start and 
       //  end offset must be checked before starting the cine.
       int totalimgs   = cap.getEndOffset() - cap.getStartOffset();
       
       // The cine is not started when the range is empty or shorter than one skip step, and the
       // icon is then left unchanged.
       if(!(totalimgs == 0 || (totalimgs < Math.abs(cap.getCineSkip())) ) )
       {
           cap.setCineRate(rate);
           cap.setCine(true); 
           bCineStarted = true;
       }
       
      return bCineStarted;
   }

   /**
    * This method stops the cine.
    */
   protected void stopCine()
   {
     getCineCapable().setCine(false);
     getScreen().updateUI();
    
   }
      
   
   
   protected JComponent getScreen()
   {
   	
       // Falls back to a throwaway panel so stopCine can call updateUI when the capable is not a
       // screen.
       return getCapable() instanceof XPscreen ? (XPscreen)(getCapable()) :  new JPanel();
   }

public void setScreen( XPscreen screen )
{
}

public void setControlArea( XPcontrolArea ca )
{
    this.carea = ca;
    
}

public void selectionChanged( JComponent oldPort, JComponent newPort )
{
}
public void setProperties( Properties properties )
{
}

    
}
