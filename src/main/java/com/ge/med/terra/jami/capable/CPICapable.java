/*
 * Capability for components that hold an XpCPI object and graphics that can be cleared.
 */
package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.XpCPI;

public interface CPICapable {
    
    public void clearGraphics();
    
    public void setCPI(XpCPI cpi);
    public XpCPI getCPI();
}
