package com.ge.med.terra.tap.util.dicom;

import java.util.Map;

/**
 * A hash map from int keys to values, implemented using a hash key array
 * and a value array. It uses linear probing to address collisions.
 * In the case of adding an entry with the same key as one already existing,
 * the old one gets replaced.
 */
public class TagHash {
    private int hashkey[];
    private Object hashmap[];
    private int size = 0;

     /**
      * Creates an empty hash map with room for len*3 entries
      *
      */
    public TagHash(int len) {
        // The arrays are three times the requested length; the key -1 marks an empty slot, so -1
        // itself cannot be stored as a key.
        this.hashmap = new Object[len*3];
        this.hashkey = new int[len*3];
        for (int i = 0; i < hashkey.length; i++) hashkey[i]=-1;
    }

    public TagHash() { this(100); }

     /**
     * Size of the map
     *
     */
    public int size() {
        return size;
    }


    public boolean isEmpty() {
        return (size==0);
    }


    public boolean containsKey(int key) {
        // Probing runs to the end of the array without wrapping to index 0. The sign bit is masked
        // off, so a key of a high group, such as an item tag, starts at a valid index.
        for (int i=((key & 0x7fffffff) % hashkey.length); i<hashkey.length; i++) {
            if (hashkey[i] == key) return true;
            if (hashkey[i] == -1) return false;
        }
        return false;
    }


    public boolean containsValue(Object value) {
        for (int i=0; i<hashmap.length; i++)
          if (hashmap[i]==value) return true;
        return false;
    }


    public Object get(int key) {
        int hcode = (key & 0x7fffffff) % hashkey.length;

        // check first spot
        if (hashkey[hcode] == key) return hashmap[hcode];

        for (int i=hcode+1; i<hashkey.length; i++) {
            if (hashkey[i] == key) return hashmap[i];
            else
            if (hashkey[i] == -1) return null;
        }
        return null;
    }


    public Object put(int key, Object value) {
        // The table doubles once every slot is taken.
        if (size>=hashkey.length) resize(hashkey.length*2);
        int hcode = (key & 0x7fffffff) % hashkey.length;

        // check first spot
        if (hashkey[hcode] == -1) {
            hashkey[hcode] = key;
            hashmap[hcode] = value;
            size++;

            return null;
        }

        // Starts at hcode because that slot is known to be taken, and it may hold the same key.
        for (int i=hcode; i<hashkey.length; i++) {
            // check for entry in table with same key
            if (hashkey[i] == key) {
                hashkey[i] = key;
                Object oldValue = hashmap[i];
                hashmap[i] = value;
                return oldValue;                                 // value previously associated with key
            }
            else

            // check for an empty slot to collect value
            if (hashkey[i] == -1) {
                hashkey[i] = key;
                hashmap[i] = value;
                size++;

                return null;
            }
        }
        resize(hashkey.length*2);                                // no room up to the end: grow
        return put(key, value);
    }


    /**
     * Returns the internal offset of key if it exists in the hash, otherwise -1.
     *
     */
    private int getOffset(int key) {
        int hcode = (key & 0x7fffffff) % hashkey.length;

        // check first spot
        if (hashkey[hcode] == -1) return -1;
        if (hashkey[hcode] == key) return hcode;

        for (int i=hcode+1; i<hashkey.length; i++) {
            if (hashkey[i] == key) return i;
            else
            if (hashkey[i] == -1) return -1;
        }
        return -1;
    }


    public Object remove(int key) {
        int code = getOffset(key);
        if (code==-1) return null;
        // Only the key is cleared, and the value stays in the array unless a following entry moves
        // into its slot; that is why containsValue can still find a removed value.
        hashkey[code]=-1;
        size--;
        Object oldValue = hashmap[code];
        for (int i=code+1; i<hashkey.length && hashkey[i] != -1; i++) {
            int k = hashkey[i];
            hashkey[i] = -1;
            size--;
            put(k, hashmap[i]);
        }
        return oldValue;
    }


    public void putAll(Map t) {
        throw new UnsupportedOperationException("Method putAll() not yet implemented.");
    }


    public void clear() {
        for (int i=0; i<hashmap.length; i++) {
            hashkey[i] = -1;
            hashmap[i] = null;
            size=0;
        }
    }

    public void resize(int newSize) {
      // resize does nothing unless newSize is larger than the current array length. A key whose
      // slot is taken after rehashing goes to the next free one.
      if (newSize<=hashkey.length) return;
      int[] newHashkey = new int[newSize];
      Object[] newHashmap = new Object[newSize];
      for (int i = 0; i < newHashkey.length; i++) newHashkey[i]=-1;

      int code;
      for (int i=0;i<hashkey.length;i++) {
        if (hashkey[i] == -1) continue;
        code = ((hashkey[i] & 0x7fffffff) % newHashkey.length);
        while (newHashkey[code] != -1) code++;
        newHashkey[code]=hashkey[i];
        newHashmap[code]=hashmap[i];
      }
      hashkey = newHashkey;
      hashmap = newHashmap;
    }
}
