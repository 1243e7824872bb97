/*
 * Builds a control panel where the user picks a series from the study shown in the selected
 * viewport, chooses which of its images to use and an interval, and then asks
 * XPCrossRefLinesManager to draw, append or erase cross-reference lines. When a screen is set, and
 * on each selection or content change that screen reports, updatePanel queries the local database
 * for the study of the viewport's first image. It keeps the series that CvCrossRefUtils accepts
 * and fills seriesNoList and imageNoList in step. The series spinner is rebuilt from seriesNoList,
 * and each change of series resizes the image spinners to that series' image count. The radio
 * buttons only enable or disable spinners; actionPerformed reads the selected option and turns it
 * into a start image, end image and interval.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.crossref.CvCrossRefUtils;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * A CP which provides the configuration for cross-reference line drawing
 *
 */
public class XpCrossReferencePanel extends XPcaAutoControlPanel implements ActionListener {
	/**
	 * Image selection option radio buttons
	 */
	JRadioButton allImgsBtn;
	JRadioButton imgRangeBtn;
	JRadioButton startImgNoBtn;
	JRadioButton imageNoBtn;
	JRadioButton firstlastImgsBtn;
	/**
	 * Spinners used in the Panel
	 */
	JSpinner seriesNo;
	/**
	 * startRange and endRange bound Image Range, startImgNo feeds Start Image Number, imgNo feeds
	 * Image Number, and imgInterval gives the interval; populateRemainingSpinners gives all of
	 * them models sized to the selected series.
	 */
	JSpinner startRange;
	JSpinner endRange;
	JSpinner startImgNo;
	JSpinner imgNo;
	JSpinner imgInterval;
	/**
	 * Labels used in the Panel
	 */
	JLabel rangelbl;
	JLabel seriesNolbl;
	JLabel imgIntervallbl;
	/**
	 * Buttons used in the panel
	 */
	JButton addBtn;
	JButton appendBtn;
	JButton eraseBtn;
	/**
	 * Button group for image selection options
	 */
	ButtonGroup imgSelGroup;
	
	JPanel seriesPnl;
	JPanel imgRangePnl;
	JPanel startImgNoPnl;
	JPanel imgNoPnl;
	JPanel imgSelectnPnl;
	JPanel imgIntrvlPnl;
	JPanel selectnPnl;
	JPanel actionBtnPnl;
	
	/**
	 * Action commands that ImgOptionSelectionListener matches to decide which spinners to enable.
	 */
	private static final String ALL_IMAGES ="all_images";
	private static final String IMAGE_RANGE ="image_range";
	private static final String START_IMAGE_NO ="start_image_no";
	private static final String IMAGE_NO ="image_no";
	private static final String FIRST_LAST_IMAGES = "first_last_images";
	
	/**
	 * Action commands matched in actionPerformed to choose between drawing, appending and erasing.
	 */
	private static final String ADD_IMAGES = "add_images";
	private static final String APPEND_IMAGES = "append_images";
	private static final String ERASE_IMAGES = "erase_images";
	
	private final Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
	
	/**
	 * Parallel lists filled by populateSeriesImgNoList, where index i of one matches index i of
	 * the other; seriesNoList also backs the series spinner's list model.
	 */
	ArrayList<Integer> seriesNoList = new ArrayList<Integer>();
	ArrayList<Integer> imageNoList = new ArrayList<Integer>();
	ImgOptionSelectionListener imgOptnSelListener = new ImgOptionSelectionListener();
	
	/**
	 * Lays out the components, then disables the range, start-image and image-number spinners
	 * because All is the option selected at start; from then on ImgOptionSelectionListener keeps
	 * the enabled state in step. Any exception from jbInit is swallowed here.
	 */
	public XpCrossReferencePanel() {
		super();
		try {
			jbInit();
		} catch ( Exception ex ) {

		}
		startRange.setEnabled(false);
		endRange.setEnabled(false);
		startImgNo.setEnabled(false);
		imgNo.setEnabled(false);
	}
	
	/**
	 * Creates every component and nests the panels: the series row, the option buttons with their
	 * spinners and the interval row go into selectnPnl at the top of the BorderLayout, and the
	 * Add/Append/Erase row goes in the center. Spinners keep the default JSpinner model until
	 * updatePanel installs real ones.
	 */
	private void jbInit() throws Exception {

		this.setBackground(null);
		this.setLayout( new BorderLayout() );
		this.setIcon( null );
		this.setName( "<html> Cross <br> Ref </html>" );
		this.setTitle( "Cross Reference" );
		
        seriesNolbl = new JLabel("Series Number");
        seriesNolbl.setName(XpCrossReferencePanel.class.getName() + "seriesNolbl");
		
		seriesNo = new JSpinner();
        seriesNo.setName("seriesNo");
        seriesNo.setPreferredSize(new java.awt.Dimension(70,25));
		
        seriesPnl = new JPanel(new GridBagLayout());
		seriesPnl.add(seriesNolbl, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
		seriesPnl.add(seriesNo, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));		
		seriesPnl.setName(XpCrossReferencePanel.class.getName() + "seriesPnl");
		
		allImgsBtn = new JRadioButton();
		allImgsBtn.setText("All");
		allImgsBtn.setName("allImgsBtn");
		allImgsBtn.setFocusable(false);
		allImgsBtn.setActionCommand(ALL_IMAGES);
		allImgsBtn.setSelected(true);
		allImgsBtn.addActionListener(imgOptnSelListener);
		
		imgRangeBtn = new JRadioButton();
		imgRangeBtn.setText("Image Range");
		imgRangeBtn.setName("imgRangeBtn");
		imgRangeBtn.setFocusable(false);
		imgRangeBtn.setActionCommand(IMAGE_RANGE);
		imgRangeBtn.addActionListener(imgOptnSelListener);
		
		startRange = new JSpinner();
		startRange.setName("startRange");
		startRange.setPreferredSize(new java.awt.Dimension(70,25));
	
		rangelbl = new JLabel( "to" );
		rangelbl.setName(XpCrossReferencePanel.class.getName() + "rangelbl");
		
		endRange = new JSpinner();
		endRange.setName("endRange");
		endRange.setPreferredSize(new java.awt.Dimension(70,25));
		
		imgRangePnl = new JPanel( new GridBagLayout() );
		imgRangePnl.add( startRange, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,30,0,10),0,0) );
		imgRangePnl.add( rangelbl, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0) );
		imgRangePnl.add( endRange, new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0) );
		imgRangePnl.setName(XpCrossReferencePanel.class.getName() + "imgRangePnl");
		
		startImgNoBtn = new JRadioButton();
		startImgNoBtn.setText("Start Image Number");
		startImgNoBtn.setName("startImgNoBtn");
		startImgNoBtn.setFocusable(false);
		startImgNoBtn.setActionCommand(START_IMAGE_NO);
		startImgNoBtn.addActionListener(imgOptnSelListener);
			
		startImgNo = new JSpinner();
		startImgNo.setName("startImgNo");
		startImgNo.setPreferredSize(new java.awt.Dimension(70,25));
		
		startImgNoPnl = new JPanel( new GridBagLayout() );
		startImgNoPnl.add(startImgNoBtn, new GridBagConstraints(0, 0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0) );
		startImgNoPnl.add(startImgNo, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0) );
		startImgNoPnl.setName(XpCrossReferencePanel.class.getName() + "startImgNoPnl");
		
		imageNoBtn = new JRadioButton();
		imageNoBtn.setText("Image Number");
		imageNoBtn.setName("imageNoBtn");
		imageNoBtn.setFocusable(false);
		imageNoBtn.setActionCommand(IMAGE_NO);
		imageNoBtn.addActionListener(imgOptnSelListener);
		
		imgNo = new JSpinner();
		imgNo.setName("imgNo");
		imgNo.setPreferredSize(new java.awt.Dimension(70,25));
		
		imgNoPnl = new JPanel( new GridBagLayout() );
		imgNoPnl.add(imageNoBtn, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0) );
		imgNoPnl.add(imgNo, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0) );
		imgNoPnl.setName(XpCrossReferencePanel.class.getName() + "imgNoPnl");
		
		
		firstlastImgsBtn = new JRadioButton();
		firstlastImgsBtn.setText("First And Last Images");
		firstlastImgsBtn.setName("firstlastImgsBtn");
		firstlastImgsBtn.setFocusable(false);
		firstlastImgsBtn.setActionCommand(FIRST_LAST_IMAGES);
		firstlastImgsBtn.addActionListener(imgOptnSelListener);
		
		// The group lets only one option be selected at a time, so the if-else chain in
		// actionPerformed sees a single selected button.
		imgSelGroup = new ButtonGroup();
		imgSelGroup.add(allImgsBtn);
		imgSelGroup.add(imgRangeBtn);
		imgSelGroup.add(startImgNoBtn);
		imgSelGroup.add(imageNoBtn);
		imgSelGroup.add(firstlastImgsBtn);
		
		imgSelectnPnl = new JPanel( new GridBagLayout() );
		imgSelectnPnl.add( allImgsBtn, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		imgSelectnPnl.add( imgRangeBtn, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		imgSelectnPnl.add( imgRangePnl, new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		imgSelectnPnl.add( startImgNoPnl, new GridBagConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0) );
		imgSelectnPnl.add( imgNoPnl, new GridBagConstraints(0,5,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		imgSelectnPnl.add( firstlastImgsBtn , new GridBagConstraints(0,6,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		imgSelectnPnl.setName(XpCrossReferencePanel.class.getName() + "imgSelectnPnl");
		
		imgIntervallbl = new JLabel("Image Interval");
		imgIntervallbl.setName("imgIntervallbl");
		imgIntervallbl.setFocusable(false);
		
		imgInterval = new JSpinner();
		imgInterval.setName("imgInterval");
		imgInterval.setPreferredSize(new java.awt.Dimension(70, 25));
		
		imgIntrvlPnl = new JPanel( new GridBagLayout());
		imgIntrvlPnl.add( imgIntervallbl, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(10,10, 0, 10),0,0) );
		imgIntrvlPnl.add( imgInterval, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(10,0,0,10),0,0) );
		imgIntrvlPnl.setName(XpCrossReferencePanel.class.getName() + "imgIntrvlPnl");
		
		selectnPnl = new JPanel( new GridBagLayout() );
		selectnPnl.add( seriesPnl, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		selectnPnl.add( imgSelectnPnl, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		selectnPnl.add( imgIntrvlPnl , new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0) );
		add( selectnPnl, BorderLayout.NORTH );
		selectnPnl.setName(XpCrossReferencePanel.class.getName() + "selectnPnl");
		
		addBtn  = new JButton();
		addBtn.setText("Add");
		addBtn.setName("addBtn");
		addBtn.setFocusable(false);
		addBtn.setActionCommand(ADD_IMAGES);
		addBtn.setPreferredSize(new Dimension(60,30));
		// The action buttons report to this panel's actionPerformed, while the radio buttons
		// report to imgOptnSelListener.
		addBtn.addActionListener(this);
		
		appendBtn  = new JButton();
		appendBtn.setText("Append");
		appendBtn.setName("appendBtn");
		appendBtn.setFocusable(false);
		appendBtn.setActionCommand(APPEND_IMAGES);
		appendBtn.setPreferredSize(new Dimension(60,30));
		appendBtn.addActionListener(this);
		
		eraseBtn  = new JButton();
		eraseBtn.setText("Erase");
		eraseBtn.setName("eraseBtn");
		eraseBtn.setFocusable(false);
		eraseBtn.setActionCommand(ERASE_IMAGES);
		eraseBtn.setPreferredSize(new Dimension(60,30));
		eraseBtn.addActionListener(this);
		
		actionBtnPnl = new JPanel( new GridBagLayout() );
		actionBtnPnl.add(addBtn, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
		actionBtnPnl.add(appendBtn, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
		actionBtnPnl.add(eraseBtn, new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
		actionBtnPnl.setName(XpCrossReferencePanel.class.getName() + "actionBtnPnl");
		add( actionBtnPnl , BorderLayout.CENTER );
	}

	/**
	 * Defers the refresh to the event-dispatch thread, so the spinners are changed there even when
	 * the call comes from a property change. Nothing happens unless comp is Capable; comp is only
	 * tested, and the viewport actually used comes from getSelectedViewPort. A failed DMSystem
	 * lookup leaves the session null, which makes populateSeriesImgNoList clear both lists and
	 * return.
	 */
	private void updatePanel( final JComponent comp ) {
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				if ( comp instanceof Capable ) {
					DMSystem dmsys = null;
					try {
						dmsys = CvUtils.getDMSystem();
					} catch ( Exception ex ) { }
					DMSession sess = ( dmsys != null ? dmsys.getLocalDB() : null );
					XpViewport compPort = null;
					if( getSelectedViewPort() == null){
						logger.log(Level.WARNING, "Slected viewport is null.");
						return;
					} else {
						compPort = getSelectedViewPort();
					}
					populateSeriesImgNoList(sess, compPort);
					// With no usable series, the spinners keep their old models.
					if ( seriesNoList.isEmpty() )
						return;
					// The listener is attached before the model is installed, so every later
					// change of series rebuilds the image spinners; the direct call below covers
					// the series shown first.
					SpinnerListModel seriesNoModel = new SpinnerListModel(seriesNoList);
					seriesNoModel.addChangeListener( new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							populateRemainingSpinners();
							
						}
					});
	                seriesNo.setModel(seriesNoModel);
		            populateRemainingSpinners();
				} 
			}
		});
	}
	
	    
	/**
	 * Walks down nested screens: while the selected port is itself an XPscreen, it asks that
	 * screen for its own selected port. It returns the first non-screen port if that port is an
	 * XpViewport, and null otherwise.
	 */
	private XpViewport getSelectedViewPort() {
		if (screen_ != null && screen_ instanceof XPscreen) {
				JComponent port = screen_.getSelectedPort();
				while (port != null && (port instanceof XPscreen))
					port = ((XPscreen)port).getSelectedPort();
				if (port instanceof XpViewport)
					return (XpViewport)port;
				else
					return null;
		} else {
			return null;
		}
	}

	/**
	 * Clears both lists first, so after each call they hold only the current study's accepted
	 * series and stay index-aligned. The lists stay empty when there is no session, no viewport or
	 * no image in the viewport.
	 */
	private void populateSeriesImgNoList(DMSession sess, XpViewport compPort) {
		seriesNoList.clear();
		imageNoList.clear();
		if ( sess == null || compPort == null || compPort.getImages().length == 0)
			return;
			
		// The decimal tag pairs (32, 16) and (32, 13) are the hex tags (0x0020, 0x0010) and
		// (0x0020, 0x000D) used in the query below, both read from the viewport's first image.
		String examid = (String)((XpMedicalDmImage)compPort.getImages()[0]).getDMImage().getValue(new DMTag(32, 16));
		String examuid = (String)((XpMedicalDmImage)compPort.getImages()[0]).getDMImage().getValue(new DMTag(32, 13));
		// The study UID is always matched; the study ID is added only when it is non-blank, so an
		// ID of only spaces gives a UID-only query.
		String query = "(0x0020, 0x000D) = " + examuid;
		if (examid != null && examid.trim().length() > 0) {
			query += " AND (0x0020, 0x0010) = " + examid;
		}

		DMQuery q = new DMQuery(query);
		DMObject[] studies = sess.getRelated("study", q);
		// Only the first matching study is used; nothing is listed when no study matches.
		if (studies.length == 0)
			return;
		// The series are sorted in place, so the series spinner lists series numbers in ascending
		// order.
		DMObject[] seriesObj = studies[0].getRelated("series");
		sortImages(seriesObj);
		
		DMImage dmimg = null;
		// The frame the viewport currently shows, when there is one, is passed to the validity
		// check as the reference image; otherwise null is passed.
		if ( compPort instanceof FrameOwner ) {
			XpImage img = ((FrameOwner) compPort).getFrame();
			if ( img != null && img instanceof XpMedicalDmImage )
	             	dmimg = ((XpMedicalDmImage)img).getDMImage();
		}
			
		for ( int i = 0; i < seriesObj.length; i++ ) {
			CvCrossRefUtils.CrossRefResult result = CvCrossRefUtils.isSeriesValidForCrossReference( seriesObj[i], dmimg);
       	 	// A series goes into the list only when the check returns a non-null result with
       	 	// status -1.
       	 	if (result != null && result.status == -1)	{
       	 		String seriesNo = (String)(seriesObj[i]).getValue(32, 17);
				if(seriesNo!=null) {
					// The series number is trimmed and parsed, so " 7" becomes 7; a non-numeric
					// value throws NumberFormatException out of this method.
					seriesNoList.add(new Integer( seriesNo.trim() ));
					// seriesObj[i] was already dereferenced above, so getTotalImages returns a
					// count here and both lists grow together.
					String imgNo = getTotalImages(seriesObj[i]);
					if(imgNo!=null) {
						imageNoList.add(new Integer( imgNo ));
					}
				}
       	 	}
       	 	
		}
	}
	
	/**
	 * Sorts the given objects in ascending order of the (0x0020, 0x0011) tag value.
	 */
	 public void sortImages(DMObject[] images) {
		    // Each comparison reads the tag of both objects into one reused XpDicomElement and
		    // compares the integers, so series 3, 1, 2 sort to 1, 2, 3. Arrays.sort on objects is
		    // stable, so ties keep the order the query returned.
		    Arrays.sort(images, new Comparator() {
		        public int compare(Object o1, Object o2) {
		            DMObject img1 = (DMObject) o1, img2 = (DMObject) o2;
				    XpDicomElement dicomElem2 = new XpDicomElement(32, 17);
				    dicomElem2.value = img1.getValue(dicomElem2.group, dicomElem2.element);
				    int imgNum1 = dicomElem2.getIntValue();
				    dicomElem2.value = img2.getValue(dicomElem2.group, dicomElem2.element);
				    int imgNum2 = dicomElem2.getIntValue();
					if(imgNum1<imgNum2){
						return -1;
					}

					if (imgNum1>imgNum2){
						return 1;
					}

		            return 0;
		        }
		    });
	 }
	 
	/**
	 * Returns the number of related image objects as a decimal string, or null when value is not a
	 * DMObject; the caller parses the string back into an Integer.
	 */
	private String getTotalImages(Object value) {
		if(value!=null && value instanceof DMObject){
			DMObject obj = (DMObject) value;
			int num = obj.getNumberOfRelated( "image" );
			return "" + num;
		}
		return null;
	}
	
	/**
	 * Resets every image spinner to the image count of the chosen series. Before updatePanel
	 * installs a list model, the series spinner holds the default number model's 0, so value > 0
	 * skips everything.
	 */
	private void populateRemainingSpinners() {
		int value  = (Integer) seriesNo.getValue();
		SpinnerNumberModel startRangeModel = null;
		SpinnerNumberModel endRangeModel = null;
		SpinnerNumberModel startImgNoModel = null;
		SpinnerNumberModel imgNoMOdel = null;
		SpinnerNumberModel imgIntervalModel = null;
		
		if(value>0) {
			// indexOf finds the series in seriesNoList, and the same index in imageNoList gives
			// its image count.
			int totalImg = imageNoList.get(seriesNoList.indexOf(value));
			// For a series with 40 images, the start range is 1 within 1-40, the end range is 40
			// within 1-40, and the start image, image number and interval are each 1 within 1-40.
			// A count of 0 makes SpinnerNumberModel throw IllegalArgumentException, because the
			// initial value 1 is above the maximum.
			startRangeModel = new SpinnerNumberModel(1,1,totalImg,1);
            startRange.setModel(startRangeModel);
            endRangeModel = new SpinnerNumberModel(totalImg,1,totalImg,1);
            endRange.setModel(endRangeModel);
			startImgNoModel  = new SpinnerNumberModel(1,1,totalImg,1);
			startImgNo.setModel(startImgNoModel);
			imgNoMOdel = new SpinnerNumberModel(1,1,totalImg,1);
			imgNo.setModel(imgNoMOdel);
			imgIntervalModel  = new SpinnerNumberModel(1,1,totalImg,1);
			imgInterval.setModel(imgIntervalModel);
		}
	}

	/**
	 * Passes the screen to the lines manager so later put and remove calls act on it, fills the
	 * spinners for the port selected now, then registers viewPortListener. Removing the listener
	 * before adding it keeps it registered only once when the same screen is set again.
	 */
	@Override
	public void setScreen( XPscreen screen ) {
		super.setScreen( screen );
		XPCrossRefLinesManager.setScreen(screen);
		updatePanel(screen_.getSelectedPort());
        screen_.removePropertyChangeListener(viewPortListener);
        screen_.addPropertyChangeListener(viewPortListener);
	}
	
	/**
	 * Refreshes the panel on a ComponentSelection event (exact case) or a CONTENT_CHANGED event
	 * (any case) and ignores every other property.
	 */
	private PropertyChangeListener viewPortListener = new PropertyChangeListener(){
        public void propertyChange(PropertyChangeEvent evt) {
        	if(evt.getPropertyName().equals("ComponentSelection")){
        		updatePanel(screen_.getSelectedPort());
        	} else if (evt.getPropertyName().equalsIgnoreCase("CONTENT_CHANGED")){
        		updatePanel(screen_.getSelectedPort());
        	}
        }
    };
    
    /**
     * Add and Append share one path that turns the selected option into a start image, end image
     * and interval, and they differ only in the append flag; Erase removes the drawn lines.
     */
    @Override
	public void actionPerformed(ActionEvent e) {
    	if(e.getActionCommand().equals(ADD_IMAGES) ||  e.getActionCommand().equals(APPEND_IMAGES)){
    		int seriesno = (Integer)seriesNo.getValue();
    		int startImg = 0;
    		int endImg  = 0;
    		// With All selected, the range runs from 1 to the series' image count, for example
    		// 1-40. If the series number is not positive, this branch is skipped, no other option
    		// is selected, and so start and end stay 0.
    		if(seriesno > 0 & allImgsBtn.isSelected()){
    			startImg = 1;
    			endImg = imageNoList.get(seriesNoList.indexOf(seriesno));
    		} else if (imgRangeBtn.isSelected()){
    			startImg = (Integer)startRange.getValue();
    			endImg = (Integer)endRange.getValue();
    		} else if (startImgNoBtn.isSelected()){
    			startImg = (Integer)startImgNo.getValue();
    			endImg = imageNoList.get(seriesNoList.indexOf(seriesno));
    		} else if (imageNoBtn.isSelected()){
    			startImg = (Integer)imgNo.getValue();
    			endImg = (Integer)imgNo.getValue();
    		} else if(firstlastImgsBtn.isSelected()){
    			startImg = -1;
    			endImg =-1;
    		}
    		// The interval spinner is disabled only by First And Last, so that option sends -1 as
    		// the interval.
    		int interval = -1;
    		if(imgInterval.isEnabled()) {
    			interval = (Integer)imgInterval.getValue();
    		}
    		boolean append = false;
    		if(e.getActionCommand().equals(APPEND_IMAGES)){
    			append  = true;
    		}
    		XPCrossRefLinesManager.putCrossReferenceLines( seriesno, startImg, endImg, interval,append );
    	} else if ( e.getActionCommand().equals(APPEND_IMAGES) ){
    		imgInterval.setEnabled(false);
    	} else if(e.getActionCommand().equals(ERASE_IMAGES)){
    		XPCrossRefLinesManager.removeCrossReferenceLines();
    	}
	}

	/**
	 * Enables only the spinners of the chosen option; the interval spinner stays enabled for every
	 * option except First And Last, which actionPerformed then reads as interval -1.
	 */
	private class ImgOptionSelectionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if(e.getActionCommand().equals(ALL_IMAGES)){
				startRange.setEnabled(false);
				endRange.setEnabled(false);
				startImgNo.setEnabled(false);
				imgNo.setEnabled(false);
				imgInterval.setEnabled(true);
			} else if (e.getActionCommand().equals(IMAGE_RANGE)){
				startRange.setEnabled(true);
				endRange.setEnabled(true);
				startImgNo.setEnabled(false);
				imgNo.setEnabled(false);
				imgInterval.setEnabled(true);
			} else if (e.getActionCommand().equals(START_IMAGE_NO)){
				startRange.setEnabled(false);
				endRange.setEnabled(false);
				startImgNo.setEnabled(true);
				imgNo.setEnabled(false);
				imgInterval.setEnabled(true);
			} else if (e.getActionCommand().equals(IMAGE_NO)){
				startRange.setEnabled(false);
				endRange.setEnabled(false);
				startImgNo.setEnabled(false);
				imgNo.setEnabled(true);
				imgInterval.setEnabled(true);
			} else if (e.getActionCommand().equals(FIRST_LAST_IMAGES)){
				startRange.setEnabled(false);
				endRange.setEnabled(false);
				startImgNo.setEnabled(false);
				imgNo.setEnabled(false);
				imgInterval.setEnabled(false);
			}
		}
	}
	
	/**
	 * Shows the panel alone in a 300x300 frame; no screen is set, so updatePanel never runs and
	 * the spinners keep their default models.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Cross Refence Panel");
		frame.setContentPane(new XpCrossReferencePanel());
		frame.setResizable(true);
		frame.setSize(new Dimension(300, 300));
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
