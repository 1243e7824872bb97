/*
 * Lets the user pick favourite tools from a checklist built from the keys in the mytoolsettings
 * property, each key resolved through ToolManager. The list is built in the constructor, or at
 * panelStart when isLazyLoading is set or the first build found no actions. Each checkbox carries
 * its tool key as its name. The apply action stores the ticked keys as favourites and fires a
 * MyTools change on the screen, cancel restores the ticks from the stored favourites, and a
 * MyTools change of 2 from elsewhere resyncs them. setScreen must run before apply, because apply
 * uses the stored screen.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ToolManager;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class XpMyToolPanel extends XPcaAutoControlPanel
{
	/**
	 * Set only after initUI has built the list. While it is false, panelStart calls initUI again,
	 * so a panel created before ToolManager has actions gets filled later.
	 */
	boolean uiIntiated = false;

	private final static Dimension iconSize = new Dimension(24, 24);

	public XpMyToolPanel()
	{
		super();
		setToolTipText(CvUtils.getResourceBundle().getString("XP_MY_TOOL_NAME"));
		if (!CvPropertiesManager.getBoolean("isLazyLoading", false))
		{
			initUI();
			CvUtils.updateBackground(this, UIManager.getColor("P9"));
		}
	}

	public void panelStart()
	{
		super.panelStart();
		if (!uiIntiated)
		{
			initUI();
			CvUtils.updateBackground(this, UIManager.getColor("P9"));
		}

	}

	/**
	 * Checkboxes in property order, one for each tool that resolved to a label. Their names are
	 * tool keys, which apply, cancel and updateSelection compare with the favourite keys.
	 */
	ArrayList<JCheckBox> checkBoxList = new ArrayList<JCheckBox>();

	private void initUI()
	{
		setOpaque(true);
		setLayout(new BorderLayout());
		// With no actions registered, the panel stays empty and uiIntiated stays false, so a later
		// panelStart retries.
		if (ToolManager.getInstance().getActions() == null || ToolManager.getInstance().getActions().size() == 0)
		{
			uiIntiated = false;
			return;
		}

		try
		{
			// Switches to the CUI look and feel before any components are created. A failure is
			// only printed, and building continues.
			if (!"CUI".equals(UIManager.getLookAndFeel().getName()))
			{
				UIManager.setLookAndFeel("com.ge.med.ptk.laf.CuiLookAndFeel");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Exclusion matches by substring on the raw property value, so a key is skipped whenever
		// it appears anywhere in it, e.g. key Pan is skipped when the value is XpPanAction.
		String exclude_Tools = CvPropertiesManager.getProperty("mytool_exclude");

		String keys[] = CvPropertiesManager.getProperty("mytoolsettings", "").split(",");
		JCheckBox box = null;

		// Each key has its own try, so an exception drops only that tool.
		for (String key : keys)
		{
			try
			{
				if (exclude_Tools != null && exclude_Tools.contains(key))
					continue;
				Object obj = ToolManager.getInstance().getAction(key);

				// Panels without an icon are skipped. A panel's label is its name or, when that is
				// null, the tooltip of the first tool registered for the key.
				if (obj instanceof XPcaPanel)
				{
					XPcaPanel cap = (XPcaPanel) obj;
					Icon icon = cap.getIcon();
					if (icon == null)
					{
						System.err.println("No Icon : skipping ----------------->" + key);
						continue;
					}
					String compName = cap.getName();
					if (compName == null)
					{
						Object toolObj = ToolManager.getInstance().getAllToolsMaps().get(key).get(0);
						if (toolObj instanceof JComponent)
						{
							compName = ((JComponent) toolObj).getToolTipText();
						}
						else if (toolObj instanceof JToggleButton)
						{
							compName = ((JToggleButton) toolObj).getToolTipText();
						}
						else
						{
							System.err.println("Tool Tip is not exist !!!!!!!!!!!!!!! :" + toolObj);
						}
					}

					box = new JCheckBox(compName);

					box.setIcon(getScaledIcon(icon));

				}
				else if (obj instanceof Action)
				{

					// Actions are labelled by their short description, except the display-normal
					// and reset-all keys, which use NAME. An action with neither text is skipped.
					try
					{
						Object name = ((Action) obj).getValue(Action.SHORT_DESCRIPTION);
						if (name != null && !name.toString().trim().equals("")
								&& !key.contains("XpDisplayNormalAction") && !key.contains("XpResetAllAction"))
						{
							box = new JCheckBox(name.toString());
						}
						else if (((Action) obj).getValue(Action.NAME) != null
								&& !((Action) obj).getValue(Action.NAME).toString().trim().equals(""))
						{
							Object shot_description = ((Action) obj).getValue(Action.NAME);
							box = new JCheckBox(shot_description.toString());
						}
						else
						{
							System.err.println("!!!!!!!!!!!!!!!!!!! Action : No name for my tools: " + key);
							continue;
						}
					}
					catch (Exception e)
					{
						System.err.println("!!!!!!!!!!!!!!Failed to get tool tip text : " + key);
						continue;
					}
					// An ImageIcon is scaled to 24 by 24, except for the horizontal tick action,
					// which keeps its own size. A missing icon skips the tool, and an icon of any
					// other type leaves the box without one.
					Object dsIcon = ((Action) obj).getValue(Action.SMALL_ICON);
					if (dsIcon instanceof ImageIcon)
					{
						Icon icon = null;
						if (key.contains("XpHorizontalTickAction"))
							icon = (ImageIcon) dsIcon;
						else
							icon = getScaledIcon(dsIcon);
						if (icon != null)
							box.setIcon(icon);
						else
							box.setIcon((ImageIcon) dsIcon);
					}
					else if (dsIcon == null)
					{
						System.err.println("!!!!!!!!!!!!!!Failed to get image, skipping from available tools: " + key);
						continue;
					}
				}
				else if (obj instanceof AbstractButton)
				{

					// Buttons are labelled by their tooltip. When the button has an action with an
					// ImageIcon, the scaled icon is also written back into that action's
					// SMALL_ICON, so the tool's own button shows it at 24 by 24 too. Without an
					// action, the button's icon is used unscaled.
					Action a = ((AbstractButton) obj).getAction();
					box = new JCheckBox(((AbstractButton) obj).getToolTipText());

					if (a != null)
					{
						Object dsIcon = a.getValue(Action.SMALL_ICON);
						if (dsIcon instanceof ImageIcon)
						{
							Icon icon = getScaledIcon((ImageIcon) dsIcon);
							a.putValue(Action.SMALL_ICON, icon);
							box.setIcon(icon);
						}
					}
					else
					{
						Icon icon = ((AbstractButton) obj).getIcon();
						box.setIcon(icon);
					}

				}
				else
				{
					// Any other object type is left out of the list.
					System.err.println("!!!!!!!!!!!!!!!!!Please handle this action type also::::::" + obj);
					continue;
				}

				// The key becomes the checkbox name that the selection methods match against the
				// favourite keys.
				box.setName(key);
				box.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						refreshUI();
					}
				});
				box.setFocusPainted(false);
				checkBoxList.add(box);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(null);
		buttonPanel.setLayout(new GridBagLayout());

		JButton applyButton = new JButton(new ApplyButton());
		buttonPanel.add(applyButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 100, 20), 0, 0));
		applyButton.setName("My_Tools_Add");

		JButton cancelButton = new JButton(new CancelButton());
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		cancelButton.setName("My_Tools_Cancel");

		buttonPanel.setName(XpMyToolPanel.class.getName() + "buttonPanel");

		// One grid row per checkbox, e.g. 7 resolved tools give 7 rows inside the scroll pane.
		int avaTools = checkBoxList.size();

		JPanel toolsPanel = new JPanel();
		GridLayout gLayout = new GridLayout(avaTools, 1, 2, 2);
		toolsPanel.setLayout(gLayout);
		toolsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		toolsPanel.setName("myToolsSettingPanel");
		CvUtils.updateBackground(toolsPanel, UIManager.getColor("P9"));

		for (int i = 0; i < avaTools; i++)
		{
			// Text and icon move from the checkbox to a label beside it, leaving a bare tick box.
			// The box keeps its name, so selection still works by key.
			JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JCheckBox box1 = checkBoxList.get(i);
			String displayStr = box1.getText();
			Icon icon = box1.getIcon();
			box1.setIcon(null);
			box1.setText("");
			CvUtils.updateBackground(p, UIManager.getColor("P9"));

			JLabel lab = new JLabel("  " + displayStr, icon, SwingConstants.LEFT);
			box1.setBorderPainted(false);
			p.add(box1);
			p.add(lab);
			toolsPanel.add(p);
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(null);
		JScrollPane sp = new JScrollPane(toolsPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setPreferredSize(new Dimension(300, 250));
		sp.setBackground(UIManager.getColor("P9"));
		panel.add(sp, BorderLayout.CENTER);
		sp.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 10));

		panel.add(buttonPanel, BorderLayout.SOUTH);
		add(panel, BorderLayout.CENTER);

		CvUtils.updateBackground(this, UIManager.getColor("P9"));
		uiIntiated = true;
		// Ticks the boxes of the favourites already stored, once the list exists.
		updateSelection();
	}

	private void refreshUI()
	{
		revalidate();
		repaint();
	}

	/** Update all the child components of the passed container to the specified color */
	private static void updateBackground(JComponent pan, Color c)
	{
		if (pan == null)
			return;
		pan.setBackground(c);
		// Recurses only into JPanel children. JSlider children are recoloured directly, and any
		// other child keeps its background.
		Component[] children = pan.getComponents();
		for (int i = 0; children != null && i < children.length; i++)
		{
			if (children[i] instanceof JPanel)
			{
				updateBackground((JComponent) children[i], c);
			}
			else if (children[i] instanceof JSlider)
				children[i].setBackground(c);
		}
	}

	/**
	 * An ImageIcon with an image becomes a new smooth-scaled 24 by 24 icon. One without an image,
	 * and any other Icon, are returned unchanged; anything else, including null, gives null.
	 */
	private static Icon getScaledIcon(Object icon)
	{
		Icon ic = null;
		if (icon instanceof ImageIcon)
		{
			final Image img = ((ImageIcon) icon).getImage();
			if (img != null)
			{
				ic = new ImageIcon(img.getScaledInstance(iconSize.width, iconSize.height, Image.SCALE_SMOOTH));
				return ic;
			}
			else
			{
				return (ImageIcon) icon;
			}
		}
		else if (icon instanceof Icon)
		{
			return (Icon) icon;
		}

		return ic;
	}

	public String getName()
	{
		return CvUtils.getResourceBundle().getString("XP_MY_TOOL_NAME");
	}

	@Override
	public Icon getIcon()
	{
		return CvUtils.getIcon("XP_MY_TOOL_ICON");
	}

	XPscreen screen = null;

	/**
	 * The screen is kept for the apply action, which fires the MyTools change and anchors its
	 * dialog on it. The listener is registered for MyTools events only.
	 */
	public void setScreen(XPscreen screen)
	{
		super.setScreen(screen);
		this.screen = screen;
		screen.addPropertyChangeListener("MyTools", myToolsChangeListener);
	}

	class ApplyButton extends AbstractAction
	{
		ApplyButton()
		{
			super(CvUtils.getResourceBundle().getString("XP_APPLY_BUTTON"));
		}

		public void actionPerformed(ActionEvent e)
		{
			List<String> selectedTools = new ArrayList<String>();
			for (JCheckBox checkBox : checkBoxList)
			{
				if (checkBox.isSelected())
				{
					selectedTools.add(checkBox.getName());
				}
			}
			// The count must stay strictly below the limit. For example, with a limit of 10, nine
			// ticked tools are saved, while ten open the limit dialog instead and leave the
			// favourites unchanged.
			if (selectedTools.size() < ToolManager.getInstance().getMyToolLimit())
			{
				ToolManager.getInstance().setFavoriteToolKeys(selectedTools);
				// 1 signals that the favourite tool selection was updated
				screen.firePropertyChange("MyTools", 0, 1);
			}
			else
			{
				// The dialog offers a single OK choice and appends the limit to the message.
				JOptionPane.showOptionDialog(screen, CvUtils.getResourceBundle().getString("MY_TOOLS_EXCEEDED")
						+ ToolManager.getInstance().getMyToolLimit(), CvUtils.getResourceBundle()
						.getString("My_Tools"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
						new String[] { CvUtils.getResourceBundle().getString("XP_BUT_OK") }, "default");
			}
		}
	}

	class CancelButton extends AbstractAction
	{

		CancelButton()
		{
			super(CvUtils.getResourceBundle().getString("XP_BUT_CANCEL"));
		}

		public void actionPerformed(ActionEvent e)
		{
			revertSelection();
		}

	}

	/**
	 * Unlike updateSelection, this also revalidates and repaints after resetting the ticks.
	 */
	private void revertSelection()
	{
		List<String> selectedTools = ToolManager.getInstance().getFavoriteToolKeys();

		for (JCheckBox checkBox : checkBoxList)
		{
			if (selectedTools.contains(checkBox.getName()))
				checkBox.setSelected(true);
			else
				checkBox.setSelected(false);
		}
		refreshUI();
	}

	PropertyChangeListener myToolsChangeListener = new PropertyChangeListener()
	{

		public void propertyChange(PropertyChangeEvent evt)
		{
			// 2 signals that a tool was added to the favourites elsewhere
			if ((Integer) evt.getNewValue() == 2)
				updateSelection();

		}
	};

	/**
	 * Every box is set explicitly: ticked when its key is a favourite, unticked otherwise. This
	 * clears ticks left from an edit that was never applied.
	 */
	private void updateSelection()
	{
		List<String> myTools = ToolManager.getInstance().getFavoriteToolKeys();

		for (JCheckBox checkBox : checkBoxList)
		{
			if (myTools.contains(checkBox.getName()))
				checkBox.setSelected(true);
			else
				checkBox.setSelected(false);
		}

	}

	public String getTitle()
	{
		return CvUtils.getResourceBundle().getString("XP_MY_TOOL_NAME");
	}

}
