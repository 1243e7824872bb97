/*
 * Static helpers shared by the viewer for resources, logging, parsing, image capture and saving,
 * property loading, file filters and color tables. Only a few statics carry state between calls:
 * the logger, the firstRequest flag that limits stack traces to one, and the lasttime timer. Each
 * helper otherwise stands alone, and none needs another to be called first.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.tport.color.ColorTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * XPutil
 * Contains many various methods which are commonly used by other
 * classes.
 *
 */

public class XPutil {

    /**
     * Shared by every prefix, so after the first failure later bundle failures fall back without a
     * stack trace.
     */
    static boolean firstRequest = true;

    public static ResourceBundle getLocalResourceBundle( String prefix ){
	try {
	    ResourceBundle res =  ResourceBundle.getBundle( prefix, Locale.getDefault());
            if ( res == null ){
                res = ResourceBundle.getBundle( prefix, new Locale("en"));
            }
            return res;
	} catch ( Exception ex ){
	    if ( firstRequest ){
		ex.printStackTrace();
		firstRequest = false;
	    }
	    // This English retry can itself throw MissingResourceException, which then reaches the
	    // caller.
	    return ResourceBundle.getBundle( prefix, new Locale("en"));
	}
    }

    public static Logger xpvLogger = Logger.getLogger( "com.ge.med.terra.xpv");
    static {
	// Only the value "finest", in any case, changes the level; anything else leaves the logger as
	// configured.
	String logLevel = System.getProperty( "LogLevel" );
	if ( logLevel != null && logLevel.equalsIgnoreCase( "finest" ))
	    xpvLogger.setLevel(Level.FINEST);
    }
    
    private XPutil() {}

    public static Logger getLogger(){
	return xpvLogger;
    }

    public static void log( Level level, String message, Throwable ex ){
	xpvLogger.log( level, message, ex );
    }
	    
    public static Object getClassFor( Properties prop, 
				       String className,
				       Class classType ){
	try {
	    // The property value must be a fully qualified class name, created through its no-argument
	    // constructor; a missing key returns null silently, while a load or construction failure
	    // is logged as a warning and also returns null.
	    String name = prop.getProperty( className );
	    if ( name == null )
		return null;
	    Class cls = Class.forName( name );
	    return cls.newInstance();

	} catch ( Exception ex ){
	    getLogger().log( Level.WARNING, "could not load"+className, ex );
	}
	return null;
    }

    public static DMTag[] parseTags(String tagStr){
	// Parentheses, commas and spaces are all delimiters and Integer.decode accepts hex, so
	// "(0x0010,0x0020)" gives one tag with group 16 and element 32. Tokens must come in pairs:
	// with an odd count the last nextToken call throws NoSuchElementException.
	StringTokenizer st = new StringTokenizer( tagStr, "(), ");
	DMTag[] tagList = new DMTag[st.countTokens() / 2];
        
	int count = 0;
	while ( st.hasMoreTokens() ) {
	    int group = Integer.decode( st.nextToken() ).intValue();
	    int element = Integer.decode( st.nextToken() ).intValue();
	    tagList[count++] = new DMTag( group, element );
	}
	return tagList;
    }

    public static String[] parseStrings( String input, String token ){
	// Each character of token is its own delimiter and empty fields are skipped, so "a,,b" split
	// on "," gives two strings.
	StringTokenizer st = new StringTokenizer( input, token );  
	String[] strs = new String[st.countTokens()];
	int count = 0;
	while ( st.hasMoreTokens() )
	    strs[count++] = st.nextToken();
	return strs;
    }  

    /**
     * getScreenImage
     *
     * @param port JComponent
     * @return BufferedImage
     */    
    public static BufferedImage getScreenImage( JComponent port ){
	Dimension d = port.getSize();
	int w = (int) d.getWidth();
	int h = (int) d.getHeight();
	// The image takes the component's current size; zero width or height makes this constructor
	// throw IllegalArgumentException.
	BufferedImage bi = new BufferedImage( w, h,
					      BufferedImage.TYPE_3BYTE_BGR ); 
	Graphics g = bi.getGraphics();
	port.paint(g);
	return bi;
    }

    /**
     * imageSave
     *
     * @param image BufferedImage
     * @param imageFormat String
     * @param fileName String
     */
    public static void imageSave( BufferedImage image, String imageFormat, String fileName) {

      try {
	 File f = new File(fileName);
	// An existing file is removed before ImageIO writes the new one; imageFormat is an ImageIO
	// format name such as "png".
	if ( f.exists() ) {
	System.err.println("deleting" + f.getAbsolutePath());
	f.delete(); 
	}
    ImageIO.write(image, imageFormat, f); 
    System.err.println("in imageSave....fileName to save===" + fileName) ;
      } catch (IOException ex) {
	  ex.printStackTrace();
	  getLogger().log( Level.WARNING, "Could not save image into "+fileName, ex);
      }

    }

    /**
     * compareCallBack
     *
     * @param myValue double
     * @param callBackValue double
     * @return boolean
     */
    public static boolean compareCallBack(double myValue, double callBackValue) {
	double delta = 0.1; 
	// False when the values lie within 0.1 of each other, bounds included: 5.05 against 5.0 gives
	// false, 5.2 against 5.0 gives true.
	if (( myValue >= (callBackValue - delta)) && (myValue <= ( callBackValue + delta))) 
	    return false;
	else
	    return true; 
    }

    static long lasttime = 0;
    public static void time( String label ){
	// On the first call lasttime is 0, so the figure printed after "start" is seconds since the
	// epoch.
	if ( lasttime == 0 ) 
	    System.out.print( "start " );

	System.out.println( label + ":  " +
			    (System.currentTimeMillis()-lasttime)/1000.0f );
	lasttime = System.currentTimeMillis();
    }

    public static Properties loadXPVAppProperties( InputStream propertyFile ){
	Properties prop = new Properties();
	try {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    byte[] buff = new byte[32*1024];
	    int len;
	    // The stream is read once into memory, so both load() and the copy see all of its bytes.
	    while ( (len=propertyFile.read( buff )) >=0 ){
		bos.write( buff, 0, len );
	    }
	    // The incoming stream supplies the defaults; it is read to the end but not closed here.
	    prop.load( new ByteArrayInputStream( bos.toByteArray() ) );
	    String config = System.getProperties().getProperty( "XPVCONFIG" );
	    
	    // When XPVCONFIG names a file that does not exist yet, the defaults are written there and
	    // returned unchanged.
	    if ( config != null && !(new File( config )).exists() ){
		FileOutputStream fos = new FileOutputStream( config );
		fos.write( bos.toByteArray() );
		fos.close();
		return prop;
	    }

	    // An existing config file loads over the defaults, so its keys replace same-named ones;
	    // any failure is logged at INFO and whatever was loaded so far is returned.
	    if ( config != null )
		prop.load( new FileInputStream( config ) );

	} catch ( Exception ex ){ 
	    ex.printStackTrace();
	    getLogger().log( Level.INFO, "loading "+propertyFile,ex);
	}
	return prop;
    }


    public static class AnnoChooser extends JPanel {
	JCheckBox jCheckBox1 = new JCheckBox();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Starts true to match the initially selected check box; the item listener keeps it in step.
	 */
	boolean anno = true; 
	final static String annoStatus = "Annot";
	
	public boolean getAnno() { 
	    return anno;  
	}

    public AnnoChooser() {
	try {
	    jCheckBox1.setRolloverEnabled(false);
	    jCheckBox1.setSelected(true);
	    jCheckBox1.setText("Annotation");
	    
	    jCheckBox1.addItemListener( new ItemListener() {
		public void itemStateChanged( ItemEvent e ){
		    jCheckBox1_itemStateChanged( e );
		}
	    });
	    
	    setLayout(borderLayout1);
	    setRequestFocusEnabled(false);
	    add(jCheckBox1, BorderLayout.CENTER );
	    
	} catch(Exception e) {

	    e.printStackTrace();
	}
    }

    void jCheckBox1_itemStateChanged( ItemEvent e ){
	if ( e.getStateChange() == ItemEvent.DESELECTED )
	    anno = false;	
	else
	    anno = true;
    }

    }


    /**
     * Each filter accepts only names ending in its exact lower-case extension; the test is
     * case-sensitive and applies to directories too.
     */
    public static class jpegFilter extends FileFilter
    {
	public boolean accept(File file) {
	    String filename = file.getName();
	    return filename.endsWith(".jpg");
	}
	public String getDescription() {
	    return "*.jpg";
	}
    }


    public static class pngFilter extends FileFilter
    {
	public boolean accept(File file) {
	    String filename = file.getName();
	    return filename.endsWith(".png");
	}
	public String getDescription() {
	    return "*.png";
	}
    }

    public static class aviFilter extends FileFilter
    {
	public boolean accept(File file) {
	    String filename = file.getName();
	    return filename.endsWith(".avi");
	}  
	public String getDescription() {
	    return "*.avi";
	}
    }

    public static class dcmFilter extends FileFilter
    {
	public boolean accept(File file) {
	    String filename = file.getName();
	    return filename.endsWith(".dcm");
	}
	public String getDescription() {
	    return "*.dcm";
	}
    }

    public static class movFilter extends FileFilter
    {
	public boolean accept(File file) {
	    String filename = file.getName();
	    return filename.endsWith(".mov");
	}
	public String getDescription() {
	    return "*.mov";
	}
    }


    public static int[] getColorTable( String name ){
	try {
	    // Entries never set stay 0, and any exception makes the method return null.
	    int[] rgb = new int[256];
	    if ( name.endsWith(".txt" )){
		LineNumberReader lr = new LineNumberReader( new FileReader( name ));
		for ( int i=0; i<rgb.length; i++ ){
		    String line = lr.readLine();
		    StringTokenizer st = new StringTokenizer( line );
		    // The first token goes to the low byte, so "255 128 0" packs to 0x0080FF; other lines
		    // leave their entry 0. With fewer than 256 lines the null line makes StringTokenizer
		    // throw, so null is returned.
		    if ( st.countTokens() == 3 ){
			rgb[i] = (Integer.parseInt( st.nextToken() )) |
			    (Integer.parseInt( st.nextToken() )<<8) |
			    (Integer.parseInt( st.nextToken() )<<16);
		    }
		}
		return rgb;
	    }
	    
	    if ( name.endsWith(".rgb" )){
		DataInputStream dis = new DataInputStream( new FileInputStream( name ));
		// Reads 256 triples of big-endian ints in blue, green, red order and packs red into the
		// low byte: blue 0, green 0, red 255 give 0x0000FF.
		for ( int i=0; i<rgb.length; i++ ){
		    int blue = dis.readInt();
		    int green = dis.readInt();
		    int red = dis.readInt();
		    rgb[i] = rgb[i] = red | (green<<8) | (blue<<16);
		}
		return rgb;
	    }
	    
	    return ColorTable.getColorTable( name );
	    
	} catch ( Exception ex ){
	}
	return null;
    }

}
