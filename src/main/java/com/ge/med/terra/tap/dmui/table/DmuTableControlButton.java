package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dmui.DmuUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button that causes the popup to be shown.
 */
public class DmuTableControlButton extends JButton
{
    /** Popup menu. */
    private DmuTableControlPopup popup;

    /** Construct a button with the specified target
     */
    public DmuTableControlButton(final DmuTableControlPopup popup)
    {
        this.popup = popup;
        setMargin(new Insets(0, 0, 0, 0));
        setFocusPainted(false);
        // The button is not focusable, so clicking it does not take focus away from the table.
        setFocusable(false);

        final AbstractAction controlAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent ev) { displayPopup(); }
        };

        controlAction.putValue(Action.SMALL_ICON, DmuUtils.createTableColumnControlIcon());

        setAction(controlAction);
    }

    /**
     * Displays the popup below the button, aligned according to the
     * component orientation.
     */
    private void displayPopup()
    {
        // Show popup below and justify appropriately
        final Dimension size = getSize();
        // For left-to-right layouts the popup's right edge lines up with the button's right edge;
        // otherwise its left edge lines up with the button's.
        final int x = getComponentOrientation().isLeftToRight() ? size.width - popup
                        .getPreferredSize().width : 0;
        // The popup opens just below the button.
        popup.show(DmuTableControlButton.this, x, size.height);
    }

}
