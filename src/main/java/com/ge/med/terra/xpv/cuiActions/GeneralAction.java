/*
 * Configures a Swing action from ActionProperties. For each standard Action key and each custom
 * key below, the constructor looks up command plus "." plus that key and stores the value if
 * found. Missing entries leave a value unset, except NAME and ACTION_COMMAND_KEY, which fall back
 * to the command string itself. Subclasses pass their command here and supply actionPerformed.
 */
package com.ge.med.terra.xpv.cuiActions;

import com.ge.med.terra.xpv.cuiPanels.CuiPanelUtils;
import com.ge.med.terra.xpv.x3d.X3dUtilities;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Action whose values are read from ActionProperties under keys of the form "command.valueKey".
 */
public abstract class GeneralAction extends AbstractAction
{

    /**
     * Custom keys serve both as property-name suffixes and as keys for putValue.
     */
    public static final String SELECTED_PROPERTY = "toolSelected";
    public static final String CHECKBOX_STYLE_PROPERTY = "checkboxStyle";
    public static final String GROUP_ID_PROPERTY = "groupID";
    public static final String TOOLBUTTON_TEXT_PROPERTY = "toolbarText";
    public static final String ENABLED_PROPERTY = "enabled";

    public GeneralAction(String command)
    {
        ActionProperties prop = ActionProperties.getInstance();
        // For example, command RectangleROI with SHORT_DESCRIPTION reads the property
        // RectangleROI.ShortDescription.
        String s = prop.getProperty(command + "." + SHORT_DESCRIPTION);
        if(s != null)
        {
            putValue(SHORT_DESCRIPTION, s);
        }
        s = prop.getProperty(command + "." + LONG_DESCRIPTION);
        if(s != null)
        {
            putValue(LONG_DESCRIPTION, s);
        }
        s = prop.getProperty(command + "." + NAME);
        if(s != null)
        {
            putValue(NAME, s);
        }
        else
        {
            putValue(NAME, command);
        }
        s = prop.getProperty(command + "." + ACTION_COMMAND_KEY);
        if(s != null)
        {
            putValue(ACTION_COMMAND_KEY, s);
        }
        else
        {
            putValue(ACTION_COMMAND_KEY, command);
        }
        s = prop.getProperty(command + "." + ACCELERATOR_KEY);
        if(s != null)
        {
            // The first character's code becomes the key code, bound with Ctrl. For example, "S"
            // is 83, which is VK_S, giving Ctrl+S. "+" is remapped to VK_EQUALS and "-" to
            // VK_MINUS.
            int keycode = s.charAt(0);
            if("+".equals(s))
            {
                keycode = KeyEvent.VK_EQUALS;
            }
            else if("-".equals(s))
            {
                keycode = KeyEvent.VK_MINUS;
            }
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keycode, Event.CTRL_MASK));
        }
        s = prop.getProperty(command + "." + MNEMONIC_KEY);
        if(s != null)
        {
            // The mnemonic is the first character's code, boxed as an Integer.
            putValue(MNEMONIC_KEY, new Integer(s.charAt(0)));
        }
        s = prop.getProperty(command + "." + SMALL_ICON);
        if(s != null)
        {
            putValue(SMALL_ICON, CuiPanelUtils.getIcon(s));
        }
        // SelectedIcon is a plain string key, and its image is loaded through X3dUtilities rather
        // than CuiPanelUtils.
        s = prop.getProperty(command + "." + "SelectedIcon");
        if(s != null)
        {
            putValue("SelectedIcon", X3dUtilities.getImageIcon(s));
        }
        s = prop.getProperty(command + "." + SELECTED_PROPERTY);
        if(s != null)
        {
            // Only "true", ignoring case, gives Boolean.TRUE; any other text stores Boolean.FALSE.
            putValue(SELECTED_PROPERTY, "true".equalsIgnoreCase(s) ? Boolean.TRUE : Boolean.FALSE);
        }
        s = prop.getProperty(command + "." + CHECKBOX_STYLE_PROPERTY);
        if(s != null)
        {
            putValue(CHECKBOX_STYLE_PROPERTY, "true".equalsIgnoreCase(s) ? Boolean.TRUE : Boolean.FALSE);
        }
        s = prop.getProperty(command + "." + GROUP_ID_PROPERTY);
        if(s != null)
        {
            putValue(GROUP_ID_PROPERTY, s);
        }
        s = prop.getProperty(command + "." + TOOLBUTTON_TEXT_PROPERTY);
        if(s != null)
        {
            putValue(TOOLBUTTON_TEXT_PROPERTY, s);
        }
        s = prop.getProperty(command + "." + ENABLED_PROPERTY);
        if(s != null)
        {
            // This uses setEnabled rather than putValue; when the entry is absent, the action
            // keeps AbstractAction's default of enabled.
            setEnabled("true".equalsIgnoreCase(s));
        }
    }

}
