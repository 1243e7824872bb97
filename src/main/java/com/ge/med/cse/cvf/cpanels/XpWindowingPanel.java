/*
 * A Swing control panel for image windowing. It shows width and level fields, an invert toggle and
 * a list of presets for the current image's modality, and uses a CardLayout to switch between that
 * list view, a preset editor card and a save-confirm card. The UI is built in the constructor, or
 * on the first panelStart when the "isLazyLoading" property is true, and uiInitiated blocks every
 * screen-event refresh until then. Choosing a preset writes its width and level into the fields
 * and applies them to the screen's WindowLevelCapable as a min/max range. Screen events push
 * min/max back into the fields and reselect a preset whose values match exactly.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwInvertControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.ListDataModel;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XpWindowingPanel extends XPcaAutoControlPanel {

    /**
     * Created by initUI and null before it runs; only mainPanel1 becomes a card, while windowPanel
     * and mainPanel are nested inside it.
     */
    JPanel windowPanel,editorPanel,confirmPanel,mainPanel,mainPanel1;
    XPwWinWidthField winWidthField = new XPwWinWidthField();
    XPwWinLevelField winlevelField = new XPwWinLevelField();
    XPwInvertControl btInv = new XPwInvertControl();
    WWWLModel wwwlmodel ;
    /**
     * The editor card gets this panel, and the confirm card gets the editor, so these two are
     * built in this order.
     */
    XpPresetEditorPanel editPanel = new XpPresetEditorPanel(this);
    XpPresetSaveConfirmPanel presetconfirmPanel = new XpPresetSaveConfirmPanel(editPanel);
    JList presetList;
    JButton editBut = null;
    /**
     * Initial empty list model; updatePresets replaces it with model1 on each refresh.
     */
    DefaultListModel model = new DefaultListModel();
    /**
     * Kept from the last frame that had one, so a refresh without a frame reuses the previous
     * modality.
     */
    String modality_ ;
    ArrayList presetModel = null;
    /**
     * Preset keys from wwwlmodel; list row i maps to presetLabels[i] only when a model is loaded,
     * and stays null for the fallback list.
     */
    String[] presetLabels = null;
    ListDataModel model1 = null;
    /**
     * Card names used both when adding the cards in initUI and when switching with
     * cardLayout.show.
     */
    String editPanelName = "EditorPanel";
    String listPanelName = "ListPanel";
    String confirmName = "ConfirmPanel";
    CardLayout cardLayout = new CardLayout();
    Logger logger  = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    /**
     * Set once the UI exists; each handler in viewPortListener checks it because the fields and
     * list are unusable before initUI.
     */
    boolean uiInitiated = false;
    
    public XpWindowingPanel(){
     super();
     
     setIcon( CvUtils.getIcon( "XP_BRIGHT_CONTRAST_ICON" ) );
     setBackground(null);
     
     TransactionLogName tln = new TransactionLogName("TID=CreateWindowingPanel");
     logger.log(Level.FINE, "{0} begin,Creating WindowingPanel",tln);
     // Eager path: the UI is built now, and presets and field values are filled later by screen
     // events.
     if(!CvPropertiesManager.getBoolean("isLazyLoading",false)) {
         initUI();
         cardLayout.show(this, listPanelName);
         uiInitiated =true;
     }
    logger.log(Level.FINE, "{0} end,Creating WindowingPanel",tln);
    }

	@Override
	public void panelStart() {
		super.panelStart();
		// Lazy path: builds the UI on first start and loads data at once, because no screen event
		// may follow.
		if(CvPropertiesManager.getBoolean("isLazyLoading",false)) {
			if(!uiInitiated) {
				initUI();
				CvUtils.updateBackground(this,UIManager.getColor("P9"));
				cardLayout.show(this, listPanelName);
				// updatePresets must run before updateWindowSetting, whose match loop reads
				// wwwlmodel and presetLabels.
				updatePresets();
		    	updateWindowSetting();
		        updateButtonState();
		        uiInitiated = true;
			}
		}
	}

    /**
     * Builds the list card (width/level grid, invert toggle, preset list and edit button) and adds
     * the editor and confirm cards; it must run only once, as uiInitiated ensures.
     */
    private void  initUI(){

     // The card layout must be installed before the named add calls at the end.
     setLayout(cardLayout);
     setOpaque(false);
     windowPanel = new JPanel();
     editorPanel = new JPanel();
     confirmPanel = new JPanel();
     mainPanel = new JPanel();
     mainPanel1 = new JPanel();
     editorPanel.setName(XpWindowingPanel.class.getName()+"editorPanel");
     confirmPanel.setName(XpWindowingPanel.class.getName()+"confirmPanel");
     mainPanel.setName(XpWindowingPanel.class.getName()+"mainPanel");
     mainPanel1.setName(XpWindowingPanel.class.getName()+"mainPanel1");
     mainPanel1.setLayout(new BorderLayout());
     mainPanel1.setBackground(null);
     JLabel windowLabel = new JLabel();
     windowPanel.setName(XpWindowingPanel.class.getName()+"windowPanel");
     JLabel levelLabel = new JLabel();
     windowLabel.setIcon( CvUtils.getIcon( "XP_BRIGHT_ICON" ) );
     windowLabel.setIconTextGap(10);
     windowLabel.setText(CvUtils.getResourceBundle().getString("XP_WIDTH_LABEL"));
     windowPanel.setLayout(new GridBagLayout());
     windowPanel.setOpaque(false);
     windowPanel.setBackground(null);
     winWidthField.setPreferredSize(new Dimension(70, 30));
     winWidthField.setName("listPanelWWTxtField");
     winlevelField.setPreferredSize(new Dimension(70, 30));
     winlevelField.setName("listPanelWLTxtField");
     windowPanel.add(windowLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
             0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(0, 0, 10, 5), 0, 0));
     windowPanel.add(winWidthField, new GridBagConstraints(1, 0, 1, 1, 0.0,
             0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
             new Insets(0, 0, 10, 0), 0, 0));
     windowPanel.add(levelLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
             0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(0, 0, 0, 5), 0, 0));
     windowPanel.add(winlevelField, new GridBagConstraints(1, 1, 1, 1, 0.0,
             0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
             new Insets(0, 0, 0, 0), 0, 0));
     levelLabel.setIcon( CvUtils.getIcon( "XP_CONTRAST_ICON" ) );
     levelLabel.setIconTextGap(15);
     levelLabel.setText(CvUtils.getResourceBundle().getString("XP_LEVEL_LABEL"));
     btInv.setToolTipText(CvUtils.getResourceBundle().getString("XP_INVERT_VIDEO_NAME"));
     btInv.setFocusable(false);
     btInv.setPreferredSize(new Dimension(50, 45));
     btInv.setName("invertBtn");

     JPanel combPanel = new JPanel(new GridBagLayout());

     combPanel.add(windowPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
             GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
             new Insets(20, 0, 0, 40), 0, 0));
     combPanel.add(btInv, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
             GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
             new Insets(30, 0, 0, 0), 0, 0));

     mainPanel.setBackground(null);
     mainPanel.setLayout(new BorderLayout());

     mainPanel.add(combPanel, BorderLayout.NORTH);
     mainPanel1.add(mainPanel,BorderLayout.NORTH);
     JPanel presPanel = new JPanel(new GridBagLayout());
     JLabel preset_lb = new JLabel(CvUtils.getResourceBundle().getString("XP_PRESET_LABEL"));
     // Starts on the empty model; rows appear after the first updatePresets.
     presetList= new JList(model);
     presetList.setName("presetList");

     JPanel scrollPanel = new JPanel();

     Border scrollBorder = BorderFactory.createEmptyBorder( 5, 0, 0, 0 );
	 
     scrollPanel.setBorder(scrollBorder);
     JScrollPane presetPane =new JScrollPane(presetList,
              ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
     presetPane.setPreferredSize(new Dimension(225, 150));
     presetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     // Also fires for programmatic selection from updateWindowSetting and showMainPanel, so those
     // calls reapply the chosen preset.
     presetList.addListSelectionListener(new ListSelectionListener(){

         public void  valueChanged(ListSelectionEvent e){
                 updateSelectedPreset();
         }
     });
     scrollPanel.add(presetPane,BorderLayout.CENTER);
     editBut = new JButton(CvUtils.getResourceBundle().getString("XP_EDIT_NAME"));
     editBut.setFocusable(false);
     // Enabled only after a preset is applied in updateSelectedPreset; disabled again when the
     // current window matches no preset.
     editBut.setEnabled(false);
     editBut.setPreferredSize(new Dimension(225, 30));
     editBut.setName("editBtn");
     editBut.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
             editButtonActionPerformed(e);
	}
     });
     JPanel listPanel = new JPanel(new FlowLayout());
     listPanel.add(presetPane);
     presPanel.add(preset_lb,  new GridBagConstraints(0,0,1, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(10, 15, 0, 0), 0, 0));
     presPanel.add(listPanel, new GridBagConstraints(0,1,1,1,0.0, 0.0,
                                GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                new Insets(0, 10, 0, 0), 0, 0));
     presPanel.add(editBut,  new GridBagConstraints(0,2,1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                      new Insets(0, 10, 0, 0), 0, 0));
       JPanel panel2 = new JPanel(new BorderLayout());
       panel2.add( presPanel, BorderLayout.NORTH );
       mainPanel1.add(panel2, BorderLayout.CENTER );
     // First card added, so it is the one CardLayout shows by default.
     add(mainPanel1,listPanelName);
     add(editPanel,editPanelName);
     add(presetconfirmPanel,confirmName);

    }

    @Override
    public void setScreen(XPscreen screen){
     // Removing before adding keeps repeated setScreen calls from registering the listener twice
     // on the same screen.
     super.setScreen(screen);
     this.getScreen().removePropertyChangeListener(viewPortListener);
     this.getScreen().addPropertyChangeListener(viewPortListener);
    }
    /**
     * Routes screen property names to refreshes: selection changes reload everything, frame and
     * winMin/winMax changes reload the fields, data_changed reloads the list, and videoInverted
     * syncs the toggle.
     */
    PropertyChangeListener viewPortListener = new PropertyChangeListener(){
     public void propertyChange(PropertyChangeEvent evt) {
      if(evt.getPropertyName().equals( "ComponentSelection" )) {
    	  if(uiInitiated) {
	     updatePresets();
	     updateWindowSetting();
	     updateButtonState();
    	  }
      }
      else if(evt.getPropertyName().equals("FrameIndex")){
    	  if(uiInitiated) {
	     updateWindowSetting();
    	  }
      }
      else if(evt.getPropertyName().equals("reference_vp_selection")){
    	  if(uiInitiated) {
	     updatePresets();
	     updateWindowSetting();
	     updateButtonState();
    	  }
      }
     else if(evt.getPropertyName().equals("winMax")){
    	 if(uiInitiated) {
    		 updateWindowSetting();
    	 }
     }
     else if(evt.getPropertyName().equals("winMin")){
    	 if(uiInitiated) {
    		 updateWindowSetting();
    	 }
     }
     else if(evt.getPropertyName().equals("data_changed")){
    	 if(uiInitiated) {
    		 // Only the list is rebuilt here; setModel drops the selection, and
    		 // updateWindowSetting is not called to restore it.
    		 updatePresets();
    	 }
     }
     else if( evt.getPropertyName().equalsIgnoreCase( "videoInverted" )) {
    	 if(uiInitiated) {
    		 updateButtonState(); 
    	 }
     }
     
     }
    };

    /**
     * Looks up the selected row's width/level in wwwlmodel and applies them; with the fallback
     * list, presetLabels is null, so nothing is applied.
     */
    public void updateSelectedPreset(){
     int selPreset = presetList.getSelectedIndex();
     if( selPreset<0) return;
     double wwwl[]=null;

    try {
         if((wwwlmodel!=null)&&(presetLabels!=null))
         wwwl = this.wwwlmodel.getWWWL(presetLabels[selPreset].trim());
    }
    catch(Exception ex){
        // Any failure in the lookup, such as an index beyond presetLabels, leaves fields and
        // screen unchanged.
        return;
    }

    // Fields are filled first because setWindowing reads its values from them, not from wwwl.
    if((wwwl!=null)&&(wwwl.length >= 2)){
        winWidthField.setValue(new Double(wwwl[0]));
        winlevelField.setValue(new Double(wwwl[1]));
      setWindowing();
       editBut.setEnabled(true);
	}
    }
    /**
     * Reads width and level from the fields, clamps them, and sets the screen's window as a
     * min/max pair.
     */
    private void setWindowing(){
     TransactionLogName tln = new TransactionLogName( "TID=Cv_windowing" );
     logger.log(Level.FINEST, "{0} begin", tln );
     WindowLevelCapable wlc = (WindowLevelCapable)this.getScreen().getCapable(WindowLevelCapable.class.getName());
     if(wlc==null){
      logger.log(Level.INFO, "SEV5 not windowlevel capable",tln);
      return;
     }
     // clamp width and level to the supported range before applying
     double ww = ((Double)winWidthField.getValue()).doubleValue();
     // The clamped value is written back so the field shows what is really applied, e.g. width
     // 70000 becomes 65535.
     if      ( ww > 65535.0                    ) { ww = 65535.0;                 winWidthField.setValue(new Double(ww)); }
     else if ( ww < 0.0                        ) { ww = 0.0;                     winWidthField.setValue(new Double(ww)); }
     double wl = ((Double)winlevelField.getValue()).doubleValue();
     if      ( wl > 32767.0                    ) { wl = 32767.0;                 winlevelField.setValue(new Double(wl)); }
     else if ( wl < -32767.0                   ) { wl = -32767.0;                winlevelField.setValue(new Double(wl)); }
     // Level is the centre and width the span: width 400, level 40 gives min -160 and max 240.
     wlc.setWinMinMax(wl - ww*0.5,wl + ww*0.5);
     logger.log(Level.FINEST, "{0} begin", tln );
    }

    /**
     * Reloads the preset list for the modality of the current frame.
     */
    public void updatePresets(){
        // If there is no FrameOwner or frame, modality_ keeps its old value; if it was never set,
        // the fallback list is used.
        FrameOwner fo = (FrameOwner)this.getScreen().getCapable(FrameOwner.class.getName());
        if(fo!=null) {
            XpMedicalImage img = (XpMedicalImage)fo.getFrame();
            if(img!=null)
                modality_ = DicomUtils.getModality(img);
        }
        if(modality_!=null) {
            wwwlmodel = WWWLModel.getModel(modality_);
            presetLabels = wwwlmodel.getPresets();
        }

        presetModel = new ArrayList();
        
        if((wwwlmodel!=null)&&(presetLabels!=null)){
          // Each row reads "title (shortcut)", built from the preset key at the same index.
          for(int i=0;i<presetLabels.length;i++){
            String shortcutkey = wwwlmodel.getShortCutKey(presetLabels[i]);
            presetModel.add(wwwlmodel.getTitle(presetLabels[i])+ " ("+shortcutkey+")");
          }
        }
        else {
          // Six fixed rows shown when no modality model is loaded; they carry no width/level
          // values.
          presetModel.add("Predef1(F6)");
          presetModel.add("Predef2(F7)");
          presetModel.add("Predef3(F8)");
          presetModel.add("Predef4(F9)");
          presetModel.add("Predef5(F10)");
          presetModel.add("Predef6(F11)");
        }
        model1 = new ListDataModel( presetModel );

        // A new model resets the list selection, so callers follow with updateWindowSetting to
        // reselect.
        presetList.setModel(model1);
        presetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

   /**
    * Fills the fields from the screen's window, e.g. min -160 and max 240 give width 400 and level
    * 40, then selects the first preset with exactly those values.
    */
   private void updateWindowSetting(){
    WindowLevelCapable wl = (WindowLevelCapable)this.getScreen().getCapable(WindowLevelCapable.class.getName());
    if(wl==null){
     logger.log(Level.INFO, "not windowlevel capable");
     return;
    }

    double min = wl.getWinMin();
    double max = wl.getWinMax();
    winWidthField.setValue(new Double(Double.valueOf(max-min).doubleValue()));
    winlevelField.setValue(new Double(Double.valueOf((max+min)/2).doubleValue()));
    boolean presetListSelected = false;
    if((wwwlmodel!=null)&&(presetLabels!=null)){
          for(int i=0;i<presetLabels.length;i++){
            double wwwl[] = wwwlmodel.getWWWL(presetLabels[i]);
            // Exact double equality, so a preset matches only when the window equals it precisely,
            // as after setWindowing applied it.
            if( (wwwl!=null)&&(wwwl.length >= 2)&&(Double.valueOf(max-min).doubleValue()==wwwl[0])
               &&(Double.valueOf((max+min)/2).doubleValue()==wwwl[1])){
               presetList.setSelectedIndex(i);
               presetListSelected = true;
               break;
            }
          }
        }
      // No match: the list is cleared and editing disabled; after a match, the edit button state
      // comes from the selection listener.
      if(!presetListSelected){
        presetList.clearSelection();
        editBut.setEnabled(false);
      }
   }

   /**
    * Makes the invert toggle match the screen's video inversion, changing it only when the two
    * differ.
    */
   private void updateButtonState(){
     WindowLevelCapable wlc = getWLPort();
     if( wlc != null ) {
         boolean isInverted = wlc.isVideoInverted();
         if( btInv.isSelected() && !isInverted ) btInv.setSelected( false );
         if( !btInv.isSelected() &&  isInverted ) btInv.setSelected( true  );
     }
    }
  /**
   * Does nothing without a selection; otherwise it loads the editor with the presets and the
   * selected row, then shows the editor card.
   */
  private void editButtonActionPerformed(ActionEvent e) {
      if(presetList.isSelectionEmpty()){
        return;
      }
    editPanel.setPresets();
    editPanel.setSelectedPreset(presetList.getSelectedIndex());
    showEditorPanel();
  }
  public void showEditorPanel(){
    cardLayout.show(this, editPanelName);
    this.repaint();
  }

  /**
   * Selecting the row fires the selection listener, which reapplies that preset before the list
   * card is shown.
   */
  public void showMainPanel(int index){
    presetList.setSelectedIndex(index);
    cardLayout.show(this,listPanelName );
    this.repaint();
  }
  public void showConfirmPanel(){
    cardLayout.show(this,confirmName );
    this.repaint();
  }

    /**
     * Tooltip, title and name all return the same resource string.
     */
    @Override
    public String getToolTipText() {
        return CvUtils.getResourceBundle().getString( "WINDOW_TOOLTIP" );
    }

    @Override
    public String getTitle() {
        return CvUtils.getResourceBundle().getString( "WINDOW_TOOLTIP" );
    }

    @Override
    public String getName() {
        return CvUtils.getResourceBundle().getString( "WINDOW_TOOLTIP" );
    }
}
