package com.ge.med.terra.xpv.cuiPanels;

import java.util.List;

import javax.swing.ComboBoxModel;

/**
 * Combo box model over the items of a list; nothing is selected at first.
 */
public class ListComboBoxModel extends ListDataModel implements ComboBoxModel {

    private Object selected = null;

    public ListComboBoxModel(List list) {
        super(list);
    }

    /**
     * The item need not be one of the list's items.
     */
    public void setSelectedItem(Object item) {
        selected = item;
        // Indices -1, -1 mark a change of the selection rather than of the items; JComboBox
        // repaints its shown value on this event.
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selected;
    }
}
