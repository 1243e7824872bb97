/*
 * Builds a Swing demo panel that shows a volume-rendered view alongside a preset editor, with a
 * bottom bar of controls for zoom, presets, thresholding, table removal and extra views. The
 * constructor lays out the widgets and wires their listeners. main then shows the frame and calls
 * init, which loads the volume on a background thread and fills the histogram the editor draws.
 * Preset loading and table removal also run off the event thread. During load, enableUI blocks
 * input, and a VRTL monitor drives the shared progress bar.
 */
package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.DemoUtils;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.J3DRenderEngine;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.vr.presetsEditor.VrHistogram;
import com.ge.med.terra.jami.j3d.vr.presetsEditor.VrPresetsEditor;
import com.ge.med.terra.jami.seg.BinGrid;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VrApp extends JPanel
{
    private static final String ROOT = "presets";
    /**
     * Display names for the combo box; each index lines up with the same index in paths, so both
     * arrays must keep the same length and order.
     */
    private static String[] presets =
    { "Standard", "Solid Air", "Solid Vessel", "Color VR1", "Color VR2", "Color VR3", "B/W Veins",
    "Grey Skull", "Pet", "Pet1" };
    /**
     * Resource paths have no leading slash, so getResourceAsStream resolves them relative to this
     * class's package; a null entry selects the default VrPreset.
     */
    private static String[] paths =
    { null, ROOT + "/HEAD/solid_air.vrp", ROOT + "/HEAD/solid_vessel.vrp", ROOT + "/HEAD/clr_c_of_w_1.vrp",
            ROOT + "/HEAD/clr_c_of_w_2.vrp", ROOT + "/HEAD/clr_c_of_w_3.vrp", ROOT + "/HEAD/bw_c_of_w.vrp",
            ROOT + "/HEAD/bw_facial.vrp", ROOT + "/ABDOMEN/pet.vrp", ROOT + "/ABDOMEN/pet1.vrp" };

    private T3DViewport vp = new T3DViewport(new J3DRenderEngine());
    private VrPresetsEditor presetsEditor = new VrPresetsEditor();
    /**
     * Edited in place by the presets editor and read back when Apply Preset is pressed.
     */
    private Preset preset = new Preset();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel uiPanel = new JPanel();
    JPanel threshPanel = new JPanel();
    JButton viewButton = new JButton();
    JButton dupvolButton = new JButton("Dup Volume");
    JTextArea minTh = new JTextArea("0");
    JTextArea maxTh = new JTextArea("4095");
    JButton applyPresetButton = new JButton("Apply Preset");
    JButton threshButton = new JButton("Threshold");
    JButton cttableButton = new JButton("Remove Table");
    JButton resetthreshButton = new JButton("Reset Bingrid");
    JSlider zoomSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 15);
    JLabel zoomLabel = new JLabel("Zoom: ");
    JComboBox vrpresetCB = new JComboBox(presets);
    JProgressBar vrprogressBar = new JProgressBar();
    /**
     * View height captured on the first zoom change; -1 means not yet captured.
     */
    private double baseHeight = -1;
    /**
     * Gates every progress-bar update made by VRTL.
     */
    private boolean processUpdate = true;

    public VrApp()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes the parameters handed to DMSession in init; the volume itself is not loaded until init
     * runs.
     */
    public VrApp(String[] params)
    {
        this();
        int DIM = 600;
        vp.setPreferredSize(new Dimension(DIM, DIM));
        presetsEditor.setPreferredSize(new Dimension(300, DIM));
        presetsEditor.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        add(vp, BorderLayout.CENTER);
        add(presetsEditor, BorderLayout.WEST);
        presetsEditor.setPresets(preset);

        // Kept for init; when null, init skips loading and uses whatever volume model the viewport
        // already holds.
        this.params = params;
        // Zoom scales the viewport's view height relative to its initial height
        zoomSlider.addChangeListener(new ChangeListener()
        {

            public void stateChanged(ChangeEvent event)
            {
                // Maps slider 0..100 onto a zoom factor of 0.5..4.0; the default 15 gives 0.5 +
                // 0.15*3.5 = 1.025, so the view height becomes base/1.025.
                double val = zoomSlider.getValue();
                double zoom = 0.5 + val / (double) zoomSlider.getMaximum() * 3.5;
                // Captured lazily so later changes scale from the original height rather than
                // compounding on the last one.
                if (baseHeight < 0) baseHeight = vp.getViewHeight();
                vp.setViewHeight(baseHeight / zoom);
                vp.repaint();
            }

        });

        // Threshold builds a bin grid from the volume and applies it as segmentation
        threshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    double intercept = 0.0, slope = 1.0;
                    BinGrid bg = null;
                    XjVolumeModel vm = vp.getVolumeModel();
                    // For any other model type, bg stays null and the threshold is parsed and
                    // printed but never applied.
                    if (vm instanceof J3DVolumeModel)
                    {
                        J3DVolumeModel j3dvm = (J3DVolumeModel) vm;
                        JVolume.LinearShort j_vol = (JVolume.LinearShort) j3dvm.j_vol;
                        intercept = j_vol.rescaleIntercept;
                        slope = j_vol.rescaleSlope;
                        // Guards the division below against a zero slope.
                        slope = slope != 0.0 ? slope : 1.0;
                        bg = new BinGrid(j_vol.volume, j_vol.PAD, j_vol.dx, j_vol.dy, j_vol.dz);
                    }
                    // Non-integer text throws NumberFormatException, which is caught below so
                    // nothing is applied.
                    int minv = Integer.parseInt(minTh.getText()), maxv = Integer.parseInt(maxTh.getText());
                    System.out.println("thresholding: " + minv + " " + maxv);
                    J3DRenderEngine jre = (J3DRenderEngine) vp.getT3DComponent().getT3DRenderEngine();
                    if (jre != null && bg != null)
                    {
                        // Converts the typed rescaled values back to stored voxel values; with
                        // intercept -1024 and slope 1, a min of 0 becomes 1024.
                        int minVS = (int) ((minv - intercept) / slope), maxVS = (int) ((maxv - intercept) / slope);
                        bg.threshold(minVS, maxVS);
                        byte[] th = bg.bingrid;
                        // Applies the thresholded grid as the render mask; Reset Bingrid clears it
                        // again.
                        jre.applySegmentation(th);
                        vp.repaint();
                    }
                }
                catch (NumberFormatException e1)
                {
                    e1.printStackTrace();
                }
            }
        });

        // Apply preset builds a VrPreset from the edited preset and sets it on the viewport
        applyPresetButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {

                double deltax = preset.incr;
                double startx = preset.start;

                System.out.println("deltax=" + deltax);
                System.out.println("startx=" + startx);

                // Samples the edited curves into arrays spaced deltax apart, starting at startx;
                // the same start and step go to both the color table and the preset.
                double[] opacity = preset.fillOpacity();
                double[] clut = preset.fillRGB();
                VrColorLut vrcl = new VrColorLut(clut, startx, deltax);
                VrPreset p = new VrPreset("CT", vrcl, opacity, startx, deltax);
                // The viewport consumes the preset through this property key.
                vp.setProperty("PRESET_PROPERTY", p);

                vp.repaint();
            }
        });

        // Removes the CT table from the volume in a background thread
        cttableButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Runs on a separate thread so the segmentation does not block the event thread
                // while VRTL reports progress.
                Thread th = new Thread()
                {
                    public void run()
                    {
                        J3DRenderEngine jre = (J3DRenderEngine) vp.getT3DComponent().getT3DRenderEngine();
                        if (jre != null)
                        {
                            J3DVolumeModel vol_model = (J3DVolumeModel) jre.getVolumeModel();
                            JVolume.LinearVolume vol = vol_model.j_vol;
                            short[] voldata = ((JVolume.LinearShort) vol).volume;
                            BinGrid bg = new BinGrid(voldata, vol.PAD, vol.dx, vol.dy, vol.dz);
                            // Loads the algorithm by class name; a null result means it is not on
                            // the classpath and triggers the warning below.
                            BinGrid.SegAlgorithm sa = BinGrid.createSegAlgorithm("com.ge.med.jip.voxtool.CTTableRemoval");
                            if (sa != null)
                            {
                                // Passes the voxel spacing as the algorithm's single parameter.
                                double[] ras_sp =
                                { vol.ras_spx, vol.ras_spy, vol.ras_spz };
                                BinGrid ctt = sa.segment(bg, new Object[]
                                { ras_sp }, new VRTL());
                                byte[] bgrid = ctt.bingrid;
                                jre.applySegmentation(bgrid);
                                vp.repaint();
                            }
                            else
                                JOptionPane.showMessageDialog(vp, "CT Table Removal algorithm not available", "Warning",
                                        JOptionPane.WARNING_MESSAGE);
                        }
                    }
                };
                th.start();
            }
        });

        resetthreshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Looks the capability up by interface name; if the viewport does not offer it,
                // the click does nothing.
                VrCapable vrc = (VrCapable) vp.getCapable("com.ge.med.terra.jami.capable.VrCapable");
                if (vrc != null)
                {
                    vrc.clearSegmentation();
                    vrc.repaint();
                }
            }
        });

        dupvolButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                final JFrame frame = new JFrame("New View of Duplicate Volume");

                // Make a new viewport and add it to a new frame
                J3DVolumeModel vm = (J3DVolumeModel) vp.getVolumeModel();
                // The duplicate model gets its voxels copied from the original below, with each
                // index offset by its own PAD.
                J3DVolumeModel dupvm = (J3DVolumeModel) vm.dupvol();
                T3DViewport iv = new T3DViewport();
                iv.setPreferredSize(new Dimension(512, 512));
                JVolume.LinearShort jls = (JVolume.LinearShort) dupvm.j_vol;
                JVolume.LinearShort orig = (JVolume.LinearShort) vm.j_vol;
                for (int i = 0; i < jls.volume.length >> 1; i++)
                    jls.volume[jls.PAD + i] = orig.volume[orig.PAD + i];
                iv.setVolumeModel(dupvm);
                frame.setLocation(100, 100);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setContentPane(iv);
                frame.pack();
                frame.setVisible(true);
            }
        });

        // Set last, after the viewport has been added and the listeners are wired.
        vp.setRenderStyle("VOLUME");
    }

    /**
     * Called with false at the start of each background load and with true at its end, so users
     * cannot start a second operation mid-load.
     */
    public void enableUI(boolean enabled)
    {
        applyPresetButton.setEnabled(enabled);
        vrpresetCB.setEnabled(enabled);
        viewButton.setEnabled(enabled);
        zoomSlider.setEnabled(enabled);
        threshPanel.setEnabled(enabled);
        dupvolButton.setEnabled(enabled);
        minTh.setEnabled(enabled);
        maxTh.setEnabled(enabled);
        threshButton.setEnabled(enabled);
        resetthreshButton.setEnabled(enabled);
        cttableButton.setEnabled(enabled);
    }

    private String[] params = null;

    /**
     * Must be called after the panel is shown; the work runs on a new thread, so it returns before
     * the volume is loaded.
     */
    public void init()
    {
        Runnable r = new Runnable()
        {
            public void run()
            {
                enableUI(false);
                int[] dim = new int[3];
                vp.addTaskMonitor(new VRTL());
                XjVolume vol = null;
                if (params != null)
                {
                    DMSession dms = new DMSession(params);
                    // Uses only the first related series object; an empty result throws on dmo[0].
                    DMObject[] dmo = dms.getRelated("series");
                    vol = DMVolume.buildVolume("DMObjectVolume",
                            new Object[]
                            { dmo[0] });
                    vol.getVolumeDimensions(dim);
                    vp.setVolume(vol);
                }

                XjVolumeModel vm = vp.getVolumeModel();
                if (vm instanceof J3DVolumeModel)
                {
                    JVolume.LinearVolume jvol = ((J3DVolumeModel) vm).j_vol;
                    // Histogram covers raw values 0..4095 and uses the volume's slope and
                    // intercept to map them to display values.
                    VrHistogram h = new VrHistogram(0, 4095, jvol.rescaleSlope, jvol.rescaleIntercept);
                    if (jvol instanceof JVolume.LinearShort)
                    {
                        short[] vox = ((JVolume.LinearShort) jvol).volume;
                        // Counts only the dx*dy*dz voxels after the PAD offset, skipping padding
                        // at the front of the array.
                        for (int pix = jvol.PAD; pix < (jvol.PAD + (jvol.dx * jvol.dy * jvol.dz)); pix++)
                            h.incrementRaw(vox[pix]);
                    }
                    else
                    {
                        byte[] vox = ((JVolume.LinearByte) jvol).volume;
                        for (int pix = jvol.PAD; pix < (jvol.PAD + (jvol.dx * jvol.dy * jvol.dz)); pix++)
                            h.incrementRaw(vox[pix] & 0xFF);
                    }
                    // Published on the viewport and handed to the editor, which draws its curves
                    // over it.
                    vp.putClientProperty("HIST_PROPERTY", h);
                    presetsEditor.setHistogram(h);
                }
                enableUI(true);
                vrprogressBar.setValue(0);
                repaint();

            }
        };

        new Thread(r).start();
    }

    /**
     * Adapts task callbacks to the shared progress bar; an instance goes to the viewport in init
     * and to the table-removal algorithm.
     */
    private class VRTL implements TaskMonitor
    {

        public VRTL()
        {
        }

        public void taskBegin(String taskName, int totalWork)
        {
            if (processUpdate)
            {
                vrprogressBar.setMinimum(0);
                // The maximum is totalWork - 1 because progress units run from 0; totalWork 100
                // gives 0..99.
                vrprogressBar.setMaximum(totalWork - 1);
                vrprogressBar.setValue(0);
            }
        }

        public void taskDone(String taskName)
        {
            if (processUpdate)
            {
                vrprogressBar.setValue(vrprogressBar.getMaximum());
            }
        }

        public void taskProgress(String taskName, int units)
        {
            if (processUpdate)
            {
                vrprogressBar.setValue(units);
                vrprogressBar.repaint();
            }
        }

        /**
         * Failures are ignored, and the bar keeps its last value.
         */
        public void taskFailed(String taskName, String reason, Exception e)
        {
        }

    }

    // Loads the volume from the directory given as argument or chosen by the user
    public static void main(String[] args)
    {
        final JFrame frame = new JFrame("T3D Java Volume Renderer");
        // The "file" key is paired with either the first argument or a directory the user picks;
        // DMSession receives it in init.
        String[] params = null;
        if (args.length > 0)
            params = new String[]
            { "file", args[0] };
        else
            params = new String[]
            { "file", DemoUtils.demoChooseDirectory("VrApp") };

        VrApp sid = new VrApp(params);
        frame.setLocation(32, 32);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(sid);
        frame.pack();
        frame.setVisible(true);
        // Called after the frame is visible, so the window appears empty while loading continues
        // on the background thread.
        sid.init();
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        viewButton.setText("New View");
        viewButton.addActionListener(new VrApp_viewButton_actionAdapter(this));
        vrpresetCB.addActionListener(new VrApp_vrpresetCB_actionAdapter(this));

        vrprogressBar.setPreferredSize(new Dimension(70, 25));
        zoomSlider.setPreferredSize(new Dimension(75, 25));
        JPanel bigPanel = new JPanel();
        bigPanel.setLayout(new BorderLayout());
        uiPanel.setMinimumSize(new Dimension(269, 95));
        uiPanel.add(applyPresetButton);
        uiPanel.add(zoomLabel);
        uiPanel.add(zoomSlider, null);
        uiPanel.add(viewButton, null);
        uiPanel.add(dupvolButton, null);
        uiPanel.add(vrprogressBar, null);

        threshPanel.setPreferredSize(new Dimension(260, 45));
        threshPanel.setBorder(new EtchedBorder());

        // The south area stacks uiPanel (center) above threshPanel (south) inside bigPanel.
        add(bigPanel, BorderLayout.SOUTH);
        uiPanel.add(vrpresetCB, null);
        bigPanel.add(uiPanel, BorderLayout.CENTER);
        bigPanel.add(threshPanel, BorderLayout.SOUTH);
        minTh.setPreferredSize(new Dimension(40, 20));
        maxTh.setPreferredSize(new Dimension(40, 20));
        threshPanel.add(new JLabel("  Min: "));
        threshPanel.add(minTh);
        threshPanel.add(new JLabel("  Max: "));
        threshPanel.add(maxTh);
        threshPanel.add(new JLabel("      "));
        threshPanel.add(threshButton);
        threshPanel.add(cttableButton);
        threshPanel.add(resetthreshButton);

    }

    void viewButton_actionPerformed(ActionEvent e)
    {
        JFrame frame = new JFrame("New View");

        // Make a new viewport and add it to a new frame
        J3DVolumeModel vm = (J3DVolumeModel) vp.getVolumeModel();
        T3DViewport iv = new T3DViewport();
        iv.setPreferredSize(new Dimension(512, 512));
        // Gives the new viewport a clone of the model, not the model object itself.
        iv.setVolumeModel((XjVolumeModel) vm.clone());
        frame.setLocation(100, 100);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(iv);
        frame.pack();
        frame.setVisible(true);
    }

    void vrpresetCB_actionPerformed(ActionEvent e)
    {
        Runnable r = new Runnable()
        {
            public void run()
            {
                enableUI(false);
                // Read on the worker thread, so it uses the selection at the time the thread runs.
                int idx = vrpresetCB.getSelectedIndex();
                System.out.println("Load: " + paths[idx]);
                try
                {
                    VrPreset vrp;
                    if (paths[idx] != null)
                    {
                        InputStream is = VrApp.class.getResourceAsStream(paths[idx]);
                        // Parses the preset from the stream.
                        vrp = new VrPreset(is);
                    }
                    else
                        vrp = new VrPreset();
                    VrCapable vrc = (VrCapable) vp.getCapable("com.ge.med.terra.jami.capable.VrCapable");
                    if (vrc != null)
                    {
                        vrc.setPreset(vrp);
                        vrc.repaint();
                    }
                }
                catch (FileNotFoundException ex)
                {
                    System.err.println("Cannot find file: " + paths[idx]);
                }
                catch (IOException ex)
                {
                    ex.printStackTrace(System.err);
                }
                // Reached after either caught exception as well as on success, so the UI is
                // re-enabled.
                enableUI(true);
            }

        };
        new Thread(r).start();

    }
}
