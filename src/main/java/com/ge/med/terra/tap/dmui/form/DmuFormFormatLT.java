/*
 * Form-side formatter for LT values: a multi-line renderer and a MultiLineEditor, with validation
 * that accepts null or text of at most 10240 characters.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.MultiLineEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatLT;

public class DmuFormFormatLT extends DmuFormatLT implements DmuFormFormatter
{
   public DmuFormFormatLT(String tagName)
   {
      super(tagName);
   }

   @Override
   public DmuFormValueRenderer getValueRenderer(int columns)
   {
      // The second argument selects the multi-line rendering, which pairs with the MultiLineEditor
      // returned below.
      return new DmuFormValueRenderer(columns, true);
   }

   @Override
   public DmuFormEditorInterface getValueEditor()
   {
      return new MultiLineEditor();
   }

   @Override
   public String getTag()
   {
     return tagStr;
   }

   public static final int MAX_LENGTH = 10240;
   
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
                // Length is measured on toString, so non-String values are judged by their string
                // form; 10240 characters pass and 10241 fail.
                String str = value.toString();
                if(str.length() > MAX_LENGTH)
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
