package com.ge.med.terra.xpv.cuiPanels;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model that shows the items of a list, in its order.
 */
public class ListDataModel extends AbstractListModel {

    protected List list;

    public ListDataModel(List list) {
        // The list is kept, not copied. Later changes to it fire no events, so views learn of them
        // only when they read again.
        this.list = list;
    }

    public int getSize() {
        return list.size();
    }

    public Object getElementAt(int index) {
        return list.get(index);
    }
}
