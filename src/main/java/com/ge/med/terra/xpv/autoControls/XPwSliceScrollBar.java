/*
 * Horizontal scroll bar that shows the current frame position and changes it, working on the
 * FramePositioningCapable (and the RowColCapable, if one exists) that it looks up by name through
 * panelSeek. Selection changes and screen property events go through updateScrollBar, which copies
 * the frame state into the maximum, value and visible amount. User adjustments go the other way:
 * the value minus one is written as the frame index, unless cine playback is running. Scroll
 * values are one-based and frame indices are zero-based. currentIndex is shared by both paths so
 * that FrameIndex events the bar already shows are skipped.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**
 * change slice number. Use scroll bar to change slices.
 */
public class XPwSliceScrollBar extends JScrollBar 
	  implements CapableListener {

    XPscreen screen    =  null;
    AutoControlPanelSeek panelSeek=null;
    /**
     * Zero-based frame index last read from or written to the frame positioner; the FrameIndex
     * listener compares against it to skip events that bring nothing new.
     */
    int currentIndex;

    public XPwSliceScrollBar() {
	// Capabilities are looked up through panelSeek on every call, never cached in this class.
	panelSeek = new AutoControlPanelSeek(this);
	addAncestorListener(panelSeek);
	setBackground(null);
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
    public void setData(DMObject[] objs) {
    }

    public void setProperties(Properties properties)
    {
    }
    /**
     * selectionChanged
     */
    public void selectionChanged(JComponent oldPort,JComponent newPort)
    {
	 updateScrollBar();
    }

    /**
     * setScreen
     */
    public void setScreen(XPscreen screen)
    {
	this.screen = screen;
	// screen is dereferenced right away, so passing null throws here.
	this.screen.addPropertyChangeListener(viewPortListener);
	updateScrollBar();
    }
    private void updateScrollBar() {
	FramePositioningCapable fp =
	    (FramePositioningCapable) 
	    panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	if (fp == null)
	    return;

	// Check to see if rows and cols exist
	RowColCapable rc = (RowColCapable) 
	    panelSeek.getCapable("com.ge.med.idc.RowColCapable");
	// Remembered before the bar is changed so that a FrameIndex event fired for this same index
	// returns early.
	currentIndex = fp.getFrameIndex();
	
	// In most cases the maximum differs from the one-based frame number, so this branch resets it.
	// The maximum is one page larger than the frame count because a JScrollBar value can reach
	// only maximum minus visible amount. With 10 frames and no rows/cols, the maximum is 11 and
	// the visible amount is 1, so values run 1..10. With a 2x2 layout, the maximum is 14 and the
	// visible amount is 4, so values still run 1..10.
	if (getMaximum() != fp.getFrameIndex() + 1) {
	    int thisFrameNum = fp.getFrameIndex() + 1;
	    if (rc == null)
		setMaximum(fp.getNumFrames() + 1);
	    else
		setMaximum(fp.getNumFrames() + rc.getRows() * rc.getCols());
	    if (getValue() != thisFrameNum)
		setValue(thisFrameNum);
	} else if (getValue() != fp.getFrameIndex() + 1) {
	    setValue(fp.getFrameIndex() + 1);
	}
	// The thumb spans as many frames as the layout shows at once, e.g. 6 for 2 rows by 3 columns.
	if (rc != null) {
	    int mt = rc.getRows() * rc.getCols();
	    if (getVisibleAmount() != mt)  {
		setVisibleAmount(mt);
	    }
	
	} else {
	    if (getVisibleAmount() != 1)
		setVisibleAmount(1);
	}
	repaint();
    }
    
     // refresh the scroll bar when the screen's data or frame changes
    private PropertyChangeListener viewPortListener =
	new PropertyChangeListener() {
       public void propertyChange(PropertyChangeEvent evt) {
	   // data_changed and RowColumnProperty always resync; FrameIndex resyncs only when the index
	   // actually moved.
	   if (evt.getPropertyName() == "data_changed") {
	        updateScrollBar();
	   } else if (evt.getPropertyName() == "RowColumnProperty"){
	        updateScrollBar();
	   } else if (evt.getPropertyName() == "FrameIndex") {
               FramePositioningCapable fp =
		   (FramePositioningCapable) 
		   panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	       if (fp != null) {

		  // Skipping an unchanged index avoids calling setValue again, which would fire an
		  // adjustment back into the positioner.
		  if (fp.getFrameIndex() == currentIndex) {
			  return;
		  }

	     
		        updateScrollBar();
	       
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
        // The minimum of 1 matches the one-based value used for frame number 1 (index 0).
        setMinimum(1);
        setOrientation(JScrollBar.HORIZONTAL);
        setToolTipText(Messages.getString("XPwSliceScrollBar.SelectFrame")); //$NON-NLS-1$
        addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                this_adjustmentValueChanged(e);
            }
        });
    }
    /**
     * Also runs when updateScrollBar calls setValue, because JScrollBar fires adjustment events
     * for programmatic changes too.
     */
    void this_adjustmentValueChanged(AdjustmentEvent e) {
       XPutil.getLogger().log(Level.FINEST,
             "Start <XPwSliceScrollBar> "+Tid.newTid());
       CineCapable cp = (CineCapable)panelSeek.
             getCapable("com.ge.med.idc.CineCapable");
       // While cine is playing, scroll changes are not written to the positioner, so playback
       // keeps control of the frame.
       if (cp != null && cp.getCine() == true) {
          XPutil.getLogger().log(Level.FINEST,"End <XPwSliceScrollBar> ");
          // popTID on each exit path pairs with the newTid call made at the start.
          Tid.popTID();
          return;
       }
       FramePositioningCapable dp =
             (FramePositioningCapable)panelSeek.
                 getCapable("com.ge.med.idc.FramePositioningCapable");
       if (dp != null) {
           // A value of 5 selects index 4; the index is then read back so that the echoed
           // FrameIndex event matches currentIndex and is ignored.
           dp.setFrameIndex(getValue() - 1);
           currentIndex = dp.getFrameIndex();
           ((JComponent)dp).repaint();
       }
       XPutil.getLogger().log(Level.FINEST,"End <XPwSliceScrollBar> ");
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
		// Returns the zero-based index, despite the name, or null when no frame positioner is
		// found.
		return new Integer(dp.getFrameIndex());
	}
}
}
