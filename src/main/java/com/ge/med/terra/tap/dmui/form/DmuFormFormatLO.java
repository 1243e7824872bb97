/*
 * Form-side formatter for LO values: a plain renderer, no editor, and validation that accepts null
 * or text of at most 64 characters with no backslash.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatLO;

public class DmuFormFormatLO extends DmuFormatLO implements DmuFormFormatter
{
   public DmuFormFormatLO(String tagName)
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

   public static final int MAX_LENGTH = 64;
   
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
            if(value != null)
            {
                // Both checks run independently and either one can clear flag. A 65-character
                // string fails on length, and "A\B" fails on the backslash; non-String values are
                // judged by their toString form.
                String str = value.toString();
                if(str.length() > MAX_LENGTH)
                    flag = false;
                if(-1 != str.indexOf((int) '\\'))
                    flag = false;
            }
        }
        catch (Exception ex)
        {
            flag = false;
        }
        return flag;
    }
}
