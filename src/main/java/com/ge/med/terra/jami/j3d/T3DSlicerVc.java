/*
 * Draws projected multiplanar reformat slices as an overlay on a 3D rendering, and lets the user
 * window, page and rotate them with the mouse. Property-change events from the parent 3D component
 * drive it: a layers-complete event copies the parent's depth buffer into a float buffer and
 * enables painting, and a render-finish event only repaints. Painting compares the parent's
 * rendered camera with the last one seen, and re-projects the quads through the ProjectedMPR
 * helper only when the camera, the view height or the quad geometry changed; it then applies
 * windowing, blends with the depth buffer and draws the result. A mouse press takes the quad found
 * by the last contains call and copies it, so later drags are computed from that copy and from the
 * press point. Window/level state is held by the helper; the setters here turn min/max into
 * width/level and fire property changes for values that differ.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DDepthBufferCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnQuaternion;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpResponseCurve;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.j3d.mpr.MprQuad;
import com.ge.med.terra.jami.j3d.mpr.ProjectedMPR;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.MouseInputAdapter;

public class T3DSlicerVc extends XpVisualComponent implements WindowLevelCapable, ColorMapCapable
{
    /**
     * Holds the quads, their projection, the windowing state and the output image; most public
     * accessors here delegate to it.
     */
    private ProjectedMPR pmpr = new ProjectedMPR();
    
    /**
     * Camera of the last painted frame, compared with the parent's rendered camera to decide
     * whether the quads must be re-projected; the -1 view height makes the first ready paint see a
     * change for any non-negative height.
     */
    private double[] t3d_eyePoint = new double[3];
    private double[] t3d_lookPoint = new double[3];
    private double[] t3d_upVector = new double[3];
    private double t3d_viewHeight = -1.0;
    /**
     * Depth buffer copied from the parent, three floats per pixel (width*height*3), written by the
     * layers-complete listener and read by paint, always under lockBuff.
     */
    private float[] rasbuff = null;
    
    /**
     * Forces initView/paintPolys on the next paint even if the camera is unchanged; set when quads
     * change or the depth buffer is resized, cleared after each ready paint.
     */
    private boolean dirtyCamera = true;
    private Object lockBuff = new Object();
    /**
     * Stays false until the first depth buffer arrives; until then paintComponent returns before
     * drawing or recording the camera.
     */
    private boolean paintReady = false;
    
    private int[] cmap = null;
    private IndexColorModel icm = null;
    
    /**
     * The parent 3D component must fire both named properties for this overlay to update; the same
     * controller instance serves both button and motion events.
     */
    public T3DSlicerVc(T3DComponent tc)
    {
        tc.addPropertyChangeListener("ALL_LAYERS_COMPLETE_PROPERTY", new DepthBufferSync());
        tc.addPropertyChangeListener("RENDER_FINISH", new IterativePaintSync());
        SlicerMouseController smc = new SlicerMouseController();
        addMouseListener(smc);
        addMouseMotionListener(smc);
    }
    
    /* (non-Javadoc)
     * @see com.ge.med.idc.ColorMapCapable#setColorMap(int[])
     */
    public void setColorMap(int[] cmap)
    {
        this.cmap = cmap;
        this.icm = new XpViewport.JamiIndexColorModel(this.cmap);
        // Reapplies the current min, max and inversion so the helper receives the new color model.
        setWindowing(getWinMin(), getWinMax(), isVideoInverted());
        repaint();
    }
    
    /* (non-Javadoc)
     * @see com.ge.med.idc.ColorMapCapable#getColorMap()
     */
    public int[] getColorMap() { return this.cmap; }

    /**
     * Refreshes the helper's buffers for the current size and pulls the parent's depth buffer;
     * must run at least once before anything is painted.
     */
    private class DepthBufferSync implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent pce)
        {
            int width = T3DSlicerVc.this.getWidth();
            int height = T3DSlicerVc.this.getHeight();
            T3DSlicerVc.this.pmpr.syncBuffers(width, height);
            
            // Reallocates only on a size change, e.g. 400x300 needs 360000 floats; a new buffer
            // also dirties the camera so the quads are re-projected at the new size.
            if( T3DSlicerVc.this.rasbuff==null ||  T3DSlicerVc.this.rasbuff.length!=width*height*3)
            {
                T3DSlicerVc.this.rasbuff = new float[width*height*3];
                T3DSlicerVc.this.dirtyCamera = true;
            }
            
            // Assumes the parent is the T3DComponent that exposes a depth-buffer capability under
            // the interface's canonical name.
            T3DComponent tc = (T3DComponent)T3DSlicerVc.this.getParent();
            T3DDepthBufferCapable tdbc = (T3DDepthBufferCapable)tc.getCapable(T3DDepthBufferCapable.class.getCanonicalName());
            // Holding the lock while filling keeps paint from blending a partly written buffer.
            synchronized( T3DSlicerVc.this.lockBuff)
            {
                tdbc.getDepthBuffer(T3DSlicerVc.this.rasbuff);
            }
            T3DSlicerVc.this.paintReady = true;
        }
    }

    private class IterativePaintSync implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent pce)
        {
            T3DSlicerVc.this.repaint();
        }
    }

    /**
     * Returns the helper's id for the new quad, which the other quad methods take; the quad is
     * given by three corners and the camera is dirtied so it appears on the next paint.
     */
    public int addQuad( CPoint ul, CPoint ur, CPoint br)
    {
        dirtyCamera = true;
        return pmpr.addQuad(ul, ur, br);
    }
    
    public void setQuad( int id, CPoint ul, CPoint ur, CPoint br)
    {
        pmpr.setQuad(id, ul, ur, br);
        dirtyCamera = true;
    }
    
    public MprQuad getQuad( int id)
    {
        return pmpr.getQuad(id);
    }
    
    public int getNumQuads()
    {
        return pmpr.getNumQuads();
    }
    
    /**
     * selectedQuad is the quad being dragged (-1 for none); containsQuad is the quad under the
     * last point tested by contains.
     */
    private int selectedQuad = -1;
    private int containsQuad = -1;
    
    public int getSelectedQuad() { return selectedQuad; }
    
    public void setSelectedQuad( int quadIdx) { selectedQuad = quadIdx; }
    
    private int getCurrentQuad() { return containsQuad; }

    /**
     * Besides hit testing, stores the hit quad so a following mouse press can pick it up; points
     * over no quad return false.
     */
    public boolean contains( int x, int y)
    {
        int quadIdx = pmpr.contains( x, y);
        containsQuad = quadIdx;
        return quadIdx>=0;
    }
    
    /**
     * Sum of absolute component differences, e.g. (1,2,3) vs (1,2,4) gives 1.
     */
    private static double diffvec( double[] v1, double[] v2)
    {
        return( Math.abs(v1[0]-v2[0]) + Math.abs(v1[1]-v2[1]) + Math.abs(v1[2]-v2[2]));
    }
    
    /**
     * Static, so it reaches its component only through each event's source; one instance per
     * component keeps the drag state below.
     */
    private static class SlicerMouseController extends MouseInputAdapter
    {
        private static final int CONTRAST_WWWL = 0;
        private static final int CONTRAST_PET = 1;
        private static final int CONTRAST_MINMAX = 2;
        /**
         * Static, so these sensitivities are shared by every controller.
         */
        private static double wlSensitivity = 1.0;
        private static double wwSensitivity = 1.0;
        
        /**
         * World bounds filled by computeRadius on each quad press; pageQuad uses the side lengths
         * to limit how far a drag moves a quad.
         */
        private double[] ulc = new double[3];
        private double[] xside = new double[3];
        private double[] yside = new double[3];
        private double[] zside = new double[3];
        /**
         * Unit direction of the pressed quad's normal as seen on the display; pageQuad projects
         * the drag onto its x and y parts.
         */
        private CPoint displayNormal = new CPoint( CPoint.DISPLAY);
        
        private int wwwlStyle = CONTRAST_WWWL;
        private XpResponseCurve wlResponse = new XpResponseCurve();
        private Point startPt = new Point();
        /**
         * Copy of the quad at press time; trackball and pageQuad rebuild the quad from it so drag
         * effects do not accumulate rounding.
         */
        private MprQuad startQuad = null;
        private double startMin = 0.0;
        private double startMax = 0.0;
        private double startWW = 0.0;
        private double startWL = 0.0;
        private double rescaleSlope = 1.0;
        
        /**
         * Product of all trackball steps since the press, applied to startQuad each time.
         */
        private JnMatrix3d accumRotation = new JnMatrix3d();
        
        public void mousePressed(MouseEvent e)
        {
            /*
             * Select Quad
             * 
             * Begin Drag motion
             */

            // Track
            super.mousePressed(e);
            T3DSlicerVc slvc = (T3DSlicerVc) e.getSource();

            // Assign start variables
            startPt = e.getPoint();
            
            // Select a Quad
            int currentQuad = slvc.getCurrentQuad();
            // Window values at press time; the contrast styles offset from these using the total
            // drag distance.
            startMax = slvc.getWinMax();
            startMin = slvc.getWinMin();
            startWW = startMax-startMin;
            startWL = 0.5*(startMax+startMin);

            slvc.setSelectedQuad( currentQuad);
            // Without a quad only the window snapshot is taken, so paging and rotation do nothing
            // until a quad is pressed.
            if( currentQuad>=0)
            {
        	MprQuad mq = slvc.getQuad( currentQuad);
        	startQuad = new MprQuad( mq);
        	accumRotation.setIdentity();
        	
        	// Maps the quad corner ul and a point five units along its normal to display space;
        	// their normalized difference is the normal's screen direction.
        	CTransform ras2display = slvc.getTransform( CPoint.RAS, CPoint.DISPLAY);
        	CPoint zdir = startQuad.getNormal();
        	zdir.scale(5.0);
        	CPoint p1 = new CPoint( CPoint.RAS);
        	p1.add( startQuad.ul, zdir);
        	
        	CPoint d0 = new CPoint( CPoint.DISPLAY);
        	CPoint d1 = new CPoint( CPoint.DISPLAY);
        	ras2display.transform( startQuad.ul, d0);
        	ras2display.transform( p1, d1);
				displayNormal.sub(d1, d0);
				displayNormal.normalize();
				// Seeds the previous event so the first trackball step measures from the press
				// point.
				ePrev_ = e;

				T3DCapable tc = (T3DCapable)slvc.getParent();
				computeRadius( tc, slvc.getWidth(), slvc.getHeight());
            }
        }
        
        /**
         * Clears the selection and drag state, so the next drag needs a new press on a quad.
         */
        public void mouseReleased( MouseEvent e)
        {
         // Track
            super.mouseReleased(e);
            T3DSlicerVc slvc = (T3DSlicerVc) e.getSource();
            slvc.setSelectedQuad( -1);
            startQuad = null;
            accumRotation.setIdentity();
        }

        public void mouseDragged(MouseEvent e)
        {
            /*
             * 
             * Dispatch.
             */

            // Track
            super.mouseDragged(e);
            Point p = e.getPoint();

            // Offsets are measured from the press point, not from the last drag event, so each
            // drag step replaces the previous result.
            dragDispatch(e, p.getX() - startPt.getX(), p.getY() - startPt.getY());
        }
        
        /**
         * Button 3 without shift rotates, button 1 with shift windows, button 1 alone pages, and
         * button 2 or shifted button 3 is only consumed; button 3 is tested first, so buttons 1
         * and 3 together rotate. Returns whether the event was handled and always repaints.
         */
        protected boolean dragDispatch(MouseEvent e, double dx, double dy)
        {
            boolean res = false;

            int mod = e.getModifiers();
            boolean b1 = 0 != (mod & MouseEvent.BUTTON1_MASK);
            boolean b2 = 0 != (mod & MouseEvent.BUTTON2_MASK);
            boolean b3 = 0 != (mod & MouseEvent.BUTTON3_MASK);
            boolean shift = 0 != (mod & MouseEvent.SHIFT_MASK);
            T3DSlicerVc slvc = (T3DSlicerVc) e.getSource();

            if (b3 && !shift) // trackball
            {
            	trackball( e);
            	res = true;
            } else if (b1) {
                if (shift) // wwwl
                {
                    wwwlQuad( slvc, dx, dy);
                } else   // move slice
                {
                	pageQuad( slvc, dx, dy);
                }
                res = true;
            } else if (b2 || (b3&&shift)) // pan (let viewport do it, we simply
                                            // want to stay grabbed on mouse)
            {
                res = true; // consume the event
            }
            slvc.repaint();
            return res;
        }
        
        private MouseEvent ePrev_ = null;
        
        /**
         * Rotates the selected quad about its own center by the rotation between the previous and
         * current drag positions, taken on a virtual sphere centered at the look point's screen
         * position.
         */
        protected void trackball(MouseEvent event)
        {
            T3DSlicerVc target = (T3DSlicerVc)event.getSource();
            T3DCapable tc = (T3DCapable)target.getParent();

            int width = target.getWidth();
            int height = target.getHeight();
            Point center = new Point(width/2, height/2);

            // Projects the look point itself, so the sphere center follows the camera's target
            // rather than the viewport middle.
            double[] disp = GeomUtils.RAStoDisplay(tc.getLookPoint(null), tc.getEyePoint(null), tc.getLookPoint(null), tc.getUp(null), tc.getViewHeight(), 
            		target.getWidth(), target.getHeight(), new double[3]);
            center.setLocation((int)disp[0], (int)disp[1]);
            
            Point ptPos = event.getPoint();
            Point ptPrev = ePrev_.getPoint();

            JnQuaternion q = simpleTrackBall( center, ptPos, ptPrev, radius_);
            if( q==null)
            {
                return;
            }
            JnMatrix3d mRot = q.build3dRotationMatrix();
            // Multiplying into the accumulated matrix lets the quad be rebuilt from startQuad on
            // every step.
            accumRotation.mul( mRot);

            // Get Quad
            int selQuad = target.getSelectedQuad();
            if( selQuad >= 0 )
            {
		        MprQuad mq = target.getQuad( selQuad);
		        CPoint ul = new CPoint( CPoint.RAS);
		        CPoint ur = new CPoint( CPoint.RAS);
		        CPoint br = new CPoint( CPoint.RAS);
		        
		        // Each corner becomes R*(p - c) + c, with c the quad's current center.
		        double[] _c = mq.getCenter(null);
		        transformSlicePt( accumRotation, _c, startQuad.ul, ul);
		        transformSlicePt( accumRotation, _c, startQuad.ur, ur);
		        transformSlicePt( accumRotation, _c, startQuad.br, br);
		        target.setQuad( selQuad, ul, ur, br);
            }
            
            ePrev_ = event;
        }
        
        /**
         * Computes m*(p - center) + center into res, working on copies so the inputs stay
         * unchanged.
         */
        private static void transformSlicePt( JnMatrix3d m, double[] center, CPoint p, CPoint res)
        {
        	double[] tr = new double[] { p.x, p.y, p.z};
        	double[] c = new double[] { center[0], center[1], center[2]};
        	JnVector3d.sub( tr, c, tr);
        	m.transform( tr);
        	JnVector3d.add( tr, c, tr);
        	res.set( tr);
        }
        
        /**
         * Each style offsets the window captured at press time by the whole drag since the press.
         */
        protected void wwwlQuad( WindowLevelCapable wlc, double dx, double dy)
        {
            if (wwwlStyle == CONTRAST_WWWL)
            {
                double wwdelta = wwSensitivity * dx;
                double wldelta = wlSensitivity * dy;

                // dx changes width and dy changes level through the response curve; the new window
                // is level plus or minus half the width.
                double ww = wlResponse.response(startWW, wwdelta);
                double wl = wlResponse.response(startWL, wldelta);
                double hww = ww * 0.5;

                double min = wl - hww;
                double max = wl + hww;
                wlc.setWinMinMax(min, max);
            } else if (wwwlStyle == CONTRAST_PET)
            {
                // Only the maximum moves; dragging up raises it, e.g. dy=-10 with sensitivity 1
                // and slope 1 adds 200.
                double maxdelta = -wlSensitivity * 20 * rescaleSlope * dy;
                double max = startMax + maxdelta;

                wlc.setWinMax(max);
            } else // SPECT STYLE
            {
                // dx moves the minimum and dragging up raises the maximum, e.g. dx=5, dy=-3 gives
                // min+5 and max+3.
                double mindelta = wlSensitivity * dx;
                double maxdelta = -wlSensitivity * dy;

                double min = startMin + mindelta;
                double max = startMax + maxdelta;
                wlc.setWinMinMax(min, max);
            }
        }
        
        // Page along the normal using the Z display coordinate
        protected void pageQuad( T3DSlicerVc slvc, double dx, double dy)
        {
        	int currentQuad = slvc.getSelectedQuad();
            if( currentQuad>=0)
            {
            	// Starts from the press-time corners so the offset reflects the whole drag.
            	CPoint ul = new CPoint( startQuad.ul);
            	CPoint ur = new CPoint( startQuad.ur);
            	CPoint br = new CPoint( startQuad.br);
            	CPoint zdir = startQuad.getNormal();
            	// Only the drag component along the normal's screen direction moves the quad;
            	// drags across it leave the quad in place.
            	double dot = dx*displayNormal.x + dy*displayNormal.y;
            	
            	// Don't move quad more than 3/4 of one of its sides
            	double refside = Math.min( JnVector3d.length( xside), JnVector3d.length( yside));
            	// Limit is 0.75 of the shortest world-bounds side, e.g. sides 200, 300, 250 give
            	// 150.
            	refside = Math.min( JnVector3d.length( zside), refside)*0.75;
            	
            	// A drag as long as the component's height moves the quad the full limit; with
            	// height 500, dot 250 and limit 150 the offset is 75 along the normal.
            	double scale = dot/slvc.getHeight()*refside;
            	ul.scaleAdd(scale, zdir);
            	ur.scaleAdd(scale, zdir);
            	br.scaleAdd(scale, zdir);
            	
            	slvc.setQuad( currentQuad, ul, ur, br);
            }
            
        }
        
        /**
         * volumeSize_ is 0.8 of the bounds diagonal; radius_ is the trackball sphere radius in
         * pixels and keeps its old value when the view height is zero.
         */
        private double volumeSize_ = 0.0;
        private double radius_ = 0.0;
        
        /**
         * Fills the shared bounds, then sizes the trackball sphere to the volume's on-screen
         * extent.
         */
        private void computeRadius( T3DCapable t3dCapable_, int width, int height)
        {
		// Get Bounds
		t3dCapable_.getWorldBounds( ulc, xside, yside, zside);

            // Compute Volume Size
            JnVector3d xv = new JnVector3d( xside);
            JnVector3d yv = new JnVector3d( yside);
            JnVector3d zv = new JnVector3d( zside);
            // Diagonal of the box spanned by the three sides, e.g. 300, 400 and 0 give 500, scaled
            // to 400.
            volumeSize_ = Math.sqrt(xv.lengthSquared()+yv.lengthSquared()+zv.lengthSquared());
            volumeSize_ = volumeSize_*0.8;

            // When we layout slices, we scale the slice volume bounds
            // to 0.8 size, i.e. slices will be bounded by a square
            // with a side equal to 80% of the viewport min(width, height)
            // Hence, we will do the same here.  I.e., we wanna know,
            // what is the radius of the virtual cylinder is equal
            // to a square with 0.8 scale factor.


            
            double vh = t3dCapable_.getViewHeight();
            if (vh == 0.0)
                return;

            // Wide views widen the effective height; the radius is volumeSize_/vh*height/2 capped
            // at half the height, e.g. 400/1000*300 = 120 for height 600.
            double asp = t3dCapable_.getAspectRatio();
            if (asp > 1.0) {
                vh = vh * asp;
            }

            // scale from volume space to viewport screen space
            radius_ = Math.min(volumeSize_ / vh * (double) height * 0.5, (double) height * 0.5);
        }

        /**
         * Maps both points onto a unit sphere of radius dRadius around the center, x to the right
         * and y up; points outside the circle are moved onto its rim with z=0. vSphereFrom comes
         * from the current point and vSphereTo from the previous one.
         */
        private static final JnQuaternion simpleTrackBall(Point ptCenter, Point ptPos, Point ptPrev, double dRadius)
        {
            // get relative to center
            // vTo is a vector pointing from ptPrev to ptCenter
            Point vTo = new Point(ptCenter.x - ptPrev.x, ptCenter.y - ptPrev.y );
            // vFrom is a vector pointing from ptPos to ptCenter
            Point vFrom = new Point(ptCenter.x - ptPos.x, ptCenter.y - ptPos.y );

            JnVector3d vSphereFrom = new JnVector3d();
            JnVector3d vSphereTo = new JnVector3d();
            double dSqLen = 0.0;

            // E.g. radius 100, center (200,200), current point (250,200) gives (0.5, 0, about
            // 0.866).
            vSphereFrom.x = -vFrom.x/dRadius;
            vSphereFrom.y = vFrom.y/dRadius;

            dSqLen = vSphereFrom.x * vSphereFrom.x + vSphereFrom.y * vSphereFrom.y;
            if (dSqLen > 1) {
                double len = Math.sqrt(dSqLen);
                vSphereFrom.x /= len;
                vSphereFrom.y /= len;
                vSphereFrom.z = 0;
            } else {
                vSphereFrom.z = Math.sqrt(1.0 - dSqLen);
            }

            vSphereTo.x = -vTo.x/dRadius;
            vSphereTo.y = vTo.y/dRadius;

            dSqLen = vSphereTo.x * vSphereTo.x + vSphereTo.y * vSphereTo.y;
            if (dSqLen > 1) {
                double len = Math.sqrt(dSqLen);
                vSphereTo.x /= len;
                vSphereTo.y /= len;
                vSphereTo.z = 0;
            } else
                vSphereTo.z = Math.sqrt(1.0 - dSqLen);

            // Construct quaternion
            return twoVectorsToQuaternion(vSphereFrom, vSphereTo);
        }

        /**
         * Expects unit vectors; uses the half-angle form, where w = sqrt(2(1+cos t))/2 = cos(t/2)
         * and the cross product divided by sqrt(2(1+cos t)) gives the axis times sin(t/2).
         */
        public static final JnQuaternion twoVectorsToQuaternion(JnVector3d vFrom, JnVector3d vTo) {
            JnQuaternion q = null;

            double e = vFrom.dot(vTo);

            JnVector3d cross = JnVector3d.cross(vFrom, vTo);

            q = new JnQuaternion();

            // Equal vectors give e=1, a zero cross product and w=1, the identity rotation.
            double vc = 1.0 / Math.sqrt(2 * (1 + e));
            cross.scale(vc);

            q.x = cross.x;
            q.y = cross.y;
            q.z = cross.z;

            q.w = Math.sqrt(2 * (1 + e)) * 0.5;

            return q;
        }
    }
    
    /**
     * Refreshed from the volume model on each paint and passed to the helper with every windowing
     * change; before the first paint they stay 1 and 0.
     */
    private double rescaleSlope = 1.0;
    private double rescaleIntercept = 0.0;
    /**
     * Re-projects quads only when needed, reapplies windowing every time, then blends with the
     * depth buffer and draws the helper's output image.
     */
    public void paintComponent( Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        long t0 = System.currentTimeMillis();

        // Get information from the 3D component
        T3DComponent t3d = (T3DComponent)getParent();
        J3DVolumeModel jvm = (J3DVolumeModel)t3d.getVolumeModel();
        this.rescaleIntercept = jvm.j_vol.rescaleIntercept;
        this.rescaleSlope = jvm.j_vol.rescaleSlope;
        
        double[] eyepoint = t3d.getRenderedEyePoint( null);
        double[] lookpoint = t3d.getRenderedLookPoint( null);
        double[] up = t3d.getRenderedUp( null);
        double vheight = t3d.getRenderedViewHeight();
      
        // Differences are measured before the ready check, but the camera is recorded only once
        // painting is ready.
        double diffEye = diffvec( eyepoint, t3d_eyePoint);
        double diffLook = diffvec( lookpoint, t3d_lookPoint);
        double diffUp = diffvec( up, t3d_upVector);
        if( !paintReady)
        {
          return;
        }
        boolean changeDisplay = false;
        // Any difference above 1e-10 in eye, look, up or view height counts as a camera change.
        if( diffEye>1e-10 || diffLook>1e-10 || diffUp>1e-10 || Math.abs(vheight-t3d_viewHeight)>1e-10)
        {
          changeDisplay = true;
        }
        // record the view
        System.arraycopy( eyepoint, 0, t3d_eyePoint, 0, 3);
        System.arraycopy( lookpoint, 0, t3d_lookPoint, 0, 3);
        System.arraycopy( up, 0, t3d_upVector, 0, 3);
        t3d_viewHeight = vheight;
        
        // get the ras to display transform
        CTransform r2d = t3d.getTransform( CPoint.RAS, CPoint.DISPLAY);
        JnMatrix4d ras2display = new JnMatrix4d( r2d.m);
        
        // Dirty the paint
        if( changeDisplay || dirtyCamera) // something is changing, camera has changed, dirty the paint
        {
          // Projection is the costly step and is skipped when neither the camera nor the quads
          // changed.
          pmpr.initView(jvm);
          pmpr.paintPolys(ras2display);
        }
        dirtyCamera = false;
        
        // Now perform various WL operators on all the quads
        pmpr.wwwlPolys();
        
        // slap down the depth buffer
        boolean blend = !t3d.getRenderStyle().startsWith( "REFORMAT");
        // Shares the lock with DepthBufferSync so the buffer is not replaced in the middle of a
        // blend; blending is turned off for render styles starting with REFORMAT.
        synchronized( lockBuff)
        {
		    pmpr.blendToT3D( rasbuff, ras2display, blend);
        }
        
        // Finally draw the image on the window
        g2.drawRenderedImage( pmpr.getOutput(), null);
        long t = System.currentTimeMillis()-t0;
    }

    /**
     * Converts min/max to width/level, e.g. 0 and 1200 give width 1200 and level 600, pushes them
     * to the helper and fires a property change for each of winMin, winMax and videoInverted that
     * differs from the helper's previous state.
     */
    private void setWindowing( double min, double max, boolean ivvideo)
    {
        // Compute Ww and Wl
        double ww = max-min;
        double wl = (max+min)*0.5;
        
        // Save these for Property change Support
        double oldMin = pmpr.getWL()-pmpr.getWW()*0.5;
    	// Old values are read before the helper is updated so the events carry the previous
    	// window.
    	double oldMax = pmpr.getWL()+pmpr.getWW()*0.5;
    	boolean oldIV = pmpr.isInverseVideo();
    	
    	boolean changeMin = min!=oldMin;
    	boolean changeMax = max!=oldMax;
    	boolean changeIV = ivvideo != oldIV;
    	pmpr.setWindowing( ww, wl, ivvideo, icm, rescaleSlope, rescaleIntercept);
    	if( changeMin)
    	{
    		firePropertyChange("winMin", oldMin, min);
    	}
    	if( changeMax)
    	{
    		firePropertyChange("winMax", oldMax, max);
    	}
    	if( changeIV)
    	{
    		firePropertyChange("videoInverted", oldIV, ivvideo);
    	}
    }
    
    /**
     * Fixed range of -4096 to 4096, matching the limit getters below.
     */
    public double[] getRange() { return new double[] { -4096, 4096}; }
    
    public void setWinMinMax(double min, double max) { setWindowing( min, max, isVideoInverted()); }

    public double getWinMin() { return pmpr.getWL()-pmpr.getWW()*0.5; }

    public void setWinMin(double winMin) { setWindowing( winMin, getWinMax(), isVideoInverted()); }
    
    public double getWinMax() { return pmpr.getWL()+pmpr.getWW()*0.5; }

    public void setWinMax(double winMax) { setWindowing( getWinMin(), winMax, isVideoInverted()); }

    public void setVideoInverted(boolean inverted) { setWindowing( getWinMin(), getWinMax(), inverted); }

    public boolean isVideoInverted() { return pmpr.isInverseVideo(); }

    /**
     * Restores the window to 0..1200 and keeps the current inversion.
     */
    public void resetWindowing() { setWindowing(0, 1200, isVideoInverted()); }

    public void setWinUpperLimit(double winUpper) {}

    public double getWinUpperLimit() { return 4096; }

    public void setWinLowerLimit(double winLower) {}

    public double getWinLowerLimit() { return -4096; }
    
    public Color getBorderColor() { return pmpr.getBorderColor(); }

    public void setBorderColor(Color borderColor) { pmpr.setBorderColor(borderColor); }

    public Color getBackgroundColor() { return pmpr.getBackgroundColor(); }

    public void setBackgroundColor(Color backgroundColor) { pmpr.setBackgroundColor(backgroundColor); }

    public double getBackgroundAlpha() { return pmpr.getBackgroundAlpha(); }

    public void setBackgroundAlpha(double backgroundAlpha) { pmpr.setBackgroundAlpha(backgroundAlpha); }

    public double getOcclusionAlpha() { return pmpr.getOcclusionAlpha(); }

    public void setOcclusionAlpha(double occlusionAlpha) { pmpr.setOcclusionAlpha(occlusionAlpha); }
}
