package com.ge.med.terra.tap.dm;

/**
 * Specify more than just the tag value for DMObject, DMSequence, DMcomposite
 */
public interface DMTagValueInterface extends DMGetTagValueInterface
{
    /**
     * Returns the kind of value this object carries.
     */
    String getType();
}
