package com.ge.med.cse.cvf.dataloader;

import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Identifies the semantic groupings of DMTagValueInterface contained in a dataset.
 */
public interface DatasetClassifier {
    /**
     * Analyzes the dataset provided and groups the elements into sets of DMTagValueInterface.
     * @param series Dataset to be analyzed.
     * @return Message describing the result of the classification.
     */
    String analyze(Dataset series);

    /**
     * Gets the DMTagValueInterface for a given grouping.
     * @param group Grouping index.
     * @return DMTagValueInterface for the given grouping index.
     */
    DMTagValueInterface[] getImages(int group);

    /**
     * Returns the number of groups of DMTagValueInterface identified by the classifier.
     * @return Number of groups identified.
     */
    int numberOfGroups();

    /**
     * Clears the classifier's internal cache.
     */
    void clearCache();
}
