package com.ge.med.cse.cvf.commands;

import com.ge.med.cse.cvf.action.XpLoadESIAction;
import com.ge.med.cse.cvf.action.XpTextPageSeriesAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * This class implements the command shell. This is the lowest layer of 
 * processing commands. It passes commands to the command executers
 * which actually execute the commands.
 */
public class TclShell extends XPcaAutoControlPanel implements CommandObserver, 
								    KeyEventPostProcessor		, PropertyChangeListener {

	/*
	 * This is the name of the shell. Use this name while adding the shell to 
	 * the control area.
	 */
	public static final String _name = "TclShell";
	/**
	 * command entered by the user
	 */
	private JTextField commandLine;
	
	private JLabel commandPrompt;

	/**
	 * Holds the command passed on to command executers.
	 */
	private String command;
			
	/**
	 * Like other control panels panel where all the controls
	 * are placed.
	 */
	private JPanel panel = new JPanel();
			
	private JPanel emptyPanel = new JPanel();
		
	/**
	 * Stores all the actions configured in the properties
	 */
	private HashMap actions = null; 
	
	/** Prefix used with user messages while a restricted mode (reference viewport, cine) is on */	
	private static String MODE_PREFIX ="";
	/**
	 * Maps command keys to command executers. E.g. HashMap
	 * will have "help" as key to CommandHelp object. 
	 */
	private  HashMap<String, CommandExecuter> commands_ = new HashMap<String, CommandExecuter>();
			
	/**
	 * Used to parse command into its name and arguments.
	 */
	private static final String cmdDelimiter="\\s+";

	/**
	 * Maximum history that shell will maintain
	 */
	public int historyLength=20;
	
	/**
	 * Cursor that points to the command
	 */
	private int historyCursor=0;
	
	/**
	 * History commands
	 */
	private Vector historyCommands=new Vector();
	
	private CommandHelp cmd = null;
	
	private XpLoadESIAction esi = null;
	 
	Capable ca;
	
	Thread   hastExec;
	
	Logger dlogger = Logger.getLogger(getClass().getName());
	
	/*
	 * Default Constructor
	 */
	public TclShell() {
		setLayout(new BorderLayout());
				
		panel.setLayout(new GridBagLayout());
		
		panel.setName(TclShell.class.getName() + "panel");
										
		Font font = new Font("SansSerif", Font.BOLD, 14); 

		commandPrompt = new JLabel(" % ");
		commandPrompt.setFont(font);
		commandPrompt.setBorder(null);
				
		commandLine = new JTextField("");
		commandLine.setName("TclShell");
		commandLine.setFont(font);
		commandLine.setBorder(null);
		commandLine.setOpaque(true);
		
		commandLine.setPreferredSize(new Dimension(200, 27));
		commandPrompt.setOpaque(true);
				
		commandLine.setBackground(Color.WHITE);
		commandPrompt.setBackground(Color.WHITE);
		
		commandPrompt.setName(TclShell.class.getName() + "commandPrompt");
		
		commandLine.addKeyListener(new ShellKeyListener())	;
		
		panel.add(commandPrompt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		
		panel.add(commandLine, new GridBagConstraints(1, 0, 1, 1, 1.00, 1.00
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				
		
		add(panel, BorderLayout.SOUTH);
		
		panel.setBorder(BorderFactory.createLoweredBevelBorder());
		
	}
	
    
	/*
	 * sets the screen i.e. capable
	 */
	public void setScreen(XPscreen scrn) {
		super.setScreen(scrn);
		screen_ = scrn;
		 /*start of reference viewport*/
		String[] propsToAdd = CvPropertiesManager.getProperty("Selector.Modes", "").split(",");
		 for(String propertyName:propsToAdd){
			   // Removing before adding keeps one registration per mode property when setScreen is
			   // called again on the same screen, so each change event reaches this shell only
			   // once.
			   screen_.removePropertyChangeListener(propertyName, this);//this is to remove the old reference from capable
			   screen_.addPropertyChangeListener(propertyName, this);
		 }
		 /*end of reference viewport*/
		Thread ht = new  HelperThread();
		// Actions are built off the calling thread. setEnabled(true) runs only after
		// createAllActions returns, so the global key post-processor starts feeding commands once
		// the command table is filled.
		ht.start();						
	}
	
	class  HelperThread extends Thread {
		public  void run(){
			createAllActions();		
			setEnabled(true);
		}
	}
	
	/**
	 * Simply storing the reference of control area.
	 *  Doesn't do any initialization.
	 */
	public void setControlArea(XPcontrolArea ca){
		base_ = ca;
	}
	
	/**
	 * Method creates actual command processors and is associated with a 
	 * command name. This uses the property file to get the list of
	 * commands, associated short names, their description etc.
	 */
	private void createAllActions() {			
		int nog =0, noa =0;
		actions = new HashMap();
		Capable ca = getScreen();
		try {
			cmd = new CommandHelp(this);
		    cmd.setCapable(getScreen());
		    // "?" and "help" share one CommandHelp instance.
		    commands_.put("?", cmd ); 
			commands_.put("help", cmd ); 
			String nogrp = CvUtils.getResourceBundle().getString("Command.Groups");
			if(nogrp!=null){
				nog = Integer.parseInt(nogrp);
			}
			for(int i = 1; i <=nog; ++i){
				// get the name of group actions
				String groupactions = CvPropertiesManager.getProperty("Command.Group." + i+".Actions");
				if (groupactions == null || groupactions.equals("")) {
					continue;
				}
				String[] actionname = groupactions.split(",");
				if (actionname == null || actionname.equals("")) {
					continue;
				}
				noa = actionname.length;
	
				for(int j = 0; j < noa; ++j) {
					// Each configured name must be a class with a no-argument constructor that
					// implements Action. Any failure jumps to the catch below and skips all the
					// names after it.
					Class c = Class.forName(actionname[j]);
					Action a = (Action) c.newInstance();
					
					if (a instanceof CapableListener)
						((CapableListener) a).setControlArea(base_);
										
					actions.put(actionname[j], a);
					CommandExecuter ce = new CommandExecuter(a, ca);
					
					String cmdname=null;
					// An action can be reached by both its long and its short command key. A later
					// action with the same key replaces the earlier one.
					if ((cmdname = (String)a.getValue("ActionCommandKey")) !=null) {
						commands_.put(cmdname, ce);
					}
					if((cmdname = (String)a.getValue("SHORT_COMMAND")) !=null) {	
						commands_.put(cmdname, ce);
					}						
				}
				
			}
			// keep a direct reference to the ESI action, bound to the current capable
			if(actions.containsKey(XpLoadESIAction.class.getName())){
				esi = (XpLoadESIAction)	actions.get(XpLoadESIAction.class.getName());
				esi.setCapable(ca);
			}	
		}
		catch(Exception e){
			e.printStackTrace();
		}

	
	}
	
	/**
	 * Enables all the actions
	 */
	private void enableAllActions() {
		// If a mode is left before the helper thread has built the actions, they are built here
		// instead of being re-enabled.
		if (actions == null) {
			createAllActions();
		}else {
			Iterator iterator = actions.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				Action a = (Action)entry.getValue();
				FrameCapable fcap = (FrameCapable) screen_.getCapable(FrameCapable.class.getName());
				if(a != null){
					if(a instanceof XpTextPageSeriesAction ){
						// text page is not available for large series
						if(fcap.getNumFrames() > CvUtils.getLargeSeriesSize()){
							a.setEnabled(false);
						}else{
							a.setEnabled(true);
						}
					}else{
						a.setEnabled(true);
					}
				}
				
				// Leaving a restricted mode clears the prefix, so later user messages carry no
				// mode tag.
				MODE_PREFIX ="";
			}
		}
	}
	
	/**
	 * Disable all the actions	except those configured for a selected
	 * reference viewport.
	 */
	private void enableRefVpSelectedActions() {
		
		try {
			// Every restricted mode first disables all actions and then enables only the ones
			// listed in its property. An action named in the list but not loaded is skipped.
			Iterator iterator = actions.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				Action a = (Action)entry.getValue();
				a.setEnabled(false);
			}

			String actionString = CvPropertiesManager
			.getProperty("cvf.refVpSelected.actions");
			if (actionString != null) {
				String[] actionname = actionString.split(",");
				if (actionname != null && actionname.length > 0) {
					for (int i = 0; i < actionname.length; i++) {
						// Names are trimmed only for this list, so "a, b" works here. The other
						// mode lists need entries with no spaces.
						Action a = (Action) actions.get(actionname[i].trim());
						if (a != null) {
							a.setEnabled(true);
						}
						// The prefix is set only when the list has at least one entry, even if
						// none of the named actions exist.
						MODE_PREFIX = CvUtils.getResourceBundle().getString(
						"REFVP_SELECT");
					}
				}
			}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Disable all the actions	except particular action
	 */
	private void enableRefVpUnSelectedActions() {
		try {
			Iterator iterator = actions.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				Action a = (Action)entry.getValue();
				a.setEnabled(false);
			}
			
			String actionString = CvPropertiesManager.getProperty("cvf.refVpUnSelected.actions");
			if (actionString != null) {
				String[] actionname = actionString.split(",");
				if (actionname != null && actionname.length > 0) {
					for (int i = 0; i < actionname.length; i++) {
						Action a = (Action) actions.get(actionname[i]);
						if (a != null) {
							a.setEnabled(true);
						}
						MODE_PREFIX = CvUtils.getResourceBundle().getString("REFVP_ON");
					}
				}
			}
		}catch(Exception ex){}
	}
	
	/**
	 * Disable all the actions	except particular action
	 */
	private void enableCineActions() {
		try {
			Iterator iterator = actions.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				Action a = (Action)entry.getValue();
				a.setEnabled(false);
			}
			
			String actionString = CvPropertiesManager.getProperty("cvf.cine.actions");
			if (actionString != null) {
				String[] actionname = actionString.split(",");
				if (actionname != null && actionname.length > 0) {
					for (int i = 0; i < actionname.length; i++) {
						Action a = (Action) actions.get(actionname[i]);
						if (a != null) {
							a.setEnabled(true);
						}
						MODE_PREFIX = CvUtils.getResourceBundle().getString("CINE_ON");
					}
				}
			}
		}catch(Exception ex){}
	}
	
	/**
	 * evaluates the command which user enters in the service shell
	 */
	public void evalCommand() {
	    command = commandLine.getText().trim();
		commandLine.setText("");
		
		// Blank input returns before logging and is not added to the history.
		if (command.length() <=0 )
			return;
		dlogger.log(UserMessageLevel.USER_MSG, "");
		// get the specified command name
		int optionidx = command.indexOf(" ");
		String cmd =command;
			String option="";
		if( optionidx != -1){
			cmd = command.substring(0, optionidx);
			option = command.substring(optionidx, command.length());
		}
		
		// Only the command name is lowercased. The option keeps its case and its leading space, so
		// "HELP Foo" becomes "help Foo".
		command= cmd.toLowerCase()+option;
		
		// The ESI action gets first chance at every command. When it accepts one, the command
		// table is not consulted.
		if( esi != null && esi.isEnabled() && esi.validateCommand(command)){
			System.err.println("================= ESI enabled : " + esi.isEnabled());
			ActionEvent e = new ActionEvent(getScreen(),100000, command);
			esi.actionPerformed(e);
		}else{

			// Runs of whitespace separate arguments, and vals[0] is the lowercased command name
			// used as the table key.
			String vals[] = command.split(cmdDelimiter);
			if( vals != null && vals.length > 0){
				CommandExecuter ce = commands_.get(vals[0]);
				if (ce != null) {
					ce.setUserMsgModePrefix(MODE_PREFIX);
					ce.cmdProc(vals);
				}
				else {
					// Unknown names are reported to the user with the name quoted and logged as a
					// warning with the full line.
					dlogger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_CMD")+" "+'"'+vals[0]+'"');
					dlogger.log(Level.WARNING, "Invalid Command : " + command);
				}
				
			}
		}
		
		// Every non-empty command is recorded, including invalid ones and those handled by ESI.
		updateHistory(command);
		 
	}
	/*
	 * Updates the history commands.
	 */
	private void updateHistory(String commandText) {
		
		historyCursor = 0;
		// The history holds at most historyLength entries. With 20 stored, adding one drops the
		// oldest.
		if (historyCommands.size() == historyLength) {
			historyCommands.removeElementAt(0);
		}
		// The normalized command from evalCommand is stored, not the commandText argument.
		historyCommands.addElement(command);
	}
	
	/*
	 * Moves forward in the history and shows that command.
	 */
	public void nextCommand() {
		String text;
		
		if(historyCursor == 0)
			text = "";
		else {
			historyCursor--;
			// The cursor counts back from the newest entry, and 0 means a blank line. With 3
			// entries and cursor 2, it drops to 1 and shows index 3-1-1=1.
			text = (String)historyCommands.elementAt((historyCommands.size()-historyCursor-1));
		}
		commandLine.setText(text);
	}
	
	/*
	 * Moves back in the history and shows that command.
	 */
	public void previousCommand() {

		if (historyCursor == historyCommands.size())
			return;

		historyCursor++;
		// Each step back raises the cursor first, so cursor 1 shows the newest entry, size-1. The
		// cursor stops at the oldest entry.
		String text = (String)historyCommands.elementAt((historyCommands.size()-historyCursor));
		commandLine.setText(text);
	}


	class ShellKeyListener implements KeyListener {
		public void keyPressed(KeyEvent keyEvent)	{
			switch(keyEvent.getKeyCode()) {				
				case KeyEvent.VK_ENTER:
					keyEvent.consume();
				    evalCommand(); 
	
					break;
					
				case KeyEvent.VK_UP:
					previousCommand();
					break;
				
				case KeyEvent.VK_DOWN:
					nextCommand();
					break;
			}
						
		}
		
		public void keyReleased(KeyEvent e)	{ }
		
		public void keyTyped(KeyEvent e) {
			// Typing into the focused field stops at 100 characters, but backspace still works.
			if ((e.getKeyChar() != KeyEvent.VK_BACK_SPACE) && (commandLine.getText().length() == 100)) {
				e.consume();
				return;
			}
		}		
	}
	/**
	 * This is a callback for CommandHelp, when it binds the command name to
	 * the shell. In case the TCL command requires more arguments than 
	 * just the name, we use this method to pass
	 * on all information to the shell. The user needs to append
	 * her arguments to the command and execute the command.
	 */
	public void notify(String command) {
				
		// The trailing space lets the user type arguments straight after the name.
		commandLine.setText(command + " ");
		
	}
	
	//Key event handlers
	//Allow certain keys to be passed onto the tcl shell 
	//  even if the text field does not have a focus
	public boolean postProcessKeyEvent(KeyEvent e){

		// Consumed events and events from text components are passed over, so Enter typed in the
		// shell field is not evaluated a second time here.
		if( e.isConsumed() || (e.getComponent() instanceof JTextComponent))
			return true;
		if(e.getID() == KeyEvent.KEY_PRESSED){
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {

				evalCommand();

			} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				String txt = commandLine.getText();
				if (txt.length() > 0)
					commandLine.setText(txt.substring(0, txt.length() - 1));
			} else {
				// Keys typed while the field has no focus are added only while the line is at most
				// 100 characters long. Only whitespace and printable ASCII from '!' to '~' are
				// appended.
				if(commandLine.getText().length() > 100)
					return false;
				if (Character.isWhitespace(e.getKeyChar())
					|| (e.getKeyChar() >= '!' && e.getKeyChar() <= '~')) {
					commandLine.setText(commandLine.getText() + e.getKeyChar());
				} else
				return false;
			}
		}
		return true;

	}
	
	public void setEnabled(boolean enabled) {
		if(enabled){
			// The post-processor is global to the focus manager, so disabling must remove it, or
			// keys would keep reaching a disposed shell.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
		} else {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
		}
        panel.setEnabled(enabled);
        commandLine.setEditable(enabled);
    }
	
	public void dispose(){
		// Key handling is unregistered before the tables are cleared.
		setEnabled(false);
		commands_.clear();
		commands_= null;
		historyCommands.clear();
		historyCommands = null;
	}
	private final Logger logger = Logger.getLogger(getClass().getName());
	
	/*start of reference viewport*/
	public void propertyChange(PropertyChangeEvent evt) {
		boolean value = false;
		// Property names match case-insensitively. The new value is read through toString, so only
		// a value reading "true" in any case turns a mode on.
		if (evt.getPropertyName().equalsIgnoreCase("reference_vp_selection")) {
			value = Boolean.parseBoolean(evt.getNewValue().toString());
			if (value) {
				enableRefVpSelectedActions();
			} else {
				enableRefVpUnSelectedActions();
			}
		}else 
		if(evt.getPropertyName().equalsIgnoreCase("reference_viewport")){
			value = Boolean.parseBoolean(evt.getNewValue().toString());
			if(value){
				enableRefVpUnSelectedActions();
			}else{
				enableAllActions();
			}
		}else if (evt.getPropertyName().equalsIgnoreCase("Cine")) {
			value = Boolean.parseBoolean(evt.getNewValue().toString());
			if(value){
				enableCineActions();
			}else{
				enableAllActions();
			}
		}else
		if (evt.getPropertyName().equalsIgnoreCase("minmax_property")){
			value = Boolean.parseBoolean(evt.getNewValue().toString());
			if(value){
				enableMinMaxAction();
			}else{
				enableAllActions();
			}
		}
		
	}
	private void enableMinMaxAction() {
		try {
			Iterator iterator = actions.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				Action a = (Action)entry.getValue();
				a.setEnabled(false);
			}

			String actionString = CvPropertiesManager.getProperty("cvf.minMax.actions");
			if (actionString != null) {
				String[] actionname = actionString.split(",");
				if (actionname != null && actionname.length > 0) {
					for (int i = 0; i < actionname.length; i++) {
						Action a = (Action) actions.get(actionname[i]);
						if (a != null) {
							a.setEnabled(true);
						}
					}
				}
			}
		} catch (Exception ex) {

		}		
	}


	/*end of reference viewport*/
}
