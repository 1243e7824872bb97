/*
 * Control tied to an AWT Component it listens to and to a Capable.
 */
package com.ge.med.idc;

import java.awt.Component;

public interface OnPortControl {
    
  public void listenTo(Component cap);
  public void setCapable(Capable cap);
  
}
