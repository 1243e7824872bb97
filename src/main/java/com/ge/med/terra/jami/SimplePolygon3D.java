package com.ge.med.terra.jami;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class represents a Polygon3D, with a collection of CPoint objects
 * in 3Space.
 */
public class SimplePolygon3D implements Polygon3D 
{
	/**
	 * Append the given point to the end of this Polygon3D
	 * @param point the point to add
	 * <p>
	 * Signal listeners to this Polygon3D that a change has occured.
	 */
	public void addPoint(final CPoint point)
	{
		myPoints.add(point);
		notifyChangeListeners();
	}

	/**
	 * The number of points in this Polygon3D
	 * @return the number of points in this Polygon3D
	 */
	public int length()
	{
		return myPoints.size();
	}

	/**
	 * Retrieve the point at the indicated index.
	 * @param index the logical index of the vertex to retrieve
	 * @return the vertex at logical position index
	 */
	public CPoint getPointAt(final int index)
	{
		// LinkedList.get walks the list, so the cost grows with index.
		return (CPoint) myPoints.get(index);
	}

	/**
	 * Provide the ordered list of CPoints in this Polygon3D
	 * @return the ordered list of CPoints in this Polygon3D. Changes
	 * to the returned list do not affect this Polygon3D.
	 */
	public List getPoints()
	{
		// The list is new, but it holds the same CPoint instances.
		return new LinkedList(myPoints);
	}

	/**
	 * Remove the point at the indicated position and shift
	 * subsequent points.
	 * @param index the index of the point to remove.
	 * <p>
	 * Signal listeners to this Polygon3D that a change has occured.
	 */
	public void removePointAt(final int index)
	{
		// A bad index throws before any listener is notified.
		myPoints.remove(index);
		notifyChangeListeners();
	}

	/**
	 * Remove a point from this Polygon3D and shifts subsequent points.
	 * If the point is not found, nothing is done.
	 * @param point the point to remove
	 * <p>
	 * Signal listeners to this Polygon3D that a change has occured.
	 */
	public void removePoint(final CPoint point)
	{
		// Listeners are notified even when the point was not found. Matching uses CPoint.equals
		// and removes the first match only.
		myPoints.remove(point);
		notifyChangeListeners();
	}

	/**
	 * Duplicates are allowed. A listener added twice is called twice, and each remove drops one
	 * occurrence.
	 */
	private final Collection myChangeListeners = new LinkedList();

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.Polygon3D#addChangeListener(javax.swing.event.ChangeListener)
	 */
	public void addChangeListener(final ChangeListener changeListener)
	{
		myChangeListeners.add(changeListener);
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.Polygon3D#removeChangeListener(javax.swing.event.ChangeListener)
	 */
	public void removeChangeListener(final ChangeListener changeListener)
	{
		myChangeListeners.remove(changeListener);
	}

	/* (non-Javadoc)
	 * @see com.ge.med.terra.jami.Polygon3D#notifyChangeListeners()
	 */
	public void notifyChangeListeners()
	{
		// Each listener gets its own ChangeEvent. Adding or removing listeners from inside
		// stateChanged breaks this fail-fast iteration.
		final Iterator i = myChangeListeners.iterator();
		while (i.hasNext()) {
			final ChangeListener element = (ChangeListener)i.next();
			element.stateChanged(new ChangeEvent(this));
		}
	}

    private final List myPoints = new LinkedList();
}
