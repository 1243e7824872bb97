/*
 * Callback receiving the scene after a scene change.
 */
package com.ge.med.terra.tap.util.tport;

public interface SceneChangeListner {
    public void SceneChange(scene s);

    }
