package com.ge.med.terra.jami.plot;

import com.ge.med.terra.jami.XpLog;

import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * 
 *	XpDynamicWaveform is a class that represents a waveform that may be
 * changing in real-time (periodically updated). This doesn't really have
 * a need for a selected waveform.
 * 
 */
public class XpDynamicWaveform extends XpWaveformSource
{
	private static final int POINT_LEEWAY = 50;
	private XpWaveform theWaveform = null;
	/**
	 * Span of x shown while playing; 3π shows one and a half cosine periods of the demo wave.
	 */
	private float timeWindowLength = (float) Math.PI*3;
	private int dataPointWindow = 512;
	private boolean playing = false;
	private WaveformGenerator wg = null;
	
	/**
	 * XpDynamicWaveform Constructor.
	 * It must be created with a valid title that will be used to display with the waveform
	 * @param name is the name to be given to this waveform.
	 * See: XpWaveformSource
	 */
	private XpDynamicWaveform(String name)
	{
		super(name);
		theWaveform = new XpWaveform( name );
		// The demo generator is the default; the URL constructor replaces it before anything
		// starts it.
		wg = new DemoWaveformGenerator();
	}	
	
	/**
	 * @param name is the name to be given to this waveform.
	 * @param URLAddress is the URL the (x,y) values are read from
	 */
	private XpDynamicWaveform(String name, String URLAddress) {
		this(name);
		wg = new URLWaveformGenerator(URLAddress);
	}

	/**
	 * XpDynamicWaveform method.
	 * @return a XpDynamicWaveform object that represents a Cosine Function
	 */
	public static XpDynamicWaveform getDemoDynamicWaveform()
	{
		XpDynamicWaveform dw = new XpDynamicWaveform( "Sine Wave" );
		
		dw.startGenerator();
		
		return dw;
	}
	
	/*
	 * Creates a waveform whose values are read from the given URL and starts reading.
	 */
	public static XpDynamicWaveform getURLDynamicWaveform(String name, String source)
	{
		// The URL is opened in the constructor, on the caller's thread, before the reading thread
		// starts.
		XpDynamicWaveform dw = new XpDynamicWaveform(name, source);
		
		dw.startGenerator();
		
		return dw;
	}
	
	/**
	 * Method Name: getWaveform
	 *
	 * Purpose: Implements abstract method defined in XpWaveformSource
	 * @return Shape which is the waveform line
	 */
	@Override
	public Shape getWaveform()
	{
		return theWaveform.getWaveform();
	}

	/**
	 * Method Name: getValue
	 *
	 * Purpose: This implements the abstract method defined in XpWaveformSource
	 * @param x = X value in the cartesian coordinate
	 * @return float value of the waveform at x
	 */
	@Override
	public float getValue(float x) {
		return theWaveform.getValue(x);
	}

	/**
	 * Method Name: getMinX
	 *
	 * Purpose: Implements abstract method in superclass
	 * @return Min X value
	 */
	@Override
	public final float getMinX() {
		return getMinActiveX();
	}

	/**
	 * Method Name: getMaxX
	 *
	 * Purpose: Implements abstract method in superclass
	 * @return Maximum X Value
	 */
	@Override
	public final float getMaxX() {
		return getMaxActiveX();
	}

	/**
	 * Method Name: getMinY
	 *
	 * Purpose: Implemented abstract method in superclass
	 * @return float minimum Y value
	 */
	@Override
	public final float getMinY() {
		return theWaveform.getMinY();
	}

	/**
	 * Method Name: getMaxY 
	 *
	 * Purpose: Implements abstract method in superclass
	 * @return maximum Y value
	 */
	@Override
	public final float getMaxY() {
		return theWaveform.getMaxY();
	}


	/**
	 * Method Name: getStroke
	 *
	 * Purpose: returns the present stroke of the waveform.
	 * @return Stroke object of java2D platform
	 */
	@Override
	public Stroke getStroke()
	{
		return theWaveform.getStroke();
	}

	/**
	 * Method Name: setStroke
	 *
	 * Purpose: Sets the stroke of the waveform
	 * @param newStroke is the stroke to display the waveform with.
	 */
	@Override
	public void setStroke(Stroke newStroke)
	{
		theWaveform.setStroke( newStroke );
	}

	/**
	 * Method Name: getColor
	 *
	 * Purpose: Returns the present color of the waveform
	 * @return Color of the waveform
	 */
	@Override
	public Color getColor() { return theWaveform.getColor(); }
	
	/**
	 * Method Name: setColor
	 *
	 * Purpose: Sets the color of the waveform
	 * @param color is the color to set this waveform.
	 */
	@Override
	public void setColor(Color color)
	{
		theWaveform.setColor( color );
	}

	/**
	 * Method Name: getMinActiveX
	 *
	 * Purpose: This method will get the minimum X of the displayed time window
	 * @return the minimum active X value min
	 */
	private float getMinActiveX()
	{
		float maxT = theWaveform.getMaxX();
		float minT = theWaveform.getMinX();
		
		// While playing, only the newest timeWindowLength of x is shown. When that would begin
		// below 0 the view starts at the first point instead.
		float min = maxT-timeWindowLength;
		
		if ( !playing )			// Not playing? Use full-list
			return minT;
		
		if ( min < 0 )
			return minT;
		return min;
	}
	
	/**
	 * Method Name: getMaxActiveX
	 *
	 * Purpose: This will get the maximum active X value
	 * @return float value max
	 */
	private float getMaxActiveX()
	{
		float maxT = theWaveform.getMaxX();
		float minT = theWaveform.getMinX();
		
		// While playing, the view spans at least timeWindowLength, so points from 0 to 2 still
		// show up to about 9.42. Early data is not stretched across the plot.
		float max = minT+timeWindowLength;
		
		if ( !playing )			// Not playing? Use full-list
			return maxT;

		if ( max > maxT )
			return max;
		return maxT;
	}
	
	/**
	 * Method Name: startGenerator
	 *
	 * Purpose: START THE WAVEFORM GENERATOR
	 */
	private void startGenerator()
	{
		if (wg != null)
		{
			wg.start();
		}
	}
	
	/**
	 * Allows for the determining factor of how the waveform will be generated
	 * Generators are expected to be able to be stopped - even if it is running in the
	 * middle of some loop.  If this is true, we then must spawn a method to tell
	 * the generator to stop (since is this a thread) so it can do so cleanly
	 */
	protected abstract class WaveformGenerator extends Thread
	{
		/**
		 * The run loops test this flag each pass; pleaseStop clears it and the loop ends after its
		 * current pass.
		 */
		protected boolean keepRunning = true;
		
		@Override
		abstract public void run();
		
		protected final void addPoint(float x, float y)
		{
			theWaveform.addPoint(x, y);
			
			// Points are trimmed in blocks: at 563 points the oldest 50 are dropped, leaving 513,
			// so deletions happen rarely.
			if (theWaveform.size() > (POINT_LEEWAY + dataPointWindow))
				theWaveform.deletePoints(0, POINT_LEEWAY);
		}
		
		public void pleaseStop()
		{
			keepRunning = false;
		}
	}
	
	/**
	 * Reads in URL data of (x,y) values
	 *
	 */
	protected class URLWaveformGenerator extends WaveformGenerator
	{
		private BufferedReader dataReader = null;
		
		/*
		 * Creates a new WaveformGenerator that gets its values from a URL
		 */
		public URLWaveformGenerator(String urlAddr)
		{			
			// A null address or a failed open leaves dataReader null. run then adds points in
			// steps of 0.1 in x with amplitude 0.
			if (urlAddr != null)
			{
				try {
					URL url 		 	 = new URL(urlAddr);
					InputStream dataStream   = url.openStream();
				
					dataReader = new BufferedReader(new InputStreamReader(dataStream), 100);
						
					if (dataReader != null)
					{
						XpLog.logger().fine( "CONNECTION: " + url ); // DEBUG
					}
				} 
				catch ( MalformedURLException e ) 
				{ XpLog.logger().warning( "XpDynamicWaveform::EXCEPTION: " + e ); } 
				catch ( IOException ioe ) 
				{ XpLog.logger().warning( "XpDynamicWaveform::EXCEPTION: " + ioe ); }
			}
		}
				
		@Override
		public void run() {
			String sx,sy;
			Float fx,fy;
			float amplitude = 0f,
				  currTime  = 0f;
			
			while (keepRunning)
			{
				if (dataReader != null)
				{
					try {
						String s = dataReader.readLine();
						
						// End of the stream stops the thread; the reader is closed after the loop.
						if (s == null)
						{
							keepRunning = false;
							break;
						}
						
						// Each line holds x then y separated by whitespace. A line with fewer than
						// two tokens or a non-numeric token throws out of run and ends the thread.
						StringTokenizer st = new StringTokenizer(s);
					
						sx = st.nextToken();
						sy = st.nextToken();
						
						fx = new Float(sx);
						fy = new Float(sy);
						
						amplitude = fy.floatValue();
						currTime  = fx.floatValue();
					}
					catch ( IOException ioe ) 
					{
						XpLog.logger().warning( "XpDynamicWaveform::EXCEPTION: " + ioe );
						keepRunning = false;
						break;
					}
				}
				else
					{ currTime += .1; }
				
				// An IOException stops the thread; the reader is closed after the loop.
				addPoint(currTime, amplitude);
				// The first point switches getMinX and getMaxX over to the sliding window.
				playing = true;
				notifyListeners();
			}
			if (dataReader != null)
			{
				try {
					dataReader.close();
				}
				catch ( IOException ioe ) 
				{ XpLog.logger().warning( "XpDynamicWaveform::EXCEPTION: " + ioe ); }
			}
		}		
	}
	
	/**
	 * This WaveformGenerator generates a sine/cosine wave to represent the dynamic waveform
	 */
	protected class DemoWaveformGenerator extends WaveformGenerator
	{
		private float currTime = 0.0f;
		
		/**
		 * 40 steps per cosine period; with the 100 ms sleep one period takes about 4 seconds.
		 */
		private final float dT = (float) Math.PI/(20f);
		
		public DemoWaveformGenerator()
		{
		}
		
		@Override
		public void run() {
			
			float amplitude = 0.0f;
			
			while (keepRunning)
			{
				try { Thread.sleep( 100 ); }
				catch( InterruptedException ie ) { }
				amplitude = (float)Math.cos(currTime);							
				currTime += dT;
				
				addPoint(currTime, amplitude);
				playing = true;
				notifyListeners(); 
			}
		}
	}
}
