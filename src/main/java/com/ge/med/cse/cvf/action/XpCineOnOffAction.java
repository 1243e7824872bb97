package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.appframework.ApplicationContext;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.adv.XpBlankImageLoader;
import com.ge.med.cse.cvf.dataloader.adv.XpReplaceImageLoader;
import com.ge.med.cse.cvf.util.CvDSAImageUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Cine toggle that plays a multiframe composite through its own screen and image loaders, and
 * falls back to the inherited cine for single-frame images.
 */
public class XpCineOnOffAction extends XpCineAction {
	public static final String SCREEN_MULTIFRAME_CINE = "MultiframeCine";
	private XpReplaceImageLoader repLoader = new XpReplaceImageLoader();
	private int numFrms = 0;
	private String prevScreenName="";
	private boolean status = false;

	public XpCineOnOffAction() {
		super();

		if(CvUtils.getResourceBundle().getString("XP_CINE_TOOLTIP") != null) {
			setToolTip(CvUtils.getResourceBundle().getString("XP_CINE_TOOLTIP"));
		}
	}

	@Override
	protected boolean startCine() {
		// Reset on every start, because stopCine uses numFrms to decide whether the screen switch
		// must be undone.
		numFrms = 0;
		JComponent port = getSelectedViewport();
		if(port != null && port instanceof FrameOwner) {
			XpImage xi = ((FrameOwner)port).getFrame();

			if(xi instanceof XpMedicalDmImage) {
				DMImage dmImg = ((XpMedicalDmImage)xi).getDMImage();

				final DMComposite dmComp = dmImg.getComposite();
				if(dmComp!= null) {
					numFrms = CvDSAImageUtils.getNumFrames(dmComp);
					if(numFrms > 1) {
						final ApplicationContext appContext = ContextProvider.
								getApplicationContext(System.getProperty("APP_IDENTIFIER"));
						if(appContext != null) {
							// Remembered so stopCine can restore the screen that was showing
							// before multiframe cine.
							prevScreenName = appContext.getCurrentScreen();
							appContext.setCurrentScreen(SCREEN_MULTIFRAME_CINE);

							// Loading runs off the caller's thread, so startCine returns before
							// the frames are in place; the UI changes inside are posted back with
							// invokeLater.
							Thread thread = new Thread(new Runnable() {
								public void run() {
									final JFrame parent =  (JFrame)SwingUtilities.getWindowAncestor((JComponent)getCapable());
									if(parent != null) {
										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
												Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
												parent.setCursor(cursor);
											}
										});
										// This local port hides the outer one and is looked up
										// again by XpViewport class; the mask step later casts it
										// to XpViewport.
										final JComponent port = (JComponent)findSelectedViewportByClass(XpViewport.class);
										DataContext dataContext = ContextProvider.getDataContext(
												System.getProperty("APP_IDENTIFIER"));
										DatasetModel model = dataContext.
												getDatasetModel("DATASET_2D_1");
										DMTagValueInterface[] imgs = new DMTagValueInterface[1];
										imgs[0] =dmComp;
										String str = model.getDataset().getDataSetValidator().validateImages(imgs);
										// Frames are only loaded for a composite the validator
										// reports as SUPPORTED_MODALITY; otherwise cine is still
										// switched on below with the current frames.
										if("SUPPORTED_MODALITY".equals(str)) {
											XpBlankImageLoader blankloader = new XpBlankImageLoader();
											model.getDataset().setData( (DMTagValueInterface) dmComp);
											TaskMonitor taskMo = appContext.getApplication().getDataLoadingMonitor();

											// The blank loader runs before the replace loader on
											// the same port and model, so the order of these two
											// calls matters.
											blankloader.load(port, model, CvPropertiesManager.getProperties(), taskMo);
											repLoader.load(port, model, CvPropertiesManager.getProperties(), taskMo);

											// repLoader.run is kept off the event dispatch thread
											// by starting another thread when already on it.
											if(SwingUtilities.isEventDispatchThread()) {
												Thread th = new Thread( new Runnable(){
													public void run()
													{	repLoader.run();}
												});
												th.start();
											}
											else {
												repLoader.run();
											}
										}

										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
												if(CvDSAImageUtils.isRecommendedViewingModeSUB(dmComp)) {
													CvDSAImageUtils.applymask((XpViewport)port);
												}
												Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
												parent.setCursor(cursor);
												// Cine is switched on only after loading, so
												// playback starts with the loaded frames.
												if(status) {
													getCineCapable().setCine(true);
												}
												// status is read here on another thread; by then
												// startCine has normally set it to true for the
												// multiframe path.
												if((CvUtils.getResourceBundle().getString("XP_CINE_OFF_TOOLTIP") != null) && status) {
													setToolTip(CvUtils.getResourceBundle().getString("XP_CINE_OFF_TOOLTIP"));
												}
											}
										});
									}
								}
							});
							thread.start();
						}
					}
				}
			}
		}


		// A single frame, no frame, or a failed lookup (numFrms still 0) uses the inherited cine;
		// the multiframe path reports success at once, before loading finishes.
		if(numFrms <=1) {
			status = super.startCine();
		} else {
			status = true;
		}
		if((CvUtils.getResourceBundle().getString("XP_CINE_OFF_TOOLTIP") != null) && status) {
			setToolTip(CvUtils.getResourceBundle().getString("XP_CINE_OFF_TOOLTIP"));
		}
		return status;
	}

	@Override
	protected void stopCine() {

		// The inherited stop always runs first; the screen and mask cleanup apply only after a
		// multiframe start.
		super.stopCine();
		status = false;
		if(numFrms > 1) {
			final JComponent port = getSelectedViewport();

			if(port != null) {
				// Clears any manual mask choice so the next cine start does not reuse it.
				if(port.getClientProperty("manual_mask_index") != null) {
					port.putClientProperty("manual_mask_index", null);
				}
			}

			ApplicationContext appContext = ContextProvider.getApplicationContext(System.getProperty("APP_IDENTIFIER"));
			if(appContext!= null) {
				appContext.setCurrentScreen(prevScreenName);
			}
		}

		if((CvUtils.getResourceBundle().getString("XP_CINE_TOOLTIP") != null)) {
			setToolTip(CvUtils.getResourceBundle().getString("XP_CINE_TOOLTIP"));
		}
	}


}
