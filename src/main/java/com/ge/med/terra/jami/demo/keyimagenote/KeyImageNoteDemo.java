package com.ge.med.terra.jami.demo.keyimagenote;

import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.jami.platform.dm.KeyImageNote;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class KeyImageNoteDemo extends javax.swing.JPanel
{
	// Class constants
	public static final int VERT_PADDING = 5;
	public static final int HORIZ_PADDING = 10;

	// UI components
	private XpSeriesDisplayer	seriesDisplayer		= new XpSeriesDisplayer(2,2);
	private JPanel 				controlPanel 		= new JPanel();
	private JPanel 				kinPanel 			= new JPanel();
	private JPanel 				loadSavePanel 		= new JPanel();
	private JList  				kinJList     		= new JList();
	private JScrollPane 		kinScrollPane;
	private JScrollPane 		observationPane;
	private JTextArea 			observationArea;
	private DefaultListModel	kinListModel 		= new DefaultListModel();
	private JButton 			createButton;
	private JButton 			saveButton;
	private JButton 			loadButton;
	private boolean				ignoreListEvent     = false;
	private boolean             ignorePropChange    = false;

	ArrayList<KeyImageNote> kinList = new ArrayList<KeyImageNote>();

	public KeyImageNoteDemo(String path)
	{
		seriesDisplayer.addPropertyChangeListener("ComponentSelection", new PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				// The list listener and this listener drive each other. The flag stops the list
				// selection set by selectKINs from reselecting images and firing this event again.
				if (ignorePropChange == false) {
					// Select all KINs linked to this image
					ignoreListEvent = true;
					selectKINs();
					ignoreListEvent = false;
				}
			}
		});

		//-- configure UI

		setLayout(new BorderLayout());
		createControlPanel();
		add(controlPanel, BorderLayout.WEST);
		add(seriesDisplayer, BorderLayout.CENTER);

		XjImage imgs[] = null;
        if (path != null) {
            // The session is opened on the given file path, and the images are taken from the
            // first related series. At least one series is expected.
            DMSession dms = new DMSession(new String[] {"file", path});
            DMObject[] series = dms.getRelated("Series");
            imgs = series[0].getImages(null);
        }
        else {
            JOptionPane.showMessageDialog(this, "Image Path chosen is null.",
                "Key Image Note Viewer",
                JOptionPane.ERROR_MESSAGE);
        }

        if (imgs != null) {
            seriesDisplayer.setImages(imgs);
        }
        else {
            JOptionPane.showMessageDialog(this, "Failure to obtain images from DMSession.",
                "Key Image Note Viewer",
                JOptionPane.ERROR_MESSAGE);
        }

		// The grid is switched to 3x3 after the images are loaded. The displayer was constructed
		// with 2x2.
		seriesDisplayer.setRowCol(3,3);
	}

	private void createControlPanel()
	{
		createButton = new JButton("Create Key Image Note");
		createButton.setToolTipText("Create Key Image Note from selected images in display panel.");
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openCreateKINFrame();
			}
		});

		saveButton = new JButton("Save Selected Key Image Notes");
		saveButton.setToolTipText("Select a directory and save the selected Key Image Notes to it.");
		saveButton.addActionListener(new SaveKIN());

		loadButton = new JButton("Load Key Image Notes");
		loadButton.setToolTipText("Select one or more Key Image Note files and load them to the panel.");
		loadButton.addActionListener(new LoadKIN());

		kinPanel.setLayout(new BorderLayout());
		kinScrollPane = new JScrollPane(kinJList);
		observationArea = new JTextArea("Key Image Note Display");
		observationArea.setFont(new Font("MyFont", Font.BOLD, 12));
		observationArea.setPreferredSize(new Dimension(200,200));
		observationArea.setBackground(Color.YELLOW);
		observationPane = new JScrollPane(observationArea);

		kinJList.setModel(kinListModel);
		kinJList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if(ignoreListEvent == false) {
					if(kinJList.getSelectedIndex() != -1) {
						KeyImageNote selectedKIN = (KeyImageNote)kinListModel.getElementAt(kinJList.getSelectedIndex());
						String observationText = selectedKIN.toStringBulk();
						observationArea.setText(observationText);
					}

	                // Select linked images
					ignorePropChange = true;
	                selectLinkedImages();
	                ignorePropChange = false;
				}
			}
		});

		controlPanel.setLayout(new BorderLayout());
		loadSavePanel.setLayout(new BorderLayout());
		loadSavePanel.add(saveButton, BorderLayout.NORTH);
		loadSavePanel.add(loadButton, BorderLayout.SOUTH);
		kinScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		kinScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		kinPanel.add(kinScrollPane, BorderLayout.CENTER);
		kinPanel.add(observationPane, BorderLayout.SOUTH);
		kinPanel.setBorder(BorderFactory.createLineBorder(Color.black));

		controlPanel.add(createButton, BorderLayout.NORTH);
		controlPanel.add(kinPanel, BorderLayout.CENTER);
		controlPanel.add(loadSavePanel, BorderLayout.SOUTH);
		controlPanel.setPreferredSize(new Dimension(250,250));
	}

	/**
	 * This method uses the XpSeriesDisplayer's current selection to find the subset of
	 * XjScene's, corresponding XjImage's that are selected, and opens a frame to create
	 * a new KeyImageNote from those images.  If no images are selected, then
	 * this method will pop up an error message and exit.
	 */
	private void openCreateKINFrame()
	{
		//-- enter selected images
		XpMedicalImage imagesSelected[] = null;

		//-- create an array of XjImage objects that are selected
		// assume images are on top left
		int selectedIndices[] = seriesDisplayer.getComponentSelections();
		// A null array is treated as "nothing selected", and no frame is opened.
		if (null == selectedIndices) {
			JOptionPane.showMessageDialog(null, "Please select an image to link to Key Image Note",
					"Create Key Image Note",
					JOptionPane.ERROR_MESSAGE);
		}
		else {
			int size = selectedIndices.length;
			imagesSelected = new XpMedicalImage[size];

			for ( int i = 0; i < imagesSelected.length; i++ ) {
					// getComponentSelections gives indices relative to the first visible cell, so
					// the current frame index is added to get the absolute frame. For example,
					// frame index 9 plus cell 2 gives frame 11.
					imagesSelected[i] = (XpMedicalImage)seriesDisplayer.getFrame(seriesDisplayer.getFrameIndex() + selectedIndices[i]);
			}

			//-- open creation frame
			JFrame ancestor = (JFrame)getTopLevelAncestor();
			JFrame jf = new JFrame("Create Key Image Note");
			jf.setContentPane(new KeyImageNoteCreatePanel(imagesSelected));
			jf.setBounds(ancestor.getX(), ancestor.getY(),
					ancestor.getWidth()/2, ancestor.getHeight()/2);
			jf.setVisible(true);

			// select the KIN after made
			selectKINs();
		}
	}

	/***
	 * This method should be called every time a component is selected. It will find all KeyImageNotes linked
	 * to the selected images and select them in the list.
	 */
	private void selectKINs()
	{
		List<XpMedicalImage> selImages = new ArrayList<XpMedicalImage>();
		for(int i = 0; i < seriesDisplayer.getNumScenes(); i++)
		{
			XpImageScene scene = seriesDisplayer.getScene(i);
			// Any state above zero counts as selected.
			if(scene.getSelectedState() > 0)
			{
				selImages.add((XpMedicalImage)scene.getFrame());
			}
		}
		XpMedicalImage[] imgs = selImages.toArray(new XpMedicalImage[0]);

		// This set will hold a list of all the index members to be selected in the JList
		Set<Integer> selectedListMembers = new HashSet<Integer>();

		// First, add all the index memeber numbers of the JList kinListModel to selectedListMembers.
		for(int i = 0; i < kinListModel.size(); i++){
			selectedListMembers.add(i);
		}

		// The logic here select all KeyImageNotes linked to the images currently selected.
		// When multiple images are selected, the selected KeyImageNotes are the INTERSECTION
		// of KeyImageNotes linked to the images.
		for(int j = 0; j < imgs.length; j++)
		{
			try{
        		// Declare a list to hold the temporary result of this iteration
        		ArrayList<Integer> tempList = new ArrayList<Integer>();
        		// Then, obtain a list of KeyImageNotes linked to the frame and link them.
        		KeyImageNote[] linkedKINs = getLinkedKIN(imgs[j]);
        		// Each image overwrites the text, so the area ends up showing the first linked
        		// note of the last selected image, or nothing if that image has none.
        		if(0 < linkedKINs.length)
        		{
        			observationArea.setText(linkedKINs[0].toStringBulk());
        		}
        		else
        		{
        			observationArea.setText("");
        		}

        		//Find the index member numbers of the JList kinListModel that should be selected.
						for(int k = 0; k < linkedKINs.length; k++)
						{
							// indexOf returns -1 for a note not in the model. -1 is never in the
							// set, so such notes are skipped.
							if(selectedListMembers.contains(kinListModel.indexOf(linkedKINs[k])))
							{
								// This comparison also ensures that only elements that have been selected in previous iterations are selected.
								tempList.add(kinListModel.indexOf(linkedKINs[k]));
							}
						}
						// Now that we have obtained all indexes,
						// intersect the element to obtain the list of selected index members for this iteration
						selectedListMembers.clear();
						selectedListMembers.addAll(tempList);
        	}
        	catch(IOException exp)
        	{
        		JOptionPane.showMessageDialog(null, "Unable to select Key Image Notes",
        	        "Select Key Image Notes",
        	        JOptionPane.ERROR_MESSAGE);
        	}
		}

		// Convert the Set to an Int array for kinJList.setSelectedIndices to take the argument
		Integer[] arraySelectedListMembers = new Integer[selectedListMembers.size()];
		selectedListMembers.toArray(arraySelectedListMembers);
		int[] selections = new int[selectedListMembers.size()];
		for(int index=0; index < selectedListMembers.size(); index++)
		{
			selections[index] = arraySelectedListMembers[index];
		}
		kinJList.setSelectedIndices(selections);
	}

	/**
	 * This selects every displayed image referenced by the first selected note, after clearing the
	 * current cell selection.
	 */
	private void selectLinkedImages() {
	    if(kinJList.getSelectedIndex() != -1) {

	        // Unselect current selection
	        seriesDisplayer.setComponentSelection(-1);

            KeyImageNote selectedKIN = (KeyImageNote)kinListModel.getElementAt(kinJList.getSelectedIndex());
            XpMedicalImage[] linkedImages = getLinkedImages(selectedKIN);

	     // Select linked images
            XpMedicalImage sdImages[] = seriesDisplayer.getImages();
            for ( int i = 0; i < sdImages.length; i++ ) {
                for ( int j = 0; j < linkedImages.length; j++ ) {
                    // This compares references, so it only matches the same image objects the
                    // displayer holds, which getLinkedImages returns.
                    if (sdImages[i] == linkedImages[j]) {
                        // Select this cell
                        seriesDisplayer.setComponentSelection(i - seriesDisplayer.getFrameIndex());
                    }
                }
            }
	    }
	    // The flag is cleared here as well as by the caller, so it is false after this method
	    // returns.
	    ignorePropChange = false;
	}

	private XpMedicalImage[] getLinkedImages(KeyImageNote kin) {
	    String[] linkedImageUIDs = kin.getLinkedImageUIDs();

        XpMedicalImage sdImgs[] = seriesDisplayer.getImages();
        // The set keeps an image once even if several of the note's UIDs match it.
        Set<XpMedicalImage> linkedImages = new HashSet<XpMedicalImage>();

        for(XpMedicalImage img : sdImgs)
        {
            // SOP Instance UID (0008,0018)
            XpDicomElement imageSOPElement = new XpDicomElement(0x0008, 0x0018);
            img.getValue(imageSOPElement);

            for(String linkedImageUID : linkedImageUIDs) {
                // Appending "" turns the element value into a String for comparison. A null value
                // becomes "null" and matches nothing ordinary.
                if (linkedImageUID.equals(imageSOPElement.value + "")) {
                    linkedImages.add(img);
                }
            }
        }

        return linkedImages.toArray(new XpMedicalImage[0]);
	}

	/***
	 * Within the list of KinList, return a list of KIN that are linked to the frame
	 * @param image : the image to be examined
	 * @return a list of KeyImageNote object that is linked to the current XpMedicalImage
	 * @throws IOException
	 */
	private KeyImageNote[] getLinkedKIN(XpMedicalImage image) throws IOException
	{
		ArrayList<KeyImageNote> linkedKINs = new ArrayList<KeyImageNote>();
		// SOP Instance UID (0008,0018)
		XpDicomElement imageSOPElement = new XpDicomElement(0x0008, 0x0018);
		image.getValue(imageSOPElement);
		for(int i = 0; i < kinList.size(); i++)
		{
			String[] kinImageUIDs = kinList.get(i).getLinkedImageUIDs();
			for(int j = 0; j < kinImageUIDs.length; j++)
			{
				// The image's SOP Instance UID is compared as text with each UID the note
				// references.
				if(kinImageUIDs[j].equals(imageSOPElement.value + ""))
				{
					linkedKINs.add(kinList.get(i));
				}
			}
		}
		KeyImageNote[] arrayLinkedKINs = new KeyImageNote[linkedKINs.size()];
		linkedKINs.toArray(arrayLinkedKINs);
		return arrayLinkedKINs;
	}

	/**
	 * kinList and kinListModel are appended together so that position i means the same note in
	 * both. SaveKIN relies on this when it checks kinJList.isSelectedIndex(i) against
	 * kinList.get(i).
	 */
	public void addKeyImageNote(KeyImageNote kin) {
		//-- add the linked KIN
		kinList.add(kin);
		kinListModel.addElement(kin);
		kinJList.repaint();
	}

	/**
	 * Command Line Argument specifies the data set path
	 */
	public static void main(String[] args)
	{
		KeyImageNoteDemo kinDemo=null;
		String path = null;

		JFrame frame = new JFrame("Key Image Note Viewer");

    // The first argument is the data set path. Without one, the constructor reports a null path.
    if (args.length > 0) {
      path = args[0];
    }

		kinDemo = new KeyImageNoteDemo(path);
		frame.setBounds(30, 30, 1200, 900);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setContentPane(kinDemo);
		frame.setVisible(true);
		frame.repaint();
	}

	private class KeyImageNoteCreatePanel extends JPanel
	{
		public static final int HORIZ_PADDING = 20;
		public static final int VERT_PADDING = 10;

		// Coding schemes for finding Keys based on values in the corresponding drop-down box
		private String[] titleCodes;
		private String[] titles;
		private String[] subtitleCodesQualityReasons;
		private String[] subtitlesQualityReasons;
		private String[] subtitleCodesBestInSet;
		private String[] subtitlesBestInSet;

		// Maps for all dicom codes required for KIN
		private Map<String,String> titleMap = KeyImageNote.getTitleMap();
		private Map<String,String> subtitleQualityReasonsMap = KeyImageNote.getSubtitleQualityReasonsMap();
		private Map<String,String> subtitleBestInSetMap = KeyImageNote.getsubtitleBestInSetMap();


		// UI panels
		private JPanel titlePanel;
		private JPanel observationPanel;
		private JPanel savePanel;

		// UI things for Observation
		private JLabel 		observationLabel;
		private JTextArea	observationArea;

		// UI things for Title
		private JLabel 		titleLabel;
		private JComboBox 	titleCombo;

		// UI things for Subtitle
		private JPanel 		subtitlePanel;
		private JLabel 		subtitleLabel;
		private JComboBox 	subtitleCombo;

		// UI things for Save
		private JButton saveButton;
		private JButton cancelButton;

		// Non-UI data
		private XpMedicalImage[] linkedImages;

		public XpMedicalImage[] getLinkedImages()
		{
			return linkedImages;
		}

		public void setLinkedImages(XpMedicalImage[] linkedImages)
		{
			this.linkedImages = linkedImages;
		}

		public KeyImageNoteCreatePanel(XpMedicalImage[] aLinkedImages)
		{
			// get contextual data
			setLinkedImages(aLinkedImages);

			// configure UI components
			initComponents();

			// configure arrangement of components
			setLayout(new BorderLayout());
			add(titlePanel, BorderLayout.NORTH);
			add(observationPanel, BorderLayout.CENTER);
			add(savePanel, BorderLayout.SOUTH);
		}

		private void initComponents()
		{
			// Create a separate array to store the Codes of the Drop-down Box Items
			titleCodes = titleMap.keySet().toArray(new String[0]);
			titles = titleMap.values().toArray(new String[0]);
			// These subtitle code arrays are indexed by subtitleCombo's selected index in saveKIN,
			// so their order must match the value arrays filled into the combo.
			subtitleCodesQualityReasons = subtitleQualityReasonsMap.keySet().toArray(new String[0]);
			subtitlesQualityReasons = subtitleQualityReasonsMap.values().toArray(new String[0]);
			subtitleCodesBestInSet = subtitleBestInSetMap.keySet().toArray(new String[0]);
			subtitlesBestInSet = subtitleBestInSetMap.values().toArray(new String[0]);

			observationLabel = new JLabel("Enter KIN text below:");
			observationArea = new JTextArea();

			// Pre-set subtitle components to avoid NullPointerException
			subtitleLabel = new JLabel("Subtitle:");
			// The combo must exist before the title listener can fire, because that listener fills
			// it.
			subtitleCombo = new JComboBox();

			titleLabel = new JLabel("Title");
			titleCombo = new JComboBox(titles);
			titleCombo.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(titleCodes[titleCombo.getSelectedIndex()] == "113001" || titleCodes[titleCombo.getSelectedIndex()] == "113010")
					{
						addSubtitlePanel(subtitlesQualityReasons);
					}
					else if(titleCodes[titleCombo.getSelectedIndex()] == "113013")
					{
						addSubtitlePanel(subtitlesBestInSet);
					}
				}

				// Add Subtitle Panel depending on the array of the drop-down box subtitle items
				private void addSubtitlePanel(String[] subtitles)
				{
					// remove existing items
					subtitleCombo.removeAllItems();
					for(int i = 0; i < subtitles.length; i++)
					{
						// add new subtitles
						subtitleCombo.addItem(subtitles[i]);
					}
					// BorderLayout keeps one component per region, so adding the same panel again
					// just keeps it at SOUTH. The validate and repaint calls lay out the newly
					// shown panel.
					titlePanel.add(subtitlePanel, BorderLayout.SOUTH);
					invalidate();
					validate();
					repaint();
				}
			});

			saveButton = new JButton("Create");
			saveButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The note is added to the outer list before the frame is disposed, so it is
					// in the list once the window closes.
					saveKIN();

					// Close the frame
					JFrame parent = (JFrame)getTopLevelAncestor();
					if(null != parent){
							 parent.dispose();
					}
				}
			});

			// Close the frame
			cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JFrame parent = (JFrame)getTopLevelAncestor();
					if(null != parent){
							 parent.dispose();
					}
				}
			});


			// compose
			subtitlePanel = new JPanel();
			subtitlePanel.setLayout(new BorderLayout());
			subtitlePanel.add(subtitleLabel, BorderLayout.CENTER);
			subtitlePanel.add(subtitleCombo, BorderLayout.SOUTH);

			titlePanel = new JPanel();
			titlePanel.setLayout(new BorderLayout());
			titlePanel.add(titleLabel, BorderLayout.NORTH);
			titlePanel.add(titleCombo, BorderLayout.CENTER);
			titlePanel.setBorder(BorderFactory.createEmptyBorder(VERT_PADDING, HORIZ_PADDING, VERT_PADDING, HORIZ_PADDING));

			observationPanel = new JPanel();
			observationPanel.setLayout(new BorderLayout());
			observationPanel.add(observationLabel, BorderLayout.NORTH);
			observationPanel.add(observationArea, BorderLayout.CENTER);
			observationPanel.setBorder(BorderFactory.createEmptyBorder(VERT_PADDING, HORIZ_PADDING, VERT_PADDING, HORIZ_PADDING));

			savePanel = new JPanel();
			savePanel.setLayout(new FlowLayout());
			savePanel.add(saveButton);
			savePanel.add(cancelButton);
			savePanel.setBorder(BorderFactory.createEmptyBorder(VERT_PADDING, HORIZ_PADDING, VERT_PADDING, HORIZ_PADDING));
		}

		public void saveKIN()
		{
			String titleCode = titleCodes[titleCombo.getSelectedIndex()];
			String observation = observationArea.getText();
			// The subtitle code stays null for titles that have no subtitle list.
			String subtitleCode = null;

			// Assign Subtitle Code for other commonly used subtitles
			if("113001".equals(titleCodes[titleCombo.getSelectedIndex()]) || "113010".equals(titleCodes[titleCombo.getSelectedIndex()]))
			{
				subtitleCode = subtitleCodesQualityReasons[subtitleCombo.getSelectedIndex()];
			}
			else if("113013".equals(titleCodes[titleCombo.getSelectedIndex()]))
			{
				subtitleCode = subtitleCodesBestInSet[subtitleCombo.getSelectedIndex()];
			}

			// Construct KeyImageNote object
			KeyImageNote kin = new KeyImageNote(titleCode, observation, linkedImages, subtitleCode, null, null);
			addKeyImageNote(kin);
		}
	}
	
	private class SaveKIN implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JFileChooser dirChooser = new JFileChooser();
			dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			dirChooser.setApproveButtonText("Save Selected Key Notes");
			dirChooser.setDialogTitle("Select Directory to save Key Notes");
			// Passing null keeps the approve text set above.
			int returnval = dirChooser.showDialog(controlPanel, null);
			if (returnval == JFileChooser.APPROVE_OPTION)
			{
				// Only notes selected in the list are written, each to its own file in the chosen
				// directory.
				for(int i = 0; i < kinList.size(); i++)
				{
					// Find out if this KIN is selected
					if(kinJList.isSelectedIndex(i))
					{
						FileOutputStream fos = null;
						try
						{
							// The list index prefix keeps two notes with the same title from
							// writing to the same file name in one save.
							String fname = dirChooser.getSelectedFile().getAbsolutePath() + File.separator + i + "_" + kinList.get(i).getTitle();
							System.out.println("** Saving to: " + fname);
							// Create InputStreams from KeyImagNote		
							InputStream is = kinList.get(i).getDicomKIN();
							fos = new FileOutputStream(fname);
						
							// Write InputStreams into FileOutputStream
							byte[] buffer = new byte[4096];
							int len = 0;
							// read returns -1 at end of stream. The loop ends on any value not
							// above zero.
							while( (len = is.read(buffer)) > 0 ) 
							{
								fos.write(buffer,0, len);
							}
						}
						catch(IOException ex)
						{
							JOptionPane.showMessageDialog(null, "Problem saving Key Image Note " + i + ": " + ex,
							              		"Save Key Image Note",
										JOptionPane.ERROR_MESSAGE);
						}
						finally
						{
							try
							{
								if( fos != null )
								{
									// The stream is only closed when it was opened. A failure
									// before opening leaves fos null.
									fos.flush();
									fos.close();
								}
							}
							catch(IOException ex)
							{
								JOptionPane.showMessageDialog(null, "Unable to close Key Image Note file output stream",
						              	"Save Key Image Note",
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			}
		}
	}

	// Read KeyImageNote from the file.
	private class LoadKIN implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JFileChooser chooser = new JFileChooser();
			// One file is loaded per action, and it must be readable by the note parser.
			int returnVal = chooser.showOpenDialog(kinPanel);
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				String filename = chooser.getSelectedFile().getAbsolutePath();
				System.out.println("Attempting to load "+filename);
				try
				{
					FileInputStream fis = new FileInputStream(filename);
					// A null result means the file could not be read as a Key Image Note.
					KeyImageNote kin = KeyImageNote.getKeyImageNote(fis);
					if (kin != null) {
						// A note is only added when at least one of its referenced UIDs matches an
						// image in the displayed series.
						if (getLinkedImages(kin).length != 0) {
							addKeyImageNote(kin);
						}
						else {
							JOptionPane.showMessageDialog(seriesDisplayer, filename + " has no images present in this series.");
						}
					}
					else {
						JOptionPane.showMessageDialog(seriesDisplayer, filename + " is not a valid Key Image Note.");
					}
				}
				catch(FileNotFoundException ex)
				{
					JOptionPane.showMessageDialog(seriesDisplayer, "Error Loading KIN Object from file " + filename + ": " + ex);
				}
			}
		}
	}
}
