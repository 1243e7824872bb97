/*
 * Wraps one image for a clipboard or drag and hands it out only when the image flavor is asked
 * for.
 */
package com.ge.med.terra.tap.print;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An image on the clipboard or in a drag, offered as DataFlavor.imageFlavor only.
 */
public class ImageTransferable implements Transferable {

  private final Image image;

  public ImageTransferable(Image image) {
    this.image = image;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {DataFlavor.imageFlavor};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    // A null or any other flavor gives false, and getTransferData then throws
    // UnsupportedFlavorException.
    return DataFlavor.imageFlavor.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor))
      throw new UnsupportedFlavorException(flavor);
    // The same image object is handed out on every call.
    return image;
  }
}
