/*
 * Swing combo box delegate built on the basic combo box UI; it styles the box from per-component
 * properties read through Utilities under "ComboBox." keys. installUI swaps in a current-value
 * renderer pane that indents the cell by the text border and margin, less any CuiBorder soft
 * insets, then fills the margin and paints the border. getDisplaySize and getDefaultSize add the
 * same insets for non-editable boxes, so the measured size matches what is painted. The arrow
 * button draws a cached downward triangle scaled to the button, and the renderer, editor and
 * CuiComboPopup apply the configured colors, borders and margins. The button, editor component,
 * list, scroller and popup are each stored on the combo box as client properties.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxEditor;
import javax.swing.text.JTextComponent;

/**
 * A pluggable CuiComboBoxUI implementation.
 *
 * @see                 javax.swing.plaf.basic.BasicComboBoxUI
 */
public class CuiComboBoxUI
  extends BasicComboBoxUI
{
  //--------------------------------------------------------------------------
  public static void main(String[] argv)
  {
    // Passes the command-line arguments and a fixed version stamp string to VersionStamp, which
    // decides whether they ask for the version.
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|relagent)");
  }

  //--------------------------------------------------------------------------
  public static ComponentUI createUI(JComponent c)
  {
    // A new delegate per combo box, since it holds that box in comboBox and owns its own renderer
    // pane.
    return new CuiComboBoxUI();
  }

  //--------------------------------------------------------------------------
  @Override
  public void installUI(JComponent c)
  {
    // Assigned before super.installUI, which adds currentValuePane to the combo box, so this
    // custom pane is the one installed. The overrides read comboBox only when called, by which
    // time the superclass has set it.
    currentValuePane = new CellRendererPane()
    {
      @Override
      public boolean isOpaque()
      {
        // Opacity and background follow the combo box, so the pane blends with it.
        return comboBox.isOpaque();
      }

      @Override
      public Color getBackground()
      {
        return comboBox.getBackground();
      }

      @Override
      public boolean isFocusTraversable()
      {
        return true;
      }

      @Override
      public void paintComponent(Graphics g, Component c, Container p, int x,
        int y, int w, int h, boolean shouldValidate)
      {
        // With no "ComboBox.text.border" property an empty border is used, so the rest of the
        // method needs no null checks.
        Border border;
        if (null == (border = Utilities.getUIPropertyBorder(comboBox,
          "ComboBox.text.border"))) border = new EmptyBorder(0, 0, 0, 0);

        Insets borderInsets = border.getBorderInsets(c);

        Insets margin;
        if (null == (margin = Utilities.getUIPropertyInsets(comboBox,
          "ComboBox.text.margin"))) margin = new Insets(0, 0, 0, 0);

        Insets softInsets;
        if (border instanceof CuiBorder)
          softInsets = ((CuiBorder)border).getSoftInsets(null);
        else
          softInsets = new Insets(0, 0, 0, 0);

        // Content insets are border insets plus margin minus soft insets. With border 3, margin 2
        // and soft 1 on every side, each inset is 4, and a 100x24 area paints the renderer at
        // (x+4, y+4) in 92x16.
        Insets insets = new Insets(
          borderInsets.top + (margin.top - softInsets.top),
          borderInsets.left + (margin.left - softInsets.left),
          borderInsets.bottom + (margin.bottom - softInsets.bottom),
          borderInsets.right + (margin.right - softInsets.right)
        );

        // The margin is filled only for an opaque renderer or one whose background is translucent.
        // The first two rects are the top and bottom strips inside the border; the last two are
        // the left and right strips between them.
        if (c != null && (c.isOpaque() || (c.getBackground() != null &&
          c.getBackground().getAlpha() < 255)))
        {
          g.setColor(c.getBackground());
          g.fillRect(x + borderInsets.left, y + borderInsets.top,
            w - (borderInsets.left + borderInsets.right), margin.top);
          g.fillRect(x + borderInsets.left, y + h - insets.bottom,
            w - (borderInsets.left + borderInsets.right), margin.bottom);
          g.fillRect(x + borderInsets.left, y + insets.top, margin.left,
            h - (insets.top + insets.bottom));
          g.fillRect(x + w - insets.right, y + insets.top, margin.right,
            h - (insets.top + insets.bottom));
        }

        // The renderer is painted only inside the combined insets.
        super.paintComponent(g, c, p, x + insets.left, y + insets.top,
          w - (insets.left + insets.right),
          h - (insets.top + insets.bottom), shouldValidate);

        // The border is painted last, over the full rectangle, so it lies on top of the renderer
        // and margin fills.
        border.paintBorder(c, g, x, y, w, h);
      }
    };

    super.installUI(c);

    // Set after super.installUI so the defaults installed there do not overwrite it.
    comboBox.setOpaque(false);
  }

  //--------------------------------------------------------------------------
  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    // Same even-height rule as the check box, e.g. 23 becomes 24, then clamped: maximum first, so
    // a "ComboBox.minimumSize" larger than the maximum wins.
    Dimension pref = super.getPreferredSize(c);
    if (0 != (pref.height % 2)) pref.height++;
    Dimension min = (Dimension)UIManager.get("ComboBox.minimumSize");
    Dimension max = (Dimension)UIManager.get("ComboBox.maximumSize");
    if (null != max) pref.setSize(Math.min(max.width, pref.width),
      Math.min(max.height, pref.height));
    if (null != min) pref.setSize(Math.max(min.width, pref.width),
      Math.max(min.height, pref.height));
    return pref;
  }

  //--------------------------------------------------------------------------
  @Override
  public void paint(Graphics g, JComponent c)
  {
    Utilities.antiAlias((Graphics2D)g);
    // Anti-aliasing is switched on before the basic painting, so it applies to the arrow and
    // current value as well.
    super.paint(g, c);
  }

  //--------------------------------------------------------------------------
  @Override
  public void paintCurrentValueBackground(Graphics g, Rectangle bounds,
    boolean hasFocus)
  {
  }

  //--------------------------------------------------------------------------
  @Override
  public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus)
  {
    // hasFocus is always passed as false, so the current value never shows a focus highlight. The
    // background hook above paints nothing, so the custom pane's margin fill is the only
    // background drawn.
    super.paintCurrentValue(g, bounds, false);
  }

  //--------------------------------------------------------------------------
  //Adds the text border and margin insets for non-editable combo boxes.
  @Override
  protected Dimension getDisplaySize()
  {
    Dimension size = super.getDisplaySize();
    // Editable boxes get their border and margin on the editor component in createEditor, so no
    // extra space is added here.
    if (comboBox.isEditable()) return size;
    try
    {
      Border border;
      if (null == (border = Utilities.getUIPropertyBorder(
        comboBox, "ComboBox.text.border"))) border = new EmptyBorder(0, 0, 0, 0);
      Insets insets;
      try
      {
        // Called with a null component; a border that needs one may throw, and then zero insets
        // are used.
        insets = border.getBorderInsets(null);
      }
      catch (Exception ex)
      {
        insets = new Insets(0, 0, 0, 0);
      }

      Insets margin;
      if (null == (margin = Utilities.getUIPropertyInsets(
        comboBox, "ComboBox.text.margin"))) margin = new Insets(0, 0, 0, 0);

      Insets softInsets;
      if (border instanceof CuiBorder)
      {
        softInsets = ((CuiBorder)border).getSoftInsets(null);
      }
      else softInsets = new Insets(0, 0, 0, 0);

      // The insets object from getBorderInsets is changed in place. Border 2 each side, margin 3,
      // soft 1 gives 4 per side, turning a 80x16 display size into 88x24.
      insets.top += (margin.top - softInsets.top);
      insets.left += (margin.left - softInsets.left);
      insets.bottom += (margin.bottom - softInsets.bottom);
      insets.right += (margin.right - softInsets.right);
      return new Dimension(size.width + (insets.left + insets.right),
        size.height + (insets.top + insets.bottom));
    }
    catch (Exception ex)
    {
      // Any other failure falls back to the unpadded superclass size.
      return size;
    }
  }

  //--------------------------------------------------------------------------
  //Adds the text border and margin insets for non-editable combo boxes.
  @Override
  protected Dimension getDefaultSize()
  {
    // Same padding as getDisplaySize, applied to the default size of an empty non-editable box so
    // the two measurements agree.
    Dimension size = super.getDefaultSize();
    if (comboBox.isEditable()) return size;
    try
    {
      Border border;
      if (null == (border = Utilities.getUIPropertyBorder(
        comboBox, "ComboBox.text.border"))) border = new EmptyBorder(0, 0, 0, 0);
      Insets insets;
      try
      {
        insets = border.getBorderInsets(null);
      }
      catch (Exception ex)
      {
        insets = new Insets(0, 0, 0, 0);
      }

      Insets margin;
      if (null == (margin = Utilities.getUIPropertyInsets(
        comboBox, "ComboBox.text.margin"))) margin = new Insets(0, 0, 0, 0);

      Insets softInsets;
      if (border instanceof CuiBorder)
      {
        softInsets = ((CuiBorder)border).getSoftInsets(null);
      }
      else softInsets = new Insets(0, 0, 0, 0);

      insets.top += (margin.top - softInsets.top);
      insets.left += (margin.left - softInsets.left);
      insets.bottom += (margin.bottom - softInsets.bottom);
      insets.right += (margin.right - softInsets.right);
      return new Dimension(size.width + (insets.left + insets.right),
        size.height + (insets.top + insets.bottom));
    }
    catch (Exception ex)
    {
      // Any failure falls back to the unpadded superclass size.
      return size;
    }
  }

  //--------------------------------------------------------------------------
  @Override
  protected JButton createArrowButton()
  {
    // Arrow button whose icon is computed from its own current size each time it is measured or
    // painted.
    JButton button = new JButton()
    {
      //Attribute Declarations------------------------------------------------
      private Icon icon_ = new Icon()
      {
        //Returns a dimension computed from the button size.
        private Dimension getSize()
        {
          //Width is twice the height.
          int in = Math.min(getWidth(), getHeight()) / 4;
          // The inset is a quarter of the shorter side. For a 20x16 button: in = 4, h = (16-8)/2 =
          // 4 and w = 8, giving an 8x4 triangle.
          int h = (getHeight() - (2 * in)) / 2;
          int w = 2 * h;
          return new Dimension(w, h);
        }

        //Interface Implementation--------------------------------------------
        @Override
        public int getIconWidth()
        {
          return getSize().width;
        }

        //----------------------------------------------------------------------
        @Override
        public int getIconHeight()
        {
          return getSize().height;
        }

        //----------------------------------------------------------------------
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
          Dimension size = getSize();
          int w = size.width;
          int h = size.height;

          // Very small buttons draw nothing: a height of 1 gives in = 0 and h = 0.
          if ((0 >= size.width) || (0 >= size.height)) return;

          //Create a downward triangle; shapes are cached per button size.
          float[][] p = {
            {0, 0, w, 0, w / 2f, h}
          };

          int i = 0;
          // The key includes the button size, so every button size gets its own entry in the
          // shared Utilities.shapeCache_. The triangle runs (0,0), (w,0), (w/2,h); i is always 0.
          String shapeID = "ComboButton[" + i + "," + getWidth() + "x" +
            getHeight() + "]";

          Shape shape;
          if (null == (shape = (Shape)Utilities.shapeCache_.get(shapeID)))
          {
            GeneralPath path = new GeneralPath();
            path.moveTo(p[i][0], p[i][1]);
            path.lineTo(p[i][2], p[i][3]);
            path.lineTo(p[i][4], p[i][5]);
            path.closePath();
            shape = new NamedShape(shapeID, path);
            Utilities.shapeCache_.put(shapeID, shape);
          }

          //Color stuff.
          Color interiorColor =
            !comboBox.isEnabled() ? UIManager.getColor("P4") :
            !getModel().isPressed() ? getForeground() :
            getBackground();

          // The interior is "P4" from UIManager when the combo box is disabled, the button
          // foreground normally, and the button background while pressed. The exterior is fully
          // transparent (alpha 0).
          Color exteriorColor = new Color(0, true);

          //Render shape to an image.
          Image renderedShape =
            RenderedShapeFactory.getRenderedShape(size, shape, null, interiorColor,
              exteriorColor, null);

          //Render shape to the specified Graphics context.
          g.drawImage(renderedShape, x, y, null);
        }
      };

      //Method(s) Override---------------------------------------------------
      @Override
      public void updateUI()
      {
        // The JButton constructor calls updateUI before the lock is set, so the first UI still
        // installs; later look-and-feel refreshes are skipped, which keeps the colors, margin and
        // border set below.
        if (null == getClientProperty("ComboBox.button.uiLock"))
          super.updateUI();
      }

      //----------------------------------------------------------------------
      @Override
      public Icon getIcon()
      {
        // Always returns this computed icon, whatever icon was set on the button.
        return icon_;
      }
    };

    //Set the colors, margins, etc.
    Color color;
    // Each property is applied only when defined for this combo box; otherwise the button keeps
    // its UI default.
    if (null != (color = Utilities.getUIPropertyColor(
      comboBox, "ComboBox.button.background"))) button.setBackground(color);
    if (null != (color = Utilities.getUIPropertyColor(
      comboBox, "ComboBox.button.foreground"))) button.setForeground(color);
    Insets margin;
    if (null != (margin = Utilities.getUIPropertyInsets(
      comboBox, "ComboBox.button.margin"))) button.setMargin(margin);
    Border border;
    if (null != (border = Utilities.getUIPropertyBorder(
      comboBox, "ComboBox.button.border"))) button.setBorder(border);

    //Lock the button UI so later updateUI calls keep these settings.
    button.putClientProperty("ComboBox.button.uiLock", Boolean.TRUE);
    // Stores the button on the combo box so other code can reach it by this key.
    comboBox.putClientProperty("ComboBox.button", button);

    return button;
  }

  //----------------------------------------------------------------------
  @Override
  protected ListCellRenderer createRenderer()
  {
    return new BasicComboBoxRenderer.UIResource()
    {
      @Override
      public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)
      {
        // Index -1 is the value shown in the closed box. It never shows as selected, stays
        // non-opaque so the pane's fill shows through, and gets no padding. List rows get 2 pixels
        // left and right.
        super.getListCellRendererComponent(list, value, index,
          index >= 0 && isSelected, cellHasFocus);
        setOpaque(index >= 0);
        // The renderer looks enabled or disabled to match the combo box, not the list.
        setEnabled(comboBox.isEnabled());
        setBorder(new EmptyBorder(0, index >= 0 ? 2 : 0, 0, index >= 0 ? 2 : 0));
        return this;
      }
    };
  }

  //----------------------------------------------------------------------
  @Override
  protected ComboBoxEditor createEditor()
  {
    // Uses the Metal editor, then gives its component the same text border and margin the
    // non-editable path paints, so both modes look alike.
    ComboBoxEditor editor = new MetalComboBoxEditor.UIResource();
    Component editorComponent = editor.getEditorComponent();

    Border border = Utilities.getUIPropertyBorder(
      comboBox, "ComboBox.text.border");
    if ((editorComponent instanceof JComponent) && (null != border))
    {
      ((JComponent)editorComponent).setBorder(border);
    }

    Insets margin = Utilities.getUIPropertyInsets(
      comboBox, "ComboBox.text.margin");
    if ((editorComponent instanceof JTextComponent) && (null != margin))
    {
      ((JTextComponent)editorComponent).setMargin(margin);
    }

    // Stores the editor component on the combo box under "ComboBox.text".
    comboBox.putClientProperty("ComboBox.text", editorComponent);

    return editor;
  }

  //--------------------------------------------------------------------------
  @Override
  protected ComboPopup createPopup()
  {
    // The popup is created with the combo box, so its configure methods can read the per-box
    // properties.
    return new CuiComboPopup(comboBox);
  }

  //--------------------------------------------------------------------------
  //Combo popup with its own border and colors.
  public static class CuiComboPopup
    extends BasicComboPopup
  {
    //------------------------------------------------------------------------
    public CuiComboPopup(JComboBox comboBox)
    {
      super(comboBox);
    }

    //------------------------------------------------------------------------
    @Override
    public void setInvoker(Component invoker)
    {
      //Keep the current border and colors across the invoker change.
      Border border = getBorder();
      // The border and colors are saved before super.setInvoker and restored after it. Whatever
      // that call resets, the popup keeps what configureList, configureScroller and configurePopup
      // set.
      Color background = getBackground();

      Color scrollerBackground = scroller.getBackground();
      Color listBackground = list.getBackground();
      Color listForeground = list.getForeground();
      Color listSelectionBackground = list.getSelectionBackground();
      Color listSelectionForeground = list.getSelectionForeground();

      super.setInvoker(invoker);

      //Reset the border and background again.
      setBorder(border);
      setBackground(background);

      scroller.setBackground(scrollerBackground);
      list.setBackground(listBackground);
      list.setForeground(listForeground);
      list.setSelectionBackground(listSelectionBackground);
      list.setSelectionForeground(listSelectionForeground);

      // Invalidated so layout is redone with the restored border.
      invalidate();
    }

    //------------------------------------------------------------------------
    //Set the JList properties.
    @Override
    public void configureList()
    {
      super.configureList();
      Color color;
      // List colors come from per-box properties; any that are not defined keep the values
      // configureList set in the superclass.
      if (null != (color = Utilities.getUIPropertyColor(
        comboBox, "ComboBox.list.background"))) list.setBackground(color);
      if (null != (color = Utilities.getUIPropertyColor(
        comboBox, "ComboBox.list.foreground"))) list.setForeground(color);
      if (null != (color = Utilities.getUIPropertyColor(
        comboBox, "ComboBox.list.selectionBackground")))
      {
        list.setSelectionBackground(color);
      }
      if (null != (color = Utilities.getUIPropertyColor(
        comboBox, "ComboBox.list.selectionForeground")))
      {
        list.setSelectionForeground(color);
      }

      // Stores the list on the combo box under "ComboBox.list".
      comboBox.putClientProperty("ComboBox.list", list);
    }

    //------------------------------------------------------------------------
    @Override
    protected void configureScroller()
    {
      super.configureScroller();
      Color color;
      // The popup background changes only when "ComboBox.popup.background" is defined. The
      // scroller always takes the UIManager "ScrollBar.track" color.
      if (null != (color = Utilities.getUIPropertyColor(
        comboBox, "ComboBox.popup.background")))
      {
        setBackground(color != null ? color : list.getBackground());
      }
      scroller.setBackground(UIManager.getColor("ScrollBar.track"));
      Border border;
      if (null != (border = Utilities.getUIPropertyBorder(
        comboBox, "ComboBox.scrollPane.viewportBorder")))
      {
        scroller.setViewportBorder(border);
      }
      if (null != (border = Utilities.getUIPropertyBorder(
        comboBox, "ComboBox.scrollPane.border")))
      {
        scroller.setBorder(border);
      }

      // Stores the scroller on the combo box under "ComboBox.scrollPane".
      comboBox.putClientProperty("ComboBox.scrollPane", scroller);
    }

    //------------------------------------------------------------------------
    //Set the popup properties.
    @Override
    public void configurePopup()
    {
      super.configurePopup();
      Border border;
      if (null != (border = Utilities.getUIPropertyBorder(
        comboBox, "ComboBox.popup.border"))) setBorder(border);

      // Stores the popup itself on the combo box under "ComboBox.popup".
      comboBox.putClientProperty("ComboBox.popup", this);
    }

    //------------------------------------------------------------------------
    @Override
    public void show()
    {
      super.show();
      // After super.show the popup sits in a container, whose background is set to the popup's so
      // any area it shows around the popup matches.
      getParent().setBackground(getBackground());
    }

    //------------------------------------------------------------------------
    @Override
    protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
    {
      Rectangle bounds = super.computePopupBounds(px, py, pw, ph);
      // The popup is raised and narrowed by the exterior edge rounded up: an edge of 1.5 moves it
      // up 2 pixels and makes it 2 pixels narrower.
      bounds.y -= (int)Math.ceil((CuiLookAndFeel.getExteriorEdge()));
      bounds.width -= (int)Math.ceil((CuiLookAndFeel.getExteriorEdge()));

      return bounds;
    }

    //------------------------------------------------------------------------
    @Override
    protected int getPopupHeightForRowCount(int maxRowCount)
    {
      //Account for the scroller, viewport and list insets.
      int height = super.getPopupHeightForRowCount(maxRowCount);
      // Adds the vertical insets of the scroller, viewport and list plus 2 pixels. Scroller insets
      // of 1 and none elsewhere give super height + 2 + 2.
      Insets sInsets = scroller.getInsets();
      Insets vInsets = scroller.getViewport().getInsets();
      Insets lInsets = list.getInsets();
      return height + sInsets.top + sInsets.bottom
        + vInsets.top + vInsets.bottom
        + lInsets.top + lInsets.bottom + 2;
    }

    //------------------------------------------------------------------------
  }

  //--------------------------------------------------------------------------
}
