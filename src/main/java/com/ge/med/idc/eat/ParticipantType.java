package com.ge.med.idc.eat;

/**
 * Type of a participant's network access point.
 */
public enum ParticipantType {
    MACHINE_NAME, IP_ADDRESS, TELEPHONE_NUMBER
}
