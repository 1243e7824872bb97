package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.laf.CuiComboBoxUI;
import com.ge.med.ptk.laf.Utilities;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxEditor;
import javax.swing.text.JTextComponent;

/**
 * Palette Combo Box look-and-feel delegate.
 */
public class CuiPaletteComboBoxUI extends CuiComboBoxUI
{

    /**
     * Main method for version stamping purposes.
     *
     * @param argv ignored
     */
    public static void main(String[] argv)
    {
        VersionStamp.handleVersionQuery(argv, "@(#)@BUILD_INFO@");
    }

    /**
     * Creates a new UI delegate based on a component.
     *
     * @param c component
     * @return new UI delegate
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new CuiPaletteComboBoxUI();
    }

    /**
     * Creates a default instance of a CuiPaletteComboBoxUI.
     */
    public CuiPaletteComboBoxUI()
    {
        super();
    }

    /**
     * Overriden to create an custom editable combo box cell renderer instead of the default.
     *
     * @param c combo box component
     */
    public void installUI(JComponent c)
    {
        // The current-value pane takes its opacity and background from the combo box, so the cell
        // area always matches the box around it.
        currentValuePane = new CellRendererPane()
            {
                /**
                 * Returns the current opacity value of the component.
                 *
                 * @return opacity (true if opaque)
                 */
                public boolean isOpaque()
                {
                    return comboBox.isOpaque();
                }

                /**
                 * Returns the current background value of the component.
                 *
                 * @return background paint
                 */
                public Color getBackground()
                {
                    return comboBox.getBackground();
                }

                /**
                 * Returns the focus traversability of the component (indicates whether it is tested
                 * for focus traversal independently of its parent).  This renderer component must
                 * be focus traversable so that it will block searches for traversable components.
                 *
                 * @return true
                 */
                public boolean isFocusTraversable()
                {
                    return true;
                }

                /**
                 * Paints the component.
                 *
                 * @param g graphics context
                 * @param c component to paint
                 * @param p parent container
                 * @param x x-location
                 * @param y y-location
                 * @param w width
                 * @param h height
                 * @param shouldValidate a flag indicating whether the component should be validated
                 * prior to painting
                 */
                public void paintComponent(Graphics g, Component c, Container p, int x, int y,
                                           int w, int h, boolean shouldValidate)
                {
                    //
                    // Update the requested location parameters (x, y, w, h) in order to expand
                    // the paintable area to include the cell margins.  The margin values from the
                    // PaletteComboBox.text property from either the current look-and-feel or
                    // the application specific look-and-feel overrides are in the border's
                    // interior area.
                    //
                    Border border = Utilities.getUIPropertyBorder(comboBox, "PaletteComboBox.text.border");
                    // The text border must resolve to a border here. It is dereferenced without a
                    // null check, both here and in the final paintBorder call.
                    Insets borderInsets = border.getBorderInsets(c);

                    // A missing margin counts as zero so the inset arithmetic below still works.
                    Insets margin = Utilities.getUIPropertyInsets(comboBox, "ComboBox.text.margin");
                    if (margin == null)
                        margin = new Insets(0, 0, 0, 0);

                    // Only a CuiBorder supplies soft insets. Any other border contributes none, so
                    // the full margin is added.
                    Insets softInsets = (border instanceof CuiBorder)
                        ? ((CuiBorder) border).getSoftInsets(null)
                        : new Insets(0, 0, 0, 0);

                    // Each side is the border inset plus the margin minus the soft inset. For
                    // example, border top 2, margin top 4 and soft top 1 give insets.top = 2 + (4
                    // - 1) = 5.
                    Insets insets = new Insets(borderInsets.top + (margin.top - softInsets.top),
                        borderInsets.left + (margin.left - softInsets.left),
                        borderInsets.bottom + (margin.bottom - softInsets.bottom),
                        borderInsets.right + (margin.right - softInsets.right));

                    // The margin strips are filled only when the renderer is opaque or its
                    // background is translucent. A non-opaque renderer with a fully opaque
                    // background gets no fill.
                    if (c != null && (c.isOpaque() || (c.getBackground() != null && c.getBackground().getAlpha() < 255)))
                    {
                        g.setColor(c.getBackground());
                        // The top and bottom strips span the width inside the border and are as
                        // tall as the whole margin, not the margin minus the soft inset.
                        g.fillRect(x + borderInsets.left, y + borderInsets.top, w - (borderInsets.left + borderInsets.right), margin.top);
                        g.fillRect(x + borderInsets.left, y + h - insets.bottom, w - (borderInsets.left + borderInsets.right), margin.bottom);

                        // The side strips cover only the rows between insets.top and h -
                        // insets.bottom, so they do not overlap the top and bottom strips.
                        g.fillRect(x + borderInsets.left, y + insets.top, margin.left, h - (insets.top + insets.bottom));
                        g.fillRect(x + w - insets.right, y + insets.top, margin.right, h - (insets.top + insets.bottom));
                    }

                    // The renderer is painted only inside the combined insets.
                    super.paintComponent(g, c, p, x + insets.left, y + insets.top, w - (insets.left + insets.right), h - (insets.top + insets.bottom), shouldValidate);

                    // The border is painted last over the full cell, so it lies on top of the
                    // margin fills and the renderer.
                    border.paintBorder(c, g, x, y, w, h);
                }
            };

        super.installUI(c);
    }

    /**
     * Returns the minimum size of the spcified component.
     *
     * @param c component
     * @return minimum size
     */
    public Dimension getMinimumSize(JComponent c)
    {
        Dimension d = super.getMinimumSize(c);

        Insets i = getInsets();
        int h = d.height-(i.top+i.bottom);
        
        // Three quarters of the inner height is removed so the width fits the quarter-height arrow
        // button that CBLM lays out. For example, inner height 20 cuts 15 pixels.
        d.width = (int) (d.width - h * 0.75);
        
        return d;
    }

    /**
     * Creates a layout manager for managing the components which make up the combo box.
     *
     * @return an instance of a layout manager
     */
    protected LayoutManager createLayoutManager()
    {
        return new CBLM();
    }

    /**
     * Layout manager that places a narrow arrow button on the right side of the combo-box area.
     */
    public class CBLM extends BasicComboBoxUI.ComboBoxLayoutManager
    {

        /**
         * Lays out the specified container.
         *
         * @param parent the container to lay out
         */
        public void layoutContainer(Container parent)
        {
            JComboBox cb = (JComboBox) parent;
            int width = cb.getWidth();
            int height = cb.getHeight();

            Insets insets = getInsets();
            // The button is a quarter of the inner height wide and sits flush against the right
            // inset. For example, height 28 with insets 2 and 2 gives 24, so the button is 6 wide
            // at width - (right + 6).
            int buttonSize = height - (insets.top + insets.bottom);

            if (arrowButton != null)
                arrowButton.setBounds(width - (insets.right + buttonSize/4), insets.top, buttonSize/4, buttonSize);

            if (editor != null)
            {
                Rectangle cvb = rectangleForCurrentValue();

                editor.setBounds(cvb);
            }
        }
    }

    /**
     * Creates the arrow button for the combo box.
     *
     * @return two-dimensional arrow button
     */
    protected JButton createArrowButton()
    {
        JButton button = new JButton()
            {
                //
                // Create an icon which displays a small two-dimensional triangle.
                //
                private Icon icon_ = new Icon()
                    {
                        /**
                         * Returns the size of the icon.
                         *
                         * @return icon dimensions
                         */
                        private Dimension getSize()
                        {
                            // The triangle size follows the enclosing button's current size. A
                            // 40x40 button gives 20x10, and a 6x24 button gives 2x1.
                            int in = Math.min(getWidth(), getHeight())/4;
                            int w = 2*in, h = w/2;

                            return new Dimension(w, h);
                        }

                        /**
                         * Returns the width of the icon.
                         *
                         * @return icon width
                         */
                        public int getIconWidth()
                        {
                            return getSize().width;
                        }

                        /**
                         * Returns the height of the icon.
                         *
                         * @return icon height
                         */
                        public int getIconHeight()
                        {
                            return getSize().height;
                        }

                        /**
                         * Paints the icon.
                         *
                         * @param c parent component
                         * @param g graphics context
                         * @param x x-offset position
                         * @param y y-offset position
                         */
                        public void paintIcon(Component c, Graphics g, int x, int y)
                        {
                            Dimension size = getSize();
                            int w = size.width, h = size.height;

                            // When the button's smaller side is under 4 pixels the size is zero
                            // and nothing is drawn.
                            if (size.width <= 0 || size.height <= 0)
                                return;

                            // The points are top-left, top-right and bottom-centre, which makes a
                            // triangle pointing down.
                            float[][] p = { { 0, 0, w, 0, w/2, h } };
                            int i = 0;

                            // The cache key includes the button size because the triangle
                            // coordinates depend on it. The key prefix keeps these entries apart
                            // from other users of the shared cache.
                            String shapeID = "PaletteComboButton["+i+","+getWidth()+"x"+getHeight()+"]";
                            Shape shape = (Shape) Utilities.shapeCache_.get(shapeID);
                            if (shape == null)
                            {
                                GeneralPath path = new GeneralPath();
                                path.moveTo(p[i][0], p[i][1]);
                                path.lineTo(p[i][2], p[i][3]);
                                path.lineTo(p[i][4], p[i][5]);
                                path.closePath();

                                shape = path;

                                Utilities.shapeCache_.put(shapeID, shape);
                            }

                            EdgeProfile profile = new EdgeProfileRounded(0,0);
                            // A disabled box uses the UIManager colour "P4". A pressed button
                            // swaps to its background colour; otherwise the foreground is used.
                            Color interiorColor = (!comboBox.isEnabled() ? UIManager.getColor("P4") : (!getModel().isPressed() ? getForeground() : getBackground()));
                            // The exterior is fully transparent, so only the triangle shows.
                            Color exteriorColor = new Color(0,0,0,0);
                            Rectangle cutout = null;

                            Image renderedShape = RenderedShapeFactory.getRenderedShape(size, shape, profile, interiorColor, exteriorColor, cutout);

                            g.drawImage(renderedShape, x, y, null);
                        }
                    };

                /**
                 * Updates the UI delegate to the current look-and-feel designated by UIManager.
                 */
                public void updateUI()
                {
                    // Once the lock property is set, look-and-feel updates no longer reset the
                    // colours, margin and border applied below.
                    if (getClientProperty("ComboBox.button.uiLock") == null)
                        super.updateUI();
                }

                /**
                 * Returns the icon associated with this Java object.
                 *
                 * @return icon
                 */
                public Icon getIcon()
                {
                    // The drawn triangle is always returned, whatever icon was set on the button.
                    return icon_;
                }
            };

        //
        // Check property values for the appearance of combo box buttons and change the button
        // appearance based on the theme tree.
        //
        Color color;

        // Each theme property is optional. A null result leaves the button's default in place.
        if ((color = Utilities.getUIPropertyColor(comboBox, "ComboBox.button.background")) != null)
            button.setBackground(color);

        if ((color = Utilities.getUIPropertyColor(comboBox, "ComboBox.button.foreground")) != null)
            button.setForeground(color);

        Insets margin;

        if ((margin = Utilities.getUIPropertyInsets(comboBox, "ComboBox.button.margin")) != null)
            button.setMargin(margin);

        Border border;

        if ((border = Utilities.getUIPropertyBorder(comboBox, "PaletteComboBox.button.border")) != null)
            button.setBorder(border);

        // The lock is set only after the theme values are applied, so they survive later updateUI
        // calls.
        button.putClientProperty("ComboBox.button.uiLock", Boolean.TRUE);
        // The button is published so the popup can read its border in show and computePopupBounds.
        comboBox.putClientProperty("ComboBox.button", button);

        return button;
    }

    /**
     * Creates an editor for the combo box.
     *
     * @return editor
     */
    protected ComboBoxEditor createEditor()
    {
        // The editor gets the same text border and margin as the renderer pane, so editable and
        // non-editable boxes line up.
        ComboBoxEditor editor = new MetalComboBoxEditor.UIResource();

        ((JComponent) editor.getEditorComponent()).setBorder(Utilities.getUIPropertyBorder(comboBox, "PaletteComboBox.text.border"));
        ((JTextComponent) editor.getEditorComponent()).setMargin(Utilities.getUIPropertyInsets(comboBox, "ComboBox.text.margin"));

        // The text component is exposed through a client property alongside the button.
        comboBox.putClientProperty("ComboBox.text", editor.getEditorComponent());

        return editor;
    }

    /**
     * Overridden to create a UI specific version of CuiComboPopup.
     *
     * @return instance of CuiPaletteComboPopup
     */
    protected ComboPopup createPopup()
    {
        return new CuiPaletteComboPopup(comboBox);
    }

    /**
     * Popup whose list cells are sized to match the combo box.
     */
    public static class CuiPaletteComboPopup extends CuiComboBoxUI.CuiComboPopup
    {
        /**
         * Constructs an instance.
         *
         * @param comboBox combo box component
         */
        public CuiPaletteComboPopup(JComboBox comboBox)
        {
            super(comboBox);
        }

        /**
         * Overriden to show all items of the combo box at once.
         */
        public void configureList()
        {
            super.configureList();

            // The visible row count equals the item count so every item shows at once. An empty
            // box gives zero rows.
            list.setVisibleRowCount(comboBox.getItemCount());
        }

        /**
         * Overriden to set scrollbar policies.
         */
        protected void configureScroller()
        {
            super.configureScroller();

            scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        }

        /**
         * Overriden to set list height to be the same size as the combo box height.
         */
        public void show()
        {
            int top = 0, bottom = 0;
            try
            {
                // Any failure leaves no edge adjustment. This covers a missing button property or
                // a border that is not a CuiBorder. Entries 0 and 2 of the visibility flags are
                // used for top and bottom.
                CuiBorder b = (CuiBorder) ((JButton) comboBox.getClientProperty("ComboBox.button")).getBorder();

                // A fractional edge width is rounded up to whole pixels.
                top = (b.getExteriorEdgeVisible()[0] ? (int) Math.ceil(b.getExteriorEdge()) : 0);
                bottom = (b.getExteriorEdgeVisible()[2] ? (int) Math.ceil(b.getExteriorEdge()) : 0);
            }
            catch (Exception ex) {}

            // Each row is as tall as the combo box minus its visible exterior edges, set before
            // super.show lays the popup out. For example, height 30 with a 1.5 edge on both sides
            // gives 30 - (2 + 2) = 26.
            list.setFixedCellHeight(comboBox.getHeight()-(top+bottom));
            list.setVisibleRowCount(comboBox.getItemCount());

            super.show();
        }

        /**
         * Computes the position and size for the popup list.
         *
         * @param px x-position
         * @param py y-position
         * @param pw width
         * @param ph height
         * @return location and dimensions
         */
        protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
        {
            int top = 0, bottom = 0, right = 0;
            try
            {
                CuiBorder b = (CuiBorder) ((JButton) comboBox.getClientProperty("ComboBox.button")).getBorder();

                top = (b.getExteriorEdgeVisible()[0] ? (int) Math.ceil(b.getExteriorEdge()) : 0);
                bottom = (b.getExteriorEdgeVisible()[2] ? (int) Math.ceil(b.getExteriorEdge()) : 0);
                right = (b.getExteriorEdgeVisible()[3] ? (int) Math.ceil(b.getExteriorEdge()) : 0);
            }
            catch (Exception ex) {}

            Rectangle comboBounds = comboBox.getBounds();
            Insets viewInsets = (scroller.getViewportBorder() != null
                ? scroller.getViewportBorder().getBorderInsets(scroller)
                : new Insets(0, 0, 0, 0));

            // Cells are the combo width less a quarter of its height. For example, 120x24 gives
            // 114.
            list.setFixedCellWidth(comboBounds.width-(comboBounds.height/4));

            // The popup is shifted left by the right edge and down by the top edge, and the ph
            // argument is not used. For example, 5 items with rows of 26 give 130 plus the
            // viewport border insets.
            return new Rectangle(px-right, py+top,
                scroller.getPreferredSize().width,
                list.getVisibleRowCount()*(comboBounds.height-(top+bottom)) + (viewInsets.top+viewInsets.bottom));
        }

        /**
         * Computes the popup list height based on the specified number of rows.
         *
         * @param maxRowCount number of rows
         * @return height in pixels
         */
        protected int getPopupHeightForRowCount(int maxRowCount)
        {
            // maxRowCount is ignored; the height is always the combo box height.
            return comboBox.getHeight();
        }
    }
}
