/*
 * Places a horizontal slider on an image port and turns its position into an alpha value for an
 * AlphaBlender, which sets how the PET and CT data are mixed. Each slider change sets the alpha
 * and then refreshes and repaints the 2D image component that contains this one, or, if there is
 * none, the 3D viewport that contains it. Image changes only record the slice size and refresh the
 * UI.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.idc.AlphaBlender;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageListener;
import com.ge.med.terra.jami.XpOnPortLayoutManager;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider to alter rendering of pet fusion
 * <P>The JSlider is the knob that sets the rendering alpha blending of the PET/CT DataSet.</P>
 * <P>Can be used with 2D and 3D viewports (see findParentByClass method)</P>
 */

public class OnportAlphaSliderVc extends XpVisualComponent 
                                  implements XpImageListener, ChangeListener
{
    protected JSlider slider = new JSlider();
    protected int width;
    protected int height;

    private  AlphaBlender pixelcombiner;

    public OnportAlphaSliderVc(AlphaBlender pc ) {

        this.pixelcombiner = pc;

        // The on-port layout manager interprets the "North" constraint used when the slider is
        // added.
        this.setLayout( new XpOnPortLayoutManager() );

        this.configureSliderModel();
        this.slider.addChangeListener(this);
        this.slider.setName("onPortFusionSlipder");
        this.setSliderPosition();
    }

    public final void setImage(XpImage img) {

        if ( img!=null )
        {
            this.width = img.getSlice().width;
            this.height = img.getSlice().height;
            this.updateUI();
        }
    }
    
    public final void stateChanged(ChangeEvent e) {
			int val = slider.getValue();
			// Scales the value by the slider maximum; with the default 0 to 100 range, a value of
			// 30 gives alpha 0.3.
			double dval= (double)val/slider.getMaximum();
			pixelcombiner.setAlpha(dval);
			// The 2D image component is tried first, and the 3D viewport only when no 2D parent is
			// found, so each change refreshes at most one view.
			Component c= findParentByClass(this,XpImage2DVc.class);

            if(c!=null){
				((XpImage2DVc)c).refreshImage();
				((XpImage2DVc)c).repaint();
                }
            else {
                c= findParentByClass(this,T3DViewport.class);
                if(c!=null){
                        ((T3DViewport)c).refreshContents();
                        ((T3DViewport)c).repaint();
                    }

            }

    }

    public final void imageChanged(Object src, XpImage img) {
        // Keeps the recorded width and height in step with the image shown in the port.
        this.setImage(img);
    }

    protected void configureSliderModel()
    {
       

        this.slider.setOpaque(false);

        Hashtable labelTable = new Hashtable();
        JLabel pet = new JLabel("CT");
        JLabel ct = new JLabel("PET");
        pet.setForeground(Color.CYAN);
        ct.setForeground(Color.CYAN);
        // The end labels mark the range: value 0 is labelled "CT" and value 100 is labelled "PET",
        // matching alpha 0.0 and 1.0.
        labelTable.put( new Integer( 0 ), pet );
        labelTable.put( new Integer( 100 ), ct );
        this.slider.setLabelTable( labelTable );
        this.slider.setPaintLabels(true);

    }

    protected void setSliderPosition()
    {

        this.slider.setOrientation( SwingConstants.HORIZONTAL );
        // The slider is added with the "North" constraint, so it sits along the top edge of the
        // port.
        this.add(this.slider,"North");

    }

    
}
