package com.ge.med.idc.eat;

/**
 * A user authentication event.
 */
public enum AuthenticationAction {
    LOGIN, LOGOUT
}
