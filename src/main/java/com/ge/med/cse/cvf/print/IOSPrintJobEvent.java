/*
 * Print job event that can carry the extra film-printing reason codes declared here alongside the
 * standard ones.
 */
package com.ge.med.cse.cvf.print;

import javax.print.DocPrintJob;
import javax.print.event.PrintJobEvent;

/**
 * Print job event with additional film printing reasons.
 */
public class IOSPrintJobEvent extends PrintJobEvent
{
    /**
     * These codes start at 201, clear of the standard PrintJobEvent reasons, which run from 101 to
     * 106.
     */
    public static final int FORMAT_CHANGE_ERROR		= 201;
    public static final int FILM_COMPOSER_FULL		= 202;
    public static final int FILM_RESERVATION_ERROR	= 203;
    public static final int SAVE_FILM_COMPOSER_STATE_ERROR = 204;
    public static final int RESTORE_FILM_COMPOSER_STATE_ERROR = 205;
    public static final int FORCE_PRINT_ERROR		= 206;
    public static final int FILM_USER_CANCEL		= 207;


    public IOSPrintJobEvent(DocPrintJob source, int reason)
    {
        super(source, reason);
    }

}
