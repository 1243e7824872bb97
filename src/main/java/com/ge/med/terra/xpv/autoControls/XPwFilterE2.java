/*
 * A button that adds the XpImageConvolution.E2() op to the image ops of the ImageOpCapable port
 * located by its AutoControlPanelSeek, and can check whether that op is the port's only one. The
 * constructor registers the seek as an ancestor listener, then jbInit sets the tooltip and label
 * from the resource bundle and routes clicks to this_actionPerformed. All CapableListener
 * callbacks and setData are empty, so no screen or selection state is kept here.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.filter.XpImageConvolution;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * <p>Title: XPwFilterE2</p>
 *
 * <p>Description: Filter button, provides image filter
 * to some image</p>
 */

public class XPwFilterE2 extends JButton implements CapableListener
{
  /**
   * Both the tooltip and the label text come from this bundle; a missing key throws inside jbInit
   * and is only printed by the constructor.
   */
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  AutoControlPanelSeek  panelSeek = null;

  public XPwFilterE2()
  {
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    try
    {
      // jbInit sets tooltip, text and listener in that order, so a failure part way leaves the
      // later steps undone while construction still succeeds.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  public void setData( DMObject[]objs){
  }

  /****************************************************************************
   * @see com.ge.med.terra.xpv.base.CapableListener#setProperties(java.util.Properties)
   */
  public void setProperties(Properties properties) {
  }

  /****************************************************************************
   * @see com.ge.med.terra.xpv.base.CapableListener#selectionChanged(javax.swing.JComponent, javax.swing.JComponent)
   */
  public void selectionChanged(JComponent oldPort, JComponent newPort) {
  }

  /****************************************************************************
   * @see com.ge.med.terra.xpv.base.CapableListener#setScreen(com.ge.med.terra.xpv.base.XPscreen)
   */
  public void setScreen(XPscreen screen) {
  }

  /****************************************************************************
   * @see com.ge.med.terra.xpv.base.CapableListener#setControlArea(com.ge.med.terra.xpv.base.XPcontrolArea)
   */
  public void setControlArea(XPcontrolArea ca) {
  }


  private void jbInit() throws Exception
  {
    this.setToolTipText(res.getString("Apply_CONV-E2_Filter_"));
    this.setText(res.getString("CONV-E2"));
    this.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        this_actionPerformed(e);
      }
    });

  }


  void this_actionPerformed(ActionEvent e)
  {
    // Tid.newTid() is called in building the start message and Tid.popTID() at the end; both run
    // whether or not a capable port is found.
    XPutil.getLogger().log(Level.FINEST,"Start <XPwFilterE2>  " + Tid.newTid());
	    ImageOpCapable imageOp = (ImageOpCapable)
	        panelSeek.getCapable("com.ge.med.terra.jami.capable.ImageOpCapable");

	    if(imageOp != null)
	    {
	      // No clearImageOps call comes first, so this method does not remove whatever ops the
	      // port already carries.
	      imageOp.addImageOp(XpImageConvolution.E2());
	    }

    XPutil.getLogger().log(Level.FINEST,"End <XPwFilterE2>");
    Tid.popTID();
  }



  /**
   * isE2 - returns true if the current port has only the E2 filter applied
   * @return boolean
   */
  public boolean isE2()
  {

    ImageOpCapable imageOp = (ImageOpCapable)
        panelSeek.getCapable("com.ge.med.terra.jami.capable.ImageOpCapable");
    
    // Without a capable port the answer is false.
    if (imageOp == null) return false;
    
    List imageOps = imageOp.getImageOps();
    
    // Only a list of exactly one op can match; empty lists and lists where E2 sits alongside other
    // ops give false.
    if (imageOps.size() != 1) return false;
    
    XpImageOp op = (XpImageOp)imageOps.get(0);
    // Matching ignores case, so "e2" is accepted as well.
    if (op.getImageOpName().equalsIgnoreCase("E2")) {
        return true;
    }
    return false;
  }
}
