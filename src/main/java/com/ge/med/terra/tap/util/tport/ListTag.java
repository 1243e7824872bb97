package com.ge.med.terra.tap.util.tport;

import javax.swing.Icon;

/**
 * A list entry that MyCellRenderer shows as its icon followed by its name. The name may carry an
 * id after HttpImageServer2.ID_DELIM, which the renderer leaves out.
 */
public interface ListTag {
    /**
     * The renderer shows only the part before HttpImageServer2.ID_DELIM.
     */
    public String getName();
    public Icon getIcon();
}
