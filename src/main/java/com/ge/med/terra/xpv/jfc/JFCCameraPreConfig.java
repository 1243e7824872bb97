/*
 * Swing panel that lists the camera configuration files (*.cfg) in user.home/app-defaults/print
 * and shows the chosen name in a read-only field. populateList fills the list model and sets
 * devicesDir, so getSelectedCamera gives a path only after it has run. Select and Cancel pass
 * control back to the owning JavaFilmComposer, which exists only when the one-argument constructor
 * was used.
 */
package com.ge.med.terra.xpv.jfc;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel listing the preconfigured camera configuration files.
 */
public class JFCCameraPreConfig extends JPanel {
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    TitlePanel jPanel2 = new TitlePanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JList jList1 = new JList();
    GridLayout gridLayout1 = new GridLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    GridLayout gridLayout2 = new GridLayout();
    JButton jbSelect = new JButton();
    JButton jBCancel = new JButton();

    /**
     * Set only by the one-argument constructor; the no-argument constructor, used by main, leaves
     * it null, yet both button handlers call methods on it.
     */
    JavaFilmComposer parent;

    /**
     * Backs jList1; each entry is a file name with its ".cfg" suffix removed.
     */
    private DefaultListModel devModel = new DefaultListModel();

    /**
     * Creates the panel for the given composer.
     *
     * @param parentXPV JavaFilmComposer
     */
    public JFCCameraPreConfig( JavaFilmComposer parentXPV ) {
      // this() builds the components and listeners first, then the owner is stored.
      this();
      parent = parentXPV;
    }
    /**
     * Default constructor
     *
     */
    public JFCCameraPreConfig() {
        try {
            // A failure in jbInit is printed and construction goes on with a partly laid-out
            // panel.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        jbSelect.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
        jBCancel.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));

        jList1.setModel(devModel);
        // Single selection makes getSelectedValue the one chosen entry, both for the text field
        // and for getSelectedCamera.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            jList1_valueChanged(e);
          }
        });
    }


    private void jList1_valueChanged(ListSelectionEvent e) {
        jTextField1.setText((String)jList1.getSelectedValue());
    }

    /**
     * Adds the directory and the suffix back to the list entry: "laser1" in
     * /home/u/app-defaults/print gives /home/u/app-defaults/print/laser1.cfg with a '/' separator.
     * Returns null until populateList has set devicesDir to an existing directory.
     */
    public String getSelectedCamera() {
      if ( devicesDir != null && devicesDir.exists() ) {
        return devicesDir.getAbsolutePath() + File.separator + (String)jList1.getSelectedValue() + ".cfg";
      }
      return null;
    }

    private File devicesDir = null;
    /**
     * Fills the list with the preconfigured devices found in
     * user.home/app-defaults/print.
     *
     */
    public void populateList() {
      String userHome = System.getProperty("user.home");
      // The list is cleared first, so calling this again does not duplicate entries.
      devModel.clear();
      if ( userHome != null ) {
        userHome = userHome + File.separator + "app-defaults";
        devicesDir = new File(userHome,"print");
        System.err.println("devicesDir====" + devicesDir.getAbsolutePath() );
        // If the directory is absent, the list stays empty, yet devicesDir is still set.
        if ( devicesDir.isDirectory() ) {
          String[] devFiles = devicesDir.list();
          // count is the next free position, so matches are appended in the order File.list
          // returns them, which is not guaranteed to be sorted.
          for (int i = 0, count = 0; i < devFiles.length; i++) {
            String devName = devFiles[i];
            if ( devName.endsWith(".cfg") ) {
              // Cuts at the first ".cfg", so "laser1.cfg" becomes "laser1" and "a.cfg.cfg" becomes
              // "a".
              devModel.add(count++,devName.substring(0,devName.indexOf(".cfg")));
            }
          }
        }
      }
    }

    /**
     * Standalone preview: there is no parent and populateList is not called, so the list is empty.
     */
    public static void main(String[] args ) {
        try {
            UIManager.setLookAndFeel(new CuiLookAndFeel());
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }
        JFrame frame = new JFrame();
        JFCCameraPreConfig javaFilmComposer1 = new JFCCameraPreConfig();
        frame.setSize(400,600);
        frame.setContentPane(javaFilmComposer1);
        frame.setVisible(true);
    }

  /**
   * jbInit
   *
   * @throws Exception
   */
    private void jbInit() throws Exception {
        jPanel1.setLayout(gridBagLayout1);
        setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout1);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel2.setRequestFocusEnabled(true);
        jPanel2.setTitle("Camera Config List");
        jPanel3.setLayout(gridLayout1);
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText("Camera Selected:   ");
        jTextField1.setEditable(false);
        jTextField1.setText("            ");
        jPanel4.setLayout(gridLayout2);
        jbSelect.setText("Select");
        jbSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jbSelect_actionPerformed(e);
            }
        });
        jBCancel.setText("Cancel");
        jBCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBCancel_actionPerformed(e);
            }
        });
        add(jPanel1, BorderLayout.CENTER);
        // A weighty of 10.0 against 1.0 for the other rows gives the list panel most of the extra
        // height, and BOTH lets it fill that space.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 10.0
                                                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jList1, null);
        jPanel1.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
        jPanel3.add(jLabel1, null);
        jPanel3.add(jTextField1, null);
        // Grid row 3 with row 2 unused; ipady 10 makes the buttons 10 pixels taller.
        jPanel1.add(jPanel4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 10));
        jPanel4.add(jbSelect, null);
        jPanel4.add(jBCancel, null);
    }

    void jbSelect_actionPerformed(ActionEvent e) {
      // No selection is passed on; the chosen file path is available from getSelectedCamera.
      parent.showPrinterSetting();
    }

    void jBCancel_actionPerformed(ActionEvent e) {
        // Cancel passes null to the owner's remote-printer view.
        parent.showRemotePrinters(null);
    }
}
