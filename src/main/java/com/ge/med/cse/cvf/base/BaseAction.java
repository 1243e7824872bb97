/*
 * Swing actions built on this base take their name, tooltip, icon and command strings from a
 * resource bundle, using keys formed from the subclass's getName(). Each action also carries a
 * Capable and an array of command parameter strings, both set after construction. Typed accessors
 * ask the Capable for one capability by interface name. The viewport finders walk nested
 * SelectionCapables down the chain of selected components. Subclasses implement getName(), which
 * is called from the constructor through configure().
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.commands.CommandControl;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The purpose of the class is to associate a Capable with CommandParameters.
 * The selected viewport can be determined by traversing the
 * SelectionCapables of the associated Capable.
 */
public abstract class BaseAction extends AbstractAction implements CommandControl {
	/**
	 * Capability container queried by the accessors and the viewport finders; null until
	 * setCapable is called. The viewport finders and getCurrentModality check for null, but the
	 * typed accessors do not.
	 */
	private Capable cap_ = null;
	/**
	 * setParams stores the caller's array reference itself, not a copy, so later changes to that
	 * array show through getParams.
	 */
	private String[] cmdparams_ = null;
	
	private static final Logger logger_ = Logger.getLogger(BaseAction.class.getName()) ;
	
	/**
	 * Suffixes appended to getName() to form resource keys in configure(); for a name "PAN" the
	 * tooltip key is "PAN_TOOLTIP" and the icon key is "PAN_ICON".
	 */
	protected static final String TOOLTIP_SUFFIX = "_TOOLTIP" ;
	protected static final String NAME_SUFFIX = "_NAME" ;
	protected static final String ICON_SUFFIX = "_ICON" ;
	protected static final String SHORT_COMMAND_SUFFIX = "_SHORT_COMMAND" ;
	protected static final String ACTION_COMMAND_SUFFIX = "_ACTION_COMMAND_KEY" ;
	protected static final String COMMAND_SYNTAX_SUFFIX = "_COMMAND_SYNTAX" ;
	protected static final String LONG_DESCRIPTION_SUFFIX = "_LONG_DESCRIPTION" ;

	/**
	 * Custom action value keys under which configure() and the setters store the short command and
	 * the command syntax.
	 */
	public static final String SHORT_COMMAND = "SHORT_COMMAND";
	public static final String COMMAND_SYNTAX = "COMMAND_SYNTAX";

	/**
	 * Same string as javax.swing.Action.SELECTED_KEY, so toggle buttons bound to this action
	 * follow the value that setSelected stores.
	 */
	public static final String SELECTED_KEY = "SwingSelectedKey";


	/**
	 * Constructor gives option of getting Capable later
	 */
	public BaseAction() {
		// Runs inside the superclass constructor, before subclass field initialisers, so whatever
		// getName() returns must not depend on subclass fields.
		configure() ;
	}

	/**
	 * Associate capable to menu item
	 */
	public void setCapable(Capable cap) {
		this.cap_ = cap;
	}

	/**
	 * Get associated capable
	 */
	protected Capable getCapable() {
		return this.cap_;
	}
	
	/**
	 * Associate parameters to menu item
	 */
	public void setParams(String[] params) {
		this.cmdparams_ = params;
	}

	/**
	 * Get associated parameters
	 */
	public String[] getParams() {
		return this.cmdparams_;
	}
	
	
	protected Logger getLogger() {
		return logger_ ;
	}
	
	/**
	 * Each typed accessor asks cap_ for the capability registered under the interface's class name
	 * and casts the result. cap_ must be set first or a NullPointerException follows, and a result
	 * of another type throws ClassCastException.
	 */
	protected ROICapable getROICapable() {
		return (ROICapable) this.cap_
			.getCapable( ROICapable.class.getName() );
	}

	protected CineCapable getCineCapable() {
		return (CineCapable) this.cap_
			.getCapable( CineCapable.class.getName() );
	}

	protected PanZoomCapable getPanZoomCapable() {
		return (PanZoomCapable) this.cap_
			.getCapable( PanZoomCapable.class.getName() );
	}

	protected WindowLevelCapable getWindowLevelCapable() {
		return (WindowLevelCapable) this.cap_
			.getCapable( WindowLevelCapable.class.getName() );
	}
	
	protected FrameCapable getFrameCapable() {
		return (FrameCapable) this.cap_
			.getCapable( FrameCapable.class.getName() );
	}
	
	protected CPICapable getCPICapable() {
		return (CPICapable) this.cap_
			.getCapable( CPICapable.class.getName() );
	}

	protected XpCPICapable getXpCPICapable() {
		return (XpCPICapable) this.cap_
			.getCapable( XpCPICapable.class.getName() );
	}

	protected AnnotCapable getAnnotCapable() {
		return (AnnotCapable) this.cap_
			.getCapable( AnnotCapable.class.getName() );
	}
	
	protected RowColCapable getRowColCapable() {
		return (RowColCapable) this.cap_
			.getCapable( RowColCapable.class.getName() );
	}
	
	protected SelectionCapable getSelectionCapable() {
		return (SelectionCapable) this.cap_
			.getCapable( SelectionCapable.class.getName() );
	}

	protected UserAnnoCapable getUserAnnotationCapable() {
		return (UserAnnoCapable) this.cap_
			.getCapable( UserAnnoCapable.class.getName() );
	}
	
	protected ComponentCapable getComponentCapable() {
		return (ComponentCapable) this.cap_
			.getCapable( ComponentCapable.class.getName() );
	}

	protected ImageOpCapable getImageOpCapable() {
		return (ImageOpCapable) this.cap_
			.getCapable( ImageOpCapable.class.getName() );
	}
	
	protected ColorMapCapable getColorMapCapable() {
		return (ColorMapCapable) this.cap_
			.getCapable( ColorMapCapable.class.getName() );
	}
	
	protected XpPropagationCapable getPropagationCapable() {
		return (XpPropagationCapable) this.cap_
				.getCapable( XpPropagationCapable.class.getName() ) ;
	}
	
	/**
	 * Traverses the SelectionCapables 
	 * @return selected XpViewport
	 */
	protected JComponent getSelectedViewport() {
		
		// Without a capable there is nothing to search.
		if( cap_ == null ) {
			return null ;
		}

		//SelectionCapable (may be Level 2)
		SelectionCapable selCap = (SelectionCapable)cap_.getCapable
													(SelectionCapable.class.getName()) ;
		//capability doesn't exist. 
		if( selCap == null ) {
			// With no selection capability, cap_ itself counts as the selected viewport, but only
			// if it is an XpViewport.
			return ( ( cap_ instanceof XpViewport ) ?
					 ( XpViewport ) cap_ :
					 null ) ;
		}
		
		JComponent comp = null ;
		
		// Descends one nesting level per pass: the selected component of the current level becomes
		// the next level when it is itself a SelectionCapable. For a grid whose selected cell is a
		// nested layout, and whose nested selected cell is a viewport, two passes reach the
		// viewport. The walk stops there unless that viewport is also a SelectionCapable.
		do {
			comp = selCap.getViewportComponent( 
								selCap.getComponentSelection() ) ;
			
			selCap = ( comp instanceof SelectionCapable ) ?
					 ( SelectionCapable ) comp :
					 null ;
		} while( ( comp != null ) &&
				 ( selCap != null ) ) ;
		
		// Null when some level reports no component for its selection.
		return comp ;
	}
	
	
	/**
	 * Traverses the SelectionCapables to find the mainViewport
	 * @return selected Main XpViewport
	 */
	protected JComponent getSelectedMainViewport() {
		if( cap_ == null ) {
			return null ;
		}

		//SelectionCapable (may be Level 2)
		SelectionCapable selCap = (SelectionCapable)cap_.getCapable
											(SelectionCapable.class.getName() ) ;
		//capability doesn't exist. 
		if( selCap == null ) {
			return ( ( cap_ instanceof XpViewport ) ?
					 ( XpViewport ) cap_ :
					 null ) ;
		}

		JComponent comp = null ;
		
		// Same descent as getSelectedViewport, with one difference. When the level being examined
		// is an XpViewport that reports its reference port as selected, the component at the index
		// from getSelectedRefPortIndex replaces the selected component before descending.
		do {
			comp = selCap.getViewportComponent( 
								selCap.getComponentSelection() ) ;
			//Should return mainport, instead of the ref image port
			if( ( selCap instanceof XpViewport ) &&
				( XpReferenceImageApp.isRefPortSelected( ( XpViewport ) selCap ) ) ) {
				//Get the main viewport 
				int idx = XpReferenceImageApp.getSelectedRefPortIndex( ( XpViewport ) selCap ) ;
				comp = selCap.getViewportComponent( idx ) ;
			}
			
			selCap = ( comp instanceof SelectionCapable ) ?
					 ( SelectionCapable ) comp :
					 null ;
		} while( ( comp != null ) &&
				 ( selCap != null ) ) ;
	
		return comp ;
	}
	
	/**
	 * Traverse the selection capable and find the 
	 * selected viewport matching the given class 
	 * @return XpViewport that matches the given class
	 */
	protected XpViewport findSelectedViewportByClass( Class c ) {
		if( cap_ == null ) {
			return null ;
		}

		
		SelectionCapable selCap = (SelectionCapable)cap_.getCapable
										(SelectionCapable.class.getName() ) ;
		//capability doesn't exist. 
		if( selCap == null ) {
			// Without a selection capability, only cap_ itself can match, and it must be both an
			// instance of c and an XpViewport.
			return ( ( c.isInstance( cap_) &&
					   ( cap_ instanceof XpViewport ) ) ?
					 ( XpViewport ) cap_ :
					 null ) ;
		}
		
		JComponent comp = null ;

		// Checks each level's selected component, outermost first, and returns the first one that
		// is both an instance of c and an XpViewport, so a deeper match is never reached once an
		// outer one is found. Returns null if the walk ends without a match.
		do {
			comp = selCap.getViewportComponent( 
								selCap.getComponentSelection() ) ;

			if( ( c.isInstance( comp) ) &&
				( comp instanceof XpViewport ) ) {
				return ( XpViewport ) comp ; 
			}
			
			selCap = ( comp instanceof SelectionCapable ) ?
					 ( SelectionCapable ) comp :
					 null ;

		} while( ( comp != null ) &&
				 ( selCap != null ) ) ;
		
		
		return null ;
	}
	
	/**
	 * Traverse the selection capable and find the 
	 * viewports matching the given class, selected or not 
	 * @return XpViewports that match the given class
	 */
	protected XpViewport[] findViewportsByClass( Class c ) {
		if( cap_ == null ) {
			return null ;
		}
		
		SelectionCapable selCap = (SelectionCapable)cap_.getCapable
									( SelectionCapable.class.getName() ) ;
		//capability doesn't exist. 
		if( selCap == null ) {
			// Without a selection capability, the result is a one-element array holding cap_, or
			// null if cap_ does not match.
			return ( ( c.isInstance( cap_) &&
					   ( cap_ instanceof XpViewport ) ) ?
					 new XpViewport[] { ( XpViewport ) cap_ } :
					 null ) ;
		}
		
		JComponent comp = null ;
		
		// Sized from the matching level's component count; entries whose component does not match stay
		// null.
		XpViewport[] comps = null ;

		// Walks the selected path like findSelectedViewportByClass, but at the first level whose
		// selected component matches it returns every matching sibling at that level. Example:
		// with four components where indices 0, 2 and 3 match and index 2 is selected, the result
		// is [v0, null, v2, v3].
		do {
			comp = selCap.getViewportComponent( 
								selCap.getComponentSelection() ) ;

			if( ( c.isInstance( comp) ) &&
				( comp instanceof XpViewport ) ) {
				//Found selected viewport 
				comps = new XpViewport[ selCap.getNumComponents() ] ;
				for( int i = 0; i < comps.length; i++ ) {
					comp = selCap.getViewportComponent( i ) ;
					if( ( c.isInstance( comp ) ) &&
						( comp instanceof XpViewport ) ) {
						comps[ i ] = ( XpViewport ) comp ;
					}
				}
				return comps ;
			}
			
			selCap = ( comp instanceof SelectionCapable ) ?
					 ( SelectionCapable ) comp :
					 null ;
		} while( ( comp != null ) &&
				 ( selCap != null ) ) ;
		
		
		// Reached only when no selected component matched at any level.
		return null ;
	}

	/**
	 * Find modality of selected viewport
	 */
	protected String getCurrentModality() {
	
		// Null without a capable; otherwise the modality lookup is left to CvUtils.
		if (this.cap_ == null) return null;

		return CvUtils.getCurrentModality(this.cap_) ;
	}

	protected ResourceBundle getResourceBundle() {
		return CvUtils.getResourceBundle() ;
	}

	protected void configure() {
		// Every key shares this prefix: for "PAN" the bundle is asked for "PAN_NAME",
		// "PAN_SHORT_COMMAND", "PAN_ACTION_COMMAND_KEY" and so on. A null name concatenates into
		// keys such as "null_NAME".
		String namePrefix = getName() ; 
		
		String strName = getI18NString( namePrefix + NAME_SUFFIX );
		String strShortName = getI18NString( namePrefix + SHORT_COMMAND_SUFFIX ) ;
		String strActCmd = getI18NString( namePrefix + ACTION_COMMAND_SUFFIX ) ;
		String strLongDesc = getI18NString( namePrefix + LONG_DESCRIPTION_SUFFIX ) ;
		String strCmdSntx = getI18NString( namePrefix + COMMAND_SYNTAX_SUFFIX ) ;
		String strToolTip = getI18NString( namePrefix + TOOLTIP_SUFFIX ) ;
		
		// The icon is looked up through CvUtils rather than the resource bundle.
		Icon icon = CvUtils.getIcon( getName() + ICON_SUFFIX ) ;
		
		// A key that is missing from the bundle, or that maps to an empty string, is stored as a
		// null value.
		putValue(Action.NAME, strName );
		putValue( SHORT_COMMAND, strShortName ) ;
		putValue( Action.ACTION_COMMAND_KEY, strActCmd ) ;
		putValue( Action.LONG_DESCRIPTION, strLongDesc ) ;
		putValue( COMMAND_SYNTAX, strCmdSntx ) ;
		putValue( Action.SHORT_DESCRIPTION, strToolTip ) ;
		
		// The icon is set only when one was found, so an absent icon leaves SMALL_ICON untouched.
		if( icon != null ) {
			putValue( Action.SMALL_ICON, icon ) ;
		}
	}

	/**
	 * Returns the bundle text for key s. It returns null when that text is empty or when the
	 * lookup throws anything, for example MissingResourceException for an absent key, so no
	 * exception escapes to configure().
	 */
	protected String getI18NString( String s ) {
		String istr = ( String ) null ;
		
		try {
			istr = getResourceBundle().getString( s ) ;
			if( istr.equals( "" ) ) {
				istr = ( String ) null ;
			}
		} catch( Exception e ) {
		}

		return istr ;
	}
	
	protected abstract String getName() ;
	
	/**
	 * These setters overwrite the values configure() read from the bundle, so calling them after
	 * construction takes precedence over the bundle text.
	 */
	protected void setName( String name ) {
		putValue( Action.NAME, name ) ;
	}

	protected void setToolTip( String toolTip ) {
		putValue( Action.SHORT_DESCRIPTION, toolTip ) ;
	}
	
	protected void setIcon( Icon icon ) {
		putValue( Action.SMALL_ICON, icon ) ; 
	}
	
	protected void setMenonicKey( int key ) {
		// Action values are objects, so the key code here and the flag in setSelected are boxed.
		putValue( Action.MNEMONIC_KEY, new Integer( key ) ) ;
	}
	
	protected void setActionCommand( String command ) {
		putValue( Action.ACTION_COMMAND_KEY, command ) ;
	}

	protected void setSelected( boolean selected ) {
		putValue( SELECTED_KEY, new Boolean( selected ) ) ;
	}

	protected void setShortCommand( String shortCmd ) {
		putValue( SHORT_COMMAND, shortCmd ) ;
	}

	protected void setCommandSyntax( String cmdSyntax ) {
		putValue( COMMAND_SYNTAX, cmdSyntax ) ;
	}

	protected void setDescription( String desc ) {
		putValue( Action.LONG_DESCRIPTION, desc ) ;
	}
}
