/*
 * Lays out a series of image scenes across a grid of viewport ports by walking an XpIndexPrism, a
 * multi-dimensional index space whose flat index, optionally remapped through indexMap, selects a
 * scene. The anchor position is the prism coordinate shown in port 0. Each layout copies it into
 * the scratch position vector and steps along the X direction, and also along Y when X and Y
 * differ, recording each port's scene in sceneIndexMap. setFrameIndex, flip and setOffset all move
 * the anchor through setPrismStartPosition, which lays the ports out again and posts a frame-index
 * change to Swing listeners on the event thread. The nested mouse listener turns presses and
 * double clicks into port selections.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.remote.RmRenderSession;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Displays an ordered list of {@link com.ge.med.terra.jami.XpImageScene
 * XpImageScene}s by indices along a {@link com.ge.med.terra.jami.XpIndexPrism XpIndexPrism}.
 */
public class XpSeriesDisplayer extends XpCompositePort {
	/**
	 * Starts at -1, so the first layout that yields a real frame index always counts as a change
	 * and notifies listeners.
	 */
	private int currentFrameIndex = -1;
	private XpViewport.IntValueDispatcher framedispatcher = new XpViewport.IntValueDispatcher("FrameIndex");
	/**
	 * Reported by getOffset; setPrismStartPosition overwrites it with the new frame index whenever
	 * that changes.
	 */
	private int cineOffset = 0;
	private XpIndexPrism indexPrism = null;
	private int[] anchorPosition = null;
	/**
	 * Scratch vector reused by the layout and navigation methods, so its contents are only valid
	 * within one call.
	 */
	private int[] position = null;
	private int[] indexMap = null;
	private int prismXDirection = 0;
	private int prismYDirection = 0;
	private int prismZDirection = 0;

	private int[] sceneIndexMap = null; // implicit map port to scene index

	private int sceneSkip = 1;

	/**
	 * Each constructor ends in initSeriesDisplayer, which turns off render-attribute syncing and
	 * sizes the port bookkeeping.
	 */
	public XpSeriesDisplayer() {
		super();
		initSeriesDisplayer();
	}
	
	public XpSeriesDisplayer(int selectionPolicy, int selectionMode) {
		super(selectionPolicy, selectionMode);
		initSeriesDisplayer();
	}
	
	public XpSeriesDisplayer(String rendererType) {
		super(rendererType);
		initSeriesDisplayer();
	}
	public XpSeriesDisplayer(String rendererType, int selectionPolicy, int selectionMode) {
		super(rendererType, selectionPolicy, selectionMode);
		initSeriesDisplayer();
	}
	public XpSeriesDisplayer(RmRenderSession rs, String remote2DRenderer) {
		super(rs, remote2DRenderer);
		initSeriesDisplayer();
	}
	private void initSeriesDisplayer() {
		this.setSyncRenderAttributes(false);
		syncPorts();
	}
	public Object clone() {
		XpSeriesDisplayer sd = new XpSeriesDisplayer(getRendererType(), getSelectionPolicy(), getSelectionMode());
		copyObject(sd);
		sd.currentFrameIndex = currentFrameIndex;
		sd.cineOffset = cineOffset;
		sd.sceneSkip = sceneSkip;
		// setIndexPrism allocates fresh zeroed position arrays on the copy, so the anchor values
		// must be copied after this call, not before.
		sd.setIndexPrism((XpIndexPrism)getIndexPrism().clone());
		for (int i = 0; i < anchorPosition.length; i++) {
			sd.anchorPosition[i] = anchorPosition[i];
			sd.position[i] = position[i];
		}
		sd.prismXDirection = prismXDirection;
		sd.prismYDirection = prismYDirection;
		sd.prismZDirection = prismZDirection;
		if (indexMap != null) {
			int len = indexMap.length;
			sd.indexMap = new int[indexMap.length];
			System.arraycopy(indexMap, 0, sd.indexMap, 0, len);
		}
		if (sceneIndexMap != null) {
			int len = sceneIndexMap.length;
			sd.sceneIndexMap = new int[sceneIndexMap.length];
			System.arraycopy(sceneIndexMap, 0, sd.sceneIndexMap, 0, len);
		}
		return sd;
	}
    /**
     * {@inheritDoc}
     */
	public void setImages(XpMedicalImage[] images) {
		// Images are ignored while cine playback runs, so the prism and ports are not rebuilt in
		// the middle of playback.
		if (getCine()) return;//ignore
		super.setImages(images);
		// sync runs before init so the default one-dimensional prism exists before the end offset
		// and selections are reset.
		defaultSharedIRA();
		sync();
		init();
		setComponentSelection(0);
	}

	/**
	 * Converts prism coordinates to a flat prism index, then through the optional index map; the
	 * result can be -1 or past the scene count, which callers treat as an empty port.
	 */
	public final int getSceneIndex(int[] pos) {
		int index = getIndexPrism().getIndex(pos);
		int mapIdx = getIndexMapValue(index);
		return mapIdx;
	}
	/**
	 * Formats coordinates as a bracketed list, for example {1,2,0} becomes "[1,2,0]".
	 */
	private String strPrismIndex(int prismpos[]) {
        String prismPosStr = "[";
        for (int i = 0; i < prismpos.length; i++) {
            prismPosStr += prismpos[i];
            if (i < prismpos.length-1) {
                prismPosStr += ",";
            }
        }
        prismPosStr += "]";
        return prismPosStr;
    }

	/**
	 * Keeps sceneIndexMap at exactly one entry per port so the layout methods can index it by port
	 * number; a resize gives all-zero entries until the next layout.
	 */
	protected void syncPortsCB() {
		int portListLen = getNumPorts();
		if (sceneIndexMap == null ||
				(sceneIndexMap.length != portListLen)) {
			sceneIndexMap = new int[portListLen];
		}
    }
    /**
     * Used when X and Y directions are equal: ports are filled in order along X only. Example: an
     * X size of 5 on a 3x3 grid fills ports 0 to 4 and clears the rest, while an X size of 20
     * fills all 9.
     */
    private void snakeLayout() {
        int nports   = getNumPorts();
        int rows     = getRows();
        int cols     = getCols();
        int configLen= rows * cols;
        int size    = getNumScenes();
        int sceneIndex;
        XpImage2DVc ivc;
        XpFrameVisualizer fv;
        XpImageScene fs = null;
        getIndexPrism().getDimensions();
        copyVect(anchorPosition, position);
        sceneIndex  =  getSceneIndex(position);
        int j, px;
        int xdir = getPrismXDirection();
        int xlen = getIndexPrism().getSize(xdir);
        int len = (xlen < configLen) ? xlen : configLen;
        px = position[xdir];
        boolean f;
        boolean adjustfocus = false;

        for (j = 0; j < len; j++) { //Snake layout

            fv = getPort(j);
            sceneIndex  =  getSceneIndex(position);
            sceneIndexMap[j] = sceneIndex;
            fs = null;
            if (sceneIndex >= 0 && sceneIndex < size) {
                fs = getScene(sceneIndex);
            }

            XpDicomObject dobj = null;
            if (fs != null) {
                dobj = getDicomSource(sceneIndex);
            }
            fv.setFrameScene(fs, dobj);
            if (j != 0) {
                // Marks the case where a port other than port 0 holds focus but has just lost its
                // scene.
                f = fv.getMedicalImageVc().getImageVc().hasFocus() && (fs == null);
                adjustfocus |= f;
            }

            position[prismXDirection]++;
        }
        for (j = len; j < nports; j++) {
            fv = getPort(j);
            fv.setFrameScene(null, null);
        }
        // Focus is moved to port 0 so keyboard input is not left on an empty viewport.
        if (adjustfocus) {
            //focus was lost, frame is null
            fv = getPort(0);
            ivc = fv.getMedicalImageVc().getImageVc();
            ivc.requestFocus();
        }

    }
    /**
     * Fills rows by cols ports row by row, restarting X at the anchor's X for each row and
     * advancing Y after each row. Example: anchor X=2, Y=1 on a 2x2 grid visits (2,1), (3,1),
     * (2,2), (3,2). The other coordinates keep the anchor's values.
     */
    private void gridLayout() {
        int rows     = getRows();
        int cols     = getCols();
        int configLen= rows * cols;
        int size    = getNumScenes();
        int sceneIndex;
        XpImage2DVc ivc;
        XpFrameVisualizer fv;
        XpImageScene fs = null;
        int y, x, i;
        boolean adjustfocus = false;
        boolean f;

        copyVect(anchorPosition, position);
        i = 0;
        for (y = 0; y < rows; y++) {

            position[prismXDirection] = anchorPosition[prismXDirection];
            for (x = 0; x < cols; x++) {

                fv = getPort(i);
                sceneIndex  =  getSceneIndex(position);
                sceneIndexMap[i] = sceneIndex;
                i++;
                fs = null;
                // Positions past the prism or outside the index map give indices outside the scene
                // range, so those ports get a null scene.
                if (sceneIndex >= 0 && sceneIndex < size) {
                    fs = getScene(sceneIndex);
                }

                XpDicomObject dobj = null;
                if (fs != null) {
                    dobj = getDicomSource(sceneIndex);
                }
                fv.setFrameScene(fs, dobj);
                if (i != 0) {
                    f = fv.getMedicalImageVc().getImageVc().hasFocus() && (fs == null);
                    adjustfocus |= f;
                }

                position[prismXDirection]++;
            }
            position[prismYDirection]++;
        }

        if (adjustfocus) {
            //focus was lost, this prismindex is null
            fv = getPort(0);
            ivc = fv.getMedicalImageVc().getImageVc();
            ivc.requestFocus();
        }
    }
    /**
     * Used when there are no scenes; empties every port in the rows by cols configuration.
     */
    private void clearPorts() {
        int rows     = getRows();
        int cols     = getCols();
        int configLen= rows * cols;
        int j;
        XpFrameVisualizer fv;
        for (j = 0; j < configLen; j++) {
            fv = getPort(j);
            fv.setFrameScene(null, null);
        }
    }
	
	/**
     * {@inheritDoc}
     */
	protected void doLayoutPorts() {
		if (getNumScenes() > 0) {
			boolean snake = false;
			// Equal X and Y directions mean there is no second axis to walk, so the ports are
			// filled as one line.
			if (prismXDirection == prismYDirection) {
				snake = true;
			}
			if (snake) {
				snakeLayout();
			} else {
				gridLayout();
			}
		} else {
            clearPorts();
		}
	}

	/**
	 * Returns -1 for a port number outside the map, as well as for ports the last layout left
	 * empty.
	 */
	public int getSceneIndexAtPort (int portIdx) {
		if (portIdx >= 0 && portIdx < sceneIndexMap.length) {
			return sceneIndexMap[portIdx];
		}
		return -1;
	}
	
	/**
	 * Builds a one-dimensional prism sized to the frame count, with X, Y and Z all on dimension 0,
	 * so layout uses the snake path and cine steps along frames.
	 */
	private void initDefaultPrism() {
		XpIndexPrism dip;
		int dims[] = new int[1];
		dims[0] = getNumFrames();
		prismXDirection = prismYDirection = prismZDirection = 0;
		dip = new XpIndexPrism(dims);
		dip.loadIdentity();
		setIndexPrism(dip);
		anchorPosition[prismXDirection] = 0;
		anchorPosition[prismYDirection] = 0;
		anchorPosition[prismZDirection] = 0;
	}
	
	private void init() {
		XpFrameVisualizer fv;
		XpImageScene fs;
		int size = getNumPorts();
		for (int i = 0; i < size; i++) {
			fv = getPort(i);
			// Clears borders, annotations and selection state left over from the previous image
			// set.
			fv.getMedicalImageVc().getImageVc().setBorder(null);
			fv.getMedicalImageVc().getAnnotationGenerator().reset();
			fs = getScene(i);
			if (fs != null) fs.setSelectedState(0);
		}
		resetPortSelection();
		
		// The end offset is the last frame index, numFrames - 1.
		setEndOffset(getNumFrames()-1);
	}
	
    /**
     * {@inheritDoc}
     */
	protected void sync() {
		initDefaultPrism();
		syncPorts();
	}
	
    /**
     * Set the frame offset index.
     */
	public void setFrameIndex(int index) {
		// findIndex is expected to fill position with the prism coordinates of the flat index; the
		// anchor only moves when the index is found.
		if (getIndexPrism() != null) {
			boolean found = getIndexPrism().findIndex(index, position);
			if (found) {
				setPrismStartPosition(position);
			}
		}
	}
	
    /**
     * Get the index along the number of frames
     *
     * @return The start index of the anchor
     */
	public int getFrameIndex() {
		// Returns -1 before any prism has been set, because the anchor vector does not exist yet.
		if (anchorPosition == null) return -1;
		int index = getIndexPrism().getIndex(anchorPosition);
		int mapIndex = getIndexMapValue(index);
		return mapIndex;
	}

	/**
	 * Get the index prism
	*/
	public XpIndexPrism getIndexPrism() {
		return indexPrism;
	}
	/**
	 * Copies dest.length entries, so src must be at least as long as dest.
	 */
	protected void copyVect(int[] src, int[] dest) {
		for (int i = 0; i < dest.length; i++) {
			dest[i] = src[i];
		}
	}
	/**
	 * Set the index prism and reallocate the position vectors
	*/
	public void setIndexPrism(XpIndexPrism indexPrism) {
		this.indexPrism = indexPrism;
		int dimensions = indexPrism.getDimensions();
		position = new int[dimensions];
		anchorPosition = new int[dimensions]; 
	}
	/**
	 * Moves the anchor by nFrames with wraparound. In a grid layout it steps along Z: with a Z
	 * size of 10, Z=2 and nFrames -5, -3 wraps to 7. In a snake layout it steps the flat index:
	 * with 20 frames, index 3 and nFrames -5 gives -2, which becomes 18.
	 */
	public void flip(int nFrames) {
		copyVect(anchorPosition, position);
		getIndexPrism().getSize(prismXDirection);
		
		if (prismXDirection != prismYDirection) {
	    	//flipping across XY plane
	    	int posZ = position[prismZDirection];
	    	int dZ = getIndexPrism().getSize(prismZDirection);
	    	int nZ = posZ + nFrames;
	    	if (nZ < 0) nZ += dZ;
	    	nZ %= dZ; //wrap
	    	position[prismZDirection] = nZ;
	    } else {
	    	int len = getNumFrames();
	    	int idx = getIndexPrism().getIndex(position);
	    	idx += nFrames;
	    	if (idx < 0) idx = len + idx;
	    	idx %= len; //wrap
	    	getIndexPrism().findIndex(idx, position);
	    }
		setPrismStartPosition(position);
		callRepaint();
    }
    protected final int getIndexMapValue (int indexVal) {
    	// With no map, prism indices are used directly as scene indices. With a map, the index
    	// outside the map's bounds give -1.
    	if (indexMap != null) {
    		if (indexVal < 0 || indexVal >= indexMap.length) return -1;
    		return indexMap[indexVal];
    	}
        return indexVal;
    }
    public void setIndexMap (int[] indexMap) {
    	// A map whose length differs from the frame count is ignored without notice; null removes
    	// the mapping.
    	if (indexMap != null && indexMap.length != getNumFrames()) return;
    	this.indexMap = indexMap;
    }
    public  int getPrismDimensions () {
    	if (getIndexPrism() != null) {
    		return getIndexPrism().getDimensions();
    	}
    	return 0;
    }
    public final int getPrismXDirection () {return prismXDirection;}
    /**
     * Rejects dimensions outside the prism; a valid change lays the ports out again because X
     * selects the walking axis.
     */
    public final boolean setPrismXDirection (int dir) {
        if (dir < 0 || dir >= getPrismDimensions()) return false;
        
        prismXDirection = dir;
        layoutImages();
        return true;
    }
    public final int getPrismYDirection () {return prismYDirection;}
    public final boolean setPrismYDirection (int dir) {
        int pd = getPrismDimensions();
        if (dir < 0 || dir >= pd) return false;
        
        prismYDirection = dir;
        layoutImages();
        return true;
    }
    public final int getPrismZDirection () {return prismZDirection;}
    /**
     * Unlike X and Y, a Z change does not trigger a layout, because Z only affects flip, setOffset
     * and getMaxFrame.
     */
    public final boolean setPrismZDirection (int dir) {
        if (dir < 0 || dir >= getPrismDimensions()) return false;
        
        prismZDirection = dir;
        return true;
    }
	public final void setPrismStartPosition (int position[]) {
        // A position of the wrong dimension is silently ignored.
        if (position.length != anchorPosition.length) return;
        //copy position to anchorPosition in the case where we actually want to instantiate 
        //a new anchorPosition vector (and not just syncing). call setFrameIndex to do this.
        if (position != anchorPosition) copyVect(position, anchorPosition);
        layoutImages();		
        int new_idx = getFrameIndex();
        // Listeners and the cine offset are updated only when the mapped frame index actually
        // changes, not on every layout.
        if (new_idx != currentFrameIndex) {
        	notifyFrameIndexListeners(currentFrameIndex, new_idx);
        	currentFrameIndex = new_idx;
        	cineOffset = new_idx;
        }
	}

	/**
	 * Fills the given array, or a new one if null, with the anchor; returns null when the length
	 * does not match the prism's dimensions.
	 */
	public final int[] getPrismStartPosition(int[] position) {
		int[] res = position;
		if (res == null) {
			res = new int[anchorPosition.length];
		}
		if (res.length != anchorPosition.length) return null;
		copyVect(anchorPosition, res);
		return res;
	}

	/**
	 * Returns the numbers of ports whose scene has a selected state above zero, or null rather
	 * than an empty array when none are selected.
	 */
	public final int[] getComponentSelections() {
		ArrayList al = new ArrayList();
		int idx = -1;
		int size = getNumPorts();
		XpFrameVisualizer fv;
		XpImageScene fs;
		for (int i = 0; i < size; i++) {
			fv = getPort(i);
			fs = fv.getScene();
			if (fs != null ) {
				int sel = fs.getSelectedState();
				if (sel > 0) {
					al.add(new Integer(i));
				}
			}
		}
		int[] idxArr = null;
		size = al.size();
		if (size > 0) {
			idxArr = new int[size];
			for (int i = 0; i < size; i++) {
				idxArr[i] = ((Integer)al.get(i)).intValue();
			}
		}
		return idxArr;
	}

	protected MouseListener getSelectionHandler(int portIdx) {
		return new VpSelector(this, portIdx);
	}
	/**
	 * Mouse listener bound to one port number; it turns mouse gestures into port selection calls
	 * on the displayer.
	 */
	private static class VpSelector implements MouseListener {
		private XpSeriesDisplayer sd = null;
		private int portIdx = 0;
		public VpSelector (XpSeriesDisplayer sd, int portIdx) {
			this.sd = sd;
			this.portIdx = portIdx;
		}
		public void mouseClicked (MouseEvent me) {
			int clickCount = me.getClickCount();
			// A double click without Ctrl selects the port with state 1 and a true third argument,
			// unlike the press handler, which passes false.
			if (clickCount == 2) {
				XpImage2DVc ivc = (XpImage2DVc)me.getSource();
				int modifier = me.getModifiers();
				boolean ctrl = (modifier & InputEvent.CTRL_MASK) != 0;
				boolean shift = (modifier & InputEvent.SHIFT_MASK) != 0;
				if (!ctrl) {
					sd.setPortSelection(portIdx, 1, true);
				}
			}
		}
		public void mouseReleased (MouseEvent me) {
			XpImage2DVc ivc = (XpImage2DVc)me.getSource();
			ivc.getImageRenderAttributes();
			// Re-reads render attributes after each release and repaints.
			sd.updatePropRenderAttributes();
			sd.callRepaint();
		}
		public void mouseEntered(MouseEvent me) {}
		public void mouseExited(MouseEvent me) {}
		public void mousePressed(MouseEvent me) {
			XpImage2DVc ivc = (XpImage2DVc)me.getSource();
			int modifier = me.getModifiers();
			boolean ctrl = (modifier & InputEvent.CTRL_MASK) != 0;
			boolean shift = (modifier & InputEvent.SHIFT_MASK) != 0;
			// A Ctrl press selects with state 2, a plain press with state 1, and a Shift-only
			// press changes no selection; every press still takes focus.
			if (ctrl) {
				sd.setPortSelection(portIdx, 2, false);
			} else if (!shift) {
				sd.setPortSelection(portIdx, 1, false);
			}
			ivc.requestFocus();
		}
	}

    /**
     * {@inheritDoc}
     */
	public void setOffset (int offset) {
		// Negative offsets are ignored; the rest wrap modulo the Z size, for example 11 with a Z
		// size of 8 becomes 3, and a Z size of 0 skips the modulo to avoid dividing by zero.
		if (offset < 0) return;

		int nCineFrames = getMaxFrame();
		if (nCineFrames != 0) {
			offset %= nCineFrames;
		}

		cineOffset = offset;		
		copyVect(anchorPosition, position);
		position[prismZDirection] = offset;
		setPrismStartPosition(position);
	}	
    /**
     * {@inheritDoc}
     * 
     * @return The frame offset.
     */
	public int getOffset() {return cineOffset;}
    /**
     * {@inheritDoc}
     * 
     * @return The max number of frames.
     */
	public int getMaxFrame() {
		// The cine frame count is the prism size along Z; for the default prism that is the total
		// frame count.
		return getIndexPrism().getSize(prismZDirection);
	}

	/**
	* Get the scene skip counter
	*/
	public final int getSceneSkip () {
		return sceneSkip;
	}

	/**
	* Sets a scene skip 
	*/
	public final void setSceneSkip (int sceneSkip) {
		this.sceneSkip = sceneSkip;
	}

	/**
	* Overrides the auto repaint method to check if the auto repaint flag was false and is now set to 
	* true. If the old value was false, and is now true, the current configuration is rerendered. Otherwise
	* the value is merely updated.
	* @param autoRepaint The boolean value to set the auto repaint flag with.
	*/
	public final void setAutoRepaint (boolean autoRepaint) {
		boolean prev = isAutoRepaint();
		super.setAutoRepaint(autoRepaint); 
		if (!prev && isAutoRepaint()) {
			callRepaint();
		}
	}
	/**
	* Notify the frame index listeners of the updated value.
	*/
	private void notifyFrameIndexListeners (int oldIndex, int newIndex) {
		// One dispatcher instance is reused, so its values are set before invokeLater runs it on
		// the event dispatch thread; oldIndex is not passed on.
		framedispatcher.setValues(this, newIndex);
		SwingUtilities.invokeLater(framedispatcher);
	}
}
