/*
 * Wraps a Swing UndoManager with Undo and Redo actions whose enabled state and tooltip follow what
 * the manager can do. Edits enter through postEdit into UndoableEditSupport. Its listener adds
 * each edit to the manager and refreshes both actions. Any path that changes the manager ends with
 * refreshUndoRedo.
 */
package com.ge.med.terra.xpv.x3d;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

public class UndoRedo
{

  UndoManager undoManager = new UndoManager();
  UndoableEditSupport undoSupport_ = new UndoableEditSupport();
  Action undoAction = new UndoAction();
  Action redoAction = new RedoAction();

  public UndoRedo()
  {
    // The listener is registered before the first refresh. Both actions therefore start disabled,
    // showing the "Cannot Undo" and "Cannot Redo" tooltips.
    undoSupport_.addUndoableEditListener(new UndoAdapter());
    refreshUndoRedo();
  }

  public Action getUndoAction()
  {
    return undoAction;
  }

  public Action getRedoAction()
  {
    return redoAction;
  }

  private class UndoAdapter implements UndoableEditListener
  {
    public void undoableEditHappened(UndoableEditEvent e)
    {
      undoManager.addEdit(e.getEdit());
      refreshUndoRedo();
    }
  }

  /**
   * SHORT_DESCRIPTION is the text Swing buttons show as a tooltip. While an edit is available, it
   * shows the manager's presentation name, for example "Undo Apply Segmentation" after a
   * BingridEdit is posted.
   */
  public void refreshUndoRedo()
  {
    if (undoManager.canUndo())
    {
      undoAction.setEnabled(true);
      undoAction.putValue(Action.SHORT_DESCRIPTION,
                          undoManager.getUndoPresentationName());
    }
    else
    {
      undoAction.setEnabled(false);
      undoAction.putValue(Action.SHORT_DESCRIPTION, "Cannot Undo");
    }
    if (undoManager.canRedo())
    {
      redoAction.setEnabled(true);
      redoAction.putValue(Action.SHORT_DESCRIPTION,
                          undoManager.getRedoPresentationName());
    }
    else
    {
      redoAction.setEnabled(false);
      redoAction.putValue(Action.SHORT_DESCRIPTION, "Cannot Redo");
    }
  }

  class UndoAction extends AbstractAction
  {
    UndoAction()
    {
      super("Undo");
    }
    public void actionPerformed(ActionEvent e)
    {
      // UndoManager.undo throws CannotUndoException when there is nothing to undo. The action is
      // disabled in that state, so it runs only when canUndo held at the last refresh.
      undoManager.undo();
      refreshUndoRedo();
    }
  }

  class RedoAction extends AbstractAction
  {
    RedoAction()
    {
      super("Redo");
    }
    public void actionPerformed(ActionEvent e)
    {
      undoManager.redo();
      refreshUndoRedo();
    }
  }

  public void reset()
  {
    // Empties the whole history. The refresh then disables both actions.
    undoManager.discardAllEdits();
    refreshUndoRedo();
  }

  public void postEdit(UndoableEdit edit)
  {
    undoSupport_.postEdit(edit);
  }
}
