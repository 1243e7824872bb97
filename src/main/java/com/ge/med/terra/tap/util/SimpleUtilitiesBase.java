/*
 * Wraps common Swing and preference chores: running work on the event thread, starting an
 * XmServer, picking files with a remembered path, binding Actions to keystrokes, and replacing the
 * look-and-feel default fonts. Every method is static and keeps no state of its own; chooseFile
 * alone keeps data between calls, in the user Preferences.
 */
package com.ge.med.terra.tap.util;

import com.ge.med.terra.tap.util.clientServer.XmServer;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class SimpleUtilitiesBase
{
	public static void invokeLater(Runnable runnable)
	{
		SwingUtilities.invokeLater(runnable);
	}

	public static void invokeAndWait(Runnable runnable)
	   throws InterruptedException, InvocationTargetException
	{
		SwingUtilities.invokeAndWait(runnable);
	}

	public static void server_runServer()
	{
		// The server reference is not kept; each socket handed to the listener goes to
		// XmServerHandler.invoke.
		XmServer mS = new XmServer(7483);
		mS.addClientListener(new XmServer.Listener()
		{
			public void actionPerformed(Socket socket)
			{
				XmServerHandler.invoke(socket);
            }});
	}

	// Lets the user pick a file, remembering the last choice in the preferences under presetName
	public static File chooseFile(final Class<?> cls, final String presetName, final boolean save,
	   Component parent, FileFilter ff, final JComponent accessory)
	{
		// The node depends on the package of cls, so callers from one package using the same
		// presetName share one remembered path.
		Preferences pref = Preferences.userNodeForPackage(cls);
		File f = null;
		JFileChooser fc;

		String file = pref.get(presetName, null);
		if (file == null)
		{
			// With no stored path, the chooser opens at its default directory with nothing
			// selected.
			fc = new JFileChooser();
		}
		else
		{
			f = new File(file);
			// Opens in the folder of the last choice with that file preselected.
			fc = new JFileChooser(f.getParentFile());
			fc.setSelectedFile(f);
		}

		if (accessory != null)
		{
			fc.setAccessory(accessory);
			if (accessory instanceof PropertyChangeListener)
				fc.addPropertyChangeListener((PropertyChangeListener)accessory);
		}

		if (ff != null)
		{
			fc.setFileFilter(ff);
		}

		int ret;
		if (save)
			ret = fc.showSaveDialog(parent);
		else
			ret = fc.showOpenDialog(parent);

		// Only cancel ends here with null; otherwise the selected file is stored for the next call
		// and returned.
		if (ret == JFileChooser.CANCEL_OPTION)
			return null;

		f = fc.getSelectedFile();
		pref.put(presetName, f.getPath());

		return f;
	}

	// Add the Action(s) passedIn into a component's ActionMap
	public static void installActions(final JComponent comp, final Action[] actions, final int condition)
	{
		ActionMap actionMap = comp.getActionMap();
		InputMap inputMap = comp.getInputMap(condition);
		for (int i = 0; i < actions.length; ++i)
		{
			// The Action's NAME is the shared key that links the InputMap entry to the ActionMap
			// entry, so a later Action with the same name replaces an earlier one.
			String name = (String)actions[i].getValue(Action.NAME);
			actionMap.put(name, actions[i]);
			inputMap.put((KeyStroke)actions[i].getValue(Action.ACCELERATOR_KEY), name);
		}
	}

	// Add the Action(s) passedIn into a JComponent's ActionMap
	public static void installActions(final JComponent comp, final Action[] actions)
	{
		// WHEN_IN_FOCUSED_WINDOW makes the accelerators fire while any component in the
		// component's window has focus.
		installActions(comp, actions, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	// Remove the Action(s) passedIn from a component's ActionMap
	public static void removeActions(final JComponent comp, final Action[] actions, final int condition)
	{
		ActionMap actionMap = comp.getActionMap();
		InputMap inputMap = comp.getInputMap(condition);
		for (int i = 0; i < actions.length; ++i)
		{
			String name = (String)actions[i].getValue(Action.NAME);
			actionMap.remove(name);
			// The keystroke entry is removed by the Action's current accelerator, so it must match
			// the one used at install time.
			inputMap.remove((KeyStroke)actions[i].getValue(Action.ACCELERATOR_KEY));
		}
	}

	// Remove the Action(s) passedIn from a JComponent's ActionMap
	public static void removeActions(final JComponent comp, final Action[] actions)
	{
		removeActions(comp, actions, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	// Change the UI defaults font
	public static void setGlobalFont(final Font font)
	 {

	     Enumeration<Object> keys = UIManager.getDefaults().keys();

	     while (keys.hasMoreElements())
	     {

	         Object key = keys.nextElement();

	         Object value = UIManager.get(key);

	         if (value instanceof Font)
	         {

	             // Keeps each default's size and takes the family from the argument, so a 12pt
	             // default becomes the given font at 12pt.
	             Font newFont = font.deriveFont(((Font)value).getSize2D());

	             UIManager.put(key, newFont);

	         }

	     }

	 }
}
