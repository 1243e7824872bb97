/*
 * A push button that, on each click, asks its AutoControlPanelSeek for a capability and, if that
 * object owns image render attributes, resets them and hands them back to the owner. Because the
 * target is looked up per click, the CapableListener callbacks stay empty and the button is never
 * disabled.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;

public class  XPwReset extends JButton implements CapableListener {

  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek panelSeek = null;

  public XPwReset() {
  	// The seek object is created before jbInit and registered as an ancestor listener;
  	// this_actionPerformed queries it, so it must exist before any click can arrive.
  	panelSeek = new AutoControlPanelSeek(this);
  	addAncestorListener(panelSeek);
  	setText(Messages.getString("XPwReset.Reset"));   //$NON-NLS-1$
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void setData(DMObject[] objs) {
  }

  @Override
	public void setControlArea(XPcontrolArea ca) {
  }

  @Override
	public void selectionChanged(JComponent oldPort, JComponent newPort) {
  	
  }

  @Override
	public void setScreen(XPscreen screen) {}

  private void jbInit() throws Exception {
    setToolTipText(res.getString("Flip_Vertically_"));
    this.addActionListener(new ActionListener() {
      @Override
			public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  void this_actionPerformed(ActionEvent e) {
    Capable cap = panelSeek.getCapable("com.ge.med.idc.Capable");
    // A capability that is not an XpImageRenderAttributesOwner, including null, is ignored, and
    // the click then does nothing.
    if (cap instanceof XpImageRenderAttributesOwner) {
        XpImageRenderAttributesOwner iraOwner = (XpImageRenderAttributesOwner) cap;
        XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
        ira.reset();
        // Writing the reset object back through the setter hands the owner the cleared attributes;
        // without this call only the in-place reset() would happen.
        iraOwner.setImageRenderAttributes(ira);
    }
  }

  @Override
	public void setProperties(Properties properties)
  {
  }
}
