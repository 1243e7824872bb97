/*
 * Lets the user read and set an image's window width and level, either as two spinners or as
 * min/max fields, and pick named presets for the current modality. A CardLayout switches between
 * the main card, a preset editor card and a save-confirm card. Preset names come from
 * FactoryPreferenceCapble for the current modality, and the list is rebuilt when the modality, the
 * screen or the shown content changes. Applying a preset turns width and level into a min/max pair
 * on the WindowLevelCapable port. Screen property events turn the port's min/max back into spinner
 * values. A client property on the newly selected port decides which of the two editors is shown.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwInvertControl;
import com.ge.med.terra.xpv.autoControls.XPwPresetGroupControl;
import com.ge.med.terra.xpv.autoControls.XPwWinMaxField;
import com.ge.med.terra.xpv.autoControls.XPwWinMinField;
import com.ge.med.terra.xpv.autoControls.XPwWindowLevelSpinner;
import com.ge.med.terra.xpv.autoControls.XPwWindowWidthSpinner;
import com.ge.med.terra.xpv.base.ViewportContext;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.SubTitlePanel;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

//==============================================================================
public class WindowingPanel extends XPcaAutoControlPanel
{
  static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
  /**
   * presetModel holds the preset label strings and model wraps them for the preset list;
   * updatePresets replaces both on every call.
   */
  ArrayList presetModel = null;
  ListDataModel model = null;
  /**
   * Card names under which jbInit adds the three cards and which the show methods pass to the
   * CardLayout.
   */
  String mainPanel = "MainPanel";
  String editPanel = "EditorPanel";
  String confirmPanel = "ConfirmPanel";
  XPwPresetGroupControl presetGroups = new XPwPresetGroupControl();
  CardLayout cardLayout = new CardLayout();
  PresetEditorPanel editorPanel = new PresetEditorPanel(this);
  PresetSaveConfirmPanel editorConfirmPanel = new PresetSaveConfirmPanel(editorPanel);
  /**
   * Modality key for preset lookups; it stays "mr" until ViewportContextChanged supplies another
   * one.
   */
  String modality_ = "mr";
  XpDicomElement modalityTag = new XpDicomElement(0x08, 0x60);
  private String [] presetLabels = null;
  private SpinnerNumberModel wwModel;
  private SpinnerNumberModel wlModel;

  // ----------------------------------------------------------------------------
  public WindowingPanel()
  {
    // A failure in jbInit is only printed and construction goes on, so the panel can end up partly
    // laid out.
    try
    {
        jbInit();
      }

    catch(Exception ex)
    {
        ex.printStackTrace();
      }

    // A null background makes the panel take its parent's background.
    setBackground(null);
    // Needed because the confirm card is added first, and CardLayout would otherwise show that
    // card.
    cardLayout.show(this,mainPanel);
    repaint();
  }

  /**
   * Min/max alternative to wlPanel; refreshUI puts one of the two into subPanel. Field
   * initializers run before the constructor body, so this panel exists by the time jbInit uses it.
   */
  JPanel wminmaxPanel = new JPanel(new BorderLayout(10,10));
  // ----------------------------------------------------------------------------
  private void jbInit() throws Exception 
  {
    setIcon(CuiPanelUtils.getIcon("BRIGHT_CONTRAST_ICO"));
    setLayout(cardLayout);
    subTitlePanel.setLayout(new BorderLayout());
    buttonPanel.setLayout(new BorderLayout());
    subPanel.setLayout(new BorderLayout());
    subPanel.setBorder(new EmptyBorder(0, 0, 0, 5));
    // One column and two rows, so the width row sits above the level row with a 10-pixel gap.
    wlPanel.setLayout(gridLayout);
    gridLayout.setColumns( 1 );
    gridLayout.setRows( 2 );
    gridLayout.setVgap( 10 );
    levelPanel.setLayout(new GridBagLayout());
    levelLabel.setText( res.getString( "WindowingPanel.LEVEL_TEXT" ));
    widthPanel.setLayout(new GridBagLayout());
    widthLabel.setText( res.getString( "WindowingPanel.WIDTH_TEXT" ));
    listPanel.setLayout(new BorderLayout());
    presetLabel.setText( res.getString( "WindowingPanel.PRESETS_TEXT" ));
    scrollPanel.setLayout(new BorderLayout());
    wlSpinner.setPreferredSize(new Dimension(80,25));
    wwSpinner.setPreferredSize(new Dimension(80,25));

    // The Min/Max labels and the two fields use matching one-column grids with equal gaps, so each
    // label lines up with its field.
    JPanel lPanel = new JPanel(new GridLayout(0,1,10,10));
    lPanel.setOpaque(false);
    lPanel.setBackground(null);
    lPanel.add(new JLabel("Min"));
    lPanel.add(new JLabel("Max"));
    JPanel rPanel = new JPanel(new GridLayout(0,1,10,10));
    rPanel.setOpaque(false);
    rPanel.setBackground(null);
    rPanel.add(wminField);
    rPanel.add(wmaxField);

    wminmaxPanel.add(lPanel,BorderLayout.WEST);
    wminmaxPanel.add(rPanel);
    wminmaxPanel.setBorder(new EmptyBorder(10,10,10,10));
    wminmaxPanel.setOpaque(false);
    wminmaxPanel.setBackground(null);

    wlPanel.setBackground(null);
    wlPanel.setOpaque(false);
    wlPanel.setBorder( wlBorder );
    editButton.setText( res.getString( "WindowingPanel.EDIT_BUTTON" ));
    editButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        WindowingPanel.this.editButton_actionPerformed(e);
      }
    });

    listPanel.setBorder( listBorder );
    scrollPanel.setBorder( scrollBorder );

    // Cards are added as confirm, editor, main; the constructor then switches to the main card.
    add(editorConfirmPanel,confirmPanel);
    add(editorPanel,editPanel);
    add(subTitlePanel,mainPanel);
    subTitlePanel.add(listPanel,BorderLayout.CENTER);
    subTitlePanel.add(subPanel,BorderLayout.NORTH);
    // The invert button sits centred on subPanel's east side. subPanel's centre is left empty here
    // and is only filled by refreshUI.
    JPanel invertButtonPanel = new JPanel(new GridBagLayout());
    invertButtonPanel.add(btInvert,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
        0), 0, 0));
    subPanel.add(invertButtonPanel,BorderLayout.EAST);

    widthPanel.setOpaque(false);
    widthPanel.setBackground(null);
    levelPanel.setOpaque(false);
    levelPanel.setBackground(null);
    wlPanel.add(widthPanel, null);
    wlPanel.add(levelPanel, null);
    levelPanel.add(levelLabel,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
        0), 0, 0));
    widthPanel.add(widthLabel,
                             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
        0), 0, 0));
    scrollPanel.add(jScrollPane,BorderLayout.CENTER);
    listPanel.add(scrollPanel, BorderLayout.CENTER);
    levelPanel.add(wlSpinner,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0,
        0), 0, 0));
    widthPanel.add(wwSpinner,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0,
        0), 0, 0));

    listPanel.add(editButton, BorderLayout.SOUTH);
    listPanel.add(presetLabel, BorderLayout.NORTH);

    levelLabel.setIcon(CuiPanelUtils.getIcon("CONTRAST_ICO"));
    widthLabel.setIcon(CuiPanelUtils.getIcon("BRIGHT_ICO"));
    // Width runs from 0 to 65535 and level from -32767 to 32767, both in steps of 1 and starting
    // at 0; setWindowing clamps to the same bounds before applying.
    wwModel = new SpinnerNumberModel(new Double(0), new Double(0), new Double(
        65535), new Double(1));
    wlModel = new SpinnerNumberModel(new Double(0), new Double(-32767),
        new Double(32767), new Double(1));

    wlSpinner.setModel(wlModel);
    wwSpinner.setModel(wwModel);
    subTitlePanel.setTitle(res.getString( "WindowingPanel.WINDOW_TITLE" ));
    // The title is set both on the inner SubTitlePanel and on this panel through the superclass.
    super.setTitle(res.getString( "WindowingPanel.WINDOW_TITLE" ));
    levelLabel.setIconTextGap( 19 );
    widthLabel.setIconTextGap( 15 );
    editButton.setBorder(PtkBorderFactory.createButtonBorder(false,true,true,true));
  }

  // ----------------------------------------------------------------------------
  void updateSelectedPreset()
    {
    // An index of -1 means no row is selected, so nothing is applied.
    int selPreset = presetGroups.getSelectedIndex();
    if (selPreset < 0) return;

    double[] wwwl;
    try {
        // Preset numbers are one-based, so list row 0 asks for preset 1. The returned array is
        // read as width at [0] and level at [1].
        wwwl = FactoryPreferenceCapble.getInstance().getWLPreset(
            modality_, selPreset + 1);
    } catch (Exception ex) {
        // If the lookup fails, the spinners and the image stay unchanged.
        ex.printStackTrace();
        return;
    }
    if (wwwl != null)
    {
      wwSpinner.setValue(new Double(wwwl[0]));
      wlSpinner.setValue(new Double(wwwl[1]));
      setWindowing();
    }
  }

  // ----------------------------------------------------------------------------
  public void setScreen(XPscreen screen)
  {
    // Removing the listener before adding it means a repeated call with the same screen leaves a
    // single registration.
    screen_ = screen;
    screen_.removePropertyChangeListener(viewPortListener);
    screen_.addPropertyChangeListener(viewPortListener);
    updatePresets();
  }

    /**
   * ViewportContext change method
   * @param context new viewport context
   */
  public void ViewportContextChanged(ViewportContext context)
  {
    // A new modality changes which preset labels apply, so the list is reloaded at once.
    modality_ = context.getModality();
    updatePresets();
  }

      // ----------------------------------------------------------------------------
    public void updatePresets() {
        presetModel = new ArrayList();
        presetLabels = FactoryPreferenceCapble.getInstance().getPresetLabels(modality_);
        if (presetLabels != null) {
            for (int i = 0; i < presetLabels.length; i++) {
                presetModel.add(presetLabels[i]);
            }
        } else {

            // With no labels for the modality, six placeholder names fill the list, so it is never
            // empty.
            presetModel.add("Predef1");
            presetModel.add("Predef2");
            presetModel.add("Predef3");
            presetModel.add("Predef4");
            presetModel.add("Predef5");
            presetModel.add("Predef6");
        }

        model = new ListDataModel(presetModel);
        presetGroups.setModel(model);
    }

  /**
   * Components of the main card. They are initialised before the constructor body runs, even
   * though they are declared after it.
   */
  SubTitlePanel subTitlePanel = new SubTitlePanel();
  JPanel subPanel = new JPanel();
  JPanel wlPanel = new JPanel();
  JPanel listPanel = new JPanel();
  JPanel levelPanel = new JPanel();
  GridLayout gridLayout = new GridLayout();
  JPanel widthPanel = new JPanel();
  JLabel levelLabel = new JLabel();
  XPwWindowLevelSpinner wlSpinner = new XPwWindowLevelSpinner();
  XPwWindowWidthSpinner wwSpinner = new XPwWindowWidthSpinner();
  XPwWinMinField          wminField = new XPwWinMinField();
  XPwWinMaxField          wmaxField = new XPwWinMaxField();
  JLabel widthLabel = new JLabel();
  JLabel presetLabel = new JLabel();
  JPanel scrollPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JScrollPane jScrollPane = new JScrollPane(presetGroups);
  Border wlBorder = BorderFactory.createEmptyBorder( 10, 0, 0, 0 );
  JButton editButton = new JButton();
  Border      listBorder = BorderFactory.createEmptyBorder( 10, 40, 20, 40 );
  Border scrollBorder = BorderFactory.createEmptyBorder( 5, 0, 0, 0 );
  XPwInvertControl btInvert = new XPwInvertControl();

  /**
   * Property names that the viewport listener reacts to.
   */
  public static final String CONTENT_CHANGED = "CONTENT_CHANGED";
  public static final String ANCESTOR = "ancestor";
  // ----------------------------------------------------------------------------
  public void editButton_actionPerformed(ActionEvent e)
  {
    // The editor gets the preset list and the current row before its card is shown; the row is -1
    // when nothing is selected.
    editorPanel.setPresets();
    editorPanel.setSelectedPreset(presetGroups.getSelectedIndex());
    showEditorPanel();
  }

  // ----------------------------------------------------------------------------
  public void showEditorPanel()
  {
    cardLayout.show(this,editPanel);
    repaint();
  }

  // ----------------------------------------------------------------------------
  public void showMainPanel()
  {
    cardLayout.show(this,mainPanel);
    repaint();
  }

  // ----------------------------------------------------------------------------
  public void showConfirmPanel(String preset)
  {
    // The preset name is handed over before the card becomes visible, so the confirm card shows
    // the right preset.
    editorConfirmPanel.setCurrentPreset(preset);
    cardLayout.show(this,confirmPanel);
    repaint();
  }

  // ----------------------------------------------------------------------------
  private void setWindowing()
  {
    // Prefix that tags each log line from this method.
    TransactionLogName tln = new TransactionLogName( "TID=SD_windowing" );
    WindowLevelCapable wlc = (WindowLevelCapable)getCapable("com.ge.med.idc.WindowLevelCapable");
    // Without a window/level port, only an error is logged and neither the spinners nor the image
    // change.
    if ( wlc == null)
    {
      logger.log( Level.SEVERE, "{0} SEV5 Not WindowLevelCapable", tln );
      return;
    }

    double ww = ((Double)wwSpinner.getValue()).doubleValue();
    // Out-of-range values are clamped and written back, so the spinner shows exactly what is sent
    // to the port.
    if (ww > 65535.0) { ww = 65535.0; wwSpinner.setValue(new Double(ww)); }
    else if (ww < 0.0){ ww = 0.0; wwSpinner.setValue(new Double(ww)); }

    double wl = ((Double)wlSpinner.getValue()).doubleValue();
    if (wl > 32767) { wl = 32767; wlSpinner.setValue(new Double(wl)); }
    else if (wl < -32767){ wl = -32767; wlSpinner.setValue(new Double(wl)); }

    // Level is the centre and width is the span: width 400 and level 40 give min 40-200=-160 and
    // max 40+200=240.
    wlc.setWinMinMax(wl-ww*0.5, wl+ww*0.5);

    logger.log( Level.FINEST, "{0} Set WWWL", tln );
  }

  // ----------------------------------------------------------------------------
  private PropertyChangeListener viewPortListener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Events for min, max, ancestor and component selection only resync the spinners.
      // data_changed, CONTENT_CHANGED and parent_port_changed reload the presets first.
      if (evt.getPropertyName() == ANCESTOR)
        updateWindowSetting();
      else if (evt.getPropertyName() == "winMax")
        updateWindowSetting();
      else if (evt.getPropertyName() == "data_changed")
      {
        updatePresets();
        updateWindowSetting();
      }
      else if (evt.getPropertyName() == "winMin")
        updateWindowSetting();
      else if (evt.getPropertyName() == CONTENT_CHANGED)
      {
        updatePresets();
        updateWindowSetting();
      }
      else if(evt.getPropertyName().equals("ComponentSelection"))
      {
        updateWindowSetting();
      }
      else if(evt.getPropertyName().equals("parent_port_changed"))
      {
        updatePresets();
        updateWindowSetting();
      }
    }
  };

  // ----------------------------------------------------------------------------
  private void updateWindowSetting()
  {
    // Inverse of setWindowing: min -160 and max 240 give width 240-(-160)=400 and level
    // (240+(-160))/2=40. No clamping is done on this path.
    WindowLevelCapable wl = getWLPort();
    if (wl == null) return;

    double min = wl.getWinMin();
    double max = wl.getWinMax();
    wwSpinner.setValue(new Double(max-min));
    wlSpinner.setValue(new Double((max+min)/2.0));
  }

  private final Logger       logger = Logger.getLogger( this.getClass().getName() );
  private  JComponent port;
  /**
   * Starts false, so the width/level spinners are the default editor.
   */
  boolean showMinMax;

  // ----------------------------------------------------------------------------
  public static void main(String[] args)
  {
    try {
        UIManager.setLookAndFeel(new CuiLookAndFeel());
    }
    catch (UnsupportedLookAndFeelException ex) {
      ex.printStackTrace();
    }
    JFrame f = new JFrame();
    f.setContentPane(new WindowingPanel());
    f.setSize(256, 400);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setVisible(true);
  }

  @Override
  public void selectionChanged(int oldPortNum, int newPortNum)
  {
    port = (screen_.getPort(newPortNum));
    // Only a Boolean client property changes the mode; any other value keeps the previous mode.
    // The layout is refreshed either way.
    Object smm = port.getClientProperty("WindowLevel.showMinMax");
    if(smm != null && smm instanceof Boolean)
    {
      boolean b=((Boolean)smm).booleanValue();
      if(b!=showMinMax)//state change
      {
        showMinMax=b;
      }
    }
    refreshUI();
  }

  private void refreshUI()
  {
    // Removing a panel that is not in subPanel does nothing, so both are removed before the chosen
    // one is added at the centre. The validate calls lay out the change.
    subPanel.remove(wminmaxPanel);
    subPanel.remove(wlPanel);
    subPanel.validate();
    subPanel.add(showMinMax?wminmaxPanel:wlPanel, "Center");
    subPanel.validate();
  }

}
