package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * A <code>Transferable</code> carrying an array of <code>DMObject</code>s
 * for drag/drop operations.
 * <p>
 * The objects are offered as a JVM local object reference flavor
 * (<code>FLAVOR</code>) and as plain text, one object per line.
 *
 * @see java.awt.datatransfer.Transferable
 * @see javax.swing.TransferHandler
 * @see DmuTransferHandler
 */
public class DmuTransferable implements Transferable {

  /**
   * Null if the static block failed; equals checks on it would then throw.
   */
  public static DataFlavor FLAVOR;
  private static DataFlavor[] flavors;

  static {
    try {
      // A JVM-local reference flavor hands over the array itself, so it only works inside this
      // JVM.
      FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref;class=\""
          + DMObject[].class.getName() + "\"");
      flavors = new DataFlavor[] {FLAVOR, DataFlavor.stringFlavor};
    } catch (ClassNotFoundException e) {
      // this shouldn't ever happen
      e.printStackTrace();
    }
  }
  protected DMObject[] dmo;

  public DmuTransferable(DMObject[] dmo) {
    this.dmo = dmo;
  }

  public Object getTransferData(DataFlavor flavor) throws
      UnsupportedFlavorException, IOException {
    if (FLAVOR.equals(flavor)) {
      // The array is returned as held, not copied; receivers see changes made to it.
      return this.dmo;
    } else if (DataFlavor.stringFlavor.equals(flavor)) {
      StringBuffer buffer = new  StringBuffer();
      // Each object is written by its toString and ends with a newline, including the last.
      for (int i = 0; i < dmo.length; i++) {
        buffer.append(dmo[i].toString());
        buffer.append('\n');
      }
      return buffer.toString();
    }
    throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Returns a list of DataFlavor's supported by this object.  The list
   * is ordered with the most desirable flavor first (FLAVOR).
   *
   * @return the list of flavors supported by this object
   */
  public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
    // The shared static array is returned, so callers changing it affect every instance.
    return flavors;
  }

  /**
   * @return <code>true</code> if the specified DataFlavor is supported by this
   * object
   */
  public boolean isDataFlavorSupported(DataFlavor flavor) {

    for (int i = 0; i < flavors.length; i++) {
      DataFlavor currFlavor = flavors[i];
      if (currFlavor.equals(flavor)) {
        return true;
      }
    }
    return false;
  }
}
