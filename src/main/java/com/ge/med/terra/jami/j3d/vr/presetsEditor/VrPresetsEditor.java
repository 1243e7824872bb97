/*
 * Assembles the transfer-function editor from a title, the top operator toolbar, the scroll view
 * and the bottom controls. setPresets hands one Preset to all three child views. The cursor,
 * histogram and data-range setters forward to the scroll view and repaint it. The static AWmode
 * flag chooses the preferred size here and which toolbar buttons appear, so it must be set before
 * construction.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VrPresetsEditor extends JPanel {
	
	/**
	 * Field initializers build the child views before the constructor body runs, so
	 * TopControlPanel reads AWmode at that point.
	 */
	CNOscrollview scrollView = new CNOscrollview();
	TopControlPanel topControl = new TopControlPanel(); 
	BottomControlPanel bottomControl = new BottomControlPanel();
	JLabel titleLabel = new JLabel(Messages.getString("CNO.title")); 
    
	public VrPresetsEditor(){
		if (AWmode)
          this.setPreferredSize(new Dimension(512,512));
		else
		  this.setPreferredSize(new Dimension(256,384));
		  
        this.setLayout(new BorderLayout());
        this.add(titleLabel, BorderLayout.NORTH);
        
        JPanel content = new JPanel(new BorderLayout());
        this.add(content);
        // Added without a constraint, the scroll view takes the BorderLayout center between the
        // two control panels.
        content.add(scrollView);
        content.add(topControl,BorderLayout.NORTH);
        content.add(bottomControl,BorderLayout.SOUTH);
        

        scrollView.setMousePan(false);
	}
	
	Preset preset=null;
	public static boolean AWmode=false;
	public static boolean FitHistogramOnInit=true;
	
    public void setPresets(Preset pre){
    	preset = pre;
    	scrollView.setPresets(pre);
    	topControl.setPreset(pre);
    	bottomControl.setPreset(pre);
    } 
	
    public Preset getPresets(){
    	return preset;
    } 
	
    public void setCursorValue(double val){
    	scrollView.setCursorValue(val);
        scrollView.repaint();
    }
    
    public void setCursorColor(Color col){
    	scrollView.setCursorColor(col);
        scrollView.repaint();
    }
    
    public void setHistogram(VrHistogram h){
    	scrollView.setHistogram(h);
        scrollView.repaint();
    }
    
    public VrHistogram getHistogram(VrHistogram h) {
    	return scrollView.getHistogram();
    }

    
    public void setDataRange(double min,double max,String unittext){
        
    	scrollView.setDataRange(min,max,unittext);
    	// With no preset, only the scroll view's range changes. With a preset, its start X is also
    	// moved to the new minimum.
    	if (preset!=null)
          preset.setStartX(min);
    }
    
    /**
     * Test harness using a default Preset and the fake histogram.
     */
    public static void main(String[] args) { // for testing
    	JFrame frame = new JFrame("CNO.java"); 
    	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	VrPresetsEditor cno = new VrPresetsEditor();
    	Preset pres = new Preset();
    	cno.setPresets(pres);
    	VrHistogram histogram_ = VrHistogram.generateFakeHistogram();
    	
    	cno.setHistogram(histogram_);
    	frame.setContentPane(cno);
    	frame.pack();
    	frame.setVisible(true);
    }
    
    public void setTitle(String t){
    	titleLabel.setText(t);
    }
    
}
