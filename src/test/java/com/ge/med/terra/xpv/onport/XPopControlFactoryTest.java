package com.ge.med.terra.xpv.onport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;

import org.junit.Test;

public class XPopControlFactoryTest {

    /** The program reads the on-port controls of xpv.properties into the factory. */
    @Test
    public void factoryReadsTheOnPortControls() {
        XPopControlFactory.main(new String[0]);
        XPopControlFactory f = XPopControlFactory.getFactory();
        assertEquals(3, f.getNumOfControls());
        assertEquals(BorderLayout.SOUTH, f.getControlLocation(1));
        assertTrue(f.createControl(0) instanceof XPopWindowLevel);
    }
}
