/*
 * Lets the user pick a file, parses it as a VrPreset on a low-priority background thread and
 * applies it to the viewport as PRESET_PROPERTY from a second thread, reporting the load to an
 * optional TaskMonitor.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.j3d.vr.VrPreset;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class LoadCustomVrPresetAction extends AbstractAction {

  /**
   * Created on first use and then reused, so the dialog reopens where the last pick was made.
   */
  private JFileChooser chooser;
  private File lastPath_ = new File(System.getProperty("user.home"));
  private T3DViewport vp_;
  private TaskMonitor monitor_;

  public LoadCustomVrPresetAction(T3DViewport vp, TaskMonitor mon) 
  {
    super("Load Custom...");
  	vp_ = vp;
  	monitor_ = mon;
  }
  
  public void actionPerformed(ActionEvent e) 
  {
    if (chooser == null)
      chooser = new JFileChooser(lastPath_);

    // The event source must be a Component; it parents the dialog.
    int returnVal = chooser.showOpenDialog((Component)e.getSource());
    if(returnVal == JFileChooser.APPROVE_OPTION) 
    {
      lastPath_ = chooser.getSelectedFile();
      Thread t = new Thread() 
      {
        public void run() 
        {
        	String task = "Loading Presets....";
        	if (monitor_ != null) {
        		monitor_.taskBegin(task, -1);
        	}
          VrPreset vrp = null;
          // On a read failure the trace is printed, the task is closed and nothing is applied.
          try 
          {
            vrp = new VrPreset(new FileInputStream(lastPath_));
          } 
          catch (IOException e) 
          {
            e.printStackTrace();
            if (monitor_ != null) {
              monitor_.taskDone(task);
            }
            return;
          }
            
          final VrPreset loadedPreset = vrp; // only so we can final it.
            
          // The preset is applied on another thread, so taskDone below follows its start, not its
          // end.
          Thread t = new Thread() 
          {
            public void run() 
            {
              if (vp_ != null && loadedPreset != null) 
              {
                vp_.setProperty("PRESET_PROPERTY", loadedPreset);
                vp_.repaint();
              }
            }
          };

          t.start();
        	if (monitor_ != null) {
        		monitor_.taskDone(task);
        	}
        }
      };
      t.setPriority(Thread.MIN_PRIORITY);
      t.setName("loading "+lastPath_.getAbsolutePath());
      t.start();
    }
  }
}
