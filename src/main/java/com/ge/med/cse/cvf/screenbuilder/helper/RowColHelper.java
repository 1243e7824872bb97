/*
 * Reads a port's grid size and rendering options from properties keyed by the port name, and
 * applies them to the port. config sets the rows and columns on ports that support them. An
 * optional screen grid string is parsed into a map from screen name to grid, with the null key
 * holding the default grid. That map is handed to an ancestor listener, which applies the matching
 * grid whenever the port is placed under a screen and writes the port's current grid back when it
 * is removed. save writes the current rows and columns back under the same keys that config reads.
 */
package com.ge.med.cse.cvf.screenbuilder.helper;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Configures the number of rows and columns of a port from the
 * &lt;portName&gt;.rows and &lt;portName&gt;.cols properties.
 */
public class RowColHelper implements Helper {
	/**
	 * These suffixes are appended to the port name to form property keys, so a port named X reads
	 * X.rows, X.cols and X.screenGrid.
	 */
	private static final String SCREEN_GRID = ".screenGrid";
	private static final String COLS = ".cols";
	private static final String ROWS = ".rows";
	private static final Logger logger = Logger.getLogger(RowColHelper.class.getName());
	
	public void config(JComponent port, String portName, Properties prop) throws Exception {
		// The guard logs and then throws a checked Exception before any property is read, so
		// callers of config must handle that failure.
		if (port == null || portName == null || portName == "" || prop == null) {
	        logger.log(Level.WARNING,"Either viewport or its name or property is null"); 
		    throw new Exception("Either viewport or its name or property is null"); 
	    }

	    // A missing key gives a 1x1 grid, while a present but non-numeric value makes
	    // Integer.parseInt throw NumberFormatException out of config.
	    int rows = getProperty(prop, portName+ROWS, 1 );
	    int cols = getProperty(prop, portName+COLS, 1 );
	    String screenGridStr = prop.getProperty(portName+SCREEN_GRID);
	    
	    // The screen grid is only parsed for ports that support rows and columns, because the
	    // listener later casts the event component to RowColCapable.
	    if (port instanceof RowColCapable) {
		    ((RowColCapable)port).setRowCol(rows, cols);

		    if (screenGridStr != null) {
		    	// Both bracket characters act as delimiters, so "[2,3,A,B][1,1,C]" yields the
		    	// tokens "2,3,A,B" and "1,1,C".
		    	StringTokenizer grids = new StringTokenizer(screenGridStr, "][");

		    	Map screenGrid = new HashMap();
		    	// The null key holds the default grid, which the listener falls back to for
		    	// screens that are not listed; width holds the column count and height the row
		    	// count.
		    	screenGrid.put(null, new Dimension(cols, rows));
		    	while (grids.hasMoreTokens()) {
		    		String item = grids.nextToken();
		    		
		    		// Each item is cols,rows followed by one or more screen names, so "2,3,A,B"
		    		// maps both A and B to a single shared Dimension of 2 columns and 3 rows.
		    		String[] param = item.split(",");
		    		if (param.length < 3) {
		    			throw new IllegalArgumentException("screenGrid items are expected to have 3 components, error parsing " + item);
		    		}
		    		Dimension dim = new Dimension(Integer.parseInt(param[0]), Integer.parseInt(param[1]));
		    		for (int i = 2; i < param.length; i++) {
		    			screenGrid.put(param[i], dim);
		    		}
		    	}
		    	port.addAncestorListener(new portAL(screenGrid));
		    }
	    }
	    if (port instanceof XpCompositePort) {
	    	// A present value must be true, yes, false or no, in any case, otherwise
	    	// IllegalArgumentException is thrown; a missing key means shared.
	    	boolean share = getProperty(prop, portName + ".SharedRenderAttributes", true);
	    	((XpCompositePort)port).setSharedRenderAttributes(share);
	    }
  	}

  	/**
  	 * Applies the grid configured for the enclosing screen when the port is added
  	 * and stores the current grid back for that screen when the port is removed.
  	 */
  	static class portAL implements AncestorListener {
  		private String lastScreenName = null;
  		
  		private Map screenGrid;
  		
    	public portAL(Map screenGrid) {
    		this.screenGrid = screenGrid;
    	}
    	
		/**
		 * The loop climbs the parent chain from the ancestor's parent until it reaches the
		 * enclosing XPscreen; if there is none, the port's grid is left unchanged.
		 */
		public void ancestorAdded(AncestorEvent e) {
			Component c = e.getAncestorParent();
			while (c != null && !(c instanceof XPscreen)) {
				c = c.getParent();
			}
			if (c != null) {
				XPscreen scrn = (XPscreen)c;
				lastScreenName = scrn.getName();
				Dimension dim = (Dimension)screenGrid.get(lastScreenName);
				if (dim == null)
					dim = (Dimension)screenGrid.get(null);

				((RowColCapable)e.getComponent()).setRowCol(dim.height, dim.width);
			}
		}

		/**
		 * Because the mutated Dimension can be shared, removing the port from screen A also
		 * changes the stored grid of every screen mapped to that same object, or the default grid
		 * when A was not listed.
		 */
		public void ancestorRemoved(AncestorEvent e) {
			if (lastScreenName != null ) {
				Dimension dim = (Dimension)screenGrid.get(lastScreenName);
				if (dim == null)
					dim = (Dimension)screenGrid.get(null);
				RowColCapable rcc = ((RowColCapable)e.getComponent());
				dim.width = rcc.getCols();
				dim.height = rcc.getRows();
				lastScreenName = null;
			}
		}

		public void ancestorMoved(AncestorEvent e) {
		}
    }
  	
  	/**
  	 * Retrieves int property.
  	 * @param prop Properties to read from.
  	 * @param name Name of the key.
  	 * @param defaultValue Value to be returned if key is missing.
  	 * @return int value if key is present or defaultValue.
  	 */
	private static int getProperty(Properties prop, String name, int defaultValue) {
		String conf = prop.getProperty(name);
		if ( conf != null ) {
			return Integer.parseInt(conf);
		} else {
			return defaultValue;
		}
	}
	
	private static boolean getProperty(Properties prop, String name, boolean defaultValue) {
		String conf = prop.getProperty(name);
		if ( conf != null ) {
			// The comparison ignores case, so "YES" and "False" are both accepted.
			if (conf.compareToIgnoreCase("true") == 0 || conf.compareToIgnoreCase("yes") == 0) {
				return true;
			} else if (conf.compareToIgnoreCase("false") == 0 || conf.compareToIgnoreCase("no") == 0) {
				return false;
			} else {
				throw new IllegalArgumentException("Property " + name + " cannot be parsed as boolean [" + conf + "]");
			}
		} else {
			return defaultValue;
		}
	}
	
	  public void save(JComponent port, String portName, Properties portStateProperties) {
		      if (port instanceof RowColCapable) {
		    	  RowColCapable rowCol = (RowColCapable)port;
		    	  portStateProperties.setProperty(portName + ROWS, Integer.toString(rowCol.getRows()));
		    	  portStateProperties.setProperty(portName + COLS, Integer.toString(rowCol.getCols()));
		      }
	  }
}
