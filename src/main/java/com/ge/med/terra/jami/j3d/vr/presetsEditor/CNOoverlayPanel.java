/*
 * Builds a transparent Swing toolbar of toggle buttons, a spinner and icons that is tied to one
 * Preset. Button clicks and spinner changes write the opacity mode, colour interpolation,
 * black-and-white mode and brightness into the preset, and updatePresets copies the preset's state
 * back into the controls. setPreset must run before the buttons are used: it stores the preset,
 * subscribes to its "load" events to resync, and syncs once. Colour-wheel and zoom input is not
 * handled here but passed on as ActionEvents to listeners added with addActionListener, and zoom
 * repeats through a Swing Timer while held. The panel and its InvisiblePanel children report hits
 * only over child components, so clicks on empty areas reach whatever lies beneath.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CNOoverlayPanel extends JPanel
   {

   /**
    * Action command strings. The opacity ones are set on the toggle buttons in jbInit and matched
    * in selectionListener, ACTION_SHOW_WHEEL leaves through jBwheel, and the zoom ones are built
    * in the mouse-press handlers.
    */
   public static final String ACTION_SHOW_WHEEL  = "show_wheel";
   public static final String ACTION_REMOVE_OP   = "remove_op";
   public static final String ACTION_ADD_OP      = "add_op";
   public static final String ACTION_REMOVE_COL  = "remove_col";
   public static final String ACTION_ADD_COL     = "add_col";
   public static final String ACTION_ADD_COL_AT  = "add_col_at";
   public static final String ACTION_ZOOM_DOWN   = "zoom_down";
   public static final String ACTION_ZOOM_UP     = "zoom_up";
   public static final String ACTION_ATTACH_OBJ  = "attach_object";
   public static final String ACTION_DETACH_OBJ  = "detach_object";
   public static final String ACTION_HUMP_DOWN   = "hump_down";
   public static final String ACTION_HUMP_UP     = "hump_up";
   public static final String ACTION_RAMP_DOWN   = "ramp_down";
   public static final String ACTION_RAMP_UP     = "ramp_up";
   public static final String ACTION_EDGE        = "edge";
   public static final String ACTION_FREE        = "free";
   public static final String ACTION_ATTACH      = "attach";


   public CNOoverlayPanel()
      {
      // Color(int) ignores the top byte, so this is opaque black, but setOpaque(false) means the
      // background is never filled.
      setBackground(new Color(0x00000000));
      setOpaque(false);
      try
         {
         // If an icon resource is missing, ImageIcon throws on the null URL. The exception is
         // printed here and the rest of jbInit's layout is skipped, but construction still
         // continues.
         jbInit();
         }
      catch(Exception ex)
         {
         ex.printStackTrace();
         }

      Border indent1 = BorderFactory.createEtchedBorder();

      Border indent2 = BorderFactory.createEtchedBorder();

      Border indent3 = BorderFactory.createEtchedBorder();

      Border indent4 = BorderFactory.createEtchedBorder();

      // Every button listed here already exists, even those declared further down, because field
      // initializers run before the constructor body. Each one gets an etched border and no focus
      // ring.
      AbstractButton buttons[] = new AbstractButton[] { 
         jTbumpdownOP, jTbumpupOP, 
         jTrampdownOP, jTrampupOp, 
         jTmultOp, jTattachOp,
         jBwheel, jBnnCOL, jBlinCOL, jTedge, 
         jTcolor, jTblackwhite,
         jTcontrast0, jTcontrast1, jTcontrast2};

      for(int i = 0; i < buttons.length; i++)
         {
         buttons[i].setBorder(indent1);
         buttons[i].setFocusPainted(false);
         }

      // These starting selections are only shown until setPreset calls updatePresets, which
      // overwrites them from the preset.
      jTrampupOp.setSelected(true);
      jBlinCOL.setSelected(true);
      jTcolor.setSelected(true);

      // The spinner works in percent, so 100 stands for a brightness of 1.0. Its minimum width is
      // its preferred width at that value plus 10 pixels.
      brightnessSpinner.setValue(new Integer(100));
      Dimension d = brightnessSpinner.getPreferredSize();
      d.width += 10;
      brightnessSpinner.setMinimumSize(d);

      // Colour and black-and-white are mutually exclusive. One shared listener tells them apart by
      // event source and swaps the centre of jPbase between jPcolorPanel and grayPanel.
      ButtonGroup group = new ButtonGroup();
      group.add(jTblackwhite);
      group.add(jTcolor);
      ActionListener al = new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
            boolean bw = e.getSource() == jTblackwhite;
            p.setBlackWhite(bw);
            if(bw)
               {               
               jPbase.remove(jPcolorPanel);
               jPbase.add(grayPanel, BorderLayout.CENTER);
               // grayPanel takes the colour panel's preferred size so the row keeps the same width
               // after the swap.
               grayPanel.setPreferredSize(jPcolorPanel.getPreferredSize());
               grayPanel.doLayout();
               grayPanel.revalidate();
               }
            else
               {
               jPbase.add(jPcolorPanel, BorderLayout.CENTER);
               jPbase.remove(grayPanel);
               jPbase.validate();
               }
            }
         };
      jTblackwhite.addActionListener(al);
      jTcolor.addActionListener(al);

      // One group makes the seven opacity-mode buttons mutually exclusive, and all of them report
      // to selectionListener. The next two groups do the same for the two interpolation buttons
      // and the three contrast buttons.
      group = new ButtonGroup();
      group.add(jTbumpdownOP);
      group.add(jTbumpupOP);
      group.add(jTrampdownOP);
      group.add(jTrampupOp);
      group.add(jTmultOp);
      group.add(jTedge);
      group.add(jTattachOp);

      group = new ButtonGroup();
      group.add(jBlinCOL);
      group.add(jBnnCOL);

      group = new ButtonGroup();
      group.add(jTcontrast0);
      group.add(jTcontrast1);
      group.add(jTcontrast2);

      jTbumpdownOP.addActionListener(selectionListener);
      jTbumpupOP.addActionListener(selectionListener);
      jTrampdownOP.addActionListener(selectionListener);
      jTrampupOp.addActionListener(selectionListener);
      jTmultOp.addActionListener(selectionListener);
      jTedge.addActionListener(selectionListener);
      jTattachOp.addActionListener(selectionListener);

      // When VrPresetsEditor.AWmode is set, jTmultOp is taken off the panel, so ACTION_FREE cannot
      // be chosen here. The button still stays in its group and keeps its listener.
      if(VrPresetsEditor.AWmode)
         {
         jTrampupOp.setBorder(indent1);
         this.remove(jTmultOp);
         }
      }

   /**
    * Maps the clicked button's action command to one Preset.OPMODE_* value. Any other command
    * leaves the mode unchanged but still triggers the repaint.
    */
   private ActionListener selectionListener = new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
         {
         String ac = e.getActionCommand();
         if(ac.equals(ACTION_HUMP_DOWN))
            {
            p.setOpacityMode(Preset.OPMODE_HUMP_DOWN);
            }
         else if(ac.equals(ACTION_HUMP_UP))
            {
            p.setOpacityMode(Preset.OPMODE_HUMP_UP);
            }
         else if(ac.equals(ACTION_RAMP_DOWN))
            {
            p.setOpacityMode(Preset.OPMODE_RAMP_DOWN);
            }
         else if(ac.equals(ACTION_RAMP_UP))
            {
            p.setOpacityMode(Preset.OPMODE_RAMP_UP);
            }
         else if(ac.equals(ACTION_EDGE))
            {
            p.setOpacityMode(Preset.OPMODE_EDGE);
            }
         else if(ac.equals(ACTION_FREE))
            {
            p.setOpacityMode(Preset.OPMODE_FREE);
            }
         else if(ac.equals(ACTION_ATTACH))
            {
            p.setOpacityMode(Preset.OPMODE_ATTACH);
            }

         // Repaints the parent container rather than only this overlay after the mode changes.
         getParent().repaint();
         }
      };

   /**
    * Swing's hit testing asks contains() which component is under the mouse. Because this returns
    * true only inside a child's bounds, a click on the transparent gaps is passed to components
    * beneath. At design time the default rectangle test is kept.
    */
   public boolean contains(int pointX, int pointY)
      {
      if(Beans.isDesignTime())
         return super.contains(pointX, pointY);

      Component[] comps = super.getComponents();

      for(int i = 0; i < comps.length; i++)
         {
         // Child bounds are in this panel's coordinates, the same space as pointX and pointY.
         if(comps[i].getBounds().contains(pointX, pointY))
            {
            return true;
            }
         }
      return false;
      }

   GridBagLayout gridBagLayout1 = new GridBagLayout();
   JToggleButton jBlinCOL = new JToggleButton();
   JToggleButton jBnnCOL = new JToggleButton();

   /**
    * Sets icons, action commands and listeners, then places everything in a GridBagLayout. Icons
    * are looked up with getResource, relative to this class's package.
    */
   private void jbInit() throws Exception
      {
      this.setLayout(gridBagLayout1);
      jBlinCOL.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("smooth16.png")));
      jBlinCOL.setMargin(new Insets(0, 0, 0, 0));
      jBlinCOL.setText("");
      jBlinCOL.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
            jBlinCOL_actionPerformed(e);
            }
         });
      jBnnCOL.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("blocky16.png")));
      jBnnCOL.setMargin(new Insets(0, 0, 0, 0));
      jBnnCOL.setText("");
      jBnnCOL.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
            jBnnCOL_actionPerformed(e);
            }
         });

      jTattachOp.setActionCommand(ACTION_ATTACH);
      jTattachOp.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("link_create.png")));
      jTattachOp.setMargin(new Insets(0, 0, 0, 0));
      jTattachOp.setText("");

      jTbumpdownOP.setActionCommand(ACTION_HUMP_DOWN);
      jTbumpdownOP.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("bumpDown16.png")));
      jTbumpdownOP.setMargin(new Insets(0, 0, 0, 0));
      jTbumpdownOP.setText("");
      jTbumpupOP.setActionCommand(ACTION_HUMP_UP);
      jTbumpupOP.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("bumpUP16.png")));
      jTbumpupOP.setMargin(new Insets(0, 0, 0, 0));
      jTrampdownOP.setActionCommand(ACTION_RAMP_DOWN);
      jTrampdownOP.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("rampDown16.png")));
      jTrampdownOP.setMargin(new Insets(0, 0, 0, 0));
      jTrampupOp.setActionCommand(ACTION_RAMP_UP);
      jTrampupOp.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("rampUP16.png")));
      jTrampupOp.setMargin(new Insets(0, 0, 0, 0));
      jTmultOp.setActionCommand(ACTION_FREE);
      jTmultOp.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("multi16.png")));
      jTmultOp.setMargin(new Insets(0, 0, 0, 0));
      jBwheel.setActionCommand(ACTION_SHOW_WHEEL);
      jBwheel.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("colorwheel16.png")));
      jBwheel.setMargin(new Insets(0, 0, 0, 0));
      jBwheel.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
            jBwheel_actionPerformed(e);
            }
         });
      jTedge.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("edge16.png")));
      jTedge.setMargin(new Insets(0, 0, 0, 0));
      jTedge.setActionCommand(ACTION_EDGE);
      brightnessLabel.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("bright.png")));
      jTcolor.setMaximumSize(new Dimension(16, 16));
      jTcolor.setMinimumSize(new Dimension(16, 16));
      jTcolor.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("color.png")));
      jTcolor.setMargin(new Insets(0, 0, 0, 0));
      jTblackwhite.setMaximumSize(new Dimension(16, 16));
      jTblackwhite.setMinimumSize(new Dimension(16, 16));
      jTblackwhite.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("bw.png")));
      jTblackwhite.setMargin(new Insets(0, 0, 0, 0));
      jTblackwhite.setText("");
      brightnessSpinner.setBorder(null);
      brightnessSpinner.addChangeListener(new ChangeListener()
         {
         public void stateChanged(ChangeEvent e)
            {
            brightnessSpinner_stateChanged(e);
            }
         });
      jPbase.setLayout(borderLayout1);
      jPcolorvsBW.setLayout(gridBagLayout3);
      jPanel4.setLayout(borderLayout2);
      jPcolorPanel.setLayout(gridBagLayout2);
      grayPanel.setLayout(gridBagLayout4);

      jTcontrast0.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("Con_enhance_none.png")));
      jTcontrast0.setMargin(new Insets(0, 0, 0, 0));
      jTcontrast0.setSelected(true);
      jTcontrast0.setText("");
      jTcontrast1.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("Con_enhance_mild.png")));
      jTcontrast1.setMargin(new Insets(0, 0, 0, 0));
      jTcontrast1.setText("");
      jTcontrast2.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("Con_enhance_strong.png")));
      jTcontrast2.setMargin(new Insets(0, 0, 0, 0));
      jTcontrast2.setText("");
      // Row 0 holds the opacity buttons in columns 2 to 8. component2 at (1,1) has weight 1.0 and
      // takes up the spare space. An 8-pixel vertical strut with a 12-pixel bottom inset sits in
      // column 0, row 3.
      this.add(component1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
         , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
      this.add(component2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
         , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTbumpupOP, new GridBagConstraints(6, 0, 1, 3, 0.0, 0.0
         , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTrampdownOP, new GridBagConstraints(5, 0, 1, 3, 0.0, 0.0
         , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTrampupOp, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
         , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTedge, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
         , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTmultOp, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
         , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTbumpdownOP, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(jTattachOp, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

      // jPbase spans columns 1 to 7 of row 2. Its BorderLayout puts the colour/black-and-white
      // toggles on the west, the swappable panel in the centre and the brightness controls on the
      // east.
      this.add(jPbase, new GridBagConstraints(1, 2, 7, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      jPbase.add(jPcolorvsBW, BorderLayout.WEST);
      jPbase.add(jPcolorPanel, BorderLayout.CENTER);
      jPbase.add(jPanel4, BorderLayout.EAST);
      jPanel4.add(brightnessLabel, BorderLayout.WEST);
      jPanel4.add(brightnessSpinner, BorderLayout.CENTER);

      jPcolorPanel.add(jBwheel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
      jPcolorPanel.add(jBlinCOL, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      jPcolorPanel.add(jBnnCOL, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      jPcolorvsBW.add(jTcolor, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      jPcolorvsBW.add(jTblackwhite, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      // grayPanel is only attached to jPbase while black-and-white mode is on. Until then its
      // contrast buttons are built but not shown.
      grayPanel.add(jTcontrast0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      grayPanel.add(jTcontrast1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      grayPanel.add(jTcontrast2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      jTcontrast0.setMinimumSize(new Dimension(16, 16));

      }

   BorderLayout borderLayout1 = new BorderLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   /**
    * Set only by setPreset. Apart from the brightness handler, every handler uses it without a
    * null check.
    */
   Preset p;

   GridBagLayout gridBagLayout2 = new GridBagLayout();
   Component component1 = Box.createVerticalStrut(8);
   JToggleButton jTbumpdownOP = new JToggleButton();
   JToggleButton jTbumpupOP = new JToggleButton();
   JToggleButton jTrampdownOP = new JToggleButton();
   JToggleButton jTrampupOp = new JToggleButton();
   JToggleButton jTmultOp = new JToggleButton();
   JToggleButton jTattachOp = new JToggleButton();
   Component component2 = Box.createHorizontalStrut(8);

   /**
    * Selects nearest-neighbour colour lookup in the preset, sets the preset's "paintCache"
    * property to null, and then repaints the parent. jBlinCOL_actionPerformed does the reverse
    * with the flag set to false.
    */
   public void jBnnCOL_actionPerformed(ActionEvent e)
      {
      p.rgbNNeighbour = true;
      p.putProperty("paintCache", null);
      getParent().repaint();
      }

   public void jBlinCOL_actionPerformed(ActionEvent e)
      {

      p.rgbNNeighbour = false;
      p.putProperty("paintCache", null);
      getParent().repaint();
      }

   /**
    * Pushes the preset's fields into the controls. setSelected fires no ActionEvent, so syncing
    * does not call selectionListener or the colour/black-and-white listener again. The spinner,
    * however, fires its ChangeListener when its value changes.
    */
   public void updatePresets()
      {
      // The stored fraction becomes a rounded percent. For example, 0.756 becomes Math.round(75.6)
      // = 76, and the spinner listener can then write 0.76 back through setBrightness.
      brightnessSpinner.setValue(new Integer((int) Math.round(p.brightness * 100)));
      jBlinCOL.setSelected(!p.rgbNNeighbour);
      jBnnCOL.setSelected(p.rgbNNeighbour);
      jTcolor.setSelected(!p.blackwhitemode);
      jTblackwhite.setSelected(p.blackwhitemode);
      // Repeats the panel swap from the constructor's listener so the visible centre panel matches
      // the loaded mode. revalidate and repaint then refresh jPbase in either case.
      if(p.blackwhitemode)
         {
         jPbase.remove(jPcolorPanel);
         jPbase.add(grayPanel, BorderLayout.CENTER);
         grayPanel.setPreferredSize(jPcolorPanel.getPreferredSize());
         }
      else
         {
         jPbase.remove(grayPanel);
         jPbase.add(jPcolorPanel, BorderLayout.CENTER);
         }
      jPbase.revalidate();
      jPbase.repaint();

      // Each opacity button is selected only when its mode equals the preset's opacityMode.
      jTbumpdownOP.setSelected(p.opacityMode == Preset.OPMODE_HUMP_DOWN);
      jTbumpupOP.setSelected(p.opacityMode == Preset.OPMODE_HUMP_UP);
      jTrampdownOP.setSelected(p.opacityMode == Preset.OPMODE_RAMP_DOWN);
      jTrampupOp.setSelected(p.opacityMode == Preset.OPMODE_RAMP_UP);
      jTmultOp.setSelected(p.opacityMode == Preset.OPMODE_FREE);

      jTattachOp.setSelected(p.opacityMode == Preset.OPMODE_ATTACH);
      jTedge.setSelected(p.opacityMode == Preset.OPMODE_EDGE);
      }

   /**
    * Each call adds one more listener to the given preset. That listener runs updatePresets again
    * whenever the preset fires a "load" command.
    */
   public void setPreset(Preset preset)
      {
      this.p = preset;
      preset.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
            if("load".equals(e.getActionCommand()))
               {
               System.out.println("reload...");
               updatePresets();
               }
            }
         });
      updatePresets();
      }

   public void jBwheel_actionPerformed(ActionEvent e)
      {
      // Passes on the button's own event, so listeners see the ACTION_SHOW_WHEEL command set in
      // jbInit.
      fireActionPerformed(e);
      }

   /**
    * Listeners that receive the wheel, colour and zoom events sent out by fireActionPerformed.
    */
   transient Vector actionListeners = new Vector();

   public synchronized void addActionListener(ActionListener l)
      {
      actionListeners.add(l);
      }

   public synchronized void removeActionListener(ActionListener l)
      {
      actionListeners.remove(l);
      }

   /**
    * Calls listeners in the order they were added. The count is read once before the loop starts.
    */
   protected void fireActionPerformed(ActionEvent e)
      {
      if(actionListeners != null)
         {
         Vector listeners = actionListeners;
         int count = listeners.size();
         for(int i = 0; i < count; i++)
            {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
            }
         }
      }

   public void jBzoomDown_actionPerformed(ActionEvent e)
      {
      }

   public void jBzoomUp_actionPerformed(ActionEvent e)
      {
      }

   /**
    * Colour add and remove events are passed on unchanged to the listeners.
    */
   public void jBminusCOL_actionPerformed(ActionEvent e)
      {
      fireActionPerformed(e);
      }

   public void jBplusCOL_actionPerformed(ActionEvent e)
      {
      fireActionPerformed(e);
      }

   // repeats the current zoom action while a zoom button is held down
   Timer tmr = new Timer(200, new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
         {
         // Reads the action field at each tick, so the timer repeats whichever zoom direction was
         // pressed last.
         fireActionPerformed(new ActionEvent(this, 0, action));
         }
      });



   // INNER CLASSES...
   public static class InvisiblePanel extends JPanel
      {
      /**
       * Leaving this empty means the panel draws nothing of its own, and only its children are
       * painted.
       */
      public void paintComponent(Graphics g)
         {
         // paints nothing, so the panel stays transparent
         }

      /**
       * Same rule as the outer panel's contains(): only points over a child count as hits.
       */
      public boolean contains(int pointX, int pointY)
         {
         if(Beans.isDesignTime())
            return super.contains(pointX, pointY);

         Component[] cmps = super.getComponents();
         for(int i = 0; i < cmps.length; i++)
            {
            if(cmps[i].getBounds().contains(pointX, pointY))
               return true;
            }
         return false;
         }
      }

   public void brightnessSpinner_stateChanged(ChangeEvent e)
      {
      // Turns the spinner's integer percent into a fraction, so 75 becomes 0.75. The null check
      // matters because the constructor sets the value to 100 before any preset is attached.
      double v = ((Integer) brightnessSpinner.getValue()).intValue() / 100.0;
      if(p != null)
         p.setBrightness(v);
      }

   /**
    * Transparent sub-panels. jPbase holds jPcolorvsBW, jPanel4, and either jPcolorPanel or
    * grayPanel.
    */
   InvisiblePanel jPbase = new InvisiblePanel();
   InvisiblePanel jPcolorvsBW = new InvisiblePanel();
   InvisiblePanel jPcolorPanel = new InvisiblePanel();
   InvisiblePanel jPanel4 = new InvisiblePanel();
   InvisiblePanel grayPanel = new InvisiblePanel();

   GridBagLayout gridBagLayout3 = new GridBagLayout();
   GridBagLayout gridBagLayout4 = new GridBagLayout();
   JToggleButton jTcolor = new JToggleButton();
   JToggleButton jTblackwhite = new JToggleButton();
   JSpinner brightnessSpinner = new JSpinner();
   JLabel brightnessLabel = new JLabel();

   JToggleButton jTcontrast0 = new JToggleButton();
   JToggleButton jTcontrast1 = new JToggleButton();
   JToggleButton jTcontrast2 = new JToggleButton();

   /**
    * Fires one zoom-down event at once, then the timer repeats it 500 ms later and every 200 ms
    * after that. Holding the button for one second sends events at 0, 500, 700 and 900 ms.
    */
   public void jBzoomDown_mousePressed(MouseEvent e)
      {
      action = CNOoverlayPanel.ACTION_ZOOM_DOWN;
      fireActionPerformed(new ActionEvent(this, 0, action));
      tmr.setInitialDelay(500);
      tmr.start();
      }

   public void jBzoomDown_mouseReleased(MouseEvent e)
      {
      // Releasing either zoom button stops the repeat, whichever direction was running.
      tmr.stop();
      }

   public void jBzoomUp_mouseReleased(MouseEvent e)
      {
      tmr.stop();
      }

   public void jBzoomUp_mousePressed(MouseEvent e)
      {
      action = CNOoverlayPanel.ACTION_ZOOM_UP;
      fireActionPerformed(new ActionEvent(this, 0, action));
      tmr.setInitialDelay(500);
      tmr.start();
      }

   JButton jBwheel = new JButton();
   /**
    * The zoom command most recently chosen by a mouse press. The timer reads it on each tick.
    */
   String action = null;
   JToggleButton jTedge = new JToggleButton();
   }
