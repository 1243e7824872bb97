package com.ge.med.cse.cvf.ui;

import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Popup panel with a vertical slider that pages through the frames of a
 * FramePositioningCapable port and follows its frame index.
 *
 */
public class XpOnportPagingSlider extends XPopPanel implements ActionListener {

    /** Noskip mode */
    public static final String NO_SKIP_MODE = "NO_SKIP_MODE";
    /**
     * Property name for the scroll value.
     */
    public static final String SCROLL_VALUE = "SCROLL_VALUE";
    public FramePositioningCapable port;
    boolean enabled = true;
    /**
     * One-shot timer (setRepeats(false) in the constructor) that resyncs the slider and refreshes
     * its look 100 ms after it is started.
     */
    Timer adjustScrollBar = new Timer(100, this);

    JSlider frameCtl = new JSlider();

    /**
     * Builds the slider UI; a failure in jbInit is only printed, so the panel may come up without
     * its slider listener.
     */
    public XpOnportPagingSlider() {
        setName("XP_POP_SLIDER");
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adjustScrollBar.setRepeats(false);
        setStayOnMouseEnter(true);
    }
    
    private void jbInit() throws Exception {
        // Slider panel
        setLayout(new BorderLayout());
        frameCtl.setName("XP_Slider");
        frameCtl.setOrientation( JSlider.VERTICAL );
        frameCtl.setOpaque(false);
		add(frameCtl, BorderLayout.CENTER);
        this.setPreferredSize(new Dimension(30, 300));
        this.setMinimumSize(new Dimension(20, 150));
        this.setOpaque(false);
  
        // Every change of slider value, including those made by updateSlider, pushes a frame index
        // to the port; updatePort skips the set when the index already matches, which stops a
        // feedback loop with the FrameIndex listener.
        frameCtl.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e){
                if(e.getSource() == frameCtl){
                    updatePort();
                }
            }
        });

    }

    /**
     * Sets the Enabled property. Overridden to keep track of the enabled state
     * used by {@link #fire()}.
     * @param enabled the new enabled state
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }
    
    /**
     * Fires an event ONLY if the enabled property is set to true.
     * @see com.ge.med.terra.xpv.onport.XPopPanel#fire()
     */
    public void fire() {
        if (enabled) {
            super.fire();
        }
    }    

    /**
     * Remove a PropertyChangeListener from the listener list that was
     * registered for a specific property.
     * 
     * @param propName
     *            the name of the property that was listened on
     * @param pcl
     *            the PropertyChangeListener to be removed
     */
    public final void removePropertyChangeListener(String propName, PropertyChangeListener pcl) {
        super.removePropertyChangeListener(propName, pcl);
    }

    /**
     * Add a PropertyChangeListener to the listener list. The listener is
     * registered for a specific property.
     * 
     * @param propName
     *            the name of the property to listen on
     * @param pcl
     *            the PropertyChangeListener to be added
     */
    public final void addPropertyChangeListener(String propName, PropertyChangeListener pcl) {
        super.addPropertyChangeListener(propName, pcl);
    }

    /**
     * Resyncs the slider whenever the port reports a new FrameIndex, so paging from elsewhere
     * moves the thumb.
     */
    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            if ("FrameIndex".equals(evt.getPropertyName())) {
                updateSlider();
            }
        }
    };
    
    /**
     * Binds the panel to a port; each call adds new listeners and never removes old ones, so
     * calling it twice gives duplicate notifications.
     */
    @Override
    public void setCapable(Capable capable) {
    	if(capable instanceof FramePositioningCapable){
    		port = ((FramePositioningCapable)capable);
	        updateSlider(); 
	        port.addPropertyChangeListener(viewPortListener);
    	}
    	
        // capable must not be null here, even when it is not FramePositioningCapable; the Cine
        // listener disables the panel while cine plays, and its new value must be a Boolean.
        CineCapable cine = (CineCapable) capable.getCapable(CineCapable.class.getName());
        if(cine!=null){
            cine.addPropertyChangeListener("Cine", new PropertyChangeListener() {
                public void propertyChange(java.beans.PropertyChangeEvent evt) {
                	setEnabled(!(Boolean)evt.getNewValue());
                }
            });        	
        }
    }

    /**
     * The slider is inverted so that frame 0 sits at the top of a vertical slider: value =
     * numFrames - frameIndex, e.g. 10 frames at index 3 gives value 7. The range is 0..n with
     * extent 1, and the adjusting flag is kept so a drag in progress is not cut off.
     */
    public void updateSlider() {
        if (port == null) {
            return;
        }
        int n = port.getNumFrames();
        int newSliderValue;
        BoundedRangeModel model = frameCtl.getModel();
        newSliderValue = n - port.getFrameIndex();
        frameCtl.getModel().setRangeProperties(newSliderValue, 0, 1, n, model.getValueIsAdjusting());
    }

    /**
     * Inverse of updateSlider: index = numFrames - value. Throws if no port has been set.
     */
    public void updatePort() {
        int id = port.getNumFrames() - frameCtl.getValue();
        if (id != port.getFrameIndex())
            port.setFrameIndex(id);
    }

    /**
     * Only ports that can position frames and also display a series are accepted.
     */
    public boolean isSupported(Capable capable) {
        if(capable instanceof FramePositioningCapable && capable instanceof CvSeriesDisplayer)
            return true;
        else
            return false;
    }

    /**
     * Timer callback: resyncs once, then stops the timer and forces a UI refresh.
     */
    public void actionPerformed(ActionEvent e) {
        updateSlider();
        adjustScrollBar.stop();
        frameCtl.updateUI();
    }

}
