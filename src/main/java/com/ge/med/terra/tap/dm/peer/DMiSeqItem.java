/*
 * Extends DMTagValueInterface with a count of tags and the array of those tags.
 */
package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

public interface DMiSeqItem extends DMTagValueInterface{

    public int getNumberOfTags();

    public DMTag[] getTags();

}
