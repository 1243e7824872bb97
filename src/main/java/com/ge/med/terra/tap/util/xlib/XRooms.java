package com.ge.med.terra.tap.util.xlib;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Watches an atom-valued window property and reports its value as the current desktop name.
 */
public class XRooms {

  /**
   * XRoom atom name
   */
  String     XROOMS           =
      System.getProperty( "KEY_PROPERTY", "_XROOMS_CURRENT" );

  /**
   * screen number
   */
  int        screen           = Integer
                                  .parseInt( System.getProperty( "KEY_SCREEN",
                                      "0" ) );

  /**
   * window holding the property, -1 for the root window
   */
  int        window_id        = Integer
                                  .parseInt( System.getProperty( "KEY_WID",
                                      "-1" ) );

  /**
   * Xconnection
   */
  JXDisplay  disp             = new JXDisplay();

  String     host             = "localhost";

  /**
   * list of DesktopChangeListeners
   */
  ArrayList  listeners        = new ArrayList( 5 );

  /**
   * The XRooms object will assume a default constructor for DESKTOP on the
   * first screen of the local display.
   */
  public XRooms() throws IOException {
    handleDesktopSwitch();
  }

  /**
   * The XRooms object for DESKTOP on the given screen of the given host.
   */
  public XRooms( String host, int screen ) throws IOException {
    this.host = host;
    this.screen = screen;

    handleDesktopSwitch();
  }

  /**
   * return the current desktop
   */
  public synchronized String getDesktop() throws IOException {
    JXWindow window;

    // A window_id of -1 means the property lives on the screen's root window.
    if ( window_id == -1 )
      window = disp.getScreen( screen ).getRoot();
    else
      window = new JXWindow( disp.getScreen( screen ), window_id );

    // With the second argument true, the atom is looked up and not created, so a missing name is
    // not added to the server.
    int atom = disp.internAtom( XROOMS, true );
    // Reads the property value as an atom and then resolves that atom to its name, which is the
    // desktop name.
    int desktopAtom = disp.getProperty( window, atom, 0, 0, 4, false );
    String desktop = disp.getAtomName( desktopAtom );

    return desktop;
  }

  /**
   * add desktop change listener to this object
   */
  public void addDesktopChangeListener( DesktopChangeListener l ) {
    listeners.add( l );
  }

  /**
   * remove desktop change listener from this object
   */
  public void removeDesktopChangeListener( DesktopChangeListener l ) {
    listeners.remove( l );
  }

  private void handleDesktopSwitch() throws IOException {
    // The display number is always 0; only the host part of the address varies. The connection
    // must exist before any screen or window lookup below.
    disp.connect( host + ":0" );

    try {
      // listen for property changes
      if ( window_id == -1 )
        disp.SelectInput( disp.getScreen( screen ).getRoot(),
                          4194304 );
      else
        disp.SelectInput( new JXWindow( disp.getScreen( screen ), window_id ),
                          4194304 );
      // Registers for event type 28; every listener is then given the desktop read fresh from the
      // property, not a value carried in the event.
      disp.addEventHandle( 28, new JXEventListener() {
        public void event( JXEvent e ) {
          try {
            // Listeners run in list order; an exception from one listener or from getDesktop ends
            // the loop for the rest.
            for ( int i = 0; i < listeners.size(); i++ ) {
              ( ( DesktopChangeListener )listeners.get( i ) )
                  .desktopChanged( getDesktop() );
            }
          } catch ( Exception ex ) {
            ex.printStackTrace();
          }
        }
      } );
    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
  }

  public static void main( String[] args ) {
    final JFrame f = new JFrame( "Dummy App" );
    String desktopToDisplayOn = ( args.length > 0 ) ? args[0] : "Scan";

    f.setBounds( 100, 100, 250, 250 );
    f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

    try {
      XRooms xrooms = new XRooms( ( ( args.length > 1 ) ? args[1]
          : "localhost" ), 0 );
      // The frame is shown only while the current desktop name equals the requested one.
      f.setVisible( xrooms.getDesktop().equals( desktopToDisplayOn ) );
      xrooms.addDesktopChangeListener( new DesktopChangeListener() {
        public void desktopChanged( String desktop ) {
          f.setVisible( desktop.equals( desktopToDisplayOn ) );
        }

      } );
    } catch ( IOException ex ) {
      ex.printStackTrace();
    }
  }

}
