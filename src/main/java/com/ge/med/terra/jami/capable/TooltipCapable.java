package com.ge.med.terra.jami.capable;

/**
 * to allow components to share a common interface for tooltips
 */
public interface TooltipCapable {
    /**
     * Sets the text shown as a tooltip.
     */
    public void setToolTipText(String text);
    public String getToolTipText();
}
