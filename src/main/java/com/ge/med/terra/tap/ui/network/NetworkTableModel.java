/*
 * Holds an editable table of remote network entries, one row per entry with name, AE title,
 * address and port, plus a separate AE title for this station. Rows live in four parallel string
 * arrays that loadFile, addRow and deleteRow replace as a set and then notify the table. loadFile
 * and saveFile use the same properties format: a length key, one comma-joined entry key per row,
 * and MyAE. A saved file therefore loads back into the same rows.
 */
package com.ge.med.terra.tap.ui.network;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

public class NetworkTableModel extends AbstractTableModel
{
  
  /**
   * The four arrays are parallel: row r is name[r], aetitle[r], address[r] and port[r]. Each
   * method that resizes them builds and assigns all four together, so their lengths stay equal.
   */
  private String[] name = new String[0];
  private String[] aetitle = new String[0];
  private String[] address = new String[0];
  private String[] port = new String[0];
  private String   myAE;
  
  public void setMyAeTitle(String aeTitle) {
      myAE = aeTitle;
  }
  
  public String getMyAeTitle() {
      return myAE;
  }

  String[] columnNames = { "name", "aetitle", "address", "port" };
  
  public NetworkTableModel()
  {
    try
    {
      // The own AE title defaults to the local host name. If the lookup fails it stays null until
      // setMyAeTitle or a loaded MyAE key sets it.
      myAE = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException ex)
    {
    }
  }
  
  public int getRowCount()
  {
    return name.length;
  }
  
  public int getColumnCount()
  {
    return columnNames.length;
  }
  
  public String getColumnName(int columnIndex)
  {
    return columnNames[columnIndex];
  }
  
  /**
   * Every column is typed as String, which is why setValueAt can cast the edited value to String.
   */
  public Class getColumnClass(int columnIndex)
  {
    return String.class;
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return true;
  }
  
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // A row outside the table reads as null instead of throwing.
    if (rowIndex < 0 || name.length <= rowIndex)
      return null;
    switch (columnIndex)
    {
      case 0:
        return name[rowIndex];
      case 1:
        return aetitle[rowIndex];
      case 2:
        return address[rowIndex];
      case 3:
        return port[rowIndex];
    }
    return null;
  }
  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        name[rowIndex] = (String) aValue;
        return;
      case 1:
        aetitle[rowIndex] = (String) aValue;
        return;
      case 2:
        address[rowIndex] = (String) aValue;
        return;
      case 3:
        port[rowIndex] = (String) aValue;
        return;
    }
  }
  
  public void loadFile(final String fileName)
  {
    Properties p = new Properties();
    FileInputStream fis = null;
    try
    {
      // If the file can't be opened or read, the exception is dropped and p stays empty. The
      // length key then defaults to 0, so the table is cleared to zero rows and myAE keeps its
      // current value.
      fis = new FileInputStream(fileName);
      p.load(fis);
    }
    catch (IOException ex)
    {
    }
    finally
    {
      if (null != fis)
      {
        try
        {
          fis.close();
        }
        catch (IOException ioex)
        {
        }
      }
    }
    // A non-numeric "length" throws NumberFormatException, and an entry with fewer than four comma
    // fields throws ArrayIndexOutOfBoundsException, before any field is replaced.
    int size = Integer.parseInt(p.getProperty("length", "0"));
    String[] t_name = new String[size];
    String[] t_aetitle = new String[size];
    String[] t_address = new String[size];
    String[] t_port = new String[size];
    for (int i = 0; i < t_name.length; ++i)
    {
      // Each entry is "name,aetitle,address,port"; empty fields are kept, so "a,,b,c"
      // has four fields.
      String[] st = p.getProperty("entry" + i).split(",", -1);
      t_name[i] = st[0];
      t_aetitle[i] = st[1];
      t_address[i] = st[2];
      t_port[i] = st[3];
    }
    // The fields are assigned only after every entry has parsed, so a failing entry leaves the old
    // table in place.
    myAE = p.getProperty("MyAE", myAE);
    name = t_name;
    aetitle = t_aetitle;
    address = t_address;
    port = t_port;
    System.out.println("loaded file- " + fileName);
    // A structure change is fired rather than a row event because the whole row set has been
    // replaced.
    fireTableStructureChanged();
  }
  
  public void saveFile(final String fileName)
  {
    Properties p = new Properties();
    // These are the same keys loadFile reads. For example, two rows give length=2, entry0 and
    // entry1, plus MyAE.
    p.setProperty("length", Integer.toString(name.length));
    for (int i = 0; i < name.length; ++i)
    {
      p.setProperty("entry" + i, name[i] + "," + aetitle[i] + "," + address[i] + "," + port[i]);
    }
    p.setProperty("MyAE", myAE);
    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(fileName);
      p.store(fos, "HOSTLIST");
    }
    catch (IOException ex)
    {
      // A write failure is only printed; the caller gets no sign of it.
      ex.printStackTrace();
    }
    finally
    {
      if (null != fos)
      {
        try
        {
          fos.close();
        }
        catch (IOException ioex)
        {
        }
      }
    }
  }
  
  public void addRow()
  {
    // The new row is appended at the end, with all four cells null until edited.
    int size = name.length + 1;
    String[] t_name = new String[size];
    String[] t_aetitle = new String[size];
    String[] t_address = new String[size];
    String[] t_port = new String[size];
    System.arraycopy(name, 0, t_name, 0, name.length);
    System.arraycopy(aetitle, 0, t_aetitle, 0, aetitle.length);
    System.arraycopy(address, 0, t_address, 0, address.length);
    System.arraycopy(port, 0, t_port, 0, port.length);
    
    name = t_name;
    aetitle = t_aetitle;
    address = t_address;
    port = t_port;
    fireTableStructureChanged();
  }
  
  public void deleteRow(int row)
  {
    // An empty table has nothing to delete, so no event is fired.
    if (null == name || 0 == name.length)
    {
      return;
    }
    int size = name.length - 1;
    
    String[] t_name = new String[size];
    String[] t_aetitle = new String[size];
    String[] t_address = new String[size];
    String[] t_port = new String[size];
    
    // After the skipped row, j trails i by one. Deleting row 1 of three copies rows 0 and 2 into
    // slots 0 and 1. The row must lie within 0 to length-1.
    int j = 0;
    for (int i = 0; i < name.length; ++i)
    {
      if (i != row)
      {
        t_name[j] = name[i];
        t_aetitle[j] = aetitle[i];
        t_address[j] = address[i];
        t_port[j] = port[i];
        ++j;
      }
    }
    name = t_name;
    aetitle = t_aetitle;
    address = t_address;
    port = t_port;
    fireTableRowsDeleted(row, row);
  }
  
  public String[] getNames()
  {
    // This returns the live array. A later load, add or delete assigns a new array, so a caller
    // holding this one keeps the old rows.
    return name;
  }
  
}
