/*
 * Keeps a polygon shutter as one handle per vertex in image coordinates and lets a vertex be
 * dragged only while no two non-adjacent edges cross. syncPts turns the current handle positions
 * into two closed paths: a display-coordinate outline that paintShape draws in orange, and an
 * image-coordinate copy used as the clip. burn hands that clip to the view given at construction
 * and removes the handles, after which painting stops. Custom serialization stores the vertex
 * array and rebuilds the handles and transient helpers on read.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An XpImageShutter is a class which implements GSPS attribute: "Image shutter".
 * Although a shutter is a "degenerate ROI", it is useful to define it using XpRoi
 * infrastructure; we use the XpRoi to perform handle manipulations.
 * Until it is burned, the shutter polygon is drawn as an outline; burning it
 * sets the polygon as the image clip.
 */

public class XpImageShutter extends XpRoiHandleContainer implements Cloneable, Serializable
{

    private CPoint display_pt = new CPoint(CPoint.DISPLAY);
    private CPoint img_pt = new CPoint(CPoint.IMAGE);
    /**
     * Display-coordinate outline rebuilt by syncPts; drawn only until the shutter is burned.
     */
    private transient GeneralPath polygon = null;
    /**
     * Image-coordinate polygon; burn passes a clone of it to the view as the image clip.
     */
    private transient GeneralPath clipPolygon = null;
    private transient XpImage myImage = null;
    private boolean selected = true;
    private boolean burned = false;
    private transient XpMedicalImage2DVc mivc = null;
    private transient XpGeomUtils gu = new XpGeomUtils();
    /**
     * Scratch points and segments reused by legalMove, so a drag step does not allocate new
     * geometry.
     */
    private transient Point2D Pi = new Point2D.Double();
    private transient Point2D Pj = new Point2D.Double();
    private transient Point2D Ptmp = new Point2D.Double();
    private transient Point2D I0 = new Point2D.Double();
    private transient Point2D I1 = new Point2D.Double();
    private transient Line2D S1 = new Line2D.Double();
    private transient Line2D S2 = new Line2D.Double();
    /**
     * Vertices given at construction or read back; anchorDragged moves only the handles, so these
     * are the values writeObject stores.
     */
    private transient Point2D pts[] = null;

    /**
     * Creates a new shutter with one handle per vertex.
     *
     * @param mivc the view whose image clip is set when the shutter is burned
     * @param pts  the polygon vertices in image coordinates
     */

    public XpImageShutter(XpMedicalImage2DVc mivc, Point2D pts[])
    {
        this.mivc = mivc;

        int npts = pts.length;
        this.pts = new Point2D[npts];
        // create handles that we can manipulate
        for (int i = 0; i < npts; i++)
        {
            XpHandle handle = new XpHandle(this, i, MouseEvent.BUTTON1_MASK);
            handle.setFilled(false);
            add(handle);
            handle.setLocation(pts[i]);
            // The vertex is copied, so later changes to the caller's points do not reach pts.
            this.pts[i] = new Point2D.Double(pts[i].getX(), pts[i].getY());
        }
        polygon = new GeneralPath();
        clipPolygon = new GeneralPath();
    }


    public Object clone()
    {
        // A fresh view and the current handle positions are passed, so the copy has its own
        // handles and is not tied to the original view.
        Point2D[] cur = new Point2D[getNumHandles()];
        for (int i = 0; i < cur.length; i++)
            cur[i] = new Point2D.Double(get(i).getX(), get(i).getY());
        XpImageShutter ccr = new XpImageShutter(new XpMedicalImage2DVc(), cur);
        copyObject(ccr);
        return ccr;
    }

    /**
     * myImage is shared by reference; the paths and scratch geometry are cloned, and gu is created
     * new.
     */
    protected void copyObject(Object o)
    {
        XpImageShutter is = (XpImageShutter) o;
        is.display_pt = (CPoint) display_pt.clone();
        is.img_pt = (CPoint) img_pt.clone();
        is.polygon = (GeneralPath) polygon.clone();
        is.clipPolygon = (GeneralPath) clipPolygon.clone();
        is.myImage = myImage;
        is.selected = selected;
        if (burned)
            is.burned = true;
        else
            is.burned = false;
        is.gu = new XpGeomUtils();
        is.Pi = (Point2D) Pi.clone();
        is.Pj = (Point2D) Pj.clone();
        is.Ptmp = (Point2D) Ptmp.clone();
        is.I0 = (Point2D) I0.clone();
        is.I1 = (Point2D) I1.clone();
        is.S1 = (Line2D) S1.clone();
        is.S2 = (Line2D) S2.clone();
    }


    /**
     * Syncs from the handles only while they exist, since syncPts reads handle 0. Handles are
     * cleared afterwards, so a second burn sends the clip built by the last sync again.
     */
    public void burn()
    {
        burned = true;
        if (getNumHandles() > 0)
            syncPts(mivc);
        mivc.setImageClip((Shape) clipPolygon.clone());
        clearHandles();
    }

    /**
     * Requires at least one handle. The display outline is rebuilt with the view's current
     * transform, so a call is needed after any zoom or pan before drawing.
     */
    private void syncPts(XpVisualComponent vc)
    {
        int npts = getNumHandles();
        polygon.reset();
        clipPolygon.reset();

        CTransform t = vc.getTransform(CPoint.IMAGE, CPoint.DISPLAY);

        // get first anchor, translate it & build polygon
        img_pt.setLocation(get(0).getX(), get(0).getY(), 0.0);
        t.transform(img_pt, display_pt);
        polygon.moveTo((float) display_pt.x, (float) display_pt.y);

        // the clip polygon stays in image coordinates
        clipPolygon.moveTo((float) get(0).getX(), (float) get(0).getY());

        for (int i = 1; i < npts; i++)
        {
            img_pt.setLocation(get(i).getX(), get(i).getY(), 0.0);
            t.transform(img_pt, display_pt);
            polygon.lineTo((float) display_pt.x, (float) display_pt.y);
            clipPolygon.lineTo((float) get(i).getX(), (float) get(i).getY());
        }
        polygon.closePath();
        clipPolygon.closePath();
    }

    /**
     * Once burned, nothing is drawn, because the shutter now acts only through the view's image
     * clip.
     */
    public void paintShape(XpVisualComponent vc, Graphics2D g)
    {
        if (burned == false)
        {
            Graphics2D g2 = g;

            syncPts(vc);
            Color c = g2.getColor();
            g2.setColor(Color.orange);
            g2.draw(polygon);
            g2.setColor(c);
        }
    }

    /**
     * The shutter never reports a point as inside, so clicks on the view never hit it.
     */
    public boolean containsROI(XpVisualComponent vc, int x, int y)
    {
        return false;
    }

    public void setImage(XpImage image)
    {
        myImage = image;
    }

    public final XpImage getImage()
    {
        return myImage;
    }

    public void setSelected(boolean selection)
    {
        selected = selection;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Iterates through the vertices of the polygon and checks that
     * each line segment does not cross the others. Adjacent segments
     * are not checked.
     */
    private boolean legalMove()
    {
        // Example: with three vertices, every edge's previous and next edges cover all the others,
        // so no pair is tested and the move is always legal. With four, edge 0 (v0 to v1) is
        // tested only against edge 2 (v2 to v3).
        int nSegs = getNumHandles();
        if (nSegs <= 2) return true;
        for (int i = 0; i < nSegs; i++)
        {
            // Edge i runs from vertex i to vertex i+1, wrapping from the last vertex to vertex 0;
            // ps and ns are its neighbours, which share a vertex with it and are skipped.
            int cs = i, ps = i, ns = i; // ns = next and ps = previous segment
            XpHandle h = get(i);
            Pi.setLocation(h.getX(), h.getY());
            if (i == 0)
                ps = nSegs - 1;
            else
                ps = i - 1;

            if (i < nSegs - 1)
            {
                h = get(i + 1);
                S1.setLine(Pi.getX(), Pi.getY(), h.getX(), h.getY());
                ns = i + 1;
            }
            else
            {
                h = get(0);
                S1.setLine(Pi.getX(), Pi.getY(), h.getX(), h.getY());
                ns = 0;
            }
            // check if S1 is an illegal move
            for (int j = 0; j < nSegs; j++)
            {
                if ((j != cs) && (j != ns) && (j != ps))
                {
                    h = get(j);
                    Pj.setLocation(h.getX(), h.getY());
                    if (j < nSegs - 1)
                    {
                        h = get(j + 1);
                        S2.setLine(Pj.getX(), Pj.getY(), h.getX(), h.getY());
                    }
                    else
                    {
                        h = get(0);
                        S2.setLine(Pj.getX(), Pj.getY(), h.getX(), h.getY());
                    }

                    // Any nonzero code from the intersection test rejects the whole move.
                    int code = gu.intersect2DSegments(S1, S2, I0, I1);
                    if (code != 0)
                    {
                        return false;
                    }
                }
            }

        }
        return true;
    }


    /**
     * Applies the move first so legalMove sees the new vertex. If it passes, the outline is
     * resynced from the component that sent the event and repainted; if not, the handle goes back
     * to its old spot.
     */
    public void anchorDragged(MouseEvent e, CPoint drag, Object source)
    {
        XpHandle xph = (XpHandle) source;
        double x = xph.getX() + drag.x;
        double y = xph.getY() + drag.y;

        double oldX = xph.getX();
        double oldY = xph.getY();

        xph.setLocation(x, y);

        if (legalMove())
        {
            XpVisualComponent vc = (XpVisualComponent) e.getSource();
            syncPts(vc);
            vc.repaint();
        }
        else
        {
            xph.setLocation(oldX, oldY);
        }

    }

    public void anchorPressed(MouseEvent e, Object source)
    {
    }

    public void anchorReleased(MouseEvent e, Object source)
    {
    }

    public final GSPSGraphic gspsDescription()
    {
        return null;
    }

    public void addRoiEventListener(XpRoiEventListener rel)
    {
    }

    public void removeRoiEventListener(XpRoiEventListener rel)
    {
    }

    /**
     * Writes the default fields, then the vertex count and each vertex's x and y in order;
     * readObject reads them back in that layout.
     */
    private void writeObject(ObjectOutputStream s) throws IOException
    {
        try
        {
            s.defaultWriteObject();
            s.writeInt(pts.length);
            for (int i = 0; i < pts.length; i++)
            {
                s.writeDouble(pts[i].getX());
                s.writeDouble(pts[i].getY());
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Rebuilds one hollow handle per stored vertex, in the same order and with the same indices as
     * the constructor, then recreates the transient paths and scratch geometry.
     */
    private void readObject(ObjectInputStream s) throws IOException
    {
        try
        {
            s.defaultReadObject();
            int npts = s.readInt();
            pts = new Point2D[npts];
            // create handles that we can manipulate
            for (int i = 0; i < npts; i++)
            {
                XpHandle handle = new XpHandle(this, i, MouseEvent.BUTTON1_MASK);
                handle.setFilled(false);
                add(handle);
                pts[i] = new Point2D.Double(s.readDouble(), s.readDouble());
                handle.setLocation(pts[i]);
            }
            polygon = new GeneralPath();
            clipPolygon = new GeneralPath();
            // The view is not serialized: the shutter gets a fresh one, as a clone does.
            mivc = new XpMedicalImage2DVc();
            gu = new XpGeomUtils();
            Pi = new Point2D.Double();
            Pj = new Point2D.Double();
            Ptmp = new Point2D.Double();
            I0 = new Point2D.Double();
            I1 = new Point2D.Double();
            S1 = new Line2D.Double();
            S2 = new Line2D.Double();
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
            throw (IOException) new IOException(ex.toString()).initCause(ex);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
    }
}
