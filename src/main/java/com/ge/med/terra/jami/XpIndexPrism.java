/*
 * Maps each cell of a multi-dimensional grid to an integer, with -1 for unmapped cells. The values
 * are stored in one flat array in which dimension 0 varies fastest. getAddress and getPosition
 * convert between a position and its flat address. getIndex and setIndex first shift the position
 * by any per-cell offsets, so a cell can redirect lookups to another cell. Offsets are allocated
 * lazily by setOffset, and a shared register array holds the shifted position between calls.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.Replicable;

/**
* This class maintains a mapping between the locations of a multi-dimensional
* prism and integer indices.
* - Each location can be assigned a number.
* - Locations without mapping will have -1 index mapping
* - Every Index Prism has a size which is how many locations can be mapped to
* - Each location can carry a per-dimension offset that shifts the position
*   used for lookups.
*
*****************************************************************************/
public class XpIndexPrism implements Replicable
{
  /**
   * _len is the product of all dimension sizes, which is the number of cells; _index holds one
   * mapped value per cell.
   */
  private int _len;
  private int [] _size;
  private int [] _index;
  /**
   * Null until setOffset is called. After that it holds getDimensions() entries per cell, so cell
   * a's shift along dimension d is at a*getDimensions()+d.
   */
  private int [] _offset;
  /**
   * Scratch array reused by addOffset, so the position it returns is overwritten by the next
   * lookup.
   */
  private int [] _register;

  public XpIndexPrism(int [] size)
  {
    allocate(size);
  }
  /**
   * The default prism has one dimension with a single cell.
   */
  public XpIndexPrism()
  {
    int size[] = new int[1];
    size[0] = 1;
    allocate(size);
  }

  /**
  * Creates a copy of another prism
  */
  public XpIndexPrism(XpIndexPrism other)
  {
    // allocate sets up the sizes and the -1 fill. The loops then copy the mapped values, the
    // offsets when the source has them, and the register contents.
    allocate(other._size);
    if(null != _index)
    {
      for(int i=0; i<_len; i++)
      {
        _index[i] = other._index[i];
      }
    }
    if(null != other._offset)
    {
      allocateOffset();
      for(int i=0; i<getDimensions()*_len; i++)
      {
        _offset[i] = other._offset[i];
      }
    }
    if(null != _register)
    {
      for(int i=0; i< other._register.length; i++)
      {
        _register[i] = other._register[i];
      }
    }
  }
 /**
  * Return a copy of this prism
  */
  public Object clone()
  {
    XpIndexPrism ip = new XpIndexPrism(this);
    return ip;
  }
 /**
  * Return an array equality test
  */
  public static boolean isArrayEqual(int [] a, int [] b)
  {
    // Two null arrays compare equal; one null array, or arrays of different lengths, compare
    // unequal.
    boolean equality = true;
    if(null != a && null != b && a.length == b.length)
    {
      for(int i=0; i< a.length; i++)
      {
        equality = equality && a[i] == b[i];
      }
    }
    else if(null != a || null != b)
    {
      equality = false;
    }
    return equality;
  }

 /**
  * Compare with another XpIndexPrism
  */
  public boolean equals(Object obj)
  {
    // _register is not compared, and a prism with no offsets differs from one whose offsets are
    // all zero.
    XpIndexPrism ip = (XpIndexPrism) obj;
    boolean equality = true;
    equality = equality && _len == ip._len;
    equality = equality && isArrayEqual(_size,ip._size);
    equality = equality && isArrayEqual(_index,ip._index);
    equality = equality && isArrayEqual(_offset,ip._offset);

    return equality;
  }
  public final int getDimensions()
  {
    return _size.length;
  }
  public final int getSize(int dim)
  {
    return dim < 0 ? 0 : dim >= getDimensions() ? getDimensions()-1 : _size[dim];
  }
  public final int getTotalSize()
  {
    return _len;
  }
  /**
   * Dimension 0 varies fastest. For sizes {3,4}, position {1,2} gives (0+2)*3 = 6, then (6+1)*1 =
   * 7, that is 1 + 2*3. Any coordinate outside its size returns -1.
   */
  public final int getAddress(int [] pos)
  {
    int addr = 0;
    for(int i=getDimensions()-1; i>=0; i--)
    {
      if(pos[i] < 0 || pos[i] >= getSize(i))
      {
        return -1;
      }
      addr = (addr + pos[i]) * (i > 0 ? getSize(i-1) : 1);
    }
    return addr;
 }
 /**
  * Returns the index mapped to a position, or -1
  */
  public final int getIndex(int [] pos)
  {
    // The offset is looked up at the unshifted cell before the shifted position is checked, so a
    // shift that leaves the prism gives -1.
    pos = addOffset(pos);
    int addr = getAddress(pos);
    return addr >= 0 && null != _index ? _index[addr] : -1;
  }
 /**
  * Sets the index mapped to a position
  */
  public final void setIndex(int [] pos, int index)
  {
    pos = addOffset(pos);
    int addr = getAddress(pos);
    if(addr >= 0 && null != _index )
    {
      _index[addr] = index;
    }
  }
 /**
  * Finds a location position from a index value
  */
  public final boolean findIndex(int index, int [] pos)
  {
    // Linear scan that stops at the first cell holding index. pos receives that cell's stored
    // position, with no offsets applied.
    int m = getTotalSize();
    for(int i=0; i<m; i++)
    {
      if(_index[i] == index)
      {
        return getPosition(i, pos);
      }
    }
    return false;
  }

  /**
   * indexArray must hold at least getTotalSize() values, which are copied in address order.
   */
  public void loadIndices(int []  indexArray)
  {
    for(int i=0; i<_len; i++)
    {
      _index[i] = indexArray[i];
    }
  }
 /**
  * Loads an identity mapping into this prism
  */
  public final void loadIdentity()
  {
    // The cell at address a maps to a, so every cell ends up mapped.
    for(int i=0; i<_len; i++)
    {
      _index[i] = i;
    }
  }
  /**
   * PLANE has one entry per dimension: -1 matches any coordinate, otherwise the coordinate must
   * equal it. Each matching cell gets value as its shift along offsetDimension. For sizes {3,4}
   * and PLANE {-1,2}, addresses 6, 7 and 8 are shifted. k is decoded in the same order getAddress
   * uses.
   */
  public void setOffset(int offsetDimension, int value, int [] PLANE)
  {
    if(null == _offset)
    {
      allocateOffset();
    }
    boolean SHIFT = true;
    for(int i=0; i<_len; i++)
    {
      int k = i;
      SHIFT = true;
      for(int j=0; j< getDimensions(); j++)
      {
        if(!(PLANE[j] == -1 || PLANE[j] == k % getSize(j)))
        {
          SHIFT = false;
          break;
        }
        k /= getSize(j);
      }
      if(SHIFT)
      {
        _offset[i*getDimensions()+offsetDimension] = value;
      }
    }
  }
  public void clearOffsets()
  {
    if(null != _offset)
    {
      for(int i=0; i<getDimensions()*_len; i++)
      {
        _offset[i] = 0;
      }
    }
  }
  /**
   * Prints the sizes, then one row per ydim coordinate with xdim across, holding the other
   * coordinates fixed from pos. Unmapped cells print as "...".
   */
  public void print(int xdim, int ydim, int [] pos)
  {
    int [] p = new int[getDimensions()];
    int val;
    for(int i=0; i< getDimensions(); i++)
    {
      System.out.print((i>0 ? "x" : "") + getSize(i));
      p[i] = pos[i];
    }
    System.out.println(" prism plane ("+ xdim + "," + ydim + ":");
    for(int j=0; j<getSize(ydim); j++)
    {
      p[ydim] = j;
      for(int i=0; i<getSize(xdim); i++)
      {
        p[xdim] = i;
        val = getIndex(p);
        if(val < 0)
        {
          System.out.print("... ");
        }
        else
        {
          System.out.print(val);
        }
      }
      System.out.println("");
    }
  }
  /**
   * Inverse of getAddress. For sizes {3,4} and address 7, m becomes 3, so pos[1] = 2 and 1
   * remains; then m = 1 gives pos[0] = 1.
   */
  private boolean getPosition(int address, int [] pos)
  {
    int m = getTotalSize();
    for(int i=getDimensions()-1; i>=0; i--)
    {
      m/=getSize(i);
      pos[i] = address / m;
      if(pos[i] < 0 || pos[i] >= getSize(i))
      {
        return false;
      }
      address -= pos[i] * m;
    }
    return true;
  }
  private int [] addOffset(int [] pos)
  {
    int [] reg = _register;
    int i;
    for(i=0; i< getDimensions(); i++)
    {
      reg[i] = pos[i];
    }
    if(null != _offset)
    {
      int addr = getAddress(pos);
      if(addr >= 0)
      {
        for(i=0; i<getDimensions(); i++)
        {
          reg[i] += _offset[addr*getDimensions()+i];
        }
      }
    }
    return reg;
  }
  /**
   * Every cell starts unmapped at -1, and any earlier offsets are dropped.
   */
  private void allocate(int [] size)
  {
    _len = 0;
    _size = null;
    _index = null;
    _offset = null;
    if(size.length > 0)
    {
      _register = new int[size.length];
      _size = new int[size.length];
      _len = 1;
      int i;
      for(i=0; i< size.length; i++)
      {
        _size[i] = size[i];
        _len *= size[i];
      }
      _index = new int[_len];

      for(i=0; i< _len; i++)
      {
        _index[i] = -1;
      }
    }
  }
  private void allocateOffset()
  {
    // The offsets start at zero, so allocating them alone shifts nothing.
    int sz = getDimensions() * _len;
    _offset = new int[sz];
    clearOffsets();
  }
}
