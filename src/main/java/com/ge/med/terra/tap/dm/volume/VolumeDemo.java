/*
 * A Swing panel that shows a maximum-intensity projection of a volume, collapsing z, x or y as
 * picked in the T, S, C box. Load builds the volume from a session directory, Get shows its info
 * file path, and Set reopens a volume through an info file. Each repaint runs render, which
 * rereads every slice.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class VolumeDemo extends JPanel {
  DMVolume dmv;
  int mode=1;

    public VolumeDemo() {
        try {
            jbInit();
        } catch (Exception ex) {
	    ex.printStackTrace();
        }
    }
    public static void main(String[] args) {
	JFrame f=new JFrame("VolumeDemo");
	VolumeDemo p=new VolumeDemo();
	
	f.setContentPane(p);

	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	f.setBounds(10,10,512,512);
	f.setVisible(true);
	
    }
   /**
    * Buffers reused across repaints and rebuilt only when the volume or mode changes: sum holds
    * the projection, and volume holds one slice.
    */
   int dim[]=new int[3];
  BufferedImage img;
  int imgdata[];
  short sum[];
  short volume[];

  DMVolume olddmv=null;
  int oldmode=mode;
  public void render(int w, int h, Graphics2D g2d) throws IOException {

    ptime(null);
    g2d.setPaint(new GradientPaint(0,0,Color.BLUE,w,h,Color.BLACK));
    g2d.fillRect(0,0,w,h);
    g2d.setPaint(null);


    if(dmv==null) return;

    if(olddmv!=dmv || mode!=oldmode){
	olddmv=dmv;
	oldmode=mode;
	dim=dmv.getVolumeDimensions(dim);
	// Mode 0 gives an x-by-y image, mode 1 y by z, and mode 2 z by x, matching the indices the
	// projection loops write.
	int 	iw=dim[0+mode],	    ih=dim[(1+mode)%3];
	img=new BufferedImage(iw,ih,BufferedImage.TYPE_INT_RGB);
	imgdata=((DataBufferInt)img.getRaster().getDataBuffer()).getData();
	sum=new short[iw*ih];
	volume=new short[dim[0]*dim[1]];
    }
    
    // Restarting at 0 means negative voxels never show.
    for(int i=0;i<sum.length;i++) sum[i]=0;
    
    for(int z=0;z<dim[2];z++){
	// Each slice is read as shorts in the buffer's byte order, so voxels must be 16 bits and
	// number at least dim[0]*dim[1]. The data is copied before closeLastBuffer releases the
	// buffer.
	ByteBuffer buff=dmv.getSliceBuffer(z);
	buff.asShortBuffer().get(volume);
	dmv.closeLastBuffer();
	switch(mode){
	case 0:
	    for(int i=0;i<dim[1]*dim[0];i++){
		if(sum[i]<volume[i]) sum[i]=volume[i];
	    }
	    break;
	case 1:
	    {
		int i=0;
		for(int y=0;y<dim[1];y++){
		    for(int x=0;x<dim[0];x++){
			// x is collapsed, so pixel (y, z) keeps the largest value along the slice's row.
			if(sum[y+z*dim[1]]<volume[i]) 
			    sum[y+z*dim[1]]=volume[i];
			i++;
		    }
		}
	    }
	    break;
	case 2:
	    {
		int i=0;
		for(int y=0;y<dim[1];y++){
		    for(int x=0;x<dim[0];x++){
			// y is collapsed, so pixel (z, x) keeps the largest value down the slice's column.
			if(sum[z+x*dim[2]]<volume[i]) 
			    sum[z+x*dim[2]]=volume[i];
			i++;
		    }
		}
	    }
	    break;
	}
    }
    short min=Short.MAX_VALUE;
    short max=Short.MIN_VALUE;
    for(int i=0;i<sum.length;i++){
	if(min>sum[i]) min=sum[i];
	else if (max<sum[i]) max=sum[i];
    }
    System.out.println("min,max="+min+","+max);
    min=0;
    for(int i=0;i<sum.length;i++){
	// Scales to 0..255 from zero; when max is 0 the pixel is black.
	int v=(max!=min) ? ((sum[i]-min)*255)/(max-min) : 0;
	if(v>255) v=255;
	// Multiplying by 0x010101 copies the level into red, green and blue; with max 1000, a sum of
	// 500 gives 127 and grey 7F7F7F.
	imgdata[i]= 0xFF000000 | v*(1+256+256*256);
    }

    Graphics g=img.getGraphics();
    g.setColor(Color.red);

    g2d.drawImage(img,0,0,w,h,null);

    ptime("render:");
  }

  class vpanel extends JPanel{
    public void paintComponent(Graphics g){
	try {
	    render(getWidth(),getHeight(),(Graphics2D)g);
	} catch (IOException ex) {
	    ex.printStackTrace();
	}
    }
  }

  /**
   * ptime prints the seconds since its last call and restarts the clock; a null message only
   * restarts it. The clock is static and shared.
   */
  static long oldptime=System.nanoTime();
  static void ptime(String msg){
    long ptime=System.nanoTime();
    if(msg!=null)
    System.out.println(msg+" "+((float)(ptime-oldptime))*1e-9f+" sec");
    oldptime=ptime;
  }

  /**
   * Field initialisers run before the constructor body, so these components exist although they
   * are declared below.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPload.setText("Load");
    jPload.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jPload_actionPerformed(e);
      }
    });
    dir.setPreferredSize(new Dimension(140, 20));
    dir.setText("D:\\dev\\images\\pesi\\p30\\e46\\s90");
    jBget.setText("get");
    jBget.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jBget_actionPerformed(e);
      }
    });
    jBset.setText("Set");
    jBset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jBset_actionPerformed(e);
      }
    });
    jLabel1.setText("Info File:");
    jLabel2.setText(" : ");
    jPanel2.setLayout(gridBagLayout1);
    jCmode.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCmode_actionPerformed(e);
      }
    });
    jPanel1.add(jCmode);
    jPanel1.add(jPload);
    jPanel1.add(dir);
    this.add(canvas, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.SOUTH);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel2.add(jLabel2,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(5, 0, 5, 0), 0, 0));
    jPanel2.add(jTinfo,
                new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 0, 5, 5), 0, 0));
    jPanel2.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(5, 5, 5, 0), 0, 0));
    jPanel2.add(jBget,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(jBset,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       new Insets(5, 2, 5, 2), 0, 0));
  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  vpanel canvas = new vpanel();
  JButton jPload = new JButton();
  JTextField dir = new JTextField();
  JPanel jPanel2 = new JPanel();
  JButton jBget = new JButton();
  JButton jBset = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTinfo = new JTextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JComboBox jCmode = new JComboBox(new String[] {"T", "S", "C"});
  public void jPload_actionPerformed(ActionEvent e) {
    DMSession dm=new DMSession("file",dir.getText(),null);
    dmv=DMVolume.buildVolume("DMObjectVolume",dm.getChildren());
    repaint();

  }

  public void jBget_actionPerformed(ActionEvent e) {
    jTinfo.setText(dmv.getInfoFileName().getPath());
  }

  /**
   * Looks up the VolumeInfo record by class name, the key atach uses; on failure the error is
   * printed and the current volume stays.
   */
  public void jBset_actionPerformed(ActionEvent e) {
      String infoFile=jTinfo.getText();
      try {
	  Vinfo inf=Vinfo.atach(infoFile);
	  VolumeInfo v=(VolumeInfo)inf.getHeader(VolumeInfo.class.getName());
	  dmv=v.getVolume();
          canvas.repaint();
      } catch (Exception ex) {
	  System.err.println("failed to load \""+infoFile+"\"");
	  ex.printStackTrace();
      }
}

  /**
   * The new index differs from oldmode, so render rebuilds its buffers.
   */
  public void jCmode_actionPerformed(ActionEvent e) {
    mode=jCmode.getSelectedIndex();
    canvas.repaint();
  }

}
