/*
 * Builds a control panel for flipping and rotating the displayed image. It has five fixed flip and
 * 90-degree rotate buttons, plus an angle field, a 0–180 slider, free-angle rotate buttons and a
 * reset button. The angle field and the slider mirror each other. The slider's change listener
 * writes its value into the field. The field's key listener filters typed characters and pushes
 * the typed value back to the slider, using the valueChanged flag so that this echo doesn't
 * rewrite the field. The free-angle and reset buttons act through actionPerformed on the pan/zoom
 * port obtained from getCapable, which is then repainted.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwFlipHorizontal;
import com.ge.med.terra.xpv.autoControls.XPwFlipHorizontalVertical;
import com.ge.med.terra.xpv.autoControls.XPwFlipVertical;
import com.ge.med.terra.xpv.autoControls.XPwRotateControl;
import com.ge.med.terra.xpv.autoControls.XPwRotateLeft;
import com.ge.med.terra.xpv.autoControls.XPwRotateRight;
import com.ge.med.terra.xpv.ui.SubTitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel provides the interface to the flip and rotate functions.
 */
public class FlipRotatePanel extends XPcaAutoControlPanel implements ActionListener, ChangeListener {

  /**
   * Shared by all instances; every title, tooltip and label text is looked up here by key, and
   * getString throws for a missing key.
   */
  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

  XPwRotateControl rotXPV = new XPwRotateControl();

  /**
   * Public Constructor.
   */
  public FlipRotatePanel() {
    // Any exception from jbInit is printed and swallowed, so the panel is still created even if
    // only partly built.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // A null background makes the panel show its parent's background.
    setBackground(null);
  }

  /**
   * Creates the panels GUI.
   * @exception Exception
   */
  private void jbInit() throws Exception {
    this.setIcon(CuiPanelUtils.getIcon("FLIP_ROT_ICO"));
    this.setLayout(new BorderLayout());
    titlePanel.setTitle(res.getString("FlipRotatePanel.title"));
    super.setTitle(res.getString("FlipRotatePanel.title"));
    this.add(titlePanel, BorderLayout.CENTER);
    
    // These buttons don't take focus when clicked, so keyboard focus stays where it was, such as
    // in the angle field.
    btRotateLeft.setFocusable(false);
    btFlipVert.setFocusable(false);
    btFlipHozVert.setFocusable(false);
    btFlipHoz.setFocusable(false);
    btRotateRight.setFocusable(false);
    btReset.setFocusable(false);
    btRotLeftRandom.setFocusable(false);
    btRotRightRandom.setFocusable(false);

    btRotateLeft.setIcon(CuiPanelUtils.getIcon("ROT_LEFT_ICO"));
    btRotateLeft.setToolTipText(res.getString("FlipRotatePanel.rotLeft90toolTip"));
    btRotateLeft.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
    
    btRotateRight.setIcon(CuiPanelUtils.getIcon("ROT_RIGHT_ICO"));
    btRotateRight.setToolTipText(res.getString("FlipRotatePanel.rotRight90toolTip"));
    btRotateRight.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));

    btFlipVert.setIcon(CuiPanelUtils.getIcon("VERT_FLIP_ICO"));
    btFlipVert.setToolTipText(res.getString("FlipRotatePanel.FLIP_IMG_TB_TOOLTIP"));
    btFlipVert.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));

    btFlipHoz.setIcon(CuiPanelUtils.getIcon("HORZ_FLIP_ICO"));
    btFlipHoz.setToolTipText(res.getString("FlipRotatePanel.FLIP_IMG_LR_TOOLTIP"));
    btFlipHoz.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, false));

    btFlipHozVert.setIcon(CuiPanelUtils.getIcon("HORZ_VERT_FLIP_ICO"));
    btFlipHozVert.setToolTipText(res.getString("FlipRotatePanel.FLIP_IMG_TB_LR_TOOLTIP"));
    btFlipHozVert.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));

    rotAngLabel.setText(res.getString("FlipRotatePanel.ANGLE_TEXT"));
    rotAngleF.setPreferredSize(new Dimension(50, 20));

    // The initial field text comes from the resource bundle, and actionPerformed later parses this
    // text as an integer.
    rotAngleF.setText(res.getString("FlipRotatePanel.SET_ANGLE_TEXT"));
    rotAngleF.setHorizontalAlignment(SwingConstants.RIGHT);
    rotAngleF.addKeyListener(new RotAngKeyListener());
    rotAngleF.addFocusListener(new RotAngleFocusListener());

    // Over the slider's 0–180 range this gives labelled major ticks at 0, 30, 60 … 180, with minor
    // ticks every 5 degrees.
    rotAngle.setMajorTickSpacing(30);
    rotAngle.setMinorTickSpacing(5);
    rotAngle.setPaintTicks(true);
    rotAngle.setPaintLabels(true);
    rotAngle.addChangeListener(this);
    // An empty input map with no parent replaces the slider's focused key bindings, so keys no
    // longer move it; only the mouse or the text field change its value.
    InputMap imap = new javax.swing.InputMap();
    rotAngle.setInputMap(JSlider.WHEN_FOCUSED, imap);

    btRotLeftRandom.setPreferredSize(new Dimension(60, 50));
    btRotLeftRandom.setIcon(CuiPanelUtils.getIcon("ROT_LEFT_RANDOM_ICO"));
    btRotLeftRandom.setActionCommand(ROTATE_L_RANDOM_CMD);
    btRotLeftRandom.addActionListener(this);
    btRotLeftRandom.setToolTipText(res.getString("FlipRotatePanel.ROT_LEFT_TOOLTIP"));

    btRotRightRandom.setPreferredSize(new Dimension(60, 50));
    btRotRightRandom.setIcon(CuiPanelUtils.getIcon("ROT_RIGHT_RANDOM_ICO"));
    btRotRightRandom.setActionCommand(ROTATE_R_RANDOM_CMD);
    btRotRightRandom.addActionListener(this);
    btRotRightRandom.setToolTipText(res.getString("FlipRotatePanel.ROT_RIGHT_TOOLTIP"));

    btReset.setPreferredSize(new Dimension(60, 50));
    btReset.setIcon(CuiPanelUtils.getIcon("RESET_FLIP_ICO"));
    btReset.setActionCommand(RESET);
    btReset.addActionListener(this);
    btReset.setToolTipText(res.getString("FlipRotatePanel.RESET_TOOLTIP"));

    // Angle field, slider and free-angle buttons are shown only in the development environment
    String val = System.getProperty("wf.dev_env", "false");
    // The match ignores case, so "TRUE" also enables these controls; any other value, or an unset
    // property, leaves them hidden.
    boolean adv = "true".equalsIgnoreCase(val) ? true : false;

    // GridLayout(1, 0) puts all five buttons in one row of equal-width cells.
    JPanel buttonPanel = new JPanel(new GridLayout(1, 0));
    buttonPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
    buttonPanel.add(btRotateLeft);
    buttonPanel.add(btRotateRight);
    buttonPanel.add(btFlipHoz);
    buttonPanel.add(btFlipVert);
    buttonPanel.add(btFlipHozVert);

    JPanel content = new JPanel(new BorderLayout(0, 20));
    content.setBorder(new EmptyBorder(5, 5, 5, 5));
    titlePanel.add(content);
    content.add(buttonPanel, BorderLayout.NORTH);

    JPanel content1 = new JPanel(new BorderLayout());
    content1.add(sep, BorderLayout.NORTH);
    content.add(content1);

    JPanel anglePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    anglePanel.add(rotAngLabel);
    anglePanel.add(rotAngleF);

    JPanel content2 = new JPanel(new BorderLayout());
    content2.setBorder(new EmptyBorder(10, 0, 0, 0));
    content1.add(content2);
    if (adv) content2.add(anglePanel, BorderLayout.NORTH);

    JPanel content3 = new JPanel(new BorderLayout(0, 30));
    content2.add(content3);
    if (adv) content3.add(rotAngle, BorderLayout.NORTH);

    JPanel randomButtonPanel = new JPanel();
    if (adv) {
        randomButtonPanel.add(btRotLeftRandom);
        randomButtonPanel.add(btRotRightRandom);
    }
    // Reset is added whatever the property says, so outside development mode it is the only
    // control in the lower row.
    randomButtonPanel.add(btReset);
    content3.add(randomButtonPanel);
  }


  SubTitlePanel titlePanel = new SubTitlePanel();
  XPwRotateLeft btRotateLeft = new XPwRotateLeft();
  XPwFlipVertical btFlipVert = new XPwFlipVertical();
  XPwFlipHorizontalVertical btFlipHozVert = new XPwFlipHorizontalVertical();
  XPwFlipHorizontal btFlipHoz = new XPwFlipHorizontal();
  XPwRotateRight btRotateRight = new XPwRotateRight();
  JLabel rotAngLabel = new JLabel();
  JTextField rotAngleF = new JTextField();
  JSeparator sep = new JSeparator();
  /**
   * Range 0 to 180, starting at 30; keyTyped holds the text field to the same bounds.
   */
  JSlider rotAngle = new JSlider(JSlider.HORIZONTAL, 0, 180, 30);
  JButton btRotLeftRandom = new JButton();
  JButton btRotRightRandom = new JButton();
  JButton btReset = new JButton();
  /**
   * Set by keyReleased just before it moves the slider, and cleared by the next stateChanged, so
   * only the slider change caused by typing skips updating the field.
   */
  boolean valueChanged = false;

  private static final String ROTATE_L_RANDOM_CMD = "ROTATE_L_RANDOM_CMD";
  private static final String ROTATE_R_RANDOM_CMD = "ROTATE_R_RANDOM_CMD";
  private static final String RESET = "RESET";

  /**
   * Only the free-angle left/right buttons and the reset button are registered with this listener
   * here. If no pan/zoom port is available, a severe entry is logged and nothing changes.
   */
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    
    TransactionLogName tln = new TransactionLogName("TID=SD_flipRotate");
    
    PanZoomCapable pzPort = (PanZoomCapable)getCapable(PanZoomCapable.class.getName());
    if(pzPort == null ) {
      logger.log(Level.SEVERE, "{0} SEV5 Not PanZoomCapable", tln);
      return;
    }
    // The angle is read from the text field, not the slider, for every command, reset included.
    int angle = Integer.parseInt(rotAngleF.getText());

    // Left subtracts the angle from the current rotation and right adds it. For example, a
    // rotation of 90 with 30 in the field becomes 60 on left or 120 on right. The result is not
    // wrapped here.
    if (cmd.equals(ROTATE_L_RANDOM_CMD)) {
      pzPort.setRotate(pzPort.getRotate() - angle);
      logger.log(Level.FINEST, "{0} Rotate Left by "+angle, tln);
    } else if (cmd.equals(ROTATE_R_RANDOM_CMD)) {
      pzPort.setRotate(pzPort.getRotate() + angle);
      logger.log(Level.FINEST, "{0} Rotate Right by "+angle, tln);
    } else if (cmd.equals(RESET)) {
      // Reset applies only to ports that own render attributes. The orientation is reset in the
      // fetched attributes, and the attributes are then set back on the port so the change takes
      // effect. Other ports only get the log entry and the repaint.
      if(pzPort instanceof XpImageRenderAttributesOwner) {
        XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner)pzPort).getImageRenderAttributes(); 
        ira.getImageOrientation().reset();
        ((XpImageRenderAttributesOwner)pzPort).setImageRenderAttributes(ira);
      }
      logger.log(Level.FINEST, "{0} Reset Image by 0 degress", tln);
    }
    // Repaint runs after every command, including unrecognised ones.
    pzPort.repaint();
  }


  /**
   * Implementation of the Rotate Random Angle change listener. When the rotate
   * angle scrollbar is updated, the corresponding field will get updated
   * automatically without requiring a key pressed by the user. Changing value in
   * the field does not trigger the change in angle as it is handled by the
   * keylistener class below.
   * @param ce
   */
  public void stateChanged(ChangeEvent ce) {
    if (!valueChanged)
      rotAngleF.setText("" + rotAngle.getValue());

    // Cleared on every event so that the next slider move updates the field again.
    valueChanged = false;
  }

  /**
   * Per-instance logger named after the runtime class, so a subclass logs under its own name.
   */
  private final Logger logger = Logger.getLogger(this.getClass().getName());

  /** Listener to validate key input in the rotate angle field */
  class RotAngKeyListener implements KeyListener {

    /**
     * Ensures that only digits or Backspace would be accepted in the rotate
     * angle field, and that the resulting value stays within 0 to 180.
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {
      // Characters other than digits and Backspace are consumed at once; the range check below
      // still runs, but it cannot undo a consume.
      char c = e.getKeyChar();
      if(!Character.isDigit(c) && c != '\b')
        e.consume();

      JTextField txt = (JTextField)e.getSource();
      String value, txtVal;

      // Build the text as it would read after this key is inserted.
      String selTxt = txt.getSelectedText();
      String text = txt.getText();
      int caretPos = txt.getCaretPosition();

      // Any selection is cut out first, because the typed key replaces it.
      if (selTxt != null)
        value = text.substring(0, txt.getSelectionStart()) +
                text.substring(txt.getSelectionEnd(), text.length());
      else
        value = text;

      // Recomputed as the number of characters after the selection end (or the caret), counted
      // from the end of the text, so it indexes the text with the selection removed. Example: text
      // "19" with the caret at the end gives 0, so the new digit is appended and typing 0 builds
      // "190".
      caretPos = text.length() - txt.getSelectionEnd();

      if (caretPos >= value.length()) {
        txtVal = c + value.substring(0, value.length());
      } else {
        txtVal = value.substring(0, value.length() - caretPos) + c +
                 value.substring(value.length() - caretPos, value.length());
      }

      int val = 0;

      try {
        val = Integer.parseInt(txtVal);
      }
      catch (Exception ex) {
        val = 0;
      }

      // In the example, "190" is over 180, so the key is consumed and the field stays "19". A
      // Backspace makes the built text unparsable, which yields 0 and is accepted.
      if (val > 180 || val < 0) // Don't accept this value
        e.consume();
    }

    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {
      // The 30 is always overwritten, either by the parsed field value or, when the field is empty
      // or not a number, by the slider's current value.
      int val = 30;

      try {
        val = Integer.parseInt(rotAngleF.getText());
      }
      catch (Exception ex) {
        val = rotAngle.getValue();
      }

      int sliderVal = val;

      valueChanged = true; // So that, stateChanged doesn't reset the text box with slider value
      rotAngle.setValue(sliderVal);
    }
  }

  /**If focus is lost, update the text from rotAngle only if length is 0*/
  class RotAngleFocusListener implements FocusListener {

    public RotAngleFocusListener() {}

    public void focusGained(FocusEvent e) {}

    public void focusLost(FocusEvent e) {
      // Temporary focus loss, such as to another window, is ignored. On a permanent loss, an empty
      // field is refilled with the slider's current value.
      if (!e.isTemporary()) {
        int txtVal;
        if (rotAngleF.getText().length() < 1) {
          txtVal = rotAngle.getValue();
          rotAngleF.setText("" + txtVal);
        }
      }
    }
  }

  /**
   * Shows the panel alone in a 256×400 frame with the look and feel set, for viewing it outside
   * the application; closing the frame exits the JVM.
   */
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new com.ge.med.ptk.laf.CuiLookAndFeel());
    }
    catch (UnsupportedLookAndFeelException e) {
      e.printStackTrace();
    }
    JFrame f = new JFrame();
    f.setContentPane(new FlipRotatePanel());
    f.setSize(256, 400);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setVisible(true);
  }
}
