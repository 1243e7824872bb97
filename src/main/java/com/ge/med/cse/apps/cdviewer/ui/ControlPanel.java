/*
 * Builds the viewer's toolbar and menu bar from a Properties configuration, then keeps each
 * control's enabled and visible state in step with events from the display screen and the
 * application. addToolBar and addMenuBar create the configured classes by name and register every
 * control in allComponentMap and actionCache under its class name. They also sort mode-tagged
 * groups into 2D and 3D maps, which set2DControlPanel, set3DControlPanel and updateMenubar swap in
 * and out. setCapable stores the screen and attaches listeners for content, selection, cine,
 * pause, mask and mode events; these look controls up in those maps by class name. Because
 * addToolBar hands the stored screen to each PlasmaControl and may read its first port, setCapable
 * is expected to run before setProperties.
 */
package com.ge.med.cse.apps.cdviewer.ui;

import com.ge.med.cse.apps.cdviewer.CineSlider;
import com.ge.med.cse.apps.cdviewer.DataSelector;
import com.ge.med.cse.apps.cdviewer.MVAppConstants;
import com.ge.med.cse.apps.cdviewer.MVColorMapCombo;
import com.ge.med.cse.apps.cdviewer.MediaViewerHelpPage;
import com.ge.med.cse.cvf.action.XpCalibrationAction;
import com.ge.med.cse.cvf.action.XpCineOnOffAction;
import com.ge.med.cse.cvf.action.XpCinePlayPauseAction;
import com.ge.med.cse.cvf.action.XpEllipseROIAction;
import com.ge.med.cse.cvf.action.XpMaskOnOffAction;
import com.ge.med.cse.cvf.action.XpRectangularROIAction;
import com.ge.med.cse.cvf.action.XpSelectMaskAction;
import com.ge.med.cse.cvf.appframework.ApplicationContext;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.controls.CvMouseController;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.ui.RowColFormatButton;
import com.ge.med.cse.cvf.ui.XpComboButton;
import com.ge.med.cse.cvf.util.CvDSAImageUtils;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * Diagnostic Toolbar.<br/>
 * Provides access to all Toolbar button.<br/>
 * Configuration is read from the Properties file.<br/>
 */
public class ControlPanel extends JComponent implements ActionListener
{

	/**
	 * Created by addMenuBar during setProperties and null before that; enableAll, disableAll and
	 * updateMenubar all walk it.
	 */
	public JMenuBar menuBar = null;
	public JToolBar toolbar = null;
	public MediaViewerHelpPage help = null;
	/**
	 * Shared with DataSelectorOnOff, which toggles its visibility; setCapable passes the screen on
	 * to it.
	 */
	private DataSelector ds = new DataSelector();
	/**
	 * Created in addMenuBar and returned by getTaskMonitor, so getTaskMonitor yields null until
	 * setProperties has run.
	 */
	private MVImageLoadProgress progressBar = null;
	private Properties prop = null;
	/**
	 * Property name fired by actionPerformed, carrying the layout chosen in layoubox as the new
	 * value.
	 */
	public static final String LAYOUTCHANGE = "LayoutChange";

	/** Not For Clinical Use label */
	private static JLabel notForClinicaluse = null;

	//Configuration support constants
	private static final String apps = "apps";
	/**
	 * Pieces joined into configuration keys; for example, with apps=mv, toolbar group 1 and mode
	 * 2D, the action count is read from mv.toolbar.0.1.count.2D.
	 */
	private static final String dot = ".";
	private static final String menu = "menu";
	private static final String count = "count";
	private static final String name = "name";
	private static final String tooltip = "tooltip";
	private static final String toolbar0 = "toolbar.0";
	private static final String groups = "groups";
	private static final String mode = "mode";
	private static final String component = "component";
	/**
	 * Fixed size given to toolbar buttons; separators and combo or slider heights also use its
	 * height of 22.
	 */
	private static final Dimension buttonDim = new Dimension(22,22);
	/**
	 * Upper bound for icons in getScaledIcon; each side is clamped to 18 on its own.
	 */
	private static final Dimension iconSize = new Dimension(18,18);
	/**
	 * Width of the struts placed on both sides of each configured toolbar component.
	 */
	private static final int toolbarComponentGap = 2;

	//Resource file
	private ResourceBundle resource = ResourceBundle.getBundle("com.ge.med.cse.apps.cdviewer.MvResource");

	/** All the components we create will be stored here, so that we can access them after we create them */
	private HashMap<String, JComponent> allComponentMap = new HashMap<String, JComponent>();
	/** All the actions we create will be stored here */
	private HashMap<String, Action> actionCache = new HashMap<String, Action>();

	/**
	 * Mode-less toolbar groups plus the data selector group under key -1;
	 * addMouseControlsToToolBar searches only these groups.
	 */
	private HashMap<Integer, JToolBar> toolbarGroups = new HashMap<Integer,JToolBar>();
	/**
	 * 2D groups sit in the root toolbar from the start; set3DControlPanel replaces each one with
	 * the 3D group that has the same group number.
	 */
	private HashMap<Integer, JToolBar> toolbarGroups2d = new HashMap<Integer,JToolBar>();
	/**
	 * 3D groups are built up front but only enter the root toolbar through set3DControlPanel.
	 */
	private HashMap<Integer, JToolBar> toolbarGroups3d = new HashMap<Integer,JToolBar>();
	/**
	 * Keyed by the menu index followed by the group index as text, so menu 1 group 2 is "12";
	 * updateMenubar rebuilds menu groups from these lists.
	 */
	private HashMap<String, ArrayList<JMenuItem>> menubarGroups2d = new HashMap<String, ArrayList<JMenuItem>>();
	private HashMap<String, ArrayList<JMenuItem>> menubarGroups3d = new HashMap<String, ArrayList<JMenuItem>>();

	/**
	 * Toolbar of mouse controller buttons; addMouseControlsToToolBar rebuilds it, and
	 * update3DMouseController scans it for the rotate button.
	 */
	private JToolBar mouseModes = null;

	/**
	 * The order of these entries must match MVAppConstants.SCREEN_LAYOUTS, because actionPerformed
	 * maps the selected index straight into that array.
	 */
	public JComboBox layoubox = new JComboBox(new String[] {
			MVAppConstants.I18N.DEFAULTFUSED,
			MVAppConstants.I18N.PET_LAYOUT,
			MVAppConstants.I18N.CT_LAYOUT,
			MVAppConstants.I18N.FUSED_LAYOUT_1,
			MVAppConstants.I18N.FUSED_LAYOUT_2,
			MVAppConstants.I18N.FUSED_LAYOUT_3,
			MVAppConstants.I18N.FUSED_LAYOUT_4,
			MVAppConstants.I18N.FUSED_LAYOUT_5
	});

	/**
	 * Last viewport component seen by the selection listener, so update3DMouseController runs only
	 * when the selection moves to a different component.
	 */
	private JComponent lastSelectedComp = null;

		
	/**
	 * Enable all the controls in the toolbar and the menubar
	 */
	public void enableAll() {
		// enableAllComp keeps action-backed buttons disabled if their action is disabled, so this
		// does not override per-action state set by the listeners.
		enableAllComp(toolbar,true);
		enableAllComp(menuBar,true);
	}
	
	/**
	 * Disable all the controls in the toolbar and the menubar
	 */	
	public void disableAll() {
		// Disabling takes no action state into account, so every reached component turns off.
		enableAllComp(toolbar,false);
		enableAllComp(menuBar,false);			
	}
	
	/**
	 * Zero insets applied to plain AbstractButton entries so their icon fills the 22 by 22 size.
	 */
	private Insets margin = new Insets(0, 0, 0, 0);
	/**
	 * Screen given to setCapable; the listeners query it for capabilities, and the toolbar and
	 * menu code hands it to each PlasmaControl.
	 */
	private XPscreen cap = null;
	/**
	 * Refreshed from the screen each time dataLoadListener runs.
	 */
	private FrameCapable frCap=null;
	
	/**
	 * Our first time load. If the first time load flag is true,
	 * then we enable everything except cine play/pause button.
	 * The listener also looks for pixel spacing tags of the current frame;
	 * if the pixel spacing is not present the calibration button is enabled
	 */
	private boolean firstTimeLoad=true;	
	/**
	 * setCapable registers this on CONTENT_UPDATED each time CONTENT_CHANGED fires, and it removes
	 * itself at the end, so it runs once per content change.
	 */
	private PropertyChangeListener dataLoadListener = new PropertyChangeListener() {
		
		public void propertyChange(PropertyChangeEvent evt) {
			// Only the first update after setCapable turns the bars on, because setProperties left
			// everything disabled; the play/pause button stays off until cine starts.
			if(firstTimeLoad) {				
				enableAllComp(toolbar,true);
				enableAllComp(menuBar, true);
				// The play/pause control must be configured, since its map entry is dereferenced
				// directly.
				allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(false);
				//by default hide the cine play pause button
				allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(false);
				firstTimeLoad=false;					
			}
			
			/**
			 * Check for PET 
			 * 
			 */
			String modality=CvUtils.getCurrentModality(cap);
			// For PT data the ellipse and rectangle ROI actions are disabled; disabling the Action
			// also disables every button or menu item bound to it.
			if("PT".equalsIgnoreCase(modality)) {
				actionCache.get(XpEllipseROIAction.class.getName()).setEnabled(false);
				actionCache.get(XpRectangularROIAction.class.getName()).setEnabled(false);
			}else {
				actionCache.get(XpEllipseROIAction.class.getName()).setEnabled(true);
				actionCache.get(XpRectangularROIAction.class.getName()).setEnabled(true);
			}
			/**
			 * Get the FrameCapable and check for pixel spacing tags
			 */
			frCap=(FrameCapable)cap.getCapable(FrameCapable.class.getName());
			// Calibration is decided only when the current frame is an XpDicomObject; for other
			// frames its state is left unchanged.
			if(frCap!=null) {
				XpImage img= frCap.getFrame();
				if(img instanceof XpDicomObject){
					XpDicomObject dicomObj = (XpDicomObject) img;
					boolean pixelSpacing=CvUtils.isPixelSpacingPresent(dicomObj);
					// Without pixel spacing, the calibration button is shown and enabled along
					// with its action; with spacing present, the button is hidden and the action
					// is disabled.
					if(pixelSpacing==false) {
						//enable calibration for images w/o pixelspacing
						allComponentMap.get(XpCalibrationAction.class.getName()).setEnabled(true);
						allComponentMap.get(XpCalibrationAction.class.getName()).setVisible(true);
						actionCache.get(XpCalibrationAction.class.getName()).setEnabled(true);
					}
					else {
						allComponentMap.get(XpCalibrationAction.class.getName()).setEnabled(false);
						allComponentMap.get(XpCalibrationAction.class.getName()).setVisible(false);
						actionCache.get(XpCalibrationAction.class.getName()).setEnabled(false);
					}
				}
			}
			// Removing itself makes the listener one-shot until the next CONTENT_CHANGED adds it
			// again.
			cap.removePropertyChangeListener("CONTENT_UPDATED",this);	
		}
	};
	
	/**
	 * Stores the screen and attaches all screen and application listeners; each call adds another
	 * set without removing earlier ones.
	 */
	public void setCapable(XPscreen screen) {
		cap = screen;
		ds.setCapable(screen);
		// Resetting the flag makes the next content update re-enable both bars.
		firstTimeLoad=true;
		// The content listener is attached only on CONTENT_CHANGED, so updates that arrive before
		// a change notice are not handled.
		screen.addPropertyChangeListener("CONTENT_CHANGED", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				cap.addPropertyChangeListener("CONTENT_UPDATED",dataLoadListener);	
			}
		});
		
		// On a selection change, re-checks rotate availability when the selected viewport differs,
		// then applies the same PT rule for the ROI actions as dataLoadListener.
		screen.addPropertyChangeListener("ComponentSelection", new PropertyChangeListener() {						
			public void propertyChange(PropertyChangeEvent evt) {
				if(cap!=null){
					SelectionCapable scCap=(SelectionCapable) cap.getCapable(SelectionCapable.class.getName());
					if(scCap!=null) {
						JComponent comp = scCap.getViewportComponent(scCap.getComponentSelection());
						// The comparison uses identity, so re-selecting the same viewport
						// component skips the mouse controller update.
						if(comp!=lastSelectedComp){
							update3DMouseController();
							lastSelectedComp = comp;
						}
						
						// Only components that implement Capable can report a modality; for any
						// other component the ROI actions keep their state.
						if(comp instanceof Capable){
							Capable capable = (Capable)comp;
							String modality=CvUtils.getCurrentModality(capable);
							if("PT".equalsIgnoreCase(modality)) {
								actionCache.get(XpEllipseROIAction.class.getName()).setEnabled(false);
								actionCache.get(XpRectangularROIAction.class.getName()).setEnabled(false);
							} else {
								actionCache.get(XpEllipseROIAction.class.getName()).setEnabled(true);
								actionCache.get(XpRectangularROIAction.class.getName()).setEnabled(true);
							}
						}
					}
				}
			}
		});

		// A view type change can switch rotate on or off, so the 3D mouse controller check runs
		// again.
		screen.addPropertyChangeListener("viewType", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				update3DMouseController();
			}
		});
		
		/**
		 * Cine status notification listener
		 */
		screen.addPropertyChangeListener("Cine", new PropertyChangeListener() {						
			// A true value means cine is playing: every control is disabled except cine on/off,
			// the slider and play/pause, while the mask controls stay visible but disabled. A
			// false value restores the bars and hides the cine-only controls.
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getNewValue().equals(true)) {
					disableAll();
					//enable cine on/off, cine slider and cine play/pause
					allComponentMap.get(XpCineOnOffAction.class.getName()).setEnabled(true);
					allComponentMap.get(CineSlider.class.getName()).setEnabled(true);
					allComponentMap.get(CineSlider.class.getName()).setVisible(true);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(true);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(true);
					//disable mask/mask on off
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(true);
					//disable select mask
					allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(true);
				}else {
					enableAll();
					allComponentMap.get(CineSlider.class.getName()).setEnabled(false);
					allComponentMap.get(CineSlider.class.getName()).setVisible(false);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(false);
					//disable mask and select mask
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(false);
					allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(false);
				}
			}
		});
		
		
		/**
		 * Cine pause notification listener
		 */
		screen.addPropertyChangeListener("CinePause", new PropertyChangeListener() {						
			public void propertyChange(PropertyChangeEvent evt) {
				// The second test of the same value below runs after this one, so its settings
				// decide the final state: true (paused) re-enables the bars, and false (playing
				// again) leaves only the cine controls on.
				if(evt.getNewValue().equals(true)) {
					disableAll();
					//enable cine on/off, cine slider and cine play/pause
					allComponentMap.get(XpCineOnOffAction.class.getName()).setEnabled(true);
					allComponentMap.get(CineSlider.class.getName()).setEnabled(true);
					allComponentMap.get(CineSlider.class.getName()).setVisible(true);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(true);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(true);
					//disable mask/mask on off
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(true);
					//disable select mask
					allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(true);
				}else {
					enableAll();
					allComponentMap.get(CineSlider.class.getName()).setEnabled(false);
					allComponentMap.get(CineSlider.class.getName()).setVisible(false);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(false);
					//disable mask and select mask
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(false);
					allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
					allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(false);
				}
				

                   /**
                    * Check for cine-pause event 
                    */
                if(evt.getNewValue().equals(true)) {
                    // While paused, the bars are enabled except for the row/column format button;
                    // the mask controls depend on the selected frame.
                    enableAll();
                    allComponentMap.get(RowColFormatButton.class.getName()).setEnabled(false);
                    SelectionCapable scal=(SelectionCapable) cap.getCapable(SelectionCapable.class.getName());
                    if(scal!=null) {
                      JComponent port = scal.getViewportComponent(scal.getComponentSelection());
                      if(port instanceof FrameOwner) {
                          /**
                           * Check for DM import
                           */
                          XpImage img= ((FrameOwner)port).getFrame();
                          // Mask controls are offered only when the selected viewport shows a DM
                          // image whose composite is a DSA supported series.
                          if(img instanceof XpMedicalDmImage
                                  /**
                                   * Check for DSA Supported SOP class
                                   */
                                  && CvDSAImageUtils.isDSASupported(((XpMedicalDmImage)img).getDMImage().getComposite())){
                              enableAll();
                              // enable mask/mask on/off button for DSA supported series
                              actionCache.get(XpMaskOnOffAction.class.getName()).setEnabled(true);
                              allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(true);							
                              //Disable Select Mask option if mask is already applied
                              Object val=port.getClientProperty("mask_applied_property");
                              // The mask_applied_property client property, when Boolean true,
                              // means a mask is already applied, so Select Mask is disabled; a
                              // missing or false value enables it.
                              if(val!=null && val instanceof Boolean && (Boolean)val==true){
                                  allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
                              }else{
                                  allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(true);
                              }
                          }else{
                              // Frames that are not DSA capable keep the mask controls visible but
                              // disabled while paused.
                              allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
                              allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(true);
                              allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
                              allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(true);
                          }
                      }
                    } 
                }else {
                    // Resuming play after a pause brings back the cine-only state set by the Cine
                    // listener.
                    disableAll();
                    allComponentMap.get(XpCineOnOffAction.class.getName()).setEnabled(true);
                    allComponentMap.get(CineSlider.class.getName()).setEnabled(true);
                    allComponentMap.get(CineSlider.class.getName()).setVisible(true);
                    allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(true);
                    allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(true);
                    //disable mask/mask on off
                    allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
                    allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(true);
                    //disable select mask
                    allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
                    allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(true);	
                }

			}
		});
		
		/**
		 * Mask remover listener
		 */
		screen.addPropertyChangeListener("MaskRemoved", new PropertyChangeListener() {						
			// A true value re-enables Select Mask only when the selected frame is a DSA supported
			// DM image; a false value always disables it.
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getNewValue().equals(true)) {
					SelectionCapable scal=(SelectionCapable) cap.getCapable(SelectionCapable.class.getName());
					if(scal!=null) {
						JComponent port = scal.getViewportComponent(scal.getComponentSelection());
						if(port instanceof FrameOwner) {
							XpImage img= ((FrameOwner)port).getFrame();
							if(img instanceof XpMedicalDmImage)
							{
								if(CvDSAImageUtils.isDSASupported(((XpMedicalDmImage)img).getDMImage().getComposite())){
									allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(true);
								}
							}
						}
					}
				}else {
					allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
				}
			}
		});
		
		// Listens to every property of the MediaViewer application, with the branches below chosen
		// by property name.
		ApplicationContext ac = ContextProvider.getApplicationContext("MediaViewer");
		ac.getApplication().addPropertyChangeListener(new PropertyChangeListener() {
					
					// Every application event first clicks cine off if it is paused; the screen
					// must implement XpCineCapable, or this cast throws.
					public void propertyChange(PropertyChangeEvent evt) {
						//Switch cine off, if paused
						if(((XpCineCapable)cap).isPaused())
							((AbstractButton)allComponentMap.get(XpCineOnOffAction.class.getName())).doClick();
						// Mode events swap the 2D and 3D toolbar groups and menu items.
						if("MODE3D".equals(evt.getPropertyName())) {
							System.err.println(">>>>>>>>>>>>>>>>>>>>>> MODE3D");
							set3DControlPanel();
						}else if("MODE2D".equals(evt.getPropertyName())) {
							System.err.println(">>>>>>>>>>>>>>>>>>>>>> MODE2D");
							set2DControlPanel();
						}else if("data_loading_begin".equals(evt.getPropertyName())) {
							System.err.println(">>>>>>>>>>>>>>>>>>>>>> DATA LOADING BEGIN :"+evt.getNewValue());
							//Add mouse controls to toolbar
							addMouseControlsToToolBar();
							// During loading the layout box is hidden and its listener is removed,
							// so layout changes cannot be fired midway.
							disableLayout();
						}else if("data_loading_complete".equals(evt.getPropertyName())) {
							// On completion both bars and the color map combo are enabled; the
							// layout box returns only for the DATA_LOADING_TASK_VOLUME_FUSION
							// task.
							System.err.println(">>>>>>>>>>>>>>>>>>>>>> DATA LOADING COMPLETE :"+evt.getNewValue());
							enableAllComp(menuBar,true);
							enableAllComp(toolbar,true);
							// enable color map combo
							allComponentMap.get(MVColorMapCombo.class.getName()).setEnabled(true);
							// Other tasks leave the layout box as it was hidden at load start.
							if("DATA_LOADING_TASK_VOLUME_FUSION".equals(evt.getNewValue()))
								enableLayout();
							updateAPSIRL();
							toolbar.revalidate();
							toolbar.repaint();
						}else if("ScreenDisplayed".equals(evt.getPropertyName())) {
							// DefaultFused screens bring the layout box back; only Image2DSingle
							// and Image2DCompare screens show the row/column format button.
							if("DefaultFused".equals(evt.getNewValue())){
								enableLayout();
							}
							if("Image2DSingle".equals(evt.getNewValue()) || "Image2DCompare".equals(evt.getNewValue())){
								allComponentMap.get(RowColFormatButton.class.getName()).setEnabled(true);
								allComponentMap.get(RowColFormatButton.class.getName()).setVisible(true);
							}else{
								allComponentMap.get(RowColFormatButton.class.getName()).setEnabled(false);
								allComponentMap.get(RowColFormatButton.class.getName()).setVisible(false);
							}
							//Add mouse controls to toolbar
							addMouseControlsToToolBar();
						}
					}
				});
	}
	
	/**
	 * Enable layout button
	 */
	private void enableLayout(){
		// The listener is removed while the box is reset to its first layout, so the reset fires
		// no LAYOUTCHANGE. Removing before adding also keeps a single registration however often
		// this runs.
		layoubox.setName("ScreenLayout");
		layoubox.setVisible(true);
		layoubox.removeActionListener(this);
		layoubox.setSelectedIndex(0);
		layoubox.addActionListener(this);
		// enableAllComp here walks the combo box's own child components.
		enableAllComp(layoubox, true);
	}

	/**
	 * Disable layout button
	 * 
	 */
	private void disableLayout(){
		// Removing the listener leaves the box silent until enableLayout adds it back.
		layoubox.setVisible(false);
		layoubox.removeActionListener(this);
		enableAllComp(layoubox, false);
	}
	
	/**
	 * Returns the TaskMonitor object used by this application
	 * 
	 * @return TaskMonitor
	 */
	public TaskMonitor getTaskMonitor() {
		// Returns the progress bar built by addMenuBar, or null before setProperties.
		return progressBar;
	}

	/**
	 * Get Toolbar object if needed for additional buttons
	 * 
	 * @return Diagnostic Screen ToolBar
	 */
	public JToolBar getToolBar() {
		return toolbar;
	}
	
	/**
	 * Get access to Menu Bar if additional Menus to be added
	 * 
	 * @return Diagnostic Screen Menu Bar
	 */
	public JMenuBar getMenuBar() {
		return menuBar;
	}
	
	/**
	 * Exposes the internal data selector object 
	 * @return data selector composite
	 */
	public DataSelector getDataSelector() {
		return ds;
	}
	
	public JComponent getHelpPanel() {
		return help;
	}
	
	/**
	 * Builds the toolbar first so the menu can reuse its cached actions by class name, then
	 * disables both bars until data loading enables them.
	 */
	public void setProperties(Properties properties) {
		prop = properties;
		//create toolbar
		toolbar=addToolBar();
		//create menubar
		menuBar = addMenuBar();
		enableAllComp(menuBar,false);
		enableAllComp(toolbar,false);
	}
	
	/**
	 * This method will traverse a component 
	 * and enables or disables all the components on it
	 * 
	 * @param comp
	 * @param status
	 */
	static private void enableAllComp(JComponent comp, boolean status){
		// Walks direct children and, for any JToolBar child, that toolbar's children. When
		// enabling, an action-backed button that is not an XpComboButton gets true and its
		// action's state, so a button with a disabled action stays off. Components inside a
		// toolbar nested within a group toolbar, such as the mouse mode buttons, are not reached.
		Component[] allComp=comp.getComponents();		
		for(int i =0;i<allComp.length;i++){	
			if(allComp[i] instanceof JToolBar){
				Component[] allSubComp=((JToolBar)allComp[i]).getComponents();
				for(Component c : allSubComp){
					if(status && c instanceof AbstractButton && (c instanceof XpComboButton == false ) && (((AbstractButton)c).getAction() != null))
						c.setEnabled(status & ((AbstractButton)c).getAction().isEnabled());
					else
						c.setEnabled(status);
				}
			}else if(status && allComp[i] instanceof AbstractButton && ((AbstractButton)allComp[i] instanceof XpComboButton == false) && (((AbstractButton)allComp[i]).getAction() != null))
				allComp[i].setEnabled(status & ((AbstractButton)allComp[i]).getAction().isEnabled());
			else 
				allComp[i].setEnabled(status);
		}
		// The not-for-clinical-use label is re-enabled after every pass, so disabling the bars
		// never greys it out.
		if(notForClinicaluse!=null)
			notForClinicaluse.setEnabled(true);
	}
	
	/**
	 * For buttons etc to get Border.Raised when mouse is on them
	 */
	private MouseAdapter mouseFocusListener = new MouseAdapter() {
		// Shows a raised bevel only on enabled components; mouseExited clears the border again,
		// likewise only when the component is enabled.
		@Override
		public void mouseEntered(MouseEvent e) {
			super.mouseEntered(e);
			if(e.getSource() instanceof JComponent) {
				JComponent comp = (JComponent)e.getSource();
				if(comp.isEnabled())
					comp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			}
		}
		@Override
		public void mouseExited(MouseEvent e) {
			super.mouseExited(e);
			if(e.getSource() instanceof JComponent) {
				JComponent comp = (JComponent)e.getSource();
				if(comp.isEnabled())
					comp.setBorder(null);
			}
		}
	};
	
	/**
	 * Returns the scaled icon instance to accommodate the button size
	 * 
	 * @param icon
	 * @return scaled icon
	 */
	private static Icon getScaledIcon(ImageIcon icon){
		// Each side is clamped to 18 on its own without keeping the aspect ratio, so a 32 by 16
		// icon becomes 18 by 16 and a 16 by 16 icon stays 16 by 16.
		Image img = icon.getImage();
		int ich=icon.getIconHeight()>iconSize.height?iconSize.height:icon.getIconHeight();
		int icw=icon.getIconWidth()>iconSize.width?iconSize.width:icon.getIconWidth();
		return new ImageIcon(img.getScaledInstance(icw,ich, Image.SCALE_SMOOTH));
	}
	
	private void addSeperator(JToolBar tbar){
		// Puts a 5-pixel strut, a vertical separator limited to 5 by 22, and another strut into
		// the root toolbar field.
		Dimension dim = new Dimension(5, buttonDim.height);
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setMaximumSize(dim);
		separator.setMinimumSize(dim);
		toolbar.add(Box.createHorizontalStrut(5));
		toolbar.add(separator);
		toolbar.add(Box.createHorizontalStrut(5));
	}

	private JToolBar newToolBar() {

		// Group toolbars are neither floatable nor rollover, so they stay fixed inside the root
		// toolbar.
		JToolBar tbar = new JToolBar();
		tbar.setRollover(false);
		tbar.setFloatable(false);
		return tbar;
	}

	/**
	 * Stock component creator for the known action only
	 * 
	 * @param tbar
	 * @param a
	 */
	private void add(JToolBar tbar, Action a) {
		// Wraps the action in a JButton and registers it in actionCache, allControls and
		// allComponentMap under the action's class name; a PlasmaControl action also receives the
		// stored screen.
		AbstractButton b = new JButton();
		b.setAction(a);
		b.setName(a.getClass().getName());
		actionCache.put(a.getClass().getName(), a);
		if (a instanceof PlasmaControl) {
			((PlasmaControl) a).setCapable(cap);
		}
		allControls.put(a.getClass().getName(), b);
		allComponentMap.put(a.getClass().getName(), b);
		tbar.add(Box.createHorizontalStrut(2));
		tbar.add(b);
		tbar.add(Box.createHorizontalStrut(2));
		configureButton(b);
	}
	
	/**
	 * The scaled icon is written back into the action, so every button or menu item bound to that
	 * action shows the smaller icon; the text is cleared whenever the action has any icon, giving
	 * icon-only buttons.
	 */
	private void configureButton(AbstractButton b) {
		Action a = b.getAction();
		b.setBackground(UIManager.getColor("P8"));
		b.setBorder(null);
		b.setPreferredSize(buttonDim);
		b.setMinimumSize(buttonDim);
		b.setMaximumSize(buttonDim);
		Object dsIcon = a.getValue(Action.SMALL_ICON);
		if(dsIcon instanceof ImageIcon){
			Icon icon=getScaledIcon((ImageIcon)dsIcon);
			a.putValue(Action.SMALL_ICON, icon);			
		}
		if(dsIcon!=null){
			b.setText("");
		}
		b.addMouseListener(mouseFocusListener);
	}
		
	/**
	 * Holds every created control, keyed by the action class name for add() and by the configured
	 * class string in addToolBar.
	 */
	private HashMap<String, Object> allControls = new HashMap<String, Object>();
	/**
	 * Reads the group count, then for each group and each mode listed for it creates one JToolBar
	 * holding the configured entries, and finally adds the layout box and sets the defaults for
	 * the fixed controls.
	 */
	private JToolBar addToolBar() {
		toolbar = newToolBar();
		toolbar.setName("roottoolbar");

		// Add toolbar start
		toolbar.add(Box.createHorizontalStrut(2));
		// A missing groups key means zero configured groups, leaving only the data selector group.
		String appName = prop.getProperty(apps);
		String toolbarDim = prop.getProperty(appName+dot+toolbar0+dot+groups);
		int toolbarGroupCount=0;
		if(toolbarDim!=null)
			toolbarGroupCount = Integer.parseInt(toolbarDim.trim());
			
		//Preset Datasetector onoff at -1,this would be on left most side
		JToolBar dstoolbar = newToolBar();
		// The data selector toggle always comes first, under group key -1, ahead of all configured
		// groups.
		add(dstoolbar,new DataSelectorOnOff());
		dstoolbar.revalidate();
		dstoolbar.repaint();
		toolbar.add(dstoolbar);
		toolbarGroups.put(-1, dstoolbar);
		// A group's mode key is split on commas, so "2D,3D" builds two toolbars for the same group
		// number; without a mode key one mode-less toolbar is built.
		for(int g=0;g<toolbarGroupCount;g++){
			String[] modes;
			modes = new String[]{""};
			String modeStr = prop.getProperty(appName+dot+toolbar0+dot+g+dot+mode);
			if(modeStr!=null) {
				modes= modeStr.split(",");
			}
			for(int m=0;m<modes.length;m++) {
				// An empty mode adds no suffix, while "2D" adds ".2D" to the count, action and
				// component keys.
				String modeSuffix = (modes[m] != null && modes[m].length()>0) ?("."+modes[m]):"";
				JToolBar tbar = newToolBar();
				
				String nactions = prop.getProperty(appName+dot+toolbar0+dot+g+dot+count+modeSuffix);
				int numactions=0;
				if(nactions!=null)
					numactions=Integer.parseInt(nactions.trim());
	
				for(int i=0;i<numactions;i++){
					// For example, mv.toolbar.0.1.3.2D names the class of the fourth action in
					// group 1 for 2D mode; missing or empty names are skipped.
					String action=prop.getProperty(appName+dot+toolbar0+dot+g+dot+i+modeSuffix);
	
					try {
						if (action != null && !action.equals("") ){
							// The keyword MouseControllerModes inserts the mouse controller
							// toolbar instead of a class instance.
							if("MouseControllerModes".equalsIgnoreCase(action)){
								mouseModes = getMouseControlsToolBar();
								tbar.add(mouseModes);
							}else{
								// Each entry needs a public no-argument constructor; any failure
								// is printed, and only that entry is skipped.
								Object o1 = Class.forName(action).newInstance();
								// XpComboButton is tested before the Action and AbstractButton
								// branches, so it keeps its own size and border and only gets
								// struts and a name.
								if(o1 instanceof XpComboButton){
									JButton button= (JButton)o1;
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									tbar.add(button);
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									allComponentMap.put(o1.getClass().getName(), (JButton) o1);
									button.setName(o1.getClass().getName());
								}else if(o1 instanceof Action){
									Action a = (Action) o1;
									AbstractButton button = null;
									// An optional component key names the button class to bind the
									// action to; without it a plain JButton is used.
									String comp = prop.getProperty(appName+dot+toolbar0+dot+g+dot+i+modeSuffix+dot+component);
									if(comp!=null){
										button = (AbstractButton)CvUtils.createInstance(comp);
									}else
										button=new JButton();
									button.setAction(a);
									button.setName(a.getClass().getName());
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									tbar.add(button);
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									configureButton(button);
									allComponentMap.put(a.getClass().getName(), button);
									actionCache.put(a.getClass().getName(), a);
								}else if(o1 instanceof AbstractButton){
									AbstractButton b = (AbstractButton) o1;
									b.setBackground(null);
		
								
									b.setPreferredSize(buttonDim);
									b.setMaximumSize(buttonDim);
									b.setMinimumSize(buttonDim);
									b.setIconTextGap(toolbarComponentGap);
									b.setVisible(true);
									b.setMargin(margin);
									b.setName(b.getClass().getName());
									Action act=b.getAction();
									if(act!=null){
										Object actionIcon = act.getValue(Action.SMALL_ICON);
										if(actionIcon instanceof ImageIcon){
											Icon icon=getScaledIcon((ImageIcon)actionIcon);
											act.putValue(Action.SMALL_ICON, icon);
											actionCache.put(act.getClass().getName(),act);
										}else
											b.setText("");
									}
									b.setBorder(null);
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									tbar.add(b);
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									b.addMouseListener(mouseFocusListener);
									allComponentMap.put(b.getClass().getName(),b);
								}else if(o1 instanceof JComboBox){
									JComboBox obj= (JComboBox)o1;
									allComponentMap.put(o1.getClass().getName(), (JComboBox) o1);
									obj.setMinimumSize(new Dimension(45,buttonDim.height));
									obj.setMaximumSize(new Dimension(45,buttonDim.height));
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									tbar.add(obj);
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									obj.setName(o1.getClass().getName());
								}else if(o1 instanceof JSlider){
									JSlider obj = (JSlider)o1;
									allComponentMap.put(o1.getClass().getName(), (JSlider) o1);
									//by default not visible
									obj.setVisible(false);
									obj.setMinimumSize(new Dimension(100,buttonDim.height));
									obj.setMaximumSize(new Dimension(100,buttonDim.height));
									obj.setPreferredSize(new Dimension(100,buttonDim.height));
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									tbar.add(obj);
									tbar.add(Box.createHorizontalStrut(toolbarComponentGap));
									obj.setName(o1.getClass().getName());
								}
								// Any PlasmaControl created here is bound to the screen stored by
								// setCapable.
								if(o1 instanceof PlasmaControl){
									PlasmaControl plasma = (PlasmaControl)o1;
									plasma.setCapable(cap);							
								}
								allControls.put(action,o1);
							}
						}
					}catch (Exception e) {e.printStackTrace();}
				}
				tbar.revalidate();
				tbar.repaint();

				// 3D groups are kept aside; 2D and mode-less groups are added to the root toolbar,
				// each after a separator.
				if("3D".equalsIgnoreCase(modes[m])){
					//3D groups are swapped in when switching to 3D mode
					toolbarGroups3d.put(g, tbar);
				}else if("2D".equalsIgnoreCase(modes[m])){
					addSeperator(toolbar);
					toolbar.add(tbar);
					toolbarGroups2d.put(g, tbar);
				}else{
					addSeperator(toolbar);
					toolbar.add(tbar);
					toolbarGroups.put(g, tbar);

				}
			}
		}
		// Horizontal glue pushes the layout box to the right end of the toolbar.
		toolbar.add(Box.createHorizontalStrut(5));

		//Create Layout Options		
		layoubox.setPreferredSize(new Dimension(120,buttonDim.height));
		layoubox.setMinimumSize(new Dimension(120,buttonDim.height));
		layoubox.setMaximumSize(new Dimension(120,buttonDim.height));
		layoubox.setVisible(false);
		toolbar.add(Box.createHorizontalGlue());
		toolbar.add(layoubox);
		layoubox.addActionListener(this);
		// These five controls must appear in the configuration, because their map entries are
		// dereferenced directly; all of them start hidden and disabled.
		allComponentMap.get(RowColFormatButton.class.getName()).setEnabled(false);
		allComponentMap.get(RowColFormatButton.class.getName()).setVisible(false);
		allComponentMap.get(XpCalibrationAction.class.getName()).setEnabled(false);
		allComponentMap.get(XpCalibrationAction.class.getName()).setVisible(false);
		allComponentMap.get(XpMaskOnOffAction.class.getName()).setEnabled(false);
		allComponentMap.get(XpMaskOnOffAction.class.getName()).setVisible(false);
		allComponentMap.get(XpSelectMaskAction.class.getName()).setEnabled(false);
		allComponentMap.get(XpSelectMaskAction.class.getName()).setVisible(false);
		allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(false);
		allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(false);
		return toolbar;
	}
		
	/**
	 * This method associates each mouse menu option with a mouse controller and returns it.
	 * 
	 * @return
	 */
	private JToolBar getMouseControlsToolBar(){

		// The JToolBar name constructor sets the component name, and addMouseControlsToToolBar
		// relies on that name to find and replace this toolbar.
		JToolBar toolBarForMouseMenu = new JToolBar("MouseControllerModes");
		toolBarForMouseMenu.setRollover(false);
		toolBarForMouseMenu.setFloatable(false);
		List<JButton> mouseMenuOptions;
		CvMouseController cvMouseController = null;

		// The controller comes from the screen's first port, either a J3DViewport directly or the
		// first port of a CvSeriesDisplayer; in any other case the toolbar is returned empty.
		if(cap.getPort(0) instanceof J3DViewport){
			cvMouseController = (CvMouseController)((J3DViewport) cap.getPort(0)).getMouseController();
		}else if (cap.getPort(0) instanceof CvSeriesDisplayer){
			CvSeriesDisplayer disp = (CvSeriesDisplayer) cap.getPort(0);
			if(disp.getPort(0).getMouseController() instanceof CvMouseController)
				cvMouseController = (CvMouseController) disp.getPort(0).getMouseController();
		}


		if(cvMouseController != null){
			// Each option returned by MouseMenuToolBarController becomes a 22 by 22 borderless
			// button with the hover bevel.
			MouseMenuToolBarController mmControl=new MouseMenuToolBarController(cvMouseController);
			mouseMenuOptions = mmControl.getMouseMenuOptions();
			if(mouseMenuOptions.size() > 0){
				for(int i = 0; i < mouseMenuOptions.size(); i++){
					toolBarForMouseMenu.add(Box.createHorizontalStrut(toolbarComponentGap));
					final JButton button = mouseMenuOptions.get(i);
					toolBarForMouseMenu.add(button);
					toolBarForMouseMenu.add(Box.createHorizontalStrut(toolbarComponentGap));
					button.addMouseListener(mouseFocusListener);
					button.setBackground(UIManager.getColor("P8"));
					button.setPreferredSize(buttonDim);
					button.setMinimumSize(buttonDim);
					button.setMaximumSize(buttonDim);
					button.setBorder(null);
				}
			}
		}

		toolBarForMouseMenu.repaint();
		toolBarForMouseMenu.revalidate();
		return toolBarForMouseMenu;
	}
	
	private JMenuBar addMenuBar(){
		//Add the progressBar
		progressBar = new MVImageLoadProgress();
		// Builds the menus from configuration, then appends the clinical-use label and the
		// progress bar, each preceded by glue.
		JMenuBar menuBar = new JMenuBar();

		Object dsIcon = null;
		//Initialize options and actions
		String appString=prop.getProperty(apps);
		// For example, mv.menu.count gives the number of menus, and mv.menu.0.name gives the first
		// menu's resource key; a missing count yields a bar with no menus.
		String masterMenuCount = prop.getProperty(appString+dot+menu+dot+count);
		if(masterMenuCount!=null){
			String menuprefix = appString+dot+menu+dot;
			int menus= Integer.parseInt(masterMenuCount);
			for(int i=0;i<menus;i++){
				String menuString = prop.getProperty(menuprefix+i+dot+name);
				String title="";
				try {
					// When the resource key is missing, the lookup throws and the raw configured
					// name becomes the title.
					title= resource.getString(menuString);
				}catch (Exception e) {
					//Resource not found, use the name as it is
					title=menuString;
				}
				JMenu menu= new JMenu(title){
					@Override
					public JMenuItem add(JMenuItem menuItem) {
						return super.add(menuItem);
					}				
				};
				// Input map 2 is the window-level map; the action bound to F10 there is removed
				// from the parent action map, so F10 no longer opens the menus.
				InputMap iMap = menuBar.getInputMap(2);
				Object action = iMap.get(KeyStroke.getKeyStroke("F10"));
				ActionMap actionMap = menuBar.getActionMap();
				actionMap.getParent().remove(action);
				menuBar.add(menu);
				
				// Groups within a menu are split by separators, with none before the first group.
				String menugroups = prop.getProperty(menuprefix+i+dot+groups);
				if(menugroups!=null){
					int menugroupcount=Integer.parseInt(menugroups);
					for(int g=0;g<menugroupcount;g++){	
						if(g!=0)
							menu.addSeparator();
						String[] modes;
						modes = new String[]{""};
						String modeStr = prop.getProperty(menuprefix+i+dot+g+dot+mode);
						if(modeStr!=null) {
							modes= modeStr.split(",");
						}
						for(int m=0;m<modes.length;m++) {
							String modeSuffix = (modes[m] != null && modes[m].length()>0) ?("."+modes[m]):"";

							// For example, mv.menu.0.1.count.3D gives the item count of menu 0,
							// group 1, for 3D mode.
							String submenu=prop.getProperty(menuprefix+i+dot+g+dot+count+modeSuffix);
							if(submenu!=null){
								int submenucount=Integer.parseInt(submenu);
								ArrayList<JMenuItem> items = new ArrayList<JMenuItem>();
								for(int j=0;j<submenucount;j++){
									String menuAction = prop.getProperty(menuprefix+i+dot+g+dot+j+modeSuffix);
									Object obj=null;
									// The three keywords reuse actions already cached by the
									// toolbar, so a menu item and a button toggle the same state.
									// Other names are looked up in actionCache by class name
									// before a new instance is created, so a menu item shares the
									// toolbar action's enabled state.
									if("ToolBarOnOff".equalsIgnoreCase(menuAction)){
										obj=actionCache.get(ToolBarOnOff.class.getName());
										if(obj==null)
											obj= new ToolBarOnOff();
									}else if("DataSelectorOnOff".equalsIgnoreCase(menuAction)){
										obj=actionCache.get(DataSelectorOnOff.class.getName());
										if(obj==null)
											obj= new DataSelectorOnOff();
									}else if("ExitAction".equalsIgnoreCase(menuAction)) {
										obj=actionCache.get(ExitAction.class.getName());
										if(obj==null)
											obj = new ExitAction();
									}else if(actionCache.get(menuAction)!=null) {
										//Check from cache first
										obj=actionCache.get(menuAction);
									}else{
										// Classes not cached are created through
										// CvUtils.createInstance.
										obj=CvUtils.createInstance(menuAction);
									}
									JMenuItem menuItem = null;
									if( obj instanceof Action){
										Action a =(Action)obj;
										menuItem = new JMenuItem(a);
										dsIcon = a.getValue(Action.SMALL_ICON);
										if(dsIcon instanceof ImageIcon){
											Icon icon=getScaledIcon((ImageIcon)dsIcon);
											a.putValue(Action.SMALL_ICON, icon);
										}
									}else if(obj instanceof AbstractButton){
										menuItem= new JMenuItem();
										Action a =((AbstractButton)obj).getAction();
										menuItem.setAction(a);
										dsIcon = a.getValue(Action.SMALL_ICON);
										if(dsIcon instanceof ImageIcon){
											Icon icon=getScaledIcon((ImageIcon)dsIcon);
											a.putValue(Action.SMALL_ICON, icon);
										}
									}else if( obj instanceof MediaViewerHelpPage){
										help=(MediaViewerHelpPage)obj;
										help.setLocation(300, 100);
										help.setVisible(false);
										menu.addMouseListener(new MouseAdapter() {

											@Override
											public void mousePressed(MouseEvent e) {
												help.setVisible(!help.isVisible());
											}
										});
									}
									// 3D items are not added now; 2D and mode-less items are. Both
									// 2D and 3D items are also kept in lists so updateMenubar can
									// swap them later.
									if(menuItem!=null){
										if("3D".equalsIgnoreCase(modes[m]) == false)
											menu.add(menuItem);
										if(("3D".equalsIgnoreCase(modes[m]) || "2D".equalsIgnoreCase(modes[m])))
											items.add(menuItem);
									}
									
									if(obj instanceof PlasmaControl){
										PlasmaControl plasmatrl = (PlasmaControl)obj;
										plasmatrl.setCapable(cap);							
									}
									
								}
								// The key joins the menu and group indexes, for example "02" for
								// menu 0 group 2, which updateMenubar rebuilds the same way.
								if(items.size()>0){
									if("3D".equalsIgnoreCase(modes[m]))
										menubarGroups3d.put(i+""+g, items);
									else
										menubarGroups2d.put(i+""+g, items);
								}
								
							}
						}
					}
				}
			}

		}
		
		// Markup tags are stripped from the resource text, so "<b>TEXT</b>" becomes "TEXT".
		String str = resource.getString("NOT_FOR_CLINICAL_USE");
		menuBar.add(Box.createHorizontalGlue());
		str = str.replaceAll("\\<.*?>","");
		notForClinicaluse = new JLabel(str);
		notForClinicaluse.setFont(notForClinicaluse.getFont().deriveFont(16.0f));
		notForClinicaluse.setForeground(Color.red);
		notForClinicaluse.setName("notForClinicaluseLabel");
		menuBar.add(notForClinicaluse);
		
		
		menuBar.add(Box.createHorizontalGlue());
		// The progress bar sits in a fixed 300 by 25 panel and stays hidden until a task shows it.
		JPanel panel = new JPanel(new GridLayout(1, 1));
		panel.add(progressBar);
		panel.setMinimumSize(new Dimension(300, 25));
		panel.setMaximumSize(new Dimension(300, 25));
		progressBar.setVisible(false);
		menuBar.add(panel);

		return menuBar;		
	}

	/**
	 * Our toolbar show/hide action
	 */
	private class ToolBarOnOff extends BaseAction {
		/**
		 * Starts true to match a visible toolbar; each action flips it and relabels the item with
		 * the opposite choice.
		 */
		boolean state=true;
		public void actionPerformed(ActionEvent e) {
			state=!state;
			toolbar.setVisible(state);
			if(state)
				putValue(Action.NAME,MVAppConstants.I18N.HIDE_TOOLBAR);
			else
				putValue(Action.NAME,MVAppConstants.I18N.SHOW_TOOLBAR);
		}

		@Override
		protected String getName() {
			return "HIDE_TOOLBAR";
		}
	}
	
	/**
	 * Our data selector onoff
	 */
	public class DataSelectorOnOff extends BaseAction {
		/**
		 * Holds the user's choice; cine play hides the selector without changing it, and stopping
		 * cine restores that choice.
		 */
		boolean selection=true;
		
		/**
		 * @see com.ge.med.cse.cvf.base.BaseAction#setCapable(com.ge.med.idc.Capable)
		 */
		@Override
		public void setCapable(Capable cap) {
			// Besides the base behavior, this listens for Cine on the given capable; each call
			// adds another listener.
			super.setCapable(cap);
			/**
			 * Cine status notification listener
			 */
			cap.addPropertyChangeListener("Cine", new PropertyChangeListener() {						
				public void propertyChange(PropertyChangeEvent evt) {
					Boolean obj=(Boolean)evt.getNewValue();
					boolean cineStatus = obj.booleanValue();
					if(cineStatus) {
						/**
						 * Hide the data selector in case of cine play
						 */
						setVisible(false);						
					}else {						
						setVisible(selection);
					}
				}
			});
		}
		
		public void actionPerformed(ActionEvent e) {
			selection=!selection;
			setVisible(selection);
		}

		/**
		 * Handles the visibility of DataSelector
		 * 
		 * @param state
		 */
		private void setVisible(boolean state){
			ds.setVisible(state);
		}

		@Override
		protected String getName() {
			return "DATA_SELECTOR";
		}
	}
	
	/**
	 * Our Exit Action
	 */
	private class ExitAction extends BaseAction {
		public void actionPerformed(ActionEvent event) {
			// Ends the Java process with status 0.
			System.exit(0);
		}

		@Override
		protected String getName() {
			return "XP_CLOSE_APP";
		}
	}
	
	/**
	 * Enables the six orientation reset buttons when the current view type allows oblique control;
	 * those six entries must be configured. Without a ViewTypeCapable nothing changes.
	 */
	public void updateAPSIRL() {
		ViewTypeCapable vcap = (ViewTypeCapable)cap.getCapable(ViewTypeCapable.class.getName());
		if(vcap!=null){
			boolean enable=vcap.getViewType(vcap.getViewType()).isObliqueControllable();
			allComponentMap.get("com.ge.med.cse.cvf.j3d.action.J3DViewResetAction$A").setEnabled(enable);
			allComponentMap.get("com.ge.med.cse.cvf.j3d.action.J3DViewResetAction$P").setEnabled(enable);
			allComponentMap.get("com.ge.med.cse.cvf.j3d.action.J3DViewResetAction$S").setEnabled(enable);
			allComponentMap.get("com.ge.med.cse.cvf.j3d.action.J3DViewResetAction$I").setEnabled(enable);
			allComponentMap.get("com.ge.med.cse.cvf.j3d.action.J3DViewResetAction$R").setEnabled(enable);
			allComponentMap.get("com.ge.med.cse.cvf.j3d.action.J3DViewResetAction$L").setEnabled(enable);
			toolbar.revalidate();
			toolbar.repaint();
		}
	}

	public void set3DControlPanel(){		
		// Replaces each 2D group found in the root toolbar with the 3D group of the same number,
		// at the same index. Groups not present are skipped, so repeated calls are harmless, but
		// each 2D group number needs a 3D group.
		Iterator<Integer> it = toolbarGroups2d.keySet().iterator();
		while(it.hasNext()){
			int group = it.next();
			int index = toolbar.getComponentIndex(toolbarGroups2d.get(group));
			if(index < 0){
				continue;
			}
			toolbar.remove(index);
			toolbar.add(toolbarGroups3d.get(group), index);
		}
		toolbar.revalidate();
		toolbar.repaint();
		layoubox.setVisible(false);		
		updateMenubar("3D");
		allComponentMap.get(RowColFormatButton.class.getName()).setEnabled(false);
		allComponentMap.get(RowColFormatButton.class.getName()).setVisible(false);
		allComponentMap.get(XpCalibrationAction.class.getName()).setEnabled(false);
		allComponentMap.get(XpCalibrationAction.class.getName()).setVisible(false);
		
		allComponentMap.get(XpCinePlayPauseAction.class.getName()).setEnabled(false);
		allComponentMap.get(XpCinePlayPauseAction.class.getName()).setVisible(false);
	}

	public void set2DControlPanel(){
		// Mirrors set3DControlPanel by putting 2D groups back in place of 3D ones; here the
		// row/column button becomes visible again.
		Iterator<Integer> it = toolbarGroups3d.keySet().iterator();
		while(it.hasNext()){
			int group = it.next();
			int index = toolbar.getComponentIndex(toolbarGroups3d.get(group));
			if(index < 0){
				continue;
			}
			toolbar.remove(index);
			toolbar.add(toolbarGroups2d.get(group), index);
		}
		toolbar.revalidate();
		toolbar.repaint();
		layoubox.setVisible(false);
		updateMenubar("2D");
		allComponentMap.get(RowColFormatButton.class.getName()).setEnabled(true);
		allComponentMap.get(RowColFormatButton.class.getName()).setVisible(true);
	}
	
	/**
	 * Rebuilds the mouse toolbar from the screen's current first port, then swaps it into each
	 * mode-less group wherever a toolbar named MouseControllerModes sits.
	 */
	private void addMouseControlsToToolBar(){

		//Reinitialize the mouse controls
		mouseModes=getMouseControlsToolBar();
		//Add the mouse controls to all the toolbarsgroups
		Iterator<Integer> it = toolbarGroups.keySet().iterator();
		while(it.hasNext()){
			int group = it.next();
			JToolBar tbar = toolbarGroups.get(group);
			Component[] allSubComp=tbar.getComponents();
			for(Component c : allSubComp){
				//Replace the old mouse controls toolbar with the new one
				if((c instanceof JToolBar) && "MouseControllerModes".equalsIgnoreCase((c.getName()))){
					int index = tbar.getComponentIndex(c);
					tbar.remove(index);
					tbar.add(mouseModes, index);
					tbar.revalidate();
					tbar.repaint();
				}
			}
		}
		toolbar.revalidate();
		toolbar.repaint();
	
	}

	/**
	 * To update the mouse controller for 3D volume
	 */
	private void update3DMouseController(){
		// Acts only when the selected port is a T3DViewport; rotate is allowed only in OBLIQUE or
		// 3D view types, compared without regard to case.
		JPopupMenu popmenu=null;
		if(cap.getSelectedPort() instanceof T3DViewport){

			CvMouseController cvMC = (CvMouseController) ((T3DViewport)cap.getSelectedPort()).getMouseController();
			try {
				// The controller's popup menu is read through reflection from the private popup_
				// field of CvMouseController's superclass; if that fails, the error is printed and
				// only the toolbar is updated.
				Field fd = CvMouseController.class.getSuperclass().getDeclaredField("popup_");
				fd.setAccessible(true);
				popmenu = (JPopupMenu) fd.get(cvMC);
			} catch (Exception e) {
				e.printStackTrace();
			}

			boolean enable=((J3DViewport)cap.getSelectedPort()).getViewType().equalsIgnoreCase("OBLIQUE") || ((J3DViewport)cap.getSelectedPort()).getViewType().equalsIgnoreCase("3D");
			if(popmenu!=null){
				Component[] mc = popmenu.getComponents();
				for(Component mcomp : mc){
					if(mcomp instanceof JRadioButtonMenuItem){
						if(resource.getString("MouseButtonController.ROTATE").equalsIgnoreCase(((JRadioButtonMenuItem)mcomp).getActionCommand())){
							mcomp.setEnabled(enable);
						}
					}
				}
				popmenu.revalidate();
				popmenu.repaint();
			}

			// The rotate button is found by matching its action command to the localized ROTATE
			// label, and only the first match is changed.
			Component[] comps = mouseModes.getComponents();
			for(Component c : comps){
				if((c instanceof JButton) && resource.getString("MouseButtonController.ROTATE").equalsIgnoreCase(((JButton)c).getActionCommand())){
					c.setEnabled(enable);
					break;
				}
			}

			updateAPSIRL();
			return;
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The old value "" lets the event fire even when the same layout is chosen again, since a
		// property change is skipped only when old and new are equal.
		firePropertyChange(LAYOUTCHANGE, "", MVAppConstants.SCREEN_LAYOUTS[layoubox.getSelectedIndex()]);
	}

	/**
	 * Update the number of items in each menu based on the current viewing mode,
	 * eg. 2D viewing, 3D viewing etc.
	 * @param viewMode
	 */
	public void updateMenubar(final String viewMode){
		// For each non-empty menu, the items are rebuilt group by group, with separators (null
		// items) marking the boundaries. A group with a stored list for the mode drops its current
		// items and takes that list; other groups keep theirs. For example, with A,B | C and a 3D
		// list [D] for group 1, 3D mode gives A,B | D.
		for(int i=0; i<menuBar.getMenuCount(); i++){
			
			final JMenu menu = menuBar.getMenu(i);
			if(menu != null && menu.getItemCount()!=0){
				final ArrayList<JMenuItem> toAdd = new ArrayList<JMenuItem>();
				int group = 0;
				boolean remove = false;
				ArrayList<JMenuItem> items = "3D".equalsIgnoreCase(viewMode) ? menubarGroups3d.get(i+""+group):menubarGroups2d.get(i+""+group);
				if(items!=null && items.size()>0){
					remove = true;
					for(JMenuItem item : items){
						toAdd.add(item);
					}
				}
				// getItem returns null for separators, which moves on to the next group number and
				// records a separator in the rebuilt list.
				for(int m=0; m<menu.getItemCount(); m++){
					if(menu.getItem(m)==null){
						group++;
						toAdd.add(null);
						remove = false;
						items = "3D".equalsIgnoreCase(viewMode) ? menubarGroups3d.get(i+""+group):menubarGroups2d.get(i+""+group);
						if(items!=null && items.size()>0){
							remove = true;
							for(JMenuItem item : items){
								toAdd.add(item);
							}
						}
					}else if(!remove){
						toAdd.add(menu.getItem(m));
					}
				}
				// The menu is cleared and refilled from toAdd, so item order follows the rebuilt
				// list.
				menu.removeAll();
				
				for(JMenuItem mi : toAdd){
					if(mi == null){
						menu.addSeparator();
					}else{
						menu.add(mi);
					}
				}
			}
		}
	}
	
	/**
	 * Annotation dropdown box
	 */
	public static class ScreenAnnotationDropDown extends JComboBox implements PlasmaControl {

		/**
		 * Annotation capability taken from the screen; it stays null when the screen has none.
		 */
		private AnnotCapable cap=null;

		public void setCapable(Capable s) {
			// Without an AnnotCapable the box stays empty and gets no listeners.
			cap = (AnnotCapable)((s).getCapable(AnnotCapable.class.getName()));
			if(cap==null){
				return;
			}
			addItem(MVAppConstants.I18N.PARTIAL);
			addItem(MVAppConstants.I18N.FULL);
			addItem(MVAppConstants.I18N.NONE);

			setToolTipText(MVAppConstants.I18N.ANNOTATION_LEVEL);

			this.setPreferredSize(new Dimension(75, 25));
			this.setMinimumSize(new Dimension(75, 25));
			this.setMaximumSize(new Dimension(75, 25));

			addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
					// The index order matches the items added above: 0 partial, 1 all, 2 none;
					// index -1 during a reset is ignored.
					if(getSelectedIndex() != -1){
						if(getSelectedIndex() == 0){
							cap.setAnnotationGroup("partial", true);
						}else if(getSelectedIndex() == 1){
							cap.setAnnotationGroup("all", true);
						}else{
							cap.setAnnotationGroup("none", true);
						}
						cap.repaint();
					}
				}	
			});
			
			final ApplicationContext ac = ContextProvider.getApplicationContext("MediaViewer");
			ac.getApplication().addPropertyChangeListener(new PropertyChangeListener() {
				
				public void propertyChange(PropertyChangeEvent evt) {
					// Mode switches and load completion reapply the current annotation level.
					if("MODE2D".equals(evt.getPropertyName()) || "MODE3D".equals(evt.getPropertyName())
							|| "data_loading_complete".equals(evt.getPropertyName())) {
						updateAnnotations();
					} else if("data_loading_begin".equals(evt.getPropertyName())) {
						// On load start, a one-shot listener waits for the first progressive
						// status value of 1, refreshes the annotations, then removes itself.
						ac.getApplication().addPropertyChangeListener("progressive_data_loading_status", new PropertyChangeListener() {
							
							public void propertyChange(PropertyChangeEvent evt) {
								if(evt.getNewValue() instanceof Integer){
									
									int units = (Integer) evt.getNewValue();
									if(units == 1){									
										updateAnnotations();
										ac.getApplication().removePropertyChangeListener("progressive_data_loading_status", this);
									}
								}								
							}
						});
					}
				}
			});
			
		}
		
		/**
		 * Clearing and then restoring the same index fires fresh item events, so the listener
		 * reapplies the group; for example, index 1 goes to -1 (ignored) and back to 1, applying
		 * "all".
		 */
		private void updateAnnotations() {
			int selectedIndex= getSelectedIndex();
			setSelectedIndex(-1);
			cap.setAnnotationVisible(true);
			setSelectedIndex(selectedIndex);
		}
	}
	

}
