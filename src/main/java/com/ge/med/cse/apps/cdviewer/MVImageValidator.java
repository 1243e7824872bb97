/*
 * Two overloads run the same check, one over DMObject items and one over DMTagValueInterface
 * items. Each call reads the property once and splits it on commas, without trimming. Each item's
 * (0008,0060) value is then compared with every entry, ignoring case. The first item with no
 * modality or no match rejects the whole selection, and an empty selection is accepted. For
 * example, with "CT,MR,PT", "ct" matches, but with "CT, MR" the entry " MR" keeps the modality
 * "MR" from matching.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Accepts a selection only if every item has a modality (0008,0060) listed
 * in the comma separated "cvf.modalities" property.
 */
public class  MVImageValidator implements ImageValidator
{

    public boolean isValid(DMObject[] selection)
    {
        // The property is read on every call, so a changed value takes effect at the next
        // validation.
        String allmodalities = CvPropertiesManager.getProperty("cvf.modalities");
        String supportedMod[] = allmodalities.split(",");
        
        for (int i = 0; i < selection.length; i++) 
        {
             Object modalityObj = selection[i].getValue(new DMTag(0x0008,0X0060));
             if(modalityObj==null)
             {
                 return false;
             }
             String modality = modalityObj.toString();
             boolean isFound = false;
             for(int j=0;j<supportedMod.length;j++)
             {
                 // The inner loop does not stop at a match; it only sets the flag, so duplicate
                 // entries are harmless.
                 if(supportedMod[j].equalsIgnoreCase(modality))
                 {   
                    isFound = true;
                 }
             }
             if(!isFound) 
             {
                return false;
             }
        }
        
        return true;
    }
    
    @Override
    public boolean isValid(DMTagValueInterface[] selection)
    {
         String allmodalities = CvPropertiesManager.getProperty("cvf.modalities");
         String supportedMod[] = allmodalities.split(",");
        
        for (int i = 0; i < selection.length; i++) 
        {
             // Same rule as the DMObject overload: a missing modality rejects the selection at
             // once.
             Object modalityObj = selection[i].getValue(new DMTag(0x0008,0X0060));
             if(modalityObj==null)
             {
                 return false;
             }
             String modality = modalityObj.toString();
             boolean isFound = false;
             for(int j=0;j<supportedMod.length;j++)
             {
                 // Comparing upper-cased copies gives the same case-insensitive result as the
                 // equalsIgnoreCase used in the other overload.
                 if(supportedMod[j].toUpperCase().equals(modality.toUpperCase())) 
                 {   
                    isFound = true;
                 }
             }
             if(!isFound) 
             {
                return false;
             }
        }
        
        return true;
    }
}
