package com.ge.med.terra.tap.dmui.form.editor;

import java.awt.Component;

/**
 * Editor of one value of a tag form. Values go in and come out in their stored DICOM form, as
 * DmuFormFormatter.getValueUnformatted gives them and DmuFormFormatter.isValid checks them.
 */
public interface DmuFormEditorInterface {

  /** The component that edits the value. */
  public Component getComponent();

  /** Shows the stored value; null shows an empty value. */
  public void setValue(Object value);

  /** Returns the edited value in its stored form. */
  public Object getValue();
}
