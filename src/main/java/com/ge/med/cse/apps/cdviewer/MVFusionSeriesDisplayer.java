/*
 * A 2D series displayer for fused images. The constructor turns on shared render attributes and
 * loads a pixel combiner by class name from the "PixelCombiner" property. It then builds an alpha
 * slider bound to that combiner and adds it to the image component of port 0. Each added image
 * layer records its index in fusionlayer and applies the hot colour table with no modality check.
 * Windowing resets and image replacements re-apply the table, setting images to null or empty
 * clears the layers first, and dispose removes the fusion layer.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.base.OnportAlphaSliderVc;
import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.cse.cvf.util.CvFusionPixelCombiner;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpMedicalImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MVFusionSeriesDisplayer extends CvSeriesDisplayer 
{
    /**
     * Index returned by the last addImageLayer call; it is 1 until a layer is added and is the
     * layer dispose removes.
     */
    int fusionlayer = 1;
    /**
     * Constructor
     */
    public MVFusionSeriesDisplayer()
    {
        super();
        setSharedRenderAttributes(true); 
        String pixelCombinerstr = CvPropertiesManager.getProperty("PixelCombiner",CvFusionPixelCombiner.class.getName());
        XjFusionPixelCombiner pixelCombiner = null;
        
        try
        {
            // On any load or construction failure the stack trace is printed and null goes to
            // setPixelCombiner and to the slider's AlphaBlender cast.
            pixelCombiner = (XjFusionPixelCombiner)Thread.currentThread().getContextClassLoader().loadClass(pixelCombinerstr).newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        setPixelCombiner(pixelCombiner);

        final OnportAlphaSliderVc vc = new OnportAlphaSliderVc((AlphaBlender)pixelCombiner)
        {
            @Override
            protected void setSliderPosition()
            {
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
                // Same slider layout as the 3D port, but placed at NORTH of the alpha slider
                // component.
                add(pan,BorderLayout.NORTH);
                pan.repaint();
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
        getPort(0).getMedicalImageVc().getImageVc().add(vc);
    }
    
    @Override
    public int addImageLayer(XjImage[] imgs) 
    {
        // The layer index is saved before the hot map is applied, so getFusionlayer and dispose
        // refer to the new layer.
        fusionlayer = super.addImageLayer(imgs); 
         
        applyHotCmap();
        return fusionlayer;
    }
    
    @Override
    public void setImages(XpMedicalImage[] images) 
    { 
        // A null array, a null first image or a first image with no slice counts as clearing; the
        // short-circuit order keeps each check from dereferencing null.
        if(images==null || images[0] == null || images[0].getSlice() == null)
        {
            int layers = getNumImageLayers();
            // The layer count is read once before the loop, so removals during the loop do not
            // change how many calls are made.
            final int n = layers;
            for(int i=0;i<n;i++)
            {
                removeImageLayer(i);
            }
        }
        
        super.setImages(images);
    }

    @Override
    public void resetWindowing()
    {
        super.resetWindowing();
        // The hot map is re-applied after the superclass reset and before port 0 resets its own
        // windowing.
        applyHotCmap();
        getPort(0).resetWindowing();
    }

    @Override
    public void replaceImage(XpMedicalImage image, int image_index)
    {
        super.replaceImage(image, image_index);
        // Replacing the base image (index 0) triggers a full windowing reset, which already
        // applies the hot map; the call after it covers every other index.
        if(image_index==0)
        {
            resetWindowing();
        }
        applyHotCmap();
    }
    
    private void applyHotCmap()
    {
        int[] cMap  = null;
        try 
        {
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
        // Video inversion is turned off even when the colour table failed to load, since this call
        // is outside the try.
        setVideoInverted(false);
    }
    public int getFusionlayer() 
    { 
        return fusionlayer; 
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // The fusion layer is removed after the superclass dispose, using the index saved by the
        // last addImageLayer.
        removeImageLayer(getFusionlayer());
    }
    
}
