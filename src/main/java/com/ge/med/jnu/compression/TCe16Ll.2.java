package com.ge.med.jnu.compression;

/**
 * Lossless Differential Compression.
 * Used to compress and decompress standard differential signed or unsigned
 * 16-bit image data. It uses the Ll encoding scheme. 
 */
public class TCe16Ll extends MCompressorExpander {

	//////////////////////////////////////////////////////////////////////////
	//Fields
	//////////////////////////////////////////////////////////////////////////

	// Tables Settings
	/** The stream version read from the compressed header */
	protected int fStreamVers;
	/** Maps the four code tables to the selected table set */
	protected int[] fTableMap = new int[4];
	/** Block length in pixels */
	protected int fBlockLength;

	// Current global sets of code tables
	protected int[] fCodeLengthLookUp_01;
	protected int[] fCodeLengthLookUp_23;

	//Compressor/expander state
	protected dtc_comp_state fCompState = new dtc_comp_state();
	protected dtc_decomp_state fExpandState = new dtc_decomp_state();

	// Global code length tables
	static int[] gCodeLengthLookUp_01 = new int[2048];
	static int[] gCodeLengthLookUp_12 = new int[2048];
	static int[] gCodeLengthLookUp_23 = new int[2048];
	static int[] gCodeLengthLookUp_34 = new int[2048];
	static int[] gCodeLengthLookUp_45 = new int[2048];
	static int[] gCodeLengthLookUp_56 = new int[2048];
	static int[] gCodeLengthLookUp_67 = new int[2048];
	static int[] gCodeLengthLookUp_78 = new int[2048];
	static int[] gCodeLengthLookUp_89 = new int[2048];
	static int[] gCodeLengthLookUp_02 = new int[2048];
	static int[] gCodeLengthLookUp_03 = new int[2048];
	static int[] gCodeLengthLookUp_04 = new int[2048];
	static int[] gCodeLengthLookUp_05 = new int[2048];
	static int[] gCodeLengthLookUp_06 = new int[2048];
	static int[] gCodeLengthLookUp_07 = new int[2048];

	@Override
	public boolean Compress(short[] inBuf, int inBufIdx, int[] inSize, byte[] outBuf, int outBufIdx, int[] outSize){
		boolean rstat = false;
		fErr = CEError.NoErr;

		//check the input
		if(!CheckCompPrms(inBuf, inBufIdx, inSize, outBuf, outBufIdx, outSize)){
			outSize[0]= 0;
			inSize[0] = 0;
			return false;
		}

		//see if we are at the end of a frame and need to close it out.
		//make sure there is enough room for an end of frame, else error out
		if(fCompState.endOfFrame){
			inSize[0] = 0;
			rstat = CompressEnd(outBuf, outBufIdx, outSize);
			if(rstat){ //prepare for the next frame
				PrepareToCompress(); //  end of frame 
				fErr = CEError.EndOfFrame;
			}
			return false;
		}

		//if multiframe and there is a frame boundary, just go to the end of this frame
		boolean endOfFrame = false;
		int frameInSize = inSize[0];
		// A positive boundary means multiframe input; input is cut at the frame end so no block
		// spans two frames. For example, with 1000 bytes done, boundary 1200 and 500 offered, only
		// 200 are compressed.
		if(fCompState.nextFrameBoundary > 0){
			int testBoundary = fCompState.tot_unc_bytes + frameInSize;
			if(testBoundary >= fCompState.nextFrameBoundary){
				frameInSize = fCompState.nextFrameBoundary - fCompState.tot_unc_bytes;
				endOfFrame = true;
			}
		}

		//compress block of data
		int[] usedInSize  = {frameInSize};
		switch(fType){
		case Hoffman_Ll_S16bit_3to1:
			rstat = CompressBlkSgn(inBuf, inBufIdx, usedInSize, outBuf, outBufIdx, outSize, fCompState);
			break;
		case Hoffman_Ll_16bit_3to1:
			rstat = CompressBlkUsgn(inBuf, inBufIdx, usedInSize, outBuf, outBufIdx, outSize, fCompState);
			break;
		default:
			fErr = CEError.Error;
			return false;
		}
		inSize[0] = usedInSize[0];

		//if there was an output buffer error, then we don't have enough room
		if(usedInSize[0] != frameInSize){  //Output buffer is too small
			fErr = CEError.EndOfOutputBuffer;
			rstat = false;
		}
		else if(rstat){
			fCompState.endOfBlockWritten = false;
			// The end sequence is not written now; the next Compress call writes it.
			if(rstat && endOfFrame) //we are exactly at the end of the frame already
				fCompState.endOfFrame = true; 
		}

		//need to wrap up end of frame outside
		return rstat;
	}

	@Override
	public boolean EndCompression(byte[] outBuf, int outBufIdx, int[] outSize){
		return CompressEnd(outBuf, outBufIdx, outSize);
	}

	@Override
	public boolean PrepareToExpand(){
		//init state variables
		fExpandState.tot_unc_bytes= 0; // total uncompressed bytes
		fExpandState.tot_cmp_bytes= 0; // total compressed bytes
		fExpandState.first_pass= true;
		fExpandState.tail              =0;
		fExpandState.codeWord      =0;
		fExpandState.fillWord      =0;
		fExpandState.pixel_value   =0;
		fExpandState.pixelCnt      =0;
		fExpandState.table       =0;
		fExpandState.checksum  =0;
		
		fErr = CEError.NoErr;
		return true;
		}

	@Override
	public boolean Expand(byte[] inBuf, int inIdx, int[] inSize, short[] outBuf, int outIdx, int[] outSize){
		boolean rstat = false;
		fErr = CEError.NoErr;

		int[] inBufIdx = {inIdx};
		int[] outBufIdx = {outIdx};

		//check for legit values
		if(!CheckDecompPrms(inBuf, inSize, outBuf, outSize)) return false;

		//decompress a block of data. keep going till there is no more space
		boolean done = false;
		while(!done){
			done = true;  //assume we are done
			switch(fType){
			case Hoffman_Ll_S16bit_3to1:
				// Both signed and unsigned types expand through DecompressUsgn.
				rstat = DecompressUsgn(inBuf, inBufIdx, inSize, outBuf, outBufIdx, outSize);
				break;
			case Hoffman_Ll_16bit_3to1:
				rstat = DecompressUsgn(inBuf, inBufIdx, inSize, outBuf, outBufIdx, outSize);
				break;
			default:
				fErr = CEError.Error;
				return false;
			}

			// Only an end of block restarts the loop; any other error or a full buffer ends this
			// call, and fErr is cleared so the block boundary is not reported to the caller.
			if(fErr == CEError.EndOfCBlock){
				//end of a compressed block; continue if there is input and output space left
				if(inSize[0] > 0 && outSize[0] > 0)
					done = false; //we still need to continue
				fErr = CEError.NoErr;
			}
		}
		return rstat;
	}		

	//////////////////////////////////////////////////////////////////////////
	//Private methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Set up the code tables.
	 * Pick the table based on input file characteristics like columns number, 
	 * number of pixels, modality and bits stored.
	 * 
	 * @param srcPtr data to be compressed
	 * @param srcPtrIdx index into srcPtr
	 * @param srcSize available space in data
	 */
	private void PickSetOfTables(short[] srcPtr, int srcPtrIdx, int[] srcSize){
		int imageColumns = GetCols();
		
		// set block size based on image width (COLUMNS)
		// 64  for > 1500
		// 52  for > 1024
		// 44  for > 640
		// 32  for > 512
		// 24  for > 256
		// 20  for > 128
		// 16  otherwise
		if (imageColumns > 1500) fBlockLength=64;
		else {
			if (imageColumns > 1024) fBlockLength=52;
			else {
				if (imageColumns > 640)  fBlockLength=44;
				else {
					if (imageColumns > 512)  fBlockLength=32;
					else {
						if (imageColumns > 256) fBlockLength=24;
						else {
							if (imageColumns > 128) fBlockLength=20;
							else { 
								fBlockLength=16;
							}                    //128
						}                       //256
					}                         //512
				}                           //640
			}                             //1024   
		}                               // 1500
	
		int srcPixelCount = srcSize[0]/2;
		
	
		// check for cases where there are few lines or a small area is scanned
		if ( (12 > srcPixelCount/imageColumns) ) {
			// CT, MR or 14 or more bits stored get the wider 0,3,4,5 tables.
			if(   ((GetModality().startsWith("CT"))
					|| (GetModality().startsWith("MR"))) 
					|| ( (GetBitsStored() >= 14 ) ) 
			   )
			{	// set up the code tables to be the 0-5 tables
				fTableMap[0] = (0);
				fTableMap[1] = (3);
				fTableMap[2] = (4);
				fTableMap[3] = (5);
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_03);
				fCodeLengthLookUp_23 = (gCodeLengthLookUp_45);
			}
			else { // use the 0-3 tables
				fTableMap[0] = (0);
				fTableMap[1] = (1);
				fTableMap[2] = (2);
				fTableMap[3] = (3);
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_01);
				fCodeLengthLookUp_23 = (gCodeLengthLookUp_23);
			}
			return;
		}
	
		// sigma value determined by sample
		int selector = 0;
		boolean isRepeat0s = false;

		// Sampling starts a third of the way down the image; sigma is 0 here, so selector stays 0
		// and set 0 is chosen.
		if (srcSize[0]  >=  GetFrameSize()/2) {
			// middle of the image so the body part is more likely to be in
			int startLine = GetRows()/3;       
			int startpixel = startLine*imageColumns; // pixels
			if ((srcPixelCount) > startpixel ) {
				srcPixelCount -= startpixel;
				srcPtrIdx += 2*startpixel;          // start in middle of images
				int sigma = 0;
				boolean foundRepeat0s = false; // no sequences of zeros found yet
				if( foundRepeat0s ) isRepeat0s = true;
				if (sigma > selector) selector = sigma;
			}
		}

		int sel;
		if ( selector < 8 ) sel = 0;
		else if ( selector < 18 ) sel = 1;
		else if ( selector < 45 ) sel = 2;
		else if ( selector < 90 ) sel = 3;
		else if ( selector < 180 ) sel = 4;
		else if ( selector < 320 ) sel = 5;
		else sel = 6;

		// for a very low sigma without runs of 0s (or sigma of 1) increase block size
		if ((selector<3 && !isRepeat0s) || (selector==1)) fBlockLength += (fBlockLength/2);
		// Block length must be a multiple of 4.
		fBlockLength &= ~0x3;  // make sure it is a multiple of 4

		// set up the code tables for the selected set
		switch (sel) {
		case (0):
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_01);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_23);
			break;
		case (1):
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_12);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_34);
			break;
		case (2):
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_23);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_45);
			break;
		case (3): 
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_34);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_56);
			break;
		case (4):
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_45);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_67);
			break;
		case (5):
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_56);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_78);
			break;
		case (6):
			fCodeLengthLookUp_01 = (gCodeLengthLookUp_67);
			fCodeLengthLookUp_23 = (gCodeLengthLookUp_89);
		default:
			break;
		}

		// Four consecutive tables start at sel; for sel 2 the map is 2,3,4,5, matching lookups 23
		// and 45.
		for (int i=0; i<4; i++ ) 
			fTableMap[i] = sel+i;

		// With zero runs table 0 replaces the first table, and lookup 01 is swapped to the pair of
		// 0 and sel.
		if (isRepeat0s && sel != 0 ) { // runs of 0s: use table 0 together with the selected set
			fTableMap[0] = 0;
			switch (sel) {
			case 1:
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_02);
				break;
			case 2:
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_03);
				break;
			case 3:
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_04);
				break;
			case 4:
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_05);
				break;
			case 5:
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_06);
				break;
			case 6:
				fCodeLengthLookUp_01 = (gCodeLengthLookUp_07);
			default:
				break;
			}
		}
	}//PickSetOfTables

	/**
	 * Read the 4 bytes and extract the header values. 
	 * 
	 * @param srcPtr compressed data
	 * @param srcPtrIdx index in srcPtr; on return points to byte following the table data
	 * @param srcSize available space in srcBuf
	 */
	private void DecodeTableSet(byte[] srcPtr, int[] srcPtrIdx, int[] srcSize){
		int buf = srcPtrIdx[0];
		int packedTableInfo = 0;
		// Header word layout from the top byte down: stream version, block length, then four 4-bit
		// table numbers.
		packedTableInfo = SWAPLW(srcPtr, buf);
		buf += 4;
		srcPtrIdx[0] = buf;
		srcSize[0] -= 4;

		fExpandState.tot_cmp_bytes+=4;
	
		// unpack bits
		fStreamVers = (packedTableInfo>>24)&0xff;
		fBlockLength =    (packedTableInfo>>16)&0xff;
		fTableMap[0] =  (packedTableInfo>>12)&0xf;
		fTableMap[1] =  (packedTableInfo>>8)&0xf;
		fTableMap[2] =  (packedTableInfo>>4)&0xf;
		fTableMap[3] =  (packedTableInfo>>0)&0xf;

	}//DecodeTableSet

	/**
	 * Check the input parameters
	 * 
	 * @param srcPtr data to be decompressed
	 * @param srcSize available space in data
	 * @param dstPtr destination buffer
	 * @param dstSize available space in dstBuf
	 * 
	 * @return true if parameters are valid
	 */
	private boolean CheckDecompPrms(byte[] srcPtr, int[] srcSize, short[] dstPtr, int[] dstSize){
		if(srcPtr == null){ fErr=CEError.InvalidSrcBufPtr; return false; }
		if(srcSize == null){ fErr=CEError.InvalidSrcBufSize; return false; }
		// The first pass must hold at least 8 bytes for the header.
		if((fExpandState.first_pass)&&(srcSize[0]< 8 )){ fErr=CEError.InvalidSrcBufSize; return false; }
		if(dstPtr == null){ fErr=CEError.InvalidDstBufPtr; return false; }
		// The destination size is in bytes and must be a whole number of 16-bit pixels.
		if(dstSize[0]< 2){ fErr=CEError.InvalidDstBufSize; return false; }
		if(dstSize[0]%2!= 0){ fErr=CEError.InvalidDstBufSize; return false; }
		return true;
	}//CheckDecompPrms

	/**
	 * Check the input parameters
	 * 
	 * @param srcPtr data to be compressed
	 * @param srcSize available space in data
	 * @param dstPtr destination buffer
	 * @param dstSize available space in dstBuf
	 * 
	 * @return true if parameters are valid
	 */
	private boolean CheckCompPrms(short[] srcPtr, int srcPtrIdx, int[] srcSize, byte[] dstPtr, int dstPtrIdx, 
			int[] dstSize){
		if(srcPtr == null){ fErr=CEError.InvalidSrcBufPtr; return false; }
		if(srcSize[0] < 2){ fErr=CEError.InvalidSrcBufSize; return false; }
		if(srcSize[0]%2 != 0){ fErr=CEError.InvalidSrcBufSize; return false; }

		if(dstPtr == null){ fErr=CEError.InvalidDstBufPtr; return false; }
		if(dstSize[0] < 4){ fErr=CEError.EndOfOutputBuffer; return false; }
		// Output is written in 32-bit words, so its size must be a multiple of 4.
		if(dstSize[0]%4 != 0){ fErr=CEError.InvalidDstBufSize; return false; }

		return true;
	}
	


	/**
	 * Finish off the Decompress, check for Errors.
	 * 
	 * @param srcPtr data to be decompressed
	 * @param srcPtrIdx index in srcPtr; set to index following checksum on return
	 * @param srcSize available space in data
	 *
	 * @return true if the end of block was found and the checksum matched
	 */
	private boolean DecompressEnd(byte[] srcPtr, int[] srcPtrIdx, int[] srcSize){
		int srcBufPtr = 0;
		srcBufPtr = srcPtrIdx[0];

		int tail = fExpandState.tail;
		int codeWord = fExpandState.codeWord;
		int fillWord = fExpandState.fillWord;
		boolean rstat = false;
	
		// check for subnormal tail, 
		//   err managed by invalid tail bits not zero check
		if (codeWord == 0xfffc0000) tail -= 2;
	
		// check for the end of block code and enough data left for the checksum
		if  ( ((codeWord&~0x001fffff)==0xffe00000) && (fillWord==0) &&
				(  ( (tail>=16) && (srcSize[0]>=8) && srcPtr[srcBufPtr]==0 ) || ( (tail<16) && (srcSize[0]>=4) ) )  ) {
			if (tail >= 16) {
				srcBufPtr++; // skip the pad byte
				srcSize[0] -=4;    // account for byte taken out
			}
			// get the checksum that is in the next word
			if (fStreamVers > 0) { // stream versions above 0 have checksums
				int checksumSym = SWAPLW(srcPtr, srcBufPtr);
				srcBufPtr += 4;
				// check to make sure checksum matches, else return error
				if ((fExpandState.checksum != checksumSym)) {
					fErr = CEError.InvalidChecksum;
					rstat = false; 
					// On a checksum mismatch the checksum word is still consumed, so the caller's
					// index moves past it before the error returns.
					srcSize[0] -= 4;    // account for bytes taken out
					srcPtrIdx[0] = srcBufPtr;
					return rstat;
				}
			} else srcBufPtr++;
			srcSize[0] -= 4;    // account for bytes taken out
			srcPtrIdx[0] = srcBufPtr;
	
			//clean up state variables
			PrepareToExpand();
	
			// return true (stops processing to pick up next init data)
			fErr = CEError.EndOfCBlock;
			rstat = true;
		}
	
		return(rstat); // no end found yet
	}//DecompressEnd
	
	/**
	 * Finish off the Compress, check for Errors.
	 * 
	 * @param dstPtr destination buffer
	 * @param dstPtrIdx offset in dstBuf
	 * @param dstSize available space in dstBuf; set to the bytes written on return
	 * 
	 * @return true if the end of block was written
	 */
	private boolean CompressEnd(byte[] dstPtr, int dstPtrIdx, int[] dstSize){
		int symVal=0;
		int outputword = 0;
		
		// return if we have already ended in the case of at the end of the buffer
		// then just don't return any more data
		if (fCompState.endOfBlockWritten){
			dstSize[0] = 0;
			fErr = CEError.NoErr;
			return(true);
		}
		
		if(dstPtr == null){ fErr=CEError.InvalidDstBufPtr; return false; }
		// The end sequence can take up to three words of code and one checksum word, so under 12
		// bytes fails and reports 12 as the space needed.
		if(dstSize[0] < 12){ dstSize[0] = 12; fErr = CEError.EndOfOutputBuffer; return false; }
		if(dstSize[0]%4 != 0){ fErr = CEError.InvalidDstBufSize; return false; }
		int dstBufPtr = dstPtrIdx;
		int dstWordsLeft = dstSize[0]/4;
		
		// data in the shift word register
		int shift = fCompState.shift;
		outputword = fCompState.outword;
		
		// finish off the last word
		shift -= 17;
		symVal = 0x0001fffe; // EOB code
		if (shift>=0) {
			//OR in the shifted symbol to outword
			outputword |= ( (symVal) << shift );
		}
		else { 
			// case 17 bit symbol overlaps into 2 words
			int shifttemp = -shift;  //abs
			outputword |= (  ((symVal) >>> (shifttemp))  );
			dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);  // write out full word
			dstWordsLeft--;
			shift+=32;
			outputword = (  ((symVal) << shift)  );
		}
		
		dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);  // write out last word
		dstWordsLeft--;
		
		// add a zero pad byte before the checksum
		dstPtr[dstBufPtr++]=0;
		dstWordsLeft--;
		dstBufPtr = encodeSwapped(fCompState.checksum, dstPtr, dstBufPtr);
		dstWordsLeft--;
		// dstSize becomes the bytes actually written: the words left unused are subtracted from
		// the space given.
		dstSize[0] -= (dstWordsLeft * 4);
		
		// count compressed bytes
		fCompState.tot_cmp_bytes += dstSize[0];
		
		fCompState.endOfBlockWritten = true;
		return(true);
	}//CompressEnd
	
	//////////////////////////////////////////////////////////////////////////
	//End of Private Methods
	//////////////////////////////////////////////////////////////////////////

}
