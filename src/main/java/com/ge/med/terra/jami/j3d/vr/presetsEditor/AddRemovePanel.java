/*
 * Builds a narrow vertical panel with two icon-only button pairs: add and remove for opacity at
 * the top right, and add and remove for color at the bottom right. It re-broadcasts their clicks
 * to its own listeners. Each button has a fixed action command, and the shared listener al passes
 * the unchanged event to fireActionPerformed, so subscribers tell the buttons apart by
 * getActionCommand. The opacity pair starts hidden until showOpacity(true) is called.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

class AddRemovePanel extends JPanel {
  Border rect = BorderFactory.createEtchedBorder();

  /**
   * Field initializers, including the buttons and al declared further down, run before this body,
   * so every component exists when jbInit lays them out and the listeners are attached.
   */
  public AddRemovePanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    jBaddColor.setBorder(rect);
    jBrmColor.setBorder(rect);
    jBaddOpacity.setBorder(rect);
    jBrmOpacity.setBorder(rect);

    jBaddOpacity.setVisible(false);
    jBrmOpacity.setVisible(false);

    // These are the same strings as BottomControlPanel's ACTION_ADD_COL, ACTION_REMOVE_COL,
    // ACTION_ADD_OP and ACTION_REMOVE_OP, so a single listener can dispatch on either panel's
    // events.
    jBaddColor.setActionCommand("add_col"); //$NON-NLS-1$
    jBrmColor.setActionCommand("remove_col"); //$NON-NLS-1$

    jBaddOpacity.setActionCommand("add_op"); //$NON-NLS-1$
    jBrmOpacity.setActionCommand("remove_op"); //$NON-NLS-1$

    jBaddColor.addActionListener(al);
    jBrmColor.addActionListener(al);

    jBaddOpacity.addActionListener(al);
    jBrmOpacity.addActionListener(al);
  }

  /**
   * Forwards the original event, so its source stays the clicked button and not this panel.
   */
  ActionListener al = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      fireActionPerformed(e);
    }
  };


  public void showOpacity(boolean show) {
    jBaddOpacity.setVisible(show);
    jBrmOpacity.setVisible(show);
  }

  public static void main(String[] args) {
    JFrame f = new JFrame("AddRemovePanel.java"); //$NON-NLS-1$
    AddRemovePanel p = new AddRemovePanel();
    f.setContentPane(p);
    f.setBounds(100, 100, 30, 512);
    f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    f.setVisible(true);
  }

  JButton jBaddColor = new JButton();
  JButton jBrmColor = new JButton();
  JButton jBaddOpacity = new JButton();
  JButton jBrmOpacity = new JButton();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  GridLayout gridLayout2 = new GridLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Each pair sits in its own one-column, two-row grid. The outer GridBagLayout places the opacity
   * grid in row 0 anchored north-east and the color grid in row 1 anchored south-east. Equal
   * weights split the spare height, and a 39 pixel bottom inset lifts the color pair off the panel
   * edge.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jBaddColor.setFocusPainted(false);
    jBaddColor.setIcon(new ImageIcon(AddRemovePanel.class.getResource("add16.png"))); //$NON-NLS-1$
    jBaddColor.setMargin(new Insets(0, 0, 0, 0));
    jBaddColor.setText(""); //$NON-NLS-1$
    jBrmColor.setFocusPainted(false);
    jBrmColor.setIcon(new ImageIcon(AddRemovePanel.class.getResource("remove16.png"))); //$NON-NLS-1$
    jBrmColor.setMargin(new Insets(0, 0, 0, 0));
    jBrmColor.setText(""); //$NON-NLS-1$
    jBaddOpacity.setFocusPainted(false);
    jBaddOpacity.setIcon(new ImageIcon(AddRemovePanel.class.getResource("add16.png"))); //$NON-NLS-1$
    jBaddOpacity.setMargin(new Insets(0, 0, 0, 0));
    jBrmOpacity.setFocusPainted(false);
    jBrmOpacity.setIcon(new ImageIcon(AddRemovePanel.class.getResource("remove16.png"))); //$NON-NLS-1$
    jBrmOpacity.setMargin(new Insets(0, 0, 0, 0));
    jPanel1.setLayout(gridLayout1);
    jPanel2.setLayout(gridLayout2);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);
    jPanel1.add(jBaddOpacity, null);
    jPanel1.add(jBrmOpacity, null);
    jPanel2.add(jBaddColor, null);
    jPanel2.add(jBrmColor, null);
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 39, 0), 0, 0));
  }
  /**
   * Subscribers are called in registration order; a listener added twice is called twice, and
   * remove drops only the first match.
   */
  transient Vector actionListeners = new Vector();
  public synchronized void addActionListener(ActionListener l) {
    actionListeners.add(l);
  }
  public synchronized void removeActionListener(ActionListener l) {
    actionListeners.remove(l);
  }
  /**
   * The size is read once before the loop, so listeners added during dispatch wait for the next
   * event.
   */
  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null) {
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ActionListener)listeners.elementAt(i)).actionPerformed(e);
      }
    }
  }
}
