package com.ge.med.idc.eat;

/**
 * Outcome of an audited event (success, or a failure of growing weight).
 */
public enum EventOutcome {
    /**
     * Keep this order: ordinals rise with the weight of the failure.
     */
    SUCCESS, MINOR_FAILURE, SERIOUS_FAILURE, MAJOR_FAILURE
}
