package com.ge.med.idc;

/**
 * Interface for Syslog message code.
 */
public interface GESyslogMessageCode {

    /**
     * A numeric code plus a localized message and a message key for a syslog entry.
     */
    public int getMessageCode();

    public String getLocalizedMessage();

    public abstract String getMessageKey();
}
