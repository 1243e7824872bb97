package com.ge.med.terra.tap.dmui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

/**
 * The DmuTableControlPopup class is the popup menu for all table
 * related column functions.
 *
 * Whenever columns are added, moved or removed in the attached
 * <CODE>DmuTableColumnModel</CODE>, the popup creates an
 * <CODE>Action</CODE> and a check box item for each column, with a
 * <CODE>true</CODE> state indicating that column is currently
 * visible. Toggling an item calls
 * <CODE>DmuTableColumnModel.setColumnVisible</CODE> or
 * <CODE>DmuTableColumnModel.setColumnHidden</CODE>.
 * <P>
 * When a hide request leaves only one visible column, the action of
 * that column is disabled.
 * <P>
 */
public class DmuTableControlPopup extends JPopupMenu {

  /**
   * Holds one DmuColumnAction per listed column, in menu order; enableLastAction walks this list.
   */
  private ArrayList actions;

  private DmuTableColumnModel model;
  private TableColumnModelListener listener;

  public DmuTableControlPopup(DmuTableColumnModel model) {
    this.model = model;
    actions = new ArrayList();
    listener = new TableColumnModelListener() {
      public void columnAdded(TableColumnModelEvent e) {
        populatePopup();
      }

      public void columnMarginChanged(ChangeEvent e) {
        // nothing to do here
      }

      public void columnMoved(TableColumnModelEvent e) {
        // A move with equal from and to indexes changes no order, so the menu is not rebuilt for
        // it.
        if (e.getFromIndex() != e.getToIndex()) {
          populatePopup();
        }
      }

      public void columnRemoved(TableColumnModelEvent e) {
        populatePopup();
      }

      public void columnSelectionChanged(ListSelectionEvent e) {
        // nothing to do here
      }
    };
    // The popup stays registered on the model for its lifetime and rebuilds on every add, move or
    // remove.
    model.addColumnModelListener(listener);
  }

  public void show(Component invoker, int x, int y) {
    // With no columns there are no items, so an empty popup is never shown.
    if (getComponentCount() > 0) {
      super.show(invoker, x, y);
    }
  }

  /**
   * Rebuilds the whole menu from scratch; old items and actions are dropped, so actions keep no
   * state across rebuilds other than what the model reports.
   */
  protected void populatePopup() {
    // remove the old ones
    removeAll();

    // remove all actions
    actions.clear();

    // create a DmuColumnAction for each user level TableColumns of
    // the attached model
    Enumeration columns = model.getColumns(true);
    while (columns.hasMoreElements()) {
      TableColumn column = (TableColumn) columns.nextElement();
      boolean visible = model.isColumnVisible(column);
      DmuColumnAction action = new DmuColumnAction(column,visible);
      actions.add(action);
      JCheckBoxMenuItem cb = new JCheckBoxMenuItem(action);
      cb.setSelected(visible);
      add(cb);
    }
  }

  /**
   * Enables or disables the first action whose selected state differs from b; with b false this is
   * the single action still selected, i.e. the last visible column. Only one action changes per
   * call.
   */
  private void enableLastAction(boolean b) {
    for (int i=0; i<actions.size(); i++) {
      DmuColumnAction action = (DmuColumnAction)actions.get(i);
      if (action.isSelected() != b) {
        action.setEnabled(b);
        break;
      }
    }
    return;
  }

  private class DmuColumnAction extends AbstractAction {

    private TableColumn column;
    private boolean selected;

    /**
     * Creates a new <CODE>DmuColumnAction</CODE> for monitoring and
     * controlling a <CODE>TableColumn</CODE>. The <CODE>Action</CODE>
     * is active with a <CODE>true</CODE> state value, since the
     * specified column is currently visible.
     */
    public DmuColumnAction(TableColumn column) {
      this.column = column;
      this.selected = true;

      // get the value
      Object value = column.getHeaderValue();

      // set the name or icon, as appropriate
      if (value instanceof Icon) {
        putValue(SMALL_ICON, (Icon)value);
      } else {
        // A null header value throws here; any non-Icon value is shown by its toString text.
        putValue(NAME, value.toString());
      }
    }

    /**
     * Creates a new <CODE>DmuColumnAction</CODE>. If
     * <CODE>selected</CODE> is <CODE>true</CODE>, the associated
     * column is currently displayed.
     */
    public DmuColumnAction(TableColumn column, boolean selected) {
      this(column);
      // Overrides the true set by the other constructor, so the check box state follows the model.
      this.selected = selected;
    }

    public boolean isSelected() {
      return selected;
    }

    public void actionPerformed(ActionEvent e) {

      // toggle the internal flag
      this.selected = !selected;
      if (selected) {
        // Leaving the state of one visible column means every other action was disabled; re-enable
        // before showing a second column.
        if(model.getVisibleColumnCount()==1) {
          enableLastAction(true);
        }
        model.setColumnVisible(column);
      } else {
        model.setColumnHidden(column);
        // After hiding, a count of one means the remaining visible column must not be hidden, so
        // its action is disabled.
        if(model.getVisibleColumnCount()==1) {
          enableLastAction(false);
        }
      }
    }
  }
}
