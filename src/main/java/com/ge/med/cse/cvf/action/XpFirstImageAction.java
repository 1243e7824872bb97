/*
 * Moves the frame-positioning capability of the current capable to index 0 and repaints it,
 * logging begin and end lines tagged with a transaction name.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Provides operation to change image frame to first image in the stack.
 */
public class XpFirstImageAction extends BaseAction
{
    /**
     * Transaction name whose string form is appended to the begin and end log lines.
     */
    private TransactionLogName pagefirstTID = new TransactionLogName( "XpFirstImageAction" );
    private static final long serialVersionUID = 1L;

    @Override
    protected String getName()
    {
        return "XpFirstImageAction";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
    	if(getCapable()!=null)
    	{
	 	   	getLogger().log(Level.INFO, "(0) Begin " + this.pagefirstTID);
	 	   	
	 	   	// The capability is looked up by class name; if it is missing, only the two log lines
	 	   	// are written.
	 	   	FramePositioningCapable fpc = (FramePositioningCapable)getCapable().getCapable(FramePositioningCapable.class.getName());
	 	   	if(fpc != null)
	 	   	{
	 	   		fpc.setFrameIndex(0);
	 	   		fpc.repaint();
	 	   	}
	        getLogger().log(Level.INFO, "(0) End " + this.pagefirstTID);
    	}
    }
}
