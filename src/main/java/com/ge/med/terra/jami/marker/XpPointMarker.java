/*
 * Places a draggable point on an image, keeps it in image coordinates, draws it in display
 * coordinates and reports the pixel value under it. setImage records the rescale slope and
 * intercept and the slice size. Each drag goes through setPoint, which converts the point to image
 * space, ignores points outside the image, updates the RAS point and reads the pixel in
 * updateValue, which fires a value event and a coordinate event. The raster is cached from mouse
 * press to release so a drag does not fetch it on every move. The nested creator adds a marker
 * where the user clicks, and getCPIInfo and createVC write and read the point as an XML element
 * with x and y attributes.
 */
package com.ge.med.terra.jami.marker;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpComponentCreator;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.CPISerializable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class represents a point marked on the image.
 */
public class XpPointMarker extends XpMarker implements CPISerializable
{
	public static final String VALUE_PROPERTY = "VALUE_PROP";
	public static final String IMAGECOORD_PROPERTY = "IMAGECOORD_PROPERTY";
	
	/**
	 * Half-size in pixels of the drawn cross and of the default hit box.
	 */
	private static final int DIM = 5;
	
	/**
	 * Raster cached between mouse press and release; null otherwise.
	 */
	private Raster r = null;
	
	/**
	 * Zero until setImage, so setPoint ignores every point until an image is set.
	 */
	private int width = 0;
	private int height = 0;
	
	private double value = 0.0;	
	
	private boolean firstDraw = true;
	
	/**
	 * Identity rescale until an image supplies its own slope and intercept.
	 */
	private double rescaleSlope = 1.0d;
	private double rescaleIntercept = 0.0d;
	
	private CPoint tempImgPt = new CPoint(CPoint.IMAGE);
	private CPoint _cp0 = new CPoint();
	
	private CPoint img_pt = new CPoint(CPoint.IMAGE);
	private CPoint disp_pt = new CPoint(CPoint.DISPLAY);
	private CPoint ras_pt = new CPoint(CPoint.RAS);
	
	/**
	 * Optional outline drawn with the display point as its origin; bounds is the hit box in
	 * offsets from that same point.
	 */
	private Shape hotspot = null;
	private Rectangle bounds = new Rectangle();
	
	/**
	 * Construct a new point marker.
	 */
	public XpPointMarker()
	{
		this(0.0,0.0);
	}
	
	/**
	 * Construct a new point marker.
	 */
	public XpPointMarker(double x, double y, Shape s)
	{
		// s must be non-null; its bounds replace the default box as the hit area.
		this(x,y);
		hotspot = s;
		bounds.setBounds(s.getBounds());
	}
	
	/**
	 * Construct a new point marker.
	 */
	public XpPointMarker(double x, double y)
	{
		super();
		setForeground(Color.green);
		
		addMouseListener(this);
		addMouseMotionListener(this);
		
		img_pt.setPoint(x,y,0,CPoint.IMAGE);
		
		// Default hit box runs from -5 to +5 on each axis around the point.
		bounds.setBounds(-DIM,-DIM,(2*DIM),(2*DIM));
	}
	
	/**
	 * This marker wants to fail a contains test on anything but its
	 * target, hence the overridden method.
	 */
	public boolean contains(int x, int y)
	{
		// disp_pt comes from the last paint, so the test follows where the marker was last drawn.
		double x1 = x-disp_pt.x;
		double y1 = y-disp_pt.y;
		
		return bounds.contains(x1,y1);
	}
	
	/**
	 * Move the marker to the given point if it lies inside the image.
	 */
	public void setPoint(CPoint pt)
	{
		CTransform tx = getTransform(pt.csystem,CPoint.IMAGE);
		tx.transform(pt,tempImgPt);
		
		// Accepts half-open ranges: with width 512, x 511.9 is accepted and 512 is ignored.
		if ((tempImgPt.x >= 0.0) && (tempImgPt.x < width) &&
			(tempImgPt.y >= 0.0) && (tempImgPt.y < height))
		{
			img_pt.setPoint(tempImgPt);
			
			calcRasPoint();
			
			updateValue(img_pt.x,img_pt.y);
		}
	}
	
	public final void setImage(XpImage img)
	{
		super.setImage(img);
		
		if (img != null)
		{
			rescaleSlope = img.getRescaleSlope();
			rescaleIntercept = img.getRescaleIntercept();
			
			width = img.getSlice().width;
			height = img.getSlice().height;
		}
	}
	
/**
 * Set by getRaster; 0 makes unsigned-short pixels read as unsigned, any other value as signed.
 */
private int pixelRepresentation = 1;
private Point2D prevCoordinate = null;

	private void updateValue(double x, double y)
	{
		// Prefers the raster cached at mouse press and otherwise fetches one on each call.
		Raster raster = r;
		
		if (raster == null)
		{
			raster = getRaster();
		}
		
		if (raster != null)
		{
			// old stays MAX_VALUE unless rescaling changes the value; with slope 1 and intercept
			// -1024, a raw value of 1000 sends old 1000 and new -24.
			double old = Double.MAX_VALUE;
			
			try
			{
				// Truncates to the pixel and indexes row-major with width as the row stride plus
				// the buffer offset.
				int ix = (int)x;
				int iy = (int)y;
			
				DataBuffer db = raster.getDataBuffer();
				int offset = db.getOffset();
			
				if (db instanceof DataBufferUShort)
				{
					short data[] = ((DataBufferUShort)db).getData();
				
					int val;
					
					// Signed reading sign-extends, so a stored 0xFFFF gives -1; the masked branch
					// gives 65535.
					if (pixelRepresentation != 0)
					{
						val = data[(iy*width)+ix+offset];
					}
					else
					{
						val = 0xffff&data[(iy*width)+ix+offset];
					}
					
					value = (double)val;
				}
				else if (db instanceof DataBufferShort)
				{
					short data[] = ((DataBufferShort)db).getData();
					value = (double)data[(iy*width)+ix+offset];
				}
				else if (db instanceof DataBufferByte)
				{
					byte data[] = ((DataBufferByte)db).getData();
					int iTemp = 0xff&data[(iy*width)+ix+offset];
					
					value = (double)iTemp;
				}
				else if (db instanceof DataBufferInt)
				{
					int data[] = ((DataBufferInt)db).getData();
					// Keeps only the lowest byte of each int pixel.
					value = (double)(data[(iy*width)+ix+offset] & 0xff);
				}
			}
			catch(ArrayIndexOutOfBoundsException aie)
			{
				value = 0;
			}

			double modValue = (value*rescaleSlope) + rescaleIntercept;

			if (modValue != value)
			{
				old = value;
			}

			Point2D newCoordinate = new Point2D.Double(x,y);
			firePropertyChange(VALUE_PROPERTY,old,modValue);
			// The coordinate event carries null as the old value the first time.
			firePropertyChange(IMAGECOORD_PROPERTY, prevCoordinate, newCoordinate);
			
			prevCoordinate = newCoordinate;
		}
	}

	private Raster getRaster()
	{
		XpImage mi = getImage();
		Raster ras = null;
		
		if (mi != null)
		{
			pixelRepresentation = XpImageUtils.getPixelRepresentation(mi);
			RenderedImage ri = mi.getPixelData();
			
			// A BufferedImage hands out its own raster, while getData on any other RenderedImage
			// returns a copy.
			if (ri instanceof BufferedImage)
			{
				ras = ((BufferedImage)ri).getRaster();
			}
			else
			{
				ras = ri.getData();
			}
		}
		
		return ras;
	}
	
	public void mousePressed(MouseEvent me)
	{
		// Caches the raster for the whole drag.
		r = getRaster();
	}
	
	public void mouseReleased(MouseEvent me)
	{
		r = null;
	}
	
	public void mouseDragged(MouseEvent me)
	{
		boolean processDrag = true;
		
		Point p = me.getPoint();
		if (processDrag)
		{	
			_cp0.setPoint(p.x,p.y,0.0,CPoint.DISPLAY);
			setPoint(_cp0);
		}
		
		repaint();
	}
	
	private void calcRasPoint()
	{
		// Keeps the RAS point in step with the image point after each accepted move.
		CTransform ctc = getTransform(CPoint.IMAGE, CPoint.RAS);
		ctc.transform(img_pt, ras_pt);
	}
	
	/**
	 * Returns the internal object, so callers see later moves of the marker.
	 */
	public final CPoint getRAS()
	{
		return ras_pt;
	}
	public final CPoint getImagePoint()
	{
		return img_pt;
	}
	public final double getValue()
	{
		return value;
	}
	
	public void paintComponent(Graphics goo)
	{
		Graphics2D g = (Graphics2D)goo;
		
		// Refreshes disp_pt on every paint, which contains then uses.
		CTransform ctc = getTransform(CPoint.IMAGE,CPoint.DISPLAY);
		ctc.transform(img_pt,disp_pt);
		
		// The first paint reads the value once so listeners get it before any drag.
		if (firstDraw)
		{
			updateValue(img_pt.x,img_pt.y);
			firstDraw = false;
		}
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g.setColor(getForeground());
		
		if (hotspot != null)
		{
			// The outline is drawn relative to the point, and the translation is undone
			// afterwards.
			g.translate(disp_pt.x,disp_pt.y);
			g.draw(hotspot);
			g.translate(-disp_pt.x,-disp_pt.y);
		}
		else
		{
			int x1 = (int)(disp_pt.x-DIM);
			int x2 = (int)(disp_pt.x+DIM);
			int y1 = (int)(disp_pt.y-DIM);
			int y2 = (int)(disp_pt.y+DIM);
		
			g.drawLine(x1,y1,x2,y2);
			g.drawLine(x1,y2,x2,y1);
		}
	}
	
	/**
	 * Only creator id 0 is supported; any other id gives null.
	 */
	public static PointMarkerCreator getComponentCreator(int ccid)
	{
		if (ccid == 0)
			return new PointMarkerCreator();
		else
			return null;
	}	
	
	public static class PointMarkerCreator extends XpComponentCreator
	{
		private PropertyChangeListener pcl = null;
		
		public void mousePressed(MouseEvent me)
		{
			// The event source must be an XpImage2DVc, or the cast throws.
			XpImage2DVc ivc = (XpImage2DVc)me.getSource();
			
			int x = me.getX();
			int y = me.getY();
			ComponentCapable cc = getComponentCapable(ivc);
			
			if (cc != null)
			{
				CPoint img_pt = getImgPt(ivc,x,y);
				
				// The new marker starts on a whole pixel because the click is truncated.
				int xx = (int)img_pt.x;
				int yy = (int)img_pt.y;
				
				XpVisualComponent ra = null;
				ra = new XpPointMarker(xx,yy);
				
				if (pcl != null)
				{
					// The listener is attached for value changes only, not coordinate changes.
					ra.addPropertyChangeListener(VALUE_PROPERTY, pcl);
				}
				
				ivc.add(ra);
				
				ivc.invalidate();
				ivc.validate();
				
				notifyAdditionListeners(cc);
				
				ivc.repaint();
			}
			
			// A non-perpetual creator notifies its listeners and detaches after one click, even
			// when no marker was added.
			if (!isPerpetual())
			{
				notifyCreationListeners(cc);
				
				removeFromAll();
			}
		}
		
		public void setValueChangeListener(PropertyChangeListener pcl)
		{
			this.pcl = pcl;
		}
	}
	
	/**
	 * Writes one empty element named after the class, holding the image x and y, in the form
	 * createVC reads back.
	 */
	public String getCPIInfo() 
	{
		StringBuffer buf = new StringBuffer();
		double imgpt[] = new double[3];
		
		getImagePoint().get(imgpt);
		
		buf.append("<" + this.getClass().getName() +
				" x=\"" + imgpt[0] + "\"" + 
				" y=\"" + imgpt[1] + "\"" + 
				"/>");
		
	    return buf.toString();
	  }

	public static XpPointMarker createVC(String info)
	{
		// Returns null when parsing fails; the root element's name is not checked, only its x and
		// y attributes.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		
		try
		{
			// no DOCTYPE, so no external entities can be resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse( new InputSource( new StringReader( info ) ) );
			Element elem = doc.getDocumentElement();

			double x = Double.parseDouble(elem.getAttribute("x"));
			double y = Double.parseDouble(elem.getAttribute("y"));
			
			System.out.println("creating XpPointMarker(" + x + ", " + y + ")" );
			XpPointMarker marker = new XpPointMarker(x,y);
			
			return marker;
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

}
