package com.ge.med.terra.xpv.mouseController;

/**
 * A mouse controller whose left button can be switched between modes (window/level, zoom, pan,
 * ...), each mode with its properties (name, icon, cursor).
 */
public interface LeftMouseButtonModeCapable {

    /**
     * Takes a mode number, the same number getModeProperty looks up that mode's properties by.
     */
    public void setLeftMouseButtonMode(int mode);

    public int getLeftMouseButtonMode();

    /** A property of a mode, such as "name_property", "icon_property" or "cursor_property". */
    public Object getModeProperty(int mode, String key);
}
