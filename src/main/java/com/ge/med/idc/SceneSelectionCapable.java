/*
 * Capable reporting a scene count and an int selection per scene, set with a mode and a scene
 * number.
 */
package com.ge.med.idc;

public interface SceneSelectionCapable extends Capable
{
    public static final String SCENE_SELECTION = "sceneSelection";
    public int getNumScenes();
    public int getSceneSelection(int sceneNum);
    public void setSceneSelection(int selectMode, int sceneNum);
}
