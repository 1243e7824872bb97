package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The function key F6-F11 SAVE function handler.
 * It saves current WindowLevel/Width with specific key.
 * So multiple function keys can be used as SAVE function handler.
 */
public abstract class XpAbstractPresetSaveAction extends AbstractAction implements PlasmaControl
{
    /**
     * Set through setCapable; actionPerformed reads it without a null check, so it must be set
     * before the action fires.
     */
    protected Capable cap_;
    private String strFuncKey = "";

    /**
     * The key string selects the preset slot in the modality model.
     */
    public XpAbstractPresetSaveAction(String strFncKey) {
        this.strFuncKey = strFncKey;
    }

    /* (non-Javadoc)
     * @see com.ge.med.terra.xpv.base.PlasmaControl#setCapable(com.ge.med.idc.Capable)
     */
    public void setCapable( Capable cap ) {
        cap_ = cap;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed( ActionEvent e ) {

        String modality = CvUtils.getCurrentModality(cap_);
        WWWLModel model = WWWLModel.getModel(modality);

        // The model returned for the modality may belong to another modality, in which case
        // nothing is saved.
        if (model.getModality().equalsIgnoreCase(modality)) {
            WindowLevelCapable wlc 
                = (WindowLevelCapable)
                    cap_.getCapable(WindowLevelCapable.class.getName());

            // Width and level come from the current window bounds; for example min 100 and max 500
            // give width 400 and level 300.
            double WW = wlc.getWinMax() - wlc.getWinMin();
            double WL = (wlc.getWinMax() + wlc.getWinMin()) / 2.0d;

            // The preset slot is chosen by the function key this instance was built with, so each
            // F-key subclass saves to its own slot.
            model.setWWWL(model.getPresetForKey(this.strFuncKey),
                    new double[] { WW, WL });
        }
    }

    /**
     * Action handler for F6
     */
    public static class F6 extends XpAbstractPresetSaveAction {
        public F6() { super("F6"); }
    }

    /**
     * Action handler for F7
     */
    public static class F7 extends XpAbstractPresetSaveAction {
        public F7() { super("F7"); }
    }

    /**
     * Action handler for F8
     */
    public static class F8 extends XpAbstractPresetSaveAction {
        public F8() { super("F8"); }
    }

    /**
     * Action handler for F9
     */
    public static class F9 extends XpAbstractPresetSaveAction {
        public F9() { super("F9"); }
    }

    /**
     * Action handler for F10
     */
    public static class F10 extends XpAbstractPresetSaveAction {
        public F10() { super("F10"); }
    }

    /**
     * Action handler for F11
     */
    public static class F11 extends XpAbstractPresetSaveAction {
        public F11() { super("F11"); }
    }
}
