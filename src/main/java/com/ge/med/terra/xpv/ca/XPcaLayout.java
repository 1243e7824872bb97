/*
 * Panel that offers a list of screen layouts read from properties plus a row/column combo box, and
 * pushes the chosen values to the screen and to the selected port. setProperties reads a
 * comma-separated "layouts" property, builds an XPscreenLayout for each named entry, fills the
 * list model and selects the first entry; the list selection listener then applies the chosen
 * layout to the inherited screen_ through setTargetLayout. The combo writes its value into the
 * port from getRCPort, and selectionChanged copies the newly selected port's rows and columns back
 * into the combo. layoutMap ties each list index to its layout and links setProperties to the
 * selection handler.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.ui.RowColumnCombo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPcaLayout extends XPcaPanel
{
  ButtonGroup group = new ButtonGroup();
  JPanel jPanel1 = new JPanel();
  JList layoutPanel = new JList();
  JScrollPane jScrollPane1 = new JScrollPane(layoutPanel);
  JPanel jPanel2 = new JPanel();
  GridLayout g = new GridLayout(3,0);
  LayoutManager fl = new FlowLayout(FlowLayout.LEFT,0,0);
  /**
   * Maps list index, boxed as Integer, to the XPscreenLayout shown at that index; a later
   * setProperties call overwrites entries with the same index.
   */
  Map layoutMap = new HashMap();
  RowColumnCombo rowColCombo = new RowColumnCombo();
  XPcontrolArea base;

  public XPcaLayout()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    // The selection listener is attached only after jbInit, so it first fires when setProperties
    // selects index 0.
    layoutPanel.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        layoutPanel_valueChanged(e);
      }
    });
    
    setTitle( Messages.getString("XPcaLayout.0") ); //$NON-NLS-1$
    setPanelDescription( Messages.getString("XPcaLayout.1") ); //$NON-NLS-1$
    setIcon(new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/Layout.png"))); //$NON-NLS-1$
  }

  /**
   * Field initializers, including gridBagLayout1, gridBagLayout2 and the two labels declared
   * further down, run before the constructor body, so they are already set when jbInit uses them.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(new BorderLayout());
    // The list is capped at 150 pixels wide but has no fixed height, so the scroll pane's BOTH
    // fill decides how tall it gets.
    layoutPanel.setMaximumSize( new Dimension(150,Short.MAX_VALUE) );
    layoutPanel.setPreferredSize( new Dimension(150,0) );
    layoutPanel.setOpaque( false );
    jPanel1.setLayout(gridBagLayout2);
    jPanel2.setLayout(gridBagLayout1);
    rowColCombo.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        rowColCombo_actionPerformed(e);
      }
      });
    g.setHgap( -5 );
    g.setVgap( -5 );
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setMinimumSize(new Dimension(25, 40));
    jScrollPane1.setOpaque(true);
    jScrollPane1.setPreferredSize(new Dimension(25, 40));
    jPanel1.setMinimumSize(new Dimension(32, 50));
    comboLabel.setFont(new Font("Dialog", Font.BOLD, 14));
    comboLabel.setText( Messages.getString("XPcaLayout.4") ); //$NON-NLS-1$
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel1.setText( Messages.getString("XPcaLayout.6") ); //$NON-NLS-1$
    rowColCombo.setToolTipText( Messages.getString("XPcaLayout.7") ); //$NON-NLS-1$
    this.add(jPanel1, BorderLayout.CENTER);

    // Rows from top are jLabel1, the scrolling list, then jPanel2 with its label above the combo;
    // the list's -20 bottom inset with ipady 20 and jPanel2's -40 top inset pull the combo section
    // upward toward the list.
    jPanel1.add(jScrollPane1,             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, -20, 15), 0, 20));

    jPanel1.add(jPanel2,              new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(-40, 0, 0, 0), 0, 0));

    jPanel2.add(rowColCombo,           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 15), 0, 0));

    jPanel2.add(comboLabel,                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));

    jPanel1.add(jLabel1,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, -25, 10, 10), 0, 0));
            
  }
  
  public void setProperties( Properties properties ) {
    super.setProperties( properties );
    properties_ = properties;
    
    // Precondition: properties must contain "layouts", since a missing key gives null and
    // StringTokenizer throws NullPointerException on null. Each token names another property
    // holding one layout, e.g. layouts=a,b reads properties a and b.
    String str = properties_.getProperty( "layouts" );
    StringTokenizer st = new StringTokenizer( str, "," );
    int ntoken = st.countTokens();    
    
    int i=0;
    AbstractButton bF = null;
    layoutPanel.removeAll();
    DefaultListModel m;
    for (Enumeration e = group.getElements(); e.hasMoreElements(); ) 
      group.remove( (AbstractButton)e.nextElement() );
    
    int listCounter = 0;

    m = new DefaultListModel();
    while( st.hasMoreTokens() ) {
      String token = st.nextToken();
      String tokenStr = properties_.getProperty( token );
      XPscreenLayout layout = new XPscreenLayout( tokenStr );
      // The layout serves as the toggle button's icon, which is why getIcon() can be cast back to
      // XPscreenLayout below.
      AbstractButton b = new JToggleButton( layout );
      
      b.putClientProperty( "PTK_ICON_SHAPE", "RECTANGLE" );
      b.putClientProperty( "PTK_ICON_SIZE", new Dimension(36,36)  );
      bF = b;

       // Each list item is an Object[] of the layout icon and its token, and the same index keys
       // layoutMap, so list position and map key stay in step.
       m.add( listCounter, new Object[]{ (XPscreenLayout)bF.getIcon(), token } );
       layoutMap.put( new Integer( listCounter ), layout );
       listCounter++;
    }
    
    layoutPanel.setModel( m );
    // Selecting index 0 fires the listener, which applies the first layout; with an empty model
    // JList ignores this call and nothing is applied.
    layoutPanel.setSelectedIndex( 0 );
  }
  
  /**
   * With nothing selected the index is -1, which has no map entry, so null is passed to
   * setTargetLayout.
   */
  void layoutPanel_valueChanged( ListSelectionEvent e ) {
    setTargetLayout( (XPscreenLayout) layoutMap.get( new Integer( layoutPanel.getSelectedIndex() ) ) );
  }
  
  /**
   * Does nothing until the inherited screen_ is set; revalidate makes the screen lay out again
   * with the new layout.
   */
  private void setTargetLayout( XPscreenLayout layout ) {
    if( screen_ != null ) {
      screen_.setLayout( layout );
      screen_.revalidate();
    }
  }
  
  /**
   * Standalone harness: -version or -v exits with status 0 before any window is built; otherwise
   * the panel is shown without properties, so its list stays empty.
   */
  public static void main( String[] argv ) {
    for( int i=0; i<argv.length; i++ ) {
      if( argv[i].equals( "-version" ) || argv[i].equals( "-v" ) ) {
        System.exit( 0 );
      }
    }
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    frame.getContentPane().setLayout( new BorderLayout() );
    XPcaLayout content = new XPcaLayout();
    frame.getContentPane().add( content );
    frame.pack();
    frame.setVisible( true );
  }
  
  void rowColCombo_actionPerformed(ActionEvent e)
  {
  	Dimension d = rowColCombo.getValue();
  	updateRC();
  }

	/**
	 * The combo's Dimension holds columns in width and rows in height, the packing
	 * updateRowColumnCombo uses: 3 columns by 2 rows is Dimension(3, 2) and reaches setRowCol(2,
	 * 3). Returns quietly when getRCPort gives null.
	 */
	private void updateRC() {
		Dimension d = rowColCombo.getValue();
		RowColCapable  rc = getRCPort();
		if (rc == null) return;
		rc.setRowCol( d.height, d.width );
	}

  public void setControlArea( XPcontrolArea ca ) {
    base = ca;
  }

  // the current thumbnail row/col
  protected Dimension rc_ = new Dimension(2,2);
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel comboLabel = new JLabel();
  JLabel jLabel1 = new JLabel();
  
  /**
   * rc_ is stored even when the selected port is not RowColCapable; otherwise it is applied height
   * first, as updateRC does.
   */
  public void setRC( Dimension rc ) {
    rc_ = rc;
    JComponent port = getSelectedPort();
    if (!( port instanceof RowColCapable )) return;
    RowColCapable rcc = (RowColCapable) port;
    rcc.setRowCol( rc_.height, rc_.width );
  }
  
  
  public void setScreen( XPscreen screen ) {
  	super.setScreen(screen);
  }
  
  /**
   * The port indices are not used; the combo is re-read from whichever port is now selected.
   */
  public void selectionChanged( int oldPort, int newPort ) {
		updateRowColumnCombo();
  }
  

	/**
	 * When the selected port is not RowColCapable the combo keeps its previous value.
	 */
	private void updateRowColumnCombo()
	{
		JComponent port = getSelectedPort();
		if (!( port instanceof RowColCapable )) return;
		RowColCapable rcc = (RowColCapable) port;
		int rows = rcc.getRows();
		int cols = rcc.getCols();
		rowColCombo.setValue( new Dimension( rcc.getCols(), rcc.getRows() ) );
	}
  
  
}
