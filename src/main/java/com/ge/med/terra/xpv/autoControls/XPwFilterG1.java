/*
 * A button that replaces the colour map of a ColorMapCapable port with the entries of the
 * XpImageLut.g1() lookup table, and can test whether a port currently holds exactly that map. A
 * click expands the table's IndexColorModel into an int array, gives it to the port the seek
 * found, then writes "g1" into the "colorMap" client property. That write goes to the one port, or
 * to every colour-map-capable port of the screen when the seek reports isAll.
 * XPwFilterCombobox.setGSFilter reads this property to restore the map when grey-scale enhancement
 * is set to none. setScreen must run before a click in all-ports mode.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.IndexColorModel;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * <p>Title: XPwFilterG1</p>
 *
 * <p>Description: Filter button, provides image filter
 * to some image</p>
 */

public class XPwFilterG1 extends JButton implements CapableListener
{
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  /**
   * Set only by setScreen and read only in the all-ports branch of this_actionPerformed.
   */
  XPscreen screen = null ;

  AutoControlPanelSeek panelSeek = null;

  public XPwFilterG1()
  {
    super() ;
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setData( DMObject[] objs){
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
      this.screen = screen ;
  }

  /****************************************************************************
   * @see com.ge.med.terra.xpv.base.CapableListener#setControlArea(com.ge.med.terra.xpv.base.XPcontrolArea)
   */
  public void setControlArea(XPcontrolArea ca) {
  }


  private void jbInit() throws Exception
  {
    this.setToolTipText(res.getString("Apply_LUT-G1_Filter_"));
    this.setText(res.getString("LUT-G1"));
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
    XPutil.getLogger().log(Level.FINEST,"Start <XPwFilterG1>  " + Tid.newTid());
	ColorMapCapable CMPort = (ColorMapCapable)panelSeek.getCapable("com.ge.med.idc.ColorMapCapable") ;
	if (CMPort!=null){
		IndexColorModel ind = XpImageLut.g1().getLUT();
		// Sized by getMapSize so getRGBs fills every entry with a packed ARGB int; for instance a
		// 256-entry table gives a 256-int array.
		int[] map = new int[ind.getMapSize()];
		ind.getRGBs( map );
		// The map itself goes only to the port the seek returned; in all-ports mode the other
		// ports are tagged and repainted but not given the map here.
		CMPort.setColorMap(map);
		// isAll selects between tagging every capable port on the screen and tagging just the
		// found port.
		if (panelSeek.isAll()) {
			JComponent[] ports = screen.getAllPorts();
			for(int i=0;i<ports.length;i++){
				if (ports[i] instanceof ColorMapCapable){
					ports[i].putClientProperty("colorMap","g1") ;
					ports[i].repaint();
				}
			}
		} else {
			((JComponent)CMPort).putClientProperty("colorMap","g1") ;
			// Repainting shows the new map at once.
			CMPort.repaint();
		}
	}
    XPutil.getLogger().log(Level.FINEST,"End <XPwFilterG1>");
    Tid.popTID();
  }

  public boolean isG1(){
  	ColorMapCapable CMPort = (ColorMapCapable)panelSeek.getCapable("com.ge.med.idc.ColorMapCapable") ;
  	if (CMPort!=null){
		// A port with no map yields null here and is treated as not G1.
		int[] map = CMPort.getColorMap() ;
		if (map!=null){
			IndexColorModel ind = XpImageLut.g1().getLUT();
			int[] map1 = new int[ind.getMapSize()];
			ind.getRGBs( map1 );
			// The length check must come before the loop, since a longer port map would otherwise
			// index past the end of map1.
			if (map.length!=map1.length) return false ;
			int index =0 ;
			// Entries are compared exactly, alpha included, so one differing colour gives false;
			// index always equals i.
			for (int i=0;i<map.length;i++){
				if (map[i]!=map1[index++]) return false;
			}
			return true ;
		}
	}
  	return false ;
  }

}
