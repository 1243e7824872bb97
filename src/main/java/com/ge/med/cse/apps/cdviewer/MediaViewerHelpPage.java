package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The help page of the viewer, shown over the screen. The Help menu shows and hides it, and so
 * does the HelpPageAction through the "HelpPage" property it sets on the screen. The page is the
 * HTML resource MediaViewerHelpPage.html.
 */
public class MediaViewerHelpPage extends JPanel implements PlasmaControl {

	private final JEditorPane page = new JEditorPane();

	public MediaViewerHelpPage() {
		super(new BorderLayout());
		setName("MediaViewerHelpPage");
		JLabel title = new JLabel(CvUtils.getResourceBundle().getString("MEDIAVIEWER_MENU_HELP"), SwingConstants.CENTER);
		title.setForeground(UIManager.getColor("P7"));
		title.setBackground(UIManager.getColor("P10"));
		title.setOpaque(true);
		page.setEditable(false);
		page.setContentType("text/html");
		// A page that fails to load is only printed, leaving the help area blank.
		try {
			page.setPage(MediaViewerHelpPage.class.getResource("MediaViewerHelpPage.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		JButton close = new JButton(CvUtils.getResourceBundle().getString("HELP_CLOSE"));
		// The name is derived from the class name, so it follows any renaming of the class.
		close.setName(getClass().getName() + ".close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the page directly. The screen's "HelpPage" property is left as it was.
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(close);
		add(title, BorderLayout.NORTH);
		add(new JScrollPane(page), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// The initial size. The page's placement is left to its container.
		setSize(600, 450);
	}

	/**
	 * Listens to the screen's "HelpPage" property: the value is whether the page was shown.
	 */
	public void setCapable(Capable c) {
		c.addPropertyChangeListener("HelpPage", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// TRUE hides the page. Any other value, null included, shows it.
				setVisible(!Boolean.TRUE.equals(evt.getNewValue()));
			}
		});
	}
}
