package com.garberex.dicom;

import java.util.Vector;

class VectorSorter {
    /**
     * Swaps in place. The length must be even, because an odd length throws
     * ArrayIndexOutOfBoundsException after the earlier pairs are swapped.
     */
    static void swapBytePairs(byte[] b) {
        byte helpb;
        for (int i = 0; i < b.length; i += 2) {
            helpb = b[i];
            b[i] = b[i + 1];
            b[i + 1] = helpb;
        }
    }

    /*!
     * This is an implementation of the bubblesort algoritme.
     * returns the Vector
     */
    public static Vector sort(Vector v) {
        
        Object temp;
        boolean sorted;
        int begin;
        int end;

        begin = 0;
        end = v.size();

        for (int i = begin; i < end; i++) {
            // Here end is actual the same as size()
            sorted = true;
            for (int j = begin; j < (end - 1); j++) {
                if (((Integer) v.elementAt(j)).intValue()
                    > ((Integer) v.elementAt(j + 1)).intValue()) {
                    // change the places
                    temp = v.elementAt(j + 1);
                    v.setElementAt(v.elementAt(j), j + 1);
                    v.setElementAt(temp, j);
                    //change to next turn
                    sorted = false;
                }
            }
            // A pass with no swap means the order is final, so the outer loop ends early.
            if (sorted == true) {
                //there is nothing to do
                i = end;
            }
        }
        return v;
    }
}
