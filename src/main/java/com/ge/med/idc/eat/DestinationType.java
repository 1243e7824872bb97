package com.ge.med.idc.eat;

/**
 * Kind of destination that data is exported to.
 */
public enum DestinationType {
    MEDIA, NETWORK, PRINTER, FILE
}
