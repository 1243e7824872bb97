/*
 * Stores a set of int keys in an array of buckets, each bucket a small int array in which 0 marks
 * a free slot, so the key 0 itself is tracked apart by the hasZero flag. add, remove and contains
 * pick a bucket through hash, and size counts both bucket entries and the zero flag. Each public
 * method is synchronized on the instance. main fills a set with seeded random keys, times each
 * operation with ptime and prints any result that disagrees with what was added or removed.
 */
package com.ge.med.terra.tap.dm.rm;

import java.util.Arrays;
import java.util.Random;

/** Non-optimal int only hash set */
public class IntHashSet
{
	public IntHashSet( int initCapacity )
	{
		// The bucket count is fixed here at 20 times initCapacity and is never changed afterwards;
		// only single buckets lengthen.
		table = new int[initCapacity*20][];
	}
	
	public final synchronized void clear()
	{
		Arrays.fill(table,null);
		hasZero = false;
		size = 0;
	}
	
	public final synchronized int size()
	{
		return size;
	}
	
	public final synchronized boolean isEmpty()
	{
		return size==0;
	}
	
	public final synchronized boolean contains( int key ) 
	{
		// Zero cannot live in a bucket because 0 means an empty slot there.
		if ( key == 0 )
			return hasZero;
		int index = hash( key );
		int[] array = table[index];
		if ( array != null )
			for (int i=0;i<array.length;i++) 
				if ( array[i] == key )
					return true;
		return false;
	}
	
	private final int hash(int key){
		// The remainder is taken before abs, so negative keys land in range: with 200 buckets,
		// -450 % 200 is -50, giving bucket 50.
		return Math.abs(key % table.length);
	}
	
	public final synchronized boolean add(int key){
		if ( key == 0 ) {
			if ( hasZero )
				return false;
			hasZero = true;
			size ++;
			return true;
		}
		int index = hash(key);
	    if (table[index]==null)
		{
		    // A new bucket has two slots, the second left 0 as free.
		    table[index] = new int[2];
		    table[index][0] = key;
			size ++;
			return true;
		}
	    int[] array = (int[]) table[index];
		// The whole bucket is scanned for a duplicate before any free slot is reused, because a
		// slot freed by remove can sit before the key.
		for (int i=0;i<array.length;i++) {
		    if ( array[i] == key ) 
				return false;
		}
		for (int i=0;i<array.length;i++) {
		    if ( array[i] == 0 ) {
			    size ++;
				array[i] = key;
				return true;
		    }
		}
		// A full bucket doubles: adding c to a full [a, b] gives [a, b, c, 0].
		int[] newarr = new int[array.length*2];
		System.arraycopy( table[index], 0, newarr, 0, table[index].length );
		newarr[table[index].length] = key;
		table[index] = newarr;
		size ++;
		return true;
	}

	public final synchronized boolean remove(int key){
		if ( key == 0 ) {
			if ( !hasZero )
				return false;
			hasZero = false;
			size --;
			return true;
		}
		int index = hash(key);	
		int[] array = (int[]) table[index];
		if ( array == null )
			return false;
		for (int i=0;i<array.length;i++) {
		    if ( array[i] == key ) {
				// Zeroing the slot frees it for a later add without shrinking the bucket.
				array[i] = 0;
				size --;
				return true;
			}
		}
		return false;
	}
	
	// instance data
	private int[][] table;
	private int size;
	private boolean hasZero;

	//--static methods that test.
	static long oldptime = System.nanoTime();
	static void ptime(String msg)
	{
		long ptime = System.nanoTime();
		if ( msg != null )
			System.out.println( msg + " " + (ptime - oldptime)*1e-9f + " sec" ); 
		oldptime = ptime;
	}
	public static void main(String args[])
	{
		ptime(null);
		int N = 10000;
		IntHashSet h = new IntHashSet( N );
		Random r = new Random(12317);
		int[] data = new int[N];
		ptime("      setup:");
		for (int i=0;i<data.length;i++) {
			data[i] = r.nextInt();
			if ( !h.add( data[i] ) )
				System.out.println("i##t has it " + data[i]);
		}
		ptime("     adding:");
		for (int i=0;i<data.length;i++) {
			if ( !h.contains( data[i] ) )
				System.out.println("##should contain " + data[i]);
		}
		ptime("   contains:");
		for (int i=0;i<data.length/2;i++) {
			if ( !h.remove( data[i] ) )
				System.out.println("##should contain " + data[i]);
		}
		ptime("half remove:");
		h.size();
		ptime("       size:");
		h.isEmpty();
		ptime("    isEmpty:");
		for (int i=0;i<data.length;i++) {
			boolean in = h.contains( data[i] );
			if ( i >= data.length/2 ) {
				if ( !in )
					System.out.println("##should contain " + data[i]);
			} else {
				if ( in )
					System.out.println("##should not contain " + data[i]);
			}
		}
		ptime("   contains:");
		h.clear();
		ptime("      clear:");
	}
}
