/*
 * Maps int keys, usually built from a 16-bit group and element pair, to objects using two parallel
 * arrays with open addressing, where -1 in hashkey marks an empty slot. Probing starts at the
 * key's home slot and only moves forward, never wrapping; when put finds no free slot before the
 * end, it doubles the arrays and retries. remove re-inserts the run of entries after the freed
 * slot, so lookups that stop at the first empty slot still find them.
 */
package com.ge.med.terra.xpv.util;

public class TagHashMap {
	private int hashkey[];
	private Object[] hashmap;
	private int size = 0;

	
	public TagHashMap(int length) {
		// Capacity is three times the requested length, so the default of 123 gives 369 slots, all
		// marked empty.
		hashmap = new Object[length * 3];
		hashkey = new int[length * 3];
		for (int i = 0; i < hashkey.length; i++) {
			hashkey[i] = -1;
		}
	}
	
	
	public TagHashMap() {
		this(123);
	}
	
	
	public int size() {
		return this.size;
	}
	
	
	public boolean isEmpty() {
		return this.size == 0;
	}
	
	
	public boolean containsKey(int group , int elem) {
		return containsKey(makeKey(group, elem));
	}
	
	
	public boolean containsKey(int key) {
		// Reaching an empty slot or the end of the array means the key is absent.
		for (int i = (key & 0x7fffffff) % this.hashkey.length; i < this.hashkey.length; i++) {
			if (this.hashkey[i] == key)
				return true;
			if (this.hashkey[i] == -1)
				return false;
		}
		return false;
	}

	
	public boolean containsValue(Object value) {
		for (int i = 0; i < this.hashmap.length; i++)
			if (this.hashmap[i] == value)
				return true;
		return false;
	}
	
	
	public int makeKey(int group, int elem) {
		// Group fills the upper 16 bits and elem the lower; group 0x0010 with elem 0x0020 gives
		// 0x00100020.
		return (group << 16) + elem;
	}
	
	
	public Object get(int group, int elem) {
		return get(makeKey(group, elem));
	}
	
	
	public Object get(int key) {
		// The sign bit is masked off so negative keys still give a slot index in range.
		int hcode = (key & 0x7fffffff) % this.hashkey.length;
		if (this.hashkey[hcode] == key)
			return this.hashmap[hcode];
		for (int i = hcode + 1; i < this.hashkey.length; i++) {
			if (this.hashkey[i] == key)
				return this.hashmap[i];
			if (this.hashkey[i] == -1)
				return null;
		}
		return null;
	}
	
	
	public Object put(int group, int elem, Object value) {
		return put(makeKey(group, elem), value);
	}

	
	public Object put(int key, Object value) {
		
		// Grows once every slot is counted as used; running off the end sooner is handled after
		// the loop.
		if (this.size >= this.hashkey.length) {
			resize(this.hashkey.length * 2);
		}
		
		int hcode = (key & 0x7fffffff) % this.hashkey.length;
		
		if (this.hashkey[hcode] == -1) {
			this.hashkey[hcode] = key;
			this.hashmap[hcode] = value;
			this.size++;
			return null;
		}
		for (int i = hcode; i < this.hashkey.length; i++) {
			if (this.hashkey[i] == key) {
				Object oldValue = this.hashmap[i];
				this.hashmap[i] = value;
				return oldValue;
			}
			if (this.hashkey[i] == -1) {
				this.hashkey[i] = key;
				this.hashmap[i] = value;
				this.size++;
				return null;
			}
		}
		// The recursive call recomputes the home slot against the doubled length.
		resize(this.hashkey.length * 2);
		return put(key, value);
	}
	
	
	private int getOffset(int key) {
		int hcode = (key & 0x7fffffff) % this.hashkey.length;
		if (this.hashkey[hcode] == -1)
			return -1;
		if (this.hashkey[hcode] == key)
			return hcode;

		for (int i = hcode + 1; i < this.hashkey.length; i++) {
			if (this.hashkey[i] == key)
				return i;
			if (this.hashkey[i] == -1)
				return -1;
		}
		return -1;
	}
	
	
	public Object remove(int group, int elem) {
		return remove(makeKey(group, elem));	
	}
	
	
	public Object remove(int key) {
		int code = getOffset(key);
		if (code == -1)
			return null;
		Object oldValue = this.hashmap[code];
		// Each later entry up to the next empty slot is taken out and put back, so one whose home
		// slot is at or before the freed slot can move into it; size is decremented first because
		// put increments it again.
		this.hashkey[code] = -1;
		this.hashmap[code] = null;
		this.size--;
		for (int i = code + 1; i < this.hashkey.length && this.hashkey[i] != -1; i++) {
			int k = this.hashkey[i];
			Object v = this.hashmap[i];
			this.hashkey[i] = -1;
			this.hashmap[i] = null;
			this.size--;
			put(k, v);
		}
		return oldValue;
	}
	
	
	public void clear() {
		for (int i = 0; i < this.hashmap.length; i++) {
			this.hashkey[i] = -1;
			this.hashmap[i] = null;
			this.size = 0;
		}
	}
	
	
	public void resize(int newSize) {
		// Smaller or equal sizes are ignored; entries are rehashed into the new arrays and size is
		// unchanged.
		if (newSize <= this.hashkey.length)
			return;
		int newHashkey[] = new int[newSize];
		Object newHashmap[] = new Object[newSize];
		for (int j = 0; j < newHashkey.length; j++) {
			newHashkey[j] = -1;
		}
		for (int i = 0; i < this.hashkey.length; i++) {
			if (this.hashkey[i] != -1) {
				int code = (this.hashkey[i] & 0x7fffffff) % newHashkey.length;
				while (newHashkey[code] != -1)
					code++;
				newHashkey[code] = this.hashkey[i];
				newHashmap[code] = this.hashmap[i];
			}
		}
		hashkey = newHashkey;
		hashmap = newHashmap;
	}
}
