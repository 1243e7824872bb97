/*
 * Serializable list of DMiSeqItem entries, read by count, index, or per-item tag value.
 */
package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMTag;

import java.io.Serializable;

public interface DMiSequence extends Serializable{

    public Object getValue(int index, DMTag tag);

    public int getNumberOfItems();

    public DMiSeqItem getItem(int index);

}
