package com.ge.med.cse.cvf.sr;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * SRFrame to display SR HTML report
 */
public class SRFrame extends JFrame
{
    private JEditorPane editorPane = new JEditorPane();
    
    /**
     * Constructor
     */
    public SRFrame()
    {
        getContentPane().add(new JScrollPane(editorPane));
        editorPane.setEditable(false);
        editorPane.setName(SRFrame.class.getName() + "editorPane");

        // Shown before pack(), so the frame appears first and then takes its 1024 x 1024 preferred
        // size.
        setPreferredSize(new Dimension(1024, 1024)); 
        setVisible(true);
        pack();
    }
    
    /**
     * showSR method is used to display the SR report in frame
     * @param url -- the path of SR report
     */
    public void showSR(String url)
    {
    	if(url == "" || url == null)
    		return;
    	
    	try
    	{
        	setTitle(url);
    		File report = new File (url);
        	// A file URI is needed because setPage takes a URL string, not a plain path.
        	editorPane.setPage(report.toURI().toString());
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
}
