package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Radio button of an annotation level; its panel applies the level named by its action command.
 * It is enabled only while the selected port shows annotations (AnnotCapable).
 */
public class XPwAnnotRadioControl extends JRadioButton implements CapableListener {

  transient AutoControlPanelSeek panelSeek = null;

  public XPwAnnotRadioControl(String text) {
    super(text);
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    // Checked again on each selection change. With no panel found, getCapable answers null, so the
    // button is disabled.
    setEnabled(panelSeek.getCapable("com.ge.med.terra.jami.capable.AnnotCapable") != null);
  }

  public void setProperties(Properties properties) {
  }

  public void setScreen(XPscreen screen) {
  }

  public void setControlArea(XPcontrolArea ca) {
  }
}
