/*
 * Makes a button that inverts the colour map of the selected port, or of every colour-mapped port
 * on the screen when panelSeek.isAll is true. Inverting means reversing the int table end to end;
 * a port with no map gets the reversed "gray" table from XPutil. selectionChanged enables the
 * button only while a ColorMapCapable is found, and the all-ports path reads the screen given
 * through setScreen, so setScreen must run before a click in that mode.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwInversion extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  public XPwInversion() {
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setToolTipText(res.getString("Invert_Color_"));
    this.setText(res.getString("Inversion"));
    this.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }

    });
  }

  public void setData(DMObject[] objs) {
  }

  void this_actionPerformed(ActionEvent e) {
   XPutil.getLogger().log(Level.FINEST, "Start <XPwInversion>  " + Tid.newTid() );
   // The selected ColorMapCapable is required even in all-ports mode: when it is null nothing is
   // changed on any port.
   ColorMapCapable CMCapable = (ColorMapCapable)panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
   if (CMCapable == null) {
    XPutil.getLogger().log(Level.FINEST, "End <XPwInversion>");
    Tid.popTID();
    return;
   }
   // All-ports mode walks screen.getAllPorts and skips any port that is not ColorMapCapable.
   if ( panelSeek.isAll() ) {
    JComponent[] ports = screen.getAllPorts();
    for (int i = 0; i < ports.length; i++) {
      if (ports[i] instanceof ColorMapCapable) {
        // The port's "colorMap" client property decides the case: "g1", "g2" and "g3" are left
        // unchanged, another name reverses the port's current table, and null installs the
        // reversed gray table.
        String smap =(String)ports[i].getClientProperty("colorMap");
              if (smap != null){
                if(smap.equals("g1") ||smap.equals("g2") || smap.equals("g3") ){
                }
                else{
                    int[] cmap = ((ColorMapCapable) ports[i]).getColorMap();
                    if (cmap != null) {
                      // Reversal copies from the far end: for a table [10, 20, 30], rev[0] =
                      // cmap[2] = 30, rev[1] = 20, rev[2] = 10, giving [30, 20, 10]; inverting
                      // twice restores the original.
                      int[] rev = new int[cmap.length];
                      for (int j = 0; j < rev.length; j++) {
                        rev[j] = cmap[cmap.length - (j + 1)];
                      }
                      ((ColorMapCapable) ports[i]).setColorMap(rev);
                    }
                }
              }
              else{
                // Ports with no colorMap property start from the gray table, so the first click on
                // them shows reversed gray.
                int[] grayColor = XPutil.getColorTable("gray");
                int[] rev = new int[grayColor.length];
                for (int j = 0; j < rev.length; j++) {
                  rev[j] = grayColor[grayColor.length - (j + 1)];
                }
                ((ColorMapCapable) ports[i]).setColorMap(rev);
              }
          }
        }
  }
  else {
  // Single-port mode acts only on the port panelSeek returned, ignoring the client property and
  // the g1/g2/g3 exception.
  int[] cmap = CMCapable.getColorMap();
  if ( cmap != null ) {
    int[] rev = new int[cmap.length];
    for ( int i = 0; i < rev.length; i++){
      rev[i] = cmap[cmap.length - (i +1)];
    }
    CMCapable.setColorMap(rev);
  }
  else {
    // A null map on the selected port gets the reversed gray table instead, so a click always sets
    // some map here.
    int[] grayColor = XPutil.getColorTable("gray");
    int[] rev = new int[grayColor.length];
    for (int j = 0; j < rev.length; j++) {
      rev[j] = grayColor[grayColor.length - (j + 1)];
    }
    CMCapable.setColorMap(rev);

  }
  }
  XPutil.getLogger().log(Level.FINEST, "End <XPwInversion>");
  Tid.popTID();

  }

  public void setProperties(Properties properties) {
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    ColorMapCapable CMPort = (ColorMapCapable)panelSeek.getCapable("com.ge.med.idc.ColorMapCapable");
    if(CMPort != null){
      setEnabled(true);
    }
    else{
      setEnabled(false);
    }
  }



  /**
   * The stored screen is read only by the all-ports branch of the click handler.
   */
  public void setScreen(XPscreen screen) {
    this.screen = screen;
  }

  public void setControlArea(XPcontrolArea ca) {}

}
