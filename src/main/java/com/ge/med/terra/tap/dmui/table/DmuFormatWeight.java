/*
 * Shows the patient weight tag in kilograms with a unit label, and the same weight in pounds as
 * the tool tip. WeightEditor converts the stored string for both.
 */
package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;
import com.ge.med.terra.tap.dmui.form.editor.custom.WeightEditor;

/**
 * <p>Description: This class computes the weight value for display from the DMObject, in kilograms, with the value in pounds as tool tip.</p>
 *
 */
public class DmuFormatWeight extends DmuFormatDefault {

    public DmuFormatWeight() {
        super("(0x0010, 0x1030)");
    }

    public DmuFormatWeight(String tagStr) {
        super(tagStr);
    }

    public String getName() {
        return "Patient Weight Formatter";
    }

    public Object getValue(DMTagValueInterface tagValIF) {
        Object value = Util.getValue(tagValIF, tagStr);
        Double kgsValue = WeightEditor.fromDicomToKgs((String) value);

        if (null == kgsValue) {
            // When the conversion gives null, the cell shows "0.0" followed by the unit, because
            // the Double is concatenated as text.
            kgsValue = 0d;
        }

        return kgsValue + " " + DmuResourceManager.getString("KILOGRAMS");
    }

    public String getToolTip(DMTagValueInterface tagValIF) {
        Object value = Util.getValue(tagValIF, tagStr);
        Double lbsValue = WeightEditor.fromDicomToLbs((String) value);

        if (null == lbsValue) {
            // The same fallback applies to pounds, so the tool tip reads "0.0" with the pounds
            // label.
            lbsValue = 0d;
        }

        return lbsValue + " " + DmuResourceManager.getString("POUNDS");
    }
}
