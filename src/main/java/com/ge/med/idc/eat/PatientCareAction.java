package com.ge.med.idc.eat;

/**
 * Kind of patient care event.
 */
public enum PatientCareAction {
    ASSIGNMENT, EPISODE, PROTOCOL
}
