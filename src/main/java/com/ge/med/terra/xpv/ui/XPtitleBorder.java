/*
 * A Swing border that paints a title strip 15 pixels tall and a bottom strip 10 pixels tall, both
 * filled and rounded in one colour, joined by one-pixel side lines, with the title text drawn in
 * the top strip. getBorderInsets reserves that same space, so the panel's children lay out between
 * the strips. Title, colours and the collapsible flag are plain fields read on every paint, so a
 * setter takes effect at the next repaint. inButton lets a panel test whether a click landed in
 * the title strip.
 */
package com.ge.med.terra.xpv.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.border.Border;

public class XPtitleBorder implements Border
{

    public XPtitleBorder()
    {
    }

    /**
     * Height of the title strip; inButton tests against this field, while paintBorder and
     * getBorderInsets use the literal 15.
     */
    private final int top=15;
    public boolean inButton(int x,int y){return y<top;}
    public boolean inButton(Point p){return p.y<top;}
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(color); 
        Shape oc=g.getClip();
        // Clipping to one strip and then filling the whole rounded rectangle paints only that
        // strip's rounded part, leaving the interior unpainted; for a 200x100 border this fills
        // rows 0–14 here and rows 90–99 below, restoring the saved clip between them.
        g.clipRect(0,0,width, 15);
        g.fillRoundRect(x,y,width,height,5,5);
        g.setClip(oc);

        g.clipRect(0,height-10,width,10);
        g.fillRoundRect(x,y,width,height,5,5);
        g.setClip(oc);
        g.clipRect(x,y,width,height);
        g.drawLine(0,15,0,height-5);
        g.drawLine(width-1,15,width-1,height-5);

        g.setColor(textColor);
        // The baseline sits 2 pixels above the bottom of the title strip, at y+13.
        g.drawString(title,x+5,y+15-2);
        if (collapsible)
        {
            // Only the bounds are recorded here, 11x11 at 15 pixels from the right edge; for width
            // 200 that spans x 185 to 195.
            button.setBounds(x+width-15,2,11,11);
        }
        
        g.setClip(oc);
    }
    private Rectangle button=new Rectangle();
    public Insets getBorderInsets(Component c)
    {
        return new Insets(15,1,10,1);
    }


    public boolean isBorderOpaque()
    {
        return false;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public Color getColor()
    {
        return color;
    }

    public void setTextColor(Color textColor)
    {
        this.textColor = textColor;
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public void setCollapsible(boolean collapsible)
    {
        this.collapsible = collapsible;
    }

    public boolean isCollapsible()
    {
        return collapsible;
    }

    private String title="Test";
    private Color color=Color.magenta;
    private Color textColor=Color.black;
    private boolean collapsible=true;
}
