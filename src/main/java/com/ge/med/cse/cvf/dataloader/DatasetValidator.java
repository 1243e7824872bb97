package com.ge.med.cse.cvf.dataloader;

import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Defines a helper class that provides high level validation of DMTagValueInterface data based on the dataset and rendering requirements
 */
public interface DatasetValidator {
    /**
     * Validates the set of DMTagValueInterface passed based on an inner component's requirements. Outputs a description of the results of the validation. (e.g. "invalid" V "Size not supported", etc)
     * @param images DMTagValueInterface that needs to be validated.
     * @return Description of the results of the validation.
     */
    String validateImages(DMTagValueInterface[] images);
}
