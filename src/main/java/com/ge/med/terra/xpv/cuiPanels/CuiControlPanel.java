/*
 * Builds a tabbed control panel from SampleCuiTabs.properties, read from the classpath next to
 * this class. For each tab, load lays out a button grid whose cells are named by keys
 * controltabs.<tab>.<col>.<row>. A cell with a count becomes a PaletteComboButton of several
 * action buttons, and a single cell becomes one button. A cell naming an XPcaPanel gets a toggle
 * button that swaps that panel into a CardLayout area below the grid. The toggle listeners read
 * the shared cardPanels and cardLayouts arrays by tab index, and main installs the CUI look and
 * feel and shows the panel in a frame.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.ui.PaletteComboButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;

public class CuiControlPanel extends JPanel  {
    Properties uiProperties = new Properties();
    /**
     * Keys are built from CONTROL_TAB_PROPERTY, SEPARATOR and further parts, for example
     * controltabs.count and controltabs.0.name.
     */
    final static String CONTROL_TAB_PROPERTY = "controltabs";
    final static String SEPARATOR = ".";
    final static String COUNT_PROPERTY = "count";
    
     
    public CuiControlPanel() {
        try {
            // The resource path is relative to this class's package; read errors are only printed,
            // and load still runs on whatever was read.
            uiProperties.load(this.getClass().getResourceAsStream("SampleCuiTabs.properties"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.load(uiProperties);
    }
    int numTabs = 0;
    JPanel[] cardPanels;
    private CardLayout [] cardLayouts;
    
    /**
     * Loads the components defined in the given properties into the control panel.
     * @param p 
     */
    private void load(final Properties p) {
        // controltabs.count must be present and an integer, or parseInt throws and nothing is
        // built.
        numTabs = Integer.parseInt(p.getProperty(CONTROL_TAB_PROPERTY + SEPARATOR + COUNT_PROPERTY));
        
        setBackground(UIManager.getColor("P10"));        
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(10,10,10,10)); 
        setPreferredSize(new Dimension(378, 400));

        JTabbedPane tabs = new JTabbedPane();
        
        tabs.setBackground(UIManager.getColor("P9"));   
        tabs.setForeground(Color.WHITE);
        tabs.setOpaque(false);
        
        cardPanels = new JPanel[numTabs];
        cardLayouts = new CardLayout[numTabs];
        
        for(int i=0; i < numTabs; i++) {
            // Final copy of the loop index for the toggle listeners, which look up the arrays when
            // clicked.
            final int tabIndex = i;
            final ButtonGroup bg = new ButtonGroup();
            cardPanels[i] = new JPanel(cardLayouts[i] = new CardLayout());
            // Blank "dummy" card, shown until a toggle button picks a panel.
            cardPanels[i].add(new JPanel(),"dummy");
            JPanel ctrl = new JPanel(new BorderLayout());
            tabs.addTab(p.getProperty(CONTROL_TAB_PROPERTY + SEPARATOR + i + SEPARATOR + "name"), ctrl);
            tabs.setForegroundAt(i,UIManager.getColor("P5"));
 
            String buttonDimString = p.getProperty(CONTROL_TAB_PROPERTY + SEPARATOR + i + SEPARATOR + "dimension"); 
            // Dimension is "<columns>x<rows>": "3x2" gives dx = 3 and dy = 2, and GridLayout(dy,
            // dx) makes 2 rows of 3.
            String [] dims = buttonDimString.trim().split("x");
            int dx = Integer.parseInt(dims[0]);
            int dy = Integer.parseInt(dims[1]);
            JPanel buttonPanel = new JPanel(new GridLayout(dy, dx));     
            System.out.println("CuiControlPanel.load(): dx = " + dx + ", dy = " + dy);
            
            // Rows outer and columns inner match GridLayout's row-by-row filling, so each cell
            // lands at its key's position; the key puts the column before the row.
            for(int row=0; row < dy; row++) {               
                 for(int col=0; col < dx; col++) {
                     String prefix = CONTROL_TAB_PROPERTY + SEPARATOR + i + SEPARATOR + col + SEPARATOR + row;
                     // A count key such as controltabs.0.1.2.count marks a combo cell whose items
                     // are the keys .0, .1 and so on under the same prefix.
                     String cellCountString = p.getProperty(prefix + SEPARATOR + COUNT_PROPERTY);
                     if(cellCountString != null) {
                         System.out.println("cell count for tab " + i + " @(" + col + ", " + row + ") = " + cellCountString);
                         int cellCount = Integer.parseInt(cellCountString.trim());
                         AbstractButton [] buttons = new AbstractButton[cellCount];
                         for(int itemIndex=0; itemIndex < cellCount; itemIndex++) {
                             String cellComponentString = p.getProperty(prefix + SEPARATOR + itemIndex);
                             System.out.println(prefix + SEPARATOR + itemIndex + " = " + cellComponentString);
                             AbstractButton ab;
                             try {
                                 // Each item is a class name created with its no-argument
                                 // constructor; an AbstractAction becomes a JButton driven by that
                                 // action.
                                 Class cl = Class.forName(cellComponentString);
                                 Object o = cl.newInstance();        
                                 if(o instanceof AbstractAction) {                                     
                                     ab = new JButton((AbstractAction)o);
                                     // Actions with an icon show only the icon, and keep it when
                                     // pressed.
                                     if(ab.getIcon() != null) {
                                         ab.setText("");
                                         ab.setPressedIcon(ab.getIcon());
                                     }                                     
                                     buttons[itemIndex] = ab;
                                 } else {
                                     buttons[itemIndex] = new JButton();
                                 }
                             } catch (ClassNotFoundException e) {
                                 e.printStackTrace();
                             } catch (InstantiationException e) {
                                 e.printStackTrace();
                             } catch (IllegalAccessException e) {
                                 e.printStackTrace();
                             }
                             // A failed creation leaves a null slot, which is filled with an empty
                             // JButton so the combo gets cellCount non-null buttons.
                             if(buttons[itemIndex] == null) {
                                 buttons[itemIndex] = new JButton();
                             }
                         }
                         PaletteComboButton combo = new PaletteComboButton(buttons);
                         buttonPanel.add(combo);                         
                     } else {
                         // Without a count, the cell key itself may name one class.
                         String componentString = p.getProperty(prefix);
                         if(componentString != null) {
                             System.out.println(prefix + " = " + componentString);
                             try {
                                 Class cl = Class.forName(componentString);
                                 Object o = cl.newInstance();
                                 if(o instanceof AbstractAction) {
                                     JButton b = new JButton((Action)o);     
                                     b.setText("");
                                     buttonPanel.add(b);
                                 } else if(o instanceof XPcaPanel) {
                                        XPcaPanel cap = (XPcaPanel)o;
                                        Icon ico = cap.getIcon();
                                        String text = cap.getName();
                                        // The toggle shows the panel's icon, or its name when it
                                        // has none.
                                        JToggleButton trigger = (ico != null) ? new JToggleButton(cap.getIcon()) : new JToggleButton(text);
                                        buttonPanel.add(trigger);
                                        // Grouping the tab's toggles keeps at most one selected,
                                        // matching the single visible card.
                                        bg.add(trigger);
                                        // The card name joins the cell prefix and the class name,
                                        // so each cell's panel gets its own card even if a class
                                        // appears twice.
                                        cardPanels[i].add(cap,prefix + "-" + componentString);
                                        trigger.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent e) {
                                                cardLayouts[tabIndex].show(cardPanels[tabIndex],prefix + "-" + componentString);
                                            }
                                        });
                                        
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                                 // An empty label holds the grid position when creation fails, as
                                 // it does for an empty cell.
                                 buttonPanel.add(new JLabel());
                             }
                         } else {
                             buttonPanel.add(new JLabel());
                         }
                     }                       
                 }
              }
              ctrl.add(buttonPanel, BorderLayout.NORTH);
              ctrl.add(cardPanels[i],BorderLayout.CENTER);
              // Each tab starts on the blank card.
              cardLayouts[i].show(cardPanels[i],"dummy");
        }    
        add(tabs);
    }

  class ControlPane extends JPanel  {
        JPanel buttonPanel = new JPanel(new GridLayout());
        public ControlPane() {

            setLayout(new BorderLayout());  
         }
    }
    
    public static void main(String [] args) {
        try {
            UIManager.setLookAndFeel(new CuiLookAndFeel());
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
        // Sets the UI class for the PaletteComboBoxUI key in the look-and-feel defaults before any
        // panel is built.
        UIManager.getLookAndFeelDefaults().put("PaletteComboBoxUI","com.ge.med.terra.xpv.ui.CuiPaletteComboBoxUI");
        JFrame f = new JFrame();
        f.setContentPane(new CuiControlPanel());
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setVisible(true);
        
    }
        
    
}
