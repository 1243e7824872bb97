/*
 * Holds a volume-rendering transfer function: an opacity curve made of points, each with a value
 * just before and just after it, and a list of color points, plus display settings such as
 * black-and-white, nearest-neighbour coloring, brightness, transparency and contrast mode. load
 * and save read and write a small XML format, and load(Preset) and clone copy one preset into
 * another. fillRGB and fillOpacity sample the curves into lookup tables that begin at start and
 * advance by incr. The editing methods keep parallel arrays the same length
 * (opacityPos/Before/After, and rgbPos/rgbValue/rgbStepPosRatio/opacityAtColor), and most changes
 * end by notifying ActionListeners with one of the string command constants. A Hashtable of client
 * properties lets callers attach objects such as a paint cache, and every load removes the
 * paint-cache entry.
 */
package com.ge.med.terra.jami.j3d.vr;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Preset
{
	// the position of the opacity points on the graph, that is, their x location
	public double[] opacityPos = { 103, 603 };
	// the opacity just before and just after each point
	public double[] opacityBefore = { 0, 1 };
	public double[] opacityAfter = { 0, 1 };
	/**
	 * Selects how setOpacityMode reshapes the opacity points; addNewOpacity and
	 * removeSelectedOpacity work only in OPMODE_FREE, and in OPMODE_ATTACH updateOpacityPts
	 * derives the points from opacityAtColor.
	 */
	public int opacityMode = OPMODE_RAMP_UP;
	// when true, the colors are ignored and a uniform brightness is used
	public boolean blackwhitemode = false;

	/**
	 * One of the CONTRAST_ENH_MODE_* values; save and getXMLelement write it, but only
	 * load(Element) reads it back.
	 */
	public int contrastEnhancementMode = CONTRAST_ENH_MODE_NONE;

	public boolean enhanceContours = true;

	/**
	 * Changed through setTransparency, which fires TRANSPARENCY_CHANGED only when the value
	 * differs.
	 */
	public int transparency = 10;

	// the position of the RGB color points on the graph, that is, their x
	// location
	public double[] rgbPos = null;
	// relative position of the step between neighbouring color points (0.5 = midway)
	public double[] rgbStepPosRatio = null;
	/**
	 * One entry per color point: a negative value (-1.0) means no opacity hump at that color, and
	 * zero or more is the height of the hump updateOpacityPts builds there. setOpacityMode sets it
	 * to null in every mode except OPMODE_ATTACH.
	 */
	public double[] opacityAtColor = null;

	// packed colors of the RGB points, as from Color.getRGB()
	public int[] rgbValue = null;

	/**
	 * When true, fillRGB delegates to fillRGBNNeighbour and produces flat color bands instead of
	 * linear blends.
	 */
	public boolean rgbNNeighbour = false;

	/**
	 * fillRGB turns this into a gain of 1 + (brightness - 1) / 10, so 1.0 leaves colors unchanged
	 * and 2.0 gives 1.1.
	 */
	public double brightness = 1.0;

	/**
	 * Table entry k is sampled at start + k * incr, so the 65536 entries of fillOpacity span -4096
	 * to 61439 with the defaults.
	 */
	public double start = -4096;
	public double incr = 1;

	/**
	 * Index of the selected point, or -1 for none; sortColor and removeSelectedColor use
	 * rgbSelected directly as an array index.
	 */
	public int rgbSelected = -1;
	public int opacitySelected = -1;

	public static final double RAMP_RANGE = 0.20;

	/**
	 * save writes an icon attribute only when icon is set; load stores that attribute in iconPath
	 * and the root name in name.
	 */
	BufferedImage icon;
	String iconPath;
	String name;
	String category;
	Date lastUsed;

	// ------------------------- constants ----------------------------
	public static final String POSTFIX = ".vrpreset";
	/**
	 * Command strings carried by the ActionEvents this class fires, so listeners can tell which
	 * setting changed.
	 */
	public static final String COLOR_SELECT = "color_select";
	public static final String RGBMODE_CHANGED = "rgbmode_changed";
	public static final String OPMODE_CHANGED = "opmode_changed";

	/**
	 * Values for opacityMode; setOpacityMode gives the ramp, hump and edge modes fixed point
	 * layouts.
	 */
	public static final int OPMODE_FREE = 0;
	public static final int OPMODE_RAMP_UP = 1;
	public static final int OPMODE_RAMP_DOWN = 2;
	public static final int OPMODE_HUMP_UP = 3;
	public static final int OPMODE_HUMP_DOWN = 4;
	public static final int OPMODE_EDGE = 5;
	public static final int OPMODE_ATTACH = 6;

	

	/**
	 * Values for contrastEnhancementMode.
	 */
	public static final int CONTRAST_ENH_MODE_NONE = 0;
	public static final int CONTRAST_ENH_MODE_MILD = 1;
	public static final int CONTRAST_ENH_MODE_STRONG = 2;
	
	
	public static final String COLOR_BW_MODE_CHANGED = "bwmode";
	public static final String CONTRAST_ENH_MODE_CHANGED = "contrastEnhModeChanged";
	public static final String TRANSPARENCY_CHANGED = "transparency";
	public static final String ENHANCE_CONTOURS = "enhanceContours";
	public static final String BRIGHTNESS_CHANGED = "brightness";
	public static final String RELOAD = "load";
	public static final String COLOR_CHANGED = "color_changed";
	
	/**
	 * Keys for putProperty; every load and setBlackWhite remove the PAINT_CACHE_PROPERTY entry.
	 */
	public static final String PAINT_CACHE_PROPERTY = "paintCache";
	public static final String PAINT_CACHE_NOALPHA_PROPERTY = "paintCacheNoAlpha";
	// -----------------------------------------------------------------

	
	
	public Preset()
	{
		// Builds the default five-color ramp with one step ratio per neighbouring pair, so four
		// ratios, all 0.5. The opacity defaults come from the field initializers: a ramp from 0 at
		// 103 up to 1 at 603.
		rgbPos = new double[5];
		rgbValue = new int[5];
		rgbStepPosRatio = new double[4];
		rgbValue[0] = (new Color(255, 150, 127).getRGB());
		rgbPos[0] = -179.0; // RGB: 255, 150, 127
		rgbValue[1] = (new Color(169, 255, 250).getRGB());
		rgbPos[1] = 121.0; // RGB: 169, 255, 250
		rgbValue[2] = (new Color(255, 78, 80).getRGB());
		rgbPos[2] = 146.0; // RGB: 255, 78, 80
		rgbValue[3] = (new Color(255, 201, 113).getRGB());
		rgbPos[3] = 221.0; // RGB: 255, 201, 113
		rgbValue[4] = (new Color(255, 254, 243).getRGB());
		rgbPos[4] = 452.0; // RGB: 255, 254, 243
		rgbNNeighbour = false;
		for (int i = 0; i < rgbStepPosRatio.length; i++)
		{
			rgbStepPosRatio[i] = 0.5;
		}
	}

	/**
	 * Dumps the current settings to standard output.
	 */
	public void print()
	{
		if (this.blackwhitemode)
		{
			System.out.println("black and white");
		}
		if (this.rgbNNeighbour)
		{
			System.out.println("rgbNNeighbour mode");
		}
		System.out.println("opacityMode" + opacityMode);
		for (int i = 0; i < rgbValue.length; i++)
		{
			System.out.print("rgb[" + i + "] " + rgbPos[i] + " ");
			// Pads to at least six hex digits and then keeps the last six, which drops the alpha
			// byte: Color(255, 150, 127) packs to 0xFFFF967F and prints as 0xff967f.
			String hex = "000000" + Integer.toHexString(rgbValue[i]);
			System.out.println("0x" + hex.substring(hex.length() - 6));
		}
		if (opacityAtColor != null)
		{
			for (int i = 0; i < opacityAtColor.length; i++)
			{
				System.out.println("OpacityAtColor[" + i + "] = " + opacityAtColor[i]);
			}
		}
		else
		{
			System.out.println("opacityAtColor = null");
		}
		for (int i = 0; i < opacityPos.length; i++)
		{
			System.out.println("opacity[" + i + "]=" + opacityPos[i] + " " + opacityBefore[i] + "  "
					+ opacityAfter[i]);
		}
	}

	/**
	 * Fields start at their defaults and keep them for any element the file lacks.
	 */
	public Preset(String fileName) throws FileNotFoundException, IOException
	{
		load(fileName);
	}

	/**
	 * Copies every curve and display field from p into fresh arrays, so later edits to either
	 * preset do not affect the other. Name, icon, category, lastUsed, listeners and properties are
	 * not copied. Afterwards it drops the paint cache and fires the change events, ending with
	 * RELOAD.
	 */
	public void load(Preset p)
	{
		this.opacityPos = dup(p.opacityPos);
		this.opacityBefore = dup(p.opacityBefore);
		this.opacityAfter = dup(p.opacityAfter);
		this.opacityMode = p.opacityMode;
		this.blackwhitemode = p.blackwhitemode;
		this.enhanceContours=p.enhanceContours;
		this.transparency=p.transparency;
		this.contrastEnhancementMode = p.contrastEnhancementMode;
		this.rgbPos = dup(p.rgbPos);
		this.rgbValue = dup(p.rgbValue);
		this.rgbStepPosRatio = dup(p.rgbStepPosRatio);
		this.opacityAtColor = dup(p.opacityAtColor);
		this.rgbNNeighbour = p.rgbNNeighbour;
		this.brightness = p.brightness;
		putProperty(Preset.PAINT_CACHE_PROPERTY, null);
		fireActionPerformed(new ActionEvent(this, 0, BRIGHTNESS_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, COLOR_BW_MODE_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, OPMODE_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, CONTRAST_ENH_MODE_CHANGED));
		
	    fireActionPerformed(new ActionEvent(this,0,RELOAD));
		
	}
	
	/**
	 * Builds a default preset and overwrites it through load(this); listeners and client
	 * properties of this preset do not carry over.
	 */
	@Override
	public Object clone()
	{
		Preset p = new Preset();
		p.load(this);
		return p;
	}

	/**
	 * Fields start at their defaults and keep them for any element the stream lacks.
	 */
	public Preset(InputStream stream) throws IOException
	{
		load(stream);
	}

	/**
	 * Accepts a name with or without the .vrpreset suffix. An existing file is read as given;
	 * otherwise the suffix is added and the load retried once. For example, load("def") tries def
	 * and then def.vrpreset. A missing file whose name already ends in the suffix returns quietly
	 * and leaves the preset unchanged.
	 */
	public void load(String fileName) throws FileNotFoundException, IOException
	{
		File f = new File(fileName);
		if (f.exists())
		{
			InputStream istream = new FileInputStream(fileName);
			load(istream);
			istream.close();
		}
		else if (!fileName.endsWith(POSTFIX))
		{
			load(fileName + POSTFIX);
		}
	}

	/**
	 * Parses the XML that save writes. Any error is printed and rethrown as IOException; fields
	 * assigned before the error keep their new values, and no change events fire. Fields whose
	 * element is absent keep their current values, and this method does not read
	 * contrastEnhancementMode.
	 */
	public void load(InputStream stream) throws IOException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// presets never need external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(stream);
			Element elem = doc.getDocumentElement();
			this.name = elem.getAttribute("name");
			this.iconPath = elem.getAttribute("icon");
			// Parses the same format that Date.toString writes in save; a missing or different
			// date goes to the catch below, which fails the load with the rest of the file unread.
			this.lastUsed = (new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)).parse(elem.getAttribute("date"));
			for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if ("opacity".equalsIgnoreCase(n.getNodeName()))
				{
					Node nnm = n.getAttributes().getNamedItem("opacityMode");
					// A missing opacityMode attribute means OPMODE_RAMP_UP, not the mode the
					// preset had before.
					this.opacityMode = OPMODE_RAMP_UP;
					if (nnm != null)
					{
						this.opacityMode = Integer.parseInt(nnm.getNodeValue());
					}
					String s = n.getFirstChild().getNodeValue().trim();
					// The text is whitespace-separated triples of position, opacity before and
					// opacity after; v.length / 3 drops an incomplete trailing triple, so 7 tokens
					// give 2 points.
					String[] v = s.split("\\s+");
					this.opacityPos = new double[v.length / 3];
					opacityBefore = new double[v.length / 3];
					opacityAfter = new double[v.length / 3];
					for (int i = 0; i < v.length / 3; i++)
					{
						this.opacityPos[i] = Double.parseDouble(v[i * 3]);
						opacityBefore[i] = Double.parseDouble(v[i * 3 + 1]);
						opacityAfter[i] = Double.parseDouble(v[i * 3 + 2]);
						System.out.println("opacityAfter[" + i + "]=" + opacityAfter[i]);
					}
				}
				if ("RGB".equalsIgnoreCase(n.getNodeName()))
				{
					this.blackwhitemode = getAttribute(n, "blackwhitemode", this.blackwhitemode);
					this.rgbNNeighbour = getAttribute(n, "rgbNNeighbour", this.rgbNNeighbour);
					this.brightness = getAttribute(n, "brightness", this.brightness);

					String s = n.getFirstChild().getNodeValue().trim();
					// The text holds pairs of position and color, and Integer.decode accepts the
					// 0x prefix that save writes. Step ratios are not stored in the file, so they
					// restart at 0.5 for the n - 1 gaps. Math.max keeps an empty list (one empty
					// token, 0 pairs) from asking for length -1.
					String[] v = s.split("\\s+");
					this.rgbPos = new double[v.length / 2];
					this.rgbValue = new int[v.length / 2];
					this.rgbStepPosRatio = new double[Math.max(0, v.length / 2 - 1)];
					Arrays.fill(this.rgbStepPosRatio, 0.5);
					for (int i = 0; i < v.length / 2; i++)
					{
						this.rgbPos[i] = Double.parseDouble(v[i * 2]);
						this.rgbValue[i] = Integer.decode(v[i * 2 + 1]).intValue();
					}
				}
				if ("AttachedObjects".equalsIgnoreCase(n.getNodeName()))
				{
					String s = n.getFirstChild().getNodeValue().trim();
					String[] v = s.split("\\s+");
					// One opacity per token, in the same order as the color points.
					this.opacityAtColor = new double[v.length];
					for (int i = 0; i < opacityAtColor.length; i++)
					{
						opacityAtColor[i] = Double.parseDouble(v[i]);
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new IOException(ex);
		}
		// Reached only when parsing succeeded.
		putProperty(PAINT_CACHE_PROPERTY, null);
		fireActionPerformed(new ActionEvent(this, 0, BRIGHTNESS_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, COLOR_BW_MODE_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, OPMODE_CHANGED));
		
		fireActionPerformed(new ActionEvent(this, 0, RELOAD));
		
	}

	/**
	 * A present attribute gives true only for "true" in any letter case, and any other text gives
	 * false; an absent attribute returns def.
	 */
	private static boolean getAttribute(Node n, String name, boolean def)
	{
		Node nnm = n.getAttributes().getNamedItem(name);
		if (nnm != null)
		{
			if ("true".equalsIgnoreCase(nnm.getNodeValue()))
				return true;
			return false;
		}
		return def;
	}

	/**
	 * An absent attribute returns def; text that is not a number throws NumberFormatException,
	 * which load(InputStream) turns into an IOException.
	 */
	private static double getAttribute(Node n, String name, double def)
	{
		Node nnm = n.getAttributes().getNamedItem(name);
		if (nnm != null)
		{
			return Double.parseDouble(nnm.getNodeValue());
		}
		return def;
	}

	/**
	 * An absent attribute returns def; text that is not an integer throws NumberFormatException.
	 */
	private static int getAttribute(Node n, String name, int def)
	{
		Node nnm = n.getAttributes().getNamedItem(name);
		if (nnm != null)
		{
			return Integer.parseInt(nnm.getNodeValue());
		}
		return def;
	}

	// escapes text for use inside an XML attribute value
	private static String escapeXml(String s)
	{
		// The & is replaced first so that the ampersands of the entities added after it are not
		// escaped a second time; a null passes through and callers' string concatenation then
		// writes "null".
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Echoes a text file line by line between two banner lines; read errors are printed, and the
	 * readers are closed either way.
	 */
	public static void printFile(String fileName)
	{
		System.out.println("=========================== " + fileName + "======================");
		FileReader fr = null;
		LineNumberReader lr = null;
		try
		{
			fr = new FileReader(fileName);
			lr = new LineNumberReader(fr);
			for (;;)
			{
				String st = lr.readLine();
				if (st == null)
					break;
				System.out.println(st);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if (lr != null)
				lr.close();
			if (fr != null)
				fr.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("=========================== " + fileName + "======================\n");
		System.out.flush();
		System.err.flush();
	}

	/**
	 * Round-trip run: saves the default preset, prints the file, loads it back, saves it under a
	 * second name and prints that file too.
	 */
	public static void main(String[] args)
	{
		Preset p = new Preset();
		p.save("default", "c:\\def");
		System.out.println("saved\n\n");
		printFile("c:\\def" + POSTFIX);
		try
		{
			Preset p2 = new Preset("c:\\def");
			System.out.println("loaded\n\n");
			System.out.flush();
			Thread.sleep(100);
			p2.save("default", "c:\\def2");
			printFile("c:\\def2" + POSTFIX);
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the preset as XML to fileName plus .vrpreset, removing the suffix first so it is
	 * never doubled. Errors are printed rather than thrown, the writers are closed in finally, and
	 * the closing message prints whether or not the write succeeded.
	 */
	public void save(String name, String fileName)
	{
		String iconStr = "";
		if (fileName.endsWith(POSTFIX))
		{
			fileName = fileName.substring(0, fileName.length() - POSTFIX.length());
		}
		// The icon attribute names a sibling file, so saving as "x" writes icon="x.icon".
		if (icon != null)
			iconStr = " icon=\"" + escapeXml(fileName) + ".icon\"";
		FileWriter fw = null;
		PrintWriter pw = null;
		try
		{
			fw = new FileWriter(fileName + POSTFIX);
			pw = new PrintWriter(fw);
			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			// The date is the output of Date.toString, which load parses back with the matching
			// pattern.
			pw.println("<VRPresets name=\"" + escapeXml(name) + "\"" + iconStr + " date=\"" + (new Date()) + "\">");
			pw.println("  <opacity   opacityMode=\"" + opacityMode + "\">");
			for (int i = 0; i < opacityPos.length; i++)
			{
				pw.println("    " + opacityPos[i] + " " + opacityBefore[i] + " " + opacityAfter[i]);
			}
			pw.println("  </opacity>");
			// contrastEnhancementMode is written here, but only load(Element) reads it.
			pw.println("  <RGB blackwhitemode=\"" + blackwhitemode + "\" contrastEnhancementMode=\"" + contrastEnhancementMode + "\" rgbNNeighbour=\"" + rgbNNeighbour + "\" brightness=\""
					+ brightness + "\">");
			for (int i = 0; i < rgbPos.length; i++)
			{
				// Masks off alpha and pads to eight hex digits: Color(255, 150, 127) packs to
				// 0xFFFF967F, is masked to 0xFF967F and is written as 0x00ff967f. Integer.decode
				// reads that back as a positive int whose alpha byte is zero.
				String s = Integer.toHexString(rgbValue[i] & 0xFFFFFF);
				s = "00000000".substring(s.length()) + s;
				pw.println("    " + rgbPos[i] + " 0x" + s);
			}
			pw.println("  </RGB>");
			// The AttachedObjects element is written only in attach mode with colors on, and then
			// opacityAtColor must be non-null.
			if (opacityMode == Preset.OPMODE_ATTACH && !blackwhitemode)
			{
				pw.println("  <AttachedObjects>");
				for (int i = 0; i < opacityAtColor.length; i++)
				{

					pw.println("    " + opacityAtColor[i]);
				}
				pw.println("  </AttachedObjects>");
			}
			pw.println("</VRPresets>");

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (pw != null)
				pw.close();
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		System.out.println("done saving..." + fileName + POSTFIX);
	}

	/**
	 * Builds the same XML as save but without the declaration, icon or date. load(Element) reads
	 * its opacity and RGB children, but not AttachedObjects.
	 */
	public String getXMLelement()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<VRPresets name=\"" + escapeXml(name) + "\">\n");
		buf.append("  <opacity   opacityMode=\"" + opacityMode + "\">\n");
		for (int i = 0; i < opacityPos.length; i++)
		{
			buf.append("    " + opacityPos[i] + " " + opacityBefore[i] + " " + opacityAfter[i] + "\n");
        }
		buf.append("  </opacity>\n");
		buf.append("  <RGB blackwhitemode=\"" + blackwhitemode + "\" contrastEnhancementMode=\"" + contrastEnhancementMode + "\" rgbNNeighbour=\"" + rgbNNeighbour + "\" brightness=\"" + brightness
				+ "\">\n");
		for (int i = 0; i < rgbPos.length; i++)
		{
			String s = Integer.toHexString(rgbValue[i] & 0xFFFFFF);
			s = "00000000".substring(s.length()) + s;
			buf.append("    " + rgbPos[i] + " 0x" + s + "\n");
		}
		buf.append("  </RGB>\n");
		if (opacityMode == Preset.OPMODE_ATTACH && !blackwhitemode)
		{
			buf.append("  <AttachedObjects>\n");
			for (int i = 0; i < opacityAtColor.length; i++)
			{

				buf.append("    " + opacityAtColor[i] + "\n");
			}
			buf.append("  </AttachedObjects>\n");
		}
		buf.append("</VRPresets>");
		return buf.toString();
	}

	/**
	 * Returns 65536 entries of three doubles each, sampled at start + k * incr. In black-and-white
	 * mode every channel is the brightness gain alone; for example, brightness 3.0 fills the whole
	 * table with 1.2.
	 */
	public double[] fillRGB()
	{
		if (this.blackwhitemode)
		{
			double[] rgb = new double[256 * 3 * 256];
			double br = 1 + (brightness - 1) / 10 ;
			Arrays.fill(rgb, br);
			return rgb;
		}
		else if (rgbNNeighbour)
		{
			return fillRGBNNeighbour();
		}
		return fillRGBlinear();
	}

	/**
	 * In each gap, the left color applies up to the midpoint and the right color after it. Between
	 * 121 and 146, d = 133 gives t1 = 0.48 and the left color, and d = 134 gives 0.52 and the
	 * right color. Samples before the first point and after the last repeat the end colors, and
	 * rgbStepPosRatio is not used here.
	 */
	double[] fillRGBNNeighbour()
	{
		double[] rgb = new double[256 * 3 * 256];
		int k = 0;
		// r0 takes the low byte and b0 bits 16-23, and the writes below swap them, so slot 0 of
		// each triple receives the red byte of a Color.getRGB value and slot 2 the blue byte.
		int r0 = rgbValue[0] & 0xFF, g0 = (rgbValue[0] >> 8) & 0xFF, b0 = (rgbValue[0] >> 16) & 0xFF;
		double scale = (1 + (brightness - 1) / 10 ) / 255;
		double d;
		for (d = start; d < rgbPos[0]; d += incr, k++)
		{
			rgb[k * 3 + 0] = b0 * scale;
			rgb[k * 3 + 1] = g0 * scale;
			rgb[k * 3 + 2] = r0 * scale;
		}
		for (int i = 1; i < rgbPos.length; i++)
		{
			int r1 = rgbValue[i] & 0xFF, g1 = (rgbValue[i] >> 8) & 0xFF, b1 = (rgbValue[i] >> 16) & 0xFF;
			// d is not reset for each gap, so a position at or below the one before it gives an
			// empty loop. Points must be ascending for every band to appear.
			for (;d<rgbPos[i];d+=incr)
			{
				double t1 =(d - rgbPos[i - 1]) / (rgbPos[i] - rgbPos[i - 1]);
				if (t1>0.5)
				{
					rgb[k * 3 + 0] = b1 * scale;
					rgb[k * 3 + 1] = g1 * scale;
					rgb[k * 3 + 2] = r1 * scale;
				}
				else
				{
					rgb[k * 3 + 0] = b0 * scale;
					rgb[k * 3 + 1] = g0 * scale;
					rgb[k * 3 + 2] = r0 * scale;
				}
				k ++;
			}
			r0=r1;
			g0=g1;
			b0=b1;
		}
		for (;k < rgb.length / 3;k++)
		{
			rgb[k * 3 + 0] = b0 * scale;
			rgb[k * 3 + 1] = g0 * scale;
			rgb[k * 3 + 2] = r0 * scale;
		}
		return rgb;
	}

	/**
	 * Blends linearly with t1 = (d - rgbPos[i-1]) / gap. With the defaults the first gap runs from
	 * -179 to 121, so d = -29 mixes the two colors half and half, and the 3917 samples from -4096
	 * to -180 repeat the first color.
	 */
	double[] fillRGBlinear()
	{
		double[] rgb = new double[256 * 3 * 256];
		int k = 0;
		int r0 = rgbValue[0] & 0xFF, g0 = (rgbValue[0] >> 8) & 0xFF, b0 = (rgbValue[0] >> 16) & 0xFF;
		double scale = (1 + (brightness - 1) / 10 ) / 255;
		double d;
		for (d = start; d < rgbPos[0]; d += incr, k++)
		{
			rgb[k * 3 + 0] = b0 * scale;
			rgb[k * 3 + 1] = g0 * scale;
			rgb[k * 3 + 2] = r0 * scale;
		}
		for (int i = 1; i < rgbPos.length; i++)
		{
			int r1 = rgbValue[i] & 0xFF, g1 = (rgbValue[i] >> 8) & 0xFF, b1 = (rgbValue[i] >> 16) & 0xFF;
			for (;d<rgbPos[i];d+=incr)
			{
				// scale is folded into both weights, so each channel ends up between 0 and the
				// brightness gain divided by nothing further.
				double t1 = (d - rgbPos[i - 1]) / (rgbPos[i] - rgbPos[i - 1]), t0 = (1 - t1)*scale;
				t1*=scale;
				rgb[k * 3 + 0] = b0 * t0 + b1 * t1;
				rgb[k * 3 + 1] = g0 * t0 + g1 * t1;
				rgb[k * 3 + 2] = r0 * t0 + r1 * t1;
				k ++;
			}
			r0=r1;
			g0=g1;
			b0=b1;
		}
		for (;k < rgb.length / 3;k++)
		{
			rgb[k * 3 + 0] = b0 * scale;
			rgb[k * 3 + 1] = g0 * scale;
			rgb[k * 3 + 2] = r0 * scale;
		}
		return rgb;
	}
	
	/**
	 * Up to the first point every entry is opacityBefore[0]. Between points it blends linearly
	 * from the left point's opacityAfter to the right point's opacityBefore, and from the last
	 * point on it is opacityAfter of the last point. With the defaults, entries up to 102 are 0,
	 * 353 gives 0.5, and 603 onward is 1. Separate before and after values let a point make a
	 * vertical jump.
	 */
	public double[] fillOpacity()
	{
		double[] opacityTab = new double[256 * 256];
		int k = 0;
		double d;
		for (d = start; d < opacityPos[0]; d += incr)
		{
			opacityTab[k++] = opacityBefore[0];
		}
		for (int i = 1; i < opacityPos.length; i++)
		{
			double op0 = opacityAfter[i - 1], op1 = opacityBefore[i];
			for (;d<opacityPos[i];d+=incr)
			{
				double t1 = (d - opacityPos[i - 1]) / (opacityPos[i] - opacityPos[i - 1]), t0 = (1 - t1);
				opacityTab[k++] = op0 * t0 + op1 * t1;
			}
		}
		double op0 = opacityAfter[opacityAfter.length - 1];
		for (;k < opacityTab.length;k++)
		{
			opacityTab[k] = op0;
		}
		return opacityTab;
	}

	/**
	 * Listeners notified by fireActionPerformed, which checks this field for null before using it.
	 */
	transient Vector actionListeners = new Vector();

	public synchronized void addActionListener(ActionListener l)
	{
		actionListeners.add(l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		actionListeners.remove(l);
	}

	/**
	 * Reads the size once and then calls each listener in order on the caller's thread, without
	 * holding the lock that add and remove use.
	 */
	public void fireActionPerformed(ActionEvent e)
	{
		if (actionListeners != null)
		{
			Vector listeners = actionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((ActionListener) listeners.elementAt(i)).actionPerformed(e);
			}
		}
	}

	/**
	 * Fires RGBMODE_CHANGED even when the value is unchanged.
	 */
	public void setRGBnn(boolean b)
	{
		this.rgbNNeighbour = b;
		fireActionPerformed(new ActionEvent(this, 0, RGBMODE_CHANGED));
	}

	/**
	 * Fires BRIGHTNESS_CHANGED even when the value is unchanged.
	 */
	public void setBrightness(double b)
	{
		brightness = b;
		fireActionPerformed(new ActionEvent(this, 0, BRIGHTNESS_CHANGED));
	}

	/**
	 * Removes the paint-cache entry before listeners hear of the change.
	 */
	public void setBlackWhite(boolean bw)
	{
		this.blackwhitemode = bw;
		putProperty(PAINT_CACHE_PROPERTY, null);
		fireActionPerformed(new ActionEvent(this, 0, COLOR_BW_MODE_CHANGED));
	}
	
	
	
	public void setContrastEnhancementMode(int mode)
	{
		if (mode != this.contrastEnhancementMode)
		{
			this.contrastEnhancementMode = mode;
			fireActionPerformed(new ActionEvent(this, 0, CONTRAST_ENH_MODE_CHANGED));
		}
	}

	/**
	 * Reshapes the opacity points for the new mode, using the larger of the first two opacityAfter
	 * values as the peak so a raised curve keeps its height. Ramp modes keep two points, hump
	 * modes four points spaced by the first gap, and the edge mode a single step from 0 to the
	 * peak; FREE and ATTACH leave the points as they are. Then opacityAtColor is reset, and
	 * OPMODE_CHANGED always fires.
	 */
	public void setOpacityMode(int mode)
	{
		boolean changed = (mode != this.opacityMode);
		this.opacityMode = mode;
		double max;
		// A single point has no second value, so the first value is compared with itself.
		if (opacityAfter.length == 1)
		{
			max = Math.max(opacityAfter[0], opacityAfter[0]);
		}
		else
		{
			max = Math.max(opacityAfter[0], opacityAfter[1]);
		}
		switch (mode)
		{
			case OPMODE_RAMP_DOWN:
			case OPMODE_RAMP_UP:
				opacityAfter = realloc(opacityAfter, 2);
				opacityBefore = realloc(opacityBefore, 2);
				opacityPos = realloc(opacityPos, 2);
				if (mode == OPMODE_RAMP_UP)
				{
					opacityAfter[1] = opacityBefore[1] = max;
					opacityAfter[0] = opacityBefore[0] = 0;
				}
				else
				{
					opacityAfter[0] = opacityBefore[0] = max;
					opacityAfter[1] = opacityBefore[1] = 0;
				}
				// realloc pads new slots with zero, so a second position of 0 is treated as new
				// and set 30 past the first; for example, an edge at 200 becomes a ramp from 200
				// to 230.
				if (opacityPos[1] == 0)
					opacityPos[1] = opacityPos[0] + 30;
				break;
			case OPMODE_HUMP_UP:
				if (changed)
				{
					opacityAfter = realloc(opacityAfter, 4);
					opacityBefore = realloc(opacityBefore, 4);
					opacityPos = realloc(opacityPos, 4);
					if (opacityPos[1] == 0)
						opacityPos[1] = opacityPos[0] + 30;
					opacityBefore[0] = opacityAfter[0] = 0;
					opacityBefore[1] = opacityAfter[1] = max;
					opacityBefore[2] = opacityAfter[2] = max;
					opacityBefore[3] = opacityAfter[3] = 0;
					// The points are spaced evenly by the first gap, so 103 and 603 become 103,
					// 603, 1103 and 1603.
					opacityPos[2] = opacityPos[1] + (opacityPos[1] - opacityPos[0]);
					opacityPos[3] = opacityPos[2] + (opacityPos[1] - opacityPos[0]);
				}
				else
				{
					// When the mode is chosen again, heights and spacing are recomputed in place,
					// which assumes the arrays already hold four points.
					opacityBefore[0] = opacityAfter[0] = 0;
					opacityBefore[1] = opacityAfter[1] = max;
					opacityBefore[2] = opacityAfter[2] = max;
					opacityBefore[3] = opacityAfter[3] = 0;
					if (opacityPos[1] == 0)
						opacityPos[1] = opacityPos[0] + 30;
					opacityPos[2] = opacityPos[1] + (opacityPos[1] - opacityPos[0]);
					opacityPos[3] = opacityPos[2] + (opacityPos[1] - opacityPos[0]);
				}
				break;
			case OPMODE_HUMP_DOWN:
				if (changed)
				{
					opacityAfter = realloc(opacityAfter, 4);
					opacityBefore = realloc(opacityBefore, 4);
					opacityPos = realloc(opacityPos, 4);
					if (opacityPos[1] == 0)
						opacityPos[1] = opacityPos[0] + 30;
					opacityBefore[0] = opacityAfter[0] = max;
					opacityBefore[1] = opacityAfter[1] = 0;
					opacityBefore[2] = opacityAfter[2] = 0;
					opacityBefore[3] = opacityAfter[3] = max;
					opacityPos[2] = opacityPos[1] + (opacityPos[1] - opacityPos[0]);
					opacityPos[3] = opacityPos[2] + (opacityPos[1] - opacityPos[0]);
				}
				// Choosing hump-down again leaves the points untouched.
				break;
			case OPMODE_EDGE:
				opacityAfter = realloc(opacityAfter, 1);
				opacityBefore = realloc(opacityBefore, 1);
				opacityPos = realloc(opacityPos, 1);
				// Opacity 0 before the point and the peak after it make a step at that position.
				opacityAfter[0] = max;
				opacityBefore[0] = 0;
				break;
			default:
		}
		if (opacityMode == Preset.OPMODE_ATTACH)
		{
			// In attach mode every color starts unattached (-1.0), so updateOpacityPts produces
			// the flat zero curve until a color is attached.
			opacityAtColor = new double[rgbPos.length];
			Arrays.fill(opacityAtColor, -1.0);
		}
		else
		{
			opacityAtColor = null;
		}
		fireActionPerformed(new ActionEvent(this, 0, OPMODE_CHANGED));

	}

	public int getOpacityMode()
	{
		return opacityMode;
	}

	/**
	 * Works only in free mode with a point selected, and copies every point except the selected
	 * one, with off skipping it. Removing index 3 of four points leaves three and moves the
	 * selection to 2. No event fires.
	 */
	public void removeSelectedOpacity()
	{
		if (opacitySelected == -1)
			return;
		if (opacityMode != Preset.OPMODE_FREE)
			return;
		double[] nPos = new double[opacityPos.length - 1];
		double[] nBef = new double[opacityBefore.length - 1];
		double[] nAft = new double[opacityAfter.length - 1];
		int off = 0;
		for (int i = 0; i < nPos.length; i++)
		{
			if (i == opacitySelected)
				off++;
			nPos[i] = opacityPos[i + off];
			nBef[i] = opacityBefore[i + off];
			nAft[i] = opacityAfter[i + off];
		}
		if (opacitySelected == nPos.length)
			opacitySelected--;

		opacityPos = nPos;
		opacityBefore = nBef;
		opacityAfter = nAft;
	}

	/**
	 * Works only in free mode: appends a point at v with opacity 0.5 on both sides, selects it,
	 * and lets sortOpacity move the point and the selection into place.
	 */
	public void addNewOpacity(double v)
	{
		if (opacityMode != Preset.OPMODE_FREE)
			return;
		opacityPos = realloc(opacityPos, opacityPos.length + 1);
		opacityBefore = realloc(opacityBefore, opacityBefore.length + 1);
		opacityAfter = realloc(opacityAfter, opacityAfter.length + 1);

		opacityAfter[opacityPos.length - 1] = 0.5;
		opacityBefore[opacityPos.length - 1] = 0.5;
		opacityPos[opacityPos.length - 1] = v;
		opacitySelected = opacityPos.length - 1;
		sortOpacity();
	}

	/**
	 * Bubble sort over the three parallel arrays that swaps whole points and follows the selected
	 * index through each swap; the strict > leaves equal positions in order and lets the loop end.
	 */
	public void sortOpacity()
	{
		boolean swap = false;
		do
		{
			swap = false;
			for (int i = 1; i < opacityPos.length; i++)
			{
				if (opacityPos[i - 1] > opacityPos[i])
				{
					swap = true;
					double tPos = opacityPos[i - 1];
					double tBefore = opacityBefore[i - 1];
					double tAfter = opacityAfter[i - 1];
					opacityPos[i - 1] = opacityPos[i];
					opacityBefore[i - 1] = opacityBefore[i];
					opacityAfter[i - 1] = opacityAfter[i];
					opacityPos[i] = tPos;
					opacityBefore[i] = tBefore;
					opacityAfter[i] = tAfter;
					if (opacitySelected == i)
						opacitySelected = i - 1;
					else if (opacitySelected == i - 1)
						opacitySelected = i;
				}
			}
		} while (swap);
	}

	/**
	 * Removes the color at rgbSelected from the positions, the colors and, in attach mode,
	 * opacityAtColor, then rebuilds the humps. The two step ratios around an inner point merge
	 * into one reset to 0.5: with five colors, removing index 2 keeps ratio 0, sets new ratio 1 to
	 * 0.5 and moves old ratio 3 to index 2. Removing an end point drops its single ratio.
	 */
	public void removeSelectedColor()
	{
		double[] nPos = new double[rgbPos.length - 1];
		int[] nVal = new int[rgbValue.length - 1];
		// to keep ratios, we have to move all of them back by one
		double[] nRatio = new double[rgbStepPosRatio.length - 1];
		double[] nOpacityAtColor = null;
		if (opacityMode == OPMODE_ATTACH)
		{
			nOpacityAtColor = new double[opacityAtColor.length - 1];
		}
		int off = 0;
		for (int i = 0; i < nVal.length; i++)
		{
			if (i == rgbSelected)
				off++;
			nPos[i] = rgbPos[i + off];
			nVal[i] = rgbValue[i + off];
			if (opacityMode == OPMODE_ATTACH)
				nOpacityAtColor[i] = opacityAtColor[i + off];
		}
		// to keep ratios, we have to move all of them back by one
		if (nRatio.length > 0)
		{
			for (int i = 0; i < rgbSelected - 1; i++)
			{
				nRatio[i] = rgbStepPosRatio[i];
			}
			if (rgbSelected > 0 && rgbSelected < rgbPos.length - 1)
			{
				nRatio[rgbSelected - 1] = 0.5; // reset ratio
			}
			for (int i = rgbSelected; i < nRatio.length; i++)
			{
				nRatio[i] = rgbStepPosRatio[i + 1];
			}
		}
		// When the last point was removed, the selection moves to the new last point.
		if (rgbSelected == nVal.length)
			rgbSelected--;

		rgbPos = nPos;
		rgbValue = nVal;
		rgbStepPosRatio = nRatio;
		if (opacityMode == OPMODE_ATTACH)
		{
			opacityAtColor = nOpacityAtColor;
			updateOpacityPts();
		}
		fireActionPerformed(new ActionEvent(this, 0, COLOR_SELECT));
	}

	public void addNewColor(double v)
	{
		addNewColor(v, 0xFFFFFF);
	}

	/**
	 * Inserts before the first point whose position is greater than v, so a point at an equal
	 * position goes after the existing one. With the defaults, v = 130 lands at index 2 between
	 * 121 and 146; the old ratio for that gap is replaced by two 0.5 ratios, and the ratios after
	 * it shift up by one. In attach mode the new point starts unattached, and in every mode it
	 * becomes the selection.
	 */
	public void addNewColor(double v, int rgb)
	{
		// need to find the new index of where this value will go
		int insertIndex = -1;
		for (int i = 0; i < rgbPos.length; i++)
		{
			if (v < rgbPos[i])
			{
				insertIndex = i;
				break;
			}
		}
		if (insertIndex == -1)
			insertIndex = rgbPos.length; // insert at the end

		double[] nPos = new double[rgbPos.length + 1];
		int[] nVal = new int[rgbPos.length + 1];
		// to keep ratios, we have to move all of them ahead by one
		double[] nRatio = new double[rgbStepPosRatio.length + 1];

		for (int i = 0; i < insertIndex; i++)
		{
			nPos[i] = rgbPos[i];
			nVal[i] = rgbValue[i];
		}
		nPos[insertIndex] = v;
		nVal[insertIndex] = rgb;

		for (int i = insertIndex + 1; i < nPos.length; i++)
		{
			nPos[i] = rgbPos[i - 1];
			nVal[i] = rgbValue[i - 1];
		}

		// to keep ratios, we have to move all affected ones ahead by one
		for (int i = 0; i < insertIndex - 1; i++)
		{
			nRatio[i] = rgbStepPosRatio[i];
		}
		if (insertIndex > 0)
			nRatio[insertIndex - 1] = 0.5; // new ratio
		if (insertIndex < nRatio.length)
			nRatio[insertIndex] = 0.5; // new ratio
		for (int i = insertIndex + 1; i < nRatio.length; i++)
		{
			nRatio[i] = rgbStepPosRatio[i - 1];
		}
		if (opacityMode == OPMODE_ATTACH)
		{
			double[] nOAC = new double[rgbPos.length + 1];
			if (opacityAtColor != null)
			{
				for (int i = 0; i < insertIndex; i++)
				{
					nOAC[i] = opacityAtColor[i];
				}
				nOAC[insertIndex] = -1.0; // new point
				for (int i = insertIndex + 1; i < nPos.length; i++)
				{
					nOAC[i] = opacityAtColor[i - 1];
				}
			}
			else
			{
				// With no array yet, every color starts unattached.
				Arrays.fill(nOAC, -1.0);
			}
			opacityAtColor = nOAC;
		}

		this.rgbSelected = insertIndex;
		this.rgbPos = nPos;
		this.rgbValue = nVal;
		this.rgbStepPosRatio = nRatio;
		// Returns at once outside attach mode.
		updateOpacityPts();

		fireActionPerformed(new ActionEvent(this, 0, COLOR_SELECT));
	}

	/**
	 * Returns early with fewer than two points or when positions already ascend; otherwise
	 * rgbSelected must be a valid index. The ratios on both sides of the selected point are reset
	 * before and after the bubble sort, because the moved point borders different gaps afterwards,
	 * while the other ratios keep their indices. opacityAtColor entries move with their colors,
	 * and no event fires.
	 */
	public void sortColor()
	{
		if (this.rgbPos.length < 2)
			return;
		boolean sorted = true;
		for (int i = 0; i < rgbPos.length - 1; i++)
			if (rgbPos[i] > rgbPos[i + 1])
			{
				sorted = false;
				break;
			}
		if (sorted)
			return;

		double position = rgbPos[rgbSelected];
		int color = rgbValue[rgbSelected];
		if (rgbSelected > 0)
		{
			rgbStepPosRatio[rgbSelected - 1] = 0.5;
		}
		if (rgbSelected < rgbPos.length - 1)
		{
			rgbStepPosRatio[rgbSelected] = 0.5;
		}

		boolean cont;
		do
		{
			cont = false;
			for (int i = 1; i < rgbPos.length; i++)
			{
				if (rgbPos[i - 1] > rgbPos[i])
				{
					double tmpPos = rgbPos[i - 1];
					int tmpVal = rgbValue[i - 1];

					rgbPos[i - 1] = rgbPos[i];
					rgbValue[i - 1] = rgbValue[i];
					rgbPos[i] = tmpPos;
					rgbValue[i] = tmpVal;
					if (opacityAtColor != null)
					{
						double tmpOp = opacityAtColor[i - 1];
						opacityAtColor[i - 1] = opacityAtColor[i];
						opacityAtColor[i] = tmpOp;
					}
					if (rgbSelected == i)
						rgbSelected = i - 1;
					else if (rgbSelected == i - 1)
						rgbSelected = i;
					cont = true;
				}
			}
		} while (cont);
		if (rgbSelected > 0)
		{
			rgbStepPosRatio[rgbSelected - 1] = 0.5;
		}
		if (rgbSelected < rgbPos.length - 1)
		{
			rgbStepPosRatio[rgbSelected] = 0.5;
		}
	}

	/**
	 * Keeps the leading values, fills grown slots with zero and turns a null source into an
	 * all-zero array; an equal length returns the same array rather than a copy.
	 */
	protected static int[] realloc(int[] src, int len)
	{
		if (src == null)
			return new int[len];
		if (src.length == len)
			return src;
		int[] ret = new int[len];
		System.arraycopy(src, 0, ret, 0, Math.min(len, src.length));
		return ret;
	}

	/**
	 * Float form of realloc with the same rules.
	 */
	protected static float[] realloc(float[] src, int len)
	{
		if (src == null)
			return new float[len];
		if (src.length == len)
			return src;
		float[] ret = new float[len];
		System.arraycopy(src, 0, ret, 0, Math.min(len, src.length));
		return ret;
	}

	/**
	 * Double form of realloc with the same rules.
	 */
	protected static double[] realloc(double[] src, int len)
	{
		if (src == null)
			return new double[len];
		if (src.length == len)
			return src;
		double[] ret = new double[len];
		System.arraycopy(src, 0, ret, 0, Math.min(len, src.length));
		return ret;
	}

	/**
	 * Gives an independent copy, and null stays null; load(Preset) relies on this so two presets
	 * never share arrays.
	 */
	private static int[] dup(int[] src)
	{
		if (src == null)
			return null;
		int[] ret = new int[src.length];
		System.arraycopy(src, 0, ret, 0, src.length);
		return ret;
	}

	private static float[] dup(float[] src)
	{
		if (src == null)
			return null;
		float[] ret = new float[src.length];
		System.arraycopy(src, 0, ret, 0, src.length);
		return ret;
	}

	private static double[] dup(double[] src)
	{
		if (src == null)
			return null;
		double[] ret = new double[src.length];
		System.arraycopy(src, 0, ret, 0, src.length);
		return ret;
	}

	/**
	 * Step between table samples, the same value as incr.
	 */
	public double getDelta()
	{
		return incr;
	}
	public double getStartX()
	{
		return start;
	}

	/**
	 * Moves the first sample position; the sample count stays the same, so the end of each table
	 * moves with it.
	 */
	public void setStartX(double nStart)
	{
		this.start = nStart;
	}

	/**
	 * Root name from the last stream load; null for presets built in code.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Reads the opacity and RGB children in the same way as load(InputStream), and also
	 * contrastEnhancementMode. Name, icon, date and AttachedObjects are not read, and parse errors
	 * propagate as unchecked exceptions.
	 */
	public void load(Element elem)
	{
		for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if ("opacity".equalsIgnoreCase(n.getNodeName()))
			{
				Node nnm = n.getAttributes().getNamedItem("opacityMode");
				this.opacityMode = OPMODE_RAMP_UP;
				if (nnm != null)
				{
					this.opacityMode = Integer.parseInt(nnm.getNodeValue());
				}
				String s = n.getFirstChild().getNodeValue().trim();
				String[] v = s.split("\\s+");
				this.opacityPos = new double[v.length / 3];
				opacityBefore = new double[v.length / 3];
				opacityAfter = new double[v.length / 3];
				for (int i = 0; i < v.length / 3; i++)
				{
					this.opacityPos[i] = Double.parseDouble(v[i * 3]);
					opacityBefore[i] = Double.parseDouble(v[i * 3 + 1]);
					opacityAfter[i] = Double.parseDouble(v[i * 3 + 2]);
					System.out.println("opacityAfter[" + i + "]=" + opacityAfter[i]);
				}
			}
			if ("RGB".equalsIgnoreCase(n.getNodeName()))
			{
				this.blackwhitemode = getAttribute(n, "blackwhitemode", this.blackwhitemode);
				// An absent attribute gives CONTRAST_ENH_MODE_NONE, not the current value.
				this.contrastEnhancementMode  = getAttribute(n,"contrastEnhancementMode", 0);
				this.rgbNNeighbour = getAttribute(n, "rgbNNeighbour", this.rgbNNeighbour);
				this.brightness = getAttribute(n, "brightness", this.brightness);
				String s = n.getFirstChild().getNodeValue().trim();
				String[] v = s.split("\\s+");
				this.rgbPos = new double[v.length / 2];
				this.rgbValue = new int[v.length / 2];
				this.rgbStepPosRatio = new double[Math.max(0, v.length / 2 - 1)];
				Arrays.fill(this.rgbStepPosRatio, 0.5);
				for (int i = 0; i < v.length / 2; i++)
				{
					this.rgbPos[i] = Double.parseDouble(v[i * 2]);
					this.rgbValue[i] = Integer.decode(v[i * 2 + 1]).intValue();
				}
			}
		}
		putProperty(PAINT_CACHE_PROPERTY, null);
		fireActionPerformed(new ActionEvent(this, 0, BRIGHTNESS_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, COLOR_BW_MODE_CHANGED));
		fireActionPerformed(new ActionEvent(this, 0, OPMODE_CHANGED));
		fireActionPerformed(new ActionEvent(this,0,RELOAD));
    }

	/**
	 * In attach mode, gives the color at pos a hump of height 1.0 and rebuilds the curve; in any
	 * other mode it does nothing.
	 */
	public void attachObjectAt(int pos)
	{
		if (opacityMode == Preset.OPMODE_ATTACH)
		{
			if (opacityAtColor == null)
			{
				opacityAtColor = new double[rgbPos.length];
				Arrays.fill(opacityAtColor, -1.0);
			}
			opacityAtColor[pos] = 1.0;
			updateOpacityPts();
		}
	}

	/**
	 * In attach mode, marks the color unattached; opacityAtColor must already exist.
	 */
	public void detachObjectAt(int pos)
	{
		if (opacityMode == Preset.OPMODE_ATTACH)
		{
			opacityAtColor[pos] = -1.0;
			updateOpacityPts();
		}
	}

	/**
	 * Rebuilds the opacity curve as five points per attached color: two on the left flank, a peak
	 * at the color's position and two on the right. Next to an unattached neighbour the curve
	 * falls to 0 at 40% and 60% of the gap. With colors at 0, 100 and 200 and only index 1
	 * attached at 1.0, the points are 40 (0), 60 (1), 100 (1), 140 (1) and 160 (0). With nothing
	 * attached, the curve becomes two zero points at 0 and 1.
	 */
	public void updateOpacityPts()
	{
		if (opacityMode != Preset.OPMODE_ATTACH || opacityAtColor == null)
			return;
		// determine how many opacity peaks we are actually
		// going to have and set the lengths of the arrays
		int numPts = 0;
		for (int i = 0; i < opacityAtColor.length; i++)
		{
			if (opacityAtColor[i] >= 0)
				numPts++;
		}
		if (numPts > 0)
		{
			opacityBefore = realloc(opacityBefore, numPts * 5);
			opacityAfter = realloc(opacityAfter, numPts * 5);
			opacityPos = realloc(opacityPos, numPts * 5);
			int humpIndex = 0;
			for (int i = 0; i < opacityAtColor.length; i++)
			{
				if (opacityAtColor[i] < 0)
				{
					// must skip the non-selected colors
					continue;
				}
				if (i == 0)
				{
					// add two points for roll off to
					// left; tries to make it a
					// square hump
					opacityBefore[0] = opacityAtColor[i];
					opacityAfter[0] = opacityAtColor[i];
					// Offsets of 10 and 5 graph units are fixed rather than proportional to a gap,
					// because no left neighbour exists.
					opacityPos[0] = rgbPos[i] - 10;
					opacityBefore[1] = opacityAtColor[i];
					opacityAfter[1] = opacityAtColor[i];
					opacityPos[1] = rgbPos[i] - 5;
				}
				else
				{
					// position points between this color and
					// the previous one so as to create a bell
					// curve between them
					double dist = rgbPos[i] - rgbPos[i - 1];
					if (opacityAtColor[i - 1] < 0)
					{
						opacityBefore[humpIndex * 5] = 0;
						opacityAfter[humpIndex * 5] = 0;
						opacityPos[humpIndex * 5] = rgbPos[i - 1] + (dist * 0.8 * .5);
					}
					else
					{
						opacityBefore[humpIndex * 5] = (opacityAtColor[i] + opacityAtColor[i - 1]) * 0.5;
						opacityAfter[humpIndex * 5] = opacityBefore[humpIndex * 5];
						// Two attached neighbours share the midpoint height. The previous hump
						// puts its last point exactly at the midpoint, so the +0.01 keeps
						// positions strictly ascending.
						opacityPos[humpIndex * 5] = rgbPos[i - 1] + (dist * 0.5) + 0.01;
					}
					opacityBefore[(humpIndex * 5) + 1] = opacityAtColor[i];
					opacityAfter[(humpIndex * 5) + 1] = opacityAtColor[i];
					opacityPos[(humpIndex * 5) + 1] = rgbPos[i - 1] + (dist * 1.2 * .5);
				}
				// add color peak point
				opacityBefore[(humpIndex * 5) + 2] = opacityAtColor[i];
				opacityAfter[(humpIndex * 5) + 2] = opacityAtColor[i];
				opacityPos[(humpIndex * 5) + 2] = rgbPos[i];

				if (i != opacityAtColor.length - 1)
				{
					// position points between this
					// color and the next one so as to
					// create a bell curve between
					// them
					double dist = rgbPos[i + 1] - rgbPos[i];
					opacityBefore[(humpIndex * 5) + 3] = opacityAtColor[i];
					opacityAfter[(humpIndex * 5) + 3] = opacityAtColor[i];
					opacityPos[(humpIndex * 5) + 3] = rgbPos[i] + (dist * 0.8 * .5);
					if (opacityAtColor[i + 1] < 0)
					{
						opacityBefore[(humpIndex * 5) + 4] = 0;
						opacityAfter[(humpIndex * 5) + 4] = 0;
						opacityPos[(humpIndex * 5) + 4] = rgbPos[i] + (dist * 1.2 * .5);
					}
					else
					{
						opacityBefore[(humpIndex * 5) + 4] = (opacityAtColor[i] + opacityAtColor[i + 1]) * 0.5;
						opacityAfter[(humpIndex * 5) + 4] = opacityBefore[(humpIndex * 5) + 4];
						opacityPos[(humpIndex * 5) + 4] = rgbPos[i] + (dist * 0.5);
					}
				}
				else
				{
					// add two points for right
					// rolloff
					opacityBefore[(humpIndex * 5) + 3] = opacityAtColor[i];
					opacityAfter[(humpIndex * 5) + 3] = opacityAtColor[i];
					opacityPos[(humpIndex * 5) + 3] = rgbPos[i] + 5;
					opacityBefore[(humpIndex * 5) + 4] = opacityAtColor[i];
					opacityAfter[(humpIndex * 5) + 4] = opacityAtColor[i];
					opacityPos[(humpIndex * 5) + 4] = rgbPos[i] + 10;
				}
				humpIndex++;
			}
		}
		else
		{
			// no color set to add, so clear the
			// setting
			opacityBefore = realloc(opacityBefore, 2);
			opacityAfter = realloc(opacityAfter, 2);
			opacityPos = realloc(opacityPos, 2);
			Arrays.fill(opacityBefore, 0);
			Arrays.fill(opacityAfter, 0);
			opacityPos[0] = 0;
			opacityPos[1] = 1;
		}
	}
	
	/**
	 * Fires COLOR_SELECT only when the index actually changes.
	 */
	public void setRGBselected(int temp)
    {
	    if(temp!=rgbSelected)
	    {
	        rgbSelected=temp;
	        fireActionPerformed(new ActionEvent(this,0,COLOR_SELECT));
	    }
    }

	/**
	 * Fires TRANSPARENCY_CHANGED only when the value changes.
	 */
	public void setTransparency(int num)
	{
		if(num!=this.transparency)
		{
			this.transparency=num;
			fireActionPerformed(new ActionEvent(this,0,TRANSPARENCY_CHANGED));
		}
	}

	/**
	 * Fires ENHANCE_CONTOURS only when the flag changes.
	 */
	public void setEnhanceContours(boolean b)
	{
		if(this.enhanceContours!=b)
		{
			this.enhanceContours=b;
			fireActionPerformed(new ActionEvent(this,0,ENHANCE_CONTOURS));
		}
    }


	// general-purpose property store for arbitrary objects
	Hashtable props=new Hashtable();
	public static final String CNO_CLIENT_PROPERTY = "CNO_PROPERTY";
	public static final String HISTOGRAM_CLIENT_PROPERTY = "HIST_PROPERTY"; 
	
	/**
	 * Hashtable rejects null values, so a null value removes the key instead of storing it.
	 */
	public void putProperty(Object key,Object value)
	{
		
		if (value == null)
			props.remove(key);
		else
			props.put(key,value);
	}
	
	/**
	 * Returns null for a key that was never stored or has been removed.
	 */
	public Object getProperty(Object key)
	{
		return props.get(key);
	}
	
	
}
