/*
 * Offers named window-level presets as a popup menu whose items set the window on every view
 * passed in at construction. The menu is built on the first request and cached. Its list is filled
 * from the CT presets only while the list is empty. Each item turns a preset's width and centre
 * into lower and upper limits and applies them to all targets. Presets are shared static objects,
 * so changing one through an item changes it everywhere it is used.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.WindowLevelCapable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class WLPresetAction extends AbstractAction
{
	private JPopupMenu menu_ = null;
	/**
	 * Holds one item action per preset, filled from CT_PRESETS on the first menu build.
	 */
	private DefaultListModel presetList = new DefaultListModel();
	private WindowLevelCapable[] capables_;

	public WLPresetAction(WindowLevelCapable[] capables)
	{
        super("Set...");
        capables_ = capables;
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Later calls return the same cached menu, so list changes made after the first call do not
	 * show in it.
	 */
	public JPopupMenu getPopupMenu()
	{
		System.out.print("TEST -- creating w/l presets menu ");
		if (menu_ == null)
		{
			menu_ = new JPopupMenu();
						
			if (presetList.isEmpty())
			{
				for (int i = 0; i < CT_PRESETS.length; i++)
				{
					presetList.addElement(new WindowLevelSetAction(CT_PRESETS[i]));
				}
			}
			
			for (int i = 0; i < presetList.size(); i++)
			{
				javax.swing.Action wlAction = (javax.swing.Action)presetList.elementAt(i);
				menu_.add(new JMenuItem(wlAction));
			}
		}
		
		return menu_;
	}
	
	private class WindowLevelSetAction extends AbstractAction
	{
		private WindowLevelPreset preset_;
		
		/**
		 * The menu label is the preset name, and the tooltip shows its width and level.
		 */
		public WindowLevelSetAction(WindowLevelPreset preset)
		{
			super(preset.name);
			preset_ = preset;
			putValue(Action.SHORT_DESCRIPTION, "[w=" + preset_.window + ", l=" + preset_.level + "]");
		}

		public void actionPerformed(ActionEvent e)
		{
			if ((capables_ != null) && (capables_.length>0))
			{
				// Integer halving truncates the width: width 670 at level 70 gives limits -265 and
				// 405, and Lung, width 1500 at -600, gives -1350 and 150; a null or empty target
				// array leaves every view unchanged.
				for (int i=0; i<capables_.length; i++)
					capables_[i].setWinMinMax(preset_.level - preset_.window / 2,
					             		   			preset_.level + preset_.window / 2);
			}
		}
		
		public String toString()
		{
			return preset_.name;
		}
		
		public int getWidth()
		{
			return preset_.window;
		}
		
		/**
		 * Writes into the shared static preset, so every action built on it sees the new values;
		 * the tooltip is rebuilt to match.
		 */
		public void setNewValues(int newWidth, int newLevel)
		{
			preset_.window = newWidth;
			preset_.level = newLevel;
			putValue(Action.SHORT_DESCRIPTION, "[w=" + preset_.window + ", l=" + preset_.level + "]");
		}
		
		public int getLevel()
		{
			return preset_.level;
		}
	}

	/**
	 * Mutable width, level and display name, where the width is the full window span and the level
	 * is its centre.
	 */
	private static class WindowLevelPreset 
	{
		public int window;
		public int level;
		public String name;
		
		public WindowLevelPreset(int w, int l, String name)
		{
			window = w;
			level = l;
			this.name = name;
		}
		
		/**
		 * Derives a name from the numbers, e.g. width 400 and level 40 give "w: 400, l: 40".
		 */
		public WindowLevelPreset(int w, int l)
		{
			this(w, l, "w: " + w + ", l: " + l);
		}
		
		public String toString()
		{
			return name;
		}
		
		public void setWindow(int newWindow)
		{
			window = newWindow;
		}
		
		public void setLevel(int newLevel)
		{
			level = newLevel;
		}
	}
	
	public static final WindowLevelPreset ABDOMEN1_PRESET     = new WindowLevelPreset(400,   40,   "Abdomen1");
	public static final WindowLevelPreset ABDOMEN2_PRESET     = new WindowLevelPreset(600,   90,   "Abdomen2");
	public static final WindowLevelPreset COW_PRESET          = new WindowLevelPreset(450,   150,  "COW");
	public static final WindowLevelPreset HEAD_PRESET         = new WindowLevelPreset(150,   45,   "Head");
	public static final WindowLevelPreset LIVER_PRESET        = new WindowLevelPreset(150,   90,   "Liver");
	public static final WindowLevelPreset LUNG_PRESET         = new WindowLevelPreset(1500,  -600, "Lung");
	public static final WindowLevelPreset MEDIASTINUM_PRESET  = new WindowLevelPreset(350,   40,   "Mediastinum");
	public static final WindowLevelPreset MIP_ABD_PRESET      = new WindowLevelPreset(800,   70,   "Mip Abdomen");
	public static final WindowLevelPreset PE_MIP_PRESET       = new WindowLevelPreset(670,   70,   "PE MIP");
	public static final WindowLevelPreset SPINE_ST_PRESET     = new WindowLevelPreset(300,   35,   "Spine ST");
	public static final WindowLevelPreset SPINE_BONE_PRESET   = new WindowLevelPreset(2000,  350,  "Spine Bone");

	// PET presets
	public static final WindowLevelPreset PET1_PRESET  = new WindowLevelPreset(0,   50, "PET1");
	/**
	 * With zero width, applying any of these sets both limits to the level.
	 */
	public static final WindowLevelPreset PET2_PRESET  = new WindowLevelPreset(0,   60, "PET2");
	public static final WindowLevelPreset PET3_PRESET  = new WindowLevelPreset(0,   70, "PET3");
	
	// MR presets
	public static final WindowLevelPreset MR_PRESET1  = new WindowLevelPreset(40,   20,  "Preset 1");
	/**
	 * In this group each level is half its width, so applied limits run from zero up to the width.
	 */
	public static final WindowLevelPreset MR_PRESET2  = new WindowLevelPreset(100,  50,  "Preset 2");
	public static final WindowLevelPreset MR_PRESET3  = new WindowLevelPreset(200,  100, "Preset 3");
	public static final WindowLevelPreset MR_PRESET4  = new WindowLevelPreset(1000, 500, "Preset 4");
	public static final WindowLevelPreset MR_PRESET5  = new WindowLevelPreset(2000, 1000,"Preset 5");
	public static final WindowLevelPreset MR_PRESET6  = new WindowLevelPreset(4000, 2000, "Preset 6");
	
	/**
	 * The menu build loads only this group; the PET and MR groups below hold the remaining
	 * presets.
	 */
	public static final WindowLevelPreset[] CT_PRESETS = {
													ABDOMEN1_PRESET,
	                           						ABDOMEN2_PRESET,
	                          	 						COW_PRESET,
	                            					HEAD_PRESET,
	                          	 						LIVER_PRESET,
	                           							LUNG_PRESET,
	                           							MEDIASTINUM_PRESET,
	                          	 						MIP_ABD_PRESET,
	                          	 						PE_MIP_PRESET,
	                          	 						SPINE_ST_PRESET,
	                          	 						SPINE_BONE_PRESET
														};
														
	public static final WindowLevelPreset[] PET_PRESETS = {PET1_PRESET, PET2_PRESET, PET3_PRESET};
	public static final WindowLevelPreset[] MR_PRESETS = { MR_PRESET1, MR_PRESET2, MR_PRESET3, MR_PRESET4, MR_PRESET5, MR_PRESET6 };
														
}
