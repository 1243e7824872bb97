package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Check box that makes the control panels act on all ports of the screen instead of the selected
 * one: a change sets "all" on every panel of the control area. It is ignored while the selected
 * port plays cine, as the annotation panel's check box is.
 */
public class XPwAllCheckBox extends JCheckBox implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  transient AutoControlPanelSeek panelSeek = null;
  XPcontrolArea base = null;

  public XPwAllCheckBox() {
    super(res.getString("All"));
    setOpaque(false);
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        this_itemStateChanged(e);
      }
    });
  }

  void this_itemStateChanged(ItemEvent e) {
    // With no panel found, this is null and cine counts as not playing.
    CineCapable cinePort = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    // The change is not passed on without a control area, or while the selected port plays cine.
    if (base == null || (cinePort != null && cinePort.getCine())) {
      return;
    }
    XPcaPanel[] p = base.getControlPanels();
    for (int i = 0; i < p.length; i++) {
      // The control area may hold empty panel slots.
      if (p[i] != null) {
        // Every panel gets the same state, so all of them act on all ports or none does.
        p[i].setAll(e.getStateChange() == ItemEvent.SELECTED);
      }
    }
  }

  /**
   * The only value this box keeps; its panel hands it over when the box joins.
   */
  public void setControlArea(XPcontrolArea ca) {
    base = ca;
  }

  public void setProperties(Properties properties) {
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
  }

  public void setScreen(XPscreen screen) {
  }
}
