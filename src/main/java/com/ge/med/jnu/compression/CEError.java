/*
 * Status codes a codec reports through GetErrorCode; NoErr means success, and getError maps each
 * code before LastCode to text.
 */
package com.ge.med.jnu.compression;

public enum CEError {
  NoErr, Error, OutOfMemory, BadInputStream, NullParameter, NotPrepared, EndOfOutputBuffer, InvalidSrcBufPtr, InvalidDstBufPtr, InvalidSrcBufSize, InvalidDstBufSize, InvalidStateInfo, PrematureEndOfInStream, PrematureEndOfOutStream, EndOfCBlock, NewerStreamVer, EndOfFrame, InvalidChecksum, ImageTooSmall, InvalidParameter, SrcBufTooSmall, DstBufTooSmall, LastCode;
}
