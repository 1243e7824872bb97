package com.ge.med.idc.eat;

/**
 * Application activity that is audited.
 */
public enum ApplicationActivity {
    APPLICATION_START, APPLICATION_STOP
}
