/*
 * Shows one DTPicture thumbnail for each port of a linked XPscreen and lets the user reorder
 * ports, either by drag and drop or by a two-step clipboard copy and paste; each swap is applied
 * to the screen as well. setScreenToControl must be called first, because setLayout does nothing
 * until a screen is linked. setLayout grows the pport array and links each picture to the screen
 * port with the same index. Two listeners on the screen then re-link the pictures and their empty
 * flags whenever the screen's ports change. ImageTransferHandler turns a drop into a switchPort
 * call and swaps the two pictures' port numbers.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.util.DTPicture;
import com.ge.med.terra.xpv.util.PortTransferable;
import com.ge.med.terra.xpv.util.SerializablePort;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.border.Border;

public class DragDropScreenPanel extends JPanel
{
	
	/**
	 * Entries are indexed by port number; the array starts empty and is only ever replaced by a
	 * longer one, in addPort.
	 */
	JComponent pport[] = new JComponent[0];
	/**
	 * Not range-checked when set; getSelectedPort returns null while it lies outside pport.
	 */
	private int selectedPortNumber = 0;
	
	ImageTransferHandler handler = new ImageTransferHandler();

	public DragDropScreenPanel()
	{
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		setBackground(Color.black);
		setOpaque(false);
		setPreferredSize(new Dimension(150, 150));
		setSelectedPortNumber(0);
	}

	public int getSelectedPortNumber()
	{
		return selectedPortNumber;
	}
	
	public JComponent getPort(int n)
	{
		if (n >= 0 && n < pport.length)
			return pport[n];
		return null;
	}
	
	public JComponent getSelectedPort()
	{
		if (selectedPortNumber >= 0 && selectedPortNumber < pport.length)
			return pport[selectedPortNumber];
		return null;
	}
	
	public void setLayout(XPscreenLayout layout)
	{
		if (screenToControl == null) return;	// it has not been linked to a screen yet
		// adjust the size of the port container

		int len = screenToControl.getNumPorts();

		// The array only grows: with pport holding 2 entries and a screen with 4 ports, pictures
		// are created for indexes 2 and 3, and a screen with fewer ports leaves the extra entries
		// in place.
		if (len > pport.length)
		{
			JComponent tmp[] = new JComponent[len];
			System.arraycopy(pport, 0, tmp, 0, pport.length);
			for (int i = pport.length; i < len; i++)
			{
				DTPicture pic = new DTPicture();
				if (screenToControl != null && screenToControl.getPort(i) != null && 
					screenToControl.getPort(i) instanceof XPscreen.EmptyPort)
				{
					// A picture for an empty screen port is flagged empty and given that
					// placeholder as its component.
					pic.setEmpty(true);
					pic.setComponent(screenToControl.getPort(i));
				}
				pic.setTransferHandler(handler);
				pic.setPortNo(i);
				// Here i always equals the current pport length, so each call extends pport by
				// exactly one slot and puts the picture in it.
				addPort(pic, i);
			}
		}
		super.setLayout(layout);

		// A selection beyond the new layout's port count falls back to 0, for example selection 5
		// with a four-port layout.
		if (getSelectedPortNumber() >= layout.getNoOfPorts())
		{
			setSelectedPortNumber(0);
		}

		for (int i = 0; i < len; i++)
		{
			pport[i].setVisible(true);
		}
		if (screenToControl != null)
		{
			// Links every picture to the screen port at the same index, including entries beyond
			// the screen's current port count.
			for (int i = 0; i < pport.length; i++)
			{
				((DTPicture) pport[i]).setComponent(screenToControl.getPort(i));
			}
		}
	}

	public void setSelectedPortNumber(int selectedPort)
	{
		int oldSelectedPortNumber = selectedPortNumber;
		selectedPortNumber = selectedPort;
		// Repaints so the panel shows the new selection.
		repaint();
	}

	/**
	 * -1 means no port has been clicked, and getClickedPort then returns null.
	 */
	int clickedPortNo = -1;
	
	public JComponent getClickedPort()
	{
		if (clickedPortNo >= 0)
			return pport[clickedPortNo];
		return null;
	}

	public void addPort(JComponent comp, int index)
	{
		// An index past the end pads the array with EmptyPort placeholders, each added to the
		// panel: length 1 and index 3 gives four slots, with slots 1 to 3 padded and slot 3 then
		// replaced by comp.
		if (pport.length <= index)
		{
			JComponent port[] = new JComponent[index + 1];
			System.arraycopy(pport, 0, port, 0, pport.length);
			for (int i = pport.length; i <= index; i++)
			{
				port[i] = new XPscreen.EmptyPort();
				add(port[i]);
			}
			pport = port;
		}
		pport[index].setVisible(false);
		remove(pport[index]);
		pport[index] = comp;
		// Inserts comp at child position index, so the order of the panel's children follows the
		// array order.
		add(comp, index);
		comp.setVisible(true);
		comp.setBorder(new Border()
			{									
				public Insets getBorderInsets(Component c)
				{
					return new Insets(2,2,2,2);
				}
			
				public boolean isBorderOpaque()
				{
					return true;
				}
			
				public void paintBorder(Component c, Graphics g, int x, int y,
										int w, int h)
				{
					Graphics2D g2d = (Graphics2D)g;
					g.setColor(Color.lightGray);
					// Width and height are divided by the transform's scale, so that under a
					// scaled Graphics the outline covers the component's size on screen.
					g.drawRect(x+0, y+0, (int)((c.getWidth()/g2d.getTransform().getScaleX()) - 1), 
						(int)((c.getHeight()/g2d.getTransform().getScaleY()) - 1));
				}
			});
	}

	public JComponent[] getPorts()
	{
		return pport;
	}

	public void switchPort(int num1, int num2)
	{
		JComponent fPort = getPort(num1);
		JComponent sPort = getPort(num2);
		// getPort returns null for an index that is out of range, but these assignments still
		// index pport directly, so both numbers must be valid.
		pport[num1] = sPort;
		pport[num2] = fPort;

		// change the actual port location on screen
		// and redraw the panel
		removeAll();
		// Rebuilds every child in array order so the layout places the swapped ports at their new
		// positions.
		for (int i = 0; i < pport.length; i++)
		{
			add(pport[i], i);
		}
		revalidate();
		// screenToControl must already be set.
		screenToControl.switchPort(num1, num2); // switch ports in the screen
		// layer
	}

	XPscreen screenToControl = null; // it has a link to the screen

	public void setScreenToControl(XPscreen scr)
	{
		screenToControl = scr;
		screenToControl.addPropertyChangeListener(viewPortListener);
		screenToControl.addContainerListener(containerListener);
	}

	private ContainerListener containerListener = new ContainerListener()
		{
			// Any child added to the screen re-links every picture and refreshes its empty flag
			// and painting.
			public void componentAdded(ContainerEvent e)
			{
				
				for (int i = 0; i < pport.length; i++)
				{
					((DTPicture) pport[i]).setComponent(screenToControl.getPort(i));
					if (screenToControl.getPort(i) instanceof XPscreen.EmptyPort)
					{
						((DTPicture) pport[i]).setEmpty(true);
						pport[i].repaint();
					}
					else
					{
						((DTPicture) pport[i]).setEmpty(false);
						pport[i].repaint();
					}
				}
			}

			public void componentRemoved(ContainerEvent e)
			{
				for (int i = 0; i < pport.length; i++)
				{
					((DTPicture) pport[i]).setComponent(screenToControl.getPort(i));
					if (screenToControl.getPort(i) instanceof XPscreen.EmptyPort)
					{
						((DTPicture) pport[i]).setEmpty(true);
					}
					else
					{
						((DTPicture) pport[i]).setEmpty(false);
						pport[i].repaint();
					}
				}
			}
		};

	/*
	 * get number of port used in current layout
	 */
	public int getNumPortShown()
	{
		return ((XPscreenLayout)screenToControl.getLayout()).getNoOfPorts();
	}
	
	/*
	 * get the total number of ports in this panel
	 */
	public int getNumPort()
	{
		return pport.length;
	}
	
	// when the ViewPort is replaced
	private PropertyChangeListener viewPortListener = new PropertyChangeListener()
		{

			// Runs on every property change the screen fires, and re-links the pictures without
			// repainting them.
			public void propertyChange(PropertyChangeEvent evt)
			{
				for (int i = 0; i < pport.length; i++)
				{
					((DTPicture) pport[i]).setComponent(screenToControl.getPort(i));
					if (screenToControl.getPort(i) instanceof XPscreen.EmptyPort)
					{
						((DTPicture) pport[i]).setEmpty(true);
					}
					else
					{
						((DTPicture) pport[i]).setEmpty(false);
					}
				}
			}
		};

	/**
	 * Works with DragDropScreenPanel
	 */
	public class ImageTransferHandler extends TransferHandler {
		/**
		 * This port flavor is the only one accepted, both for canImport and for importData.
		 */
		DataFlavor pictureFlavor = PortTransferable.PortFlavor;

		DTPicture sourcePic;

		DTPicture destPic;

		public boolean canImport(
			JComponent c,
			DataFlavor[] flavors) {
			for (int i = 0; i < flavors.length; i++) {
				if (pictureFlavor.equals(flavors[i]))
					return true;
			}
			return false;
		}

		public boolean importData(JComponent c, Transferable t) {
			// A paste that is still pending from exportToClipboard is ended here: its timer is
			// stopped and the cursor is restored.
			if (tm != null) {
				copied = false;
				DragDropScreenPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				tm.stop();
				tm = null;
			}
			if (t.isDataFlavorSupported(pictureFlavor)) {
				destPic = (DTPicture) c;
				try {
					SerializablePort port =
						(SerializablePort) t.getTransferData(pictureFlavor);
					sourcePic =
						(DTPicture) getPort(port.getPort().getPortNo());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// If getTransferData fails, sourcePic keeps whatever createTransferable or
				// exportToClipboard stored earlier.
				if (sourcePic == destPic)
					return true;
				if (sourcePic != null && destPic != null)
				{
					// switch port index in the panel
					DragDropScreenPanel.this.switchPort(sourcePic.getPortNo(), 
						destPic.getPortNo()); 
					// reset the port no. in the DTPicture objects
					int sourceNo = sourcePic.getPortNo();
					// The port numbers are swapped only after switchPort, because switchPort needs
					// the numbers from before the swap; afterwards each picture's number matches
					// its new index.
					sourcePic.setPortNo(destPic.getPortNo());
					destPic.setPortNo(sourceNo);
					DragDropScreenPanel.this.revalidate();
				}
				return true;
			} 

			return false;
		}

		protected Transferable createTransferable(JComponent c) {
			sourcePic = (DTPicture) c;
			return new PortTransferable(sourcePic);
		}

		public int getSourceActions(JComponent c) {
			// A move and a copy are handled the same way: both swap the ports.
			return COPY_OR_MOVE;
		}

		protected void exportDone(
			JComponent c,
			Transferable data,
			int action) {
			sourcePic = null;
			destPic = null;
			DragDropScreenPanel.this.revalidate();
		}

		boolean copied = false;

		Timer tm;

		/**
		 * Works as a two-step move. The first call copies comp, shows the move cursor and starts a
		 * 5-second one-shot timer. A second call before the timer fires treats comp as the
		 * destination and imports the clipboard contents.
		 */
		public void exportToClipboard(
			JComponent comp,
			Clipboard clip,
			int action) {
			if (!copied) {
				boolean exportSuccess = false;
				Transferable t = null;
				if (tm != null) {
					tm.stop();
					tm = null;
				}
				// The requested action is masked by COPY_OR_MOVE, so NONE skips putting anything
				// on the clipboard.
				int clipboardAction = getSourceActions(comp) & action;
				if (clipboardAction != NONE) {
					t = createTransferable(comp);
					if (t != null) {
						clip.setContents(t, null);
						exportSuccess = true;
					}
				}
				// The pending state and the move cursor are set even when nothing was put on the
				// clipboard.
				DragDropScreenPanel.this.setCursor(DragSource.DefaultMoveDrop);
				sourcePic = (DTPicture) comp;
				copied = true;
				tm = new Timer(5000, new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								copied = false;
								DragDropScreenPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								tm = null;
							}
						});
				tm.setRepeats(false);
				tm.start();
			} else {
				// Second step: comp is the drop target, and the state is cleared afterwards
				// whether or not the import succeeded.
				DragDropScreenPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				importData(comp, clip.getContents(null));
				sourcePic = null;
				destPic = null;
				copied = false;
			}
		}
	}
}
