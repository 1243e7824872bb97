package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;

/**
 * A component that holds selectable items (an ROI or annotation view) and hands them to the
 * selection manager.
 */
public interface XpSelectableOwner {
    /**
     * The items in this component that the selection manager may select.
     */
    public Selectable[] getSelectable();
}
