/*
 * Switch that turns editing on or off, with a matching query.
 */
package com.ge.med.terra.jami.capable;

public interface GraphicEditable {
    
	abstract public void setEditable(boolean enable);
	abstract public boolean isEditable();
}
