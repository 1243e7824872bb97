/*
 * Builds a panel with a title row, a scrolling one-column list of check boxes (one per entry of
 * largeAnnot), and ok and cancel buttons side by side below. The panel itself handles both buttons
 * and turns each press into a bound property change named "ok" or "cancel", going from false to
 * true, which is how a containing component learns the choice. setScreen registers on the given
 * screen a listener whose handler does nothing.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This panel lists the annotation fields as check boxes in a scroll
 * pane, with an ok and a cancel button below. Pressing a button fires
 * the "ok" or "cancel" property change.
 */
public class LargeFontPanel extends XPcaAutoControlPanel implements ActionListener {
  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

  public LargeFontPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setBackground(null);
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(labelPanel,BorderLayout.NORTH);
    mainPanel.add(contentPanel,BorderLayout.CENTER);
    mainPanel.add(buttonPanel,BorderLayout.SOUTH);
    labelPanel.setPreferredSize(new Dimension(100,20));
    // With a null layout, the title is placed by setBounds at (3,0) with size 200×20, and the
    // panel's preferred size has to be set by hand because no layout manager computes it.
    labelPanel.setLayout(null);
    title.setBounds(3,0,200,20);
    labelPanel.add(title);
    largeFontPanel.setLayout(new GridBagLayout());
    // New JPanel Grid Layout contains JCheckBoxes
    scrollPane.getViewport().add(listPane);
    // Weights of 1.0 and BOTH fill let the scroll pane take all of the panel's space, inside a
    // 3-pixel inset.
    largeFontPanel.add(scrollPane,    new GridBagConstraints(0, 0, 1, 1, 1.0,1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
    contentPanel.add(largeFontPanel,BorderLayout.CENTER);
    buttonPanel.setLayout(new GridLayout(1,2));
    ok.setPreferredSize(new Dimension(60,35));
    cancel.setPreferredSize(new Dimension(60,35));
    okPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,13));
    cancelPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,13));
    okPanel.add(ok);
    cancelPanel.add(cancel);
    buttonPanel.add(okPanel);
    buttonPanel.add(cancelPanel);
    ok.addActionListener(this);
    cancel.addActionListener(this);
    ok.setActionCommand(OK);
    cancel.setActionCommand(CANCEL);
    // largeAnnot is set by a field initializer, which runs before the constructor body, so it is
    // already filled when jbInit reaches this call.
    addLargeFontList();
  } // End JbInit


  public void setScreen(XPscreen screen) {
    screen_ = screen;
    // Removing before adding keeps a repeated call with the same screen from registering the
    // listener twice.
    screen_.removePropertyChangeListener(listener);
    screen_.addPropertyChangeListener(listener);
  }

  //Invoked when an action occurs.
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    // Matched case-insensitively against the lowercase OK and CANCEL command strings; any other
    // command does nothing.
    if (cmd.equalsIgnoreCase("ok")) {
      // The old value false and new value true always differ, so every press fires an event, not
      // just the first.
      firePropertyChange(OK,false,true);
    }else if (cmd.equalsIgnoreCase("cancel")) {
      firePropertyChange(CANCEL,false,true);
    }
  }


  private void addLargeFontList() {
    // One check box per label, added in array order to listPane, whose GridLayout(0, 1) stacks
    // them in a single column and adds rows as needed.
    fontList = new JCheckBox[largeAnnot.length];
  	for (int i =0;i<fontList.length;i++) {
  	  fontList[i] = new JCheckBox(largeAnnot[i]);
      listPane.add(fontList[i]);
    }
  } // End addLargeFontList

  // Listener registered on the screen; it ignores all events.
  private java.beans.PropertyChangeListener listener =
          new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
    }  // END propertyChange
  }; // End listener

  ///////////////////////////////////////////////////////////////////////
  //
  // Constant section
  //
  ///////////////////////////////////////////////////////////////////////

  ///////////////////////////////////////////////////////////////////////
  // Property names fired by the buttons
  public static final String OK="ok";
  public static final String CANCEL="cancel";

  ///////////////////////////////////////////////////////////////////////
  JPanel mainPanel = new JPanel(new BorderLayout());
  JPanel labelPanel = new JPanel();
  JPanel contentPanel = new JPanel(new BorderLayout());
  JPanel buttonPanel = new JPanel();
  JLabel title = new JLabel(res.getString("LargeFontPanel.LARGE_FONTS_TITLE"));
  JPanel largeFontPanel = new JPanel();
  private JPanel listPane = new JPanel(new GridLayout(0,1));
  private JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  private JButton ok = new JButton(res.getString("OK_BUTTON"));
  private JButton cancel = new JButton(res.getString("CANCEL_BUTTON"));
  JPanel okPanel = new JPanel();
  JPanel cancelPanel = new JPanel();
  JCheckBox [] fontList;
  String [] largeAnnot = { "Patient Name","Patient ID" ,"Session Number", "Scan Date"};

  ///////////////////////////////////////////////////////////////////////
}
