/*
 * Swing control that chooses which annotation group is shown on the image port supplied by
 * panelSeek, and lets the user define custom groups of annotation items. A CardLayout switches
 * between a main card, which lists the port's groups above Add, Edit and Delete buttons, and a sub
 * card, which holds one checkbox per annotation item, a name field, and Save and Cancel buttons.
 * The list is refilled from the screen's selected port on setScreen and on each data-change event,
 * and every list selection is pushed to the port by annotGroup_valueChanged. Custom groups live
 * only in groupMap and the list model. The doIt flag mutes the selection listener while the code
 * edits the list itself.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwAnnotControl extends JPanel implements CapableListener {
  static ResourceBundle res  = AutoControlResources.STRING_RESOURCES;
  /**
   * Card names under which the constructor re-registers jPanel2's two cards; every show() call in
   * this class passes these same string values as literals.
   */
  public static final String MAIN_PANEL = "mainPanel";
  public static final String SUB_PANEL = "subPanel";

  /**
   * Default generator, replaced by setProperties when the ANNOTATION_SYSTEM property names another
   * class.
   */
  XpAnnotationGenerator annotSys = new XpApdAnnotationGenerator();
  /**
   * Port-supplied group names followed by any custom names added by Save; the whole model is
   * cleared each time the list is refilled from a port.
   */
  DefaultListModel groupListModel = new DefaultListModel();
  XPcaPanel basePanel;
  XPscreen screen = null;

  JList annotGroups = new JList();
  JButton addBt = new JButton();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane(annotGroups);
  JPanel jPanel4 = new JPanel();
  JPanel annoPanel1 = new JPanel();
  JButton editBt = new JButton();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel13 = new JPanel();
  GridLayout gridLayout4 = new GridLayout();
  JButton btSave = new JButton();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JTextField tfGroupName = new JTextField();
  JLabel jLabel2 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton deleteBt = new JButton();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel12 = new JPanel();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  CardLayout cardLayout2 = new CardLayout();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  JButton btCancel = new JButton();
  
  /**
   * Every button and checkbox handler asks this object for the AnnotCapable port to change, and
   * returns early when it yields null.
   */
  AutoControlPanelSeek panelSeek = null;
  
  public XPwAnnotControl() {
    super();
    
    panelSeek = new AutoControlPanelSeek(this);
    // Registered as an ancestor listener so that it follows this panel being added to or removed
    // from a container hierarchy.
    addAncestorListener(panelSeek);
    
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    // button borders
    addBt.setBorder(PtkBorderFactory.createButtonBorder(false
        , true, true, false));
    editBt.setBorder(PtkBorderFactory.createButtonBorder(false
        , false, true, false));
    deleteBt.setBorder(PtkBorderFactory.createButtonBorder(false
        , false, true, true));
    
    // Single selection, so getSelectedValue names at most one group to apply.
    annotGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Fires for selections made by code as well as by the user, which is why programmatic list
    // edits clear doIt first.
    annotGroups.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        annotGroup_valueChanged();
      }
    });

    // Re-adding components that are already children moves them under the new names, dropping the
    // "annoPanel1" and "jPanel13" names given in jbInit; the show() calls depend on these names.
    jPanel2.add(annoPanel1, "mainPanel");
    jPanel2.add(jPanel13, "subPanel");
    CardLayout cl = (CardLayout) jPanel2.getLayout();
    cl.show(jPanel2, "mainPanel");

    // JPanel
    jPanel10.setBackground(null);
    jPanel11.setBackground(null);
    jPanel12.setBackground(null);
    jPanel13.setBackground(null);
    jPanel2.setBackground(null);
    jPanel3.setBackground(null);
    jPanel4.setBackground(null);
    jPanel5.setBackground(null);
    jPanel6.setBackground(null);
    jPanel7.setBackground(null);
    jPanel8.setBackground(null);
    jPanel9.setBackground(null);

    // JScrollPane
    jScrollPane1.setBackground(null);
    jScrollPane2.setBackground(null);
    
    annoPanel1.setBackground(null); 
    this.setBackground(null);
  }
  
  public void setData(DMObject[] objs) {
    
  }

  /**
   * Loads the generator class named by ANNOTATION_SYSTEM by reflection and then binds the list to
   * groupListModel; with no such property it returns before either step.
   */
  public void setProperties(Properties properties) {
    String annotName = properties.getProperty("ANNOTATION_SYSTEM");
    if (annotName == null) {
      return;
    }
    // If loading or instantiating the class fails, the stack trace is printed and annotSys keeps
    // its previous generator, but the model is still bound.
    try {
      Class c = Class.forName(annotName);
      annotSys = (XpAnnotationGenerator)c.newInstance();
    }
    catch (Exception ex) {
    	ex.printStackTrace();
    }
    annotGroups.setModel(groupListModel);
  }
    
  /**
   * Stores the selected group name on the port being left, then restores the group stored on the
   * new port. Example: if "bones" is selected when moving from port A to B, A keeps "bones" and
   * B's stored group is reselected.
   */
  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    if (oldPort instanceof AnnotCapable) {
      oldPort.putClientProperty("annotGroup", (String)annotGroups.getSelectedValue());
    }
    takeOnViewPortSetting(newPort);
  }
  
  private void takeOnViewPortSetting(JComponent newPort) {
    Object obj = newPort.getClientProperty("annotGroup");
    if(obj != null)  {
      setAnnotGroup((String)obj);
    }
  }
  /**
   * If the name is not in the list, for example a custom group deleted since it was stored, the
   * selection is left unchanged; a found name fires the selection listener, which re-applies the
   * group to the port.
   */
  private void setAnnotGroup(String currentGroup) {
    int cIndex = groupListModel.indexOf(currentGroup);
    if (cIndex >= 0)  {
      annotGroups.setSelectedIndex(cIndex);
      annotGroups.repaint();
    }
  }
  
  /**
   * Subscribes to the screen's property changes and fills the list at once from its selected port.
   */
  public void setScreen(XPscreen screen) {
    this.screen = screen;    
    screen.addPropertyChangeListener(viewPortListener);
    changeAnnotGroupList();
  }
  
  public void setControlArea(XPcontrolArea ca) {
    
  }
  
  /**
   * Refills the group list whenever the screen reports a data_changed property event.
   */
  private PropertyChangeListener viewPortListener = new PropertyChangeListener()  {
    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName() ==  "data_changed") {
        changeAnnotGroupList();
      }
    }
  };
  /**
   * While false, annotGroup_valueChanged ignores selection events, so clearing or reselecting the
   * list from code does not push a group to the port.
   */
  boolean doIt = true;
  
  /**
   * Rebuilds the list from the screen's selected port; nothing happens without a screen or when
   * that port is not AnnotCapable.
   */
  private void changeAnnotGroupList() {
    if (screen == null) {
      return;
    }
    JComponent port = screen.getSelectedPort();
    if (port instanceof AnnotCapable) {
      AnnotCapable ac = (AnnotCapable)port;
      
      // Clearing the model also clears the selection, which would otherwise run
      // annotGroup_valueChanged on a null selection.
      if (groupListModel.size() > 0) {
        doIt = false;
        groupListModel.clear();
        doIt = true;
      }
      String[] groups = ac.getAnnotationGroups();
      if (groups != null) {
        for (int i = 0; i < groups.length; i++) {
          groupListModel.addElement(groups[i]);
        }

        // doIt is true again here, so selecting index 0 runs annotGroup_valueChanged for the first
        // group; the port is then switched to "all" and that name is stored on it. Example: groups
        // {"all","bones"} give a two-row list with row 0 selected.
        annotGroups.setSelectedIndex(0);
        ac.setAnnotationGroup("all", true);
        ((JComponent)ac).putClientProperty("annotGroup", "all");

        annotGroups.repaint();
        annotGroups.revalidate();

        addBt.setEnabled(true);
        editBt.setEnabled(true);
        deleteBt.setEnabled(true);
      } else {
        // A port that returns no groups leaves the model empty and disables all three buttons.
        addBt.setEnabled(false);
        editBt.setEnabled(false);
        deleteBt.setEnabled(false);
      }
    }
  }

  /**
   * Builds the component tree: the main card holds a title, the group list and a row of three
   * buttons; the sub card holds a title, the name field, the scrolling checkbox grid in jPanel7,
   * and Cancel and Save.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout4);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setMinimumSize(new Dimension(70, 100));
    jScrollPane1.setPreferredSize(new Dimension(70, 100));
    jScrollPane1.setToolTipText(res.getString("Available_Annotation_Groups_"));
    addBt.setMaximumSize(new Dimension(50, 25));
    addBt.setMinimumSize(new Dimension(50, 25));
    addBt.setPreferredSize(new Dimension(50, 25));
    addBt.setToolTipText(res.getString("Add_Custom_Annotation_Group_"));
    addBt.setMargin(new Insets(5, 0, 5, 0));
    addBt.setText(res.getString("Add"));
    addBt.addActionListener
        (new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            addBt_actionPerformed(e);
          }
        });
    jPanel4.setLayout(gridLayout4);
    annoPanel1.setLayout(gridBagLayout1);
    editBt.setDebugGraphicsOptions(0);
    editBt.setMaximumSize(new Dimension(50, 25));
    editBt.setMinimumSize(new Dimension(50, 25));
    editBt.setOpaque(true);
    editBt.setPreferredSize(new Dimension(50, 25));
    editBt.setToolTipText(res.getString("Edit_Selected_Custom_Annotation_Group_"));
    editBt.setHorizontalTextPosition(SwingConstants.CENTER);
    editBt.setMargin(new Insets(5, 0, 5, 0));
    editBt.setSelected(false);
    editBt.setText(res.getString("Edit"));
    editBt.addActionListener
        (new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            editBt_actionPerformed(e);
          }
        });
    jLabel1.setText(res.getString("Name"));
    jLabel3.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel3.setRequestFocusEnabled(true);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel3.setText(res.getString("Annotation_Groups_"));
    jPanel13.setLayout(borderLayout1);
    btSave.setMaximumSize(new Dimension(67, 30));
    btSave.setMinimumSize(new Dimension(60, 30));
    btSave.setPreferredSize(new Dimension(60, 30));
    btSave.setToolTipText(res.getString("Save_Custom_Annotation_"));
    btSave.setText(res.getString("Save"));
    btSave.addActionListener
        (new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            btSave_actionPerformed(e);
          }
        });
    jPanel3.setLayout(borderLayout3);
    jPanel10.setLayout(gridLayout3);
    tfGroupName.setText(" ");
    tfGroupName.addKeyListener
        (new java.awt.event.KeyAdapter()
        {
          public void keyTyped(KeyEvent e)
          {
            tfGroupName_keyTyped(e);
          }
        });
    tfGroupName.addFocusListener
        (new java.awt.event.FocusAdapter()
        {
          public void focusLost(FocusEvent e)
          {
            tfGroupName_focusLost(e);
          }
        });
    tfGroupName.setSelectionStart(6);
    tfGroupName.setPreferredSize(new Dimension(80, 20));
    tfGroupName.setToolTipText(res.getString("Enter_Custom_Annotation_Group_Name_"));
    tfGroupName.setVerifyInputWhenFocusTarget(true);
    tfGroupName.setMinimumSize(new Dimension(6, 20));
    tfGroupName.setOpaque(true);
    jLabel2.setFont(new Font("Dialog", Font.BOLD, 14));
    jLabel2.setRequestFocusEnabled(true);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel2.setText(res.getString("Custom_Annotation_"));
    deleteBt.setMaximumSize(new Dimension(50, 25));
    deleteBt.setMinimumSize(new Dimension(50, 25));
    deleteBt.setPreferredSize(new Dimension(50, 25));
    deleteBt.setToolTipText(res.getString("Delete_Selected_Custom_Annotation_Group_"));
    deleteBt.setMargin(new Insets(5, 0, 5, 0));
    deleteBt.setText(res.getString("Delete"));
    deleteBt.addActionListener
        (new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            deleteBt_actionPerformed(e);
          }
        });
    // The checkbox grid starts at six rows; Add and Edit reset the row count to the number of
    // items before filling it.
    gridLayout2.setColumns(1);
    gridLayout2.setRows(6);
    jPanel2.setLayout(cardLayout2);
    jPanel2.setPreferredSize(new Dimension(462, 286));
    jPanel5.setLayout(gridBagLayout3);
    jPanel11.setLayout(borderLayout6);
    jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane2.setMinimumSize(new Dimension(100, 100));
    jScrollPane2.setOpaque(true);
    jScrollPane2.setPreferredSize(new Dimension(100, 100));
    jPanel12.setLayout(borderLayout5);
    jPanel8.setLayout(gridBagLayout6);
    jPanel7.setLayout(gridLayout2);
    jPanel7.setVerifyInputWhenFocusTarget(true);
    jPanel6.setLayout(gridBagLayout5);
    jPanel6.setMinimumSize(new Dimension(70, 100));
    jPanel6.setPreferredSize(new Dimension(70, 100));
    jPanel9.setLayout(borderLayout7);
    btCancel.setMaximumSize(new Dimension(67, 30));
    btCancel.setMinimumSize(new Dimension(60, 30));
    btCancel.setPreferredSize(new Dimension(60, 30));
    btCancel.setToolTipText(res.getString("Cancel"));
    btCancel.setText(res.getString("Cancel"));
    btCancel.addActionListener
        (new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            btCancel_actionPerformed(e);
          }
        });
    annotGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setMinimumSize(new Dimension(150, 185));
    this.setPreferredSize(new Dimension(150, 190));
    jPanel5.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 8, 0, 8), 0, 0));
    jPanel3.add(jScrollPane2, BorderLayout.CENTER);
    jPanel5.add(jPanel12, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    jScrollPane2.getViewport().add(jPanel7, null);
    jPanel12.add(jPanel9, BorderLayout.NORTH);
    jPanel9.add(jLabel2, BorderLayout.CENTER);
    jPanel12.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel8.add(tfGroupName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel5.add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(btCancel, null);
    jPanel4.add(btSave, null);
    jPanel2.add(annoPanel1, "annoPanel1");
    jPanel2.add(jPanel13, "jPanel13");
    jPanel13.add(jPanel5, BorderLayout.CENTER);
    annoPanel1.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    jPanel6.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
    annoPanel1.add(jPanel10, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 10, 8), 0, 0));
    jPanel10.add(addBt, null);
    jPanel10.add(editBt, null);
    jPanel10.add(deleteBt, null);
    annoPanel1.add(jPanel11, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
    jPanel11.add(jLabel3, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.CENTER);
  }

  /**
   * Rebuilds the checkboxes from the port's items and, only when the selected name is a custom
   * group, fills the name field, checks that group's items, records oldGroup and shows the sub
   * card.
   */
  void editBt_actionPerformed(ActionEvent e) {
    AnnotCapable ac = panelSeek.getAnnotPort();
    if (ac == null) {
      return;
    }
    
    String[] items = ac.getAnnotationItems();
    annotItems = new JCheckBox[items.length];
    // Old checkboxes are dropped, so annotItems always matches the boxes in jPanel7.
    jPanel7.removeAll();
    gridLayout2.setRows(items.length);
    for (int i = 0; i < items.length; i++) {
      annotItems[i] = new JCheckBox(items[i], false);
      annotItems[i].addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          anotItem_stateChanged(e);
        }
      });
      jPanel7.add(annotItems[i]);
    }
   
    String selectedGroup = (String)annotGroups.getSelectedValue();
    if (selectedGroup == null) {
      return;
    }
    // Port-supplied group names have no entry in groupMap, so for them the method stops here and
    // the main card stays visible.
    CustomGroup currentGroup = (CustomGroup)groupMap.get(selectedGroup);
    if (currentGroup == null) {
      return;
    }
    else {
      oldGroup = selectedGroup;
      tfGroupName.setText(currentGroup.groupName);
      String[] selectedItems = currentGroup.getItems();
      // check the boxes of the items already in the group
      for (int i = 0; i < selectedItems.length; i++) {
        for (int j = 0; j < annotItems.length; j++) {
          if (selectedItems[i].equals(annotItems[j].getText())) {
            // setSelected fires the box's item listener, so anotItem_stateChanged turns the item
            // on in the port as each box is checked.
            annotItems[j].setSelected(true);
            break;
          }
        }
      }
      CardLayout cl = (CardLayout) jPanel2.getLayout();
      cl.show(jPanel2, "subPanel");
    }
  }
  
  /**
   * Returns to the main card and saves the checked items as a custom group named by the text in
   * the name field, exactly as typed.
   */
  void btSave_actionPerformed(ActionEvent e) {
    CardLayout cl = (CardLayout) jPanel2.getLayout();
    cl.show(jPanel2, "mainPanel");

    // Two passes: the first sizes the array and the second fills it in checkbox order. Example:
    // boxes [a checked, b unchecked, c checked] give {"a","c"}.
    int numSelected = 0;
    for (int i = 0; i < annotItems.length; i++) {
      if (annotItems[i].isSelected()) {
        numSelected++;
      }
    }
    String[] checkedItems = new String[numSelected];
    int count = 0;
    for (int i = 0; i < annotItems.length; i++) {
      if (annotItems[i].isSelected()){
        checkedItems[count] = annotItems[i].getText();
        count++;
      }
    }

    CustomGroup gp = new CustomGroup(tfGroupName.getText(), checkedItems);
    // put returns null only for a new name, which is then appended to the list and selected,
    // firing annotGroup_valueChanged; an existing name only has its items replaced in the map.
    if (groupMap.put(tfGroupName.getText(), gp) == null) {
      groupListModel.addElement(tfGroupName.getText());
      annotGroups.setSelectedIndex(groupListModel.getSize() -1);
      annotGroups.repaint();
    }
    // Resets the field to the single space it starts with.
    tfGroupName.setText(" ");
  }

  void tfGroupName_focusLost(FocusEvent e) {
    if (tfGroupName.getText() != null || tfGroupName.getText().equals(" ")) {
      btSave.setEnabled(true);
    }
    
  }

  void tfGroupName_keyTyped(KeyEvent e) {

  }

  void tfGroupName_keyPressed(KeyEvent e) {

  }

  void tfGroupName_keyReleased(KeyEvent e) {

  }

  private void changeAnnotGroupList(int portNo) {
    doIt = false;
    AnnotCapable ac = panelSeek.getAnnotPort();
    
    if (ac == null) {
      return;
    }
    if (groupListModel.size() > 0) {
      doIt = false;
      groupListModel.clear();
      doIt = true;
    }
    String[] groups = ac.getAnnotationGroups();
    if (groups != null) {
      for (int i = 0; i < groups.length; i++) {
        groupListModel.addElement(groups[i]);
      }

      annotGroups.setSelectedIndex(0);
      ac.setAnnotationGroup("all", true);
      ((JComponent)ac).putClientProperty("annotGroup", "all");
    }
    else {
      addBt.setEnabled(false);
      editBt.setEnabled(false);
      deleteBt.setEnabled(false);
    }
    doIt = true;
  }

  /**
   * Applies the selected group to the port. A port-supplied name is passed to setAnnotationGroup;
   * a custom group first turns every item off and then turns its own items on.
   */
  private void annotGroup_valueChanged() {
    if (!doIt) {
      return;
    }
    AnnotCapable ac = panelSeek.getAnnotPort();
    if (ac == null) {
      return;
    }
    
    String selectedGroup = (String)annotGroups.getSelectedValue();
    CustomGroup currentGroup = (CustomGroup)groupMap.get(selectedGroup);
    
    if (currentGroup == null) {
      // Edit and Delete act only on custom groups, so they are disabled for a port-supplied name.
      if (selectedGroup != null) {
        ac.setAnnotationGroup(selectedGroup, true);
        editBt.setEnabled(false);
        deleteBt.setEnabled(false);
      } else {
        // A null selection falls back to row 0, which fires this method again with that row's
        // name.
        annotGroups.setSelectedIndex(0);
      }
    }
    else {
      ac.setAnnotationItems(ac.getAnnotationItems(), false);
      ac.setAnnotationItems(currentGroup.getItems(), true);
      editBt.setEnabled(true);
      deleteBt.setEnabled(true);
    }
    
    ac.repaint();
    // When the port is the screen itself, the group name is stored on every port of the screen;
    // otherwise only on that port.
    if (ac instanceof XPscreen) {
      JComponent[] ports = screen.getAllPorts();
      for(int i=0; i < ports.length ; i++) {
        ports[i].putClientProperty("annotGroup", selectedGroup);
      }
    }
    else {
      ((JComponent) ac).putClientProperty("annotGroup", selectedGroup);
    }
  }

  /**
   * Removes the selected group only if it is custom; for a port-supplied name nothing changes.
   * doIt stays false throughout, so reselecting row 0 does not fire the listener.
   */
  void deleteBt_actionPerformed(ActionEvent e) {
    Object annotString = annotGroups.getSelectedValue();
    doIt = false;
    AnnotCapable ap = panelSeek.getAnnotPort();
    
    CustomGroup currentGroup = 
        (CustomGroup)groupMap.remove((String)annotString);
    if (currentGroup != null) {
      groupListModel.removeElement((String)annotString);
      annotGroups.setSelectedIndex(0);
      editBt.setEnabled(false);
      deleteBt.setEnabled(false);
      annotGroups.repaint();
            
      // With the listener muted, the deleted group's items are turned off and the group now at row
      // 0 is applied to the port explicitly.
      if(ap != null){
        ap.setAnnotationItems(currentGroup.items, false);
        ap.setAnnotationGroup((String)annotGroups.getSelectedValue(), true);
        ap.repaint();
      }
    }
    doIt = true;
  }
  
  /**
   * Leaves the sub card without saving; the item toggles previewed on the port are overwritten by
   * restoring oldGroup.
   */
  void btCancel_actionPerformed(ActionEvent e) {
    
    CardLayout cl = (CardLayout) jPanel2.getLayout();
    cl.show(jPanel2, "mainPanel");
    
    AnnotCapable ap = panelSeek.getAnnotPort();
    if (ap == null) {
      return;
    }
    // Restores the group that was selected when Add or Edit was pressed; oldGroup is set only
    // there.
    ap.setAnnotationGroup(oldGroup, true);
    ap.repaint();
    // With doIt true, a change of selection here also runs annotGroup_valueChanged for oldGroup.
    annotGroups.setSelectedValue(oldGroup, true);
  }

  String oldGroup = null;
  /**
   * A custom group: its name plus the annotation item names chosen for it.
   */
  class CustomGroup {
    
    String[] items = null;
    String groupName = null;
    
    /**
     * Copies the array element by element, so later writes to the caller's array do not affect the
     * group; getItems returns this internal copy itself.
     */
    CustomGroup (String gName, String[] selectedItems) {
      groupName = gName;
      items = new String[selectedItems.length];
      for (int i = 0; i < selectedItems.length; i++) {
        items[i] = selectedItems[i];
      }
    }
    
    String[] getItems() {
      return items;
    }
  }
    
  /**
   * Custom group name to CustomGroup; a name found here marks a custom group, and an absent name
   * marks a port-supplied one.
   */
  Map groupMap = new HashMap();
  /**
   * Checkboxes for the sub card, rebuilt by Add and Edit; Save reads them, so one of those must
   * run first.
   */
  JCheckBox[] annotItems = null;
  
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  
  /**
   * Starts a new custom group: records the current group in oldGroup, hides that group's
   * annotations on the port, and shows unchecked boxes for every item so that each toggle previews
   * directly on the port.
   */
  void addBt_actionPerformed(ActionEvent e) {
    AnnotCapable ac = panelSeek.getAnnotPort();
    
    if (ac == null) {
      return;
    }
    oldGroup = (String)annotGroups.getSelectedValue();
    CustomGroup currentGroup = (CustomGroup)groupMap.get(oldGroup);
    // A name without a map entry is switched off as a port group; a custom group has its own items
    // turned off.
    if (currentGroup == null) {
      ac.setAnnotationGroup(oldGroup, false);
    }
    else {
      ac.setAnnotationItems(currentGroup.getItems(), false);
    }
      
    ac.repaint();
    
    String[] items = ac.getAnnotationItems();
    // If the port has no items, the port stays cleared and the main card remains shown.
    if (items != null) {
      annotItems = new JCheckBox[items.length];
      jPanel7.removeAll();
      gridLayout2.setRows(items.length);
      for (int i = 0; i < items.length; i++) {
        annotItems[i] = new JCheckBox(items[i], false);
        annotItems[i].addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            anotItem_stateChanged(e);
          }
        });
        jPanel7.add(annotItems[i]);
      }
      jPanel7.repaint();
      // Save starts disabled; tfGroupName_focusLost is where it is enabled again.
      btSave.setEnabled(false);
      tfGroupName.setText(" ");
      CardLayout cl = (CardLayout) jPanel2.getLayout();
      cl.show(jPanel2, "subPanel");
    }
  }

  /**
   * Applies a single checkbox toggle to the port at once, turning that one item on when checked
   * and off when unchecked, then repaints.
   */
  void anotItem_stateChanged(ItemEvent e) {
    AnnotCapable ap = panelSeek.getAnnotPort();
    if(ap == null){
      return;
    }
    
    String strs[] = new String[1];
    strs[0] = ((JCheckBox)e.getItem()).getText();
    if (e.getStateChange() == ItemEvent.SELECTED) {
      ap.setAnnotationItems(strs, true);
      
    }
    else {
      ap.setAnnotationItems(strs, false);
      
    }
      ap.repaint();
  }
}
