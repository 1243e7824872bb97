/*
 * Builds a popup panel with play and stop buttons and a speed slider that drive a CineCapable
 * port. The slider value maps to a cine rate of 1000 divided by the value, and CineRate property
 * changes on the port are mapped back onto the slider. Play switches a RowColCapable port to a
 * single cell after saving its rows and columns; stop restores that grid. Each change made by the
 * user calls fire.
 */
package com.ge.med.terra.xpv.onport;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.RowColCapable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPopCine extends XPopPanel {

  JSlider speed = new JSlider();

  JButton stop = new JButton();

  JButton go = new JButton();

  public CineCapable port = null;

  public XPopCine() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // An alpha of 0 makes this fully transparent, so the buttons and slider show the panel behind
    // them.
    Color c =new Color(0,true);
    stop.setBackground(c);
    go.setBackground(c);
    speed.setBackground(c);
      
  }

  private void jbInit() throws Exception {
    setOpaque(false);
    this.setLayout(new BorderLayout());
    go.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        go_actionPerformed(e);
      }

    });
    go.setFocusPainted(false);
    go.setIcon(new ImageIcon(XPopCine.class.getResource("/com/ge/med/terra/xpv/icons/play.png")));
    go.putClientProperty("PTK_ICON_SHAPE", "RIGHT_OVAL");
    go.putClientProperty("PTK_INNER_ICON_SHAPE", "RIGHT_ARROW");
    go.putClientProperty("PTK_ICON_SIZE", new Dimension(24,24));
    stop.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        stop_actionPerformed(e);
      }

    });
    stop.setFocusPainted(false);
    stop.setIcon(new ImageIcon(XPopCine.class.getResource("/com/ge/med/terra/xpv/icons/stop.png")));
    stop.putClientProperty("PTK_ICON_SHAPE", "ROUNDED_RECTANGLE");
    stop.putClientProperty("PTK_INNER_ICON_SHAPE", "SQUARE");
    stop.putClientProperty("PTK_ICON_SIZE", new Dimension(24,24));

    speed.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        speed_stateChanged(e);
      }

    });
    speed.setOpaque(false);
    speed.setRequestFocusEnabled(false);
    // The resulting range is 1 to 40 with a start value of 10, which corresponds to a rate of 100.
    // The change listener is already attached, but at this point port is null and the width is 0,
    // so the handler does nothing.
    speed.setMaximum(40);
    speed.setValue(10);
    speed.setMinimum(1);
    speed.setOrientation(SwingConstants.HORIZONTAL);
    speed.setBackground(Color.darkGray);

    JPanel goStop = new JPanel(new GridLayout(1,0)); 
    goStop.setOpaque(false);
    goStop.add(go);
    goStop.add(stop);

    this.add(goStop, BorderLayout.NORTH);
    this.add(speed, BorderLayout.CENTER);

  }
  public void setCineCapable(CineCapable port) {
    this.port = port;
    // Only this setter registers the listener; setCapable assigns port without it, so the slider
    // then does not follow rate changes.
    this.port.addPropertyChangeListener(viewPortListner);
  }

  boolean internal = false;
  PropertyChangeListener viewPortListner = new PropertyChangeListener() {

    public void propertyChange(PropertyChangeEvent e) {
      if ("CineRate".equals(e.getPropertyName())) {
        if (port instanceof CineCapable) {
          CineCapable pz = port;
          internal = true;
          // Integer division maps rate to slider position, for example rate 50 gives 20 and rate
          // 30 gives 33.
          speed.setValue(1000 / pz.getCineRate());
          internal = false;

        }
      }
    }
  };

  public void setCapable(Capable capable) {
    if (capable instanceof CineCapable) {
      port = (CineCapable) capable;
    }

  }

  public boolean isSupported(Capable capable) {
    if (capable instanceof CineCapable) {
      return true;
    }
    else {
      return false;
    }
  }

  public CineCapable getCineCapable() {
    return port;
  }

  void speed_stateChanged(ChangeEvent e) {

    if (port != null) {
      // The slider minimum of 1 keeps the divisor above zero, for example 10 gives 100 and 3 gives
      // 333.
      port.setCineRate(1000 / speed.getValue());
    }

    // A width of 0 means the slider has not been laid out yet, as during jbInit, so fire is
    // skipped then.
    if (speed.getWidth() != 0) {
      this.fire();
    }
  }

  void stop_actionPerformed(ActionEvent e) {
	// Assumes a port has been set.
	port.setCine(false);
	// row and col stay -1 until play has saved a grid, so stop restores a layout only after a
	// play.
	if (port instanceof RowColCapable && row >=0 && col >=0) {
		((RowColCapable)port).setRowCol(row,col);
	}
    this.fire();
  }
  private int row = -1;
  private int col = -1;
  void go_actionPerformed(ActionEvent e) {
	// Saves the current grid before collapsing to one cell, so stop can put it back.
	if (port instanceof RowColCapable) {
		row = ((RowColCapable)port).getRows();
		col = ((RowColCapable)port).getCols();
		((RowColCapable)port).setRowCol(1,1);
	}
    port.setCine(true);
    this.fire();
  }
  GridBagLayout gridBagLayout1 = new GridBagLayout();
}
