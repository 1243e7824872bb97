/*
 * Callback that MprQuad invokes with itself after each corner update made through set.
 */
package com.ge.med.terra.jami.j3d.mpr;

public interface MprGeometryListener {

  public void geometryChange(Object mq);

}
