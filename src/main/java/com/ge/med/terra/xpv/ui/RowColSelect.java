/*
 * A JButton subclass with no added behaviour; main only constructs one.
 */
package com.ge.med.terra.xpv.ui;

import javax.swing.JButton;

public class RowColSelect extends JButton {
    public static void main(String[] args) {
        new RowColSelect();
    }
}
