package com.ge.med.jnu.wl;

/**
 * Two dimensional forward discrete wavelet transform with the Legall 5/3 filter
 *
 */

public abstract class Legall53WaveletBase
{
  /**
   * The parameters of a subband in a wavelet decomposition
   */
  public static class Subband
  {
    /**
     * ulcx and ulcy are the band's upper-left corner in its own resolution, halved at each level.
     * Their parity decides whether the first row or column is low-pass. x and y give where the
     * band is stored in the data array.
     */
    public int ulcx;
    public int ulcy;
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * The children stay null for a band that was not decomposed.
     */
    public Subband ll = null;
    public Subband hh = null;
    public Subband hl = null;
    public Subband lh = null;

    public String toString()
    {
    return "[x=" + x + " y=" +
            y + " width=" + width +
            " height=" + height + "]    (ulcx=" + ulcx +
            ",ulcy=" + ulcy + ")";
    }
  };

  /**
   * Wavelet decomposition.
   * Input is an array of short, output is an array of short
   * containing the wavelet coefficients .
   * This method allocates and returns the top wavelet subband bbstructure.
   *
   * @param data          a subband
   *                      of width w and height h
   * @param w
   * @param h
   * @param nlevels    decomposition levels
   *
   * @return the top subband bbstructure
   */

  public static Subband forward(short[] data, int w, int h,
                                int nlevels)
  {
    // Decomposes the whole array in place as one band at origin 0,0. data is overwritten with
    // coefficients.
    return forward(data, w, h, 0, 0, w, h, nlevels);
  }

  public static Subband forward(byte[] data, int offset,
                                short[] result,
                                int w, int h,
                                int nlevels)
  {
    // Reads bytes from data starting at offset and writes coefficients to result, which needs at
    // least w*h entries.
    return forward(data, offset, result, w, h, 0, 0, w, h, nlevels);
  }

  public static Subband forward(short[] data,
                                int width, int height,
                                int x, int y,
                                int w, int h, int nlevels)
  {
    Subband r = new Subband();
    r.ulcx = x;
    r.ulcy = y;
    r.x = x;
    r.y = y;
    r.width = w;
    r.height = h;
    // One scratch buffer serves the whole recursion, since no child is larger than the root.
    short[] tmpVector = new short[Math.max(w, h)];

    waveletTreeDecomposition(data, width, height, r, 0, nlevels, tmpVector);
    return r;
  }

  public static Subband forward(byte[] data, int offset,
                                short[] result,
                                int width, int height,
                                int x, int y,
                                int w, int h, int nlevels)
  {
    Subband r = new Subband();
    r.ulcx = x;
    r.ulcy = y;
    r.x = x;
    r.y = y;
    r.width = w;
    r.height = h;
    short[] tmpVector = new short[Math.max(w, h)];
    waveletTreeDecomposition(data, offset, result,
                             width, height, r, 0, nlevels, tmpVector);
    return r;
  }

  //integer conversion

  public static Subband forward(int[] data, int w, int h,
                                int nlevels)
  {
    // This overload has no shared buffer; each 2D step allocates its own.
    Subband r = new Subband();
    r.ulcy = 0;
    r.ulcx = 0;
    r.x = 0;
    r.y = 0;
    r.width = w;
    r.height = h;
    waveletTreeDecomposition(data, w, h, r, 0, nlevels);
    return r;
  }

  /**
   * Recursive wavelet decomposition
   *
   * @param data    wavelet coefficients array
   * @param width   width of wavelet coefficients array
   * @param height  height of wavelet coefficients array
   * @param sbband  subband bbstructure
   * @param level   current level
   * @param nlevels total number of decomposition levels
   */

  private static void waveletTreeDecomposition(int[] data,
                                               int width,
                                               int height,
                                               Subband sbband,
                                               int level,
                                               int nlevels)
  {
    // Recursion ends only when level equals nlevels, so nlevels must be zero or more; zero leaves
    // the root undivided with null children.
    if (level == nlevels)
    {
      return;
    }
    wavelet2DDecomposition(data, width, height, sbband);
    Subband ll = sbband.ll = new Subband();
    Subband hl = sbband.hl = new Subband();
    Subband lh = sbband.lh = new Subband();
    Subband hh = sbband.hh = new Subband();

    // Child geometry in the band's own resolution: low-pass bands start at ceil(ulc/2) and
    // high-pass at floor(ulc/2). For ulcx=1, width=5 this gives ll.ulcx=1, ll.width=2, hl.ulcx=0,
    // hl.width=3; for ulcx=0 the split is 3 and 2. The widths always add up to the parent width.
    ll.ulcx = (sbband.ulcx + 1) >> 1;
    ll.ulcy = (sbband.ulcy + 1) >> 1;

    hl.ulcx = sbband.ulcx >> 1;
    hl.ulcy = ll.ulcy;

    lh.ulcx = ll.ulcx;
    lh.ulcy = sbband.ulcy >> 1;

    hh.ulcx = hl.ulcx;
    hh.ulcy = lh.ulcy;

    ll.x = sbband.x;
    ll.y = sbband.y;
    ll.width = ((sbband.ulcx + sbband.width + 1) >> 1) - ll.ulcx;
    ll.height = ((sbband.ulcy + sbband.height + 1) >> 1) - ll.ulcy;

    // hl sits to the right of ll (horizontal high, vertical low) and lh below it, matching where
    // the row and column passes leave their high-pass halves.
    hl.x = sbband.x + ll.width;
    hl.y = sbband.y;
    hl.width = ((sbband.ulcx + sbband.width) >> 1) - (sbband.ulcx >> 1);
    hl.height = ll.height;

    lh.x = sbband.x;
    lh.y = sbband.y + ll.height;
    lh.width = ll.width;
    lh.height = ((sbband.ulcy + sbband.height) >> 1) - (sbband.ulcy >> 1);

    hh.x = hl.x;
    hh.y = lh.y;
    hh.width = hl.width;
    hh.height = lh.height;

    // All four children are split again, not only ll, so every level turns each band into four.
    // The children cover disjoint rectangles of data, so their order does not change the
    // coefficients; tmpVector is reused because the calls run one after another.
    waveletTreeDecomposition(data, width, height, hh, level + 1, nlevels);
    waveletTreeDecomposition(data, width, height, lh, level + 1, nlevels);
    waveletTreeDecomposition(data, width, height, hl, level + 1, nlevels);
    waveletTreeDecomposition(data, width, height, ll, level + 1, nlevels);
  }

  private static void waveletTreeDecomposition(short[] data,
                                               int width, int height,
                                               Subband sbband, int level,
                                               int nlevels,
                                               short[] tmpVector)
  {
    if (level == nlevels)
    {
      return;
    }
    wavelet2DDecomposition(data, width, height, sbband, tmpVector);
    Subband ll = sbband.ll = new Subband();
    Subband hl = sbband.hl = new Subband();
    Subband lh = sbband.lh = new Subband();
    Subband hh = sbband.hh = new Subband();

    ll.ulcx = (sbband.ulcx + 1) >> 1;
    ll.ulcy = (sbband.ulcy + 1) >> 1;
    hl.ulcx = sbband.ulcx >> 1;
    hl.ulcy = ll.ulcy;

    lh.ulcx = ll.ulcx;
    lh.ulcy = sbband.ulcy >> 1;

    hh.ulcx = hl.ulcx;
    hh.ulcy = lh.ulcy;

    ll.x = sbband.x;
    ll.y = sbband.y;
    ll.width = ((sbband.ulcx + sbband.width + 1) >> 1) - ll.ulcx;
    ll.height = ((sbband.ulcy + sbband.height + 1) >> 1) - ll.ulcy;

    hl.x = sbband.x + ll.width;
    hl.y = sbband.y;
    hl.width = ((sbband.ulcx + sbband.width) >> 1) - (sbband.ulcx >> 1);
    hl.height = ll.height;

    lh.x = sbband.x;
    lh.y = sbband.y + ll.height;
    lh.width = ll.width;
    lh.height = ((sbband.ulcy + sbband.height) >> 1) - (sbband.ulcy >> 1);

    hh.x = hl.x;
    hh.y = lh.y;
    hh.width = hl.width;
    hh.height = lh.height;

    waveletTreeDecomposition(data, width, height, hh, level + 1,
                             nlevels, tmpVector);
    waveletTreeDecomposition(data, width, height, lh, level + 1,
                             nlevels, tmpVector);
    waveletTreeDecomposition(data, width, height, hl, level + 1,
                             nlevels, tmpVector);
    waveletTreeDecomposition(data, width, height, ll, level + 1,
                             nlevels, tmpVector);
  }

  private static void waveletTreeDecomposition(byte[] data,
                                               int dataOffset,
                                               short[] result,
                                               int width, int height,
                                               Subband sbband,
                                               int level,
                                               int nlevels,
                                               short[] tmpVector)
  {
    if (level == nlevels)
    {
      return;
    }
    wavelet2DDecomposition(data, dataOffset, result,
                           width, height, sbband, tmpVector);
    Subband ll = sbband.ll = new Subband();
    Subband hl = sbband.hl = new Subband();
    Subband lh = sbband.lh = new Subband();
    Subband hh = sbband.hh = new Subband();

    ll.ulcx = (sbband.ulcx + 1) >> 1;
    ll.ulcy = (sbband.ulcy + 1) >> 1;
    hl.ulcx = sbband.ulcx >> 1;
    hl.ulcy = ll.ulcy;

    lh.ulcx = ll.ulcx;
    lh.ulcy = sbband.ulcy >> 1;

    hh.ulcx = hl.ulcx;
    hh.ulcy = lh.ulcy;

    ll.x = sbband.x;
    ll.y = sbband.y;
    ll.width = ((sbband.ulcx + sbband.width + 1) >> 1) - ll.ulcx;
    ll.height = ((sbband.ulcy + sbband.height + 1) >> 1) - ll.ulcy;

    hl.x = sbband.x + ll.width;
    hl.y = sbband.y;
    hl.width = ((sbband.ulcx + sbband.width) >> 1) - (sbband.ulcx >> 1);
    hl.height = ll.height;

    lh.x = sbband.x;
    lh.y = sbband.y + ll.height;
    lh.width = ll.width;
    lh.height = ((sbband.ulcy + sbband.height) >> 1) - (sbband.ulcy >> 1);

    hh.x = hl.x;
    hh.y = lh.y;
    hh.width = hl.width;
    hh.height = lh.height;

    waveletTreeDecomposition(result,
                             width, height, hh, level + 1,
                             nlevels, tmpVector);
    waveletTreeDecomposition(result,
                             width, height, lh, level + 1,
                             nlevels, tmpVector);
    waveletTreeDecomposition(result, width,
                             height, hl, level + 1,
                             nlevels, tmpVector);
    waveletTreeDecomposition(result, width, height, ll,
                             level + 1, nlevels, tmpVector);
  }

  /**
   * 2D Wavelet forward decomposition
   *
   * @param data        wavelet coefficients array of the subband
   * @param width       width of wavelet coefficients array
   * @param height      height of wavelet coefficients array
   * @param sbband      subband bbstructure
   */

  private static void wavelet2DDecomposition(int[] data,
                                             int width,
                                             int height,
                                             Subband sbband)
  {
    // Empty bands, such as hl of a width-1 band at even ulcx, are skipped. The tree still gives
    // them zero-sized children, which are skipped too.
    if ((sbband.width == 0) || (sbband.height == 0))
    {
      return;
    }
    int ulx = sbband.x;
    int uly = sbband.y;
    int w = sbband.width;
    int h = sbband.height;
    int band_w = width;
    int band_h = height;
    int offset;
    int i;
    int j;
    int[] tmpVector = new int[Math.max(w, h)];

    // Columns are filtered before rows. Each column is copied to tmpVector first because the low
    // and high outputs are written back over the same column. An even ulcy starts on a low-pass
    // sample, so the top (h+1)/2 rows get low-pass and the rest high-pass; an odd ulcy starts on a
    // high-pass sample and gets only h/2 low rows. This must stay in step with ll.height in
    // waveletTreeDecomposition.
    if (sbband.ulcy % 2 == 0)
    {
      for (j = 0; j < w; j++)
      {
        offset = uly * band_w + ulx + j;
        for (i = 0; i < h; i++)
        {
          tmpVector[i] = data[offset + i * band_w];
        }
        analyze_lpf(tmpVector,
                    0,
                    h,
                    1,
                    data,
                    offset,
                    band_w,
                    data,
                    offset + ((h + 1) / 2) * band_w,
                    band_w);
      }

    }
    else
    {
      for (j = 0; j < w; j++)
      {
        offset = uly * band_w + ulx + j;
        for (i = 0; i < h; i++)
        {
          tmpVector[i] = data[offset + i * band_w];
        }
        analyze_hpf(tmpVector, 0, h, 1, data, offset, band_w,
                    data, offset + (h / 2) * band_w, band_w);
      }
    }
    // Rows are handled the same way, with the low half of width (w+1)/2 or w/2 on the left, chosen
    // by the parity of ulcx.
    if (sbband.ulcx % 2 == 0)
    {
      for (i = 0; i < h; i++)
      {
        offset = (uly + i) * band_w + ulx;
        for (j = 0; j < w; j++)
        {
          tmpVector[j] = data[offset + j];
        }
        analyze_lpf(tmpVector, 0, w, 1, data, offset, 1, data, offset +
                (w + 1) / 2, 1);
      }
    }
    else
    {
      for (i = 0; i < h; i++)
      {
        offset = (uly + i) * band_w + ulx;
        for (j = 0; j < w; j++)
        {
          tmpVector[j] = data[offset + j];
        }
        analyze_hpf(tmpVector, 0, w, 1, data, offset, 1,
                    data, offset + w / 2, 1);
      }
    }
  }

  private static void wavelet2DDecomposition(short[] data, int width,
                                             int height,
                                             Subband sbband,
                                             short[] tmpVector)
  {
    if ((sbband.width == 0) || (sbband.height == 0))
    {
      return;
    }
    int ulx = sbband.x;
    int uly = sbband.y;
    int w = sbband.width;
    int h = sbband.height;
    int band_w = width;
    int band_h = height;
    int offset;
    int i;
    int j;

    if (sbband.ulcy % 2 == 0)
    {
      for (j = 0; j < w; j++)
      {
        offset = uly * band_w + ulx + j;
        for (i = 0; i < h; i++)
        {
          tmpVector[i] = data[offset + i * band_w];
        }
        analyze_lpf(tmpVector,
                    0,
                    h,
                    1,
                    data,
                    offset,
                    band_w,
                    data,
                    offset + ((h + 1) / 2) * band_w,
                    band_w);
      }

    }
    else
    {
      for (j = 0; j < w; j++)
      {
        offset = uly * band_w + ulx + j;
        for (i = 0; i < h; i++)
        {
          tmpVector[i] = data[offset + i * band_w];
        }
        analyze_hpf(tmpVector, 0, h, 1, data, offset, band_w,
                    data, offset + (h / 2) * band_w, band_w);
      }
    }

    if (sbband.ulcx % 2 == 0)
    {
      for (i = 0; i < h; i++)
      {
        offset = (uly + i) * band_w + ulx;
        for (j = 0; j < w; j++)
        {
          tmpVector[j] = data[offset + j];
        }
        analyze_lpf(tmpVector,
                    0,
                    w,
                    1,
                    data,
                    offset,
                    1,
                    data,
                    offset + ((w + 1) / 2), 1);
      }

    }
    else
    {
      for (i = 0; i < h; i++)
      {
        offset = (uly + i) * band_w + ulx;
        for (j = 0; j < w; j++)
        {
          tmpVector[j] = data[offset + j];
        }
        analyze_hpf(tmpVector, 0, w, 1, data, offset, 1, data, offset +
                w / 2, 1);
      }
    }
  }


  private static void wavelet2DDecomposition(byte[] data,
                                             int dataOffset,
                                             short[] result,
                                             int width,
                                             int height,
                                             Subband sbband,
                                             short[] tmpVector)
  {
    if ((sbband.width == 0) || (sbband.height == 0))
    {
      return;
    }
    int ulx = sbband.x;
    int uly = sbband.y;
    int w = sbband.width;
    int h = sbband.height;
    int band_w = width;
    int band_h = height;
    int x, y;
    int offset;
    int yoffset;
    int i;
    int j;
    // Bytes are read as unsigned values 0..255 and widened into result at the same row and column.
    // data is addressed from dataOffset, result from 0.
    for (y = uly; y < uly + h; y++)
    {
      yoffset = y * band_w;
      for (x = ulx; x < ulx + w; x++)
      {
        result[yoffset + x] = (short) (data[dataOffset + yoffset + x] & 0xFF);
      }
    }

    if (sbband.ulcy % 2 == 0)
    {
      for (j = 0; j < w; j++)
      {
        offset = uly * band_w + ulx + j;
        for (i = 0; i < h; i++)
        {
          tmpVector[i] = result[offset + i * band_w];
        }
        analyze_lpf(tmpVector, 0, h, 1, result, offset, band_w,
                    result, offset + ((h + 1) / 2) * band_w, band_w);
      }

    }
    else
    {
      for (j = 0; j < w; j++)
      {
        offset = uly * band_w + ulx + j;
        for (i = 0; i < h; i++)
        {
          tmpVector[i] = result[offset + i * band_w];
        }
        analyze_hpf(tmpVector, 0, h, 1, result, offset, band_w,
                    result, offset + (h / 2) * band_w, band_w);
      }
    }

    if (sbband.ulcx % 2 == 0)
    {
      for (i = 0; i < h; i++)
      {
        offset = (uly + i) * band_w + ulx;
        for (j = 0; j < w; j++)
        {
          tmpVector[j] = result[offset + j];
        }
        analyze_lpf(tmpVector, 0, w, 1, result, offset, 1,
                    result, offset + (w + 1) / 2, 1);
      }

    }
    else
    {
      for (i = 0; i < h; i++)
      {
        offset = (uly + i) * band_w + ulx;
        for (j = 0; j < w; j++)
        {
          tmpVector[j] = result[offset + j];
        }
        analyze_hpf(tmpVector, 0, w, 1, result, offset,
                    1, result, offset + w / 2, 1);
      }
    }
  }

  /**
   * Forward 1D discrete wavelet analysis - low pass filter.
   *
   * @param s0arr low-pass inSig to be written in
   * @param s0Off offset for writing into result array
   * @param len   length of signal
   * @param step  step between elements of data array
   * @param sig   signal array
   * @param s0Step     step for writing into the low-pass array
   */

  public static void analyze_lpf(int[] sig, int off, int len, int step,
                                  int[] s0arr, int s0Off, int s0Step,
                                  int[] s1arr, int s1Off, int s1Step)
  {
    // Used when the first sample lies on an even coordinate: it yields (len+1)/2 low-pass and
    // len/2 high-pass values, so len 5 gives 3 and 2. len must be at least 1. sig must not overlap
    // either output, since the outputs are written while sig is still being read.
    int inLen = len;
    int inStep = 2 * step;
    int incOff = step;
    int ik = off + incOff;
    int lk;
    int hk = s1Off;
    for (int i = 1; i < inLen - 1; i += 2)
    {
      // Predict step: each odd sample minus the floored mean of its even neighbours. With sig
      // 10,20,30,40 this gives high 0 and 10, and the update below gives low 10 and 33. The shifts
      // floor negative values (-8>>2 is -2). synthetize_lpf subtracts exactly these terms, so any
      // change in rounding here must be made there as well, or reconstruction stops being exact.
      s1arr[hk] = sig[ik] - ((sig[ik - incOff] + sig[ik + incOff]) >> 1);
      ik += inStep;
      hk += s1Step;
    }
    if (inLen % 2 == 0)
    {
      // For an even length, the last odd sample has no right neighbour. The left one is mirrored,
      // so this reduces to sig[last] - sig[last-1].
      s1arr[hk] = sig[ik] - ((2 * sig[ik - incOff]) >> 1);
    }
    //low-pass inSig
    ik = off;
    lk = s0Off;
    hk = s1Off;
    if (inLen > 1)
    {
      // The first even sample mirrors d[-1] to d[0]; (d0+1)>>1 equals (2*d0+2)>>2. A single sample
      // passes through unchanged.
      s0arr[lk] = sig[ik] + ((s1arr[hk] + 1) >> 1);
    }
    else
    {
      s0arr[lk] = sig[ik];
    }
    ik += inStep;
    lk += s0Step;
    hk += s1Step;
    for (int i = 2; i < inLen - 1; i += 2)
    {
      // The update step reads the high values written above, so the predict loop must finish
      // first.
      s0arr[lk] = sig[ik] + ((s1arr[hk - s1Step] + s1arr[hk] + 2) >> 2);
      ik += inStep;
      lk += s0Step;
      hk += s1Step;
    }
    if ((inLen % 2 == 1) && (inLen > 2))
    {
      // An odd length ends on an even sample with no right high neighbour, so the left one is
      // counted twice.
      s0arr[lk] = sig[ik] + ((2 * s1arr[hk - s1Step] + 2) >> 2);
    }
  }


  /**
   * Forward 1D discrete wavelet analysis - low pass filter.
   *
   * @param s0arr low-pass inSig to be written in
   * @param s0Off offset for writing into result array
   * @param len   length of signal
   * @param step  step between elements of data array
   * @param sig   signal array
   * @param s0Step     step for writing into the low-pass array
   */
  public static void analyze_lpf(short[] sig, int off, int len, int step,
                                 short[] s0arr, int s0Off, int s0Step,
                                 short[] s1arr, int s1Off, int s1Step)
  {
    int inLen = len;
    int inStep = 2 * step;
    int incOff = step;
    int ik = off + incOff;
    int lk;
    int hk = s1Off;
    int i;
    for (i = 1; i < inLen - 1; i += 2)
    {
      // Sums are computed in int and narrowed to short. Results outside -32768..32767 wrap around.
      s1arr[hk] =
              (short) (sig[ik] - ((sig[ik - incOff] + sig[ik + incOff]) >> 1));
      ik += inStep;
      hk += s1Step;
    }

    if (inLen % 2 == 0)
    {
      s1arr[hk] = (short) (sig[ik] - ((2 * sig[ik - incOff]) >> 1));
    }
    //low-pass inSig
    ik = off;
    lk = s0Off;
    hk = s1Off;
    if (inLen > 1)
    {
      s0arr[lk] = (short) (sig[ik] + ((s1arr[hk] + 1) >> 1));
    }
    else
    {
      s0arr[lk] = sig[ik];
    }
    ik += inStep;
    lk += s0Step;
    hk += s1Step;
    for (i = 2; i < inLen - 1; i += 2)
    {
      s0arr[lk] = (short)
              (sig[ik] + ((s1arr[hk - s1Step] + s1arr[hk] + 2) >> 2));
      ik += inStep;
      lk += s0Step;
      hk += s1Step;
    }

    if ((inLen % 2 == 1) && (inLen > 2))
    {
      s0arr[lk] = (short) (sig[ik] + ((2 * s1arr[hk - s1Step] + 2) >> 2));
    }

  }
  /**
   * Forward 1D discrete wavelet analysis - high pass filter.
   *
   * @param inSig signal
   * @param inOff  offsets for reading  from the signal array
   * @param inLen  length of signal
   * @param inStep  offsets for reading signal
   * @param s0arr low pass inSig
   * @param s0Off offsets for writing into low-pass inSig array
   * @param s1arr high pass inSig
   * @param s1Off offsets for writing into high-pass inSig array
   */
  public static void analyze_hpf(int[] inSig, int inOff, int inLen,
                                 int inStep,
                                 int[] s0arr, int s0Off,
                                 int s0Step, int[] s1arr,
                                 int s1Off, int s1Step)
  {
    // Used when the first sample lies on an odd coordinate: it yields (len+1)/2 high-pass and
    // len/2 low-pass values. The first sample's missing left neighbour is mirrored, so d0 = x0 -
    // x1. A lone sample is doubled, and synthetize_hpf halves it back.
    int ik = inOff;
    int iStep = 2 * inStep;
    int lk;
    int hk = s1Off;

    if (inLen > 1)
    {
      s1arr[hk] = inSig[ik] - inSig[ik + inStep];
    }
    else
    {
      s1arr[hk] = (inSig[ik] << 1);
    }
    ik += iStep;
    hk += s1Step;
    if (inLen > 3)
    {
      for (int i = 2; i < inLen - 1; i += 2)
      {
        s1arr[hk] = inSig[ik] - ((inSig[ik - inStep] + inSig[ik +
                inStep]) >> 1);
        ik += iStep;
        hk += s1Step;
      }
    }
    // An odd length also ends on a high-pass sample, which is mirrored in the same way as the
    // first.
    if ((inLen % 2 == 1) && (inLen > 1))
    {
      s1arr[hk] = inSig[ik] - inSig[ik - inStep];
    }

    //low-pass inSig

    ik = inOff + inStep;
    lk = s0Off;
    hk = s1Off;
    // With inSig 10,20,30,40 the high values are -10 and 0. Low: 20 + ((-10+0+2)>>2) = 18, and the
    // tail case gives 40 + ((0+2)>>2) = 40.
    for (int i = 1; i < inLen - 1; i += 2)
    {
      s0arr[lk] = inSig[ik] + ((s1arr[hk] +
              s1arr[hk + s1Step] + 2) >> 2);
      ik += iStep;
      lk += s0Step;
      hk += s1Step;
    }
    // For an even length the last odd sample has no right high neighbour, so the left one is
    // counted twice.
    if ((inLen > 1) && (inLen % 2 == 0))
    {
      s0arr[lk] = inSig[ik] + ((2 * s1arr[hk] + 2) >> 2);
    }
  }


  public static void analyze_hpf(short[] inSig, int inOff, int inLen,
                                 int inStep,
                                 short[] s0arr, int s0Off,
                                 int s0Step, short[] s1arr,
                                 int s1Off, int s1Step)
  {
    int ik = inOff;
    int iStep = 2 * inStep;
    int lk;
    int hk = s1Off;

    if (inLen > 1)
    {
      s1arr[hk] = (short) (inSig[ik] - inSig[ik + inStep]);
    }
    else
    {
      s1arr[hk] = (short) (inSig[ik] << 1);
    }
    ik += iStep;
    hk += s1Step;
    if (inLen > 3)
    {
      for (int i = 2; i < inLen - 1; i += 2)
      {
        s1arr[hk] = (short) (inSig[ik] -
                ((inSig[ik - inStep] + inSig[ik + inStep]) >> 1));
        ik += iStep;
        hk += s1Step;
      }
    }

    if ((inLen % 2 == 1) && (inLen > 1))
    {
      s1arr[hk] = (short) (inSig[ik] - inSig[ik - inStep]);
    }

    //low-pass inSig

    ik = inOff + inStep;
    lk = s0Off;
    hk = s1Off;
    for (int i = 1; i < inLen - 1; i += 2)
    {
      s0arr[lk] = (short) (inSig[ik] + ((s1arr[hk] +
              s1arr[hk + s1Step] + 2) >> 2));
      ik += iStep;
      lk += s0Step;
      hk += s1Step;
    }

    if ((inLen > 1) && (inLen % 2 == 0))
    {
      s0arr[lk] = (short) (inSig[ik] + ((2 * s1arr[hk] + 2) >> 2));
    }
  }

  /**
   * Inverse 1D DWT
   * @param signalo  reconstructed signal
   * @param outOff offset for output signal
   * @param outStep  step of output signal
   * @param signall  low passed signal
   * @param llen    low passed signal length
   * @param lowOff offset for the low passed signal
   * @param lowStep step of the low passed signal array
   * @param signalh high pass signal
   * @param hlen    high passed signal length
   * @param highOff offset for the high pass signal
   * @param highStep step of the high pass signal array
   */
  public static void synthetize_lpf(int[] signall, int lowOff, int llen,
                                    int lowStep,
                                    int[] signalh, int highOff, int hlen,
                                    int highStep,
                                    int[] signalo, int outOff, int outStep)
  {
    // Inverse of analyze_lpf: llen+hlen is the output length. Even samples are restored first
    // because the odd ones are then predicted from them. Inverting low 10,33 and high 0,10 gives
    // 10,20,30,40. signalo must not overlap signall or signalh.
    int lk;
    int hk;
    int ik;
    int outLen = llen + hlen;
    int iStep = 2 * outStep;

    lk = lowOff;
    ik = outOff;
    hk = highOff;

    if (outLen > 1)
    {
      // Undoes the mirrored first update from analyze_lpf.
      signalo[ik] = signall[lk] - ((signalh[hk] + 1) >> 1);
    }
    else
    {
      signalo[ik] = signall[lk];
    }

    lk += lowStep;
    hk += highStep;
    ik += iStep;

    //update all even indexed elements, low-pass filter

    for (int i = 2; i < outLen - 1; i += 2)
    {
      signalo[ik] = signall[lk] - ((signalh[hk - highStep] +
              signalh[hk] + 2) >> 2);
      lk += lowStep;
      hk += highStep;
      ik += iStep;
    }
    if ((outLen % 2 == 1) && (outLen > 2))
    {
      signalo[ik] = signall[lk] - ((2 * signalh[hk - highStep] + 2) >> 2);
    }

    //update all odd indexed elements

    hk = highOff;
    ik = outOff + outStep;

    for (int i = 1; i < outLen - 1; i += 2)
    {
      signalo[ik] = signalh[hk] + ((signalo[ik - outStep] +
              signalo[ik + outStep]) >> 1);
      hk += highStep;
      ik += iStep;
    }
    if ((outLen % 2 == 0) && (outLen > 1))
    {
      // Inverse of the even-length tail in analyze_lpf: x[last] = d + x[last-1].
      signalo[ik] = signalh[hk] + signalo[ik - outStep];
    }
  }



  /**
   * Inverse 1D DWT
   * @param signalo  reconstructed signal
   * @param signall  low passed signal
   * @param llen    low passed signal length
   * @param lowOff offset for the low passed signal
   * @param lowStep step of the low passed signal array
   * @param signalh high pass signal
   * @param hlen    high passed signal length
   * @param highOff offset for the high pass signal
   * @param highStep step of the high pass signal array
   */
  public static void synthetize_hpf(int[] signall, int lowOff, int llen,
                                    int lowStep,
                                    int[] signalh, int highOff, int hlen,
                                    int highStep,
                                    int[] signalo, int outOff, int outStep)
  {
    // Inverse of analyze_hpf. The update on the odd positions is undone first, because the even
    // (high) positions are then rebuilt from those odd samples.
    int lk, hk, ik;
    int outLen = llen + hlen;
    int iStep = 2 * outStep;

    //integrate odd indexed elements

    lk = lowOff;
    hk = highOff;
    ik = outOff + outStep;

    for (int i = 1; i < outLen - 1; i += 2)
    {
      signalo[ik] = signall[lk] - ((signalh[hk] +
              signalh[hk + highStep] + 2) >> 2);
      lk += lowStep;
      hk += highStep;
      ik += iStep;
    }

    if ((outLen > 1) && (outLen % 2 == 0))
    {
      signalo[ik] = signall[lk] - ((2 * signalh[hk] + 2) >> 2);
    }

    //update even-indexed elements

    hk = highOff;
    ik = outOff;

    if (outLen > 1)
    {
      // Inverse of d0 = x0 - x1.
      signalo[ik] = signalh[hk] + signalo[ik + outStep];
    }
    else
    {
      // A single sample is halved, undoing the doubling in analyze_hpf.
      signalo[ik] = signalh[hk] >> 1;
    }

    hk += highStep;
    ik += iStep;

    for (int i = 2; i < outLen - 1; i += 2)
    {
      signalo[ik] = signalh[hk] + ((signalo[ik - outStep] +
              signalo[ik + outStep]) >> 1);
      hk += highStep;
      ik += iStep;
    }

    if ((outLen % 2 == 1) && (outLen > 1))
    {
      signalo[ik] = signalh[hk] + signalo[ik - outStep];
    }

  }
  /**
   * Inverse 1D DWT
   * @param signalo  reconstructed signal
   * @param outOff offset for output signal
   * @param outStep  step for output signal
   * @param signall  low passed signal array
   * @param llen    low passed signal len
   * @param lowOff offset for low passed signal
   * @param lowStep step of low passed signal array
   * @param signalh high pass signal
   * @param hlen    high passed signal len
   * @param highOff offset for the high pass signal
   * @param highStep step for the high pass signal
   */
  public static void synthetize_lpf(short[] signall, int lowOff, int llen,
                                    int lowStep,
                                    short[] signalh, int highOff, int hlen,
                                    int highStep,
                                    short[] signalo, int outOff, int outStep)
  {
    // Same steps as the int synthetize_lpf, with each result narrowed to short.
    int lk;
    int hk;
    int ik;
    int outLen = llen + hlen;
    int iStep = 2 * outStep;

    lk = lowOff;
    hk = highOff;
    ik = outOff;

    if (outLen > 1)
    {
      signalo[ik] = (short) (signall[lk]
              - ((signalh[hk] + 1) >> 1));
    }
    else
    {
      signalo[ik] = signall[lk];
    }

    lk += lowStep;
    hk += highStep;
    ik += iStep;

    //update all even indexed elements, low-pass filter

    for (int i = 2; i < outLen - 1; i += 2)
    {
      signalo[ik] = (short) (signall[lk]
              - ((signalh[hk - highStep] + signalh[hk] + 2) >> 2));
      lk += lowStep;
      hk += highStep;
      ik += iStep;
    }

    if ((outLen % 2 == 1) && (outLen > 2))
    {
      signalo[ik] = (short) (signall[lk] -
              ((2 * signalh[hk - highStep] + 2) >> 2));
    }

    //update all odd indexed elements

    hk = highOff;
    ik = outOff + outStep;

    for (int i = 1; i < outLen - 1; i += 2)
    {
      signalo[ik] = (short) (signalh[hk] +
              ((signalo[ik - outStep] + signalo[ik + outStep]) >> 1));
      hk += highStep;
      ik += iStep;
    }

    if ((outLen % 2 == 0) && (outLen > 1))
    {
      signalo[ik] = (short) (signalh[hk] + signalo[ik - outStep]);
    }

  }

/**
   * Inverse 1D DWT
   * @param signalo  reconstructed signal
   * @param outOff offset for output signal
   * @param outStep  step for output signal
   * @param signall  low passed signal array
   * @param llen    low passed signal len
   * @param lowOff offset for low passed signal
   * @param lowStep step of low passed signal array
   * @param signalh high pass signal
   * @param hlen    high passed signal len
   * @param highOff offset for the high pass signal
   * @param highStep step for the high pass signal
   */
  public static void synthetize_hpf(short[] signall, int lowOff, int llen,
                                    int lowStep,
                                    short[] signalh, int highOff, int hlen,
                                    int highStep,
                                    short[] signalo, int outOff, int outStep)
  {
    // Same steps as the int synthetize_hpf, with each result narrowed to short.
    int lk, hk, ik;
    int outLen = llen + hlen;
    int iStep = 2 * outStep;
    lk = lowOff;
    hk = highOff;
    ik = outOff + outStep;

    for (int i = 1; i < outLen - 1; i += 2)
    {
      signalo[ik] = (short) (signall[lk] -
              ((signalh[hk] + signalh[hk + highStep] + 2) >> 2));
      lk += lowStep;
      hk += highStep;
      ik += iStep;
    }

    if ((outLen > 1) && (outLen % 2 == 0))
    {
      signalo[ik] = (short) (signall[lk] - ((2 * signalh[hk] + 2) >> 2));
    }

    hk = highOff;
    ik = outOff;

    if (outLen > 1)
    {
      signalo[ik] = (short) (signalh[hk] + signalo[ik + outStep]);
    }
    else
    {
      signalo[ik] = (short) (signalh[hk] >> 1);
    }

    hk += highStep;
    ik += iStep;

    //update all even indexed elements

    for (int i = 2; i < outLen - 1; i += 2)
    {
      signalo[ik] = (short)
              (signalh[hk] + ((signalo[ik - outStep] +
                      signalo[ik + outStep]) >> 1));
      hk += highStep;
      ik += iStep;
    }

    if ((outLen % 2 == 1) && (outLen > 1))
    {
      signalo[ik] = (short) (signalh[hk] + signalo[ik - outStep]);
    }
  }

  /**
   * w is used as both the row length and the row stride.
   */
  private static void print(int[] data, int w, int h)
  {
    for (int y = 0; y < h; y++)
    {
      int yoffset = y * w;
      for (int x = 0; x < w; x++)
      {
        System.err.print(" " + data[yoffset + x]);
      }
      System.err.println();
    }
  }
}
