/*
 * Static helpers that move a DMiImage through numeric load states: 1 initial, 2 preloaded, 3 must
 * load, and negative codes once loaded.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.peer.DMiImage;

/** Keeps track of the load state of an image; negative states mean loaded. */
class State {
  public static void setInitalState(DMiImage fi) {
	  fi.setState( 1);
  }

  public static void setMustLoad(DMiImage fi) {
	  fi.setState( 3);
  }

  public static boolean isLoaded(DMiImage fi) {
    return fi.getState()<0;
  }

  public static boolean isMustLoad(DMiImage fi) {
    return fi.getState()==3;
  }

  public static void setPreLoad(DMiImage fi) {
    if (fi.getState()==1) fi.setState(2);
  }

  public static void setPreUnload(DMiImage fi) {
    if (fi.getState()==-1) fi.setState(-2);
  }

  /**
   * Each unloaded state maps to its own negative code: 1 becomes -3, 2 becomes -1 and 3 becomes
   * -2; any other state is left unchanged.
   */
  public static void setLoad(DMiImage fi) {
    switch (fi.getState()) {
      case 1: fi.setState(-3); break;
      case 2: fi.setState(-1); break;
      case 3: fi.setState(-2); break;
    }
  }

  /**
   * Every loaded code returns to 1, so a preload or must-load mark is lost on unload; positive
   * states stay untouched.
   */
  public static void setUnload(DMiImage fi) {
    switch (fi.getState()) {
      case  -3: fi.setState(1); break;
      case  -2: fi.setState(1); break;
      case  -1: fi.setState(1); break;
    }
  }
}
