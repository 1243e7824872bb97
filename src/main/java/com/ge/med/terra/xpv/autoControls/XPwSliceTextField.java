/*
 * Editable text field that shows the one-based number of the current frame and lets the user type
 * a number to jump to it. Selection changes and screen property events, registered in setScreen,
 * refresh the text from the FramePositioningCapable looked up through panelSeek. Pressing Enter
 * parses the text and sets the frame index to that number minus one, unless cine playback is
 * running. Before rewriting, the listeners compare the text with the current frame number, so the
 * field changes only when the two differ.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Set the current frame and show the position of the current frame.
 */
public class XPwSliceTextField extends JTextField 
	  implements CapableListener {
	XPscreen screen    =  null;
	AutoControlPanelSeek panelSeek=null;
public XPwSliceTextField() {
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

  /**
   * setData
   *
   * @param objs DMObject[]
   */
  public void setData(DMObject[] objs)
  {
  }
    
  public void setProperties(Properties properties)
  {
  }
    
  /**
   * selectionChanged
   */    
  public void selectionChanged(JComponent oldPort,JComponent newPort)
  {
      // A different viewport may hold a different positioner, so the text is reread.
      updateThis();
  }

  /**
   * setScreen
   */    
  public void setScreen(XPscreen screen)
  {
      this.screen=screen;
      // screen is used directly, so a null screen throws here.
      screen.addPropertyChangeListener(viewPortListener);
      updateThis();
  }
    
     private void updateThis() {
	 FramePositioningCapable fp =
	     (FramePositioningCapable) 
	     panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	 if (fp == null)
	     return;
	 // Index 0 shows "1"; if no positioner is found, the text is left as it was.
	 setText(Integer.toString(fp.getFrameIndex() + 1));
	 repaint();
     }    
    private PropertyChangeListener viewPortListener =
	new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName() == "data_changed") {
		    FramePositioningCapable fp =
	(FramePositioningCapable) 
	panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
		    // Any text other than the frame's number, a number or not, is replaced by it.
		    if (fp == null || getText().equals(
			Integer.toString(fp.getFrameIndex() + 1)))
			return;
		    updateThis();
		} else if (evt.getPropertyName() == "RowColumnProperty") {
			// A row/column change always rewrites the text, even when the number is unchanged.
			updateThis();
		} else if (evt.getPropertyName() == "FrameIndex") {
               FramePositioningCapable fp =
                   (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
               if (fp != null) {
                  // Returning when the text already matches keeps an in-place edit that equals the
                  // current frame from being rewritten needlessly.
                  if (getText().equals(Integer.toString(fp.getFrameIndex() + 1))) {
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
     // Fixed at 30 by 21 pixels, wide enough for about three digits.
     this.setMinimumSize(new Dimension(30, 21));
     this.setPreferredSize(new Dimension(30, 21));
     // Initial text shown until the first update that finds a positioner.
     this.setText("1");
     this.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
	     this_actionPerformed(e);
	 }
     });
 }
 void this_actionPerformed(ActionEvent e) {
     XPutil.getLogger().log(Level.FINEST,
			    "Start <XPwSliceTextField> "+Tid.newTid());
     CineCapable cp = (CineCapable)panelSeek.
	 getCapable("com.ge.med.idc.CineCapable");
     // During cine the typed text is ignored and stays as typed until the next refresh.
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
	     // "42" selects index 41; this method does no range check against the frame count.
	     dp.setFrameIndex(Integer.parseInt(getText()) - 1);
	 } catch (NumberFormatException ex) {
	     // Non-numeric text is only logged; the frame is unchanged and the text stays as typed.
	     XPutil.getLogger().log(Level.WARNING, "", ex);
	 }

     }
     XPutil.getLogger().log(Level.FINEST,"End <XPwSliceTextField> ");
     Tid.popTID();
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
