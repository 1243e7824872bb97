package com.ge.med.idc.eat;

/**
 * Network entry action of the audit source.
 */
public enum NetworkActionCode {
    ATTACH, DETACH
}
