/*
 * A button that removes image filtering: it clears the image operations on the port found through
 * AutoControlPanelSeek, and it resets colour maps named "g1", "g2" or "g3". Depending on
 * panelSeek.isAll, the colour maps are reset either on every port of the screen or only on the
 * selected port. isClear reports whether any image operation or colour map remains, so callers can
 * check the button's effect. setScreen must be called before a click that reaches the colour-map
 * path.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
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

public class XPwFilterClear extends JButton implements CapableListener
{
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  /**
   * Set by setScreen and read only in the colour-map branch of the click handler.
   */
  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  public XPwFilterClear()
  {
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

  public void setData(DMObject[] objs)
  {}

  public void setProperties(Properties properties)
  {}

  public void selectionChanged(JComponent oldPort, JComponent newPort)
  {}

  public void setScreen(XPscreen screen)
  {
    this.screen = screen;
  }

  public void setControlArea(XPcontrolArea ca)
  {}

  private void jbInit() throws Exception
  {
    this.setToolTipText(res.getString("Clear_Filter_"));
    this.setText(res.getString("Clear_Filter_"));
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
    XPutil.getLogger().log(Level.FINEST,"Start <XPwFilterClear>  " + Tid.newTid());
    // The image operations are cleared on the port returned by panelSeek, whatever the isAll
    // setting.
    ImageOpCapable imageOp = panelSeek.getImageOpPort();
    if( imageOp != null )
    {
      imageOp.clearImageOps();
    }
    ColorMapCapable CMPort = panelSeek.getCMapPort();
    if( CMPort != null )
    {
      // In "all" mode every colour-map-capable port on the screen is checked, not only the port
      // returned by panelSeek.
      if( panelSeek.isAll() )
      {
        JComponent[] ports = screen.getAllPorts();
        for( int i = 0; i < ports.length; i++ )
        {
          if( ports[i] instanceof ColorMapCapable )
          {
            // The "colorMap" client property holds the map's name; only the names g1, g2 and g3
            // are reset, and any other map and its property are left in place.
            String cmap = (String) ports[i].getClientProperty("colorMap");
            if( cmap != null )
            {
              if( cmap.equals("g1") || cmap.equals("g2") || cmap.equals("g3") )
              {
                ((ColorMapCapable) ports[i]).setColorMap(null);
                ports[i].putClientProperty("colorMap", null);
                ports[i].repaint();
              }
            }
          }
        }
      } else
      {
        JComponent port = screen.getSelectedPort();
        // The selected port is read here and cast to ColorMapCapable below, without the instanceof
        // check used in the "all" branch.
        String cmap = (String) port.getClientProperty("colorMap");
        if( cmap != null )
        {
          if( cmap.equals("g1") || cmap.equals("g2") || cmap.equals("g3") )
          {
            ((ColorMapCapable) port).setColorMap(null);
            port.putClientProperty("colorMap", null);
            port.repaint();
          }
        }
      }
    }
    XPutil.getLogger().log(Level.FINEST,"End <XPwFilterClear>");
    Tid.popTID();
  }

  /**
   * Returns false when the seek port has any image operation or its colour map is non-null; it
   * returns true when neither port exists, and a map outside g1 to g3 keeps the result false after
   * a click.
   */
  public boolean isClear()
  {
    ImageOpCapable imageOp = panelSeek.getImageOpPort();
    if( imageOp != null )
    {
      List imageOps = imageOp.getImageOps();
      if( imageOps.size() != 0 )
      {
        return false;
      }
    }
    ColorMapCapable CMPort = panelSeek.getCMapPort();
    if( CMPort != null )
    {
      if( CMPort.getColorMap() != null )
        return false;
    }

    return true;
  }

}
