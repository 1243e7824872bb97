package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * XPwPanYTextField displays the presence or the absence of the source
 * image ports that pan along the Y-axis.
 *
 * XPwPanYTextField is a text field display between the Pan Y Up and
 * Pan Y Down buttons. XPwPanYTextField shows the pan Y value of
 * the image that is loaded into the source image ports.
 */
public class XPwPanYTextField
   extends JTextField
   implements CapableListener {
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek;
    /**
     * Last pan Y written or read, used by updatePanSetting to decide whether the text needs
     * refreshing.
     */
    double currentPanY;

    /**
     * "00" pads to two digits and rounds away the fraction, so 3.2 shows as "03".
     */
    DecimalFormat panFormat = new DecimalFormat("00");

    public XPwPanYTextField() {
        this.panelSeek = new AutoControlPanelSeek((CapableListener)this);
        this.addAncestorListener(
           this.panelSeek);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


        /**
         * Resyncs text and currentPanY on a new selection; without a PanZoomCapable the old text
         * remains.
         */
        public void selectionChanged(JComponent oldPort,
                                JComponent newPort) {

        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                           "com.ge.med.idc.PanZoomCapable");

        if (pzPort==null) return;
        //write pan y value in the textfield
        setText(panFormat.format(pzPort.getPanY()));
        currentPanY = pzPort.getPanY();
    }


         /**
          * The screen must not be null; its property events keep the field in step with the port.
          */
         public void setScreen(XPscreen screen) {
            this.screen=screen;
            screen.addPropertyChangeListener(viewPortListener);
         }


    private PropertyChangeListener viewPortListener =
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Event names are compared by reference, so only identical interned strings match.
                if (evt.getPropertyName()=="pan")
                   updatePanSetting();
                else if (evt.getPropertyName()=="data_changed")
                   updatePanSetting();
            }
        };


    private void updatePanSetting() {
         PanZoomCapable pzPort =
              (PanZoomCapable)panelSeek.getCapable(
                              "com.ge.med.idc.PanZoomCapable");
         if (pzPort==null) return;
         // Refresh happens only when compareCallBack returns true; currentPanY is left unchanged.
         if (XPutil.compareCallBack(currentPanY,pzPort.getPanY()))
            setText(panFormat.format(pzPort.getPanY()));
    }


    private void jbInit() throws Exception {
        this.setFont(new Font("Dialog", Font.PLAIN, 12));
        this.setMinimumSize(new Dimension(30, 23));
        this.setPreferredSize(new Dimension(30, 30));
        this.setToolTipText(Messages.getString("XPwPanYTextField.ycoordValue")); //$NON-NLS-1$
        this.setMargin(new Insets(1, 1, 1, 1));
        this.setText("0");
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

  /**
   * Displays the pan y value of the source image port when data changes.
   *
   * Gets the pan y value. You can change the current pan y value of
   * data displayed in this text field by setting it.
   * @param e ActionEvent
   */
    void this_actionPerformed(ActionEvent e) {
        // Both exits below pop the Tid pushed here.
        XPutil.getLogger().log(Level.FINEST,"Start <XPwPanYTextField> "+Tid.newTid());

        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                             "com.ge.med.idc.PanZoomCapable");
        //validate
        if (pzPort==null){
           XPutil.getLogger().log(Level.FINEST,"End <XPwPanYTextField> ");
           Tid.popTID();
           return;
        }

         try{
             // Invalid text is replaced with the port's current pan Y; unlike the X field, the
             // parse error is not logged.
             pzPort.setPanY(Double.parseDouble(getText()));
             currentPanY = pzPort.getPanY();
         }catch (NumberFormatException ex){
             //when exception thrown, write a correct pan y value in the textfield
             setText(panFormat.format(pzPort.getPanY()));
             currentPanY = pzPort.getPanY();
         }
         XPutil.getLogger().log(Level.FINEST,"End <XPwPanYTextField> ");
         Tid.popTID();
    }

    /**
     * Gets the pan y value.
     *
     * @return Pan Y value.
     */
    public Double getPanY() {
        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                               "com.ge.med.idc.PanZoomCapable");
        if (pzPort==null) return null;
        return new Double(pzPort.getPanY());
    }

    /**
     * Implements the CapableListener.
     * It always needs to be implemented, but it is empty for this implementation.
     */
    public void setProperties(Properties properties) {
    }

   /**
    * Implements the CapableListener.
    * It always needs to be implemented, but it is empty for this implementation.
    */
    public void setControlArea(XPcontrolArea controlArea) {
    }


}
