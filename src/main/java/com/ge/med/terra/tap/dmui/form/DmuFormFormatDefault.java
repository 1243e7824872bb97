/*
 * Form-side formatter for untyped tags: it reads the value through Util.getValue, gives a plain
 * renderer and no editor, and treats every value as valid.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatDefault;

public class DmuFormFormatDefault extends DmuFormatDefault implements DmuFormFormatter
{
   public DmuFormFormatDefault(String tagName)
   {
      super(tagName);
   }

   @Override
   public DmuFormValueRenderer getValueRenderer(int columns)
   {
      return new DmuFormValueRenderer(columns);
   }

   @Override
   public DmuFormEditorInterface getValueEditor()
   {
      return null;
   }

   @Override
   public String getTag()
   {
     return tagStr;
   }

   @Override
   public Object getValueUnformatted(DMTagValueInterface tagValIF)
   {
     return Util.getValue(tagValIF,tagStr);
   }

    /**
     * Returns true for any input, null included, so this formatter never marks a form value
     * invalid.
     */
    @Override
    public boolean isValid(Object value)
    {
        return true;
    }
}
