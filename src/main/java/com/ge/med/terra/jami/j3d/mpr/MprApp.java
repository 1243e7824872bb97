/*
 * Swing panel that shows a loaded volume in a 3D viewport, with a 2x2 image viewport to the east
 * and a control strip of buttons, a render-style combo box and a slab-thickness slider to the
 * south. The no-arg constructor builds the controls through jbInit. The String[] constructor then
 * places the viewport, fills the render styles, wires the inline listeners, loads a series through
 * load, initialises the volume model and adds the 2D view. Most controls reach their handler
 * methods here through the MprApp_*_adapter classes. The handlers share vp, xjvol and the
 * inspectValues, segvisible and init flags.
 */
package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.DemoUtils;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.SegmentationCapable;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

public class MprApp extends JPanel {

  private static final int DIM = 600;
  
  /**
   * Builds the render engine named by the j3d.t3dcomponent system property, or the default class
   * name, by calling its public no-arg constructor through reflection. Each listed reflection
   * failure is printed, and the method then returns null.
   */
  private static T3DRenderEngine createT3DRenderEngine() {
    String clname = System.getProperty("j3d.t3dcomponent", "com.ge.med.terra.jami.j3d.J3DRenderEngine");
    T3DRenderEngine t3dcomp = null;
    try {
      Class cl = Class.forName(clname);
      Constructor cons = cl.getConstructor((Class[])null);
      t3dcomp = (T3DRenderEngine) cons.newInstance((Object[])null);
    }
    catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }

    return t3dcomp;
  }
  
  /**
   * Created during instance initialisation, before any constructor body runs, so the reflective
   * engine lookup happens once per panel.
   */
  private T3DViewport vp = new T3DViewport(createT3DRenderEngine());
  
  private XjVolume xjvol = null;
  
  private CubeTrackball cube = new CubeTrackball();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel uiPanel = new JPanel();
  JButton segButton = new JButton();
  JButton rectButton = new JButton();
  JButton uannoButton = new JButton();
  
  JButton resetsegButton = new JButton("Reset Segmentation");
  
  JButton t3dButton = new JButton("T3D ViewInfo");
  
  JToggleButton valueButton = new JToggleButton("Inspect values");
  JPanel stuffPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * SLIDER_RESOLUTION is a static final constant, so its value of 200 is already fixed here even
   * though it is declared further down.
   */
  JSlider thicknessSlider = new JSlider(JSlider.HORIZONTAL, 0, SLIDER_RESOLUTION, 0);
  JPanel sliderPanel = new JPanel();
  JLabel sliderLabel = new JLabel();

  BorderLayout borderLayout3 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  
  /**
   * Toggled by valueButton; while true, mouse moves over the 3D view print voxel coordinates.
   */
  private boolean inspectValues = false;

  private static final int SLIDER_RESOLUTION = 200;
  
  /**
   * Runs every field initializer first, including clearButton, loadButton and the render controls
   * declared lower down, so jbInit never sees them as null.
   */
  public MprApp() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * params is passed unchanged to load; main passes {"file", directory}.
   */
  public MprApp(String[] params) {
    this();
    vp.setPreferredSize(new Dimension(DIM, DIM));
    
    add(vp, BorderLayout.CENTER);
    
    String[] rstyles = vp.getSupportedRenderStyles();
    renderComboBox.setModel(new DefaultComboBoxModel<String>(rstyles));
    // Falls back to index 0 when no style is named "REFORMAT"; with styles {"VR", "REFORMAT",
    // "MIP"} it selects index 1.
    int reformat_idx = 0;
    for (int i=0; i<rstyles.length; ++i)
      if (rstyles[i].equals("REFORMAT")) {
        reformat_idx = i;
        break;
      }
    renderComboBox.setSelectedIndex(reformat_idx);
    
    t3dButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        T3DComponent jc = vp.getT3DComponent();
        System.err.println("Size: " + jc.getSize());
        JnVector3d.vprint("Eye  ", jc.getEyePoint(null));
        JnVector3d.vprint("Look ", jc.getLookPoint(null));
        JnVector3d.vprint("Up   ", jc.getUp(null));
        System.err.println("--------------------------------------------");
      }
    });
    
    valueButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        inspectValues = !inspectValues;
      }
    });
    
    // The volume must be loaded before the model is initialised and the 2D viewport is bound to
    // it.
    load(params);
    
    // Assumes the viewport's volume model is a J3DVolumeModel; another model type fails this cast.
    J3DVolumeModel vm = (J3DVolumeModel) vp.getVolumeModel();
    vm.init();
    
    render2D(vp.getVolumeModel(), this);
    vp.setRenderStyle("REFORMAT");
    
    // Registered on the inner T3DComponent, so e.getSource() inside is always that component.
    vp.getT3DComponent().addMouseMotionListener(new MouseMotionListener() {
      public void mouseDragged(MouseEvent e) { }
      public void mouseMoved(MouseEvent e) {
        if (inspectValues) {
          T3DComponent tc = (T3DComponent) e.getSource();
          int x = e.getX();
          int y = e.getY();
          // Maps display pixel (x, y) at depth 0 through the component's display-to-voxel
          // transform.
          CTransform ct = tc.getTransform(CPoint.DISPLAY, CPoint.VOXEL);
          CPoint p = new CPoint(x, y, 0, CPoint.DISPLAY);
          CPoint v = new CPoint(CPoint.VOXEL);
          ct.transform(p, v);
          System.err.println(">>>> VOXEL COORDS: " + v);
        }
      }
    });
  }
  
  /**
   * The local vp shadows the 3D viewport field; the model is attached only when it is a
   * J3DVolumeModel, otherwise the 2x2 grid stays empty.
   */
  private void render2D(XjVolumeModel vm, JPanel p) {
    XpMultiImageViewport vp = new XpMultiImageViewport();
    vp.setRowCol(2,2);
    vp.setPreferredSize(new Dimension(DIM, DIM));
    if (vm instanceof J3DVolumeModel) {
      vp.setVolumeModel(vm);
    }
    p.add(vp, BorderLayout.EAST);
  }

  
  /**
   * Does nothing for null params. It needs at least one related series, and it picks the third one
   * (index 2) when three or more exist, otherwise the first. With 5 series it takes index 2; with
   * 2 series it takes index 0.
   */
  private void load(String[] params) {
    if (params != null) {
      DMSession dms = new DMSession(params);

      DMObject dmo[] = dms.getRelated("series");
      System.out.println("# Series: " + dmo.length);
      int series = 0; //hard-coded series choice
      if ( dmo.length >= 3 ) {
        series = 2;
      }
      xjvol = DMVolume.buildVolume("DMObjectVolume", new Object[] { dmo[series] } );
      vp.setVolume(xjvol);
      cube.setVisible(true);
    }
  }
  
  public static void main(String[] args) {
    JFrame frame = new JFrame("MPR App");
    String[] params = null;
    // A command-line argument is taken as the image directory; otherwise the user picks one
    // interactively.
    if (args.length > 0)
      params = new String[] { "file", args[0] };
    else
      params = new String[] { "file", DemoUtils.demoChooseDirectory("MPRApp") };
    MprApp sid  = new MprApp(params);
    frame.setLocation(100,100);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setContentPane(sid);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Lays out the south control strip: buttons in the centre, render-style chooser on the west, and
   * the slider with its label below. Major ticks and labels fall every 40 slider units.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    segButton.setText("View Segmentation");
    segButton.addActionListener(new MprApp_segButton_actionAdapter(this));
    rectButton.setText("Rectangle");
    rectButton.addActionListener(new MprApp_rectButton_actionAdapter(this));
    uannoButton.setText("User Annot");
    uannoButton.addActionListener(new MprApp_uannoButton_actionAdapter(this));
    stuffPanel.setLayout(borderLayout2);
    thicknessSlider.setPaintLabels(true);
    thicknessSlider.setPaintTrack(true);
    thicknessSlider.setMajorTickSpacing(SLIDER_RESOLUTION/5);
    thicknessSlider.setToolTipText("Slab Thickness");
    thicknessSlider.addChangeListener(new MprApp_thicknessSlider_changeAdapter(this));
    sliderLabel.setText("Slab Thickness:");
    uiPanel.setLayout(borderLayout3);
    stuffPanel.setBorder(BorderFactory.createEtchedBorder());
    uiPanel.setPreferredSize(new Dimension(409, 110));
    gridLayout1.setColumns(1);
    gridLayout1.setRows(0);
    buttonPanel.setBorder(BorderFactory.createEtchedBorder());
    buttonPanel.setPreferredSize(new Dimension(513, 61));
    sliderPanel.setBorder(BorderFactory.createEtchedBorder());
    sliderPanel.setPreferredSize(new Dimension(315, 40));
    clearButton.setText("Clear");
    clearButton.addActionListener(new MprApp_clearButton_actionAdapter(this));
    loadButton.setText("Load");
    loadButton.addActionListener(new MprApp_loadButton_actionAdapter(this));
    renderLabel.setText("Render Style:");
    renderComboBox.addActionListener(new MprApp_renderComboBox_actionAdapter(this));
    renderPanel.setPreferredSize(new Dimension(200, 37));
    sliderPanel.add(sliderLabel, null);
    stuffPanel.add(buttonPanel, BorderLayout.CENTER);
    buttonPanel.add(loadButton, null);
    buttonPanel.add(clearButton, null);
    buttonPanel.add(uannoButton, null);
    buttonPanel.add(t3dButton, null);
    buttonPanel.add(segButton, null);
    buttonPanel.add(rectButton, null);
    buttonPanel.add(valueButton, null);
    uiPanel.add(stuffPanel, BorderLayout.CENTER);
    this.add(uiPanel, BorderLayout.SOUTH);
    stuffPanel.add(sliderPanel, BorderLayout.SOUTH);
    sliderPanel.add(thicknessSlider, null);
    stuffPanel.add(renderPanel,  BorderLayout.WEST);
    renderPanel.add(renderLabel, null);
    renderPanel.add(renderComboBox, null);
    buttonPanel.add(resetsegButton, null);
    
    resetsegButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // The capability is looked up by class name each time; when the viewport does not offer
        // it, the click does nothing.
        VrCapable vrc = (VrCapable) vp.getCapable("com.ge.med.terra.jami.capable.VrCapable");
        if (vrc != null) {
          vrc.clearSegmentation();
          vrc.repaint();
        }
      }
      
    });
  }

  /**
   * Places a 100 x 100 rectangle ROI whose top-left corner sits at the slice centre. For a 512 x
   * 512 slice it spans from (256, 256) to (356, 356).
   */
  void rectButton_actionPerformed(ActionEvent e) {
    
    double hw = vp.getFrame().getSlice().width*.5;
    double hh = vp.getFrame().getSlice().height*.5;
    
    XpStatisticsRoi sr = new XpRectangularRoi.Rectangle(new Rectangle2D.Double(hw, hh, 100, 100));
    vp.add(sr);
  }

  /**
   * The arrow target halves each dimension with a right shift, so a 512 x 512 x 101 volume gives
   * the voxel (256, 256, 50). The text anchor stays at fixed display coordinates.
   */
  void uannoButton_actionPerformed(ActionEvent e) {
    //query dims
    int[] dims = vp.getVolume().getVolumeDimensions(null);
    
    //text at 200, 100
    CPoint textAnchor = new CPoint(200, 100, 0, CPoint.DISPLAY);
    
    //arrow tip at center of volume:
    CPoint target = new CPoint(dims[0]>>1, dims[1]>>1, dims[2]>>1, CPoint.VOXEL);
    
    //create user annotation at this point
    XpUserAnnotationModel uam = new XpUserAnnotationModel("Demo Text", textAnchor, target);
    
    //annotate image
    vp.add(uam);
  }

  /**
   * segvisible starts false so the first click shows the mask; init makes the mask get built and
   * applied only once, on the first click that finds the capability.
   */
  private boolean segvisible = false;
  private boolean init = true;
  
  /**
   * Builds a packed one-bit-per-voxel mask from xjvol. Bits start at 1 and are cleared for voxels
   * strictly inside lim..dims-lim on x and y through every z slice.
   */
  void segButton_actionPerformed(ActionEvent e) {
    SegmentationCapable vrc = (SegmentationCapable) vp.getCapable("com.ge.med.terra.jami.capable.SegmentationCapable");
    if (vrc != null) {
      if (init) {
        XjVolume vol = xjvol;
        int[] dims = vol.getVolumeDimensions(null);
        int blen = (dims[0]*dims[1]*dims[2])>>3;
        byte[] seg = new byte[blen];
        Arrays.fill(seg, (byte) 0xff);
        //clear the bits inside a border a quarter of the x dimension wide
        int lim = dims[0]>>2;
        // Voxels are indexed x fastest, then y, then z. Each index is split into byte idx>>3 and
        // bit idx%8, so voxel 27 lands in byte 3, bit 3. With dims 8 x 8 x 1, lim is 2 and only x
        // and y in 3..5 are cleared.
        for (int z=0; z<dims[2]; ++z) {
          for (int y=0; y<dims[1]; ++y) {
            for (int x=0; x<dims[0]; ++x) {
              if (x > lim && y > lim && x < dims[0]-lim && y < dims[1]-lim) {
                int idx = z*dims[1]*dims[0] + y*dims[0] + x;
                int mod = idx%8;
                idx >>= 3;
                byte bval = seg[idx];
                seg[idx] = (byte) (bval & ~(1<<mod));
              }
            }
          }
        }
        // Later clicks skip this block and only toggle visibility of the mask already applied.
        vrc.applySegmentation(seg);
        init = false;
      }
      segvisible = !segvisible;
      vrc.setSegmentationVisible(segvisible);
      if (segvisible)
        segButton.setText("Remove Segmentation");
      else
        segButton.setText("View Segmentation");
    }
  }


  JButton clearButton = new JButton();
  JButton loadButton = new JButton();

  /**
   * The clip range is centred on the slice: a slider value of 80 gives [-40, 40], and 0 gives an
   * empty slab.
   */
  void thicknessSlider_stateChanged(ChangeEvent e) {
    int thick = thicknessSlider.getValue();
    double hthick = thick*.5;
    vp.setViewClip(new double[] { -hthick, hthick });
    vp.repaint();
  }
  
  
  

  /**
   * Detaches the volume from the viewport. xjvol keeps its last value, so the segmentation button
   * still reads the old volume.
   */
  public void clearButton_actionPerformed(ActionEvent e) {
    vp.setVolume((XjVolume) null);
    cube.setVisible(false);

    
    vp.repaint();
  }

  /**
   * Starts the chooser at a fixed directory when it exists, else at the working directory. It
   * accepts only directories and loads the choice through the same load path as the constructor.
   */
  public void loadButton_actionPerformed(ActionEvent e) {
    File f = new File("/thesource/images/Direct3d");
    String fpath = f.getAbsolutePath();
    if (!f.exists())
      fpath = "./";
    final JFileChooser chooser = new JFileChooser(fpath);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int returnVal = chooser.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      String dirname = "" + chooser.getSelectedFile();
      System.out.println("You chose to open this dir: " + dirname);
      String[] params = {"file", dirname};
      // Unlike the constructor, this does not re-run vm.init or render2D; it only repaints the 3D
      // viewport.
      load(params);
      vp.repaint();
    }
  }
  
  JPanel renderPanel = new JPanel();
  JComboBox renderComboBox = new JComboBox();
  JLabel renderLabel = new JLabel();

  /**
   * String concatenation turns a null selection into the style name "null".
   */
  public void renderComboBox_actionPerformed(ActionEvent e) {
    String rstyle = "" + renderComboBox.getSelectedItem();
    vp.setRenderStyle(rstyle);
    vp.repaint();
  }

}
