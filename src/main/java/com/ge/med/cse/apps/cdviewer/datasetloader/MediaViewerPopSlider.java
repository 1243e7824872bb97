/*
 * A vertical slider in a pop-up panel that shows and sets the frame position of a port supporting
 * FramePositioningCapable. Slider and frame index run inversely: the slider value is the frame
 * count minus the frame index. Moving the slider calls updatePort, which sets the frame, and
 * FrameIndex events from the port call updateSlider, which moves the slider; the equality check in
 * updatePort stops this from looping. While cine playback runs the panel is disabled, and fire
 * then does nothing.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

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
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MediaViewerPopSlider extends XPopPanel implements ActionListener {

	 public static final String NO_SKIP_MODE="NO_SKIP_MODE";
	 public static  final String  SCROLL_VALUE="SCROLL_VALUE";
	 
	public FramePositioningCapable port;
	boolean enabled=true;
	/**
	 * A 100 ms one-shot timer; when it fires, actionPerformed resyncs the slider with the port.
	 */
	Timer adjustScrollBar = new Timer(100, this);
	JSlider frameCtl = new JSlider();

	public MediaViewerPopSlider() {
		this.setName("MV_POP_SLIDER");
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		adjustScrollBar.setRepeats(false);
		setStayOnMouseEnter(true);
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());

		frameCtl.setName("MV_Slider");
		frameCtl.setOrientation(SwingConstants.VERTICAL);
		frameCtl.setOpaque(false);
		add(frameCtl, BorderLayout.CENTER);
		this.setPreferredSize(new Dimension(30, 300));
		this.setMinimumSize(new Dimension(20, 150));
		setOpaque(false);
		
		frameCtl.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (e.getSource() == frameCtl) {

					updatePort();
				}
			}
		});

	}


	@Override
	//lets scrolling be switched off
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.enabled =enabled;
	}


	@Override
	//lets scrolling be switched off
	public void fire() {
		if(enabled){
			super.fire();
		}
	}


	/**
	 * Property listeners are kept in the superclass support object, which fires this panel's
	 * property changes.
	 */
	@Override
	public final void removePropertyChangeListener(String propName, PropertyChangeListener pcl) {
		super.removePropertyChangeListener(propName, pcl);
	}

	@Override
	public final void addPropertyChangeListener(String propName, PropertyChangeListener pcl) {
		super.addPropertyChangeListener(propName, pcl);
	}

	
	@Override
	public void setCapable(final Capable capable) {
		if (capable instanceof FramePositioningCapable) {
			this.port = (FramePositioningCapable) capable;

			this.updateSlider();
			port.addPropertyChangeListener(viewPortListener);
		}
		
		// Cine events carry a Boolean; true (playing) disables the panel and false enables it
		// again.
		CineCapable cine = (CineCapable) capable.getCapable(CineCapable.class.getName());
		if(cine!=null){
			cine.addPropertyChangeListener("Cine", new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					setEnabled(!(Boolean)evt.getNewValue());
				}});
		}

		// On CONTENT_CHANGED the range becomes 0 to the frame count with the value at the maximum,
		// which maps to frame index 0.
		capable.addPropertyChangeListener("CONTENT_CHANGED", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {

				FramePositioningCapable frposCap =(FramePositioningCapable)capable.getCapable(FramePositioningCapable.class.getName());
				int totalFrame = frposCap.getNumFrames();
				BoundedRangeModel model = frameCtl.getModel();
				int newSliderValue =totalFrame;
				frameCtl.getModel().setRangeProperties(newSliderValue,0,1,
						totalFrame, model.getValueIsAdjusting());
			}
		});

	}

	private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName() == "FrameIndex") {
				updateSlider();
			}
		}
	};






	//the slider value runs inversely to the frame index
	public void updateSlider() {
		if (port == null)
			return;

		int n = port.getNumFrames();
		BoundedRangeModel model = frameCtl.getModel();
		// Example: with 10 frames and frame index 3 the slider is set to 7 in the range 0 to 10.
		int newSliderValue =n-port.getFrameIndex();
		frameCtl.getModel().setRangeProperties(newSliderValue, 0, 1, n, model.getValueIsAdjusting());
		
		
	}

	public void updatePort() {
		
		// Inverse of updateSlider: slider 7 with 10 frames gives index 3; if the port already
		// shows it nothing is set, which ends the round trip. port must have been set by
		// setCapable first.
		int id = port.getNumFrames()-frameCtl.getValue();
		if (id != port.getFrameIndex()) {
			
			port.setFrameIndex(id);

		}

	}

	@Override
	public boolean isSupported(Capable capable) {
		// The panel is only offered for capables that both position frames and display series.
		if (capable instanceof FramePositioningCapable
				&& capable instanceof CvSeriesDisplayer) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		updateSlider();
		adjustScrollBar.stop();
		frameCtl.updateUI();

	}

}
