/*
 * Form-side formatter for AS values: it reuses the table formatter's tag, gives a plain renderer
 * and no editor, and accepts only a three-digit count followed by a unit letter that
 * DmuFormatAS.getTypeIndex recognizes.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatAS;

public class DmuFormFormatAS extends DmuFormatAS implements DmuFormFormatter
{
   public DmuFormFormatAS()
   {
      super();
   }

   public DmuFormFormatAS(String tagName)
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
            // Example: "045Y" splits into "045", which is 45, and "Y", which passes if
            // getTypeIndex returns a non-negative index. "-05Y" parses to -5 and is rejected. Any
            // other length, a null, a non-String (ClassCastException caught below) or non-numeric
            // digits all yield false.
            if(str != null && 4 == str.length())
            {
                String strToset = str.substring(0, str.length() - 1);
                int age = Integer.parseInt(strToset);
                if(age<0)
                    flag = false;
                else
                {
                    String type = str.substring(str.length() - 1);
                    int idx = DmuFormatAS.getTypeIndex(type);
                    if(idx<0)
                        flag = false;
                }
            }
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
