/*
 * Shows a yes/no warning dialog when constructed and then always ends the JVM.
 */
package com.ge.med.terra.tap.dm;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class KillMessage extends JPanel
{
    public KillMessage()
    {
        Object[] options =
            {
            "yes", "no"
            };
        int n = JOptionPane.showOptionDialog(null, "System not responding......Would you like to shut down the application?",
            "Warning",
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null, //don't use a custom Icon
            options, //the titles of buttons
            options[0]); //default button title
        // With custom options the dialog returns the chosen index, so "yes" (0) equals YES_OPTION
        // and exits with 0; "no" or closing exits with 1.
        if (n == JOptionPane.YES_OPTION)
        {
            System.exit(0);
        }
        System.exit(1);
    }

    public static void main(String[] args)
    {
        new KillMessage();
    }
}
