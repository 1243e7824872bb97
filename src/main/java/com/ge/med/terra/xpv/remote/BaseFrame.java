/*
 * Builds the application window: a frame whose center holds a card panel with one tabbed pane,
 * whose first tab is the exam browser. Its menus carry an action only on File > Exit. Construction
 * lays out the components, then gives the browser a reference back to this frame and starts the
 * browser's connection setup. The browser can then add viewer tabs through addTab.
 */
package com.ge.med.terra.xpv.remote;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class BaseFrame extends JFrame
{
  public BaseFrame() 
  {
    // Exceptions from layout are only printed, so the browser is still wired and set up even if
    // layout failed partway.
    try {
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      jbInit();
      jTabbedPane1.setBackground(UIManager.getColor("P4"));
      jTabbedPane1.setFont(jTabbedPane1.getFont().deriveFont(14f));
      
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // setBase must come before the launch button is used, because start3DPort returns early while
    // its base is null.
    browser.setBase(this);
    browser.setup("junk");
  }

  private void jbInit() throws Exception 
  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout2);
    this.setSize(new Dimension(800, 700));
    this.setTitle("AWRA");
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e) 
        {
          jMenuFileExit_actionPerformed(e);
        }
      });
    cardBase.setLayout(cardLayout1);
    jMenu1.setText("Edit");
    jMenuItem1.setText("copy image");
    jMenu2.setText("View");
    jMenu3.setText("Help");
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenu2);
    jMenuBar1.add(jMenu3);
    jMenuFile.add(jMenuFileExit);

    cardBase.add(jTabbedPane1,    "jTabbedPane1");
    jTabbedPane1.add(browser,     "  Exam List   ");

    contentPane.add(cardBase, BorderLayout.CENTER);
    jMenu1.add(jMenuItem1);
    this.setJMenuBar(jMenuBar1);
  }

  public void addTab(JComponent p, String name)
  {
    jTabbedPane1.addTab(name, p);
    // Selects the tab just added. With the browser tab and one new tab, the count is 2 and index 1
    // is shown.
    jTabbedPane1.setSelectedIndex(jTabbedPane1.getComponentCount()-1);
  }
  
  //File | Exit action performed
  void jMenuFileExit_actionPerformed(ActionEvent e) {
    // Ends the whole process, the same effect as closing the window under EXIT_ON_CLOSE.
    System.exit(0);
  }

  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JLabel statusBar = new JLabel();
  JPanel cardBase = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  RemoteBrowser browser = new RemoteBrowser();
  BorderLayout borderLayout2 = new BorderLayout();
  CardLayout cardLayout1 = new CardLayout();
  JMenu jMenu1 = new JMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenu jMenu2 = new JMenu();
  JMenu jMenu3 = new JMenu();
  String remote = "";
}
