/*
 * Defines an action whose values come from ActionProperties entries prefixed PolygonROI.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class PolygonROIAction extends GeneralAction
{

    public PolygonROIAction()
    {
        super("PolygonROI");
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
