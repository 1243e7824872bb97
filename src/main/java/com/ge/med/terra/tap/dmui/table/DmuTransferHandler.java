package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dmui.AbstractDmuTable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * An extension of the <code>TransferHandler</code> that exports the
 * selected objects of a table as a <code>DmuTransferable</code>.
 * <p>
 * This class handles only drag events.  Drops are not supported.
 */
public class DmuTransferHandler extends TransferHandler {

  private AbstractDmuTable table;

  public DmuTransferHandler(AbstractDmuTable table) {
    this.table = table;
  }

  public int getSourceActions(JComponent c) {
    // Only copy is offered; rows are never removed from the source table.
    return COPY;
  }


  protected Transferable createTransferable(JComponent c) {
    Transferable transferable = null;
    // With no selection no transferable is created, so no drag starts.
    if (table.getTable().getSelectedRowCount() > 0) {
      transferable = new DmuTransferable(table.getSelectedDBs());
    }
    return transferable;
  }

  public boolean canImport(JComponent c, DataFlavor[] flavors) {
    // we don't accept drops
    return false;
  }
}
