/*
 * Holds a command for a remote render connection: a one-byte id, an argument array kept by
 * reference, and a blocking flag, for RmRenderConnection.execute.
 */
package com.ge.med.terra.jami.remote;

public class RmCommand
{
    private byte cmd=0;
    private Object[] args=null;
    private boolean blocking=false;

    public RmCommand(byte cmd, Object[] args, boolean blocking)
    {
        this.cmd=cmd;
        this.args=args;
        this.blocking=blocking;
    }

    /**
     * Without a flag, a command defaults to blocking.
     */
    public RmCommand(byte cmd, Object[] args)
    {
        this.cmd=cmd;
        this.args=args;
        this.blocking=true;
    }

    public byte getCommandId()
    {
        return cmd;
    }

    public Object[] getArgs()
    {
        return args;
    }

    public boolean isBlocking()
    {
        return blocking;
    }

    public String toString()
    {
        return "RemoteCommand["+getCommandId()+"] ";
    }
}
