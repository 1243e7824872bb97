/*
 * Form-side formatter for IS values: a plain renderer, no editor, and validation that accepts null
 * or any trimmed text that parses as an int after an optional leading sign.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatIS;

public class DmuFormFormatIS extends DmuFormatIS implements DmuFormFormatter
{
   public DmuFormFormatIS(String tagName)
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
     * See DmuFormFormatter#isValid(Object value).
     */
    @Override
    public boolean isValid(Object value)
    {
        boolean flag = true;
        try
        {
            // A null value skips all checks and counts as valid.
            if(value != null)
            {
                String str = value.toString().trim();
                int num = 0;
                // Example: " -12 " trims to "-12", then "12" is parsed and negated to -12. Numbers
                // outside the int range make parseInt throw NumberFormatException, which the catch
                // below turns into false.
                if(str.indexOf('+')==0)
                    num = Integer.parseInt(str.substring(1));
                else if(str.indexOf('-')==0)
                    num = -Integer.parseInt(str.substring(1));
                else
                    num = Integer.parseInt(str);
                new Integer(num);
            }
        }
        catch (Exception ex)
        {
            flag = false;
        }
        return flag;
    }
}
