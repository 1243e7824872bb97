/*
 * Shows a modeless table of the available typed commands and reports the one a user picks. At
 * construction the table is built from configuration: a group count and group names from the
 * resource bundle, and for each group a comma-separated list of Action class names from
 * CvPropertiesManager, each instantiated to read its command, short form, syntax and description.
 * Picking a row by double-click, Enter or the accept button passes that row's command string to
 * every attached CommandObserver and hides the dialog. The owner must be a JFrame, and an XPscreen
 * when the window-closed handler runs.
 */
package com.ge.med.cse.cvf.commands;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class CommandLineHelpDialog extends JDialog
{
    private Object parent = null;
    private JPanel helpPanel = null;
    
    /**
     * Holds every Action instantiated while building the table, in table order; getAllActions
     * returns this same list.
     */
    private ArrayList allaction = new ArrayList();
    private ArrayList refVpaction = new ArrayList();
    private ArrayList cineaction = new ArrayList();
    private String[] columnNames = new String[4];
    /**
     * Flat list of cell values, four per row, consumed row by row by CommandTableModel.
     */
    private List rowValues;
    private CommandTableModel cm;
    private JTable table;
    private JButton cancel;
    private JButton accept;
    private JPanel tablePanel;
    private JPanel buttonPanel;
    /**
     * Insets of 290 on each side leave 800 - 580 = 220 pixels at the default width for the two
     * buttons and their 5 pixel gap.
     */
    private Border panelBorder = BorderFactory.createEmptyBorder(0, 290, 0, 290);
    
    private static final String ACCEPT = "ACCEPT";
    private static final String CANCEL = "CANCEL";
    
    Capable cap_;
    
    public CommandLineHelpDialog(Object owner)
    {
        // Not modal, so the owner frame stays usable while the help is shown.
        super((JFrame)owner, false);
        this.setTitle(CvUtils.getResourceBundle().getString("XP_COMMAND_WND_TITLE"));
    	
        // Column titles come from the keys Command.Column.1.Title through Command.Column.4.Title.
        for (int i=0;i<4;i++)
        {
        	columnNames[i] = CvUtils.getResourceBundle().getString("Command.Column."
        			+(i+1)+".Title");
        }
        
        // Field initializers such as observers and btnl have already run at this point, so
        // createButtonPanel can register the listener.
        generateUI();
        this.setContentPane(helpPanel);
        this.setSize(new Dimension(800,512));

        parent = owner;
        
        this.addWindowListener(new WindowAdapter() 
        {
            public void windowClosed(WindowEvent e) 
            {
                // Returns keyboard focus to the owner's selected port, if there is one, when the
                // dialog is disposed.
                if(((XPscreen)parent).getSelectedPort()!=null)
                   ((XPscreen)parent).getSelectedPort().requestFocusInWindow();
                setVisible(false);
            }

            public void windowClosing(WindowEvent e) 
            {
                // Closing from the title bar only clears the selection and hides, so the dialog
                // and its table survive for reuse.
                clearSelection();
                setVisible(false);
            }
        });
        
    }
    public void setCapable(Capable cap)
    {
        cap_ = cap;
        // Positions the dialog over the given Capable, which must be a Component.
        this.setLocationRelativeTo((Component)cap_);
    }
    public void generateUI()
    {
        createTablePanel();
        createButtonPanel();
        createDisabledActionOnRefVp();
        createDisabledActionOnCine();
        
        helpPanel = new JPanel();
        helpPanel.setLayout(new BorderLayout());
        helpPanel.setPreferredSize(new Dimension(800,512));
        helpPanel.add(tablePanel, BorderLayout.CENTER);
        helpPanel.add(buttonPanel, BorderLayout.SOUTH);
        helpPanel.setName(CommandLineHelpDialog.class.getName()+"helpPanel");
    }
    
    private void createDisabledActionOnRefVp()
    {
        
    }
    
    private void createDisabledActionOnCine()
    {
        
    }
    
    public ArrayList getAllActions()
    {
        return allaction;
    }
    
    public ArrayList getDisableActionOnRefVp()
    {
        return refVpaction;
    }
    
    public ArrayList getDisableActionOnCine()
    {
        return cineaction;
    }
    
    private void createTablePanel()
    {
    	tablePanel = new JPanel();
    	tablePanel.setLayout(new BorderLayout());
    	tablePanel.setName(CommandLineHelpDialog.class.getName()+"tablePanel");
    	Font font = tablePanel.getFont();

    	rowValues = new ArrayList();
    	int nog=0;
    	int noCmd = 0;
    	try {
    		// Command.Groups gives the group count as a decimal string; a number that does not
    		// parse throws into the catch below with nog still 0, giving an empty table.
    		String nogrp = CvUtils.getResourceBundle().getString("Command.Groups");
    		if(nogrp!=null)
    			nog = Integer.parseInt(nogrp);

    		for(int i=1; i<= nog; i++)
    		{
    			String groupname = CvUtils.getResourceBundle().getString("Command.Group."
    					+i+".Name");
    			// Each group first gets a header row whose only non-null cell is the name in
    			// column 2; the null description in column 3 is what keeps header rows from being
    			// picked.
    			rowValues.add(null);
    			rowValues.add(null);
    			rowValues.add(groupname);
    			rowValues.add(null);
    			
    			int noc = 0;
    			String groupactions = CvPropertiesManager.getProperty("Command.Group."+i+".Actions");
    			// A group with no configured actions keeps its header row and adds nothing else.
    			if(groupactions==null || groupactions.equals(""))continue;
    			String[] actionname = groupactions.split(",");

    			if(actionname!=null && !actionname.equals(""))
    	        {	
    				noc = actionname.length;//the number of commands in this group
    				noCmd +=noc;
    	            for (int j=0; j<noc; j++)
    	            {
    	                // Each entry must name a fully qualified Action class with a public
    	                // no-argument constructor; any failure here stops the build, keeping the
    	                // rows added so far.
    	                Class c = Class.forName(actionname[j]);
    	                Action a = (Action) c.newInstance();
    	                
    	                allaction.add(a);
    	                
    	                String cmd = (String)a.getValue(Action.ACTION_COMMAND_KEY);
    	                String shortcmd = (String)a.getValue("SHORT_COMMAND");
    	                String cmdsyntax = (String)a.getValue("COMMAND_SYNTAX");
    	                String cmddesc = (String)a.getValue(Action.LONG_DESCRIPTION);
    	                // One row per command, in column order: command, short command, syntax and
    	                // description; these values must be Strings or the casts above fail.
    	                rowValues.add(cmd);
    	                rowValues.add(shortcmd);
    	                rowValues.add(cmdsyntax);
    	                rowValues.add(cmddesc);
    	            }
    	        }
    		}
    	}
    	catch (Exception e) {e.printStackTrace();}
      
    	// Row count is one header per group plus one per command; e.g. two groups with 3 and 2
    	// commands give 2 + 5 = 7 rows from 28 values.
    	cm =new CommandTableModel(nog+noCmd, columnNames, rowValues);
    	table =new JTable(cm);
    	table.setFont(new Font(font.getFontName(), font.getStyle(), 11));
    	table.getTableHeader().setFont(new Font(font.getFontName(), font.getStyle(), 12));
    	table.setName(CommandLineHelpDialog.class.getName()+"table");
    	// Preferred widths 160 + 90 + 250 + 300 = 800 match the dialog width.
    	table.getColumnModel().getColumn(0).setPreferredWidth(160);
    	table.getColumnModel().getColumn(1).setPreferredWidth(90);
    	table.getColumnModel().getColumn(2).setPreferredWidth(250);
    	table.getColumnModel().getColumn(3).setPreferredWidth(300);
    	
    	table.getColumnModel().getColumn(0).setResizable(false);
    	table.getColumnModel().getColumn(1).setResizable(false);
    	table.getColumnModel().getColumn(2).setResizable(false);
    	table.getColumnModel().getColumn(3).setResizable(false);
    	
    	table.getTableHeader().setPreferredSize(new Dimension(100,40));
    	table.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
    	table.getColumnModel().getColumn(1).setCellRenderer(new TextAreaRenderer());
    	table.getColumnModel().getColumn(2).setCellRenderer(new TextAreaRenderer());
    	table.getColumnModel().getColumn(3).setCellRenderer(new TextAreaRenderer());
    	table.getTableHeader().setReorderingAllowed(false);
    	JScrollPane jsp = new JScrollPane(table);
    	
    	tablePanel.add(jsp,BorderLayout.CENTER);
    	
    	// allow one row selection
    	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	
    	table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
    			 KeyStroke.getKeyStroke(
    			        KeyEvent.VK_ENTER, 0, true),
    			        	"Enter");
    	
    	table.addMouseListener(new MouseAdapter()
    	{
    		public void mouseClicked(MouseEvent e)
    		{
    			// A double-click picks the row only if it has a description, so group header rows
    			// are ignored; the command sent is the column 0 value.
    			if(e.getClickCount()==2)
    			{
                	int selectedRow=table.getSelectedRow();
                	if((String)cm.getValueAt(selectedRow,3)!=null)
                	{
                		String cmd=(String)cm.getValueAt(selectedRow,0);
                		update(cmd);
                	}
    			}
    		}
    	});
    	table.addKeyListener(new KeyAdapter()
    	{
    		public void keyPressed(KeyEvent e)
    		{
    			// Enter acts the same as a double-click, with a guard for when no row is selected.
    			if(e.getKeyCode()==KeyEvent.VK_ENTER)
                {
    				int selectedRow=table.getSelectedRow();
    				if(selectedRow>=0)
    				{
	                	if((String)cm.getValueAt(selectedRow,3)!=null)
	                	{
	                		String cmd=(String)cm.getValueAt(selectedRow,0);
	                		update(cmd);
	                	} 
    				}                
                }
    		}
    	});
        
    }
    
    private void clearSelection()
    {
        // Queued on the event dispatch thread, so the selection is cleared after the current event
        // has been handled.
        SwingUtilities.invokeLater(new Runnable() { public void run() {
    	  table.clearSelection();
    }
        });
    }
    
    private void createButtonPanel()
    {
	    buttonPanel = new JPanel();
	    buttonPanel.setBorder(panelBorder);
	    buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
	    buttonPanel.setName(CommandLineHelpDialog.class.getName()+"buttonPanel");
	    
	    cancel=new JButton(CvUtils.getResourceBundle().getString("XP_BUT_CANCEL"));
	    cancel.setName(CommandLineHelpDialog.class.getName()+"cancel");
	    
	    accept=new JButton(CvUtils.getResourceBundle().getString("XP_BUT_ACCEPT"));
	    accept.setName(CommandLineHelpDialog.class.getName()+"accept");
	    
	    // Clicking these buttons leaves keyboard focus where it was, such as on the table.
	    cancel.setFocusable(false);
	    accept.setFocusable(false);
	    
	    cancel.setPreferredSize(new Dimension(150,30));
	    accept.setPreferredSize(new Dimension(150,30));
	    
	    buttonPanel.add(cancel);
	    buttonPanel.add(accept);
	    cancel.addActionListener(btnl);
	    accept.addActionListener(btnl);
	    
	    cancel.setActionCommand(CANCEL);
	    accept.setActionCommand(ACCEPT);
	    
    }
    private void update(String command)
    {
        List observer = (List)observers.clone();//iterate over a copy so observers can change during notification
        Iterator iter = observer.iterator();
        while(iter.hasNext())
        {
            ((CommandObserver)iter.next()).notify(command);
        }
        
        clearSelection();
       
        // Every successful pick ends with the dialog hidden, not disposed, so the same instance is
        // shown again next time.
        this.setVisible(false);
    }
    
    /**
     * Attaching the same observer twice makes it notified twice, since the list allows duplicates;
     * detach removes one occurrence.
     */
    public void attach(CommandObserver o)
    {
        observers.add(o);
    }
    public void detach(CommandObserver o)
    {
        observers.remove(o);
    }
    private ArrayList observers = new ArrayList();
    
    private ActionListener btnl = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // Cancel only clears the selection and hides; no observer is notified.
            if(e.getActionCommand().equals(CANCEL))
            {
                clearSelection();
                setVisible(false);
            }
            if(e.getActionCommand().equals(ACCEPT))
            {
	             ListSelectionModel lsm=table.getSelectionModel();
	     	     if(!lsm.isSelectionEmpty())
	     	     {
	     	    	 // With single selection the minimum index is the one selected row; the same
	     	    	 // description check skips group headers.
	     	    	 int selectedRow=lsm.getMinSelectionIndex();
	     		     if((String)cm.getValueAt(selectedRow,3)!=null)
	     		     {
		     	    	 String cmd=(String)cm.getValueAt(selectedRow,0);
		     	    	 clearSelection();
		     	    	 update(cmd);
	     		     }
	     	   }
            }
        }
    };
}
