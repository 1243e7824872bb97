/*
 * Overlay marker that calibrates pixel size: the user drags a line over an image and types its
 * real length. Pressing sets both ends and dragging moves the end point. Each repaint draws the
 * line and recomputes distance, the line's length in image pixels rounded to a whole number. On
 * release a dialog offers that pixel count as the default. The entered value divided by distance
 * becomes the per-pixel factor written into the image slice; it is also stored through CvUtils for
 * DICOM images and announced through CALIBRATION_DONE for multi-frame images. The marker then
 * removes itself from its parent component.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.util.CvDSAImageUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.marker.XpMarker;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class CvCalibrateVc extends XpMarker
{
    private static final Logger logger = Logger.getLogger(CvCalibrateVc.class.getName());

    private Point2D startPt = new Point2D.Double();

    private Point2D endPt = new Point2D.Double();

    private Point2D imageStartPt = new Point2D.Double();

    private Point2D imageEndPt = new Point2D.Double();

    /**
     * Length of the drawn line in image pixels, refreshed by every paintComponent call;
     * mouseReleased offers and divides by whatever value the last paint left here.
     */
    private long distance = 0;

    /**
     * Real length per image pixel from the last accepted calibration (logged as mm); starts at
     * 1.0.
     */
    public double calibratedFactor = 1.0;
    
    private Cursor cursor = null;

    /**
     * Reusable DICOM element holders filled in place by getValue. Tags (0020,0010) Study ID,
     * (0020,0011) Series Number and (0020,0013) Instance Number only feed the log line.
     * (0008,0018) SOP Instance UID and (0020,000E) Series Instance UID key the stored calibration
     * factor.
     */
    private XpDicomElement examid = new XpDicomElement(0x0020, 0x0010);

    private XpDicomElement seriesid = new XpDicomElement(0x0020, 0x0011);

    private XpDicomElement imageid = new XpDicomElement(0x0020, 0x0013);

    private XpDicomElement imageuid = new XpDicomElement(0x0008, 0x0018);
    
    private XpDicomElement seruid = new XpDicomElement(0x0020, 0x000e);
    /**
     * Property fired with old value -1.0 and the new factor, only after calibrating an image that
     * has more than one frame.
     */
    public static final String CALIBRATION_DONE = "calibration_done_property";

    public CvCalibrateVc()
    {
        super();
        setOpaque(true);
    }

    @Override
    public void mouseDragged(MouseEvent me)
    {
        // Inside the component the end point follows the pointer. Outside it, the end point is set
        // to the bottom-right corner (width, height), even when the pointer leaves across the left
        // or top edge.
        if ((me.getX() >= 0) && (me.getY() >= 0) && (me.getX() < getWidth()) && (me.getY() < getHeight()))
        {
            endPt.setLocation(me.getPoint());
        } else
        {
            endPt.setLocation(getWidth(), getHeight());
        }
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent me)
    {
        // Both ends start at the press point, so the first paint shows a zero-length line and
        // distance 0.
        startPt.setLocation(me.getPoint().getX(), me.getPoint().getY());
        endPt.setLocation(me.getPoint().getX(), me.getPoint().getY());
        repaint();
    }
    
	@Override
	public void mouseMoved(MouseEvent e) {
		
		cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		this.setCursor(cursor);
	}

    @Override
    public void mouseReleased(MouseEvent me)
    {
        endPt.setLocation(me.getPoint().getX(), me.getPoint().getY());
        this.repaint();
        JComponent imgVc = this.getXpVisualComponentParent();
        // The default text is the distance computed by the most recent paint; a null result means
        // the user cancelled the dialog.
        String _return = (String) JOptionPane.showInputDialog(this, CvUtils.getResourceBundle().getString(
                "XP_CALIBRATE_MESSAGE"), CvUtils.getResourceBundle().getString("XP_CALIBRATE_HEADING"),
                JOptionPane.PLAIN_MESSAGE, null, null, "" + distance);
        try
        {
            if (_return != null)
            {
                if (imgVc != null)
                {
                    // Detaching before the input is parsed takes the marker off the image even
                    // when the input later proves invalid; the (-1, -1) points move the line
                    // off-screen.
                    imgVc.remove(this);
                    imgVc.revalidate();
                    imgVc.repaint();
                    startPt.setLocation(-1, -1);
                    endPt.setLocation(-1, -1);
                }
                
                // Non-numeric input throws NumberFormatException and a zero-pixel line throws
                // IllegalArgumentException. Both are caught below and only logged, so the slice
                // keeps its old pixel sizes.
                double calibVal = Double.parseDouble(_return);
                if (distance == 0)
                {
                    throw new IllegalArgumentException("measured length is zero pixels");
                }
                // Example: a 200-pixel line entered as 50 gives 50 / 200 = 0.25 per pixel, applied
                // to both X and Y.
                calibratedFactor = calibVal / distance;
                XpImage img = getImage();
                XpSlice slice = img.getSlice();
                slice.pixelSizeX = calibratedFactor;
                slice.pixelSizeY = calibratedFactor;
                if (img instanceof XpDicomObject)
                {
                    XpDicomObject dmo = (XpDicomObject) img;
                    // getValue fills each element holder in place, so their string values are read
                    // only after these calls.
                    dmo.getValue(imageuid);
                    dmo.getValue(seruid);
                    CvUtils.putCalibrationFactor(seruid.getStringValue(),imageuid.getStringValue(), calibratedFactor);
                    dmo.getValue(examid);
                    dmo.getValue(seriesid);
                    dmo.getValue(imageid);
                    logger.log(Level.INFO, "CvCalibrateVc.mouseReleased(), calibrated image" + " E" + examid.getStringValue() + "/S"
                            + seriesid.getStringValue() + "/I" + imageid.getStringValue() + "  1 pix = " + calibratedFactor + " mm");
                } else
                {
                    logger.log(Level.INFO, "CvCalibrateVc.mouseReleased()...calibrated image, 1 pix = "+ calibratedFactor + " mm");
                }
                // Frames are counted only for DM-backed images that have a composite; otherwise
                // numFrms stays 0 and no property change is fired.
                if (img instanceof XpMedicalDmImage)
                {
                    int numFrms = 0;
                    DMImage dmImg = ((XpMedicalDmImage) img).getDMImage();
                    DMComposite dmComp = dmImg.getComposite();
                    if (dmComp != null)
                    {
                        
                        numFrms = CvDSAImageUtils.getNumFrames(dmComp);
                        logger.log(Level.INFO, "CvCalibrateVc.mouseReleased()...number of frames for multi-frame IOD = " + numFrms);
                    }
                    if (numFrms > 1)
                        firePropertyChange(CALIBRATION_DONE, -1.0, calibratedFactor);
                }
                
            } else
            {
                if (imgVc != null)
                {
                    imgVc.remove(this);
                    imgVc.revalidate();
                    imgVc.repaint();
                    startPt.setLocation(-1, -1);
                    endPt.setLocation(-1, -1);
                }
            }
        } catch (Exception e)
        {
            // Any failure during calibration ends here; it is logged with its message and the
            // image is left as it was before the failing step.
            logger.info("CvCalibrateVc.mouseReleased(), exception occured " + e.getMessage());
        } finally
        {
            // Runs whatever the outcome, including exceptions, so a non-null parent never keeps
            // this marker after the dialog closes.
            if (imgVc != null)
            {
                imgVc.remove(this);
                imgVc.revalidate();
                imgVc.repaint();
                startPt.setLocation(-1, -1);
                endPt.setLocation(-1, -1);
            }
        }
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.BLUE);
        g2.drawLine((int) startPt.getX(), (int) startPt.getY(), (int) endPt.getX(), (int) endPt.getY());

        // Distance is measured between image coordinates, so zoom does not change it; endpoints
        // mapped to (10,10) and (40,50) give sqrt(30² + 40²) = 50 pixels.
        transformDisplayToImage(startPt, imageStartPt);
        transformDisplayToImage(endPt, imageEndPt);
        distance = Math.abs(Math.round(imageEndPt.distance(imageStartPt)));
        String calcDist = "(" + distance + " pix)";
        // The pixel count is drawn just right of and above the end point.
        g2.drawString(calcDist, (int) endPt.getX() + 1, (int) endPt.getY() - 1);
    }

    @Override
    public boolean contains(int x, int y) {
		// Claiming every point makes this marker the hit target for all mouse events over its area
		// while it is attached.
		return true;
	}

}
