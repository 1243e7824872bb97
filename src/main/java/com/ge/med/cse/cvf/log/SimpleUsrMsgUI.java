/*
 * Shows user-message log records in a read-only, word-wrapping text area and blanks it after a
 * timeout, using a Swing Timer that calls back into this object. publish restarts that timer with
 * the default delay or a per-record override, then sets the text on the event dispatch thread.
 * componentShown makes this instance the active receiver in the shared handler, and dispose stops
 * the timer before unregistering.
 */
package com.ge.med.cse.cvf.log;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.logging.LogRecord;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class SimpleUsrMsgUI extends UserMsgUI implements ActionListener,
		ComponentListener {

	protected Timer timer;
	private JTextArea comp = new JTextArea(2, 1);

	/**
	 * Parsed once at class load, so a non-numeric property value fails class initialization.
	 */
	private static final int defaultTimeout = Integer
			.parseInt(CvPropertiesManager.getProperty(
					"cvf.SimpleUsrMsgUI.defaulttimeout", "10000"));

	public SimpleUsrMsgUI() {
		comp.setEditable(false);
		comp.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		comp.setFocusable(false);
		comp.setLineWrap(true);
		comp.setWrapStyleWord(true);
		comp.setName("userMessageTextBox");
		comp.setBackground(UIManager.getColor("P8"));
		comp.setOpaque(true);

		timer = new Timer(defaultTimeout, this);

	}

	public Container getComponent() {
		return comp;
	}

	public void publish(final LogRecord record) {

		Object[] params = record.getParameters();
		// Stopping first means a timeout of zero or less leaves the timer off, so that message
		// stays until the next one replaces it.
		timer.stop();

		// A first parameter "MSGUITIMEOUT=<ms>" overrides the default timeout
		int timeout = defaultTimeout;
		if ((params != null) && (params.length > 0)
				&& (params[0] instanceof String)
				&& (((String) params[0]).startsWith("MSGUITIMEOUT="))) {
			try {
				// For example, "MSGUITIMEOUT=3000" gives 3000 ms, while a missing or non-numeric
				// part after '=' throws and the default is kept.
				timeout = Integer.parseInt(((String) params[0]).split("=")[1]);
			} catch (Exception ex) {
			}
		}

		if (timeout > 0) {
			timer.setDelay(timeout);
			timer.restart();
		}

		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					comp.setText("");
					comp.setText(record.getMessage());
				}
			});
		} else {
			comp.setText("");
			comp.setText(record.getMessage());
		}
	}

	public void actionPerformed(ActionEvent e) // resets the text
	{
		comp.setText("");
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
		setActive();
	}

	/**
	 * Method use to dispose
	 * 
	 */
	public void dispose() {
		if (timer != null) {
			timer.stop();
			timer.removeActionListener(this);
			timer = null;
		}
		super.dispose();
	}

}
