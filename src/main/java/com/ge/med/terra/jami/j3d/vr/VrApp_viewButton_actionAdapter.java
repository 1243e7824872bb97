/*
 * Forwards the New View button's action events to VrApp.viewButton_actionPerformed on the VrApp
 * instance it was given.
 */
package com.ge.med.terra.jami.j3d.vr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VrApp_viewButton_actionAdapter implements ActionListener
{
    VrApp adaptee;

    VrApp_viewButton_actionAdapter(VrApp adaptee)
    {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        adaptee.viewButton_actionPerformed(e);
    }
}
