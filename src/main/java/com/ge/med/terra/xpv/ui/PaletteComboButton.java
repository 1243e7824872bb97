/*
 * A ComboButton whose items are buttons: firing the combo's action clicks the currently selected
 * item. Item buttons and the arrow button each get a per-instance border wrapper that forwards to
 * one of four shared static borders, chosen by side and by borderLineShown_. Mouse listeners, and
 * focus listeners when enabled, recompute that flag and repaint. System properties switch rollover
 * and focus tracking, the combo edge flags and how much of the popup border is removed. The
 * constructor's client-property lookups run between setExpertMode(true) and setExpertMode(false).
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.utilities.PtkUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * A combo button intended for palettes.  Each element in the pull-down has
 * an icon to select the current value of the combo-button.  The value
 * is activated by pressing the combo.
 */
public class PaletteComboButton extends ComboButton
{
  /**
   * The renderer in place before the constructor replaced it. The replacement delegates to it and
   * only changes the border and background.
   */
  protected ListCellRenderer defaultRenderer_;

  public PaletteComboButton() { this(new Vector()); }
  public PaletteComboButton(Object[] buttons)
  { this(new Vector(Arrays.asList(buttons))); }
  /**
   * Picks the border variant: true selects inner index 0 of staticBorders_, false selects index 1.
   */
  boolean borderLineShown_ = true;

  protected MouseListener mouseListener_;
  protected FocusListener focusListener_;
  protected Border[] borders_;
  /**
   * Shared by all instances and built on the first getBorder call. Row 0 serves item buttons and
   * row 1 the arrow button.
   */
  protected static Border[][] staticBorders_;

  protected void updateBorderLineShown(MouseEvent e)
  {
    // Boolean.getBoolean is true only when the system property equals "true"; without the rollover
    // property the line always stays shown.
    if (!Boolean.getBoolean("PaletteComboButton.rollover"))
      {borderLineShown_ = true; return;}
    // The listener sits on child buttons, so the event point is converted into this component's
    // coordinates before the hit test. A null event, as from focus changes or the constructor,
    // counts as outside.
    boolean mouseIn = e != null
                      ? contains(SwingUtilities.convertPoint(
                                                             (Component)e.getSource(), e.getPoint(), (Component)this))
                      : false;
    Component focus =
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    // Focus counts only when the focus property is set and the current focus owner is this
    // component or lies inside it.
    boolean focusIn = Boolean.getBoolean("PaletteComboButton.focus") && focus != null
                      ? SwingUtilities.isDescendingFrom(focus, this)
                      : false;
    borderLineShown_ = mouseIn || focusIn;
  }

  protected MouseListener getMouseListener()
  {
    // Created once and cached, so every button shares the same listener instance.
    return mouseListener_ != null
           ? mouseListener_
           : (mouseListener_ = new MouseAdapter()
    {
      public void mouseEntered(MouseEvent e)
      { updateBorderLineShown(e); repaint(); }
      public void mouseExited(MouseEvent e)
      { updateBorderLineShown(e); repaint(); }
    });
  }

  protected FocusListener getFocusListener()
  {
    // Cached like the mouse listener; it has no event point, so it passes null and only focus
    // decides the flag.
    return focusListener_ != null
           ? focusListener_
           : (focusListener_ = new FocusListener()
    {
      public void focusGained(FocusEvent e)
      { updateBorderLineShown(null); repaint(); }
      public void focusLost(FocusEvent e)
      { updateBorderLineShown(null); repaint(); }
    });
  }

  protected Border getBorder(boolean left)
  {
    boolean cbb = Boolean.getBoolean("PaletteComboButton.comboBorder");
    if (staticBorders_ == null)
      {
        // Example: corner radius 8 and interior edge 1 give 7 * (1 - 0.7071) = 2.05, rounded up to
        // 3.
        int cornerMargin = (int)Math.ceil(Math.max(
                                                   CuiLookAndFeel.getCornerRadius() - CuiLookAndFeel.getInteriorEdge(), 0.0)
                                                   * (1 - Math.sqrt(2)/2));
        // The comboBorder property is read on the first call only and fixed in the shared borders
        // from then on. Entry 1 of each row clears the fourth (left row) or second (right row)
        // flag of the first boolean array and adds a MatteBorder line in colour "P8", as thick as
        // the interior edge, on the right or left side.
        staticBorders_ = new Border[][] {
          //   left
          {new CuiBorder(
                         CuiLookAndFeel.getInteriorEdge(),
                         CuiLookAndFeel.getExteriorEdge(),
                         new double[] {0, 0, 0, 0},
                         new boolean[] {true, true, true, true},
                         new boolean[] {cbb, cbb, cbb, false},
                         new Insets(cornerMargin, cornerMargin, cornerMargin, cornerMargin),
                         0),
            new CompoundBorder(new CuiBorder(
                                             CuiLookAndFeel.getInteriorEdge(),
                                             CuiLookAndFeel.getExteriorEdge(),
                                             new double[] {0, 0, 0, 0},
                                             new boolean[] {true, true, true, false},
                                             new boolean[] {cbb, cbb, cbb, false},
                                             new Insets(cornerMargin, cornerMargin, cornerMargin, cornerMargin),
                                             0),
                               new MatteBorder(0, 0, 0, (int)Math.ceil(CuiLookAndFeel.getInteriorEdge()),
                                               UIManager.getColor("P8"))
                               )
            },
            //  mid or right
            {new CuiBorder(
                           CuiLookAndFeel.getInteriorEdge(),
                           CuiLookAndFeel.getExteriorEdge(),
                           new double[] {0, 0, 0, 0},
                           new boolean[] {true, true, true, true},
                           new boolean[] {cbb, false, cbb, cbb},
                           new Insets(cornerMargin, cornerMargin, cornerMargin, cornerMargin),
                           0),
              new CompoundBorder(new CuiBorder(
                                               CuiLookAndFeel.getInteriorEdge(),
                                               CuiLookAndFeel.getExteriorEdge(),
                                               new double[] {0, 0, 0, 0},
                                               new boolean[] {true, false, true, true},
                                               new boolean[] {cbb, false, cbb, cbb},
                                               new Insets(cornerMargin, cornerMargin, cornerMargin, cornerMargin),
                                               0),
                                 new MatteBorder(0, (int)Math.ceil(CuiLookAndFeel.getInteriorEdge()), 0, 0,
                                                 UIManager.getColor("P8"))
                                 )
              }
        };
      }

    if (borders_ == null)
      borders_ = new Border[2];
    // Each wrapper reads borderLineShown_ on every call, so changing the flag and repainting
    // switches the drawn border without rebuilding it.
    return borders_[left ? 0 : 1] != null
           ? borders_[left ? 0 : 1]
           : (borders_[left ? 0 : 1] = new CuiBorder()
    {
      public Insets getBorderInsets(Component c)
      {
        return staticBorders_[left ? 0 : 1][borderLineShown_ ? 0 : 1]
               .getBorderInsets(c);
      }
      public boolean isBorderOpaque()
      {
        return staticBorders_[left ? 0 : 1][borderLineShown_ ? 0 : 1]
               .isBorderOpaque();
      }
      public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
      {
        staticBorders_[left ? 0 : 1][borderLineShown_ ? 0 : 1]
        .paintBorder(c, g, x, y, w, h);
      }
      public double getExteriorEdge()
      {
        return ((CuiBorder)staticBorders_[left ? 0 : 1][borderLineShown_ ? 0 : 1])
               .getExteriorEdge();
      }
      public boolean[] getExteriorEdgeVisible()
      {
        return ((CuiBorder)staticBorders_[left ? 0 : 1][borderLineShown_ ? 0 : 1])
               .getExteriorEdgeVisible();
      }
    });
  }

  public PaletteComboButton(Vector buttons)
  {
    super(buttons);
    // Forwards the combo's action to the selected item, so every item must be an AbstractButton.
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {((AbstractButton)getSelectedItem()).doClick();}
    });

    setExpertMode(true);
    // Captured before setRenderer so the new renderer can delegate to it.
    defaultRenderer_ = getRenderer();
    setRenderer(new ListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value,
                                                    int index, boolean selected, boolean focus)
      {
        // Requires the default renderer to return a JLabel. Unselected cells get a button border,
        // the selected cell a 2-pixel empty border, and the background comes from the matching
        // UIManager colour key.
        JLabel c = (JLabel)defaultRenderer_
                   .getListCellRendererComponent(list, value, index,
                                                 selected, focus);
        if (!selected)
          c.setBorder(PtkBorderFactory
                      .createButtonBorder(false, false, false, false));
        else
          c.setBorder(new EmptyBorder(2, 2, 2, 2));

        c.setBackground(UIManager
                        .getColor(selected
                                  ? "Button.select"
                                  : "Button.background"));

        return c;
      }
    });
    // Give the arrow button the mid/right border variant
    ((JButton)getClientProperty("ComboBox.button")).setBorder(getBorder(false));
    // A missing property reads as 0, so by default both the viewport border and the popup edge are
    // removed.
    int popupBorder = Integer.getInteger("PaletteComboButton.popupBorder", 0).intValue();
    switch (popupBorder)
    {
      // Get rid of the popup scroll pane border, as well as the edge around the popup itself
      case 0:
        ((JScrollPane)getClientProperty("ComboBox.scrollPane"))
        .setViewportBorder(null);
      ((JPopupMenu)getClientProperty("ComboBox.popup"))
      .setBorder(new EmptyBorder(0, 0, 0, 0));
      break;
      // Just get rid of the edge around the popup
      case 1:
        ((JPopupMenu)getClientProperty("ComboBox.popup"))
        .setBorder(new EmptyBorder(0, 0, 0, 0));
    break;
    // Otherwise, use the popup's default borders.
    }

    // Only the arrow button gets listeners here; item buttons get theirs in addButton.
    JButton b = (JButton)getClientProperty("ComboBox.button");
    b.addMouseListener(getMouseListener());
    if (Boolean.getBoolean("PaletteComboButton.focus"))
      b.addFocusListener(getFocusListener());
    setExpertMode(false);
    // Sets the initial flag without a mouse event: true when rollover is off, otherwise true only
    // if focus tracking applies and focus is inside.
    updateBorderLineShown(null);
  }

  /**
   * The look and feel must map this key to a UI class, as main does before creating instances.
   */
  public String getUIClassID() { return "PaletteComboBoxUI"; }

  /**
   * Each item button gets the left border variant and the same shared listeners as the arrow
   * button.
   */
  protected AbstractButton addButton(AbstractButton button)
  {
    super.addButton(button);
    button.setBorder(getBorder(true));
    button.addMouseListener(getMouseListener());
    if (Boolean.getBoolean("PaletteComboButton.focus"))
      button.addFocusListener(getFocusListener());
    return button;
  }

  public static void main(String[] argv)
  {
    try
    {UIManager.setLookAndFeel(
                              System.getProperty("laf", "com.ge.med.ptk.laf.CuiLookAndFeel"));}
    catch (Exception ex) {ex.printStackTrace();}

    // Make sure the combo box gets the right ui
    UIManager.getLookAndFeelDefaults().put("PaletteComboBoxUI",
                                           "com.ge.med.terra.xpv.ui.CuiPaletteComboBoxUI");

    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);
    frame.getContentPane().setLayout(new BorderLayout());
    JPanel top = new JPanel(new FlowLayout());
    top.setBorder(new EmptyBorder(10, 10, 10, 10));
    // Demo: eight text buttons that print their action command, then a second combo of two
    // icon-only buttons.
    AbstractButton[] buttons = new AbstractButton[8];
    for (int i = 0; i < buttons.length; i++)
      {
        buttons[i] = new JButton("Button" + (i + 1));
        buttons[i].addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            System.out.println(((AbstractButton)e.getSource()).getActionCommand());
          }
        });
      }
    top.add(new PaletteComboButton(buttons));

    buttons = new AbstractButton[2];
    for (int i = 0; i < buttons.length; i++)
      {
        buttons[i] = new JButton();
        buttons[i].setIcon(icons_[i]);
        buttons[i].setPressedIcon(icons_[i]);
        buttons[i].setMargin(new Insets(0, 0, 0, 0));
      }
    top.add(new PaletteComboButton(buttons));

    frame.getContentPane().add(top);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Loaded when the class initialises, from classpath image paths scaled by PtkUtilities; main
   * uses both entries.
   */
  static Icon[] icons_ = new Icon[]
                         {new ImageIcon(PtkUtilities.getScaledImage(
      "com/ge/med/terra/xpv/cuiIcons/return_default.gif")),
      new ImageIcon(PtkUtilities.getScaledImage(
      "com/ge/med/terra/xpv/cuiIcons/dispaly_normal.gif"))};
}
