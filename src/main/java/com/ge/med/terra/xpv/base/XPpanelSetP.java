/*
 * Lays out and paints a tabbed pane whose tabs are full-width strips stacked in one column, with
 * the selected tab's component filling the gap under its strip. The static block maps the key
 * returned by getUIClassID to XPpanelSetUI, so Swing creates that UI through its static createUI.
 * calculateBounds stacks equal-height strips from the top and pushes every strip after the
 * selected one down to the bottom edge. paint, tabForCoordinate, getTabBounds and the mouse
 * listener all reuse those bounds, and the installed layout manager repeats the same arithmetic to
 * place the selected component.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TabbedPaneUI;

/**
 * A variant of JTabbedPane whose tabs are stacked vertically.
 * Only one tab is selected; its content fills the space below its tab,
 * and the remaining tabs are pushed to the bottom.
 */
public class XPpanelSetP extends JTabbedPane {

    static {
        // Swing's UIManager resolves the UI by looking up getUIClassID in its defaults and calling
        // createUI on the class named there.
        UIManager.put("FOOBAR", XPpanelSetUI.class.getName());
    }

    public XPpanelSetP() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setTabPlacement(TOP);
        setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), PtkBorderFactory.createLoweredBorder()));
    }

    public void add(Component component, Object name) {
        // The layout constraint becomes the tab title, with null turned into an empty title.
        addTab(name == null ? "" : name.toString(), component);
    }

    public String getUIClassID() {
        return "FOOBAR";
    }


    public static class XPpanelSetUI extends TabbedPaneUI {

        /**
         * Every strip is tabH high, the tallest label plus 4 pixels of tab insets. Example: three
         * tabs, tabH 24, inner height 200, tab 0 selected: the loop leaves posY at 72, so
         * unsetHeight is 128 and tabs 1 and 2 move from 24 and 48 to 152 and 176, their last edge
         * meeting the bottom at 200.
         */
        protected Rectangle[] calculateBounds(JTabbedPane jtp) {
            Insets insets = jtp.getInsets();
            int pw = ((jtp.getWidth() - (insets.left + insets.right)));
            int ph = ((jtp.getHeight() - (insets.top + insets.bottom)));

            int tabCount = jtp.getTabCount();
            int selectedTab = jtp.getSelectedIndex();

            int tabH = calculateTabMinimum(jtp).height + (tabInsets_.top + tabInsets_.bottom);
            Rectangle bounds[] = new Rectangle[tabCount];
            int posY = 0;
            for (int i = 0; i < tabCount; posY += tabH, i++) {
                bounds[i] = new Rectangle(insets.left, posY + insets.top, pw, tabH);
            }

            // With no tab selected, selectedTab is -1 and every strip from index 0 is shifted, so
            // the whole stack sits against the bottom.
            int unsetHeight = ph - posY;
            for (int i = selectedTab + 1; i < tabCount; i++) {
                bounds[i].y += unsetHeight;
            }

            return bounds;
        }


        public int tabForCoordinate(JTabbedPane jtp, int x, int y) {
            Rectangle bounds[] = calculateBounds(jtp);
            for (int i = 0; i < bounds.length; i++) {
                if (bounds[i].contains(x, y)) {
                    return i;
                }
            }
            // -1 means the point lies on no strip, for example inside the selected tab's content
            // area.
            return -1;
        }


        public Rectangle getTabBounds(JTabbedPane jtp, int i) {
            Rectangle bounds[] = calculateBounds(jtp);
            return bounds[i];
        }


        public int getTabRunCount(JTabbedPane jtp) {
            // All tabs share a single column, so there is always one run.
            return 1;
        }


        public void paint(Graphics g, JComponent jc) {
            JTabbedPane jtp = (JTabbedPane) jc;
            Rectangle bounds[] = calculateBounds(jtp);
            int ti = jtp.getSelectedIndex();
            for (int i = 0; i < bounds.length; i++) {

                // Only the selected tab's shape grows to reach the next strip's top, or the bottom
                // inset when it is last, so its background also covers the content area below the
                // strip.
                Dimension rectSize = new Dimension(bounds[i].width,
                        (i == ti) ?
                                (((i + 1 < bounds.length) ? bounds[i + 1].y : jtp.getHeight() - jtp.getInsets().bottom) - bounds[i].y)
                                : bounds[i].height);

                BufferedImage rRect = RenderedShapeFactory.getRenderedShape(rectSize,
                        new Rectangle2D.Double(0, 0, rectSize.width, rectSize.height),
                        new EdgeProfileRounded(i == ti ? 0 : CuiLookAndFeel.getInteriorEdge(), 0),
                        (i == ti) ? jc.getBackground() : UIManager.getColor("P8"), Color.black, null);

                g.drawImage(rRect, bounds[i].x, bounds[i].y, null);
                Rectangle iconRect = new Rectangle();
                Rectangle textRect = new Rectangle();

                ((Graphics2D) g).setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                ((Graphics2D) g).setRenderingHint(
                        RenderingHints.KEY_FRACTIONALMETRICS,
                        RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

                g.setFont(jtp.getFont());

                // The label is centred in the strip bounds, not in the taller selected shape, so
                // the title stays on its strip.
                String text = SwingUtilities.layoutCompoundLabel(jtp,
                        g.getFontMetrics(),
                        jtp.getTitleAt(i),
                        jtp.getIconAt(i),
                        SwingUtilities.CENTER,
                        SwingUtilities.CENTER,
                        SwingUtilities.CENTER,
                        SwingUtilities.CENTER,
                        bounds[i],
                        iconRect,
                        textRect,
                        0);
                g.setColor((i == ti) ? Color.white : jtp.getForeground());
                // layoutCompoundLabel returns the text rectangle's top edge, so the ascent is
                // added to reach the baseline drawString needs.
                g.drawString(text, textRect.x, textRect.y + g.getFontMetrics().getAscent());
            }
        }

        protected Dimension calculateTabMinimum(JTabbedPane jtp) {
            FontMetrics fontMetrics = jtp.getFontMetrics(jtp.getFont());
            // A 32767-square area is large enough that layoutCompoundLabel never clips or elides
            // the title, which gives the label's natural size.
            Rectangle biggestRect = new Rectangle(32767, 32767);
            int tabCount = jtp.getTabCount();
            int pw = 0;
            int ph = 0;

            for (int i = 0; i < tabCount; i++) {
                Rectangle iconRect = new Rectangle();
                Rectangle textRect = new Rectangle();

                SwingUtilities.layoutCompoundLabel(jtp,
                        fontMetrics,
                        jtp.getTitleAt(i),
                        jtp.getIconAt(i),
                        SwingUtilities.CENTER,
                        SwingUtilities.CENTER,
                        SwingUtilities.CENTER,
                        SwingUtilities.CENTER,

                        biggestRect,

                        iconRect,
                        textRect,
                        0);

                Rectangle bounds = iconRect.union(textRect);
                pw = Math.max(pw, bounds.width);
                ph = Math.max(ph, bounds.height);
            }

            // The height never drops below 20, so empty titles still yield a clickable strip of at
            // least 24 pixels once the tab insets are added.
            ph = Math.max(20, ph);

            return new Dimension(pw, ph);
        }

        public static ComponentUI createUI(JComponent jc) {
            return new XPpanelSetUI();
        }

        /**
         * Padding used both around each tab strip and between the selected strip's area and its
         * component; calculateBounds reads it, so it must hold before any layout or paint.
         */
        protected Insets tabInsets_ = new Insets(2, 5, 2, 5);

        public void installUI(final JComponent jc) {
            super.installUI(jc);

            // Colours and font come from the standard TabbedPane defaults, which
            // calculateTabMinimum and paint depend on for their measurements.
            LookAndFeel.installColorsAndFont(jc, "TabbedPane.background", "TabbedPane.foreground", "TabbedPane.font");
            final JTabbedPane jtp = (JTabbedPane) jc;
            jc.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    JTabbedPane jtp = (JTabbedPane) me.getSource();
                    int selected = tabForCoordinate(jtp, me.getX(), me.getY());
                    int tc = jtp.getTabCount();
                    int sti = jtp.getSelectedIndex();
                    // Clicks on the content area, outside every strip, or on the already selected
                    // tab leave the selection unchanged.
                    if (selected < 0 || selected >= tc || selected == sti) {
                        return;
                    }

                    if (selected == sti && selected + 1 < tc) {
                        selected++;
                    }
                    jtp.setSelectedIndex(selected);
                    // The layout manager positions only the selected component, so changing the
                    // selection requires a relayout before the new component appears.
                    jtp.revalidate();
                    jtp.repaint();
                }
            });

            jc.setLayout(new LayoutManager() {
                public void addLayoutComponent(String s, Component c) {
                }

                public void removeLayoutComponent(Component c) {
                }

                public Dimension preferredLayoutSize(Container parent) {
                    JTabbedPane jtp = (JTabbedPane) parent;
                    Insets insets = jtp.getInsets();
                    Component c[] = parent.getComponents();
                    int prw = 0;
                    int prh = 0;
                    for (int i = 0; i < c.length; i++) {
                        Dimension d = c[i].getPreferredSize();
                        // Width is the widest child plus horizontal tab insets; height is the
                        // tallest child, since only one is shown at a time.
                        prw = Math.max(prw, d.width + (tabInsets_.left + tabInsets_.right));
                        prh = Math.max(prh, d.height + (tabInsets_.top + tabInsets_.bottom));
                    }

                    Dimension tabMin = calculateTabMinimum(jtp);
                    prw = Math.max(prw, tabMin.width + (tabInsets_.left + tabInsets_.right));
                    // Each component owns one strip, so a strip height is added per component
                    // beneath the tallest child.
                    prh += c.length * (tabMin.height + (tabInsets_.top + tabInsets_.bottom));

                    return new Dimension(
                            prw + (insets.left + insets.right),
                            prh + (insets.top + insets.bottom));
                }

                public Dimension minimumLayoutSize(Container parent) {
                    JTabbedPane jtp = (JTabbedPane) parent;
                    Insets insets = jtp.getInsets();
                    Component c[] = parent.getComponents();
                    int prw = 0;
                    int prh = 0;
                    for (int i = 0; i < c.length; i++) {
                        Dimension d = c[i].getMinimumSize();
                        prw = Math.max(prw, d.width + (tabInsets_.left + tabInsets_.right));
                        prh = Math.max(prh, d.height + (tabInsets_.top + tabInsets_.bottom));
                    }

                    Dimension tabMin = calculateTabMinimum(jtp);
                    // The minimum width has a floor of 20 plus the tab insets, 30 pixels, rather
                    // than the widest label width used for the preferred size.
                    prw = Math.max(prw, 20 + (tabInsets_.left + tabInsets_.right));
                    prh += c.length * (tabMin.height + (tabInsets_.top + tabInsets_.bottom));


                    return new Dimension(
                            prw + (insets.left + insets.right),
                            prh + (insets.top + insets.bottom));
                }

                public void layoutContainer(Container parent) {
                    JTabbedPane jtp = (JTabbedPane) parent;
                    Insets insets = jtp.getInsets();
                    int pw = ((jtp.getWidth() - (insets.left + insets.right)));
                    int ph = ((jtp.getHeight() - (insets.top + insets.bottom)));

                    int tabCount = jtp.getTabCount();
                    int selectedTab = jtp.getSelectedIndex();
                    // Nothing to lay out while no tab is selected
                    if (selectedTab < 0) {
                        return;
                    }

                    // Same strip layout as calculateBounds, so the component lands exactly in the
                    // gap that paint fills for the selected tab.
                    int tabH = calculateTabMinimum(jtp).height + (tabInsets_.top + tabInsets_.bottom);
                    Rectangle bounds[] = new Rectangle[tabCount];
                    int posY = 0;
                    for (int i = 0; i < tabCount; posY += tabH, i++) {
                        bounds[i] = new Rectangle(insets.left, posY + insets.top, pw, tabH);
                    }

                    int unsetHeight = ph - posY;
                    for (int i = selectedTab + 1; i < tabCount; i++) {
                        bounds[i].y += unsetHeight;
                    }

                    // The selected area starts just under its own strip and spans the space freed
                    // by pushing later strips down. Example: unsetHeight 128 gives height 126, and
                    // after the 2-pixel top and bottom tab insets the component gets 122 pixels.
                    bounds[selectedTab].y += tabH;
                    bounds[selectedTab].height = unsetHeight - tabInsets_.bottom;

                    Component c[] = parent.getComponents();

                    for (int i = 0; i < c.length; i++) {
                        // Only the selected component is visible; the others are hidden but keep
                        // their previous bounds.
                        c[i].setVisible(i == selectedTab);
                        if (i == selectedTab) {
                            c[i].setBounds(new Rectangle(
                                    bounds[i].x + tabInsets_.left,
                                    bounds[i].y + tabInsets_.top,
                                    bounds[i].width - (tabInsets_.left + tabInsets_.right),
                                    bounds[i].height - (tabInsets_.top + tabInsets_.bottom)));
                        }
                    }
                }
            });

        }


    }
}
