/*
 * Swing control panel that lets the user choose which annotation group the selected viewport
 * shows, and define named custom groups of annotation items. A CardLayout switches between two
 * cards. The main card has the group list and Add/Edit/Delete buttons; the editor card has a name
 * field, one checkbox per annotation item, and Save/Cancel. Every action works on
 * getSelectedPort() cast to AnnotCapable: built-in groups are applied with setAnnotationGroup, and
 * custom groups by switching all items off and then the group's items on. Custom groups live in
 * groupMap and the list model, and the chosen name is kept as the port's "annotGroup" client
 * property so it can be reselected when that port is selected again.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.idc.CineCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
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
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPcaAnnotation extends XPcaPanel
{
    /**
     * Main card: group list, its title and the Add/Edit/Delete row, laid out in jbInit.
     */
    JPanel annoPanel1 = new JPanel();
    /**
     * Card names passed to CardLayout.show; the constructor registers annoPanel1 and jPanel1 under
     * them.
     */
    public static final String MAIN_PANEL = "mainPanel";
    public static final String SUB_PANEL = "subPanel";

    /**
     * Default generator; setProperties replaces it when ANNOTATION_SYSTEM names another class.
     */
    XpAnnotationGenerator annotSys = new XpApdAnnotationGenerator();

    /**
     * Shows the built-in group names from the port, followed by custom names appended on Save.
     */
    JList annotGroups = new JList();
    DefaultListModel groupListModel = new DefaultListModel();
    /**
     * Editor card (SUB_PANEL): name field, checkbox list and Save/Cancel.
     */
    JPanel jPanel1 = new JPanel();
    /**
     * Layout of this panel itself, installed in jbInit; every show() call casts getLayout() back
     * to CardLayout, so it must stay a CardLayout.
     */
    CardLayout cardLayout1 = new CardLayout();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel jPanel4 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Save is enabled only by tfGroupName_focusLost or tfGroupName_keyTyped, and addBt disables it
     * when the editor opens.
     */
    JButton btSave = new JButton();
    JButton btCancel = new JButton();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * An exception from jbInit is only printed, so construction goes on with whatever UI was
     * built.
     */
    public XPcaAnnotation()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // myInit configures buttons and jPanel7 that jbInit has already set up, so it must run
        // after it.
        this.myInit();

        // jbInit already added these panels under "annoPanel1" and "jPanel1". Adding a component
        // to its own parent again removes and re-adds it, so the cards now carry the MAIN_PANEL
        // and SUB_PANEL names that every later show() uses.
        add(annoPanel1, MAIN_PANEL);
        add(jPanel1,SUB_PANEL);

        CardLayout cl = (CardLayout) this.getLayout();
        // The panel starts on the group list.
        cl.show(this, MAIN_PANEL);

        annotGroups.addListSelectionListener(
            new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                annotGroup_valueChanged();
            }
        });
        this.setTitle(Messages.getString("XPcaAnnotation.2"));
        this.setPanelDescription(Messages.getString("XPcaAnnotation.3"));
        this.setIcon(
            new ImageIcon(XPwCine.class.getResource(
                "/com/ge/med/terra/xpv/icons/annotation.png")));

        // A null background makes an AWT component take its parent's background, so these panels
        // match the surrounding control area.
        jPanel1.setBackground(null);
        jPanel10.setBackground(null);
        jPanel11.setBackground(null);
        jPanel2.setBackground(null);
        jPanel3.setBackground(null);
        jPanel4.setBackground(null);
        jPanel5.setBackground(null);
        jPanel6.setBackground(null);
        jPanel7.setBackground(null);
        jPanel8.setBackground(null);
        jPanel9.setBackground(null);
    }


    /**
     * Applies the group just selected in the list to the selected port. Picking a built-in name
     * such as "all" calls setAnnotationGroup("all", true) and disables Edit/Delete, because only
     * names in groupMap can be edited or deleted. Picking a custom group first switches off every
     * item the port reports and then switches on only the group's items, so items from the
     * previous group do not linger.
     */
    private void annotGroup_valueChanged()
    {
        // Programmatic list changes set doIt false, so clearing or reselecting the list does not
        // push a group to the port.
        if (doIt==false)
        {
            return;
        }

        AnnotCapable ac = (AnnotCapable) getSelectedPort();

        if (ac == null)
        {
            return;
        }

        String selectedGroup = (String) annotGroups.getSelectedValue();
        CustomGroup currentGroup = (CustomGroup) groupMap.get(selectedGroup);

        if (currentGroup == null)
        {
            ac.setAnnotationGroup(selectedGroup, true);
            editBt.setEnabled(false);
            deleteBt.setEnabled(false);
        }
        else
        {
            ac.setAnnotationItems(ac.getAnnotationItems(), false);
            ac.setAnnotationItems(currentGroup.getItems(), true);
            editBt.setEnabled(true);
            deleteBt.setEnabled(true);
        }

        if (ac instanceof JComponent)
        {
            ( (JComponent) ac).repaint();
        }

        // Remembered on the port itself so takeOnViewPortSetting can reselect this entry when that
        // port is selected again; the port is used here as a JComponent.
        getSelectedPort().putClientProperty("annotGroup", selectedGroup);
    }

    /**
     * Loads the annotation generator named by ANNOTATION_SYSTEM through reflection; the class
     * needs a public no-argument constructor and must implement XpAnnotationGenerator.
     */
    public void setProperties(Properties properties)
    {
        super.setProperties(properties);

        properties_ = properties;

        String annotName = properties_.getProperty("ANNOTATION_SYSTEM");
        // When the property is absent the method returns here, before the list model at the end is
        // attached.
        if (annotName == null)
        {
            return;
        }
        try
        {
            // A class that cannot be loaded, created or cast only prints a stack trace; annotSys
            // keeps its previous generator and the model is still attached below.
            Class c = Class.forName(annotName);
            annotSys = (XpAnnotationGenerator) c.newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        annotGroups.setModel(groupListModel);
    }

    /**
     * super.setScreen must run first because it supplies screen_; afterwards the group list is
     * rebuilt whenever the screen reports changed data.
     */
    public void setScreen(XPscreen screen)
    {
        super.setScreen(screen);
        screen_.addPropertyChangeListener(viewPortListener);
    }

    /**
     * Reacts only to the "data_changed" property, whose old value must be an Integer or the cast
     * throws.
     */
    private PropertyChangeListener viewPortListener
        = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (evt.getPropertyName() == "data_changed")
            {
                changeAnnotGroupList( ( (Integer) evt.getOldValue()).
                                     intValue());
            }
        }
    };

    /**
     * Called with both port numbers when the selected viewport changes; only the new one is passed
     * on.
     */
    public void selectionChanged(int oldPort, int newPort)
    {
        takeOnViewPortSetting(newPort);
    }

    /**
     * Selects in the list the group remembered on the newly selected port, with doIt false so the
     * port is not sent a group it already shows. A port with no remembered group leaves the list
     * selection as it was.
     */
    private void takeOnViewPortSetting(int portNo)
    {
        Object obj = getSelectedPort().getClientProperty("annotGroup");
        doIt = false;

        if (obj != null)
        {
            setAnnotGroup( (String) obj);
        }
        doIt = true;
    }

    private void setAnnotGroup(String currentGroup)
    {
        // indexOf gives -1 for a name not in the list, for example a deleted custom group, and
        // then the selection is left alone.
        int cIndex = groupListModel.indexOf(currentGroup);
        if (cIndex >= 0)
        {
            annotGroups.setSelectedIndex(cIndex);
            annotGroups.repaint();
        }
    }

    /**
     * Rebuilds the group list from the selected port's built-in groups and resets the port to the
     * "all" group.
     */
    private void changeAnnotGroupList(int portNo)
    {
        AnnotCapable ac = (AnnotCapable) getSelectedPort();
        if (ac == null)
        {
            return;
        }

        // Clearing a list that has a selection fires a selection event, hence doIt false around
        // it.
        if (groupListModel.size() > 0)
        {
            doIt = false;
            groupListModel.clear();
            doIt = true;
        }

        // Only the port's groups are listed; custom names stay in groupMap but are not put back
        // into the list here.
        String[] groups = ac.getAnnotationGroups();

        if (groups != null)
        {
            for (int i = 0; i < groups.length; i++)
            {
                groupListModel.addElement(groups[i]);
            }
            addBt.setEnabled(true);

            // With doIt true, selecting index 0 goes through annotGroup_valueChanged and applies
            // that first group; for an empty array nothing is selected, since JList ignores an
            // index past the end.
            annotGroups.setSelectedIndex(0);

            // Whatever entry 0 was, the port is then switched to "all" and that name is recorded
            // as its remembered group.
            ac.setAnnotationGroup("all", true);
            ( (JComponent) ac).putClientProperty("annotGroup", "all");
        }
        else
        {
            // Without groups from the port, all three group buttons are disabled.
            addBt.setEnabled(false);
            editBt.setEnabled(false);
            deleteBt.setEnabled(false);
        }
    }

    /**
     * Sets the border style of Add, Edit and Delete and gives the checkbox panel the look-and-feel
     * color "P2".
     */
    private void myInit()
    {
        addBt.setBorder(PtkBorderFactory.createButtonBorder(
            false, true, true, false));
        editBt.setBorder(PtkBorderFactory.createButtonBorder(
            false, false, true, false));
        deleteBt.setBorder(PtkBorderFactory.createButtonBorder(
            false, false, true, true));

        jPanel7.setBackground(UIManager.getColor("P2"));
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(165, 163, 151));
        // Empty border so the group list's scroll pane draws no frame of its own.
        border2 = BorderFactory.createEmptyBorder();
        annoPanel1.setLayout(gridBagLayout1);
        this.setLayout(cardLayout1);
        this.setMinimumSize(new Dimension(149, 180));
        this.setPreferredSize(new Dimension(149, 180));
        // Hiding the panel abandons an open editor; see this_componentHidden.
        this.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentHidden(ComponentEvent e)
            {
                this_componentHidden(e);
            }
        });
        // One group at a time, as annotGroup_valueChanged reads a single selected value.
        annotGroups.setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);
        jPanel5.setLayout(gridBagLayout3);
        jPanel4.setLayout(gridBagLayout2);
        jPanel2.setLayout(borderLayout4);
        btSave.setMaximumSize(new Dimension(67, 30));
        btSave.setMinimumSize(new Dimension(60, 30));
        btSave.setPreferredSize(new Dimension(60, 30));
        btSave.setMnemonic('0');
        btSave.setText(Messages.getString("XPcaAnnotation.12"));
        btSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btSave_actionPerformed(e);
            }
        });
        btCancel.setMaximumSize(new Dimension(67, 30));
        btCancel.setMinimumSize(new Dimension(60, 30));
        btCancel.setPreferredSize(new Dimension(60, 30));
        btCancel.setText(Messages.getString("XPcaAnnotation.13"));
        btCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(borderLayout2);
        jPanel7.setLayout(gridLayout2);
        jPanel7.setVerifyInputWhenFocusTarget(true);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(6);
        jScrollPane2.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel3.setLayout(borderLayout3);
        // A single space serves as the empty name: tfGroupName_focusLost treats exactly " " as no
        // name, and addBt, Save and hiding the panel reset the field to it.
        tfGroupName.setText(" ");
        tfGroupName.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyTyped(KeyEvent e)
            {
                tfGroupName_keyTyped(e);
            }
        });
        tfGroupName.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                tfGroupName_focusLost(e);
            }
        });
        tfGroupName.setSelectionStart(6);
        tfGroupName.setPreferredSize(new Dimension(80, 20));
        tfGroupName.setMinimumSize(new Dimension(6, 20));
        tfGroupName.setOpaque(true);
        jLabel1.setText(Messages.getString("XPcaAnnotation.15"));
        jLabel2.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel2.setRequestFocusEnabled(true);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel2.setText(Messages.getString("XPcaAnnotation.1"));
        jPanel6.setLayout(gridBagLayout5);
        editBt.setDebugGraphicsOptions(0);
        editBt.setMaximumSize(new Dimension(50, 25));
        editBt.setMinimumSize(new Dimension(50, 25));
        editBt.setOpaque(true);
        editBt.setPreferredSize(new Dimension(50, 25));
        editBt.setHorizontalTextPosition(SwingConstants.CENTER);
        editBt.setMargin(new Insets(5, 0, 5, 0));
        editBt.setMnemonic('0');
        editBt.setSelected(false);
        editBt.setText(Messages.getString("XPcaAnnotation.18"));
        editBt.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editBt_actionPerformed(e);
            }
        });
        editBt.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editBt_actionPerformed(e);
            }
        });
        jLabel3.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel3.setRequestFocusEnabled(true);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel3.setText(Messages.getString("XPcaAnnotation.20"));
        jPanel10.setLayout(gridBagLayout4);
        jPanel11.setLayout(borderLayout6);
        jPanel9.setLayout(borderLayout7);
        borderLayout4.setVgap(5);
        deleteBt.setMaximumSize(new Dimension(50, 25));
        deleteBt.setMinimumSize(new Dimension(50, 25));
        deleteBt.setPreferredSize(new Dimension(50, 25));
        deleteBt.setMargin(new Insets(5, 0, 5, 0));
        deleteBt.setText(Messages.getString("XPcaAnnotation.21"));
        deleteBt.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteBt_actionPerformed(e);
            }
        });
        addBt.setMaximumSize(new Dimension(50, 25));
        addBt.setMinimumSize(new Dimension(50, 25));
        addBt.setPreferredSize(new Dimension(50, 25));
        addBt.setMargin(new Insets(5, 0, 5, 0));
        addBt.setText(Messages.getString("XPcaAnnotation.22"));
        addBt.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addBt_actionPerformed(e);
            }
        });
        jScrollPane1.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setBorder(border2);
        jScrollPane1.setMinimumSize(new Dimension(200, 250));
        jScrollPane1.setPreferredSize(new Dimension(200, 250));
        jPanel6.setMinimumSize(new Dimension(450, 250));
        jPanel6.setPreferredSize(new Dimension(450, 250));
        jPanel8.setLayout(gridBagLayout6);
        // Main card grid: row 1 title, row 2 group list, row 3 button row. The -44 top inset on
        // the button row pulls it 44 pixels up toward the list.
        annoPanel1.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0 ,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
            0, 0, 0), 0, 0));
        jPanel6.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
            23, 0, 25), 0, 0));
        annoPanel1.add(jPanel10, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets( -44, 0, 0, 0), 0, 0));
        jPanel10.add(addBt, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 0), 0, 0));
        jPanel10.add(editBt, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 0), 0, 0));
        jPanel10.add(deleteBt, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 1), 0, 0));
        // The -10 bottom inset draws the title 10 pixels closer to the list below it.
        annoPanel1.add(jPanel11, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets(0, 0, -10, 0), 0, 0));
        jPanel11.add(jLabel3, BorderLayout.CENTER);
        // Registers the editor card under a temporary name; the constructor re-adds it as
        // SUB_PANEL.
        this.add(jPanel1, "jPanel1");
        jPanel1.add(jPanel5, BorderLayout.CENTER);
        // Editor card grid: row 0 title and name field, row 1 checkbox list, row 2 Cancel and
        // Save. The negative insets let the list reach 15 pixels up and 10 pixels down into its
        // neighbours.
        jPanel5.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( -
            15, 25, -10, 25), 0, 1));
        jPanel3.add(jScrollPane2, BorderLayout.CENTER);
        // jPanel7 holds the checkboxes, one per GridLayout row, filled by addBt and editBt.
        jScrollPane2.getViewport().add(jPanel7, null);
        jPanel5.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new
            Insets(10, 0, 0, 0), 0, 0));
        jPanel2.add(jPanel9, BorderLayout.NORTH);
        jPanel9.add(jLabel2, BorderLayout.CENTER);
        jPanel2.add(jPanel8, BorderLayout.SOUTH);
        // The -40 and -35 insets pull the label and the name field toward each other across their
        // two columns.
        jPanel8.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets(0, 0, 0, -40), 0, 0));
        jPanel8.add(tfGroupName, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new
            Insets(0, -35, 0, 0), 0, 0));
        jPanel5.add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
            0, 10, 0), 0, 0));
        // Cancel is anchored east in column 0 and Save west in column 1, so the two buttons meet
        // in the middle.
        jPanel4.add(btCancel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 0), 0, 0));
        jPanel4.add(btSave, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new
            Insets(0, 0, 0, 0), 0, 0));
        // The main card is likewise re-added by the constructor under MAIN_PANEL.
        add(annoPanel1,"annoPanel1");
    }


    /**
     * One checkbox per annotation item of the port, rebuilt each time the editor opens; null until
     * addBt or editBt has run. Save and tfGroupName_keyTyped read it.
     */
    JCheckBox[] annotItems = null;


    /**
     * Single-column grid whose row count is set to the number of items when the editor is built.
     */
    JPanel jPanel7 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel8 = new JPanel();
    JTextField tfGroupName = new JTextField();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel9 = new JPanel();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    /**
     * Field initializers run in textual order before the constructor body, so annotGroups,
     * declared above, exists when this scroll pane wraps it, and jbInit can use fields declared
     * further down.
     */
    JScrollPane jScrollPane1 = new JScrollPane(annotGroups);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel10 = new JPanel();
    JButton editBt = new JButton();
    JPanel jPanel11 = new JPanel();
    JLabel jLabel3 = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    BorderLayout borderLayout7 = new BorderLayout();

    /**
     * Set by setControlArea; allCheckBox_itemStateChanged reads it.
     */
    XPcontrolArea base;

    /**
     * Opens the editor for the selected custom group; oldGroup is recorded first so Cancel can
     * restore it.
     */
    void editBt_actionPerformed(ActionEvent e)
    {
        oldGroup = (String) annotGroups.getSelectedValue();
        AnnotCapable ac = (AnnotCapable) this.getSelectedPort();
        if (ac == null)
        {
            return;
        }

        // Every box starts unchecked and the loop below ticks those named in the group. Each box
        // applies its change to the port at once through anotItem_stateChanged.
        String[] items = ac.getAnnotationItems();
        annotItems = new JCheckBox[items.length];
        jPanel7.removeAll();
        gridLayout2.setRows(items.length);
        for (int i = 0; i < items.length; i++)
        {
            annotItems[i] = new JCheckBox(items[i], false);
            annotItems[i].addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    anotItem_stateChanged(e);
                }
            });
            jPanel7.add(annotItems[i]);
        }

        String selectedGroup = (String) annotGroups.getSelectedValue();
        // For a built-in selection the checkboxes are rebuilt, but the editor card is not shown.
        if (selectedGroup != null)
        {
            CustomGroup currentGroup
                = (CustomGroup) groupMap.get(selectedGroup);
            if (currentGroup != null)
            {
                tfGroupName.setText(currentGroup.groupName);
                String[] selectedItems = currentGroup.getItems();
                // Each group item ticks the first checkbox with the same text. Example: group
                // items {"A","C"} against boxes A, B, C tick boxes 0 and 2. Each tick fires
                // anotItem_stateChanged, which switches that item on again on the port.
                for (int i = 0; i < selectedItems.length; i++)
                {
                    for (int j = 0; j < annotItems.length; j++)
                    {
                        if (selectedItems[i].equals(annotItems[j].getText()))
                        {
                            annotItems[j].setSelected(true);
                            break;
                        }
                    }
                }

                CardLayout cl = (CardLayout) this.getLayout();
                cl.show(this, SUB_PANEL);

            }
        }
    }

    /**
     * Live preview: ticking or unticking a box switches that single item on or off on the port,
     * wrapped in a one-element array because setAnnotationItems takes an array.
     */
    void anotItem_stateChanged(ItemEvent e)
    {
        AnnotCapable ap = (AnnotCapable) this.getSelectedPort();

        if (ap == null)
        {
            return;
        }

        String[] strs = new String[1];
        strs[0] = ( (JCheckBox) e.getItem()).getText();

        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            ap.setAnnotationItems(strs, true);
        }
        else
        {
            ap.setAnnotationItems(strs, false);
        }
        ap.repaint();
    }

    /**
     * Must be called before allCheckBox_itemStateChanged, which uses base without a null check.
     */
    public void setControlArea(XPcontrolArea ca)
    {
        base = ca;
    }

    /**
     * Cancel puts back the group that was active before addBt or editBt opened the editor; the live checkbox
     * changes are not undone one by one.
     */
    void btCancel_actionPerformed(ActionEvent e)
    {
        CardLayout cl = (CardLayout) this.getLayout();
        cl.show(this, MAIN_PANEL);

        AnnotCapable ap = (AnnotCapable) this.getSelectedPort();

        if (ap != null)
        {
            // A custom oldGroup is restored with the same off-then-on pair as
            // annotGroup_valueChanged; any other name goes to setAnnotationGroup.
            CustomGroup currentGroup = (CustomGroup) groupMap.get(oldGroup);
            if (currentGroup == null)
            {
                ap.setAnnotationGroup(oldGroup, true);
            }
            else
            {
                ap.setAnnotationItems(ap.getAnnotationItems(), false);
                ap.setAnnotationItems(currentGroup.getItems(), true);
            }
            ap.repaint();
        }
        // With doIt true, this reselection runs annotGroup_valueChanged again when the selection
        // differs, which reapplies the group and records it on the port.
        annotGroups.setSelectedValue(oldGroup, true);
    }

    /**
     * Custom groups keyed by the exact text of tfGroupName, compared with equals.
     */
    Map groupMap = new HashMap();

    /**
     * Stores the ticked items as a custom group named by the name field and returns to the list
     * card.
     */
    void btSave_actionPerformed(ActionEvent e)
    {
        CardLayout cl = (CardLayout) this.getLayout();
        cl.show(this, MAIN_PANEL);

        // Two passes: count first to size the array exactly, then copy. Example: five boxes with
        // the second and fourth ticked give numSelected 2 and checkedItems holding those two texts
        // in box order.
        int numSelected = 0;

        for (int i = 0; i < annotItems.length; i++)
        {
            if (annotItems[i].isSelected())
            {
                numSelected++;
            }
        }

        String[] checkedItems = new String[numSelected];
        int count = 0;

        for (int i = 0; i < annotItems.length; i++)
        {
            if (annotItems[i].isSelected())
            {
                checkedItems[count] = annotItems[i].getText();
                count++;
            }
        }



        CustomGroup gp = new CustomGroup(tfGroupName.getText(), checkedItems);
        // put returns the previous mapping. Null means a new name, which is appended and selected;
        // with doIt true, that selection applies the group and enables Edit and Delete. An
        // existing name only has its items replaced, with list and selection untouched. Saving an
        // edited group under a changed name adds a second group and keeps the first.
        if (groupMap.put(tfGroupName.getText(), gp) == null)
        {
            groupListModel.addElement(tfGroupName.getText());
            annotGroups.setSelectedIndex(groupListModel.getSize() - 1);
            annotGroups.repaint();
        }
        // Back to the single-space empty marker.
        tfGroupName.setText(" ");
    }

    /**
     * Named set of item texts. The constructor copies the array it is given, but getItems returns
     * that copy itself, so callers share it.
     */
    class CustomGroup
    {
        String[] items = null;
        String groupName = null;

        CustomGroup(String gName, String[] selectedItems)
        {
            groupName = gName;
            items = new String[selectedItems.length];
            for (int i = 0; i < selectedItems.length; i++)
            {
                items[i] = selectedItems[i];
            }

        }

        String[] getItems()
        {
            return items;
        }

    }

    // false while the group list is changed programmatically, so selection events are ignored
    boolean doIt = true;
    JButton deleteBt = new JButton();
    JButton addBt = new JButton();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    Border border1;
    Border border2;
    GridBagLayout gridBagLayout6 = new GridBagLayout();

    /**
     * Removes the group named in tfGroupName from both list and map. It then selects the first
     * entry with doIt false, so nothing is applied to the port, and returns to the list card.
     */
    void jButton1_actionPerformed(ActionEvent e)
    {
        doIt = false;
        groupListModel.removeElement(tfGroupName.getText());
        groupMap.remove(tfGroupName.getText());
        annotGroups.setSelectedIndex(0);
        doIt = true;

        CardLayout cl = (CardLayout) this.getLayout();
        cl.show(this, MAIN_PANEL);
    }

    /**
     * List selection captured when the editor opens, restored by Cancel.
     */
    String oldGroup = null;
    /**
     * Opens an empty editor for a new group.
     */
    void addBt_actionPerformed(ActionEvent e)
    {
        oldGroup = (String) annotGroups.getSelectedValue();

        AnnotCapable ac = (AnnotCapable) this.getSelectedPort();
        if (ac == null)
        {
            return;
        }

        // The current group is switched off on the port first, so the port shows only what the
        // user ticks. A custom group is turned off item by item, a built-in one with
        // setAnnotationGroup(name, false).
        CustomGroup currentGroup = (CustomGroup) groupMap.get(oldGroup);

        if (currentGroup == null)
        {
            ac.setAnnotationGroup(oldGroup, false);
        }
        else
        {
            ac.setAnnotationItems(currentGroup.getItems(), false);
        }

        ac.repaint();

        String[] items = ac.getAnnotationItems();
        if (items != null)
        {
            annotItems = new JCheckBox[items.length];
            jPanel7.removeAll();
            gridLayout2.setRows(items.length);
            for (int i = 0; i < items.length; i++)
            {
                annotItems[i] = new JCheckBox(items[i], false);
                annotItems[i].addItemListener(new java.awt.event.ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        anotItem_stateChanged(e);
                    }
                });
                jPanel7.add(annotItems[i]);
            }
            // Save stays disabled until tfGroupName_keyTyped sees a ticked item or
            // tfGroupName_focusLost sees a name.
            btSave.setEnabled(false);
            tfGroupName.setText(" ");

            CardLayout cl = (CardLayout) this.getLayout();
            cl.show(this, SUB_PANEL);
        }
    }

    /**
     * Deletes only custom groups: groupMap.remove returns null for a built-in name, and then
     * nothing else changes.
     */
    void deleteBt_actionPerformed(ActionEvent e)
    {
        Object annotString = annotGroups.getSelectedValue();
        // doIt stays false for the whole method, so the reselection below applies nothing by
        // itself; the port is updated by hand instead.
        doIt = false;

        AnnotCapable ap = (AnnotCapable)getSelectedPort();

        CustomGroup currentGroup = (CustomGroup) groupMap.remove( (String) annotString);
        if (currentGroup != null)
        {
            groupListModel.removeElement( (String) annotString);
            annotGroups.setSelectedIndex(0);
            editBt.setEnabled(false);
            deleteBt.setEnabled(false);
            annotGroups.repaint();

            if (ap != null)
            {
                // The deleted group's items go off, then the name now at index 0 is applied.
                // Example: deleting custom "X" with items {"A","B"} switches A and B off, then
                // applies entry 0. With no selected port only the list and map change.
                ap.setAnnotationItems(currentGroup.items, false);
                ap.setAnnotationGroup((String)annotGroups.getSelectedValue(), true);
                ap.repaint();
            }
        }

        doIt = true;
    }

    /**
     * Enables Save once the field loses focus holding anything other than the single-space marker.
     * It never disables Save, so clearing the name afterwards leaves Save enabled.
     */
    void tfGroupName_focusLost(FocusEvent e)
    {
        if (tfGroupName.getText() != null && !tfGroupName.getText().equals(" "))
        {
            btSave.setEnabled(true);
        }
    }

    /**
     * Drops the editor and returns to the list whenever the panel is hidden; unlike Cancel, it
     * does not restore the port's previous group.
     */
    void this_componentHidden(ComponentEvent e)
    {
        tfGroupName.setText(" ");
        CardLayout cl = (CardLayout) this.getLayout();
        cl.show(this, MAIN_PANEL);
    }

    /**
     * keyTyped fires before the character reaches the field, so only the checkboxes are checked.
     * Example: with no box ticked Save stays disabled however much is typed; after ticking one,
     * the next keystroke enables it. Once enabled, the method returns at once.
     */
    void tfGroupName_keyTyped(KeyEvent e)
    {
        if (btSave.isEnabled()) return;
        boolean selected = false;

        for (int i = 0; i < annotItems.length; i++)
        {

            if (annotItems[i].isSelected())
            {
                selected = true;
                break;
            }
        }

        if (selected)
        {
            btSave.setEnabled(true);
        }

        if (!selected)
        {
            btSave.setEnabled(false);
        }
    }

    /**
     * Passes an "all" checkbox state to every non-null control panel of base: setAll(false) on
     * deselect, setAll(true) otherwise. Nothing happens while the cine port's getCine() returns
     * true.
     */
    void allCheckBox_itemStateChanged(ItemEvent e)
    {
        CineCapable cinePort = getCinePort();
        if (cinePort != null && cinePort.getCine() == true)
        {
            return;
        }

        XPcaPanel[] p = this.base.getControlPanels();

        if (e.getStateChange() == ItemEvent.DESELECTED)
        {
            for (int i = 0; i < p.length; i++)
            {
                if (p[i] != null) p[i].setAll(false);
            }
        }
        else
        {
            for (int i = 0; i < p.length; i++)
            {
                if (p[i] != null) p[i].setAll(true);
            }
        }
    }
}
