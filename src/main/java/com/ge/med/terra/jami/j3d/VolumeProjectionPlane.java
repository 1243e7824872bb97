/*
 * Draws a dashed grey outline over the view showing where the current viewing plane cuts the
 * volume's bounding box. On each paint it reads the volume bounds and camera from the engine given
 * at construction. It moves the camera frame into the box's own axis-aligned frame and intersects
 * the box with the plane through the look point. Each vertex of the cut is then mapped to pixels
 * around the panel centre. The panel reports no mouse hits and ignores change events.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.PathIterator3D;
import com.ge.med.jnu.geom.Rectangle3D;
import com.ge.med.jnu.geom.Shape3D;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VolumeProjectionPlane extends XpVisualComponent implements ChangeListener
{
	private static final Color BOX_COLOR = new Color(200, 200, 200);
	private static final Stroke BOX_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_ROUND, 1, new float[]{8, 2}, 0);

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (engine_ == null)
		{
			return;
		}
		
		double[] ulc = new double[3];
		double[] xside = new double[3];
		double[] yside = new double[3];
		double[] zside = new double[3];
		engine_.getWorldBounds(ulc, xside, yside, zside);

		JnVector3d xv = new JnVector3d(xside);
		JnVector3d yv = new JnVector3d(yside);
		JnVector3d zv = new JnVector3d(zside);
		double ww = xv.length();
		double hh = yv.length();
		double dd = zv.length();
		xv.normalize();
		yv.normalize();
		zv.normalize();
		// The normalized side vectors form the columns, so after the transpose below the matrix
		// carries world directions into the box frame, where the box starts at the origin with the
		// side lengths as extents.
		JnMatrix3d rotation = new JnMatrix3d(new double[]{xv.x, yv.x, zv.x, xv.y, yv.y,
															  zv.y, xv.z, yv.z, zv.z});
		volumeBox_ = new Rectangle3D(0, 0, 0, ww, hh, dd);

		JnVector3d origv = new JnVector3d(ulc);
		JnVector3d center = new JnVector3d(engine_.getLookPoint(null));
		// The look point is taken relative to the box corner so that it lines up with the
		// origin-based box.
		center.sub(origv);

		JnVector3d eyev = new JnVector3d(engine_.getEyePoint(null));
		JnVector3d lookv = new JnVector3d(engine_.getLookPoint(null));
		JnVector3d viewv = new JnVector3d(lookv.generateArray());
		viewv.sub(eyev);
		// Screen right is the view direction crossed with up; screen down is the negated up
		// vector, matching pixel y, which grows downward.
		JnVector3d vx = JnVector3d.cross(viewv.generateArray(), engine_.getUp(null));
		vx.normalize();
		JnVector3d vy = new JnVector3d(engine_.getUp(null));
		vy.scale(-1);
		rotation.transpose();
		rotation.transform(vx);
		rotation.transform(vy);
		rotation.transform(center);
		double halfhVolume = engine_.getViewHeight() / 2.;
		// Half extents of the visible plane in world units: the height comes from the engine's
		// view height and the width is stretched by the panel aspect; e.g. view height 150 on a
		// 400x300 panel gives 75 and 100.
		double halfwVolume = (double)getWidth() * halfhVolume / (double)getHeight();
		int halfw = getWidth() / 2;
		int halfh = getHeight() / 2;
		JnVector3d ul = new JnVector3d(center.x -halfwVolume*vx.x-halfhVolume*vy.x,
									   center.y -halfwVolume*vx.y-halfhVolume*vy.y,
									   center.z -halfwVolume*vx.z-halfhVolume*vy.z);
		JnVector3d ur = new JnVector3d(center.x +halfwVolume*vx.x-halfhVolume*vy.x,
									   center.y +halfwVolume*vx.y-halfhVolume*vy.y,
									   center.z +halfwVolume*vx.z-halfhVolume*vy.z);
		JnVector3d bl = new JnVector3d(center.x -halfwVolume*vx.x+halfhVolume*vy.x,
									   center.y -halfwVolume*vx.y+halfhVolume*vy.y,
									   center.z -halfwVolume*vx.z+halfhVolume*vy.z);

		// Three corners of the visible rectangle define the cutting plane, and the returned path
		// outlines where it crosses the box.
		PathIterator3D pathIt = volumeBox_.getIntersection(ul, ur, bl);
		GeneralPath path2d = new GeneralPath();
		while (!pathIt.isDone())
		{
			JnVector3d pt = new JnVector3d();
			int type = pathIt.currentSegment(pt);
			pt.scaleAdd(-1., center);
			// The offset between vertex and centre is projected on the screen axes and divided by
			// world units per pixel; with view height 150 over 300 pixels that is 0.5 units per
			// pixel, so a 10-unit offset lands 20 pixels from the panel centre.
			double xOff = pt.dot(vx)/(engine_.getViewHeight()/getHeight());
			double yOff = pt.dot(vy)/(engine_.getViewHeight()/getHeight());
			if (type == PathIterator.SEG_MOVETO)
			{
				path2d.moveTo((float)(halfw+xOff), (float)(halfh+yOff));
			}
			else
			{
				path2d.lineTo((float)(halfw+xOff), (float)(halfh+yOff));
			}
			pathIt.next();
		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(BOX_COLOR);
		g2d.setStroke(BOX_STROKE);
		g2d.draw(path2d);
	}

	public void stateChanged(ChangeEvent e)
	{
	}

	/**
	 * Returning false lets mouse events fall through to the components beneath this overlay.
	 */
	public boolean contains(int x, int y)
	{
		return false;
	}


	public VolumeProjectionPlane(T3DCapable engine)
	{
		engine_ = engine;
	}
	
	private T3DCapable engine_;
	private Shape3D volumeBox_;
}
