/*
 * Runs a volume-rendering timing loop: main opens a volume from the directory named by the first
 * argument, builds a VrContext and VrCamera, loads a bundled color preset, and points the camera
 * at a DIM-by-DIM RGB image shown in a window. One vr renderer and one VRWorker are created per
 * CPU and registered with a ParallelTaskManager. Each launch hands the shared camera to every
 * worker, and each worker calls render_vr with its own id. One render runs before timing starts,
 * then eight timed launches are averaged.
 */
package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.Worker;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.swing.JFrame;

/**
 * Benchmarks volume rendering performance using one render worker per CPU.
 */
public class vrperf {
  
  /**
   * Each worker holds its own renderer and its own VrColor, so no renderer or color object is
   * shared between threads; only the camera, which arrives as the launch data, is shared.
   */
  private static class VRWorker extends Worker {
    private vr renderer=null;
    private VrColor color = new VrColor();

    private int xskip, yskip;

    public VRWorker(ParallelTaskManager ptm, int workerId, vr renderer,
                    int xskip, int yskip) {
        super(ptm, workerId);
        this.renderer = renderer;
        this.xskip = xskip;
        this.yskip = yskip;
        
    }

    @Override
    public void work(int workerId, int nWorkers, Object data) {
        VrCamera vc = (VrCamera)data;
        long t0 = System.currentTimeMillis();
        int nrays = renderer.render_vr(workerId, 0, xskip, yskip, vc, color);
        long t1 = System.currentTimeMillis();
        double avgPerRay = 0;
        // A worker that traces no rays reports an average of 0 rather than dividing by a zero ray
        // count.
        if(nrays > 0) {
            avgPerRay =  (double)(t1 - t0) / nrays;
        }
        System.out.println("Time per ray=" + avgPerRay + " " + nrays);
    }
  }

  public static void main(String[] args) {
    if (args.length == 0) {
      System.err.println("vr <volume dirname> <window dim>");
      return;
    }

    JnVector3d look_pt = new JnVector3d();
    JnVector3d eye_pt  = new JnVector3d();

    // Create volume and volume renderer
    DMSession dms = new DMSession( new String[] { "file", args[0] });
    DMObject[] dmo = dms.getRelated("series");
    System.out.println("# Series: " + dmo.length);
    int series = 0;
    // When there are three or more series the third is rendered; otherwise the first one is used.
    if (dmo.length >= 3) series = 2;
    XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { dmo[series] });

    JVolume.LinearShort jv = new JVolume.LinearShort(vol);
    VrContext vrc = new VrContext(jv); // let vrc set info

    VrCamera vrcam = new VrCamera(vrc);
    
    // Create display output buffer
    final int DIM = args.length > 1 ? Integer.parseInt(args[1]) : 600;
    BufferedImage rimg = new BufferedImage(DIM,DIM,BufferedImage.TYPE_INT_RGB);
    int[] output = ((DataBufferInt)rimg.getRaster().getDataBuffer()).getData();
    short[] dbuff = new short[DIM*DIM];
    try {
      InputStream is = VrPreset.class.getResourceAsStream("presets/GENERAL/vr_color.vrp");
      VrPreset preset = new VrPreset(is);
      vrc.setPreset(preset);
      // The display session is set only if the preset loads; on an IOException only a message is
      // printed and rendering goes ahead.
      vrcam.setDisplaySession(output, dbuff, DIM, DIM);
    } catch (IOException ex) {
      System.err.println("Cannot open preset stream.");
    }
    look_pt.set(jv.center.x, jv.center.y, jv.center.z);
    JnMatrix3d view = new JnMatrix3d();
    JnMatrix3d rotm = new JnMatrix3d();

    JFrame jf = XpImageUtils.displayImage(rimg, "VR");
    jf.setLocation(250,0);
    jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    // Threading calls
    int ncpus = ParallelTaskManager.getNumCPU();
    System.out.println("--- NCPUS = " + ncpus);
    
    vr[] renderers = new vr[ncpus];
    VRWorker[] workers = new VRWorker[ncpus];
    ParallelTaskManager ptm = new ParallelTaskManager();
    for(int i = 0; i < ncpus; i++) {
        renderers[i] = new vr();

        System.err.println("-- Using integer raytracer");
        renderers[i].setRayTracer(new vr.RaySplitColorLut_i()); // optimized integer-lut raytracer
        // The worker id, an x skip equal to the CPU count and a y skip of 1 are later passed to
        // render_vr by this worker.
        workers[i] = new VRWorker(ptm, i, renderers[i], ncpus, 1);
        }
    ptm.setWorkers(workers);

    int sum=0, TIMES=8;
    // The view is a 180-degree Z rotation times a 90-degree X rotation; its third column becomes
    // the view direction, and the eye is placed 20 units back from the volume center along it.
    view.rotZ(Math.toRadians(180));
    rotm.rotX(Math.toRadians(90));
    view.mul(rotm);
    java.util.Arrays.fill(output, vrcam.getBackground());
    eye_pt.set(look_pt);
    JnVector3d viewvec = new JnVector3d(view.m02, view.m12, view.m22);
    viewvec.scale(20.0);
    eye_pt.sub(viewvec);
    vrcam.setVRView(view, eye_pt.toArray(), look_pt.toArray(), jv.ras_dz, jv.ras_dz);

    // Each renderer's ray tracer is given the camera before any launch.
    for(int i = 0; i < ncpus; i++) {
        RayTracer rt = renderers[i].getRayTracer();
        rt.setVrSession(vrcam);
    }
    // This first render is not added to sum, so setup cost stays out of the average.
    long t = ptm.launch(vrcam); // renders output
    jf.repaint();

    System.err.println("-- vr perf: Will iterate " + TIMES + " times.");

    try {
       Thread.sleep(200);
    } catch (InterruptedException e) {
       e.printStackTrace();
    }



    for(int i = 0; i < 8; i++) {
      System.out.println("Render: " + i);
      t = ptm.launch(vrcam); // renders output
      jf.repaint();
      sum += t;
    }
    // The sum of eight launch results is divided by 8.0; for example, a total of 800 gives an
    // average of 100.0.
    double avg_time = sum / 8.0;
    System.out.println("-- VR Avg time: "+avg_time);
    System.out.println("----------------- END -----------------");
  }

}
