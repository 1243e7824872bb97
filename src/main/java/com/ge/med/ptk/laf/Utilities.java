/*
 * Static helpers for the look and feel's painting code. Text drawing and label layout go to a
 * replaceable TextUtilities, created on first use, after text antialiasing is set from the font
 * size. The typed lookups read a component's client property first and UIManager second. Button,
 * check box and radio button sizing and painting build on these lookups and on the label layout.
 * The monitor methods scale pixel values by percentages read once from the ptk.scale system
 * property, and the drop-shadow offset used for text also goes through them.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;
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
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;
import java.text.AttributedCharacterIterator;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.text.View;

/** This class provides access to various CUI utilities. */
public class Utilities {

    protected static Logger logger_ = Logger.getLogger(Utilities.class.getName());

    /**
     * The delegate that performs all text painting and label layout. It stays null until
     * getTextUtilities or setTextUtilities assigns it.
     */
    protected static TextUtilities textUtilities_;
    
    /**
     * Fonts cached by their getters after the first getJarFont call. A failed resource load caches
     * the Font.decode result instead, so each font is loaded at most once.
     */
    protected static Font albany_, albanyBold_, geLogoFont_;

    /* main */
    public static void main(String[] args) {
        VersionStamp.handleVersionQuery(args, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|builder)");
    }

    /**
     * Creates a DefaultTextUtilities on first use. Because a null set through setTextUtilities is
     * not kept, the next call creates a fresh default.
     */
    public static TextUtilities getTextUtilities() {
    	return textUtilities_ != null ? 
        		textUtilities_ : (textUtilities_ = new DefaultTextUtilities());
    }
    
    public static void setTextUtilities(TextUtilities textUtilities) {
    	textUtilities_ = textUtilities;
    }
    
    public static void paintView(View v, Graphics g, Rectangle rect, int rotate) {
    	// The Graphics must be a Graphics2D. Antialiasing is chosen from the current font before
    	// the view is painted.
    	antiAlias((Graphics2D)g);
    	getTextUtilities().paintView(v, g, rect, rotate);
    }

    public static void drawString(Graphics g, String str, int x, int y) {
    	antiAlias((Graphics2D)g);
    	getTextUtilities().drawString(g, str, x, y);
    }

    public static void drawString(Graphics g, AttributedCharacterIterator iterator, int x, int y) {
    	antiAlias((Graphics2D)g);
    	getTextUtilities().drawString(g, iterator, x, y);
    }

    public static void drawChars(Graphics g, char[] data, int offset, int length, int x, int y) {
    	antiAlias((Graphics2D)g);
    	getTextUtilities().drawString(g, new String(data, offset, length), x, y);
    }

    public static void drawBytes(Graphics g, byte[] data, int offset, int length, int x, int y) {
    	antiAlias((Graphics2D)g);
    	// The four-argument String constructor with a high byte of 0 maps each byte to the char
    	// with the same low eight bits, so no charset is involved.
    	getTextUtilities().drawString(g, new String(data, 0, offset, length), x, y);
    }

    public static void drawString(Graphics2D g, String str, int x, int y) {
    	antiAlias(g);
    	getTextUtilities().drawString(g, str, x, y);
    }

    public static void drawString(Graphics2D g, String str, float x, float y) {
    	antiAlias(g);
    	getTextUtilities().drawString(g, str, x, y);
    }

    public static void drawString(Graphics2D g, AttributedCharacterIterator iterator, int x, int y) {
    	antiAlias(g);
    	getTextUtilities().drawString(g, iterator, x, y);
    }

    public static void drawString(Graphics2D g, AttributedCharacterIterator iterator, float x, float y) {
    	antiAlias(g);
    	getTextUtilities().drawString(g, iterator, x, y);
    }

    public static void drawString(Graphics g, String text, int underlinedChar, int x, int y) {
    	antiAlias((Graphics2D)g);
    	getTextUtilities().drawString(g, text, underlinedChar, x, y);
    }

    public static void drawStringUnderlineCharAt(Graphics g, String text, int index, int x, int y) {
    	antiAlias((Graphics2D)g);
    	// Draws without rotation and with no component.
    	getTextUtilities().drawStringUnderlineCharAt(g, text, index, x, y, 0, null);
    }

    public static void drawStringUnderlineCharAt(Graphics g, String text, int index, int x, int y, int rotate, JComponent c) {
    	antiAlias((Graphics2D)g);
    	getTextUtilities().drawStringUnderlineCharAt(g, text, index, x, y, rotate, c);
    }

    public static String layoutCompoundLabel(JComponent c, FontMetrics fm, String text,
    		Icon icon, int vAlign, int hAlign, int vTextPos, int hTextPos, Rectangle viewR,
    		Rectangle iconR, Rectangle textR, int gap) {
    	// Lays out the label with rotation 0. The icon and text rectangles are filled in as
    	// outputs, and the possibly shortened text is returned.
    	return getTextUtilities().layoutCompoundLabel(c, fm, text, icon, vAlign, hAlign,
    			vTextPos, hTextPos, viewR, iconR, textR, gap, 0);
    }

    public static String layoutCompoundLabel(FontMetrics fm, String text, Icon icon,
    		int vAlign, int hAlign, int vTextPos, int hTextPos, Rectangle viewR,
    		Rectangle iconR, Rectangle textR, int gap) {
    	return getTextUtilities().layoutCompoundLabel(fm, text, icon, vAlign, hAlign,
    			vTextPos, hTextPos, viewR, iconR, textR, gap, 0);  
    }

    public static String layoutCompoundLabel(JComponent c, FontMetrics fm, String text,
    		Icon icon, int vAlign, int hAlign, int vTextPos, int hTextPos, Rectangle viewR,
    		Rectangle iconR, Rectangle textR, int gap, int rotate) {
    	return getTextUtilities().layoutCompoundLabel(c, fm, text, icon, vAlign, hAlign,
    			vTextPos, hTextPos, viewR, iconR, textR, gap, rotate);
    }

    public static String layoutCompoundLabel(FontMetrics fm, String text, Icon icon,
    		int vAlign, int hAlign, int vTextPos, int hTextPos, Rectangle viewR,
    		Rectangle iconR, Rectangle textR, int gap, int rotate) {
    	return getTextUtilities().layoutCompoundLabel(fm, text, icon, vAlign, hAlign,
    			vTextPos, hTextPos, viewR, iconR, textR, gap, rotate);        	       	
    }

    public static void drawStringUnderlineCharAt(Graphics g, String text, int underlinedIndex,
    		int x, int y, Color color, Color dropColor) {
    	drawStringUnderlineCharAt(g, text, underlinedIndex, x, y, color, dropColor,
    			0, null);
    }

    /**
     * The drop-shadow copy is drawn first so that the text in the main colour covers it. A null
     * dropColor skips the shadow. The shadow offset is (monitor(1)+1)/2 on both axes: at 100%
     * scale this gives (1+1)/2 = 1, at 200% (2+1)/2 = 1, and at 300% (3+1)/2 = 2. The Graphics
     * colour is left at color afterwards.
     */
    public static void drawStringUnderlineCharAt(Graphics g, String text, int underlinedIndex,
    		int x, int y, Color color, Color dropColor, int rotate, JComponent c) {
    	if(dropColor != null) {
    		g.setColor(dropColor);
    		drawStringUnderlineCharAt(g, text, underlinedIndex, 
    				x+(monitor(1)+1)/2, y+(monitor(1)+1)/2, rotate, c);
    	}
    	g.setColor(color);
    	drawStringUnderlineCharAt(g, text, underlinedIndex, x, y, rotate, c);                	
    }

    public static Font getAlbanyFont() {
    	return albany_ != null ? albany_ : (albany_ = getJarFont("Albany AMT", "alb.ttf"));
    }

    public static Font getAlbanyBoldFont() {
    	return albanyBold_ != null ? albanyBold_ : (albanyBold_ = getJarFont("Albany AMT Bold", "albb.ttf"));
    }

    public static Font getGELogoFont() {
    	return geLogoFont_ != null ? geLogoFont_ : (geLogoFont_ = getJarFont("GE Logo Font", "GELOF___.TTF"));
    }

    /**
     * Loads a TrueType font from a class-path resource. Font.createFont yields a font of size 1,
     * so it is returned at that size unless the substitution below applies. Any failure, including
     * a missing resource, falls back to Font.decode on the given name.
     */
    protected static Font getJarFont(String name, String ttf) {
    	try {
    		Font f = Font.createFont(Font.TRUETYPE_FONT,
    				CuiTheme.class.getClassLoader().getResourceAsStream(ttf));
    		try {
    			// On Irix, for the two resources whose names start with alb, the font is measured
    			// at 12 points. If "A" is narrower than 7 pixels, a 12-point sansserif font
    			// replaces it: plain for alb.ttf and bold otherwise. Errors in this check are
    			// ignored so that the loaded font is still returned.
    			if(System.getProperty("os.name").equals("Irix") && ttf.startsWith("alb")) { 
    				if(Toolkit.getDefaultToolkit().getFontMetrics(f.deriveFont((float)12)).stringWidth("A") < 7)
    					f = new Font("sansserif", ttf.equals("alb.ttf") ? Font.PLAIN : Font.BOLD, 12);
    			}
    		}
    		catch(Exception exx) {}
    		return f;
    	}
    	catch(Exception ex) {
    		return Font.decode(name);
    	}
    }

    /**
     * A non-null client property on the component wins. A null component or a missing property
     * falls through to UIManager.
     */
    public static Object getUIProperty(JComponent component, String key) {
    	Object value;
    	if(component != null && (value = component.getClientProperty(key)) != null)
    		return value;
    	return UIManager.get(key);
    }

    public static Color getUIPropertyColor(JComponent component, String key) {
        return getUIPropertyColor(component, key, null);
    }

    /**
     * A client property of the wrong type is ignored, not returned, and the UIManager value is
     * tried next. Only when neither is a Color is fallback returned.
     */
    public static Color getUIPropertyColor(JComponent component, String key, Color fallback) {
        Object value;
        if((component != null && (value = component.getClientProperty(key)) instanceof Color) ||
                (value = UIManager.get(key)) instanceof Color)
        	return (Color)value;                
        return fallback;
    }

    /**
     * Follows the same two-step lookup as getUIPropertyColor but returns null when neither source
     * holds a Border. The Insets, Icon and Dimension getters below behave the same way for their
     * types.
     */
    public static Border getUIPropertyBorder(JComponent component, String key) {
        Object value;
        if(component != null && (value = component.getClientProperty(key)) instanceof Border)
        	return (Border)value;
        if(                 (value = UIManager.get(key)) instanceof Border)
        	return (Border)value;                
        return null;
    }

    public static Insets getUIPropertyInsets(JComponent component, String key) {
        Object value;
        if(component != null && (value = component.getClientProperty(key)) instanceof Insets)
        	return (Insets)value;
        if(                 (value = UIManager.get(key)) instanceof Insets)
        	return (Insets)value;                
        return null;
    }

    public static Icon getUIPropertyIcon(JComponent component, String key) {
        Object value;
        if(component != null && (value = component.getClientProperty(key)) instanceof Icon)
        	return (Icon)value;
        if(                 (value = UIManager.get(key)) instanceof Icon)
        	return (Icon)value;                
        return null;
    }

    public static Dimension getUIPropertyDimension(JComponent component, String key) {
        Object value;
        if(component != null && (value = component.getClientProperty(key)) instanceof Dimension)
        	return (Dimension)value;
        if(                 (value = UIManager.get(key)) instanceof Dimension)
        	return (Dimension)value;                
        return null;
    }

    /**
     * Returns 0 when neither source holds an Integer, so a missing key cannot be told apart from a
     * stored 0. The boolean getter returns false in the same case.
     */
    public static int getUIPropertyInt(JComponent component, String key) {
        Object value;
        if(component != null && (value = component.getClientProperty(key)) instanceof Integer)
        	return ((Integer)value).intValue();
        if(                 (value = UIManager.get(key)) instanceof Integer)
        	return ((Integer)value).intValue();                
        return 0;
    }

    public static boolean getUIPropertyBoolean(JComponent component, String key) {
        Object value;
        if(component != null && (value = component.getClientProperty(key)) instanceof Boolean)
        	return ((Boolean)value).booleanValue();
        if(                 (value = UIManager.get(key)) instanceof Boolean)
        	return ((Boolean)value).booleanValue();                
        return false;
    }

    /**
     * Starts at the component's parent, not the component itself, and walks up to the first opaque
     * ancestor with a non-null background. A fully opaque colour is returned as is. Any
     * translucent colour becomes fully transparent black, new Color(0, true). With no such
     * ancestor the result is white.
     */
    protected static Color getAncestorBackground(Component component) {
    	Component c = component;
        while(c != null) {
	    Color color;
	    if((c = c.getParent()) != null && c.isOpaque() &&
	       (color = c.getBackground()) != null)
		return color.getAlpha() == 255 ? color : new Color(0, true);
	}
        return Color.white;    	
    }

    /**
     * Text antialiasing is on only when the font size reaches the look and feel's threshold. For
     * example, with a threshold of 14, a 12-point font is drawn without it. Fractional metrics are
     * always switched off.
     */
    public static void antiAlias(Graphics2D g) {
    	g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
    			g.getFont().getSize() >= CuiLookAndFeel.getTextAntialiasing() ?
    					RenderingHints.VALUE_TEXT_ANTIALIAS_ON :
    						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);    	
    	g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
    			RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    public static Dimension getPreferredButtonSize(AbstractButton b, int gap) {
        return getPreferredButtonSize(b, gap, 0);
    }

    /**
     * The layout is done in a Short.MAX_VALUE square view so that the text is not shortened. The
     * preferred size is the union of the icon and text rectangles plus the button's insets.
     */
    public static Dimension getPreferredButtonSize(AbstractButton b, int gap, int rotate) {

        Icon icon = b.getIcon();
        String text = b.getText();
        Font font = b.getFont();
        FontMetrics fm = b.getFontMetrics(font);

        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);

        Utilities.layoutCompoundLabel(b, fm, text, icon,
                b.getVerticalAlignment(),
                b.getHorizontalAlignment(),
                b.getVerticalTextPosition(),
                b.getHorizontalTextPosition(),
                viewR, iconR, textR, gap, rotate);

        Rectangle r = iconR.union(textR);

        Insets insets = b.getInsets();
        return new Dimension(r.width + insets.left + insets.right,
                r.height + insets.top + insets.bottom);    	        
    }

    /**
     * Text is drawn vertically (rotate 1) when the button's "vertical" client property is
     * Boolean.TRUE or its orientation is not horizontal. The baseline is textRect.y plus the font
     * ascent.
     */
    protected static void paintText(Graphics g, AbstractButton b, String classKey, Rectangle textRect, String text) {

        FontMetrics fm = g.getFontMetrics();
        boolean rotate = b.getClientProperty("vertical") ==  Boolean.TRUE;
        int mnemIndex = -1;

        rotate = rotate || !b.getComponentOrientation().isHorizontal();

        mnemIndex = b.getDisplayedMnemonicIndex();

        if(!b.isEnabled()) {
 		/* draw the text using the toolkit */
        	Color color;
        	// A disabled button uses classKey.disabledText, or its foreground when that key is
        	// absent. It gets a drop shadow only if classKey.disabledDropShadow resolves to a
        	// colour.
        	if((color = Utilities.getUIPropertyColor(b, classKey + ".disabledText")) == null)
        		color = b.getForeground();
        	Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
        			textRect.x, textRect.y + fm.getAscent(),
        			color, Utilities.getUIPropertyColor(b, classKey + ".disabledDropShadow"),
        			rotate ? 1 : 0, b);                
        }
        else {
        	Color color;
        	// The selection foreground replaces the plain foreground only for a selected or
        	// pressed button that fills its content area, paints its border and has
        	// classKey.selectionForeground set.
        	if((!b.isSelected() && !b.getModel().isPressed()) ||
        			!b.isContentAreaFilled() || !b.isBorderPainted() ||
        			((color = Utilities.getUIPropertyColor(b, classKey + ".selectionForeground")) == null))
        		color = b.getForeground();
    		Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
    				textRect.x, textRect.y + fm.getAscent(),
    				color, null, rotate ? 1 : 0, b);  
        }                
    }

    /**
     * Paints the background only for a non-opaque button that fills its content area and paints
     * its border. It returns true when the background was handled, which includes a disabled
     * button that paints nothing, and false otherwise.
     */
    protected static boolean paintButtonBackground(Graphics g, AbstractButton b, String classKey) {
        if(!b.isOpaque() && b.isContentAreaFilled() && b.isBorderPainted()) {
            // Colour precedence runs pressed, then selected, then the button's own background. The
            // first two fall back to gray when their keys are missing.
            if(!b.isEnabled())
        	return true;
            else if(b.getModel().isPressed())
        	g.setColor(Utilities.getUIPropertyColor(b, classKey + ".press", Color.gray));
            else if(b.isSelected())
        	g.setColor(Utilities.getUIPropertyColor(b, classKey + ".select", Color.gray));
            else
        	g.setColor(b.getBackground());
            // Only the area inside the insets is filled, leaving the border region untouched.
            Insets i = b.getInsets();
            g.fillRect(i.left, i.top,
        	    b.getWidth()-(i.left+i.right),
        	    b.getHeight()-(i.top+i.bottom));
            return true;
        }
        return false;
    }

    /* Cached objects. */
    private static Rectangle viewRect = new Rectangle();
    /**
     * Scratch rectangles and insets reused by getCheckBoxOrRadioButtonPreferredSize. Each call
     * resets them before the layout, so no values carry over between calls.
     */
    private static Rectangle textRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
    private static Insets viewInsets = new Insets(0, 0, 0, 0);

    /**
     * Returns null when the component has children. Otherwise the component must be an
     * AbstractButton. A button without its own icon is measured with defaultIcon.
     */
    public static Dimension getCheckBoxOrRadioButtonPreferredSize(JComponent c, Icon defaultIcon) {

        if(c.getComponentCount() > 0)
        	return null;

        AbstractButton b = (AbstractButton)c;
        String text = b.getText();
        Icon buttonIcon = b.getIcon();

        if(buttonIcon == null) {
        	buttonIcon = defaultIcon;
        }

        Font font = b.getFont();
        FontMetrics fm = b.getFontMetrics(font);
        Rectangle viewRect = Utilities.viewRect;
        viewRect.x = viewRect.y = 0;
        viewRect.width = viewRect.height = Short.MAX_VALUE;
        Rectangle iconRect = Utilities.iconRect;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        Rectangle textRect = Utilities.textRect;
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        boolean rotate = b.getClientProperty("vertical") ==  Boolean.TRUE;
        int	iconTextGap = 4;

        rotate = rotate || !b.getComponentOrientation().isHorizontal();

        iconTextGap = b.getIconTextGap();

        // The icon-text gap is 0 when the text is null, so an icon-only button gets no extra
        // space.
        Utilities.layoutCompoundLabel(
        		c,fm, text, buttonIcon,
        		b.getVerticalAlignment(), b.getHorizontalAlignment(),
        		b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
        		viewRect, iconRect, textRect,
        		text == null ? 0 : b.getIconTextGap(),
        				rotate ? 1 : 0);

        /* Get bounding box of icon and text. */
        int x1 = Math.min(iconRect.x, textRect.x);
        // The bounding box is taken from the minimum and maximum edges. For example, an icon at x
        // 0 with width 13 and text at x 17 with width 40 give a width of 57 - 0 = 57.
        int x2 = Math.max(iconRect.x + iconRect.width, textRect.x + textRect.width);
        int y1 = Math.min(iconRect.y, textRect.y);
        int y2 = Math.max(iconRect.y + iconRect.height, textRect.y + textRect.height);
        int width = x2 - x1;
        int height = y2 - y1;

        /* Add in the insets of the check box or radio button itself. */
        viewInsets = b.getInsets(viewInsets);
        width = width + viewInsets.left + viewInsets.right;
        height = height + viewInsets.top + viewInsets.bottom;

    	return new Dimension(width, height);
    }

    /**
     * All painting happens while holding the caller's lock. The order is background fill, icon,
     * text, then the focus ring, so each later step draws over the earlier ones.
     */
    protected static void paintCheckBoxOrRadioButton(Graphics g, AbstractButton b, String classKey, Object lock,
    		Icon defaultIcon, Color disabledTextColor, Color focusColor) {
    	synchronized(lock) {
    		ButtonModel model = b.getModel();
    		Dimension size = b.getSize();
    		int w = size.width;
    		int h = size.height;
    		Font f = b.getFont();
    		g.setFont(f);
    		FontMetrics fm = g.getFontMetrics();
    		Rectangle viewRect = new Rectangle(size);
    		Rectangle iconRect = new Rectangle();
    		Rectangle textRect = new Rectangle();
    		Insets i = b.getInsets();
    		Icon altIcon;
    		viewRect.x += i.left;
    		viewRect.y += i.top;
    		// After the shift, viewRect.x equals the left inset, so the width becomes the full
    		// width minus both insets. For example, a width of 100 with insets left 3 and right 5
    		// gives x 3 and width 92. The height is handled the same way.
    		viewRect.width -= (i.right + viewRect.x);
    		viewRect.height -= (i.bottom + viewRect.y);
    		altIcon = b.getIcon();
    		Icon selectedIcon = null;
    		Icon disabledIcon = null;
    		boolean rotate = b.getClientProperty("vertical") == Boolean.TRUE;
    		int iconTextGap = 4;

    		rotate = rotate || !b.getComponentOrientation().isHorizontal();

    		iconTextGap = b.getIconTextGap();
    		/* layout the text and icon */
    		String text = Utilities.layoutCompoundLabel(
    				b,fm, b.getText(), (altIcon != null) ? altIcon : defaultIcon,
    				b.getVerticalAlignment(), b.getHorizontalAlignment(),
    				b.getVerticalTextPosition(), b.getHorizontalTextPosition(),

    				viewRect, iconRect, textRect, iconTextGap, rotate ? 1 : 0
    		);

    		// The fill happens only for enabled buttons that fill their content area and paint
    		// their border. A pressed state takes .press over .select, with gray as the fallback.
    		if(b.isContentAreaFilled() && b.isBorderPainted() && b.isEnabled()) {
    			if(!(model.isPressed() || model.isSelected()))
    				g.setColor(b.getBackground());
    			else
    				g.setColor(getUIPropertyColor(b, classKey +
    						(model.isPressed() ? ".press" : ".select"), Color.gray));
    			// Opaque buttons are filled edge to edge. Non-opaque ones are filled only inside
    			// their insets.
    			Insets in = b.isOpaque() ? new Insets(0, 0, 0, 0) : b.getInsets();
    			g.fillRect(in.left, in.top,
    					size.width-(in.left+in.right), size.height-(in.top+in.bottom));
    		}
       
    		/* Paint the radio button */
    		if(altIcon != null) {
    			// Pick the icon that matches the current button state.
    			if(!model.isEnabled())
    				altIcon = model.isSelected() ?
    						b.getDisabledSelectedIcon() :
    							b.getDisabledIcon();
    			else if(model.isPressed() && model.isArmed()) {
    				// A pressed and armed button shows its pressed icon, or its selected icon when
    				// there is none.
    				altIcon = b.getPressedIcon();
    				if(altIcon == null)
    					altIcon = b.getSelectedIcon();
    			}
    			else if(model.isSelected()) {
    				// A selected button under rollover shows its rollover-selected icon, or else
    				// its selected icon.
    				if(b.isRolloverEnabled() && model.isRollover()) {
    					altIcon = b.getRolloverSelectedIcon();
    					if(altIcon == null)
    						altIcon = b.getSelectedIcon();
    				}
    				else
    					altIcon = b.getSelectedIcon();
    			}
    			else if(b.isRolloverEnabled() && model.isRollover())
    				altIcon = b.getRolloverIcon();
    			// Any state icon that resolves to null falls back to the button's base icon, which
    			// is known to be non-null in this branch.
    			if(altIcon == null)
    				altIcon = b.getIcon();
    			altIcon.paintIcon(b, g, iconRect.x, iconRect.y);
    		}
    		else
    			defaultIcon.paintIcon(b, g, iconRect.x, iconRect.y);
               
    		// Draw the Text
    		if(text != null) {      
    			/* HTML text is painted through its view. */
    			View v = (View)b.getClientProperty("html");
    			// Text that has an html view client property is painted through that view with the
    			// same rotation, not drawn as a plain string.
    			if(v != null)
    				paintView(v, g, textRect, rotate ? 1 : 0);
    			else {
    				int mnemIndex = -1;
    				mnemIndex = b.getDisplayedMnemonicIndex();
    				if(model.isEnabled()) {
    					Color color;
    					// The bordered selection foreground applies only to a selected or pressed
    					// button that paints its border and fills its content area, and only when
    					// the key is set. Otherwise the foreground is used.
    					if((!b.isSelected() && !b.getModel().isPressed()) ||
    							!b.isBorderPainted() || !b.isContentAreaFilled() ||
    							((color = Utilities.getUIPropertyColor
    									(b, classKey + ".borderedSelectionForeground")) == null))
    						color = b.getForeground();

    					Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
    							textRect.x, textRect.y + fm.getAscent(),
    							color, null, rotate ? 1 : 0, b);
    				}
    				else {
    					/* No drop shadow when "test.noDrop" is set. */
    					Utilities.drawStringUnderlineCharAt(g, text, mnemIndex,
    							textRect.x, textRect.y + fm.getAscent(),
    							disabledTextColor, 
    							b.getClientProperty("test.noDrop") == null ? 
    									Utilities.getUIPropertyColor(b, classKey + ".disabledDropShadow") : null,
    											rotate ? 1 : 0, b);
    				}
    			}
    		}

    		// The focus ring is skipped when a painted CuiBorder is present. Pure stroke control
    		// and antialiasing are set before drawing it.
    		if(b.hasFocus() && b.isFocusPainted() &&
    				!(b.isBorderPainted() && b.getBorder() instanceof CuiBorder)) { 
    			// The ring is inset by the exterior edge and shifted half a pixel so that a
    			// one-pixel stroke falls on pixel centres. The arc values are twice the corner
    			// radius because RoundRectangle2D takes arc width and height, not a radius.
    			g.setColor(focusColor);
    			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
    					RenderingHints.VALUE_STROKE_PURE);
    			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
    					RenderingHints.VALUE_ANTIALIAS_ON);
    			((Graphics2D)g).draw(new RoundRectangle2D.Double(
    					CuiLookAndFeel.getExteriorEdge()+0.5,
    					CuiLookAndFeel.getExteriorEdge()+0.5,
    					w-2.0*CuiLookAndFeel.getExteriorEdge()-1.0,
    					h-2.0*CuiLookAndFeel.getExteriorEdge()-1.0,
    					2.0*CuiLookAndFeel.getCornerRadius(),
    					2.0*CuiLookAndFeel.getCornerRadius()));
    		}
    	}
    }
    
	// PTK Monitor Independent Mode
	
	public static Map shapeCache_ = new HashMap();
	
	/**
	 * One entry per configured monitor. The initial single entries mean no scaling until initScale
	 * replaces the arrays.
	 */
	private static boolean rescale_[] = new boolean[] { false };
	private static double scale_[] = new double[] { 1.0 };
	private static boolean scaleFlag_ = false;
	
    /**
     * Reads ptk.scale as comma-separated integer percentages, with "100" as the default. An entry
     * scales its monitor only if it is positive and not 100. For example, "150,100" gives rescale
     * [true, false] and scale [1.5, 0]. If parsing fails midway, the entries not yet parsed stay 0
     * and do not scale: "150,x" still gives monitor 0 a factor of 1.5.
     */
    private static void initScale() {
        int[] scale = new int[] { 100 };
        try {
            StringTokenizer tk = new StringTokenizer(System.getProperty("ptk.scale", "100"), ",");
            // An empty or all-comma ptk.scale yields zero tokens; the default single entry of
            // 100 is then kept so that monitor() always has entry 0.
            scale = new int[tk.countTokens()];
            for(int i = 0; i < scale.length; i++)
                scale[i] = Integer.parseInt(tk.nextToken());
            if(scale.length == 0)
                scale = new int[] { 100 };
        }
        catch(Exception ex) {
            // The failure is only logged. Scaling continues with whatever array was built before
            // it.
            logger_.log(Level.WARNING, "" + ex, ex);
        }
        rescale_ = new boolean[scale.length];
        scale_ = new double[scale.length];
        for(int i = 0; i < scale.length; i++) {
            if((rescale_[i] = scale[i] > 0 && scale[i] != 100))
                scale_[i] = scale[i] / 100d;
        }
        // The flag is set only after both arrays are assigned, so initialisation runs once before
        // the first lookup.
        scaleFlag_ = true;
    }

    public static double monitor(double raw) {
        if(!scaleFlag_)
            initScale();
        // Uses monitor 0 and applies no rounding.
        return rescale_[0] ? raw * scale_[0] : raw;
    }

    public static int monitor(int raw) {
        if(!scaleFlag_)
            initScale();
        // Rounds up after scaling. For example, at 150%, 5 becomes ceil(7.5) = 8, so a non-zero
        // positive size never shrinks to 0.
        return rescale_[0] ? (int)Math.ceil(raw * scale_[0]) : raw;
    }

    public static Integer monitor(Integer raw) {
        // Null passes through as null. The wrapper and geometry overloads scale each component
        // through monitor(int) into a new object.
        return raw == null ? null : new Integer(monitor(raw.intValue()));
    }

    public static Dimension monitor(Dimension raw) {
        return raw == null ? null : new Dimension(monitor(raw.width), monitor(raw.height));
    }

    public static Point monitor(Point raw) {
        return raw == null ? null : new Point(monitor(raw.x), monitor(raw.y));
    }

    public static Rectangle monitor(Rectangle raw) {
        return raw == null ? null :
            new Rectangle(monitor(raw.x), monitor(raw.y), monitor(raw.width), monitor(raw.height));
    }

    public static Insets monitor(Insets raw) {
        return raw == null ? null :
            new Insets(monitor(raw.top), monitor(raw.left), monitor(raw.bottom), monitor(raw.right));
    }

    public static InsetsUIResource monitor(InsetsUIResource raw) {
        return raw == null ? null :
            new InsetsUIResource(monitor(raw.top), monitor(raw.left), monitor(raw.bottom), monitor(raw.right));
    }

    public static double monitor(double raw, int i) {
        if(!scaleFlag_)
            initScale();
        // An index at or past the number of configured monitors falls back to monitor 0.
        return rescale_[i < rescale_.length ? i : 0] ? raw * scale_[i < scale_.length ? i : 0] : raw;
    }

    public static int monitor(int raw, int i) {
        if(!scaleFlag_)
            initScale();
        // Rounds up the same way as monitor(int), using the selected monitor's factor.
        return rescale_[i < rescale_.length ? i : 0] ?
            (int)Math.ceil(raw * scale_[i < scale_.length ? i : 0]) : raw;
    }

    public static Integer monitor(Integer raw, int i) {
        return raw == null ? null : new Integer(monitor(raw.intValue(), i));
    }

    public static Dimension monitor(Dimension raw, int i) {
        return raw == null ? null :
            new Dimension(monitor(raw.width, i), monitor(raw.height, i));
    }

    public static Point monitor(Point raw, int i) {
        return raw == null ? null :
            new Point(monitor(raw.x, i), monitor(raw.y, i));
    }

    public static Rectangle monitor(Rectangle raw, int i) {
        return raw == null ? null :
            new Rectangle(monitor(raw.x, i), monitor(raw.y, i),
                    monitor(raw.width, i), monitor(raw.height, i));
    }

    public static Insets monitor(Insets raw, int i) {
        return raw == null ? null :
            new Insets(monitor(raw.top, i), monitor(raw.left, i),
                    monitor(raw.bottom, i), monitor(raw.right, i));
    }

    public static InsetsUIResource monitor(InsetsUIResource raw, int i) {
        return raw == null ? null :
            new InsetsUIResource(monitor(raw.top, i), monitor(raw.left, i),
                    monitor(raw.bottom, i), monitor(raw.right, i));
    }
	
}
