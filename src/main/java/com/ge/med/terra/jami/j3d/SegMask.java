/*
 * Stores a binary mask as run-length bytes: byte 0 holds the symbol of the first run, and each
 * later run length alternates between that symbol and its opposite. A mask is built either by
 * thresholding short samples into an inclusive range or from a packed bitmap. getBitMap, getSlice,
 * intersect and getNumOnes all walk the same stream from index 1 up to nbytes and toggle the
 * symbol after each run. encode appends runs and doubles the buffer as needed, and invert flips
 * only byte 0.
 */
package com.ge.med.terra.jami.j3d;

import java.util.Arrays;

public class SegMask
{
  /**
   * Starts at 16 KiB and doubles on demand; only the first nbytes entries are meaningful.
   */
  private byte [] rle = new byte [1024*16];
  private int nbytes = 0;
  /**
   * Size in bytes of the packed bitmap this mask expands to, at one bit per sample.
   */
  private int sizeuncompressed = 0;
  
  public SegMask ( short [] data, int thresh1, int thresh2 ) {
    long t0 = System.currentTimeMillis();  
    int crun = 0;
    boolean onerun = true;
    // For example, 1000 samples give 125 bytes; a remainder below 8 samples is not counted.
    sizeuncompressed = data.length>>3;
    
    // The first sample fixes the starting symbol, so the first run always holds at least one
    // sample.
    if ( data[0] >= thresh1 && data[0] <= thresh2 ) {
      rle[0] = 1;
      onerun = true;
    } else {
      rle[0] = 0;
      onerun = false;
    }
    ++nbytes;
    
    // A sample is on when thresh1 <= value <= thresh2, and each change of state flushes the
    // current run and starts a new one of length 1. For example, range 10..20 with samples
    // 5,15,15,30 gives byte 0 = 0 and runs 1,2,1.
    for ( int i=0; i<data.length; ++i ) {
      if ( onerun ) {
        if ( data[i] >= thresh1 && data[i] <= thresh2 ) {
          ++crun;
        } else {
          encode (crun);
          onerun = false;
          crun = 1;
        }
      } else {
        if ( data[i] >= thresh1 && data[i] <= thresh2 ) {
          encode (crun);
          onerun = true;
          crun = 1;
        } else {
          ++crun;
        }
      }
    }
    
    // Flushes the final run, which the loop never closes.
    if ( crun != 0 ) 
      encode (crun);
    
    long t = System.currentTimeMillis()-t0;    
  }
  
  public SegMask ( byte [] bitmap ) {
    
    int runsym=0;
    int crun=0;
    sizeuncompressed = bitmap.length;
    if ( (bitmap[0]&1) != 0 ) {
      runsym = 1;
      rle[0] = 1;
    } else {
      runsym = 0;
      rle[0] = 0;
    }
    ++nbytes;
    
    for ( int i=0; i<bitmap.length; ++i ) {
      for ( int j=0; j<8; ++j ) {
        // Bit j of byte i is position 8*i+j, least significant bit first, which is the order
        // rledecode uses when writing back.
        if ( ((bitmap[i]&(1<<j))>>j) == runsym ) {
          ++crun;
        } else {
          encode (crun);
          crun = 1;
          runsym = (runsym==0) ? 1 : 0;
        }
      }
    }
    if ( crun != 0 ) 
      encode (crun);    
  }
  
  public SegMask (SegMask sm) {
    // Only the used nbytes are copied, and the capacity is kept so the copy can grow on its own.
    rle = new byte[sm.rle.length];
    nbytes = sm.nbytes;
    sizeuncompressed = sm.sizeuncompressed;
    System.arraycopy (sm.rle,0,rle,0,nbytes);
  }
  
  public Object clone () {
    return new SegMask (this);
  }
  
  public final int getNumBytes () { return nbytes; }

  // runs below 256 take one byte; longer runs are a 0 marker followed by 4 big-endian bytes
  private void encode (int run_val) {
   
    
    // A run of 300 is written as 0, 0, 0, 1, 44, because 300 = 1*256 + 44.
    if ( run_val<256 ) {
      if ( nbytes>=rle.length )
        resize ();
      rle[nbytes++] = (byte) run_val;
    } else {
      // Five free slots are needed here; after this check nbytes is at most length-5, and one
      // doubling is enough.
      if ( nbytes>=rle.length-4 ) 
        resize ();
      rle[nbytes++] = 0;
      rle[nbytes++] = (byte) ((run_val>>24)&0xff);
      rle[nbytes++] = (byte) ((run_val>>16)&0xff);
      rle[nbytes++] = (byte) ((run_val>>8) &0xff);
      rle[nbytes++] = (byte) ((run_val)    &0xff);
    }    
  }
  
  private void resize () {  
    byte [] temp = new byte [rle.length<<1];
    System.arraycopy (rle,0,temp,0,nbytes);
    rle = temp;
  }
  
  /**
   * Swapping the first symbol swaps the meaning of every run, which inverts the whole mask without
   * touching any run length.
   */
  public void invert () {
    int initRun = rle[0];
    rle[0] = (byte) ((initRun==0) ? 1 : 0);
  }
  
  private static class RunToken{
    public int value;
    public int idx;
  }
  private RunToken rt = new RunToken();
  
  /**
   * Returns the run length at idx and stores in rt.idx the index just past it, which is 1 byte on
   * for a short run or 5 bytes on for a long one.
   */
  private final int decode (int idx,RunToken rt) {
    int l = rle[idx++]&0xff;
    if ( l == 0 ) {
      int b0 = rle[idx++]&0xff;
      int b1 = rle[idx++]&0xff;
      int b2 = rle[idx++]&0xff;
      int b3 = rle[idx++]&0xff;
      rt.value = b0<<24 | b1<<16 | b2<<8 | b3;
      rt.idx = idx;
    } else {
      rt.value = l;
      rt.idx = idx;
    }
    return rt.value;
  }
  
  /**
   * Skips a leading zero run, then reads pairs of a zero run and a ones run and adds up the ones.
   * For example, byte 0 = 1 with runs 3,2,4 gives 7. The rt field is reused as scratch.
   */
  public final int getNumOnes () {
    int numones = 0;
    int initrun = rle[0];
    rt.idx = 1;
    if ( initrun != 0 ) 
      numones += decode (rt.idx,rt);    
    
    int idx = rt.idx;
    while ( idx < nbytes ) {
      decode (rt.idx,rt);
      idx = rt.idx;
      if ( idx <  nbytes ) {
        numones += decode (idx,rt);
        idx = rt.idx;
      }
    }
    return numones;
  }
  
  /**
   * bingrid must hold every bit of the mask. It is zeroed first, then only ones runs are written,
   * each at the running bit offset nbits.
   */
  public void getBitMap ( byte [] bingrid ) {
    long t0 = System.currentTimeMillis ();
    int runsym = rle[0];
    int nbits = 0;
    int i=1;
    
    Arrays.fill (bingrid,(byte)0);
    
    while ( i < nbytes ) {
     
      int decodeVal = rle[i++]&0xff;
      int runLen = 0;
      if ( decodeVal > 0 ) {
        runLen = decodeVal;
      } else {
        int b0 = rle[i++]&0xff;
        int b1 = rle[i++]&0xff;
        int b2 = rle[i++]&0xff;
        int b3 = rle[i++]&0xff;
        runLen = ((b0<<24) | (b1<<16) | (b2<<8) | b3); 
      }
      
      if ( runsym == 1 )
        rledecode (bingrid,runLen,nbits);
           
      nbits += runLen;
      runsym = (runsym == 0) ? 1 : 0;
    }    
    long t = System.currentTimeMillis ()-t0;
    return ;
  }
  
  /**
   * Sets run bits from bitpos: OR into the partial leading byte, then whole 0xff bytes, then the
   * low bits of one more byte. For example, bitpos 5 and run 12 give byte 0 |= 0xE0, byte 1 =
   * 0xff, byte 2 = 0x01.
   */
  private void rledecode ( byte [] bingrid, int run, int bitpos ) {
    int byteidx = bitpos >> 3;
    int bitIdx = bitpos%8;
    if (bitIdx != 0) {
      int numbits = Math.min(8-bitIdx,run);
      int mask = ((1<<numbits)-1)<<bitIdx;
      run -= numbits;
      int bgridVal = bingrid[byteidx];
      bgridVal |= mask;
      bingrid[byteidx++] = (byte) bgridVal;
    }
    
    while ( run > 7 ) {
      bingrid[byteidx++] = (byte) 0xff;
      run -= 8;
    }
    int mask = ((1<<run)-1);
    // This plain store relies on the higher bits of this byte still being zero, which holds
    // because callers decode in increasing bit order into a zeroed buffer.
    if ( run > 0 )
      bingrid[byteidx++] = (byte) mask;
        
    return;
  }
  
  /**
   * Clears run bits from bitpos and leaves all other bits as they are; 0xff<<run keeps the
   * trailing byte's bits at and above run.
   */
  private void rlezero ( byte [] bingrid, int run, int bitpos ) {
    int byteidx = bitpos >> 3;
    int bitIdx = bitpos%8;
    
    if (bitIdx != 0) {
      int numbits = Math.min(8-bitIdx,run);
      int mask = ~(((1<<numbits)-1)<<bitIdx);
      run -= numbits;
      int bgridVal = bingrid[byteidx];
      bgridVal &= mask;
      bingrid[byteidx++] = (byte) bgridVal;
    }
    
    while ( run > 7 ) {
      bingrid[byteidx++] = (byte) 0;
      run -= 8;
    }
    if ( run > 0 ) {
      int mask = 0xff<<run;
      int bgridVal = bingrid[byteidx];
      bgridVal &= mask;
      bingrid[byteidx++] = (byte) bgridVal;
    }
         
    return;
  }
  

  /**
   * Copies slice.length*8 mask bits, starting at bit offset idx, into slice. For example, byte 0 =
   * 0 with runs 5,10, idx 8 and a 1-byte slice: the second run crosses bit 8 and its 7 remaining
   * ones fill bits 0..6.
   */
  public void getSlice (int idx, byte [] slice) {
    long t0 = System.currentTimeMillis ();
    int BITSTOFILL = slice.length*8;
    int runsym = rle[0];
    int nbits = 0;
    int slicebits = 0;
    int i=1;
    boolean start = true;
    
    Arrays.fill (slice,(byte)0);
    
    while ( i < nbytes ) {
      int decodeVal = rle[i++]&0xff;
      int runLen = 0;
      if ( decodeVal > 0 ) {
        runLen = decodeVal;
      } else {
        int b0 = rle[i++]&0xff;
        int b1 = rle[i++]&0xff;
        int b2 = rle[i++]&0xff;
        int b3 = rle[i++]&0xff;
        runLen = ((b0<<24) | (b1<<16) | (b2<<8) | b3); 
      }
  
      nbits += runLen;
      
      if ( start ) {
        if ( nbits >= idx ) {
          start = false;
          // Only the part of the crossing run that lies past idx goes into the slice.
          slicebits += Math.min (nbits - idx, BITSTOFILL);
          if ( runsym == 1 && nbits > idx ) {
            int nones = Math.min (nbits-idx, BITSTOFILL);
            rledecode (slice,nones,0);
          }
        }
      } else {
        // Later runs are clipped to the room left, and the loop stops once the slice is full.
        int runval = Math.min (runLen,BITSTOFILL-slicebits);
        if ( runsym == 1 )
          rledecode (slice,runval,slicebits);
        slicebits += runval;
        if ( slicebits >= BITSTOFILL )
          break;
      }
      runsym = (runsym == 0) ? 1 : 0;
    }
    long t = System.currentTimeMillis ()-t0;
  }
  
  
  /**
   * Clears each bingrid bit where the mask is 0 and leaves bits under ones runs untouched, which
   * ANDs bingrid with the mask in place.
   */
  public void intersect (byte [] bingrid) {
    long t0 = System.currentTimeMillis ();
    int runsym = rle[0];
    int nbits = 0;
    int i=1;
    
    while ( i < nbytes ) {
      int decodeVal = rle[i++]&0xff;
      int runLen = 0;
      if ( decodeVal > 0 ) {
        runLen = decodeVal;
      } else {
        int b0 = rle[i++]&0xff;
        int b1 = rle[i++]&0xff;
        int b2 = rle[i++]&0xff;
        int b3 = rle[i++]&0xff;
        runLen = ((b0<<24) | (b1<<16) | (b2<<8) | b3); 
      }
      
      if ( runsym == 0 )
        rlezero (bingrid,runLen,nbits);
           
      nbits += runLen;
      runsym = (runsym == 0) ? 1 : 0;
    }    
    long t = System.currentTimeMillis ()-t0;
    return ;
  }
  
}
