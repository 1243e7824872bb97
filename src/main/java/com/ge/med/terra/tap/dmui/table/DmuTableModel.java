package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

/**
 * This class holds the <CODE>DMObject</CODE>s shown as rows of a table.
 * <P>
 * It provides functions for controlling the columns and the content of
 * the TableModel, such as <code>setColumnTypes, setQuery, setLevel</code>.
 * <br>
 *
 * <pre><code>
 * <b>elem</b>:     The elements needed by the formatters, loaded
 *                   for each row before it is formatted
 *
 * <b>level:</b>    This determines which model level is populated
 *                   (patient, study, etc.)
 *
 * <b>query:</b>    This determines the query that populate the table
 *
 * <b>loaded:</b>   Is true after the element is loaded into the table
 *
 * </code></pre>
 * <br>
 * A <CODE>DmuFormatter</CODE> formats the value of each column of a
 * <CODE>DMObject</CODE>. Formatters are looked up by column type; column
 * types without a registered formatter use <CODE>DmuFormatDefault</CODE>.
 * <P>
 * A <code>DmuRowFormatter</code> formats an entire row.
 *
*/
public class DmuTableModel extends DefaultTableModel {
  /**
   * Shared by all instances: column type to formatter class name, optionally with one string
   * argument as "class(arg)".
   */
  private static final HashMap formatMap = new HashMap();

  // header info
  protected int sortCol = -1;
  /**
   * sortCol of -1 means unsorted; sortDown is kept even then and reused by setSortCol.
   */
  protected boolean sortDown = true;

  /**
   * colNames and columns are index-aligned; getColumnCount uses colNames while formatters follow
   * columns, so both arrays must have the same length.
   */
  private Object colNames[] =
      new String[]{"Patient Name", "Date Of Birth", "Series No", "Date",
                   "Description"};
  private String columns[] =
      new String[]{"PatientName", "PatientDOB", "0x0020,0x0011",
                   "StudyDate", "0x0020,0x10"};

  /*
   * Define the Formatter for each column.
   */
  private DmuFormatter[] formatters = null;
  private DmuRowFormatter rowFormatter = new DmuRowFormatterAdapter();
  private DmuRowFormatter selectedRowFormatter = new DmuRowFormatterAdapter();

  // elements needed by the formatters
  private DMElement[] elem;

  // set by setQuery
  private DMQuery query = null;

  // level
  private int level = 1;

  // default lookups
  private static String model[];

  /*
   * For every row, this defines if the internal object has been loaded
   * with the needed elements ( getValueAt sets this to true, when the data
   * is requested )
   */
  private boolean loaded[] = new boolean[20];
  private Vector data = new Vector();
  /**
   * lastUpdate is the last row reported to listeners; unInserted is the newest received row, or -1
   * when none arrived.
   */
  private int lastUpdate = -1;
  private int unInserted = -1;
  private boolean autoSort = false;
  private Comparator sortUsing = null;
  /*
   * The Timer batches the table events for received rows, so that many
   * rows arriving in quick succession fire a single event.
   */
  private Object timerLock = new Object();
  /**
   * Fires 100 ms after the last row arrives (restart each addRow) and stops itself, so a burst of
   * rows becomes one event; waiters on timerLock are released once it stops.
   */
  private Timer tim = new Timer(100,
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int u = unInserted;
          if (u != -1) {
            if (autoSort) {
              fireTableDataChanged();
            } else {
              // Reports rows lastUpdate+1..u as inserted; appended rows break any sort order, so
              // sortCol is reset to -1.
              fireTableRowsInserted(lastUpdate + 1, u);
              sortCol = -1;
            }
          }
          lastUpdate = u;
          synchronized (timerLock) {
            tim.stop();
            timerLock.notifyAll();
          }
        }
      });
  private ModelReceiver rec;

  static {
    addFormatter("PatientName", "com.ge.med.terra.tap.dmui.table.DmuFormatPN");
    addFormatter("PatientDOB", "com.ge.med.terra.tap.dmui.table.DmuFormatDA");
    // The text inside the brackets is passed as the single String constructor argument.
    addFormatter("StudyDate",
                 "com.ge.med.terra.tap.dmui.table.DmuFormatDA(0x0008,0x0020)");
    // add default lookups
    model = new String[]{"patient", "study", "series", "image"};
  }

  public DmuTableModel() {
    setColumnTypes(columns);
  }

  public String getColumnName(int columnIndex) {
    Object col = colNames[columnIndex];
    // Non-string headers such as icons give an empty name.
    return (col instanceof String) ? (String) col : "";
  }

  public Object getColName(int columnIndex) {
    return colNames[columnIndex];
  }

  public Object[] getColNames() {
    return colNames;
  }

  public void setColNames(Object[] colNames) {
    this.colNames = colNames;
    fireTableStructureChanged();
  }

  public String[] getColumnTypes() {
    return columns;
  }

  /*
   * Creates the formatter for each column type. A registered formatter
   * of the form "class(arg)" is constructed with the string argument.
   */
  public void setColumnTypes(String[] cols) {
    columns = cols;
    formatters = new DmuFormatter[cols.length];

    for (int i = 0; i < cols.length; i++) {
      String f = (String) formatMap.get(cols[i]);

      if (f != null) {
        // found
        try {
          // bracket > 0 requires a class name before "("; the argument is everything up to the
          // last character, which is assumed to be ")".
          int bracket = f.indexOf("(");

          if (bracket > 0) {
            String fclass = f.substring(0, bracket);
            String arg = f.substring(bracket + 1, f.length() - 1);

            Class[] strarg = new Class[]{String.class};

            Constructor c = Class.forName(fclass).getConstructor(strarg);

            formatters[i] = (DmuFormatter) c.newInstance(new Object[]{arg});
          } else {
            formatters[i] = (DmuFormatter) Class.forName(f).newInstance();
          }
        } catch (Exception ex) {
          // A formatter class that cannot be loaded or built falls back to DmuFormatNull rather
          // than failing the whole column set.
          formatters[i] = new DmuFormatNull();
        }
      } else {
        formatters[i] = new DmuFormatDefault(cols[i]);
      }
    }
    // Must run after every formatter is set, since it collects tags from all of them.
    setNeededTags();
  }

  // set the elem from the tags needed by the formatters.
  private void setNeededTags() {
    ArrayList al = new ArrayList(formatters.length);

    // go thru all formatters and save the ones that are needed
    // elements.
    for (int i = 0; i < formatters.length; i++) {
      DMTag[] tag = formatters[i].getNeededTags();
      for (int k = 0; k < tag.length; k++) {
        al.add(tag[k]);
      }
    }

    // add rowFormatter tags - needed in all cases
    {
      // Only the row formatter is asked for tags; the selected-row formatter adds none.
      DMTag[] tags = rowFormatter.getNeededTags();
      for (int i = 0; i < tags.length; i++) {
        al.add(tags[i]);
      }
    }

    DMTag[] neededTags = (DMTag[]) al.toArray(new DMTag[al.size()]);

    DMElement[] el = new DMElement[neededTags.length];

    for (int i = 0; i < neededTags.length; i++) {
      el[i] = new DMElement(neededTags[i].getGroup(),
                            neededTags[i].getElement());
    }
    // Tags from several formatters may repeat; the list is sorted but not deduplicated.
    Arrays.sort(el);

    elem = el;

    fireTableStructureChanged();

    return;
  }

  public DmuFormatter[] getFormatters() {
    return formatters;
  }

  public DmuFormatter getFormatter(int columnIndex) {
    return formatters[columnIndex];
  }

  public static void addFormatter(String name, String classname) {
    formatMap.put(name, classname);
  }

  public DmuRowFormatter getRowFormatter() {
    return rowFormatter;
  }

  /**
   * @param rf The row formatter to use.
   */
  public void setRowFormatter(DmuRowFormatter rf) {
    // Tags are not recollected here, so a new row formatter's tags apply only after the next
    // setColumnTypes.
    rowFormatter = rf;
  }

  public DmuRowFormatter getSelectedRowFormatter() {
    return selectedRowFormatter;
  }

  public void setSelectedRowFormatter(DmuRowFormatter rf) {
    selectedRowFormatter = rf;
  }

  public DMQuery getQuery() {
    return query;
  }

  /**
   * Sets the query.  This is used by <code>setData</code> to get the specific
   * items specified by the query.
   */
  public void setQuery(DMQuery q) {
    query = q;
  }


  public String getLevel() {
    return model[level];
  }

  public void setLevel(String levelStr) {
    for (int i = 0; i < model.length; i++) {
      if (model[i].equalsIgnoreCase(levelStr)) {
        level = i;
        return;
      }
    }
    // Matching is case-insensitive against patient, study, series, image.
    throw new IllegalArgumentException("unknown level \"" + levelStr + "\"");
  }

  /**
   * if autosort is true, then items are sorted according to their location in
   * the table as they are added, and a TableDataChanged event is fired. If
   * false, the items are merely appended to the end of the table, and a
   * TableDataChanged event is not fired, and the table remains 'unsorted'.
   * False is the default
   */
  public boolean isAutoSort() {
    return autoSort;
  }

  public void setAutoSort(boolean autoSort) {
    this.autoSort = autoSort;
  }

  /**
   * Wraps at both ends. If dmo is not found, i equals the length; forward then throws and reverse
   * returns the last row. An empty table throws.
   */
  public DMObject getNextInBrowser(DMObject dmo, boolean reverse) {
    int[] rows = new int[getRowCount()];
    for (int i = 0; i < rows.length; i++) rows[i] = i;
    DMObject[] dmos = getData(rows);

    int i = 0;
    for (; i < dmos.length; i++) {
      if (dmo.equals(dmos[i])) {
        break;
      }
    }
    if (reverse) {
      if (i == 0) {
        return dmos[dmos.length - 1];
      } else {
        return dmos[--i];
      }
    } else {
      if (i == dmos.length - 1) {
        return dmos[0];
      } else {
        return dmos[++i];
      }
    }
  }

  /**
   * Gets the data for the specified rows in this model.
   */
  public DMObject[] getData(int[] rows) {
    if (rows == null) {
      return null;
    }
    DMObject[] dmo = new DMObject[rows.length];
    for (int i = 0; i < dmo.length; i++) {
      dmo[i] = getData(rows[i]);
    }
    return dmo;
  }

  /**
   * @return the data for the specified row in this model
   */
  public DMObject getData(int row) {
    DMObject object = null;
    // Rows past the end give null rather than an exception.
    if (data != null && data.size() > row) {
      object = (DMObject) data.get(row);
    }
    return object;
  }

  /**
   * Add an Object to the <CODE>TableModel</CODE>.
   * <P>
   */
  public void addObject(DMObject dmo) {

    // The first added object starts a fresh receiver and clears previous rows; later calls keep
    // appending.
    if (rec == null) {
      rec = new ModelReceiver();
      data.clear();
      // A new Vector is installed so a sort in progress on the old reference keeps its own copy.
      data = new Vector();
      // inform Jtable that the data has changed
      fireTableDataChanged();
    }
    rec.gotOne(dmo);
    waitForTableUpdate();
  }


  /**
    Set the data for this table.  The items specified by the
    <code>query</code> property of this table are requested in the rows
    for the specified <code>DMObject</code>.  The <code>level</code>
    property of this table specifies which kind of related objects
    (patient, study, series or image) are requested.<BR><BR>

    In the case where a <code>setData</code> methods is called before a
    previous call to <code>setData</code> has finished its fetching of
    data, the previous call is cancelled.

    @param dmo the <code>DMObject</code> you want to use for this table.
    @see DMQuery
   */
  public void setData(DMObject dmo) {
    if (rec != null) {
      // Stopping makes the old receiver refuse further rows so a pending fetch cannot mix into the
      // new data.
      rec.stop();
    }

    rec = new ModelReceiver();
    data.clear();
    data = new Vector();
    fireTableDataChanged();
    lastUpdate = -1;

    if (dmo != null) {
      // Rows arrive through rec, possibly on other threads; each triggers the batching timer.
      dmo.getRelated(model[level], query, rec);
    }

    // wait for table update
    waitForTableUpdate();
    return;
  }

  /**
    Set the data for this table.  The items specified by the
    <code>query</code> property of this table are requested in the rows
    for the specified <code>DMObject</code>s.  The <code>level</code>
    property of this table specifies which kind of related objects
    (patient, study, series or image) are requested.<BR><BR>

    In the case where a <code>setData</code> methods is called before a
    previous call to <code>setData</code> has finished its fetching of
    data, the previous call is cancelled.

    @param dmo the array of <code>DMObject</code>s you want to use for
    this table.
    @see DMQuery
   */
  public void setData(DMObject[] dmo) {
    if (rec != null) {
      rec.stop();
    }

    rec = new ModelReceiver();
    data.clear();
    data = new Vector();
    fireTableDataChanged();
    lastUpdate = -1;

    if (dmo != null) {
      for (int i = 0; i < dmo.length; i++) {
        dmo[i].getRelated(model[level], query, rec);
      }
    }
    waitForTableUpdate();

  }

  /**
    Set the data for this table.  The items specified by the
    <code>query</code> property of this table are requested in the rows
    for the specified <code>DMSession</code>.  The <code>level</code>
    property of this table specifies which kind of related objects
    (patient, study, series or image) are requested.<BR><BR>

    In the case where a <code>setData</code> methods is called before a
    previous call to <code>setData</code> has finished its fetching of
    data, the previous call is cancelled.

    @param dms the <code>DMSession</code> you want to use for this
    table.
    @see DMQuery
   */
  public void setData(DMSession dms) {
    if (rec != null) {
      rec.stop();
    }

    rec = new ModelReceiver();
    data.clear();
    data = new Vector();
    fireTableDataChanged();
    lastUpdate = -1;
    // dms must not be null.
    dms.getRelated(model[level], query, rec);

    waitForTableUpdate();
  }

  private void waitForTableUpdate() {
    // On the event thread the timer could never fire while we wait, so return at once to avoid
    // deadlock.
    if (SwingUtilities.isEventDispatchThread()) {
      return;
    }
    synchronized (timerLock) {
      // Waits until the timer has fired and stopped; an interrupt is ignored and the wait
      // repeated.
      while (tim.isRunning()) {
        try {
          timerLock.wait();
        } catch (InterruptedException iex) {
        }
      }
    }
  }

  //////////////////////////////////////////////////////////////////////
  //
  // Methods Required for TableModelInterface
  //
  //////////////////////////////////////////////////////////////////////

  public int getColumnCount() {
    return colNames.length;
  }

  public int getRowCount() {
    return (data == null ? 0 : data.size());
  }

  public Class getColumnClass(int columnIndex) {
    return String.class;
  }

  /**
   * returns the value at the specified location. Note that the formatter may
   * have an expensive call to get the requested value.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    try {
      // Elements are fetched lazily once per row on first display; the flag is cleared again
      // when the row is received or the rows are sorted.
      if (!loaded[rowIndex]) {
        // load the needed elements into the object
        if(elem!=null) {
          ((DMObject) data.get(rowIndex)).getValues(elem);
        }
        loaded[rowIndex] = true;
      }
      return formatters[columnIndex].getValue((DMObject) data.get(rowIndex));
    }catch(ArrayIndexOutOfBoundsException e) {
      // the row or column no longer exists
      return "";
    }
  }

  public String getToolTipAt(int rowIndex, int colIndex) {
    String tip = null;
    try {
    if (!loaded[rowIndex]) {
      // load the needed elements into the object
      if(elem!=null) {
        ((DMObject) data.get(rowIndex)).getValues(elem);
      }
      loaded[rowIndex] = true;
    }
    tip = formatters[colIndex].getToolTip((DMObject)data.get(rowIndex));
    }catch(ArrayIndexOutOfBoundsException e) {

    }
    return tip;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  /**
   * sorts the table by <CODE>col</CODE>. Sorting the column that is already
   * sorted down reverses the order; otherwise the table is sorted down.
   * @see isSortDown, setSortDirection
   */
  public void sort(int col) {
    Vector v = data;
    data = new Vector();
    Object[] arr = v.toArray();

    // The comparator is kept in sortUsing so later received rows can be inserted in order when
    // autoSort is on.
    Arrays.sort(arr, sortUsing = formatters[col].getComparator());

    // Sorting the same column again while down flips to up; any other case sorts down. loaded
    // flags are cleared, since they do not follow the rows.
    Arrays.fill(loaded, false);
    if (sortCol == col && sortDown) {
      // if we are already sorted down, change to up
      for (int i = arr.length - 1; i >= 0; i--) {
        data.add(arr[i]);
      }
      sortDown = false;
    } else {
      // otherwise we always do
      for (int i = 0; i < arr.length; i++) {
        data.add(arr[i]);
      }
      sortDown = true;
    }
    sortCol = col;

    this.fireTableDataChanged();
  }

  /**
   * sorts the table.
   * @param col the column of the table to sort
   * @param down true if the sort is descending, false if ascending
   * @see isSortDown, setSortDirection
   */
  public void sort(int col, boolean down) {
    Vector v = data;
    data = new Vector();
    Object[] arr = v.toArray();

    Arrays.sort(arr, sortUsing = formatters[col].getComparator());
    sortDown = down;
    sortCol = col;
    Arrays.fill(loaded, false);

    // Here down means the comparator's order, as in sort(col).
    if (!sortDown) {
      for (int i = arr.length - 1; i >= 0; i--) {
        data.add(arr[i]);
      }
    } else {
      for (int i = 0; i < arr.length; i++) {
        data.add(arr[i]);
      }
    }
    this.fireTableDataChanged();
  }

  public boolean isSortDown() {
    return sortDown;
  }

  public void setSortDirection(boolean down) {
    // With sortCol still -1 this indexes formatters with -1 and throws.
    sort(sortCol, down);
  }

  public int getSortCol() {
    return sortCol;
  }

  public void setSortCol(int col) {
    sort(col, sortDown);
  }

  private class ModelReceiver implements DMObjectReceiver {
    private int row;
    private boolean cont = true;

    private Comparator reverse = new Comparator() {
      public int compare(Object o1, Object o2) {
        // Negates the current sort comparator for ascending insertion.
        return -sortUsing.compare(o1, o2);
      }
    };

    public void stop() {
      cont = false;
    }

    public boolean addRow(final int row) {
      try {
        unInserted = row;
        tim.start();
        return true;
      } catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }
    }

    /**
     * Binary search insert; returns the index used. Equal elements go before their match.
     */
    public int insertSorted(Vector v, Object o, Comparator c) {
      if (c == null) {
        // no comparator: append to the end
        v.add(o);
        return 0;
      }
      if (!sortDown) {
        c = reverse;
      }

      if (v.isEmpty()) {
        v.add(o);
        return 0;
      }
      int start = 0;
      int end = v.size() - 1;

      while ((end - start) > 0) {
        // binary search for the insert position
        int sum = start + end;
        // For start 2 and end 5, sum is 7, mid 3 and the odd bit 1 moves start past mid when o is
        // larger.
        int mid = sum >> 1;
        sum &= 1;
        int diff = c.compare(o, v.get(mid));
        if (diff > 0) {
          start = mid + (sum);
        } else if (diff < 0) {
          end = mid;
        } else {
          end = mid;
          start = mid;
          break;
        }
      }
      // When the search narrows to one slot, o goes after it if it compares greater.
      int index = start + ((start == end && c.compare(o, v.get(start)) > 0) ? 1 : 0);
      v.add(index, o);
      return index;
    }

    public void printData() {
      int i = 0;
      for (Iterator iter = data.iterator(); iter.hasNext();) {
        DMObject item = (DMObject) iter.next();

        System.out.println(i++ + ">" + item);
      }
    }

    public boolean gotOne(final DMObject o) {
      if (cont) {
        // Non-short-circuit & evaluates both sides; both are plain fields so the result matches
        // &&.
        if (autoSort & sortUsing != null) {
          int pos = insertSorted(data, o, sortUsing);
          // row is the variable to handle updates
          row = data.size() - 1;
          if (loaded.length <= row) {
            boolean[] tmp = new boolean[loaded.length * 2];
            System.arraycopy(loaded, 0, tmp, 0, loaded.length);
            loaded = tmp;
          }
          // Shifts the loaded flags up by one from pos so each flag stays with its row; the last
          // flag drops off, which is safe because the array was grown above.
          System.arraycopy(loaded, pos, loaded, pos + 1, loaded.length - pos - 1);
          loaded[pos] = false;
          addRow(row);
        } else {
          data.add(o);
          // row is the variable to handle updates
          row = data.size() - 1;
          if (loaded.length <= row) {
            boolean[] tmp = new boolean[loaded.length * 2];
            System.arraycopy(loaded, 0, tmp, 0, loaded.length);
            loaded = tmp;
          }
          loaded[row] = false;
          addRow(row);
        }
      }
      // Returning false tells the sender to stop delivering rows.
      return cont;
    }
  }
}
