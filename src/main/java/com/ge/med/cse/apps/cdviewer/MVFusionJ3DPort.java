/*
 * A 3D viewport that can show fused volume layers; every Fusion3DCapable method delegates to the
 * viewport's T3D component. When a layer is added, its index is stored in fusedLayer. If the base
 * volume is PET ("PT") and that layer is CT, video inversion is turned off, a hot colour table is
 * loaded from a classpath resource, and an alpha-blending slider is overlaid. The slider is built
 * once, on first need, around a pixel combiner whose class name comes from the "PixelCombiner"
 * property. While the slider is shown, the thickness control of the first J3DThkPagingPopPanel in
 * the "FadeAwayOverLay" client property is disabled, and it is re-enabled when the slider is
 * removed. Setting a new volume model removes the layers and the slider and clears the colour map
 * before delegating.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.OnportAlphaSliderVc;
import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.cpanels.J3DThkPagingPopPanel;
import com.ge.med.cse.cvf.util.CvFusionPixelCombiner;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MVFusionJ3DPort extends J3DViewport implements Fusion3DCapable
{
  /**
   * alpha blending slider for enabling and setting the blending percentage  
   */ 
  OnportAlphaSliderVc fusionSlider = null;
  /**
   *  visual component for storing the fusion slider
   */
  XpVisualComponent sliderHoldingComponent = new XpVisualComponent();
  
  
  /************************************************************
   * Overriding methods
   ************************************************************/   

  @Override
  public void resetWindowing()
  {
      // The superclass reset runs first, and the fusion look is applied after it, so a PET/CT
      // fusion view ends the reset with its hot colour map and non-inverted video.
      super.resetWindowing();
      if(isCTPETFused())
      {
          setVideoInverted(false);
          applyHotCmap();
      }  
  }
  /**
   * Returns the index the T3D component gave the most recently added layer, or 1 if no layer has
   * been added yet.
   */
  public int getFusionlayer() 
  { 
      return fusedLayer; 
  } 
  
  private void applyHotCmap()                   
  {
        int[] cMap  = null;
        try 
        {
            // setColorMap sits inside the try, so a table that fails to parse or read leaves the
            // current colour map unchanged; only a stack trace is printed.
            cMap = CvImageFusionUtils.loadRGBColorTable(CvImageLoader.class.getResourceAsStream("/com/ge/med/cse/cvf/util/hot.cm"));
            setColorMap(cMap);
        } 
        catch (NumberFormatException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
  }
  
  /**
   * checks whether a PET base volume is fused with a CT layer
  */
  private boolean isCTPETFused()                    
  {
      // The base volume is compared with the volume at fusedLayer. For example, base "pt" with
      // layer "CT" returns true because both checks ignore case, while base CT with layer PT
      // returns false.
      final String modality = DicomUtils.getModality(getVolume()); //looking for the base image
      // With no volume at the recorded layer index, the result is false before the layer modality
      // is read.
      if(getVolume(fusedLayer) == null)
      {
          return false;
      }
      final String layerModality = DicomUtils.getModality(getVolume(fusedLayer));
      if(("PT".equalsIgnoreCase(modality) && "CT".equalsIgnoreCase(layerModality)))
      {
          return true;
      }
      return false;
  }
  
  /**
   * Removes the component holding the alpha blending slider from the view.
   */
  private void removeFusionSlider()
  {
      // Undoes addFisionSlider: detaches the slider holder, then re-enables the first paging
      // panel's thickness control; if there is no overlay property, only the detach happens.
      getT3DComponent().remove(sliderHoldingComponent);
      final FadeAwayOverLay fadeAwayOverLay = (FadeAwayOverLay)getClientProperty("FadeAwayOverLay");
      if(fadeAwayOverLay!=null)
      {
          for(Component co:fadeAwayOverLay.getOnPortComponents())
          {
             if(co instanceof J3DThkPagingPopPanel)
             {
                 ((J3DThkPagingPopPanel)co).setThicknessControlEnabled(true);
                break;
             }
          }
      }
  }
  
  /**
   * Responsible for adding alpha blending slider feature in fusion mode.
   */
  private void addFisionSlider()
  {
       // The slider and its combiner are created only on the first fused add; later calls reuse
       // the same slider.
       if(fusionSlider == null)
       {
            XjFusionPixelCombiner pixelCombiner = null;
            //pixel combiner
            String pixelCombinerstr = CvPropertiesManager.getProperty("PixelCombiner", CvFusionPixelCombiner.class.getName());
            try
            {
                // The combiner class is loaded by name through the thread's context class loader
                // and built with its no-argument constructor. On any failure the stack trace is
                // printed and null is passed on to setPixelCombiner and to the slider.
                pixelCombiner = (XjFusionPixelCombiner)Thread.currentThread().getContextClassLoader().loadClass(pixelCombinerstr).newInstance();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            setPixelCombiner(pixelCombiner);
            // The cast requires the configured combiner class to also implement AlphaBlender;
            // otherwise a ClassCastException is thrown here.
            fusionSlider = new OnportAlphaSliderVc((AlphaBlender)pixelCombiner)
            {
                @Override
                protected void setSliderPosition()
                {
                    // Lays the slider out horizontally with a cyan percentage label on its right,
                    // inside a two-row grid whose empty top row keeps it in the lower half, and
                    // adds the grid at SOUTH.
                    slider.setName("MVAlphaSlider");
                    slider.setOrientation(JSlider.HORIZONTAL);
                    final JLabel sliderPosIndicator = new JLabel();
                    sliderPosIndicator.setName("MVAlphaLabel");
                    sliderPosIndicator.setForeground(Color.CYAN);
                    final JPanel tempPanel =  new JPanel(new BorderLayout());
                    tempPanel.setOpaque(false);
                    tempPanel.add(sliderPosIndicator,BorderLayout.SOUTH);
                    final JPanel indicatorPanel  = new JPanel(new BorderLayout());
                    indicatorPanel.add(tempPanel,BorderLayout.EAST);
                    indicatorPanel.add(slider);
                    indicatorPanel.setOpaque(false);
                    final JPanel pan = new JPanel();
                    pan.setOpaque(false);
                    pan.setLayout(new GridLayout(2,1));
                    pan.add(new JLabel(""));
                    pan.add(indicatorPanel);
                    add(pan,BorderLayout.SOUTH);
                    pan.repaint();
                    
                    // The label is set once from the starting value and then kept current by the
                    // listener, so a value of 40 shows "  40 %".
                    sliderPosIndicator.setText("  "+slider.getValue()+" %");
                    slider.addChangeListener(new ChangeListener()
                    {
                        @Override
                        public void stateChanged(ChangeEvent e)
                        {
                            sliderPosIndicator.setText("  "+slider.getValue()+" %");
                        }
                    });
                }
            };
       }

       
      // The thickness control of the first paging panel found is disabled while the slider is on
      // screen; removeFusionSlider re-enables it.
      final FadeAwayOverLay fadeAwayOverLay = (FadeAwayOverLay)getClientProperty("FadeAwayOverLay");
      if(fadeAwayOverLay!=null)
      {
          final Component[] com1 = fadeAwayOverLay.getOnPortComponents();
          for(Component co:com1)
          {
             if(co instanceof J3DThkPagingPopPanel)
             {
                 ((J3DThkPagingPopPanel)co).setThicknessControlEnabled(false);
                break;
             }
          }
      }
      
      // The holder is sized to the viewport's current width and height, and its BorderLayout
      // places the slider at the west edge.
      sliderHoldingComponent.setPreferredSize(new Dimension(getWidth(),getHeight()));
      sliderHoldingComponent.setSize(getWidth(),getHeight());
      sliderHoldingComponent.setLayout(new BorderLayout());
      sliderHoldingComponent.add(fusionSlider,BorderLayout.WEST);
      
      
      // Both the T3D component and this viewport are revalidated so the newly added holder is laid
      // out.
      getT3DComponent().add(sliderHoldingComponent);
      getT3DComponent().revalidate();
      revalidate();
  } 
  
  /**********************************************************************************
   *                   Fusion3DCapable interface methods                            *
   **********************************************************************************/
    
    // index of the fused volume layer
    int fusedLayer = 1;
    
    @Override
    public int addVolumeLayer(XjVolumeInfo volInfo)
    {
        // The index returned by the component is stored before the modality check, because
        // isCTPETFused reads fusedLayer.
        final int result = getT3DComponent().addVolumeLayer(volInfo);
        fusedLayer = result;
        
        if(isCTPETFused())
        { 
            setVideoInverted(false);
            applyHotCmap();
            addFisionSlider();
        }
 
        return result;
    }

    @Override
    public void setVolumeModel(XjVolumeModel vm)
    {
        // Layers are removed in descending index order, ending at index 0, and then the slider is
        // taken down; with no layers neither step runs.
        final int layer = getNumVolumeLayers();
        if(layer>0)
        {
            for(int i = layer ; i>=0 ; i--)
            {
              removeVolumeLayer(i); 
            }
            removeFusionSlider();
        }
        // The colour map is cleared before the new model is set, so a hot map from an earlier
        // fused view does not carry over.
        setColorMap(null);
        super.setVolumeModel(vm);
    }

    @Override
    public void setVolume(XjVolumeInfo volume)
    {
        // Setting a single volume also clears any colour map left over from fusion.
        setColorMap(null);
        super.setVolume(volume);
    }
    
    
    @Override
    public int addVolumeLayer(XjVolumeModel volModel)
    {
        // Same flow as the XjVolumeInfo overload: store the index, then apply the PET/CT look and
        // slider only for that pairing.
        final int result = getT3DComponent().addVolumeLayer(volModel);
        fusedLayer = result;
        
        if(isCTPETFused())
        {
            setVideoInverted(false);  
            applyHotCmap();
            addFisionSlider(); 
        }
        
        return result;
    }

    @Override
    public void setVolumeLayer(XjVolumeInfo volInfo, int layerNo)
    {
        // Replaces a layer in place without updating fusedLayer or checking modalities, so the
        // slider and colour map stay as they are.
        getT3DComponent().setVolumeLayer(volInfo, layerNo);
    }

    @Override
    public void setVolumeLayer(XjVolumeModel volModel, int layerNo)
    {
        getT3DComponent().setVolumeLayer(volModel, layerNo);
    }
    
    @Override
    public XjVolumeInfo getVolume(int layerNo) 
    {
        return(getT3DComponent().getVolume(layerNo));
    }

    @Override
    public XjVolumeModel getVolumeModel(int layerNo) 
    {
        return(getT3DComponent().getVolumeModel(layerNo));
    }

    @Override
    public int removeVolumeLayer(int layerNo)
    {
        // Removing any layer, not only the fused one, also detaches the slider holder; the
        // thickness control is not re-enabled here.
        getT3DComponent().remove(sliderHoldingComponent);
        return(getT3DComponent().removeVolumeLayer(layerNo));
    }
    
    @Override
    public void selectVolumeLayer(int layerNo)
    {
        getT3DComponent().selectVolumeLayer(layerNo);
    }
    
    @Override
    public int getVolumeLayer() 
    {
        return(getT3DComponent().getVolumeLayer());
    }

    @Override
    public int getNumVolumeLayers()
    {
        int result = getT3DComponent().getNumVolumeLayers();
        
        return(result);
    }

    @Override
    public void setPixelCombiner(XjFusionPixelCombiner fpc)
    {
        getT3DComponent().setPixelCombiner(fpc);
    }

    @Override
    public XjFusionPixelCombiner getPixelCombiner()
    {
        return(getT3DComponent().getPixelCombiner());
    }  
}
