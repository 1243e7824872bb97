/*
 * Builds the editor's toolbar: a color/gray-scale pair of toggles and a group of mutually
 * exclusive opacity-operator toggles. Button clicks write the chosen mode into the shared Preset
 * and repaint the parent. updatePresets copies the preset's state back onto the buttons, and it
 * runs when setPreset is called and on each "load" action the preset fires. The attach operator
 * and gray-scale mode disable each other's buttons.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

class TopControlPanel extends JPanel {

	/**
	 * These are the action commands carried by the operator buttons. selectionListener compares
	 * them to choose the preset's opacity mode.
	 */
	public final static String ACTION_HUMP_DOWN = "hump_down"; 
	public final static String ACTION_HUMP_UP = "hump_up";
	public final static String ACTION_RAMP_DOWN = "ramp_down";
	public final static String ACTION_RAMP_UP = "ramp_up";
	public final static String ACTION_EDGE = "edge";
	public final static String ACTION_FREE = "free";
	public final static String ACTION_ATTACH = "attach";
	
	/**
	 * Set by setPreset. The listeners and updatePresets all dereference it, so it must be set
	 * before any button is pressed.
	 */
	Preset preset;
	
	/**
	 * initUI assigns the action commands that initActions' listener relies on. Field initializers
	 * have already created the buttons by this point.
	 */
	public TopControlPanel() {
	   initUI();
	   initActions();
	}
	
	private void initActions() {
		jTbumpdownOP.addActionListener(selectionListener);
		jTbumpupOP.addActionListener(selectionListener);
		jTrampdownOP.addActionListener(selectionListener);
		jTrampupOp.addActionListener(selectionListener);
		jTmultOp.addActionListener(selectionListener);
		jTedgeOp.addActionListener(selectionListener);
		jTattachOp.addActionListener(selectionListener);
		
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	// Both color buttons share this listener. Black-and-white mode is on exactly when
		    	// the event comes from the gray-scale button.
		    	boolean bw = (e.getSource()==jTblackwhite);
		    	preset.setBlackWhite(bw);
		    	jTattachOp.setEnabled(!bw); // for clarity gray out if in BW
			}
		}; 
		jTblackwhite.addActionListener(al); 
		jTcolor.addActionListener(al); 
	
	}
	
	/**
	 * These are the operator toggles. Each one gets a single ACTION_ command in initUI, and all of
	 * them share selectionListener.
	 */
	JToggleButton 	jTbumpdownOP = new JToggleButton() 	, jTbumpupOP = new JToggleButton()
			, jTrampdownOP = new JToggleButton() , jTrampupOp = new JToggleButton()
			, jTmultOp = new JToggleButton() , jTattachOp = new JToggleButton();
	JButton jBwheel = new JButton(); String action=null;
	JToggleButton jTedgeOp = new JToggleButton();
	JLabel brightnessLabel = new JLabel();
	JToggleButton 	jTcolor = new JToggleButton(), jTblackwhite = new JToggleButton();
	
	/**
	 * This array must stay below the button declarations. Field initializers run in source order,
	 * so naming buttons declared further down would store nulls here.
	 */
	AbstractButton[] all = new AbstractButton[] {jTbumpdownOP,jTbumpupOP,jTrampdownOP, jTrampupOp, jTmultOp
				,jTattachOp, jBwheel, jTedgeOp , jTcolor, jTblackwhite };
	
	// maps the action command of the pressed operator button to the preset's opacity mode
	private ActionListener selectionListener = new ActionListener() {
		// A command that matches no branch leaves the opacity mode unchanged, but the enabling and
		// repaint below still run.
		public void actionPerformed(ActionEvent e) {
				    	String str = e.getActionCommand();
				    	if (str.equals(ACTION_HUMP_DOWN)) { 
				    		preset.setOpacityMode(Preset.OPMODE_HUMP_DOWN);
				    	}
				    	else if (str.equals(ACTION_HUMP_UP)) { 
				    		preset.setOpacityMode(Preset.OPMODE_HUMP_UP); 
				    	}
				    	else if (str.equals(ACTION_RAMP_DOWN)) { 
				    		preset.setOpacityMode(Preset.OPMODE_RAMP_DOWN); 
				    	}
				    	else if (str.equals(ACTION_RAMP_UP)) { 
				    		preset.setOpacityMode(Preset.OPMODE_RAMP_UP); 
				    	} 
				    	else if(str.equals(ACTION_EDGE)) {
				    		preset.setOpacityMode(Preset.OPMODE_EDGE); 
				    	}
				    	else if(str.equals(ACTION_FREE)){
				    		preset.setOpacityMode(Preset.OPMODE_FREE); 
				    	}
				    	else if (str.equals(ACTION_ATTACH)) {
				    		preset.setOpacityMode(Preset.OPMODE_ATTACH);
				    	}
				    
				    	jTblackwhite.setEnabled(preset.opacityMode!=Preset.OPMODE_ATTACH); // grayed out if in attach mode

			// Repaints the enclosing container so other views drawn from the preset show the new
			// mode.
			getParent().repaint();
		}
	};	
	
	Box bar = Box.createHorizontalBox();
	
	private void initUI() {
		setLayout(new BorderLayout());
		add(bar,BorderLayout.NORTH);
			
		setBorder( BorderFactory.createLineBorder(Color.BLACK)); // for top control panel
		
		ButtonGroup colorBWmodeGroup = new ButtonGroup(); // mutually exclusive group
		ButtonGroup opModeGroup = new ButtonGroup();
		ButtonGroup opSubModeGroup = new ButtonGroup();
		 
		Border b = BorderFactory.createEtchedBorder();
		// Gives every button the same etched border and turns off focus painting.
		for (int i=0;i<all.length;i++) {
			all[i].setBorder(b);
			all[i].setFocusPainted(false);
		}
		
		colorBWmodeGroup.add(jTcolor); colorBWmodeGroup.add(jTblackwhite);
		
		jTcolor.setMaximumSize(new Dimension(24,24)); jTcolor.setMinimumSize(new Dimension(24,24));
		jTcolor.setIcon(new ImageIcon(TopControlPanel.class.getResource("color.png")));
		jTcolor.setMargin(new Insets(0,0,0,0));
		
		jTblackwhite.setMaximumSize(new Dimension(24,24)); jTblackwhite.setMinimumSize(new Dimension(24,24));
		jTblackwhite.setIcon(new ImageIcon(TopControlPanel.class.getResource("bw.png")));
		jTblackwhite.setMargin(new Insets(0,0,0,0));
		
		bar.add(jTcolor);bar.add(jTblackwhite); // colorMode buttons on top left 
		// Glue on both sides of the operator buttons keeps the color pair at the left and centers
		// the operators in the remaining space.
		bar.add(Box.createHorizontalGlue()); 
		 
		// grouping of mutually exclusive operator mode buttons
		opModeGroup.add(jTedgeOp);
		opModeGroup.add(jTrampupOp); 	opModeGroup.add(jTrampdownOP);
		opModeGroup.add(jTbumpupOP); opModeGroup.add(jTbumpdownOP);
		opModeGroup.add(jTattachOp);
	 
		// The free-mode button always joins the group but is shown only when AWmode is false.
		// AWmode is read while the panel is built, so it has to be set before construction.
		opModeGroup.add(jTmultOp);
		if (!VrPresetsEditor.AWmode)
		  bar.add(jTmultOp);
		
		bar.add(jTedgeOp); 
		bar.add(jTrampupOp); 
		bar.add(jTrampdownOP); 
		bar.add(jTbumpupOP); bar.add(jTbumpdownOP);
		
		bar.add(jTattachOp);
		
		jTattachOp.setActionCommand(ACTION_ATTACH);
		jTattachOp.setIcon(new ImageIcon(TopControlPanel.class.getResource("link_create.png")));
		jTattachOp.setMaximumSize(new Dimension(24,24));  jTattachOp.setMinimumSize(new Dimension(24,24));
		jTattachOp.setMargin(new Insets(0,0,0,0));
		
		jTedgeOp.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("edge16.png")));
		jTedgeOp.setMargin(new Insets(0,0,0,0));
		jTedgeOp.setActionCommand(ACTION_EDGE);
		
		jTbumpdownOP.setActionCommand(ACTION_HUMP_DOWN);
		jTbumpdownOP.setIcon(new ImageIcon(TopControlPanel.class.getResource("bumpDown16.png")));
		jTbumpdownOP.setMargin(new Insets(0,0,0,0));
		jTbumpdownOP.setMaximumSize(new Dimension(24,24)); jTbumpdownOP.setMinimumSize(new Dimension(24,24));
		
		jTbumpupOP.setActionCommand(ACTION_HUMP_UP);
		jTbumpupOP.setIcon(new ImageIcon(TopControlPanel.class.getResource("bumpUP16.png")));
		jTbumpupOP.setMargin(new Insets(0,0,0,0));
		jTbumpupOP.setMaximumSize(new Dimension(24,24)); jTbumpupOP.setMinimumSize(new Dimension(24,24));
		 	 
		jTrampdownOP.setActionCommand(ACTION_RAMP_DOWN);
		jTrampdownOP.setIcon(new ImageIcon(TopControlPanel.class.getResource("rampDown16.png")));
		jTrampdownOP.setMargin(new Insets(0,0,0,0));
		jTrampdownOP.setMaximumSize(new Dimension(24,24)); jTrampdownOP.setMinimumSize(new Dimension(24,24));
		
		jTrampupOp.setActionCommand(ACTION_RAMP_UP);
		jTrampupOp.setIcon(new ImageIcon(TopControlPanel.class.getResource("rampUP16.png")));
		jTrampupOp.setMargin(new Insets(0,0,0,0));
		jTrampupOp.setMaximumSize(new Dimension(24,24)); jTrampupOp.setMinimumSize(new Dimension(24,24));
		
			
		jTmultOp .setActionCommand(ACTION_FREE);
		jTmultOp .setIcon(new ImageIcon(TopControlPanel.class.getResource("multi16.png")));
		jTmultOp .setMargin(new Insets(0,0,0,0));
		jTmultOp.setMaximumSize(new Dimension(24,24)); jTmultOp.setMinimumSize(new Dimension(24,24));
		
		bar.add(Box.createHorizontalGlue());
		
	
		jTcolor.setToolTipText(Messages.getString("TopControlPanel.color"));
		jTblackwhite.setToolTipText(Messages.getString("TopControlPanel.grayScale"));
		jTedgeOp.setToolTipText(Messages.getString("TopControlPanel.step"));
		jTrampupOp.setToolTipText(Messages.getString("TopControlPanel.rup"));
		jTrampdownOP.setToolTipText(Messages.getString("TopControlPanel.rdown"));
		jTbumpupOP.setToolTipText(Messages.getString("TopControlPanel.bumpup"));
		jTbumpdownOP.setToolTipText(Messages.getString("TopControlPanel.bumpdown"));
		jTattachOp.setToolTipText(Messages.getString("TopControlPanel.attach"));
	}
	
	/**
	 * Test harness that shows the toolbar alone with no preset, so clicking a button there has no
	 * preset to update.
	 */
	public static void main(String[] args) {
	      JFrame f = new JFrame();
	      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	      f.setSize(256,100);
	      f.getContentPane().add(new TopControlPanel(),BorderLayout.NORTH);
	      f.setVisible(true);
	}

	/**
	 * extract values from presets into settings of panel
	 */
	public void updatePresets() {
    	
		// setSelected does not fire ActionEvents, so syncing the buttons from the preset does not
		// call back into it.
		jTcolor.setSelected(!preset.blackwhitemode);
		jTblackwhite.setSelected(preset.blackwhitemode);
		
    	jTbumpdownOP.setSelected(preset.opacityMode==Preset.OPMODE_HUMP_DOWN);
    	jTbumpupOP.setSelected(preset.opacityMode==Preset.OPMODE_HUMP_UP);
    	jTrampdownOP.setSelected(preset.opacityMode==Preset.OPMODE_RAMP_DOWN);
    	jTrampupOp.setSelected(preset.opacityMode==Preset.OPMODE_RAMP_UP);
    	jTmultOp .setSelected(preset.opacityMode==Preset.OPMODE_FREE);
    	
    	jTattachOp.setSelected(preset.opacityMode==Preset.OPMODE_ATTACH);
    	
    	jTedgeOp.setSelected(preset.opacityMode==Preset.OPMODE_EDGE);
    	jTblackwhite.setEnabled(preset.opacityMode!=Preset.OPMODE_ATTACH); // grayed out if in attach mode
    	jTattachOp.setEnabled(!preset.blackwhitemode);   // and vice versa
    	
    }
	
	public void setPreset(Preset pre) {
		preset = pre;
		// Registers a listener on the given preset so that a "load" action from it resyncs the
		// buttons.
		pre.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
		    	if ("load".equals(e.getActionCommand())){
		    		System.out.println("reload...");
		    		updatePresets();
		    	}
		}}); 

		// Syncs right away so the buttons match the new preset without waiting for a load event.
		updatePresets();
		
	}
	
	/**
	 * Holds listeners for this panel's own actions. add and remove are synchronized on the panel
	 * instance.
	 */
	transient Vector actionListeners = new Vector();
	public synchronized void addActionListener(ActionListener l){ 
		actionListeners.add(l);} 
	public synchronized void removeActionListener(ActionListener l){ actionListeners.remove(l); } 
	 /**
	  * The size is read once before the loop, so listeners added while dispatching are not called
	  * for this event.
	  */
	 protected void fireActionPerformed(ActionEvent e) { 
	  if (actionListeners != null){
       Vector listeners = actionListeners;
	   
	   int count = listeners.size(); 
       for (int i = 0; i < count; i++) { 
         ((ActionListener)listeners.elementAt(i)).actionPerformed(e); 
       } 
	  }
     }
}
