/*
 * Static network helpers shared by the worklist classes. They hold an implementation class UID,
 * first read from a Tap property and replaceable at run time. They also open a TCP socket and wrap
 * its streams in a DICOM association, which carries that UID when one is set.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.network.Association;
import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

public class MwlUtils {

  /**
   * A value of zero or less makes getNWSocket connect without a timeout.
   */
  static int DEFAULT_SOCKET_TMO = -1;
  private static String implclassuid = Tap.getProperty("tap.dm.mwl.implclassuid"); //$NON-NLS-1$

  private MwlUtils() {
  }

  public static String getImplementationClassUID() {
    return implclassuid;
  }

  public static void setImplementationClassUID(final String implClassUID) {
    if (null != implClassUID) {
      implclassuid = implClassUID.trim();
    } else {
      implclassuid = null;
    }
    Tap.log.log(Level.INFO, "Updating Implementation Class UID to [{0}]", implclassuid);
  }

  static Socket getNWSocket(final String host, final int port, final int timeout) {
    Socket s = null;
    try {
      Tap.log.fine("creating socket..."); //$NON-NLS-1$
      // A non-positive timeout uses the connecting constructor with no bound; otherwise connect
      // waits at most timeout milliseconds.
      if (timeout <= 0) {
        s = new Socket(host, port);
      } else {
        s = new Socket();
        s.connect(new InetSocketAddress(host, port), timeout);
      }
      Tap.log.fine("new socket created."); //$NON-NLS-1$
      return s;
    } catch (IOException ioex) {
      Tap.log.log(Level.WARNING, "Cannot create TAP network socket: " + host + ":" + port); //$NON-NLS-1$ //$NON-NLS-2$
      // Closes a socket that was created but failed to connect, then rethrows the error unchecked.
      if (null != s) {
        try {
          s.close();
        } catch (IOException ex) { /* ignore */
        }
      }
      throw new RuntimeException(ioex);
    }
  }

  static Association createAssociation(final Socket socket) throws IOException {
    Association as = new Association(socket.getInputStream(), socket.getOutputStream());
    // The UID is read when the association is built, so a change through setImplementationClassUID
    // applies to associations created after it.
    if (null != implclassuid) {
      Tap.log.log(Level.INFO, "Current Association Implementation Class UID = " + as.getImplementationClassUID()); //$NON-NLS-1$
      as.setImplementationClassUID(implclassuid);
      Tap.log.log(Level.INFO, "Updated Association Implementation Class UID = " + as.getImplementationClassUID()); //$NON-NLS-1$
    } else {
      Tap.log.log(Level.INFO, "Using Default Association Implementation Class UID = " //$NON-NLS-1$
                  + as.getImplementationClassUID());
    }
    return as;
  }
}
