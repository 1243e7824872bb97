package com.ge.med.terra.xpv.beanbox;

import static org.junit.Assert.assertSame;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Wrapping must hand back the very table as its child.
 */
public class BeanWrapperTest {

    /** A table holds a renderer pane that is no JComponent; the table is still wrapped. */
    @Test
    public void wrapsATable() {
        JTable table = new JTable();
        assertSame(table, new BeanWrapper(table).getChild());
    }
}
