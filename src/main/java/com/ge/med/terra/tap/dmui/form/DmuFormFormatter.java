package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatter;

/**
 * Form-side formatter that adds a renderer, an optional editor, raw value access and validation on
 * top of DmuFormatter.
 */
public interface DmuFormFormatter extends DmuFormatter {
  /**
   ** Method to get the renderer component that displays the value.
   ** @param inputHeight size passed to the renderer
   */
  public abstract DmuFormValueRenderer getValueRenderer(int inputHeight);

  /**
   ** Method to get an editor, used when the value is edited;
   ** may return null if the value has no dedicated editor.
   */
  public abstract DmuFormEditorInterface getValueEditor();

  public abstract String getTag();

  /**
   * Returns the stored value for this formatter's tag before any display formatting.
   */
  public Object getValueUnformatted(DMTagValueInterface dmTagValueIF);

  /**
   * True when the value may be stored for this tag; each formatter sets its own rule for null.
   */
  public boolean isValid(Object value);

}
