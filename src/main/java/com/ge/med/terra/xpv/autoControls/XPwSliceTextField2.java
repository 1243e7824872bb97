/*
 * Text field that shows the current frame as "N of M" and lets the user type a frame number to
 * move there. Refreshes come from selection changes and from screen property events registered by
 * setScreen. On Enter, getFrameNumber reads the number before "of", the frame index is set unless
 * cine playback is running, and the text is rewritten. getFrameNumber is the shared parser: input
 * outside 1..M falls back to the current frame and unparsable text is reset, so the listeners can
 * compare its result with the positioner's index. notFirstTime links the mouse listener to the
 * action handler so the first click after Enter selects all the text.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Set the current frame and show the position of the current frame.
 */
public class XPwSliceTextField2 extends JTextField 
	  implements CapableListener 
{

	XPscreen screen    =  null;
	AutoControlPanelSeek panelSeek=null;
public XPwSliceTextField2() {
	panelSeek = new AutoControlPanelSeek(this);
	addAncestorListener(panelSeek);
	try
	{
		jbInit();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
  public void setProperties(Properties properties)
  {
  }
    
  /**
   * selectionChanged
   */    
  public void selectionChanged(JComponent oldPort,JComponent newPort)
  {
      updateThis();
  }

  /**
   * setScreen
   */    
  public void setScreen(XPscreen screen)
  {
      this.screen=screen;
      screen.addPropertyChangeListener(viewPortListener);
      updateThis();
  }
    
     private void updateThis() {
	 FramePositioningCapable fp =
	     (FramePositioningCapable) 
	     panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	 if (fp == null)
	     return;
	 // Index 2 of 10 frames shows "3 of 10".
	 setText(Integer.toString(fp.getFrameIndex() + 1)+" of "+fp.getNumFrames());
	 repaint();
     }    
    private PropertyChangeListener viewPortListener =
	new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName() == "data_changed") {
		    FramePositioningCapable fp =
	(FramePositioningCapable) 
	panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
		    // getFrameNumber may itself call setText when the text cannot be parsed, so this check
		    // can already change the field.
		    if (fp == null || fp.getFrameIndex() ==
			 getFrameNumber() - 1)
			return;
		    updateThis();
		} else if (evt.getPropertyName() == "RowColumnProperty") {
			updateThis();
		} else if (evt.getPropertyName() == "FrameIndex") {
               FramePositioningCapable fp =
                   (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
               if (fp != null) {
                  if (fp.getFrameIndex() == 
                  	 getFrameNumber() - 1) {
                     return;
                  }
                  updateThis();

               }
		}
	    }
	};
    /**
    * setControlArea
    */
   public void setControlArea(XPcontrolArea ca)
   {
            // do nothing
   }

 private void jbInit() throws Exception {
     this.setMinimumSize(new Dimension(75, 21));
     this.setPreferredSize(new Dimension(75, 21));
     this.setHorizontalAlignment(JTextField.CENTER);
     // Initial text until a positioner is found.
     this.setText("1 of 1");
     this.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
	     this_actionPerformed(e);
	 }
     });
     this.addMouseListener(new MouseAdapter()
        {
            // select the whole text on the first click after an edit
            public void mouseClicked(MouseEvent e)
            {
                // Selecting everything lets the user type a new number over "N of M" without
                // deleting by hand.
                if (!notFirstTime)
                {
                    selectAll();
                }
                notFirstTime = true;
            }
        });
 }
 /**
  * false after construction and after each Enter; the first mouse click sets it to true.
  */
 boolean notFirstTime = false;
 void this_actionPerformed(ActionEvent e) {
 	// Resetting here makes the next click select the whole text again.
 	notFirstTime = false;
     XPutil.getLogger().log(Level.FINEST,
			    "Start <XPwSliceTextField> "+Tid.newTid());
     CineCapable cp = (CineCapable)panelSeek.
	 getCapable("com.ge.med.idc.CineCapable");
     if (cp != null && cp.getCine() == true) {
	 XPutil.getLogger().log(Level.FINEST,"End <XPwSliceTextField> ");
	 Tid.popTID();
	 return;
     }
     FramePositioningCapable dp =
	 (FramePositioningCapable)panelSeek.
	 getCapable("com.ge.med.idc.FramePositioningCapable");
     if (dp != null) {
	 try {
	 		// "7 of 10" gives 7 and index 6; "25" with 10 frames falls back to the current frame
	 		// number.
	 		int num = getFrameNumber();
	     dp.setFrameIndex(num-1);
	     // Normalizes the field to "N of M", e.g. a bare "7" becomes "7 of 10".
	     setText("" + getFrameNumber() + " of " + dp.getNumFrames());
	     
	 } catch (NumberFormatException ex) {
	     XPutil.getLogger().log(Level.WARNING, "", ex);
	 }

     }
     XPutil.getLogger().log(Level.FINEST,"End <XPwSliceTextField> ");
     Tid.popTID();
 }
 // parses the frame number in front of "of"; falls back to the current frame
 private int getFrameNumber()
 {
 		int num = 0;
 		// Only the text before the first "of" is parsed, so "3 of 10" gives "3" and "3of10" also
 		// gives "3".
 		int idx = getText().indexOf("of");
 		String text = "";
 		if(idx>=0)
 		{
  			text = getText().substring(0,idx).trim();
 		}
 		else
 		{
 			text = getText().trim();
 		}
 		try
 		{
 			num = Integer.parseInt(text);
	        FramePositioningCapable dp = (FramePositioningCapable)panelSeek.
                 getCapable("com.ge.med.idc.FramePositioningCapable");
            // The accepted range is 1..numFrames; with no positioner, any parsed integer, even 0
            // or negative, is returned as is. With 10 frames, 0 or 11 returns the current index
            // plus one.
            if(dp==null||(num>0&&num<=dp.getNumFrames()))
            	return num;
            else
            	return dp.getFrameIndex()+1;
 		}
 		catch(NumberFormatException e)
 		{
	        // Unparsable text such as "abc" is replaced by the current "N of M", e.g. "4 of 10",
	        // and 4 is returned.
	        FramePositioningCapable dp = (FramePositioningCapable)panelSeek.
                 getCapable("com.ge.med.idc.FramePositioningCapable");
			if (dp != null) {
		 		
		 		setText("" + (dp.getFrameIndex() + 1) + " of " + dp.getNumFrames());
		 		return dp.getFrameIndex() + 1;
		 	}
		 	else
		 	{
		 		// With no positioner, the field resets to "1 of 1" and 1 is returned.
		 		setText("1 of 1");
		 		return 1;
		 	}
 		}
 }
public Integer getCurrentFrameNo()
{
	FramePositioningCapable dp = (FramePositioningCapable)panelSeek.
                 getCapable("com.ge.med.idc.FramePositioningCapable");
	if(dp==null)
	{
		return null;
	}
	else
	{
		// Zero-based index, or null without a frame positioner.
		return new Integer(dp.getFrameIndex());
	}
}
public Integer getMaxFrameNum()
{
	FramePositioningCapable dp = (FramePositioningCapable)panelSeek.
                 getCapable("com.ge.med.idc.FramePositioningCapable");
	if(dp==null)
	{
		return null;
	}
	else
	{
		// Frame count, or null without a frame positioner.
		return new Integer(dp.getNumFrames());
	}
}
}
