/*
 * A null-layout design surface that holds beans in BeanWrapper panels, tracks which ones are
 * selected, and lets the user drop, move, resize, delete, save and restore them. Beans arrive
 * either as a dropped class name (BeanBoxTransferHandler into addBean) or from a properties file
 * (restoreBeans). Each one is wrapped, added to this panel, registered with a
 * BeanContextServicesSupport and appended to widVector. Moves and resizes run in two phases: a
 * wrapper's press calls startMove or startResize, forwarded drags draw outlines straight onto the
 * panel's Graphics, and the release applies the new bounds and erases the outline by redrawing it
 * in the background color. setDesignTime switches the panel and all its wrappers between editing
 * and run mode.
 */
package com.ge.med.terra.xpv.beanbox;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextProxy;
import java.beans.beancontext.BeanContextServicesSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

public class XPBeanBox extends JPanel implements BeanContextProxy, MouseListener, MouseMotionListener
{
	/**
	 * Bean context that every added bean joins; it also holds the design-time flag that
	 * getDesignTime reports.
	 */
	transient BeanContextServicesSupport bcss;
	/**
	 * Directory that holds the "savedBeans" file; saving and restoring do nothing while it is
	 * null.
	 */
	public String saveFileName;
	transient Component connectionSource;
	/**
	 * A negative oldX1 means no connection line is currently drawn.
	 */
	transient int oldX1 = -1;
	transient int oldX2;
	transient int oldY1;
	transient int oldY2;
	public Properties prop;

	public static Cursor nwResizeCursor = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
	public static Cursor neResizeCursor = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
	public static Cursor swResizeCursor = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
	public static Cursor seResizeCursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
	public static Cursor crosshairCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	public static Cursor moveCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);


	/**
	 * Beans.setDesignTime changes the process-wide flag, not just this panel's. Any selection is
	 * dropped on every switch.
	 */
	public void setDesignTime(boolean status)
	{
		Iterator it;
		BeanWrapper bw;

		Beans.setDesignTime(status);
		bcss.setDesignTime(status);
		it = widVector.iterator();
		while (it.hasNext()) {
			bw = (BeanWrapper)it.next();
			bw.listenForMice(status);
		}
		if (status) {
			addMouseListener(this);
			addMouseMotionListener(this);
		} else {
			removeMouseListener(this);
			removeMouseMotionListener(this);
		}

		it = selectedBeans.iterator();
		while (it.hasNext()) {
			bw = (BeanWrapper)it.next();
			bw.setBackground(null);
		}
		selectedBeans.clear();
	}

	public void removeBeans() {
		Iterator it;
		BeanWrapper bw;

		it = selectedBeans.iterator();
		while (it.hasNext()) {
			bw = (BeanWrapper)it.next();
			this.remove(bw);
			bcss.remove(bw.getChild());
			widVector.remove(bw);
		}
		repaint();
	}


	public boolean getDesignTime()
	{
		return bcss.isDesignTime();
	}

	/**
	 * Writes numBeans plus five keys per wrapper, numbered in widVector order. Example: the first
	 * wrapper at (10,20), 100x40, yields widget0 = child class name, widget0x=10, widget0y=20,
	 * widget0w=100, widget0h=40. The bounds saved are the wrapper's, margin included. Errors are
	 * printed, not thrown.
	 */
	public void saveToFile() {
		Iterator it;
		BeanWrapper bw;
		JComponent child;

		if (saveFileName == null) {
			return;
		}
		java.io.File saveFile=
			new File(saveFileName,
					 "savedBeans");
		if (saveFile.exists()) {
			saveFile.delete();
		}
		Properties prop = new Properties();

		try {
			saveFile.createNewFile();
			prop.setProperty("numBeans", Integer.toString(widVector.size()));

			it = widVector.iterator();
			int i = 0;
			while (it.hasNext()) {
				bw = (BeanWrapper)it.next();
				child = bw.getChild();
				String widgetName = "widget" + i;
				String widgetX = "widget" + i + "x";
				String widgetY = "widget" + i + "y";
				String widgetW = "widget" + i + "w";
				String widgetH = "widget" + i + "h";
				prop.setProperty(widgetName, child.getClass().getName());
				prop.setProperty(widgetX, Integer.toString(bw.getX()));
				prop.setProperty(widgetY, Integer.toString(bw.getY()));
				prop.setProperty(widgetW, Integer.toString(bw.getWidth()));
				prop.setProperty(widgetH, Integer.toString(bw.getHeight()));
				i++;
			}
			prop.store(new FileOutputStream(saveFile), "Beans");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setFileName(String fileName) {
		saveFileName = fileName;
	}

	/**
	 * Reads back the keys written by saveToFile and rebuilds each bean through the private
	 * addBean.
	 */
	public void restoreBeans() {
		if (saveFileName == null) {
			return;
		}
		java.io.File saveFile=
			new File(saveFileName,
					 "savedBeans");
		if (!saveFile.exists()) {
			return;
		}
		Properties prop = new Properties();

		try {
			prop.load(new FileInputStream(saveFile));
			int numBeans = Integer.parseInt(prop.getProperty("numBeans"));
			for (int i = 0; i < numBeans; i++) {
				String widgetName = "widget" + i;
				String widgetX = "widget" + i + "x";
				String widgetY = "widget" + i + "y";
				String widgetW = "widget" + i + "w";
				String widgetH = "widget" + i + "h";
				String beanName = prop.getProperty(widgetName);
				int x = Integer.parseInt(prop.getProperty(widgetX));
				int y = Integer.parseInt(prop.getProperty(widgetY));
				int w = Integer.parseInt(prop.getProperty(widgetW));
				int h = Integer.parseInt(prop.getProperty(widgetH));
				addBean(beanName, x, y, w, h);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Restored wrappers get their saved wrapper bounds, so setBounds derives the child size again
	 * by removing the margin. The final listenForMice(false) leaves them in run mode. Each failure
	 * is caught here, so the restore loop goes on with the next bean.
	 */
	private void addBean(String beanClassName, int x, int y, int w, int h)
	{
		try {
			Class c = Class.forName(beanClassName);
			Object obj = Beans.instantiate(c.getClassLoader(), beanClassName);
			BeanWrapper child = new BeanWrapper(obj);
			add(child);
			child.setBounds(x, y, w, h);
			bcss.add(obj);
			widVector.add(child);
			child.listenForMice(false);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * All wrappers in the order they were added; that order sets the widget numbers in the save
	 * file.
	 */
	Vector widVector = new Vector();
	/**
	 * Selected wrappers; BeanWrapper reads and changes this list directly.
	 */
	public Vector selectedBeans = new Vector();

	public XPBeanBox()
	{
		bcss = new BeanContextServicesSupport();
		setLayout(null);
		setTransferHandler(new BeanBoxTransferHandler());
		// The panel starts in run mode, so drops are ignored until setDesignTime(true).
		bcss.setDesignTime(false);
	}

	/**
	 * Every bean dropped through addBean(Object) is placed at (posX, posY).
	 */
	int posX = 0;
	int posY = 0;
	transient BeanWrapper moveChild;
	/**
	 * Start point of a move, in the coordinates of the event that began it.
	 */
	transient int moveStartX;
	transient int moveStartY;
	transient Rectangle oldRubberBox;
	transient BeanWrapper resizeChild;
	transient Cursor resizeCursor;
	transient int resizeStartX;
	transient int resizeStartY;

	public void addBean(Object bean)
	{
		int childWidth;
		int childHeight;

		// Ignored outside design time. A dropped bean becomes the only selection.
		if (!this.getDesignTime()) {
			return;
		}
		BeanWrapper child = new BeanWrapper(bean);
		add(child);
		childWidth = child.getPreferredSize().width;
		childHeight = child.getPreferredSize().height;
		child.setBounds(posX, posY, childWidth, childHeight);
		bcss.add(bean);
		widVector.add(child);
		selectedBeans.clear();
		selectedBeans.add(child);
		repaint();
	}

	/** may be called by other Bean Context Children
	 *
	 * @return the BeanContextServicesSupport of this bean box
	 */
	public BeanContextChild getBeanContextProxy()
	{
		return bcss;
	}



	/**
	 * Shifts the wrapper by the drag delta from the move start. Example: a wrapper at (40,30), a
	 * start at (12,8) and a drag to (22,5) give (50,27) at the same size.
	 */
	Rectangle getMoveBox(int mx, int my)
	{
		int x = moveChild.getLocation().x;
		int y = moveChild.getLocation().y;
		int w = moveChild.getSize().width;
		int h = moveChild.getSize().height;

		x = x + mx - this.moveStartX;
		y = y + my - this.moveStartY;

		return new Rectangle(x, y, w, h);
	}

	/**
	 * Same shift for any wrapper using the shared start point, so every selected bean moves by the
	 * same delta.
	 */
	Rectangle getMoveBoxA(BeanWrapper moveChildA, int mx, int my)
	{
		int x = moveChildA.getLocation().x;
		int y = moveChildA.getLocation().y;
		int w = moveChildA.getSize().width;
		int h = moveChildA.getSize().height;

		x = x + mx - this.moveStartX;
		y = y + my - this.moveStartY;

		return new Rectangle(x, y, w, h);
	}

	/**
	 * Erases by drawing over the outline in the background color. With no Graphics, the outline
	 * stays recorded.
	 */
	private void deleteRubberBox()
	{
		Graphics g;

		if (oldRubberBox != null) {
			g = getGraphics();
			if (g == null) {
				return;
			}
			g.setColor(getBackground());
			g.drawRect(oldRubberBox.x, oldRubberBox.y, oldRubberBox.width, oldRubberBox.height);
			oldRubberBox = null;
		}
	}

	private void deleteRubberBoxA(BeanWrapper bw)
	{
		Graphics g;

		if (bw.rect != null) {
			g = getGraphics();
			if (g == null) {
				return;
			}
			g.setColor(getBackground());
			g.drawRect(bw.rect.x, bw.rect.y, bw.rect.width, bw.rect.height);
			bw.rect = null;
		}
	}

	void finishMove(int mx, int my)
	{
		Rectangle box;

		box = getMoveBox(mx, my);

		moveChild.setBounds(box.x, box.y, box.width, box.height);
		deleteRubberBox();
		moveChild = null;
	}

	void finishMoveA()
	{
		if (oldRubberBox != null) {
			moveChild.setBounds(oldRubberBox.x, oldRubberBox.y, oldRubberBox.width, oldRubberBox.height);
			deleteRubberBox();
			moveChild = null;
		}
	}

	/**
	 * Applies each selected wrapper's pending outline. Wrappers that never got an accepted outline
	 * stay where they are. The BeanWrapper.setBounds override clamps the size again.
	 */
	void finishMoveAB()
	{
		BeanWrapper moveChildA;
		Iterator it;

		it = selectedBeans.iterator();
		while (it.hasNext()) {
			moveChildA = (BeanWrapper)it.next();
			if (moveChildA.rect != null) {
				moveChildA.setBounds(moveChildA.rect.x,
									 moveChildA.rect.y,
									 moveChildA.rect.width,
									 moveChildA.rect.height);
				deleteRubberBoxA(moveChildA);
				moveChildA.rect = null;
			}
		}
		moveChild = null;
	}

	/**
	 * A click on empty panel space clears the selection. The listener is attached only in design
	 * time.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		selectedBeans.clear();
		this.repaint();
	}

	void startResize(BeanWrapper child, int x, int y, Cursor cursor)
	{
		// x and y are relative to the wrapper.
		resizeStartX = child.getLocation().x + x;
		resizeStartY = child.getLocation().y + y;
		resizeChild = child;
		resizeCursor = cursor;
	}

	void startMove(BeanWrapper child, int x, int y)
	{
		moveChild = child;
		moveStartX = x;
		moveStartY = y;
	}

	void finishResize(int mx, int my)
	{
		Rectangle box;

		Rectangle r1 = resizeChild.getBounds();
		Dimension maxSize = resizeChild.getMaximumSize();
		Dimension prefSize = resizeChild.getPreferredSize();
		box = getResizeBox(mx, my);
		resizeChild.setBounds(box.x, box.y, box.width, box.height);
		Rectangle r3 = resizeChild.getBounds();
		resizeChild.doLayout();		// lets the BeanWrapper grow back if it is now too small
		deleteRubberBox();
		resizeChild = null;
	}

	/**
	 * mx and my are the pointer position relative to the wrapper's origin. West and north corners
	 * move the origin and shrink the size; east and south corners set the size directly. Example:
	 * a wrapper at (100,50), 80x40, with the north-west corner released at (-10,5), becomes
	 * (90,55) at 90x35. The size never drops below 10x10.
	 */
	Rectangle getResizeBox(int mx, int my)
	{
		int x = resizeChild.getLocation().x;
		int y = resizeChild.getLocation().y;
		int w = resizeChild.getSize().width;
		int h = resizeChild.getSize().height;

		if (resizeCursor == XPBeanBox.nwResizeCursor) {
			w -= mx;
			h -= my;
			x += mx;
			y += my;
		} else if (resizeCursor == XPBeanBox.swResizeCursor) {
			w -= mx;
			h = my;
			x += mx;
		} else if (resizeCursor == XPBeanBox.neResizeCursor) {
			w = mx;
			h -= my;
			y += my;
		} else if (resizeCursor == XPBeanBox.seResizeCursor) {
			w = mx;
			h = my;
		}
		if (w < 10) {
			w = 10 ;
		}
		if (h < 10) {
			h = 10;
		}

		return new Rectangle(x, y, w, h);
	}

	/**
	 * Erases a drawn connection line on any press on the panel.
	 */
	public void mousePressed(MouseEvent evt)
	{
		if (connectionSource != null) {
			unpaintConnection();
			this.repaint();
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Events from the panel itself are turned into wrapper-relative coordinates. Events forwarded
	 * from a wrapper already have them. A move takes priority over a resize. finishMoveAB uses the
	 * stored outlines, not the release point.
	 */
	public void mouseReleased(MouseEvent evt)
	{
		int x;
		int y;

		x = evt.getX();
		y = evt.getY();
		if (moveChild != null && selectedBeans.size() > 0) {
			this.finishMoveAB();
			this.repaint();
		} else if (resizeChild != null) {
			if (evt.getComponent() == this) {
				x -= resizeChild.getLocation().x;
				y -= resizeChild.getLocation().y;
			}
			deleteRubberBox();
			finishResize(x, y);
		} else {
			return;
		}
	}

	/**
	 * Draws only when the box lies inside the panel with positive x and y; otherwise the previous
	 * outline and oldRubberBox stay. The color comes from the look-and-feel defaults under the key
	 * "P9".
	 */
	private void drawRubberBox(Rectangle box)
	{
		Graphics g;

		g = getGraphics();
		if (g == null) {
			return;
		}
		if (box.x > 0 && box.y > 0 && box.x < getWidth()-box.width && box.y < getHeight()-box.height) {
			deleteRubberBox();

			g.setColor(UIManager.getColor("P9"));
			g.drawRect(box.x, box.y, box.width, box.height);
			oldRubberBox = box;
		}
	}

	/**
	 * Keeps one outline per wrapper in bw.rect and also records the latest one in oldRubberBox.
	 */
	private void drawRubberBoxA(BeanWrapper bw, Rectangle box)
	{
		Graphics g;

		g = getGraphics();
		if (g == null) {
			return;
		}
		if (box.x > 0 && box.y > 0 && box.x < getWidth()-box.width && box.y < getHeight()-box.height) {
			deleteRubberBoxA(bw);

			g.setColor(UIManager.getColor("P9"));
			g.drawRect(box.x, box.y, box.width, box.height);
			oldRubberBox = box;
			bw.rect = box;
		}
	}

	public void mouseDragged(MouseEvent evt)
	{
		BeanWrapper moveChildA;
		int x;
		int y;

		x = evt.getX();
		y = evt.getY();
		// Each selected wrapper gets its own outline, moved by the same pointer delta.
		if (moveChild != null && selectedBeans.size() > 0) {
			if (evt.getComponent() == this) {
				x -= moveChild.getLocation().x;
				y -= moveChild.getLocation().y;
			}
			Iterator it = selectedBeans.iterator();
			while (it.hasNext()) {
				moveChildA = (BeanWrapper)it.next();
				drawRubberBoxA(moveChildA, getMoveBoxA(moveChildA, x, y));
			}
		} else if (resizeChild != null) {
			if (evt.getComponent() == this) {
				x -= resizeChild.getLocation().x;
				y -= resizeChild.getLocation().y;
			}
			drawRubberBox(getResizeBox(x, y));
		} else {
			return;
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		return;
	}


	/**
	 * The line is two pixels thick, the second copy offset by one, so both copies are redrawn in
	 * the background color.
	 */
	private void unpaintConnection()
	{
		Graphics g;

		g = getGraphics();
		if (g == null || oldX1 < 0) {
			return;
		}
		g.setColor(getBackground());
		g.drawLine(oldX1, oldY1, oldX2, oldY2);
		g.drawLine(oldX1+1, oldY1+1, oldX2+1, oldY2+1);
		oldX1 = -1;
	}


	/**
	 * Makes the panel a drop target for class names: any flavors are accepted, the string flavor
	 * is read and instantiated as a bean, and importData reports success even when that fails.
	 */
	class BeanBoxTransferHandler extends TransferHandler {

		public BeanBoxTransferHandler()
		{
			super();
		}
		DataFlavor textFlavor;

		{
			textFlavor = DataFlavor.stringFlavor;
		}


		public boolean canImport(JComponent c, DataFlavor [] flavors)
		{
			return true;
		}

		/**
		 * Returns null, so the panel offers nothing to drag out.
		 */
		protected Transferable createTransferable(JComponent c)
		{
			return null;
		}

		public boolean importData(JComponent c, Transferable t)
		{
			String str;
			Object obj;

			try {
				str = (String)t.getTransferData(DataFlavor.stringFlavor);
				obj = getInstance(str);
				if (obj != null) {
					((XPBeanBox)c).addBean(obj);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return true;
		}

		/**
		 * Instantiates the named class through its own class loader. Any failure is printed, and
		 * the result is then null.
		 */
		public Object getInstance(String name)
		{
			Object o;

			try {
				o = Beans.instantiate(Class.forName(name).getClassLoader(), name);
			} catch (Throwable th) {
				th.printStackTrace();
				o = null;
			}
			return o;
		}

		public int getSourceActions(JComponent c)
		{
			return COPY_OR_MOVE;
		}

		protected void exportDone(JComponent c, Transferable data, int action)
		{
		}
	}


}
