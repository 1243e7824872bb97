/*
 * Status bar that implements TaskMonitor by showing a task name and a progress bar. Every callback
 * posts its work with invokeLater, so taskMap_, activeTask_ and the widgets are only touched on
 * the Swing event thread whatever thread calls in. taskMap_ maps each task name to {total work,
 * latest units}, where a total of -1 means indeterminate. When a task ends, another remaining task
 * is shown, or the bar and label are hidden if none remain.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.TaskMonitor;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class StatusPanel extends JPanel
	implements TaskMonitor
{
  // module scope for inner classes
  private Map taskMap_ = new HashMap ();
  private JLabel message_ = new JLabel ();
  private JProgressBar progressBar_ = new JProgressBar();
  /**
   * Name of the task whose progress moves the bar; it stays null until the first taskBegin runs.
   */
  private String activeTask_;

  public StatusPanel ()
  {
    // Layout is built on the event thread, so the children appear after the constructor has
    // returned.
    SwingUtilities.invokeLater ( new Runnable()
    {
      public void run()
      {
        Box b = Box.createHorizontalBox ();
        // add a horizontal separator at the top of panel
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(3, 3, 3, 3));
        add(new JSeparator(),BorderLayout.NORTH);        
        add(b);
        b.add (message_);
        b.add (Box.createHorizontalGlue());
        progressBar_.setMaximumSize(progressBar_.getPreferredSize());
        b.add (progressBar_);
        message_.setVisible (false);
        progressBar_.setVisible (false);
        // so that adding the progress bar won't cause layout change later
        b.setPreferredSize (progressBar_.getPreferredSize ());
      }
    });
  }

  /*
   * @see TaskMonitor#taskBegin(String,int)
   */
  public void taskBegin (final String taskName, final int totalWork)
  {
    SwingUtilities.invokeLater ( new Runnable()
    {
      public void run()
      {
        // Beginning a name that is already present replaces its entry and resets its stored
        // progress to 0.
        taskMap_.put (taskName, new int[] { totalWork, 0 });
        message_.setText (taskName);
        // A totalWork of -1 shows an indeterminate bar and leaves the maximum unchanged.
        progressBar_.setIndeterminate (totalWork == -1);
        if ( totalWork != -1 )
          progressBar_.setMaximum (totalWork);
        message_.setVisible (true);
        progressBar_.setVisible (true);
        activeTask_ = taskName;
      }
    });
  }

  /*
   * @see TaskMonitor#taskDone(String)
   */
  public void taskDone (final String taskName)
  {
    SwingUtilities.invokeLater ( new Runnable ()
    {
      public void run ()
      {
        taskMap_.remove (taskName);
        // The next task shown follows HashMap iteration order, not the order tasks began.
        Iterator it = taskMap_.keySet ().iterator();
        if ( it.hasNext () )
        {
          String task = (String) it.next ();
          int [] taskInfo = (int[]) taskMap_.get (task);
          message_.setText (task);
          progressBar_.setIndeterminate (taskInfo[0] == -1);
          if ( taskInfo[0] != -1 )
            progressBar_.setValue (taskInfo[1]);
        }
        else
        {
          progressBar_.setVisible (false);
          message_.setVisible (false);
        }
      }
    });
  }

  /*
   * @see TaskMonitor#taskFailed(String,String,Exception)
   */
  public void taskFailed (String taskName, String reason, Exception e)
  {
  }
  
  /*
   * @see TaskMonitor#taskProgress(String,int)
   */
  public void taskProgress (final String taskName, final int units)
  {
    SwingUtilities.invokeLater ( new Runnable ()
    {
      public void run ()
      {
        // Progress for an unknown name is not stored, but it still moves the bar if that name is
        // the active task.
        int [] taskInfo = (int[]) taskMap_.get (taskName);
        if ( taskInfo != null )
          taskInfo[1] = units;
        // Progress of tasks that are not active is only recorded, so it can be restored when
        // taskDone shows that task again.
        if ( activeTask_.equals (taskName) )
          progressBar_.setValue (units);
      }
    });
  }

}
