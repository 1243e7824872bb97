/*
 * Keeps BasicListUI's list behaviour unchanged; the only addition is a createUI that gives each
 * list its own new delegate.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;

public class CuiListUI extends BasicListUI {
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }

    //
    // This corresponds to BasicListUI.createUI().
    //
    public static ComponentUI createUI(JComponent c) {
        return new CuiListUI();
    }
}
