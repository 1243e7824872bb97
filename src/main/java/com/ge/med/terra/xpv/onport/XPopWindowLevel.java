/*
 * Pop-up vertical window/level slider bound to a WindowLevelCapable port. setCapable copies the
 * port's window limits and color map into the WindowLevelControl and listens for the port's
 * property changes, so port updates reach the control. User changes flow back through
 * windowLevelControl_stateChanged, which keeps the pop-up shown with fire and writes the window
 * with setWinMinMax.
 */
package com.ge.med.terra.xpv.onport;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.xpv.ui.WindowLevelControl;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPopWindowLevel extends XPopPanel {
    public WindowLevelCapable port;

    /**
     * The superclass constructor runs first, and the windowLevelControl field is created before
     * this body runs, so jbInit can configure it.
     */
    public XPopWindowLevel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The control spans 0 to 1000 with a starting window of 0 to 200. Panel and control are
     * non-opaque so the superclass's translucent rounded background shows through.
     */
    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        setPreferredSize(new Dimension(40, 300));
        setMinimumSize(new Dimension(20, 150));
        windowLevelControl.setOpaque(false);
        windowLevelControl.setRequestFocusEnabled(false);
        windowLevelControl.setWindowMax(200);
        windowLevelControl.setWindowMin(0);
        windowLevelControl.setOrientation(SwingConstants.VERTICAL);
        windowLevelControl.setPaintLabels(false);
        windowLevelControl.setPaintTicks(false);
        windowLevelControl.setRangeMin(0);
        windowLevelControl.setRangeMax(1000);
        windowLevelControl.addChangeListener(new ChangeListener() {
                @Override
		public void stateChanged(ChangeEvent e) {
                    windowLevelControl_stateChanged(e);
                }
            });
        setOpaque(false);
        this.add(windowLevelControl, BorderLayout.CENTER);
    }

    WindowLevelControl windowLevelControl = new WindowLevelControl();

    public Insets getInsets() {
        return new Insets(2, 2, 2, 2);
    }

    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
            @Override
	    public void propertyChange(PropertyChangeEvent evt) {
                // COLOR_MAP casts the port to ColorMapCapable; a null map falls back to the
                // two-entry map {0, 0xFFFFFF}.
                if (evt.getPropertyName() == "COLOR_MAP") {
                    int[] cMap = ((ColorMapCapable) port).getColorMap();
                    if(cMap != null) {
                        windowLevelControl.setColorMap(cMap);
                    } else {
                        windowLevelControl.setColorMap(new int[] {0, 0xFFFFFF});
                    }
                } else if (evt.getPropertyName() == "winMax") {
                    windowLevelControl.setWindowMax(port.getWinMax());
                } else if (evt.getPropertyName() == "winMin") {
                    windowLevelControl.setWindowMin(port.getWinMin());
                }
            }
        };

    /**
     * Other capabilities are ignored and port is left as it was. Each accepted call registers the
     * listener on the port again.
     */
    public void setCapable(Capable capable) {
        if (capable instanceof WindowLevelCapable) {
            port = (WindowLevelCapable) capable;
            windowLevelControl.setWindowMax(port.getWinMax());
            windowLevelControl.setWindowMin(port.getWinMin());

            if (port instanceof ColorMapCapable) {
                int[] cMap = ((ColorMapCapable) port).getColorMap();
                if (cMap != null) {
                    windowLevelControl.setColorMap(cMap);
                }
            }

            port.addPropertyChangeListener(viewPortListener);
        }
    }

    public boolean isSupported(Capable capable) {
        if (capable instanceof WindowLevelCapable) {
            return true;
        } else {
            return false;
        }
    }

    void windowLevelControl_stateChanged(ChangeEvent e) {
        if (!(port instanceof WindowLevelCapable)) {
            return;
        }
        // The control's x is 0 until layout places it inside the 2-pixel insets. Changes made
        // before layout only set level directly, without fire, display changes or writing to the
        // port.
        if (((WindowLevelControl) e.getSource()).getX() == 0) {
            level = 0;
            return;
        }

        fire();
        updateWL(port);
    }

    void updateWL(Object target) {
        if (!(port instanceof WindowLevelCapable)) {
            return;
        }
        WindowLevelCapable wlc = port;
        wlc.setWinMinMax(windowLevelControl.getWindowMin(), windowLevelControl.getWindowMax());
    }


    /**
     * Here the color map comes from the port's colorMap client property, looked up through XPutil,
     * so the port must be a JComponent. The same two-entry fallback applies when the property is
     * absent or unknown, and a port that is not ColorMapCapable keeps its current map.
     */
    public void setWinLevel() {
        if (!(port instanceof WindowLevelCapable)) {
            return;
        }
        WindowLevelCapable wlc = port;
        windowLevelControl.setWindowMax(wlc.getWinMax());
        windowLevelControl.setWindowMin(wlc.getWinMin());

        //color Map
        int colorTable[] = null;
        if (!(port instanceof ColorMapCapable)) {
            return;
        }
        ColorMapCapable cmc = (ColorMapCapable)port;
        Object name = ((JComponent)cmc).getClientProperty("colorMap");
        if (name != null && (colorTable = XPutil.getColorTable((String)name)) != null) {
        } else {
            colorTable = new int[] {0, 0xFFFFFF};
        }
        windowLevelControl.setColorMap(colorTable);
    }
}
