package com.ge.med.terra.tap.dm;

/**
 * Anything that gives the value of a tag.
 */
public interface DMGetTagValueInterface
{
    /**
     * Returns the value of the tag, or null when it is absent.
     */
    Object getValue(DMTag tag);
}
