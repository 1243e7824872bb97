/*
 * Builds the application on the Swing event thread after editing the shared properties from
 * CvPropertiesManager, then checks that the control area holds one panel per class listed in
 * ControlAreas, in order, and that a keyboard action property becomes a key binding on the screen.
 * The second test also writes a plugin jar into the plugin directory and expects its panel after
 * the listed ones. The properties are one shared object, so values set here stay for later tests
 * unless put back.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.action.XpFlipHorizontalAction;
import com.ge.med.cse.cvf.cpanels.XpCrossReferencePanel;
import com.ge.med.cse.cvf.j3d.cpanels.J3DViewResetPanel;
import com.ge.med.cse.cvf.plugins.CvPlugInManager;
import com.ge.med.cse.cvf.plugins.CvPlugin;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.xpv.base.XPcaPanel;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.Icon;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The application shell: its control panels and its keyboard actions are the classes the
 * properties name.
 */
public class XPVAppTest {

    @Test
    public void controlPanelsAndKeyActionsComeFromProperties() throws Exception {
        Properties p = CvPropertiesManager.getProperties();
        // ControlAreas lists panel classes separated by comma and space; KeyBoardAction gives the
        // number of entries, and entry 0 names the target, the action class and the keystroke.
        p.setProperty("ControlAreas", XpCrossReferencePanel.class.getName() + ", " + J3DViewResetPanel.class.getName());
        p.setProperty("KeyBoardAction", "1");
        p.setProperty("KeyBoardAction.0", "XPScreen," + XpFlipHorizontalAction.class.getName() + ",ctrl H");
        final XPVApp[] app = new XPVApp[1];
        // init runs on the event thread through invokeAndWait, which returns only once it is done;
        // the one-element array carries the app out of the lambda.
        SwingUtilities.invokeAndWait(() -> {
            app[0] = new XPVApp();
            app[0].init();
        });
        XPcaPanel[] panels = app[0].getControlArea().getControlPanels();
        assertEquals(2, panels.length);
        assertTrue(panels[0] instanceof XpCrossReferencePanel);
        assertTrue(panels[1] instanceof J3DViewResetPanel);

        JComponent screen = app[0].getScreen();
        // The focused-window input map turns the keystroke into a name, and the action map turns
        // that name into the action.
        Object name = screen.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ctrl H"));
        Action flip = screen.getActionMap().get(name);
        assertTrue(flip instanceof XpFlipHorizontalAction);
        assertSame("the action works on the screen", screen, ((XpFlipHorizontalAction) flip).getCapable());
    }

    @Test
    public void aControlAreaPluginIsOneMorePanel() throws Exception {
        Properties p = CvPropertiesManager.getProperties();
        String areas = XpCrossReferencePanel.class.getName() + ", " + J3DViewResetPanel.class.getName();
        p.setProperty("ControlAreas", areas);
        // Plugin loading is off unless this property is true.
        p.setProperty("cvf.loadplugins", "true");
        File dir = new File(CvPlugInManager.getPluginDirectory());
        dir.mkdirs();
        File jar = new File(dir, "panelplugin.jar");
        Manifest m = new Manifest();
        m.getMainAttributes().putValue("Manifest-Version", "1.0");
        m.getMainAttributes().putValue("CvPlugin_classname", PanelPlugin.class.getName());
        m.getMainAttributes().putValue("CvPlugin_name", "PanelPlugin");
        m.getMainAttributes().putValue("CvPlugin_extensions", "ControlArea");
        // The jar holds only the manifest; the class it names is found on the test class path, and
        // the ControlArea extension makes the plugin one more control panel.
        new JarOutputStream(new FileOutputStream(jar), m).close();
        try {
            final XPVApp[] app = new XPVApp[1];
            SwingUtilities.invokeAndWait(() -> {
                app[0] = new XPVApp();
                app[0].init();
            });
            XPcaPanel[] panels = app[0].getControlArea().getControlPanels();
            assertEquals(3, panels.length);
            assertTrue(panels[2] instanceof PanelPlugin);
        } finally {
            // Puts the properties back and deletes the jar so later runs find no plugin.
            p.setProperty("ControlAreas", areas);
            p.remove("cvf.loadplugins");
            jar.delete();
        }
    }

    /** A plugin that is its own control panel. */
    public static class PanelPlugin extends XPcaPanel implements CvPlugin {
        /**
         * Every CvPlugin method does nothing here; what matters is that the plugin is an
         * XPcaPanel.
         */
        public void setCapable(Capable capable) {}
        public String getShortDescription() { return null; }
        public Icon getIcon() { return null; }
        public void loadPlugin() {}
        public void unloadPlugin() {}
        public void start() {}
        public void stop() {}
        public void setTaskMonitor(TaskMonitor tm) {}
        /**
         * The plugin's UI is itself, so the panel added to the control area is this PanelPlugin.
         */
        public Component getPluginUI() { return this; }
    }
}
