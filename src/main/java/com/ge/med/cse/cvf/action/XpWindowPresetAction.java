/*
 * Applies a stored window width/level preset, looked up per modality, to the selected view and
 * keeps the action's shown name in step with it. Each nested PresetN fixes its key through
 * setPreset in its constructor. setCapable adds a listener that rebuilds the title on data or
 * content changes and on selection of a different viewport. actionPerformed reloads the model for
 * the current modality, and setLevels converts the stored width and level into min and max bounds;
 * setLevels does nothing while model is null.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

import javax.swing.JComponent;

public class XpWindowPresetAction extends BaseAction
{

	private static final long serialVersionUID = 1L;
	private WWWLModel model=null;
	private String presetKey=null;
	private String presetTitle=null;
	private TransactionLogName preset=null;
	

	@Override
	protected String getName() {
		return ("XpWindowPresetAction");
	}
	
	/**
	 * The raw key drives the model lookups, while the TransactionLogName wrapper appears only in
	 * the log lines of actionPerformed.
	 */
	public void setPreset(String presetkey){
		this.presetKey=presetkey;
		preset=new TransactionLogName(presetkey);
	}
	
	@Override
	public void setCapable(Capable cap){
		super.setCapable(cap);
		setPresetTitle();
		cap.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("data_changed") || evt.getPropertyName().equals("CONTENT_CHANGED") 
						||evt.getPropertyName().equalsIgnoreCase("ComponentSelection")) {
					if(evt.getPropertyName().equalsIgnoreCase("ComponentSelection")) {
						// A selection event naming the same viewport as the last one is ignored,
						// so the title is recomputed only when the selection actually moves.
						if(getSelectedViewport() == selectedComp) {
							return;
						}
						selectedComp = getSelectedViewport();
					}
					setPresetTitle();
				}
			}
		});
	}

	public void setPresetTitle(){
		String modality=getCurrentModality();
		
		if(modality!=null && presetKey!=null){
			model=WWWLModel.getModel(modality);
			
			if(model!=null){
				presetTitle=model.getTitle(presetKey);
				String key=model.getShortCutKey(presetKey);

				// The shortcut key is appended in parentheses, e.g. title Bone and key 2 give
				// "Bone (2)".
				presetTitle=presetTitle+" (" +key+")";

				if(presetTitle!=null){
					putValue("Name", presetTitle);	}
			}
		}
	}
	protected void prepareModel(){
		String modality=getCurrentModality();
		if(modality!=null){
			model=WWWLModel.getModel(modality);
		}
	}
	private JComponent selectedComp = null;
	protected void setLevels(){

		if(model==null){
			return;
		}
		// setting[0] is the width and setting[1] the level; width 400 and level 40 give min -160
		// and max 240, and arrays shorter than two leave the view untouched.
		double[] setting=model.getWWWL(presetKey);
		if(setting!=null && setting.length>=2){
			double min= setting[1]- (setting[0]/2.0);
			double max=min + setting[0];
			getWindowLevelCapable().setWinMinMax(min,max);
			getWindowLevelCapable().repaint();
		}

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		getLogger().log(Level.FINE,"{0} " + this.presetKey + "Key Action Begin "+ preset);
		prepareModel();
		setLevels();
		getLogger().log(Level.FINE,"{0} " + this.presetKey + "Key Action END "+ preset);
	}


	/**
	 * The constructor passes the overridden getName to setPreset, so the preset key and the action
	 * name are the same string.
	 */
	public static class Preset1 extends XpWindowPresetAction{
		public Preset1(){
			setPreset(getName());
		}
		protected String getName(){
			return "Predef1";
		}
	}
	
	public static class Preset2 extends XpWindowPresetAction{
		public Preset2(){
			setPreset(getName());
		}
		protected String getName(){
			return "Predef2";
		}
	}
	
	public static class Preset3 extends XpWindowPresetAction{
		public Preset3(){
			setPreset(getName());
		}
		protected String getName(){
			return "Predef3";
		}
	}
	
	public static class Preset4 extends XpWindowPresetAction{
		public Preset4(){
			setPreset(getName());
		}
		protected String getName(){
			return "Predef4";
		}
	}
	
	public static class Preset5 extends XpWindowPresetAction{
		public Preset5(){
			setPreset(getName());
		}
		protected String getName(){
			return "Predef5";
		}
	}
	
	public static class Preset6 extends XpWindowPresetAction{
		public Preset6(){
			setPreset(getName());
		}
		protected String getName(){
			return "Predef6";
		}
	}

}
