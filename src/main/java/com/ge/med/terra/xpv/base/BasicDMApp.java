/*
 * Prepares an application's locale, look and feel, properties and DMSystem, then wires a control
 * area to a display area. A static block sets the default locale from system properties before any
 * instance exists. The constructor loads the properties and initializes the DMSystem with them.
 * start then hands the properties, screen, header and current selection to the control area and
 * lays out a quit button.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * BasicDMApp kind of base frame for applications.
 *
 */

public class BasicDMApp {
    XPcontrolArea ca = new XPcontrolArea();
    XPdisplayArea da = new XPdisplayArea();
    
    public Properties prop;
    String[] args = null;
    
    JButton quit = new JButton();
    JPanel quitTclPanel = new JPanel();
    
    public JFrame mainWindow;
    public JFrame uiWindow;
    
    public DMSystem dms = null;
    
    static {
    	try {
           	// Locale from GE_LANG (language_country) or else from LOCALE
       		String gelang = System.getProperty("GE_LANG");
       		// GE_LANG has the form language_country, so "de_DE" gives Locale("de","DE"). A value
       		// without '_' throws on parts[1], which the catch logs, leaving the default locale as
       		// it was.
       		if (gelang != null) {
       			String[] parts = gelang.split("_");
                Locale.setDefault(new Locale(parts[0], parts[1]));
       		}
       		else {
				// LOCALE is read only when GE_LANG is unset, and it is taken as a bare language
				// code.
				gelang = System.getProperty("LOCALE");
       			if (gelang != null)
       		    	Locale.setDefault(new Locale(gelang));
       		}
       	}
       	catch (Exception ex) {
       	   	Logger.getLogger("DemoXPV").log(Level.WARNING,
       			"obtaining i18n resource bundle failed", ex);
       	}
    }
    
    public BasicDMApp(URL propFile, String appName, String[] args) {
        try {
            UIManager.setLookAndFeel(new CuiLookAndFeel());
        }
        catch (Exception ex) {
            Logger.getLogger("DemoXPV").log(Level.WARNING,
                    "loading CuiLookAndFeel failed", ex);
        }
        System.setProperty("tap.dm.ImageMemory", "100");
        String resources = System.getProperty("xpv.resources");
        try {
            // If a properties URL is given in xpv.resources, use that
            if (resources != null) {
                // A malformed URL here throws MalformedURLException, an IOException, so it is
                // wrapped in the RuntimeException below like any load failure.
                propFile = new URL(resources);
            }
            prop = XPutil.loadXPVAppProperties(propFile.openStream());
        }
        catch(IOException ioe) {
            // A properties load failure aborts construction, while a failing look and feel or
            // DMSystem init is only logged or printed.
            throw new RuntimeException(ioe);
        }
        this.args = args;
        String systemName = System.getProperty("System");
        if (systemName != null) {
            dms = DMSystem.getDMSystem(systemName);
        }
        else {
            // Without a System property, the DMSystem is requested with null.
            dms = DMSystem.getDMSystem(null);
        }
        // Appname and ScreenMode go into prop before dms.init, so the DMSystem receives them with
        // the rest of the properties.
        prop.setProperty("Appname", appName);
        String screenMode = System.getProperty("ScreenMode");
        if (screenMode != null) prop.setProperty("ScreenMode", screenMode);
        try {
            dms.init("DemoXPV", prop, args);
        } catch  (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    protected void registerShortCuts() {
        final KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
        final KeyStroke f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, true);
        final KeyStroke vkUp = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false);
        final KeyStroke vkDown = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false);
        final KeyStroke vkRight = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        final KeyStroke vkLeft = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
    }
    
    public void start() {
        registerShortCuts();
        
        // Quitting ends the whole JVM, not just this window.
        quit.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        } );
        
        quit.setText("Quit");
        quitTclPanel.setLayout(new BorderLayout());
        
        quit.setMargin(new Insets(1,10,1,10));
        quitTclPanel.setLayout(new GridBagLayout());
        quitTclPanel.add(quit, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
        new Insets(10, 10, 0, 10), 0, 0));
        
        // The DMSystem is attached as the screen's "DMSystem" client property before the control
        // area receives the screen.
        da.getScreen().putClientProperty("DMSystem", dms);
        // Both areas get the same Properties object.
        ca.setProperties(prop);
        da.setProperties(prop);
        ca.setScreen(da.getScreen());
        ca.setHeader(da.getHeader());
        // The selection is passed once here and again each time the display area is shown, through
        // the listener below.
        ca.setData(dms.getSelection());
        dms.setControlAndDisplayAreaBounds(ca,new JPanel[]{da});
        da.addComponentListener( new ComponentListener() {
            public void componentResized(ComponentEvent e) {}
            public void componentMoved(ComponentEvent e) {}
            public void componentShown(ComponentEvent event) {
                ca.setData(dms.getSelection());
            }
            public void componentHidden(ComponentEvent e) {}
        });
    }
    
    /**
     * Dereferences both windows, so mainWindow and uiWindow must have been assigned first.
     */
    public void setVisible(boolean visible) {
        mainWindow.setVisible(visible);
        uiWindow.setVisible(visible);
    }
    
}
