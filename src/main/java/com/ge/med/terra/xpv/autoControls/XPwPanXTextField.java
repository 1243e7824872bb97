package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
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
 * XPwPanXTextField displays the presence or the absence of
 * the source image ports that pan along the X-axis.
 *
 * XPwPanXTextField is a text field display between the Pan X Left
 * and Pan X Right buttons. XPwPanXTextField shows you the pixel
 * value or similar information.
 */
public class XPwPanXTextField
   extends JTextField
   implements CapableListener {
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek;
    /**
     * Last pan X this field wrote or read, compared against the port in updatePanSetting to decide
     * whether to refresh the text.
     */
    double currentPanX;

    /**
     * Pattern "00" pads to at least two integer digits and drops the fraction, so 5.7 shows as
     * "06" and 123.0 as "123".
     */
    DecimalFormat panFormat = new DecimalFormat("00");

    public XPwPanXTextField() {
        // The seeker is registered as an ancestor listener so it can locate the capable port once
        // this field joins a container hierarchy.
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
         * On a new port selection, the text and currentPanX are resynced; with no PanZoomCapable
         * the previous text stays.
         */
        public void selectionChanged(JComponent oldPort,
                                JComponent newPort) {

        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                           "com.ge.med.idc.PanZoomCapable");

        if (pzPort==null) return;
        //write pan x value in the textfield
        setText(panFormat.format(pzPort.getPanX()));
        currentPanX = pzPort.getPanX();
    }


         /**
          * The screen must not be null; its pan and data_changed events drive updatePanSetting.
          */
         public void setScreen(XPscreen screen) {
            this.screen=screen;
            screen.addPropertyChangeListener(viewPortListener);
         }


    private PropertyChangeListener viewPortListener =
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // The == checks compare string identity, so only event names that are the same
                // interned instances as these literals trigger a refresh.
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
         // The text is rewritten only when compareCallBack reports true for the stored and current
         // pan X; currentPanX itself is not updated here.
         if (XPutil.compareCallBack(currentPanX,pzPort.getPanX()))
            setText(panFormat.format(pzPort.getPanX()));
    }


    private void jbInit() throws Exception {
        this.setFont(new Font("Dialog", Font.PLAIN, 12));
        this.setMinimumSize(new Dimension(30, 23));
        this.setPreferredSize(new Dimension(30, 30));
        this.setToolTipText("X-Coordinate Value");
        this.setMargin(new Insets(1, 1, 1, 1));
        // Starts at "0" until a port is selected.
        this.setText("0");
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

   /**
    * Displays the pan x value of the source image port when data changes.
    * Gets the pan x value of the source image port using the property
    * change listener. You can change the pan x value of the data displayed
    * in the text field by setting the pan x value.
    * @param e  ActionEvent
    */
    void this_actionPerformed(ActionEvent e) {
        // Every exit path below pops the Tid pushed here, keeping the tid stack balanced.
        XPutil.getLogger().log(Level.FINEST,"Start <XPwPanXTextField> "+Tid.newTid());
        //source
        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                               "com.ge.med.idc.PanZoomCapable");
        //validate source
        if (pzPort==null){
           XPutil.getLogger().log(Level.FINEST,"End <XPwPanXTextField>");
           Tid.popTID();
           return;
        }

        try{
          // Enter in the field applies the typed value; non-numeric text such as "abc" restores
          // the port's current value instead.
          pzPort.setPanX(Double.parseDouble(getText()));
          currentPanX = pzPort.getPanX();
        }catch (NumberFormatException ex){
          XPutil.getLogger().log(Level.WARNING,"",ex);
          //when exception thrown, write a correct pan x value in the textfield
          setText(panFormat.format(pzPort.getPanX()));
          currentPanX = pzPort.getPanX();
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwPanXTextField>");
        Tid.popTID();
    }

    /**
     * Gets the pan X value.
     *
     * @return Double pan x value.
     */
    public Double getPanX() {
        PanZoomCapable pzPort =
               (PanZoomCapable)this.panelSeek.getCapable(
                               "com.ge.med.idc.PanZoomCapable");
        if (pzPort==null) return null;
        return new Double(pzPort.getPanX());
    }

    /**
     * Implements the CapableListener.
     * It is not necessary for this implementation.
     */
    public void setData(DMObject[] objs) {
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
