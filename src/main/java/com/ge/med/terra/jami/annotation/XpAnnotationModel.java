package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPropertiesManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The model represented for an image annotation.
 * This abstract class will allow users to create any number of annotation
 * models.  Users define the drawAnnotation and loadDicomTags methods,
 * in which they implement the drawing of the annotations.
 */
public abstract class XpAnnotationModel
{
  /** Key to set annotation item map for a group. */
  public static final String   ACTIVE_ANNOT_MAP     = "ACTIVE_ANNOT_MAP";
  
  private XpDicomObject dicomObject = null;
  private int margin = 3;
  private Color foreground = Color.white;
  private Color activeForeground = Color.orange;
  /**
   * Must be declared before the static block below, because static initialisers run in textual
   * order and the block falls back to this instance.
   */
  private static XpAnnotationPolicy defPolicy = new DefaultAnnotationPolicy();
  private static XpAnnotationPolicy policy = null;
  /**
   * Static, so changing it turns the black shadow on or off for every model and every draw call at
   * once.
   */
  private static boolean shadowed = true;
  private XpAnnotationConfig aConfig = null;
  private boolean tagsLoaded = false;
  /**
   * A reused one-element buffer for drawing single characters, so the per-character loops allocate
   * nothing; it makes concurrent vertical drawing on the same model share state.
   */
  private char[] onechar = new char[1];
  /**
   * Static, so one listener receives output from all models; setting a new one replaces the old
   * one.
   */
  private static AnnotationOutputListener aol = null;
  /**
   * Creates a new XpAnnotationModel.  Since this is an abstract class, you must
   * subclass it in order to get your own annotation.
   * @param the XpDicomObject.
   */
  public XpAnnotationModel( XpDicomObject dobj )
  {
    dicomObject = dobj;
  }

  /**
   * Returns the dicom object.
   */
  public final XpDicomObject getDicomObject()
  {
    return dicomObject;
  }
  /**
   * Call this method before release a model.
   */
  public void dispose()
  {
    // Releases the header object and config; getDicomObject returns null afterwards.
    dicomObject = null;
    aConfig = null;
  }
  protected final void setTagsLoaded( boolean tagsLoaded )
  {
    this.tagsLoaded = tagsLoaded;
  }
  public final boolean isTagsLoaded()
  {
    return tagsLoaded;
  }
  public final XpAnnotationConfig getAnnotationConfig()
  {
    return aConfig;
  }
  public final void setAnnotationConfig( XpAnnotationConfig aConfig )
  {
    this.aConfig = aConfig;
  }
  /**
   * Loads the dicom tags needed from dicom object to do annotation.
   * Implementations can mark the tags as loaded using setTagsLoaded( true ).
   */
  public abstract void loadDicomTags();
  /**
   * Gets the margin needed by annotation.  Initial margin is 3.
   */
  public final int getMargin()
  {
    return margin;
  }
  /**
   * Sets the margin needed by annotation.
   */
  public final void setMargin( int margin )
  {
    this.margin = margin;
  }
  /**
   * Sets the foreground drawing color for a set of annotations. 
   * The default is white.
   */
  public final void setForeground( Color c )
  {
    foreground = c;
  }
  /**
   * Gets the foreground drawing color for a set of annotations. 
   * The default is white.
   */
  public final Color getForeground()
  {
    return foreground;
  }
  /**
   * Sets the active foreground drawing color for a set of annotations. 
   * The default is orange.
   */
  public final void setActiveForeground( Color c )
  {
    activeForeground = c;
  }
  /**
   * Gets the active foreground drawing color for a set of annotations. 
   * The default is orange.
   */
  public final Color getActiveForeground()
  {
    return activeForeground;
  }
  /**
   * Retrieves the annotations groups held by this model.
   */
  public String[] getAnnotationGroups()
  {
    return null;
  }
  /**
   * Retrieves the annotation items to be drawn within the annotation model.
   */
  public String[] getAnnotationItems()
  {
    return null;
  }
  /**
   * Sets the annotation group item.
   * @param agName  Annotation group item to be set.
   * @param activate  Whether to activate the annotation group item or not.
   */
  public void setAnnotationGroup( String agName, boolean activate )
  {
  }
  /**
   * Sets annotation items
   * @param annoItems  Annotation items to be set.
   * @param activate  Whether to activate the annotations or not.
   */
  public void setAnnotationItems( String[] annoItems, boolean activate )
  {
  }
  /**
   * Fills queryRes with the activation of annotation options stored in annoItems.
   * The annotation items which are non null are used.
   */
  public void queryAnnotationItems( String[] annoItems, boolean[] queryRes)
  {
  }
  /**
   * Query for single annotation item name.
   * @param aiName annotation name to be activated or not.
   */
  public boolean queryAnnotationItem(String aiName)
  {
    return false;
  }
  /**
   * Returns the annotation items of a group.
   * @param the group of annotations.
   */
  public String[] getAnnotationItems( String agName )
  {
    return null;
  }
  /**
   * Draws an annotation on the given graphics with the given beginning coordinates and
   * different line width and height for the annotation.
   * This line will be done vertically for the string.
   * With previous x and y. for the text.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts. 
   * @param y       The y position for start of text
   * @param dy      The height after each character starting at location y
   */
  protected final void lineVertical( java.awt.Graphics g, String s, 
                                     int x, int y, int dy )
  {
    lineVertical( g, s, x, y, dy, false );
  }
  /**
   * Draws an annotation on the given graphics with the given beginning coordinates and
   * different line width and height for the annotation.
   * This line will be done vertically for the string.
   * With previous x and y. for the text.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts. 
   * @param y       The y position for start of text
   * @param dy      The height after each character starting at location y
   * @param active  
   */
  protected final void lineVertical( java.awt.Graphics g, String s, 
                                     int x, int y, int dy,
                                     boolean active )
  {                              
    lineVertical( g, s, x, y, dy, active, foreground );                        
  }
  /**
   * Draws an annotation on the given graphics with the given beginning coordinates and
   * different line width and height for the annotation.
   * This line will be done vertically for the string.
   * With previous x and y. for the text.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts. 
   * @param y       The y position for start of text
   * @param dy      The height after each character starting at location y
   * @param active  
   * @param drawColor  Color used if not active; the active foreground is used if active is true.
   */
  protected final void lineVertical( java.awt.Graphics g, String s, 
                                     int x, int y, int dy,
                                     boolean active, Color drawColor )
  {                              
    Color c = drawColor;
    if( active )
      c = activeForeground;
    int len = s.length();
    int offsety = y;
    // Characters are drawn one at a time, moving down by dy each time; with y 10 and dy 12, "AB"
    // is drawn at y 10 and 22. An empty string draws nothing.
    for(int i=0; i<len;i++)
    {
      onechar[0] = s.charAt(i);  
      drawShadowedChars( g, c, onechar, 1, x, offsety );    
      offsety += dy;    
    }                                   
  }
  /**
   * Draws an annotation on the given graphics with the given beginning coordinates and
   * different line width and height for the annotation.
   * This line will be done vertically for the string.
   * With previous x and y. for the text.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts. 
   * @param y       The y position for start of text
   * @param dy      The height after each character starting at location y
   * @param active  
   * @param f       Font to use
   * @param drawColor  Color used if not active; the active foreground is used if active is true.
   */
  protected final void lineVertical( java.awt.Graphics g, String s, 
                                     int x, int y, int dy,
                                     boolean active, Font f,
                                     Color drawColor )
  {                              
    Color c = drawColor;
    if( active )
      c = activeForeground;
    // The caller's font is restored after the loop so the font change does not leak into later
    // drawing on the same Graphics.
    Font savefont = g.getFont();
    g.setFont( f );
    int len = s.length();
    int offsety = y;
    for(int i=0; i<len;i++)
    {
      onechar[0] = s.charAt(i);  
      drawShadowedChars( g, c, onechar, 1, x, offsety );
      offsety += dy;
    }      
    g.setFont( savefont );                                   
  }
  /**
   * Listener notified with the position and text each time an annotation string is drawn.
   */
  public static interface AnnotationOutputListener
  {
    
    public void annotationOutput( int x, int y, String str );
  }
  public static void setAnnotationOutputListener( AnnotationOutputListener ao_listener )
  {
    aol = ao_listener;
  }
  
  /**
   * Draws an annotation on the given graphics coordinates and
   * different line.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts.
   * @param y       The y position for start of text
   */
  protected final void line( java.awt.Graphics g, String s, 
                             int x, int y )
  {
    line( g, s, x, y, false, foreground );
  } 
  /**
   * Draws an annotation on the given graphics coordinates and
   * different line.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts.
   * @param y       The y position for start of text
   * @param active  
   */
  protected final void line( java.awt.Graphics g, String s, 
                             int x, int y, boolean active  )
  {
    line( g, s, x, y, active, foreground );
  }

  protected final void line( java.awt.Graphics g, char[] chars, int nchars, 
                             int x, int y )
  {                              
    line( g, chars, nchars, x, y, foreground);
  }
  /**
   * Draws an annotation on the given graphics coordinates and
   * different line.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts.
   * @param y       The y position for start of text
   * @param drawColor  Color to draw with.
   */
  protected final void line( java.awt.Graphics g, String s, 
                             int x, int y, Color drawColor  )
  {
    line( g, s, x, y, false, drawColor );
  }
  /**
   * Draws an annotation on the given graphics coordinates and
   * different line.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts.
   * @param y       The y position for start of text
   * @param active    
   * @param drawColor  Color to draw with if not active.
   */
  protected void line( java.awt.Graphics g, String s, 
                       int x, int y, boolean active, Color drawColor  )
  {
    Color c = drawColor;
    if( active )
      c = activeForeground;
    drawShadowedString( g, c, s, x, y );                           
  }
  /**
   * Draws an annotation on the given graphics coordinates and
   * different line.
   * @param g       Graphics object with which to draw.
   * @param s       The string to draw.
   * @param x       The beginning x position where the string starts.
   * @param y       The y position for start of text
   * @param active    
   * @param f       Font to use
   * @param drawColor  Color to draw with if not active.
   */
  protected void line( java.awt.Graphics g, String s, 
                       int x, int y, boolean active, Font f, Color drawColor  )
  {
    Color c = drawColor;
    if( active )
      c = activeForeground;
    drawShadowedString( g, f, c, s, x, y );                           
  }
  protected static void line( java.awt.Graphics g, char[] chars, int nchars,
                             int x, int y, Color drawColor )
  {
    drawShadowedChars( g, drawColor, chars, nchars, x, y );
  }
  
  /**
   * Draws a string onto the graphics g, with a black shadow.
   * If shadowed is true then draw using black shadow at loc.x+1,loc.y+1.
   * @param g Graphics to draw on.
   * @param foreground Color foreground.
   * @param s String to draw.
   * @param x X coordinate of string.
   * @param y Y coordinate of string.
   */
  public static void drawShadowedString( Graphics g, Color foreground,
                                         String s, int x, int y )
  {
    // The shadow is drawn first, one pixel right and down, so the foreground text painted
    // afterwards sits on top of it.
    if( shadowed )
    {
      g.setColor( Color.black );
      g.drawString( s, x+1, y+1 );
    }
    g.setColor(foreground);
    g.drawString( s, x, y );
    // The listener gets the unshadowed position and the full string, once per call whether or not
    // shadowing is on.
    if(aol != null)
    {
      aol.annotationOutput( x, y, s);
    }
  }
  /**
   * Draws a string onto the graphics g, with a black shadow.
   * If shadowed is true then draw using black shadow at loc.x+1,loc.y+1.
   * @param g Graphics to draw on.
   * @param f Font to use.
   * @param foreground Color foreground.
   * @param s String to draw.
   * @param x X coordinate of string.
   * @param y Y coordinate of string.
   */
  public static void drawShadowedString( Graphics g, Font f, Color foreground,
                                         String s, int x, int y )
  {
    Font savefont = g.getFont();
    g.setFont( f );
    if( shadowed )
    {
      g.setColor( Color.black );
      g.drawString( s, x+1, y+1 );
    }
    g.setColor(foreground);
    g.drawString( s, x, y );
    // The font is restored before the listener is notified, so a listener that reads the Graphics
    // font sees the caller's font.
    g.setFont( savefont );
    if(aol != null)
    {
      aol.annotationOutput( x, y, s);
    }
  }
  /**
   * Draws characters onto the graphics g, with a black shadow.
   * If shadowed is true then draw using black shadow at loc.x+1,loc.y+1.
   * @param g Graphics to draw on.
   * @param foreground Color foreground.
   * @param chars char[] to draw.
   * @param nchars number of chars to draw
   * @param x X coordinate of string.
   * @param y Y coordinate of string.
   */
  public static void drawShadowedChars( Graphics g, Color foreground,
                                        char[] chars, int nchars, 
                                        int x, int y )
  {
    if( shadowed )
    {
      g.setColor( Color.black );
      g.drawChars( chars, 0, nchars, x+1, y+1 );
    }
    g.setColor(foreground);
    g.drawChars( chars, 0, nchars, x, y );
    if(aol != null)
    {
      // Only the first nchars characters are reported, matching what was drawn.
      aol.annotationOutput( x, y, new String(chars, 0, nchars) );
    }
  }
  /**
   * Called to draw the annotation of the image within the given rectangle.
   */
  public abstract void drawAnnotation(java.awt.Graphics g, java.awt.Rectangle irect);
  /**
   * Returns whether this point is up against an annotation.
   * Implement this if you want functionality to pop up text when
   * mouse rolls over annotation.
   *
   * @param x X coordinate where mouse event occurs.
   * @param y Y coordinate where mouse event occurs.
   * @return -1 if not found.
   */
   public int insideAnnotation(int x,int y)
   {
    return -1;
   }
  /**
   * Gets the annotation key for a given annotation item name.  The keys are used by
   * the user program to get information out of drawn Annotations.
   */
  public int getAnnotationKey( String annotationItem )
  {
    return -1;
  }

  /**
   * Gets the tooltip for a given key.
   */
  public String getTooltip(int key)
  {
    return "No Tooltip For you";
  }
  
  /**
   * Sets the double property value.  Can be used by user program to change the behaviour 
   * of the property.
   * @param propName property name to set.
   * @param value Value to set.
   */
  public void setProperty( String propName, double value )
  {
  }
  /**
   * Sets the long property value.  Can be used by user program to change the behaviour 
   * of the property.
   * @param propName property name to set.
   * @param value Value to set.
   */
  public void setProperty( String propName, long value )
  {
  }
  /**
   * Sets the int property value.  Can be used by user program to change the behaviour 
   * of the property.
   * @param propName property name to set.
   * @param value Value to set.
   */
  public void setProperty( String propName, int value )
  {
  }
  /**
   * Sets the boolean property value.  Can be used by user program to change the behaviour 
   * of the property.
   * @param propName property name to set.
   * @param value Value to set.
   */
  public void setProperty( String propName, boolean value )
  {
  }
  /**
   * Sets the string property value.  Can be used by user program to change the behaviour 
   * of the property.
   * @param propName property name to set.
   * @param value Value to set.
   */
  public void setProperty( String propName, String value )
  {
  }
  /**
   * Sets the Object property value.  Can be used by user program to change the behaviour 
   * of the property.
   * @param propName property name to set.
   * @param value Value to set.
   */
  public void setProperty( String propName, Object value )
  {
  }
  /**
   * Sets whether the to draw the annotation  with a shadow.  The shadow provides
   * for better readability in front of any image.
   */
  public static void setShadowed( boolean s )
  {
    shadowed = s;
  }
  /**
   * Gets whether the to draw the annotation  with a shadow.  The shadow provides
   * for better readability in front of any image.
   */
  public static boolean isShadowed()
  {
    return shadowed;
  }
  /**
   * Gets the annotation policy which determines the priority of the annotation, and the font to be
   * used to do the annotation.
   */
  public static XpAnnotationPolicy getAnnotationPolicy()
  {
    return policy;
  }
  /**
   * Sets the annotation policy which determines the priority of the annotation, and the font to be
   * used to do the annotation.
   */
  public static void setAnnotationPolicy( XpAnnotationPolicy ap )
  {
    // A null argument restores the default policy instead of clearing it, so getAnnotationPolicy
    // never returns null through this setter.
    if( ap != null )
      policy = ap;
    else
      policy = defPolicy;
  }
  
  /**
   * Runs once when the class loads. The policy class named by jami.annotationpolicy is used only
   * if it can be created as an XpAnnotationPolicy; otherwise the default policy is kept, so policy
   * is not null after this block.
   */
  static
  {
    boolean setPolicy = false;
    
    String policyClass = XpPropertiesManager.getProperty("jami.annotationpolicy",null);
    if( policyClass != null )
    {
      Object created = XpPropertiesManager.create( policyClass );
      if( created instanceof XpAnnotationPolicy )
      {
        policy = (XpAnnotationPolicy)created;
        setPolicy = true;
      }
    }
    else
    {
      XpLog.logger().warning("Could not load jami.annotationpolicy, going to default");
    }
    if( !setPolicy )
      policy = defPolicy;
    XpLog.logger().config("Using annotation policy="+policy.getClass());
  }
  /**
   * Gets different segments of the annotation model
   */
  public String[] getAnnotationSegments()
  {
    return null;
  }
  
  
  /**
   * The default annotation policy.
   */
  public final static class DefaultAnnotationPolicy implements XpAnnotationPolicyManager
  {
    private final static int LARGEVP_SIZE = 600;
    private final static int SMALLVP_SIZE = 300;

    public DefaultAnnotationPolicy()
    {
      // The fonts are static and shared across instances; only the first construction, or one
      // after any of the checked fonts is still null, reads jami.annotation.font and builds all
      // eight.
      if ( fontNormal == null || fontSmall == null || fontLarge == null )
      {
         String fontName =
         XpPropertiesManager.getProperty("jami.annotation.font", "Serif");

         fontNormal = new Font(fontName, Font.PLAIN, 12);
         fontSmall = new Font(fontName, Font.PLAIN, 10);
         fontLarge = new Font(fontName, Font.PLAIN, 16);
         fontVeryLarge = new Font(fontName, Font.PLAIN, 18);
         // The bold fonts use the same face name and the same 10, 12, 16 and 18 point sizes as the
         // plain set, so each size code maps to a matching pair.
         fontBoldNormal = new Font(fontName, Font.BOLD, 12);
         fontBoldSmall = new Font(fontName, Font.BOLD, 10);
         fontBoldLarge = new Font(fontName, Font.BOLD, 16);
         fontBoldVeryLarge = new Font(fontName, Font.BOLD, 18);

         XpLog.logger().config("Using font=[" + fontName + "] for medical image annotation.");
      }
    }
    
    /** Return annotation priority.
        @param[in] width width of parent viewing component of annotation
        @param[in] height height of parent viewing component of annotation
        @return priority of all XpAnnotationModel associated with this Annotation Policy
        @see getAnnotationFont
    */
    public int getAnnotationPriority(int width, int height)
    {
      int ret = 0;
      // Checks run from largest to smallest, so the first matching threshold wins; 450 by 450
      // returns 1 and 300 by 300 returns 6. A lower number means a larger component.
      if (width > 500 && height > 500)
      {
        ret = 0;
      }
      else if (width > 400 && height > 400)
      {
        ret = 1;
      }
      else if (width > 400 && height > 400)
      {
        ret = 5;
      }
      else if (width > 220 && height > 220)
      {
        ret = 6;
      }
      else if (width > 125 && height > 125)
      {
        ret = 8;
      }
      else
      {
        // Reached when either side is 125 or below, including zero or negative sizes.
        ret = 9;
      }
      return ret;
    }
    /**
     * Returns the norm font of a given width and height based on
     * the default size and style.
     * @param width Width to base font designation.
     * @param height Height to base font designation.
     */
    public Font getAnnotationFont(int width, int height)
    {
      return getAnnotationFont( width, height,
                                XpAnnotationPolicyManager.NORMAL_SIZE,
                                XpAnnotationPolicyManager.NORMAL_STYLE );
    }
    /**
     * Return annotation font that should be associated with annotation height and width.
     * Default system property font is jami.annotation.font.
     * A component larger than 600 in both dimensions gets a larger font, one smaller
     * than 300 in both dimensions gets a smaller font.
     @param[in] width width of parent display component of annotation
     @param[in] height height of parent display component of annotation
     @param[in] annotationSize - annotation size defined from 
      XpAnnotationPolicyManager.
     @param[in] annotationStyle - annotation style defined from 
      XpAnnotationPolicyManager
     @return font that should be associated with the annotationModel
     @see getAnnotationPriority
     @see XpAnnotationPolicyManager
    */
    public Font getAnnotationFont(int width, int height,
                                  int annotationSize,
                                  int annotationStyle)
    {
      if( annotationStyle == XpAnnotationPolicyManager.NORMAL_STYLE )
      {
         switch( annotationSize )
         {
           case XpAnnotationPolicyManager.SMALL_SIZE:
             // Only a component above 600 in both width and height, or below 300 in both, moves
             // off the middle font; 700 by 200 counts as neither and gets the middle choice.
             if (width >  LARGEVP_SIZE && height > LARGEVP_SIZE)
             {
               return fontNormal;
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontSmall;
             }
             else
             {
               // Small size keeps the small font for middle-sized components as well, and only
               // steps up to normal above 600 by 600.
               return fontSmall;
             }
           case XpAnnotationPolicyManager.NORMAL_SIZE:
             if (width >  LARGEVP_SIZE && height >  LARGEVP_SIZE)
             {
               return fontLarge;
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontSmall;
             }
             else
             {
               return fontNormal;
             }
           case XpAnnotationPolicyManager.LARGE_SIZE:
             if (width >  LARGEVP_SIZE && height >  LARGEVP_SIZE)
             {
               return fontLarge;   
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               // Large size steps down to normal only when both sides are under 300, for example
               // 250 by 280; 250 by 400 still gets the large font.
               return fontNormal;
             }
             else
             {
               return fontLarge;
             }
           case XpAnnotationPolicyManager.VERYLARGE_SIZE:
             if (width >  LARGEVP_SIZE && height >  LARGEVP_SIZE)
             {
               return fontVeryLarge;   
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontLarge;
             }
             else
             {
               return fontVeryLarge;
             }
         } 
      }
      else
      {
        switch( annotationSize )
         {
           case XpAnnotationPolicyManager.SMALL_SIZE:
             if (width >  LARGEVP_SIZE && height > LARGEVP_SIZE)
             {
               return fontBoldNormal;
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontBoldSmall;
             }
             else
             {
               return fontBoldSmall;
             }
           case XpAnnotationPolicyManager.NORMAL_SIZE:
             if (width >  LARGEVP_SIZE && height >  LARGEVP_SIZE)
             {
               return fontBoldLarge;
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontBoldSmall;
             }
             else
             {
               return fontBoldNormal;
             }
           case XpAnnotationPolicyManager.LARGE_SIZE:
             if (width >  LARGEVP_SIZE && height >  LARGEVP_SIZE)
             {
               return fontBoldLarge;
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontBoldNormal;
             }
             else
             {
               return fontBoldLarge;
             }
           case XpAnnotationPolicyManager.VERYLARGE_SIZE:
             if (width >  LARGEVP_SIZE && height >  LARGEVP_SIZE)
             {
               return fontBoldVeryLarge;
             }
             else if (width < SMALLVP_SIZE && height < SMALLVP_SIZE)
             {
               return fontBoldLarge;
             }
             else
             {
               return fontBoldVeryLarge;
             }
         }
      }
      // Reached for a size code outside SMALL_SIZE to VERYLARGE_SIZE in either style; any style
      // value other than NORMAL_STYLE is served from the bold set.
      return fontNormal;
    }

    private static Font fontNormal = null;
    private static Font fontSmall = null;
    private static Font fontLarge = null;
    private static Font fontVeryLarge = null;
    private static Font fontBoldNormal = null;
    private static Font fontBoldSmall = null;
    private static Font fontBoldLarge = null;
    private static Font fontBoldVeryLarge = null;
    
    /** Returns the name of this policy. */
    public final String toString()
    {
      return "DefaultAnnotationPolicy";
    }
    
  } // end DefaultAnnotationPolicy()
  
}
