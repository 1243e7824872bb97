/*
 * Arranges a grid of T3DViewport children and presents them to callers as one viewport, with
 * XpDynamicGridLayout holding the row and column counts. Changing the grid runs syncPorts, which
 * creates ports lazily when rows*cols exceeds the list and hides surplus ports instead of removing
 * them, so the list only grows. Most single-argument camera, windowing, render-style and
 * annotation getters act on the selected port held in selPort, while colour map, annotation
 * visibility, colour, group, item and listener setters go to every port that exists at call time.
 * Property changes from child ports are fired again with the composite as source, and mouse
 * presses on a child select it.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpDynamicGridLayout;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.remote.RmRenderSession;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class T3DCompositePort extends XpViewport
                              implements T3DCapable, T3DRenderStyleCapable, RowColCapable,
                              SelectionCapable, ActiveAnnotationCapable, AnnotCapable, 
                              WindowLevelCapable, PropertyChangeListener, 
                              ColorMapCapable
{
    /**
     * Border given to the selected port; the others get a null border in setPortSelection.
     */
    public static final Border PRIMARY_SELECTION =
        BorderFactory.createLineBorder(Color.cyan, 1);
    
    /**
     * The six view-reset actions are each shared by all ports: setView retargets one of them at
     * the chosen port just before firing it, so their target is whatever port was set last.
     */
    protected final ViewResetAction sAction =
        new ViewResetAction(null, "S", null);
    
    protected final ViewResetAction iAction =
        new ViewResetAction(null, "I", null);
    
    protected final ViewResetAction aAction =
        new ViewResetAction(null, "A", null);
    
    protected final ViewResetAction pAction =
        new ViewResetAction(null, "P", null);
    
    protected final ViewResetAction lAction =
        new ViewResetAction(null, "L", null);
    
    protected final ViewResetAction rAction =
        new ViewResetAction(null, "R", null);
    
    
    /**
     * Class name handed to createChildPort; with serverSession null it picks a local engine
     * through Commons3D, and when it is also null the default T3DViewport constructor is used.
     */
    private String renderEngineClass = null;
    
    /**
     * Child ports in slot order; an entry's index equals the slot number given to its
     * SelectionMouseAdapter, and syncPorts never removes entries.
     */
    private List portList = new Vector();
    
    /**
     * Set only by setVolume; setVolumeModel clears it back to null.
     */
    private XjVolumeInfo vol = null;
    /**
     * Volume model shared by all ports, and given to ports created later by createChildPort.
     */
    private XjVolumeModel vm = null;
    
    /**
     * Index of the selected port, or -1 before initPorts selects port 0; the single-argument
     * methods treat a negative value as no selection and return their defaults.
     */
    private int selPort = -1;
    
    private Border selBorder = PRIMARY_SELECTION;
    
    /**
     * Starts at 2x2, and init sets 2x2 again through setRowCol so that syncPorts builds the first
     * four ports.
     */
    private XpDynamicGridLayout gridLayout = new XpDynamicGridLayout(2, 2);
    
    /**
     * Set by doInvalidate and cleared by callRepaint after it has validated the layout.
     */
    private boolean invalidatePending = false;
    
    /**
     * When non-null, createChildPort builds ports bound to this session, whatever
     * renderEngineClass holds.
     */
    private RmRenderSession serverSession = null;
    
    public T3DCompositePort()
    {
        init();
    }
    
    public T3DCompositePort(String renderEngineClass)
    {
        // Fields must be set before init, because init creates the child ports and createChildPort
        // reads renderEngineClass and serverSession.
        this.renderEngineClass = renderEngineClass;
        
        init();
    }
    
    public T3DCompositePort(
        RmRenderSession serverSession, String remoteRenderEngineClass)
    {
        // Same ordering rule as the other constructors: both fields feed createChildPort, which
        // runs during init.
        this.renderEngineClass = remoteRenderEngineClass;
        this.serverSession = serverSession;
        
        init();
    }

    /**
     * Order matters: the layout must be installed before setRowCol, whose syncPorts adds ports to
     * this container, and initPorts needs those ports to exist.
     */
    private void init()
    {
        setLayout(gridLayout);
        
        setRowCol(2, 2);
        
        initPorts();
    }
    
    /**
     * Resets the annotation generator of every port built so far, then selects port 0; since
     * selPort starts at -1, setComponentSelection reaches setPortSelection, which draws the
     * selection border and fires ComponentSelection.
     */
    private void initPorts()
    {
        int nports = getNumPorts();
        for(int i=0; i<nports; i++)
        {
            T3DViewport vp = getPort(i);
            vp.getAnnotationGenerator().reset();
        }
        setComponentSelection(0);
    }
    
    /**
     * Applies default orientations to slots 0 to 3 through setView, which uses portList.get
     * directly, so at least four ports must exist; the 2x2 grid built in init and the absence of
     * any removal ensure this.
     */
    private void initViews()
    {
        setView(0, "A");    // Select Anterior for 1st view as default setting.
        setView(1, "A");    // Select Anterior for 2nd view as default setting.
        setView(2, "R");
        setView(3, "I");
    }
    
    public void setVolume(XjVolumeInfo volume)
    {
        // Port 0 loads the volume and builds its model, and the other ports then share that same
        // model instead of loading the volume again.
        vol = volume;

        getPort(0).setVolume(volume);
        vm = getPort(0).getVolumeModel();
        
        // Starts at 1 because port 0 already holds the model.
        for(int i=1; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setVolumeModel(vm);
        }
        
        initViews();
        
        repaint();
    }
    
    public void setVolumeModel(XjVolumeModel volmodel)
    {
        // A bare model has no volume info, so getVolume returns null after this call.
        vol = null;
        vm = volmodel;
        
        // Unlike setVolume, port 0 is included here, because no port has loaded the model yet.
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setVolumeModel(vm);
        }
        initViews();
        
        repaint();
    }
    
    /**
     * Picks one of the six shared actions by a case-insensitive letter: "A" becomes "a" and fires
     * aAction with this port as target; an unknown letter does nothing, a null view throws
     * NullPointerException, and only negative indexes are skipped, so portIdx must be below
     * getNumPorts().
     */
    public void setView(int portIdx, String view)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            
            String v = view.toLowerCase();
            
            // The event carries the port index as its id and the lowercased letter as its command.
            ActionEvent ev = new ActionEvent(vp, portIdx, v);
            
            if(v.equals("a"))
            {
                aAction.setTarget(vp);
                aAction.actionPerformed(ev);
            }
            else if(v.equals("p"))
            {
                pAction.setTarget(vp);
                pAction.actionPerformed(ev);
            }
            else if(v.equals("s"))
            {
                sAction.setTarget(vp);
                sAction.actionPerformed(ev);
            }
            else if(v.equals("i"))
            {
                iAction.setTarget(vp);
                iAction.actionPerformed(ev);
            }
            else if(v.equals("l"))
            {
                lAction.setTarget(vp);
                lAction.actionPerformed(ev);
            }
            else if(v.equals("r"))
            {
                rAction.setTarget(vp);
                rAction.actionPerformed(ev);
            }
        }
    }
    
    public XjVolumeInfo getVolume()
    {
        return vol;
    }
    
    public XjVolumeModel getVolumeModel()
    {
        return vm;
    }
    
    /**
     * Reads from the selected port only; with no selection the result is null.
     */
    public XpImage getImageAt(int idx)
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getImageAt(idx);
        }
        return null;
    }

    public XpMedicalImage[] getImages()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getImages();
        }
        return null;
    }
    
    /**
     * This viewport's own capabilities come first; only when it offers none for the name is the
     * selected port asked, so an interface implemented here is never routed to a child.
     */
    public Capable getCapable(String capableIFName)
    {
        Capable c = super.getCapable(capableIFName);

        if((c == null) && (selPort >= 0))
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            c = vp.getCapable(capableIFName);
        }
        return c;
    }

    /**
     * Refreshes hidden ports too, since it walks the whole list rather than just rows*cols slots.
     */
    public void refreshContents()
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.refreshContents();
        }
    }
    
    /**
     * Unlike the index-taking delegates below, this one checks both bounds and returns null for an
     * index outside the list, for example -1 when nothing is selected.
     */
    public final T3DViewport getPort(int idx)
    {
        int len = portList.size();
        if((idx >= 0) && (idx < len))
        {
            return (T3DViewport)portList.get(idx);
        }
        return null;
    }

    public final T3DViewport getSelectedPort()
    {
	return getPort(selPort);
    }
    
    public final int getSelectedPortIndex()
    {
        return selPort;
    }
    
    public final int getNumPorts()
    {
        return portList.size();
    }
    
    /**
     * Appends without adding the port to the container or attaching selection and property
     * listeners; createChildPort does those steps for ports that syncPorts creates.
     */
    public final void addPort(T3DViewport vp)
    {
        portList.add(vp);
    }
    
    public final Iterator getPorts()
    {
        return portList.iterator();
    }
    
    /**
     * Makes the port list match rows*cols; for example, going from 4 ports to a 3x2 grid creates
     * ports 4 and 5, and then going to 1x3 shows ports 0 to 2 and hides ports 3 to 5.
     */
    protected void syncPorts()
    {
        int rows = getRows();
        int cols = getCols();
            
        int portListLen = getNumPorts();
        
        // New ports are numbered from the current list size, so each slot index matches the port's
        // position in portList.
        int idx = portListLen;

        int configLen = rows*cols;
        
        if(portListLen < configLen)
        {
            int numberToCreate = configLen - portListLen;
            
            for(int i=0; i<numberToCreate; i++)
            {
                T3DViewport vp = createChildPort(idx++);
                addPort(vp);
            }
        }
        // Visibility is restored only while the composite itself is visible; ports hidden earlier
        // stay hidden until a later call to syncPorts.
        if(isVisible())
        {
            for(int j=0; j<configLen; j++)
            {
                T3DViewport vp = getPort(j);
                
                vp.setVisible(true);
            }
        }
        
        int nports = getNumPorts();
        for(int j=configLen; j<nports; j++)
        {
            T3DViewport vp = getPort(j);
            // If a port about to be hidden holds keyboard focus, focus moves to the composite so
            // it does not remain on a hidden component.
            boolean focus = vp.getT3DComponent().hasFocus();
            
            if(focus)
            {
                requestFocus();
            }
            
            vp.setVisible(false);
        }
        // A selection in a hidden slot falls back to port 0. This goes through setPortSelection,
        // so the border moves and a ComponentSelection event fires.
        if(selPort >= configLen)
        {
            setPortSelection(0);
        }
        
        // Marks the layout dirty and then lets callRepaint validate it, since ports may have been
        // added or shown or hidden.
        doInvalidate();
        callRepaint();
    }
    
    /**
     * Builds one child port, picking the session-bound, engine-by-name or default constructor in
     * that order of priority, gives it the shared model if one exists, adds it to this container
     * and starts it in REFORMAT style.
     */
    private T3DViewport createChildPort(int slotIdx)
    {
        T3DViewport vp = null;

        if(serverSession != null)
        {
            vp = new T3DViewport(serverSession, renderEngineClass);
        }
        else if(renderEngineClass != null)
        {
            vp = new T3DViewport(
                Commons3D.createRenderEngine(renderEngineClass));
        }
        else
        {
            vp = new T3DViewport();
        }
        
        if(vm != null)
        {
            vp.setVolumeModel(vm);
        }
        add(vp);
        vp.setRenderStyle("REFORMAT");
        
        // The adapter keeps slotIdx, so a press on this port selects that slot through
        // setComponentSelection.
        SelectionMouseAdapter sma = new SelectionMouseAdapter(slotIdx);
        vp.getT3DComponent().addMouseListener(sma);
        vp.getT3DComponent().addMouseMotionListener(sma);
        // Lets propertyChange fire this port's events again from the composite.
        vp.addPropertyChangeListener(this);

        return vp;
    }

    public String[] getSupportedRenderStyles()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getSupportedRenderStyles();
        }
        return null;
    }
    
    /**
     * Only negative indexes are screened; an index at or beyond getNumPorts() reaches List.get,
     * which throws IndexOutOfBoundsException, and the other index-taking delegates below follow
     * the same rule.
     */
    public void setRenderStyle(int portIdx, String style)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setRenderStyle(style);
        }
    }
    
    /**
     * Acts on the selected port only; when nothing is selected the index is -1 and the call does
     * nothing.
     */
    public void setRenderStyle(String style) 
    {
        setRenderStyle(selPort, style);
    }
    
    public String getRenderStyle(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getRenderStyle();
        }
        return null;
    }
    
    public String getRenderStyle() 
    {
        return getRenderStyle(selPort);
    }

    /**
     * The single-argument camera methods from here down pass selPort to their index-taking forms,
     * so with no selection setters do nothing and getters return those forms' defaults.
     */
    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside)
    {
        getWorldBounds(selPort, ulc, xside, yside, zside);
    }
    
    public void setLookPoint(double[] point)
    {
        setLookPoint(selPort, point);
    }
    
    public double[] getLookPoint(double[] look_pt)
    {
        return getLookPoint(selPort, look_pt);
    }
    
    public void setEyePoint(double[] point)
    {
        setEyePoint(selPort, point);
    }
    
    public double[] getEyePoint(double[] eye_pt)
    {
        return getEyePoint(selPort, eye_pt);
    }
    
    public void setUp(double[] vec)
    {
        setUp(selPort, vec);
    }
    
    public double[] getUp(double[] up_vect)
    {
        return getUp(selPort, up_vect);
    }

    public void setCamera(double[] eyepoint, double[] lookpoint, double[] up)
    {
        setCamera(selPort, eyepoint, lookpoint, up);
    }
    
    public void setViewHeight(double height)
    {
        setViewHeight(selPort, height);
    }
    
    public double getViewHeight()
    {
        return getViewHeight(selPort);
    }
    
    public void setAspectRatio(double aspect)
    {
        setAspectRatio(selPort, aspect);
    }
    
    public double getAspectRatio()
    {
        return getAspectRatio(selPort);
    }
    
    public void setViewClip(double[] clipOffsets)
    {
        setViewClip(selPort, clipOffsets);
    }
    
    public double[] getViewClip(double[] viewClip)
    {
        return getViewClip(selPort, viewClip);
    }

    public void setPerspective(boolean b)
    {
        setPerspective(selPort, b);
    }
    
    public boolean isPerspective()
    {
        return isPerspective(selPort);
    }
    
    public void getWorldBounds(int portIdx, double[] ulc, double[] xside, double[] yside, double[] zside)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.getWorldBounds(ulc, xside, yside, zside);
        }
    }
    
    public void setLookPoint(int portIdx, double[] point)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setLookPoint(point);
        }
    }
    
    /**
     * With no port, the caller's array comes back unchanged, so the result is never filled by this
     * class.
     */
    public double[] getLookPoint(int portIdx, double[] look_pt)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getLookPoint(look_pt);
        }
        return look_pt;
    }
    
    public void setEyePoint(int portIdx, double[] point)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setEyePoint(point);
        }
    }
    
    public double[] getEyePoint(int portIdx, double[] eye_pt)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getEyePoint(eye_pt);
        }
        return eye_pt;
    }
    
    public void setUp(int portIdx, double[] vec)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setUp(vec);
        }
    }
    
    public double[] getUp(int portIdx, double[] up_vect)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getUp(up_vect);
        }
        return up_vect;
    }

    public void setCamera(int portIdx, double[] eyepoint, double[] lookpoint, double[] up)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setCamera(eyepoint, lookpoint, up);
        }
    }
    
    public void setViewHeight(int portIdx, double height)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setViewHeight(height);
        }
    }
    
    public double getViewHeight(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getViewHeight();
        }
        // Default when no port is chosen.
        return 0.0;
    }
    
    public void setAspectRatio(int portIdx, double aspect)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setAspectRatio(aspect);
        }
    }
    
    public double getAspectRatio(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getAspectRatio();
        }
        // Default aspect ratio of 1.0 when no port is chosen, unlike the 0.0 used by the other
        // numeric getters.
        return 1.0;
    }
    
    public void setViewClip(int portIdx, double[] clipOffsets)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setViewClip(clipOffsets);
        }
    }
    
    public double[] getViewClip(int portIdx, double[] viewClip)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getViewClip(viewClip);
        }
        // Unlike getLookPoint and getEyePoint, a negative index returns null here, not the passed
        // array.
        return null;
    }

    public void setPerspective(int portIdx, boolean b)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setPerspective(b);
        }
    }
    
    public boolean isPerspective(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.isPerspective();
        }
        return false;
    }
    
    
    
    
    /**
     * Reads the new counts from the layout, so it must run after the layout has changed; Dimension
     * takes width then height, so columns go in width and rows in height, for example 2 rows by 3
     * columns becomes Dimension(3, 2).
     */
    private void fireRowColChangeEvent(int oldR, int oldC)
    {
        int r = gridLayout.getRows();
        int c = gridLayout.getColumns();
        
        Dimension oldD = new Dimension(oldC, oldR);
        Dimension newD = new Dimension(c, r);

        firePropertyChange(
            "RowColumnProperty", oldD, newD);
    }
    
    
    /**
     * Old counts are read before the layout changes, and the event is fired after syncPorts so
     * listeners see the ports already created or hidden.
     */
    public void setRowsAndColumns(int rows, int columns)
    {
        int oldR = gridLayout.getRows();
        int oldC = gridLayout.getColumns();
        
        gridLayout.setRows(rows);
        gridLayout.setColumns(columns);
        
        syncPorts();
        
        fireRowColChangeEvent(oldR, oldC);
    }

    /**
     * Same sequence as setRowsAndColumns, changing rows alone.
     */
    public void setRows(int rows)
    {
        int oldR = gridLayout.getRows();
        int oldC = gridLayout.getColumns();
        
        gridLayout.setRows(rows);
        
        syncPorts();

        fireRowColChangeEvent(oldR, oldC);
    }

    /**
     * Same sequence as setRowsAndColumns, changing columns alone.
     */
    public void setCols(int columns)
    {
        int oldR = gridLayout.getRows();
        int oldC = gridLayout.getColumns();
        
        gridLayout.setColumns(columns);
        
        syncPorts();

        fireRowColChangeEvent(oldR, oldC);
    }
    
    public void setRowCol(int row, int col)
    {
        setRowsAndColumns(row, col);
    }

    public final int getRows()
    {
        return gridLayout.getRows();
    }
    
    public final int getCols()
    {
        return gridLayout.getColumns();
    }
    
    public final int getNumComponents()
    {
        return getNumPorts();
    }
    
    public final int getComponentSelection()
    {
        return selPort;
    }
    
    /**
     * A different selection is applied only if it is below the port count; a negative value passes
     * this check and clears the selection and every border, and an index at or beyond the count is
     * ignored without an event.
     */
    public final void setComponentSelection(int selection)
    {
        int idx = getComponentSelection();
        
        int size = getNumPorts();
        
        if((idx != selection) && (selection < size))
        {
            setPortSelection(selection);
        }
        else if(idx == selection)
        {
            // force
            firePropertyChange("ComponentSelection", -99, selection);
        }
    }
    
    public final JComponent getViewportComponent(int selection)
    {
        JComponent comp = null;
        
        int size = getNumPorts();
        
        // Checks both bounds, returning null for any index outside the port list.
        if((selection >= 0) && (selection < size))
        {
            comp = (JComponent)getPort(selection);
        }

        return comp;
    }
    
    /**
     * Sets the selection without any range check, gives the selected port the selection border and
     * clears all the other borders, then fires ComponentSelection with -1 as the old value.
     */
    public final void setPortSelection(int portIdx)
    {
       
        selPort = portIdx;
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            if(selPort == i)
            {
                vp.setBorder(selBorder);
            }
            else
            {
                vp.setBorder(null);
            }
        }
        firePropertyChange(
            "ComponentSelection", -1, portIdx);
    }
    
    /**
     * Turns width and level into a range centred on the level; for example width 400 and level 40
     * give min -160 and max 240, applied to the selected port.
     */
    public synchronized void setWindowing(double width, double level)
    {
        double min = level - (width*0.5);
        double max = level + (width*0.5);
        setWinMinMax(min, max);
    }
    
    
    /**
     * The windowing and inversion methods from here down act on the selected port through their
     * index-taking forms.
     */
    public void setWinMinMax(double min, double max)
    {
        setWinMinMax(selPort, min, max);
    }
    
    public double getWinMin()
    {
        return getWinMin(selPort);
    }
            
    public final void setWinMin(double min)
    {
        setWinMin(selPort, min);
    }
    
    public double getWinMax()
    {
        return getWinMax(selPort);
    }
    
    public final void setWinMax(double max)
    {
        setWinMax(selPort, max);
    }
    
    public void resetWindowing()
    {
        resetWindowing(selPort);
    }
    
    public final void setWinUpperLimit(double wuLimit)
    {
        setWinUpperLimit(selPort, wuLimit);
    }
    
    public final double getWinUpperLimit()
    {
        return getWinUpperLimit(selPort);
    }
    
    public final void setWinLowerLimit(double wlLimit)
    {
        setWinLowerLimit(selPort, wlLimit);
    }
    
    public final double getWinLowerLimit()
    {
        return getWinLowerLimit(selPort);
    }

    public void setVideoInverted(boolean inverted)
    {
        setVideoInverted(selPort, inverted);
    }
    
    public boolean isVideoInverted()
    {
        return isVideoInverted(selPort);
    }
    
    public double[] getRange()
    {
        return getRange(selPort);
    }
    
    public void setWinMinMax(int portIdx, double min, double max)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setWinMinMax(min, max);
        }
    }
    
    public double getWinMin(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getWinMin();
        }
        // With no port chosen the windowing getters return 0.0, and the boolean and array getters
        // below return false or null.
        return 0.0;
    }
            
    public final void setWinMin(int portIdx, double min)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setWinMin(min);
        }
    }
    
    public double getWinMax(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getWinMax();
        }
        return 0.0;
    }
    
    public final void setWinMax(int portIdx, double max)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setWinMax(max);
        }
    }
    
    public void resetWindowing(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.resetWindowing();
        }
    }
    
    public final void setWinUpperLimit(int portIdx, double wuLimit)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setWinUpperLimit(wuLimit);
        }
    }
    
    public final double getWinUpperLimit(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getWinUpperLimit();
        }
        return 0.0;
    }
    
    public final void setWinLowerLimit(int portIdx, double wlLimit)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setWinLowerLimit(wlLimit);
        }
    }
    
    public final double getWinLowerLimit(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getWinLowerLimit();
        }
        return 0.0;
    }

    public void setVideoInverted(int portIdx, boolean inverted)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            vp.setVideoInverted(inverted);
        }
    }
    
    public boolean isVideoInverted(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.isVideoInverted();
        }
        return false;
    }
    
    /**
     * Returns whatever array the port gives back; with a negative index the result is null.
     */
    public double[] getRange(int portIdx)
    {
        if(portIdx >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(portIdx);
            return vp.getRange();
        }
        return null;
    }
    
    public String[] getAnnotationSegments()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getAnnotationSegments();
        }
        return null;
    }

    /**
     * Installed on every port in the list at call time; ports created later by syncPorts are not
     * given this listener here.
     */
    public void setActiveAnnotationListener(
        String annotSegment, MouseInputListener mil)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setActiveAnnotationListener(annotSegment, mil);
        }
    }
    
    public void setActiveAnnotationListener(
        String annotSegment, MouseInputListener mil, String tooltip)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setActiveAnnotationListener(annotSegment, mil, tooltip);
        }
    }
    
    /**
     * Clears the segment's listener on every port in the list, hidden ones included.
     */
    public void clearActiveAnnotationListener(String annotSegment)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.clearActiveAnnotationListener(annotSegment);
        }
    }
    
    public void clearActiveAnnotationListeners()
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.clearActiveAnnotationListeners();
        }
    }
    
    /**
     * The composite applies the language first, then each child port receives it.
     */
    protected void applyAnnotationLanguage(String lang)
    {
        super.applyAnnotationLanguage(lang);
        
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setAnnotationLanguage(lang);
        }
    }

    /**
     * The annotation queries below read the selected port only, while the annotation setters are
     * sent to every port.
     */
    public String[] getAnnotationGroups()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getAnnotationGroups();
        }
        return null;
    }

    public String[] getAnnotationItems()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getAnnotationItems();
        }
        return null;
    }
    
    public String[] getAnnotationItems(String agName)
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getAnnotationItems(agName);
        }
        return null;
    }

    public void setAnnotationGroup(String agName, boolean activate)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setAnnotationGroup(agName, activate);
        }
    }

    public void setAnnotationItems(String[] annoItems, boolean activate)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setAnnotationItems(annoItems, activate);
        }
    }

    /**
     * With no selection, queryRes is left untouched.
     */
    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes)
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            vp.queryAnnotationItems(annoItems, queryRes);
        }
    }

    public boolean queryAnnotationItem(String aiName)
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.queryAnnotationItem(aiName);
        }
        return false;
    }

    public void setAnnotationVisible(boolean annotVisible)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setAnnotationVisible(annotVisible);
        }
    }
    
    public boolean isAnnotationVisible()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.isAnnotationVisible();
        }
        return false;
    }
    
    
    public void setAnnotationColor(Color c)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setAnnotationColor(c);
        }
    }
    
    public Color getAnnotationColor()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getAnnotationColor();
        }
        return null;
    }
        
    /**
     * The same map is handed to each port; getColorMap reports the selected port's map.
     */
    public void setColorMap(int[] cmap)
    {
        for(int i=0; i<portList.size(); i++)
        {
            T3DViewport vp = (T3DViewport)portList.get(i);
            vp.setColorMap(cmap);
        }
    }
    
    public int[] getColorMap()
    {
        if(selPort >= 0)
        {
            T3DViewport vp = (T3DViewport)portList.get(selPort);
            return vp.getColorMap();
        }
        return null;
    }
        
    /**
     * Only sets a flag; the actual invalidate and validate wait until callRepaint, so several
     * changes can share one layout pass.
     */
    protected void doInvalidate()
    {
        invalidatePending = true;
    }
    
    /**
     * Validates the layout only when doInvalidate has run since the last validation, then clears
     * the flag; a repaint is always requested, even when no layout pass is needed.
     */
    protected final void callRepaint()
    {
        if(invalidatePending)
        {
            invalidate();
            validate();

            invalidatePending = false;
        }
        request_repaint();
    }
    
    /**
     * Per-port mouse listener that turns a press on a child port into focus on that port and
     * selection of its slot.
     */
    private class SelectionMouseAdapter
        extends MouseInputAdapter
    {
        /**
         * Slot index fixed at creation, equal to the port's index in portList.
         */
        private int portno = -1;
        
        public SelectionMouseAdapter(int portno)
        {
            this.portno = portno;
        }
        
        /**
         * Selection happens on press, so a click adds nothing here.
         */
        public void mouseClicked(MouseEvent me) {}

        public void mousePressed(MouseEvent e)
        {
            // Focus goes to the rendering component before selection is changed, so key input
            // follows the port that was just pressed.
            getPort(portno).getT3DComponent().requestFocus();
            setComponentSelection(portno);
        }
    }
    
    
    /**
     * Events whose source is not a T3DViewport are ignored; the others are fired again under the
     * same name and values with the composite as source, so listeners on the composite see changes
     * inside any child port.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object source = evt.getSource();
        Object newval = evt.getNewValue();
        Object oldval = evt.getOldValue();
        String propName = evt.getPropertyName();
        
        if(source instanceof T3DViewport)
        {
            firePropertyChange(propName, oldval, newval);
        }
    }    
}
