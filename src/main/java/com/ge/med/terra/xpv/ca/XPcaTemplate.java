/*
 * Shows the template names a pluggable TemplateFactory offers for the current data, in a
 * headerless one-column table, and runs the selected template when the button is pressed.
 * setProperties must come first: it creates the factory by reflection from the "TemplateFactory"
 * property. setData then asks the factory for names and refreshes the table. The run button
 * fetches the template by selected row and runs it with the data, the inherited screen_ and the
 * control area.
 */
package com.ge.med.terra.xpv.ca;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.template.Template;
import com.ge.med.terra.xpv.template.TemplateFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class XPcaTemplate extends XPcaPanel
{
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable jTable1 = new JTable();
  /**
   * Both arrays start empty, so the table shows zero rows until setData. After setData they refer
   * to the same array.
   */
  public String[] templateNames = {};
  public String[] canUseTemplates = {};
  TemplateFactory templateFactory = null;
  JButton run = new JButton();
  JPanel jPanel1 = new JPanel();

  public XPcaTemplate()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // The header is removed after jbInit has attached the model.
    jTable1.setTableHeader(null);
    setTitle(Messages.getString("XPcaTemplate.0")); ///$NON-NLS-1$
    // This replaces the description set in jbInit, so key XPcaTemplate.1 is the one that stays.
    setPanelDescription(Messages.getString("XPcaTemplate.1")); ///$NON-NLS-1$
    
  }

  private void jbInit() throws Exception
  {
    setPanelDescription(Messages.getString("XPcaTemplate.2")); ///$NON-NLS-1$
    setIcon(new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/cine.gif"))); ///$NON-NLS-1$
    this.setLayout(borderLayout1);
    jScrollPane1.setPreferredSize(new Dimension(100, 200));
    // Field initializers run before the constructor body, so templateList already exists when it
    // is attached here.
    jTable1.setModel(templateList);
    jTable1.setShowHorizontalLines(false);
    jTable1.setShowVerticalLines(false);
    run.setText("jButton1"); ///$NON-NLS-1$
    // The second setText replaces the placeholder text.
    run.setText(Messages.getString("XPcaTemplate.12")); ///$NON-NLS-1$
    run.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        run_actionPerformed(e);
      }
    });
    this.add(jScrollPane1, BorderLayout.CENTER);
    this.add(jPanel1,  BorderLayout.SOUTH);
    jPanel1.add(run, null);
    jScrollPane1.getViewport().add(jTable1, null);
    run.putClientProperty("PTK_ICON_SHAPE", "RECTANGLE");
    run.putClientProperty("PTK_ICON_SIZE", new Dimension(70,32));
  }

  /**
   * The model reads canUseTemplates on every call. Swapping the array and calling
   * fireTableDataChanged is therefore enough to refresh the table. There is one column with no
   * name.
   */
  AbstractTableModel templateList = new AbstractTableModel()
  {
    public int getRowCount()
    {
      return canUseTemplates.length;
    }

    public int getColumnCount()
    {
      return 1;
    }

    public Object getValueAt(int row, int column)
    {
      // The column index is ignored because there is only one column.
      return canUseTemplates[row];
    }

    public String getColumnName(int column)
    {
      return null;
    }
  };
  XPcontrolArea base;
  DMObject[] data;
  XPcontrolArea ctlArea;

  public void setControlArea(XPcontrolArea ca)
  {
    // Both fields hold the same area, and run_actionPerformed reads ctlArea.
    base = ca;
    ctlArea = ca;
  }

  public void setProperties(Properties properties)
  {
    super.setProperties(properties);
    properties_ = properties;
    String tfName = properties_.getProperty("TemplateFactory");
    // Without the property the method returns early and leaves any existing factory in place. The
    // factory starts as null.
    if (tfName == null)
    {
      return;
    }
    try
    {
      // The class needs a no-argument constructor and must implement TemplateFactory. Any failure
      // while loading, creating or casting it is printed, not rethrown.
      Class c = Class.forName(tfName);
      templateFactory = (TemplateFactory) c.newInstance();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    // The factory receives the same properties as the panel.
    templateFactory.setProperties(properties);
  }

  public void setData(DMObject[] data)
  {
    this.data = data;
    // Table row i shows factory name i, which lets the selected row index be passed straight back
    // to getTemplate.
    templateNames = templateFactory.getNames(data);
    canUseTemplates = templateNames;
    templateList.fireTableDataChanged();
  }

  /**
   * Port selection changes do not affect this panel.
   */
  public void selectionChanged(int oldPort, int newPort)
  {

  }

  /**
   * Opens the panel alone in a frame. The -version or -v flag exits with status 0 before any
   * window appears. No properties are set, so the table stays empty.
   */
  public static void main(String[] argv)
  {
    for (int i = 0; i < argv.length; i++)
    {
      if (argv[i].equals("-version") || argv[i].equals("-v"))
      {
        System.exit(0);
      }
    }
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().setLayout(new BorderLayout());
    XPcaTemplate content = new XPcaTemplate();
    frame.getContentPane().add(content);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * getSelectedRow returns -1 when nothing is selected, and that value goes to getTemplate
   * unchanged. A null template means nothing runs.
   */
  void run_actionPerformed(ActionEvent e)
  {
    Template t = templateFactory.getTemplate(jTable1.getSelectedRow());
    if (t != null)
    {
      // ctlArea is the area last passed to setControlArea.
      t.run(data,screen_,ctlArea,null);
    }
  }
}
