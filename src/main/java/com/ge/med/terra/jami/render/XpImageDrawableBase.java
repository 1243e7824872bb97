/*
 * Turns indexed pixel data into display pixels by looking each source value up in a color table
 * with entries in 0xRRGGBB layout. The output can be three BGR bytes per pixel, one packed int per
 * pixel or one luminance byte per pixel. pixelTransfer picks the mask path when the render
 * attributes carry a color overlay whose length equals the source length, and the basic path
 * otherwise. Subclasses supply those two methods and can call the final helper for their output
 * layout. The byte-BGR and int-RGB mask helpers alpha-blend an overlay color over the looked-up
 * color, optionally after filtering the overlay into two buffer fields that are reused across
 * calls.
 */
package com.ge.med.terra.jami.render;

import com.ge.med.terra.jami.XpLog;

/**
 * The default transfer bodies here write nothing, so pixels appear only when a subclass overrides
 * basicPixelTransfer or maskPixelTransfer; getWidth and getHeight must also be supplied.
 */
public abstract class XpImageDrawableBase {

  /**
   * String names matching the ByteBGR, IntRGB and LuminanceByte helpers below; nothing in this
   * class reads them.
   */
  public static final String INT_RGB = "int_rgb";
  public static final String BYTE_BGR = "byte_bgr";
  public static final String LUMINANCE_BYTE = "luminance_byte";
  /**
   * Overlay value that marks a pixel as uncovered in 16-bit overlays paired with short source
   * data; such pixels keep their plain table color.
   */
  private static final int USHORT_MAX = 65535;
  /**
   * Has two roles: it is added to a negative alpha after the arithmetic shift to recover 0..255,
   * and it is the total blend weight, so alpha and 256 minus alpha always sum to 256 and the >> 8
   * divides by it.
   */
  private static final int ALPHA_MAX = 256;
  
  /**
   * Hold the filtered overlay when an overlay filter is set, and are reused while the size still
   * matches; allocating one sets the other to null, so at most one is held.
   */
  protected byte[] overlay_bytebuff = null;
  protected short[] overlay_shortbuff = null;
  
  /**
   * pixelTransfer calls this only when the overlay's length equals the source length, so an
   * override may assume the two arrays line up element for element.
   */
  public void maskPixelTransfer(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira) {

    //
    // Here in the default implementation we will ignore the Mask.
    // Ignoring is also the proper behavior when the Mask and Image Indexed
    // Source data are not the same size (when decimated).
    //
  }

  // This is where the Pixel data is transfered.
  // The subclass must provide this.
  public void basicPixelTransfer(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira) {
  }

  // This is where the Pixel data is transfered.
  // It will forward to either mask or basic pixel transfer
  // depending on the existence and size of multi channel overlay mask.
  // The subclass must provide the mask or basic transfer method.
  public void pixelTransfer(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira) {

    //
    // First check the pixels & overlay for compatability and if incompatable
    // use basicPixelTransfer()
    //
    XpColorOverlay co = ira.getColorOverlay();
    // Masking needs both an overlay and an exact element-count match with the source; a missing
    // overlay or any mismatch, such as a decimated source, falls back to the basic path.
    boolean doMask = false;
    if (co != null) {
      // the length used is of the indexed image.
      int len = co.getLength();
      if (sourcePixels.getLength() == len) {
        doMask = true;
      }
    }

    //
    // Either mask or basic transfer
    //
    if (doMask)
      maskPixelTransfer(sourcePixels, colorTable, ira);
    else
      basicPixelTransfer(sourcePixels, colorTable, ira);
  }
  
  /**
   * Writes B, G, R bytes for each source element starting at output index 0, whatever the source
   * offset, so pixels needs at least 3 × nPixels entries. The overlay is read without a null
   * check, so call this only when a color overlay is present. Four loops cover short or byte
   * source data crossed with byte or short overlay data.
   */
  public final void maskPixelTransferByteBGR(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira, int nPixels, byte[] pixels){
    
    XpColorOverlay co = ira.getColorOverlay();
    int[] cmap = co.getColorMap();
    Object clayer = co.getOverlay();
    int overlayOffset = co.getOffset();
    int overlayLength = co.getLength();
    XpOverlayFilter f = co.getOverlayFilter();
    
    int len = sourcePixels.getLength();
    int offset = sourcePixels.getOffset();
    int bpp = sourcePixels.getBPP();
    // Keeps the low bpp bits of each short sample: for bpp 12 the mask is 0xFFF, so sample 0x1ABC
    // indexes entry 0xABC. For bpp 16 the mask is 0xFFFF, which also clears sign extension,
    // turning short -1 into index 65535.
    int mask = (1<<bpp) - 1;
    int endOffset = offset+len;
    int pixIdx = 0;
    int idx = 0;
    // Short data is used when present and byte data otherwise; the other array is not read.
    short[] sData = sourcePixels.getShortData();
    byte[] bData = sourcePixels.getByteData();
    
    // nPixels must equal the source length; on any difference the method returns with pixels
    // untouched.
    if (len != nPixels) {
      // TODO: Non equal lengths...
      return;
    }
    
    // An index out of range in the color table, overlay, color map or output stops the remaining
    // loop and is only logged, leaving pixels partly written. The logged pixIdx is the last table
    // index looked up.
    try {
      if (sData != null) {
        if (clayer instanceof byte[]) {
          byte[] overlay = (byte[])clayer;
          // With a filter, the overlay is filtered into overlay_bytebuff starting at 0, so the
          // read offset becomes 0; in this branch the buffer is sized from the overlay's reported
          // length.
          if (f != null){
            if (overlay_bytebuff == null || overlay_bytebuff.length != overlayLength){
              overlay_bytebuff = new byte[overlayLength];
              overlay_shortbuff = null;
            }
            // The filter reads the raw overlay from its own offset and is given this drawable's
            // width and height.
            f.filter(overlay, overlayOffset, overlay_bytebuff, 0, getWidth(), getHeight());
            overlay = overlay_bytebuff;
            overlayOffset = 0;
          }
          // Source and overlay advance in step, srcIdx from the pixel offset and i from the
          // overlay offset.
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++){
            int v = sData[srcIdx] & mask;
            pixIdx = v & 0xFFFF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            byte r,g,b;
            // Byte overlays are read unsigned here: the value 255 leaves the pixel uncovered, and
            // any other value indexes the overlay color map.
            int maskIdx = overlay[i] & 0xFF;
            int maskVal;
            if ( maskIdx != 255 ) {
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              // The arithmetic shift sign-extends the top byte, so alpha values 0x80..0xFF come
              // out negative until 256 is added: for maskVal 0x80FF0000, malpha is -128, then 128.
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              // Weighted average whose weights sum to 256: with malpha 128, overlay red 255 and
              // image red 0, (128·255 + 128·0) >> 8 = 127. Alpha 0 returns the image channel
              // exactly; alpha 255 with overlay 255 over image 0 gives 254.
              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              r = (byte) pred;
              g = (byte) pgreen;
              b = (byte) pblue;
            } else {
              r = (byte)((pixVal >> 16)&0xFF);
              g = (byte)((pixVal >> 8)&0xFF);
              b = (byte)(pixVal&0xFF);
            }
            // Stored in blue, green, red order, three bytes per pixel.
            pixels[idx] = b;
            pixels[idx+1] = g;
            pixels[idx+2] = r;
            idx += 3;
          }
        } else {
          // Any overlay that is not a byte array is cast to short[], so the overlay must be one of
          // these two types.
          short[] overlay = (short[]) clayer;
          if (f != null){
            // The short buffer is sized from the whole overlay array's length.
            if (overlay_shortbuff == null || overlay_shortbuff.length != overlay.length){
              overlay_shortbuff = new short[overlay.length];
              overlay_bytebuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_shortbuff, 0, getWidth(), getHeight());
            overlay = overlay_shortbuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++){
            int v = sData[srcIdx] & mask;
            pixIdx = v & 0xFFFF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            byte r,g,b;
            // Short overlays are read unsigned here; 65535 leaves the pixel uncovered.
            int maskIdx = overlay[i] & 0xFFFF;
            int maskVal;
            if ( maskIdx != USHORT_MAX ){
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              r = (byte) pred;
              g = (byte) pgreen;
              b = (byte) pblue;
            } else {
              r = (byte)((pixVal >> 16)&0xFF);
              g = (byte)((pixVal >> 8)&0xFF);
              b = (byte)(pixVal&0xFF);
            }
            pixels[idx] = b;
            pixels[idx+1] = g;
            pixels[idx+2] = r;
            idx += 3;
          }            
        }
      } else {
        // Byte source data: each byte is read unsigned as a direct colorTable index, so bpp is not
        // applied and values 0..255 can occur.
        if (clayer instanceof byte[]) {
          byte[] overlay = (byte[])clayer;
          if (f != null){
            if (overlay_bytebuff == null || overlay_bytebuff.length != overlay.length){
              overlay_bytebuff = new byte[overlay.length];
              overlay_shortbuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_bytebuff, 0, getWidth(), getHeight());
            overlay = overlay_bytebuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++){
            pixIdx = bData[srcIdx] & 0x000000FF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            byte r,g,b;
            // Here the overlay byte is read signed: 0..127 index the color map, while stored
            // values 128..255 are negative and leave the table color unchanged.
            int maskIdx = overlay[i];
            int maskVal;
            if ( maskIdx >= 0 ) {
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              r = (byte) pred;
              g = (byte) pgreen;
              b = (byte) pblue;
            } else {
              r = (byte)((pixVal >> 16)&0xFF);
              g = (byte)((pixVal >> 8)&0xFF);
              b = (byte)(pixVal&0xFF);
            }
            pixels[idx] = b;
            pixels[idx+1] = g;
            pixels[idx+2] = r;
            idx += 3;
          }
        } else {
          short[] overlay = (short[]) clayer;
          if (f != null){
            if (overlay_shortbuff == null || overlay_shortbuff.length != overlay.length){
              overlay_shortbuff = new short[overlay.length];
              overlay_bytebuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_shortbuff, 0, getWidth(), getHeight());
            overlay = overlay_shortbuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++){
            pixIdx = bData[srcIdx] & 0x000000FF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            byte r,g,b;
            // The short overlay is read signed as well: 0..32767 index the color map, and any
            // value with the top bit set is skipped.
            int maskIdx = overlay[i];
            int maskVal;
            if ( maskIdx >= 0 ){
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              r = (byte) pred;
              g = (byte) pgreen;
              b = (byte) pblue;
            } else {
              r = (byte)((pixVal >> 16)&0xFF);
              g = (byte)((pixVal >> 8)&0xFF);
              b = (byte)(pixVal&0xFF);
            }
            pixels[idx] = b;
            pixels[idx+1] = g;
            pixels[idx+2] = r;
            idx += 3;
          }            
        }
      }
    } catch (ArrayIndexOutOfBoundsException aiob) {
      // The table length is logged for comparison with pixIdx; the exception itself is discarded.
      XpLog.logger().severe("Invalid Array Index: " + pixIdx + "  length=" + colorTable.length);
    }
        
  }

  /**
   * Same lookup and B, G, R output as the masked BGR helper, but without blending; ira is not
   * read, and pixels again needs at least 3 × nPixels entries.
   */
  public final void basicPixelTransferByteBGR(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira, int nPixels, byte[] pixels){
 
    int len = sourcePixels.getLength();
    int offset = sourcePixels.getOffset();
    int bpp = sourcePixels.getBPP();
    int mask = (1<<bpp) - 1;
    int endOffset = offset+len;
    int idx = 0;
    int pixIdx = 0;
    short[] sData = sourcePixels.getShortData();
    byte[] bData = sourcePixels.getByteData();
    
    if (len != nPixels) {
      // TODO: Non equal lengths...
      return;
    }

    try {
      if (sData != null) {
        for (int i=offset; i<endOffset; i++){
          int v = sData[i] & mask;
          pixIdx = v & 0xFFFF;
          int pixVal = colorTable[pixIdx];    // 24 bit map values
          // For table entry 0x336699, the triple written is 0x99, 0x66, 0x33.
          byte r = (byte)((pixVal >> 16)&0xFF);
          byte g = (byte)((pixVal >> 8)&0xFF);
          byte b = (byte)(pixVal&0xFF);
          pixels[idx] = b;
          pixels[idx+1] = g;
          pixels[idx+2] = r;
          idx += 3;
        }
      } else {
        for (int i=offset; i<endOffset; i++){
          pixIdx = bData[i] & 0x000000FF;
          int pixVal = colorTable[pixIdx];    // 24 bit map values
          byte r = (byte)((pixVal >> 16)&0xFF);
          byte g = (byte)((pixVal >> 8)&0xFF);
          byte b = (byte)(pixVal&0xFF);
          pixels[idx] = b;
          pixels[idx+1] = g;
          pixels[idx+2] = r;
          idx += 3;
        }            
      }
    } catch (ArrayIndexOutOfBoundsException aiob) {
      XpLog.logger().severe("Invalid Array Index: " + pixIdx + "  length=" + colorTable.length);
    }
        
  }

  
  /**
   * Writes one packed int per source element starting at destination 0, and pixels must have
   * exactly the source length or nothing is written. Blended pixels get alpha 0xFF, while
   * uncovered pixels keep whatever top byte their colorTable entry holds. The overlay is read
   * without a null check.
   */
  public final void maskPixelTransferIntRGB(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira, int[] pixels){
    XpColorOverlay co = ira.getColorOverlay();
    int[] cmap = co.getColorMap();
    Object clayer = co.getOverlay();
    int overlayOffset = co.getOffset();
    int overlayLength = co.getLength();
    XpOverlayFilter f = co.getOverlayFilter();

    int len = sourcePixels.getLength();
    int offset = sourcePixels.getOffset();
    int bpp = sourcePixels.getBPP();
    int mask = (1<<bpp) - 1;
    int endOffset = offset+len;
    int dlen = pixels.length;
    int pixIdx = 0;
    int idx = 0;
    int destIdx=0;
    short[] sData = sourcePixels.getShortData();
    byte[] bData = sourcePixels.getByteData();
    
    if (len != dlen) {
      // TODO: Non equal lengths...
      return;
    }

    try {
      if (sData != null) {
        destIdx =0;
        if (clayer instanceof byte[]) {
          byte[] overlay = (byte[])clayer;
          if (f != null){
            if (overlay_bytebuff == null || overlay_bytebuff.length != overlayLength){
              overlay_bytebuff = new byte[overlay.length];
              overlay_shortbuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_bytebuff, 0, getWidth(), getHeight());
            overlay = overlay_bytebuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++,destIdx++){
            // idx only records the current source position for the message in the catch block.
            idx = srcIdx;
            int v = sData[srcIdx] & mask;
            pixIdx = v & 0xFFFF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            // Same overlay rule as the BGR helper: unsigned byte, and 255 means uncovered.
            int maskIdx = overlay[i] & 0xFF;
            int maskVal;
            if ( maskIdx != 255 ) {
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              // A blended result is opaque, with 0xFF alpha over the rebuilt red, green and blue.
              pixVal = 0xFF000000 | (pred << 16) | (pgreen << 8) | (pblue);
            }
            pixels[destIdx] = pixVal & (~(0x00<<24));
          }
        } else {
          short[] overlay = (short[]) clayer;
          if (f != null){
            if (overlay_shortbuff == null || overlay_shortbuff.length != overlay.length){
              overlay_shortbuff = new short[overlay.length];
              overlay_bytebuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_shortbuff, 0, getWidth(), getHeight());
            overlay = overlay_shortbuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++,destIdx++){
            idx = srcIdx;
            int v = sData[srcIdx] & mask;
            pixIdx = v & 0xFFFF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            int maskIdx = overlay[i] & 0xFFFF;
            int maskVal;
            if ( maskIdx != USHORT_MAX ){
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              pixVal = 0xFF000000 | (pred << 16) | (pgreen << 8) | (pblue);
            }
            pixels[destIdx] = pixVal & (~(0x00<<24));
          }            
        }
      } else {
        destIdx =0;
        if (clayer instanceof byte[]) {
          byte[] overlay = (byte[])clayer;
          if (f != null){
            if (overlay_bytebuff == null || overlay_bytebuff.length != overlay.length){
              overlay_bytebuff = new byte[overlay.length];
              overlay_shortbuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_bytebuff, 0, getWidth(), getHeight());
            overlay = overlay_bytebuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++,destIdx++){
            idx = srcIdx;
            pixIdx = bData[srcIdx] & 0x000000FF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            // As in the BGR helper, the byte-source branches read the overlay signed, so only
            // non-negative values blend.
            int maskIdx = overlay[i];
            int maskVal;
            if ( maskIdx >= 0 ) {
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              pixVal = 0xFF000000 | (pred << 16) | (pgreen << 8) | (pblue);
            }
            pixels[destIdx] = pixVal & (~(0x00<<24));
          }
        } else {
          short[] overlay = (short[]) clayer;
          if (f != null){
            if (overlay_shortbuff == null || overlay_shortbuff.length != overlay.length){
              overlay_shortbuff = new short[overlay.length];
              overlay_bytebuff = null;
            }
            f.filter(overlay, overlayOffset, overlay_shortbuff, 0, getWidth(), getHeight());
            overlay = overlay_shortbuff;
            overlayOffset = 0;
          }
          for (int srcIdx=offset,i=overlayOffset; srcIdx < endOffset; srcIdx++, i++,destIdx++){
            idx = srcIdx;
            pixIdx = bData[srcIdx] & 0x000000FF;
            int pixVal = colorTable[pixIdx];    // 24 bit map values
            int maskIdx = overlay[i];
            int maskVal;
            if ( maskIdx >= 0 ){
              maskVal = cmap[maskIdx];
              int red = (pixVal & 0x00FF0000) >> 16;
              int green = (pixVal & 0x0000FF00) >> 8;
              int blue = (pixVal & 0x000000FF);
              int malpha = (maskVal & 0xFF000000) >> 24;
              int mred = (maskVal & 0x00FF0000) >> 16;
              int mgreen = (maskVal & 0x0000FF00) >> 8;
              int mblue = (maskVal & 0x000000FF);
              
              malpha = (malpha < 0) ? ALPHA_MAX + malpha : malpha;
              
              int ONE_MINALPHA = (ALPHA_MAX - malpha);

              int pred = (malpha*mred + ONE_MINALPHA*red) >> 8;
              int pgreen = (malpha*mgreen + ONE_MINALPHA*green) >> 8;
              int pblue = (malpha*mblue + ONE_MINALPHA*blue) >> 8;
              pred = pred & 0xFF;
              pgreen = pgreen & 0xFF;
              pblue = pblue & 0xFF;
              pixVal = 0xFF000000 | (pred << 16) | (pgreen << 8) | (pblue);
            }
            pixels[destIdx] = pixVal & (~(0x00<<24));
          }            
        }
      }
    } catch (ArrayIndexOutOfBoundsException aiob) {
      // Logs the source array length, last table index and source position, then the table, source
      // and destination lengths, and prints the stack trace; pixels stays partly filled.
      int dataLen = 0;
      if (sData != null)
        dataLen = sData.length;
      else
        dataLen = bData.length;
      XpLog.logger().severe("Invalid Array Index= [" + dataLen + ","+pixIdx+","+idx+"] Length= [" + colorTable.length + ","+len+","+dlen+"]" );
      aiob.printStackTrace();
    }
  }

  /**
   * Table lookup only, with ira unused: short samples are cut to bpp bits, bytes are read
   * unsigned, and each colorTable entry is stored unchanged with its top byte, starting at
   * destination 0.
   */
  public final void basicPixelTransferIntRGB(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira, int[] pixels){
  
    int len = sourcePixels.getLength();
    int offset = sourcePixels.getOffset();
    int bpp = sourcePixels.getBPP();
    int mask = (1<<bpp) - 1;
    int endOffset = offset+len;
    int dlen = pixels.length;
    int pixIdx = 0;
    int idx = 0;
    int destIdx = 0;
    short[] sData = sourcePixels.getShortData();
    byte[] bData = sourcePixels.getByteData();
    int dtype = sourcePixels.getDataType();
    
    if (len != dlen) {
      // TODO: Non equal lengths...
      return;
    }
  
    try {
      if (sData != null) {
        destIdx =0;
        boolean signed = dtype == 1;
        for (int i=offset; i<endOffset; i++,destIdx++){
          idx = i;
          int v = sData[i] & mask;
          pixIdx = v & 0xFFFF;
          int pixVal = colorTable[pixIdx];    // 24 bit map values
          pixels[destIdx] = pixVal & (~(0x00<<24));
        }
      } else {
        destIdx =0;
        for (int i=offset; i<endOffset; i++,destIdx++){
          idx = i;
          pixIdx = bData[i] & 0x000000FF;
          int pixVal = colorTable[pixIdx];    // 24 bit map values
          pixels[destIdx] = pixVal & (~(0x00<<24));
        }            
      }
    } catch (ArrayIndexOutOfBoundsException aiob) {
      int dataLen = 0;
      if (sData != null)
        dataLen = sData.length;
      else
        dataLen = bData.length;
      XpLog.logger().severe("Invalid Array Index= [" + dataLen + ","+pixIdx+","+idx+"] Length= [" + colorTable.length + ","+len+","+dlen+"]" );
    }    
  }

  /**
   * The overlay, its filter and the shared overlay buffers are never touched on this path.
   */
  public final void maskPixelTransferLuminanceByte(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira, byte[] pixels){
  
    // Masking is not applied for luminance output; the basic transfer is used.
    basicPixelTransferLuminanceByte(sourcePixels, colorTable, ira, pixels);
  }
  
  /**
   * Writes one byte per source element, taken from the low 8 bits of each table entry, which is
   * its blue channel in 0xRRGGBB layout: entry 0x336699 gives 0x99. pixels must have exactly the
   * source length, or the method returns without writing.
   */
  public final void basicPixelTransferLuminanceByte(XpPixels sourcePixels, int[] colorTable,
      XpImageRenderAttributes ira,
      byte[] pixels){
   
    int len = sourcePixels.getLength();
    int offset = sourcePixels.getOffset();
    int endOffset = offset+len;
    int dlen = pixels.length;
    int pixIdx = 0;
    
    byte[] bData = sourcePixels.getByteData();
    short[] sData = sourcePixels.getShortData();
    
    if (len != dlen) {
      // TODO: Non equal lengths...
      return;
    }

    try {
      int didx = 0;
      // Unlike the other helpers, byte data is checked first here; short samples are used as full
      // unsigned 16-bit indexes with no bpp mask, so the table has to cover every value they hold.
      if (bData != null) {
        for (int i=offset; i<endOffset; i++,didx++) {
          pixIdx = bData[i] & 0x000000FF;
          int pixVal = colorTable[pixIdx];
          int val = (pixVal & 0xFF);
          pixels[didx] = (byte) val;
        }
      } else {
        for (int i=offset; i<endOffset; i++,didx++) {
          pixIdx = (sData[i] & 0xFFFF);
          int pixVal = colorTable[pixIdx];
          int val = (pixVal & 0xFF);
          pixels[didx] = (byte) val;
        }
      }
    } catch (ArrayIndexOutOfBoundsException aiob) {
      // Only logged; output before the failing element stays written.
      XpLog.logger().severe("Invalid Array Index: " + pixIdx + "  length=" + colorTable.length);
    }
  }
  

  // Dimensions of the drawable, passed to the overlay filters.
  public abstract int getWidth();

  /**
   * Passed with getWidth to each overlay filter call, together with the source and destination
   * overlay arrays and offsets.
   */
  public abstract int getHeight();

}
