package com.ge.med.idc;

import java.awt.print.Printable;

/**
 * Supplies a Printable on request rather than printing directly.
 */
public interface DelayedPrintCapable
{
        /**
         * Returns the Printable associated with this DelayedPrintCapable.
         * @return Printable
         */
        public Printable getPrintable();
}
