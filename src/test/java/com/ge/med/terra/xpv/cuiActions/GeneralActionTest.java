/*
 * Checks that an action built with no arguments takes its name, command key and icon from the
 * action table, and that it has no accelerator.
 */
package com.ge.med.terra.xpv.cuiActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.Action;

import org.junit.Test;

public class GeneralActionTest {

    /** Action values come from ActionProperties under "command.key", the command otherwise. */
    @Test
    public void actionsTakeTheirValuesFromTheActionTable() {
        EraseAllAction erase = new EraseAllAction();
        assertEquals("Erase All", erase.getValue(Action.NAME));
        assertEquals("EraseAll", erase.getValue(Action.ACTION_COMMAND_KEY));
        assertNotNull(erase.getValue(Action.SMALL_ICON));
        assertEquals(null, erase.getValue(Action.ACCELERATOR_KEY));
    }
}
