/*
 * A single-selection list of window/level presets. Selecting row n reads the modality from the
 * DICOM element (0008,0060) of the selected port's first image. It then asks the factory
 * preferences for preset n+1 of that modality, clamps width and level, and sets the window min/max
 * on the WindowLevelCapable.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelResources;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwPresetGroupControl extends JList implements CapableListener, ListSelectionListener {

  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
  XPscreen screen=null;

  AutoControlPanelSeek panelSeek;
  /**
   * This one element object is reused for every read, and each getValue overwrites it.
   */
  XpDicomElement elem = new XpDicomElement(0x08, 0x60);
  /**
   * Starts as "mr" and keeps the last modality read. A port that is neither composite nor singular
   * reuses the previous value.
   */
  String modality_ = "mr";

  public XPwPresetGroupControl() {

     this.panelSeek = new AutoControlPanelSeek((CapableListener)this);
     this.addAncestorListener(
       this.panelSeek);
       // Condition 0 is WHEN_FOCUSED, so an empty map removes the list's default focused key
       // bindings.
       this.setInputMap(0, new InputMap());

     this.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
     this.addListSelectionListener(this);
  }

  public void setProperties(Properties properties) {
  }

  public void selectionChanged(JComponent oldPort,
                          JComponent newPort){

  }

  public void setScreen(XPscreen screen){
    // valueChanged dereferences screen with no null check, so this must be called before any row
    // is selected.
    this.screen=screen;
  }

  public void setControlArea(XPcontrolArea ca){
  }

  public void valueChanged(ListSelectionEvent e) {
    int selPreset = this.getSelectedIndex();
    // The index is -1 when the selection is cleared, and then nothing is applied.
    if ( selPreset < 0 ) return;

    if (screen.getSelectedPort() instanceof XpCompositePort) {
        XpCompositePort disp = (XpCompositePort) screen.getSelectedPort();
        // For a composite port, only the first sub-port's first image is used for the modality.
        XpFrameVisualizer vis = disp.getPort(0);
        vis.getImages()[0].getValue(elem);
        modality_ = elem.getStringValue();
    }
    else if (screen.getSelectedPort() instanceof XpSingularPort) {
        XpSingularPort disp = (XpSingularPort) screen.getSelectedPort();
        disp.getImages()[0].getValue(elem);
        modality_ = elem.getStringValue();
    }

    double [] wwwl = null;

    //Get ww and wl from preference
    try {
        // Preset numbers are 1-based: row 0 asks for preset 1. On any exception the trace is
        // printed and nothing is applied.
        wwwl = FactoryPreferenceCapble.getInstance().getWLPreset(modality_,
                                                                  selPreset + 1);
    }
    catch (Exception ex) {
        ex.printStackTrace();
        return;
    }
    if ( wwwl != null ) {
      WindowLevelCapable wlc = (WindowLevelCapable)panelSeek.getCapable(
        "com.ge.med.idc.WindowLevelCapable");

      double ww = wwwl[0];  //get ww
      // Width is clamped to 0–65535 and level to ±32767. They are then turned into min and max: ww
      // 400 and wl 40 give 40−200 = −160 and 40+200 = 240.
      double wl = wwwl[1];  //get wl

      //Range checking, CT: ww (0-65535), wl (-32767 - 32767)
      if (ww > 65535.0) ww = 65535.0;
      else if (ww < 0.0) ww = 0.0;

      if (wl > 32767.0) wl = 32767.0;
      else if (wl < -32767.0) wl = -32767.0;

      //set wwwl
      if (wlc != null) wlc.setWinMinMax(wl - 0.5*ww, wl + 0.5*ww);
    }
  }

}
