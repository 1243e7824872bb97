package com.ge.med.terra.tap.util.dicom;

/**
*  Dicom tag Definition and Utility methods
*
*  Class used for accessing Dicom tag information
*/
public 
class   tag 
{
    /** Constructor taking the group and element */
    public tag(short g, short e){
        group   = g;
        element = e;
    }

     /** Get method for getting the values stored in group member field of the Dicom Tag.
    */
    final public short getGroup  () {return  group ;};


    /** Get method for getting the values stored in element member field of the Dicom Tag.
    */
    final public short getElement() {return element;};

    
   /** integer value of tag (group shifted into the upper 16 bits, plus element)
    */
    final public int toInt() {
       // The element is a signed short, so it is masked to its unsigned 16-bit value.
       // For example 0x0018,0x9346 gives 0x00189346.
       return ((int)group << 16) + (element & 0xFFFF); 
    }

    /** hashCode allows this to work in a hashtable
    */
    public final int hashCode() {
        // Equal tags always share the same group and element, so they give the same hash.
        return toInt();
    }

    /** equals allows this to work in a hashtable
    */
    final public boolean equals(Object obj) {
        if (obj instanceof tag) {
            tag t = (tag)obj;
            if (this.group == t.group &&
                this.element == t.element)
                return true;
        } 
        return false;
    }
    
   /** Allows for human readable printout of a tag 
    */
    final public String toString() {
       // Masking with 0xFFFF prints negative shorts as their unsigned 16-bit hex values, for
       // example -2 prints as fffe.
       return  "(0x" + Integer.toHexString(group & 0xFFFF) +
           ", 0x" + Integer.toHexString(element & 0xFFFF) + ")";
    }
    
    public short group;
    public short element;

    /** Test method 
    */
    public static void main(String[] args) { 
        tag 
        [] l={
            new tag(		(short)0x0018,	(short)0x9346),
            new tag(		(short)0x0018,	(short)0x9346),
            new tag(		(short)0x0018,	(short)0x9306)
        };
        
        for (tag T : l) {
	        System.out.println	(T 
					         + " ("	+ T.getGroup   () 
					         + ","	+ T.getElement () + ")");
	        							 System.out.println (T.toInt      ());
	        							 System.out.println (T.hashCode   ());
        }

        System.out.println(l[0].equals(l[1]));
         System.out.println(l[0].equals(l[2]));
         System.out.println(l[1].equals(l[2]));
     }
}
