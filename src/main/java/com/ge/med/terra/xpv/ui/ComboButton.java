/*
 * JComboBox that holds only AbstractButton items and shows the selected one as a live button in
 * place of the editor. Each button becomes a card, named by its hashCode, in a CardLayout panel
 * returned as the editor, and the action listener shows the card of the selected item. The model
 * rejects non-buttons and serves a placeholder button when empty, while the popup draws each
 * button as a label. Defensive mode, switched on at the end of construction, blocks setModel and
 * setRenderer; setEditor and setEditable always throw.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A <code>JComboBox</code> that serves as a comfortable container
 * for a group of "button" components, one of which may be selected
 * at one time.
 *
 */
public class ComboButton extends JComboBox {

  //____Data_Storage___________________________________________________________

  /**
    * The editor component that stores the button components and manages
   * their visibility.
   */
  protected ButtonPanelCBE cards_;

  /**
   * By default, <tt>true</tt>.
   */
  protected boolean defensive_;

  /**
   * Renderer the UI installed, kept so the custom renderer can delegate to it and then restyle the
   * label.
   */
  protected ListCellRenderer defaultRenderer_;

  /**
   * Model that accepts only AbstractButtons and never looks empty: with no items it reports size 1
   * and serves one lazily made " " button at index 0 and as the selection.
   */
  protected static class ComboButtonCBM extends DefaultComboBoxModel {
    
    protected Object dummy_;

    protected Object getDummy() {
      Object o;
      if (dummy_ == null) {
        dummy_ = o = new JButton(" ");
      } else {
        o = dummy_;
      }
      return o;
    }
    
    public ComboButtonCBM(Vector items) {
      super(buttons(items));
    }

    public ComboButtonCBM(Object [] items) {
      super(buttons(new Vector(Arrays.asList(items))));
    }

    public int getSize() {
      return Math.max(1, super.getSize());
    }
      
    public Object getSelectedItem() {
      Object o = super.getSelectedItem();
      return (o != null ? o : getDummy());
    }
      
    public Object getElementAt(int i) {
      Object o = super.getElementAt(i);
      // Only index 0 falls back to the placeholder; a missing element at a higher index stays
      // null.
      return (o != null || i > 0) ? o : getDummy();
    }
      
    public void addElement(Object o) {
      super.addElement(button(o));
      // After the add, a size of 1 means this was the first real item, which becomes selected.
      if (getSize() == 1)
        setSelectedItem(o);
    }
      
    public void insertElementAt(Object o, int i) {
      super.insertElementAt(button(o), i);
      if (getSize() == 1)
        setSelectedItem(o);
    }
     
  }

  /**
   * Editor that is only a CardLayout panel of buttons; it holds no item and fires no events, so
   * its ComboBoxEditor methods do nothing.
   */
  protected static class ButtonPanelCBE extends JPanel implements ComboBoxEditor {
    public ButtonPanelCBE() {
      super(new CardLayout());
        }
    
    // Impl ComboBoxEditor
    public Component getEditorComponent() {
      return this;
    }
    public Object getItem() {
      return null;
    }
    public void setItem(Object o) {}
    public void selectAll() {}
    public void addActionListener(ActionListener l) {}
    public void removeActionListener(ActionListener l) {}
  }

  //____Hacks_and_Safety_______________________________________________________
  
  public boolean isEditable() {
    // Always editable so the UI shows the editor component, the card panel, on the combo's face.
    return true;
  }

  /**
   * Created on first call rather than in an initialiser, because the superclass constructor can
   * ask for the editor before this class's fields are set; never returning null also gives the UI
   * no reason to install its own editor through the blocked setEditor.
   */
  public final ComboBoxEditor getEditor() {
    ButtonPanelCBE cbe;
    if (cards_ == null)
      cards_ = cbe = new ButtonPanelCBE();
    else
      cbe = cards_;
    return cbe;
  }

  public boolean isExpertMode() {
    return !defensive_;
  } 

  public void setExpertMode(boolean e) {
    defensive_ = !e;
  }

  protected void expertOnly() {
    if (!isExpertMode())
      throw new UnsupportedOperationException();
  }

  public final void setEditor(ComboBoxEditor e) {
      throw new UnsupportedOperationException();
  }

  public final void setEditable(boolean e) {
    throw new UnsupportedOperationException();
  }

  public final void setModel(ComboBoxModel m) {
    expertOnly();
    super.setModel(m);
  }

  public final void setRenderer(ListCellRenderer r) {
    expertOnly();
    super.setRenderer(r);
  }
  
  //____Construction_________________________________________________________
  
  /**
   * Creates <tt>ComboButton</tt> over a default model.
   */
  public ComboButton() {
    this(new Vector());
  }

  /**
   * Adapts the given array of buttons to a <tt>Vector</tt> and passes 
   * to {@link #ComboButton(Vector)}.
   * @param   buttons  array of button-components to use
   */
  public ComboButton(Object [] buttons) {
    this(new Vector(Arrays.asList(buttons)));
  }

  /**
   * Binds to {@link ComboButtonCBM} over a set of
   * prototype button components included.
   * @param   buttons  vector of button-components to use
   */
  public ComboButton(Vector buttons) {
    super(new ComboButtonCBM(buttons));
    // With an empty vector the model still reports one element, the placeholder, so it also gets a
    // card; new ComboButton() ends with a single " " card.
    for (int i=0; i<getModel().getSize(); ++i)
      addButton(button(getModel().getElementAt(i)));

    defaultRenderer_ = getRenderer();
    // Installed while defensive_ is still false, so expertOnly lets it through.
    setRenderer(new ListCellRenderer () {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        Component c = defaultRenderer_.getListCellRendererComponent(list, value, index, selected, focus);
        if ((value instanceof AbstractButton) && (c instanceof JLabel)) {
          JLabel label = (JLabel)c;
          AbstractButton button = (AbstractButton)value;
          Insets inL = label.getInsets();
          Insets inB = button.getInsets();
          // Label width tracks the button's: button width minus its insets plus the label's, e.g.
          // 80 - (5 + 5) + (2 + 2) = 74.
          label.setPreferredSize(new Dimension(button.getPreferredSize().width - (inB.left + inB.right) + (inL.left + inL.right), 
                                               label.getPreferredSize().height));
          label.setText(button.getText());
          label.setIcon(selected ? button.getPressedIcon() : button.getIcon());
          label.setEnabled(button.isEnabled());

          if (label.getIcon() != null) {
            label.setHorizontalAlignment(button.getHorizontalAlignment());
            label.setVerticalAlignment(button.getVerticalAlignment());
            label.setHorizontalTextPosition(button.getHorizontalTextPosition());
            label.setVerticalTextPosition(button.getVerticalTextPosition());
          }
          return label;
        } else {
          return c;
        }
      }
    });
    
    addActionListener(new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        // Shows the card named by the selected button's hashCode, the same name addButton
        // registered it under.
        if (!(getSelectedItem() instanceof AbstractButton)) return;
        ((CardLayout)cards_.getLayout()).show(cards_, ""+getSelectedItem().hashCode());
      }
    });

    // Set last so the setModel and setRenderer calls made during construction pass expertOnly;
    // setting it earlier would make the constructor throw.
    defensive_ = true;
  }
  
  //____Button_Manager_________________________________________________________
  
  public void addItem(Object button) {
    super.addItem(addButton(button(button)));
  }

  public void insertItemAt(Object button, int index) {
    super.insertItemAt(addButton(button(button)), index);
  }
  
  /**
   * Registers the button as a card named by its hashCode and makes it filled and bordered: under
   * the look and feel named "CUI" it gets a CuiButtonBorder built from that look and feel's edges
   * and corner radius, otherwise the standard Button.border.
   */
  protected AbstractButton addButton(AbstractButton button) {
    ((JPanel)getEditor()).add(button, ""+button.hashCode());
    button.setContentAreaFilled(true);
    button.setBorderPainted(true);
    if ("CUI".equals(UIManager.getLookAndFeel().getName())) {
      button.setBorder(new com.ge.med.ptk.border.CuiButtonBorder(
        CuiLookAndFeel.getInteriorEdge(),
        CuiLookAndFeel.getExteriorEdge(),
        new double[] {CuiLookAndFeel.getCornerRadius(),0.0,0.0,0.0},
        true,
        true,
        true,
        false
        ));
    }
    else {
        button.setBorder(UIManager.getBorder("Button.border"));
    }
    return button;
  }
  
  /**
   * Casts to AbstractButton, rejecting null and every other type with IllegalArgumentException.
   */
  protected static AbstractButton button(Object b) {
    if (!(b instanceof AbstractButton))
      throw new IllegalArgumentException("AbstractButton only.");
    return (AbstractButton) b;
  }

  protected static Vector buttons(Vector v) {
    for (Iterator i=v.iterator(); i.hasNext(); )
      button(i.next());
    return v;
  }
  
  //____Demonstration_Test_____________________________________________________

  public static void main (String [] argv) {
    // Look and feel comes from the laf system property, defaulting to CuiLookAndFeel; on failure
    // the trace is printed and the demo goes on.
    try {
      UIManager.setLookAndFeel(System.getProperty("laf", "com.ge.med.ptk.laf.CuiLookAndFeel"));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().setLayout(new BorderLayout());
    JPanel top = new JPanel(new FlowLayout());
    top.setBorder(new EmptyBorder(10,10,10,10));
    top.add(new ComboButton(new AbstractButton[] {
      new JButton("One"),
      new JButton("Two"),
      new JButton("Three"),
      new JButton("Four"),
      new JButton("Five"),
      new JButton("Six"),
      new JButton("Seven"),
      new JButton("Eight")
    }));
    frame.getContentPane().add(top);
    frame.pack();
    frame.setVisible(true);
  }
    
}
