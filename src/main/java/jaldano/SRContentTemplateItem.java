package jaldano;

/**
 * Template Identification Macro: an item of a Content Template Sequence holding the Mapping
 * Resource and the Template Identifier.
 */
public class SRContentTemplateItem extends SRItem 
{
  private SRString mappingResource = null;
  private SRString templateIdentifier = null;
  
  /**
   * Both values go into a new item in the order set below. SRContainerItem places that item in a
   * one-item Content Template Sequence.
   */
  public SRContentTemplateItem(String mapResource,
                               String templateID)
  {
    super();
    
    // Mapping Resource (0008,0105) comes before Template Identifier (0040,DB00)
    this.mappingResource = new SRString(1338, mapResource);
    this.xmlTag.appendChild(this.mappingResource.xmlTag);
    
    this.templateIdentifier = new SRString(1452, templateID);
    this.xmlTag.appendChild(this.templateIdentifier.xmlTag);
  }
}
