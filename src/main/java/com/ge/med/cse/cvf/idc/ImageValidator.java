package com.ge.med.cse.cvf.idc;

import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * Implementations accept the image only if every tag matches.
 */
public interface ImageValidator
{
	//Accept only if all tags match
	boolean isValid(DMTagValueInterface[] tags);
}
