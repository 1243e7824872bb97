/*
 * Forwards preset combo-box selections to VrApp.vrpresetCB_actionPerformed, which loads the chosen
 * preset on a background thread.
 */
package com.ge.med.terra.jami.j3d.vr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VrApp_vrpresetCB_actionAdapter implements ActionListener
{
    VrApp adaptee;

    VrApp_vrpresetCB_actionAdapter(VrApp adaptee)
    {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        adaptee.vrpresetCB_actionPerformed(e);
    }
}
