package com.ge.med.terra.tap.util.dicom;

import java.util.Vector;

// java utility class to manipulate module definitions
class module 
{
    /**
     * A named module and its tags in file order. Duplicate tags are kept.
     */
    String name;
    Vector Tags = new Vector(3, 3);

    public module(String name) {
	this.name = name;
    }
    public final void addTag(tag tg) {
	Tags.add(tg);
    }
}
