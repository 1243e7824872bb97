/*
 * Demo panel that puts a VrPresetsEditor beside a T3DViewport so a volume-rendering preset can be
 * edited, loaded from a file, saved to a file and pushed to the viewport. One Preset object is
 * handed to the editor in the constructor. The Load, Save and Apply buttons also work on that
 * object, so they all share its state. main loads a volume and attaches a 3D cursor whose position
 * gives the editor a value from the viewport. It also builds a sampled histogram for the editor,
 * and posts its Swing changes with invokeLater so they run on the event thread.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.Cursor3DModel;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.DefaultCursor3DModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.vr.Preset;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class VrPresetsEditorDemo extends JPanel{

	/**
	 * Never reassigned in this class, so the reference the editor receives stays the one that Load
	 * fills and Apply reads.
	 */
	Preset preset = new Preset();
	
  public VrPresetsEditorDemo(){
  	super();
  	
    // If building the layout fails, the stack trace is printed and construction goes on, so the
    // editor still receives the preset on a possibly partial panel.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

		cno.setPresets(preset);
		
  }

  //main method for testing
	public static void main(final String[] args) {
		final JFrame f = new JFrame("CNOandVRdemo.java");
		final VrPresetsEditorDemo p = new VrPresetsEditorDemo();
		f.setContentPane(p);
		f.setBounds(100, 100, 512, 512);
	  f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The first argument, if present, names the directory for the file-based DMSession;
		// otherwise a fixed path is used.
		final String dir = args.length>0 ? args[0] : "C:\\dev\\dicom\\pesi\\p2";
		final DMSession dms = new DMSession("file",dir,null);
		f.setVisible(true);
		// Only the first series related to the session is used, passed to buildVolume inside a
		// one-element array.
		final DMVolume dmv = DMVolume.buildVolume("DMObjectVolume", new Object[]{dms.getRelated("series")[0]});
		
		p.port.setVolume(dmv);

			// The cursor objects are created here, but the overlay is added and the listener
			// registered on the event thread, next to the viewport they read.
			final Cursor3DModel cursorModel = new DefaultCursor3DModel(p.port);
			final Cursor3DVc cvc = new Cursor3DVc(cursorModel, p.port);
			SwingUtilities.invokeLater( new Runnable(){ public void run(){
				p.port.getT3DComponent().add(cvc);
				p.port.validate();	
				cvc.setContinuousUpdateEnabled(true);
				p.setCursorModel(cursorModel);
			}} );

		// The casts assume the viewport's model is a J3DVolumeModel backed by a LinearShort
		// volume; otherwise a ClassCastException ends main.
		final J3DVolumeModel vm = (J3DVolumeModel)p.port.getVolumeModel();
		final JVolume.LinearShort jvol = (JVolume.LinearShort)vm.j_vol;
		final short [] pixels = jvol.volume;
		final int [] dims = dmv.getVolumeDimensions(null);
		final VrHistogram h = new VrHistogram(0, 0xfff, 1.0, -1024.0);
		// Samples are read at index i+PAD, so voxel data starts PAD entries into the array; for
		// 512x512x100 dims the loop makes 3,744,915 increments out of 26,214,400 voxels, and the
		// printed time covers only this loop.
		long t = System.currentTimeMillis();
		// sample every 7th voxel
		for(int i=0;i<dims[0]*dims[1]*dims[2]; i+= 7) h.incrementRaw(pixels[i+jvol.PAD]);
		System.out.println("histogram takes " +(System.currentTimeMillis()-t));
		
		// The histogram is built on the main thread and only handed to the editor on the event
		// thread.
		SwingUtilities.invokeLater( new Runnable(){ public void run(){
			
			p.setHistogram(h);
		}} );

	}

	protected void setHistogram(VrHistogram h){
		cno.setHistogram(h);
	}

  /**
   * On every cursor change, the listener maps the cursor's RAS point to display coordinates and
   * reads the VrCapable value at that pixel, with coordinates truncated to int. It then sends the
   * value, shifted down by 1024, to the editor.
   */
  private void setCursorModel(Cursor3DModel cursorModel) {
  	  cursorModel_ = cursorModel;
      cursorModel_.addChangeListener(new XjChangeListener(){
        public void stateChanged(java.util.EventObject e) {
          final CPoint pt = cursorModel_.getPoint(null);
					
				final  CTransform xform = port.getT3DComponent().getTransform(CPoint.RAS, CPoint.DISPLAY);
				xform.transform(pt);

				final VrCapable vrc = (VrCapable)port.getCapable("com.ge.med.terra.jami.capable.VrCapable");
				final double value = vrc.getValue((int)pt.x, (int)pt.y);
				// -9.999999E06 marks "no value"
				if (value != -9.999999E06){
					System.out.println("value set to "+value);
					cno.setCursorValue(value-1024);
				}
        }
      });
    }
    private Cursor3DModel cursorModel_;


  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    jBapply.setText("Apply");
    jBapply.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jBapply_actionPerformed(e);
      }
    });
    jBsave.setText("Save...");
    jBsave.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jBsave_actionPerformed(e);
      }
    });
    jBload.setText("Load...");
    jBload.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jBload_actionPerformed(e);
      }
    });
    this.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jPanel1, JSplitPane.LEFT);
    jSplitPane1.add(port, JSplitPane.RIGHT);
    // In the left column, the strut in row 0 takes spare height, the editor in row 1 gets 200
    // extra pixels of preferred height, and the buttons sit in row 2.
    jPanel1.add(component1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                   ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(jBapply, null);
    jPanel2.add(jBsave, null);
    jPanel2.add(jBload, null);
    jPanel1.add(cno, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 200));
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel jPanel1 = new JPanel();
  T3DViewport port = new T3DViewport();
  VrPresetsEditor cno = new VrPresetsEditor();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Component component1 = Box.createHorizontalStrut(8);
  JPanel jPanel2 = new JPanel();
  JButton jBapply = new JButton();
  JButton jBsave = new JButton();
  JButton jBload = new JButton();

  /**
   * Values are printed comma-separated, with "-" in place of a value equal to the previous one and
   * a line break after every 20 entries; {1,1,2} prints "1.0-,2.0".
   */
  private void print(double [] values){
  	double old = Double.NaN;
  	for(int i=0;i<values.length;i++) {
  		if(old==values[i]) System.out.print("-");
  		else
  			System.out.print((i==0 ? "" : ",")+values[i]);
  		if(i%20==19) System.out.println("");
  			old = values[i];
  		}
  	}

  public void jBsave_actionPerformed(ActionEvent e) {
  	final JFileChooser fc = new JFileChooser();
  	final int ret = fc.showSaveDialog(this);
  	// Any result other than cancel goes on to save; the preset receives the bare file name and the
  	// full path.
  	if(ret==JFileChooser.CANCEL_OPTION) return;
  	final File f = fc.getSelectedFile();

		preset.save(f.getName(),f.getPath());
  }

  public void jBload_actionPerformed(ActionEvent e) {
  	final JFileChooser fc = new JFileChooser();
  	// Only files whose names end with ".vrpreset" are listed.
  	fc.setFileFilter(new FileFilter(){
  		public boolean accept(final File f) {
  			return f.getName().endsWith(".vrpreset");
  		}
  		public String getDescription() {
  			return "preset files";
  		}
  	});
  	final int ret = fc.showOpenDialog(this);
  	if(ret==JFileChooser.CANCEL_OPTION) return;
  	final File f = fc.getSelectedFile();
		// After loading, the preset is printed to standard output and the panel repainted; read
		// errors are only printed.
		try {
			System.out.println(f.getAbsolutePath());
			preset.load(f.getAbsolutePath());
			preset.print();
			repaint();
		} catch (final FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (final IOException e1) {
			e1.printStackTrace();
		}
  }

  /**
   * The opacity and RGB arrays from the preset are paired with its start and incr. They are
   * wrapped in a VrColorLut and a VrPreset named "CT", which is set on the viewport as
   * PRESET_PROPERTY before a repaint.
   */
  public void jBapply_actionPerformed(ActionEvent e) {
  	final double deltax = preset.incr;
  	final double startx = preset.start;
  	System.out.println("deltax="+deltax);
  	System.out.println("startx="+startx);
  	final double [] opacity = preset.fillOpacity();
  	final double [] clut = preset.fillRGB();
    final VrColorLut vrcl = new VrColorLut(clut, startx, deltax);
    final VrPreset p = new VrPreset("CT", vrcl, opacity, startx, deltax);
    VrPreset p2 = new VrPreset();
    p2.thresh1=140;
    p2.thresh2=500;
    port.setProperty("PRESET_PROPERTY",p);
    port.repaint();
  }
  
  


}
