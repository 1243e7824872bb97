/*
 * Implements TextUtilities by handing each text-drawing, view-painting and label-layout call
 * straight to Graphics, Graphics2D, View, BasicGraphicsUtils or SwingUtilities. No state is kept
 * between calls, so one instance can serve any number of components.
 */
package com.ge.med.ptk.laf;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.AttributedCharacterIterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

public class BaseTextUtilities
  implements TextUtilities
{
  public void paintView(View view, Graphics g, Rectangle rect, int rotate)
  {
    view.paint(g, rect);
  }

  public void drawString(Graphics g, String str, int x, int y)
  {
    g.drawString(str, x, y);
  }

  public void drawString(Graphics g, AttributedCharacterIterator iterator, int x, int y)
  {
    g.drawString(iterator, x, y);
  }

  public void drawChars(Graphics g, char[] data, int offset, int length, int x, int y)
  {
    // Copies data[offset, offset+length) into a String and routes it through drawString(Graphics,
    // String, int, int), so a subclass that overrides that method also changes this one.
    drawString(g, new String(data, offset, length), x, y);
  }

  public void drawBytes(Graphics g, byte[] data, int offset, int length, int x, int y)
  {
    // The four-argument String constructor with high byte 0 turns each byte into the char whose
    // low eight bits are that byte, e.g. 0x41 gives 'A' and byte -1 gives U+00FF.
    drawString(g, new String(data, 0, offset, length), x, y);
  }

  public void drawString(Graphics2D g, String str, int x, int y)
  {
    g.drawString(str, x, y);
  }

  public void drawString(Graphics2D g, String str, float x, float y)
  {
    g.drawString(str, x, y);
  }

  public void drawString(Graphics2D g, AttributedCharacterIterator iterator, int x, int y)
  {
    g.drawString(iterator, x, y);
  }

  public void drawString(Graphics2D g, AttributedCharacterIterator iterator, float x, float y)
  {
    g.drawString(iterator, x, y);
  }

  public void drawString(Graphics g, String text, int underlinedChar, int x, int y)
  {
    // underlinedChar is a character code; BasicGraphicsUtils underlines the first matching
    // character in text as a mnemonic.
    BasicGraphicsUtils.drawString(g, text, underlinedChar, x, y);
  }

  public void drawStringUnderlineCharAt(Graphics g, String text, int index, int x, int y, int rotate, JComponent c)
  {
    // Goes through the protected method below, so overriding it changes this path as well.
    BasicGraphicsUtils_drawStringUnderlineCharAt(g, text, index, x, y);
  }

  protected void BasicGraphicsUtils_drawStringUnderlineCharAt(Graphics g, String text, int index, int x, int y)
  {
    BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x, y);
  }

  public String layoutCompoundLabel(JComponent c, FontMetrics fm, String text, Icon icon, int vAlign, int hAlign, int vTextPos, int hTextPos, Rectangle viewR, Rectangle iconR, Rectangle textR, int gap, int rotate)
  {
    // With a component, SwingUtilities resolves LEADING and TRAILING from its orientation; without
    // one, left-to-right is assumed. Returns the text, clipped if it does not fit, and fills iconR
    // and textR.
    return c == null ? SwingUtilities.layoutCompoundLabel(fm, text, icon, vAlign, hAlign, vTextPos, hTextPos, viewR, iconR, textR, gap) : SwingUtilities.layoutCompoundLabel(c, fm, text, icon, vAlign, hAlign, vTextPos, hTextPos, viewR, iconR, textR, gap);
  }

  public String layoutCompoundLabel(FontMetrics fm, String text, Icon icon, int vAlign, int hAlign, int vTextPos, int hTextPos, Rectangle viewR, Rectangle iconR, Rectangle textR, int gap, int rotate)
  {
    // Passing a null component selects the left-to-right branch above.
    return layoutCompoundLabel(null, fm, text, icon, vAlign, hAlign, vTextPos, hTextPos, viewR, iconR, textR, gap, rotate);
  }
}
