package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DDepthCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

/**
 * Shows a 3D cursor model in a T3D view, at the projection of its RAS point, and lets the mouse drag
 * it in the view plane (or onto the rendered surface of a volume rendering). With auto paging on,
 * a cursor moved elsewhere pages the view so that its plane passes through the cursor.
 */
public class Cursor3DVc extends XpVisualComponent
    implements MouseListener, MouseMotionListener, XjChangeListener, PropertyChangeListener
{
    public static final int CROSS_SHAPE = 0;
    public static final int X_SHAPE = 1;

    protected static final Color SHADOW_COLOR = new Color(0, 0, 0, 128);
    /** The colour of a cursor that points at no object. */
    protected static final Color OOO_COLOR = Color.blue;

    /** Half the size of the cursor mark; a press within it grabs the cursor. */
    protected static final int CENTER_SIZE = 8;

    /** The cursor view being dragged, if any. */
    protected static Cursor3DVc activeVc = null;

    protected Cursor3DModel cursorModel_;
    protected T3DCapable engine_;
    /**
     * The mark's centre on screen stays -1 until the first projection.
     */
    protected int centerx_ = -1;
    protected int centery_ = -1;
    /** Display position of the cursor (x, y) and its depth past the view plane (z), in pixels. */
    protected JnVector3d delta_ = new JnVector3d();
    /**
     * The press's offset from the mark's centre. A drag keeps this offset, so the mark does not
     * jump to the mouse.
     */
    protected int offsetX_ = 0;
    protected int offsetY_ = 0;
    protected boolean enabled_ = true;
    protected boolean driving_ = false;
    protected Color offPlaneCursorColor_ = Color.orange;

    private Color cursorColor_ = Color.yellow;
    private int cursorShape_ = CROSS_SHAPE;
    private boolean continuousUpdate_ = false;
    private boolean autoPage_ = false;
    private boolean checkWorldBounds_ = false;

    public Cursor3DVc(Cursor3DModel cursorModel, T3DCapable engine)
    {
        super("Cursor3DVc");
        cursorModel_ = cursorModel;
        engine_ = engine;
        if (cursorModel_ != null)
        {
            cursorModel_.addChangeListener(this);
        }
        if (engine_ != null)
        {
            engine_.addPropertyChangeListener(this);
        }
        setOpaque(false);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public Cursor3DModel getCursorModel()
    {
        return cursorModel_;
    }

    public void setCursorColor(Color c)
    {
        cursorColor_ = c;
        repaint();
    }

    public Color getCursorColor()
    {
        return cursorColor_;
    }

    public void setCursorShape(int shape)
    {
        cursorShape_ = shape;
        repaint();
    }

    public int getCursorShape()
    {
        return cursorShape_;
    }

    /** When on, a drag moves the cursor model at once; otherwise only on release. */
    public void setContinuousUpdateEnabled(boolean b)
    {
        continuousUpdate_ = b;
    }

    public boolean isContinuousUpdateEnabled()
    {
        return continuousUpdate_;
    }

    public void setAutoPage(boolean b)
    {
        autoPage_ = b;
    }

    public boolean isAutoPage()
    {
        return autoPage_;
    }

    /** When on, the cursor cannot be dragged out of the volume. */
    public void setCheckingWorldBounds(boolean b)
    {
        checkWorldBounds_ = b;
    }

    public boolean isCheckingWorldBounds()
    {
        return checkWorldBounds_;
    }

    /** True while this view's cursor is being dragged. */
    public boolean isDriving()
    {
        return driving_;
    }

    public void setEnabled(boolean b)
    {
        enabled_ = b;
        super.setEnabled(b);
    }

    public boolean contains(int x, int y)
    {
        // Only presses within CENTER_SIZE of the mark reach this view. Swing routes presses
        // elsewhere to the component beneath.
        return enabled_ && Math.abs(x - centerx_) <= CENTER_SIZE && Math.abs(y - centery_) <= CENTER_SIZE;
    }

    /**
     * Projects the cursor point into a view of the given size: sets centerx_, centery_ and delta_.
     */
    protected void compute(int width, int height)
    {
        // Without a model, an engine or a sized view, the old position is kept.
        if (cursorModel_ == null || engine_ == null || width <= 0 || height <= 0)
        {
            return;
        }
        CPoint p = cursorModel_.getPoint(null);
        double[] d = GeomUtils.RAStoDisplay(new double[] {p.x, p.y, p.z}, engine_.getEyePoint(null),
            engine_.getLookPoint(null), engine_.getUp(null), engine_.getViewHeight(), width, height, null);
        // The depth (z) is used only to pick the off-plane colour.
        delta_.set(d[0], d[1], d[2]);
        centerx_ = (int) Math.round(d[0]);
        centery_ = (int) Math.round(d[1]);
    }

    /**
     * The RAS point under display point (x, y) of a view of the given size: on the rendered surface
     * where the view has depth (volume rendering), else on the view plane. Null where a ray hits
     * nothing, or outside the volume when bounds are checked.
     */
    protected CPoint computeNewCursorPosition(int x, int y, int width, int height)
    {
        if (engine_ == null)
        {
            return null;
        }
        double[] ras = null;
        T3DDepthCapable dc = depthCapable();
        if (dc != null)
        {
            ras = dc.getRASCoords(x, y, null);
            // Over a volume rendering, a ray that hits nothing gives no position.
            if (ras == null)
            {
                return null;
            }
        }
        else
        {
            // Depth 0 puts the point on the view plane.
            ras = GeomUtils.DisplayToRAS(new int[] {x, y, 0}, engine_.getEyePoint(null), engine_.getLookPoint(null),
                engine_.getUp(null), engine_.getViewHeight(), width, height, null);
        }
        if (checkWorldBounds_)
        {
            double[] ulc = new double[3];
            double[] xside = new double[3];
            double[] yside = new double[3];
            double[] zside = new double[3];
            engine_.getWorldBounds(ulc, xside, yside, zside);
            if (!GeomUtils.isInsideVolume(ulc, xside, yside, zside, ras))
            {
                return null;
            }
        }
        return new CPoint(ras, CPoint.RAS);
    }

    /** Depth is only read from a volume rendering; other styles keep the cursor on the view plane. */
    private T3DDepthCapable depthCapable()
    {
        // Only VOLUME reads depth. FULLBODY styles keep the cursor on the plane here, yet
        // isVolumeRendering still counts them.
        if (engine_ instanceof T3DRenderStyleCapable
            && "VOLUME".equals(((T3DRenderStyleCapable) engine_).getRenderStyle()))
        {
            Object c = engine_.getCapable("com.ge.med.idc.T3DDepthCapable");
            if (c instanceof T3DDepthCapable)
            {
                return (T3DDepthCapable) c;
            }
        }
        return null;
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (cursorModel_ == null)
        {
            return;
        }
        // While dragging, the mark follows the mouse, not the model; projecting the model again
        // would snap it back.
        if (!driving_)
        {
            compute(getWidth(), getHeight());
        }
        Graphics2D g2 = (Graphics2D) g;
        int s = CENTER_SIZE;
        // Out of object wins over everything. Otherwise the off-plane colour is used when z
        // squared exceeds 0.1, that is, more than about 0.32 pixels off the plane.
        Color c = cursorModel_.isOutOfObject() ? OOO_COLOR
            : (delta_.z * delta_.z > 0.1 ? offPlaneCursorColor_ : cursorColor_);
        // Pass 0 draws the shadow one pixel to the right (and, for the cross, also one pixel
        // down); pass 1 draws the cursor over it.
        for (int pass = 0; pass < 2; pass++)
        {
            g2.setColor(pass == 0 ? SHADOW_COLOR : c);
            int o = pass == 0 ? 1 : 0;
            if (cursorShape_ == X_SHAPE)
            {
                g2.drawLine(centerx_ - s + o, centery_ - s, centerx_ + s + o, centery_ + s);
                g2.drawLine(centerx_ - s + o, centery_ + s, centerx_ + s + o, centery_ - s);
            }
            else
            {
                g2.drawLine(centerx_ - s + o, centery_ + o, centerx_ + s + o, centery_ + o);
                g2.drawLine(centerx_ + o, centery_ - s + o, centerx_ + o, centery_ + s + o);
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
        activeVc = this;
        driving_ = true;
        offsetX_ = e.getX() - centerx_;
        offsetY_ = e.getY() - centery_;
    }

    public void mouseDragged(MouseEvent e)
    {
        int cx = e.getX() - offsetX_;
        int cy = e.getY() - offsetY_;
        // A drag that would put the mark outside the view is ignored, and the mark stays where it
        // was.
        if (cx < 0 || cx >= getWidth() || cy < 0 || cy >= getHeight())
        {
            return;
        }
        CPoint pt = computeNewCursorPosition(cx, cy, getWidth(), getHeight());
        // With bounds checked, a position outside the volume is ignored. Otherwise a null position
        // still moves the mark and marks the cursor out of object.
        if (pt == null && checkWorldBounds_)
        {
            return;
        }
        // Without continuous update, only the mark moves; the model is set on release.
        if (continuousUpdate_)
        {
            cursorModel_.setOutOfObject(pt == null);
            if (pt != null)
            {
                cursorModel_.setPoint(pt);
            }
        }
        centerx_ = cx;
        centery_ = cy;
        repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
        if (driving_ && !continuousUpdate_)
        {
            // Uses the last position drawn, not the release point, so an ignored drag step is not
            // applied on release.
            CPoint pt = computeNewCursorPosition(centerx_, centery_, getWidth(), getHeight());
            cursorModel_.setOutOfObject(pt == null);
            if (pt != null)
            {
                cursorModel_.setPoint(pt);
            }
        }
        driving_ = false;
        if (activeVc == this)
        {
            activeVc = null;
        }
        repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    /**
     * The cursor moved: with auto paging, a view that is not a volume rendering and is not being
     * dragged moves its camera along the view direction onto the cursor.
     */
    public void stateChanged(EventObject e)
    {
        // A view that is being dragged is not paged, so its own drag does not move its camera.
        if (autoPage_ && !driving_ && engine_ != null && !isVolumeRendering())
        {
            CPoint p = cursorModel_.getPoint(null);
            double[] eye = engine_.getEyePoint(null);
            double[] look = engine_.getLookPoint(null);
            double[] v = {look[0] - eye[0], look[1] - eye[1], look[2] - eye[2]};
            double len = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            if (len > 0)
            {
                // t is the projection of (cursor - look) onto the view direction, divided by the
                // squared length. For example, eye (0,0,0), look (0,0,10) and a cursor at z = 15
                // give t = 0.5; eye moves to z = 5 and look to z = 15.
                double t = ((p.x - look[0]) * v[0] + (p.y - look[1]) * v[1] + (p.z - look[2]) * v[2]) / (len * len);
                // A cursor already within 1e-4 of the plane causes no camera change or engine
                // repaint.
                if (Math.abs(t * len) > 1e-4)
                {
                    for (int i = 0; i < 3; i++)
                    {
                        eye[i] += t * v[i];
                        look[i] += t * v[i];
                    }
                    engine_.setCamera(eye, look, engine_.getUp(null));
                    engine_.repaint();
                }
            }
        }
        repaint();
    }

    private boolean isVolumeRendering()
    {
        if (engine_ instanceof T3DRenderStyleCapable)
        {
            String s = ((T3DRenderStyleCapable) engine_).getRenderStyle();
            // Any style starting with FULLBODY counts as a volume rendering here.
            return "VOLUME".equals(s) || (s != null && s.startsWith("FULLBODY"));
        }
        return false;
    }

    /** The camera changed: the cursor moves on screen. */
    public void propertyChange(PropertyChangeEvent evt)
    {
        repaint();
    }
}
