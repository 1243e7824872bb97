/*
 * Stores one tag, length and value in a singly linked chain. clone copies the nodes recursively
 * but shares each value object.
 */
package com.garberex.dicom;

class ElementNode { // single node of dicomelement
    int tag;
    int length;
    Object value;
    ElementNode next;

    @Override
    protected Object clone() {
        ElementNode newEn = new ElementNode();
        newEn.tag = tag;
        newEn.length = length;
                
        newEn.value = value;
        newEn.next = next != null ? (ElementNode) next.clone() : null;
        
        return newEn;
    } // clone
}
