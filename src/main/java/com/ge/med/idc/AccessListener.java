/*
 * Callback that is handed a load count and a byte whenever frameAvailable fires.
 */
package com.ge.med.idc;

public interface AccessListener {
   public void frameAvailable(int loadCount, byte accessedIfByFrame);
}
