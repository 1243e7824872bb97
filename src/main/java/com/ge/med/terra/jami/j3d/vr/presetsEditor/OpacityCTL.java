/*
 * Paints and edits the opacity curve of a Preset: for each opacity point it draws a vertical line
 * with handles for the opacity just before and just after that point. Pointer handling works as a
 * sequence: mouseMoved hit-tests with getSelectedRegion to pick a cursor, and mousePressed stores
 * the component, the region and the selected point. mouseDragged then turns y into an opacity from
 * 0 to 1 and x into a value through Layout, writes them into the preset and fires an action event,
 * and mouseReleased clears the pressed flag. Which lines and handles exist depends on the preset's
 * opacityMode through showLine, showLHandle and showRHandle. setLayout and setPresets must both be
 * called before any paint or event.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

/* package */
class OpacityCTL implements UIcontrol {
    private Layout l;
    private Preset p;

    public static final int HANDLE_HEIGHT = 12;

    static DecimalFormat format = new DecimalFormat("#####.#"); //5 pre 1 post point

    @Override
    public void setLayout(Layout layout) {
        this.l = layout;
    }

    @Override
    public void paint(Graphics g, int w, int h, Rectangle r) {
        l.setHeight(h);
        // The bottom pixel means opacity 0 and the top pixel means 1, so pixel =
        // op*(hmax-hmin)+hmin. For example, with op_top 10 and op_bottom 235, op 0.5 gives 122.
        double hmin = l.op_bottom;
        double hmax = l.op_top;
        // Lines run down through the color band to its bottom edge.
        int tipY = l.color_bottom;
        Border ttborder = UIManager.getBorder("ToolTip.border");

        for (int i = 0; i < p.opacityPos.length; i++) {
            int x1 = l.getXpos(w, p.opacityPos[i]);

            // While the selected point is dragged, its value is shown in a tooltip-style box at
            // the tick band.
            if (mousePressed && p.opacitySelected == i) {
                String s = format.format(p.opacityPos[i]);
                FontMetrics f = g.getFontMetrics();
                Rectangle2D rect = f.getStringBounds(s, g);
                int off = 0;
                int rwidth = 5 + (int)rect.getWidth();
                // If the box would pass the right edge of r, it is flipped left of the line. For
                // example, r from 0 with width 400, x1 390 and rwidth 40 give 431 ≥ 400, so the
                // box starts at 351.
                if (r.x + r.width <= x1 + 1 + rwidth) {
                    off = -rwidth;
                }

                g.setColor(UIManager.getColor("ToolTip.background"));
                int opTextPos = l.tick_bottom - 2;

                g.fillRect(x1 + 1 + off, l.tick_bottom - f.getHeight() + 1, rwidth, 2+(int)rect.getHeight());

                g.setColor(Color.BLACK);
                // source is the component stored by mousePressed, which runs before the pressed
                // flag becomes true.
                ttborder.paintBorder(source,g, x1 + 1 + off, l.tick_bottom - f.getHeight() + 1, rwidth, 2+(int)rect.getHeight());
                g.drawString(s, x1 + 4 + off, opTextPos);
            }

            if (p.opacitySelected == i) {
                g.setColor(Color.lightGray);
            } else {
                g.setColor(Color.gray);
            }
            if (showLine(i)){

                if (showRHandle(i) || showLHandle(i)) {

                    // The line starts at the higher of the two handles, so it never rises above
                    // either one.
                    int posBefore = (int)(p.opacityBefore[i] * (hmax - hmin) + hmin);
                    int posAfter = (int)(p.opacityAfter[i] * (hmax - hmin) + hmin);
                    int pos = Math.min(posBefore, posAfter);
                    g.draw3DRect(x1, pos, 1, tipY - pos - 1, true);

                } else {
                    g.draw3DRect(x1, l.BORDER.top, 1, tipY - l.BORDER.top - 1, true);
                }

            }
            // In FREE and EDGE modes, handles are half width: the before handle sits left of the
            // line and the after handle sits right of it, and EDGE shows only the after handle.
            // Other modes draw one full-width handle at the after level. The tooltip below uses
            // pos as last set here.
            if (showRHandle(i)) {
                int pos = (int)(p.opacityBefore[i] * (hmax - hmin) + hmin);
                if (p.opacityMode == Preset.OPMODE_FREE || p.opacityMode == Preset.OPMODE_EDGE) {
                    if (showLHandle(i)) {
                        pos = (int)(p.opacityBefore[i] * (hmax - hmin) + hmin);
                        g.fill3DRect(x1 - 5, pos - HANDLE_HEIGHT / 2, HANDLE_HEIGHT / 2, HANDLE_HEIGHT, true);
                    }
                    pos = (int)(p.opacityAfter[i] * (hmax - hmin) + hmin);
                    g.fill3DRect(x1, pos - HANDLE_HEIGHT / 2, HANDLE_HEIGHT / 2, HANDLE_HEIGHT, true);
                } else {
                    if (showLHandle(i) && showRHandle(i)) {
                        pos = (int)(p.opacityAfter[i] * (hmax - hmin) + hmin);
                        g.fill3DRect(x1 - 5, pos - HANDLE_HEIGHT / 2, HANDLE_HEIGHT, HANDLE_HEIGHT, true);
                    }
                }
                if (mousePressed && p.opacitySelected == i) {
                    // -1 marks the position region, which gets no percentage tooltip.
                    double op = -1;
                    if (selectedRegion == REGION_MIDDLE) {
                        op = p.opacityBefore[i];
                    } else if (selectedRegion == REGION_LEFT) {
                        op = p.opacityBefore[i];
                    } else if (selectedRegion == REGION_RIGHT) {
                        op = p.opacityAfter[i];
                    }
                    if (op >= 0) {
                        String s =
                                format.format(op *
                                              100) +
                            "%";
                        FontMetrics f = g.getFontMetrics();
                        Rectangle2D rect = f.getStringBounds(s, g);
                        int off = 0;
                        int rwidth = 5 + (int)rect.getWidth();
                        // The flip to the left adds 16 pixels so the box also clears the handle.
                        if (r.x + r.width <= x1 + 5 + 3 + rwidth) {
                            off = -(rwidth + 16);
                        }

                        g.setColor(UIManager.getColor("ToolTip.background"));
                        g.fillRect(x1 + HANDLE_HEIGHT / 2 + 2 + off,
                                   (int)(pos - rect.getHeight() + 1),
                                   rwidth, 2 + (int)rect.getHeight());
                        g.setColor(Color.black);
                        ttborder.paintBorder(source, g,
                                             x1 + HANDLE_HEIGHT / 2 + 2 +
                                             off,
                                             (int)(pos - rect.getHeight() + 1), rwidth, 2 + (int)rect.getHeight());
                        g.drawString(s, x1 + 5 + HANDLE_HEIGHT / 2 + off,
                                     pos - f.getDescent() + 3);
                    }
                }
            }
        }
    }

    /**
     * For each mode this sets which point indices have an after handle. For example, HUMP_UP uses
     * the two plateau points 1 and 2, while HUMP_DOWN uses the outer points 0 and 3.
     */
    public boolean showRHandle (int pos){
        switch (p.opacityMode) {
        case Preset.OPMODE_FREE: return true;
        case Preset.OPMODE_RAMP_UP: return pos > 0;
        case Preset.OPMODE_RAMP_DOWN: return pos == 0;
        case Preset.OPMODE_HUMP_UP: return pos == 1 || pos == 2;
        case Preset.OPMODE_HUMP_DOWN: return pos == 0 || pos == 3;
        case Preset.OPMODE_EDGE: return pos == 0;
        case Preset.OPMODE_ATTACH: return showAttachObjectControlAt(pos);
        default: return false;
        }
    }

    public boolean showLHandle (int pos){
        switch (p.opacityMode) {
        case Preset.OPMODE_FREE: return true;
        case Preset.OPMODE_RAMP_UP: return pos > 0;
        case Preset.OPMODE_RAMP_DOWN: return pos == 0;
        case Preset.OPMODE_HUMP_UP: return pos == 1 || pos == 2;
        case Preset.OPMODE_HUMP_DOWN: return pos == 0 || pos == 3;
        case Preset.OPMODE_EDGE: return false;
        case Preset.OPMODE_ATTACH: return showAttachObjectControlAt(pos);
        default: return false;
        }
    }

    /**
     * In attach mode, every fifth point starting at index 2 is editable (2, 7, 12 and so on). It
     * throws in any other mode, and it is called only from the ATTACH cases.
     */
    private boolean showAttachObjectControlAt(int pos) {
        if (p.opacityMode != Preset.OPMODE_ATTACH) {
            throw new IllegalArgumentException("Not in attach object mode!");
        }
        return pos%5 == 2;
    }

    /**
     * The ramp modes draw a line at every point even where handles are hidden, so those points can
     * still be moved sideways.
     */
    public boolean showLine (int pos){
        switch (p.opacityMode) {
        case Preset.OPMODE_FREE: return true;
        case Preset.OPMODE_RAMP_UP: return true;
        case Preset.OPMODE_RAMP_DOWN: return true;
        case Preset.OPMODE_HUMP_UP: return pos == 1 || pos == 2;
        case Preset.OPMODE_HUMP_DOWN: return pos == 0 || pos == 3;
        case Preset.OPMODE_EDGE: return pos == 0;
        case Preset.OPMODE_ATTACH:return showAttachObjectControlAt(pos);
        default: return false;
        }
    }

    @Override
    public void setPresets(Preset p) {
        this.p = p;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        JComponent c = (JComponent)e.getSource();
        // Layout is refreshed from the component height before op_top and op_bottom are read.
        l.setHeight(c.getHeight());
        double hmin = l.op_bottom;
        double hmax = l.op_top;
        // For example, with op_top 10 and op_bottom 235, y=122 gives 113/225 ≈ 0.502; the clamps
        // hold the value within 0..1 when the pointer goes past either edge.
        double pos = (y - hmin) / (hmax - hmin);
        if (pos < 0){
            pos = 0;
        }
        if (pos > 1){
            pos = 1;
        }

        // Region 0 means the press hit nothing, so nothing changes and no event is fired.
        if (selectedRegion == 0) {
            return;
        }

        switch (selectedRegion) {
        case REGION_POS:
            if (p.opacityMode != Preset.OPMODE_ATTACH) {
                adjustPos(c, x);
            } else {
                // In attach mode a position drag moves the selected color point and keeps its
                // current opacity.
                updateObjects(c, x, p.opacityAtColor[p.rgbSelected]);
            }
            c.repaint();
            break;

        case REGION_RIGHT:
            p.opacityAfter[p.opacitySelected] = pos;

            // Holding Shift changes only the opacity and leaves the point's position fixed.
            if (!e.isShiftDown()) {
                adjustPos(c,x);
            }
            c.repaint();
            break;

        case REGION_LEFT:
            p.opacityBefore[p.opacitySelected] = pos;
            if (!e.isShiftDown()) {
                adjustPos(c,x);
            }
            c.repaint();
            break;

        case REGION_MIDDLE:
            if(p.opacityMode != Preset.OPMODE_ATTACH) {
                p.opacityBefore[p.opacitySelected] = pos;
                p.opacityAfter[p.opacitySelected] = pos;

                // k is the other plateau point: 1 becomes 2, and 2 becomes 3, which wraps to 1.
                // Both move together so the plateau stays level.
                if (p.opacityMode == Preset.OPMODE_HUMP_UP) {
                    int k = p.opacitySelected + 1;
                    if (k > 2) {
                        k = 1;
                    }
                    p.opacityBefore[k] = pos;
                    p.opacityAfter[k] = pos;
                }

                if (p.opacityMode == Preset.OPMODE_HUMP_DOWN) {
                    // This pairs the outer points: 0 becomes 3, and 3 becomes 6, which wraps to 0.
                    int k = p.opacitySelected + 3;
                    if (k > 3) {
                        k = 0;
                    }
                    p.opacityBefore[k] = pos;
                    p.opacityAfter[k] = pos;
                }
                if (!e.isShiftDown()) {
                    adjustPos(c,x);
                }
            } else {
                // In attach mode a middle drag moves the selected color point in both value and
                // opacity.
                updateObjects(c, x, pos);
            }

            c.repaint();
            break;

        default: break;
        }

        p.fireActionPerformed(new ActionEvent(this,0,"opacity_mouseDragged"));
    }

    /**
     * Both arrays are written before the two Preset calls, so those calls see the new value and
     * opacity together.
     */
    private void updateObjects(JComponent c, int x, double opacity) {
        double v = l.getVfromX(c.getWidth(), x);
        p.opacityAtColor[p.rgbSelected] = opacity;
        p.rgbPos[p.rgbSelected] = v;
        p.sortColor();
        p.updateOpacityPts();
    }

    public void adjustPos(JComponent c, int x){
        double v = l.getVfromX(c.getWidth(), x);
        p.opacityPos[p.opacitySelected] = v;
        if (p.opacityMode == Preset.OPMODE_HUMP_UP) {
            // HUMP_UP keeps the curve symmetric: the outer points mirror the plateau width. For
            // example, points 1=100 and 2=200 give 0=0 and 3=300.
            p.opacityPos[0] = p.opacityPos[1] - (p.opacityPos[2] - p.opacityPos[1]);
            p.opacityPos[3] = p.opacityPos[2] + (p.opacityPos[2] - p.opacityPos[1]);
        } else if (p.opacityMode == Preset.OPMODE_HUMP_DOWN) {
            // HUMP_DOWN places the inner points at thirds between the outer ones. For example, 0
            // and 300 give 100 and 200.
            double delta = (p.opacityPos[3] - p.opacityPos[0]) / 3;
            p.opacityPos[1] = p.opacityPos[0] + delta;
            p.opacityPos[2] = p.opacityPos[0] + 2 * delta;
        }
        p.sortOpacity();
        p.setOpacityMode(p.opacityMode);
    }

    public boolean mousePressed = false;
    final public static int REGION_LEFT = 1;
    final public static int REGION_RIGHT = 2;
    final public static int REGION_MIDDLE = 3;
    final public static int REGION_POS = 4;

    /**
     * 0 means no region; otherwise it holds one of the REGION constants.
     */
    public int selectedRegion;
    /**
     * Index of the opacity point found by the last hit test. It keeps its previous value when
     * nothing is hit.
     */
    public int cursorOver;
    /**
     * Color point index found in attach mode, which also keeps its previous value when no color
     * point is near.
     */
    public int colorPos;
    JComponent source;

    @Override
    public boolean mousePressed(MouseEvent e) {
        source = (JComponent)e.getSource();
        int region = getSelectedRegion(e);
        this.selectedRegion = region;
        if (region == 0){
            return false;
        }
        mousePressed = true;
        // cursorOver was just updated by the hit test inside getSelectedRegion.
        p.opacitySelected = cursorOver;
        if(p.opacityMode == Preset.OPMODE_ATTACH) {
            p.setRGBselected(colorPos);
        }
        return true;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        mousePressed = false;
        ((JComponent)e.getSource()).repaint();
        p.fireActionPerformed(new ActionEvent(this,0,"opacity_mouseReleased"));
    }

    @Override
    public boolean mouseMoved(MouseEvent e) {
        JComponent c = (JComponent)e.getSource();
        int region = getSelectedRegion(e);

        switch (region) {
        case REGION_LEFT:
            c.setCursor(MouseCursors.makeLeftUpDown());
            break;

        case REGION_RIGHT:
            c.setCursor(MouseCursors.makeRightUpDown());
            break;

        case REGION_MIDDLE:
            c.setCursor(MouseCursors.makeCenterUpDown());
            break;

        case REGION_POS:
            c.setCursor(MouseCursors.makeLeftRightCursor());
            break;

        default:
            // When nothing is hit, the cursor is left unchanged.
            return false;
        }
        return true;
    }

    /**
     * Outside FREE mode, handle hits are merged: EDGE turns them into the after handle, other
     * modes into the single middle handle, and position hits pass through unchanged.
     */
    public int getSelectedRegion(MouseEvent e) {
        if (p.opacityMode == Preset.OPMODE_FREE) {
            return getFreeSelectedRegion(e);
        }
        int n = getFreeSelectedRegion(e);
        if (n == REGION_POS) {
            return n;
        }
        if (n == 0) {
            return 0;
        }
        if (p.opacityMode == Preset.OPMODE_EDGE) {
            return REGION_RIGHT;
        }
        return REGION_MIDDLE;
    }

    public int getFreeSelectedRegion (MouseEvent e) {
        JComponent c = (JComponent)e.getSource();
        int h = c.getHeight();
        l.setHeight(h);
        int x = e.getX();
        int y = e.getY();

        if(p.opacityMode == Preset.OPMODE_ATTACH) {
            // The first color point within 10 pixels that has a non-negative opacityAtColor is
            // chosen.
            for (int i = 0; i < p.rgbPos.length; ++i) {
                int x2 = l.getXpos(c.getWidth(), p.rgbPos[i]);
                if (Math.abs(x2 - x) < 10) {
                    if(p.opacityAtColor != null && p.opacityAtColor[i] >= 0) {
                        this.colorPos = i;
                        break;
                    }
                }
            }
        }

        // The first shown line within 10 pixels wins, so a lower index takes precedence when lines
        // are close together.
        for (int i = 0; i < p.opacityPos.length; i++) {
            if(showLine(i)) {
                int x1 = l.getXpos(c.getWidth(), p.opacityPos[i]);

                if (Math.abs(x1 - x) < 10) {
                    cursorOver = i;
                    double hmin = l.op_bottom;
                    double hmax = l.op_top;
                    int posBefore = (int)(p.opacityBefore[i] * (hmax - hmin) + hmin);
                    int posAfter = (int)(p.opacityAfter[i] * (hmax - hmin) + hmin);
                    boolean nearPosBefore = Math.abs(posBefore - y) < HANDLE_HEIGHT / 2;
                    boolean nearPosAfter = Math.abs(posAfter - y) < HANDLE_HEIGHT / 2;
                    int dx = x1 - x;
                    // With no after handle and both levels equal, any point on the line below the
                    // handle drags the position.
                    if (!showRHandle(i) && y < l.color_bottom && y > posBefore && posBefore == posAfter) {
                        return REGION_POS;
                    } else if (nearPosBefore && nearPosAfter) {
                        // When both handles share a height, dx decides: more than 5 pixels left of
                        // the line picks before, more than 5 right picks after, and anything
                        // closer picks middle.
                        if (dx > 5) {
                            return REGION_LEFT;
                        } else if (dx < -5) {
                            return REGION_RIGHT;
                        } else {
                            return REGION_MIDDLE;
                        }
                    } else if (nearPosBefore) {
                        return REGION_LEFT;
                    } else if (nearPosAfter) {
                        return REGION_RIGHT;
                    } else if (y < l.color_bottom) {
                        if (showRHandle(i) || showLHandle(i)){
                            if (y > Math.min(posAfter, posBefore)) {
                                return REGION_POS;
                            }
                        } else {
                            return REGION_POS;
                        }
                    }
                }
            }

        }
        return 0;
    }
}
