package com.ge.med.terra.jami.capable;

public interface Replicable
{
   /**
    * The copy is returned as Object, so callers must cast it.
    */
   public Object clone(); // create a copy of this instance
}
