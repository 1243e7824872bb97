/*
 * A Swing look-and-feel delegate for JTabbedPane that draws each tab as a rendered outline shape
 * with a slanted corner, stretched to the tab's bounds. installUI reads the configuration and
 * falls back to defaults, and later changes to those same keys trigger a full reinstall through
 * the property listener. Tab sizes come from laying out each tab's icon and title, with the
 * alignment constants remapped for the placement, then adding the rotated insets and clamping to
 * the configured minimum and maximum. paint sizes clippedText_, layoutLabel fills it with each
 * tab's clipped title, and paintText draws from it. paintTabBorder fills the whole tab, and
 * paintContentBorder draws the content border and a strip that joins the selected tab to the
 * content.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
import com.ge.med.ptk.border.CuiToolPaletteBorder;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.NamedShape;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

/**
 * Each tabbed pane gets its own instance from createUI, so the cached configuration and
 * clippedText_ belong to a single pane.
 */
public class CuiTabbedPaneUI
extends
    BasicTabbedPaneUI
implements
    SwingConstants
{
    /**
     * Ratio of the corner's extent along the tab row to its extent across it; paintTabBorder
     * computes cornerAlong as cornerAcross times this value. installUI keeps it within 0.1 to 9.
     */
    protected double tabCornerSlope_;
    /**
     * Upper limit, in pixels, on the depth of the slanted corner measured across the tab row.
     */
    protected int tabCornerHeight_;
    /**
     * Minimum and maximum tab sizes are given in the tab's own frame, so for LEFT and RIGHT
     * placement the width and height fields swap roles in calculateTabWidth and
     * calculateTabHeight.
     */
    protected Dimension tabMinimumSize_;
    protected Dimension tabMaximumSize_;
    protected Color selectedBackground_;
    protected Color unselectedBackground_;
    protected Color selectedForeground_;
    protected Color unselectedForeground_;
    /**
     * Insets given for a top-placed tab; getTabInsets rotates them for the actual placement.
     */
    protected Insets tabInsets_;
    protected Border contentBorder_;
    /**
     * Width of the rounded edge profile used for rendered shapes; it also sets the depth of the
     * strip that paintContentBorder draws between the selected tab and the content.
     */
    protected double interiorEdge_;
    protected double cornerRadius_;
    /**
     * When true, titles of LEFT and RIGHT placed tabs are laid out and drawn with rotation flag 1
     * rather than 0.
     */
    protected boolean rotateTitles_;
    protected int verticalAlignment_;
    protected int horizontalAlignment_;
    protected int verticalTextPosition_;
    protected int horizontalTextPosition_;
    protected int textIconGap_;
    /**
     * Holds the clipped title for each tab index, written by layoutLabel and read by paintText;
     * paint reallocates it whenever the tab count changes.
     */
    protected String[] clippedText_;

    /**
     * Passes the arguments and a fixed identification string to VersionStamp.handleVersionQuery
     * and does nothing else.
     */
    public static void main (
    String[]                                argv)
    {
        VersionStamp.handleVersionQuery(
            argv,
            "@" + "(#)" +
            "ptk2" +
            " " + "2.8" +
            " " + "201404220827" +
            " (" + "Sun Microsystems Inc." +
            "|" + "1.6.0_45" +
            "|" + "50.0" +
            "|" + "Linux" +
            "|" + "2.6.27.54-0.1-default" +
            "|" + "amd64" +
            "|" + "batbuild" +
            ")");
    }

    public static ComponentUI createUI (
    JComponent                              c)
    {
        return new CuiTabbedPaneUI();
    }

    /**
     * Every setting is read before super.installUI, so the sizing and painting overrides that the
     * base class may call during installation already see configured values. Missing sizes, insets
     * and border are replaced by neutral defaults, while a null colour is left null and resolved
     * at paint time.
     */
    public void installUI (
    JComponent                              c)
    {
        // The property holds hundredths, so 40 becomes 0.4. Any result below 0.1 or above 9,
        // including 0 from an unset value, falls back to 0.4, which keeps the division in
        // paintTabBorder away from zero.
        tabCornerSlope_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.tabCornerSlope") / 100.0;
        if (tabCornerSlope_ < 0.1 || tabCornerSlope_ > 9)
            tabCornerSlope_ = 0.4;
        tabCornerHeight_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.tabCornerHeight");
        tabMinimumSize_ =
            Utilities.getUIPropertyDimension(c, "TabbedPane.tabMinimumSize");
        if (tabMinimumSize_ == null)
            tabMinimumSize_ =
                new Dimension(0, 0);
        tabMaximumSize_ =
            Utilities.getUIPropertyDimension(c, "TabbedPane.tabMaximumSize");
        if (tabMaximumSize_ == null)
            tabMaximumSize_ =
                new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
        tabInsets_ =
            Utilities.getUIPropertyInsets(c, "TabbedPane.tabInsets");
        if (tabInsets_ == null)
            tabInsets_ =
                new Insets(0, 0, 0, 0);
        contentBorder_ =
            Utilities.getUIPropertyBorder(c, "TabbedPane.contentBorder");
        if (contentBorder_ == null)
            contentBorder_ =
                new EmptyBorder(0, 0, 0, 0);
        selectedBackground_ =
            Utilities.getUIPropertyColor(c, "TabbedPane.selected");
        unselectedBackground_ =
            Utilities.getUIPropertyColor(c, "TabbedPane.unselected");
        selectedForeground_ =
            Utilities.getUIPropertyColor(c, "TabbedPane.selectedForeground");
        unselectedForeground_ =
            Utilities.getUIPropertyColor(c, "TabbedPane.unselectedForeground");
        rotateTitles_ =
            Utilities.getUIPropertyBoolean(c, "TabbedPane.rotateTitles");
        verticalAlignment_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.verticalAlignment");
        horizontalAlignment_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.horizontalAlignment");
        verticalTextPosition_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.verticalTextPosition");
        horizontalTextPosition_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.horizontalTextPosition");
        textIconGap_ =
            Utilities.getUIPropertyInt(c, "TabbedPane.textIconGap");
        // The edge width and corner radius come from the look and feel as a whole, not from the
        // component, so they are not covered by the property listener.
        interiorEdge_ = CuiLookAndFeel.getInteriorEdge();
        cornerRadius_ = CuiLookAndFeel.getCornerRadius();
        super.installUI(c);
        // tabPane is set by super.installUI, so the listener can only be added after that call.
        // The listener calls uninstallUI and then installUI, and this removal followed by
        // re-adding keeps exactly one registration in place.
        tabPane.addPropertyChangeListener(propertyChangeListener_);
        tabPane.setOpaque(true);
    }

    public void uninstallUI (
    JComponent                              c)
    {
        // Undoes the opacity and listener from installUI before the base class releases tabPane.
        tabPane.setOpaque(false);
        tabPane.removePropertyChangeListener(propertyChangeListener_);
        super.uninstallUI(c);
    }

    public void paint (
    Graphics                                g,
    JComponent                              c)
    {
        // layoutLabel and paintText index this array by tab index, so it must be at least as long
        // as the tab count before the base class paints. Reallocating only when the count changes
        // keeps old entries until layoutLabel overwrites them.
        if (clippedText_ == null || clippedText_.length != tabPane.getTabCount())
            clippedText_ = new String[tabPane.getTabCount()];
        Utilities.antiAlias((Graphics2D)g);
        super.paint(g, c);
    }

    /**
     * Measures the icon-and-title block that a tab needs, before insets and clamping. The
     * configured alignment is mapped into the tab's frame for the placement, and the label is laid
     * out in an almost unbounded view, so the width returned is the natural one with no clipping.
     */
    protected int calculateUnpaddedTabWidth (
    int                                     placement,
    int                                     index,
    FontMetrics                             metrics)
    {
        final boolean rotate =
            (placement == LEFT || placement == RIGHT);
        final Icon icon = getIconForTab(index);
        final String text = tabPane.getTitleAt(index);
        final Rectangle iconR = new Rectangle();
        final Rectangle textR = new Rectangle();
        final Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        int vA = verticalAlignment_;
        int vP = verticalTextPosition_;
        int hA = horizontalAlignment_;
        int hP = horizontalTextPosition_;
        // vA and vP are overwritten first in the LEFT and RIGHT cases, so their original values
        // are saved here for computing the new horizontal ones.
        final int vAA = vA;
        final int vPP = vP;
        switch (placement) {
            // For side tabs the roles of the axes swap: a horizontal LEADING or LEFT becomes TOP,
            // and a vertical TOP becomes LEFT here and RIGHT for RIGHT placement. For example,
            // with LEFT placement, hA LEADING and vA TOP give vA TOP and hA LEFT.
            case LEFT:
                vA = hA == LEADING || hA == LEFT    ? TOP    :
                     hA == TRAILING || hA == RIGHT ? BOTTOM : CENTER;
                vP = hP == LEADING || hP == LEFT    ? TOP    :
                     hP == TRAILING || hP == RIGHT ? BOTTOM : CENTER;
                hA = vAA == TOP ? LEFT :
                     vAA == BOTTOM ? RIGHT : CENTER;
                hP = vPP == TOP ? LEFT :
                     vPP == BOTTOM ? RIGHT : CENTER;
                break;
            case RIGHT:
                vA = hA == LEADING || hA == LEFT    ? TOP    :
                     hA == TRAILING || hA == RIGHT ? BOTTOM : CENTER;
                vP = hP == LEADING || hP == LEFT    ? TOP    :
                     hP == TRAILING || hP == RIGHT ? BOTTOM : CENTER;
                hA = vAA == TOP ? RIGHT :
                     vAA == BOTTOM ? LEFT : CENTER;
                hP = vPP == TOP ? RIGHT :
                     vPP == BOTTOM ? LEFT : CENTER;
                break;
            // Bottom tabs mirror the vertical alignment, so TOP and BOTTOM swap and anything else
            // becomes CENTER; the horizontal values stay as they are.
            case BOTTOM:
                vA = vA == TOP ? BOTTOM : vA == BOTTOM ? TOP : CENTER;
                vP = vP == TOP ? BOTTOM : vP == BOTTOM ? TOP : CENTER;
                break;
            default:
                break;
        }
        // Setting the "html" client property while laying out lets an HTML title be measured from
        // its view. It is cleared straight afterwards so it does not outlive this one measurement.
        final View v = getTextViewForTab(index);
        if (v != null) tabPane.putClientProperty("html", v);
        // The last argument is 1 only for a side placement with rotateTitles_ set, and 0
        // otherwise.
        Utilities.layoutCompoundLabel(
            tabPane, metrics, text, icon,
            vA, hA, vP, hP,
            viewR, iconR, textR, textIconGap_,
            (rotate && rotateTitles_ ? 1 : 0));
        tabPane.putClientProperty("html", null);
        // The result is the width of the union of the icon and text rectangles, so an icon alone
        // or a title alone still yields its own extent.
        final Rectangle textIconR = iconR.union(textR);
        return textIconR.width;
    }

    /**
     * Adds the left and right tab insets to the unpadded width, then clamps between the minimum
     * and maximum. For example, an unpadded width of 50 with insets of 4 and 4 gives 58, and a
     * maximum width of 40 would cut that to 40. For LEFT and RIGHT placement the height fields of
     * the size limits apply, because tab width there runs across the tab.
     */
    protected int calculateTabWidth (
    int                                     placement,
    int                                     index,
    FontMetrics                             metrics) 
    {
        final boolean rotate =
            (placement == LEFT || placement == RIGHT);
        final Insets i = getTabInsets(placement, index);
        return Math.max(rotate ? tabMinimumSize_.height : tabMinimumSize_.width,
                        Math.min(
                            rotate ? tabMaximumSize_.height : tabMaximumSize_.width,
                            calculateUnpaddedTabWidth(placement, index, metrics) + (i.left + i.right)));
    }

    /**
     * Works like calculateUnpaddedTabWidth but returns the height of the icon and text union. The
     * fontHeight argument is not used; the metrics come from the pane's current font.
     */
    protected int calculateUnpaddedTabHeight (
    int                                     placement,
    int                                     index,
    int                                     fontHeight)
    {
        final boolean rotate =
            (placement == LEFT || placement == RIGHT);
        final Icon icon = getIconForTab(index);
        final String text = tabPane.getTitleAt(index);
        final Font font = tabPane.getFont();
        final FontMetrics metrics = tabPane.getFontMetrics(font);
        final Rectangle iconR = new Rectangle();
        final Rectangle textR = new Rectangle();
        final Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        int vA = verticalAlignment_;
        int vP = verticalTextPosition_;
        int hA = horizontalAlignment_;
        int hP = horizontalTextPosition_;
        final int vAA = vA;
        final int vPP = vP;
        switch (placement) {
            case LEFT:
                vA = hA == LEADING || hA == LEFT    ? TOP    :
                     hA == TRAILING || hA == RIGHT ? BOTTOM : CENTER;
                vP = hP == LEADING || hP == LEFT    ? TOP    :
                     hP == TRAILING || hP == RIGHT ? BOTTOM : CENTER;
                hA = vAA == TOP ? LEFT :
                     vAA == BOTTOM ? RIGHT : CENTER;
                hP = vPP == TOP ? LEFT :
                     vPP == BOTTOM ? RIGHT : CENTER;
                break;
            case RIGHT:
                vA = hA == LEADING || hA == LEFT    ? TOP    :
                     hA == TRAILING || hA == RIGHT ? BOTTOM : CENTER;
                vP = hP == LEADING || hP == LEFT    ? TOP    :
                     hP == TRAILING || hP == RIGHT ? BOTTOM : CENTER;
                hA = vAA == TOP ? RIGHT :
                     vAA == BOTTOM ? LEFT : CENTER;
                hP = vPP == TOP ? RIGHT :
                     vPP == BOTTOM ? LEFT : CENTER;
                break;
            case BOTTOM:
                vA = vA == TOP ? BOTTOM : vA == BOTTOM ? TOP : CENTER;
                vP = vP == TOP ? BOTTOM : vP == BOTTOM ? TOP : CENTER;
                break;
            default:
                break;
        }
        final View v = getTextViewForTab(index);
        if (v != null) tabPane.putClientProperty("html", v);
        Utilities.layoutCompoundLabel(
            tabPane, metrics, text, icon,
            vA, hA, vP, hP,
            viewR, iconR, textR, textIconGap_,
            (rotate && rotateTitles_ ? 1 : 0));
        tabPane.putClientProperty("html", null);
        final Rectangle textIconR = iconR.union(textR);
        return textIconR.height;
    }

    /**
     * Adds the top and bottom insets to the unpadded height and clamps between the minimum and
     * maximum, using the width fields of the size limits for LEFT and RIGHT placement.
     */
    protected int calculateTabHeight (
    int                                     placement,
    int                                     index,
    int                                     fontHeight)
    {
        final boolean rotate =
            (placement == LEFT || placement == RIGHT);
        final Insets i = getTabInsets(placement, index);
        return Math.max(
            rotate ? tabMinimumSize_.width : tabMinimumSize_.height,
            Math.min(
                rotate ? tabMaximumSize_.width : tabMaximumSize_.height,
                calculateUnpaddedTabHeight(placement, index, fontHeight) + (i.top + i.bottom)));
    }

    /**
     * Lays out a tab's icon and title inside the tab rectangle minus its insets, using the same
     * placement remapping as the sizing methods. The resulting clipped title goes into
     * clippedText_ for paintText, so this relies on paint having already sized that array.
     */
    protected void layoutLabel (
    int                                     placement,
    FontMetrics                             metrics,
    int                                     index,
    String                                  title,
    Icon                                    icon,
    Rectangle                               tabRect,
    Rectangle                               iconRect,
    Rectangle                               textRect,
    boolean                                 selected)
    {
        final boolean rotate =
            (placement == LEFT || placement == RIGHT);
        // A new Rectangle is assigned to the parameter, so the caller's tab rectangle is left
        // unchanged while iconRect and textRect receive the results.
        final Insets i = getTabInsets(placement, index);
        tabRect = new Rectangle(
            tabRect.x + i.left, tabRect.y + i.top,
            tabRect.width - (i.left + i.right), tabRect.height - (i.top + i.bottom));
        // The icon and text rectangles are zeroed before layout so that positions left from an
        // earlier tab cannot carry over.
        iconRect.y = iconRect.x = textRect.y = textRect.x = 0;
        View v = getTextViewForTab(index);
        if (v != null) tabPane.putClientProperty("html", v);
        int vA = verticalAlignment_;
        int vP = verticalTextPosition_;
        int hA = horizontalAlignment_;
        int hP = horizontalTextPosition_;
        final int vAA = vA;
        final int vPP = vP;
        switch (placement) {
            case LEFT:
                vA = hA == LEADING || hA == LEFT    ? TOP    :
                     hA == TRAILING || hA == RIGHT ? BOTTOM : CENTER;
                vP = hP == LEADING || hP == LEFT    ? TOP    :
                     hP == TRAILING || hP == RIGHT ? BOTTOM : CENTER;
                hA = vAA == TOP ? LEFT :
                     vAA == BOTTOM ? RIGHT : CENTER;
                hP = vPP == TOP ? LEFT :
                     vPP == BOTTOM ? RIGHT : CENTER;
                break;
            case RIGHT:
                vA = hA == LEADING || hA == LEFT    ? TOP    :
                     hA == TRAILING || hA == RIGHT ? BOTTOM : CENTER;
                vP = hP == LEADING || hP == LEFT    ? TOP    :
                     hP == TRAILING || hP == RIGHT ? BOTTOM : CENTER;
                hA = vAA == TOP ? RIGHT :
                     vAA == BOTTOM ? LEFT : CENTER;
                hP = vPP == TOP ? RIGHT :
                     vPP == BOTTOM ? LEFT : CENTER;
                break;
            case BOTTOM:
                vA = vA == TOP ? BOTTOM : vA == BOTTOM ? TOP : CENTER;
                vP = vP == TOP ? BOTTOM : vP == BOTTOM ? TOP : CENTER;
                break;
            default:
                break;
        }
        // The clipped title returned by the layout is kept per index, because paintText draws this
        // stored string rather than the full title it is given.
        clippedText_[index] = 
            Utilities.layoutCompoundLabel(
                tabPane, metrics, title, icon,
                vA, hA, vP, hP,
                tabRect, iconRect, textRect, textIconGap_,
                (rotate && rotateTitles_ ? 1 : 0));
        tabPane.putClientProperty("html", null);
    }

    /**
     * Left empty, so no focus indicator is drawn on tabs.
     */
    protected void paintFocusIndicator (
    Graphics                                g,
    int                                     placement,
    Rectangle[]                             rects,
    int                                     index,
    Rectangle                               iconRect,
    Rectangle                               textRect,
    boolean                                 selected)
    {
    }

    /**
     * HTML titles are painted from their view and the method returns at once. Plain titles are
     * drawn from clippedText_, with the baseline at textRect.y plus the font ascent.
     */
    protected void paintText(
    Graphics                                g,
    int                                     placement,
    Font                                    font,
    FontMetrics                             metrics,
    int                                     index,
    String                                  title,
    Rectangle                               textRect,
    boolean                                 selected)
    {
        final boolean rotate =
            (placement == LEFT || placement == RIGHT);
        g.setFont(font);
        View v = getTextViewForTab(index);
        if (v != null) {
            Utilities.paintView(v, g, textRect, (rotate && rotateTitles_ ? 1 : 0));
            return;
        }
        // If the running library has no getDisplayedMnemonicIndexAt, the NoSuchMethodError is
        // caught and -1 is used, which means no underlined character.
        int mnemIndex;
        try
        { mnemIndex = tabPane.getDisplayedMnemonicIndexAt(index); }
        catch (final NoSuchMethodError nsm)
        { mnemIndex = -1; }
        final boolean enabled =
            tabPane.isEnabled() && tabPane.isEnabledAt(index);
        // Disabled text uses the disabledForeground property. Otherwise the configured selected or
        // unselected colour is used when it is set, falling back to the pane's foreground for the
        // selected tab and to the tab's own foreground for the others.
        final Color textColor =
            !enabled? Utilities.getUIPropertyColor(tabPane, "TabbedPane.disabledForeground") :
            selected?(selectedForeground_ != null ? selectedForeground_ : tabPane.getForeground()) :
                      (unselectedForeground_ != null ? unselectedForeground_ : tabPane.getForegroundAt(index));
        Utilities.drawStringUnderlineCharAt(
            g, clippedText_[index], mnemIndex,
            textRect.x, textRect.y + metrics.getAscent(),
            textColor,
            (!enabled && tabPane.getClientProperty("test.noDrop") == null ?
                Utilities.getUIPropertyColor(tabPane, "TabbedPane.disabledDropShadow") : null),
            (rotate && rotateTitles_ ? 1 : 0), tabPane);
    }

    /**
     * Picks the fill for the selected tab and the joining strip. The first choice is the
     * background of an opaque selected component, so the tab blends into its content; then the
     * configured selected colour; then the pane's background.
     */
    protected Color getSelectedBackground ()
    {
        Component component;
        Color color;
        if (
            (component = tabPane.getSelectedComponent()) != null &&
            component.isOpaque() &&
            (color = component.getBackground()) != null)
            return color;
        if ((color = selectedBackground_) != null)
            return color;
        return tabPane.getBackground();
    }

    /**
     * Returns without painting, because paintTabBorder fills the whole tab shape with the right
     * background.
     */
    protected void paintTabBackground (
    Graphics                                g,
    int                                     placement,
    int                                     index,
    int                                     x,
    int                                     y,
    int                                     w,
    int                                     h,
    boolean                                 isSelected)
    {
        return;
    }

    /**
     * Returns a new Insets on each call, so callers cannot alter tabInsets_. rotateInsets from the
     * base class turns the top-oriented insets to match the placement.
     */
    protected Insets getTabInsets (
    int                                     placement,
    int                                     index)
    {
        final Insets rotatedInsets = new Insets(0, 0, 0, 0);
        rotateInsets(tabInsets_, rotatedInsets, placement);
        return rotatedInsets;
    }

    /**
     * Zero tab-area insets let the tabs lie flush against the pane insets and the content bounds.
     */
    protected Insets getTabAreaInsets (
    int                                     placement)
    {
        return new Insets(0, 0, 0, 0);
    }

    /**
     * Computes the content area as the pane's interior minus the tab area on the placement side.
     * It reads runCount, maxTabHeight and maxTabWidth from the base class, so it gives correct
     * results only after tab layout has run.
     */
    protected Rectangle getContentBounds (
    int                                     placement)
    {
        final Insets i = tabPane.getInsets();
        final Rectangle r = new Rectangle(
            i.left, i.top,
            tabPane.getWidth() - (i.right + i.left), tabPane.getHeight() - (i.top + i.bottom));
        switch (placement) {
            case TOP:
                // For example, with TOP placement, pane insets of 2 on each side, a height of 200
                // and a tab area of 30, y becomes 32 and height becomes 196 minus 30, which is
                // 166.
                r.y += calculateTabAreaHeight(placement, runCount, maxTabHeight);
                r.height -= r.y - i.top;
                break;
            case BOTTOM:
                r.height -= calculateTabAreaHeight(placement, runCount, maxTabHeight);
                break;
            case RIGHT:
                r.width -= calculateTabAreaWidth(placement, runCount, maxTabWidth);
                break;
            case LEFT:
                r.x += calculateTabAreaWidth(placement, runCount, maxTabWidth);
                r.width -= r.x - i.left;
                break;
        }
        return r;
    }

    /**
     * Builds a closed path from three levels of index tables. outline lists sequences, each
     * sequence lists moves, each move names one or two points, and each point pairs an index into
     * x with an index into y. When swap is true the two coordinates are exchanged, so the same
     * tables give vertical tabs.
     */
    protected static Shape createShape (
    int[]                                   outline,
    int[][]                                 sequence,
    int[][]                                 move,
    int[][]                                 point,
    double[]                                x,
    double[]                                y,
    boolean                                 swap)
    {
        // ix and iy select which coordinate of a table point becomes the path's x and which its y.
        final int ix = (swap ? 1 : 0), iy = (swap ? 0 : 1);
        final GeneralPath p = new GeneralPath();
        for (int o = 0 ; o < outline.length ; o++) {
            for (int s = 0 ; s < sequence[outline[o]].length ; s++) {
                final int m[] = move[sequence[outline[o]][s]];
                final float p1[] = {
                    (float)x[point[m[0]][0]], (float)y[point[m[0]][1]]
                };
                // Only the very first move of the whole outline starts the path. Every other
                // one-point move draws a straight line, whatever sequence it belongs to.
                if (o == 0 && s == 0)
                    p.moveTo(p1[ix], p1[iy]);
                else if (m.length == 1)
                    p.lineTo(p1[ix], p1[iy]);
                else {
                    // A two-point move is a curve from the current point to the second point, bent
                    // toward the first point as a corner.
                    final float p0[] = {
                        (float)x[point[m[1]][0]], (float)y[point[m[1]][1]]
                    };
                    final float[] pt0 = {
                        (float)p.getCurrentPoint().getX(), (float)p.getCurrentPoint().getY()
                    };
                    final float[] pt1 = {
                        p0[ix], p0[iy]
                    };
                    // Each control point lies two thirds of the way from an end point toward the
                    // corner. This is the cubic form of a quadratic curve with the corner as its
                    // control, so the arc stays inside the corner.
                    final float[] ct0 = {
                        (2 * p1[ix] + pt0[0]) / 3, (2 * p1[iy] + pt0[1]) / 3
                    };
                    final float[] ct1 = {
                        (2 * p1[ix] + pt1[0]) / 3, (2 * p1[iy] + pt1[1]) / 3
                    };
                    p.curveTo(
                        ct0[0], ct0[1],
                        ct1[0], ct1[1],
                        pt1[0], pt1[1]);
                }
            }
        }
        // Closing the path joins the last point back to the first, so outlines need not repeat
        // their starting point.
        p.closePath();
        return p;
    }

    /**
     * A single-level form of createShape in which outline indexes moves directly. The first entry
     * moves to its point, one-point moves draw lines, and two-point moves draw the same corner
     * curves.
     */
    protected static Shape createShape (
    int[]                                   outline,
    int[][]                                 move,
    int[][]                                 point,
    double[]                                x,
    double[]                                y,
    boolean                                 swap)
    {
        final int ix = (swap ? 1 : 0), iy = (swap ? 0 : 1);
        final GeneralPath p = new GeneralPath();
        for (int o = 0 ; o < outline.length ; o++) {
            final int m[] = move[outline[o]];
            final float p1[] = {
                (float)x[point[m[0]][0]], (float)y[point[m[0]][1]]
            };
            if (o == 0)
                p.moveTo(p1[ix], p1[iy]);
            else if (m.length == 1)
                p.lineTo(p1[ix], p1[iy]);
            else {
                final float p0[] = {
                    (float)x[point[m[1]][0]], (float)y[point[m[1]][1]]
                };
                final float[] pt0 = {
                    (float)p.getCurrentPoint().getX(), (float)p.getCurrentPoint().getY()
                };
                final float[] pt1 = {
                    p0[ix], p0[iy]
                };
                final float[] ct0 = {
                    (2 * p1[ix] + pt0[0]) / 3, (2 * p1[iy] + pt0[1]) / 3
                };
                final float[] ct1 = {
                    (2 * p1[ix] + pt1[0]) / 3, (2 * p1[iy] + pt1[1]) / 3
                };
                p.curveTo(
                    ct0[0], ct0[1],
                    ct1[0], ct1[1],
                    pt1[0], pt1[1]);
            }
        }
        p.closePath();
        return p;
    }

    /**
     * A border stored as the client property "TabbedPane.contentBorder" on the pane takes
     * precedence over the installed one.
     */
    protected Border getContentBorder ()
    {
        Border border = (Border)tabPane.getClientProperty("TabbedPane.contentBorder");
        if (border == null)
            border = contentBorder_;
        return border;
    }

    protected Insets getContentBorderInsets (
    int                                     placement)
    {
        final Border border = getContentBorder();
        // Zero insets are returned when no border is available, so the content area is then not
        // inset.
        return (border != null ? border.getBorderInsets(tabPane) : new Insets(0, 0, 0, 0));
    }

    /**
     * Paints the content border over the whole content area computed by getContentBounds.
     */
    protected void paintContentBorder (
    Graphics                                g,
    int                                     placement,
    int                                     index)
    {
        final Rectangle r = getContentBounds(placement);
        paintContentBorder(g, placement, index, r.x, r.y, r.width, r.height);
    }

    /**
     * Paints the complete tab, background included, as a shape with a slanted corner on the
     * trailing end. The shape is built at a small unstretched size, cached, rendered to an image
     * and stretched to the tab bounds, so tabs of different lengths share one shape.
     */
    protected void paintTabBorder (
    Graphics                                g,
    int                                     placement,
    int                                     index,
    int                                     x,
    int                                     y,
    int                                     w,
    int                                     h,
    boolean                                 isSelected)
    {
        // along runs parallel to the tab row and across runs perpendicular to it. flip mirrors the
        // across coordinates so that bottom and right tabs open toward the content.
        final boolean horizontal = (placement == TOP || placement == BOTTOM);
        final boolean flip = (placement == BOTTOM || placement == RIGHT);
        final int along = (horizontal ? w : h);
        final int across = (horizontal ? h : w);
        if (along <   1 ||
            across <  1)
            return;
        final Rectangle r = getContentBounds(placement);
        // first and last are true when the tab begins or ends exactly at the corresponding edge of
        // the content area; they choose different end pieces in the outline.
        final boolean first = (horizontal ? (x == r.x) : (y == r.y));
        final boolean last = (horizontal ? (x + w == r.x + r.width) : (y + h == r.y + r.height));
        final double cornerRadius = cornerRadius_ * 1.2, insideRadius = 0.01;
        // The corner's depth is limited by tabCornerHeight_, by the tab depth, and by how deep a
        // corner at the set slope can be while leaving 2 times cornerRadius of length. For
        // example, with along 100, across 24, cornerRadius 6, tabCornerHeight_ 16 and slope 0.4,
        // this gives min(16, 24, 220), which is 16.
        int cornerAcross = Math.min(tabCornerHeight_, Math.min(across, (int)Math.ceil((along - 2.0 * cornerRadius) / tabCornerSlope_)));
        // A straight part thinner than one corner radius is folded into the corner so that the
        // corner runs the full depth.
        if (across - cornerAcross > 0 && across - cornerAcross < cornerRadius + insideRadius)
            cornerAcross = across;
        // A corner shallower than two radii has no room for its curves, so it is dropped and the
        // tab gets square ends. With tabCornerHeight_ 10 and cornerRadius 6, for instance, the
        // corner becomes 0.
        if (cornerAcross > 0 && cornerAcross < 2 * cornerRadius)
            cornerAcross = 0;
        final double cornerAlong = cornerAcross * tabCornerSlope_;
        final double straightAcross = across - cornerAcross, straightAlong = along - cornerAlong;
        // The outer rounding can be no larger than half the depth or half the straight length. In
        // the example, cornerAlong is 6.4, straightAlong is 93.6 and the radius stays 6.
        final double outsideRadius = Math.min(cornerRadius, Math.min(across / 2.0, straightAlong / 2.0));
        // The unstretched image only has to hold the two ends plus one middle pixel that
        // stretching repeats. In the example, along becomes min(100, 2 times 13 plus 1), which is
        // 27, and across becomes min(24, 45), which is 24.
        int alongUnstretched = Math.min(along, 2 * (int)Math.ceil(cornerAlong + outsideRadius) + 1);
        int acrossUnstretched = Math.min(across, 2 * (int)Math.ceil(cornerAcross + outsideRadius) + 1);
        // The cache key is made of the unstretched size, the placement and the first and last
        // flags, so tabs that agree on these reuse one shape.
        final String shapeID =
            "Tab[" +
            alongUnstretched +
            "x" +
            acrossUnstretched +
            "," +
            placement +
            "," +
            (first ? 1 : 0) +
            (last ? 1 : 0) +
            "]";
        Shape shape = (Shape)Utilities.shapeCache_.get(shapeID);
        if (shape == null) {
            // margin places some points interiorEdge_ plus 1 beyond the image edges, which keeps
            // the rendered edge profile from showing at the outer sides.
            final double margin = interiorEdge_ + 1;
            double x0 = 0, x1 = alongUnstretched, x2 = x1 - cornerAlong;
            final double[] pointsAlong = {
                x0 - margin,
                x0 - insideRadius,
                x0,
                x0 + outsideRadius,
                x2 - outsideRadius,
                x2,
                x2 + outsideRadius * tabCornerSlope_,
                x1 - outsideRadius * tabCornerSlope_,
                x1 - insideRadius * tabCornerSlope_,
                x1,
                x1 + insideRadius,
                x1 + margin};
            // Across coordinates run from the tab's outer edge at 0 through the corner depth y2 to
            // the content side at y1, with y1 plus margin lying beyond it.
            double y0 = 0, y1 = acrossUnstretched, y2 = cornerAcross;
            final double[] pointsAcross = {
                y0,
                y0 + outsideRadius,
                y2 - outsideRadius,
                y2,
                y2 + outsideRadius,
                y1 - insideRadius,
                y1,
                y1 - insideRadius,
                y1,
                y1 + margin};
            // For BOTTOM and RIGHT the across coordinates are mirrored within the image, so the
            // corner faces the other way while the tables stay the same.
            for (int i = 0 ; flip && i < pointsAcross.length ; i++)
                pointsAcross[i] = acrossUnstretched - pointsAcross[i];
            final int[][] points = {
                {2,       1}, //   0
                {2,       0}, //   1
                {3,       0}, //   2
                {4,       0}, //   3
                {5,       0}, //   4
                {5,       1}, //   5
                {6,       1}, //   6
                {7,       2}, //   7
                {9,       3}, //   8
                {9,       4}, //   9
                {8,       7}, //   10
                {9,       7}, //   11
                {9,       8}, //   12
                {10,      8}, //   13
                {11,      8}, //   14
                {11,      9}, //   15
                {9,       9}, //   16
                {2,       9}, //   17
                {0,       9}, //   18
                {0,       8}, //   19
                {1,       8}, //   20
                {2,       8}, //   21
                {2,       7}, //   22
                {0,       6}, //   23
                {1,       6}, //   24
                {2,       6}, //   25
                {2,       5}  //   26
            };
            final int[][] moves = {
                {  0},          //   0
                {  1,  2},      //   1
                {  3    },      //   2
                {  4,  5},      //   3
                {  4,  6},      //   4
                {  7},          //   5
                {  8,  9},      //   6
                { 10},          //   7
                { 11},          //   8
                { 12, 13},      //   9
                { 14},          //   10
                { 15},          //   11
                { 16},          //   12
                { 17},          //   13
                { 18},          //   14
                { 19},          //   15
                { 20},          //   16
                { 21, 22},      //   17
                { 23},          //   18
                { 24},          //   19
                { 25, 26}       //   20
            };
            final int[][] sequences = {
                { 0,  1,  2,  4,  5,  6,  8},
                { 0,  1,  2,  3,  8},
                { 0,  1,  2,  4,  7},
                { 9, 10, 11},
                {12},
                {14, 15, 16, 17},
                {13},
                {14, 18, 19, 20},
            };
            // The outline has three parts. The first is chosen by whether there is a straight part
            // and a corner, the second by whether this is the last tab, and the third by whether
            // it is the first tab.
            final int[] outline = {
                straightAcross > 0 ? (cornerAcross > 0 ? 0 : 1) : 2, !last ? 3 : 4, !first ? 5 : 6};
            // The shape is wrapped as a NamedShape under its key and stored in the shared
            // Utilities.shapeCache_ for later tabs.
            shape = new NamedShape(shapeID, createShape(outline, sequences, moves, points, pointsAlong, pointsAcross, !horizontal));
            Utilities.shapeCache_.put(shapeID, shape);
        }
        getTabInsets(placement, index);
        // The image size swaps its dimensions for vertical tabs. The fill is the selected
        // background or the unselected colour, falling back to the tab's own background. The
        // surrounding colour is the pane background when opaque, and otherwise fully transparent
        // since Color(0, true) has alpha 0.
        final BufferedImage renderedShape =
            RenderedShapeFactory.getRenderedShape(
                new Dimension(horizontal? alongUnstretched : acrossUnstretched, horizontal? acrossUnstretched : alongUnstretched),
                shape,
                new EdgeProfileRounded(interiorEdge_, 0),
                (isSelected ?
                    getSelectedBackground() :
                    (unselectedBackground_ != null ? unselectedBackground_ : tabPane.getBackgroundAt(index))),
                (tabPane.isOpaque() ? tabPane.getBackground() : new Color(0, true)),
                null);
        // Stretching the small image to w by h keeps the ends at their designed size, so a 27
        // pixel wide image can cover a 100 pixel tab.
        final Icon icon = new StretchedImageIcon(renderedShape, w, h);
        final Component component = tabPane.getComponentAt(index);
        icon.paintIcon(component, g, x, y);
    }

    /**
     * Paints the content border, then, when the selected tab touches the content, a strip in the
     * selected background over the border along that tab so that the tab and content look joined.
     * If any precondition fails the method stops after the border, or before it.
     */
    protected void paintContentBorder (
    Graphics                                g,
    int                                     placement,
    int                                     index,
    int                                     x,
    int                                     y,
    int                                     w,
    int                                     h)
    {
        final Border border = getContentBorder();
        final Component component = tabPane.getSelectedComponent();
        Insets insets = null;
        // A border that fails to report insets for the selected component leaves insets null, and
        // the method then returns without painting anything.
        try
        { insets = (border != null ? border.getBorderInsets(component) : null); }
        catch (final Exception ex)
        { }
        // Nothing is painted for an empty area, for a missing border, or for a border with no
        // positive inset on any side.
        if (w <= 0                  ||
            h <= 0                  ||
            border == null          ||
            insets == null          ||
            !(insets.top > 0        ||
              insets.left > 0       ||
              insets.bottom > 0     ||
              insets.right > 0))
            return;
        // Exceptions thrown while painting the border are ignored so that tab painting can go on.
        try
        { border.paintBorder(component, g, x, y, w, h); }
        catch (final Exception ex)
        { }
        // A negative index means no tab is selected, so only the border is drawn.
        if (index < 0)
            return;
        final Rectangle r = getTabBounds(tabPane, index);
        if (r == null)
            return;
        // The strip is drawn only when the selected tab's inner edge lies exactly on the content
        // edge for its placement, for example when the bottom of a TOP tab equals y.
        if (placement == TOP    && r.y + r.height != y                              ||
            placement == LEFT   && r.x + r.width  != x                           ||
            placement == BOTTOM && y + h          != r.y                              ||
            placement == RIGHT  && x + w          != r.x)
            return;
        // The border needs a positive inset on the tab side to leave room for the strip.
        if (placement == TOP    && insets.top     <= 0                             ||
            placement == LEFT   && insets.left    <= 0                             ||
            placement == BOTTOM && insets.bottom  <= 0                             ||
            placement == RIGHT  && insets.right   <= 0)
            return;
        // A CuiToolPaletteBorder always qualifies. A CuiBorder qualifies only with no exterior
        // edge, an interior edge equal to interiorEdge_ and all four interior edges visible, so
        // the strip matches the border's profile. Any other border type gets no strip.
        if (border instanceof CuiToolPaletteBorder)
            ;
        else if (border instanceof CuiBorder) {
            final CuiBorder cb = (CuiBorder)border;
            final boolean[] iev = (cb.getInteriorEdgeVisible());
            if (cb.getExteriorEdge()            != 0            ||
                cb.getInteriorEdge()            != interiorEdge_ ||
                !iev[0]                                         ||
                !iev[1]                                         ||
                !iev[2]                                         ||
                !iev[3])
                return;
        }
        else
            return;
        final boolean horizontal = (placement == TOP || placement == BOTTOM);
        final boolean flip = (placement == BOTTOM || placement == RIGHT);
        final int along = (horizontal ? r.width : r.height);
        // The strip's depth across the row is the interior edge width rounded up.
        final int across = (int)Math.ceil(interiorEdge_);
        final boolean first = (horizontal ? (r.x == x) : (r.y == y));
        final boolean last = (horizontal ? (r.x + r.width == x + w) : (r.y + r.height == y + h));
        // Corner slanting is used only for depths up to 30 whose length is at least 0.4 times the
        // depth. The unstretched length is capped at 2 times ceil(1.4 times interiorEdge_) plus 1.
        final boolean slant = (across <= 30.0 && along >= across * 0.4);
        final int alongUnstretched = Math.min(along, 2 * (int)Math.ceil(interiorEdge_ * 1.4) + 1);
        final int acrossUnstretched = across;
        // The cache key adds the slant flag to the size, placement, first and last values, because
        // slant chooses a different outline.
        final String shapeID =
            "TabBorder[" +
            alongUnstretched +
            "x" +
            acrossUnstretched +
            "," +
            placement +
            "," +
            (first ? 1 : 0) +
            (last ? 1 : 0) +
            (slant ? 1 : 0) +
            "]";
        Shape shape = (Shape)Utilities.shapeCache_.get(shapeID);
        if (shape == null) {
            final double insideRadius = 0.01;
            final double margin = interiorEdge_ + 1;
            final double x0 = 0, x1 = alongUnstretched;
            final double[] pointsAlong = {
                x0 - insideRadius - margin,
                x0 - insideRadius,
                x0,
                x1 - insideRadius * tabCornerSlope_ - margin * tabCornerSlope_,
                x1 - insideRadius * tabCornerSlope_,
                x1,
                x1 + insideRadius,
                x1 + insideRadius + margin};
            final double y0 = 0, y1 = acrossUnstretched;
            final double[] pointsAcross = {
                y0 - insideRadius - margin,
                y0 - insideRadius,
                y0,
                y0 + insideRadius,
                y1 + margin};
            // The across coordinates are mirrored for BOTTOM and RIGHT placement, as in
            // paintTabBorder.
            for (int i = 0 ; flip && i < pointsAcross.length ; i++)
                pointsAcross[i] = acrossUnstretched - pointsAcross[i];
            final int[][] points = {
                {2,        4}, //  0
                {0,        4}, //  1
                {0,        2}, //  2
                {1,        2}, //  3
                {2,        2}, //  4
                {2,        1}, //  5
                {2,        0}, //  6
                {3,        0}, //  7
                {5,        0}, //  8
                {4,        1}, //  9
                {5,        1}, //  10
                {5,        2}, //  11
                {6,        2}, //  12
                {7,        2}, //  13
                {5,        3}, //  14
                {7,        4}, //  15
                {5,        4}  //  16
            };
            final int[][] moves = {
                {  0},          //   0
                {  1},          //   1
                {  2},          //   2
                {  3},          //   3
                {  4,  5},      //   4
                {  6},          //   5
                {  7},          //   6
                {  8},          //   7
                {  9},          //   8
                { 10},          //   9
                { 11, 12},      //   10
                { 11, 14},      //   11
                { 13},          //   12
                { 15},          //   13
                { 16}           //   14
            };
            final int[][] sequences = {
                {0, 5},
                {1, 2, 3, 4, 5},
                {6, 8, 11, 14},
                {6, 8, 10, 12, 13},
                {7, 14},
                {7, 9, 10, 12, 13}
            };
            // The first part picks the leading end by whether the tab starts at the content edge.
            // The second picks among four trailing ends: 2 or 4 by slant, plus 1 when the tab does
            // not reach the far edge.
            final int[] outline = {
                first ? 0 : 1, (slant ? 2 : 4) + (last ? 0 : 1)};
            shape = new NamedShape(shapeID, createShape(outline, sequences, moves, points, pointsAlong, pointsAcross, !horizontal));
            Utilities.shapeCache_.put(shapeID, shape);
        }
        // The strip is filled with the same colour getSelectedBackground gives the selected tab,
        // against a white surround.
        final BufferedImage renderedShape =
            RenderedShapeFactory.getRenderedShape(
                new Dimension(horizontal ? alongUnstretched : acrossUnstretched, horizontal ? acrossUnstretched : alongUnstretched),
                shape,
                new EdgeProfileRounded(interiorEdge_, 0),
                getSelectedBackground(),
                Color.white,
                null);
        // The strip starts just beyond the tab's inner edge. For BOTTOM and RIGHT placement it is
        // moved back by its depth so that it ends at the tab.
        final Point p =
            (placement == TOP    ? new Point(r.x, r.y + r.height) :
             placement == LEFT   ? new Point(r.x + r.width, r.y) :
             placement == BOTTOM ? new Point(r.x, r.y - across) :
             /* placement == RIGHT */ new Point(r.x - across, r.y));
        // The image is stretched along the full tab length and kept at its own depth across.
        final Icon icon = new StretchedImageIcon(renderedShape, (horizontal ? along : across), (horizontal ? across : along));
        icon.paintIcon(component, g, p.x, p.y);
    }

    /**
     * Created with the instance, so the listener already exists when installUI registers it.
     */
    protected PropertyChangeListener propertyChangeListener_ =
        new PropertyChangeListener()
        {
            public void propertyChange (
            PropertyChangeEvent                 e)
            {
                final String name = e.getPropertyName();
                // Only the keys that installUI reads trigger a reload; any other property change
                // is ignored here.
                if (
                    "TabbedPane.tabCornerSlope".equals(name) ||
                    "TabbedPane.tabCornerHeight".equals(name) ||
                    "TabbedPane.tabMinimumSize".equals(name) ||
                    "TabbedPane.tabMaximumSize".equals(name) ||
                    "TabbedPane.tabInsets".equals(name) ||
                    "TabbedPane.contentBorder".equals(name) ||
                    "TabbedPane.selected".equals(name) ||
                    "TabbedPane.unselected".equals(name) ||
                    "TabbedPane.selectedForeground".equals(name) ||
                    "TabbedPane.unselectedForeground".equals(name) ||
                    "TabbedPane.rotateTitles".equals(name)  ||
                    "TabbedPane.verticalAlignment".equals(name) ||
                    "TabbedPane.horizontalAlignment".equals(name) ||
                    "TabbedPane.verticalTextPosition".equals(name) ||
                    "TabbedPane.horizontalTextPosition".equals(name) ||
                    "TabbedPane.textIconGap".equals(name)) {
                    final JTabbedPane tabPane = (JTabbedPane)e.getSource();
                    // Reinstalling re-reads every setting at once. revalidate and repaint then
                    // apply any new tab sizes, insets and colours.
                    uninstallUI(tabPane);
                    installUI(tabPane);
                    tabPane.revalidate();
                    tabPane.repaint();
                    return;
                }
            }
        };
}
