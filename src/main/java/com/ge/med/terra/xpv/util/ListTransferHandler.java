/*
 * Starts drags from a list of port entries. When a panel has been set, createTransferable matches
 * the selected entry against that panel's port names and packages the matching port as a
 * PortTransferable, along with its index and whether it is an empty port. canImport refuses every
 * import, and getSourceActions offers copy or move.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

public class ListTransferHandler extends TransferHandler {
	XPscreen panel;
	DTPicture sourcePic, destPic;
	DataFlavor pictureFlavor = PortTransferable.PortFlavor;
	DataFlavor textFlavor = DataFlavor.stringFlavor;

	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		return false;
	}

	public void setPanel(XPscreen panel) {
		this.panel = panel;
	}

	protected Transferable createTransferable(JComponent c) {
		JList list = (JList) c;
		// With no panel set, or with no matching port, null is returned and no transfer starts.
		if (panel == null)
			return null;
		JComponent[] ports = panel.getAllPorts();
		for (int i = 0; i < ports.length; i++) {
			if (ports[i].getName() != null) {
				String portName = ports[i].getName();
				// The selected value must be an Object array whose second element is the entry's
				// name. The first port in getAllPorts order whose name ends that string wins, so
				// an entry "Left Port2" matches a port "Port2".
				Object[] ob = (Object[]) list.getSelectedValue();
				String listName = (String) ob[1];

				if (listName.endsWith(portName)) {
					DTPicture pt = new DTPicture(ports[i]);
					if (ports[i] instanceof XPscreen.EmptyPort)
						pt.setEmpty(true);
					else
						pt.setEmpty(false);
					pt.setPortNo(i);
					return new PortTransferable(pt);
				}
			}
		}
		return null;

	}

	public boolean importData(JComponent c, Transferable t) {

		if (t.isDataFlavorSupported(textFlavor)) {
			destPic = (DTPicture) c;
			SerializablePort port = null;
			try {
				port = (SerializablePort) t.getTransferData(pictureFlavor);
			} catch (IOException ex) {
			} catch (java.awt.datatransfer.UnsupportedFlavorException ex) {
			}
			if (null != port)
				sourcePic = port.getPort();
			if (sourcePic == destPic)
				return true;

			return true;
		}
		return false;
	}

	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY_OR_MOVE;
	}

	protected void exportDone(JComponent c, Transferable data, int action) {
	}

}
