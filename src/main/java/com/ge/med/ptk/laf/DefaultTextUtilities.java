/*
 * Draws and lays out Swing text, views and label icons turned a quarter turn whenever
 * rotateSelection is nonzero. paintView and the rotated string path move the origin to the
 * bottom-left of the target area, rotate the Graphics 90 degrees counterclockwise, paint, then
 * undo both steps in reverse order so the caller's Graphics is restored. Text matching the regex
 * in the "DefaultTextUtilities.noRotate" UI default is not rotated; its characters are stacked one
 * per line instead, with characters from the hiragana, katakana and commaStop strings shifted.
 * layoutCompoundLabel swaps x and y, width and height, and the alignments, runs the standard Swing
 * layout in that swapped space, then swaps the resulting rectangles back. The compiled pattern is
 * cached in a static field shared by every instance.
 */
package com.ge.med.ptk.laf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.View;

/**
 * Delegate object for the parts of the LAF that relate to the Java2D text APIs. This is the default implementation.
 */
public class DefaultTextUtilities extends BaseTextUtilities implements SwingConstants {
    /**
     * Set once matching throws NoSuchMethodError, after which containsNoRotate returns false
     * without matching.
     */
    static boolean oldJRE_;
    // Compiled lazily on first use from the "DefaultTextUtilities.noRotate" UI default
    static Pattern noRotate_;

    /**
     * Rotate the view.
     */
    public void paintView(View view, Graphics g, Rectangle rect, int rotateSelection) {
        // Example: rect (10,20,100,30) translates to (10,50); a user point (ux,uy) then lands at
        // device (10+uy, 50-ux), so the swapped 30x100 rectangle fills exactly the original area
        // and text runs upward.
        if (rotateSelection == 0) {
            view.paint(g, rect);
        } else {
            // The bottom-left corner becomes the origin because the rotation turns user x into
            // upward screen motion.
            g.translate(rect.x, rect.y + rect.height);
            ((Graphics2D) g).rotate(-Math.PI / 2.0);
            view.paint(g, new Rectangle(0, 0, rect.height, rect.width));
            ((Graphics2D) g).rotate(+Math.PI / 2.0);
            // Rotation is undone before translation, since a translate applied while rotated would
            // move along the turned axes.
            g.translate(-rect.x, -(rect.y + rect.height));
        }
    }


    /**
     * Returns true when the cached pattern is found anywhere in text; text must not be null, and
     * both callers check this.
     */
    static boolean containsNoRotate(String text) {

        // Return false (i.e., don't use the special processing) once the regex API was found missing
        if (oldJRE_) return false;

        try {
            // While the UI default is unset, noRotate_ stays null and the default is looked up
            // again on every call.
            if (noRotate_ == null) {
                String noRotate = (String)UIManager.get
                    ("DefaultTextUtilities.noRotate");
                // When no UI default is set, no text is treated as matching the no-rotate pattern.
                if (noRotate == null) return false;
                // Once compiled, the pattern is kept, and this method never reads the UI default
                // again.
                noRotate_ = Pattern.compile(noRotate);
            }
            return noRotate_.matcher(text).find();   // Match anywhere in text
        } catch (NoSuchMethodError nsm) {
            // The regex API is not available in this VM, so never use the special processing
            oldJRE_ = true;
            return false;
        }

    }


    /**
     * Rotate the string.
     */
    public void drawStringUnderlineCharAt(Graphics g, String text,
	    int underlinedIndex, int x, int y, int rotateSelection, JComponent c) {

        // Don't rotate if the text matches the no-rotate pattern; stack the
        // characters vertically instead
        if (rotateSelection != 0 &&
            text != null && !text.equals("") &&
            containsNoRotate(text)) {

            // Hardcoded character strings
            String hiragana = "\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308e";
            String katakana = "\u30a1\u30a3\u30a5\u30a7\u30a9\u30c3\u30e3\u30e5\u30e7\u30ee\u30f5\u30f6";
            String commaStop = "\u3001\u3002";

            FontMetrics fm = g.getFontMetrics();
            // Each stacked character takes one full line of ascent plus descent.
            int fCharHeight = fm.getAscent()+fm.getDescent();
            int fDescent = fm.getDescent();
            int len = text.length();
            char[] data = new char[len];
            text.getChars(0, len, data, 0);

            int fWidth = 0;
            String[] fCharStrings = new String[len];
            int[] fCharWidths = new int[len];
            int[] fPosition = new int[len];

            // This pass finds the widest character, fWidth, so narrower ones can be centered in a
            // single column. It also sorts each character into a kind.
            for (int i=0;i<len;i++) {
                char ch = data[i];
                fCharWidths[i] = fm.charWidth(ch);
                if (fCharWidths[i] > fWidth) {
                    fWidth = fCharWidths[i];
                }
                fCharStrings[i] = new String(data, i, 1);
                // commaStop is tested first, so its characters get kind 2; characters from the
                // hiragana or katakana strings get kind 1; all others get kind 0.
                if (commaStop.indexOf(ch) >= 0) {
                    fPosition[i] = 2;
                } else if ((hiragana.indexOf(ch) >= 0) ||
                    (katakana.indexOf(ch) >= 0)) {
                    fPosition[i] = 1;
                } else {
                    fPosition[i] = 0;
                }
            }

            int fHeight = fCharHeight*len + fDescent;
            // First baseline: y - ascent is the top of the text, and one full line below that sits
            // the first baseline. Example: ascent 12, descent 4, y 12 gives yPos 16.
            int yPos = y - fm.getAscent() + fCharHeight;

            // Now we step through, placing each character according to its kind
            for (int i=0;i<fCharStrings.length;i++) {

                int tweak;
                switch (fPosition[i]) {
                case 0:
                    // Centered in the column: with fWidth 16 and a 10-wide character, it is drawn
                    // at x+3.
                    g.drawString(fCharStrings[i],
                        x+(fWidth-fCharWidths[i])/2,
                        yPos);
                    break;
                case 1:
                    // Example: with fCharHeight 16, tweak is 5, so the character is drawn at x+2
                    // and raised by 5.
                    tweak = (fCharHeight)/3;
                    g.drawString(fCharStrings[i], x+tweak/2,
                        yPos-tweak);  // This puts the small hiragana/katakana height appropriately
                    break;
                case 2:
                    // Example: with fCharHeight 16, tweak is 16-5=11, so the character is drawn at
                    // x+5 and raised by 11.
                    tweak = (fCharHeight)-(fCharHeight)/3;
                    // Comma and full stop are shifted by two thirds of the line height
                    g.drawString(fCharStrings[i], x+tweak/2,
                        yPos-tweak);
                    break;
                }

                yPos += fCharHeight;

            }

        } else if (rotateSelection != 0) {
            FontMetrics fm = g.getFontMetrics();
            // The origin moves to the top of the text plus its advance width so that the
            // upward-running string ends at the top. Example: y 12, ascent 12, width 50 gives
            // origin (x,50). Drawing at baseline ascent in the rotated frame keeps the glyphs
            // right of x.
            g.translate(x, y - fm.getAscent() + fm.stringWidth(text));
            ((Graphics2D)g).rotate(-Math.toRadians(90.0d));
            BasicGraphicsUtils_drawStringUnderlineCharAt(g, text, underlinedIndex, 0, fm.getAscent());
            ((Graphics2D)g).rotate(+Math.toRadians(90.0d));
            // Reverses the rotate and translate in the opposite order, restoring the caller's
            // Graphics.
            g.translate(-x, -(y - fm.getAscent() + fm.stringWidth(text)));
        } else {
            BasicGraphicsUtils_drawStringUnderlineCharAt(g, text, underlinedIndex, x, y);
        }
    }


    /**
     * Rotate if requested
     */
    public String layoutCompoundLabel(JComponent c, FontMetrics fm, String text, Icon icon,
	    int verticalAlignment, int horizontalAlignment, int verticalTextPosition,
            int horizontalTextPosition, Rectangle viewRv, Rectangle iconR, Rectangle textRv,
            int iconTextGap, int rotateSelection) {

        // In swapped space, the label is laid out as if it were unrotated, with the view's width
        // and height exchanged.
        Rectangle viewR = rotateSelection == 0 ? viewRv :
        new Rectangle(viewRv.y, viewRv.x, viewRv.height, viewRv.width);

        // When c is null, lToR is false, so LEADING maps to BOTTOM below.
        boolean lToR = rotateSelection != 0 && c != null &&
        c.getComponentOrientation().isLeftToRight();

        // Effective vertical alignment
        int vA = rotateSelection == 0 ? verticalAlignment :
            horizontalAlignment == CENTER ?
            CENTER :
            (horizontalAlignment == LEFT ||
             (horizontalAlignment == LEADING && lToR)) ?
            TOP : BOTTOM;

        // Effective vertical text position
        int vP = rotateSelection == 0 ? verticalTextPosition :
            horizontalTextPosition == CENTER ?
            CENTER :
            (horizontalTextPosition == LEFT ||
             (horizontalTextPosition == LEADING && lToR)) ?
            TOP : BOTTOM;

        // Effective horizontal alignment
        int hA = rotateSelection == 0 ? horizontalAlignment :
            verticalAlignment == CENTER ? CENTER :
            (verticalAlignment == TOP) ? LEFT : RIGHT;

        // Effective horizontal text position
        int hP = rotateSelection == 0 ? horizontalTextPosition :
            verticalTextPosition == CENTER ? CENTER :
            (verticalTextPosition == TOP) ? LEFT : RIGHT;

        Icon ic = (rotateSelection != 0 && icon != null) ?
            new DummyRotatedIcon(icon) : icon;

        String s;
        // Don't rotate if the text matches the no-rotate pattern; lay out
        // the vertically stacked characters instead
        if (rotateSelection != 0 &&
            text != null && !text.equals("") &&
            c != null && c.getClientProperty("html") == null &&
            containsNoRotate(text)) {

            // Hardcoded character strings
            String hiragana = "\u3041\u3043\u3045\u3047\u3049\u3063\u3083\u3085\u3087\u308e";
            String katakana = "\u30a1\u30a3\u30a5\u30a7\u30a9\u30c3\u30e3\u30e5\u30e7\u30ee\u30f5\u30f6";
            String commaStop = "\u3001\u3002";

            int fCharHeight = fm.getAscent() + fm.getDescent();
            int fDescent = fm.getDescent();
            int len = text.length();
            char[] data = new char[len];
            text.getChars(0, len, data, 0);

            int fWidth = 0;
            String[] fCharStrings = new String[len];
            int[] fCharWidths = new int[len];
            int[] fPosition = new int[len];

            for (int i=0;i<len;i++) {
                char ch = data[i];
                fCharWidths[i] = fm.charWidth(ch);
                if (fCharWidths[i] > fWidth) {
                    fWidth = fCharWidths[i];
                }
                fCharStrings[i] = new String(data, i, 1);
                if (commaStop.indexOf(ch) >= 0) {
                    fPosition[i] = 2;
                } else if ((hiragana.indexOf(ch) >= 0) ||
                    (katakana.indexOf(ch) >= 0)) {
                    fPosition[i] = 1;
                } else {
                    fPosition[i] = 0;
                }
            }

            int fHeight = fCharHeight * len + fDescent;
            // The empty pre element's width and height give the text area its size in swapped
            // space: fHeight along the layout's x and fWidth along its y. After the swap below,
            // this is one column fWidth wide and fHeight tall.
            JLabel dummyComp = new JLabel("<html><pre width=" + fHeight +
                " height=" + fWidth + "></pre></html>") {
                    public Font getFont() {
                        return new Font("Dialog", Font.BOLD, 0);
                    }
                };
            s = SwingUtilities.layoutCompoundLabel(dummyComp, fm, text, ic, vA, hA, vP, hP,
                viewR, iconR, textRv, iconTextGap);
        } else {
            s = (c == null) ? SwingUtilities.layoutCompoundLabel
                (fm, text, ic, vA, hA, vP, hP, viewR, iconR, textRv, iconTextGap)
                :
                SwingUtilities.layoutCompoundLabel
                (c, fm, text, ic, vA, hA, vP, hP, viewR, iconR, textRv, iconTextGap);
	}

        if (rotateSelection != 0) {
            // The caller's iconR and textRv are rewritten in place back into screen orientation;
            // viewRv itself is never modified.
            iconR.setBounds(iconR.y, iconR.x, iconR.height, iconR.width);
            textRv.setBounds(textRv.y, textRv.x, textRv.height, textRv.width);
        }

        return s;

    }


    /**
     * This dummy rotated icon is created to get the right graphical layout onto
     * the rotated label.
     */
    protected static class DummyRotatedIcon implements Icon {
        /**
         * Width holds the real icon's height and height holds its width, matching the swapped
         * layout space.
         */
        protected Dimension size_;  // Width/height switched
        public DummyRotatedIcon(Icon realIcon) {
            size_ = new Dimension(realIcon.getIconHeight(), realIcon.getIconWidth());
        }
        public int getIconWidth() {
            return size_.width;
        }
        public int getIconHeight() {
            return size_.height;
        }
        public void paintIcon(Component c, Graphics g, int x, int y) {
        // Not painted
        }
    }

}
