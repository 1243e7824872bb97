/*
 * Opens a Swing window that loads a volume from the path given as the first argument, shows it in
 * a reformat viewport and overlays three fixed ROIs: an ellipse, a rectangle and a two-point
 * polygon. A slider below the viewport nudges the camera forward or backward along its view
 * direction on every change event. This lets the ROIs be watched as the view plane leaves the
 * plane they were drawn on. The slider listener and the ROIs all work through the single viewport
 * field.
 */
package com.ge.med.terra.jami.roi.j3d;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Roi3DInvestigator extends JPanel {

    private T3DViewport vp1 = new T3DViewport();

    public Roi3DInvestigator(String volumePath) {
        super();

        setLayout(new BorderLayout());

       // Only the first related series is used, so the path must yield at least one; an empty
       // result fails at dmo[0].
       DMSession dms=new DMSession(new String[]{"file",volumePath});
                     DMObject[] dmo= dms.getRelated("series");


            XjVolume vol=DMVolume.buildVolume("DMObjectVolume",new Object[]{dmo[0]});
            int width = 800;
            int height = 800;

            vp1.setVolume(vol);

            vp1.setRenderStyle("REFORMAT");

            add(vp1, BorderLayout.CENTER);

           vp1.setPreferredSize(new Dimension(800, 800));

        JPanel uipanel=new JPanel();
        uipanel.setPreferredSize(new Dimension(800, 64));

        add(uipanel,BorderLayout.SOUTH);

        uipanel.add(new JLabel("Scroll: "));

        int MAX=1000;
        final JSlider scroller=new JSlider(JSlider.HORIZONTAL,0,MAX,500);
        uipanel.add(scroller);

        add(uipanel,BorderLayout.SOUTH);

        scroller.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                 J3DVolumeModel jvm=(J3DVolumeModel)vp1.getVolumeModel();
                 // The reference thickness is the smallest voxel spacing of the three axes.
                 double thickness=Math.min(jvm.j_vol.ras_dx,jvm.j_vol.ras_dy);
                 thickness=Math.min(jvm.j_vol.ras_dz,thickness);

                 // Each change event moves a thousandth of that thickness, so spacings 0.5, 0.7
                 // and 1.0 give a step of 0.0005.
                 double delta=thickness/1000.0;

                 double[] lp=vp1.getLookPoint(null);
                 double[] ep=vp1.getEyePoint(null);
                 double[] view=new double[3];
                 JnVector3d.sub(lp,ep,view);
                 JnVector3d.normalize(view);
                 // The view vector runs from the eye to the look point and is normalised before
                 // scaling, so the step length does not depend on camera distance.
                 JnVector3d.scale(view,delta);

                 // move the camera one step along the view direction
                 int sign;
                 // Direction depends only on which side of 500 the slider sits, not on how far it
                 // moved: 600 steps forward, while 400 and exactly 500 both step backward.
                 if((scroller.getValue()-500.0)>0.0) sign=1;
                 else sign=-1;
                 // Shifting both points by the same vector keeps the view direction and the up
                 // vector, so only the plane is translated.
                 JnVector3d.scaleAdd(lp,view,sign,lp);
                 JnVector3d.scaleAdd(ep,view,sign,ep);

                 vp1.setCamera(ep,lp,vp1.getUp(null));

                vp1.repaint();
            }
        });

       // The ellipse is given by its bounding box at (200,200), 128 wide and 64 high; the
       // rectangle below it uses the same size.
       Ellipse2D ellipse=new Ellipse2D.Double(200, 200, 128, 64);
       XpStatisticsRoi sr_ell= new  XpRectangularRoi.Ellipse(ellipse);


       Rectangle2D rect=new Rectangle2D.Double(200, 340, 128, 64);
       XpStatisticsRoi sr_rect= new  XpRectangularRoi.Rectangle(rect) ;

       Point2D [] pts=new Point2D[2];
       pts[0]=new Point2D.Double(160,80);
       pts[1]=new Point2D.Double(480,480);

       // The polygon ROI gets just two vertices.
       XpPolygonRoi sr_line=new XpPolygonRoi(pts);

        vp1.add(sr_ell);
        vp1.add(sr_rect);
        vp1.add(sr_line);
    }
    public static void main(String[] args) {
        JFrame jf = new JFrame("ROI 3D");
        // Expects the volume path as the first command-line argument; with none this throws
        // ArrayIndexOutOfBoundsException.
        Roi3DInvestigator vs3d = new Roi3DInvestigator(args[0]);
        jf.setContentPane(vs3d);
        jf.pack();
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setVisible(true);
    }
}
