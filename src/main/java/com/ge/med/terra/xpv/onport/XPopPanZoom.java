/*
 * Builds a vertical zoom slider and a reset button for a PanZoomCapable port. The slider uses a
 * log2 scale of 20 steps per doubling. Zoom property changes from the port move the slider while
 * the internal flag is set, so zoom_stateChanged does not write them back. Reset zeroes rotation
 * and pan and sets the zoom to 1.0.
 */
package com.ge.med.terra.xpv.onport;

import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPopPanZoom extends XPopPanel {

  private JSlider zoom = new JSlider();
  private int uiLevel;
  public PanZoomCapable port = null;
  private int maxValue = 150;
  private BorderLayout borderLayout1 = new BorderLayout();
  private JButton reset = new JButton();

  public XPopPanZoom() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    reset.setBackground(new Color(0,true));
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    zoom.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        zoom_stateChanged(e);
      }

    });
    zoom.setOpaque(false);
    reset.putClientProperty("PTK_ICON_SHAPE","ROUNDED_RECTANGLE");
    reset.putClientProperty("PTK_ICON_SIZE",new Dimension(24,24));
    reset.setForeground(Color.white);
    zoom.setPreferredSize(new Dimension(25, 200));
    zoom.setRequestFocusEnabled(false);
    zoom.setOrientation(SwingConstants.VERTICAL);
    // JSlider's default maximum is 100. Setting the minimum to 1 after the value moves the value
    // to 1, so the slider spans zoom 2^(1/20) to 2^5 = 32.
    zoom.setMajorTickSpacing(90);
    zoom.setValue(0);
    zoom.setMinimum(1);
    zoom.setBackground(Color.darkGray);

    this.setMinimumSize(new Dimension(20,100));
    reset.setMargin(new Insets(0, 0, 0, 0));
    this.setOpaque(false);

    this.setPreferredSize(new Dimension(30, 200));
    reset.setText(" ");
    reset.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        reset_actionPerformed(e);
      }

    });
    this.add(zoom, java.awt.BorderLayout.CENTER);
    this.add(reset, java.awt.BorderLayout.SOUTH);
  }
  int zoomValue;
  boolean internal = false;
  PropertyChangeListener pl = new PropertyChangeListener() {

    public void propertyChange(PropertyChangeEvent e) {

      if ("zoom".equals(e.getPropertyName())) {
        if (port instanceof PanZoomCapable) {
          PanZoomCapable pz = port;
          // log2 of the zoom times 20, truncated: zoom 4.0 gives 40 and zoom 1.5 gives 11. Results
          // outside 1 to 100 are clamped by the slider model.
          zoomValue = (int) (Math.log(pz.getZoom()) / Math.log(2) * 20);
          // The flag brackets setValue so the change event it fires is ignored and the truncated
          // value is not sent back to the port.
          internal = true;
          zoom.setValue(zoomValue);
          internal = false;
        }
      }
    }
  };
  public void setPanZoomCapable(PanZoomCapable port) {
    this.port = port;
    port.addPropertyChangeListener(pl);
  }
  public void setCapable(Capable capable) {
    if (capable instanceof PanZoomCapable) {
      setPanZoomCapable( (PanZoomCapable) capable);
    }
  }
  public boolean isSupported(Capable capable) {
    if (capable instanceof PanZoomCapable) {
      return true;
    }
    else {
      return false;
    }
  }
  public PanZoomCapable getPanZoomCapable() {
    return port;
  }

  void zoom_stateChanged(ChangeEvent e) {
    if (internal) {
      return;
    }
    if (port != null) {
      // Writing back uses the listener's scale of 20 steps per doubling: slider 20 sets zoom
      // 2.0 and slider 40 sets zoom 4.0.
      port.setZoom(Math.pow(2.0, ( (double) zoom.getValue()) / 20.0));

    }

    // A width of 0 means the slider has not been laid out yet, as when setValue runs in jbInit, so
    // fire is skipped.
    if (zoom.getWidth() != 0) {
      this.fire();
    }
  }

  void reset_actionPerformed(ActionEvent e) {
    if (port == null) {
      return;
    }

    // These setters go straight to the port; the slider moves only if the port fires a "zoom"
    // property change.
    port.setRotate(0.0);
    port.setPanX(0.0);
    port.setPanY(0.0);
    port.setZoom(1.0);
  }

}
