/*
 * Pop-up vertical frame slider bound to a FramePositioningCapable port, with slider values
 * inverted against frame indices. updateSlider maps the port's frame onto the slider. updatePort
 * maps slider changes back, either jumping to the frame or, in no-skip mode, stepping one frame
 * per change. The panel stays fully shown while the mouse is inside and does not show while cine
 * reports playing. A one-shot timer resyncs the slider after a no-skip drag.
 */
package com.ge.med.terra.xpv.onport;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.ptk.PtkBorderFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoundedRangeModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPoppScrollBar extends XPopPanel implements ActionListener {
    /**
     * Client property key written on the port with the toggle button's state.
     */
    public static final String NO_SKIP_MODE = "NO_SKIP_MODE";
    public static final String SCROLL_VALUE = "SCROLL_VALUE";

    public FramePositioningCapable port;
    

    /**
     * Own copy of the enabled state, checked by fire; it is set through setEnabled, which the cine
     * listener calls.
     */
    boolean enabled = true;
    /**
     * One-shot 100 ms timer whose action is this class's actionPerformed; the constructor turns
     * repeats off.
     */
    Timer adjustScrollBar = new Timer(100, this);
    
    
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    JSlider frameCtl = new JSlider();

    Icon noSkipIcon = new ImageIcon(XPoppScrollBar.class.getResource("no_skip.png"));
    JToggleButton noSkipBtn = new JToggleButton(noSkipIcon) {
        public Insets getMargin() {
            return new Insets(0, 0, 0, 0);
        }
    };

    public XPoppScrollBar() {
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
        frameCtl.setOrientation(JSlider.VERTICAL);
        frameCtl.setOpaque(false);

        // The button is a square two pixels larger than the icon's longer side; a 16x12 icon gives
        // 18x18.
        int size = Math.max(noSkipIcon.getIconWidth(), noSkipIcon.getIconHeight());

        noSkipBtn.setPreferredSize(new Dimension(size + 2, size + 2));
        noSkipBtn.setBorder(PtkBorderFactory.createRaisedBorder());
        noSkipBtn.setToolTipText("Turn on No-Skip");

        noSkipBtn.setFocusPainted(false);

        panel.add(noSkipBtn);
        panel.setOpaque(false);

        add(frameCtl, BorderLayout.CENTER);
        add(panel, BorderLayout.NORTH);

        setPreferredSize(new Dimension(30, 300));
        setMinimumSize(new Dimension(20, 150));

        setOpaque(false);
        frameCtl.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (e.getSource() == frameCtl) {
                        updatePort();
                    }
                }
            });

        frameCtl.addMouseListener(new MouseAdapter() {


                // Both handlers cast port to JComponent, so setCapable must have bound a port
                // before the slider is used.
                public void mousePressed(MouseEvent e) {
                    ((JComponent) port).putClientProperty("continousPlay", true);
                }

                public void mouseReleased(MouseEvent e) {
                    ((JComponent) port).putClientProperty("continousPlay", false);

                    // In no-skip mode the port trails the slider, so 100 ms after release the
                    // timer moves the slider back to the frame actually reached.
                    if (noSkipBtn.isSelected()) {
                        adjustScrollBar.restart();
                    }

                    port.repaint();
                }
            });


        noSkipBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    boolean isSelected = ((JToggleButton) e.getSource()).isSelected();

                    ((JComponent) port).putClientProperty(NO_SKIP_MODE, isSelected);

                    if (isSelected) {
                        noSkipBtn.setBorder(PtkBorderFactory.createLoweredBorder());
                        noSkipBtn.setToolTipText("Turn off No-Skip");
                    } else {
                        noSkipBtn.setBorder(PtkBorderFactory.createRaisedBorder());
                        noSkipBtn.setToolTipText("Turn on No-Skip");
                    }
                }
            });
    }


    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        this.enabled = enabled;
    }


    public void fire() {
        if (enabled) {
            super.fire();
        }
    }


    public final void removePropertyChangeListener(String propName, PropertyChangeListener pcl) {
        super.removePropertyChangeListener(propName, pcl);
    }


    public final void addPropertyChangeListener(String propName, PropertyChangeListener pcl) {
        super.addPropertyChangeListener(propName, pcl);
    }


    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName() == "FrameIndex") {
                    updateSlider();
                }
            }
        };

    /**
     * getCapable is called on any capable, not only frame-positioning ones, and each call adds
     * another cine listener. While cine reports true the panel is disabled, so mouse movement no
     * longer shows it.
     */
    public void setCapable(Capable capable) {
        if (capable instanceof FramePositioningCapable) {
            port = (FramePositioningCapable) capable;
            updateSlider();
            port.addPropertyChangeListener(viewPortListener);
        }


        CineCapable cine = (CineCapable)capable.getCapable("com.ge.med.idc.CineCapable");
        if (cine != null) {

            cine.addPropertyChangeListener("Cine", new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        setEnabled( ! (Boolean) evt.getNewValue());
                    }
                });
        }    
    }


    /**
     * With n frames the slider runs 1..n and shows n - frameIndex: for n = 10, frame 0 gives 10
     * and frame 9 gives 1. The current valueIsAdjusting is kept so an active drag is not ended.
     * The change event this raises reaches updatePort, which computes the same frame and so
     * changes nothing.
     */
    void updateSlider() {
            if (port == null)
                return;

            // The stop has to start at zero and increasing in patern
            // So invert the stpe
            int n = port.getNumFrames();

            BoundedRangeModel model = frameCtl.getModel();

            int newSliderValue = n - port.getFrameIndex();
            frameCtl.getModel().setRangeProperties(newSliderValue, 0, 1, n, model.getValueIsAdjusting());
    }


    /**
     * Inverts the slider value back to a frame. In no-skip mode, a target of 7 from frame 4 gives
     * diff 3 and moves only to 5, and fire keeps the panel shown; each further step needs another
     * change event. Otherwise the port jumps straight to the target, and only when it differs.
     */
    void updatePort() {
            int id = port.getNumFrames() - frameCtl.getValue();

            if (noSkipBtn.isSelected()) {
                int diff = id - port.getFrameIndex();

                if (diff != 0) {
                    int newFrameIndex = port.getFrameIndex() + (diff > 0 ? 1 : -1);
                    
                    
                    
                    port.setFrameIndex(newFrameIndex);
                    
                    fire();
                }
            } else {
                if (id != port.getFrameIndex()) {
                    port.setFrameIndex(id);
                }
            }
    }


    public boolean isSupported(Capable port) {
    if (port instanceof FramePositioningCapable) {
        return true;
    } else {
        return false;
    }
    }


    /**
     * Runs when the one-shot timer expires: it resyncs the slider, stops the timer and reinstalls
     * the slider's UI delegate so it repaints.
     */
    public void actionPerformed(ActionEvent e) {
        updateSlider();
        adjustScrollBar.stop();
        frameCtl.updateUI();
    }

}
