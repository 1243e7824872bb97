package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnQuaternion;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Mouse controller that orbits the camera of a T3DCapable target by projecting successive drag
 * points onto a virtual sphere; with inertia enabled, a spinner thread keeps applying the last
 * drag step after release.
 */
public class T3DTrackball extends MouseInputAdapter implements XpMouseController, PropertyChangeListener {
	
	/** Indicates that the trackball is currently dragging the camera. */
	protected boolean driving_;
	/** Tolerance used by the quaternion interpolation. */
    static final double EPS = 1E-6;

	/** Radius of the trackball sphere in pixels. */
	double radius_;
    protected int prePreX;
    protected int prePreY;
	/** Last mouse event handled during the drag. */
	protected MouseEvent ePrev_;	
	protected double volumeSize_ = 0;
	
    public void setCursor3D(Cursor3DModel cursor) {
        cursor_ = cursor;
    }

	/** Debug overlay showing the trackball sphere and the current point on it. */
    private class Sphere extends XpVisualComponent {
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(Color.WHITE);
            Graphics2D g2d = (Graphics2D)g;
            g2d.translate(this.getWidth()/2, this.getHeight()/2);
            g2d.draw(new Ellipse2D.Double(-radius_, -radius_, 2.0*radius_, 2.0*radius_)); 
            g2d.translate(toPointX_, toPointY_);
            g2d.draw(new Ellipse2D.Double(-10.0, -10.0, 20.0, 20.0)); 
        }
    };
    private Sphere sphere_;
    
	/** Squared pixel distance below which a release does not start the inertial spin. */
	private static final int THRESH = 16;
	JnQuaternion lastDelta_;
    private Cursor3DModel cursor_;
	/** Spinning thread. */
	Thread spinner_;
	/**
	 * Runs forever once started: parks on the trackball monitor while start_ is false, otherwise
	 * applies lastDelta_ to the camera every 50 ms, so a paused spinner costs no CPU.
	 */
	private class Spinner extends Thread {
		public void run() {
			while (true) {
				synchronized (T3DTrackball.this) {
					if (!start_) {
						try {
							T3DTrackball.this.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Re-checked outside the lock because a wake-up may come from pauseSpinner, which
				// clears start_ before notifying.
				if (!start_)
					continue;

                synchronized (T3DTrackball.this) {
                if (!start_)
                    continue;
                // rotation of the last drag step
                JnMatrix3d mRot = lastDelta_.build3dRotationMatrix();
                
                // get the direction
                JnVector3d zv = new JnVector3d();
                // The eye-to-look distance is kept so the rotated eye stays at the same range from
                // the look point.
                zv.sub(lookPoint_, eyePoint_);
                double dist = zv.length();
                zv.normalize();
                // Negating x and y of the view direction and z of the up vector maps the camera
                // frame into the sign convention of the rotation matrix; the results are negated
                // back when upVector_ and the eye offset are read from mRot.
                zv.x = -zv.x;
                zv.y = -zv.y;
                JnVector3d yv = new JnVector3d();
                yv.set(upVector_);
                yv.normalize();
                yv.z = -yv.z; // inside out z
                
                JnVector3d xv = JnVector3d.cross(yv, zv);
                
                JnMatrix3d mPrev = new JnMatrix3d(new double[] {
                        xv.x, yv.x, zv.x,
                        xv.y, yv.y, zv.y,
                        xv.z, yv.z, zv.z,
                   
                });
                    // Applies the step rotation to the current camera basis; columns 1 and 2 of
                    // the product are the new up and view directions.
                    mRot.mul(mPrev);

               	// While spinning, the look point follows the cursor, so the orbit centers on the
               	// cursor.
               	if (cursor_ != null) {
					lookPoint_.set(cursor_.getPoint(null));
				}

                upVector_.set(mRot.m01, mRot.m11, -mRot.m21);
                eyePoint_.set(lookPoint_);
                eyePoint_.scaleAdd(-dist, new JnVector3d(-mRot.m02, -mRot.m12, mRot.m22));

                t3dCapable_.setCamera(eyePoint_
                        .generateArray(), lookPoint_.generateArray(), upVector_
                        .generateArray());
                t3dCapable_.repaint();
                }
                
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
		    }
		}
	}

	private boolean inertia_ = false;

	public void setInertiaEnabled(boolean inertia) {
		inertia_ = inertia;
	}
	
    JnQuaternion prevDelta_;
    Point prePrev_;
	
	/**
	 * Stops any inertial spin and records the press point, so the first drag step and the release
	 * threshold are measured from here.
	 */
	public void mousePressed(MouseEvent event) {
	    
	    // keep track of where the mouse press was
        prevX_ = event.getX();
        prevY_ = event.getY();
        prevPrevX_ = prevX_;
        prevPrevY_ = prevY_;

        // force inertia to stop
		pauseSpinner();
        
		driving_ = true;
		prevDelta_ = null;
		
        // check to see if it's capable
        if (t3dCapable_ == null) {
            System.err.println("t3d capable null!");
            return;
        }

        // get the components information
        ePrev_ = event;
        
        // Recomputed on every press because the world bounds or view height may have changed since
        // the last drag.
        computeRadius();
	}

	// Checking for inter frame events
	
	int prevPrevX_, prevPrevY_, prevX_, prevY_; 
	
	/**
	 * Starts the inertial spin only if the pointer moved more than 4 pixels (squared distance over
	 * THRESH) since the event before the last drag.
	 */
	public void mouseReleased(MouseEvent e) {

		// get the cursor position in order to compute threshold
		int x = e.getX(), y = e.getY();
		
		// Example: a 200-pixel move in an 800x600 window gives t = min(200/1000*10, 1) = 1, so the
		// spin keeps 0.2 of the last step; very small moves keep up to the full step.
		if (inertia_) {
			// now check to see that the distance is not too small
            int sqDist = (x-prevPrevX_)*(x-prevPrevX_)+(y-prevPrevY_)*(y-prevPrevY_);
			if (sqDist <= THRESH) {
				driving_ = false;
				return;
			}
			
			// use the size of the component as an estimate
			// of the difference of rotation...
			final int w = e.getComponent().getWidth(),
				      h = e.getComponent().getHeight();
			
			// make some assumption as to the difference in 
			// distance and set a factor to create an angle from
			// this delta in "previous" distance
			double t = Math.min(Math.sqrt((double) sqDist/(w*w + h*h))*10, 1.0);
			
			// scale down the last rotation step for the spin
			lastDelta_ = SLERP(new JnQuaternion(0,0,0,1), lastDelta_, 0.2+0.8*(1.0 - t));
		
			startSpinner();
		}
		driving_ = false;
	}

	/**
	 * The thread is created lazily on first use and reused afterwards; start_ is set before
	 * notifyAll so the woken thread sees it.
	 */
	protected void startSpinner() {
		if (spinner_ == null) {
			spinner_ = new Spinner();
			spinner_.start();
		}
		start_ = true;
		synchronized (this) {
			this.notifyAll();
		}
	}

	private boolean start_;
	
	protected void pauseSpinner() {
		if (spinner_ == null) return;
		
		start_ = false;
		synchronized (this) {
			this.notifyAll();
		}
	}

	/**
	 * A corner of the world bounds in RAS space.
	 */
	protected double[] ulc_ = new double[3];

	/**
	 * The x side vector of the world bounds in RAS space.
	 */
	protected double[] xside_ = new double[3];

	/**
	 * The y side vector of the world bounds in RAS space.
	 */
	protected double[] yside_ = new double[3];

	/**
	 * The z side vector of the world bounds in RAS space.
	 */
	protected double[] zside_ = new double[3];
	
	/**
	 * The T3DCapable instance to which this trackball will read and write
	 * camera information.
	 */
	private T3DCapable t3dCapable_;
	
	/**
	 * The JComponent on which this trackball is listening.
	 */
	private JComponent target;

	/**
	 * The eye point of the camera.
	 */
	protected JnVector3d eyePoint_ = new JnVector3d(0, 0, -1);

	/**
	 * The look point of the camera.
	 */
	protected JnVector3d lookPoint_ = new JnVector3d(0, 0, 0);

	/**
	 * The up vector of the camera.
	 */
	protected JnVector3d upVector_ = new JnVector3d(0, 1, 0);

	/**
	 * Sets this trackball's target view component. This method checks
	 * to see if the target is an instance of T3DCapable. If it is,
	 * the trackball will initialize its eyePoint, lookPoint, etc with
	 * the values from the T3DCapable.
	 */
	public JComponent getTarget() {
		return target;
	}

	public T3DCapable getT3DCapable() {
		return t3dCapable_;
	}

	public void setTarget(JComponent vc) {
	    
	    // Detaches from the previous target so it no longer pushes camera changes into this
	    // trackball.
	    if (target instanceof T3DCapable) {
	    	((T3DCapable)target).removePropertyChangeListener(this);
	    }
	    
	    // set the target
	    target = vc;

	    if (vc instanceof T3DCapable) {
	        t3dCapable_ = (T3DCapable) vc;
			lookPoint_.set(t3dCapable_.getLookPoint(null));
			eyePoint_.set(t3dCapable_.getEyePoint(null));
			upVector_.set(t3dCapable_.getUp(null));
			t3dCapable_.addPropertyChangeListener(this);
	    } else {
	    	t3dCapable_ = null;
	    }
	    
		// The sphere overlay is added only in debug mode and only for a T3DViewport.
		if (debug && vc instanceof T3DViewport) {
		    ((T3DViewport)vc).getT3DComponent().add(this.sphere_ = new Sphere());
		}	
	}

	/**
	 * Rotates the camera according to the mouse movement since the
	 * previous event.
	 */
	public synchronized void mouseDragged(MouseEvent event) {
		if (t3dCapable_ == null) {
			return;
		}

		Component comp = event.getComponent();
		int width = comp.getWidth();
		int height = comp.getHeight();
		Point center = new Point(width / 2, height / 2);

		// volume rendering rotates about the view center
		boolean isFullBody = false;
		// Volume rendering keeps the window center as the pivot; other styles pivot about the
		// cursor's projection.
		if (t3dCapable_ instanceof T3DRenderStyleCapable) {
			T3DRenderStyleCapable rsc = (T3DRenderStyleCapable) t3dCapable_;
			if (rsc.getRenderStyle().equals("VOLUME")) {
				isFullBody = true;
			}
		}

		// otherwise rotate about the projected cursor location
		if (cursor_ != null && !isFullBody && target != null) {
			CPoint pt = cursor_.getPoint(null);
			double[] disp = GeomUtils.RAStoDisplay(pt.generateArray(), t3dCapable_.getEyePoint(null),
					t3dCapable_.getLookPoint(null), t3dCapable_.getUp(null), t3dCapable_.getViewHeight(),
					target.getWidth(), target.getHeight(), new double[3]);
			center.setLocation((int) disp[0], (int) disp[1]);
		}

		Point ptPos = event.getPoint();
		Point ptPrev = ePrev_.getPoint();
		// simpleTrackBall returns a new quaternion on every call, so the q == null branch never
		// runs; prevDelta_ keeps one step of lag, so lastDelta_ holds the step before the newest
		// one (the newest one itself on the first step of a drag).
		JnQuaternion q = simpleTrackBall(center, ptPos, ptPrev, radius_);
		if (q == null) {
			return;
		}
		lastDelta_ = prevDelta_ != null ? prevDelta_ : q;
		prevDelta_ = q;

		JnMatrix3d mRot = q.build3dRotationMatrix();

		// get the direction
		JnVector3d zv = new JnVector3d();
		zv.sub(lookPoint_, eyePoint_);
		double dist = zv.length();
		zv.normalize();
		zv.x = -zv.x;
		zv.y = -zv.y;
		JnVector3d yv = new JnVector3d();
		yv.set(upVector_);
		yv.normalize();
		yv.z = -yv.z; // inside out z

		JnVector3d xv = JnVector3d.cross(yv, zv);

		JnMatrix3d mPrev = new JnMatrix3d(new double[] {
				xv.x, yv.x, zv.x,
				xv.y, yv.y, zv.y,
				xv.z, yv.z, zv.z,
		});
		mRot.mul(mPrev);

		// offset of the look point from the cursor in the view plane (LPS)
		double xshift = 0.0;
		double yshift = 0.0;
		// The look-point offset from the cursor is measured in the current view plane so it can be
		// re-applied in the rotated plane, keeping the cursor at the same screen position.
		if (cursor_ != null && !isFullBody) {
			// RAS to LPS flips the sign of x and y; this is done on both sides of the subtraction
			// and again when writing lookPoint_ back.
			JnVector3d lookLPS = new JnVector3d(-lookPoint_.x, -lookPoint_.y, lookPoint_.z);
			JnVector3d cursorRAS = cursor_.getPoint(null);
			JnVector3d cursorLPS = new JnVector3d(-cursorRAS.x, -cursorRAS.y, cursorRAS.z);
			JnVector3d shiftLPS = new JnVector3d();
			shiftLPS.sub(lookLPS, cursorLPS);
			xshift = xv.dot(shiftLPS);
			yshift = yv.dot(shiftLPS);
		}

		upVector_.set(mRot.m01, mRot.m11, -mRot.m21);
		JnVector3d viewVector = new JnVector3d(-mRot.m02, -mRot.m12, mRot.m22);

		// keep the same offset from the cursor in the rotated view plane
		if (cursor_ != null && (xshift != 0.0 || yshift != 0.0)) {
			JnVector3d cursorRAS = cursor_.getPoint(null);
			JnVector3d cursorLPS = new JnVector3d(-cursorRAS.x, -cursorRAS.y, cursorRAS.z);
			JnVector3d newXv = new JnVector3d(mRot.m00, mRot.m10, mRot.m20);
			JnVector3d newYv = new JnVector3d(mRot.m01, mRot.m11, mRot.m21);
			cursorLPS.scaleAdd(xshift, newXv);
			cursorLPS.scaleAdd(yshift, newYv);
			lookPoint_.set(-cursorLPS.x, -cursorLPS.y, cursorLPS.z);
		}

		eyePoint_.set(lookPoint_);
		eyePoint_.scaleAdd(-dist, viewVector);

		t3dCapable_.setCamera(eyePoint_.generateArray(), lookPoint_.generateArray(), upVector_.generateArray());

		// Each step rotates from the previous event, not from the press point, so rotations
		// accumulate incrementally.
		ePrev_ = event;
		prevPrevX_ = prevX_;
		prevPrevY_ = prevY_;
		prevX_ = event.getX();
		prevY_ = event.getY();
	}

	/**
	 * Static and written by simpleTrackBall; read only by the debug overlay.
	 */
	private static double toPointX_;
	private static double toPointY_;

    /**
	 * Computes the rotation between the previous and the current mouse
	 * location projected onto a sphere about the given center.
	 */
	private static final JnQuaternion simpleTrackBall(Point ptCenter, Point ptPos, Point ptPrev, double dRadius) {

		// Both vectors point from the mouse point toward the center, so the screen's downward y
		// and the mirrored rotation direction are handled by this sign choice.
		Point vTo   = new Point(ptCenter.x-ptPrev.x, ptCenter.y-ptPrev.y);
		Point vFrom = new Point(ptCenter.x-ptPos.x, ptCenter.y-ptPos.y);
		    
		JnVector3d vSphereFrom = new JnVector3d();
		JnVector3d vSphereTo = new JnVector3d();

		double dSqLen          = 0.0;
			    
		vSphereFrom.x = vFrom.x / dRadius;
		vSphereFrom.y = vFrom.y / dRadius;
		dSqLen = vSphereFrom.x * vSphereFrom.x + vSphereFrom.y * vSphereFrom.y;
		    
		// Points outside the sphere radius are pulled onto its silhouette (z = 0); inside points
		// are lifted onto the unit hemisphere, so both results are unit vectors.
		if (dSqLen > 1.0) {
			final double len = Math.sqrt(dSqLen);
			vSphereFrom.x /= len;
			vSphereFrom.y /= len;
			vSphereFrom.z = 0.0;
		} else {
			vSphereFrom.z = Math.sqrt(1.0 - dSqLen);
		}
		    
		vSphereTo.x = vTo.x / dRadius;
		vSphereTo.y = vTo.y / dRadius;
		dSqLen = vSphereTo.x * vSphereTo.x + vSphereTo.y * vSphereTo.y;
			    
		if (dSqLen > 1.0) {
			final double len = Math.sqrt(dSqLen);
			vSphereTo.x /= len;
			vSphereTo.y /= len;
			vSphereTo.z = 0.0;
		} else {
			vSphereTo.z = Math.sqrt( 1.0 - dSqLen );
		}
			    
		toPointX_ = -vSphereTo.x*dRadius;
		toPointY_ = -vSphereTo.y*dRadius;
			    
		return twoVectorsToQuaternion(vSphereFrom, vSphereTo);
	}

	
    /**
     * Returns the rotation from vFrom to vTo as a quaternion without trigonometry; both inputs
     * must be unit vectors. When e approaches -1 (opposite vectors) vc divides by zero.
     */
    public static final JnQuaternion twoVectorsToQuaternion(JnVector3d vFrom, JnVector3d vTo) {

        // requires unit input vectors
        double e = vFrom.dot(vTo);
        final JnVector3d cross = JnVector3d.cross(vFrom, vTo);

        JnQuaternion q = new JnQuaternion();
        // Example: perpendicular unit vectors give e = 0, vc = 1/sqrt(2) and w = sqrt(2)/2, which
        // is a 90-degree rotation.
        final double vc = 1.0 / Math.sqrt(2.0 * (1.0 + e));

        // the cross product is then scaled by the special factor
        cross.scale(vc);
        q.x = cross.x;
        q.y = cross.y;
        q.z = cross.z;

        // the w component is half the square root of twice
        // the dot product of the two vectors + 1.0
        q.w = Math.sqrt( 2.0 * ( 1.0 + e ) ) * 0.5;

        return q;
        
    }

	/**
	 * Uses the slerp algorithm to interpolate between the two specified
	 * quaternions.
	 * 
	 * @param p the start quaternion.
	 * @param q the end quaternion.
	 * @param t an interpolation parameter between 0 and 1.
	 * 
	 * @return The resulting interpolated quaternion
	 */
	static final JnQuaternion SLERP( JnQuaternion p, JnQuaternion q, double t ) {

		JnQuaternion result = new JnQuaternion();

		// Compute the cosine of the angle between the two vectors.
		final double cosom = p.x * q.x + p.y * q.y + p.z * q.z + p.w * q.w;

		// do the spherical linear interpolation
		if ( ( 1.0 + cosom ) > EPS ) {

			double sclp, sclq, omega, sinom;

			// If the two quaternion positions are significantly different
			// we typically do normal spherical interpolation
			if ( ( 1.0 - cosom ) > EPS ) {

				omega = Math.acos( cosom );
				sinom = Math.sin( omega );
				sclp = Math.sin( ( 1.0 - t ) * omega ) / sinom;
				sclq = Math.sin( t * omega ) / sinom;

			} else {
				// In this case they're very close we should just use linear
				// interpolation
				sclp = 1.0 - t;
				sclq = t;
			}
			result.x = sclp * p.x + sclq * q.x;
			result.y = sclp * p.y + sclq * q.y;
			result.z = sclp * p.z + sclq * q.z;
			result.w = sclp * p.w + sclq * q.w;

		} else {

			// If the quaternions are pointing in opposite directions, there
			// are infinite interpolation paths to move from one to the
			// other. In this case we interpolate towards a quaternion
			// orthogonal to p, i.e. (-p.y, p.x, -p.w, p.z).

			result.x = -p.y;
			result.y = p.x;
			result.z = -p.w;
			result.w = p.z;

			// In this branch the w component is left as -p.y... the orthogonal value set above and
			// is not blended.
			double sclp = Math.sin( ( 1 - t ) * Math.PI * .5 );
			double sclq = Math.sin( t * Math.PI * .5 );

			result.x = sclp * p.x + sclq * result.x;
			result.y = sclp * p.y + sclq * result.y;
			result.z = sclp * p.z + sclq * result.z;
		}
		return result;
	}	
	

	/**
	 * For providing information to JAVABEANS clients. This method is invoked
	 * when a property changes on a bound bean. Returns immediately if the
	 * trackball is still driving (the update has come from the trackball
	 * itself).
	 */
	public synchronized void propertyChange(PropertyChangeEvent evt) {
		// driving_ implies that the update has been initiated by this
		// trackball, so we just skip it.
		if (driving_)
			return;
		
		if ("eyePoint".equals(evt.getPropertyName())) {
			eyePoint_.set((double[])evt.getNewValue());
		} else if ("lookPoint".equals(evt.getPropertyName())) {
			lookPoint_.set((double[])evt.getNewValue());
		} else if ("up".equals(evt.getPropertyName())) {
			upVector_.set((double[])evt.getNewValue());
		} else if ("viewHeight".equals(evt.getPropertyName())) {
            computeRadius();
            if (sphere_ != null) {
                sphere_.repaint();
            }
		}

	}

    /**
     * Sets radius_ to the on-screen size of 0.8 times the world-bounds diagonal, capped at half
     * the target height; a zero view height leaves radius_ unchanged.
     */
    private void computeRadius() {
        t3dCapable_.getWorldBounds(ulc_, xside_, yside_, zside_);

		JnVector3d xv = new JnVector3d(xside_);
		JnVector3d yv = new JnVector3d(yside_);
		JnVector3d zv = new JnVector3d(zside_);
		
		volumeSize_ = Math.sqrt(xv.lengthSquared()+yv.lengthSquared()+zv.lengthSquared())*0.8;
		
		double vh = t3dCapable_.getViewHeight();

		if (vh == 0)
			return;

		// get the information about the window
		final double asp = t3dCapable_.getAspectRatio();

		// a wide window shows more than the view height
		if (asp > 1) {
			// Example: view height 100 and aspect 1.5 gives 150, which shrinks the radius for wide
			// windows.
			vh *= asp;
		}
		if (target != null) {
			radius_ = Math.min(volumeSize_/vh*target.getHeight()*0.5, target.getHeight()*0.5);
		}
	}
    
    
	private static boolean debug = false;
}
