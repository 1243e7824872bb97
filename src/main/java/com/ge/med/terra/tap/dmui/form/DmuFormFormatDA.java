/*
 * Form-side formatter for DA values: a plain renderer, a DAEditor for input, and validation that
 * requires exactly eight characters that DmuFormatDA.DA_FORMAT_PARSE can parse.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.DAEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatDA;

public class DmuFormFormatDA extends DmuFormatDA implements DmuFormFormatter
{
   public DmuFormFormatDA(String tagName)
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
      return new DAEditor();
   }

   @Override
   public String getTag()
   {
      return tagStr;
   }

   @Override
   public Object getValueUnformatted(DMTagValueInterface tagValIF)
   {
      return getDAValue(tagValIF,tagStr);
   }

    @Override
    public boolean isValid(Object value)
    {

        boolean flag = true;
        try
        {
            String str = (String)value;
            // Length is checked first, so shorter or longer strings fail without parsing; a parse
            // failure, a null or a non-String value is caught and reported as invalid.
            if(str != null && 8 == str.length())
                DmuFormatDA.DA_FORMAT_PARSE.parse(str);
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
