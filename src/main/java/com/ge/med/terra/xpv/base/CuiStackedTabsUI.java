package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.Utilities;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TabbedPaneUI;

/**
	The CuiStackedTabUI looks like Windows Explorer in that the tabs are
	stacked atop one another.  This places some restrictions on the behavior
	of the tabbed pane. Only one row of tabs is possible, and that row
	is on the left.  Otherwise, other attributes of the pane can be set.
*/
public class CuiStackedTabsUI
	extends TabbedPaneUI
	implements SwingConstants
{

	/**
		Handles a build version query on the command line.
	*/
	public static void main(String[] argv)
	{
		VersionStamp.handleVersionQuery(argv, "@(#)@BUILD_INFO@");
	}

	/**
		Programmer hook.
		Static factory function for creating a UI of this style.
	*/
	public static ComponentUI createUI(JComponent p)
	{
		// Defaults go into the look-and-feel table once per class load; a later look-and-feel
		// switch does not put them back, because the flag stays set.
		if (initialized_ == false)
		{
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.verticalAlignment", new Integer(CENTER));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.horizontalAlignment", new Integer(LEADING));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.verticalTextPosition", new Integer(CENTER));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.horizontalTextPosition", new Integer(TRAILING));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.textIconGap", new Integer(4));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.tabInsets", new Insets(1, 4, 0, 0));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.tabBorder", PtkBorderFactory.createRaisedBorder());
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.contentBorder", PtkBorderFactory.createRaisedBorder());
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.blendBorders", Boolean.TRUE);
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.selected", UIManager.getColor("P8"));
			UIManager.getLookAndFeelDefaults().put(
				"StackedTabs.unselected", UIManager.getColor("P9"));
			initialized_ = true;
		}
		return (new CuiStackedTabsUI());
	}

	/**
		Look and feel slowly getting defaults.
	*/
	protected static boolean	initialized_ = false;

	/**
		Convenience variable to access the pane consistently during paint
		operations.
	*/
	protected JTabbedPane		tabPane_;

	/**
		Component property
	*/
	protected Color				dummyColor_;

	/**
		Component property

		A dummy proxy is necessary in many situations for getting at various
		property values without really having an actual component exist.
	*/
	protected JComponent		dummyComponent_	=
		new JComponent()
		{
			// The proxy stands in for a tab when borders and icons are asked for insets or
			// painted. It reports the colour of the tab being drawn, which paint stores in
			// dummyColor_.
			public boolean	isOpaque()
			{
				return (true);
			}
			public Color	getBackground()
			{
				return (dummyColor_);
			}
		}
	;

	/**
		UIManager property.
		(StackedTabs.tabMinimumSize)
	*/
	protected Dimension			tabMinimumSize_;

	/**
		UIManager property.
		(StackedTabs.selected)
	*/
	protected Color				selectedBackground_;

	/**
		UIManager property.
		(StackedTabs.unselected)
	*/
	protected Color				unselectedBackground_;

	/**
		UIManager property.
		(StackedTabs.tabInsets)
	*/
	protected Insets			tabInsets_;

	/**
		UIManager property.
		(StackedTabs.tabBorder)
	*/
	protected Border			tabBorder_;

	/**
		UIManager property.
		(StackedTabs.contentBorder)
	*/
	protected Border			contentBorder_;

	/**
		UIManager property.
		(StackedTabs.blendBorders)
	*/
	protected boolean			blendBorders_ = true;

	/**
		UIManager property.
		(StackedTabs.verticalAlignment)
	*/
	protected int				verticalAlignment_;

	/**
		UIManager property.
		(StackedTabs.horizontalAlignment)
	*/
	protected int				horizontalAlignment_;

	/**
		UIManager property.
		(StackedTabs.verticalTextPosition)
	*/
	protected int				verticalTextPosition_;

	/**
		UIManager property.
		(StackedTabs.horizontalTextPosition)
	*/
	protected int				horizontalTextPosition_;

	/**
		UIManager property.
		(StackedTabs.textIconGap)
	*/
	protected int				textIconGap_;

	/**
		Implements the user interaction for selecting tabs.
	*/
	protected MouseListener			mouseListener_	=
		new MouseAdapter()
		{
			public void	mouseClicked(MouseEvent me)
			{
				JTabbedPane	tp = (JTabbedPane)me.getSource();
				int			selectedIndex;
				int			tabCount;
				int			currentIndex;

				selectedIndex = tabForCoordinate(tp, me.getX(), me.getY());
				tabCount = tp.getTabCount();
				currentIndex = tp.getSelectedIndex();

				// A click outside every tab gives -1, and a click on the tab already selected is
				// ignored, so no needless relayout happens.
				if (selectedIndex < 0 || selectedIndex >= tabCount
					|| selectedIndex == currentIndex)
					return;

				tp.setSelectedIndex(selectedIndex);

				tp.revalidate();
				tp.repaint();
			}
		}
	;

	/**
		Reinstalls the UI when one of the StackedTabs properties changes.
	*/
	protected PropertyChangeListener	propertyChangeListener_	=
		new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent pce)
			{
				String			property;
				JTabbedPane		tp;

				property = pce.getPropertyName();
				// Only the StackedTabs keys trigger a reinstall. Other properties, including the
				// ones this listener's own reinstall changes, return at once, so there is no loop.
				if (!"StackedTabs.tabMinimumSize".equals(property)
					&& !"StackedTabs.tabInsets".equals(property)
					&& !"StackedTabs.tabBorder".equals(property)
					&& !"StackedTabs.contentBorder".equals(property)
					&& !"StackedTabs.blendBorders".equals(property)
					&& !"StackedTabs.selected".equals(property)
					&& !"StackedTabs.unselected".equals(property)
					&& !"StackedTabs.verticalAlignment".equals(property)
					&& !"StackedTabs.horizontalAlignment".equals(property)
					&& !"StackedTabs.verticalTextPosition".equals(property)
					&& !"StackedTabs.horizontalTextPosition".equals(property)
					&& !"StackedTabs.textIconGap".equals(property))
					return;

				tp = (JTabbedPane)pce.getSource();
				// Uninstall comes first so the listeners are not added twice when installUI runs
				// again.
				uninstallUI(tp);
				installUI(tp);
				tp.revalidate();
				tp.repaint();
			}
		}
	;

	/**
		Always called just after a particular UI is constructed and being
		installed onto a component.
	*/
	public void		installUI(JComponent c)
	{
		JTabbedPane	tp = (JTabbedPane)c;

		tabPane_ = tp;

		tabMinimumSize_ = Utilities.getUIPropertyDimension(c,
			"StackedTabs.tabMinimumSize");
		// A missing key gives a zero size, zero insets or an empty border, so the layout code
		// never has to check for null.
		if (tabMinimumSize_ == null)
			tabMinimumSize_ = new Dimension(0, 0);

		tabInsets_ = Utilities.getUIPropertyInsets(c,
			"StackedTabs.tabInsets");
		if (tabInsets_ == null)
			tabInsets_ = new Insets(0, 0, 0, 0);

		tabBorder_ = Utilities.getUIPropertyBorder(c,
			"StackedTabs.tabBorder");
		if (tabBorder_  == null)
			tabBorder_ = new EmptyBorder(0, 0, 0, 0);

		contentBorder_ = Utilities.getUIPropertyBorder(c,
			"StackedTabs.contentBorder");
		if (contentBorder_  == null)
			contentBorder_ = new EmptyBorder(0, 0, 0, 0);

		blendBorders_ = Utilities.getUIPropertyBoolean(c,
			"StackedTabs.blendBorders");

		selectedBackground_ = Utilities.getUIPropertyColor(c,
			"StackedTabs.selected");

		unselectedBackground_ = Utilities.getUIPropertyColor(c,
			"StackedTabs.unselected");

		verticalAlignment_ = Utilities.getUIPropertyInt(c,
			"StackedTabs.verticalAlignment");

		horizontalAlignment_ = Utilities.getUIPropertyInt(c,
			"StackedTabs.horizontalAlignment");

		verticalTextPosition_ = Utilities.getUIPropertyInt(c,
			"StackedTabs.verticalTextPosition");

		horizontalTextPosition_ = Utilities.getUIPropertyInt(c,
			"StackedTabs.horizontalTextPosition");

		textIconGap_ = Utilities.getUIPropertyInt(c,
			"StackedTabs.textIconGap");

		// The fields are read before the superclass install so they are set before any layout or
		// paint this may cause.
		super.installUI(c);

		c.setOpaque(true);
		c.addPropertyChangeListener(propertyChangeListener_);
		c.addMouseListener(mouseListener_);

		// This replaces whatever layout the pane had; client layout managers are not used while
		// this UI is installed.
		tp.setLayout(new StackedTabLayout());
	}

	/**
		Always called just before uninstalling a given UI. 
	*/
	public void		uninstallUI(JComponent c)
	{
		c.removeMouseListener(mouseListener_);
		c.removePropertyChangeListener(propertyChangeListener_);
		c.setOpaque(false);

		super.uninstallUI(c);
	}

	/**
		Calculate position and size of the tabs based on the total
		size of the tab pane and the insets of the pane and the
		particular tab and the content minimum size.
	*/
	protected Rectangle[]	calculateBounds(JTabbedPane p)
	{
		Insets				paneI;
		int					width;
		int					height;
		int					tabCount;
		int					selectedIndex;
		Rectangle[]			r;
		int					tabMinimumHeight;
		int					y;
		int					dY;
		int					i;

		paneI = p.getInsets();
		// Widths and heights are inside the pane insets, for example a 200x300 pane with insets of
		// 2 gives 196x296.
		width = p.getWidth() - (paneI.left + paneI.right);
		height = p.getHeight() - (paneI.top + paneI.bottom);

		tabCount = p.getTabCount();
		selectedIndex = p.getSelectedIndex();
		tabMinimumHeight = calculateTabMinimum(p).height;

		r = new Rectangle[tabCount];

		y = 0;
		for (i = 0; i < tabCount; i++)
		{
			r[i] = new Rectangle(paneI.left, y + paneI.top,
				width, tabMinimumHeight);
			// With blending on, the selected tab is shorter by its border's bottom inset, so its
			// lower edge runs into the content border.
			if (blendBorders_ == true && i == selectedIndex)
			{
				r[i].height -=
					tabBorder_.getBorderInsets(dummyComponent_).bottom;
			}
			y += r[i].height;
		}

		// dY is the space left over. Tabs after the selected one are moved down by it, so they
		// stack at the bottom and the content fills the gap under the selected tab. With no
		// selection (-1), every tab moves down.
		dY = height - y;

		for (i = selectedIndex + 1; i < tabCount; i++)
			r[i].y += dY;

		return (r);
	}

	/**
		Based on the tab constraints, with gaps, provide a rectangle for
		the selected component.  This frees the component layout
		manager(s) from worry.
	*/
	protected Rectangle		calculateContentBounds(JTabbedPane p)
	{
		Insets				paneI;
		int					width;
		int					height;
		int					tabCount;
		int					selectedIndex;
		Rectangle			r;
		int					tabMinimumHeight;
		int					tabBlend;

		paneI = p.getInsets();
		width = p.getWidth() - (paneI.left + paneI.right);
		height = p.getHeight() - (paneI.top + paneI.bottom);

		tabCount = p.getTabCount();
		selectedIndex = p.getSelectedIndex();
		tabMinimumHeight = calculateTabMinimum(p).height;

		tabBlend = blendBorders_
			? tabBorder_.getBorderInsets(dummyComponent_).bottom
			: 0;

		// The content starts just below the selected tab and ends just above the first lower tab.
		// For example, with 3 tabs of height 20, selection 0, no blend and a height of 300, this
		// gives y=20 and a height of 240.
		r = new Rectangle(paneI.left,
			(selectedIndex + 1) * tabMinimumHeight + paneI.top - tabBlend,
			width, height - (tabCount * tabMinimumHeight - tabBlend));

		return (r);
	}

	/**
		Find the tab that the user just clicked on.
	*/
	public int		tabForCoordinate(JTabbedPane p, int x, int y)
	{
		Rectangle[]		r;
		int				i;

		r = calculateBounds(p);

		for (i = 0; i < r.length; i++)
			if (r[i].contains(x, y) == true)
				return (i);

		return (-1);
	}

	/**
		The bounds of the tab for the given index.
	*/
	public Rectangle		getTabBounds(JTabbedPane p, int index)
	{
		Rectangle[]		r;

		r = calculateBounds(p);
		// No bounds check is made; an index outside 0..tabCount-1 throws
		// ArrayIndexOutOfBoundsException.
		return (r[index]);
	}

	/**
		One major limitation for this kind of look and feel is the fact
		that only one tab run is possible.
	*/
	public int		getTabRunCount(JTabbedPane p)
	{
		return (1);
	}

	/**
		Paints the content border around the selected component.
	*/
	protected void	paintContentBorder(Graphics g, int x, int y, int w, int h)
	{
		// The content border is painted for the selected component, which may be null when the
		// pane is empty.
		contentBorder_.paintBorder(tabPane_.getSelectedComponent(), g,
			x, y, w, h);
	}

	/**
		The color depends on whether this is the selected tab or not.
		Special case. If the content may not be opaque, which is
		allowed, that setting is honored in the event the tab and
		content colors should be the same, which is strongly recommended.
		This functionality would prevent inappropriate color clash for
		selected tabs.
	*/
	protected Color	getTabColor(int index, boolean focus)
	{
		Component		c;
		Color			background;

		// A selected tab takes the colour of its opaque content first so the tab and the content
		// look like one piece; next the configured selected colour, then the pane's background.
		if (focus)
		{
			c = tabPane_.getSelectedComponent();
			if (c != null && c.isOpaque() == true
				&& (background = c.getBackground()) != null)
			{
				return (background);
			}

			if ((background = selectedBackground_) != null)
				return (background);

			return (tabPane_.getBackground());
		}

		return (unselectedBackground_ != null
			? unselectedBackground_ : tabPane_.getBackgroundAt(index));
	}

	/**
		Draws each tab with border and selection state.
	*/
	public void		paint(Graphics g, JComponent c)
	{
		Graphics2D	g2d = (Graphics2D)g;
		JTabbedPane	p;
		Rectangle[]	r;
		Rectangle	content;
		int			selectedIndex;
		Insets		insets;
		int			i;
		Insets		tbi;
		Shape		baseClip;
		int			extra;

		p = (JTabbedPane)c;

		r = calculateBounds(p);
		content = calculateContentBounds(p);

		selectedIndex = p.getSelectedIndex();

		tbi = tabBorder_.getBorderInsets(dummyComponent_);
		insets = new Insets(
			tbi.top + tabInsets_.top,
			tbi.left + tabInsets_.left,
			tbi.bottom + tabInsets_.bottom,
			tbi.right + tabInsets_.right);

		for (i = 0; i < r.length; i++)
		{
			// dummyColor_ must be set before any border or icon is painted, because the proxy
			// component returns it as its background.
			g.setColor(dummyColor_ = getTabColor(i, i == selectedIndex));
			// The fill and the border on the selected tab reach down by the bottom inset, and the
			// clip below cuts off the bottom edge of the border so it blends into the content.
			extra = ((i == selectedIndex) && blendBorders_ ? tbi.bottom : 0);

			baseClip = g.getClip();

			g.fillRect(
				r[i].x + tbi.left, r[i].y + tbi.top,
				r[i].width - (tbi.left + tbi.right),
				r[i].height - (tbi.top + tbi.bottom) + extra);

			g.clipRect(r[i].x, r[i].y, r[i].width, r[i].height);
			tabBorder_.paintBorder(dummyComponent_, g, r[i].x, r[i].y,
				r[i].width, r[i].height + extra);
			g.setClip(baseClip);

			Rectangle	viewR = new Rectangle(
				r[i].x + insets.left, r[i].y + insets.top,
				r[i].width - (insets.left + insets.right),
				r[i].height - (insets.top + insets.bottom));
			Rectangle	iconR = new Rectangle();
			Rectangle	textR = new Rectangle();

			g.setFont(p.getFont());

			String	title = p.getTitleAt(i);
			Icon	icon = p.getIconAt(i);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			// The text/icon gap is used only when both an icon and a non-empty title are present.
			// Otherwise the lone item keeps its alignment without a gap.
			SwingUtilities.layoutCompoundLabel(
				p, g.getFontMetrics(), p.getTitleAt(i), p.getIconAt(i),
				verticalAlignment_, horizontalAlignment_,
				verticalTextPosition_, horizontalTextPosition_,
				viewR, iconR, textR,
				icon != null && title != null && title.length() > 0
					? textIconGap_ : 0);

			g.setColor(dummyColor_ = getTabColor(i, i == selectedIndex));
			if (icon != null)
				icon.paintIcon(dummyComponent_, g, iconR.x, iconR.y);

			if (i == selectedIndex)
				g.setColor(Color.white);
			else
				g.setColor(p.getForeground());

			if (title != null && title.length() > 0)
				g.drawString(title, textR.x,
					textR.y + g.getFontMetrics().getAscent());
		}

		baseClip = g.getClip();

		// The content border is drawn starting above the clip by its top inset, so its top edge is
		// hidden and joins the selected tab.
		extra = (blendBorders_ ? contentBorder_.getBorderInsets(
			dummyComponent_).top : 0);

		g.clipRect(content.x, content.y, content.width, content.height);
		paintContentBorder(g, content.x, content.y - extra,
			content.width, content.height + extra);
		g.setClip(baseClip);
	}

	/**
		Tab width calcuated based on the text size (bounds) plus
		the border size.  Tabs should not need translation.
	*/
	protected Dimension		calculateTabMinimum(JTabbedPane p)
	{
		Rectangle		bounds;
		FontMetrics		metrics = p.getFontMetrics(p.getFont());
		// Layout is done in a space as large as Short.MAX_VALUE so the label is never cut off, and
		// each tab's natural size can be measured.
		Rectangle		big = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
		int				tabCount = p.getTabCount();
		int				maxWidth = 0;
		int				maxHeight = 0;
		int				i;

		for (i = 0; i < tabCount; i++)
		{
			Rectangle	iconR = new Rectangle();
			Rectangle	textR = new Rectangle();
			String		title = p.getTitleAt(i);
			Icon		icon = p.getIconAt(i);

			SwingUtilities.layoutCompoundLabel(
				p, metrics, title, icon,
				verticalAlignment_, horizontalAlignment_,
				verticalTextPosition_, horizontalTextPosition_,
				big, iconR, textR,
				icon != null && title != null && title.length() > 0
					? textIconGap_ : 0);

			bounds = iconR.union(textR);

			maxWidth = Math.max(maxWidth, bounds.width);
			maxHeight = Math.max(maxHeight, bounds.height);
		}

		Insets	bi = tabBorder_.getBorderInsets(dummyComponent_);
		maxHeight += bi.top + bi.bottom;
		maxWidth += bi.left + bi.right;

		maxHeight += tabInsets_.top + tabInsets_.bottom;
		maxWidth += tabInsets_.left + tabInsets_.right;

		// Every tab uses the largest size among all the tabs, and is never smaller than
		// StackedTabs.tabMinimumSize.
		return (new Dimension(Math.max(maxWidth, tabMinimumSize_.width),
			Math.max(maxHeight, tabMinimumSize_.height)));
	}

	/**
		Custom JTabbedPane layout manager for when this UI is active.
		Does not depend on client layout managers.  Honors all other
		rules.
	*/
	protected class StackedTabLayout
		implements LayoutManager
	{

		// interface LayoutManager

		public Dimension	preferredLayoutSize(Container parent)
		{
			JTabbedPane	p = (JTabbedPane)parent;
			Insets		paneI;
			int			maxWidth;
			int			maxHeight;
			int			i;
			Insets		cbi;
			Component[]	components;
			Dimension	d;
			Dimension	tabMinimum;

			paneI = p.getInsets();

			cbi = contentBorder_.getBorderInsets(dummyComponent_);

			components = parent.getComponents();

			maxWidth = maxHeight = 0;

			for (i = 0; i < components.length; i++)
			{
				d = components[i].getPreferredSize();
	
				maxWidth = Math.max(maxWidth, d.width + (cbi.left + cbi.right));
				maxHeight = Math.max(maxHeight, d.height +
					(cbi.top + cbi.bottom));
			}

			tabMinimum = calculateTabMinimum(p);

			maxWidth = Math.max(maxWidth, tabMinimum.width);
			// Each child is counted as one tab row, so this assumes one component per tab.
			maxHeight += components.length * tabMinimum.height;

			// With blending on, the selected tab and the content overlap, so their two shared
			// border insets are counted once only.
			if (blendBorders_ == true)
				maxHeight -= tabBorder_.getBorderInsets(
					dummyComponent_).bottom +
					contentBorder_.getBorderInsets(dummyComponent_).top;

			return (new Dimension(maxWidth + (paneI.left + paneI.right),
				maxHeight + (paneI.top + paneI.bottom)));
		}

		public Dimension	minimumLayoutSize(Container parent)
		{
			JTabbedPane	p = (JTabbedPane)parent;
			Insets		paneI;
			int			maxWidth;
			int			maxHeight;
			int			i;
			Insets		cbi;
			Component[]	components;
			Dimension	d;
			Dimension	tabMinimum;

			paneI = p.getInsets();

			cbi = contentBorder_.getBorderInsets(dummyComponent_);

			components = parent.getComponents();

			maxWidth = maxHeight = 0;

			for (i = 0; i < components.length; i++)
			{
				d = components[i].getMinimumSize();
	
				maxWidth = Math.max(maxWidth, d.width + (cbi.left + cbi.right));
				maxHeight = Math.max(maxHeight, d.height +
					(cbi.top + cbi.bottom));
			}

			tabMinimum = calculateTabMinimum(p);

			maxWidth = Math.max(maxWidth, tabMinimum.width);
			maxHeight += components.length * tabMinimum.height;

			if (blendBorders_ == true)
				maxHeight -= tabBorder_.getBorderInsets(
					dummyComponent_).bottom +
					contentBorder_.getBorderInsets(dummyComponent_).top;

			return (new Dimension(maxWidth + (paneI.left + paneI.right),
				maxHeight + (paneI.top + paneI.bottom)));
		}

		public void		addLayoutComponent(String name, Component comp)
		{
		}

		public void		removeLayoutComponent(Component comp)
		{
		}

		public void		layoutContainer(Container parent)
		{
			JTabbedPane	p = (JTabbedPane)parent;
			int			selectedIndex;
			Insets		cbi;
			Rectangle	content;
			Component[]	components;
			int			i;

			selectedIndex = p.getSelectedIndex();

			cbi = contentBorder_.getBorderInsets(dummyComponent_);

			content = calculateContentBounds(p);

			components = parent.getComponents();

			// The selected component is moved up over the content border's top inset so it covers
			// the seam between the tab and the content.
			int			blend = (blendBorders_ ? cbi.top : 0);

			// an empty pane has no selected component
			if (selectedIndex >= 0 && selectedIndex < components.length)
				components[selectedIndex].setBounds(
					content.x + cbi.left, content.y + cbi.top - blend,
					content.width - (cbi.left + cbi.right),
					content.height - (cbi.top + cbi.bottom) + blend);

			// Only the selected component stays visible; all others are hidden, so they do not
			// paint under the stacked tabs.
			for (i = 0; i < components.length; i++)
				components[i].setVisible(i == selectedIndex);
		}
	}
	// end protected class StackedTabLayout
}
