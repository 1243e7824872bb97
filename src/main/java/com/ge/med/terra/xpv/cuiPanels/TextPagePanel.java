/*
 * An otherwise empty auto control panel whose only setup is naming itself "Txt".
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

public class TextPagePanel extends XPcaAutoControlPanel {

    public TextPagePanel() {
        super();
        setName("Txt");
    }
}
