/*
 * Records one undoable segmentation step on a volume model's binary grid as two byte copies: the
 * grid before the step and after it. Undo and redo reset the grid and apply the matching copy with
 * bingridAnd. They then tell change listeners, whose code can read the mask now in effect through
 * getMask.
 */
package com.ge.med.terra.xpv.x3d;

import com.ge.med.terra.jami.j3d.J3DVolumeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class BingridEdit extends AbstractUndoableEdit
{

  private J3DVolumeModel volumeModel;
  private byte[] before;
  private byte[] after;
  private byte[] mask;
  private ChangeEvent event;

  /**
   * Both arrays are copied, so later writes to the caller's buffers leave the stored states
   * unchanged. A null argument stays null, and the matching undo or redo then leaves the grid just
   * reset.
   */
  public BingridEdit(J3DVolumeModel vm, byte[] before, byte[] after)
  {
    this.volumeModel = vm;
    if (before != null)
    {
      this.before = new byte[before.length];
      System.arraycopy(before, 0, this.before, 0, before.length);
    }
    if (after != null)
    {
      this.after = new byte[after.length];
      System.arraycopy(after, 0, this.after, 0, after.length);
    }
  }

  public void undo() throws CannotUndoException
  {
    // The reset comes before the stored copy is applied, so the outcome does not depend on what
    // the grid held. When before is null, getMask returns null after the undo.
    volumeModel.resetBingrid();
    if (before != null)
    {
      volumeModel.bingridAnd(before);
    }
    mask = before;
    fireStateChanged();
  }
  
  public void redo() throws CannotRedoException
  {
    volumeModel.resetBingrid();
    if (after != null)
    {
      volumeModel.bingridAnd(after);
    }
    mask = after;
    fireStateChanged();
  }
  
  protected void fireStateChanged()
  {
    // A single ChangeEvent is created on first use and reused for every later notification. Its
    // source is this edit.
    if (event == null)
    {
      event = new ChangeEvent(this);
    }

    Iterator iter = listeners.iterator();
    while (iter.hasNext())
    {
      ChangeListener element = (ChangeListener) iter.next();
      element.stateChanged(event);
    }
  }

  /**
   * Both methods return true without checking AbstractUndoableEdit's done state, so undo and redo
   * may be called again and in any order.
   */
  public boolean canUndo() {return true;}
  public boolean canRedo() {return true;}
  
  public String getPresentationName()
  {
    return "Apply Segmentation";
  }

  public byte[] getMask()
  {
    return this.mask;
  }
  
  /**
   * A raw list of ChangeListener. Adding the same listener twice makes it notified twice, and
   * remove drops only the first match.
   */
  List listeners = new ArrayList();
  
  public void addChangeListener(ChangeListener l)
  {
    listeners.add(l);
  }
  
  public void removeChangeListener(ChangeListener l)
  {
    listeners.remove(l);
  }
}
