/*
 * Provides a vertical Swing control for editing an integer interval, wMin to wMax, drawn as a bar
 * on a track that spans the display range wMinRange to wMaxRange. The interval can be changed by
 * dragging the bar, by the four arrow buttons, by typing into the two text fields, or through the
 * public setters. Each of these paths changes the fields and then calls reCalc, which recomputes
 * the bar rectangle through calcLayout and clacBarSize, refreshes the text fields and repaints.
 * Drag state is recorded on mouse press and read on each drag. The user-input paths then notify
 * ChangeListeners through fireStateChanged.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileBeveled;
import com.ge.med.ptk.shape.EdgeProfileRounded;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DualSlider extends JComponent {
    
    /**
     * The interval being edited is wMin..wMax; wMinRange..wMaxRange is the scale mapped onto the
     * track height. calcLayout widens the range whenever the interval leaves it.
     */
    private int wMin = 0;
    private int wMax = 255;
    private int wMaxRange = 384;
    private int wMinRange= -128;
    
    BorderLayout borderLayout1 = new BorderLayout();
    JButton buttonTopDown = new JButton();
    JButton buttonBottomUP = new JButton();

    /**
     * Read by the colour choices; when true, the background colour is used instead of the
     * foreground colour.
     */
    boolean pressed=false;

    /**
     * Both rectangles are set by clacBarSize in jPanel1 coordinates: the usable track, and the
     * part of it covered by the interval.
     */
    Rectangle scrollregion;
    Rectangle scrollBar;
    /**
     * barMode is the third of the bar that was pressed (0 top, 1 middle, 2 bottom). barDown is the
     * press y, and oldMax/oldMin are the values at the press. Each drag offset is applied to these
     * saved values, so rounding does not build up across drag events.
     */
    int barMode = 0;
    int barDown = 0;
    int oldMax = 0;
    int oldMin = 0;
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JTextField maxLabel = new JTextField();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JTextField minLabel = new JTextField();

    Border borderINT = new CuiInternalBorder();


    /**
     * contains always returns false, so mouse events pass through the bar to jPanel1, whose
     * listeners handle dragging. Painting is delegated to paintBar.
     */
    JPanel bar = new JPanel() {
      public boolean contains(int x, int y) {
          return false;
      }
      
      public void paintComponent(Graphics g) {
        paintBar(g);
      }
    };
    /**
     * Evaluated once at construction, when pressed is still false; updateColors recomputes it
     * later.
     */
    Color interiorColor = !isEnabled()?UIManager.getColor("P4"):(!pressed?getForeground():getBackground());
    /**
     * Alpha is zero, so this colour is fully transparent.
     */
    Color exteriorColor =new Color(0,true) ;
    /**
     * The track paints a vertical gradient from cmap. Row i gives c = 1000*(h-i-1)/h, from 0 to
     * 999, and index cmap.length*c/1000. For h=400, the top row gives c=997 and index 255; the
     * bottom row gives index 0.
     */
    JPanel jPanel1 = new JPanel() {
        public void paintComponent(Graphics g) {
            int w=jPanel1.getWidth();
            int h=jPanel1.getHeight();
            
            for(int i=0;i<h;i++){
                int c=1000*(h-i-1)/h;
                g.setColor(new Color(cmap[(cmap.length*c/1000 )]));
                g.fillRect(0,i,w,1);
            }
        }
    };

    /**
     * Called after every value change, so that the bar geometry, the text fields and the screen
     * stay consistent.
     */
    public void reCalc ()
    {
        calcLayout();
    	minLabel.setText(Integer.toString(wMin));
        maxLabel.setText(Integer.toString(wMax));
        
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintChildren(g);
        paintBar(g);
    
    }

  /**
   * Fills cmap with a grey ramp: i + i*256 + i*65536 puts i into all three bytes, so 128 becomes
   * 0x808080. Exceptions from jbInit are printed, not rethrown. The P2 backgrounds are then
   * replaced by XPui.p8(). Icon direction 1 draws an up arrow and 0 draws a down arrow.
   */
  public DualSlider() {
    for (int i=0;i< cmap.length;i++ ) {
          cmap[i]=i+(i*256)+(i*256*256);
      }
    enable=true;
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
    Color col=UIManager.getColor("P2");
    if (col != null ) {
    	maxLabel.setBackground(col);
    	minLabel.setBackground(col);
    }
    
    setBorder(PtkBorderFactory.createLoweredBorder());
    bar.setBorder(PtkBorderFactory.createRaisedBorder());
    bar.setOpaque(false);
    

    buttonBottomUP.setIcon(new ArrowIcon(16,16,1));
    buttonTopDown.setIcon(new ArrowIcon(16,16,0));
    buttonBottomDown.setIcon(new ArrowIcon(16,16,0));
    buttonTopUp.setIcon(new ArrowIcon(16,16,1));
    
    maxLabel.setBackground(XPui.p8());
	minLabel.setBackground(XPui.p8());
  }

    /**
     * When true, dragging one end of the bar moves the other end by the same amount in the
     * opposite direction, so the interval widens or narrows around its centre.
     */
    boolean moveBoth=true;
    /**
     * If windowLevelMoveBoth is present, any value other than "true" (ignoring case) sets moveBoth
     * false; if it is absent, moveBoth is unchanged. The limits are parsed as doubles and
     * truncated. If either limit is missing or unparsable, the exception is caught and both limits
     * fall back to 32767 and -32768, even if the upper one was already set.
     */
    public void setProperties(Properties properties) {    
        String winControl=properties.getProperty("windowLevelMoveBoth");
        if (winControl != null) {
            if (winControl.equalsIgnoreCase("true")) {
                moveBoth=true;
            } else {
                moveBoth=false;
            }
        }
        String winUpperLimit=properties.getProperty("WinUpperLimit");
        String winLowerLimit=properties.getProperty("WinLowerLimit");
        try { 
            Double d_dbl = Double.valueOf(winUpperLimit);
            hardRangeMax = (int) d_dbl.doubleValue();
            Double f_dbl = Double.valueOf(winLowerLimit);
            hardRangeMin = (int) f_dbl.doubleValue();
            
        } catch (Exception ex1) {
            hardRangeMax= 32767;
            hardRangeMin= -32768;
        }
    }    
    

  /**
   * Installs the look and feel, then opens the test frame.
   */
  public static void main(String[] args) {
      try {
          UIManager.setLookAndFeel(new CuiLookAndFeel());
      } catch (Exception ex) {
          ex.printStackTrace();
      }
      testFrame(args);
  }

  /**
   * Puts the slider in the centre of a BorderLayout with empty spacer panels around it, and
   * returns the visible frame.
   */
  public static JFrame testFrame(String[] args) {
      JPanel p=new JPanel();
      p.setLayout(new java.awt.BorderLayout(30,30));
    
      DualSlider d=new DualSlider();
      d.setPreferredSize(new Dimension(100,400));
      p.add(d,java.awt.BorderLayout.CENTER);
      p.add(new JPanel(),java.awt.BorderLayout.SOUTH);
      p.add(new JPanel(),java.awt.BorderLayout.NORTH);
      p.add(new JPanel(),java.awt.BorderLayout.EAST);
      p.add(new JPanel(),java.awt.BorderLayout.WEST);
      
      JFrame f=new JFrame("test");
      f.setContentPane(p);
      f.setBounds(100,100,200,500);
      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      f.setVisible(true);
      return f;
  }

    /**
     * Recomputes the layout before drawing, so the bar always uses current values. The grip
     * texture at each end is capped at half the bar height: width 20 and height 30 give h=15.
     */
    public void paintBar(Graphics g){
        calcLayout();
        super.paintComponent(g);
        int h=scrollBar.width;
        if (h > scrollBar.height/2 ) {
            h=scrollBar.height/2;
        }
        paintVerticalTexture(g,1,1,scrollBar.width,h);
        paintVerticalTexture(g,1,1+(scrollBar.height-h),scrollBar.width,h);
    }

    /**
     * Maps values to pixels. The track is jPanel1 minus the border insets and the heights of the
     * top and bottom buttons. sby = y + (wMaxRange-wMax)*h/span and sbh = (wMax-wMin)*h/span. With
     * the defaults, span=512; for h=256 and y=0 this gives sby=64 and sbh=65280/512=127. It needs
     * a non-zero span, which calcLayout ensures.
     */
    public void clacBarSize() {
        Insets i=getBorder().getBorderInsets(this);
        int x=i.left;
        int w=jPanel1.getWidth()-i.right-1;
        int y=i.top+buttonTopUp.getHeight();
        int h=jPanel1.getHeight()-(y*1+i.bottom+buttonBottomUP.getHeight())-2;

        scrollregion=new Rectangle(x,y,w,h);
        int sby=y+(wMaxRange-wMax)*h/(wMaxRange-wMinRange);
        int sbh=((wMax-wMin)*h)/(wMaxRange-wMinRange);
        int sbx=x;
        int sbw=w;
        scrollBar=new Rectangle(sbx,sby,sbw,sbh);
    }
    
    /**
     * Widens the range to contain the interval and separates equal bounds so clacBarSize never
     * divides by zero. If the bar would be 4 px or less on a track over 20 px, the range is
     * re-zoomed with a third of the interval plus 2 on each side: 0..30 becomes -12..42.
     */
    public void calcLayout() {
        if(wMaxRange<wMax) wMaxRange=wMax;
        if(wMinRange>wMin) wMinRange=wMin;
        if(wMaxRange-wMinRange==0) {
            wMaxRange++;
            wMinRange--;
        }


        clacBarSize();

        if(scrollBar.height<=4 && scrollregion.height>20){
            wMaxRange=wMax+(wMax-wMin)/3+2;
            wMinRange=wMin-(wMax-wMin)/3-2;
            clacBarSize();
        }
        bar.setBounds(scrollBar);
    }
    
    public void updateColors() {
        interiorColor = !isEnabled() ? UIManager.getColor("P4") :
    	    (  !pressed ? getForeground() : getBackground() );
    }

    /**
     * Renders one beveled strip of size (width-2) by 5, then stamps it height/5 times downward,
     * inset by 1 px. A height under 5 draws nothing; a height of 15 draws 3 strips.
     */
    private void paintVerticalTexture(
                                      Graphics g,int x, int y, int width, int height) {

        int stepSize = 5;
        int cw=2;
        
        Image renderedShape;

        renderedShape =
            RenderedShapeFactory.getRenderedShape(
                    new Dimension(width - cw, stepSize),
                    new Rectangle2D.Double(0.5, 0.5, width - cw, stepSize-1),
                    new EdgeProfileBeveled(1, 0,-0.01),
                    interiorColor, interiorColor, null);
        
        for(int i=0;i<height/stepSize;i++){
            g.drawImage(renderedShape, x+(cw/2), y+(cw/2)+(stepSize*i), width - cw, stepSize, null);
        }
    }


    private void paintBars(Graphics g) {
        paintVerticalTexture(g,10,10,20,20);
    }
    JPanel jPanel4 = new JPanel();
    JButton buttonTopUp = new JButton();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel5 = new JPanel();
    JButton buttonBottomDown = new JButton();
    GridLayout gridLayout2 = new GridLayout();

    /**
     * Builds the layout. The top panel holds maxLabel above the up and down buttons; the bottom
     * panel holds the up and down buttons above minLabel. Mouse listeners go on jPanel1 because
     * the bar does not claim events. The fixed bar bounds set here are replaced by calcLayout.
     */
    private void jbInit() throws Exception {
        buttonTopUp.setBorder(borderINT);
        buttonTopUp.setMargin(new Insets(0, 0, 0, 0));
        buttonTopUp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonTop_actionPerformed(e);
            }
        });
        this.setLayout(borderLayout1);
        buttonBottomUP.setBorder(borderINT);
        buttonBottomUP.setMargin(new Insets(0, 0, 0, 0));
        buttonBottomUP.setText("");
        buttonBottomUP.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonBottom_actionPerformed(e);
            }
        });
        this.setMinimumSize(new Dimension(40, 10));
        this.setPreferredSize(new Dimension(20, 100));
        jPanel1.setLayout(null);
        bar.setBounds(new Rectangle(6, 33, 382, 184));
        jPanel1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                bar_mouseReleased(e);
            }

            public void mousePressed(MouseEvent e) {
                bar_mousePressed(e);
            }
        });
        jPanel1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            public void mouseDragged(MouseEvent e) {
                bar_mouseDragged(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        maxLabel.setBorder(null);
        maxLabel.setText("255");
        maxLabel.setHorizontalAlignment(SwingConstants.CENTER);
        maxLabel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                maxLabel_actionPerformed(e);
            }
        });
        jPanel3.setLayout(borderLayout3);
        minLabel.setBorder(null);
        minLabel.setText("0");
        minLabel.setHorizontalAlignment(SwingConstants.CENTER);
        minLabel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                minLabel_actionPerformed(e);
            }
        });
        buttonTopUp.setBorder(borderINT);
        buttonTopUp.setMargin(new Insets(0, 0, 0, 0));
        jPanel4.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        buttonBottomUP.setBorder(borderINT);
        buttonBottomUP.setMargin(new Insets(0, 0, 0, 0));
        buttonBottomUP.setText("");
        jPanel5.setLayout(gridLayout2);
        gridLayout2.setColumns(2);
        buttonBottomDown.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonBottomDown_actionPerformed(e);
            }
        });
        buttonTopDown.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonTopDown_actionPerformed(e);
            }
        });
        buttonBottomDown.setBorder(borderINT);
        buttonBottomDown.setMargin(new Insets(0, 0, 0, 0));
        buttonTopDown.setBorder(borderINT);
        buttonTopDown.setMargin(new Insets(0, 0, 0, 0));
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(bar, null);
        this.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(maxLabel, BorderLayout.NORTH);
        jPanel2.add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(buttonTopUp, null);
        jPanel4.add(buttonTopDown, null);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(minLabel, BorderLayout.SOUTH);
        jPanel3.add(jPanel5, BorderLayout.NORTH);
        jPanel5.add(buttonBottomUP, null);
        jPanel5.add(buttonBottomDown, null);
    }

    public int getWmin() {
        return wMin;
    }

    public void setWmin(int Wmin) {
        // clamp may move the value just set. With wMax=255, setWmin(200) leaves a gap of 55, below
        // 100, so wMin becomes 155. No listeners are notified.
        wMin = Wmin;
        clamp();
        reCalc();
    }

    public int getWmax() {
        return wMax;
    }

    public void setWmax(int Wmax) {
        // Because clamp only lowers wMin to keep the 100 gap, raising wMax never moves wMin.
        wMax = Wmax;
        clamp();
        reCalc();
    }

    /**
     * @return Returns the wMaxRange.
     */
    public int getWmaxRange() {
        return wMaxRange;
    }

    /**
     * @param maxRange The wMaxRange to set.
     */
    public void setWmaxRange(int maxRange) {
        // No check is made here; calcLayout widens the range again if the new bound would cut into
        // the interval.
        wMaxRange = maxRange;
        reCalc();
    }

    /**
     * @return Returns the wMinRange.
     */
    public int getWminRange() {
        return wMinRange;
    }

    /**
     * @param minRange The wMinRange to set.
     */
    public void setWminRange(int minRange) {
        wMinRange = minRange;
        reCalc();
    }

    int[] cmap=new int[256];

    private transient Vector changeListeners;
    private transient Vector changeListenersTemp;
	private int hardRangeMax=12000;
	private int hardRangeMin=-12000;
	boolean enable;
    
    public void setMinMaxAndRange(int min,int max,int rmin,int rmax) {
        // Sets all four values without clamp; calcLayout may still widen the range.
        wMin = min;
        wMax = max;
        wMaxRange=rmax;
        wMinRange=rmin;
        reCalc();
    }
    

    public void setMinMax(int min,int max) {
    	// A reversed pair is replaced by a 2-wide interval around its midpoint: min=10, max=4
    	// gives mid=7 and 6..8. No clamp is applied.
    	if(max<min){
    		int mid=(min+max)/2;
    		max=1+mid;
    		min=-1+mid;
    	}
        wMin = min;
        wMax = max;
        if (wMaxRange < wMax)
            wMaxRange = wMax;
        if (wMinRange > wMin)
            wMinRange = wMin;
        reCalc();
    }
    
    public void resetRange() {
        // Pads the interval by a quarter of its width on each side: 0..255 gives a pad of 63 and a
        // range of -63..318.
        wMaxRange = wMax+(wMax-wMin)/4;
        wMinRange = wMin-(wMax-wMin)/4;
        reCalc();
    }

    /**
     * A map of any other length is resampled to 256 entries by blending adjacent entries byte by
     * byte. p stays below length-1, so 1+(int)p stays in bounds. With two entries, i=128 gives
     * p≈0.502, almost an even blend. A 256-entry array is stored as given.
     */
    public void setColorMap(int[] cmap) {
        if (cmap.length != 256) {
            int[] nc=new int[256];
            for(int i=0;i<nc.length;i++){
                double p=((i/255.001)*(cmap.length-1));
                double rat=p-Math.floor(p);
                int c1=cmap[(int)p];
                int c2=cmap[1+(int)p];
                int r=(int)(((c1)&0xff)*(1-rat)+((c2)&0xff)*(rat));
                int g=(int)(((c1>>8)&0xff)*(1-rat)+((c2>>8)&0xff)*(rat));
                int b=(int)(((c1>>16)&0xff)*(1-rat)+((c2>>16)&0xff)*(rat));
                nc[i]=r|(g<<8)|(b<<16);
                
            }
            this.cmap = nc;
        } else {
            this.cmap = cmap;
        }
        repaint();
     }
    
    /**
     * Records the drag anchor. Presses well outside the bar give a mode that matches no case in
     * bar_mouseDragged, so that drag changes no value.
     */
    void bar_mousePressed(MouseEvent e) {
    	if(!enable)
    		return;
        // the third of the bar that was hit selects which end is dragged
        barMode=(e.getY()-bar.getY())/Math.max(1,bar.getHeight()/3);
        barDown=e.getY();
        oldMax=getWmax();
        oldMin=getWmin();
        
    }

    void bar_mouseReleased(MouseEvent e) {
    	if(!enable)
    		return;
        // The event source is the MouseEvent, not this component.
        fireStateChanged(new javax.swing.event.ChangeEvent(e));
    }
    
    /**
     * Limits the ends to the hard range, then keeps a gap of at least 100 by lowering wMin.
     * Because of that, wMin can end up below hardRangeMin.
     */
    public void clamp() {
    	if(wMax>hardRangeMax) wMax=hardRangeMax;
    	if(wMin<hardRangeMin) wMin=hardRangeMin;
    	if (wMax-wMin<100) {
    		wMin=wMax-100;
    	}
    }


    /**
     * The pixel offset is scaled by span/panel height. With span 512 and height 400, a 40 px
     * upward drag gives 51; in mode 0, wMax rises by 51, and when moveBoth is set, wMin falls by
     * 51. The range is then widened to contain the result, and listeners are notified on every
     * drag event.
     */
    void bar_mouseDragged(MouseEvent e) {
    	if(!enable)
    		return;
        switch (barMode){
            case 0:
                wMax = oldMax + (barDown - e.getY()) * (wMaxRange - wMinRange)
                / jPanel1.getHeight();
        	if (moveBoth) {
                    wMin = oldMin - (barDown - e.getY()) * (wMaxRange - wMinRange)
                    / jPanel1.getHeight();
        	}
        	clamp();
                if (wMin > wMax) wMin=wMax-10;
                break;
            case 1:
                wMax = oldMax + (barDown - e.getY()) * (wMaxRange - wMinRange)
                / jPanel1.getHeight();
                wMin = oldMin + (barDown - e.getY()) * (wMaxRange - wMinRange)
                / jPanel1.getHeight();
                clamp();
                break;
            case 2:
                wMin = oldMin + (barDown - e.getY()) * (wMaxRange - wMinRange)
                / jPanel1.getHeight();
		if (moveBoth) {
			wMax = oldMax - (barDown - e.getY()) * (wMaxRange - wMinRange)
            / jPanel1.getHeight();
		}
		clamp();
                if (wMin > wMax )wMax=wMin+10;
                break;
        }
        if(wMin<wMinRange)
            wMinRange=wMin;
        if(wMax>wMaxRange)
            wMaxRange=wMax;
        
        reCalc();
        fireStateChanged(new ChangeEvent(this));
    }
    
    
   /**
    * Switches the children and the enable flag checked by the mouse handlers. It does not call
    * setEnabled on this component, so the isEnabled-based colours do not change.
    */
   public void setEnable(boolean flag) {
 	   if(flag) {
    		bar.setEnabled(true);
    		maxLabel.setEnabled(true);
    		minLabel.setEnabled(true);
    		buttonTopUp.setEnabled(true);
    		buttonTopDown.setEnabled(true);
    		buttonBottomUP.setEnabled(true);
    		buttonBottomDown.setEnabled(true);
    		enable=true;
    	} else {
    		bar.setEnabled(false);
    		maxLabel.setEnabled(false);
    		minLabel.setEnabled(false);
    		buttonTopUp.setEnabled(false);
    		buttonTopDown.setEnabled(false);
    		buttonBottomUP.setEnabled(false);
    		buttonBottomDown.setEnabled(false);
    		enable=false;
    	}
    }

   /**
    * Copy-on-write: a new vector replaces the old one. Removing a listener that is not registered
    * does nothing.
    */
   public synchronized void removeChangeListener(ChangeListener l) {
       if (changeListeners != null && changeListeners.contains(l)) {
           Vector v = (Vector) changeListeners.clone();
           v.removeElement(l);
           changeListeners = v;
       }
   }

   public synchronized void addChangeListener(ChangeListener l) {
       // A duplicate listener is ignored, and the field is left unchanged.
       Vector v = changeListeners == null ? new Vector(2) : (Vector) changeListeners.clone();
       if (!v.contains(l) ){
           v.addElement(l);
           changeListeners = v;
       }
   }
   
    /**
     * Runs without the lock on a snapshot, so listeners added or removed during notification take
     * effect from the next event.
     */
    protected void fireStateChanged(ChangeEvent e) {
        // the listener vector is replaced on change, never modified in place
        if (changeListeners == null) return;
        
        Vector listeners = changeListeners;
        
        int count = listeners.size();
        for (int i=0; i<count; i++) {
            ChangeListener l = (ChangeListener) listeners.elementAt(i);
            l.stateChanged(e);
        }
    }

    public void minLabel_actionPerformed(ActionEvent e) {
        // The parsed value passes through setWmin and clamp. Text that is not a number restores
        // the current value, and listeners are still notified.
        System.err.println("minLabel actionPerformed");
        
        try {
            setWmin(Integer.parseInt(minLabel.getText()));
            fireStateChanged(new ChangeEvent(this));
        } catch (NumberFormatException ex) {
            minLabel.setText(Integer.toString(wMin));
            fireStateChanged(new ChangeEvent(this));
        }
    }

    public void maxLabel_actionPerformed(ActionEvent e) {
        try {
            // Same as the minimum field: clamped through setWmax, and bad text is reset to wMax.
            setWmax(Integer.parseInt(maxLabel.getText()));
            fireStateChanged(new ChangeEvent(this));
        } catch (NumberFormatException ex) {
            maxLabel.setText(Integer.toString(wMax));
            fireStateChanged(new ChangeEvent(this));
        }
    }

    /**
     * Draws a filled triangle. dir selects a row of p: 0 down, 1 up, 2 right, 3 left. The inset is
     * ceil(min(w,h)/9), so a 16×16 icon gets in=2 and a 12×12 shape. The local enabled and pressed
     * flags are constants, so the interior uses the enclosing slider's foreground colour.
     */
    private class ArrowIcon implements Icon {
        int width=10;
        int height=10;
        int dir=0;
        
        public ArrowIcon(int w,int h,int direction) {
                width=w;
                height=h;
                dir=direction;
        }
        
        public void paintIcon(Component c, Graphics g, int x, int y){
            drawIcon(g,x,y,width,height);
        }
        
        public int getIconWidth(){return width;}
        public int getIconHeight(){return height;}
        
        private void drawIcon(Graphics g,int x,int y,int width,int height) {
            Image renderedShape;

            boolean enabled=true;
            boolean pressed=false;
            int in=(int)(Math.ceil(Math.min(width,height)/9d));
            
            int w=width-in*2;
            int h=height-in*2;
            Dimension size=new Dimension(w,h);
            
            if (size.width <= 0 || size.height <= 0)
               return;  

                int i=dir;
                float[][] p={
                        {0f,    h/4f,   w ,     h/4f, w/2f,h*3/4f},
                        {0f,    h*3/4f, w ,   h*3/4f, w/2f,h/4f},
                        {w/4f,  0f,     w/4f,     h, w*3/4f,h/2f},
                        {w*3/4f,0f,   w*3/4f,     h, w/4f,h/2f}
                };
                GeneralPath path;
                path = new GeneralPath();
                path.moveTo(p[i][0],p[i][1]);
                path.lineTo(p[i][2],p[i][3]);
                path.lineTo(p[i][4],p[i][5]);
                path.closePath();
                
                Shape shape=path;
                EdgeProfile profile= new EdgeProfileRounded(0, 0);

                Color interiorColor = !enabled?UIManager.getColor("P4"):(!pressed?getForeground():getBackground());
                Color exteriorColor =new Color(0,true) ;
                Rectangle cutout=null;

                renderedShape =
                    RenderedShapeFactory.getRenderedShape(size,shape,profile,interiorColor, exteriorColor, cutout);
                g.drawImage(renderedShape,in+x,in+y, null);
            }
    }

    void buttonBottomDown_actionPerformed(ActionEvent e) {
        // Each arrow button steps by 1% of the span, using integer division: span 512 gives 5, and
        // spans under 100 give 0. No clamp is applied; calcLayout widens the range if needed.
        wMin=wMin-(wMaxRange-wMinRange)/100;
        reCalc();
        fireStateChanged(new ChangeEvent(this));
    }

    void buttonTopDown_actionPerformed(ActionEvent e) {
    	// Lowers the maximum by the same 1% step.
    	wMax=wMax-(wMaxRange-wMinRange)/100;
        reCalc();
        fireStateChanged(new ChangeEvent(this));
    }

    void buttonTop_actionPerformed(ActionEvent e) {
    	// Raises the maximum by the same 1% step.
    	wMax=wMax+(wMaxRange-wMinRange)/100;
        reCalc();
        fireStateChanged(new ChangeEvent(this));
    }

    void buttonBottom_actionPerformed(ActionEvent e) {
    	// Raises the minimum by the same 1% step.
    	wMin=wMin+(wMaxRange-wMinRange)/100;
        reCalc();
        fireStateChanged(new ChangeEvent(this));
    }

	/**
	 * @return Returns the hardRangeMax.
	 */
	public int getHardRangeMax() {
		return hardRangeMax;
	}
	/**
	 * @param hardRangeMax The hardRangeMax to set.
	 */
	public void setHardRangeMax(int hardRangeMax) {
		// Current values are not re-clamped here; the new limit applies at the next clamp call.
		this.hardRangeMax = hardRangeMax;
	}
	/**
	 * @return Returns the hardRangeMin.
	 */
	public int getHardRangeMin() {
		return hardRangeMin;
	}
	/**
	 * @param hardRangeMin The hardRangeMin to set.
	 */
	public void setHardRangeMin(int hardRangeMin) {
		// The same applies to the lower limit.
		this.hardRangeMin = hardRangeMin;
	}
  }
