/*
 * Contract for objects that can describe their CPI state as a string.
 */
package com.ge.med.terra.jami.capable;

public interface CPISerializable {
    
    public String getCPIInfo();
}
