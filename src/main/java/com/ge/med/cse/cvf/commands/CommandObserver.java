/*
 * Receives the command string a user picks in the help dialog.
 */
package com.ge.med.cse.cvf.commands;

public interface CommandObserver
{
    void notify(String cmd);
}
