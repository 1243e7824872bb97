package com.ge.med.terra.jami.capable;

import com.ge.med.terra.jami.j3d.vr.VrPreset;

/**
 * Implemented by XpViews to which stored rendering presets can be applied.
 */
public interface VrPresetsCapable{

    /**
     * The modifier is written before the Javadoc, but it still applies to setPreset.
     */
    public
    /**
     * will cause all relevant actors of this XpView to apply the preset defined by VrPreset.
     * @param vrPreset the rendering parameters and the values to which they should be set
     */
    void setPreset(VrPreset vrPreset);

    /**
     * @return the rendering parameters and the values to which they are set
     */
    VrPreset getPreset();
}
