/*
 * Provides a modal dialog for editing a table of network entries held in a NetworkTableModel,
 * along with the local AE title in a text field above the table. setFileName loads the model from
 * a file and fills the field. OK commits any open cell edit, stores the title in the model and
 * saves the file. Cancel reloads the file, which discards unsaved edits. Add and Remove change the
 * model's rows directly.
 */
package com.ge.med.terra.tap.ui.network;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class AETitleTable extends JDialog {
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JTable jTable1 = new JTable();
  private JPanel jPanel2 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private JTextField aeTitle = new JTextField();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private NetworkTableModel model = new NetworkTableModel();
  private JButton addButton = new JButton();
  private String fileName;
  private JButton removeButton = new JButton();

 /**
  * Layout errors are printed and the dialog is still sized and can be used.
  */
 public AETitleTable() {
   try {
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
    setSize(600,300);
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {
    new AETitleTable();
  }

  private void jbInit() throws Exception {
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jLabel1.setText("My AETitle:");
    aeTitle.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        aeTitle_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridBagLayout1);
    jTable1.setModel(model);
    addButton.setText("Add");
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addButton_actionPerformed(e);
      }
    });
    // Modal, so a caller that shows it waits until OK or Cancel hides it.
    setModal(true);
    setTitle("Host Properties");
    removeButton.setText("Remove");
    removeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeButton_actionPerformed(e);
      }
    });
    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(addButton, null);
    jPanel1.add(removeButton, null);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jPanel2, BorderLayout.NORTH);
    // The label keeps its natural size on the right of column 0; the field has weight 1.0, so it
    // takes all extra width.
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
    jPanel2.add(aeTitle, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 4, 5, 10), 0, 0));
  }

  void okButton_actionPerformed(ActionEvent e) {
    // Save
    if ( jTable1.isEditing() ) {
      // A value still in the cell editor is not in the model until editing stops, and it would be
      // left out of the save.
      jTable1.getCellEditor( jTable1.getEditingRow(),
                             jTable1.getEditingColumn() ).stopCellEditing();
    }
    // The title is passed to the model before saving.
    model.setMyAeTitle(aeTitle.getText());
    model.saveFile(fileName);
    setVisible(false);
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Load
    // Restore the last saved copy
    model.loadFile(fileName);
    aeTitle.setText(model.getMyAeTitle());
    setVisible(false);
  }

  void addButton_actionPerformed(ActionEvent e) {
    model.addRow();
  }

  void aeTitle_actionPerformed(ActionEvent e) {
  }

  public void setFileName(String fileName) {
    this.fileName=fileName;
    // Loading happens here, so the dialog has no entries until a file name is set.
    model.loadFile(fileName);
    aeTitle.setText(model.getMyAeTitle());
  }

  public String getFileName() {
    return fileName;
  }

  public String[] getNameList() {
    // NetworkDialog shows these names and uses a name's list index as its row in the model.
    return model.getNames();
  }

  void removeButton_actionPerformed(ActionEvent e) {
    // With no row selected the index is -1 and there is nothing to remove.
    if (jTable1.getSelectedRow() < 0) {
      return;
    }
    model.deleteRow(jTable1.getSelectedRow());
  }

  public NetworkTableModel getModel() {
    return model;
  }

  public void setModel(NetworkTableModel model) {
    this.model = model;
  }
}
