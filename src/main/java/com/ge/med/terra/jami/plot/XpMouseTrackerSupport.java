package com.ge.med.terra.jami.plot;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

/**
 *
 *	XpMouseTrackerSupport is a class that provides only inherited support
 * for tracking mouse events for a XpPlotter.  This class MUST BE
 * extended by a subclass which implements the draw( Graphics2D g2D )
 * method. This class essentially gets and passes over mouse events to
 * an object OF THIS TYPE which is an XpExternalDrawerIF, which is notified
 * through the XpExternalDrawerIF's draw() method
 * 
 *  See Also: XpExternalDrawerIF, XpPlotter
 * 
 */
public abstract class XpMouseTrackerSupport 
	implements 	MouseListener, MouseMotionListener, XpExternalDrawerIF
{
	/**
	 * Set by a press and cleared only by a release of the same button, as picked by the button
	 * order in mousePressed and mouseReleased.
	 */
	private boolean mouse1Pressed = false,
					mouse2Pressed = false,
					mouse3Pressed = false;

	/**
	 * Last event position relative to the plot area origin; -1 before the first press, release or
	 * drag.
	 */
	private int	currX	  	  = -1,
				currY	  	  = -1;

	/**
	 * Must be non-null once events arrive, since every press, release and drag reads its plot area
	 * origin.
	 */
	protected XpPlotter thePlotter = null;	// The XpPlotter XpMouseTrackerSupport is attached to
	
	
	/**
	 * XpMouseTrackerSupport constructor.
	 * Users of this class do not create instances of it. Instead they extend 
	 * it and call this constructor from the sub-class constructor.
	 * @param co is the XpPlotter that will contain this XpMouseTrackerSupport object.
	 */
	public XpMouseTrackerSupport(XpPlotter co)
	{ thePlotter = co; }
		
	// For use by subclasses
	protected final boolean isMouse1Down() { return mouse1Pressed; }

	protected final boolean isMouse2Down() { return mouse2Pressed; }

	protected final boolean isMouse3Down() { return mouse3Pressed; }

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public final void mouseClicked(MouseEvent e)
	{	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public final void mouseEntered(MouseEvent e)
	{	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public final void mouseExited(MouseEvent e)
	{	}

	/*
	 * The user can have custom mouse-press events by overriding the pressMouse
	 * methods, which receive the position relative to the plot area origin.
	 * 
	 * If more than one mouse type is pressed at a time, only the first in the else-if
	 * list will be considered.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public final void mousePressed(MouseEvent e)
	{
		// For presses and releases the AWT modifiers include the button that changed; for drags
		// they hold the buttons being held down.
		int mod = e.getModifiers();
		Point2D p = thePlotter.getPlotAreaOrigin();
		// The origin is truncated to int before subtracting, so origin (40.7, 20.2) and event
		// (100, 50) give (60, 30).
		currX = e.getX() - (int)p.getX();
		currY = e.getY() - (int)p.getY();
		
		// Button 1 is checked first, so with several buttons in the modifiers only the first match
		// is handled.
		if ( (mod & InputEvent.BUTTON1_MASK) != 0 )
			{ mouse1Pressed = true; pressMouse1(currX, currY); }
		else if ( (mod & InputEvent.BUTTON2_MASK) != 0 )
			{ mouse2Pressed = true; pressMouse2(currX, currY); }
		else if ( (mod & InputEvent.BUTTON3_MASK) != 0 )
			{ mouse3Pressed = true; pressMouse3(currX, currY); } 
	}

	/*
	 * The user can have custom mouse-release events by overriding the releaseMouse
	 * methods, which receive the position relative to the plot area origin.
	 * 
	 * If more than one mouse type is pressed at a time, only the first in the else-if
	 * list will be considered.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public final void mouseReleased(MouseEvent e)
	{
		
		int mod = e.getModifiers();
		Point2D p = thePlotter.getPlotAreaOrigin();
		currX = e.getX() - (int)p.getX();
		currY = e.getY() - (int)p.getY();
		
		// Only the flag of the first matched button is cleared, so the others may stay set.
		if ( (mod & InputEvent.BUTTON1_MASK) != 0 )
			{ mouse1Pressed = false; releaseMouse1(currX, currY); }
		else if ( (mod & InputEvent.BUTTON2_MASK) != 0 )
			{ mouse2Pressed = false; releaseMouse2(currX, currY); }
		else if ( (mod & InputEvent.BUTTON3_MASK) != 0 )
			{ mouse3Pressed = false; releaseMouse3(currX, currY); } 
	}

	/*
	 * The user can have custom mouse-drag events by overriding the dragMouse
	 * methods, which receive the position relative to the plot area origin.
	 * 
	 * If more than one mouse type is pressed at a time, only the first in the else-if
	 * list will be considered.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public final void mouseDragged(MouseEvent e) 
	{
		
		int mod = e.getModifiers();
		Point2D p = thePlotter.getPlotAreaOrigin();
		currX = e.getX() - (int)p.getX();
		currY = e.getY() - (int)p.getY();

		// Drags report position only; the pressed flags are left unchanged.
		if ( (mod & InputEvent.BUTTON1_MASK) != 0 )
			dragMouse1(currX, currY);
		else if ( (mod & InputEvent.BUTTON2_MASK) != 0 )
			dragMouse2(currX, currY);
		else if ( (mod & InputEvent.BUTTON3_MASK) != 0 )
			dragMouse3(currX, currY);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public final void mouseMoved(MouseEvent e) 
	{ }
	
	/**
	 * Method Name: pressMouse1
	 *
	 * Purpose: This method will be called when the user presses the left mouse button.
	 * 			This default implementation does nothing, to actually manipulate the mouse
	 * 			actions, extend XpMouseTrackerSupport and override this pressMouse1 method
	 * @param x is the X coordinate of the mouse press
	 * @param y is the Y coordinate of the mouse press
	 * See Also: pressMouse2, pressMouse3 
	 */
	public void pressMouse1(int x, int y)
	{ }
	
	/**
	 * Method Name: dragMouse1
	 *
	 * Purpose: This method will be called whenever the mouse is dragged with the left button
	 * 			on the particular XpPlotter (the screen object this class is bound to via MouseListener)
	 * @param x is the X coordinate of the plotter that the left mouse was dragged to.
	 * @param y is the Y coordinate of the plotter that the left mouse was dragged to.
	 * See Also: dragMouse2, dragMouse3, pressMouse1, releaseMouse1, pressMouse2, pressMouse3, releaseMouse2, releaseMouse3
	 */
	public void dragMouse1(int x, int y)
	{ }
	
	/**
	 * Method Name: releaseMouse1
	 *
	 * Purpose: This method will be called when the user releases the left mouse button after it was
	 * pressed on the XpPlotter object that this XpMouseTrackerSupport is attached to.  This default implementation 
	 * does nothing, to actually manipulate the mouse actions, extend XpMouseTrackerSupport and override 
	 * this releaseMouse1 method.
	 * @param x is the X coordinate the release occurred at
	 * @param y is the Y coordinate the release occurred at
	 * See Also: releaseMouse2, releaseMouse3 
	 */
	public void releaseMouse1(int x, int y)
	{ }
	
	/**
	 * Method Name: pressMouse2
	 *
	 * Purpose: This method will be called when the user presses the middle mouse button.
	 * 			This default implementation does nothing, to actually manipulate the mouse
	 * 			actions, extend XpMouseTrackerSupport and override this pressMouse2 method
	 * @param x is the X coordinate the press was started at
	 * @param y is the Y coordinate the press was started at
	 * See Also: pressMouse1, pressMouse3 
	 */
	public void pressMouse2(int x, int y)
	{ }
	
	/**
	 * Method Name: dragMouse2
	 *
	 * Purpose: This method will be called whenever the mouse is dragged with the middle button
	 * 			on the particular XpPlotter (the screen object this class is bound to via MouseListener)
	 * @param x is the X coordinate of the plotter that the middle mouse was dragged to.
	 * @param y is the Y coordinate of the plotter that the middle mouse was dragged to.
	 * See Also: dragMouse1, dragMouse3
	 */
	public void dragMouse2(int x, int y)
	{ }
	
	/**
	 * Method Name: releaseMouse2
	 *
	 * Purpose: This method will be called when the user releases the middle mouse button after it was
	 * pressed on the XpPlotter object that this XpMouseTrackerSupport is attached to.  This default implementation 
	 * does nothing, to actually manipulate the mouse actions, extend XpMouseTrackerSupport and override 
	 * this releaseMouse2 method.
	 * @param x is the X coordinate the release occurred at
	 * @param y is the Y coordinate the release occurred at
	 * See Also: releaseMouse1, releaseMouse3 
	 */
	public void releaseMouse2(int x, int y)
	{ }
	
	/**
	 * Method Name: pressMouse3
	 *
	 * Purpose: This method will be called when the user presses the right mouse button.
	 * 			This default implementation does nothing.
	 * @param x is the X coordinate the press was started at
	 * @param y is the Y coordinate the press was started at
	 * See Also: pressMouse1, pressMouse2
	 */
	public void pressMouse3(int x, int y)
	{ }

	
	/**
	 * Method Name: dragMouse3
	 *
	 * Purpose: This method will be called whenever the mouse is dragged with the right button
	 * 			on the particular XpPlotter (the screen object this class is bound to via MouseListener)
	 * @param x is the X coordinate of the plotter that the right mouse was dragged to.
	 * @param y is the Y coordinate of the plotter that the right mouse was dragged to.
	 * See Also: dragMouse1, dragMouse2
	 */
	public void dragMouse3(int x, int y)
	{ }
	
	/**
	 * Method Name: releaseMouse3
	 *
	 * Purpose: This method will be called when the user releases the right mouse button after it was
	 * pressed on the XpPlotter object that this XpMouseTrackerSupport is attached to.  This default implementation 
	 * does nothing, to actually manipulate the mouse actions, extend XpMouseTrackerSupport and actually 
	 * override this releaseMouse3 method.
	 * @param x is the X coordinate the release occurred at
	 * @param y is the Y coordinate the release occurred at
	 * See Also: releaseMouse1, releaseMouse2
	 */
	public void releaseMouse3(int x, int y)
	{ }
	
	/**
	 * 
	 * @see com.ge.med.terra.jami.plot.XpExternalDrawerIF#draw(java.awt.Graphics2D)
	 */
	public abstract void draw( Graphics2D g2D );
	
}
