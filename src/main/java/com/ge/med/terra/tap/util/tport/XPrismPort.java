package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * &lt;XPrismPort&gt; class contains a grid of ports to display images. It
 * synchronizes pan, window/level and zoom of the ports contained in the
 * layout, and lets you lock the ports during processing such as dragging a
 * scrollbar to look through images. This class defines methods to let you
 * select/clear the ports. This class also handles &lt;MouseEvent&gt; of the
 * ports to provide basic ports synchronization.
 */
public class XPrismPort extends JPanel {

    /**
     * If this value is returned by <code>getWLmode()</code>, window/level,
     * pan and zoom changes are not propagated to other ports.
     */
    public static int WL_MODE_INDIVIDUAL = 0;

    /**
     * If this value is returned by <code>getWLmode()</code>, window/level,
     * pan and zoom changes are propagated to the selected ports.
     */
    public static int WL_MODE_SELECTED = 1;

    /**
     * If this value is returned by <code>getWLmode()</code>, window/level,
     * pan and zoom changes are propagated to all the ports.
     */
    public static int WL_MODE_ALL = 2;

    /**
     * Layout manager, default is 1X1.
     */
    GridLayout gridLayout1 = new GridLayout();

    /**
     * The parameter container holds rows and cols. The setRows and setCols will
     * modify this parameter.
     */
    SDpram p = new SDpram();


    /**
     * The parameter container holds the old rows and cols. The update method
     * compares it with the current rows and cols to decide whether the layout
     * has to be rebuilt.
     */
    SDpram op = new SDpram();


    /** A container to hold the XPorts*/
    XPort[] ports = new XPort[0];

    /**
     * This index is used to rearrange the images. When the layoutImages method
     * is triggered, it looks up for an index in this array. If the array is not
     * present, the skip will be applied to layout the images. If skip is not
     * set, then the images will be layout in the sequence of the src array.
     */
    int[] index = null;


    /** A collection of zooming, panning and window/level data shared with the
     * XPorts.
     */
    TPortScene[] scenes = new TPortScene[0];

    /**
     * Currently displaying images.
     */
    DMImage[] imgSet;

    /**
     * This is used with a scrolling to scroll over the imgSet.
     */
    int offset = 0;

    /**
     * This is a flag to decide if all the images share one scene object. By
     * default each image corresponds to one scene.
     */
    boolean oneScene = false;

    /** The mode deciding to which ports window/level, pan and zoom changes
     * are propagated.
     */
    private int changeMode = WL_MODE_ALL;

    /**An annotation instance, shared among all the XPorts.*/
    private TPortAnnot annot = TPortAnnot.getDefault();

    /**
     * Copied into every new XPort when the layout is rebuilt; changing it later does not reach
     * existing ports.
     */
    protected boolean wlFirst = true;

    /**
     * Returns the scene indexes selected.
     *
     * @return all the indexes that have selection.
     */
    public int[] getSelection() {
        // Two passes over the scenes: the first counts the selected ones to size the array
        // exactly, the second fills it in ascending scene order. With no scenes the result is an
        // empty array, never null.
        int count = 0;
        for (int i = 0; i < scenes.length; i++) {
            if (scenes[i].selection > 0) {
                count++;
            }
        }
        int[] sel = new int[count];
        count = 0;
        for (int i = 0; i < scenes.length; i++) {
            if (scenes[i].selection > 0) {
                sel[count++] = i;
            }
        }
        return sel;
    }

    /**
     * Sets the scenes selected given the indexes.
     *
     * @param sel
     * all the indexes that set to be selected.
     */
    public void setSelection(int[] sel) {
        for (int i = 0; i < sel.length; i++) {
            // Indexes outside the scene range are ignored silently. Scenes not named in sel keep
            // their current selection; nothing is cleared here.
            if (scenes.length > sel[i] && 0 <= sel[i]) {// for invalid selection
                scenes[sel[i]].selection = 1;
            }
        }
    }

    /**
     * Change window level mode.
     *
     * @param mode
     * changed window/level mode.
     *
     * @see #WL_MODE_INDIVIDUAL
     * @see #WL_MODE_SELECTED
     * @see #WL_MODE_ALL
     */
    public void setWLmode(int mode) {
        this.changeMode = mode;
    }

    /**
     * Get the window/level mode.
     * @return the window/level mode.
     */
    public int getWLmode() {
        return changeMode;
    }


    /**
     * Returns the XPort given its index.
     *
     * @param i
     *            the index of the XPort with in the layout.
     * @return XPort
     *
     * @see XPort
     */
    public XPort getTport(int i) {
        return ports[i];
    }

    /**
     * Gets an annotation instance which is shared among all the XPorts.
     *
     * @return An annotation instance.
     */
    public TPortAnnot getAnnot() {
        return annot;
    }


    /**
     * Sets a new annotation object on all the XPorts.
     *
     * @param annot
     * New annotation instance
     */
    public void setAnnot(TPortAnnot annot) {
        this.annot = annot;
        for(int i=0; i<ports.length; i++) ports[i].setAnnot(annot);
        repaint();
    }


    /**
     * A mouse listener to listen to the selection mouse click event and window
     * level mouse button dragged.
     */
    MouseAdapter ma = new MouseAdapter() {

        public void mouseClicked(MouseEvent e) {
            mouseClick(e);
        }

        public void mousePressed(MouseEvent e) {
            mouseDown(e);
        }

        public void mouseReleased(MouseEvent e) {
            mouseUp(e);
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    };


    /**
     * The last time mouse down.
     */
    long when;

    /**
     * The time distance to distinguish ports drag and mouse click.
     */
    final long minTime = 180;

    /** That last selected scene number.*/
    int lastScene = 0;

    /**The call back for <code>MouseEvent</code>. Save the time.
     * @param e
     * The event that is triggered by a mouse press.
     */
    protected void mouseDown(MouseEvent e) {
        when = e.getWhen();
    }




    /**
     * The call back for <code>MouseEvent</code>. Updates the selection of the
     * scenes: a single click selects, ctrl-click toggles and shift-click
     * selects a range; a double click selects all the images of the clicked
     * series; a triple click selects all the images.
     *
     * @param e
     *            The mouse event.
     */
    protected void mouseClick(MouseEvent e) {
        int clickPort = 0;
        int clickScene = 0;
        int i = 0;
        int cc = e.getClickCount();
        XPort p = (XPort)e.getSource();
        if(p==null) return;
        int mouse = e.getModifiers();
        TPortScene gs = p.getScene();
        switch (cc) {
            case 1:
                // Each modifier combination is tested separately; combinations not listed here
                // (for example shift plus ctrl, or a non-left button) change no selection.
                boolean shift = (mouse&InputEvent.SHIFT_MASK) > 0;
                boolean ctl = (mouse&InputEvent.CTRL_MASK) > 0;
                boolean left = (mouse&InputEvent.BUTTON1_MASK) > 0;
                boolean middle = (mouse&InputEvent.BUTTON2_MASK) > 0;
                boolean right = (mouse&InputEvent.BUTTON3_MASK) > 0;
                if ( left && !shift && !ctl) {
                    for(i=0; i<ports.length; i++)
                        if(p==ports[i]) clickPort = i;
                    // If the clicked port's scene is not in scenes, clickScene stays 0 and scene 0
                    // becomes the one selected.
                    for(i=0; i<scenes.length; i++)
                        if(gs==scenes[i]) clickScene = i;
                    lastScene = clickScene;
                    for(i=0; i<scenes.length; i++) {
                        // Only scenes whose state actually changes are repainted, and every port
                        // showing such a scene is repainted, since several ports can share one
                        // scene.
                        int sel = clickScene==i ? 1 : 0;
                        if(sel!=scenes[i].selection) {
                            scenes[i].selection = sel;
                            for(int k=0; k<ports.length; k++)
                                if(scenes[i]==ports[k].getScene()) ports[k].paintSelection();
                        }
                    }
                }
                if ( left && !shift &&  ctl) {
                    for(i=0; i<scenes.length; i++)
                        if(gs==scenes[i]) clickScene = i;
                    lastScene = clickScene;
                    // Toggles between 0 and 1; lastScene moves here so a later shift-click ranges
                    // from this scene.
                    gs.selection = (gs.selection+1)%2;
                    p.paintSelection();
                }
                if ( left &&  shift && !ctl) {
                    for(i=0; i<scenes.length; i++)
                        if(gs==scenes[i]) clickScene = i;
                    for(i=0; i<scenes.length; i++) {
                        // The product is zero or negative exactly when i lies between lastScene
                        // and clickScene inclusive, e.g. lastScene 2, clickScene 5: i=3 gives
                        // (-1)*(2) = -2, selected; i=6 gives (-4)*(-1) = 4, cleared.
                        int sel = (lastScene-i)*(clickScene-i) <= 0 ? 1 : 0;
                        if(sel!=scenes[i].selection) {
                            scenes[i].selection = sel;
                            for(int k=0; k<ports.length; k++)
                                if(scenes[i]==ports[k].getScene()) ports[k].paintSelection();
                        }
                    }
                }
                break;
            case 2:
                for(i=0; i<ports.length; i++)
                    if(p==ports[i]) clickPort = i;
                // A port with no image shown has a negative frame, so the double click is ignored.
                if(p.getFrame()<0) break;
                // The series key is the property "32,17"; images with equal values are selected,
                // all others cleared. Scenes are indexed by image position, so this assumes one
                // scene per image.
                Object ser = imgSet[p.getFrame()].getProperty("32,17");
                if(ser==null) break;
                for(i=0; i<imgSet.length; i++) {
                    if(ser.equals(imgSet[i].getProperty("32,17"))) scenes[i].selection = 1;
                    else scenes[i].selection = 0;
                }
                for(int k=0; k<ports.length; k++)  ports[k].paintSelection();
                break;
            case 3:
                //don't clear ports, put them all in the new selection
                for(i=0; i<imgSet.length; i++)  scenes[i].selection = 1;
                for(int k=0; k<ports.length; k++)  ports[k].paintSelection();
                break;
            case 4:
                break;
        }

    }

    /**
     * The call back for mouse up to set the pan, window/level and zoom change
     * among the selected ports.
     */
    protected void mouseUp(MouseEvent e) {
        XPort p = (XPort)e.getSource();
        if(p==null) return;
        int mouse = e.getModifiers();
        TPortScene gs = p.getScene();
        // Short presses count as clicks, handled by mouseClick, so nothing is propagated.
        if(e.getWhen()-when<minTime) return;
        if(changeMode == WL_MODE_INDIVIDUAL) return;
        //Pan Left
        if (0!=(mouse & InputEvent.BUTTON1_MASK)) {
            for (int i=0; i<scenes.length; i++) {
                // In WL_MODE_ALL every scene receives the change; otherwise only selected scenes
                // and their neighbours do.
                if (scenes[i].selection > 0 || changeMode == WL_MODE_ALL) {
                    // The change also spreads to neighbouring scenes hidden by skipping: delta is
                    // skip/2 rounded up, e.g. skip 3 gives delta 2, so scenes i-2 through i+2 are
                    // updated. Neighbours off either end are ignored.
                    int delta = (skip&1)==1 ? (skip+1)/2 : skip/2;
                    for (int range = -delta; range <= delta; range++) {
                        if (i+range>=0 && i+range<scenes.length) {
                            scenes[i + range].pan_x = gs.pan_x;
                            scenes[i + range].pan_y = gs.pan_y;
                        }
                    }
                }
            }
        }

        //Windowing/Leveling
        if (0!=(mouse & InputEvent.BUTTON2_MASK)) {
            for (int i=0; i<scenes.length; i++) {
                if (scenes[i].selection > 0 || changeMode == WL_MODE_ALL) {
                    int delta = (skip&1)==1 ? (skip+1)/2 : skip/2;
                    for (int range = -delta; range <= delta; range++) {
                        if (i+range>=0 && i+range<scenes.length) {
                            scenes[i + range].window_max = gs.window_max;
                            scenes[i + range].window_min = gs.window_min;
                        }
                    }
                }
            }
        }

        //Magnify
        if(0!=(mouse & InputEvent.BUTTON3_MASK)) {
            for (int i=0; i<scenes.length; i++) {
                if (scenes[i].selection > 0 || changeMode == WL_MODE_ALL) {
                    int delta = (skip&1)==1 ? (skip+1)/2 : skip/2;
                    for (int range = -delta; range <= delta; range++) {
                        if (i+range>=0 && i+range<scenes.length) {
                            scenes[i + range].zoom = gs.zoom;
                        }
                    }
                }
            }
        }
        repaint();
    }

    /**
     * Rebuild the layout if the number of rows or columns changed.
     */
    void update() {
        // The rebuild runs only when rows or columns differ from the last built layout, so
        // repeated calls with the same size keep the existing ports.
        boolean update_layout = false;
        if (p.cols != op.cols) {
            update_layout = true;
        }
        if (p.rows != op.rows) {
            update_layout = true;
        }
        if (update_layout) {
            op.rows = p.rows;
            op.cols = p.cols;
            // A zero or negative row or column count gives no ports; GridLayout itself rejects
            // both being zero.
            int size = op.cols*op.rows;
            XPort[] nports = new XPort[size];
            removeAll();
            for (int i=0; i<size; i++) {
                nports[i] = new XPort();
                nports[i].wlFirst = wlFirst ;
                nports[i].setWLdir(wlDir);
                // New ports stay locked while they are added, given images and validated, and are
                // only unlocked once the layout is complete.
                nports[i].setLock(true);
                nports[i].addMouseListener(ma);
                nports[i].setAnnot(annot);
                nports[i].setCineEnabled(cineEnabled);
                nports[i].setRotateEnabled(rotateEnabled);
                nports[i].setAlwaysShowWL(alwaysShowWL);
            }
            setLayout(gridLayout1 = new GridLayout(op.rows, op.cols));
            for (int i=0; i<size; i++) {
                this.add(nports[i]);
            }
            ports = nports;
            // Reassigns the current images and frames to the fresh ports; without it they would
            // show nothing until the next setImages call.
            setImages();
            validate();
            for (int i=0; i<size; i++) {
                nports[i].setLock(false);
            }
            this.repaint();
        }
    }


    /**
     * Lock or unlock all the ports.
     * @param b
     * true to lock the ports, false to unlock them.
     */
    public void lockPorts(boolean b) {
        for (int i=0; i<ports.length; i++) {
            ports[i].setLock(b);
        }
    }


    /**
     * Get image layout index.
     *
     * @see #setIndex
     *
     * @return index
     *            the indexes used to layout the view.
     */
    public int[] getIndex() {
        return index;
    }

    /**
     * Constructor.
     */
    public XPrismPort() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the needed tags for the ports.
     *
     * @return an array of dm tags that this port needs:
     * (0008,0022), (0008,0024), (0020,000E), (0020,0011), (0020,0013)
     */
    public static DMTag[] neededTags() {

        DMTag[] neededTags = new DMTag[5];
        neededTags[0] = new DMTag (0x0008, 0x0022);
        neededTags[1] = new DMTag (0x0008, 0x0024);
        // (0020,000E), (0020,0011) and (0020,0013) written in hex; the comparator and mouseClick
        // read the latter two back as the decimal keys "32,17" and "32,19".
        neededTags[2] = new DMTag (0x0020,  0xe);
        neededTags[3] = new DMTag (0x0020, 0x11);
        neededTags[4] = new DMTag (0x0020, 0x13);
        return neededTags;
    }


    /**
     * This comparator sorts the images by series and image number.
     *
     * @return a Comparator object that sorts the DMImage objects by their
     *         (0020,0011) and (0020,0013) attributes.
     */
    public static Comparator SrImSorter() {
        Comparator compareImgNo = new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = (String)((DMImage)o1).getProperty("32,17");
                String s2 = (String)((DMImage)o2).getProperty("32,17");
                // Both properties must be present and numeric strings, or a ClassCastException,
                // NullPointerException or NumberFormatException is thrown. Subtraction can
                // overflow for values of opposite sign near the int limits.
                int val = Integer.parseInt(s1) - Integer.parseInt(s2);
                if(val!=0) return val;
                s1 = (String)((DMImage)o1).getProperty("32,19");
                s2 = (String)((DMImage)o2).getProperty("32,19");
                return Integer.parseInt(s1) - Integer.parseInt(s2);
            }
        };
        return compareImgNo;
    }


    /**
     * Get the XPort array. To get an element, use 'getTport(int)'.
     *
     *@return the ports array. The length is <code>getCols()*getRows()</code>
     */
    public XPort[] getPorts() {
        return ports;
    }


    /**
     * Test.
     *
     * @param args
     *            The command line arguments.
     */
    public static void main(final String[] args) {
        final XPrismPort p = new XPrismPort();
        p.setAlwaysShowWL(true);
        final JFrame frame = new JFrame("prismPort");
        JPanel pan = new JPanel();
        JPanel pan2 = new JPanel();
        JButton[] b = new JButton[6];
        b[0] = new JButton("2x1");
        b[1] = new JButton("4x2");
        b[2] = new JButton("8x4");
        b[3] = new JButton("all");
        b[4] = new JButton("one");
        b[5] = new JButton("4");
        p.setCineEnabled(true);
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JButton b = (JButton) e.getSource();
                if (b.getText().equals("2x1")) {
                    p.setRowCol(1, 2);
                }
                if (b.getText().equals("4x2")) {
                    p.setRowCol(2, 4);
                }
                if (b.getText().equals("8x4")) {
                    p.setRowCol(4, 8);
                }
                if (b.getText().equals("all")) {
                    p.setIndex(null);
                }
                if (b.getText().equals("one")) {
                    p.setIndex(new int[]{0,-1,-1,-1, -1});
                }
                if (b.getText().equals("4")) {
                    p.setIndex(new int[]{0,1,2,3,-1});
                }
            }
        };
        for (int i=0; i<b.length; i++) {
            pan2.add(b[i]);
            b[i].addActionListener(al);
        }
        final JScrollBar sbar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0,14);
        pan.setLayout(new java.awt.BorderLayout());
        pan.add(sbar);
        sbar.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                p.setOffset(sbar.getValue());
            }
            public void mouseMoved(MouseEvent e) {
            }
        });
        sbar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            }
            public void mousePressed(MouseEvent e) {
            }
            public void mouseReleased(MouseEvent e) {
                p.setOffset(sbar.getValue());
            }
            public void mouseEntered(MouseEvent e) {
            }
            public void mouseExited(MouseEvent e) {
            }
        });
        p.setRowCol(2, 1);
        DMSession ses = args.length >0 ?  new DMSession("file", args[0], null) : new DMSession("file", "D:/ves", null);
        DMObject patient = ses.getChildren()[0];
        DMImage[] iset = patient.getImages(XPrismPort.neededTags());
        p.setImages(iset);
        frame.getContentPane().add(p);
        frame.getContentPane().add(pan, BorderLayout.EAST);
        frame.getContentPane().add(pan2, BorderLayout.NORTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(500, 500);
        frame.validate();
        frame.setVisible(true);
    }

    /**
     * Initialize the GUI.
     */
    private void jbInit() throws Exception {
        this.setBackground(Color.black);
        // Hard-codes the demo frame size: the scroll bar covers offsets 0 through 13.
        this.setDoubleBuffered(false);
        this.setLayout(gridLayout1);
    }


    /**
     * Set the image index offset. The next image set will begin from
     * the offset. If the offset is greater than the total number of
     * images available, then some or all of the ports will display no image.
     * @param offset
     * image index offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        layoutImages();
    }


    /**
     * Set a new image array and the start image. A new scene is created for
     * every image.
     *
     * @param imgSet
     * new image array.
     *
     * @param frame
     * image start index
     *
     * @see #setOffset
     */
    public void setImages(DMImage[] imgSet, int frame) {
        this.imgSet = imgSet;
        // In oneScene mode the scene array is kept as is, but every element is still replaced
        // below with a fresh default scene.
        if (imgSet != null && !oneScene) scenes = new TPortScene[imgSet.length];
        for (int i=0; i<scenes.length; i++) {
            scenes[i] = new TPortScene();
        }
        this.offset = frame;
        this.setImages();
    }


    /**
     * Set a new image array. A new scene is created for every image. Note:
     * There is no thread protection. So you have to load the image array
     * before you update the images. A recommended coding style can be:
     * <p><pre>
     * DMImage[] img = loadImages();
     * p.setImages(img);
     * </pre></p>
     *
     * @param imgSet
     * new image array.
     * @see #setOffset
     */
    public void setImages(DMImage[] imgSet) {
        this.imgSet = imgSet;
        if (imgSet != null && !oneScene) scenes = new TPortScene[imgSet.length];
        for (int i=0; i<scenes.length; i++) {
            scenes[i] = new TPortScene();
        }
        this.setImages();
    }


    /**
     * Get current images.
     *
     * @return the current set of image.
     */
    public DMImage[] getImages() {
        return imgSet;
    }


    /**
     * Directly set the current images to the ports.
     */
    private void setImages() {
        if (imgSet == null) return;
        // Ports are locked while images and frames are replaced so they do not repaint in between.
        this.lockPorts(true);
        for(int i=0; i<ports.length; i++) ports[i].setImages(imgSet);
        layoutImages();
        this.lockPorts(false);
    }


    /**
     * Update images layout.
     */
    private void layoutImages() {
        if (imgSet == null ) return;
        for (int i=0; i<ports.length; i++) {
            // Port i shows layout position i+offset, so the offset scrolls the whole grid at once.
            int f = calcFrame(i + offset);
            ports[i].setFrame(f);
            // A port with no image keeps its previous scene.
            if (!oneScene && f!=-1) ports[i].setScene(scenes[f]);
        }
    }

    private int skip = 0;

    /**
     * Give the image skipping number.
     *
     * @param skip
     * The number of the images that will be skipped.
     *
     */
    public void setSkip(int skip) {
        this.skip = skip;
    }


    /**
     * Get the image skipping number.
     *
     * @return The number of the images that will be skipped.
     *
     */
    public int getSkip() {
        return skip;
    }

    /**
     * Set image layout index. This method let you display images in any layout
     * you want. An image index array should be given as follows.
     * " 0  1  2  3  4  5
     *   6  7  8  9 10 11 ", which depict a 6X2 layout that images displayed
     * are in numeric order. Another example is
     * " 0 -1  1 -1  2 -1
     *   3 -1  4 -1  5 -1
     *   6 -1  7 -1  8 -1
     *   9 -1 10 -1 11 -1", which depict a 6X4 layout that images displayed
     * are in one column a gap, the gap is filled by a -1.</br>
     * If you just want to layout images in an even or skip way then you may
     * want to use the skip algorithm, which is used when the index is null.
     * </br><b>Note</b>: the image index is indexed over ALL the images you
     * passed in.
     *
     * @param index
     * new indexes used to layout the ports.
     *
     */
    public void setIndex(int[] index) {
        this.index = index;
        lockPorts(true);
        this.layoutImages();
        lockPorts(false);
    }

    /**
     * Calculate the image index shown in a layout position.
     * @param i
     * layout position including the offset.
     * @return
     * the image index, or -1 if no image is shown.
     */
    private int calcFrame(int i) {
        if (imgSet == null ) return -1;
        if (index == null) {
            // Without an index every (skip+1)th image is shown, e.g. skip 2 puts images 0, 3, 6 in
            // positions 0, 1, 2. Positions past the end give -1.
            int slice = i * (skip + 1);
            return slice <imgSet.length ? slice : -1;
        }
        if (i >= index.length) return -1;
        // Entries of -1 pass through unchanged and mean an empty port; entries at or beyond the
        // image count also become -1. Other negative entries are returned as they are.
        if (index[i] >= imgSet.length) {
            return -1;
        }
        return index[i];
    }

    /**
     * Set the number of rows and columns in the panel. This panel contains an
     * array of port.
     *
     * @param row number of rows
     * @param col number of columns
     */
    public void setRowCol(int row, int col) {
        p.cols = col;
        p.rows = row;
        update();
    }


    /**
     * Set the number of rows.
     *
     * @param newRows
     * number of rows to display images
     *
     * @uml.property  name="rows"
     */
    public void setRows(int newRows) {
        p.rows = newRows;
        update();
    }

    /**
     * Get the number of rows currently displaying in this layout
     * panel.
     *
     * @return the number of rows in this layout
     *
     *
     * @uml.property  name="rows"
     */
    public int getRows() {
        return p.rows;
    }


    /**
     * Set the number of columns.
     *
     * @param newCols
     * number of columns to display images
     *
     * @uml.property  name="cols"
     */
    public void setCols(int newCols) {
        p.cols = newCols;
        update();
    }


    /**
     * Get the number of columns currently displaying in this layout
     * panel.
     *
     * @return the number of columns
     *
     *
     * @uml.property  name="cols"
     */
    public int getCols() {
        return p.cols;
    }


    /**
     * Enable or disable cine for all the ports.
     *
     * @param cineon turn on cine mode for all the ports.
     */
    public void setCineEnabled(boolean cineon) {
        for(int i=0; i<ports.length; i++) {
            ports[i].setCineEnabled(cineon);
        }
        // The flag is kept so ports created by a later layout rebuild get the same setting.
        cineEnabled = cineon;
    }

    /**See if the cine is enabled*/
    boolean cineEnabled = false;

    /**
     * Get the status of the cine mode. To enable the cine mode turn on the flag
     * by calling the <code>setCineEnabled(boolean flag)</code>.
     * @return
     * the status of the cine mode.
     */
    public boolean isCineEnabled() { return cineEnabled; }

    /**
     * Enable or disable rotation of the image for all the ports.
     *
     * @param rotateon turn on rotate for all the ports.
     */
    public void setRotateEnabled(boolean rotateon) {
        for(int i=0; i<ports.length; i++) {
            ports[i].setRotateEnabled(rotateon);
        }
        rotateEnabled = rotateon;
    }

    boolean rotateEnabled = false;

    /**
     * Get the status of the rotate mode. To enable the rotate mode turn on the
     * flag by calling the <code>setRotateEnabled(boolean flag)</code>.
     * @return
     * the status of the rotate mode.
     */
    public boolean isRotateEnabled() { return rotateEnabled; }

    /**
     * clear the selection of this prism port.
     */
    public void clearSelection() {
        for (int i=0; i<scenes.length; i++) {
            scenes[i].selection = 0;
        }
    }


    /**
     * Set the shown level offset on all the ports.
     *
     *@param SLO
     * the shown level offset.
     */
    public void setShownLevelOffset(int SLO) {
        this.SLO = SLO;
        for(int i=0; i<ports.length; i++) {
            ports[i].setShownLevelOffset(SLO);
        }
    }
    /**The current shown level offset info*/
    int SLO = 0;

    /**
     * Get the current shown level offset.
     * @return
     * the current shown level offset.
     */
    public int getShownLevelOffset() { return SLO; }


    /** The direction of window/level control. */
    int wlDir = 0;

    /**
     * Set the direction of window/level on all the ports.
     *
     * @param wlDir The direction of window/level control.
     * @see XPort#setWLdir
     */
    public void setWLdir(int wlDir) {
        this.wlDir = wlDir;
        for(int i=0; i<ports.length; i++) ports[i].setWLdir(wlDir);
    }

    /**
     * Get current window/level direction setting.
     *
     * @return The window/level direction.
     */
    public int getWLdir() {
        return wlDir;
    }

    /**
     * Copy the given scene into the scene of an image.
     *
     * @param i
     * index of the changed scene.
     * @param sc
     * scene to copy.
     */
    public void setScene(int i, TPortScene sc) {
        // Copies values into the existing scene object rather than replacing it, so ports already
        // holding that scene see the change.
        scenes[i].copyScene(sc);
    }

    /**
     * Get the scene of an image.
     *
     * @see XPrismPort#setScene(int, TPortScene)
     */
    public TPortScene getScene(int i) {
        return scenes[i];
    }

    /**
     * Paint the ports, or fill the panel when no images are set.
     */
    public void paint(Graphics g) {
        if (imgSet != null) {
            super.paint(g);
            return;
        }
        // With no images set the whole panel is filled with the current graphics colour instead of
        // painting the ports.
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Set always show the window/level information on all the ports.
     * @param alwaysShowWL
     */
    public void setAlwaysShowWL(boolean alwaysShowWL) {
        this.alwaysShowWL = alwaysShowWL;
        for(int i=0; i<ports.length; i++) ports[i].setAlwaysShowWL(this.alwaysShowWL);
    }


    private boolean alwaysShowWL = false;

    public boolean isAlwaysShowWL() {
        return alwaysShowWL;
    }
}
