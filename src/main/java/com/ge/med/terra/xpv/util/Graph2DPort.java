package com.ge.med.terra.xpv.util;

import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 *   the Graph2DPort class is a panel hosting a jFreeChart ChartPanel
 *   with pan, zoom and selection support
 */

public class Graph2DPort extends JPanel implements PanZoomCapable,SelectionCapable 
{
	
	/**
	 * Holds one of LINE, MARKS, LINE_MARKS, BARS or FILLED_AREA; any other value falls through to
	 * a plain line chart in makeChart.
	 */
	private int PlotType;
	public static final int LINE = 0;
	public static final int MARKS = 1;
	public static final int LINE_MARKS = 2;
	public static final int BARS = 3;
	public static final int FILLED_AREA = 4;
	

  private XYSeriesCollection dataset=new XYSeriesCollection();
  /** Curves are told apart by identity; each gets its own key, as the collection asks for unique keys. */
  private int curvesAdded = 0;
  private JFreeChart chart=null;
  
  private BorderLayout borderLayout1 = new BorderLayout();   
  private myChartPanel jPanel1;
  
  
  
  
  /**
   * Axis bounds captured by findSeriesID after each curve is added; pan, zoom and resetPanZoom
   * measure from these, so they stay at zero until the first curve exists.
   */
  private double auto_x_min;
  private double auto_x_max;
  private double auto_y_min;
  private double auto_y_max;
  private double auto_x_mid;
  private double auto_y_mid;
  private double auto_x_range;
  private double auto_y_range;
  
  
  
  
  /**
   * Each setter moves the new value into the old one before storing, so the pair always holds the
   * last two values for property change events.
   */
  double oldZoom,newZoom,oldPanY,
  newPanY,	oldPanX,newPanX;
  
  

  
  
  /**
   * default constructor, creates a line graph
   * 
   */
  	
  public Graph2DPort() 
  {
  	  	PlotType=LINE;
  		makeChart(null,null,null,PlotType);
  		initGraph();
  }
  
	/**
	 * Only the two interface names compared here get this panel back; every other name, including
	 * other spellings of the same interfaces, gets null.
	 */
	public Capable getCapable(String capableIFName) {
		if (capableIFName.equals("com.ge.med.idc.PanZoomCapable") || 
				capableIFName.equals("com.ge.med.idc.SelectionCapable")) {
			//			We have found an API / I/F we support - return this object
			return this;
		}else {
			// We don't support the requested API - return null
			return null;
		}
	}

  
  
/**
 * constructor from line graph plot type
 * @param lineType graph plot type
 */

  public Graph2DPort(int lineType) 
  {
  	  	PlotType=lineType;
  		makeChart(null,null,null,PlotType);
  		initGraph();
  }
  
  
  
  
  
 
  
  
  /**
   * creates the chart of the given plot type
   *
   */
  
  private void makeChart(String title,String tx,String ty,int type)
  {
	    // The chart is always built on the shared dataset, so curves already added survive a
	    // rebuild by setPlotTypel.
	    switch(type)
	    {
			case (Graph2DPort.MARKS):
			{
				System.err.println("Marks");
				chart=ChartFactory.createScatterPlot(title, tx, ty, 
				        dataset, PlotOrientation.VERTICAL, false, false, false);
				
				
				break;
			}
			
			case (Graph2DPort.LINE_MARKS):
			{
				chart=ChartFactory.createXYLineChart(title, tx, ty, 
				        dataset, PlotOrientation.VERTICAL, false, false, false);
				// Swapping in a default XYLineAndShapeRenderer draws both lines and shapes, which
				// is what sets LINE_MARKS apart from LINE.
				chart.getXYPlot().setRenderer(new XYLineAndShapeRenderer());
				
				break;
			}
			
		    case (Graph2DPort.BARS):
		    {
				System.err.println("Bars");
				chart=ChartFactory.createXYBarChart(title, tx, false,ty,
				        dataset, PlotOrientation.VERTICAL, false, false, false);
				break;
		    }
			
			case (Graph2DPort.FILLED_AREA):
			{
				System.err.println("filled Area");
				chart=ChartFactory.createXYAreaChart(title, tx, ty, 
				        dataset, PlotOrientation.VERTICAL, false, false, false);
				
				
				break;
			}
			default:
			{	
				System.err.println("...Creating line graph....");
				chart=ChartFactory.createXYLineChart(title, tx, ty, 
				                                      dataset, PlotOrientation.VERTICAL, false, false, false);
				break;					
			}
	    }	    
	    
  }


/**
 * Must run after makeChart, because the colors, the zoom and the axis listeners are all applied to
 * the current chart.
 */
private void initGraph() {
	jPanel1 = new myChartPanel(chart,this);
	try 
	{
		 jbInit();
	}
	catch (Exception e) 
	{
			e.printStackTrace();
	}	
	
	this.setBackgroundColor(Color.black);
	this.setForegroundColor(Color.cyan);
	this.setChartTitleColor(Color.white);	
	
	// setZoom returns early while there are no series, so on a fresh panel this only matters when
	// the dataset already holds curves.
	this.setZoom(1);

	// Only domain axis changes fire the "zoom" event; the range listener below reads values but
	// fires nothing.
	chart.getXYPlot().getDomainAxis().addChangeListener(new AxisChangeListener(){

        public void axisChanged(AxisChangeEvent axisChangeEvent) 
        {
        	getPanX();
        	getZoom();

    		firePropertyChange("zoom",oldZoom,newZoom);

    }});
    
	chart.getXYPlot().getRangeAxis().addChangeListener(new AxisChangeListener(){

        public void axisChanged(AxisChangeEvent axisChangeEvent) 
        {
        	getPanX();
        	getZoom();

    		
    }});

    
    

}
  
 
  public Graph2DPort(String title,int type)
  {
	   PlotType=type;
	   makeChart(title,null,null,type);
	   initGraph();
  }
  
  
/**
 * constructor to create the chart from type of chart
 * @param type the type of chart
 * @param title the main tile of the chart
 * @param tx the title of x_axis
 * @param ty the title of y_axis
 */

  public Graph2DPort(String title,String tx,String ty,int type)
  {
	   PlotType=type;
	   makeChart(title,tx,ty,type);
	   initGraph();
  }


/**
 * 	To add the marker to the plot
 *  @param marker a ValueMarkers type object
 *
 */
  
 public void addDomainMarker(ValueMarker marker)
    {
  	  jPanel1.addDomainMarker(marker);
    }
  
  public void addRangeMarker(ValueMarker marker)
  {
	  jPanel1.addRangeMarker(marker);
  }
  
  
    
  
  
  public static void main(String[] args)
  {	  
	  Graph2DPort graph2DPort1  = new Graph2DPort("tina",0);
	  
	  double xpt[] = new double[10];
	  double ypt[] = new double[10];
	  double ypt1[] = new double[10];
	  int index;
	  
	  for (int i = 0; i <xpt.length; i++) {
		  xpt[i] = i;
		  ypt[i] = i;
		  ypt1[i] = 2*i;
	  }
	  index=graph2DPort1.addCurve(xpt, ypt);
	  graph2DPort1.setCurveColor(index, Color.orange);
	  index=graph2DPort1.addCurve(xpt, ypt1);
	  System.err.println("index===" + index);
	  graph2DPort1.setCurveColor(index, Color.yellow);
	  
	  graph2DPort1.setTitle("TEST CURVE");
	  graph2DPort1.setTitlexaxis("x-axis");
	  graph2DPort1.setTitleyaxis("y_axis");
	  
	  graph2DPort1.setChartTitleColor(Color.white);
	  
	  ValueMarker vm=new ValueMarker(3);
	  vm.setPaint(Color.blue);
	  graph2DPort1.addDomainMarker(vm);
	  
	  	try {
			UIManager.setLookAndFeel(new CuiLookAndFeel());
		} catch (UnsupportedLookAndFeelException ex) {
			ex.printStackTrace();
		}

	  JFrame frame=new JFrame();

	  frame.setTitle("JFree Panel");
	  frame.setSize(400,600);
	  frame.setContentPane(graph2DPort1);
	  frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	  frame.setVisible(true);
	  
  }
  
  /**
   * @return the chart plot type
   */
  public int getPlotType()
  {
  	return this.PlotType;
  }
  
  public String getTitle()
  {
	  return chart.getTitle() == null ? null : chart.getTitle().getText();
  }
  
  public String getTitlexaxis()
  {
	  return chart.getXYPlot().getDomainAxis().getLabel();
  }
  
  public String getTitleyaxis()
  {
	  return chart.getXYPlot().getRangeAxis().getLabel();
  }
  
  /**
   * to set the background color of the panel
   * @param color the background color 
   */
  
  public void setBackgroundColor(Color color)
  {
  	chart.getXYPlot().setBackgroundPaint(color);
	chart.setBackgroundPaint(color);		
  }
  
  
  
  /**
   * to set the forground color of the panel
   * @param color the forground color
   */
  public void setForegroundColor(Color color)
  {
  	
	chart.getXYPlot().setOutlinePaint(color);
	chart.setBorderPaint(color);
  }
  
  /**
   * set the chart plot type
   * @param PlotType the enum type for plot type
   */
  public  void setPlotTypel(int PlotType)
  {
    
  		this.PlotType=PlotType;
  		makeChart(getTitle(),chart.getXYPlot().getDomainAxis().getLabel(),
			  chart.getXYPlot().getRangeAxis().getLabel(),PlotType);
  		// The previous chart panel is taken out, and initGraph creates and adds another one and
  		// registers new listeners; markers and curve colors kept by the previous chart panel and
  		// renderer do not carry over.
  		remove(jPanel1);
  		initGraph();
  		revalidate();
	    jPanel1.repaint();
  }
  
  /**
   * sets the chart title.
   * @param title the chart title which will show in the top of the chart
   */
  
  
  public void setTitle(String title)
  {
  	chart.setTitle(title);
  }
  
  /**
   * set the x_title of chart
   * @param titlexaxis the x_title of chart
   */
  
  public void setTitlexaxis(String titlexaxis) 
  {
  	
  	chart.getXYPlot().getDomainAxis().setLabel(titlexaxis);
  	
  	
  }
  
  /**
   * set the y_title of chart
   * @param titleyaxis the y_title of chart
   */
  
  public void setTitleyaxis(String titleyaxis) 
  {
	chart.getXYPlot().getRangeAxis().setLabel(titleyaxis);
  }

  private void jbInit() throws Exception 
  {  	  	
  	this.setLayout(borderLayout1);
  	this.add(jPanel1,BorderLayout.CENTER);  	
  }


  
  
  
 
  /**
   * a method to add a curve to a graph panel 
   * @param xpoints X of data in float format
   * @param points Y of points
   * @return index of added curve
   */
  
public int addCurve(float[] xpoints, float[] points) 
{
	  	// The point loop runs over xpoints, so points must be at least as long or an
	  	// ArrayIndexOutOfBoundsException follows.
	  	XYSeries xs  = new XYSeries("series" + (curvesAdded++));		
		for (int i = 0; i <xpoints.length; i++)
		{
			  xs.add(xpoints[i], points[i]);
		}
		dataset.addSeries(xs);
		return findSeriesID(xs);
}
  
/**
 * func adds a new curve to graph
 * @param ypoints yarray float data
 * @return index added curve
 */
  public int addCurve(float[] ypoints) 
  {
  	XYSeries xs  = new XYSeries("series" + (curvesAdded++));
		
		for (int i = 0; i <ypoints.length; i++)
		{
			  xs.add(i, ypoints[i]);
		}
		
		dataset.addSeries(xs);
		return findSeriesID(xs);
  } 

/**
 * Besides returning the index, this stores the axis bounds, center and length after the new
 * series, and those become the base for pan, zoom and reset. The index is -1 only when xs is not
 * in the dataset.
 */
private int findSeriesID(XYSeries xs){
	auto_x_max =chart.getXYPlot().getDomainAxis().getRange().getUpperBound();
	auto_x_min =chart.getXYPlot().getDomainAxis().getRange().getLowerBound();	 
	auto_y_max =chart.getXYPlot().getRangeAxis().getRange().getUpperBound();
	auto_y_min =chart.getXYPlot().getRangeAxis().getRange().getLowerBound();
	System.err.println("auto_x_max==" + auto_x_max + "auto_x_min=" +auto_x_min +"auto_y_max=" +auto_y_max +"auto_y_min=" +auto_y_min);
	auto_x_mid =chart.getXYPlot().getDomainAxis().getRange().getCentralValue();
	auto_y_mid =chart.getXYPlot().getRangeAxis().getRange().getCentralValue();
	 auto_x_range =chart.getXYPlot().getDomainAxis().getRange().getLength();
	 auto_y_range =chart.getXYPlot().getRangeAxis().getRange().getLength();

	 System.err.println("auto_x_inteval="+ auto_x_mid + "auto_y_inteval="+auto_y_mid);
	// The series is matched by identity, not equals, so two curves with equal data still get
	// distinct indexes.
	int i, dataS = dataset.getSeriesCount();
	
	
	for (i=0; i < dataS; i++){
		if (dataset.getSeries(i) ==xs)
		{
			return i;
		}
	}
	return -1;	
}

  /**
   * a method to add a curve to a graph panel of double points values
   * @param xpoints double points X value from array
   * @param ypoints double points Y value from array.
   * @return index of added curve
   */
  public int addCurve(double[] xpoints, double[] ypoints) 
  {
  	XYSeries xs  = new XYSeries("series" + (curvesAdded++));
		
		// ypoints must be at least as long as xpoints, since the loop length comes from xpoints.
		for (int i = 0; i <xpoints.length; i++)
		{
			  xs.add(xpoints[i], ypoints[i]);
		}
		
		dataset.addSeries(xs);
		return findSeriesID(xs);
	}
/**
 * func adds a new curve to graph
 * @param ypoints array of double value points
 * @return index added curve
 */
  
  
	public int addCurve(double[] ypoints) 
  {
  	XYSeries xs  = new XYSeries("series" + (curvesAdded++));
		
		for (int i = 0; i <ypoints.length; i++)
		{
			  xs.add(i, ypoints[i]);
		}
		
		dataset.addSeries(xs);
		return findSeriesID(xs);
  } 

/**
 * to remove a curve from graph panel
 * @param curve index of removing curve
 */
  public void removeCurve(int curve)
  {
	   // Removing a curve shifts the indexes of every later curve down by one, so indexes returned
	   // earlier may then point at a different curve.
	   dataset.removeSeries(curve);
  }
  
  /**
   * To set the curve color
   * @param curve curve index
   * @param color awt.color object
   */
  public void setCurveColor(int curve, Color color) {
 	  // Colors are keyed by series index, so after removeCurve a color stays with the index, not
 	  // with the curve.
 	  chart.getXYPlot().getRenderer().setSeriesPaint(curve, color);
   }
   
   /**
    * to retrive a curve color from panel
    * @param curve curve index
    * @return the curve color.
    */

   public Color getCurveColor(int curve){
 	  return (Color)(chart.getXYPlot().getRenderer().getSeriesPaint(curve));
   }

   public Color getChartTitleColor()
   {
	   return chart.getTitle() == null ? null : (Color)(chart.getTitle().getPaint());
   }

   public void setChartTitleColor(Color color)
   {
	   if (chart.getTitle() != null ) {
		   chart.getTitle().setPaint(color);
	   }

	   //to set timescale and value scale
	   chart.getXYPlot().getDomainAxis().setLabelPaint(color);
	   chart.getXYPlot().getRangeAxis().setLabelPaint(color);	   
	   chart.getXYPlot().getDomainAxis().setTickLabelPaint(color);
	   chart.getXYPlot().getRangeAxis().setTickLabelPaint(color);

   }
   
   /**
    * Sets the zoom for the Viewport along the x-axis.
    * @param zoom the zoom factor.
    */

  
  public void setZoom(double zoom) {
		// Without data the auto bounds are unset, so zooming is skipped.
		if (chart.getXYPlot().getSeriesCount() == 0) {
			return;
		}
  	  double  xInteval, cDMid;
  	
  	//x-axis
  	  xInteval= this.auto_x_range/2/zoom;
	  cDMid=chart.getXYPlot().getDomainAxis().getRange().getCentralValue();	  
	  chart.getXYPlot().getRangeAxis().getRange().getCentralValue();
	  chart.getXYPlot().getDomainAxis().setUpperBound(cDMid+xInteval);
		
	  chart.getXYPlot().getDomainAxis().setLowerBound(cDMid-xInteval);
  
	  oldZoom = newZoom;
	  newZoom = zoom;
	  
  }
  /**
   * Gets the zoom for the Viewport.
   * @return the zoom()
   */
 
  public double getZoom()

   {
	return newZoom;
   }


  /**
   *  Sets the Rotate for the VP.
   *  @param rotate the rotation in 1 direction.
   */

  public void setRotate(double rotate) 
  {
	//	to be implemented	
  }

  /** 
   *  Gets the Rotate for the Viewport.
   *  @return the rotate()
   */
  public double getRotate() 
  {
  	//	to be implemented
  	return 0.0;
  }

  /**
   *  Sets the panX and panY for the Viewport.
   *  @param pan_x the panX value set to VP.
   *  @param pan_y the panY value set to VP.
   */
  public void setPan(double pan_x, double pan_y) 
  {
  		setPanX(pan_x);
  		setPanY(pan_y);
  }

  /** 
   *  Sets the panY for the Viewport.
   *  @param pan_y the panY in percent of the y range
   */
  public void setPanY(double pan_y) {
  	double  c_Y;
	
	
	getPanY();
	// pan_y is a percent of the auto y range measured from the auto center; e.g. auto range 0 to
	// 20 with pan_y 10 gives a center of 10 + 20*0.1 = 12. The current visible height is kept.
	c_Y=auto_y_mid +auto_y_range*(pan_y/100);
	double cRg=chart.getXYPlot().getRangeAxis().getRange().getLength()/2;
	
	chart.getXYPlot().getRangeAxis().setUpperBound(c_Y+cRg);
	chart.getXYPlot().getRangeAxis().setLowerBound(c_Y-cRg);
	oldPanY = newPanY;
	newPanY = pan_y;

  }

  /** 
   *  Gets the panY the Viewport.
   *  @return the panY()
   */
  public double getPanY() 
  {
  return newPanY;
  }

  /**
   *  Sets the panX for the Viewport.
   *  @param pan_x the panX in percent of the x range
   */
  public void setPanX(double pan_x) 
  {
  	double c_X;
	getPanX();
	// Same rule as setPanY on the x axis: a percent of the auto x range from the auto center,
	// keeping the current visible width.
	c_X= auto_x_mid + auto_x_range*(pan_x/100);
	double cDg=chart.getXYPlot().getDomainAxis().getRange().getLength()/2;
	
	chart.getXYPlot().getDomainAxis().setUpperBound(c_X+cDg);
	chart.getXYPlot().getDomainAxis().setLowerBound(c_X-cDg);
	oldPanX = newPanX;
	newPanX = pan_x;

  }
  
  /** 
   *  Gets the panX for the Viewport.
   *  @return the panX()
   */
  public double getPanX() 
  {
  	return newPanX;
  }
  
  /** 
   *  flips vertically
   */  
  public void flipVertical()
  {
  }
  
  /**
   *  flips horizontally
   */
  public void flipHorizontal()
  {
  }

  /**
   * set auto repaint if needed
   */
private boolean  autoRepaint=false;

/**
 * Restores the axis bounds that were current after the last curve was added, not bounds recomputed
 * from the data now present.
 */
public void resetPanZoom()  {
	  oldZoom = newZoom;
	  newZoom = 1.0;
	  oldPanX = newPanX;
	  newPanX = 0.0;
	  oldPanY = newPanY;
	  newPanY = 0.0;
	  chart.getXYPlot().getDomainAxis().setUpperBound(auto_x_max);
	  chart.getXYPlot().getDomainAxis().setLowerBound(auto_x_min);
	  chart.getXYPlot().getRangeAxis().setUpperBound(auto_y_max);
	  chart.getXYPlot().getRangeAxis().setLowerBound(auto_y_min);  
  }
  
  public boolean isAutoRepaint()
  	{
	   return this.autoRepaint;
  	}
  
  public void setAutoRepaint(boolean repaint) {
	  autoRepaint = repaint;
  }
  
  /**
   * 
   *to complete SelectionCapable IF
   */
  public int getNumComponents() {
  	return 1;
  }
  

public int getComponentSelection() {
	return 0;
}
public void setComponentSelection(int index) {
}

public JComponent getViewportComponent(int index) {
	return this;
}
  
  /**
   * chart panel that reports selection to its parent and lets the user
   * drag domain and range markers with the mouse
   */
  
  private class myChartPanel extends ChartPanel
  {
	
  	boolean autoRepaint;
	   JPanel parent;
  	  public myChartPanel(JFreeChart chart,JPanel parent) {
		super(chart);		
	        this.parent=parent;
      }
  
  	  /**
  	   * to add the vector of markers
  	   * 
  	   */
  	  
  	  Vector domainMarkers=new Vector();
  	  Vector rangeMarkers=new Vector();
  	  
  	  public void addDomainMarker(ValueMarker marker)
  	  {
  		  domainMarkers.add(marker);
  		  this.getChart().getXYPlot().addDomainMarker(marker);
  	  }
  	  
  	  public void addRangeMarker(ValueMarker marker)
  	  {
  		rangeMarkers.add(marker);
  		this.getChart().getXYPlot().addRangeMarker(marker);
  		  
  	  }
  	  
	  
	  public void mouseClicked(MouseEvent event)
	  {
	  	// -99 is used as the old value so that it always differs from 0, because
	  	// firePropertyChange sends nothing when old and new are equal.
	  	parent.firePropertyChange("ComponentSelection", - 99, 0);
	  }

	@Override
	public void mousePressed(MouseEvent e) {
		// The default press handling runs first, so the chart panel still starts its usual zoom
		// drag.
		super.mousePressed(e);
		if (!e.isPopupTrigger())
			isMarkerPressed(e);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		System.err.println("mouseReleased...");
		// A drop only happens when a press picked a marker; isMarkerPressed already took it out of
		// its list, so this re-adds a copy at the release position.
		if (!e.isPopupTrigger() && chosenMarker != null){
			if (domaninMarker){
				// Clearing and then re-adding every listed marker removes the dragged one from the
				// plot.
				this.getChart().getXYPlot().clearDomainMarkers();
				ValueMarker vm=new ValueMarker(getXvalue(e.getX()));
				vm.setPaint(chosenMarker.getPaint());				
				domainMarkers.add(vm);
				Iterator it =domainMarkers.iterator();
				while (it.hasNext()) {
					ValueMarker vm1 = (ValueMarker)it.next();
					this.getChart().getXYPlot().addDomainMarker(vm1);
				}				
			}else {
				this.getChart().getXYPlot().clearRangeMarkers();
				ValueMarker vm=new ValueMarker(getYvalue(e.getY()));
				vm.setPaint(chosenMarker.getPaint());				
				rangeMarkers.add(vm);
				Iterator it =rangeMarkers.iterator();
				while (it.hasNext()) {
					ValueMarker vm1 = (ValueMarker)it.next();
					this.getChart().getXYPlot().addRangeMarker(vm1);
				}								
			}
		
			chosenMarker = null;

		}		
	}
	boolean domaninMarker = false;
	ValueMarker chosenMarker = null;
	private double getXvalue(int xValue) {
	Rectangle2D dataArea=
		this.getChartRenderingInfo().getPlotInfo().getDataArea();
	Insets insets=this.getInsets();
	// The pixel to value map is linear across the data area: slope is axis length over data area
	// width, and the intercept pins the right edge to the upper bound.
	double x = dataArea.getX() * this.getScaleX() + insets.left;
	double minX = dataArea.getMinX();
	double maxX = dataArea.getMaxX();
	

	
	double xSlop= (this.getChart().getXYPlot().getDomainAxis().getUpperBound()-
				Graph2DPort.this.chart.getXYPlot().getDomainAxis().getLowerBound()) /(maxX-minX);
	
	double xIC =
		this.getChart().getXYPlot().getDomainAxis().getUpperBound()- 
		( xSlop*maxX);

	return  (xValue* xSlop+ xIC);

	}
	private double getYvalue(int yValue) {
		Rectangle2D dataArea=
			this.getChartRenderingInfo().getPlotInfo().getDataArea();
		Insets insets=this.getInsets();
		double x = dataArea.getY() * this.getScaleY() + insets.top;
		double minY = dataArea.getMinY();
		double maxY = dataArea.getMaxY();
		

		
		// Screen y grows downward while the values grow upward, so the reading falls from the upper
		// bound at the top edge to the lower bound at the bottom edge.
		double ySlop= (this.getChart().getXYPlot().getRangeAxis().getUpperBound()-
					Graph2DPort.this.chart.getXYPlot().getRangeAxis().getLowerBound()) /(maxY-minY);
		
		double yIC =
			this.getChart().getXYPlot().getRangeAxis().getUpperBound()+ 
			( ySlop*minY);
	
		return (yIC - yValue* ySlop);
	
		}

	
      private void isMarkerPressed(MouseEvent event)
      {
      	Rectangle2D dataArea=this.getChartRenderingInfo().getPlotInfo().getDataArea();
  				Insets insets=this.getInsets();
				double x = dataArea.getX() * this.getScaleX() + insets.left;
            	double y = dataArea.getY() * this.getScaleY() + insets.top;
            	double w = dataArea.getWidth() * this.getScaleX();
            	double h = dataArea.getHeight() * this.getScaleY();
            	
            	double   slopX, slopY,minX,minY,maxX,maxY,xVal,yVal,xIC,yIC;
            	
            	minX=dataArea.getMinX();
            	maxX=dataArea.getMaxX();
            	minY=dataArea.getMinY();		
				maxY=dataArea.getMaxY();
        
				slopX = (this.getChart().getXYPlot().getDomainAxis().getUpperBound()-
						Graph2DPort.this.chart.getXYPlot().getDomainAxis().getLowerBound()) /
						(maxX-minX);
				xIC=this.getChart().getXYPlot().getDomainAxis().getUpperBound()- 
					 ( slopX*maxX);
				
				slopY=(this.getChart().getXYPlot().getRangeAxis().getUpperBound()-
						Graph2DPort.this.chart.getXYPlot().getRangeAxis().getLowerBound()) /
						(maxY-minY);
				yIC=this.getChart().getXYPlot().getRangeAxis().getUpperBound()+ 
					 ( slopY*minY);
				xVal=event.getX() *slopX+xIC;
				yVal=yIC-event.getY() *slopY;
				System.err.println("xVal==" +xVal + "yVal=" + yVal+"slopX="+slopX + "xIC=" + xIC);
				Iterator it=domainMarkers.iterator();
				while (it.hasNext()){
					ValueMarker vm =(ValueMarker)it.next();
					double value=vm.getValue();
					// A marker is hit when the data value under the cursor is within 0.05 of it in
					// axis units, so the hit width in pixels changes with zoom. Domain markers are
					// checked before range markers, and the first hit wins.
					if (xVal<=value+0.05 && xVal>=value-0.05 ){
						System.err.println("marker is pressed");
						domaninMarker = true;
						chosenMarker =vm;
						// The method returns right after the removal, which is what keeps the
						// iterator from seeing a changed list.
						domainMarkers.remove(vm);
						return;
						
					}					
				}				
				it=rangeMarkers.iterator();
				while (it.hasNext()){
					ValueMarker vm =(ValueMarker)it.next();
					double value=vm.getValue();
					if (yVal<=value+0.05 && yVal>=value-0.05 ){
						System.err.println("marker is pressed");
						domaninMarker = false;
						chosenMarker =vm;
						rangeMarkers.remove(vm);
						return;
						
					}					
				}									

      }      

  };// end of class myChartPanel
}// end of class
