/*
 * Shows an image set in a grid of TPort viewers and keeps one TPortScene per image holding
 * selection, pan, window and zoom. Grid setters go through update, which rebuilds the ports only
 * when rows or cols change and then hands them the images. Port i shows frame calcFrame(i+offset),
 * so offset, skip and index changes take effect only through layoutImages. One shared mouse
 * listener turns clicks into scene selection and, after a drag, copies the dragged scene's view to
 * other scenes by changeMode and skip. Ports are locked while images or layout change.
 */
package com.ge.med.terra.tap.util.tport;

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
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public  class PrismTPort extends JPanel {
    /**
     * Replaced by update with a new rows-by-cols layout whenever the grid size changes.
     */
    GridLayout gridLayout1 = new GridLayout();
    /*-- rows and cols --*/
    SDpram p = new SDpram();
    /**
     * Grid size last applied to the ports; update compares p against it to decide whether to
     * rebuild.
     */
    SDpram op = new SDpram();
    /*-- all the tports --*/
    TPort[] ports = new TPort[0];
    /*-- the images to view --*/
    BufferedImage[] imgSet;
    /*-- scene data that is modified --*/
    TPortScene[] scenes = new TPortScene[0];
    /**
     * Added to each port position before calcFrame, so it picks the frame shown in the first port.
     */
    int offset = 0;
    /**
     * When true, new image sets do not resize the scenes array and layoutImages gives ports no
     * scene.
     */
    boolean oneScene=false;
    /*-- mouse adapter for each port --*/
    MouseAdapter ma = new MouseAdapter() {
	// A single listener instance is added to every port, so the handlers find the port through the
	// event source.
	public void mouseClicked(MouseEvent e) {
	    PrismTPort.this.mouseClick(e);
	    }
	public void mousePressed(MouseEvent e) {
	    PrismTPort.this.mouseDown(e);
	    }
	public void mouseReleased(MouseEvent e) {
	    PrismTPort.this.mouseUp(e);
	    }
	// Enter and exit are ignored.
	public void mouseEntered(MouseEvent e) { }                
	public void mouseExited(MouseEvent e) { }
	};
    
    
    /*-- timing for single click --*/
    long when;
    /**
     * A press-to-release time below this many milliseconds counts as a click, and mouseUp then
     * copies no view settings.
     */
    final long minTime = 180;
   /*-- anchor scene for shift selection --*/
    int lastScene=0;

    /**
     * remember when the button went down
     * @param e
     */    
    protected void mouseDown(MouseEvent e) {
		// Press time read by mouseUp to tell a drag from a click.
		when = e.getWhen();
		}

    /**
     *  selection by single, double and triple click
     **/
    protected void mouseClick(MouseEvent e) {
	// The source is always one of the ports, because only they get the shared listener.
	TPort p = (TPort)e.getSource();
	if(p==null) return;
	int mouse = e.getModifiers();
	TPortScene gs = p.getScene();
        // Each click of a double or triple click arrives as its own event, so earlier counts run
        // their case first.
        int cc =  e.getClickCount();
	switch(cc) {
	    case 0 : break;
	    /**
	     * single click, toggle state and change current scene
	     **/
	    case 1: {
		// Modifier bits are tested separately, so a left click with both Shift and Ctrl matches
		// none of the branches below.
		boolean shift = (mouse&InputEvent.SHIFT_MASK)>0;
		boolean ctl = (mouse&InputEvent.CTRL_MASK)>0;
		boolean left = (mouse&InputEvent.BUTTON1_MASK)>0;
		boolean middle = (mouse&InputEvent.BUTTON2_MASK)>0;
		boolean right = (mouse&InputEvent.BUTTON3_MASK)>0;
		/*-- what are we clicking on --*/
		int clickPort=0,clickScene=0;
				
		// If the port or scene is not found, the index stays 0.
		for (int i=0;i<PrismTPort.this.ports.length;i++) if(p==ports[i]) clickPort=i;
		for (int i=0;i<PrismTPort.this.scenes.length;i++) if(gs==scenes[i]) clickScene=i;				
								
		// Plain left click selects only the clicked scene and becomes the Shift anchor; only ports
		// whose scene changed are repainted.
		if(left&&!shift&&!ctl) {
			                                       
			lastScene=clickScene;
			for (int i=0;i<scenes.length;i++) {
			    int sel=(clickScene==i)?1:0;
			    if(sel!=scenes[i].selection) {
				    scenes[i].selection=sel;
				    for(int k=0;k<PrismTPort.this.ports.length;k++) {
					if(scenes[i]==ports[k].getScene()) ports[k].paintSelection();
				    }
				}
			    }
			}
		
		// Ctrl-click flips one scene, since (s+1)%2 maps 0 to 1 and 1 to 0, and moves the anchor.
		if(left&&!shift&&ctl) {
			lastScene=clickScene;
			gs.selection=(gs.selection+1)%2;
			p.paintSelection();
			}
		// Shift-click selects the inclusive range between the anchor and the clicked scene and
		// clears the rest; the anchor stays put.
		if(left&&shift&&!ctl) {
			
			for (int i=0;i<scenes.length;i++) {
			    // The product is zero or negative only when i lies between the two ends: anchor 2,
			    // click 5 gives -2 for i=3 (selected) but 4 for i=6 (not).
			    int sel=((lastScene-i)*(clickScene-i)<=0)?1:0;
				    
			    if(sel!=scenes[i].selection) {
				scenes[i].selection=sel;
				    for(int k=0;k<PrismTPort.this.ports.length;k++) {
					if(scenes[i]==ports[k].getScene()) ports[k].paintSelection();
				    }
				}
			    }
			}	
							
										
		break;
		}
	    /**
	     * double click, select all images of the same series
	     **/ 
	    case 2: {// double click
			int clickPort=0,clickScene=0;
			// A port with no frame returns -1 and is ignored.
			if(p.getFrame()<0) return;
			// The key is the decimal form of tag (0x20,0x11) from neededTags; scenes are indexed
			// like imgSet, so image i selects scenes[i].
			Object ser = imgSet[p.getFrame()].getProperty("32,17");
			if(ser==null) return;
			for (int i=0;i<PrismTPort.this.imgSet.length;i++) if(ser.equals(imgSet[i].getProperty("32,17"))) scenes[i].selection=1;else scenes[i].selection=0;
		
			// Every port is repainted because any scene may have changed.
			for(int k=0;k<PrismTPort.this.ports.length;k++) ports[k].paintSelection();
							
		   	break;
		}
	    /**
	     * triple, select all
	     **/ 
	    case 3: for (int i=0;i<PrismTPort.this.imgSet.length;i++) scenes[i].selection=1;
			for(int k=0;k<PrismTPort.this.ports.length;k++) ports[k].paintSelection();
		break;
	}
    }
   /**
     *  after a drag, copy pan, window level or zoom to the other scenes
     **/
    protected void mouseUp(MouseEvent e) {
	TPort p = (TPort)e.getSource();
	if(p==null) return;
	int mouse = e.getModifiers();
	TPortScene gs = p.getScene();
	// Quick clicks leave the other scenes untouched.
	if(((e.getWhen()-when)<minTime)) return;
	// Mode 0 accepts no view changes from other scenes.
	if(0 == changeMode) return;
	    /*-- pan --*/
		if(0 != (mouse&InputEvent.BUTTON1_MASK)) {
			for(int i=0;i<PrismTPort.this.scenes.length;i++) {
				// In mode 2 every scene is a target, in mode 1 only selected ones.
				if((scenes[i].selection>0)||(changeMode==2)) {
					// The spread around each target grows with skip: skip 3 gives (3+1)/2=2, skip
					// 4 gives 4/2=2, skip 0 gives 0, so frames passed over by stepping get the
					// same values.
					int delta = (skip&1)==1?(skip+1)/2:skip/2;
					for (int range=-delta;range<=delta;range++) {
					    // Neighbours past either end of the scenes array are skipped.
					    if(i+range>=0 && i+range<PrismTPort.this.scenes.length) {
						    scenes[i+range].pan_x = gs.pan_x;
						    scenes[i+range].pan_y = gs.pan_y;
						    }
						}
					}
				}
			}
	    /*-- window level --*/
		if(0 != (mouse&InputEvent.BUTTON2_MASK)) {
			for(int i=0;i<PrismTPort.this.scenes.length;i++) {
				if((scenes[i].selection>0)||(changeMode==2)) {
				    int delta = (skip&1)==1?(skip+1)/2:skip/2;
						for (int range=-delta;range<=delta;range++) {
							if(i+range>=0 && i+range<PrismTPort.this.scenes.length) {
							    scenes[i+range].window_max = gs.window_max ;
							    scenes[i+range].window_min = gs.window_min ;
							    }
							}
					
						}
				}
			}
		    /*-- zoom --*/
		if(0 != (mouse&InputEvent.BUTTON3_MASK)) {
			for(int i=0;i<PrismTPort.this.scenes.length;i++) {
				if((scenes[i].selection>0)||(changeMode==2)) {
					int delta = (skip&1)==1?(skip+1)/2:skip/2;
					for (int range=-delta;range<=delta;range++) {
					    if(i+range>=0 && i+range<PrismTPort.this.scenes.length) {
						scenes[i+range].zoom=gs.zoom;
						}
					    }
					}
				}
			}
    	
		// One repaint after all copies shows the new views.
		repaint();
 	
    }
    /**
     * react to grid changes
     **/
    void update() {
	boolean update_layout=false;
	// Only a changed row or column count rebuilds the ports; equal sizes do nothing.
	if(p.cols!=op.cols) update_layout=true;
	if(p.rows!=op.rows) update_layout=true;
	if(update_layout) {
	    op.rows = p.rows;
	    op.cols = p.cols;
	    /*-- the number of tports --*/
	    int size = op.cols*op.rows;
	    /*-- the new list of tports --*/
	    TPort[] nports = new TPort[size];
	    // Old ports are dropped from the panel before the new ones are added.
	    removeAll();
	    for (int i=0;i<size;i++) {
		nports[i] = new TPort();
		// New ports copy the panel's current direction, annotation, cine and rotate settings,
		// since they are not replaced per port later.
		nports[i].setWLdir(wlDir);
		nports[i].setLock(true);
		nports[i].addMouseListener(ma);
		nports[i].setAnnot(annot);
		nports[i].setCineEnabled(cineEnabled);
		nports[i].setRotateEnabled(rotateEnabled);
		}
	    // Layout is replaced before ports are added so they fill the new grid in row order.
	    setLayout(gridLayout1 = new GridLayout(op.rows,op.cols));
	    /*-- set sizes and add to sys --*/
	    for (int i=0;i<size;i++) add(nports[i]);
	    ports = nports;
	    /*-- hand the images to the new ports --*/
	    setImages();
	    // Validate sizes the ports before they are unlocked and repainted.
	    validate();
	    for (int i=0;i<size;i++) nports[i].setLock(false);
	    repaint();
	}
    
    }
    public void lockPorts(boolean lock) {
	 for (int i=0;i<ports.length;i++) ports[i].setLock(lock);
	}
    /**
     * Null means regular stepping through the images; otherwise it maps port positions to frames.
     */
    int[] index = null;
    public int[] getIndex() { return index;}
    /**
     *  constructor
     **/
    public PrismTPort() {
	// A failure in jbInit is printed and the panel is still built.
	try  {
	    jbInit();
	    }
	catch(Exception e) {
	    e.printStackTrace();
	    }
	}
    /**
     * Tags requested with the pixel data; SrImSorter and double-click read (0x20,0x11) and
     * (0x20,0x13) as properties "32,17" and "32,19".
     */
    public static DMTag[] neededTags(){
	DMTag[] neededTags = new DMTag[5];
	neededTags[0] = new DMTag(8,0x16);
	neededTags[1] = new DMTag(8,0x18);
	neededTags[2] = new DMTag(0x20,0xe);
	neededTags[3] = new DMTag(0x20,0x11);
	neededTags[4] = new DMTag(0x20,0x13);
	return neededTags;
	}
	
    /**
     * Orders images by the "32,17" number, then by "32,19"; both must be String properties holding
     * integers or parseInt throws.
     */
    public static Comparator SrImSorter() {
	Comparator compareImgNo = new Comparator() {
	    public int compare(Object o1, Object o2) {
		int val;
		String s1 = (String) ((BufferedImage) o1).getProperty("32,17");
		String s2 = (String) ((BufferedImage) o2).getProperty("32,17");
		val = Integer.parseInt(s1) - Integer.parseInt(s2);
		if( val!=0) return val;
		/*-- check img indx --*/
		s1 = (String) ((BufferedImage) o1).getProperty("32,19");
		s2 = (String) ((BufferedImage) o2).getProperty("32,19");
		return Integer.parseInt(s1) - Integer.parseInt(s2);
	    	}
	    };
	return compareImgNo;
	}
    public TPort[] getPorts() { return ports;}
    
//--test--------------------------------------------------------------------   
    public static void main(String[] args) {
	// Test window: buttons change the grid or index and the scroll bar sets the offset on drag and
	// on release.
	PrismTPort p = new PrismTPort();
	JFrame frame = new JFrame("prismPort");
	JPanel pan = new JPanel();
	JPanel pan2 = new JPanel();
	JButton[] b = new JButton[6];
	b[0]=new JButton("2x1");
	b[1]=new JButton("4x2");
	b[2]=new JButton("8x4");
	b[3]=new JButton("all");
	b[4]=new JButton("one");
	b[5]=new JButton("4");
	p.setCineEnabled(true);
	ActionListener al = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JButton b = (JButton)e.getSource();
		if(b.getText().equals("2x1")) p.setRowCol(1,2);
		if(b.getText().equals("4x2")) p.setRowCol(2,4);
		if(b.getText().equals("8x4")) p.setRowCol(4,8);
		if(b.getText().equals("all")) p.setIndex(null);
		// Negative entries reach the ports as frame -1, so this shows frame 0 only.
		if(b.getText().equals("one")) p.setIndex(new int[] {0,-1,-1,-1,-1});
		if(b.getText().equals("4")) p.setIndex(new int[] {0,1,2,3,-1});
		}
	    };
	for (int i=0;i<b.length;i++) { pan2.add(b[i]);b[i].addActionListener(al);}
	
	final JScrollBar sbar = new JScrollBar(JScrollBar.VERTICAL,0,1,0,14);
	pan.setLayout(new BorderLayout());
	pan.add(sbar);
	sbar.addMouseMotionListener(new MouseMotionAdapter()
	{ public void mouseDragged(MouseEvent e){p.setOffset(sbar.getValue());}
 	  public void mouseMoved(MouseEvent e) {}});
	sbar.addMouseListener(new MouseAdapter()
	{ public void mouseClicked(MouseEvent e) {}
  	  public void mousePressed(MouseEvent e) {}
	  public void mouseReleased(MouseEvent e) {p.setOffset(sbar.getValue());}
	  public void mouseEntered(MouseEvent e) {}
 	  public void mouseExited(MouseEvent e) {}});

	p.setRowCol(2,1);
	DMSession ses = new DMSession( "file", "D:/dev/ves_exams/ct/e65/s180", null) ;
	DMObject patient = ses.getChildren()[0];
	BufferedImage[] iset = patient.getPixelData(neededTags());
 	Arrays.sort(iset,SrImSorter());
	p.setImages(iset);
    
	frame.getContentPane().add(p);
	frame.getContentPane().add(pan,BorderLayout.EAST);
	frame.getContentPane().add(pan2,BorderLayout.NORTH);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.setSize(500,500);
	frame.validate();
	frame.setVisible(true);
	}
//--    ---------------------------------------------------------------------       
    private void jbInit() throws Exception {
	// Black fills the area between and behind the ports.
	this.setBackground(Color.black);
	this.setDoubleBuffered(false);
	this.setLayout(gridLayout1);
	}
	    
    /**
     * set the first frame shown
     **/
    public void setOffset(int offset) { this.offset = offset; layoutImages();}
    /**
     * set a series of images to view, init all scenes to fill view
     **/
    
    public void setImages(BufferedImage[] imgSet,int frame) {this.imgSet=imgSet;this.offset=frame; if(imgSet!=null&&!oneScene) scenes=new TPortScene[imgSet.length];for (int i=0;imgSet!=null&&i<scenes.length;i++) scenes[i]=new TPortScene(imgSet[i]);  setImages(); }
    /**
     * Each call builds fresh scenes, so selections and view settings from the previous set are
     * lost; a null set keeps the old scenes and changes nothing visible.
     */
    public void setImages(BufferedImage[] imgSet) {this.imgSet=imgSet;if(imgSet!=null&&!oneScene) scenes=new TPortScene[imgSet.length];for (int i=0;imgSet!=null&&i<scenes.length;i++) scenes[i]=new TPortScene(imgSet[i]);  setImages(); }      
    public BufferedImage[] getImages() { return imgSet;}
    
    /**
     * hand the images to all ports and lay them out
     **/
    private void setImages() {
	// The ports are locked while images are handed over and laid out.
	if(imgSet==null)return;
	lockPorts(true);
	for (int i=0;i<ports.length;i++) {
	    ports[i].setImages(imgSet);
	    }
	layoutImages();
	lockPorts(false);
	
	
	}
    /**
     * Empty positions get frame -1 and keep whatever scene they had.
     */
    private void layoutImages(){
	if(imgSet==null)return;
		
	    for (int i=0;i<ports.length;i++) {
		int f = calcFrame(i+offset);
		ports[i].setFrame(f);
		
		if(!oneScene&&(f!=-1)) {
		    ports[i].setScene(scenes[f]);
		    }
		}
	    }
    /**
     * what is the skip factor
     **/
    private int skip = 0;
    public void setSkip(int skip) {this.skip=skip;}
    public int getSkip() { return skip;}
    
    /**
     * set up an irregular index, null is normal, nag io non range indexes
     **/
    public void setIndex(int[] index) { this.index = index; lockPorts(true); layoutImages(); lockPorts(false);}
    /**
     * frame shown at a port position, -1 if none
     **/
    
    private int calcFrame(int i) {
	// With no index, port position i maps to i*(skip+1): skip 1 and i=3 gives frame 6, or -1 once
	// past the last image.
	if(imgSet==null) return -1;
	if(null==index) {
	    int slice = i*(skip+1);
	    return (slice<imgSet.length)?slice:-1;
	    }
	else {
	    // The index is read at the offset-shifted position; entries past its end or past the last
	    // image give -1, and negative entries pass through unchanged.
	    if(i>=index.length) return -1;
	    else
	    if(index[i]>=imgSet.length) return -1;
	    else
	    return index[i];
	    }
    }
    /**
     * set number of rows
     **/
    public void setRowCol(int row,int col) {p.cols=col;p.rows=row;update();}
    public void setRows(int newRows) {p.rows=newRows;update();}
    public int getRows() {return p.rows;}
    /**
     * set number of cols
     **/
    public void setCols(int newCols) {p.cols=newCols;update();}
    public int getCols() {return p.cols;}
    boolean cineEnabled = false;
    boolean rotateEnabled = false;

    /**
     * Stored as well, so ports built later by update start with the same setting.
     */
    public void setCineEnabled(boolean cineon) {for (int i=0;i<ports.length;i++) ports[i].setCineEnabled(cineon); cineEnabled=cineon;}
    public boolean isCineEnabled(){return cineEnabled;}
    public void setRotateEnabled(boolean rotateon) {for (int i=0;i<ports.length;i++) ports[i].setRotateEnabled(rotateon); rotateEnabled=rotateon;}
    public boolean isRotateEnabled(){return rotateEnabled;}
	
    public void clearSelection() { for(int i=0;i<scenes.length;i++) scenes[i].selection = 0;}
    /**
     * indexes of the selected scenes
     **/
    public int[] getSelection() {
	// Counts first to size the result, then fills it with the selected scene indexes in ascending
	// order.
	int count=0;
	for (int i=0;i<scenes.length;i++) if(scenes[i].selection>0) count++;
	int[] sel = new int[count];
	count=0;
	for (int i=0;i<scenes.length;i++) if(scenes[i].selection>0) sel[count++]=i;
	return sel;
	}
    public void setSelection(int[] sel) {
	// Only marks scenes as selected; others keep their state, out-of-range indexes are ignored,
	// and nothing is repainted.
	for (int i=0;i<sel.length;i++) if(scenes.length>sel[i] && 0<=sel[i]) scenes[sel[i]].selection=1;
	}
    /**
     * what the cahnge the viewing paramaters
     * 0: no view changes accepted
     * 1: only on selected images
     * 2: on the whole frm
     **/
    private int changeMode = 2;
    /**
     * Takes the 0, 1 or 2 values listed above; other values act like 1 in mouseUp.
     */
    public void setWLmode(int mode) {changeMode = mode;}
    public int getWLmode() {return changeMode;}
    
    public TPort getTport(int i) {return ports[i];}
    /**
     * the annotation for each
     **/
    private TPortAnnot annot=TPortAnnot.getDefault();
    
    public TPortAnnot getAnnot(){return annot;}
    public void setAnnot(TPortAnnot annot) {this.annot = annot; for (int i=0;i<ports.length;i++) ports[i].setAnnot(annot);repaint(); }
    /**
     * window direction if mouse up means then window up
     **/
    int wlDir = 0;
    /**
     * Pushed to the existing ports and kept for ports built later.
     */
    public void setWLdir(int wlDir) {this.wlDir = wlDir; for (int i=0;i<ports.length;i++) ports[i].setWLdir(wlDir);}
    public int getWLdir() { return wlDir;}
    /**
     * Copies into the existing scene, so ports showing it keep the same object.
     */
    public void setScene(int i,TPortScene s) { scenes[i].copyScene(s);}
    public TPortScene getScene(int i) {return scenes[i];}
    public void paint(Graphics g) {
	    // Without images the ports are not painted and the panel is filled in the graphics
	    // context's current color.
	    if(imgSet!=null)super.paint(g);
	    else g.fillRect(0,0,getWidth(),getHeight());
      }
    }
