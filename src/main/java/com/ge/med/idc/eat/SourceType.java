package com.ge.med.idc.eat;

/**
 * Kind of source that data is imported from.
 */
public enum SourceType {
    MEDIA, NETWORK, SCANNER, FILE
}
