/*
 * Composite panel that shows "from [current frame field] to [max]" at the top, a frame scroll bar
 * in the middle and a total count at the bottom right. The embedded XPwSliceScrollBar and
 * XPwSliceTextField each have their own panelSeek and track the frame position themselves; this
 * class only keeps the two count labels current. updateScrollBar runs on selection change, on
 * setScreen and on data_changed events. It copies the frame count from the FramePositioningCapable
 * into both labels. maxFrame and currentIndex hold the last values seen, so events that change
 * neither are skipped.
 */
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Shows the current frame, the number of frames and a scroll bar
 * to select the frame.
 */
public class XPwViewFrames extends JComponent
	implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    JLabel toLabel = new JLabel();
    XPwSliceScrollBar sliceScroll = new XPwSliceScrollBar();
    JLabel maxSlice = new JLabel();
    JLabel totalSlice = new JLabel();
    JLabel fromLabel = new JLabel();
    JLabel totalRightParenthesisLabel = new JLabel();
    XPwSliceTextField slice = new XPwSliceTextField();
    JLabel totalLabel = new JLabel();
    //north label, scroll bar at center, bottom label
    XPscreen screen    =  null;
    AutoControlPanelSeek panelSeek=null;
public XPwViewFrames() {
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

    private void jbInit() throws Exception {
        toLabel.setText(res.getString("to"));
        // Initial label text, replaced by the frame count on the first update that finds a
        // positioner.
        maxSlice.setText("36");
        totalSlice.setText("80");
        
        
        fromLabel.setText(res.getString("from"));
        fromLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        fromLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalRightParenthesisLabel.setText(")");
        totalLabel.setText(res.getString("_Total_"));

        // Clicking the scroll bar does not take keyboard focus from the text field.
        sliceScroll.setRequestFocusEnabled(false);
        sliceScroll.setToolTipText(res.getString("Select_Frame_"));
        slice.setToolTipText(res.getString("Current_Frame_"));
        slice.setColumns(3);

        this.setLayout(new BorderLayout());
        this.setBackground(null);
        JPanel top = new JPanel();
        top.setBackground(null);
        top.add(fromLabel);
        top.add(slice);
        top.add(toLabel);
        top.add(maxSlice);
        // Top row in the north region, the scroll bar panel in the center, the totals in the
        // south.
        this.add(top,"North");
        JPanel sliceScrollP = new JPanel(new BorderLayout());
        sliceScrollP.setBackground(null);
        // 5-pixel insets on the left and right keep the scroll bar off the panel edges.
        sliceScrollP.setBorder(new EmptyBorder(0,5,0,5));
        sliceScrollP.add(sliceScroll,"North");
        this.add(sliceScrollP);
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.setBackground(null);
        JPanel botright = new JPanel();
        botright.setBackground(null);
        botright.add(totalLabel);
        botright.add(totalSlice);
        botright.add(totalRightParenthesisLabel);
        bottomPanel.add(botright,"East");
        this.add(bottomPanel,"South");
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
        this.screen=screen;
			screen.addPropertyChangeListener(viewPortListener);
        updateScrollBar();
    }
	/**
	 * setControlArea
	 */
	public void setControlArea(XPcontrolArea ca)
	{
				//do nothing
	}

    /**
     * Frame count seen at the last update; 0 until a positioner is found.
     */
    int maxFrame = 0;
    int currentIndex;
    private PropertyChangeListener viewPortListener =
	new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
	  if (evt.getPropertyName() == "data_changed") {
					FramePositioningCapable fp =
			(FramePositioningCapable) 
			panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
					// The update is skipped when both the count and the index equal the stored
					// values.
					if (fp == null || (fp.getNumFrames() == maxFrame && fp.getFrameIndex() == currentIndex))
						return;
			  updateScrollBar();
	  }
      }
    };
    private void updateScrollBar() {
    FramePositioningCapable fp =
	(FramePositioningCapable) 
	panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (fp == null) 
			return;
		// Stored for the data_changed check; currentIndex is saved one-based here.
		maxFrame = fp.getNumFrames();
		currentIndex = fp.getFrameIndex() + 1;
		// Both labels get the count; with 80 frames the top reads "to 80" and the bottom reads
		// "Total 80 )".
		this.maxSlice.setText(Integer.toString(fp.getNumFrames()));
		this.totalSlice.setText(Integer.toString(fp.getNumFrames()));
		maxSlice.repaint();
		totalSlice.repaint();
    }

}
