package com.ge.med.jnu;

//-------------------------------------------------------------------------------
/**
 * <p/>
 * Object to represent i-tuples of integer data. A JnTupleArrayInt is similar to an IntArrayList,
 * however JnTupleArrayInt also contains the number of components per element (tuple).
 * <p/>
 */
public class JnTupleArrayInt

{
    //---------------------------------------------------------------------------
    /** data for array */
    protected int[] data = null;
    /** max size of array */
    protected int capacity;
    /** data.length = capacity * numComponents */
    protected int totalCapacity;
    /** number of components for element (tuple) in array */
    protected int numComponents;
    /** current number of tuples in array */
    protected int numTuples;
    /** current number fo data elements in array */
    protected int size;

    //---------------------------------------------------------------------------
    //
    // Contructors
    //
    //---------------------------------------------------------------------------
    /**
     * Contructor
     * Construct empty 1-tuple vector of initial capacity 10.
     *
     */
    public JnTupleArrayInt() {
        this.capacity = 10;
        this.totalCapacity = 10;
        this.numComponents = 1;
        this.numTuples = 0;
        this.size = 0;
        this.data = new int[capacity];

    }

    //-----------------------------------------------------------------------------
    /**
     * Contructor
     * Construct empty vector of initial capacity 10.
     *
     * @param numComp - number of components
     */
    public JnTupleArrayInt(int numComp) {
        // Component counts below 1 are forced to 1, keeping index arithmetic nonzero.
        this.numComponents = (numComp < 1 ? 1 : numComp);
        this.capacity = 10;
        this.totalCapacity = capacity * numComponents;
        this.numTuples = 0;
        this.size = 0;
        this.data = new int[totalCapacity];
    }

    //-----------------------------------------------------------------------------
    /**
     * Constructs an empty vector with the specified initial capacity
     *
     * @param numComp - number of components
     * @param initialCapacity - initial number of tuples
     */
    public JnTupleArrayInt(int numComp, int initialCapacity) {
        this.numComponents = (numComp < 1 ? 1 : numComp);
        // An initial capacity below 1 becomes 1, so extend() always has room to grow.
        this.capacity = (initialCapacity < 1 ? 1 : initialCapacity);
        this.totalCapacity = capacity * numComponents;
        this.numTuples = 0;
        this.size = 0;
        this.data = new int[totalCapacity];
    }

    //-----------------------------------------------------------------------------
    /**
     * Constructor
     * Construct a vector with given size
     *
     * @param data - data array to construct vector
     * @param numComp - number of components
     * @param numTuples - number of tuples represented in data array, numTuples<=data.length / numComp
     */
    public JnTupleArrayInt(int numComp, int[] data, int numTuples) {
        this.numComponents = (numComp < 1 ? 1 : numComp);
        // The given array becomes the backing store without copying; capacity is its length
        // divided by numComp, rounded down, so trailing ints that do not form a full tuple are
        // unused.
        this.totalCapacity = data.length;
        this.capacity = totalCapacity / numComponents;
        // numTuples is clamped into 0..capacity so size never exceeds the array.
        this.numTuples = (numTuples < 0 ? 0 : numTuples);
        if (this.numTuples > capacity) {
            this.numTuples = capacity; //clamp to capacity
        }
        this.size = this.numTuples * this.numComponents;
        this.data = data;
    }

    //-----------------------------------------------------------------------------
    /**
     * Return a deep copy of this vector.
     *
     * @return clone - deep copy of this vector
     */
    public Object clone() {
        // Constructed with the same shape, so copy() reuses its fresh array instead of
        // reallocating.
        JnTupleArrayInt clone = new JnTupleArrayInt(this.numComponents, this.capacity);
        clone.copy(this);
        return clone;
    }

    //-----------------------------------------------------------------------------
    /**
     * Deep copy of data into this one.
     *
     * @param src - source vector
     */
    public void copy(JnTupleArrayInt src) {
        if ((src != this) && (src != null)) {
            // The backing array is reused only when capacities and component counts match;
            // otherwise a new one is allocated below from the source's shape.
            if ((this.data != null) && ((this.capacity != src.getCapacity())
                    || (this.numComponents != src.getNumComponents()))) {
                this.data = null;
            }
            this.numComponents = src.getNumComponents();
            this.capacity = src.getCapacity();
            this.totalCapacity = capacity * numComponents;
            this.numTuples = src.getNumTuples();
            this.size = this.numTuples * this.numComponents;
            if (this.data == null) {
                this.data = new int[totalCapacity];
            }
            // Only the used region is copied.
            System.arraycopy(src.getData(), 0, this.data, 0, size);
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Return the number of component for elements in array.
     */
    public int getNumComponents() {
        return this.numComponents;
    }

    //-----------------------------------------------------------------------------
    /**
     * Get the number of tuples in array.
     */
    public int getNumTuples() {
        return this.numTuples;
    }

    //-----------------------------------------------------------------------------
    /**
     * Test if array is empty.
     */
    public boolean isEmpty() {
        return (this.numTuples == 0);
    }

    //-----------------------------------------------------------------------------
    /**
     * Return the number of tuples the array can hold without growing.
     */
    public int getCapacity() {
        return capacity;
    }

    //-----------------------------------------------------------------------------
    /**
     * Get data in tuple specified by id. The given tuple array is filled and returned if it is
     * large enough, otherwise a new array is returned.
     *
     * @param id - tuple id
     * @param tuple - tuple to get
     *
     * @return tuple
     */
    public int[] get(int id, final int[] tuple) {

        int[] result = tuple;

        // A caller-supplied buffer is reused only when it holds at least numComponents ints; a
        // longer buffer keeps its extra trailing values untouched.
        if (result == null || result.length < this.numComponents) {
            result = new int[this.numComponents];
        }

        // Tuple id maps to the flat index id * numComponents; no bounds check against numTuples,
        // so ids past the last tuple read stale or zero slots up to totalCapacity.
        int index = numComponents * id;
        for (int i = 0; i < numComponents; i++, index++) {
            result[i] = data[index];
        }

        return result;
    }

    //-----------------------------------------------------------------------------
    /**
     * Get index of tuple.
     *
     * @param id - tuple id
     *
     * @return index
     */
    public int getTupleIndex(int id) {
        return numComponents * id;
    }

    //-----------------------------------------------------------------------------
    /**
     * Set data for tuple.
     *
     * @param id - tuple id
     * @param newData - tuple to set
     */
    public void set(int id, int[] newData) {
        // Writes without touching numTuples or size, so set only overwrites existing tuples;
        // newData must hold at least numComponents values.
        int index = numComponents * id;
        for (int i = 0; i < numComponents; i++, index++) {
            data[index] = newData[i];
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Get data array.
     *
     * @return data
     */
    public int[] getData() {
        return data;
    }

    //-----------------------------------------------------------------------------
    /**
     * Add a data value to array.
     *
     * @param tuple - tuple to add
     */
    public int add(final int[] tuple) {
        // Counters are bumped before the capacity check so extend() sees the new size; the write
        // index below is then size - numComponents, the first slot of the new tuple.
        this.numTuples++;
        this.size += numComponents;
        if (this.numTuples > this.capacity) {
            extend();
        }

        int index = size - numComponents;
        for (int i = 0; i < numComponents; i++, index++) {
            data[index] = tuple[i];
        }
        return numTuples - 1;
    }

    //-----------------------------------------------------------------------------
    /**
     * Add a single value to a 1-tuple array.
     *
     * @param x - single value to add
     */
    public int addSingle(int x) {
        if (numComponents != 1) {
            throw new UnsupportedOperationException();
        }

        this.numTuples++;
        this.size += numComponents;
        if (this.numTuples > this.capacity) {
            extend();
        }

        int index = size - numComponents;

        data[index] = x;
        return numTuples - 1;
    }

    //-----------------------------------------------------------------------------
    /**
     * Add a double value to array.
     *
     * @param x - x value to add
     * @param y - y value to add
     */
    public int addDouble(int x, int y) {
        if (numComponents != 2) {
            throw new UnsupportedOperationException();
        }

        this.numTuples++;
        this.size += numComponents;

        if (this.numTuples > this.capacity) {
            extend();
        }

        int index = size - numComponents;

        data[index] = x;
        data[index + 1] = y;

        return numTuples - 1;
    }

    //-----------------------------------------------------------------------------
    /**
     * Add a triple value to array.
     *
     * @param x - x value to add
     * @param y - y value to add
     * @param z - z value to add
     */
    public int addTriple(int x, int y, int z) {
        if (numComponents != 3) {
            throw new UnsupportedOperationException();
        }

        this.numTuples++;
        this.size += numComponents;
        if (this.numTuples > this.capacity) {
            extend();
        }

        int index = size - numComponents;

        data[index++] = x;
        data[index++] = y;
        data[index] = z;

        return numTuples - 1;
    }

    //-----------------------------------------------------------------------------
    /**
     * Insert a tuple of data into array at position id.
     *
     * @param id -  tuple id
     * @param tuple - tuple to insert
     */
    public void insert(int id, final int[] tuple) {
        // Inserting at numTuples is an append and reuses add; ids above numTuples are not rejected
        // here.
        if (id == this.numTuples) {
            add(tuple);
            return;
        } else {
            // The array grows first, then tuples id..numTuples-2 are shifted one tuple to the
            // right to open a gap at id.
            this.numTuples++;
            this.size += numComponents;
            if (this.numTuples > this.capacity) {
                extend();
            }

            //move data down
            int dataIndex = id * numComponents;
            // Number of ints to move: with 5 tuples after increment, id 1 and 2 components, (5 - 1
            // - 1) * 2 = 6.
            int dataShiftLength = (numTuples - 1 - id) * numComponents;

            // arraycopy handles overlapping source and destination as if through a temporary copy,
            // so the in-place right shift is sound.
            System.arraycopy(data, dataIndex, data, dataIndex + numComponents, dataShiftLength);

            //put value in that spot
            for (int i = 0; i < numComponents; i++, dataIndex++) {
                data[dataIndex] = tuple[i];
            }
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Insert a single value to an 1-tuple array.
     *
     * @param id - tuple id of value
     * @param x - single value to add
     */
    public void insertSingle(int id, int x) {
        if (numComponents != 1) {
            throw new UnsupportedOperationException();
        }

        if (id == this.numTuples) {
            addSingle(x);
            return;
        } else {
            this.numTuples++;
            this.size += numComponents;

            if (this.numTuples > this.capacity) {
                extend();
            }

            //move data down
            int dataIndex = id;
            // With one component the tuple index equals the data index, so no multiplication is
            // needed.
            int dataShiftLength = numTuples - 1 - id;

            System.arraycopy(data, dataIndex, data, dataIndex + 1, dataShiftLength);

            //put value in that spot
            data[dataIndex] = x;
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Insert a double value to 2-tuple array, position id.
     *
     * @param id - value position
     * @param x - x value to add
     * @param y - y value to add
     */
    public void insertDouble(int id, int x, int y) {
        if (numComponents != 2) {
            throw new UnsupportedOperationException();
        }

        if (id == this.numTuples) {
            addDouble(x, y);
            return;
        } else {
            this.numTuples++;
            this.size += numComponents;

            if (this.numTuples > this.capacity) {
                extend();
            }

            //move data down
            int dataIndex = id * numComponents;
            int dataShiftLength = (numTuples - 1 - id) * numComponents;

            System.arraycopy(data, dataIndex, data, dataIndex + numComponents, dataShiftLength);

            //put value in that spot
            data[dataIndex] = x;
            data[dataIndex + 1] = y;
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Insert a triple value to 3-tuple array, at position id.
     *
     * @param id - tuple id of value
     * @param x - x value to insert
     * @param y - y value to insert
     * @param z - z value to insert
     */
    public void insertTriple(int id, int x, int y, int z) {
        if (numComponents != 3) {
            throw new UnsupportedOperationException();
        }

        if (id == this.numTuples) {
            addTriple(x, y, z);
            return;
        } else {
            this.numTuples++;
            this.size += numComponents;

            if (this.numTuples > this.capacity) {
                extend();
            }

            //move data down
            int dataIndex = id * numComponents;
            int dataShiftLength = (numTuples - 1 - id) * numComponents;

            System.arraycopy(data, dataIndex, data, dataIndex + numComponents, dataShiftLength);

            //put value in that spot
            data[dataIndex++] = x;
            data[dataIndex++] = y;
            data[dataIndex] = z;
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Add the value to the end of the array. Make sure number of comoponents values
     * are the same as the array.
     *
     * @param src - source array to append
     */
    public void append(final JnTupleArrayInt src) {
        // Appending an array to itself is silently ignored, as is a null source.
        if ((src != null) && (src != this)) {
            if (this.getNumComponents() != src.getNumComponents()) {
                throw new IllegalArgumentException("Number of components did not"
                        + " match in append method.");
            }

            int newNumTuples = this.getNumTuples() + src.getNumTuples();

            // Grows to exactly the combined tuple count rather than doubling, so repeated appends
            // reallocate each time.
            if (newNumTuples > this.getCapacity()) {
                this.resize(newNumTuples);
            }

            // Source values land right after this array's used region, at index size; only
            // src.size ints are copied.
            System.arraycopy(src.getData(), 0, this.data, this.size, src.size);
            this.numTuples = newNumTuples;
            this.size = this.numTuples * this.numComponents;
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Removes last tuple in array. Really does no actual work.
     *
     * @return false if array is empty previously to the remove, true otherwise.
     */
    public boolean removeLastTuple() {
        if (this.size == 0) {
            return false;
        }
        // Only the counters drop; the removed values stay in data until overwritten.
        this.numTuples--;
        this.size -= this.numComponents;
        return true;
    }

    //-----------------------------------------------------------------------------
    /**
     * Removes tuple from vector at given index and shifts other values to fill in
     * removed tuple.
     */
    public void remove(int id) {
        if ((id < 0) || (id >= getNumTuples())) {
            throw new IndexOutOfBoundsException();
        }

        // Removing the last tuple needs no shift; otherwise later tuples slide one tuple left over
        // the removed one.
        if (id != (this.getNumTuples() - 1)) {
            int dataIndex = id * this.numComponents;
            System.arraycopy(data, dataIndex + this.numComponents, data, dataIndex,
                    (this.numTuples - 1 - id) * this.numComponents);
        }

        this.numTuples--;
        this.size -= this.numComponents;
    }

    //-----------------------------------------------------------------------------
    /**
     * Reclaim any extra memory for array.
     */
    public void squeeze() {
        // Shrinks the backing array to exactly numTuples tuples; an empty array ends with capacity
        // 0, so the next add grows by size only.
        resize(this.numTuples);
    }

    //-----------------------------------------------------------------------------
    /**
     * Resize object to hold specified number of tuples.
     *
     */
    public void resize(int nTuples) {
        // Callers asking for the current capacity get no copy; any other value reallocates,
        // including shrinking.
        if (nTuples == this.capacity) {
            return;
        }

        int newTotalCapacity = nTuples * this.numComponents;
        int[] newArray = null;
        newArray = new int[newTotalCapacity];

        if (nTuples > this.capacity) {
            // When growing, every old slot fits; when shrinking, only the first nTuples tuples are
            // kept.
            System.arraycopy(this.data, 0, newArray, 0, this.totalCapacity);
        } else {
            System.arraycopy(this.data, 0, newArray, 0, newTotalCapacity);
        }

        this.capacity = nTuples;
        if (this.numTuples > nTuples) {
            this.numTuples = nTuples;
        }
        this.size = this.numTuples * this.numComponents;
        this.totalCapacity = newTotalCapacity;
        this.data = newArray;
    }

    //-----------------------------------------------------------------------------
    /**
     * Set the number of tuples to zero. Does not garbage collect memory.
     */
    public void clear() {
        // Backing array and capacity are kept, so refilling reuses the same storage.
        this.size = 0;
        this.numTuples = 0;
    }

    //-----------------------------------------------------------------------------
    /**
     * Grow the array, roughly doubling its capacity.
     */
    protected void extend() {
        // Growth adds the current used size, so with a full array this doubles: 10 tuples of 3
        // components, totalCapacity 30, size 33 after the increment gives 63.
        int newTotalCapacity = totalCapacity + size;
        int[] newArray = null;

        newArray = new int[newTotalCapacity];

        // Copies the whole old backing array, including slots past size, so stale values beyond
        // the used region carry over.
        System.arraycopy(this.data, 0, newArray, 0, this.totalCapacity);
        // Capacity is numTuples + capacity, one more tuple than doubling because numTuples was
        // already incremented: 10 + 11 = 21 tuples for 63 ints.
        this.capacity = this.numTuples + this.capacity;
        this.totalCapacity = newTotalCapacity;
        this.data = newArray;
    }
} //-------------------------------------------------------------------------------
