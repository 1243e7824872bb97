package com.ge.med.terra.xpv.StandAloneSystem;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.AbstractDmuTable;
import com.ge.med.terra.tap.dmui.DmuBrowser;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Patient browser of the stand-alone system: the patients, exams and series of the session that
 * the configure panel saved. The exams selected are the system's selection.
 */
public class BrowserPanel extends JPanel
{
	StandAloneSystem system;
	DmuBrowser browser = new DmuBrowser();

	public BrowserPanel(StandAloneSystem system)
	{
		this.system = system;
		setLayout(new BorderLayout());
		add(browser, BorderLayout.CENTER);
	}

	/** Opens the configured session and shows its patients; nothing while none is configured. */
	public void startCursor()
	{
		// The configure panel may not exist yet, and then there is nothing to open.
		String config = system.pConfigure == null ? null
			: system.pConfigure.getConfiguration().getProperty(ConfigurePanel.SESSION);
		if (config == null || config.trim().length() == 0)
			return;
		try
		{
			// Blank-separated words become the session arguments: "file /images" gives {"file",
			// "/images"}.
			browser.setDB(new DMSession(config.trim().split("\\s+")));
		}
		catch (RuntimeException ex)
		{
			// A session that fails to open is only logged; the browser keeps what it showed.
			Tap.log.log(Level.WARNING, "Session " + config + " not opened", ex);
		}
	}

	/** The selected exams, null when none is selected. */
	public DMObject[] getSelectedStudies()
	{
		DMObject[] exams = browser.jtab2.getSelectedDBs();
		// Callers get null, not an empty array, when no exam is selected.
		return exams.length == 0 ? null : exams;
	}

	/** Selects the exams given, as far as the exam table shows them. */
	public void setSelection(DMObject[] selection)
	{
		AbstractDmuTable exams = browser.jtab2;
		// A null selection just clears the selection.
		List sel = Arrays.asList(selection == null ? new DMObject[0] : selection);
		ListSelectionModel sm = exams.getSelectionModel();
		sm.clearSelection();
		for (int row = 0; row < exams.getModel().getRowCount(); row++)
		{
			// Matching uses DMObject.equals, so only exams the table currently holds can be
			// selected.
			if (sel.contains(exams.getModel().getData(row)))
				sm.addSelectionInterval(row, row);
		}
	}

	/**
	 * The exam (or series) after the given one in its table, or before it when reverse is set;
	 * the table wraps at both ends.
	 */
	public DMObject getNextInBrowser(DMObject current, boolean reverse)
	{
		// current must not be null. Only type "series", in any case, uses the series table; every
		// other type uses the exam table.
		AbstractDmuTable table = "series".equalsIgnoreCase(current.getType()) ? browser.jtab3 : browser.jtab2;
		// An empty table answers null before the model is asked.
		if (table.getModel().getRowCount() == 0)
			return null;
		return table.getModel().getNextInBrowser(current, reverse);
	}
}
