package com.ge.med.terra.jami.capable;

/**
 * Components which present information with the expectation
 * that a short String describing what is presented might be desired for
 * display should implement this.
 */
public interface InfoLabelReporter {
    /**
     * Short text describing what is presented.
     */
    public String getInfoLabel();
}
