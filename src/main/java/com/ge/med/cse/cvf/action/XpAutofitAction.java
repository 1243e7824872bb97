package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.event.ActionEvent;

/**
 * Action handler for AUTOFIT menu command
 */
public class XpAutofitAction extends BaseAction {

    /** {@inheritDoc} */
    protected String getName() { return "XP_AUTOFIT"; }

    /** {@inheritDoc} */
    public void actionPerformed( ActionEvent e ) {

        String[] params = getParams();

        // Autofit takes no arguments, so any parameters are rejected and cleared.
        if (params != null && params.length > 0) {

            // the user has supplied some params, this is an Error
            getLogger().log(UserMessageLevel.USER_MSG,
                    CvUtils.getResourceBundle().getString("INV_PARAM"));
            setParams(null);
            
        } else {

            XpImageRenderAttributesOwner irao = (XpImageRenderAttributesOwner)
                getCapable().getCapable(XpImageRenderAttributesOwner.class.getName());

            // get the orientation
            boolean flip = irao.getImageRenderAttributes()
                .getImageOrientation().
                getFlip();
            double angle = irao.getImageRenderAttributes().getAngle();

            // reset pan-zoom, then set orientation and rotation back
            getPanZoomCapable().resetPanZoom();
            XpImageRenderAttributes ira = irao.getImageRenderAttributes();
            // A saved flip is restored by flipping horizontally once.
            if (flip) ira.getImageOrientation().flipHorizontal();
            ira.getImageOrientation().setAngle(angle);
            // The attributes are written back so the owner picks up the restored orientation.
            irao.setImageRenderAttributes(ira);

            // paint it with the new changes.
            getPanZoomCapable().repaint();
        }
    }
}
