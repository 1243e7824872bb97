/*
 * Formatter with no tag that yields no value and no editor, uses a plain renderer, and accepts
 * every value.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatNull;

public class DmuFormFormatNull extends DmuFormatNull implements DmuFormFormatter
{
   public DmuFormFormatNull()
   {
      super();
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
      return null;
   }

   @Override
   public Object getValueUnformatted(DMTagValueInterface tagValIF)
   {
      // Returns null without reading tagValIF.
      return null;
   }

    @Override
    public boolean isValid(Object obj)
    {
        // Every value, null included, is accepted.
        return true;
    }
}
