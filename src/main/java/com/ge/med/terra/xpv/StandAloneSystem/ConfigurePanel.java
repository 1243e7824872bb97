package com.ge.med.terra.xpv.StandAloneSystem;

import com.ge.med.terra.tap.Tap;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Configures the data the stand-alone system browses: the DM session, as its type, repository
 * and arguments separated by blanks (for example "file /images"). Applying saves it in the
 * configuration file &lt;user.home&gt;/&lt;application&gt;.cfg and starts the browser on it.
 */
public class ConfigurePanel extends JPanel
{
	public static final String SESSION = "Session";

	StandAloneSystem system;
	BrowserPanel browser;
	JTextField session = new JTextField(40);
	JButton apply = new JButton("Apply");

	public ConfigurePanel(StandAloneSystem system)
	{
		this.system = system;
		setLayout(new BorderLayout());
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel("Session (type repository arguments):"));
		row.add(session);
		row.add(apply);
		add(row, BorderLayout.NORTH);
		// Nothing saved yet: the text field starts with a file session on the user's home folder.
		session.setText(getConfiguration().getProperty(SESSION, "file " + System.getProperty("user.home")));
		apply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				apply();
			}
		});
	}

	public void setBrowser(BrowserPanel browser)
	{
		this.browser = browser;
	}

	File getConfigFile()
	{
		// Named after system.appname, so each application keeps its own file.
		return new File(System.getProperty("user.home"), system.appname + ".cfg");
	}

	public boolean isConfigFileExist()
	{
		return getConfigFile().exists();
	}

	/** The saved configuration, empty when there is none. */
	public Properties getConfiguration()
	{
		Properties p = new Properties();
		// No file gives empty properties, without any message.
		if (isConfigFileExist())
		{
			try
			{
				InputStream in = new FileInputStream(getConfigFile());
				try
				{
					p.load(in);
				}
				finally
				{
					in.close();
				}
			}
			catch (IOException ex)
			{
				// An unreadable file is logged, and whatever was read before the failure is
				// returned.
				Tap.log.log(Level.WARNING, "Configuration not read", ex);
			}
		}
		return p;
	}

	/** Saves the session and shows its patients in the browser. */
	void apply()
	{
		// Starts from the saved file, so keys other than the session are kept on saving.
		Properties p = getConfiguration();
		p.setProperty(SESSION, session.getText().trim());
		try
		{
			OutputStream out = new FileOutputStream(getConfigFile());
			try
			{
				p.store(out, "StandAloneSystem configuration");
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException ex)
		{
			Tap.log.log(Level.WARNING, "Configuration not saved", ex);
			// startCursor reads the session back from the file, so a failed save must not restart
			// the browser.
			return;
		}
		// Until setBrowser is called, applying only saves the session.
		if (browser != null)
		{
			browser.startCursor();
			system.showBrowser();
		}
	}
}
