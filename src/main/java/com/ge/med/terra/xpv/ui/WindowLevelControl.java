package com.ge.med.terra.xpv.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A GUI control for setting the minimum and maximum window settings of an
 * image. It consists of a horizontal or vertical slider with a colour
 * ramp indicating a mapping between values (intensity range) and colour.
 * There is some debate about exactly how to define 'window' and 'level',
 * but they are related to what is contained in this control.
 * The following member function mappings represent one interpretation:
 * <ul>
 *   <li>getWindowMin - level - window/2</li>
 *   <li>getWindowMax - level + window/2</li>
 * </ul>
 * Note that <i>window/2</i> represents the distance from the <i>level</i> to
 * either the top or bottom bounds of the <i>window</i>.
 *
 * There are two positions of interest:
 * <ul>
 *   <li>getWindowMin - represents dark end of window</li>
 *   <li>getWindowMax - represents bright end of window</li>
 * </ul>
 * and a range underlying these values. The range forms the fixed scale
 * of the slider control around the ramp and is given by:
 * <ul>
 *   <li>getRangeMin - represents dark end of slider</li>
 *   <li>getRangeMax - represents bright end of slider</li>
 * </ul>
 * The following inequality describes the relationships between these values:
 * <ul>
 *   <li>rangeMin &lt;= windowMin &lt; windowMax &lt;= rangeMax</li>
 * </ul>
 * whilst rangeMax is strictly greater than rangeMin.
 *
 * @see WindowLevelModel
 */
public class WindowLevelControl extends JComponent
{
  //............................................................................
  // Minimum window position.
  protected static final int WINDOW_MINIMUM = 0;
  // Maximum window position.
  protected static final int WINDOW_MAXIMUM = 1;

  protected double windowMin;
  protected double windowMax;
  protected double rangeMin;
  protected double rangeMax;

  /**
   * Returns the mininum window position.
   */
  public double getWindowMin()
  {
    return model_.getWindowMin();
  }

  /**
   * Sets the minimum window position.
   */
  public void setWindowMin(double wMin)
  {
    model_.setWindowMin(wMin);
  }

  /**
   * Returns the maximum window position.
   */
  public double getWindowMax()
  {
    return model_.getWindowMax();
  }

  /**
   * Sets the maximum window position.
   */
  public void setWindowMax(double wMax)
  {
    model_.setWindowMax(wMax);
  }

  /**
   * Returns the mininum extent of the window.
   */
  public double getRangeMin()
  {
    return model_.getRangeMin();
  }

  /**
   * Sets the minimum extent of the window.
   */
  public void setRangeMin(double wMin)
  {
    model_.setRangeMin(wMin);
  }

  /**
   * Returns the maximum extent of the window.
   */
  public double getRangeMax()
  {
    return model_.getRangeMax();
  }

  /**
   * Sets the maximum extent of the window.
   */
  public void setRangeMax(double wMax)
  {
    model_.setRangeMax(wMax);
  }

  /**
   * Sets the minimum and maximum window positions and the range that
   * these values mark out.
   */
  public void setMinMaxAndRange(double wMin,double wMax,double rMin,double rMax)
  {
    model_.set(wMin,wMax,rMin,rMax);
  }

  //............................................................................
  // Underlying model.

  protected WindowLevelModel model_ = null;

  // Colour ramp.
  protected Color[] colorMap_;

  /**
   * Returns the window/level model backing this control.
   */
  public WindowLevelModel getModel()
  {
    return model_;
  }

  /**
   * Changes the window/level model for this control.
   */
  public void setModel(WindowLevelModel model)
  {
    // The old model is unhooked first so it no longer drives this control. A null argument fails
    // at the addChangeListener call, after the old model has already been detached.
    if (model_ != null)
      model_.removeChangeListener(modelListener_);
    model_ = model;
    model_.addChangeListener(modelListener_);
  }

  /**
   * Returns <code>SwingConstants.HORIZONTAL</code> or
   * <code>SwingConstants.VERTICAL</code>. Default value is
   * <code>SwingConstants.HORIZONTAL</code>.
   */
  public int getOrientation()
  {
    // Both sliders always share one orientation, label and tick setting, so the first slider
    // stands for both.
    return slider_[0].getOrientation();
  }

  /**
   * Sets the orientation of the slider to either <code>
   * SwingConstants.HORIZONTAL</code> or
   * <code>SwingConstants.VERTICAL</code>.
   *
   * @param orientation Must be either <code>
   * SwingConstants.HORIZONTAL</code> or
   * <code>SwingConstants.VERTICAL</code>.
   */
  public void setOrientation(int orientation)
  {
    for (int i=0;i<slider_.length;i++) {
      slider_[i].setOrientation(orientation);
    }
  }

  /**
   * Returns whether labels are painted.
   * @return true if labels are painted on the slider,
   * false otherwise
   */
  public boolean getPaintLabels()
  {
    return slider_[0].getPaintLabels();
  }

  /**
   * Sets the labels.
   *
   * @param paintLabels True if labels must be painted.
   */
  public void setPaintLabels(boolean paintLabels)
  {
    for (int i=0;i<slider_.length;i++) {
      slider_[i].setPaintLabels(paintLabels);
    }
  }

  /**
   * Returns whether major tick marks are painted.
   * @return true if tick marks are painted on the slider,
   * false otherwise
   */
  public boolean getPaintTicks()
  {
    return slider_[0].getPaintTicks();
  }

  /**
   * Sets whether ticks are painted.
   *
   * @param paintTicks True if ticks must be painted.
   */
  public void setPaintTicks(boolean paintTicks)
  {
    for (int i=0;i<slider_.length;i++) {
      slider_[i].setPaintTicks(paintTicks);
    }
  }

  /**
   * Returns the colour ramp. An array of colours representing the
   * colour mapping between the <code>windowMin</code> and the
   * <code>windowMax</code> values. Must have 2 or more entries.
   */
  public Color[] getColorMap()
  {
    return colorMap_;
  }

  /**
   * Sets the colour ramp for display. Must have
   * 2 or more entries.
   */
  public void setColorMap(Color[] colorMap)
  {
    colorMap_ = colorMap;
    // The first slider takes the darkest colour and the second the brightest. An array with fewer
    // than two entries makes both ends the same colour, and an empty array throws.
    slider_[0].setBackground(colorMap_[0]);
    slider_[1].setBackground(colorMap_[colorMap_.length-1]);
  }

  /**
   * Sets the colour ramp for display. Must have 2 or more entries.
   */
  public void setColorMap(int[] colorMap)
  {
    if (colorMap == null)
      return;
    Color[] cm = new Color[colorMap.length];
    for (int i=0;i<colorMap.length;i++)
      cm[i] = new Color(colorMap[i]);
    setColorMap(cm);
  }

  //............................................................................
  // Events.

  protected List listeners_ = new ArrayList();

  public void addChangeListener(ChangeListener l)
  {
    listeners_.add(l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    listeners_.remove(l);
  }

  /**
   * Causes all listeners to be notified of the change to the
   * underlying model.
   */
  protected void fireStateChanged()
  {
    ChangeEvent event = new ChangeEvent(this);
    for (Iterator i = listeners_.iterator(); i.hasNext(); )
      ((ChangeListener) i.next()).stateChanged(event);
  }

  ChangeListener modelListener_ = new ChangeListener()
  {
    public void stateChanged(ChangeEvent e)
    {
      // The sliders are refreshed before outside listeners run, so a listener that reads the
      // sliders sees the new values.
      fromModel();
      fireStateChanged();
    }
  };

  //............................................................................
  // Internal control.

  protected JSlider[] slider_ = {
    new JSlider(0,100,0), new JSlider(0,100,100)
  };

  // Counter disabling toModel updates.
  protected int modelUpdate_ = 0;

  // Sets the model from the slider controls.
  protected void toModel(int i)
  {
    // Slider changes caused by fromModel are ignored here, so pushing model values into the
    // sliders never writes them straight back into the model.
    if (modelUpdate_ > 0)
      return;

    switch (i) {
    case 0:
      // Slider values are ints, so the model only ever gets whole numbers from a drag even though
      // it stores doubles.
      model_.setWindowMin(slider_[i].getValue());
      break;
    case 1:
      model_.setWindowMax(slider_[i].getValue());
      break;
    }
  }

  // Sets the slider from the underlying model.
  protected void fromModel()
  {
    // Disable model changes whilst setting the state.
    modelUpdate_++;

    double rMin = model_.getRangeMin();
    double rMax = model_.getRangeMax();
    double wMin = model_.getWindowMin();
    double wMax = model_.getWindowMax();

    BoundedRangeModel min = slider_[0].getModel();
    // Model values are cast to int, which truncates toward zero: a window min of 12.9 puts the
    // thumb at 12. Both sliders share the same minimum and maximum, so their thumbs line up on one
    // scale.
    min.setRangeProperties((int) wMin,min.getExtent(),(int) rMin,(int) rMax,
                           min.getValueIsAdjusting());

    BoundedRangeModel max = slider_[1].getModel();
    max.setRangeProperties((int) wMax,max.getExtent(),(int) rMin,(int) rMax,
                           max.getValueIsAdjusting());

    // This pairs with the increment at the top; an exception between them would leave toModel off
    // for good.
    modelUpdate_--;
  }

  //............................................................................
  // Construction:

  public WindowLevelControl()
  {
    // Create the layout manager.
    setLayout((new LayoutManager(){
      public void addLayoutComponent(String name,Component comp) { }
      public void removeLayoutComponent(Component comp) { }
      public Dimension minimumLayoutSize(Container parent) {
        // Both sliders fill the whole control and sit on top of each other. The sizes of the first
        // slider therefore stand for the whole control.
        return slider_[0].getMinimumSize();
      }
      public Dimension preferredLayoutSize(Container parent) {
        return slider_[0].getPreferredSize();
      }
      public void layoutContainer(Container parent) {
        Dimension size = parent.getSize();
        for (int i=0;i<slider_.length;i++)
          slider_[i].setSize(size);
      }
    }));

    // Set the default model.
    setModel(new WindowLevelModel(0,100,0,100));

    // Create and add the sliders.
    for (int i=0;i<slider_.length;i++) {
      // Set the custom renderer.
      slider_[i].setUI(new WLSliderUI(slider_[i], i));

      // Snapping only acts when tick spacing is set, and none is set here.
      slider_[i].setSnapToTicks(true);

      // The sliders are transparent so the lower one, and the ramp it paints, shows through the
      // upper one.
      slider_[i].setOpaque(false);

      slider_[i].setPaintTicks(false);
      slider_[i].setPaintLabels(false);

      // Listen for events.
      final int index = i;
      slider_[i].addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          toModel(index);
        }
      });

      add(slider_[i]);
    }

    // Set the default color ramp.
    setColorMap(new Color[]{Color.black, Color.white});

    // This pulls the model's range into both sliders, since their own 0..100 bounds were set
    // separately when they were made.
    fromModel();
  }


  public static void main(String argv[])
  {
    for (int i = 0; i < argv.length; i++){
      if (argv[i].equals("-version")||argv[i].equals("-v")){
        System.exit(0);
        }
    }
    boolean ptkLaf = true;
    for (int i = 0; i < argv.length; i++){
      if (argv[i].equals("-n")||argv[i].equals("-noPtkLaf")){
        ptkLaf = false;
        }
     }
    JFrame frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());

    final WindowLevelControl wlc = new WindowLevelControl();
    wlc.setOrientation(SwingConstants.VERTICAL);
    wlc.setColorMap(new Color[]{Color.red,Color.orange,Color.yellow,Color.green,Color.cyan,Color.blue,Color.magenta});
    wlc.setForeground(Color.white);

    JButton next = new JButton("next");
    final WindowLevelControl fwlc = wlc;
    next.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        WindowLevelControl current = fwlc;
        switch(nextStep)
        {
          case 0:
            fwlc.setRangeMax(150);
          break;
          case 1:
            fwlc.setRangeMin(20);
          break;
					default:
          break;
        }
        WindowLevelControl copy = fwlc;
        nextStep++;
      }
  });
    frame.getContentPane().add(wlc);
    frame.getContentPane().add(next, BorderLayout.EAST);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }


  static int nextStep = 0;
  
  protected class WLSliderUI extends BasicSliderUI
  {
    protected int k_;
    public WLSliderUI(JSlider s, int k)
    {
      super(s);
      k_ = k;
    }
    public boolean contains(JComponent c, int x, int y)
    {
      // Only a press on the thumb counts as a hit. A click elsewhere on the track then passes
      // through to the other, overlapping slider.
      return thumbRect.contains(x,y);
    }

    protected void calculateTrackBuffer()
    {
      // The track is inset by half a thumb at each end, so a thumb at either extreme stays fully
      // inside the component.
      trackBuffer = slider.getOrientation() == SwingConstants.HORIZONTAL ? thumbRect.width / 2 : thumbRect.height / 2;
    }
	
		protected TrackListener createTrackListener(JSlider slider)
		{
			final JSlider sliderF = slider;
			return new TrackListener()
			{
				// The position of the mouse at the time of pressing.
				protected int pressedPosition_ = 0;
				// The getValue of the slider when it was last pressed.
				protected int pressedValue_ = 0;
				// The scale between track pixels and range values.
				protected double pressedScale_;
			
				public void mousePressed(MouseEvent e)
				{
					super.mousePressed(e);
					// The drag is measured from this press point and this value, not from the
					// thumb's absolute position.
					pressedPosition_ = (sliderF.getOrientation() == SwingConstants.HORIZONTAL) ? e.getX() : e.getY();
					pressedValue_ = sliderF.getValue();
					// Range divided by the number of pixels in the track.
					pressedScale_ = (sliderF.getMaximum() - sliderF.getMinimum()) / (double) (
						(sliderF.getOrientation() == SwingConstants.HORIZONTAL) ? trackRect.width : -trackRect.height);
				}
        
        // Replaces the default dragging, which clips to the range.
        public void mouseDragged(MouseEvent e) {
          if (!sliderF.isEnabled()) {
              return;
          }
  
          currentMouseX = e.getX();
          currentMouseY = e.getY();
  
          // offset is set by the superclass on a press that lands on the thumb. At zero the drag
          // is ignored.
          if (offset == 0){
              return;
          }
  
 					int currentPosition = (sliderF.getOrientation() == SwingConstants.HORIZONTAL) ? e.getX() : e.getY();
					// Example: pressed at value 40, moved 30 pixels right, scale 0.5 gives 40 + 15
					// = 55.
					int currentValue = pressedValue_ + (int) Math.round((currentPosition - pressedPosition_) * pressedScale_);
        
          // Grow the range to include the new value.
					BoundedRangeModel model = sliderF.getModel();
          // Unlike the default drag, a value past either end widens the slider's bounds rather
          // than being clipped. The model is then updated through the change listener.
          model.setRangeProperties(currentValue, model.getExtent(),
            Math.min(model.getMinimum(), currentValue),
            Math.max(model.getMaximum(), currentValue),
            model.getValueIsAdjusting());
            
          // Reposition the thumb and rebase the pressed position.
          if (sliderF.getOrientation() == SwingConstants.HORIZONTAL) {
            int halfThumbWidth = thumbRect.width / 2;
            int finalPosition = xPositionForValue(sliderF.getValue());
            WLSliderUI.this.setThumbLocation(finalPosition - halfThumbWidth, thumbRect.y);
            // Widening the bounds changes the pixel scale, so the press point is recomputed for
            // the new scale. pressedScale_ itself is kept from the press.
            pressedPosition_ = xPositionForValue(pressedValue_);
  		  }
          else {
            int halfThumbHeight = thumbRect.height / 2;
            int finalPosition = yPositionForValue(sliderF.getValue());
            WLSliderUI.this.setThumbLocation(thumbRect.x, finalPosition - halfThumbHeight);
            pressedPosition_ = yPositionForValue(pressedValue_);
  		  }
        }
			};
		}

    public void paintTrack(Graphics g)
    {
      // Only the second slider paints the track, so the ramp is drawn once behind both thumbs.
      if (k_ != 1)
        return;

      Rectangle lowBounds = new Rectangle(trackRect);
      Rectangle rampBounds = new Rectangle(trackRect);
      Rectangle highBounds = new Rectangle(trackRect);

      if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
        rampBounds.x = xPositionForValue((int) model_.getWindowMin());
        lowBounds.width = rampBounds.x - lowBounds.x;

        highBounds.x = xPositionForValue((int) model_.getWindowMax());
        rampBounds.width = highBounds.x - rampBounds.x;
        // The three bands must together span the track. Below the window is the first colour and
        // above it is the last.
        highBounds.width -= lowBounds.width + rampBounds.width;

        g.setColor(colorMap_[0]);
        g.fillRect(lowBounds.x,lowBounds.y,lowBounds.width,lowBounds.height);
        g.setColor(colorMap_[colorMap_.length-1]);
        g.fillRect(highBounds.x,highBounds.y,highBounds.width,highBounds.height);

        // Create the ramp.
        if (colorMap_.length < 3) {
          // Use a simple gradient:
          ((Graphics2D) g).setPaint(new GradientPaint(
            rampBounds.x,0,colorMap_[0],
            rampBounds.x+rampBounds.width,0,colorMap_[colorMap_.length-1]));
          g.fillRect(rampBounds.x,rampBounds.y,rampBounds.width,rampBounds.height);
        }
        else {
          for (int i=0;i<rampBounds.width-1;i++) {
            // The index i*length/width stays below length, so each colour covers an equal share of
            // the pixels. Example: 7 colours across 70 pixels gives 10 pixels per colour.
            g.setColor(colorMap_[i*colorMap_.length/rampBounds.width]);
            g.fillRect(rampBounds.x+i,rampBounds.y,1,rampBounds.height);
          }
        }
      }
      else {
        // When vertical, the maximum is at the top, so the bands are laid out from high values to
        // low.
        rampBounds.y = yPositionForValue((int) model_.getWindowMax());
        highBounds.height = rampBounds.y - highBounds.y;

        lowBounds.y = yPositionForValue((int) model_.getWindowMin());
        rampBounds.height = lowBounds.y - rampBounds.y;
        lowBounds.height -= highBounds.height + rampBounds.height;
        
        g.setColor(colorMap_[0]);
        g.fillRect(lowBounds.x,lowBounds.y,lowBounds.width,lowBounds.height);
        g.setColor(colorMap_[colorMap_.length-1]);
        g.fillRect(highBounds.x,highBounds.y,highBounds.width,highBounds.height);

        // Create the ramp.
        if (colorMap_.length < 3) {
          // Use a simple gradient:
          ((Graphics2D) g).setPaint(new GradientPaint(
            0, rampBounds.y, colorMap_[colorMap_.length-1],
            0, rampBounds.y+rampBounds.height, colorMap_[0]));
          g.fillRect(rampBounds.x,rampBounds.y,rampBounds.width,rampBounds.height);
        }
        else {
          for (int i=0;i<rampBounds.height-1;i++) {
            g.setColor(colorMap_[i*colorMap_.length/rampBounds.height]);
            // Drawn from the bottom up, so the first colour sits at the low end.
            g.fillRect(rampBounds.x,rampBounds.y+rampBounds.height-i-1,rampBounds.width,1);
          }
        }

        g.setColor(Color.red);
        g.drawString(String.valueOf(model_.getWindowMax()),rampBounds.x,rampBounds.y + 20);
        g.drawString(String.valueOf(model_.getWindowMin()),lowBounds.x,lowBounds.y - 15);
      }
    }
    
    public void paintTicks(Graphics g)
    {
      // Neither slider has index 3, so this method never paints ticks.
      if (k_ != 3)
        return;        
        
        Rectangle tickBounds = tickRect;

        int w = tickBounds.width;
        int h = tickBounds.height;
        int value = 0;

        g.setColor(slider.getForeground());

        int majorSpacing = slider.getMajorTickSpacing();
        int minorSpacing = slider.getMinorTickSpacing();
        int yPos = 0;
        int xPos = 0;

        if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
            g.translate(0, tickBounds.y);

            if (minorSpacing > 0) {
                // Integer division rounds the maximum down to a multiple of the spacing. Example:
                // max 105 with spacing 10 starts at 100.
                value = (slider.getMaximum() / minorSpacing) * minorSpacing;

                while (value >= slider.getMinimum()) {
                    xPos = xPositionForValue(value);
                    paintMinorTickForHorizSlider(g, tickBounds, xPos);
                    
                    value -= minorSpacing;
                }
            }

            if (majorSpacing > 0) {
                value = (slider.getMaximum() / majorSpacing) * majorSpacing;

                while (value >= slider.getMinimum()) {
                    xPos = xPositionForValue(value);
                    paintMajorTickForHorizSlider(g, tickBounds, xPos);
                    
                    value -= majorSpacing;
                }
            }
            
            g.translate(0, -tickBounds.y);
        }
        else {
            g.translate(tickBounds.x, 0);

            if (minorSpacing > 0) {
                value = (slider.getMaximum() / minorSpacing) * minorSpacing;

                while (value >= slider.getMinimum()) {
                    yPos = yPositionForValue(value);
                    paintMinorTickForVertSlider(g, tickBounds, yPos);
                                
                    value -= minorSpacing;
                }
            }
            
            if (majorSpacing > 0) {
                value = (slider.getMaximum() / majorSpacing) * majorSpacing;

                while (value >= slider.getMinimum()) {
                    yPos = yPositionForValue(value);
                    paintMajorTickForVertSlider(g, tickBounds, yPos);                    
                    
                    value -= majorSpacing;
                }
            }
            
            g.translate(-tickBounds.x, 0);
        }
    }
    
  }
}
