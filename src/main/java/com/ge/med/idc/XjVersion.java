/*
 * Contract for a component's version data: version string, build time, dependency text, name and
 * printing.
 */
package com.ge.med.idc;

/**
 * Version information of a component.
 * 
 * 
 */
public interface XjVersion {
  public void printVersion();

  public String getVersionString();

  public long getBuildDate();

  public String getDependency();

  public String getComponentName();

  public String toString();
}
