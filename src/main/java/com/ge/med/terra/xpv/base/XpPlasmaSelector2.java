/*
 * Builds a selector from properties. Each configured application becomes a card in a CardLayout
 * that holds either a tabbed pane or a single panel. Each tab holds a grid of buttons, toggle
 * buttons and palette combos, created by reflection from class names. Toggle buttons for XPcaPanel
 * classes are kept in panelToggleMap under the class name; addElement later names them and wires
 * them to buttonListener, which records the clicked button and forwards the event to registered
 * listeners. setSelectedApplication shows an application's card and clicks its default panel's
 * button; setScreen hands the screen to the PlasmaControls collected while building.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiTabbedPaneUI;
import com.ge.med.terra.xpv.autoControls.XPwPalletteComboControl;
import com.ge.med.terra.xpv.ui.PaletteComboButton2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XpPlasmaSelector2 extends XpSelector
{
  
  
  
  //**PROPERTY FILE KEYS**
  //  apps                           = comma-separated application names
  //  <app>.count                    = number of tabs of the application
  //  <app>.default                  = class name of the panel selected by default
  //  <app>.<tab>.name               = tab title (used when there is more than one tab)
  //  <app>.<tab>.dimension          = <cols>x<rows> of the button grid
  //  <app>.<tab>.<col>.<row>        = class name of the component in that cell
  //  <app>.<tab>.<col>.<row>.count  = number of actions of a palette combo in that cell
  //  <app>.<tab>.<col>.<row>.<i>    = class name of the i-th action of that combo
 
  String[] applicationTabs; //  <--> <Tab1, Tab2, ....>
  /**
   * One container per application, at the same index as applicationTabs: a JTabbedPane when the
   * application has several tabs, otherwise a BorderLayout JPanel.
   */
  JComponent[] applicationTabbedPane;
  HashMap tabsLookup=null;
  
  Properties prop;
  static final String  SEPARATOR          = ".";
  static final String  COUNT_PROPERTY     = "count";
  HashMap buttonPanelsMap  = new HashMap();  //composite of <key = ApplicationName, value = JPanel[] >
  /**
   * Maps the class name of an XPcaPanel to its trigger: a single JToggleButton, or a List of them
   * when the class appears in more than one cell.
   */
  HashMap panelToggleMap=new HashMap();
  
  /**
   * PlasmaControl instances met while building the grids; setScreen passes the screen to each.
   */
  private  List plasmaControls_  = new Vector();
  
  public void setProperties(Properties prop) 
  {
    // Panels given to the constructor, keyed by class name, so a cell naming one of them reuses
    // that instance instead of creating a new one.
    Map ctlPanelHash = new HashMap();
    if(ctlPanels!=null) {
      for(int i=0,len=ctlPanels.length;i<len;i++) {
        if(ctlPanels[i]!=null) {
          ctlPanelHash.put(ctlPanels[i].getClass().getName(),ctlPanels[i]);
        }
      }
    }
    
    /*       Execution strategy:
     *    
     *    foreach application in property(apps)
     *       create a tabbed pane, or a single panel for one tab
     *       foreach tab
     *           create a button grid of the given dimension
     *           foreach cell of the grid
     *              add a palette combo, a button, a toggle button or an empty label
     */
    
    
    this.prop = prop;
   String appsString= prop.getProperty("apps");
   // Whitespace around the commas is dropped, so "a , b" gives the names a and b.
   applicationTabs = appsString.split("\\s*,\\s*");
   applicationTabbedPane=new JComponent[applicationTabs.length];
   for (int applicationIndex = 0; applicationIndex < applicationTabs.length; applicationIndex++)
   {
     ButtonGroup bg = new ButtonGroup();
   
     // <app>.count must be present and numeric; a missing key makes parseInt throw
     // NumberFormatException.
     int numTabs= Integer.parseInt(prop.getProperty(applicationTabs[applicationIndex]+SEPARATOR+COUNT_PROPERTY));
     System.out.println("numtabs = "+numTabs + " for app "+(applicationTabs[applicationIndex]));
     // More than one tab gets a tabbed pane whose UI draws no content border; a single tab is
     // shown in a plain panel with no tab header.
     if ( numTabs > 1)
     {
       applicationTabbedPane[applicationIndex] = new JTabbedPane();
       ((JTabbedPane)applicationTabbedPane[applicationIndex]).setUI( new BorderLessTabUI());
       System.err.println("app "+applicationIndex+" uses tabbed pane");
       
       
     }
     else
     {
        applicationTabbedPane[applicationIndex] = new JPanel(new BorderLayout());
        System.err.println("app "+applicationIndex+" uses single panel");
     }
     System.err.println("adding tabbed pane "+applicationTabbedPane[applicationIndex] +" with constraint "+applicationTabs[applicationIndex]);
    // The application name is the CardLayout key that show uses later.
    add(applicationTabbedPane[applicationIndex],applicationTabs[applicationIndex]);
    
    
    // Children get a null background and are made non-opaque, so the selector's P10 color shows
    // through them.
    setBackground(UIManager.getColor("P10"));
    applicationTabbedPane[applicationIndex].setBackground(null);
    applicationTabbedPane[applicationIndex].setForeground(Color.WHITE);
    applicationTabbedPane[applicationIndex].setOpaque(false);
    
    final JPanel[] buttonPanels =  new JPanel[numTabs]; //Array of JPanels
    buttonPanelsMap.put(applicationTabs[applicationIndex], buttonPanels);
 //for each  tab in the application
    
   for (int tabIndex = 0; tabIndex < numTabs; tabIndex++)
   {
     System.out.println("XpPlasmaSelector2.setProperties(): tabindex = "+tabIndex);
     
     System.out.println("XpPlasmaSelector2.setProperties()"+applicationTabs[applicationIndex]+SEPARATOR+tabIndex+SEPARATOR+"dimension");
     String buttonDimString = prop.getProperty(applicationTabs[applicationIndex]+SEPARATOR+tabIndex+SEPARATOR+"dimension"); 
    
     // "5 x 2" splits into dx=5 columns and dy=2 rows; GridLayout takes rows first, hence (dy,dx).
     String[] dims=buttonDimString.trim().split("\\s*x\\s*");  
     final int dx=Integer.parseInt(dims[0]);  //get X dimension
     final int dy=Integer.parseInt(dims[1]);  //get Y dimension
     
     

     
     buttonPanels[tabIndex] = new JPanel(new GridLayout(dy,dx));
     JPanel wrapper = new JPanel(new BorderLayout());
     
     wrapper.setBackground(null);
     buttonPanels[tabIndex].setBackground(null);
     // Placed at NORTH, the grid keeps its preferred height instead of stretching over the
     // wrapper.
     wrapper.add(buttonPanels[tabIndex],BorderLayout.NORTH);
     
     if (numTabs >1)
     {
        final JTabbedPane tp = (JTabbedPane)applicationTabbedPane[applicationIndex] ;
        tp.addTab(prop.getProperty(applicationTabs[applicationIndex]+SEPARATOR+tabIndex+SEPARATOR+"name"),wrapper);
     
        tp.setForegroundAt(tabIndex, UIManager.getColor("P5"));
        final int appIndex=applicationIndex;
        // Sets the tabbed pane's preferred size to the selected tab's grid size with 25 added to
        // the height. One such listener is registered per tab, and each applies the same resize.
        tp.addChangeListener(new ChangeListener(){

          public void stateChanged(ChangeEvent e)
          {
            int idx=tp.getSelectedIndex();
        
            Dimension sz= buttonPanels[idx].getPreferredSize();
            sz.height+=25;
            
            applicationTabbedPane[appIndex].setPreferredSize(sz);
          } });
     }
     else
     {
       applicationTabbedPane[applicationIndex].add(wrapper);
     }
     
     //Array of buttons in the current tab.
     System.out.println("XpPlasmaSelector2.setProperties() row >>"+dy+", Col >>"+dx);
     // Rows outer and columns inner add the cells in the order GridLayout fills them, while the
     // keys name the column before the row: app "view", tab 0, column 2, row 1 reads "view.0.2.1".
     for (int row = 0; row < dy; row++)
     {
      
      for (int col = 0; col < dx; col++)
      {
        String prefix= applicationTabs[applicationIndex]+"."+tabIndex+"."+col+"."+row;
        String cellCountString= prop.getProperty(prefix+"."+COUNT_PROPERTY);
        // A .count key makes the cell a palette combo of that many actions; otherwise the cell's
        // own key names a single component.
        if ( cellCountString != null)
        {
          //we now know that this is an action bar
          int cellCount= Integer.parseInt(cellCountString.trim());
          Action[] actions = new Action[cellCount];
          
          for (int itemIndex = 0; itemIndex < cellCount; itemIndex++)
          {
            String cellComponentString= prop.getProperty(prefix+"."+itemIndex);
            System.out.println(prefix+"."+itemIndex+" = "+cellComponentString);
           
           try
           {
             Class componentClass = Class.forName(cellComponentString);
             Object instance = componentClass.newInstance();
             // Actions are used directly. A button contributes its own action and is parked in the
             // hidden dummy card, while a button with no action is replaced by a no-op action.
             if (instance instanceof AbstractAction)
             {
               actions[itemIndex]=(Action)instance; 
               if(instance instanceof PlasmaControl) {
                 plasmaControls_.add(instance);
               }
             }
             else if (instance instanceof AbstractButton)
             {
                AbstractButton b = (AbstractButton)instance;
                if(b.getAction()!=null) {
                  actions[itemIndex]=b.getAction();
                  dummy.add(b);
                }
                else {
                  actions[itemIndex]= new AbstractAction() {
                  public void actionPerformed(ActionEvent e)
                   {
                  }
                  }; //dummy placeholder
                }
             }
             
          } catch (ClassNotFoundException e) {
           e.printStackTrace();
          } catch (InstantiationException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } 
          // Any item that failed to load, or that had another type, becomes a no-op action, so the
          // combo never gets a null entry.
          if (actions[itemIndex]==null)
          {
            actions[itemIndex]=  new AbstractAction()
            {
             public void actionPerformed(ActionEvent e)
             {
             }
             
            };
          }   
          }
         
          
          System.out.println("XpPlasmaSelector2.setProperties(), Actions.... "+actions);
          
          PaletteComboButton2 combo=new XPwPalletteComboControl(actions);
          buttonPanels[tabIndex].add(combo);
        }
        else
        {
          //we now know that this is not an action bar, but this might still be a non-null component location. 
          // if component location, then we know componentString is a classname...
          String componentString= prop.getProperty(prefix);
          System.out.println("XpPlasmaSelector2.setProperties(), Component String .... "+componentString);
          if (componentString != null)
          {
            System.out.println(prefix+" = "+componentString);
            try
            {
              Class componentClass = Class.forName(componentString);
	      // A constructor-supplied panel wins over a fresh instance, although the class is still
	      // loaded first and must be found.
	      Object provided = ctlPanelHash.get(componentString);
              Object instance = provided!=null ? provided : componentClass.newInstance();
              if (instance instanceof AbstractAction)
              {
                System.out.println("XpPlasmaSelector2.setProperties(). is instance of AbstractAction...");
                // The button takes its text and icon from the action; clearing the text leaves an
                // icon-only cell.
                JButton b = new JButton((Action)instance);
                if(instance instanceof PlasmaControl) {
                  plasmaControls_.add(instance);
                }
                b.setText("");
               
                b.setBorder(rect);
                b.setFocusable(false);
                b.setMargin(new Insets(0,0,0,0));
                buttonPanels[tabIndex].add(b);
             }
             else if (instance instanceof AbstractButton)
             {
                System.out.println("XpPlasmaSelector2.setProperties(). is instance of AbstractButton...");
                AbstractButton b = (AbstractButton)instance;
                if(instance instanceof PlasmaControl) {
                  plasmaControls_.add(instance);
                }

                b.setBorder(rect);
                b.setFocusable(false);
                b.setMargin(new Insets(0,0,0,0));
                buttonPanels[tabIndex].add(b);
             }
             else if ((instance instanceof XPcaPanel))
             {
                System.out.println("XpPlasmaSelector2.setProperties(). is instance of XPcaPanel...");
                XPcaPanel capPanel =(XPcaPanel)instance;
                Icon ico = capPanel.getIcon();
                String text = capPanel.getName();
                // The panel's icon is preferred; without one, the button shows the panel's name.
                JToggleButton trigger= ico != null ? new JToggleButton(capPanel.getIcon())  : new JToggleButton(text);
                trigger.setBorder(rect);
                trigger.setFocusable(false);
                trigger.setMargin(new Insets(0,0,0,0));
                buttonPanels[tabIndex].add(trigger);
                // There is one ButtonGroup per application, so at most one panel trigger is
                // selected within each application while applications stay independent.
                bg.add(trigger);

                //map the trigger button to the component class
                Object value = panelToggleMap.get(componentString);
                // The first trigger is stored alone, the second turns the entry into a list, and
                // later ones are appended to it.
                if ( value == null)
                {
                  panelToggleMap.put(componentString, trigger);
                }
                else if (( value instanceof JToggleButton))
                {
                  List buttonList = new ArrayList(); 
                  buttonList.add(value);
                  buttonList.add(trigger);
                  panelToggleMap.put(componentString, buttonList);
                }
                else 
                {
                  List buttonList = (List)value;
                  buttonList.add(trigger);
                }
              
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
               // A cell whose class cannot be loaded or built still gets a gray-bordered label,
               // which keeps the grid aligned.
               JLabel label = new JLabel();
               label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
               buttonPanels[tabIndex].add(label);
            }
            
          }
          else
          {
         
            // Cells with no key become empty labels with a gray border.
            JLabel label = new JLabel();
            label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
            buttonPanels[tabIndex].add(label);
          }
        }
        
        
        
      }//for each cell
     }//for each line
   }//end for tabs per application
   
   }//end for applications
   // Shows the first application; before this, the dummy card added first by the constructor was
   // the visible one.
   applicationTabCards.show(this,applicationTabs[0] );
   
  }
  
  /**
   * Tab UI that returns an empty border for the content area, so tab content is drawn without a
   * frame.
   */
  class BorderLessTabUI extends CuiTabbedPaneUI{
    Border cBorder = new EmptyBorder(0,0,0,0);
    protected Border getContentBorder()
    {
       return cBorder;
    }   
  };  
  Border rect = PtkBorderFactory.createButtonBorder(false, false, false, false);
 CardLayout applicationTabCards = new CardLayout();
  /**
   * Hidden card that holds the buttons whose actions were moved into palette combos.
   */
  JPanel dummy = new JPanel();
private XPcaPanel[] ctlPanels;

  public XpPlasmaSelector2() {
    this(null);
  }
  
  /**
   * ctlPanels may be null; its entries are only read in setProperties.
   */
  public XpPlasmaSelector2(XPcaPanel[] ctlPanels)
  {
    this.ctlPanels=ctlPanels;
   
    setLayout(applicationTabCards);
    add(dummy, "internal use only");
     
      
  }
  
  public String getSelectedItem()
  {
    
    if ( selected==null) return null;

    return selected.getName();
    
    
  }
  
  
  int count = 0;
  /**
   * Last trigger clicked after addElement wired it; getSelectedItem returns its name, which is the
   * panel class name.
   */
  JToggleButton selected;
   ButtonGroup bg= new ButtonGroup();
  
 
  ActionListener buttonListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // Only trigger toggle buttons receive this listener, so the cast holds.
      selected = (JToggleButton) e.getSource();
      fireActionListener(e);
    }
  };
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
  /**
   * Only the first button of a list is clicked, and doClick reaches the listeners only if
   * addElement has already attached buttonListener. A null or unknown name just logs a message.
   */
  public void setSelectedItem(String componentName)
  {
    Object o = panelToggleMap.get(componentName);
      if ( o != null)
      {
        if (o instanceof List)
        {
          Iterator iter = ((List)o).iterator();
          AbstractButton element = (AbstractButton)iter.next();
          element.doClick();
        }
        else
        {
          ((AbstractButton)o).doClick();
        }
        System.err.println("----XpPlasmaSelector2.setSelectedItem(): found default button for "+componentName);
      }
      else
      {
        System.err.println("XpPlasmaSelector2.setSelectedItem(): failed to find button for "+componentName);
      }
  }

  Map controlPanelMap = new HashMap();
private XPscreen screen_;
  public void addElement(XPcaPanel pan, String name , Icon icon ,String desc)
  {
        // Clears the background color of the panel, its nested panels and its sliders, so they
        // take their parent's color.
        updateBackground(pan,null);
        controlPanelMap.put(pan.getClass().getName(), pan);
        
        String componentName=pan.getClass().getName();
        // Every trigger for the class gets the class name and the listener, but the tooltip is set
        // only when there is a single trigger. Calling this twice for the same class attaches the
        // listener twice.
        Object o = panelToggleMap.get(pan.getClass().getName());
        if ( o != null)
        {
          if (o instanceof List)
          {
            Iterator iter = ((List)o).iterator();
            while (iter.hasNext())
            {
              AbstractButton element = (AbstractButton)iter.next();
              element.setName(componentName);
              element.addActionListener(buttonListener);
            }
          }
          else
          {
             ((AbstractButton)o).setName(componentName);
             ((AbstractButton)o).addActionListener(buttonListener);
             ((AbstractButton)o).setToolTipText(name);
          }

        }
        else
        {
          System.err.println("XpPlasmaSelector2.addElement(): failed to find button for "+componentName);
        }
	
  }

  /**
   * Recurses through nested JPanels; sliders are the only other children that get recolored.
   */
  private void updateBackground(JPanel pan, Color color)
  {
    pan.setBackground(color);
    Component[] children = pan.getComponents();
    for (int i = 0; children!=null && (i < children.length); i++) {
      if(children[i] instanceof JPanel) {
        updateBackground((JPanel) children[i],color);
      }
      else if(children[i] instanceof JSlider) {
        children[i].setBackground(color);
      }

    }
  }

  public void setSelectedApplication(String appName)
  {
    //Check to make sure appName is a valid string:
    boolean found=false;
    // appName must be one of the names from apps; otherwise IllegalArgumentException is thrown
    // before any card changes.
    for (int i = 0; i < applicationTabs.length; i++)
    {
      if (applicationTabs[i].equals(appName))
      {
        found=true;
        break;
      }
    }
    if (!found)
    {
      throw new IllegalArgumentException("Applicaiton "+appName+" not defined.");
    }
    applicationTabCards.show(this, appName );
    // A missing <app>.default passes null, which only logs a failure.
    String componentName= prop.getProperty(appName+".default");
    setSelectedItem(componentName);
  
  }

  @Override
  public void setScreen(XPscreen screen) {
    this.screen_ = screen;
    // The controls are collected by setProperties, so that must run first; a null screen changes
    // nothing.
    if(screen_!=null) {
      for(Iterator iter = plasmaControls_.iterator();iter.hasNext();) {
        PlasmaControl element = (PlasmaControl) iter.next();
        element.setCapable(screen_);
      }
    }
  }

   
} //end class
