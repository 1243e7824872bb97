/*
 * Builds a Swing medical image viewer that loads selected data objects as 2D images or 3D volumes
 * and switches between the two modes. Picking data in the control panel sets objRef and calls
 * setDefaultLoadMode, which chooses a mode from properties. switchAppMode then either re-shows
 * screens for a selection already loaded in both modes or calls resetAndLoad, which validates the
 * data, picks a named screen and starts MVImageLoader. The loader reports to an anonymous
 * TaskMonitor that links and unlinks viewport directors, records the last loaded selection per
 * mode, fires loading property changes and passes events on to the control panel's monitor. The
 * screen, the image loader and the last loaded selections are static, and a one-thread executor
 * runs volume work off the event thread. The static initializer sets system properties and loads
 * configuration before any instance exists.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.apps.cdviewer.datasetloader.MVCachedVolumeLoader;
import com.ge.med.cse.apps.cdviewer.datasetloader.MVImageLoader;
import com.ge.med.cse.apps.cdviewer.ui.ControlPanel;
import com.ge.med.cse.cvf.appframework.Application;
import com.ge.med.cse.cvf.appframework.ApplicationContext;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.base.LinkedCursorDirector;
import com.ge.med.cse.cvf.base.XpFrameLinkDirector;
import com.ge.med.cse.cvf.base.XpZoomLinkDirector;
import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.DefaultVolumeDataSetValidator;
import com.ge.med.cse.cvf.dataloader.adv.XpImageDataSetValidator;
import com.ge.med.cse.cvf.dataloader.adv.XpReplaceImageLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetLayeredLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.dataloader.basic.ImageDatasetModel;
import com.ge.med.cse.cvf.idc.MultiSelectionCapable;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.j3d.J3DLinkedCursorDirector;
import com.ge.med.cse.cvf.j3d.J3DPANLinkedDirector;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.j3d.J3DWindowingLinkedDirector;
import com.ge.med.cse.cvf.j3d.J3DZoomLinkedDirector;
import com.ge.med.cse.cvf.j3d.cpanels.J3DThkPagingPopPanel;
import com.ge.med.cse.cvf.j3d.ui.J3DThickScrollBar;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.cse.cvf.screenbuilder.helper.ActiveAnnotationHelper;
import com.ge.med.cse.cvf.sr.SR2HTMLReportGenerator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.onport.XPopPanel;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends the framework Application, whose inherited property change methods carry the mode and
 * loading events that Toggle3DAction and other listeners observe.
 */
public class CDViewerAppMain extends Application {
	/**
	 * init must run before jbInit, because jbInit reads the screen and control panel that init
	 * creates and wires. The task monitor is attached to the image loader last, after every panel
	 * and director it touches exists.
	 */
	public CDViewerAppMain() {
		init();
		jbInit();
		System.out.println(CvUtils.getDMSystem().getSystemName());

		// The toolbar goes on top, and the rest of the window is a panel holding the screen in the
		// center with the data selector on its west side.
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(controlPane.getToolBar(), BorderLayout.NORTH);

		JPanel notForClinicals_Screen = new JPanel(new BorderLayout());
		JLabel notForClinicals = new JLabel("", SwingConstants.CENTER);
		notForClinicals.setOpaque(false);
		notForClinicals.setText(bundle.getString("NOT_FOR_CLINICAL_USE"));
		notForClinicals.setName("NotForClinicalUseSafetyString");
		notForClinicals.setForeground(Color.RED);
		notForClinicals.setBackground(UIManager.getColor("P8"));
		notForClinicals.setLayout(new BorderLayout());
		notForClinicals_Screen.add(screen);
		notForClinicals_Screen.add(controlPane.getDataSelector(),
				BorderLayout.WEST);
		mainPanel.add(notForClinicals_Screen);
		// Key bindings are put on the screen, so this step needs init to have built it.
		configureKeyBoardAction();
		// Layout picks from the control panel go to ScreenChangeListern, which swaps the screen
		// and reloads volumes off the event thread.
		controlPane.addPropertyChangeListener(
				"LayoutChange", new ScreenChangeListern());
		// Delegating monitor that reacts to loading events with screen and director changes, then
		// passes them on to the control panel's own monitor.
		TaskMonitor delegatorTaskmonitor = new TaskMonitor() {

			// Total work from the most recent taskBegin, sent as the range in
			// PROGRESSIVE_DATA_LOADING_BEGIN.
			private int totalUnits = 0;

			// Each 2D task first disconnects the zoom, window and frame link directors so ports
			// from the previous screen stay unlinked. Single and compare loads also set every port
			// on the shown screen to 2 rows by 2 columns, and compare relinks frames across its
			// ports.
			public void taskBegin(final String taskName, final int totalWork) {
				totalUnits = totalWork;
				controlPane.getTaskMonitor().taskBegin(taskName, totalWork);
				ScreenLoader screenloader = app_.getScreenloader();
				if (taskName.equals("DATA_LOADING_TASK_2D_FUSION_IMAGE")) {
					zoomDirector.disconnectAllViewports();
					winDirector.disconnectAllViewports();
					frameLinkDirector.disconnectAllViewports();

				} else if (taskName
						.equals("DATA_LOADING_TASK_2D_SINGLE_IMAGE")) {

					zoomDirector.disconnectAllViewports();
					winDirector.disconnectAllViewports();
					frameLinkDirector.disconnectAllViewports();
					JComponent[] ports = screenloader.getVScreen().getPorts();
					for (int i = 0; i < ports.length; i++) {
						setRowCol(ports[i], 2, 2);
					}
				} else if (taskName
						.equals("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE")) {

					zoomDirector.disconnectAllViewports();
					winDirector.disconnectAllViewports();
					frameLinkDirector.disconnectAllViewports();
					connectDirector(frameLinkDirector, screenloader
							.getVScreen().getPorts());
					JComponent[] ports = screenloader.getVScreen().getPorts();
					for (int i = 0; i < ports.length; i++) {
						setRowCol(ports[i], 2, 2);
					}
				}

				// The 3D pan, window and zoom directors are then connected to all ports in 3D mode
				// or disconnected in 2D mode, before listeners hear DATA_LOADING_BEGIN.
				add3DDirector(is3DMode);
				firePropertyChange(DATA_LOADING_BEGIN, null, taskName);

			}


			public void taskDone(final String taskName) {

				mainPanel.setCursor(Cursor.getDefaultCursor());
				controlPane.getTaskMonitor().taskDone(taskName);

				// remember which selection was loaded for the 2D and the 3D mode
				if (!taskName
						.equalsIgnoreCase("DATA_LOADING_TASK_2D_SINGLE_IMAGE")
						&& !taskName
								.equalsIgnoreCase("DATA_LOADING_TASK_2D_CIOMPARE_IMAGE")
						&& !taskName
								.equalsIgnoreCase("DATA_LOADING_TASK_2D_FUSION_IMAGE")
                                                        ) {
					// Any task name outside the three 2D names counts as a 3D load. These array
					// references are what switchAppMode and resetAndLoad compare by identity to
					// decide whether to reload.
					lastDmo3D = objRef;
				} else {
					lastDmo2D = objRef;
				}
				// A finished fusion volume is also passed through the cached loader into the ports
				// of every screen listed in screens.3d that the screen loader knows. Only screens
				// whose ports array is a J3DViewport[] receive it.
				if (taskName
						.equals("DATA_LOADING_TASK_VOLUME_FUSION")) {
					String[] screenNames = CvPropertiesManager.getProperty(
							"screens.3d").split(",");
					ScreenLoader scrnLoader = app_.getScreenloader();
					for (int i = 0; i < screenNames.length; i++) {
						if (scrnLoader.isDisplayNamePresent(screenNames[i])) {
							if (scrnLoader.getScreen(screenNames[i]).getPorts() instanceof J3DViewport[]) {
								cahcedLoader
										.loadVolumes(
												screenNames[i],
												(J3DViewport[]) scrnLoader
														.getScreen(
																screenNames[i])
														.getPorts());

							}
						}

					}
				}

				// Runs on the event thread, and the monitor waits for it. Two objects apply the
				// DefaultFused view list and any other count applies SingleVolume. isLoadCompleted
				// is true, so configScren now turns the views listed as 3D into 3D views.
				final Runnable runnable1 = new Runnable() {
					public void run() {
						firePropertyChange(DATA_LOADING_COMPLETE, null,
								taskName);

						if (objRef.length == 2) {
							viewtypeHelper.configScren("DefaultFused", true,
									false);

						} else {
							viewtypeHelper.configScren("SingleVolume", true,
									false);
						}

					}
				};

				swingSafe(runnable1, true);

			}

			// Units 0 and 1 trigger setup steps. Any positive value is also reported as
			// PROGRESSIVE_DATA_LOADING_STATUS, and every call is forwarded to the control panel's
			// monitor at the end.
			public void taskProgress(final String taskName, final int units) {
				ScreenLoader screenloader = app_.getScreenloader();

				if (units == 0) {
					final JComponent[] ports = screenloader.getVScreen()
							.getPorts();
					Runnable r = new Runnable() {
						public void run() {

							disableFusionSlider();
							firePropertyChange(PROGRESSIVE_DATA_LOADING_BEGIN,
									Integer.valueOf(0), Integer.valueOf(totalUnits));
							
						}
					};
					// Queued without waiting, so the loading thread is not held up by the panel
					// refresh.
					swingSafe(r, false);

					// Only 2D fusion links zoom, window, frame and the 2D cursor across the ports
					// here. The monitor waits until these links exist before progress continues.
					if (taskName
							.equals("DATA_LOADING_TASK_2D_FUSION_IMAGE")) {
						Runnable runnable = new Runnable() {
							public void run() {
								
								connectDirector(zoomDirector, ports);
								connectDirector(winDirector, ports);
								connectDirector(frameLinkDirector, ports);
								connectDirector(linkedcursorDirector2d, ports);

							}
						};
						swingSafe(runnable, true);
					}

				}
				else if (units == 1) {
					sync3DportDFOV();
					mainPanel.setCursor(Cursor.getDefaultCursor());
					if (taskName
							.equals("DATA_LOADING_TASK_VOLUME_FUSION")
							|| taskName
									.equalsIgnoreCase("DATA_LOADING_TASK_VOLUME_SINGLE")) {
						Runnable runnable = new Runnable() {
							public void run() {

								// Walks the ports from the first and stops at the first port that
								// is not a J3DViewport. Each 3D port gets the linked cursor and an
								// annotation setup keyed "j3dvp" plus its index, for example
								// j3dvp0 for port 0.
								int limit = screen.getNumPorts();
								for (int i = 0; i < limit
										&& screen.getPort(i) instanceof J3DViewport; i++) {

									linkedDirector
											.connectViewport((XpViewport) screen
													.getPort(i));
									try {
										helper.config((XpViewport) screen
												.getPort(i), "j3dvp" + i,
												CvPropertiesManager
														.getProperties());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						};
						swingSafe(runnable, true);
						// Queued after the port setup. In 3D mode every port is selected. In 2D
						// mode the selection is reset with -1 and then set to port 0, before
						// updateSelection applies it.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (isAppMode3D()) {
									screen.selectAll();
								} else {
									screen
											.setComponentSelection(-1);
									screen
											.setComponentSelection(0);

								}
								screen.updateSelection();

							}
						});
					}
				}
				if (units > 0) {
					firePropertyChange(PROGRESSIVE_DATA_LOADING_STATUS, Integer.valueOf(0),
							Integer.valueOf(units));
				}
				controlPane.getTaskMonitor().taskProgress(taskName, units);
			}

			public void taskFailed(final String taskName, String reason,
					Exception e) {
				mainPanel.setCursor(Cursor.getDefaultCursor());
				final ScreenLoader screenloader = app_.getScreenloader();
				// A fusion pair judged invalid is retried as a side-by-side compare on the event
				// thread. The method then returns without changing the mode or notifying the
				// control panel's monitor.
				if (reason
						.equals("INVALID_FUSION_IMAGE")) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								screenloader.showScreen("Image2DCompare");
								imageLoader.loadImages(objRef,
										"MODE_2D_COMPARE");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					return;
				} else if (reason
						.equals("DATA_LOADING_EXCEPTION")) {
					// Load errors show a message and also return early, so the mode is left as it
					// was.
					JOptionPane.showMessageDialog(SwingUtilities
							.getWindowAncestor(screen), CvUtils
							.getResourceBundle().getString(
									"ERROR_FAILED_TO_LOAD"));
					return;
				} else if (reason
						.equals("EXCEEEDS_SIZE")) {
					// A size overrun shows its message but falls through, so the viewer still
					// drops to 2D below.
					JOptionPane.showMessageDialog(SwingUtilities
							.getWindowAncestor(screen), CvUtils
							.getResourceBundle()
							.getString("EXCEEDS_IMAGES_SIZE"));
				} else if (!reason
						.equals("INVALID_IMAGETYPE")
						&& !reason
								.equals("INVALID_FOR_VOLUME")
						&& !reason
								.equals("INVALID_MODALITY")) {
					// The three invalid-input reasons show nothing here. Any other reason is
					// matched against J3DGeomUtils.getErrorString(4) to choose between the slice
					// spacing message and the generic volume message.
					if (reason.equalsIgnoreCase(J3DGeomUtils
							.getErrorString(4).trim())) {
						JOptionPane.showMessageDialog(SwingUtilities
								.getWindowAncestor(screen), CvUtils
								.getResourceBundle().getString(
										"SLICE_SPACING_NOT_MATCHING"));
					} else {
						JOptionPane.showMessageDialog(SwingUtilities
								.getWindowAncestor(screen), CvUtils
								.getResourceBundle().getString(
										"VOLUME_CAN_NOT_BUILT"));

					}
				}
				// After any failure that reaches this point, 3D is marked unavailable, which
				// Toggle3DAction listeners follow. A viewer in 3D mode is switched to 2D, and that
				// switch runs the 2D load path through switchAppMode.
				enable3DMode(false);
				if (isAppMode3D()) {
					switchAppMode("MODE2D");
				}
				controlPane.getTaskMonitor().taskFailed(taskName, reason, e);
			}

		};
		// Only events from this image loader pass through the delegating monitor.
		// getDataLoadingMonitor hands out the control panel's monitor, not this one.
		imageLoader.setTaskMoitor(delegatorTaskmonitor);

	}

	/**
	 * To configure the key board action. The KeyBoard actions will be configured through
	 * the properties documents. 
	 * The format of the value for the KeyBoardAction is given below
	 * <Target component>,fully qualfied action class name,key stroke,input policy
	 * Example:
	 * 	 KeyBoardAction=1
	 *   
	 *   KeyBoardAction.0=XPScreen,com.ge.med.terra.xpv.base.LayoutUpAction, control NUMPAD8,2
	 * 
	 * Target component: 
	 * 		Only XPScreen is handled.
	 */
	private void configureKeyBoardAction() {
		// The entry count defaults to 0, so without a KeyBoardAction property no bindings are
		// made. For example, the documented KeyBoardAction.0 value splits into four fields. Its
		// last field, 2, is the value of JComponent.WHEN_IN_FOCUSED_WINDOW, so the stroke is bound
		// in the screen's focused-window input map.
		int kbActionCount = Integer.parseInt(CvPropertiesManager.getProperty(
				"KeyBoardAction", "0"));
		for (int i = 0; i < kbActionCount; i++) {
			String[] keyBoardActions = CvPropertiesManager.getProperty(
					"KeyBoardAction." + i).split(",");
			String strCompToAdd = keyBoardActions[0];
			Action action = (Action) CvUtils.createInstance(keyBoardActions[1]);
			// The binding key is the action's NAME, or its class name when NAME is unset. Two
			// entries that resolve to the same key therefore share one action map slot, and the
			// later entry replaces the earlier one.
			String strActionName = action.getValue(Action.NAME) != null ? action
					.getValue(Action.NAME).toString()
					: action.getClass().getName();
			KeyStroke ks = KeyStroke.getKeyStroke(keyBoardActions[2]);
			// if input policy is not avilable then selecting bydefault
			// WHEN_IN_FOCUSED_WINDOW
			int inputPolicy = keyBoardActions.length > 3 ? Integer
					.parseInt(keyBoardActions[3])
					: JComponent.WHEN_IN_FOCUSED_WINDOW;
			// Entries naming any other target still have their action created, and a PlasmaControl
			// action is still pointed at the screen, but they get no key binding.
			if (strCompToAdd.equalsIgnoreCase("XPScreen")) {
				screen.getInputMap(inputPolicy).put(ks, strActionName);
				screen.getActionMap().put(strActionName, action);
			}
			if (action instanceof PlasmaControl) {
				((PlasmaControl) action).setCapable(screen);
			}
		}

	}

	/**
	 * For every port that carries a FadeAwayOverLay client property, resets its on-port controls
	 * to match the data now loaded. Ports without the overlay are skipped.
	 */
	private void disableFusionSlider() {
		int numport = screen.getNumPorts();
		for (int i = 0; i < numport; i++) {
			JComponent port = screen.getPort(i);
			FadeAwayOverLay fadeAwayOverLay = (FadeAwayOverLay) port
					.getClientProperty("FadeAwayOverLay");
			if (fadeAwayOverLay != null) {
				// Thickness paging on a fusion port is enabled only with at most one volume layer:
				// 1 layer gives true and 2 layers give false.
				if (port instanceof MVFusionJ3DPort) {
					int layer = ((MVFusionJ3DPort) port).getNumVolumeLayers();
					boolean toEnable = true;
					if (layer > 1) {
						toEnable = false;
					}
					Component[] onPortComponents = fadeAwayOverLay
							.getOnPortComponents();
					for (Component co : onPortComponents) {
						if (co instanceof J3DThkPagingPopPanel) {
							J3DThkPagingPopPanel pan = (J3DThkPagingPopPanel) co;
							pan.setThicknessControlEnabled(toEnable);
						}

					}

				}
				// The pop panels of every XpViewport are given the current properties and fired.
				if (port instanceof XpViewport && fadeAwayOverLay != null) {
					Component[] onPortComponents = fadeAwayOverLay
							.getOnPortComponents();
					for (Component co : onPortComponents) {
						if (co instanceof XPopPanel) {
							XPopPanel popPanel = (XPopPanel) co;
							XPopPanel
									.setProperties(CvPropertiesManager.getProperties());
							((XPopPanel) co).fire();
							XPopPanel
									.setProperties(CvPropertiesManager.getProperties());
							((XPopPanel) co).fire();
							// cube paging scroll bar have transperency at the
							// right corner
							Component[] allComp = popPanel.getComponents();
							// Thick scroll bars inside a pop panel are made transparent by
							// clearing their background and opacity.
							for (Component comp : allComp) {
								if (comp instanceof J3DThickScrollBar) {
									J3DThickScrollBar scrollBar = (J3DThickScrollBar) comp;
									scrollBar.setBackground(null);
									scrollBar.setOpaque(false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * initialize the components
	 */
	protected void init() {
		// Order matters here. The screen must exist before initAppFrameWork builds the
		// ScreenLoader around it, and before the control panel and CvImageLoader are pointed at
		// it. The screen starts as a 1 x 1 layout holding one CvSeriesDisplayer.
		bundle = CvUtils.getResourceBundle();
		screen = new BaseScreen();
		screen.setName("MV_BASE_SCREEN");
		screen.setProperties(CvPropertiesManager.getProperties());
		screen.setLayout(XPscreenLayout.layout1x1());
		screen.addPort(new CvSeriesDisplayer(), 0);
		initAppFrameWork();
		controlPane.setCapable(screen);
		controlPane.setProperties(CvPropertiesManager.getProperties());
		// Assigns the static view-type helper, which works on the static screen.
		viewtypeHelper = new ScreenViewTypeHelper();
		CvImageLoader.getInstance().setScreen(screen);

	}

	private void initAppFrameWork() {
		// Registers the application and data contexts under "MediaViewer", the name Toggle3DAction
		// looks up. It then maps four dataset names to their loaders and models.
		app_ = new MVApplicationContext();
		ContextProvider.registerApplicationContext("MediaViewer", app_);
		MVDataContext dataContext = new MVDataContext();
		ContextProvider.registerDataContext("MediaViewer", dataContext);
		ScreenLoader screenloader = null;
		try {
			screenloader = new ScreenLoader(screen, CvPropertiesManager
					.getProperties());
		} catch (Exception e) {
			e.printStackTrace();
		}
		app_.setApplication(this);
		app_.setScreenloader(screenloader);
		app_.setTaskMonitor(controlPane.getTaskMonitor());
		// Single-volume data goes through a plain volume loader and fusion data through the
		// layered loader held in a field. Both datasets use the default volume validator.
		DynamicVolumeDatasetLoader dvoldatasetloader = new DynamicVolumeDatasetLoader();
		dvoldatasetmodel.setDataset(new Dataset("DATASET_3D_SINGLE"));
		dvoldatasetmodel.getDataset().setDataSetValidator(
				new DefaultVolumeDataSetValidator());
		layeredModel.setDataset(new Dataset("DATASET_3D_FUSION"));
		layeredModel.getDataset().setDataSetValidator(
				new DefaultVolumeDataSetValidator());
		
		dataContext.putDatasetLoader("DATASET_3D_SINGLE", dvoldatasetloader);
		dataContext.putDatasetModel("DATASET_3D_SINGLE", dvoldatasetmodel);

		dataContext.putDatasetLoader("DATASET_3D_FUSION", layeredLoader);
		dataContext.putDatasetModel("DATASET_3D_FUSION", layeredModel);
		// 2D
		XpReplaceImageLoader replaceImgLoader = new XpReplaceImageLoader();
		ImageDatasetModel imgDatasetmodel = new ImageDatasetModel(new Dataset(
				"DATASET_2D_1"));
		imgDatasetmodel.getDataset().setDataSetValidator(
				new XpImageDataSetValidator());

		dataContext.putDatasetLoader("DATASET_2D_1", replaceImgLoader);
		dataContext.putDatasetModel("DATASET_2D_1", imgDatasetmodel);

		ImageDatasetModel imgDatasetmodel2 = new ImageDatasetModel(new Dataset(
				"DATASET_2D_2"));
		imgDatasetmodel2.getDataset().setDataSetValidator(
				new XpImageDataSetValidator());

		dataContext.putDatasetLoader("DATASET_2D_2", replaceImgLoader);
		dataContext.putDatasetModel("DATASET_2D_2", imgDatasetmodel2);
		imageLoader.setScreen(screen);
		// Screen switches inside the loader are fired again from the application, so the
		// application's listeners also see ScreenDisplayed.
		screenloader.addPropertyChangeListener("ScreenDisplayed",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						firePropertyChange("ScreenDisplayed", evt.getOldValue(),
								evt.getNewValue());
					}
				});

	}

	/**
	 * registers the selection and cine listeners
	 */
	private void jbInit() {

		// The event source carries the selected DMObject array. objRef is overwritten even when
		// the array is empty, so an empty pick loads nothing and later switchAppMode calls return
		// early.
		controlPane.getDataSelector().addSelectionChangeListener(
				new ChangeListener() {
                    @Override
                    public void stateChanged(final ChangeEvent e) {
                        objRef = (DMObject[]) e.getSource();
                        if (objRef != null) {
                            if (objRef.length == 0) {
                                return;
                            } else {
                                setDefaultLoadMode();
                            }
                        }
                    }
                });
            // Ports start linked when the screen offers the link capability.
            XpLinkPortCapable lnkCap = (XpLinkPortCapable)screen.getCapable(XpLinkPortCapable.class.getName());
            if(lnkCap!=null){
                lnkCap.setPortsLinked(true);
            }
            // On the Image2DFusion screen in 2D mode, the 2D linked cursor is disconnected while
            // cine plays and reconnected to all ports when it stops. In every mode, the cube
            // trackball of each port showing a 3D view is hidden during cine.
            screen.addPropertyChangeListener("Cine", new PropertyChangeListener(){
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // The new value is read through toString, so both Boolean and string values
                    // are accepted.
                    boolean isCine = Boolean.parseBoolean(evt.getNewValue().toString());
                    if(!is3DMode && app_!=null && app_.getScreenloader()!=null && app_.getScreenloader().getVScreen()!=null && app_.getScreenloader().getVScreen().getDisplayName()!=null && app_.getScreenloader().getVScreen().getDisplayName().equals("Image2DFusion"))
                        if(isCine){
                        linkedcursorDirector2d.disconnectAllViewports();
                    }
                    else{
                        connectDirector(linkedcursorDirector2d,screen.getAllPorts());
                    }
                    for (int i = 0; i < screen.getNumPorts(); i++) {
                        if(screen.getPort(i) instanceof J3DViewport){
                        J3DViewport vp = (J3DViewport)screen.getPort(i);
                        if(vp.getViewType().equals("3D")){
                            T3DComponent comp = vp.getT3DComponent();
                            Component[] allComp =comp.getComponents();
                            int size = allComp.length;
                            for (int j = 0; j < size; j++) {
                                if(allComp[j] instanceof CubeTrackball){
                                    CubeTrackball trackBall = (CubeTrackball)allComp[j];
                                    trackBall.setVisible(!isCine);
                                }
                            }
                        }
                        }
                    }
                }
                
            });
	}

	/**
	 * return <code>true</code> if the 3D mode is enabled
	 * 
	 * @return
	 */

	public boolean is3DModeEnabled() {
		return is3DModeEnabled;
	}

	/**
	 * to enable 3D mode if possible, data format or data selection criteria
	 * play a part for this
	 * 
	 * @param enable
	 */
	public void enable3DMode(boolean enable) {
		// Fires ENABLE_3D_MODE with the old and new flag. Toggle3DAction instances listen for it
		// to enable or disable themselves.
		boolean old = is3DModeEnabled;
		is3DModeEnabled = enable;
		firePropertyChange(ENABLE_3D_MODE, Boolean.valueOf(old), Boolean.valueOf(enable));
	}

	/**
	 * Sets the mode flag and fires MODE3D or MODE2D with false as old value and true as new value,
	 * on every call, even when the mode does not change.
	 */
	private void switchAppMode(String mode) {
		if ("MODE3D".equalsIgnoreCase(mode)) {
			is3DMode = true;
			firePropertyChange("MODE3D", Boolean.valueOf(false), Boolean.valueOf(true));
		} else {
			is3DMode = false;
			firePropertyChange("MODE2D", Boolean.valueOf(false), Boolean.valueOf(true));
		}
		// With nothing selected, only the flag and the event change.
		if (objRef == null || objRef.length == 0) {
			return;
		}
		// This is an identity check. Only when the current selection is the very array last loaded
		// in both 2D and 3D is the data kept and the matching screen re-shown. Otherwise
		// resetAndLoad starts a fresh load for the new mode.
		if (lastDmo2D == objRef && lastDmo3D == objRef) {
			try {
				updateScreen();
				ScreenLoader screenloader = app_.getScreenloader();
				if (is3DMode) {
					// The screen is picked by selection size: 1 gives SingleVolume and 2 gives
					// DefaultFused. Other sizes keep the current screen.
					if (lastDmo3D.length == 1) {
						screenloader.showScreen("SingleVolume");

					} else if (lastDmo3D.length == 2) {
						
						screenloader.showScreen("DefaultFused");
					}
					screen.selectAll();
					screen.updateSelection();
				} else {
					if (lastDmo2D.length == 1) {
						screenloader.showScreen("Image2DSingle");
					} else if (lastDmo2D.length == 2) {

						// The value read by getValue(8, 96) is compared as a modality. A CT and PT
						// pair in either order is sorted for the fusion test, for example PT then
						// CT gives dmoPT = objRef[0]. Any other pair leaves both null.
						String modObj0 = objRef[0].getValue(
								8, 96)
								.toString();
						String modObj1 = objRef[1].getValue(
								8, 96)
								.toString();
						DMObject dmoCT = null, dmoPT = null;
						if (modObj0.equalsIgnoreCase("CT")
								&& modObj1.equalsIgnoreCase("PT")) {
							dmoCT = objRef[0];
							dmoPT = objRef[1];

						} else if (modObj0.equalsIgnoreCase("PT")
								&& modObj1.equalsIgnoreCase("CT")) {
							dmoPT = objRef[0];
							dmoCT = objRef[1];

						}
						if (DatasetLoaderUtils.isFusionValid(dmoCT,
								dmoPT)) {
							screenloader.showScreen("Image2DFusion");

						} else {
							screenloader.showScreen("Image2DCompare");

						}
					}
					screen
							.setComponentSelection(-1);
					screen
							.setComponentSelection(0);
					screen.updateSelection();

				}
				disableFusionSlider();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			resetAndLoad();
		}

		// Clears the wait cursor set by setDefaultLoadMode. taskDone and taskFailed also restore
		// the default cursor.
		mainPanel.setCursor(Cursor.getDefaultCursor());

	}

	/**
	 * return <code>true</code> if current application mode is
	 * <code>MODE3D</code>
	 * 
	 * @return
	 */

	public boolean isAppMode3D() {
		return is3DMode;
	}

	/**
	 * Picks 2D or 3D for a new selection. 3D is possible only when MVUtils.get2D3DToggleStatus
	 * allows it. Then a CT and PT pair goes to 3D when mv.ct.default.load is 2d and
	 * mv.pt.default.load is 3d. Otherwise every object's mv.<modality>.default.load must be 3d.
	 */
	private void setDefaultLoadMode() {
		if (objRef == null || objRef.length == 0) {
			return;
		}
		mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		enable3DMode(MVUtils.get2D3DToggleStatus(objRef));
		boolean launch3D = is3DModeEnabled();
		if (launch3D) {
			if (objRef.length == 2) {

				String modality_1 = (String) objRef[0].getValue(
						8, 96);
				String modality_2 = (String) objRef[1].getValue(
						8, 96);

				if ("ct".equalsIgnoreCase(modality_1)
						&& "pt".equalsIgnoreCase(modality_2)
						|| ("pt".equalsIgnoreCase(modality_1) && "ct"
								.equalsIgnoreCase(modality_2))) {
					String ctDefMode = CvPropertiesManager
							.getProperty("mv.ct.default.load");
					String ptDefMode = CvPropertiesManager
							.getProperty("mv.pt.default.load");
					if ("2d".equalsIgnoreCase(ctDefMode)
							&& "3d".equalsIgnoreCase(ptDefMode)) {
						switchAppMode("MODE3D");
						return;
					}
				}
			}
			// Example: CT with mv.ct.default.load=3d and MR with mv.mr.default.load=2d stops at
			// the MR and loads in 2D. A missing property also counts as not 3d.
			for (int i = 0; i < objRef.length; i++) {
				String modality = (String) objRef[i].getValue(
						8, 96);
				String defmode = CvPropertiesManager.getProperty("mv."
						+ modality.toLowerCase() + ".default.load");
				if (!"3d".equalsIgnoreCase(defmode)) {
					launch3D = false;
					break;
				}

			}
		}
		if (launch3D) {
			switchAppMode("MODE3D");
		} else {
			switchAppMode("MODE2D");
		}
	}

	public JFrame showViewer() {
		// Builds the maximized frame. The License panel sits in the modal layer, and the frame's
		// licenseagreed property change triggers the data selector's auto-load check. loadData
		// runs before the frame is shown.
		JFrame frame = new JFrame(bundle
				.getString("MEDIA_VIEWER_NOT_FOR_CLINICAL_USE_FRAME_TITLE"));
		frame.setJMenuBar(controlPane.getMenuBar());
		frame.getContentPane().add(mainPanel);
		frame.pack();
		// Closing the window exits the JVM.
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		frame.getRootPane().getLayeredPane().add(new License(),
				JLayeredPane.MODAL_LAYER);
		frame.getRootPane().getLayeredPane().add(new MediaRemovalDetector(),
				JLayeredPane.POPUP_LAYER);
		frame.addPropertyChangeListener("licenseagreed",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						controlPane.getDataSelector().checkAutoLoad();
					}

				});
		frame.getRootPane().getLayeredPane().add(controlPane.getHelpPanel(),
				JLayeredPane.MODAL_LAYER);
		controlPane.getDataSelector().loadData();
		frame.setVisible(true);

		return frame;
	}

	public static void main(String[] args) {
		// The viewer is built on the event dispatch thread: built from the main thread it raced
		// with the ports' own event-thread set up, and the frame's pack failed at times.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CDViewerAppMain main = new CDViewerAppMain();
				main.showViewer();
			}
		});
	}

	/**
	 * Action that flips the running CDViewerAppMain between MODE2D and MODE3D and follows
	 * ENABLE_3D_MODE to enable or disable itself.
	 */
	public static class Toggle3DAction extends BaseAction {

		
		/**
		 * Subscribes on each setCapable call. When no MediaViewer context is registered yet, no
		 * listener is added and the action does not track ENABLE_3D_MODE.
		 */
		public void setCapable(Capable cap) {
			super.setCapable(cap);
			ApplicationContext ac = ContextProvider
					.getApplicationContext("MediaViewer");

			if (ac != null) {
				ac.getApplication().addPropertyChangeListener(
						ENABLE_3D_MODE, new PropertyChangeListener() {
							public void propertyChange(PropertyChangeEvent evt) {
								// Unboxes the new value, so the event must carry a Boolean, as
								// enable3DMode sends.
								boolean state = (Boolean) evt.getNewValue();
								setEnabled(state);
							}
						});
			}

		}


		/**
		 * Calls the private switchAppMode, which this nested class can reach. An application of
		 * any other type is ignored.
		 */
		public void actionPerformed(ActionEvent e) {
			ApplicationContext ac = ContextProvider
					.getApplicationContext("MediaViewer");
			if (ac.getApplication() instanceof CDViewerAppMain) {
				CDViewerAppMain app = (CDViewerAppMain) ac.getApplication();
				String mode = app.isAppMode3D() ? "MODE2D"
						: "MODE3D";
				app.switchAppMode(mode);
			}

		}

		
		protected String getName() {
			return "Toggle3DAction";
		}

	}

	/**
	 * Only the first selected object decides. SR means the selection is shown as a report instead
	 * of being loaded into ports.
	 */
	private boolean checkSR() {
		String modality = objRef[0].getValue(8,
				96).toString();
		return modality != null && modality.trim().equalsIgnoreCase("SR");
	}

	/**
	 * Returns true only when the first object is SR and report generation completes. An exception
	 * is printed and gives false, which resetAndLoad turns into an error dialog.
	 */
	private boolean displaySR() {
		try {
			String modality = objRef[0].getValue(8,
					96).toString();
			if (modality == null || !modality.trim().equalsIgnoreCase("SR")) {
				return false;
			}
			SR2HTMLReportGenerator reportGenerator = new SR2HTMLReportGenerator(
					objRef[0]);
			reportGenerator.generateReport();
			reportGenerator = null;
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Messages printed by the static initializer, depending on whether the annotation class probe
	 * succeeds.
	 */
	public static final String JAR_LOADED_MESSAGE = "Loading annotations from the pluging jar and using \"com.ge.med.StdAnno.DXApStyle\" ";
	public static final String JAR_NOT_LOADED_MESSAGE = "Failed loading annotations from the pluging, hence using the default \"com.ge.med.cse.apps.cdviewer.DXDisplayApStyle\"";

	/**
	 * Property names fired around data loading. Listeners subscribe by these strings.
	 */
	public static final String DATA_LOADING_BEGIN = "data_loading_begin";
	public static final String DATA_LOADING_COMPLETE = "data_loading_complete";
	public static final String PROGRESSIVE_DATA_LOADING_BEGIN = "progressive_data_loading_begin";
	public static final String PROGRESSIVE_DATA_LOADING_STATUS = "progressive_data_loading_status";

	/**
	 * Fired by enable3DMode, and Toggle3DAction listens for it.
	 */
	public static final String ENABLE_3D_MODE = "enable_3d_mode";

	static {
		// Runs when the class is initialized, before main or any instance. It sets the system
		// properties the framework reads and routes output through RedirectedStream unless
		// STOP_REDIRECT is set. It then loads the bundled MediaViewer.properties and, when
		// present, the copy under user.dir/config.
		try {
			System.setProperty("APP_IDENTIFIER", "MediaViewer");
			System.setProperty("NO_LOCK", "true");
			System.setProperty("tap.dm.system.install", "false");
			System.setProperty("cuiPanel.resources", "com.ge.med.cse.apps.cdviewer.MvResource");
			// The DM system entry is "MV#" followed by the class name of MVDMSystem.
			CvPropertiesManager.setProperty("DMSystem", "MV#"+MVDMSystem.class.getName());
			if (System.getProperty("STOP_REDIRECT") == null) {
				RedirectedStream.initRedirect();
			}
			String propToLoad = "MediaViewer.properties";
			CvPropertiesManager.loadPropertyValues(CDViewerAppMain.class
					.getResourceAsStream(propToLoad));
			MVUtils.verifyLocale();
			String configFilePath = System.getProperty("user.dir")
					+ File.separator + "config" + File.separator
					+ "MediaViewer.properties";
			File configFile = new File(configFilePath);

			// The external file is loaded after the bundled one. A failure while reading it is
			// printed and start-up continues.
			if (configFile.exists()) {
				try {
					FileInputStream fis = new FileInputStream(configFile);
					CvPropertiesManager.loadPropertyValues(fis);
					fis.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// SRConfig.xml is looked for under REPOSITORY_PATH, or under user.dir when that is
			// unset. Its path is published only if the file exists.
			String srConfigFilePath = System.getProperty("REPOSITORY_PATH",
					System.getProperty("user.dir", ".")) + File.separator
					+ "Config" + File.separator + "SRConfig.xml";
			System.setProperty("SR_TMP_DIR", RedirectedStream.SR_TMP_DIR);
			File srConfigFile = new File(srConfigFilePath);
			if (srConfigFile.exists()) {
				System.setProperty("SR_CONFIG_FILE", srConfigFilePath);
			}

            System.setProperty("APP_IDENTIFIER", "MediaViewer");
			// Language codes ch, zh and ko get the SimSun bold font and ja gets Dialog. The same
			// choice is repeated below for the no-image message font.
			String language = System.getProperty("user.language");
			if (language.equalsIgnoreCase("ch")
					|| language.equalsIgnoreCase("zh")
					|| language.equalsIgnoreCase("ko")) {
				System.setProperty("ptk.sansserifBold", "SimSun");
			}
			if (language.equalsIgnoreCase("ja")) {
				System.setProperty("ptk.sansserifBold", "Dialog");
			}
            System.setProperty("loghandler", "null");
			// Uncaught exceptions on any thread go to ThreadExceptionHandler.
			Thread.setDefaultUncaughtExceptionHandler(new ThreadExceptionHandler());

			// The look and feel is set here so it is in place before any Swing component is
			// created.
			UIManager.setLookAndFeel(new CuiLookAndFeel());
			System.err.println("MediaViewer application started");

			try {
				// Probes for the annotation class. When it loads, the DX and XR annotation styles
				// use it. When Class.forName throws, those properties stay as configured and only
				// the fallback message is printed.
				Class.forName("com.ge.med.StdAnno.DXApStyle");
				CvPropertiesManager
						.setProperty(
								"cvf.annotation.apstyle.dx.DX.apstyleclass",
								"com.ge.med.StdAnno.DXApStyle");
				CvPropertiesManager
						.setProperty(
								"cvf.annotation.apstyle.dx.XR.apstyleclass",
								"com.ge.med.StdAnno.DXApStyle");
				System.err.println(JAR_LOADED_MESSAGE);
			} catch (Exception e) {
				System.err.println(JAR_NOT_LOADED_MESSAGE);
			}
			// Configurations for Jami components. The pan/zoom/window renderer is this package's
			// XpFusionPZWRenderer, the fuller of the two that the sources hold (it draws the fused
			// image layers too).
			XpPropertiesManager.setProperty("jami.render",
					"com.ge.med.cse.apps.cdviewer.XpFusionPZWRenderer");
			XpPropertiesManager.setProperty("jami.maximagelayer.renderers", "10");
            XpPropertiesManager.setProperty("jami.noimage.message",
			CvUtils.getResourceBundle().getString("LOADING_MESSAGE"));
			if (language.equalsIgnoreCase("ch")
					|| language.equalsIgnoreCase("zh")
					|| language.equalsIgnoreCase("ko")) {
				XpPropertiesManager.setProperty("jami.noimage.fontname",
						"SimSun");
			}
			if (language.equalsIgnoreCase("ja")) {
				XpPropertiesManager.setProperty("jami.noimage.fontname",
						"Dialog");
			}
			XPopPanel.setProperties(CvPropertiesManager.getProperties());
			XpPropertiesManager.setProperty("jami.pixeladdressing","center");
			// The 2D zoom mouse mode reads the mouse sensitivities, and the window one has no default.
			XpPropertiesManager.setProperty("jami.wlSensitivity", "1.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The one-thread pool is created outside the try, so it exists even if configuration above
		// throws. Tasks submitted to it run one at a time in submit order.
		service = Executors.newFixedThreadPool(1);
	}

	/**
	 * Static so the nested ScreenViewTypeHelper can reach it, and one screen is shared by every
	 * instance of this class.
	 */
	private static BaseScreen screen = null;
	private MVApplicationContext app_ = null;
	/**
	 * Both flags start true, and the first selection sets them through setDefaultLoadMode.
	 */
	private boolean is3DMode = true;
	private boolean is3DModeEnabled = true;
	/**
	 * Current selection from the data selector, null until the first pick.
	 */
	private DMObject[] objRef = null;

	private ResourceBundle bundle = null;
	private ControlPanel controlPane = new ControlPanel();
	private static MVImageLoader imageLoader = new MVImageLoader();
	private ActiveAnnotationHelper helper = new ActiveAnnotationHelper();
	/**
	 * Arrays last loaded in 3D and in 2D. They are compared with objRef by reference, not by
	 * content, so an equal but new array reloads.
	 */
	private static DMObject[] lastDmo3D = null;
	private static DMObject[] lastDmo2D = null;
	private static J3DLinkedCursorDirector linkedDirector = new J3DLinkedCursorDirector();
	private XpZoomLinkDirector zoomDirector = new XpZoomLinkDirector();
	private MvWinLinkDirector winDirector = new MvWinLinkDirector();
	private XpFrameLinkDirector frameLinkDirector = new XpFrameLinkDirector();
	private DynamicVolumeDatasetLayeredLoader layeredLoader = new DynamicVolumeDatasetLayeredLoader();
	private DynamicVolumeDatasetModel layeredModel = new DynamicVolumeDatasetModel();
	private static ScreenViewTypeHelper viewtypeHelper = null;
	private LinkedCursorDirector linkedcursorDirector2d = new LinkedCursorDirector();
	private DynamicVolumeDatasetModel dvoldatasetmodel = new DynamicVolumeDatasetModel();
	private MVCachedVolumeLoader cahcedLoader = new MVCachedVolumeLoader();
	/**
	 * Left without an initializer because the static block above assigns it. Static initializers
	 * run in text order, so an initializer here would run after the block and replace that value.
	 */
	private static ExecutorService service;
	private JPanel mainPanel = new JPanel();
	/**
	 * Handles LayoutChange from the control panel. The new value's text with spaces removed names
	 * the screen, for example "Default Fused" becomes DefaultFused. The screen is shown on the
	 * calling thread, then the worker loads cached volumes and hands port setup to the event
	 * thread.
	 */
	private class ScreenChangeListern implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            linkedDirector.disconnectAllViewports();
            final String screenName = evt.getNewValue().toString().replaceAll(
                    " ", "");
            try {

                app_.getScreenloader().showScreen(screenName);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Volume loading for the new layout runs on the single worker thread, with port
            // reconfiguration handed to the event thread, so the property change returns without
            // blocking.
            Runnable runnable = new Runnable() {

                public void run() {
                    // Casts ports 0 to 3, so the screen being shown must hold at least four
                    // J3DViewport ports.
                    cahcedLoader.loadVolumes(screenName, new J3DViewport[] {
                            (J3DViewport) screen.getPort(0),
                            (J3DViewport) screen.getPort(1),

                            (J3DViewport) screen.getPort(2),
                            (J3DViewport) screen.getPort(3) });
                    // The worker waits on this task, so the next queued worker task starts only
                    // after the ports are set up. Directors are dropped first and views are forced
                    // to the new screen's list. Each port gets its annotation config and linked
                    // cursor and is refreshed. Then the 3D directors return per mode and fields of
                    // view are matched.
                    Runnable portTask = new Runnable() {
                        public void run() {
                    add3DDirector(false);
                    viewtypeHelper.configScren(screenName, true,true);
                    for (int i = 0; i < screen.getNumPorts(); i++) {
                        XpViewport vp = (XpViewport) screen.getPort(i);
                        int toSet = i;
                        try {
                            helper.config(vp, "j3dvp" + toSet,
                                    CvPropertiesManager.getProperties());
                            linkedDirector.connectViewport(vp);
                            vp.refreshContents();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    disableFusionSlider();
                    add3DDirector(is3DMode);
                    screen.selectAll();
                    sync3DportDFOV();
                        }
                    };
                    swingSafe(portTask, true);

                }

            };
            // Submitted to the single worker, so layout loads queue behind any cleanAll3DPorts
            // task and run in order.
            service.submit(runnable);
        }

    }

	 /**
	  * 3D pan, window and zoom link directors. add3DDirector connects or disconnects all three
	  * together, and sync3DportDFOV briefly disconnects the zoom one.
	  */
	 J3DPANLinkedDirector panDirector = new J3DPANLinkedDirector();
	 J3DWindowingLinkedDirector winLinkDirector = new J3DWindowingLinkedDirector();
	 J3DZoomLinkedDirector zoomLinkDirector = new J3DZoomLinkedDirector();

	
	/**
	 * When connecting, every port is cast to XpViewport. When disconnecting, all viewports are
	 * dropped from each director.
	 */
	private void add3DDirector(boolean is3d) {
		if (is3d) {
			for (int i = 0; i < screen.getNumPorts(); i++) {

				panDirector.connectViewport((XpViewport) screen.getPort(i));
				winLinkDirector.connectViewport((XpViewport) screen.getPort(i));
				zoomLinkDirector.connectViewport((XpViewport) screen.getPort(i));
			}

		} else {
			panDirector.disconnectAllViewports();
			winLinkDirector.disconnectAllViewports();
			zoomLinkDirector.disconnectAllViewports();
		}
	}

	/**
	 * Frees 3D data. The linked cursor is dropped at once, then the worker clears both volume
	 * models and removes the volumes from the ports of every screens.3d screen except the one on
	 * display.
	 */
	private void cleanAll3DPorts() {
		linkedDirector.disconnectAllViewports();

		Runnable runnable = new Runnable() {
			public void run() {
				dvoldatasetmodel.clearVolumeModels();
				layeredModel.clearVolumeModels();
				ScreenLoader screenloader = app_.getScreenloader();
				String[] allScreens3d = CvPropertiesManager.getProperty(
						"screens.3d").split(",");
				for (int i = 0, size = allScreens3d.length; i < size; i++) {
					if (screenloader.isDisplayNamePresent(allScreens3d[i])
							&& !screenloader.getVScreen().getDisplayName()
									.equals(allScreens3d[i])) {
						JComponent[] allPorts = screenloader.getScreen(
								allScreens3d[i]).getPorts();
						if (allPorts != null) {
							for (int j = 0; j < allPorts.length; j++) {
								if (allPorts[j] instanceof J3DViewport) {
									((J3DViewport) allPorts[j]).setVolume(null);
								}
							}
						}
					}
				}

			}
		};
		// Runs on the same single-thread worker as layout loads, so the two kinds of task never
		// overlap.
		service.submit(runnable);

	}

	/**
	 * 3D mode allows many ports to be selected. 2D mode allows one and sets primary and secondary
	 * selection borders.
	 */
	private void updateScreen() {
		if (is3DMode) {
			screen.setPortSelectionMode(MultiSelectionCapable.MULTI_SELECTION_MODE);
		} else {
			screen.setPortSelectionMode(MultiSelectionCapable.SINGLE_SELECTION_MODE);
			screen.setPrimaryBorder(MultiSelectionCapable.PRIMARY_SELECTION_BORDER);
			screen.setSecondaryBorder(MultiSelectionCapable.SECONDARY_SELECTION_BORDER);
		}

	}

	/**
	 * Full load path for a selection. Unsupported modalities show an error and stop, and an SR
	 * first object is shown as a report. Otherwise the screen for the mode and selection size is
	 * shown, and MVImageLoader starts unless the same array is already loaded in that mode.
	 */
	private void resetAndLoad() {
		updateScreen();
		XpImageDataSetValidator modalityValidator = new XpImageDataSetValidator();
		if (!modalityValidator.validateImages(objRef).equals(
				"SUPPORTED_MODALITY")) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane
							.showMessageDialog(screen, CvUtils
									.getResourceBundle().getString(
											"SE_NOT_SUPPORTED"), CvUtils
									.getResourceBundle().getString(
											"MEDIA_VIEWER_TITLE"),
									JOptionPane.ERROR_MESSAGE);

				}
			});

			return;
		}
		if (checkSR()) {
			if (!displaySR()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(screen, CvUtils
								.getResourceBundle().getString(
										"ERROR_FAILED_TO_LOAD"), CvUtils
								.getResourceBundle().getString(
										"MEDIA_VIEWER_TITLE"),
								JOptionPane.ERROR_MESSAGE);
					}
				});
			}
			mainPanel.setCursor(Cursor.getDefaultCursor());
			return;
		}
		add3DDirector(false);
		ScreenLoader screenloader = app_.getScreenloader();
		if (isAppMode3D()) {
			try {
				// reload is false when this array was already loaded in 3D. In that case only the
				// linked cursor is reconnected to the 3D ports.
				boolean reload = (objRef != lastDmo3D);

				linkedDirector.disconnectAllViewports();
				if (objRef.length == 2) {
					screenloader.showScreen("DefaultFused");
					viewtypeHelper.configScren("DefaultFused", false,false);
				} else {
					screenloader.showScreen("SingleVolume");
					viewtypeHelper.configScren("SingleVolume", false,false);
				}
				if (reload) {

					// Before reloading, each 3D port on the shown screen drops its volume, and any
					// 3D view is set to OBLIQUE. taskDone later turns the views listed as 3D back
					// through configScren.
					cleanAll3DPorts();
					JComponent[] comps = screenloader.getVScreen().getPorts();
					for (int i = 0; i < comps.length; i++) {
						if (comps[i] instanceof J3DViewport) {
							J3DViewport vp = ((J3DViewport) comps[i]);
							vp.setVolume(null);
							if (vp.getViewType().equals(
									"3D")) {
								vp.setViewType("OBLIQUE");
							}
						}
					}
					imageLoader.loadImages(objRef,
							"MODE3D");
				} else {
					JComponent[] comps = screenloader.getVScreen().getPorts();

					for (int i = 0; i < comps.length; i++) {
						if (comps[i] instanceof J3DViewport) {
							linkedDirector.connectViewport(((J3DViewport) comps[i]));
						}
					}

				}

				disableFusionSlider();
				add3DDirector(is3DMode);
				screen.selectAll();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {

				String curMode = "MODE2D";
				// One object loads into Image2DSingle. Two objects use fusion when they form a
				// valid CT and PT pair, with the first three ports set to 1 x 1. Otherwise they
				// use compare mode with the 2D cursor unlinked.
				if (objRef.length == 1) {
					screenloader.showScreen("Image2DSingle");
					if (objRef != lastDmo2D) {
						linkedcursorDirector2d.disconnectAllViewports();
						
						imageLoader.loadImages(objRef, curMode);
					}
				} else if (objRef.length == 2) {

					String modObj0 = objRef[0].getValue(8,
							96).toString();
					String modObj1 = objRef[1].getValue(8,
							96).toString();
					DMObject dmoCT = null, dmoPT = null;
					if (modObj0.equalsIgnoreCase("CT")
							&& modObj1.equalsIgnoreCase("PT")) {
						dmoCT = objRef[0];
						dmoPT = objRef[1];

					} else if (modObj0.equalsIgnoreCase("PT")
							&& modObj1.equalsIgnoreCase("CT")) {
						dmoPT = objRef[0];
						dmoCT = objRef[1];

					}
					if (dmoCT != null && dmoPT != null && DatasetLoaderUtils
							.isFusionValid(dmoCT, dmoPT)) {

						screenloader.showScreen("Image2DFusion");
						JComponent[] allComp = screenloader.getVScreen()
								.getPorts();
						setRowCol(allComp[0], 1, 1);
						setRowCol(allComp[1], 1, 1);
						setRowCol(allComp[2], 1, 1);

					} else {
						screenloader.showScreen("Image2DCompare");
						curMode = "MODE_2D_COMPARE";
						linkedcursorDirector2d.disconnectAllViewports();

					}
					if (objRef != lastDmo2D) {

						imageLoader.loadImages(objRef, curMode);
					}

				}
				// 3D data is freed only when this selection is held by neither mode.
				if (objRef != lastDmo2D && objRef != lastDmo3D) {
					cleanAll3DPorts();

				}

				screen.setComponentSelection(-1);
				screen.setComponentSelection(0);
				screen.updateSelection();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Runs the task at once on the event thread. Elsewhere it waits with invokeAndWait when isWait
	 * is true, or queues with invokeLater otherwise. Exceptions from a waited task are printed,
	 * not rethrown, so callers continue.
	 */
	public static void swingSafe(Runnable runnable, boolean isWait) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else if (isWait) {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Gives every 3D port of a view type the largest view height found among ports of that type.
	 * Example: two AXIAL ports at 200 and 250 both end at 250. The zoom link director is
	 * disconnected while heights are set and reconnected to all ports afterwards.
	 */
	private void sync3DportDFOV() {
		Runnable dfovTask = new Runnable() {

			public void run() {
				JComponent[] allPort = screen.getPorts();
				int size = allPort.length;
				HashMap<String, Double> maxdfovmap = new HashMap<String, Double>();
				// The four standard types are seeded with 0.0. Any other view type is added by the
				// first port that has it.
				maxdfovmap.put("AXIAL", 0.0);
				maxdfovmap.put("CORONAL", 0.0);
				maxdfovmap.put("SAGITTAL", 0.0);
				maxdfovmap.put("OBLIQUE", 0.0);
				zoomLinkDirector.disconnectAllViewports();
				for (int i = 0; i < size; i++) {
					if (allPort[i] instanceof J3DViewport) {
						J3DViewport port = (J3DViewport) allPort[i];
						if (maxdfovmap.get(port.getViewType()) == null) {
							maxdfovmap.put(port.getViewType(), port
									.getViewHeight());
						} else {
							if (maxdfovmap.get(port.getViewType()) < port
									.getViewHeight()) {
								maxdfovmap.put(port.getViewType(), port
										.getViewHeight());
							}
						}
					}
				}
				for (int i = 0; i < size; i++) {
					if (allPort[i] instanceof J3DViewport) {
						J3DViewport port = (J3DViewport) allPort[i];
						if (port.getViewHeight() < maxdfovmap.get(port
								.getViewType())) {

							port.setViewHeight(maxdfovmap.get(port
									.getViewType()));
						}
					}
				}
				maxdfovmap.clear();
				connectDirector(zoomLinkDirector, allPort);

			}
		};

		// Queued without waiting when called off the event thread.
		swingSafe(dfovTask, false);

	}

	/**
	 * Connects every port only when the first one is an XpViewport, casting each. A null array
	 * does nothing.
	 */
	private void connectDirector(XpViewportDirector director,
			JComponent[] allPort2) {
		if (allPort2 != null) {
			if (allPort2[0] instanceof XpViewport) {
				for (int i = 0; i < allPort2.length; i++) {
					director.connectViewport((XpViewport) allPort2[i]);

				}
			}
		}
	}

	/**
	 * Applies the rows and columns later on the event thread through the port's RowColCapable.
	 * Ports that are not Capable are left as they are.
	 */
	private void setRowCol(JComponent port, int row, int col) {
		if (port instanceof Capable) {
			Capable cap = (Capable) port;
			final RowColCapable rcCap = (RowColCapable) cap
					.getCapable(RowColCapable.class.getName());
			final int row1 = row;
			final int col1 = col;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					rcCap.setRowCol(row1, col1);
				}

			});

		}

	}

	/**
	 * Applies the comma list in property screen.<name>.views to the screen's ports by index.
	 */
	static class ScreenViewTypeHelper {
		/**
		 * Forceful mode sets each port's view at once, using an exact match, for every index up to
		 * the screen's port count. Otherwise, before loading completes a listed 3D becomes OBLIQUE
		 * and other views are set, and after completion only listed 3D views are set. Example:
		 * views AXIAL,3D while loading give AXIAL and OBLIQUE, and after taskDone port 1 turns 3D.
		 */
		public void configScren(String name, final boolean isLoadCompleted,boolean isForcefulchange) {
			String suffix = ".views";
			String views = CvPropertiesManager.getProperty("screen." + name
					+ suffix);
			String[] allVies = views.split(",");
			int totalPort = screen.getNumPorts();
			if(isForcefulchange){
				for (int i = 0; i < totalPort; i++) {
					if (screen.getPort(i) instanceof ViewTypeCapable) {
						ViewTypeCapable vtCap = (ViewTypeCapable) screen.getPort(i);
						if (!vtCap.getViewType().equals(allVies[i])) {
							vtCap.setViewType(allVies[i]);
						}
					}
				}
			}else{
			
			for (int i = 0; i < allVies.length; i++) {
				if (screen.getPort(i) instanceof ViewTypeCapable) {
					final ViewTypeCapable vtCap = (ViewTypeCapable) screen
							.getPort(i);
					// This check trims the entry and ignores case, but the queued task compares
					// the untrimmed entry exactly.
					if (!vtCap.getViewType().equalsIgnoreCase(
							allVies[i].trim())) {
						final int toSet = i;
						Runnable runnable = new Runnable() {

							public void run() {
								if (!isLoadCompleted) {
									if (allVies[toSet]
											.equals("3D")) {
										vtCap.setViewType("OBLIQUE");
									} else if (!vtCap.getViewType().equals(
											allVies[toSet])) {
										vtCap.setViewType(allVies[toSet]);
									}
								}
								if(isLoadCompleted && allVies[toSet].equals("3D")){
									vtCap.setViewType(allVies[toSet]);
								}
							}
						};
						// Queued without waiting, so the views may change after this method
						// returns.
						swingSafe(runnable, false);
					}
				}
			}
			}
		}
	}

	/**
	 * Framework lifecycle hooks left empty. Setup happens in the constructor and in showViewer.
	 */
	public void initialize(String[] args) {

	}

	public void startup() {

	}

	public void ready() {

	}

	public void shutdown() {

	}

	/**
	 * Returns the control panel's monitor, so tasks reported to it skip the delegating monitor's
	 * screen and director handling.
	 */
	public TaskMonitor getDataLoadingMonitor() {
		return controlPane.getTaskMonitor();
	}
}
