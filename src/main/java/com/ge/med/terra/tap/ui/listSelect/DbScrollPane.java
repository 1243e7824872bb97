/*
 * A scroll pane whose column header starts as a bevel-bordered panel holding an empty, bold
 * JTableHeader with reordering and resizing off. That header can later be replaced by the header
 * of an internal JTable.
 */
package com.ge.med.terra.tap.ui.listSelect;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class DbScrollPane extends JScrollPane {

    JPanel outerPanel_ = new JPanel();
    JPanel headerPane_ = new JPanel();
    JTableHeader headerTable_ = new JTableHeader();
    JTable table = new JTable();
    BorderLayout headerPaneLayout = new BorderLayout();
    FlowLayout outePaneLayout = new FlowLayout();

  public DbScrollPane() {
    super();
    try  {
        jbInit();
    } catch(Exception ex){
        ex.printStackTrace();
    }
      this.setColumnHeaderView(headerPane_);

  }
  /**
   * Sets the column model on the internal table and makes that table's header the column header
   * view in place of the panel. getHeaderComponent returns this header, not headerTable_.
   */
  public void setheader(TableColumnModel head){

    table.setColumnModel(head);

    this.setColumnHeaderView(table.getTableHeader());


  }
  public JTableHeader getHeaderComponent(){
    return table.getTableHeader();
  }

    /**
     * The gaps on the panel's BorderLayout pad the empty header inside the bevel.
     */
    private void jbInit() throws Exception {

    headerPane_.setBorder(BorderFactory.createRaisedBevelBorder());
    headerPane_.setLayout(headerPaneLayout);
 this.setToolTipText("");
    headerTable_.setFont(new Font("SansSerif", Font.BOLD, 13));
    headerTable_.setReorderingAllowed(false);
    headerTable_.setResizingAllowed(false);
    outerPanel_.setLayout(outePaneLayout);
    outePaneLayout.setHgap(100);
      outePaneLayout.setVgap(20);
      headerPaneLayout.setHgap(120);
      headerPaneLayout.setVgap(20);
      outerPanel_.add(headerPane_, null);
      headerPane_.add(headerTable_,BorderLayout.CENTER);
  }
}
