/*
 * Form-side formatter for DT values: a plain renderer, no editor, and validation that requires
 * exactly 18 characters that DmuFormatDT.DT_FORMAT_PARSE can parse.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatDT;

public class DmuFormFormatDT extends DmuFormatDT implements DmuFormFormatter
{
   public DmuFormFormatDT(String tagName)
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

    @Override
    public boolean isValid(Object value)
    {
        boolean flag = true;
        try
        {
            String str = (String)value;
            // Only an 18-character string reaches the parser; nulls, other lengths, non-String
            // values and parse failures all end with flag set to false.
            if(str != null && 18 == str.length())
                DmuFormatDT.DT_FORMAT_PARSE.parse(str);
            else
                flag = false;
        }
        catch (Exception ex)
        {
            flag = false;
        }
        return flag;
    }
}
