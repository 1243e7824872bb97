/*
 * Panel that lists exams from a data session and opens 2D viewer tabs on the selected entry. setup
 * connects to the server named by a system property and sends cache settings. setBase must be
 * called before launching, because start3DPort adds its tab to the base frame. A selection in the
 * second table enables the launch button. The button creates a Viewer2D, adds it as a tab, and
 * then hands it a new session and the selected object.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.DmuBrowser;
import com.ge.med.terra.tap.dmui.table.DmuTableHeaderRenderer;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RemoteBrowser extends JPanel
{
  DmuBrowser jPexams = new DmuBrowser();
  JPanel launchBar = new JPanel();
  BaseFrame base;
  String remote;

  public RemoteBrowser()
  {
    setLayout(new BorderLayout());
    add(jPexams, BorderLayout.CENTER);
    add(launchBar, BorderLayout.SOUTH);
    launchBar.add(launch2d);
    launch2d.addActionListener(new ActionListener()
       {
         public void actionPerformed(ActionEvent e) {
           start3DPort();
         }
       });
    // Every header button gets the same middle border, and its pressed look follows the pressed
    // flag; the sort and direction flags are not consulted.
    DmuTableHeaderRenderer.TableHeaderRendererConfig hdr_cfg = new DmuTableHeaderRenderer.TableHeaderRendererConfig()
    {

      public void configButton(JButton jButton, boolean sort, boolean down, boolean pressed)
      {
        jButton.setBorder(middle);
        jButton.getModel().setPressed(pressed);
        jButton.getModel().setArmed(pressed);
      }
    };
    jPexams.jtab1.setTableHeaderModifier(hdr_cfg);
    jPexams.jtab2.setTableHeaderModifier(hdr_cfg);
    jPexams.jtab3.setTableHeaderModifier(hdr_cfg);

    ListSelectionModel sm = jPexams.jtab2.getSelectionModel();


    // Any selection change, including one that clears the selection, enables the launch button.
    sm.addListSelectionListener(new ListSelectionListener ()
    {
      public void valueChanged (ListSelectionEvent e)
      {
        validateSelection(e);
      }
    });
    
    // The browser shows the wait cursor from taskBegin until taskDone.
    jPexams.addTaskMonitor(new TaskMonitor()
    {
      public void taskBegin(String taskName, int totalWork)
      {
        jPexams.setCursor(WAIT_CURSOR);
        System.out.println("taskDone=" + taskName);
      }

      public void taskDone(String taskName)
      {
        jPexams.setCursor(DEFAULT_CURSOR);
      }

      public void taskProgress(String taskName, int units)
      {

      }

      public void taskFailed(String taskName, String reason, Exception e)
      {

      }
    });

  }

  public static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
  public static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  public void validateSelection(ListSelectionEvent e)
  {
    launch2d.setEnabled(true);
  }

  boolean SeriesLevelOk = true;
  
  public void setBase(BaseFrame base)
  {
    this.base = base;
  }

  public DMObject getSelection()
  {
    // Only the first selected object is used, so an empty selection array makes this throw.
    return jPexams.getSelection()[0];
  }

  public void setup(String remote)
  {
    // The server address comes from the remote.xmserver system property, with a local default when
    // it is unset.
    this.remote = System.getProperty("remote.xmserver", "127.0.0.1:5248");
    String dir = "/images/pesi/images";
    String[] args = new String[] {"remote", this.remote, "pesi", dir};
    DMSession dms = new DMSession(args);
    System.out.println("dms = " + dms);
    // These four messages configure the session's caches before the browser is given the session.
    dms.send("PCACHE=(0x10,0x10) AND (0x10,0x0020) AND (0x0020,0x0010) AND (0x0008,0x0020) AND (0x0008,0x1030)");
    dms.send("ECACHE=(0x10,0x10) AND (0x10,0x30) AND (0x10,0x0020) AND (0x0020,0x0011) AND (0x0008,0x1030) AND (0x0008,0x0020) AND (0x0020,0x10)");
    dms.send("SCACHE=(0x0020,0x0011) AND (0x8,0x0008) AND (0x25,0x1007) AND (0x8,0x103E) AND (0x8,0x60) AND (0x0008,0x0070)");
    dms.send("ICACHE=(0x0020,0x0013) AND (0x0020,0x1041) AND (0x0018,0x050) AND (0x008,0x32) AND (0x0028,0x0030) AND (0x0008,0x0060) AND (0x0054,0x0410)");
    jPexams.setDB(dms);
  }

  public void start3DPort()
  {
    if(base == null)
    {
      System.err.println("base = null");
      return;
    }
    final Viewer2D viewerPane = new Viewer2D();
    final DMObject dmo = getSelection();
    // The tab title embeds the selected object's value for the given tag.
    base.addTab(viewerPane, "2D "+dmo.getValue(0x10,0x10) + " ");


    // Opening the session is deferred to a later event-dispatch turn, so the new tab is added and
    // shown before the viewer connects.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        viewerPane.setDataset(XmSession.factory(remote), dmo);
      }
    });
  }

  public static void main(String argv[])
  {
    JFrame f = new JFrame("RemoteBrowser");
    RemoteBrowser p = new RemoteBrowser();
    f.setContentPane(p);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setBounds(10,10,512,512);
    f.setVisible(true);

    // The standalone launch reads a local image directory instead of a remote server. base stays
    // null here, so the launch button only prints a message.
    p.jPexams.setDB(new DMSession(new String[] {"pesi", "D:\\dev\\images\\pesi"}));

  }

  Border middle = PtkBorderFactory.createButtonBorder(true, false, true, false);
  Border left = PtkBorderFactory.createButtonBorder(true, true, true, false);
  Border right = PtkBorderFactory.createButtonBorder(true, false, true, true);

  JButton launch2d = new JButton("2D Viewer");
}
