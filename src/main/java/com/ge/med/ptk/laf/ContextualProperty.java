/*
 * Keeps Swing fonts, insets, sizes, borders and icons in their raw form and derives a resolved
 * form for the screen a component is on. A Resolver turns a raw value and a context object into a
 * resolved value. The default PtkScaleResolver finds the screen under the context component's
 * window and passes numbers, sizes, fonts, borders and icons through Utilities.monitor with that
 * screen index. The wrapper types Font, Insets, Dimension, Border and Icon resolve their raw value
 * when built, and resolve() builds a fresh wrapper from the same raw value. The context is shared
 * through the UIManager key "ContextualProperty.context": updateComponentTreeUI sets it to each
 * JComponent while re-resolving that component's wrapped properties, and ActiveValue entries
 * resolve look-and-feel defaults against whatever context is current.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.border.CuiBorder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

public class ContextualProperty {
  
  /**
   * Shared by the resolvers: PtkScaleResolver logs any scaling failure here at WARNING before
   * falling back to the raw value.
   */
  protected static Logger logger_ = 
      Logger.getLogger(ContextualProperty.class.getName());
  
  /**
   * The context is whatever getContext() holds at the call; PtkScaleResolver casts it to
   * JComponent. When uiResource is true, the caller wants a result that Swing treats as a
   * look-and-feel default.
   */
  public interface Resolver {
    public Object resolve(Object rawValue, Object context, boolean uiResource);
  }
  
  public static abstract class AbstractResolver implements Resolver {
    
    /**
     * Resolves through the two-argument form, then marks the result as a UIResource only when the
     * caller asked for it and it is not one already. Swing UI delegates replace UIResource values
     * on the next installUI, so marked values keep following the look and feel. Only Font, Border
     * and Insets get wrapped; any other type comes back as resolved.
     */
    public Object resolve(Object rawValue, Object context, boolean uiResource) {
      Object v = resolve(rawValue, context);
      if (uiResource && !(v instanceof UIResource)) {
        if (v instanceof java.awt.Font) {
          return new FontUIResource((java.awt.Font)v);
        }
        else if (v instanceof javax.swing.border.Border) {
          return new BorderUIResource((javax.swing.border.Border)v);
        }
        else if (v instanceof java.awt.Insets) {
          return new InsetsUIResource(
              ((java.awt.Insets)v).top,
              ((java.awt.Insets)v).left,
              ((java.awt.Insets)v).bottom,
              ((java.awt.Insets)v).right);
        }
        else {
          return v;
        }
      }
      else {
        return v;
      }
    }
    
    /**
     * Does the actual derivation. PtkScaleResolver may return the raw value itself when it does
     * not handle the type or when scaling fails.
     */
    public abstract Object resolve(Object rawValue, Object context);
    
    /**
     * Rebuilds a border with every measurement multiplied by scale, recursing into both halves of
     * a CompoundBorder. Pixel amounts are rounded up with Math.ceil. For example, a MatteBorder
     * with insets 1,2,1,2 at scale 1.5 becomes 2,3,2,3, and a 1-pixel side at scale 0.4 stays at
     * 1. A border of any other type is returned unchanged.
     */
    protected javax.swing.border.Border getScaledBorder(
        javax.swing.border.Border border, JComponent component, double scale) {
      if (border instanceof CuiBorder) {
        CuiBorder cb = (CuiBorder)border;
        // The corner radii are read as exactly four entries, indices 0 to 3, and each is scaled
        // without rounding.
        double[] r = cb.getCornerRadii();
        java.awt.Insets m = cb.getMinimumMargin();
        return border instanceof UIResource
            ? new CuiBorder.UIResource(
                cb.getInteriorEdge() * scale,
                cb.getExteriorEdge() * scale,
                new double[]{
                    r[0] * scale, r[1] * scale, r[2] * scale, r[3] * scale },
                cb.getInteriorEdgeVisible(),
                cb.getExteriorEdgeVisible(),
                new java.awt.Insets(
                    (int)Math.ceil(m.top * scale), 
                    (int)Math.ceil(m.left * scale),
                    (int)Math.ceil(m.bottom * scale),
                    (int)Math.ceil(m.right * scale)),
                cb.getInsetRule())
            : new CuiBorder.UIResource(
                cb.getInteriorEdge() * scale,
                cb.getExteriorEdge() * scale,
                new double[]{
                    r[0] * scale, r[1] * scale, r[2] * scale, r[3] * scale },
                cb.getInteriorEdgeVisible(),
                cb.getExteriorEdgeVisible(),
                new java.awt.Insets(
                    (int)Math.ceil(m.top * scale), 
                    (int)Math.ceil(m.left * scale),
                    (int)Math.ceil(m.bottom * scale),
                    (int)Math.ceil(m.right * scale)),
                cb.getInsetRule());
      }
      else if (border instanceof CompoundBorder) {
        // The outer and inner borders are scaled on their own, so a nested CuiBorder or
        // MatteBorder inside a compound keeps its own rounding.
        return new CompoundBorder(
            getScaledBorder(
                ((CompoundBorder)border).getOutsideBorder(), component, scale),
            getScaledBorder(
                ((CompoundBorder)border).getInsideBorder(), component, scale));
      }
      else if (border instanceof MatteBorder) {
        // The insets come from getBorderInsets with the context component rather than from stored
        // fields, and the matte color is carried over as is.
        java.awt.Insets i = border.getBorderInsets(component);
        return new MatteBorder(
            (int)Math.ceil(i.top * scale),
            (int)Math.ceil(i.left * scale),
            (int)Math.ceil(i.bottom * scale),
            (int)Math.ceil(i.right * scale),
            ((MatteBorder)border).getMatteColor());
      }
      else if (border instanceof EmptyBorder) {
        java.awt.Insets i = border.getBorderInsets(component);
        return new EmptyBorder(
            (int)Math.ceil(i.top * scale),
            (int)Math.ceil(i.left * scale),
            (int)Math.ceil(i.bottom * scale),
            (int)Math.ceil(i.right * scale));
      }
      else {
        return border;
      }
    }
    
    /**
     * The component is not used here; the returned icon defers the scaling until paint time.
     */
    protected javax.swing.Icon getScaledIcon(
        javax.swing.Icon icon, JComponent component, double scale) {
      return new ScaledIcon(icon, scale);
    }
    
    /**
     * Reports its size as the raw size times scale_, rounded to the nearest pixel. For example, a
     * 16-pixel raw icon at scale 1.25 reports 20 pixels.
     */
    public static class ScaledIcon implements javax.swing.Icon {
      
      protected javax.swing.Icon raw_;
      protected double scale_;
      
      public ScaledIcon(javax.swing.Icon raw, double scale) {
        raw_ = raw;
        scale_ = scale;
      }
      
      public int getIconWidth() {
        return (int)Math.round(scale_ * raw_.getIconWidth());
      }
      
      public int getIconHeight() {
        return (int)Math.round(scale_ * raw_.getIconHeight());
      }
      
      /**
       * Does nothing when either scaled side rounds below one pixel, as a 1-pixel icon at 0.4
       * does. Otherwise it paints the raw icon at its native size into a fresh ARGB image and
       * draws that image stretched to the scaled size at x,y. A new image is made on every paint.
       */
      public void paintIcon(Component c, Graphics g, int x, int y) {
        if (getIconWidth() < 1 || getIconHeight() < 1) {
          return;
        }
        BufferedImage rawImage_ = new BufferedImage(
            raw_.getIconWidth(), raw_.getIconHeight(), 
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D rawGraphics = rawImage_.createGraphics();
        raw_.paintIcon(c, rawGraphics, 0, 0);
        g.drawImage(
            rawImage_, x, y, getIconWidth(), getIconHeight(), null);
      }
      
    }
    
  }
  
  public static class PtkScaleResolver extends AbstractResolver {
    
    /**
     * The context must be a JComponent or null. Any other type raises a ClassCastException, which
     * is caught like any scaling failure: it is logged and the unscaled raw value is returned.
     */
    public Object resolve(Object rawValue, Object context) {
      try {
        return scaleToScreen(
            rawValue, (JComponent)context, getScreen((JComponent)context));
      }
      catch (Exception ex) {
        logger_.log(Level.WARNING, ""+ex, ex);
        return rawValue;
      }
    }
    
    /**
     * Picks a screen index in up to three steps. First it looks for the device whose bounds
     * contain the window's top-left corner. Failing that, it takes the first device whose bounds
     * intersect the window. Otherwise it uses the default. For example, with two 1920-wide screens
     * side by side, a window at (1930,100) gives index 1. A null component or one with no window
     * ancestor gives the default.
     */
    public int getScreen(JComponent component) {
      Window window;
      Rectangle bounds;
      if (component == null || 
          (window = SwingUtilities.getWindowAncestor(component)) == null ||
          (bounds = window.getBounds()) == null) {
        return getDefaultScreen();
      }
      GraphicsDevice[] devices =
          GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
      int i;
      for (i = 0; i < devices.length; i++) {
        // The index follows the order of getScreenDevices, and it is this index that scaleToScreen
        // hands to Utilities.monitor.
        if (devices[i].getDefaultConfiguration().
            getBounds().contains(bounds.getLocation())) {
          return i;
        }
      }
      for (i = 0; i < devices.length; i++) {
        if (devices[i].getDefaultConfiguration().getBounds().intersects(bounds)) {
          return i;
        }
      }
      return getDefaultScreen();
    }
    
    /**
     * Returns the first device, index 0. It is used whenever no window location can be matched.
     */
    public int getDefaultScreen() {
      return 0;
    }
    
    /**
     * Dispatches on the runtime type, and the order matters. Integer and Double are tested before
     * Number, so an Integer stays an Integer, while a Float or Long comes back as a Double.
     * Borders and icons use one factor, the result of monitor applied to 1.0. Null and any other
     * type fall through every instanceof test and are returned unchanged.
     */
    public Object scaleToScreen(
        Object rawValue, JComponent component, int screen) {
      if (rawValue instanceof double[]) {
        // Fills a new array and leaves the raw array untouched, so later resolves still start from
        // the original numbers.
        double[] d = (double[])rawValue, dd = new double[d.length];
        for (int i = 0; i < d.length; i++) {
          dd[i] = Utilities.monitor(d[i], screen);
        }
        return dd;
      }
      else if (rawValue instanceof Integer) {
        Integer i = (Integer)rawValue;
        return new Integer(Utilities.monitor(i.intValue(), screen));
      }
      else if (rawValue instanceof Double) {
        Double d = (Double)rawValue;
        return new Double(Utilities.monitor(d.doubleValue(), screen));
      }
      else if (rawValue instanceof Number) {
        Number n = (Number)rawValue;
        return new Double(Utilities.monitor(n.doubleValue(), screen));
      }
      else if (rawValue instanceof java.awt.Dimension) {
        java.awt.Dimension d = (java.awt.Dimension)rawValue;
        return Utilities.monitor(d, screen);
      }
      else if (rawValue instanceof java.awt.Insets) {
        java.awt.Insets i = (java.awt.Insets)rawValue;
        return Utilities.monitor(i, screen);
      }
      else if (rawValue instanceof java.awt.Font) {
        java.awt.Font f = (java.awt.Font)rawValue;
        // deriveFont keeps the family and style and changes only the point size, which is taken
        // from getSize2D so fractional sizes are scaled too.
        return f.deriveFont(
            (float)Utilities.monitor(f.getSize2D(), screen));
      }
      else if (rawValue instanceof javax.swing.border.Border) {
        double factor = Utilities.monitor(1., screen);
        return getScaledBorder(
            (javax.swing.border.Border)rawValue, component, factor);
      }
      else if (rawValue instanceof javax.swing.Icon) {
        double factor = Utilities.monitor(1., screen);
        return getScaledIcon(
            (javax.swing.Icon)rawValue, component, factor);
      }
      else {
        return rawValue;
      }
    }
    
  }
  
  /**
   * Created lazily on first use and shared by every wrapper and ActiveValue that has no resolver
   * of its own. After setDefaultResolver(null), the next lookup creates a new PtkScaleResolver.
   */
  protected static Resolver defaultResolver_;
  
  public static Resolver getDefaultResolver() {
    return defaultResolver_ != null
        ? defaultResolver_
        : (defaultResolver_ = new PtkScaleResolver());
  }
  
  public static void setDefaultResolver(Resolver resolver) {
    defaultResolver_ = resolver;
  }
  
  /**
   * Extends java.awt.Font so it can be set on a component directly while still holding the raw
   * font. That is how updateComponentTreeUI recognises it and re-resolves it. Only the resolved
   * font's name, style and integer size are copied into this instance.
   */
  public static class Font extends java.awt.Font {
    
    public java.awt.Font getRawValue() { return rawValue_; }
    
    protected java.awt.Font rawValue_;
    protected Resolver resolver_;
    
    public Font(java.awt.Font rawValue) {
      this(rawValue, null);
    }
    
    public Font(java.awt.Font rawValue, Resolver resolver) {
      // Resolves with uiResource false, so the result is used as returned. The cast needs the
      // resolver to hand back a Font, which PtkScaleResolver does for a Font, including when it
      // falls back to the raw value.
      this((java.awt.Font)(resolver != null ? resolver : getDefaultResolver()).
          resolve(rawValue, getContext(), false),
          rawValue, resolver);
    }
    
    protected Font(java.awt.Font resolvedValue, java.awt.Font rawValue, Resolver resolver) {
      this(resolvedValue.getName(), 
          resolvedValue.getStyle(), 
          resolvedValue.getSize(),
          rawValue, resolver);
    }
    
    protected Font(String name, int style, int size, java.awt.Font rawValue, Resolver resolver) {
      super(name, style, size);
      rawValue_ = rawValue;
      resolver_ = resolver;
    }
    
    /**
     * Resolves against the context current at this call, so the result depends on which component
     * updateComponentTreeUI has set as context.
     */
    public Font resolve() {
      return new Font(rawValue_, resolver_);
    }
    
  }
  
  /**
   * Same pattern as Font: a java.awt.Insets whose four sides are the resolved values, together
   * with the raw insets and resolver to re-resolve from.
   */
  public static class Insets extends java.awt.Insets {
    
    public java.awt.Insets getRawValue() { return rawValue_; }
    
    protected java.awt.Insets rawValue_;
    protected Resolver resolver_;
    
    public Insets(java.awt.Insets rawValue) {
      this(rawValue, null);
    }
    
    public Insets(java.awt.Insets rawValue, Resolver resolver) {
      this((java.awt.Insets)(resolver != null ? resolver : getDefaultResolver()).
          resolve(rawValue, getContext(), false), rawValue, resolver);
    }
    
    protected Insets(java.awt.Insets resolvedValue, java.awt.Insets rawValue, Resolver resolver) {
      super(resolvedValue.top,
          resolvedValue.left,
          resolvedValue.bottom,
          resolvedValue.right);
      rawValue_ = rawValue;
      resolver_ = resolver;
    }
    
    public Insets resolve() {
      return new Insets(rawValue_, resolver_);
    }
    
  }
  
  /**
   * Same pattern for sizes: width and height are the resolved values, and the raw size is kept for
   * later resolves.
   */
  public static class Dimension extends java.awt.Dimension {
    
    public java.awt.Dimension getRawValue() { return rawValue_; }
    
    protected java.awt.Dimension rawValue_;
    protected Resolver resolver_;
    
    public Dimension(java.awt.Dimension rawValue) {
      this(rawValue, null);
    }
    
    public Dimension(java.awt.Dimension rawValue, Resolver resolver) {
      this((java.awt.Dimension)(resolver != null ? resolver : getDefaultResolver()).
          resolve(rawValue, getContext(), false), rawValue, resolver);
    }
    
    protected Dimension(java.awt.Dimension resolvedValue, java.awt.Dimension rawValue, Resolver resolver) {
      super(resolvedValue.width, resolvedValue.height);
      rawValue_ = rawValue;
      resolver_ = resolver;
    }
    
    public Dimension resolve() {
      return new Dimension(rawValue_, resolver_);
    }
    
  }
  
  /**
   * Unlike Font, Insets and Dimension, this wraps rather than extends. Insets, opacity and
   * painting all go to resolvedValue_, which is fixed at construction, so a new screen takes
   * effect only through resolve().
   */
  public static class Border implements javax.swing.border.Border {
    
    public javax.swing.border.Border getRawValue() { return rawValue_; }
    
    protected javax.swing.border.Border rawValue_;
    protected javax.swing.border.Border resolvedValue_;
    protected Resolver resolver_;
    
    public Border(javax.swing.border.Border rawValue) {
      this(rawValue, null);
    }
    
    public Border(javax.swing.border.Border rawValue, Resolver resolver) {
      this((javax.swing.border.Border)(resolver != null ? resolver : getDefaultResolver()).resolve(
          rawValue, getContext(), false), rawValue, resolver);
    }
    
    protected Border(javax.swing.border.Border resolvedValue, javax.swing.border.Border rawValue, Resolver resolver) {
      resolvedValue_ = resolvedValue;
      rawValue_ = rawValue;
      resolver_ = resolver;
    }
    
    public Border resolve() {
      return new Border(rawValue_, resolver_);
    }

    public java.awt.Insets getBorderInsets(Component c) {
      return resolvedValue_.getBorderInsets(c);
    }
    
    public boolean isBorderOpaque() {
      return resolvedValue_.isBorderOpaque();
    }
    
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
      resolvedValue_.paintBorder(c, g, x, y, w, h);
    }
    
  }
  
  /**
   * Delegates size and painting to the icon resolved at construction. updateComponentTreeUI swaps
   * it for a freshly resolved instance on button and label icons.
   */
  public static class Icon implements javax.swing.Icon {
    
    public javax.swing.Icon getRawValue() { return rawValue_; }
    
    protected javax.swing.Icon rawValue_;
    protected javax.swing.Icon resolvedValue_;
    protected Resolver resolver_;
    
    public Icon(javax.swing.Icon rawValue) {
      this(rawValue, null);
    }
    
    public Icon(javax.swing.Icon rawValue, Resolver resolver) {
      this((javax.swing.Icon)(resolver != null ? resolver : getDefaultResolver()).resolve(
          rawValue, getContext(), false), rawValue, resolver);
    }
    
    protected Icon(javax.swing.Icon resolvedValue, javax.swing.Icon rawValue, Resolver resolver) {
      resolvedValue_ = resolvedValue;
      rawValue_ = rawValue;
      resolver_ = resolver;
    }
    
    public Icon resolve() {
      return new Icon(rawValue_, resolver_);
    }

    public int getIconWidth() {
      return resolvedValue_.getIconWidth();
    }
    
    public int getIconHeight() {
      return resolvedValue_.getIconHeight();
    }
    
    public void paintIcon(Component c, Graphics g, int x, int y) {
      resolvedValue_.paintIcon(c, g, x, y);
    }
    
  }
  
  /**
   * Stores the wrapper under a class-qualified client property so that updateComponentTreeUI can
   * find it and re-resolve it later. The size applied now is resolved against the current context,
   * which falls back to the default screen when null.
   */
  public static void setPreferredSize(JComponent c, Dimension d) {
    c.putClientProperty(ContextualProperty.class.getName() + ".preferredSize", d);
    c.setPreferredSize(d.resolve());
  }
  
  public static void setMinimumSize(JComponent c, Dimension d) {
    c.putClientProperty(ContextualProperty.class.getName() + ".minimumSize", d);
    c.setMinimumSize(d.resolve());
  }
  
  public static void setMaximumSize(JComponent c, Dimension d) {
    c.putClientProperty(ContextualProperty.class.getName() + ".maximumSize", d);
    c.setMaximumSize(d.resolve());
  }
  
  /**
   * Re-resolves the whole tree first, then invalidates, validates and repaints once from the root,
   * so the layout is recomputed with the new sizes and insets.
   */
  public static void updateComponentTreeUI(Component component) {
    updateComponentTreeUI0(component);
    component.invalidate();
    component.validate();
    component.repaint();
  }
  
  /**
   * For each JComponent, the context is set to that component before any resolve and before
   * updateUI, so resolved wrappers and ActiveValue lookups all see the same component. Only values
   * that are wrapper instances are replaced. A size is redone only when the component reports it
   * as set and the matching client property holds a Dimension wrapper. The context is cleared
   * before the children are visited, and each child then sets its own.
   */
  private static void updateComponentTreeUI0(Component component) {
    
    if (component instanceof JComponent) {
      JComponent c = (JComponent)component;
      
      setContext(c);
      if (c.getFont() instanceof Font) {
        c.setFont(((Font)c.getFont()).resolve());
      }
      if (c.getBorder() instanceof Border) {
        c.setBorder(((Border)c.getBorder()).resolve());
      }
      if (c.isPreferredSizeSet()) {
        Object d = c.getClientProperty(
            ContextualProperty.class.getName() + ".preferredSize");
        if (d instanceof Dimension) {
          c.setPreferredSize(((Dimension)d).resolve());
        }
      }
      if (c.isMinimumSizeSet()) {
        Object d = c.getClientProperty(
            ContextualProperty.class.getName() + ".minimumSize");
        if (d instanceof Dimension) {
          c.setMinimumSize(((Dimension)d).resolve());
        }
      }
      if (c.isMaximumSizeSet()) {
        Object d = c.getClientProperty(
            ContextualProperty.class.getName() + ".maximumSize");
        if (d instanceof Dimension) {
          c.setMaximumSize(((Dimension)d).resolve());
        }
      }
      if (c instanceof JTextComponent &&
          ((JTextComponent)c).getMargin() instanceof Insets) {
        ((JTextComponent)c).setMargin(
            ((Insets)((JTextComponent)c).getMargin()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getMargin() instanceof Insets) {
        ((AbstractButton)c).setMargin(
            ((Insets)((AbstractButton)c).getMargin()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getIcon() instanceof Icon) {
        ((AbstractButton)c).setIcon(
            ((Icon)((AbstractButton)c).getIcon()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getRolloverIcon() instanceof Icon) {
        ((AbstractButton)c).setRolloverIcon(
            ((Icon)((AbstractButton)c).getRolloverIcon()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getPressedIcon() instanceof Icon) {
        ((AbstractButton)c).setPressedIcon(
            ((Icon)((AbstractButton)c).getPressedIcon()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getSelectedIcon() instanceof Icon) {
        ((AbstractButton)c).setSelectedIcon(
            ((Icon)((AbstractButton)c).getSelectedIcon()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getRolloverSelectedIcon() instanceof Icon) {
        ((AbstractButton)c).setRolloverSelectedIcon(
            ((Icon)((AbstractButton)c).getRolloverSelectedIcon()).resolve());
      }
      if (c instanceof AbstractButton &&
          ((AbstractButton)c).getDisabledIcon() instanceof Icon) {
        ((AbstractButton)c).setDisabledIcon(
            ((Icon)((AbstractButton)c).getDisabledIcon()).resolve());
      }
      if (c instanceof JLabel &&
          ((JLabel)c).getIcon() instanceof Icon) {
        ((JLabel)c).setIcon(
            ((Icon)((JLabel)c).getIcon()).resolve());
      }
      // Runs after the wrapped properties are replaced. The wrappers are not UIResource values, so
      // the delegate's defaults installation keeps them, while UIResource defaults are fetched
      // again through any ActiveValue under this context.
      c.updateUI();
      setContext(null);
    }
    
    Component[] children = null;
    // A JMenu's items live in its popup, so they are reached through getMenuComponents rather than
    // as container children.
    if (component instanceof JMenu) {
      children = ((JMenu)component).getMenuComponents();
    }
    else if (component instanceof Container) {
      children = ((Container)component).getComponents();
    }
    
    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        updateComponentTreeUI0(children[i]);
      }
    }
    
  }
  
  /**
   * The context is stored in UIManager's defaults under a fixed key, so it is a single global
   * value shared by all callers.
   */
  public static void setContext(Object context) {
    UIManager.put("ContextualProperty.context", context);
  }
  
  public static Object getContext() {
    return UIManager.get("ContextualProperty.context");
  }
  
  public static void installSmartDefaults() {
    installContextualDefaults();
  }
  
  /**
   * Wraps every look-and-feel default key and prints the elapsed milliseconds to standard output.
   */
  public static void installContextualDefaults() {
    long t0 = System.currentTimeMillis();
    installContextualDefaults2(UIManager.getLookAndFeelDefaults());
    System.out.println("=============================== "+(System.currentTimeMillis()-t0));
  }
  
  public static void installSmartDefaults(String[] keys) {
    installContextualDefaults(keys);
  }
  
  public static void installContextualDefaults(String[] keys) {
    long t0 = System.currentTimeMillis();
    installSmartDefaults(
        UIManager.getLookAndFeelDefaults(),
        keys);
    System.out.println("=============================== "+(System.currentTimeMillis()-t0));
  }
  
  public static void installSmartDefaults(UIDefaults table, String[] keys) {
    installContextualDefaults(table, keys);
  }
  
  /**
   * Each key is put into UIManager's developer defaults, which are searched before the
   * look-and-feel defaults. ActiveValue reads its raw value from the look-and-feel table, so the
   * original entry stays intact underneath.
   */
  public static void installContextualDefaults(UIDefaults table, String[] keys) {
    for (int i = 0; i < keys.length; i++) {
      UIManager.put(keys[i], new ActiveValue(keys[i]));
    }
  }
  
  /**
   * Records the keys already wrapped by installContextualDefaults2, so repeated calls do not put a
   * key again.
   */
  protected static Set installedContextualDefaults_ = new HashSet();
  
  /**
   * UIDefaults calls createValue on every lookup of an active value, so the result is recomputed
   * each time against the context current at that moment.
   */
  public static class ActiveValue implements UIDefaults.ActiveValue {
    
    protected Object key_;
    protected Resolver resolver_;
    
    public ActiveValue(Object key) {
      this(key, null);
    }
    
    public ActiveValue(Object key, Resolver resolver) {
      key_ = key;
      resolver_ = resolver;
    }
    
    /**
     * Takes the raw value from the look-and-feel defaults rather than the table passed in, which
     * holds this entry itself. If key + ".contextual" maps to Boolean.TRUE, the raw value is
     * returned as is; for example, "Button.font.contextual" set to TRUE leaves Button.font
     * unscaled. Otherwise the value is resolved and marked as a UIResource.
     */
    public Object createValue(UIDefaults table) {
      Object rawValue = UIManager.getLookAndFeelDefaults().get(key_);
      if (Boolean.TRUE.equals(UIManager.getLookAndFeelDefaults().get(key_ + ".contextual"))) {
        return rawValue;
      }
      else {
        return (resolver_ != null ? resolver_ : getDefaultResolver()).
            resolve(rawValue, getContext(), true);
      }
    }
    
  }


  /**
   * Wraps every key, whatever its value type, because the resolver returns types it does not
   * handle unchanged. The add call returns true only for a key not yet in the set, so each key is
   * wrapped once.
   */
  public static void installContextualDefaults2(UIDefaults table) {
    for (Enumeration e = table.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      if (!installedContextualDefaults_.contains(key) && installedContextualDefaults_.add(key)) {
        UIManager.put(key, new ActiveValue(key));
      }
    }
  }
  
  /**
   * Wraps only keys whose current value is a Font, Border, Insets or Integer. Nothing is recorded,
   * so calling it again puts fresh ActiveValues for the same keys.
   */
  public static void installContextualDefaults3(UIDefaults table) {
    for (Enumeration e = table.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      Object value = table.get(key);
      if (value instanceof java.awt.Font ||
          value instanceof javax.swing.border.Border ||
          value instanceof java.awt.Insets ||
          value instanceof Integer) {
        UIManager.put(key, new ActiveValue(key));
      }
    }
  }
  
}
