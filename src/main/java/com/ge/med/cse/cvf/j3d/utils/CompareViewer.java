/*
 * Shows two sets of medical images side by side, with a third viewport holding their per-pixel
 * difference and a tag comparison for the current frame. Each dataset comes either from string
 * arguments through a session provider or from an image array. It is sorted by the DICOM instance
 * number and handed to its viewport. Every load recomputes the shared frame count as the smaller
 * of the two and rebuilds all difference images. The scroll bar drives setFrame, which moves all
 * three viewports together, while property events from viewports and point markers keep window,
 * pan and zoom in step and refresh the pixel value readouts.
 */
package com.ge.med.cse.cvf.j3d.utils;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.marker.XpPointMarker;
import com.ge.med.terra.jami.platform.dm.XpDMSessionProvider;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.util.dicom.dicomInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

/**
 * The top row of a two-row grid holds the two datasets and the frame scroll bar; the bottom row
 * holds the difference viewport and the report panel. The instance listens to all three viewports
 * and all three markers.
 */
public class CompareViewer extends JPanel implements PropertyChangeListener {

    protected JPanel datasetPanel = new JPanel();
    protected JTabbedPane firstTabbedPane = new JTabbedPane();
    protected XpImageViewport firstViewport = new XpImageViewport();
    protected dicomInfo firstTagView = new dicomInfo();
    protected JTabbedPane secondTabbedPane = new JTabbedPane();
    protected XpImageViewport secondViewport = new XpImageViewport();
    protected dicomInfo secondTagView = new dicomInfo();
    protected JPanel diffPanel = new JPanel();
    protected JTabbedPane diffTabbedPane = new JTabbedPane();
    protected XpImageViewport diffViewport = new XpImageViewport();
    protected JScrollPane diffTagView = new JScrollPane();
    protected JTable diffTagTable = new JTable();
    protected DicomDiffTableModel diffTableModel = new DicomDiffTableModel();
    protected JPanel reportPanel = new JPanel();
    protected JCheckBox nnCheckBox = new JCheckBox( "Nearest Neighbor" );
    protected JLabel firstPixelValue = new JLabel("First value = 0");
    protected JLabel secondPixelValue = new JLabel("Second value = 0");
    protected JLabel diffPixelValue = new JLabel("Diff value = 0");
    protected JScrollBar scrollBar = new JScrollBar( JScrollBar.VERTICAL );
    /**
     * Each marker starts at (200, 200) on its viewport's image, and its value events feed the
     * pixel value labels.
     */
    protected XpPointMarker firstPointMarker;
    protected XpPointMarker secondPointMarker;
    protected XpPointMarker diffPointMarker;

    /**
     * These hold the arrays passed to the XjImage setters and are null after a string load;
     * setFrame indexes them by frame to find a file path.
     */
    protected XjImage[] firstDataset = null;
    protected XjImage[] secondDataset = null;
    /**
     * The smaller of the two viewports' frame counts; it bounds the scroll bar and the number of
     * difference images built.
     */
    protected int numFrames = 0;

    public CompareViewer() {
        this(null, null);
    }

    /**
     * initUI must run before loading, because loading uses the viewports and scroll bar it sets
     * up. Null arguments load empty datasets.
     */
    public CompareViewer(String[] args1, String[] args2) {
        initUI();
        setFirstDataset(args1);
        setSecondDataset(args2);
    }

    protected void initUI() {
        this.setLayout(new GridLayout(2,1));

        datasetPanel.setLayout(new BorderLayout());

        // Panel 1

        firstViewport.setPreferredSize(new Dimension(512, 512));
        firstViewport.setSharedRenderAttributes(true);
        firstViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        firstPointMarker = new XpPointMarker(200d, 200d);
        firstPointMarker.addPropertyChangeListener(this);
        firstViewport.getMedicalImageVc().getImageVc().add(firstPointMarker);

        firstTabbedPane.add("Gold Images", firstViewport);
        firstTabbedPane.add("Gold Dicom Tags", firstTagView);

        datasetPanel.add(firstTabbedPane, BorderLayout.WEST);

        // Panel 2

        secondViewport.setPreferredSize(new Dimension(512, 512));
        secondViewport.setSharedRenderAttributes(true);
        secondViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        secondPointMarker = new XpPointMarker(200d, 200d);
        secondPointMarker.addPropertyChangeListener(this);
        secondViewport.getMedicalImageVc().getImageVc().add(secondPointMarker);

        secondTabbedPane.add("Test Images", secondViewport);
        secondTabbedPane.add("Test Dicom Tags", secondTagView);

        datasetPanel.add(secondTabbedPane, BorderLayout.CENTER);

        // Scroll bar and dataset panel

        scrollBar.setMinimum(0);

        // The scroll bar value becomes the frame index for all three viewports and both tag views.
        scrollBar.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                setFrame(((JScrollBar) e.getSource()).getValue());
            }
        });

        datasetPanel.add(scrollBar, BorderLayout.EAST);

        add(datasetPanel);

        // Difference panel

        diffPanel.setLayout(new BorderLayout());

        diffViewport.setPreferredSize(new Dimension(512, 512));
        diffViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        diffPointMarker = new XpPointMarker(200d, 200d);
        diffPointMarker.addPropertyChangeListener(this);
        diffViewport.getMedicalImageVc().getImageVc().add(diffPointMarker);

        diffTagTable.setModel(diffTableModel);
        // Narrows columns 2 and 4 of the tag difference table.
        diffTagTable.getColumnModel().getColumn(2).setPreferredWidth(5);
        diffTagTable.getColumnModel().getColumn(4).setPreferredWidth(5);
        diffTagView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        diffTagView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        diffTagView.getViewport().add(diffTagTable);

        diffTabbedPane.add("Diff Images", diffViewport);
        diffTabbedPane.add("Diff Dicom Tags", diffTagView);
        diffPanel.add(diffTabbedPane, BorderLayout.WEST);

        // Difference report panel

        reportPanel.setLayout(new GridLayout(0,1));

        // Starts checked to match the nearest neighbor hint already set on all three viewports.
        nnCheckBox.setSelected(true);
        nnCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setNearestNeighbor(nnCheckBox.isSelected());
            }
        });

        reportPanel.add(nnCheckBox);
        reportPanel.add(firstPixelValue);
        reportPanel.add(secondPixelValue);
        reportPanel.add(diffPixelValue);

        diffPanel.add(reportPanel, BorderLayout.CENTER);

        add(diffPanel);

        // Viewport events carry window, pan and zoom changes into propertyChange alongside the
        // marker events.
        firstViewport.addPropertyChangeListener(this);
        secondViewport.addPropertyChangeListener(this);
        diffViewport.addPropertyChangeListener(this);
    }

    /**
     * Clearing firstDataset makes setFrame take file paths from the session images rather than
     * from this array.
     */
    public void setFirstDataset(String[] args) {
        firstDataset = null;
        loadDataset(firstViewport, args);
    }

    public void setFirstDataset(XjImage[] imgs) {
        firstDataset = imgs;
        loadDataset(firstViewport, imgs);
    }

    public void setSecondDataset(String[] args) {
        secondDataset = null;
        loadDataset(secondViewport, args);
    }

    public void setSecondDataset(XjImage[] imgs) {
        secondDataset = imgs;
        loadDataset(secondViewport, imgs);
    }

    /**
     * Null arguments give an empty array, which clears the viewport and drops numFrames to zero.
     * Otherwise the session provider is built from the arguments, e.g. {"file", path} from main,
     * and its images are loaded.
     */
    protected void loadDataset(XpImageViewport vp, String[] args) {
        XpMedicalImage[] imgs = null;
        if (args != null) {
            XpDMSessionProvider dmsp = new XpDMSessionProvider(args);
            dmsp.printESInfo();
            dmsp.setExamSeries(0, 2);
            dmsp.printESInfo();
            imgs = dmsp.getImages();
        } else {
            imgs = new XpMedicalImage[0];
        }
        loadDataset(vp, imgs);
    }

    /**
     * The array is sorted in place before the viewport sees it. Scroll bar and diffs are rebuilt
     * from both viewports each time, so loading one side while the other is empty leaves zero
     * frames and no diffs until the second load.
     */
    protected void loadDataset(XpImageViewport vp, XpMedicalImage[] imgs) {
        sortImages(imgs);
        vp.setImages(imgs);
        updateScrollbar();
        loadDiffImages();
        this.repaint();
    }

    /**
     * The array the caller passed is sorted in place, and firstDataset or secondDataset refers to
     * that same array, so dataset[frame] stays aligned with the viewport's frame order.
     */
    protected void loadDataset(XpImageViewport vp, XjImage[] imgs) {
        sortImages(imgs);
        vp.setImages(imgs);
        updateScrollbar();
        loadDiffImages();
        this.repaint();
    }

    /**
     * The range runs from 0 to numFrames - 1 with zero visible extent, so the last frame is
     * reachable; e.g. 40 and 35 frames give a maximum of 34.
     */
    protected void updateScrollbar() {

        scrollBar.setMinimum(0);

        numFrames = Math.min(firstViewport.getNumFrames(), secondViewport.getNumFrames());

        scrollBar.setVisibleAmount(0);
        scrollBar.setMaximum(numFrames - 1);
    }

    /**
     * Cleared first, then one difference image per frame pair up to numFrames. Each result copies
     * the first image's width, height and buffer type; diff fills it only for 16-bit gray pairs,
     * so other types stay all zero.
     */
    protected void loadDiffImages() {
        diffViewport.setImages(new XpMedicalImage[0]);
        for(int i=0; i < numFrames; i++) {
            XpImage img1 = firstViewport.getImageAt(i);
            XpImage img2 = secondViewport.getImageAt(i);

            int type = ((BufferedImage) img1.getPixelData()).getType();
            BufferedImage diffBufferedImage = new BufferedImage(img1.getPixelData().getWidth(), img1.getPixelData().getHeight(), type);
            XpBufferedImage diffImage = new XpBufferedImage(diffBufferedImage);

            diff(img1, img2, diffImage);

            diffViewport.addImage(diffImage);
            // Set on every pass, so the viewport ends with the last image's default window.
            diffViewport.setWindowing(diffImage.getDefaultWindowWidth(), diffImage.getDefaultWindowLevel());
        }
        // Keeps the diff view on the frame the first viewport is already showing.
        diffViewport.setFrame(firstViewport.getFrameIndex());
    }

    /**
     * The order matters: each viewport is moved before its frame is read back for a file path, and
     * the tag diff needs both paths.
     */
    public void setFrame(int frame) {
        firstViewport.setFrame(frame);

        XpImage image1 = firstViewport.getFrame();
        String filePath1 = null;
        if (image1 instanceof XpMedicalDmImage) {
            filePath1 = ((XpMedicalDmImage) image1).getDMImage().getFilePath();
        } else if (image1 instanceof XjMedicalImage) {
            // firstDataset is the same array that sortImages reordered, so index frame names the
            // file of the image now shown.
            filePath1 = firstDataset[frame].getFilePath();
        }
        if (filePath1 != null) {
            firstTagView.setFile(filePath1);
        }

        secondViewport.setFrame(frame);

        XpImage image2 = secondViewport.getFrame();
        String filePath2 = null;
        if (image2 instanceof XpMedicalDmImage) {
            filePath2 = ((XpMedicalDmImage) image2).getDMImage().getFilePath();
        } else if (image2 instanceof XjMedicalImage) {
            filePath2 = secondDataset[frame].getFilePath();
        }
        if (filePath2 != null) {
            secondTagView.setFile(filePath2);
        }

        diffViewport.setFrame(frame);

        // Tag view
        if (filePath1 != null && filePath2 != null) {
            try {
                diffTableModel.setData(DicomDiff.diffTags( filePath1, filePath2));
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        // setValue fires an adjustment event only when the value changes, so a call from the
        // scroll bar's own listener does not recurse, and an outside call re-enters setFrame once
        // with the same frame.
        scrollBar.setValue(frame);

        this.repaint();
    }

    public int getNumFrames() {
        return numFrames;
    }

    /**
     * The same hint goes to all three viewports so the two datasets and their difference are
     * rendered alike.
     */
    protected void setNearestNeighbor(boolean nnEnabled) {
        if (nnEnabled) {
            firstViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            secondViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            diffViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            this.repaint();
        } else {
            firstViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            secondViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            diffViewport.setInterpolationHint(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            this.repaint();
        }
    }

    /**
     * Ascending by instance number; Arrays.sort on objects is stable, so images with equal numbers
     * keep their input order. One element object is reused, and each int is read before the next
     * getValue overwrites it.
     */
    protected void sortImages(XpMedicalImage[] images) {
        Arrays.sort(images, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                XpMedicalImage img1 = (XpMedicalImage) o1;
                XpMedicalImage img2 = (XpMedicalImage) o2;

                // Instance number tag
                XpDicomElement dicomElem = new XpDicomElement(0x0020, 0x0013);

                img1.getValue(dicomElem);
                int imgNum1 = dicomElem.getIntValue();
                img2.getValue(dicomElem);
                int imgNum2 = dicomElem.getIntValue();
                if (imgNum1 < imgNum2) return -1;
                else if (imgNum1 > imgNum2) return 1;
                else return 0;
            }
        });
    }

    /**
     * Same ordering as the other overload, filling the element's value from its group and element.
     */
    protected void sortImages(XjImage[] images) {
        Arrays.sort(images, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                XjImage img1 = (XjImage) o1;
                XjImage img2 = (XjImage) o2;
                XpDicomElement dicomElem = new XpDicomElement(0x0020, 0x0013);
                dicomElem.value = img1.getValue(dicomElem.group, dicomElem.element);
                int imgNum1 = dicomElem.getIntValue();
                dicomElem.value = img2.getValue(dicomElem.group, dicomElem.element);
                int imgNum2 = dicomElem.getIntValue();
                if (imgNum1 < imgNum2) return -1;
                else if (imgNum1 > imgNum2) return 1;
                else return 0;
            }
        });
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Window min and max from either dataset viewport are copied to both; events from the diff
        // viewport are skipped, so its window stays independent.
        if (evt.getPropertyName().equals("winMin") && (evt.getSource() != diffViewport)) {
            // Maintain synchronized windows
            double winMin = ((WindowLevelCapable) evt.getSource()).getWinMin();
            firstViewport.setWinMin(winMin);
            secondViewport.setWinMin(winMin);
        } else
        if (evt.getPropertyName().equals("winMax") && (evt.getSource() != diffViewport)) {
            // Maintain synchronized windows
            double winMax = ((WindowLevelCapable) evt.getSource()).getWinMax();
            firstViewport.setWinMax(winMax);
            secondViewport.setWinMax(winMax);
        } else
        if (evt.getPropertyName().equals("pan")) {
            // Maintain pan
            double panX = ((PanZoomCapable) evt.getSource()).getPanX();
            double panY = ((PanZoomCapable) evt.getSource()).getPanY();
            // Pan from any of the three viewports is copied to the other two. A setter is skipped
            // when a viewport already matches, the source included, so if the setter raises its
            // own event, the values do not bounce between viewports.
            if (firstViewport.getPanX() != panX || firstViewport.getPanY() != panY) {
                firstViewport.setPan(panX, panY);
            }
            if (secondViewport.getPanX() != panX || secondViewport.getPanY() != panY) {
                secondViewport.setPan(panX, panY);
            }
            if (diffViewport.getPanX() != panX || diffViewport.getPanY() != panY) {
                diffViewport.setPan(panX, panY);
            }
        } else
        if (evt.getPropertyName().equals("zoom")) {
            // Maintain zoom
            double zoom = ((PanZoomCapable) evt.getSource()).getZoom();
            // Zoom follows the same rule as pan.
            if (firstViewport.getZoom() != zoom) {
                firstViewport.setZoom(zoom);
            }
            if (secondViewport.getZoom() != zoom) {
                secondViewport.setZoom(zoom);
            }
            if (diffViewport.getZoom() != zoom) {
                diffViewport.setZoom(zoom);
            }
        }

        // Any marker value event refreshes all three labels, not only the one whose marker moved.
        if (evt.getPropertyName().equals("VALUE_PROP")) {
            // Get marker values
            firstPixelValue.setText("First value = "+this.adjustValue(firstPointMarker.getValue(), firstViewport));
            secondPixelValue.setText("Second value = "+this.adjustValue(secondPointMarker.getValue(), secondViewport));
            diffPixelValue.setText("Diff value = "+this.adjustValue(diffPointMarker.getValue(), diffViewport));
            reportPanel.repaint();
        }

    }

    /**
     * Converts a stored value to rescaled units using the current frame's slope and intercept,
     * e.g. 1000 with slope 1 and intercept -1024 gives -24.
     */
    protected double adjustValue(double value, XpImageViewport vp) {
        return  (value *
                vp.getImageAt(vp.getFrameIndex()).getRescaleSlope()) +
                vp.getImageAt(vp.getFrameIndex()).getRescaleIntercept();
    }

    /**
     * Writes the absolute difference in rescaled units per pixel into resImg and returns the
     * summed difference and the RMS. Only a pair of TYPE_USHORT_GRAY buffers is compared;
     * otherwise zero statistics come back and resImg's pixels are left as they were.
     */
    public static XpImageUtils.PixelDiff diff(XpImage img1, XpImage img2, XpBufferedImage resImg) {
        BufferedImage buffImg1 = (BufferedImage) img1.getPixelData();
        BufferedImage buffImg2 = (BufferedImage) img2.getPixelData();
        BufferedImage res = (BufferedImage) resImg.getPixelData();
        int type1 = buffImg1.getType();
        int type2 = buffImg2.getType();
        DataBuffer db1 = buffImg1.getRaster().getDataBuffer();
        DataBuffer db2 = buffImg2.getRaster().getDataBuffer();
        DataBuffer dbr = res.getRaster().getDataBuffer();
        XpImageUtils.PixelDiff ps = new XpImageUtils.PixelDiff(1);

        // The result takes the first image's rescale so that displaying it maps stored values back
        // to the difference.
        resImg.setRescaleIntercept(img1.getRescaleIntercept());
        resImg.setRescaleSlope(img1.getRescaleSlope());

        double intercept1 = img1.getRescaleIntercept();
        double slope1 = img1.getRescaleSlope();

        double intercept2 = img2.getRescaleIntercept();
        double slope2 = img2.getRescaleSlope();

        if (type1 == BufferedImage.TYPE_USHORT_GRAY && type2 == BufferedImage.TYPE_USHORT_GRAY) {
            short[] buff1 = null, buff2 =null;
            short[] out= ((DataBufferUShort)dbr).getData();
            buff1 = ((DataBufferUShort)db1).getData();
            buff2 = ((DataBufferUShort)db2).getData();
            // Stored values are signed unless the pixel representation (0028,0103) is 0.
            boolean signed1 = XpImageUtils.getPixelRepresentation(img1) != 0;
            boolean signed2 = XpImageUtils.getPixelRepresentation(img2) != 0;

            // The loop runs over the length of the shorter buffer and indexes both buffers with
            // the same index. The two images are expected to have the same pixel count.
            for (int i=0; i<Math.min(buff1.length, buff2.length); i++) {
                int p1 = signed1 ? buff1[i] : buff1[i] & 0xffff;
                int p2 = signed2 ? buff2[i] : buff2[i] & 0xffff;
                // Each pixel is rescaled with its own slope and intercept before subtracting, so
                // datasets with different rescale compare in the same units; e.g. stored 1100 at
                // intercept -1024 (76) against 100 at intercept 0 (100) gives 24.
                double dp = Math.abs((p2 * slope2 + intercept2) - (p1 * slope1 + intercept1));
                double sdp = dp * dp;
                double adp = Math.abs(dp);
                ps.diff[0] += adp;
                ps.rms[0] += sdp;
                // Inverts the first image's rescale: dp 24 with slope 1 and intercept -1024 stores
                // 1048, which displays as 1048 - 1024 = 24. The short cast drops fractions and
                // wraps values beyond 16 bits.
                out[i] = (short) ((dp - intercept1) / slope1);
            }
            // The sum of squares becomes the root mean square over the number of pixels compared.
            ps.rms[0] = Math.sqrt(ps.rms[0] / Math.min(buff1.length, buff2.length));
        }

        return ps;
    }

    /**
     * One path loads only the first dataset, leaving zero frames to compare; two paths load both;
     * any other count opens an empty viewer. Each path is wrapped as {"file", path} for the
     * session provider.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Compare Viewer");

        String[] args1 = null;
        String[] args2 = null;

        if (args.length == 1) {
            args1 = new String[]{"file", args[0]};
        } else if (args.length == 2) {
            args1 = new String[]{"file", args[0]};
            args2 = new String[]{"file", args[1]};
        }

        CompareViewer viewer = new CompareViewer(args1, args2);

        frame.setLocation(30, 0);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(viewer);
        frame.pack();
        frame.setVisible(true);
    }

}
