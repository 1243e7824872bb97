/*
 * Splits an image of 16-bit samples into horizontal bands, compresses each band on its own TCe16Ll
 * in parallel through JnParallelTaskManager, and packs the results into one stream. The stream
 * holds a big-endian segment count, then for each segment its compressed length, its sample count
 * and its bytes. decompress reads these headers, checks that each segment fits both buffers, and
 * expands the segments in rounds of at most NCPUS workers. Each segment's samples go directly
 * after the previous segment's. Worker i always uses codec i and, when compressing, scratch buffer
 * i.
 */
package com.ge.med.jnu.compression;

import com.ge.med.jnu.JnParallelTaskManager;

public class JnLuminanceCodec {

  /**
   * One codec per worker; CompressWorker i and DecompressWorker i share comp[i].
   */
  private TCe16Ll[] comp = null;
  private CompressWorker[]        cworker = null;
  private DecompressWorker[]      dworker = null;
  /**
   * Runs whichever worker array was last passed to setWorkers, so compress and decompress each set
   * it before launching.
   */
  private JnParallelTaskManager   ptm = new JnParallelTaskManager();
  private byte[][]                tempOut = null;
  private int                     width  = 0, height = 0;
  
  
  public JnLuminanceCodec(final String modality, final int width, final int height, final int bitsAllocated, final int bitsStored) {

    comp = new TCe16Ll[JnParallelTaskManager.NCPUS];
    cworker = new CompressWorker[JnParallelTaskManager.NCPUS];
    dworker = new DecompressWorker[JnParallelTaskManager.NCPUS];
    
    tempOut = new byte[JnParallelTaskManager.NCPUS][];
    
    for (int i = 0; i < comp.length; i++) {
        
      // Every codec gets the full image dimensions, though each handles only one band.
      comp[i] = new TCe16Ll(modality, height, width, bitsAllocated, bitsStored);
      // Room for a band of ceil(height/NCPUS) rows at 4 bytes a pixel, plus up to 16 bytes of the
      // end sequence; with height 513 and 4 CPUs each buffer holds 4 * width * 129 + 16 bytes.
      tempOut[i] = new byte[4 * width * (int) Math.ceil((double) height / JnParallelTaskManager.NCPUS) + 16];
      
      cworker[i] = new CompressWorker(comp[i], tempOut[i]);
      dworker[i] = new DecompressWorker(comp[i]);
    }

    // compress uses these to size bands; decompress ignores them and relies on the sizes stored in
    // the stream.
    this.width = width;
    this.height = height;
  }

  /**
   * Compresses one band into its own scratch buffer; compress calls setInput before launching and
   * reads the size and buffer afterwards.
   */
  private class CompressWorker implements JnParallelTaskManager.Worker {
      
    /**
     * Samples in this band; zero for bands that start past the end of the image.
     */
    private int inputBlockSize = 0;
    private short[] inBuf = null;
    private int inBufIdx = 0;
    private byte [] temp = null;
    private TCe16Ll comp = null;
    /**
     * Bytes of temp that are valid after work: the compressed data plus the end sequence.
     */
    private int compSize = 0;
 
    public CompressWorker(TCe16Ll comp, byte [] tempOut) {
      this.comp = comp;
      this.temp = tempOut;
    }
    
    public void setInput(short[] inBuf, final int inBufIdx, final int inputBlockSize) {
      this.inputBlockSize = inputBlockSize;
      this.inBuf = inBuf;
      this.inBufIdx = inBufIdx;
    }
    
    /**
     * workerId, nWorkers and data are ignored; the band comes from setInput.
     */
    public void work(final int workerId, final int nWorkers, final Object data) {
        
        // Compress and EndCompression report sizes through one-element arrays, so sizes are
        // wrapped here.
        final int inSize[] = {this.inputBlockSize};
        final int outSize[] = {this.temp.length};

        
        // Each band starts from a fresh compression, so each segment can be expanded on its own in
        // decompress.
        comp.PrepareToCompress();
        comp.Compress(this.inBuf, this.inBufIdx, inSize, this.temp, 0, outSize);

        // Compress writes the number of bytes it produced back into the one-element outSize
        // array; EndCompression then writes the last bits and the end-of-block code after them.
        final int endSize[] = {this.temp.length - outSize[0]};
        comp.EndCompression(this.temp, outSize[0], endSize);
        compSize = outSize[0] + endSize[0];
        
    }
    
    public int getInputBlockSize() {
      return this.inputBlockSize;
    }
    
    public int getCompressedSize() {
      return compSize;
    }
    
    /**
     * Returns the scratch buffer itself, which the next compress call overwrites.
     */
    public byte [] getCompressedBuff() {
      return temp;
    }
    
    /**
     * Reads the codec state left by work; compress treats anything but NoErr as failure.
     */
    public CEError getErrorCode() {
        return comp.GetErrorCode();
    }
    
    public String getErrorText() {
        return comp.GetErrorText();
    }
    
  }

  /**
   * Expands one segment straight into the caller's output array at the offset decompress computed.
   */
  private class DecompressWorker implements JnParallelTaskManager.Worker {

    private int inputBlockSize = 0;
    private byte[] inBuf = null;
    private int inBufIdx = 0;
    private short[] outp = null;
    private int outp_idx = 0;
    private int outp_size = 0;
    private TCe16Ll comp = null;

    public DecompressWorker(TCe16Ll comp) {
      this.comp = comp;
    }

    /**
     * decompress passes -1 offsets and null buffers to mark a worker with no segment this round.
     */
    public void setParams(byte[] inBuf, final int inBufIdx,
        final int inputBlockSize,
        short[] outBuf, final int outBufIdx, final int outputBlockSize) {

      this.inputBlockSize = inputBlockSize;
      this.inBuf = inBuf;
      this.inBufIdx = inBufIdx;
      this.outp = outBuf;
      this.outp_idx = outBufIdx;
      this.outp_size = outputBlockSize;

    }

    public void work(final int workerId, final int nWorkers, final Object data) {

      final int inSize[] = { this.inputBlockSize };
      final int outSize[] = { this.outp_size };
      
      // Idle workers, marked by negative offsets, return without touching their codec.
      if (this.inBufIdx < 0 || outp_idx < 0) {
          return;
      }

      // Each segment was compressed as an independent stream, so the codec is reset before each
      // one.
      comp.PrepareToExpand();
      comp.Expand(this.inBuf, this.inBufIdx, inSize, this.outp,
          this.outp_idx, outSize);

    }

    public CEError getErrorCode() {
        return comp.GetErrorCode();
    }
    
    public String getErrorText() {
        return comp.GetErrorText();
    }
    
  }

  /**
   * Writes val big-endian: 0x01020304 becomes bytes 01 02 03 04 at off..off+3.
   */
  private static void putInt(byte [] b, int off, int val) {
    b[off+3] = (byte)(val >>> 0);
    b[off+2] = (byte)(val >>> 8);
    b[off+1] = (byte)(val >>> 16);
    b[off+0] = (byte)(val >>> 24);
  }

  
  /**
   * Reads a big-endian int written by putInt; masking with 0xff stops bytes such as 0x80 from
   * sign-extending into the result.
   */
  public static int getInt(byte [] b, int off) {
      return (((b[off+3] & 0xff) << 0) + ((b[off+2] & 0xff) << 8) + ((b[off+1] & 0xff) << 16) + ((b[off + 0] & 0xff) << 24));
  }

  /**
   * outBuf must have room from outBufIdx for 4 bytes plus, per worker, 8 header bytes and the
   * band's compressed length.
   */
  public boolean compress(final short[] inBuf, final int inBufIdx,
      final int[] inSize, final byte[] outBuf, final int outBufIdx,
      final int[] outSize) {
 
    /* inSize is in number of samples, outSize is in bytes */

    int start = -1;

    ptm.setWorkers(cworker);

    // Rows per band, rounded up: height 512 with 4 workers gives 128, height 513 gives 129.
    final int brows = (int) Math.ceil((double)height/cworker.length);
    final int inLen = width * height;
    final int bsize = width * brows;

    /* divide input buffer into processing blocks and assign to worker threads */
    for (int i = 0; i < cworker.length; i++) {

      int idx = inBufIdx + i * bsize;

      // The last band takes only the samples that are left, so it never reads past width*height;
      // bands past the end (few rows, many workers) get none.
      int diff = inBufIdx + inLen - idx;
      // Example: width 10, height 5, 4 workers gives bsize 20 and offsets 0, 20, 40, 60; diff is
      // 50, 30, 10, -10, so the block sizes are 20, 20, 10, 0.
      int blockSize = (diff >= bsize) ? bsize : Math.max(diff, 0);

      cworker[i].setInput(inBuf, idx, blockSize);
      
    }

    // The results are read straight after launch returns.
    ptm.launch(null);

    /* Collect the results and store them in the output buffer
       pattern of collection:
       [# segments]([cbLen][inBlockSize][d0][d1]..[dk])*
    */
    boolean status = true;
    int totalLen = 0;

    for(int i=0; i< cworker.length; i++) {
      // One failing band makes the whole call return false, but every segment is still written.
      status &= (cworker[i].getErrorCode() == CEError.NoErr);
    }

    
    // The count equals the number of workers, including bands with zero samples.
    putInt(outBuf, outBufIdx, cworker.length);
    start = outBufIdx+4;
    
    for(int i = 0; i<cworker.length; i++) {

      int len = cworker[i].getCompressedSize();
      int inbsize = cworker[i].getInputBlockSize();
      byte [] temp = cworker[i].getCompressedBuff();

      /* segment header: compressed length and input block size */
      putInt(outBuf, start, len);
      start += 4;
      
      putInt(outBuf, start, inbsize);
      start += 4;
      
      // write temp at destination
      for (int j = 0; j < len; j++) {
        outBuf[start + j] = temp[j];
      }

      // Each segment adds its 8 header bytes; with 4 segments of 100 bytes, totalLen is 432 and
      // outSize[0] becomes 436.
      totalLen += len+8;
      start += len;
    }


    System.err.println(">>> totalLen="+totalLen);
    outSize[0] = totalLen + 4;

    return status;
  }

  public boolean decompress(final byte[] inBuf, final int inBufIdx,
      final int[] inSize, final short[] outBuf, final int outBufIdx,
      final int[] outSize) {

    ptm.setWorkers(dworker);

    /* decode the header */
    if (inBufIdx < 0 || outBufIdx < 0 || inBufIdx > inBuf.length - 4) {
      // At least 4 bytes are needed to read the segment count.
      return false;
    }

    int readIdx = inBufIdx;
    int nSegments = getInt(inBuf, readIdx);
    readIdx += 4;

    /* every segment carries an 8 byte header */
    if (nSegments < 0 || nSegments > (inBuf.length - readIdx) / 8) {
      // A count whose 8-byte headers alone could not fit in the rest of the input is rejected,
      // which also bounds the arrays allocated below.
      return false;
    }

    int cbLen[] = new int[nSegments];
    int cbIdx[] = new int[nSegments];
    
    int dbLen[] = new int[nSegments];
    int dbIdx[] = new int[nSegments];

    System.err.println("# of segments: " + nSegments + "  outsize="+outSize[0]);

    int outIdx = outBufIdx;

    for (int i = 0; i < nSegments; i++) {

      comp[0].PrepareToExpand();

      if (readIdx > inBuf.length - 8) {
        // Both header ints of this segment must lie inside inBuf.
        return false;
      }

      int len = getInt(inBuf, readIdx);
      readIdx += 4;

      int outBlockSize = getInt(inBuf, readIdx);
      readIdx += 4;

      // The checks are written as subtractions so large or negative stored lengths cannot overflow
      // past the buffer ends.
      if (len < 0 || len > inBuf.length - readIdx
          || outBlockSize < 0 || outIdx > outBuf.length
          || outBlockSize > outBuf.length - outIdx) {
        return false;
      }

      cbLen[i] = len;
      cbIdx[i] = readIdx;
      
      dbLen[i] = outBlockSize;
      dbIdx[i] = outIdx;

      // Segments sit back to back in the input, and each one's output follows the previous one's.
      readIdx += len;
      outIdx += outBlockSize;

    }

    int nworkers = dworker.length;

    // Example: 6 segments and 4 workers run as two rounds, segments 0–3 and then 4–5 with workers
    // 2 and 3 idle.
    for (int s = 0; s < nSegments; s += nworkers) {

      /* the last round may have fewer segments than workers */
      int eff_workers = Math.min(nworkers, nSegments - s);

      for (int i = 0; i < eff_workers; i++) {
        dworker[i].setParams(inBuf, cbIdx[s + i], cbLen[s + i], outBuf,
            dbIdx[s + i], dbLen[s + i]);
      }

      for (int i = eff_workers; i < nworkers; i++) {
        dworker[i].setParams(null, -1, -1, null, -1,  -1);
      }

      // Each round reuses the same worker objects, so the next setParams overwrites this round's
      // settings.
      ptm.launch(null);
      
    }

    // Expand errors are not collected here; true means only that the headers passed the checks
    // above.
    return true;
  }

}
