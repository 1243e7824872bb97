package com.ge.med.jnu.compression;

/**
 * MCompressorExpander is the abstract base class for all Compressor/Expander
 * classes.<BR>
 * The font of extender classes includes<BR>
 * PrepareToCompress()<BR>
 * Compress()<BR>
 * EndCompression()<BR>
 * PrepareToExpand()<BR>
 * Expand()
 */

public abstract class MCompressorExpander   {
  
   /**
    * Index i holds the text for the CEError constant with ordinal i, up to DstBufTooSmall.
    */
   private static final String	fgErrorText[] = { "No error has occurred", 
                              "General (unknown) error",
                              "CE could not allocate enough memory",
                              "Expand input stream was bad",
                              "A required input parameter was NULL",
                              "Not prepared for comression",
                              "Compress or Decompress did not have enough memory for result",
                              "Invalid source buffer pointer",
                              "Invalid destination buffer pointer",
                              "Invalid source buffer size",
                              "Invalid destination buffer size",
                              "Invalid State Info",
                              "Premature End Of Input Stream",
                              "Premature End Of Output Stream",
                              "End Of Compression Block reached",
                              "Newer Compression Stream Encountered",
                              "End Of Frame reached",
                              "Invalid Checksum",
                              "Input image dimension too small for Multi-Resolution compression",
                              "A parameter was out of range",
                              "Source buffer too small to complete request",
                              "Destination buffer too small to complete request" };

  public enum CEColorSpace {
      CS_Unknown, 
      CS_GrayScale, 
      CS_RGB, 
      CS_CMYK, 
      CS_YCbCr 
  };

  protected String        fName;
  
  protected CEError       fErr;

  protected CrExType      fType;

  protected double  fEstCompressRatio;

  
  private int rows = -1;
  private int cols = -1;
  private int bitsAllocated = -1;
  private int bitsStored = -1;
  private String modality = null;


  /**
   * Constructor for MCompressorExpander class is used mainly for default initialization of items.
   */
  public MCompressorExpander(final String modality, final int rows, final int cols, final int bitsAllocated, final int bitsStored) {
    fName = "Unknown";
    fErr = CEError.NoErr;

    fType = CrExType.Uncompressed;

    fEstCompressRatio = 1.0;

    this.rows = rows;
    this.cols = cols;
    this.modality = modality;
    this.bitsAllocated = bitsAllocated;
    this.bitsStored = bitsStored;
  }

  /**
   * Gets the corresponding error code text for a CEError.
   * 
   * @param e :
   *          CEError code
   * @return the corresponding error code text
   */
  public static String getError(final CEError e) {
    // Constants with no text, such as LastCode, fall through to the default.
    switch (e) {
    case NoErr:
      return fgErrorText[0];

    case Error:
      return fgErrorText[1];

    case OutOfMemory:
      return fgErrorText[2];

    case BadInputStream:
      return fgErrorText[3];

    case NullParameter:
      return fgErrorText[4];

    case NotPrepared:
      return fgErrorText[5];

    case EndOfOutputBuffer:
      return fgErrorText[6];

    case InvalidSrcBufPtr:
      return fgErrorText[7];

    case InvalidDstBufPtr:
      return fgErrorText[8];

    case InvalidSrcBufSize:
      return fgErrorText[9];

    case InvalidDstBufSize:
      return fgErrorText[10];

    case InvalidStateInfo:
      return fgErrorText[11];

    case PrematureEndOfInStream:
      return fgErrorText[12];

    case PrematureEndOfOutStream:
      return fgErrorText[13];

    case EndOfCBlock:
      return fgErrorText[14];

    case NewerStreamVer:
      return fgErrorText[15];

    case EndOfFrame:
      return fgErrorText[16];

    case InvalidChecksum:
      return fgErrorText[17];

    case ImageTooSmall:
      return fgErrorText[18];

    case InvalidParameter:
      return fgErrorText[19];

    case SrcBufTooSmall:
      return fgErrorText[20];

    case DstBufTooSmall:
      return fgErrorText[21];

    default:
      return "Unknown error code";
    }
  }

  /**
   * Prepare to Compress. Type specific information needs to be setup in this function.
   * @return true if succeeds, otherwise return false
   */
  public abstract boolean PrepareToCompress();

  /**
   * Compress a block of data into a pre-allocated buffer.
   * @param inBuf :
   *            short array of data to be compressed.
   * @param inBufIdx :
   *            the input index where to start compress.
   * @param inSize :
   *            one element array for the input size (in number of samples) to be compressed; When the function returns, the
   *            first element of this array contains the actual size of samples that are compressed without error.
   * @param outBuf :
   *            byte buffer of pre-allocated memory to receive the resulting compressed data.
   * @param outBufIdx :
   *            the output index to start copy the results.
   * @param outSize :
   *            one element array for the output buffer size; When the function returns, the fist element of this array
   *            contains the actual size of the compressed data that is copied into outbuf without error.
   * @return true if succeeds, otherwise return false
   */
  public abstract boolean Compress(short[] inBuf, int inBufIdx,
                                   int[] inSize, byte[] outBuf,
                                   int outBufIdx, int[] outSize);

  /**
   * Terminate the compression. Type specific information needs to be released in this function.
   * @param outBuf :
   *            byte buffer of pre-allocated memory to receive the resulting compressed data.
   * @param outBufIdx :
   *            the output index to start copy back the results.
   * @param outSize :
   *            one element array for the output buffer size; When the function returns, the fist element of this array
   *            contains the actual size of the compressed data that is copied into outbuf without error.
   * @return true if succeeds, otherwise return false
   */
  public abstract boolean EndCompression(byte[] outBuf,
                                         int outBufIdx, int[] outSize);

  /**
   * Prepare to Expand. Type specific information needs to be setup in this function.
   * @return true if succeeds, otherwise return false
   */
  public abstract boolean PrepareToExpand();

  /**
   * Expand a block of data into a pre-allocated buffer.
   * @param inBuf :
   *            byte array of data to be expanded.
   * @param inBufIdx :
   *            the input index where to start expanding.
   * @param inSize :
   *            one element array for the size of the compressed input.
   * @param outBuf :
   *            short buffer of pre-allocated memory to receive the resulting expanded data.
   * @param outBufIdx :
   *            the output index to start copy the results.
   * @param outSize :
   *            one element array for the output buffer size (in number of samples).
   */
  public abstract boolean Expand(byte[] inBuf, int inBufIdx,
                                 int[] inSize, short[] outBuf, int outBufIdx,
                                 int[] outSize);

  

  /**
   * Gets compression algorithm type
   * @return CrExType instance
   */
  public CrExType GetType() {
    return fType;
  }

  /**
   * Gets estimated compress ratio.
   * @return estimated compress ratio
   */
  public double GetEstCompressRatio() {
    return fEstCompressRatio;
  }

  /**
   * Gets compression algorithm type name
   * @return type name
   */
  public String GetName() {
    return fName;
  }

  /**
   * Gets compression algorithm CEError code
   * @return CEError code
   */
  public CEError GetErrorCode() {
    return fErr;
  }

  /**
   * Gets the error text according to fErr code, using MCompressorExpander.getError(err)
   * @return the error code text
   */
  public String GetErrorText() {
    return getError(fErr);
  }

  /**
   * Gets a compressor/expander specific error text; this base class has none.
   * @return null
   */
  public String GetCEErrorText() {
    return null;
  }

  /**
   * Sets the compression type.
   * @param x :
   *            Compression type
   */
  public void SetType(CrExType x) {
    fType = x;
  }
  
  
  
  public int GetRows() {
      return rows;
  }
  
  public int GetCols() {
      return cols;
  }
  
  public String GetModality() {
      return modality;
  }

  
  public int GetBitsStored() {
      return bitsStored;
  }

  
  private long frameSize = -1;
  
  /**
   * Computes the size once and caches it, since a negative value means it has not been set yet.
   */
  public long GetFrameSize() {
      if (frameSize < 0) {
          long bytesPerPixel = 0;
          long samplesPerPixel = 1;

          // Rounds bits up to whole bytes; 12 bits gives 2 bytes and 8 bits gives 1.
          bytesPerPixel = (bitsAllocated -1)/8 + 1;
          // A bitsAllocated of 1 to 8 gives 1 byte, and a value of -7 to 0 gives 0 bytes, which is
          // then taken as 2.
          if (bytesPerPixel == 0) {
              bytesPerPixel = 2;
          }

          // Every factor is a long, so the product does not overflow int; 512 rows by 512 cols at
          // 2 bytes is 524288.
          long size = bytesPerPixel*rows*cols*samplesPerPixel;


          // samplesPerPixel is always 1 here, so this adjustment never runs.
          if (samplesPerPixel == 2) {
              /* if cols * rows are odd, then adjust uncompressed size for word alignment of every other frame */
              if (((rows * cols) & 1) != 0)
                  size += bytesPerPixel;

          }

          frameSize = size;
      }

      return frameSize;

  }
  
  
}
