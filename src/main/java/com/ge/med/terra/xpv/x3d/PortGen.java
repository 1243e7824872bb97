/*
 * Puts a 3D viewport into a numbered screen port and binds it to a volume model. When no model is
 * given, it builds the model from a data object. The static makePort goes through a replaceable
 * delegate, so setPortJen can send every later call to a subclass. For the VOLUME style it also
 * stores a rendering preset and a voxel histogram on the viewport as client properties.
 */
package com.ge.med.terra.xpv.x3d;

import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.vr.Preset;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.j3d.vr.presetsEditor.VrHistogram;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class PortGen
{
  private static PortGen delegate = new PortGen();
  
  public static void setPortJen(PortGen g)
  {
    delegate = g;
  }
  
  /**
   * Forwards to the delegate that was set most recently. Until setPortJen is called, this is a
   * plain PortGen.
   */
  public static XjVolumeModel makePort(XPscreen screen, int portno, XjVolumeModel model, DMObject dmo, String renderStyle, Preset p)
  {
    return delegate.makeReformatPort(screen, portno, model, dmo, renderStyle, p);
  }
    
  public XjVolumeModel makeReformatPort(XPscreen screen, int portno, XjVolumeModel model, DMObject dmo, String renderStyle, Preset p)
  {
    JComponent c = screen.getPort(portno);
    T3DViewport vp;
    // A T3DViewport already in the port is reused. Otherwise a new one is added at portno, and its
    // addMouseListener also hands the listener to the render component and to any scalpel or
    // movieVc client component.
    if(c instanceof T3DViewport)
    {
        vp = (T3DViewport) c;
    }
    else
    {
        vp = new T3DViewport()
          {
            public void addMouseListener(MouseListener ml)
            {
              getT3DComponent().addMouseListener(ml);
              Component c = (Component) getClientProperty("scalpel");
              if (c != null) c.addMouseListener(ml);
              c = (Component) getClientProperty("movieVc");
              if (c != null) c.addMouseListener(ml);
            }
          };
        screen.addPort(vp, portno);
    }

    vp.setRenderStyle(renderStyle);

    // With no model, a volume is built from dmo and the viewport's new model is returned. A caller
    // can pass that model back for another port so both share it. dmo is still read below, so it
    // must be non-null in either case.
    if (model == null) {
      XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] {dmo});
      vp.setVolume(vol);
      model = vp.getVolumeModel();
    } else {
      vp.setVolumeModel(model);
    }

    if ("VOLUME".equals(renderStyle) && p != null)
    {
      double deltax = p.getDelta();
      double startx = p.getStartX();
      double[] opacity = p.fillOpacity();
      double[] clut = p.fillRGB();

      // The colour table and the opacity table both use the start and step taken from p, so their
      // entries line up index for index.
      VrColorLut vrcl = new VrColorLut(clut, startx, deltax);

      VrPreset vrp = new VrPreset("CT", vrcl, opacity, startx, deltax);
      vp.getT3DComponent().setProperty("PRESET_PROPERTY", vrp);
      vp.putClientProperty("CNO_PROPERTY", p);
    }

    if ("VOLUME".equals(renderStyle))
    {
        // The cast expects a VOLUME viewport's model to be a J3DVolumeModel that holds a
        // JVolume.LinearShort. Any other model throws ClassCastException.
        JVolume.LinearShort jvol = (JVolume.LinearShort) ((J3DVolumeModel) vp.getVolumeModel()).j_vol;
        short[] vox = jvol.volume;

        VrHistogram h = new VrHistogram(0, 4095, 1.0, -1024.0);
        // Voxels start at offset PAD, and the loop counts dx*dy*dz of them. For example, a
        // 512x512x100 volume adds 26,214,400 values, read from vox[PAD] up to vox[PAD+26214399].
        for (int pix = jvol.PAD; pix < jvol.PAD + jvol.dx * jvol.dy * jvol.dz; pix++)
        {
          h.incrementRaw(vox[pix]);
        }

        vp.putClientProperty("HIST_PROPERTY", h);
    }

    vp.setName("MPR("+dmo.getValue(16,16)+")");
    vp.putClientProperty("DATA", dmo);
    return model;
  }
  
}
