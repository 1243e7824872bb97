/*
 * Presents a palette of icon toggle buttons spread over the tabs of a JTabbedPane, one JPanel per
 * tab, and reports which button was chosen. setProperties reads tab titles and a map from panel
 * class names to tab indices, then setTabNames rebuilds the tab panels. addItem places a button in
 * a tab, and select or setSelectedItem switches tab and clicks the matching button. Clicks pass
 * through buttonListener, which stores the button in selected and forwards the event to every
 * registered listener. Tabs must exist before any item is added, because placement indexes bPanel.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.xpv.ui.XPui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

public class XpPlasmaSelector extends XpSelector
{
  String[] tabNames=null;
   /**
    * Maps a panel class name to its tab index as an Integer. It stays null until setProperties
    * runs, and that switches addItem from round-robin placement to lookup placement.
    */
   HashMap tabsLookup=null;
   
   Properties prop;
  
   public void setProperties(Properties prop) {
       this.prop = prop;
   
      // plasmaTabs holds comma-separated tab titles, so "A,B" yields two tabs with indices 0 and
      // 1.
      String tabsString= prop.getProperty("plasmaTabs");
    tabNames = tabsString.split("\\,");
    tabsLookup = new HashMap();
    for (int i = 0; i < tabNames.length; i++)
    {
        // Tab keys are one-based while tab indices are zero-based, so tab2 lists the entries of
        // index 1.
        String propname="tab"+(i+1);
        String tablist=prop.getProperty(propname);
        if (tablist!=null)
        {
            String[] tlist=tablist.split("\\,");
            
            Integer pos = new Integer(i);
            for (int j = 0; j < tlist.length; j++)
            {
              // Each listed entry is itself a key whose value is the class name stored; tab2=x
              // with x=pkg.Foo gives tabsLookup {pkg.Foo=1}.
              String tab=prop.getProperty(tlist[j]);
              tabsLookup.put(tab, pos);
            }
        }
    }
    // Builds the tab panels only after the lookup is filled; panels from an earlier call are
    // removed from the tabbed pane.
    setTabNames(tabNames);
   }
  /**
   * Border shared by every button this selector creates.
   */
  Border rect = PtkBorderFactory.createButtonBorder(false, false, false, false);
  JTabbedPane tabs = new JTabbedPane();
  JPanel[] bPanel;
  public XpPlasmaSelector()
  { 
tabs.setBackground(XPui.p6());
      
    setLayout(new BorderLayout());
    
      add(tabs);
  }
  
  
  
  public void select(String name)
  {
    
    // a property may map the given name to a panel class name
    name= prop.getProperty(name, name);
    
    // name must resolve to a key of tabsLookup, so setProperties must have run and listed that
    // class.
    int index=((Integer)tabsLookup.get(name)).intValue();
    tabs.setSelectedIndex(index);
   
     //select button wired to component with className = name:
    Enumeration e = bg.getElements();
    // Every button whose panel has that class name is clicked. doClick runs buttonListener, so
    // selected and the listeners are updated just as for a user click.
    while (e.hasMoreElements())
    {
      JToggleButton b = (JToggleButton)e.nextElement();
      XPcaPanel pan = (XPcaPanel)b.getClientProperty("panel");
      if (pan != null && pan.getClass().getName().equals(name))
      {
        b.doClick();
      } 
    }
    
    

  }
  
  /**
   * Stand-alone demo with one "Icons" tab filled from the plasma icon resources and no properties
   * loaded.
   */
  public static void main(String[] args)
  {
    try
    {
      UIManager.setLookAndFeel(new CuiLookAndFeel());
    }
    catch (UnsupportedLookAndFeelException e)
    {
      e.printStackTrace();
    }
    
    JFrame frame = new JFrame("XpSelector");
    XpPlasmaSelector selector = new XpPlasmaSelector();
    frame.setContentPane(selector);
    frame.setBounds(100,100,255,200);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
    
    selector.setTabNames(new String[]{"Icons"});
    selector.addFakeIcons(new String[]{
        "bright.png", 
"cine.gif", 
"close.png", 
"contrast.png", 
"down.PNG", 
"expand.gif", 
"first.png", 
"flip-rot.gif", 
"flip-rot.png", 
"horz-flip.gif", 
"icoangle_24_1.png", 
"icoannotation_22_1.png", 
"icobrightcontrastb1.gif", 
"icocolorinvert1.gif", 
"icoGRID_24_1.png", 
"icoMATellipse_24_1.png", 
"icoMATrectangle_24_1.png", 
"icomeasurement_24_1.png", 
"icomodecursorarrow_24_3.png", 
"icomodecursorhand_24_1.png", 
"icomodecursorpaging_24_1.png", 
"icomodecursorwindowlevels_24_1.png", 
"icomodecursorzoom_24_1.png", 
"icopause1.gif", 
"icoplay1.gificopreferences1_28_1.png", 
"icoreportcursor_24_1.png", 
"icoreset1.gif", 
"icoROIellipse_24_1.png", 
"icoROIrectangle_24_1.png", 
"icorooming1.gif", 
"icorotateleft_24_1.png", 
"icorotateright_24_1.png", 
"icoscreencapture_22_1.png", 
"icoTICK_24_1.png", 
"icotrace1_31_1.png", 
"icovecteurs_bgtransp_28_1.png", 
"icoviewcolor1_26_1.png", 
"icoviewcolor2_21_1.png", 
"last.png", 
"left.png", 
"link.gif", 
"loop.png", 
"maximize.png", 
"maximize1.PNG", 
"next.png", 
"pandown16.png", 
"pingpong.png", 
"previous.png", 
"right.png", 
"up.png", 
"vert-flip.gif", 
"zoompan.png"
     
    });
  }
  public void addFakeIcons(String[] ficon)
  {
    // bPanel exists only after setTabNames or setProperties, so this loop needs tabs set up first.
    for (int i = 0; i < bPanel.length; i++)
    {
       // GridLayout keeps the two rows fixed and adds columns as needed, so 12 components lay out
       // as 2 by 6.
       bPanel[i].setLayout(new GridLayout(2,5));
    }
    
    int pos=0;
    int max=ficon.length/bPanel.length;
    // fill each panel with placeholder labels; addItem replaces them one by one
    for (int k = 0; k < bPanel.length; k++)
    {
       for (int i = 0; i < 10; i++)
      {
        bPanel[k].add(new JLabel());
      }

    }
    
    for (int i = 0; i < ficon.length; i++)
    {
                // Icons missing from the classpath are skipped, but their index still counts, so
                // the tab an icon lands on follows its position in ficon.
                URL url = getClass().getResource("/com/ge/med/terra/xpv/icons/plasma/"+ficon[i]);
                if (url != null) { 
                  ImageIcon ico = new ImageIcon(url);
                  // Spreads icons round-robin: with 3 tabs, icon 4 goes to tab 4 % 3 = 1. No panel
                  // is attached, so the button is named after the file.
                  addItem(i%bPanel.length, ficon[i], ico, url.toString(), null);
                    repaint();
                }  
                
    }
     
    
  }
  
  public String getSelectedItem()
  {
    
    // Null until a button has been clicked. After that the name is the panel class name, or the
    // given name for items with no panel.
    if ( selected==null) return null;

    return selected.getName();
    
    
  }
  
  
  int count = 0;
  JToggleButton selected;
   ButtonGroup bg= new ButtonGroup();
  
  public void addItem(XPcaPanel pan, String name, Icon icon, String description)
  {
         // Without setProperties, items go to the tabs in turn, with count cycling 0, 1, …, n-1, 0
         // over the n tab panels.
         if (tabsLookup==null)
         {
           addItem(count, name , icon , description, pan);
           count = (count+1)%bPanel.length;
         }
         else 
         {
            Integer portNo=(Integer)tabsLookup.get(pan.getClass().getName());
            if ( portNo != null)
            {
               addItem(portNo.intValue(), name , icon , description, pan);  
            }
            else 
            {
               // Panels whose class is listed under no tab key land on the first tab.
               addItem(0, name , icon , description, pan);  
            }
        }
  }
  ActionListener buttonListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // The cast holds because buttonListener is only attached to the JToggleButtons made by
      // addItem.
      selected = (JToggleButton) e.getSource();
      System.out.println(">"+selected.getName());
      fireActionListener(e);
    }
  };
  public void addItem(int index, String name , Icon icon ,String description, XPcaPanel pan)
  {
    
    JToggleButton jb = new JToggleButton(icon);
    // Being in the group keeps at most one button selected across all tabs.
    bg.add(jb);
    // select reads this client property back to find the button for a panel class.
    jb.putClientProperty("panel", pan);
    jb.setName(pan != null ? pan.getClass().getName() : name);
     jb.setBorder(rect);
    jb.addActionListener(buttonListener);
    jb.setToolTipText(description);
    // Removes the first JLabel placeholder, if there is one, so the grid's cell count stays fixed
    // while placeholders last; after that, buttons are simply appended.
    Component[] components = bPanel[index].getComponents();
   for (int i = 0; i < components.length; i++)
    {
      if (components[i] instanceof JLabel) 
      {
         bPanel[index].remove(components[i]);
         break;
      }
    }
    bPanel[index].add(jb);
  }
  
  
  
   public String[] getTabNames()
  {
    
    return tabNames;
    
  }
  
  public void setTabNames(String[] tabNames)
  {
    this.tabNames = tabNames;
    setupTabs();
  }
  
  protected void setupTabs()
  {
    tabs.removeAll();
    // tabNames must be non-null. One panel is made per name, in the same order, so tab index i is
    // bPanel[i].
    bPanel=new JPanel[tabNames.length];
    for (int i = 0; i < bPanel.length; i++)
    {
      JPanel panel = (bPanel[i] = new JPanel());
      tabs.add(bPanel[i], tabNames[i]);
       panel.setLayout(new GridLayout());
       
      
    }
  }
  /**
   * Listeners are called in registration order; a listener added twice is called twice, and remove
   * drops one occurrence.
   */
  Vector listeners = new Vector();
  
  public void addActionListener(ActionListener l)
  {
    listeners.add(l);
  }
  
  public void removeActionListener(ActionListener l)
  {
    listeners.remove(l);
  }
  protected void fireActionListener(ActionEvent ev)
  {
    Iterator iter = listeners.iterator();
    while (iter.hasNext())
    {
      ActionListener l = (ActionListener)iter.next();
      l.actionPerformed(ev);
    }
  }
  public void setSelectedItem(String name)
  {
      select(name);
  }
  
  public void addElement(XPcaPanel pan, String name , Icon icon ,String desc)
  {
      addItem(pan,name, icon, desc);
  }

    public void setSelectedApplication(String appName)
    {
    }
}
