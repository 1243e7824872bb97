/*
 * Builds a test window around a TPort viewer. The constructor loads the given image paths through
 * CheckImage and hands the resulting array to the viewer with 0 as the starting index. jbInit then
 * lays out the controls and wires each one to a small handler that forwards a single value to the
 * viewer. The west panel holds sliders for window minimum, window maximum, rotation and zoom, plus
 * Reset and three rendering-mode buttons. A translucent Play button sits on the viewer itself and
 * toggles cine mode. main gathers image paths from a directory or from the command line and shows
 * the frame.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CheckJport extends JFrame {
	JPanel pSouth=new JPanel(), Pcenter=new JPanel(), pWest=new JPanel(), 
		pEast=new JPanel(), pNorth=new JPanel();
	JButton jButton1=new JButton(),  nearest=new JButton(), 
		bicubic=new JButton(), jButton4=new JButton();
	BorderLayout borderLayout1=new BorderLayout();
	TPort jport1=new TPort();  
	CheckImage ti ;
	JButton onPortButton=new JButton();
	JSlider maxS=new JSlider();
	JSlider minS=new JSlider();
	JSlider rotateS=new JSlider();
	GridBagLayout gridBagLayout1=new GridBagLayout();
	JSlider zoom=new JSlider();

	public CheckJport(String[] file) {
		  ti = new CheckImage(file);
		 jport1.setImages(ti.getImageArray(), 0);
		// Any exception while building the controls is only printed, so the frame still opens,
		// possibly with an incomplete layout.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		jButton1.setText("Bilinear");
		jButton1.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { jButton1_actionPerformed(e);}  });
		nearest.setText("Nearest");
		nearest.addActionListener(new ActionListener() {  
			public void actionPerformed(ActionEvent e) {  nearest_actionPerformed(e);}  });
		bicubic.setText("Bicubic");
		bicubic.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {  bicubic_actionPerformed(e);}  });
		jButton4.setBackground(Color.red);
		jButton4.setText("Reset");
		jButton4.addActionListener(new ActionListener() {  
			public void actionPerformed(ActionEvent e) {  jButton4_actionPerformed(e);}  });
		Pcenter.setLayout(borderLayout1);
		jport1.setWindowMax(2923);
		jport1.setWindowMin(1800);
		jport1.setZoom(1.0);
		// The Play button is visible only while the pointer is over the viewer or over the button
		// itself; the four mouse handlers at the end keep that in step.
		jport1.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {  jport1_mouseEntered(e);	}
			public void mouseExited(MouseEvent e) {jport1_mouseExited(e);	}
		});
		// Dark red with alpha 64, so the image underneath shows through the button drawn on top of
		// the viewer.
		onPortButton.setBackground(new Color(128, 0, 28, 64));
		onPortButton.setForeground(Color.white);
		onPortButton.setFocusPainted(false);
		onPortButton.setText("Play");
		onPortButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) { onPortButton_actionPerformed(e);	}	});
		onPortButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				onPortButton_mouseEntered(e);	}
			public void mouseExited(MouseEvent e) {	onPortButton_mouseExited(e);	}
		});
		
		maxS.setOrientation(JSlider.VERTICAL);
		maxS.setValue(200);
		maxS.setPaintTicks(true);
		maxS.setMaximum(3000);
		maxS.addChangeListener(new ChangeListener() {				
			public void stateChanged(ChangeEvent e) {		maxS_stateChanged(e);}			});
		minS.setMaximum(3000);
		minS.addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				minS_stateChanged(e);	}			});
		minS.setMajorTickSpacing(500);
		minS.setOrientation(JSlider.VERTICAL);
		minS.setPaintLabels(true);
		// The listener is already attached here, so moving the value from the JSlider default of
		// 50 to 0 fires minS_stateChanged. That sends 0 to setWindowMin, replacing the 1800 set
		// above.
		minS.setValue(0);
		minS.setPaintTicks(true);
		rotateS.setMinorTickSpacing(30);
		rotateS.setMajorTickSpacing(90);
		rotateS.setOrientation(JSlider.VERTICAL);
		rotateS.setPaintLabels(true);
		// Range -180 to 180 with major ticks at multiples of 90 and minor ticks every 30. The
		// listener is attached only after all of these settings, so configuring the slider
		// triggers no rotation.
		rotateS.setMinimum(-180);
		rotateS.setValue(0);
		rotateS.setPaintTicks(true);
		rotateS.setMaximum(180);
		rotateS.setToolTipText("Rotate image");
		rotateS.addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				rotateS_stateChanged(e);	 }	});
		pWest.setLayout(gridBagLayout1);
		zoom.setOrientation(JSlider.VERTICAL);
		// Set before the listener exists, so no event fires. Under the divide-by-ten mapping in
		// zoom_stateChanged, 10 matches the setZoom(1.0) above.
		zoom.setValue(10);
		zoom.addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				zoom_stateChanged(e);	 	}	});
		getContentPane().add(pSouth, BorderLayout.SOUTH);
		getContentPane().add(Pcenter, BorderLayout.CENTER);
		Pcenter.add(jport1,BorderLayout.CENTER);
		// Added inside the viewer component rather than a side panel, so the Play button overlays
		// the image.
		jport1.add(onPortButton,null);
		getContentPane().add(pWest, BorderLayout.WEST);
		// Grid: minS, maxS and rotateS fill row 0 in columns 0, 1 and 2. Reset, Bicubic, Bilinear
		// and Nearest take rows 1 to 4, each spanning columns 0–1, and zoom spans rows 1–4 in
		// column 2.
		pWest.add(minS,new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		pWest.add(rotateS,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		pWest.add(jButton4,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.2
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pWest.add(maxS,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		pWest.add(bicubic,new GridBagConstraints(0, 2, 2, 1, 0.0, 0.2
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pWest.add(nearest,new GridBagConstraints(0, 4, 2, 1, 0.0, 0.2
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pWest.add(jButton1,new GridBagConstraints(0, 3, 2, 1, 0.0, 0.2
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pWest.add(zoom, new GridBagConstraints(2, 1, 1, 4, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(pEast, BorderLayout.EAST);
		getContentPane().add(pNorth, BorderLayout.NORTH);
	}
	public static void main(String[] args) {
		String str="D:\\dev\\images\\gems\\mr";
		if(args.length>0) str=args[0];
		
		File dir=new File(str);
		File[] files=dir.listFiles();
		// listFiles returns null when the path is missing or is not a directory; an empty array
		// keeps the loop and array sizing valid.
		if(files==null) files=new File[0];
		String[] strs=new String[files.length];
		for(int i=0;i<files.length;i++) {strs[i]=files[i].getAbsolutePath(); }
		// With arguments, the arguments themselves become the image paths and the directory
		// listing above is discarded; the listing is used only when no arguments are given.
		if(args.length>0) strs=args;
		CheckJport tframe = new CheckJport(strs);
		tframe.setSize(500, 500);
		tframe.setVisible(true);
	}
	void jButton4_actionPerformed(ActionEvent e) { jport1.resetTransForm(); 	}
	void minS_stateChanged(ChangeEvent e) { jport1.setWindowMin(minS.getValue()); }
	void maxS_stateChanged(ChangeEvent e) { jport1.setWindowMax(maxS.getValue());  }
	void rotateS_stateChanged(ChangeEvent e) { jport1.setRotate(rotateS.getValue());  }
	void nearest_actionPerformed(ActionEvent e) { jport1.setRendering(TPort.NEAREST_NEIGHBOR); }
	void jButton1_actionPerformed(ActionEvent e) { jport1.setRendering(TPort.BILINEAR);  }
	/**
	 * Slider value over ten: the default 0–100 range gives zoom 0.0 to 10.0, e.g. 25 becomes 2.5.
	 */
	void zoom_stateChanged(ChangeEvent e) { jport1.setZoom(zoom.getValue()/10.0);	 }
	void bicubic_actionPerformed(ActionEvent e) { jport1.setRendering(TPort.BICUBIC);  }
	void jport1_mouseEntered(MouseEvent e) {onPortButton.setVisible(true);	}
	void jport1_mouseExited(MouseEvent e) {onPortButton.setVisible(false);	}
	/**
	 * Entering the button can count as leaving the viewer, which hides it, so this shows it again.
	 */
	void onPortButton_mouseEntered(MouseEvent e) { onPortButton.setVisible(true);}

	void onPortButton_mouseExited(MouseEvent e) {
	}

	/**
	 * Flips cine mode, then reads the state back from the viewer to choose the label, so the text
	 * follows what the viewer reports.
	 */
	void onPortButton_actionPerformed(ActionEvent e) { 
		jport1.setCine(!jport1.getCine());
		if(jport1.getCine()) onPortButton.setText("stop") ;
		else onPortButton.setText("Play");
	}
}
