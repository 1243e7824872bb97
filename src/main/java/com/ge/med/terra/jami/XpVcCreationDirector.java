/*
 * A panel that lays out factory sources in a two-column grid and maps each source component to an
 * XpVcFactory. A drag gesture that starts on a mapped source begins a drag whose transferable is
 * that factory. Connected viewports are kept in a vector. The drag source callbacks only write
 * finest-level log messages.
 */
package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XpVcCreationDirector extends JPanel implements XpViewportDirector, DragSourceListener, DragGestureListener
{
	private Vector viewports = new Vector();
	/**
	 * Maps each source component to its factory, and dragGestureRecognized looks it up by the
	 * component under the drag origin.
	 */
	private HashMap factories = new HashMap();
	private GridLayout gridLayout = new GridLayout();

	public XpVcCreationDirector() {
		gridLayout.setColumns(2);
		setLayout(gridLayout);
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
			this, 
			DnDConstants.ACTION_COPY_OR_MOVE, 
			this );
	}

	public void addFactory(JComponent source, XpVcFactory f) {
		source.setBorder(BorderFactory.createEtchedBorder());
		add(source, null);
		// With two columns, rows are (count+1)/2, so 3 sources give 2 rows and 4 sources also give
		// 2.
		gridLayout.setRows((getComponentCount()+1) / gridLayout.getColumns());
		factories.put( source, f );
	}

	public void addFactory(String name, XpVcFactory f) {
		addFactory( new JLabel(name), f );
	}

	public void removeFactory(JComponent source) {
		// Only the mapping is removed and the component stays on the panel, so a later drag from
		// it starts nothing.
		factories.remove( source );
	}

	public void connectViewport( XpViewport viewport ) {
		viewports.add( viewport );
	}

	public void disconnectViewport( XpViewport viewport ) {
		viewports.remove( viewport );
	}

	public void disconnectAllViewports() {
		// iterate over a copy, since disconnectViewport removes from the list
		for (Iterator i = new Vector(viewports).iterator(); i.hasNext();) {
			disconnectViewport((XpViewport)i.next());
		}
	}

	// DragGestureListener methods
	//
	public void dragGestureRecognized(DragGestureEvent event) {
		// Only gestures recognized on this panel count. If the drag starts on a gap,
		// getComponentAt returns the panel itself, which has no factory, so no drag starts.
		if( this == event.getComponent() ) {
			Component c = getComponentAt( event.getDragOrigin() );
			XpVcFactory f = (XpVcFactory)factories.get( c );
			// Starts a drag with the move-drop cursor, the factory as the transferable and this
			// panel as the source listener.
			if ( f != null )
			DragSource.getDefaultDragSource().startDrag( event, DragSource.DefaultMoveDrop, f, this );
		}
	}

	// DragSourceListener methods
	//
	public void dragDropEnd(DragSourceDropEvent event) {
		XpLog.logger().finest("source dragDropEnd: " + event.getDropSuccess() );
	}

	public void dragEnter(DragSourceDragEvent event) {
		XpLog.logger().finest("source dragEnter");
	}

	public void dragExit(DragSourceEvent event) {
		XpLog.logger().finest("source dragExit: " + event.getDragSourceContext().getComponent() );
	}

	public void dragOver(DragSourceDragEvent event) {
		XpLog.logger().finest("source dragOver");
	}

	public void dropActionChanged(DragSourceDragEvent event) {
		XpLog.logger().finest("source dropActionChanged");
	}
}
