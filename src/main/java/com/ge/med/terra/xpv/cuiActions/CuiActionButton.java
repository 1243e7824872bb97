/*
 * Declares an abstract JButton subtype that adds no members of its own.
 */
package com.ge.med.terra.xpv.cuiActions;

import javax.swing.JButton;

public abstract class CuiActionButton extends JButton {
}
