/*
 * Offers a popup menu of view types when the mouse is pressed on a 3D viewport, and applies the
 * chosen type to that viewport. A press uses the ViewTypeCapable given through listenTo or
 * setCapable, or else the nearest T3DViewport ancestor of the event source. No menu appears while
 * cine is playing or the view type is locked. The menu is rebuilt on every press from the types
 * the view supports, filtered by a static list read once from properties. Picking an item sends
 * its action command to setViewType and then repaints.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class J3DViewTypeActiveAnnotation implements ActiveAnnotationControl, ActionListener {

	private static final Logger logger = Logger.getLogger( J3DViewTypeActiveAnnotation.class.getName() );

	private static final String supportedViews = "J3DViewTypeActiveAnnotation.supportedViews";

	/**
	 * Shared by all instances and filled once by the static block below; buildMenu shows only
	 * supported types whose names are in this list.
	 */
	private static List<String> displayableViews = new ArrayList<String>();

	private ViewTypeCapable vtcap_ = null;

	private JPopupMenu popup = new JPopupMenu( "View Types" );

	String[] viewTypes = null;

	String dataset = null;

	static {
		String val = CvPropertiesManager.getProperty( supportedViews );
		// A missing or empty property falls back to the four default types. Otherwise the
		// comma-separated values are used exactly as written, so "AXIAL, SAGITTAL" stores "
		// SAGITTAL" with its space, and that entry matches no supported type name.
		if( val == null || val.length() == 0 ) {
			displayableViews.add( "AXIAL" );
			displayableViews.add( "SAGITTAL" );
			displayableViews.add( "CORONAL" );
			displayableViews.add( "OBLIQUE" );
		}
		else {
			String[] views = val.split( "," );
			for( int i = 0; i < views.length; i++ ) {
				displayableViews.add( views[ i ] );
			}
		}
	}

	public J3DViewTypeActiveAnnotation() {
		popup.setFocusable( false );
		popup.setName( "J3DViewTypeActiveAnnotationPopupMenu" );
	}

	/**
	 * Returns a short description of this ActiveAnnotationControl
	 * 
	 * @return the short description of this ActiveAnnotationControl
	 */
	@Override
	public String getShortDescription() {
		return "Select View Type";
	}

	/**
	 * Use component c as the Capable of this control if it is one
	 * 
	 * @param c
	 *          the component to take the Capable from
	 */
	@Override
	public void listenTo( Component c ) {
		if( c instanceof Capable ) {
			setCapable( (Capable) c );
		}
	}

	/**
	 * Set the Capable for this ActiveAnnotationControl.
	 * 
	 * @pre cap != null
	 */
	@Override
	public void setCapable( final Capable cap ) {
		// cap must not be null. If cap yields no ViewTypeCapable, vtcap_ stays null and
		// mousePressed falls back to searching the component tree.
		vtcap_ = (ViewTypeCapable) cap.getCapable( ViewTypeCapable.class.getName() );
	}

	@Override
	public void mousePressed( MouseEvent e ) {
		if( vtcap_ == null ) {
			JComponent o = (JComponent) e.getSource();
			// Climbs the parents to the first T3DViewport. It is kept in vtcap_ only if it is also
			// a ViewTypeCapable, so later presses skip this search.
			while( o != null && !( o instanceof T3DViewport ) ) {
				o = (JComponent) o.getParent();
			}

			if( o == null || !( o instanceof ViewTypeCapable ) ) {
				return;
			}
			else {
				vtcap_ = (ViewTypeCapable) o;
			}
		}

		if( vtcap_ != null ) {

			// abort if Cine is playing
			if( vtcap_ instanceof CineCapable ) {
				if( ( (CineCapable) vtcap_ ).getCine() ) {
					return;
				}
			}

			// Abort if the viewType is locked
			if( vtcap_.isViewTypeLocked() ) {
				return;
			}

			showPopup( e );

		}

	}

	private void addMenuItem( String name ) {

		JMenuItem menuItem = new JMenuItem( name );
		menuItem.setActionCommand( name );
		menuItem.addActionListener( this );
		popup.add( menuItem );
	}

	private void addSubMenuItem( String name, String[] subitems ) {

		JMenu menu = new JMenu( name );
		for( int i = 0; i < subitems.length; i++ ) {

			JMenuItem menuItem = new JMenuItem( subitems[ i ] );
			menuItem.setActionCommand( subitems[ i ] );
			menuItem.addActionListener( this );
			menu.add( menuItem );

		}
		popup.add( menu );
	}

	private void buildMenu() {
		// Clearing first means each showing reflects the current fusion and loading state rather
		// than the previous press.
		popup.removeAll();

		if( vtcap_ != null ) {

			boolean volumeLoadingDone = true;
			// vtcap_ must be a T3DViewport here, or this cast throws.
			if( ( (T3DViewport) vtcap_ ).getVolume() instanceof DynamicVolume ) {
				volumeLoadingDone = ( (DynamicVolume) ( (T3DViewport) vtcap_ ).getVolume() ).isLoadingComplete();
			}

			String[] views = vtcap_.getSupportedViewTypes();
			if( views != null && views.length > 0 ) {
				for( int i = 0; i < views.length; i++ ) {

					if( displayableViews.contains( views[ i ] ) ) {
						ViewTypeCapable.ViewTypeActor vta = vtcap_.getViewType( views[ i ] );

						// 3D view types are not offered while more than one volume layer is fused,
						// nor before a dynamic volume has finished loading
						Fusion3DCapable fusion3DCap = (Fusion3DCapable) vtcap_.getCapable( Fusion3DCapable.class.getName() );

						if( ( fusion3DCap == null || fusion3DCap.getNumVolumeLayers() <= 1 || vta.is3DViewType() == false ) && ( volumeLoadingDone || vta.is3DViewType() == false ) ) {
							// A type with sub-types becomes a submenu whose entries use the
							// sub-type names as their commands; a type without them becomes a
							// single item.
							String[] subviews = vta.getSubViewTypes();
							if( subviews != null ) {
								addSubMenuItem( views[ i ], subviews );
							}
							else {
								addMenuItem( views[ i ] );
							}
						}

					}

				}
			}

		}
	}

	private void showPopup( MouseEvent e ) {
		// build popup menu
		buildMenu();
		// The menu opens at the press point, in the coordinates of the pressed component.
		popup.show( e.getComponent(), e.getX(), e.getY() );
	}

	@Override
	public void actionPerformed( ActionEvent e ) {

		// The command is the view or sub-view name set in addMenuItem or addSubMenuItem.
		String view = e.getActionCommand();
		if( view != null && vtcap_ != null ) {
			vtcap_.setViewType( view );
			vtcap_.repaint();
		}

	}

	/**
	 * Only mousePressed opens the menu; the other mouse events do nothing.
	 */
	@Override
	public void mouseClicked( MouseEvent e ) {
	}

	@Override
	public void mouseReleased( MouseEvent e ) {
	}

	@Override
	public void mouseEntered( MouseEvent e ) {
	}

	@Override
	public void mouseExited( MouseEvent e ) {
	}

	@Override
	public void mouseDragged( MouseEvent e ) {
	}

	@Override
	public void mouseMoved( MouseEvent e ) {
	}

}
