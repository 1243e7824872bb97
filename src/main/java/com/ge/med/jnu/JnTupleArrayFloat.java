package com.ge.med.jnu;

/**
 * Growable array of fixed-width float tuples stored flat, so tuple i occupies
 * data[i*numComponents] up to data[(i+1)*numComponents-1].
 */
public class JnTupleArrayFloat 
{
	protected float[] data = null;
	protected int capacity;
	protected int totalCapacity;
	protected int numTuples;
	/**
	 * size always equals numTuples*numComponents, the count of floats in use.
	 */
	protected int size;
	protected int numComponents;

	public JnTupleArrayFloat()
	{
		capacity = 10;
		totalCapacity = capacity;
		numComponents = 1;
		numTuples = 0;
		size = 0;
		data = new float[capacity];
	}

	public JnTupleArrayFloat(int numComponents)
	{
		// A component count below 1 is raised to 1.
		this.numComponents = (numComponents<1 ? 1 : numComponents);
		capacity = 10;
		totalCapacity = capacity*this.numComponents;
		numTuples = 0;
		size = 0;
		data = new float[totalCapacity];		
	}

	public JnTupleArrayFloat(int numComponents, int initialCapacity)
	{
		this.numComponents = (numComponents<1 ? 1 : numComponents);
		capacity = (initialCapacity<1 ? 1 : initialCapacity);
		totalCapacity = capacity*this.numComponents;
		numTuples = 0;
		size = 0;
		data = new float[totalCapacity];
	}

	/**
	 * Wraps the caller's array without copying; numTuples is clamped to 0..capacity, e.g. length
	 * 10 with 3 components gives capacity 3.
	 */
	public JnTupleArrayFloat(int numComponents, float[] data, int numTuples)
	{
		this.numComponents = (numComponents<1 ? 1 : numComponents);
		totalCapacity = data.length;
		capacity = totalCapacity/this.numComponents;
		this.numTuples = (numTuples<0 ? 0 : numTuples);
		if (this.numTuples > capacity) this.numTuples = capacity;
		size=this.numTuples*this.numComponents;
		this.data = data;	  
	}

	public Object clone() {
		JnTupleArrayFloat clone = new JnTupleArrayFloat(numComponents,capacity);
		clone.copy(this);
		return clone;	 
	}  

	public void copy(JnTupleArrayFloat src) {

		if (src==this || src==null) return;
		// The old array is reused only when capacities and component counts both match.
		if (data != null && (capacity != src.getCapacity() || numComponents != src.getNumComponents())) data = null;
		numComponents = src.getNumComponents();
		capacity = src.getCapacity();
		totalCapacity = capacity*numComponents;
		numTuples = src.getNumTuples();
		size = numTuples*numComponents;
		if (data==null) data = new float[totalCapacity];
		System.arraycopy(src.getData(),0,data,0,size);
	}

	public int getNumComponents() {
		return numComponents;
	}

	public int getNumTuples() {
		return numTuples;
	}

	public boolean isEmpty() {
		return numTuples==0;
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * A tuple array that is null or too short is replaced by a new one; always use the returned
	 * array.
	 */
	public float[] get(int id, float[] tuple) {
		int i;
		if (tuple==null || tuple.length<numComponents) tuple = new float[numComponents];
		int index=numComponents*id;
		for (i=0;i<numComponents;i++) tuple[i]=data[index++];
		return tuple;
	}

	public int getTupleIndex(int id)
	{
		return numComponents*id;
	}

	/**
	 * No bounds check; id must be below capacity.
	 */
	public void set(int id, float[] newData) {
		int i;
		int index=numComponents*id;
		for (i=0;i<numComponents;i++) data[index++]=newData[i];
	}

	public float[] getData() {
		return data;
	}

	public int add(float[] tuple) {    
		numTuples++;
		int i;
		int index;
		size += numComponents;
		// numTuples and size are raised before extend(), which relies on the new size.
		if (numTuples > capacity) extend();
		index = size - numComponents;
		for (i=0;i<numComponents;i++) data[index++] = tuple[i];
		return numTuples - 1;
	}

	public int addSingle(float x) {  
		int index;
		if (numComponents != 1) {
			throw new UnsupportedOperationException();
		}
		numTuples++;
		size += numComponents;
		if (numTuples > capacity) extend();
		index = size - numComponents;
		data[index] = x;
		return numTuples - 1;
	}

	public int addDouble(float x, float y) {  
		int index;
		if (numComponents != 2) {
			throw new UnsupportedOperationException();
		}
		numTuples++;
		size += numComponents;
		if (numTuples > capacity) extend();
		index = size - numComponents;
		data[index]   = x;
		data[index+1] = y;
		return numTuples - 1;
	}

	public int addTriple(float x, float y, float z) {  
		int index;
		if (numComponents != 3) {
			throw new UnsupportedOperationException();
		}
		numTuples++;
		size += numComponents;
		if (numTuples > capacity) extend();
		index = size - numComponents;
		data[index++] = x;
		data[index++] = y;
		data[index]   = z;
		return numTuples - 1;
	}

	/**
	 * Inserts a "tuple"
	 * @param index
	 * @param tuple
	 */
	public void insert(int index, float[] tuple) {
		int i;
		int dataIndex;
		int dataShiftLength;

		// Shortcut to append...

		if (index == numTuples) {
			add(tuple);
			return;
		}

		// Update size...

		numTuples++;
		size += numComponents;

		// Extend the array if necessary...

		if (numTuples > capacity) extend();

		// Translate 'whacky' coordinates to an array index...

		dataIndex = index*numComponents;

		// Shift any relevant data out of the way...

		dataShiftLength = (numTuples - 1 - index)*numComponents;
		// Overlapping arraycopy is safe, since System.arraycopy behaves as if copying through a
		// temporary buffer.
		System.arraycopy(data,dataIndex,data,dataIndex + numComponents,dataShiftLength);

		// Finally, insert the new data...

		for (i = 0;i < numComponents;i++) data[dataIndex++] = tuple[i];

	}

	public void insertSingle(int index, float x) { 
		if (numComponents != 1) {
			throw new UnsupportedOperationException();
		}

		// Shortcut to append...

		if (index == numTuples) {
			addSingle(x);
			return;
		}

		// Update size...

		numTuples++;
		size += numComponents;

		// Extend the array if necessary...

		if (numTuples > capacity) extend();

		// Shift any relevant data out of the way...

		int dataShiftLength = numTuples - 1 - index;
		System.arraycopy(data,index,data,index+1,dataShiftLength);

		// Finally, insert the new data...

		data[index] = x;
	}	

	public void insertDouble(int index, float x, float y) {  
		if (numComponents != 2) {
			throw new UnsupportedOperationException();
		}

		// Shortcut to append...

		if (index == numTuples) {
			addDouble(x, y);
			return;
		}

		// Update size...

		numTuples++;
		size += numComponents;

		// Extend the array if necessary...

		if (numTuples > capacity) extend();

		// Translate 'whacky' coordinates to an array index...

		int dataIndex = index*numComponents;

		// Shift any relevant data out of the way...

		int dataShiftLength = (numTuples - 1 - index)*numComponents;
		System.arraycopy(data,dataIndex,data,dataIndex+numComponents,dataShiftLength);

		// Finally, insert the new data...

		data[dataIndex] = x;
		data[dataIndex+1] = y;
	}

	public void insertTriple(int index, float x, float y, float z) { 
		if (numComponents != 3) {
			throw new UnsupportedOperationException();
		}

		// Shortcut to append...

		if (index == numTuples) {
			addTriple(x, y, z);
			return;
		}

		// Update size...

		numTuples++;
		size += numComponents;

		// Extend the array if necessary...

		if (numTuples > capacity) extend();

		// Translate 'whacky' coordinates to an array index...

		int dataIndex = index*numComponents;

		// Shift any relevant data out of the way...

		int dataShiftLength = (numTuples - 1 - index)*numComponents;
		System.arraycopy(data,dataIndex,data,dataIndex+numComponents,dataShiftLength);

		// Finally, insert the new data...

		data[dataIndex++] = x;
		data[dataIndex++] = y;
		data[dataIndex] = z;
	}


	public void append(JnTupleArrayFloat src) {
		int newNumTuples;

		if (src==null || src==this) return;
		if (getNumComponents() != src.getNumComponents()) {
			throw new IllegalArgumentException("Number of components did not match in append method.");
		}
		newNumTuples = getNumTuples() + src.getNumTuples();
		// Capacity grows to exactly the combined count, with no extra room.
		if (newNumTuples > getCapacity()) {
			resize(newNumTuples);
		}
		System.arraycopy(src.getData(),0,data,size,src.size);
		numTuples = newNumTuples;
		size = numTuples * numComponents;
	}

	public boolean removeLastTuple() {
		// Only the counters drop; the stored floats stay in the array.
		if (size == 0) {
			return false;
		} else {
			numTuples--;
			size -= numComponents;
			return true;
		}
	}

	public void remove(int index) {
		int i;
		int dataIndex;
		int dataShiftLength;

		// Validate the index...

		if (index < 0 || index >= getNumTuples()) {
			throw new IndexOutOfBoundsException();
		}

		// Translate 'whacky' coordinates to an array index...

		dataIndex = index*numComponents;

		// Shift any relevant data out of the way...

		if (index != getNumTuples() - 1) {
			dataShiftLength = (numTuples - 1 - index)*numComponents;
			System.arraycopy(data,dataIndex + numComponents,data,dataIndex,dataShiftLength);
		}

		// Update size...

		numTuples--;
		size -= numComponents;
	}

	/**
	 * Reclaims any extra memory.
	 */
	public void squeeze() {
		resize(numTuples);
	}

	/**
	 * Resizes the array to a specified number of tuples.
	 * @param numTuples The number of items you would like to see in the array.
	 */
	public void resize(int numTuples) {
		int newTotalCapacity;
		float newArray[] = null;

		// Shrinking below numTuples drops the tuples past the new capacity.
		if (numTuples == capacity) return;   // Nothing to do
		newTotalCapacity = numTuples*numComponents;
		newArray = new float[newTotalCapacity];
		if (numTuples > capacity) System.arraycopy(data,0,newArray,0,Math.min(totalCapacity,newTotalCapacity));
		else System.arraycopy(data,0,newArray,0,newTotalCapacity);
		capacity = numTuples;
		if (this.numTuples > numTuples) this.numTuples = numTuples;
		size = this.numTuples*numComponents;
		totalCapacity = newTotalCapacity;
		data = newArray;
	}

	/**
	 * Empties the object array.
	 * Note: Doesn't actually cause a reclaim of memory.
	 */
	public void clear() {
		size = 0;
		numTuples = 0;
	}

	/**
	 * Extend the data array, copying the existing contents into a larger one.
	 */
	protected void extend() {
		// Grows to at least 100000 floats, otherwise to totalCapacity + size, e.g. 30 + 33 = 63
		// floats when adding the 11th triple.
		int newTotalCapacity = Math.max(totalCapacity + size,100000);
		float newArray[] = null;

		newArray = new float[newTotalCapacity];
		System.arraycopy(data,0,newArray,0,totalCapacity);
		// capacity is increased by numTuples tuples, which does not track
		// newTotalCapacity/numComponents; e.g. 11+10 = 21 tuples against room for 100000/3.
		capacity = numTuples + capacity;
		totalCapacity = newTotalCapacity;
		data = newArray;
	}

}
