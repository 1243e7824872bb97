/*
 * Handles only the "?" and "help" commands, case-insensitively, by showing one command help dialog
 * that is created on first use and reused afterwards. The dialog is attached to the observer given
 * at construction, which is told the command a user picks, and destroy detaches it again. The
 * inherited source must be set through setCapable and be a Component inside a JFrame before help
 * is first requested.
 */
package com.ge.med.cse.cvf.commands;

import com.ge.med.cse.cvf.util.CvUtils;

import java.awt.Component;

import javax.swing.JFrame;

public class CommandHelp extends CommandExecuter
{
    private CommandLineHelpDialog cmd = null;
    private CommandObserver observer = null;
    
    public CommandHelp(CommandObserver co)
    {
        observer = co;
    }
    public void destroy()
    {
        // Without a dialog nothing was ever attached, so the observer reference is kept.
        if(cmd!=null)
        {
            cmd.detach(observer);
            observer = null;
        }
    }
    
    public void cmdProc(String[] args)
    {
       if(args==null || args.length ==0) return;
       String command = args[0];
       String[]params = new String[args.length-1];
       if(params.length>0)
       {
           for(int i=0;i<params.length;i++)
           {
               params[i] = args[i+1];
           }
       }
       if (command.equalsIgnoreCase("?") || command.equalsIgnoreCase("help"))
       {
           if(cmd!=null)
           {
        	   cmd.setVisible(true);
           }
           else
           {
        	   JFrame parent = (JFrame)CvUtils.getManagedParent((Component)_source);
        	   cmd = new CommandLineHelpDialog(parent);
        	   cmd.setCapable(_source);
        	   cmd.attach(this.observer);
        	   cmd.setVisible(true);
               cmd.setName(CommandHelp.class.getName()+"cmd");
           }
       }
    }
    
    /**
     * Same dialog handling as cmdProc, but takes the command word already split from its
     * parameters.
     */
    public void execute(String command, String[]params){
    	if (command.equalsIgnoreCase("?") || command.equalsIgnoreCase("help")){
            if(cmd!=null){
            	cmd.setVisible(true);
            }
            else {
	              JFrame parent = (JFrame)CvUtils.getManagedParent((Component)_source);
	              cmd = new CommandLineHelpDialog(parent);
	              cmd.setCapable(_source);
	              cmd.attach(this.observer);
	              cmd.setVisible(true);
	              cmd.setName(CommandHelp.class.getName()+"cmd");
            }
        }
    }
}
