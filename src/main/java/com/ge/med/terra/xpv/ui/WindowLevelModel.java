package com.ge.med.terra.xpv.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The model for a GUI control for setting the minimum and maximum
 * window settings of an image. There is some debate about exactly
 * how to define 'window' and 'level', but they are related to what is
 * contained in this model. The following member function mappings represent
 * one interpretation:
 * <ul>
 *   <li>getWindowMin - level - window/2</li>
 *   <li>getWindowMax - level + window/2</li>
 * </ul>
 * Note that <i>window/2</i> represents the distance from the <i>level</i> to
 * either the top or bottom bounds of the <i>window</i>.
 *
 * There are two positions defining the window:
 * <ul>
 *   <li>getWindowMin</li>
 *   <li>getWindowMax</li>
 * </ul>
 * and a range underlying these values. The range forms the fixed scale
 * of the controls and is given by:
 * <ul>
 *   <li>getRangeMin</li>
 *   <li>getRangeMax</li>
 * </ul>
 * The following inequality describes the relationships between these values:
 * <ul>
 *   <li>rangeMin&lt;=windowMin&lt;windowMax&lt;=rangeMax</li>
 * </ul>
 * whilst rangeMax is strictly greater than rangeMin.
 *
 * @see WindowLevelControl
 */
public class WindowLevelModel
{
  //............................................................................
  // State:

  protected double windowMin;
  protected double windowMax;
  protected double rangeMin;
  protected double rangeMax;

  /**
   * Creates a new model with the given intitial values.
   */
  public WindowLevelModel(double wMin,double wMax,double rMin,double rMax)
  {
    // Values are stored as given, without checking the range ordering described above.
    windowMax = wMax;
    windowMin = wMin;
    rangeMax = rMax;
    rangeMin = rMin;
  }

  /**
   * Creates a new model with a window from 0 to 0
   * and a range from 100 to 100.
   */
  public WindowLevelModel()
  {
    // The window and range are both zero-width and lie apart, so this default breaks rangeMin <=
    // windowMin.
    this(0,0,100,100);
  }
  
  /**
   * Gets the mininum value for the windowed range.
   */
  public double getWindowMin()
  {
    return windowMin;
  }

  /**
   * Sets the minimum value of the windowed range.
   */
  public void setWindowMin(double wMin)
  {
    set(wMin,Math.max(wMin,windowMax),Math.min(wMin,rangeMin),
        Math.max(wMin,rangeMax));
  }

  /**
   * Gets the maximum value of the windowed range.
   */
  public double getWindowMax()
  {
    return windowMax;
  }

  /**
   * Sets the maximum value of the windowed range.
   */
  public void setWindowMax(double wMax)
  {
    set(Math.min(wMax,windowMin),wMax,Math.min(wMax,rangeMin),
        Math.max(wMax,rangeMax));
  }

  /**
   * Gets the minimum bound of the range.
   */
  public double getRangeMin()
  {
    return rangeMin;
  }

  /**
   * Sets the minimum bound of the range.
   */
  public void setRangeMin(double rMin)
  {
    set(Math.max(windowMin,rMin),Math.max(rMin,windowMax),rMin,
        Math.max(rMin,rangeMax));
  }

  /**
   * Gets the maximum bound of the range.
   */
  public double getRangeMax()
  {
    return rangeMax;
  }

  /**
   * Sets the maximum bound of the range.
   */
  public void setRangeMax(double rMax)
  {
    set(Math.min(rMax,windowMin),Math.min(rMax,windowMax),
        Math.min(rMax,rangeMin),rMax);
  }

  /**
   * Sets the minimum and maximum window positions and the range that
   * these values mark out.
   */
  protected void set(double wMin,double wMax,double rMin,double rMax)
  {
    double oldWindowMin = getWindowMin();
    double oldWindowMax = getWindowMax();
    double oldRangeMin = getRangeMin();
    double oldRangeMax = getRangeMax();

    windowMin = wMin;
    windowMax = wMax;
    rangeMin = rMin;
    rangeMax = rMax;

    // Notify listeners only when something changed.
    if (oldWindowMin != getWindowMin() || oldWindowMax != getWindowMax() ||
        oldRangeMin != getRangeMin() || oldRangeMax != getRangeMax())
      fireStateChanged();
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

  protected void fireStateChanged()
  {
    ChangeEvent event = new ChangeEvent(this);
    for (Iterator i = listeners_.iterator(); i.hasNext(); )
      ((ChangeListener) i.next()).stateChanged(event);
  }

}
