package com.ge.med.cse.cvf.base;

import com.ge.hc.cse.commons.selection.Selection;
import com.ge.hc.cse.commons.selection.SelectionReader;
import com.ge.med.cse.cvf.comparators.NumberComparator;
import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ScreenLayoutHelper;
import com.ge.med.idc.GSPSCapable;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class implements all the image/data loading functionality Based on the
 * selection from dmsystem, it loads the images/data from data store. Secondly,
 * it maintains the instances of CvDynamicImageProvider for the screen ports.
 * So it updates the dynamic providers based on the screen configuration.
 */
public class CvImageLoader {

	protected XPscreen scrn = null;
	private static CvImageLoader instance = null;
	private static final Logger logger = Logger.getLogger(CvImageLoader.class
			.getName());

	/**
	 * Parsed once at class load, so a non-numeric property fails class initialisation.
	 */
	private static final int max_series_size = Integer
			.parseInt(CvPropertiesManager.getProperty(
					"cvf.imageloader.maxSeriesSize", "20000"));

	private static final boolean showWaitDialog = Boolean
			.parseBoolean(CvPropertiesManager.getProperty(
					"cvf.imageloader.showWaitDialog", "false"));

	private static final TransactionLogName tln_getselection = new TransactionLogName(
			"GetSelection");

	private static final TransactionLogName tln_getdmimage = new TransactionLogName(
			"GetDMImage");

	private static final TransactionLogName tln_getSortOrder = new TransactionLogName(
			"GetSortOrder");

	private static final TransactionLogName tln_loadImage = new TransactionLogName(
			"LoadImage");

	/**
	 * Flag to enable File based selection Reading instead of
	 * DMSystem.getSelection()
	 */
	private static final boolean loadFromSelectionFile = Boolean
			.parseBoolean(CvPropertiesManager.getProperty(
					"cvf.imageloader.loadFromSelectionFile", "true"));
	
	/**
	 * Selection Reader
	 */
	private SelectionReader selReader = new SelectionReader();
		
	/**
	 * Configurable Image Validator
	 */
	private ImageValidator imgValidator = null;

	/**
	 * Dynamic image providers, one per screen port
	 */
	private ArrayList<CvDynamicImageProvider> ips_ = new ArrayList<CvDynamicImageProvider>();

	/**
	 * Static method returns the Singleton instance.
	 * 
	 * @return CvImageLoader instance
	 */
	public static synchronized CvImageLoader getInstance() {
		// Lazily created under the class lock so concurrent callers share one loader.
		return instance == null ? instance = new CvImageLoader() : instance;
	}
	
	public boolean isValid(DMObject[] sel) {
		boolean status = true;
		// Assignment, not comparison: status takes the validator result and the size limits are
		// checked only when the validator passes.
		if(status = imgValidator.isValid(sel)) {
			if ("image".equalsIgnoreCase(sel[0].getType())) {
				// An image selection is limited by its element count; a series selection by the
				// number of related images of its first entry.
				if (sel.length > max_series_size) {
					return false;
				}
			} else if ("series".equalsIgnoreCase(sel[0].getType())) {
				if (sel[0].getNumberOfRelated("image") > max_series_size) {
					return false;
				}
			}
		}
		return status;
	}

	/**
	 * Private Constructor
	 */
	private CvImageLoader() {		
		// Load the ImageValidator
		try {
			String imgValClass = CvPropertiesManager.getProperty("ImageValidator");
			if (imgValClass == null) {
				imgValidator = new DefaultImageValidator();
			} else {
				// The class is loaded by name through the context class loader and must have a
				// public no-arg constructor.
				imgValidator = (ImageValidator) Thread.currentThread().getContextClassLoader().loadClass(imgValClass).newInstance();
			}
		} catch (Exception e) {
			// If loading fails the validator stays null and later isValid calls throw
			// NullPointerException.
			e.printStackTrace();
		}
	}

	/**
	 * Initializes the CvImageLoader instance with XpScreen. If a screen was
	 * attached before, its listeners are removed.
	 * 
	 * @param screen
	 *            : XpScreen instance
	 */
	public void setScreen(XPscreen screen) {
		// if pre-existing attachment, then remove the listeners
		if (this.scrn != null) {
			this.scrn.removePropertyChangeListener("layout_changed",
					portChangedListener);
			this.scrn.removePropertyChangeListener("port_change_property",
					portChangedListener);
		}

		this.scrn = screen;

		// update the dynamic provider
		updateDyanmicProviders();

		// attach for layout change and for port change event
		this.scrn.addPropertyChangeListener("layout_changed",
				portChangedListener);
		this.scrn.addPropertyChangeListener("port_change_property",
				portChangedListener);
	}

	/**
	 * Updates the image providers. When new image provider gets added, the
	 * CvDynamicImageProvider gets attached. When the port that was on the screen
	 * previously is gone, CvDynamicImageProvider gets detached.
	 */
	private void updateDyanmicProviders() {
		int num = scrn.getNumPorts();
		int numVisible = scrn.getScreenLayout().getNoOfPorts();
		ArrayList<XpCompositePort> visiblePorts = new ArrayList<XpCompositePort>(numVisible);

		for (int i = 0; i < num; i++) {
			JComponent port = scrn.getPort(i);

			if (port instanceof XpCompositePort) {

				// Providers are indexed by port position. An existing provider is re-pointed at
				// whatever port now sits at that position, and positions whose port is not
				// composite get their provider detached.
				if (i < ips_.size() && ips_.get(i) != null) {

					// if preexisting dynamic image provider, attach it
					ips_.get(i).attachPort((XpCompositePort) port);
				} else {

					// Lower indexes without a provider are held by null entries so that the
					// provider stays at its port position.
					while (ips_.size() < i) {
						ips_.add(null);
					}
					CvDynamicImageProvider dp = new CvDynamicImageProvider(
							(XpCompositePort) port);
					if (i < ips_.size()) {
						ips_.set(i, dp);
					} else {
						ips_.add(dp);
					}
				}

				if (i < numVisible) {
					visiblePorts.add((XpCompositePort) port);
				}
			} else {
				if (i < ips_.size() && ips_.get(i) != null) {
					// if preexisting dynamic image provider, detach it
					ips_.get(i).attachPort(null);
				}
			}
		}

		//Unlock the port if is not of displayed images
		ArrayList<XpViewport> toRemove = new ArrayList<XpViewport>();
		HashMap<XpViewport, ArrayList<DMObject>> locks = lockUnlockMgr.getLocks();
		// Ports are collected first and unlocked afterwards, because unlocking removes map entries
		// and would break this iterator.
		synchronized (lockUnlockMgr) {
		for (Iterator<XpViewport> it = locks.keySet().iterator(); it.hasNext(); ) {
			XpViewport port = it.next();
			// Only the first getNoOfPorts ports count as visible even when the screen has more
			// ports.
			if (!visiblePorts.contains(port)) {
				toRemove.add(port);
			}
		}
		}

		for (int i = 0; i < toRemove.size(); i++) {
			lockUnlockMgr.unlock(toRemove.get(i));
		}
	}

	/**
	 * PropertyChange listener for layout changed and port change event.
	 * 
	 */
	private PropertyChangeListener portChangedListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			updateDyanmicProviders();
		}
	};

	public static final int IMAGE_LOAD_SUCCESS = 0;
	public static final int IMAGE_LOAD_PARTIAL = 1;
	public static final int IMAGE_LOAD_FAILED = -1;
	public static final int IMAGE_LOAD_SIZE_EXCEEDED = -2;
	public static final int IMAGE_LOAD_UNSUPPORTED_TYPE = -3;
	public static final int IMAGE_LOAD_UNSUPPORTED_MODALITY = -4;
	public static final int GSPS_REF_IMAGE_NOT_FOUND = -5;
	public static final int CINE_ON_IMGLOAD_FAILED = -6;

	/**
	 * Loads the current selection, read either from the selection file or from
	 * dmsystem.getselection(), optionally showing the please wait dialog.
	 */
	public void loadData(boolean loadGSPS) {
		loadData(null, loadGSPS, false);
	}

	public void loadData(XpCompositePort port, boolean loadGSPS) {
		loadData(port, loadGSPS, false);
	}

	public void loadData(boolean loadGSPS, boolean loadMultiple) {
		loadData(null, loadGSPS, loadMultiple);
	}

	public void loadData(XpCompositePort port, boolean loadGSPS, boolean loadMultiple) {
		try {
		
			// Load-multiple ignores any given port; otherwise the caller's port is used, then the
			// selected screen port if it is composite.
			port = loadMultiple ? null : port == null ? (scrn.getSelectedPort() instanceof XpCompositePort 
																? (XpCompositePort) scrn.getSelectedPort() : null)
														: port;

			if (!loadMultiple && !(port instanceof XpCompositePort)) {
				logger.log(Level.INFO, 
						"loadData() selected port not composite port ");
				return;
			}
			String selectionFile = CvPropertiesManager.getProperty("SDC_SELECTION_FILE");

			if (loadFromSelectionFile && selectionFile != null && selectionFile.length() > 0) {
				logger.log(Level.INFO, "{0} begin, Read Selection from file ",
						tln_getselection);

				Selection selection = selReader.readSelection(selectionFile);
				logger.log(Level.INFO, "{0} end, Read Selection from file ", 
						tln_getselection);

				if (selection == null) {
					logger.log(Level.WARNING, 
							"{0} failed. Selection resulted null/empty selection ",
									tln_getselection);
					return;
				}

				if (showWaitDialog) {
					// The cast assumes the selected port's window is a JFrame; any other window
					// type throws ClassCastException, which lands in the catch below.
					JFrame parent = (JFrame) SwingUtilities.getWindowAncestor(scrn.getSelectedPort());
					if (parent != null && waitDialog == null){
						waitDialog = new PleaseWaitDialog(parent);
						waitDialog.setVisible(true);
					}
				}

				logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("LOAD_DATA"));

				int selPort = scrn.getComponentSelection();
				logger.log(Level.INFO, "Selected port Number :" + selPort);
				logger.log(Level.INFO, "{0} begin, loadSelection ", tln_loadImage);
				int status = loadImages(selection,port, loadGSPS, loadMultiple);
				logUserMessage(status);
				logger.log(Level.INFO, "{0} end, loadSelection ", tln_loadImage);

				// A screen with no selected port (-1) gets the first port selected after loading.
				if (selPort == -1) {
					selPort = 0;
				}
				scrn.setComponentSelection(selPort);

			} else {
				logger.log(Level.INFO, "{0} begin, Get Selection from dmsystem ",tln_getselection);
				DMObject[] sel = CvUtils.getDMSystem().getSelection();
				logger.log(Level.INFO, "{0} end, Get Selection from dmsystem ",tln_getselection);

				if (sel == null || sel.length == 0) {
					logger.log(Level.WARNING, "{0} failed. Selection resulted null/empty selection ",tln_getselection);
					return;
				}

				if (showWaitDialog && waitDialog == null) {
					JFrame parent = (JFrame) SwingUtilities.getWindowAncestor(scrn.getSelectedPort());
					if (parent != null && waitDialog == null){
						waitDialog = new PleaseWaitDialog(parent);
						waitDialog.setVisible(true);
					}
				}

				logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("LOAD_DATA"));

				int selPort = scrn.getComponentSelection();
				logger.log(Level.INFO, "Selected port Number :" + selPort);

				int status = loadImages(sel, port, loadGSPS, loadMultiple);

				logUserMessage(status);

				if (selPort == -1) {
					selPort = 0;
				}

				scrn.setComponentSelection(selPort);
			}
					
			// Packs and shows the owning frame if it is still hidden, so the first load makes the
			// window appear.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFrame parent = (JFrame) SwingUtilities.getWindowAncestor(scrn.getSelectedPort());
					if (parent != null && !parent.isVisible()) {
						parent.pack();
						parent.setVisible(true);
					}
				}
			});

			// The dialog is disposed on the event thread after tasks already queued there; the
			// null check inside copes with a second queued dispose.
			if (showWaitDialog && waitDialog != null) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (waitDialog == null) return;
						waitDialog.dispose();
						waitDialog = null;
					}
				});
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (showWaitDialog && waitDialog != null) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (waitDialog == null) return;
						waitDialog.dispose();
						waitDialog = null;
					}
				});
			}
			logUserMessage(IMAGE_LOAD_FAILED);
			logger.log(Level.WARNING, "loadData failed with exception : " + ex.getLocalizedMessage());
		}
	}

	/**
	 * Method to load the DMObject selection
	 * 
	 * @param sel
	 *            selection
	 */
	public void loadData(DMObject[] sel, boolean loadGSPS) {
		loadData(null, sel, loadGSPS, false);
	}

	public void loadData(XpCompositePort port, DMObject[] sel, boolean loadGSPS) {
		loadData(port, sel, loadGSPS, false);
	}

	public void loadData(XpCompositePort port, DMObject[] sel, boolean loadGSPS, boolean loadMultiple) {
		try {
			
			if (sel == null || sel.length == 0) {
				logger.log(Level.WARNING, "{0} failed. Selection resulted null/empty selection ", tln_getselection);
				return;
			}
			
			// Same port resolution as the other overload: multiple loads use no single port.
			port = loadMultiple ? null : port == null ? (scrn.getSelectedPort() instanceof XpCompositePort 
																? (XpCompositePort) scrn.getSelectedPort() : null)
														: port;

			if (!loadMultiple && !(port instanceof XpCompositePort)) {
				logger.log(Level.INFO, 
						"loadData() selected port not composite port ");
				return;
			}
				
			if (showWaitDialog) {
				JFrame parent = (JFrame) SwingUtilities.getWindowAncestor(scrn.getSelectedPort());
				if (parent != null && waitDialog == null){
					waitDialog = new PleaseWaitDialog(parent);
					waitDialog.setVisible(true);
				}
			}

			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("LOAD_DATA"));

			int selPort = scrn.getComponentSelection();
			logger.log(Level.INFO, "Selected port Number :" + selPort);
			
			int status = loadImages(sel, port, loadGSPS, loadMultiple);

			logUserMessage(status);

			if (selPort == -1) {
				selPort = 0;
			}

			scrn.setComponentSelection(selPort);
		
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFrame parent = (JFrame) SwingUtilities.getWindowAncestor(scrn.getSelectedPort());
					if (parent != null && !parent.isVisible()) {
						parent.pack();
						parent.setVisible(true);
					}
				}
			});

			if (showWaitDialog && waitDialog != null) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (waitDialog != null) {
							waitDialog.dispose();
							waitDialog = null;
						}
					}
				});
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (showWaitDialog && waitDialog != null) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (waitDialog != null) {
							waitDialog.dispose();
							waitDialog = null;
						}
					}
				});
			}
			logUserMessage(IMAGE_LOAD_FAILED);
			logger.log( Level.WARNING, "loadData failed with exception : " + ex.getLocalizedMessage());
		}
	}

	private synchronized int loadImages(DMObject[] sel, XpCompositePort port, 
											boolean loadGSPS, boolean loadMultiple) {
		if (sel != null && sel.length != 0) {
			XpCompositePort compPort = port;
			if(compPort == null) {
				compPort = (scrn.getSelectedPort() instanceof XpCompositePort 
								? (XpCompositePort) scrn.getSelectedPort() : null);
			}
			
			if (!loadMultiple && compPort == null) {
				logger.log(Level.WARNING, 
						"loadData() selected port not composite port ");
				return IMAGE_LOAD_FAILED;
			}

			// Loading is refused while the target port is running cine.
			if (compPort != null && compPort instanceof XpCompositePort && compPort.getCine()) {
				return CINE_ON_IMGLOAD_FAILED;
			}

			logger.log(Level.FINE, 
					"loadData() selection type : " + sel[0].getType());

			int selImgIndex = -1;
			DMTag[] tags = null;
			DMImage[] imgs = null;
			// Modality (0008,0060) of the first object decides which extra tags are requested;
			// getNeededTags runs only when a TAGS_TO_LOAD_ property exists for that modality.
			String modality = sel[0].getValue(new DMTag(0x8, 0x60)).toString();
			String neededTags = CvPropertiesManager.getProperty("TAGS_TO_LOAD_"+modality);
			tags = neededTags != null ? CvUtils.getNeededTags(modality, "") : null;

			DMObject selSer = null;
			int size = 0;
			int imgLoadStatus = IMAGE_LOAD_SUCCESS;
			if (sel[0].getType().equalsIgnoreCase("image") && compPort instanceof XpCompositePort) {
				if (!imgValidator.isValid(new DMTagValueInterface[]{sel[0]})) {
					return IMAGE_LOAD_UNSUPPORTED_TYPE;
				}
				logger.log(Level.INFO, 
						"Loading the images of type IMAGE");
				DMObject  seriesParent = sel[0].getRelated("series")[0];
				String result = null;
				// ask the dmsystem which image of the selection has to be displayed
				result = CvUtils.getDMSystem().send("GET_IMAGE_TO_DISPLAY");
				if(result != null){					
					logger.log(Level.INFO, 
							"Fetching image Index="+result+" from database");
					// A numeric reply picks the image to show. A non-numeric reply throws
					// NumberFormatException, which reaches the caller's catch as a failed load.
					selImgIndex = Integer.valueOf(result.trim());
				}
				if (CPIUtils.isGSPS(sel[0])) {
					CvUtils.getDMSystem().setRepresentativeDMObjet(seriesParent);
					DMObject gspsObject;
					if(selImgIndex!=-1){
						// Indexes the selection with the reply unchecked, so a reply outside
						// 0..length-1 throws.
						gspsObject = sel[selImgIndex];
					}
					else{
						gspsObject = sel[0];
					}

					if (gspsObject == null) {
						logger.log(Level.WARNING, 
								"NO GSPS Object Found in the database");
						return IMAGE_LOAD_FAILED;
					}
					
					return gspsLoader(compPort, gspsObject);							
				}
				
				size = sel.length;
				if (size > max_series_size) {
					logger.log(Level.WARNING, 
							"loadData() selection exceeded the max supported size [Max:"
							+ max_series_size + ", Selected:" + size);
					return IMAGE_LOAD_SIZE_EXCEEDED;
				}
				CvUtils.getDMSystem().setRepresentativeDMObjet(seriesParent);
				ArrayList<DMImage> imglist = new ArrayList<DMImage>(size);
				for (int i = 0; i < size; i++) {
					try {				
						// Each selected object contributes its first image only; objects that
						// throw are skipped and make the result partial.
						imglist.add(sel[i].getImages(null)[0]);
					} catch (Exception ex) {
						logger.log(Level.INFO, 
								"Exception in getImages : " + ex.getLocalizedMessage());
					}
				}
				imgs = imglist.toArray(new DMImage[imglist.size()]);

				if (imgs.length == 0) {
					return IMAGE_LOAD_FAILED;
				} else if (imgs.length > 0 && imgs.length < size) {
					imgLoadStatus = IMAGE_LOAD_PARTIAL;
				}

				selSer = seriesParent;

				if (imgs != null && imgs.length > 0) {
					loadImagesOnPort(compPort, imgs, selImgIndex, loadGSPS, selSer);
					return imgLoadStatus;
				} else {
					return IMAGE_LOAD_FAILED;
				}
			} else if (sel[0].getType().equalsIgnoreCase("series")) {

				if (loadMultiple) {

					DMObject[] sers = getValidSelections(sel);
					if (sers == null || sers.length == 0) {
						logger.log(Level.WARNING, 
								"loadData() No valid selection found");
						return IMAGE_LOAD_UNSUPPORTED_TYPE;
					}

					if(sers.length == 1) {
						return loadSeries(compPort, sers[0], tags, selImgIndex, loadGSPS);
					} else {
						int numSel = sers.length;
						configureScreenLayout(numSel);

						// Only as many series as the chosen layout has ports are loaded; extra
						// selections are dropped.
						numSel = numSel > scrn.getScreenLayout().getNoOfPorts() ? scrn.getScreenLayout().getNoOfPorts()
																				: numSel;

						int portIdx = 0;
						for (int n = 0; n < numSel; n++) {
							// Non-composite ports still consume a selection slot, so that series
							// is not shown.
							if (scrn.getPort(portIdx) instanceof XpCompositePort) {
								loadSeries((XpCompositePort) scrn.getPort(portIdx), sers[n], tags, selImgIndex, loadGSPS);
							}
							portIdx++;
						}

						//link ports if more than one port
						if (numSel > 1 && scrn instanceof XpLinkPortCapable) {
							((XpLinkPortCapable)scrn).setPortsLinked(true);
						}
					}
					return IMAGE_LOAD_SUCCESS;
				} else {
					return loadSeries(compPort, sel[0], tags, selImgIndex, loadGSPS);
				}

			} else if (sel[0].getType().equalsIgnoreCase("study")) {

				if (loadMultiple) {

					DMObject[] sers = getValidSelections(sel);
					if (sers == null || sers.length == 0) {
						logger.log(Level.WARNING, 
								"loadData() No valid selection found");
						return IMAGE_LOAD_UNSUPPORTED_TYPE;
					}

					if(sers.length == 1) {
						return loadSeries(compPort, sers[0], tags, selImgIndex, loadGSPS);
					} else {
						int numSel = sers.length;
						configureScreenLayout(numSel);

						numSel = numSel > scrn.getScreenLayout().getNoOfPorts() ? scrn.getScreenLayout().getNoOfPorts()
																				: numSel;

						int portIdx = 0;
						for (int n = 0; n < numSel; n++) {
							if (scrn.getPort(portIdx) instanceof XpCompositePort) {
								loadSeries((XpCompositePort) scrn.getPort(portIdx), sers[n], tags, selImgIndex, loadGSPS);
							}
							portIdx++;
						}
						//link ports if more than one port
						if (numSel > 1 && scrn instanceof XpLinkPortCapable) {
							((XpLinkPortCapable)scrn).setPortsLinked(true);
						}
					}
					return IMAGE_LOAD_SUCCESS;
				} else {
					return loadExam(compPort, sel[0], tags, selImgIndex, loadGSPS);
				}
			} else {
				logger.log(Level.INFO, 
						"loadData() selected object is of unknown type : "
								+ sel[0].getType());
				return IMAGE_LOAD_FAILED;
			}
		} else {
			logger.log(Level.WARNING, 
					"loadData() received empty selection ");
			return IMAGE_LOAD_FAILED;
		}
	}

	/**
	 * Load Images using the file paths of the selection
	 * 
	 * @param sel
	 * @param port
	 * @param loadGSPS
	 * @param loadMultiple
	 */
	private synchronized int loadImages(Selection sel, XpCompositePort port, 
											boolean loadGSPS, boolean loadMultiple) {
		if (sel == null) {
			logger.log(Level.WARNING, 
					"loadData() received empty selection ");
			return IMAGE_LOAD_FAILED;
		}
		XpCompositePort compPort = port;
		if (compPort == null) {
			compPort = (scrn.getSelectedPort() instanceof XpCompositePort
							? (XpCompositePort) scrn.getSelectedPort() : null);
		}
		if (!loadMultiple && compPort == null) {
			logger.log(Level.WARNING, 
					"loadData() selected port not composite port ");
			return IMAGE_LOAD_FAILED;
		}

		if (compPort != null && compPort instanceof XpCompositePort && compPort.getCine()) {
			return CINE_ON_IMGLOAD_FAILED;
		}

		logger.log(Level.FINE, 
				"loadData() selection type : " + sel.getLevel());

		int selImgIndex = -1;
		DMTag[] tags = null;
		DMImage[] imgs = null;
		int imgLoadStatus = IMAGE_LOAD_SUCCESS;

		DMSession session = CvUtils.getDMSystem().getLocalDB();

		String selPaths[] = sel.getSelectionFilePaths();
		if (selPaths == null || selPaths.length == 0) {
			logger.log(Level.WARNING, 
					"loadData() received empty selection ");
			return IMAGE_LOAD_FAILED;
		}
		
		selImgIndex = sel.getIndexOfFirstImage();
		// The index comes from the selection file and is used without a range check against
		// selPaths.
		String primSelPath = selPaths[selImgIndex];
		System.err.println(">>>>>>>>>>>>>> Sel Path : " + primSelPath);
		if (sel.getLevel().equalsIgnoreCase("image") && compPort instanceof XpCompositePort) {
			boolean checkForPrimSelCom = true;
			int nextSelImgIndex = selImgIndex;
			int size = selPaths.length;
			String nextPrimSelPath = primSelPath;
			while (checkForPrimSelCom) {
				try {
					DMComposite primSelComp = session.getComposite(nextPrimSelPath);
					if (!imgValidator.isValid(new DMTagValueInterface[] {primSelComp})) {
						return IMAGE_LOAD_UNSUPPORTED_TYPE;
					}
					logger.log(Level.INFO, 
							"Loading the images of type IMAGE");
					if (CPIUtils.isGSPS(primSelComp)) {
						// A presentation state is only loaded when it is the selected entry
						// itself; one reached by skipping past unreadable entries is treated as
						// corrupt.
						if (nextSelImgIndex == selImgIndex) {
							logger.log(Level.INFO, 
									"Loading GSPS object");
							return gspsLoader(compPort, primSelComp);
						} else {
							//corrupt GSPS object
							logger.log(Level.WARNING, 
									"Selected GSPS is corrupt");
							return IMAGE_LOAD_FAILED;
						}
					}
					checkForPrimSelCom = false;
				} catch (Exception ex) {
					logger.log(Level.INFO, 
							"Exception in primary selected composite : " + ex.getLocalizedMessage());
					//prim sel img corrupted
					//move the index to next series path
					nextSelImgIndex = (nextSelImgIndex + 1) % size;
					if (nextSelImgIndex == selImgIndex) {
						logger.log(Level.WARNING, 
								"loadData() received corrupt selection ");
						return IMAGE_LOAD_FAILED;
					}
					nextPrimSelPath = selPaths[nextSelImgIndex];
				}
			}
			
			size = selPaths.length;
			if (size > max_series_size) {
				logger.log(Level.WARNING, 
						"loadData() selection exceeded the max supported size [Max:"
						+ max_series_size + ", Selected:" + size);
				return IMAGE_LOAD_SIZE_EXCEEDED;
			}
			DMComposite comp;
			ArrayList<DMImage> imglist = new ArrayList<DMImage>();

			// The file scan skips leading entries only when the primary image is the first entry.
			// In that case it starts where the search for a readable primary ended; otherwise
			// every path is read from 0.
			int startIndex = selImgIndex == 0 ? nextSelImgIndex : 0;
			if (startIndex == 0) {
				try {
					comp = session.getComposite(selPaths[startIndex]);
					imgValidator.isValid(new DMTagValueInterface[] {comp});
				} catch (Exception ex) {
					logger.log(Level.INFO, 
							"Exception in first composite : "
									+ ex.getLocalizedMessage());
					// When the first composite cannot be read, the scan starts at 1 and the frame
					// index is moved back by one, because everything after the skipped entry
					// shifts down a position.
					selImgIndex--;
					startIndex = 1;
				}
			}

			for (int i = startIndex; i < size; i++) {
				try {
					comp = session.getComposite(selPaths[i]);
					if (comp != null) {
						imglist.add(comp.getImages(null)[0]);
					}
				} catch (Exception ex) {
					logger.log(Level.INFO, 
							"Exception in getImages : " + ex.getLocalizedMessage());
				}
			}
			imgs = imglist.toArray(new DMImage[imglist.size()]);
			if (imgs.length == 0) {
				return IMAGE_LOAD_FAILED;
			} else if (imgs.length > 0 && imgs.length < size) {
				imgLoadStatus = IMAGE_LOAD_PARTIAL;
			}

			if (imgs != null && imgs.length > 0) {
				loadImagesOnPort(compPort, imgs, selImgIndex, loadGSPS, null);
			} else {
				return IMAGE_LOAD_FAILED;
			}
		} else if (sel.getLevel().equalsIgnoreCase("series")) {
			selImgIndex = 0;
			if (loadMultiple) {
				// fetch all series selected in the dmsystem
				DMObject[] serdmos = CvUtils.getDMSystem().getSelection();
				if (serdmos == null || serdmos.length == 0) {
					logger.log(Level.WARNING, 
							"loadData() received empty selection ");
					return IMAGE_LOAD_FAILED;
				}
				DMObject[] sers = getValidSelections(serdmos);
				if (sers == null || sers.length == 0) {
					logger.log(Level.WARNING, 
							"loadData() No valid selection found");
					return IMAGE_LOAD_UNSUPPORTED_TYPE;
				}
				String modality = sers[0].getValue(new DMTag(0x8, 0x60)).toString();
				String neededTags = CvPropertiesManager.getProperty("TAGS_TO_LOAD_"+modality);
				tags = neededTags != null ? CvUtils.getNeededTags(modality, "") : null;
				if(sers.length == 1) {
					return loadSeries(compPort, sers[0], tags, selImgIndex, loadGSPS);
				} else {
					int numSel = sers.length;
					configureScreenLayout(numSel);
					// On the file path ports are linked before loading, even if only one port ends
					// up used.
					if (scrn instanceof XpLinkPortCapable) {
						((XpLinkPortCapable)scrn).setPortsLinked(true);
					}
					numSel = numSel > scrn.getScreenLayout().getNoOfPorts() ? scrn.getScreenLayout().getNoOfPorts()
																			: numSel;

					int portIdx = 0;
					for (int n = 0; n < numSel; n++) {
						if (scrn.getPort(portIdx) instanceof XpCompositePort) {
							loadSeries((XpCompositePort) scrn.getPort(portIdx), sers[n], tags, selImgIndex, loadGSPS);
						}
						portIdx++;
					}
				}
				return IMAGE_LOAD_SUCCESS;
			} else {
				DMObject[] serSel = CvUtils.getDMSystem().getSelection();
				if (serSel == null || serSel.length == 0) {
					logger.log(Level.WARNING, 
							"loadData() received empty selection ");
					return IMAGE_LOAD_FAILED;
				}
				String modality = serSel[0].getValue(new DMTag(0x8, 0x60)).toString();
				String neededTags = CvPropertiesManager.getProperty("TAGS_TO_LOAD_"+modality);
				tags = neededTags != null ? CvUtils.getNeededTags(modality, "") : null;
				return loadSeries(compPort, serSel[0], tags, selImgIndex, loadGSPS);
			}
		} else if (sel.getLevel().equalsIgnoreCase("exam")) {
			selImgIndex = 0;
			if (loadMultiple) {
				// fetch all exams selected in the dmsystem
				DMObject[] examdmos = CvUtils.getDMSystem().getSelection();
				if (examdmos == null || examdmos.length == 0) {
					logger.log(Level.WARNING, 
							"loadData() received empty selection ");
					return IMAGE_LOAD_FAILED;
				}
				DMObject[] exams = getValidSelections(examdmos);
				if (exams == null || exams.length == 0) {
					logger.log(Level.WARNING, 
							"loadData() No valid selection found");
					return IMAGE_LOAD_UNSUPPORTED_TYPE;
				}
				String modality = exams[0].getValue(new DMTag(0x8, 0x60)).toString();
				String neededTags = CvPropertiesManager.getProperty("TAGS_TO_LOAD_"+modality);
				tags = neededTags != null ? CvUtils.getNeededTags(modality, "") : null;
				if (exams.length == 1) {
					// Each exam here is the first valid series that getValidSelections chose, so
					// it is loaded as a series, not as an exam.
					return loadSeries(compPort, exams[0], tags, selImgIndex, loadGSPS);
				} else {
					int numSel = exams.length;
					configureScreenLayout(numSel);
					if (scrn instanceof XpLinkPortCapable) {
						((XpLinkPortCapable)scrn).setPortsLinked(true);
					}

					numSel = numSel > scrn.getScreenLayout().getNoOfPorts() ? scrn.getScreenLayout().getNoOfPorts()
																			: numSel;

					int portIdx = 0;
					for (int n = 0; n < numSel; n++) {
						if (scrn.getPort(portIdx) instanceof XpCompositePort) {
							loadSeries((XpCompositePort) scrn.getPort(portIdx), exams[n], tags, selImgIndex, loadGSPS);
						}
						portIdx++;
					}
				}
				return IMAGE_LOAD_SUCCESS;
			} else {
				DMObject[] examSel = CvUtils.getDMSystem().getSelection();
				if (examSel == null || examSel.length == 0) {
					logger.log(Level.WARNING, 
							"loadData() received empty selection ");
					return IMAGE_LOAD_FAILED;
				}
				String modality = examSel[0].getValue(new DMTag(0x8, 0x60)).toString();
				String neededTags = CvPropertiesManager.getProperty("TAGS_TO_LOAD_"+modality);
				tags = neededTags != null ? CvUtils.getNeededTags(modality, "") : null;
				return loadExam(compPort, examSel[0], tags, selImgIndex, loadGSPS);
			}
		} else {
			logger.log(Level.INFO, 
					"loadData() selected object is of unknown type : "
							+ sel.getLevel());
			return IMAGE_LOAD_FAILED;
		}

		return imgLoadStatus;
	}

	private void loadImagesOnPort(XpCompositePort serDisp, DMImage[] images,
									int frameIdx, boolean loadGSPS, DMObject selObj) {
		/*
		 * DMOs can be of more than one series. But someone may pass frameIdx,
		 * which corresponds to only one image. So compute the new frame index
		 * based on selection images.
		 */
		CvMedicalDmImageList imgList = new CvMedicalDmImageList(serDisp, images);
		// The image list is built on the calling thread; only setting the images, the frame index,
		// the locks and starting the presentation-state load happen on the event thread.
		final XpMedicalImage[] toSet = imgList.getImages();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				serDisp.setImages(toSet);
				if (frameIdx != -1) {
					serDisp.setFrameIndex(imgList.indexOf(frameIdx));
				}

				DMObject selSeries = selObj;
				if(selObj == null && toSet != null && toSet.length > 0) {
					// With no series object given, the series is found by the UID of the first
					// image being set. This reads into the shared serUID element, which is also
					// used by loadGSPS on the background thread.
					toSet[0].getValue(serUID);
					DMObject sers[] = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020,0x000E) = " + serUID.getStringValue()));
					if (sers != null && sers.length > 0) {
						selSeries = sers[0];
					}
				}

				// The system property NO_LOCK set to true turns off all series locking.
				if(selSeries != null && !Boolean.getBoolean("NO_LOCK")) {
					// The port's earlier locks are released before the new series is locked, so a
					// port holds locks only for the series it currently shows.
					lockUnlockMgr.unlock(serDisp);
					lockUnlockMgr.lock(serDisp, new DMObject[]{selSeries});
				}
				final DMObject selectedSeries = selSeries;
				
				if (loadGSPS) {
					// Presentation-state lookup runs off the event thread so the database query
					// does not block the UI.
					Thread gspsLoadThread = new Thread() {
						public void run() {
							logger.log(Level.INFO, "TID=GSPSLoad Start");
							loadGSPS(serDisp, selectedSeries);
							logger.log(Level.INFO, "TID=GSPSLoad End");
						}
					};
					gspsLoadThread.start();
				}
			}
		});

	}

	private int loadExam(XpCompositePort serDisp, DMObject exam, DMTag[] tags,
										int selFrameIndex, boolean loadGSPS) {
		if (serDisp instanceof XpCompositePort) {
			DMObject[] sers = exam.getRelated("series");
			if (sers == null || sers.length == 0) {
				logger.log(Level.WARNING, 
						"loadData() selected exam returned no series");
				return IMAGE_LOAD_FAILED;
			} else {
				// Sort the Series
				CvUtils.sortSeriesByBase(sers);

				DMObject currentSeriesObject = sers[0];
				if (!imgValidator.isValid(new DMObject[]{currentSeriesObject})) {
					return IMAGE_LOAD_UNSUPPORTED_TYPE;
				}
				if (CPIUtils.isGSPS(currentSeriesObject)) {
					CvUtils.getDMSystem().setRepresentativeDMObjet(
							currentSeriesObject);
					return gspsLoader(serDisp, currentSeriesObject);
				}
				int size = currentSeriesObject.getNumberOfRelated("image");
				if (size > max_series_size) {
					logger.log(Level.WARNING, 
							"loadData() series size exceeded the max supported size [Max:"
									+ max_series_size + ", Selected:" + size);
					logger.log(UserMessageLevel.USER_MSG, CvUtils
							.getResourceBundle().getString(
									"XP_SERIES_TOO_LAREG_FOR_CMD"));
					return IMAGE_LOAD_SIZE_EXCEEDED;
				} else {
					CvUtils.getDMSystem().setRepresentativeDMObjet(
							currentSeriesObject);
					DMComposite[] comps = currentSeriesObject.getComposites();
					size = comps.length;

					ArrayList<DMImage> imglist = new ArrayList<DMImage>(size);
					for (int i = 0; i < size; i++) {
						try {
							imglist.add(comps[i].getImages(tags)[0]);
						} catch (Exception ex) {
							logger.log(Level.INFO, 
									"Skipping image, exception in getImages : "
											+ ex.getLocalizedMessage());
						}

					}
					ArrayList<DMImage> newImglist = new ArrayList<DMImage>(size);
					newImglist.addAll(imglist);
					Iterator iterator = imglist.iterator();

					// Only leading images are checked: the loop drops images whose tag read throws
					// and stops at the first image that reads cleanly.
					while(iterator.hasNext())
					{
						DMImage image = (DMImage)iterator.next();
						try
						{
							image.getValue(new DMTag(0x8,0x8));
						}catch (Exception ex)
						{
							newImglist.remove(image);
							logger.log(Level.INFO, "Skipping image, exception in getValue : "
									+ ex.getLocalizedMessage());
							
							continue;
						}
						break;
					}

					int imgLoadStatus = IMAGE_LOAD_SUCCESS;
					DMImage[] imgs = newImglist.toArray(new DMImage[newImglist
							.size()]);
					if (imgs.length == 0) {
						return IMAGE_LOAD_FAILED;
					} else if (imgs.length > 0 && imgs.length < size) {
						imgLoadStatus = IMAGE_LOAD_PARTIAL;
					}
					DMObject selSer = currentSeriesObject;
					if (imgs != null && imgs.length > 0) {
						// Images are ordered numerically by tag (0020,0013) before display,
						// regardless of the order the composites were returned in.
						Arrays.sort(imgs, new NumberComparator(0x20, 0x13));
						loadImagesOnPort(serDisp, imgs, selFrameIndex, loadGSPS, selSer);
					} else {
						return IMAGE_LOAD_FAILED;
					}

					return imgLoadStatus;
				}
			}
		} else {
			return IMAGE_LOAD_FAILED;
		}
	}

	private int loadSeries(XpCompositePort serDisp, DMObject series,
										DMTag[] tags, int selFrameIndex, boolean loadGSPS) {
		if (serDisp instanceof XpCompositePort) {

			if (!imgValidator.isValid(new DMObject[]{series})) {
				return IMAGE_LOAD_UNSUPPORTED_TYPE;
			}

			if (CPIUtils.isGSPS(series)) {
				CvUtils.getDMSystem().setRepresentativeDMObjet(series);
				return gspsLoader(serDisp, series);
			}

			int size = series.getNumberOfRelated("image");
			if (size > max_series_size) {
				logger.log(Level.WARNING, 
						"loadData() series size exceeded the max supported size [Max:"
								+ max_series_size + ", Selected:" + size);
				logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
						.getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
				return IMAGE_LOAD_SIZE_EXCEEDED;
			} else {
				CvUtils.getDMSystem().setRepresentativeDMObjet(series);

				logger.log(Level.INFO, 
						"{0} begin, Get DMImage from series object ",
						tln_getdmimage);
				DMComposite[] comps = series.getComposites();
				size = comps.length;
				ArrayList<DMImage> imglist = new ArrayList<DMImage>(size);
				for (int i = 0; i < size; i++) {
					try {
						imglist.add(comps[i].getImages(tags)[0]);
					} catch (Exception ex) {
						logger.log(Level.INFO, 
								"exception in getImages : "
										+ ex.getLocalizedMessage());
					}
				}

				ArrayList<DMImage> newImglist = new ArrayList<DMImage>(size);
				newImglist.addAll(imglist);
				Iterator iterator = imglist.iterator();

				while (iterator.hasNext()) {
					DMImage image = (DMImage) iterator.next();
					try {
						image.getValue(new DMTag(0x8, 0x8));
					} catch (Exception ex) {
						newImglist.remove(image);
						logger.log(Level.INFO, "Skipping image, exception in getValue : "
										+ ex.getLocalizedMessage());
						continue;
					}
					break;
				}
				
				int imgLoadStatus = IMAGE_LOAD_SUCCESS;
				DMImage[] imgs = newImglist.toArray(new DMImage[newImglist
						.size()]);
				if (imgs.length == 0) {
					return IMAGE_LOAD_FAILED;
				} else if (imgs.length > 0 && imgs.length < size) {
					imgLoadStatus = IMAGE_LOAD_PARTIAL;
				}
				logger.log(Level.INFO, 
						"{0} end, Get DMImage from series object ",
						tln_getdmimage);

				DMObject selSer = series;
				if (imgs != null && imgs.length > 0) {
					Arrays.sort(imgs, new NumberComparator(0x20, 0x13));
					loadImagesOnPort(serDisp, imgs, selFrameIndex, loadGSPS, selSer);
					return imgLoadStatus;
				} else {
					return IMAGE_LOAD_FAILED;
				}
			}
		}
		return IMAGE_LOAD_FAILED;
	}

	private DMObject[] getValidSelections(DMObject[] sel) {
		if (sel == null || sel.length == 0) {
			return null;
		}

		ArrayList<DMObject> selList = new ArrayList<DMObject>();
		int len = sel.length;
		// The type of the first object decides the filter; later objects of another type are
		// skipped.
		if ("study".equalsIgnoreCase(sel[0].getType())) {
			for (int i = 0; i < len; i++) {
				if ("study".equalsIgnoreCase(sel[i].getType())) {
					DMObject[] sers = sel[i].getRelated("series");
					if (sers == null || sers.length == 0) {
						continue;
					}

					// From each study only the first series, after sorting, that passes the
					// validator is taken, and only if it is within the size limit. Further series
					// are not tried.
					CvUtils.sortSeriesByBase(sers);
					for (int j = 0; j < sers.length; j++) {
						if (imgValidator.isValid(new DMObject[]{sers[j]})) {
							int size = sers[j].getNumberOfRelated("image");
							if(size <= max_series_size) {
								selList.add(sers[j]);
							}
							break;
						}
					}
				}
			}
		} else if ("series".equalsIgnoreCase(sel[0].getType())) {
			for (int i = 0; i < len; i++) {
				if ("series".equalsIgnoreCase(sel[i].getType())) {
					if (imgValidator.isValid(new DMObject[]{sel[i]})) {
						int size = sel[i].getNumberOfRelated("image");
						if(size <= max_series_size) {
							selList.add(sel[i]);
						}
					}
				}
			}
		} else if ("image".equalsIgnoreCase(sel[0].getType())) {			
			if (imgValidator.isValid(new DMObject[]{sel[0]})) {
				// An image selection is returned whole, validated by its first element only.
				if(sel.length <= max_series_size) {
					return sel;
				}
			}
		}

		// Returns null rather than an empty array when nothing qualifies.
		if(selList.size() == 0) {
			return null;
		}
		return selList.toArray(new DMObject[selList.size()]);
	}

	/**
	 * Method to load the GSPS data for the given series dmobject
	 * 
	 * @param viewport
	 *            viewport
	 * @param selection
	 *            DMObject
	 * @return int
	 */
	private XpDicomElement serUID = new XpDicomElement(0x20, 0x0e);
	private int loadGSPS(XpCompositePort viewport, DMObject selection) 	{
		// With no series given, the series is found through the UID of the frame currently shown
		// in the viewport.
		if (selection == null && viewport.getFrame() instanceof XpMedicalImage) {
			
			// UID To identify corresponding series DMObject
			((XpMedicalImage)viewport.getFrame()).getValue(serUID);
			
			DMObject sers[] = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020,0x000E) = " + serUID.getStringValue()));
			if (sers != null && sers.length > 0) {
				selection = sers[0];
			}
		}
		if (selection == null) {
			logger.log(Level.INFO, 
					"loadGSPS() selection is null");
			return IMAGE_LOAD_FAILED;
		}
		
		Object gspsObj = null;
		// Lookup order: the auxiliary tag is tried first when enabled. Otherwise, or if the tag is
		// empty and auto-restore is on, the database is queried, and the result is written back to
		// the tag when tag use is enabled.
		boolean gspsAuxFlag = CvPropertiesManager.getBoolean("GSPS_AUX_TAG", false);
		if (gspsAuxFlag) {
			gspsObj = CPIUtils.getLatestRelatedGSPSObjectFromAuxTag(selection);
		}
		
		boolean gspsAutoRestoreFlag = CvPropertiesManager.getBoolean(
				"GSPS_AUTO_RESTORE", true);
		if (gspsObj == null && gspsAutoRestoreFlag) {
			logger.log(Level.INFO, "GSPS_AUX_TAG not present, querying for last saved GSPS object for this series");
			// query the Database to get the GSPS object and load it if there
			gspsObj = CPIUtils.getLatestRelatedGSPSObject(selection);
			if (gspsObj != null && gspsAuxFlag) {
				CPIUtils.setLatestRelatedGSPSObjectToAuxTag(selection, gspsObj);
			}
		}

		// The result is either a database object or a file path; any other type counts as a
		// failure.
		if (gspsObj != null) {
			// if GSPS object get the data.
			if (gspsObj instanceof DMObject) {
				return loadCPI(viewport, (DMObject) gspsObj);
			} else if (gspsObj instanceof String) {
				return loadCPI(viewport, (String) gspsObj);
			}
		}

		logger.log(Level.INFO, "GSPS loading failed");
		return IMAGE_LOAD_FAILED;
	}

	/**
	 * Method to load the GSPS data given the GSPS dmobject
	 * 
	 * @param viewport
	 *            viewport
	 * @param gspsObj
	 *            DMObject
	 * @return int
	 */
	public int loadCPI(XpViewport viewport, DMObject gspsObj) {
		DMObject probj = null;
		DMObject prObjs[] = null;
		DMObject gspsSeries = null;
		if (!CPIUtils.isGSPS(gspsObj)) {
			logger.log(Level.INFO,
					"series is not GSPS series");
			return IMAGE_LOAD_FAILED;
		} else {
			if (gspsObj.getType().equalsIgnoreCase("series")) {
				prObjs = gspsObj.getRelated("image");
				// A presentation-state series is read from the first related image only.
				probj = prObjs[0];
				gspsSeries = gspsObj;
			} else if (gspsObj.getType().equalsIgnoreCase("image")) {
				probj = gspsObj;
				gspsSeries = gspsObj.getRelated("series")[0];
			}
		}
		if (probj == null) {
			logger.log(Level.INFO,
					"GSPS object is null");
			return IMAGE_LOAD_FAILED;
		}
		if (viewport instanceof GSPSCapable) {

			if (!Boolean.getBoolean("NO_LOCK")) {
				lockUnlockMgr.lock(viewport, new DMObject[]{gspsSeries});
			}

			FileInputStream gspsStream = null;
			try {
				gspsStream = new FileInputStream(probj.getComposites()[0]
						.getFilePath());
				if (viewport instanceof XpCPICapable) {
					((XpCPICapable) viewport).setCvCPI(XpDMgsps
							.getCPI(gspsStream));
				} else {
					((GSPSCapable) viewport).setGSPS(gspsStream);
				}

			} catch (FileNotFoundException e) {
				logger.log(Level.INFO, e.getMessage());
				return IMAGE_LOAD_FAILED;
			} finally {
				try {
					if (gspsStream != null) {
						gspsStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else {
			logger.log(Level.INFO,
					"Selected viewport is not GSPS capable");
			return IMAGE_LOAD_FAILED;
		}
		return IMAGE_LOAD_SUCCESS;
	}
	
	/**
	 * Method to load the GSPS given the GSPS file path
	 **/
	public int loadCPI(XpViewport viewport, String gspsFilePath) {
		if (gspsFilePath != null && viewport instanceof GSPSCapable) {

			RandomAccessFile raf = null;
			FileInputStream gspsStream = null;
			FileLock _lock = null;
			try {
				// The file is opened read-write so an exclusive channel lock can be taken. It
				// fails with FileNotFoundException if the file cannot be opened for writing.
				raf = new RandomAccessFile(gspsFilePath, "rw");
				// Blocks until no other process holds a lock on the file, so the read never
				// overlaps another holder of the lock.
				_lock = raf.getChannel().lock();
				gspsStream = new FileInputStream(gspsFilePath);				
				setGSPS(viewport, gspsStream);
				
			} catch (FileNotFoundException e) {
				logger.log(Level.INFO, e.getMessage());
				return IMAGE_LOAD_FAILED;
			} catch (IOException e) {
				e.printStackTrace();
				return IMAGE_LOAD_FAILED;
			} finally {
				try {
					// The file is closed before the lock is released. Closing the channel already
					// releases the lock, so the release that follows acts on an invalid lock.
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (_lock != null) {
						_lock.release();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (gspsStream != null) {
						gspsStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else {
			logger.log(Level.INFO,
					"Selected viewport is not GSPS capable");
			return IMAGE_LOAD_FAILED;
		}
		return IMAGE_LOAD_SUCCESS;
	}
	
	private void setGSPS(XpViewport viewport, InputStream stream){
		if (viewport instanceof XpCPICapable) {
			XpCPI cpi = XpDMgsps.getCPI(stream);
			if (cpi != null) {
				((XpCPICapable) viewport).setCvCPI(cpi);
			}			
		} else {
			((GSPSCapable) viewport).setGSPS(stream);
		}
	}
	
	public void loadFusionImages(DMObject dmoCT, DMObject dmoPT) {

	}

	public int gspsLoader(XpViewport viewport, DMObject gspsObject) {
		if(!(viewport instanceof GSPSCapable)) {
			logger.log(Level.WARNING, "Viewport is not GSPSCapable.");
			return IMAGE_LOAD_FAILED;
		}

		if(gspsObject == null) {
			logger.log(Level.WARNING, "Unbale to get GSPS object from database");
            return IMAGE_LOAD_FAILED;
		} else if (!CPIUtils.isGSPS(gspsObject)) {
			logger.log(Level.WARNING,
					"Selected series is not an GSPS series");
			return IMAGE_LOAD_FAILED;
		}


		DMComposite prObj = null;
		if (gspsObject.getType().equalsIgnoreCase("series")) {
			// Uses the first composite of the first related image as the presentation state.
			prObj = gspsObject.getRelated("image")[0].getComposites()[0];
		} else if (gspsObject.getType().equalsIgnoreCase("image")) {
			prObj = gspsObject.getComposites()[0];
		}

		return gspsLoader(viewport, prObj);
	}

	public int gspsLoader(XpViewport viewport, DMComposite gspsObject) {
		DMSession session;
		DMObject[] refdmos = null;
		String refSerUID = null;
		boolean look4RefdImages=false;
		if(!(viewport instanceof GSPSCapable)) {
			logger.log(Level.WARNING, "Viewport is not GSPSCapable.");
			return IMAGE_LOAD_FAILED;
		}

		if(gspsObject == null) {
			logger.log(Level.WARNING, "Unbale to get GSPS object from database");
            return IMAGE_LOAD_FAILED;
		} else if (!CPIUtils.isGSPS(gspsObject)) {
			logger.log(Level.WARNING,
					"Selected series is not an GSPS series");
			return IMAGE_LOAD_FAILED;
		}

		session = gspsObject.getSession();
		// Group 40 and element 12560 are 0x0028,0x3110. The first item's referenced image sequence
		// (0008,1140) holds the referenced SOP instance UID (0008,1155) used to find the image.
		Object seqObj = gspsObject.getValue(40, 12560);
		if (seqObj instanceof DMSequence) {
			DMiSequence peer = ((DMSequence) seqObj).getPeer();
			DMObject dmos[] = null;
			Object obj = peer.getValue(0,new DMTag(8, 4416));
			int numItems = ((DMSequence) seqObj).getNumberOfItems();
			
			if (obj instanceof DMiSequence) {
				DMiSeqItem item = ((DMiSequence)obj).getItem(0);
				Object val = item.getValue(new DMTag(8, 4437));
				if (val != null) {
					DMQuery dmq = new DMQuery("(0x0008,0x0018) = " + val);
					dmos = session.getRelated("image", dmq);
					if (dmos == null ||dmos.length==0 ) {
						logger.log(Level.WARNING,
								"No Referenced Series Found for the loaded GSPS");
						return GSPS_REF_IMAGE_NOT_FOUND;
					}
					refSerUID = (String) dmos[0].getValue(0x20, 0x0e);
					DMQuery query = new DMQuery("(0x0020,0x000E) = "
							+ refSerUID);
					refdmos = dmos[0].getRelated("series", query);
					
					// for cases when the Reference image SOP UID has no relation to SOP UID
					// then we have check if the number of images in the refdmos is not more than the number of items in 
					//referenced image sequence.
					//So this check has to be used only when the flow goes down for getting the seqObj,call it look4RefdImages = true
					int numRefComp = refdmos[0].getComposites().length;
					// When the presentation state lists fewer items than the first referenced
					// series holds, the references are resolved item by item instead of loading
					// the whole series.
					if (numItems < numRefComp) {
						look4RefdImages = true;
					}
				}
			}
		}
		if(look4RefdImages){
			refdmos = CPIUtils.getRefDMObjects(gspsObject);
		}
		if(refdmos==null||refdmos.length==0){
			logger.log(Level.WARNING,
					"No Referenced Series Found for the loaded GSPS");
			return GSPS_REF_IMAGE_NOT_FOUND;
		}else {
            if(viewport instanceof XpCompositePort){
            	XpCompositePort port = ((XpCompositePort)viewport);
                // The referenced images are loaded before the presentation state is applied. This
                // is a nested public call, so the wait dialog and the status message run again for
                // it.
                CvImageLoader.getInstance().loadData( port, refdmos, false );
                // The presentation state is applied on the event thread, after the image-setting
                // task that the nested load queued, so it lands on the newly set images.
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                    	FileInputStream in = null;
                        try{
                            in = new FileInputStream( gspsObject.getFilePath() );
                            if (viewport instanceof XpCPICapable) {
                    			XpCPI cpi = XpDMgsps.getCPI(in);
                    			if (cpi != null) {
                    				((XpCPICapable) viewport).setCvCPI(cpi);
                    			}			
                    		} else {
                    			((GSPSCapable) viewport).setGSPS(in);
                    		}

							if (!Boolean.getBoolean("NO_LOCK")) {
								String suid = (String) gspsObject.getValue(serUID.group, serUID.element);
								DMObject sers[] = CvUtils.getDMSystem().getLocalDB().getRelated("series", new DMQuery("(0x0020,0x000E) = " +suid));
								if (sers != null && sers.length > 0) {
									lockUnlockMgr.lock(viewport, new DMObject[]{sers[0]});
								}
							}
                            // The stream is closed only on the success path; if reading throws,
                            // the exception handlers leave it open.
                            in.close();
                        }catch( FileNotFoundException expection ){
                            logger.log(Level.WARNING,"Error in reading gspsObject : "+ expection.getMessage());
                        }catch (IOException e){
                            logger.log(Level.INFO,"Error in closing GSPS object stream : " + e.getMessage());
                        }
                    }
                });	
                return IMAGE_LOAD_SUCCESS;
            }else{
                logger.log(Level.WARNING,"Viewport not a composite port");
                return IMAGE_LOAD_FAILED;
            }
        }
	}

    public void dispose() {
		logger.log(Level.FINE,
				"CvImageLoader.dispose()........");
		int size = ips_.size();
		for (int i = 0; i < size; i++) {
			CvDynamicImageProvider dp = ips_.get(i);
			if (dp != null) {
				dp.attachPort(null);
			}
		}
		ips_.clear();

		lockUnlockMgr.unlockAll();
		// After dispose the manager is null, so any later lock, unlock or clearLocks call on this
		// instance throws NullPointerException.
		lockUnlockMgr = null;

		if(this.scrn != null) {
			this.scrn.removePropertyChangeListener("layout_changed",
					portChangedListener);
			this.scrn.removePropertyChangeListener("port_change_property",
					portChangedListener);
			this.scrn = null;
		}
		// Clearing the singleton makes the next getInstance build a fresh loader with a new lock
		// manager.
		instance = null;
	}

	public void clearLocks() {
		lockUnlockMgr.unlockAll();
	}
	private static class LockUnlockMgr {
		private HashMap<XpViewport, ArrayList<DMObject>> locks = new HashMap<XpViewport, ArrayList<DMObject>>();
		/**
		 * Only study and series objects are locked (level 2). Objects of other types are silently
		 * skipped, yet an empty list is still recorded for the port.
		 */
		public synchronized void lock(XpViewport port, DMObject[] dmos) {
			
			ArrayList<DMObject> list = null;
			if(locks.containsKey(port)) {
				list = locks.get(port);
			} else {
				list = new ArrayList<DMObject>();
			}
			for (int i = 0; i < dmos.length; i++) {
				if ("study".equalsIgnoreCase(dmos[i].getType())
						|| "series".equalsIgnoreCase(dmos[i].getType())) {
					logger.log(Level.FINE, 
							">>>>>>>>>>>>>>> Locking DMObject");
					dmos[i].setLock(DMObject.LOCK_ALL);
					// Duplicates are not filtered; locking the same series twice adds it twice and
					// unlock sets it back to 0 both times.
					list.add(dmos[i]);
				}
			}
			locks.put(port, list);
		}
		/**
		 * Unlock resets every object recorded for the port to level 0 and forgets the port.
		 * Unknown ports are ignored.
		 */
		public synchronized void unlock(XpViewport port) {
			if(locks.containsKey(port)) {
				ArrayList<DMObject> list = locks.get(port);
				for(int i=0;i<list.size();i++) {
					logger.log( Level.FINE, ">>>>>>>>>>>>>>> Unlocking DMObject");
					list.get(i).setLock(DMObject.LOCK_NONE);
				}
				list.clear();
				locks.remove(port);
			}
		}
		public synchronized void unlockAll() {					
			Iterator<XpViewport> it = locks.keySet().iterator();
			logger.log( Level.FINE, ">>>>>>>>>>>>>>> unlockAll : "+ locks.size());
			while(it.hasNext()) {
				XpViewport port = it.next();
				ArrayList<DMObject> list = locks.get(port);
				for(int i=0;i<list.size();i++) {
					logger.log( Level.FINE, ">>>>>>>>>>>>>>> Unlocking DMObject");
					list.get(i).setLock(DMObject.LOCK_NONE);
				}
				list.clear();
			}			
			locks.clear();
		}
		public HashMap<XpViewport, ArrayList<DMObject>> getLocks() {
			return locks;
		}
	}
	private LockUnlockMgr lockUnlockMgr = new LockUnlockMgr();


	private PleaseWaitDialog waitDialog = null;

	/**
	 * Method to log User Message
	 * 
	 * @param status
	 */
	private static void logUserMessage(int status) {
		// Success logs an empty user message, which replaces any earlier message; unsupported-type
		// and unsupported-modality codes log nothing.
		if (status == IMAGE_LOAD_SUCCESS) {
			logger.log(UserMessageLevel.USER_MSG,
					"");
		} else if (status == IMAGE_LOAD_FAILED) {
			logger.log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("IMAGE_LOAD_FAILED"));
		}else if (status == IMAGE_LOAD_PARTIAL) {
			logger.log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("CORRUPTED_IMAGES"));
		}else if (status == IMAGE_LOAD_SIZE_EXCEEDED) {
			logger.log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
		}else if (status == GSPS_REF_IMAGE_NOT_FOUND) {
			logger.log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("GSPS_REF_IMAGE_NOT_FOUND"));
		}else if (status == CINE_ON_IMGLOAD_FAILED) {
			logger.log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
		}
	}

	public static class CvMedicalDmImageList {
		private ArrayList<Integer> imgIndexList = new ArrayList<Integer>();
		private int idx = -1;
		private XpCompositePort sd = null;
		private XpMedicalImage[] imgs = null;
		
		public CvMedicalDmImageList(XpCompositePort serDisp, DMImage[] dmi) {
			sd = serDisp;
			imgs = new XpMedicalImage[dmi.length];
			for(int i = 0; i < dmi.length; i++) {
				idx = i;
				// The index list starts as 0..n-1 and only ever loses entries, so a frame's
				// position in the port always equals the position of its original index in this
				// list.
				imgIndexList.add(new Integer(idx));
				imgs[i] = new XpMedicalDmImage(dmi[i]) {
					// Each anonymous image copies the current loop index when it is created; the
					// shared idx field ends at n-1 after the loop.
					private int imgIndex = idx;
					private boolean isImageCurrupted = false;

					@Override
					protected void initImage() {
						if (!isImageCurrupted) {
							try {
								super.initImage();
							} catch (Exception e) {
								isImageCurrupted = true;
								CvImageLoader.logUserMessage(IMAGE_LOAD_PARTIAL);
							}
						}
					}

					@Override
					public RenderedImage getPixelData() {
						if (!isImageCurrupted) {
							try {
								return super.getPixelData();
							} catch (Exception ex) {
								isImageCurrupted = true;
								// get index of this image
								int imgIndexToRemove = imgIndexList.indexOf(imgIndex);
								imgIndexList.remove(new Integer(imgIndex));
								sd.removeImage(imgIndexToRemove);
								CvImageLoader.logUserMessage(IMAGE_LOAD_PARTIAL);
							}
						}
						return null;
					}

					@Override
					public int getValue(XpDicomElement value) {
						if (!isImageCurrupted) {
							try {
								return super.getValue(value);
							} catch (Exception e) {
								isImageCurrupted = true;
								value.value = "";
								// get index of this image
								int imgIndexToRemove = imgIndexList.indexOf(imgIndex);
								// The guard stops a second removal when another accessor has
								// already taken this frame out of the list.
								if(imgIndexToRemove != -1) {
									imgIndexList.remove(new Integer(imgIndex));
									sd.removeImage(imgIndexToRemove);
									CvImageLoader.logUserMessage(IMAGE_LOAD_PARTIAL);
								}
							}
						}
						return isImageCurrupted ? 0 : 1;
					}

					@Override
					public int getValues(XpDicomElement[] values) {
						if (!isImageCurrupted) {
							try {
								return super.getValues(values);
							} catch (Exception e) {
								isImageCurrupted = true;
								// Only the first length-1 elements are blanked; the last element
								// keeps whatever value it held.
								for(int j=0; j < values.length - 1 ; j++) {
									values[j].value="";
								}
								// get index of this image
								int imgIndexToRemove = imgIndexList.indexOf(imgIndex);
								if(imgIndexToRemove != -1) {
									imgIndexList.remove(new Integer(imgIndex));
									sd.removeImage(imgIndexToRemove);
									CvImageLoader.logUserMessage(IMAGE_LOAD_PARTIAL);
								}
							}
						}
						
						return isImageCurrupted ? 0 : 1;
					}

				};

			}			
		}
		
		public XpMedicalImage[] getImages() {
			return imgs;
		}
		
		/**
		 * Maps an original frame index to its current position in the port, or -1 if that frame
		 * has been removed or never existed.
		 */
		public int indexOf(int frameIdx) {
			return imgIndexList.indexOf(frameIdx);
		}
	}

	private void configureScreenLayout(int numSelections) {
		ScreenLayoutHelper.getInstance().setScreen(scrn);
		HashMap<String, XPscreenLayout> configuredLayouts = ScreenLayoutHelper
				.getInstance().getConfiguredLayouts();

		int nPorts = 0;
		int maxPorts = 0;
		XPscreenLayout bestFit = null;
		XPscreenLayout biggest = null;

		Iterator iterator = configuredLayouts.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, XPscreenLayout> pair = (Map.Entry) iterator.next();
			int np = pair.getValue().getNoOfPorts();

			// Picks the layout with the fewest ports that still holds every selection; the first
			// such layout found wins ties.
			if (np >= numSelections
					&& (nPorts == 0 ? true : np < nPorts)) {
				nPorts = np;
				bestFit = pair.getValue();
			}

			if (np > maxPorts) {
				maxPorts = np;
				biggest = pair.getValue();
			}
		}

		// When no layout is large enough, the one with the most ports is used.
		if (biggest != null && nPorts == 0) {
			scrn.setLayout(biggest);
		} else if (bestFit != null) {
			scrn.setLayout(bestFit);
		}
	}
}
