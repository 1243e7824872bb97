/*
 * Provides a modal dialog that lets the user pick one network entry from a list of names loaded
 * through an embedded AETitleTable. setFileName must be called first to load the file and fill the
 * list. Update opens the table editor and refreshes the list after it closes. After this dialog
 * closes, callers read the chosen AE title, host and port from the model row at the list's
 * selected index, and use isCancelled to tell which button closed it.
 */
package com.ge.med.terra.tap.ui.network;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NetworkDialog extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton updateButton = new JButton();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JList jList1 = new JList();
  /**
   * Owns the model that the list and the selection getters read from.
   */
  private AETitleTable att = new AETitleTable();
  private boolean cancelled;

  public NetworkDialog() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    setSize(300, 300);
  }


  public static void main(String[] args) {
    final NetworkDialog networkDialog1 = new NetworkDialog();
    networkDialog1.setFileName("D:/tmp/foo.prop");
    JFrame f = new JFrame("Test NetworkDialog");
    JPanel p = new JPanel(new BorderLayout());
    f.setContentPane(p);
    JButton b = new JButton("Send");
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The dialog is modal, so this blocks and the prints show the choice made before it
        // closed.
        networkDialog1.setVisible(true);
        System.out.println("Selected AE-"+ networkDialog1.getSelectedAE());
        System.out.println("Selected host-"+ networkDialog1.getSelectedHost());
        System.out.println("Selected Port-"+ networkDialog1.getSelectedPort());
        System.out.println("Selected myAE-" + networkDialog1.getMyAETitle());
      }
    });
    p.add(b);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setBounds(100,100,100,100);
    f.setVisible(true);
  }

  private void jbInit() throws Exception {
    okButton.setText("Ok");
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
    updateButton.setText("Update");
    updateButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout1);
    setModal(true);
    setTitle("Network Config");
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(okButton, null);
    getContentPane().add(jPanel3, BorderLayout.NORTH);
    jPanel2.add(cancelButton, null);
    jPanel2.add(updateButton, null);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1, null);
  }

  public void setFileName(String fileName) {
    att.setFileName(fileName);
    // The list shows the names in model order, so a list index can be used directly as a model
    // row.
    jList1.setListData(att.getNameList());
  }

  public String getFileName() {
    return att.getFileName();
  }

  void updateButton_actionPerformed(ActionEvent e) {
    // The editor opens at this dialog's position but 200 pixels wider to fit the table's columns.
    att.setBounds(getX(),getY(),getWidth()+200,getHeight());
    att.setVisible(true);
    // The editor is modal, so this refresh runs only after it closes, picking up any added,
    // removed or renamed entries.
    jList1.setListData(att.getNameList());
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Callers check isCancelled after the modal dialog returns to decide whether to use the
    // selection.
    cancelled=true;
    setVisible(false);
  }

  void okButton_actionPerformed(ActionEvent e) {
    cancelled=false;
    setVisible(false);
  }

  public String getSelectedHost() {
    int i=jList1.getSelectedIndex();
    // Column 2 holds the host; columns 1 and 3 hold the AE title and the port, read in the same
    // way below.
    return (String) att.getModel().getValueAt(i,2);
  }

  public String getSelectedAE() {
    int i=jList1.getSelectedIndex();
    return (String) att.getModel().getValueAt(i,1);
  }

  public String getSelectedPort() {
    int i=jList1.getSelectedIndex();
    return (String) att.getModel().getValueAt(i,3);
  }

  public String getMyAETitle() {
    return att.getModel().getMyAeTitle();
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
