/*
 * Unchecked exception whose no-argument form carries a fixed default message; the other form takes
 * any message.
 */
package com.ge.med.jnu;

public class JnSingularMatrixException extends RuntimeException {

    public JnSingularMatrixException()
    {
      super("Singular Matrix Exception.");
    }

    public JnSingularMatrixException(final String msg) 
    {
        super(msg);
    }


}
