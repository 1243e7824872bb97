package com.ge.med.terra.jami;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * This interface specifies the method signatures for an object that
 * represents a mutable polygon in 3D space of CPoint elements.
 * 
 * The implementing object is assumed to be a simple polygon and contain
 * at least 1 point.
 */
public interface Polygon3D {
	/**
	 * Add one point to the Polygon3D, shifting points as needed.
	 * @param point the point to add
	 */
	void addPoint(CPoint point);

	/**
	 * The number of vertices in this Polygon3D
	 * @return the number of vertices
	 */
	int length();
		
	/**
	 * Retrieve the point at the indicated index.
	 * @param index the logical index of the vertex to retrieve
	 * @return the vertex at logical position index
	 */
	CPoint getPointAt(int index);

	/**
	 * Provide the ordered list of CPoints in this Polygon3D
	 * @return the ordered list of CPoints in this Polygon3D. Changes
	 * to the returned list do not affect this Polygon3D.
	 */
	List getPoints();

	/**
	 * Remove the point at the indicated position and shift
	 * subsequent points. Signal listeners that a change
	 * has occured.
	 * @param index the index of the point to remove.
	 */
	void removePointAt(int index);

	/**
	 * Remove a point from this Polygon3D and shifts subsequent points.
	 * If the point is not found, nothing is done. Signal listeners
	 * that a change has occured.
	 * @param point the point to remove
	 */
	void removePoint(CPoint point);
	
	/**
	 * Add a ChangeListener to this Polygon3D object.
	 * @param changeListener the ChangeListener to add.
	 * This listener receives notice whenever the contents of this
	 * Polygon3D have been altered. A ChangeEvent alone is delivered
	 * to the listener.
	 */
	void addChangeListener(ChangeListener changeListener);
	
	/**
	 * Remove a ChangeListener from this Polygon3D object.
	 * @param changeListener the ChangeListener to remove. Does nothing
	 * if not found.
	 */
	void removeChangeListener(ChangeListener changeListener);

	/**
	 * Notify the listeners that a change has been made to this polygon.
	 */
	void notifyChangeListeners();
}
