package com.ge.med.idc.eat;

/**
 * What an audited event did to its data.
 */
public enum ActionCode {
    /**
     * Create, read, update and delete, plus execute.
     */
    CREATE, READ, UPDATE, DELETE, EXECUTE
}
