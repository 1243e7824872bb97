/*
 * Declares a marker type that adds no members to RoiActor.
 */
package com.ge.med.terra.jami;

public interface ClipRoiActor extends RoiActor{

}
