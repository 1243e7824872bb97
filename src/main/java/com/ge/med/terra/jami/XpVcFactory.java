/*
 * An abstract factory that is also a Transferable, so it can be dragged as data and, at the drop,
 * asked to create an XpVisualComponent at the drop point. It offers its own lazily created flavour
 * and the string flavour.
 */
package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public abstract class XpVcFactory implements Transferable { 

	abstract public XpVisualComponent createXpVisualComponent(Component avtComponent, Point dropPt);

	private static DataFlavor flavor = null;
	private static String myClassName = "com.ge.med.terra.jami.XpVcFactory";

	/**
	 * Creates the flavour once, on first use. If the class cannot be loaded, it prints the trace
	 * and exits the JVM.
	 */
	public static DataFlavor getDataFlavor() {
		if ( flavor == null ) {
			try {
				flavor = new DataFlavor(Class.forName(myClassName), myClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				System.exit(0);
			}
		}
		return flavor;
	}

	public Object getTransferData(DataFlavor flavor) {
		// Flavours are compared by reference, so only the cached flavour or
		// DataFlavor.stringFlavor match, and any other instance returns null.
		if (flavor==getDataFlavor()) 
			return this;
		else if (flavor==DataFlavor.stringFlavor)
			return this.toString();
		else
			return null;
	}

	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[2];
		flavors[0] = getDataFlavor();
		flavors[1] = DataFlavor.stringFlavor; 
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if ((flavor==getDataFlavor()) || (flavor==DataFlavor.stringFlavor) ) 
			return true; 
		else 
			return false; 
	}
}
