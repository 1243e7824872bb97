package com.ge.med.ptk.laf;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.AttributedCharacterIterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.View;

/**
 * Delegate object for the parts of the LAF that relate to the Java2D text APIs.
 */
public interface TextUtilities {

    /**
     * Paint the view (rotated). This is a convenience method since the
     * <code>GlyphView</code> does not have an obvious means of extension.
     * This method should be called as the last line of the <code>paint</code>
     * method of <code>View</code>.
     */
    void paintView(View view, Graphics g, Rectangle rect, int rotateSelection);

    /**
     * Wrapper method for the <code>drawString</code> method of <code>Graphics</code>.
     */
    void drawString(Graphics g, String s, int x, int y);

    /**
     * Wrapper method for the <code>drawString</code> method of <code>Graphics</code>.
     */
    void drawString(Graphics g, AttributedCharacterIterator iterator, int x, int y);

    /**
     * Wrapper method for the <code>drawChars</code> method of <code>Graphics</code>.
     */
    void drawChars(Graphics g, char[] data, int offset, int length, int x, int y);

    /**
     * Wrapper method for the <code>drawBytes</code> method of <code>Graphics</code>.
     */
    void drawBytes(Graphics g, byte[] data, int offset, int length, int x, int y);

    /**
     * Wrapper for the <code>Graphics2D.drawString</code> method.
     */
    void drawString(Graphics2D g2, String s, int x, int y);

    /**
     * Wrapper for the <code>Graphics2D.drawString</code> method.
     */
    void drawString(Graphics2D g2, String s, float x, float y);

    /**
     * Wrapper for the <code>Graphics2D.drawString</code> method.
     */
    void drawString(Graphics2D g2, AttributedCharacterIterator iterator, int x, int y);

    /**
     * Wrapper for the <code>Graphics2D.drawString</code> method.
     */
    void drawString(Graphics2D g2, AttributedCharacterIterator iterator, float x, float y);

    /**
     * Draw the string with the appropriate rotation. Implement this method by
     * rotating the graphics object to +-90 and then calling either
     * <code>drawString()</code> or <code>drawStringUnderlineCharAt</code>, as
     * appropriate.
     */
    void drawString(Graphics g, String s, int x, int y, int rotateSelection);

    /**
     * Draw the string with the appropriate rotation and underline <code>i</code>. Implement this
     * method by rotating the graphics object to +-90 and then calling either
     * <code>drawString()</code> or <code>drawStringUnderlineCharAt()</code>,
     * as appropriate.
     */
    void drawStringUnderlineCharAt(Graphics g, String s, int i, int x, int y,
            int rotateSelection, JComponent c);

    /**
     * Layout the components.
     */
    String layoutCompoundLabel(JComponent c, FontMetrics fm, String text, Icon icon,
            int verticalAlignment, int horizontalAlignment, int verticalTextPosition,
            int horizontalTextPosition, Rectangle viewRv, Rectangle iconR, Rectangle textRv,
            int iconTextGap, int rotateSelection);

    /**
     * Replacement for SwingUtilities layout method.
     */
    String layoutCompoundLabel(FontMetrics fm, String text, Icon icon,
            int verticalAlignment, int horizontalAlignment, int verticalTextPosition,
            int horizontalTextPosition, Rectangle viewRv, Rectangle iconR,
            Rectangle textRv, int iconTextGap, int rotateSelection);

}
