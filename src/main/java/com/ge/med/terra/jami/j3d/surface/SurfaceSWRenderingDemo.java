/*
 * A Swing demo that loads a volume from the path in the first command-line argument and shows it
 * in two side-by-side viewports that share one volume model. A surface overlay, built from a point
 * file and a face table read as classpath resources beside this class, is drawn only in the left
 * viewport. One 3D cursor model, placed at the volume centre, is attached to both viewports.
 * Controls at the bottom toggle the overlay, switch its shading and combine modes, and set its
 * alpha.
 */
package com.ge.med.terra.jami.j3d.surface;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnTupleArrayFloat;
import com.ge.med.jnu.JnTupleArrayInt;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.capable.SurfaceRenderingCapable;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.Cursor3DModel;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.DefaultCursor3DModel;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.SurfaceVc;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SurfaceSWRenderingDemo extends JPanel
{
   /**
    * The left viewport renders the volume with a custom ray tracer and hosts the surface overlay;
    * the right one only shares its volume model and cursor.
    */
   T3DViewport     left_        = new T3DViewport();
   T3DViewport     right_       = new T3DViewport();
   JCheckBox       vcCheck_     = new JCheckBox( "VC", true );
   SurfaceVc       vc = new SurfaceVc();
   /**
    * The range 0..255 is cast to a byte when applied, which keeps the low 8 bits, so for example
    * 200 is passed as -56.
    */
   JSlider         alphaSlider  = new JSlider( 0, 255 );
   JCheckBox       useDepthCheck_   = new JCheckBox( "Use depth buffer" );
   JRadioButton    depthRadio       = new JRadioButton( "Use Depth Buffer", false );
   JRadioButton    blendRadio       = new JRadioButton( "Alpha-blend", true );
   JRadioButton    volumeRadio      = new JRadioButton( "Volume", true );
   JRadioButton    gouraudRadio     = new JRadioButton( "Gouraud", false );
   
   public SurfaceSWRenderingDemo(String[] args) 
   {
      setLayout( new BorderLayout() );

      JPanel    vp  = new JPanel( new GridLayout( 1, 2, 2, 0 ) );
      vp.add( left_ );
      vp.add( right_ );
      add( vp );

      JPanel cp = new JPanel();

      cp.add( vcCheck_ );
      cp.add(new JLabel("Shading Mode:"));
      cp.add( volumeRadio );
      cp.add( gouraudRadio );
      cp.add(new JLabel("Combine Mode:"));
      cp.add( depthRadio );
      cp.add( blendRadio );
      // Each ButtonGroup makes one pair of radios mutually exclusive; reusing the local variable
      // is harmless because each button keeps a reference to its group.
      ButtonGroup bg = new ButtonGroup();
      bg.add(depthRadio);
      bg.add(blendRadio);
      bg = new ButtonGroup();
      bg.add(volumeRadio);
      bg.add(gouraudRadio);
      
      cp.add( new JLabel(" alpha: " ) );
      cp.add( alphaSlider );

      add( cp, BorderLayout.SOUTH );

      vcCheck_.addActionListener
      ( new ActionListener()
         {  public void actionPerformed( ActionEvent e )
            {  vc.setVisible( vcCheck_.isSelected() );
               // Only the left viewport is refreshed because the overlay is added to the left
               // component alone.
               left_.refreshContents();
            }
         }
      );

      left_.setPreferredSize( new Dimension( 512, 512 ) );
      right_.setPreferredSize( new Dimension( 512, 512 ) );
      
      // args[0] must be present, or the constructor throws ArrayIndexOutOfBoundsException before
      // any viewport gets data.
      XjVolume   vol  = loadVolume( args[0] );
      if ( vol != null )
      {      
         left_.setVolume( vol );
         left_.setRenderStyle( "VOLUME" );
         VrCapable   vrc   = (VrCapable) left_.getCapable( VrCapable.class.getCanonicalName( ) );
         vrc.setRayTracer( new RectSubVolumeRayTracer() );
         // Sharing the model makes both viewports display the same volume data without loading it
         // twice.
         right_.setVolumeModel( left_.getVolumeModel() );
      }
      
      depthRadio.addActionListener(
         new ActionListener()
         {
            public void actionPerformed( ActionEvent e )
            {
               // This runs on every click, even when the click leaves the selection unchanged, so
               // the slider's enabled state always follows the current combine mode.
               updateButtonAppearance();
               if ( depthRadio.isSelected() )
               {
                  vc.setCombineMode( SurfaceVc.DEPTH_BUFFER_COMBINE_MODE );
               }
            }
         });

      blendRadio.addActionListener(
         new ActionListener()
         {
            public void actionPerformed( ActionEvent e )
            {
               updateButtonAppearance();
               if ( blendRadio.isSelected() )
               {
                  vc.setCombineMode( SurfaceVc.ALPHA_BLEND_COMBINE_MODE );
               }
            }
         });
      
      volumeRadio.addActionListener(
            new ActionListener()
            {
               public void actionPerformed( ActionEvent e )
               {
                  if ( volumeRadio.isSelected() )
                  {  
                     // The capability lookup can return null, in which case the shading change is
                     // silently skipped.
                     SurfaceRenderingCapable src = (SurfaceRenderingCapable)
                        left_.getCapable(SurfaceRenderingCapable.class.getCanonicalName());
                     if ( src != null ) 
                     {
                        src.setSurfaceRenderAttribute("shading_mode", "shading_volume");  
                        left_.refreshContents();
                     }
                  }
               }
            });  
         
      gouraudRadio.addActionListener(
            new ActionListener()
            {
               public void actionPerformed( ActionEvent e )
               {
                  if ( gouraudRadio.isSelected() )
                  {  
                     SurfaceRenderingCapable src = (SurfaceRenderingCapable)
                        left_.getCapable(SurfaceRenderingCapable.class.getCanonicalName());
                     if ( src != null ) 
                     {
                        src.setSurfaceRenderAttribute("shading_mode", "shading_gouraud");
                        left_.refreshContents();
                     }
                  }
               }
            });


      // The centre is derived from the volume's RAS origin, its three axis directions and its
      // dimensions, and it seeds the shared cursor.
      double[] center = XjVolumeUtils.getVolumeCenterRAS( 
         vol.getRASOfOrigin( null ), vol.getXDirectionRAS( null ), vol.getYDirectionRAS( null ), vol.getZDirectionRAS( null ), vol.getVolumeDimensions(null), null);

      Cursor3DModel   cursor  = new DefaultCursor3DModel();
      // Both Cursor3DVc instances get this one model, so moving the cursor in one viewport moves
      // it in the other.
      cursor.setPoint( new CPoint( center, CPoint.RAS ) );

      Cursor3DVc  vcl   = new Cursor3DVc( cursor, left_.getT3DComponent() );
      vcl.setContinuousUpdateEnabled( true );
      vcl.setAutoPage( true );
      left_.getT3DComponent().add( vcl );
      Cursor3DVc  vcr   = new Cursor3DVc( cursor, right_.getT3DComponent() );
      vcr.setContinuousUpdateEnabled( true );
      vcr.setAutoPage( true );
      right_.getT3DComponent().add( vcr );
      
      // The overlay needs the left viewport's model, cast to J3DVolumeModel, to place the surface
      // in the same space.
      vc.setVolumeModel((J3DVolumeModel) left_.getVolumeModel());
      left_.getT3DComponent().add( vc );
      vc.setVisible( vcCheck_.isSelected() );
      vc.setRGB( 0x010100 );
      // JSlider(0, 255) starts at (0 + 255) / 2 = 127, so the overlay's initial alpha is 127.
      vc.setAlpha( (byte) alphaSlider.getValue() );
      try
      {
         // Only IOException is caught here; a face-table failure surfaces as a RuntimeException
         // from loadTriangles and aborts construction.
         vc.setSurface(loadSurface("213mesh.txt"));
      }
      catch(IOException e1)
      {
         e1.printStackTrace();
      }
      
      alphaSlider.addChangeListener(new ChangeListener()
      {
         public void stateChanged( ChangeEvent e )
         {
            // Repainting the overlay alone is enough for an alpha change, unlike shading changes,
            // which refresh the whole viewport.
            vc.setAlpha( (byte) alphaSlider.getValue() );
            vc.repaint();
         }
      });

   }
    
   protected void updateButtonAppearance()
   {

      // Alpha only affects the alpha-blend combine mode, so the slider is disabled while the
      // depth-buffer mode is selected.
      alphaSlider.setEnabled( blendRadio.isSelected() );
   }
   public static void main(String[] args)
   {
      JFrame f = new JFrame();
      f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

      f.setContentPane( new SurfaceSWRenderingDemo( args ) );

      // pack sizes the frame from the 512 x 512 preferred sizes of the two viewports plus the
      // control panel.
      f.pack();
      f.setVisible( true );
   }
   
   public static XjVolume loadVolume( String path )
   {
      XjVolume  volume  = null;

      if ( path != null )
      {
         System.currentTimeMillis();

         // The volume is built from the first related "series" object of a file session, so a path
         // with no series fails at index 0; a null path returns null.
         DMSession   dms   = new DMSession(
            "file", path, null );
         volume   = DMVolume.buildVolume(
            "DMObjectVolume", new Object[] { dms.getRelated( "series" )[0] } );          
      }
      return volume;
   }
   
   public static JnSurface loadSurface(String filepath) throws IOException
   {
      // Passing null makes readPoints allocate exactly numPoints * 3 floats, so the division below
      // recovers the count from the header; a header of 100 gives 300 floats and 100 points.
      float[] pts = readPoints(filepath, null);
      double[] t = new double[3];
      int numPoints;

      numPoints = pts.length / 3;

      JnSurface surf = new JnSurface();

      JnTupleArrayFloat   trianglepts  = new JnTupleArrayFloat( 3, pts, numPoints );
      surf.setPoints( trianglepts );
      
      // Triangle indices come from the fixed faces.dat resource, whatever filepath is, so they
      // must index points in the mesh file that was passed.
      JnTupleArrayInt triangles = loadTriangles();
      surf.setTriangles( triangles );

      System.out.println("Loaded "+triangles.getNumTuples()+" triangles in "+trianglepts.getNumTuples()+" pts");

      return surf;  
  }
  
   /**
   * Read the pre-computed list of triangle vertex point indices.
   */
   private static JnTupleArrayInt loadTriangles()
   {
       //Construct an Indexed triangle set. 
       int numTriangles = 20480;

       // With 20480 triangles this holds 61440 ints, three vertex indices per triangle.
       int [] triangleData = new int[numTriangles*3];
       
       try {
            readFaceTable(triangleData, numTriangles);
       } catch (java.io.IOException e) {
            System.err.println("Error reading face table file.");
            e.printStackTrace();
            // The checked exception is rethrown unchecked, so callers see a RuntimeException
            // rather than the IOException.
            throw new RuntimeException("Error reading face table file");
        }
       
       return new JnTupleArrayInt( 3, triangleData, numTriangles );
   }
      
   /**
    * Reads exactly n_faces lines of three space-separated integers into faces, which must hold at
    * least n_faces * 3 entries; extra tokens on a line are ignored, and a short file ends in an
    * exception.
    */
   public static void readFaceTable(int [] faces, int n_faces) throws java.io.IOException {
      System.out.println("Input face table ...");
      
      String dat_file = "faces.dat";

      BufferedReader reader = new BufferedReader(
              new InputStreamReader(SurfaceSWRenderingDemo.class.getResourceAsStream(dat_file)));
      
      for (int p=0; p<n_faces;p++) 
      {
         String line = reader.readLine();
      
         java.util.StringTokenizer tokenizer =
           new java.util.StringTokenizer(line," ");
           
         int x = Integer.parseInt(tokenizer.nextToken());
         int y = Integer.parseInt(tokenizer.nextToken());
         int z = Integer.parseInt(tokenizer.nextToken());
         
         faces[p*3] = x;
         faces[p*3+1] = y;
         faces[p*3+2] = z;
      }

      reader.close();
   }
   
   /**
    * Expects a first line with the point count, then one "x y z" line per point, read as a
    * resource relative to this class.
    */
   public static float[] readPoints(String filepath, float [] points) throws java.io.IOException
   {
      BufferedReader reader = new BufferedReader(
         new InputStreamReader(SurfaceSWRenderingDemo.class.getResourceAsStream(filepath)));

      String line = reader.readLine();
      int numPoints = Integer.parseInt(line);

      // A caller-supplied array is reused when it has room; otherwise a new one of exactly
      // numPoints * 3 floats is allocated.
      if (points==null || points.length < numPoints*3)
      {
         points = new float[numPoints*3];
      }
   
      int i=0;
      int index = 0;
      for (i=0;i<numPoints;i++)
      {
         line = reader.readLine();
         
         java.util.StringTokenizer tokenizer =
           new java.util.StringTokenizer(line," ");
           
         points[index] = Float.parseFloat(tokenizer.nextToken());
         points[index+1] = Float.parseFloat(tokenizer.nextToken());
         points[index+2] = Float.parseFloat(tokenizer.nextToken());
         // Point i ends up in slots 3i, 3i + 1 and 3i + 2, the packed layout that
         // JnTupleArrayFloat expects with tuple size 3.
         index+=3;
      }
      
      reader.close();
   
      return points;
   }
}
