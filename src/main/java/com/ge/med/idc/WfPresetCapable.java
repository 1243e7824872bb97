package com.ge.med.idc;

/**
 * This interface is designed for exposing an object's default presets.
 * It exposes which modality presets are available.
 */
public interface WfPresetCapable {
    /**
     * Returns the modality of the camera.
     * @return the modality of the camera.
     */
    public String getModality();
}
