package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.action.XpFlipHorizontalAction;
import com.ge.med.cse.cvf.cpanels.XpCrossReferencePanel;
import com.ge.med.cse.cvf.j3d.cpanels.J3DViewResetPanel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.xpv.base.XPcaPanel;

import java.util.Properties;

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
        p.setProperty("ControlAreas", XpCrossReferencePanel.class.getName() + ", " + J3DViewResetPanel.class.getName());
        p.setProperty("KeyBoardAction", "1");
        p.setProperty("KeyBoardAction.0", "XPScreen," + XpFlipHorizontalAction.class.getName() + ",ctrl H");
        final XPVApp[] app = new XPVApp[1];
        SwingUtilities.invokeAndWait(() -> {
            app[0] = new XPVApp();
            app[0].init();
        });
        XPcaPanel[] panels = app[0].getControlArea().getControlPanels();
        assertEquals(2, panels.length);
        assertTrue(panels[0] instanceof XpCrossReferencePanel);
        assertTrue(panels[1] instanceof J3DViewResetPanel);

        JComponent screen = app[0].getScreen();
        Object name = screen.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ctrl H"));
        Action flip = screen.getActionMap().get(name);
        assertTrue(flip instanceof XpFlipHorizontalAction);
        assertSame("the action works on the screen", screen, ((XpFlipHorizontalAction) flip).getCapable());
    }
}
