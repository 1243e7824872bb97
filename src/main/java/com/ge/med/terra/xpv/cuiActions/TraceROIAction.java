/*
 * Defines an action whose values come from ActionProperties entries prefixed TraceROI.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class TraceROIAction extends GeneralAction
{

    public TraceROIAction()
    {
        super("TraceROI");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
