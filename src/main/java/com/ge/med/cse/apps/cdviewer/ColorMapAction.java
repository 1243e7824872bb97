package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.commands.CommandControl;
import com.ge.med.cse.cvf.ui.XpComboButton;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvResourceBundle;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;

import java.awt.Dimension;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * 
 * This action shows the menus and performs the action.
 *
 */
public class ColorMapAction extends XpComboButton {
		
	static Properties prop=null;
	/**
	 * Entries are read as MouseMenu.1.1.count, MouseMenu.1.1.<k> for the class name and
	 * MouseMenu.1.1.<k>.param.
	 */
	static String mouseMenu ="MouseMenu.1.1.";
	Dimension dim= new Dimension(40,10);
	Icon[] images;
	static int subCount=1;
	String[] names;
	ColorMapCapable colorMapcap = null;

	/**
	 * Constructor intializing the super class and setting componenet size
	 */
	public ColorMapAction(){
		// init runs before the super constructor, which is why it is static and keeps its settings
		// in statics.
		super(init());
		setPreferredSize(new Dimension(50,25));
		setMinimumSize(new Dimension(50,25));
		setMaximumSize(new Dimension(50,25));
		setToolTipText("Select ColorMap");
	}

	/**
	 * Method Name  : init
	 * Description  : Intializing the sub menus based on the MouseMenu count from the application properties.
	 * @return maps
	 */
	private static Action[] init(){
		try {
			Vector<Action> actionMap = new Vector<Action>();
			String mouseMenu="MouseMenu.1.1.";
			prop= CvPropertiesManager.getProperties();
			String subCountStr=prop.getProperty(mouseMenu+"count");
			if(subCountStr!=null){
				int subCount=Integer.parseInt(subCountStr);

				// The label key is built from the count string, not from the menu prefix.
				String templabel = prop.getProperty(subCountStr+"label");
				

	    		Action subAct=null; 
	    		String label=templabel;
	    		CvResourceBundle bundle = new CvResourceBundle();
	    		try {
	    			label = bundle.getString(templabel);
	    		}
	    		catch (Exception e) {
	    		}

				for(int k=0;k<subCount;k++){
		    		String classname=prop.getProperty(mouseMenu+""+k);
		    		// Each class named in the properties needs a public no-arg constructor and has
		    		// to implement Action.
		    		subAct=(Action)Class.forName(classname).newInstance();  
						
		    		String param=prop.getProperty(mouseMenu+""+k+".param");
					if(subAct instanceof CommandControl){
						if (param != null) {
					    	CommandControl ctrl=(CommandControl)subAct;
					    	String[] params=param.split(",");
						    ctrl.setParams(params);
						}
						
					}
					// Only set when a param is given, since the key is built from it.
					if (param != null) {
						subAct.putValue("showActionText",CvUtils.getResourceBundle().getString(param.split(",")[0]+"_NAME"));
					}
		    		actionMap.add(subAct);
				}
				
			}
			return actionMap.toArray(new Action[0]);
			
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing class or missing resource, prints the stack trace and
			// hands null to the super constructor.
			return null;
		}
	}

}
