package com.ge.med.jnu.compression;

public class TCe16Ll extends MCompressorExpander {
    public static class dtc_comp_state {
        public boolean isFirst;				/* Is this the first call to the compressor? */
        public int tot_unc_bytes;			/* total, uncompressed bytes written */
        public int tot_cmp_bytes;			/* total, compressed bytes written */
        public int shift;					/* shift amount in outword */
        public int outword;					/* accumulating memory word */
        public int pixel_value;				/* last pixel value carried across calls */
        public int table;					/* last table used, may be incomplete */
        public int[] codecUsed = new int[4];	/* number of times a codec was used */
        public int pixelBlockCount;			/* pixel block count */
        public boolean wrotetablesym;	/* table symbol in output word incomplete */
        public int nextFrameBoundary;	/* the next frame boundary is here */
        public boolean endOfFrame;		/* end of frame code written to output buffer */
        public boolean endOfBlockWritten;	/* end of block code written to output buffer */
        public int checksum;		    /* sum of the input pixel values */
    }

	protected int fBlockLength;
	
	protected int fTableMap [] = new int[4];
	protected int[] fCodeLengthLookUp_01;
	protected int[] fCodeLengthLookUp_23;


	/**
	 * Encodes srcSize[0] unsigned 16-bit pixels from srcPtr into dstPtr as big 32-bit words,
	 * resuming from fCompState when a call ran out of output space. Each block of fBlockLength
	 * pixels is preceded by a 2-bit table symbol and coded with one of four codecs chosen through
	 * fTableMap. On a full output buffer, control passes to MemoryEnd or WroteTableSymMemoryEnd
	 * with the local state, so every return path must hand over the same set of values.
	 */
	private boolean CompressBlkUsgn(final short[] srcPtr, int srcPtrIdx, final int[] srcSize, 
		    byte[] dstPtr, int dstPtrIdx, final int[] dstSize, final dtc_comp_state fCompState)
    {

    int srcBufPtr = 0;
    int dstBufPtr = 0;
	int symVal = 0;
	int table = 0;
    // The look-up tables are indexed by a difference plus this offset, so a difference of 0 sits
    // at index 1024 and the accepted range -1024..1023 maps to 0..2047.
    int offset01 = 1024;
    int offset23 = 1024;
    int i = 0;
	
	srcBufPtr = srcPtrIdx;
	dstBufPtr = dstPtrIdx; 
	int srcPixelsLeft = srcSize[0];
	// Output is counted in whole 32-bit words; any bytes of dstSize[0] beyond a multiple of 4 are
	// never used.
	int dstWordsLeft = dstSize[0] / 4;

	int outputword;
    int newPixelValue;
	int prevPixelValue;
	int shift;
    int pixelBlockCount;
    int checksum;

	// Only the first call writes the header and resets the running state; later calls reload
	// everything from fCompState so one stream can span several output buffers.
	if (fCompState.isFirst)
	{
		fCompState.isFirst = false;
		// The table map must be fixed before the header, because the header carries it.
		PickSetOfTables(srcPtr, srcPtrIdx, srcSize);
		offset01 = 1024;
		offset23 = 1024;

   		/* Write the header word: block length and table map. */
		outputword = 0x01000000 |
		 			(fBlockLength << 16) |
		 			(fTableMap[0] << 12) |
    		 	  	(fTableMap[1] << 8)  |
	     			(fTableMap[2] << 4)  |
	     			(fTableMap[3]);

		dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
		dstWordsLeft -= 1;
	   	fCompState.tot_unc_bytes = 0;

        fCompState.tot_cmp_bytes = 0;

		/* Init some variables so that they have known values. */
		fCompState.wrotetablesym = false;
		
		// The first pixel is differenced against 0, so its code covers its full value.
		newPixelValue = 0;
		prevPixelValue = 0;
		// shift counts the unused low bits of outputword; 32 means the word is empty and bits fill
		// from the top down.
		shift = 32;
		outputword = 0;
		// This start value matters only when the first call has less than one block of input; the
		// reverse look-up below then searches fTableMap for codec 3.
		table = 3;
		pixelBlockCount = fBlockLength;
		checksum = 0;
	}
	else
	{
		newPixelValue = fCompState.pixel_value;
		prevPixelValue = fCompState.pixel_value;
		shift = fCompState.shift;
		outputword = fCompState.outword;
		table = fCompState.table;
		pixelBlockCount = fCompState.pixelBlockCount;
		checksum = fCompState.checksum;
	}
    
	/* Do we need a new pixel block? */
	if ((pixelBlockCount == fBlockLength) && !fCompState.wrotetablesym)
	{
		if (srcPixelsLeft >= pixelBlockCount)
		{
			/* There is enough input to process one block */
			int pixelValue;
            int diffValue;
			int prevPix = prevPixelValue;
			int c01size = 0, c23size = 0;
	
			/* Determine which of the 4 codecs to use. */
	
			for (i = pixelBlockCount / 4; i>0; --i)
			{
				// Each look-up entry packs two code lengths: the high 16 bits belong to codec 0
				// (or 2) and the low 16 bits to codec 1 (or 3). Both halves are summed in a single
				// add, so a low half whose total passes 65535 carries into the high half.
				pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
				// This difference is previous minus current, the opposite sign of the one used
				// when encoding. The table layout must match that.
				diffValue = prevPix - pixelValue;
				if ((diffValue < 1024) && (diffValue > -1025))
				{	
					c01size += fCodeLengthLookUp_01[offset01+diffValue];
					c23size += fCodeLengthLookUp_23[offset23+diffValue];
				}
				else
				{
					// Differences outside -1024..1023 are all charged the cost stored at index
					// 2047.
					c01size += fCodeLengthLookUp_01[offset01+1023];
                    c23size += fCodeLengthLookUp_23[offset23+1023];
				}
                prevPix = pixelValue;
                
				pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
				diffValue = prevPix - pixelValue;
				if ((diffValue < 1024) && (diffValue > -1025))
				{	
					c01size += fCodeLengthLookUp_01[offset01+diffValue];
					c23size += fCodeLengthLookUp_23[offset23+diffValue];
				}
				else
				{
					c01size += fCodeLengthLookUp_01[offset01+1023];
                    c23size += fCodeLengthLookUp_23[offset23+1023];
				}
                prevPix = pixelValue;
                
				pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
				diffValue = prevPix - pixelValue;
				if ((diffValue < 1024) && (diffValue > -1025))
				{	
					c01size += fCodeLengthLookUp_01[offset01+diffValue];
					c23size += fCodeLengthLookUp_23[offset23+diffValue];
				}
				else
				{
					c01size += fCodeLengthLookUp_01[offset01+1023];
                    c23size += fCodeLengthLookUp_23[offset23+1023];
				}
                prevPix = pixelValue;
                
				pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
				diffValue = prevPix - pixelValue;
				if ((diffValue < 1024) && (diffValue > -1025))
				{	
					c01size += fCodeLengthLookUp_01[offset01+diffValue];
					c23size += fCodeLengthLookUp_23[offset23+diffValue];
				}
				else
				{
					c01size += fCodeLengthLookUp_01[offset01+1023];
                    c23size += fCodeLengthLookUp_23[offset23+1023];
				}
                prevPix = pixelValue;
			}

			// Rewinds to the block start so the chosen codec encodes the same pixels. This returns
			// to the first pixel only when pixelBlockCount is a multiple of 4, because that is how
			// far the loop advanced.
			srcBufPtr -= pixelBlockCount;
 	
			int cSize = 0, cNsize = 0;
			table = 0;

			/* Pick the codec with the smallest estimated code size. */
			cSize = c01size >>> 16;
			cNsize = c01size & 0xFFFF;
		
			if (cNsize < cSize)
			{
				table = 1;
				cSize = cNsize;
			}
			
			cNsize = c23size >>> 16;
			if (cNsize < cSize)
			{
				table = 2;
				cSize = cNsize;
			}

			cNsize = c23size & 0xFFFF;
			if (cNsize < cSize)
			{
				table = 3;
			}

			// codecUsed is indexed by the 2-bit slot, not by the codec number the slot maps to.
			fCompState.codecUsed[table]++;

		}
		else
		{
			// With no input left, the block is not started and no table symbol is written.
			if (srcPixelsLeft <= 0)	// Case 1. No pixels at all left to process.
			{
				return  MemoryEnd(srcSize, dstSize, newPixelValue, shift, 
                    outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                    checksum, fBlockLength, fCompState);
			}
			else					/* Less than one block left */
			{
				// A short final block gets no size estimate. It keeps the codec in use, found here
				// by searching fTableMap for it. A codec that is not in slots 0-2 selects slot 3.
				pixelBlockCount = srcPixelsLeft;
				if (fTableMap[0] == table)
				{
					table = 0;
				}
				else if (fTableMap[1] == table)
				{
					table = 1;
				}
				else if (fTableMap[2] == table)
				{
					table = 2;
				}
				else
				{
					table = 3;
				}
			}
		}

  	
		/* Put table symbol into the dst word. */

		shift -= 2;
		symVal = table;
		table = fTableMap[table];
		if (shift >= 0)
		{
			outputword |= symVal<<shift;
		}
		else
		{
			// The symbol straddles two words. Its high bits finish this word, the word is stored,
			// and the low bits start the next one. For example, with shift 1, shift becomes -1;
			// the top bit goes out now, shift becomes 31, and symVal << 31 keeps only the low bit,
			// because bits shifted past bit 31 are dropped.
			int shifttemp = -shift;
			outputword |= symVal >>> shifttemp;
			dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
            
			shift += 32;
			outputword = symVal << shift;

			// Running out of room right after the symbol is reported separately, so the next call
			// knows the symbol is already in the output.
			if (--dstWordsLeft == 0) // Case 3:  symbol processed, but no room for rest
			{
				return WroteTableSymMemoryEnd(srcSize, dstSize, newPixelValue, 
                    shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                    checksum, fBlockLength, fCompState);
			}
		}
	}


	// From here on the symbol counts as consumed, whichever path reached this point.
	fCompState.wrotetablesym = false;

	// Takes the block's pixels from the remaining count up front, clamping a short final block to
	// what is left.
	if (srcPixelsLeft >= pixelBlockCount)
	{
		srcPixelsLeft -= pixelBlockCount; 
	}
	else
	{
		pixelBlockCount = srcPixelsLeft;
		srcPixelsLeft = 0;
	}


	// Each turn encodes one block with the current codec, then picks and writes the symbol for the
	// next block. The loop ends only through MemoryEnd or WroteTableSymMemoryEnd.
	while (true)
	{
	/* "loop'n'switch" code for codecs. */

	switch(table)
	{
		case 0:
			 // Codec 0 is the only one that gives a difference of 0 its own 1-bit code. Each
			 // further range is twice as wide and costs 2 more bits. Differences of 256 or more in
			 // either direction escape to an 11-bit prefix followed by the raw 16-bit pixel, 27
			 // bits in all.
			 do
			 {
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue == 0)
				{
					shift -= 1;
					symVal = 0x0;
				}
				else if(diffValue < 0)
				{
					// Codec 0 codes the magnitude of a negative difference; the other codecs use
					// ~diff instead.
					diffValue = -(diffValue);
					if(diffValue == 1)
					{
						shift -= 3;
						symVal = 0x5;
					}
					else if((diffValue -= 2) < 2)
					{
						shift -= 5;
						symVal = 0x1a | diffValue;
					}
					else if ((diffValue -= 2) < 4)
					{
						shift -= 7;
						symVal = 0x74 | diffValue;
					}
					else if ((diffValue -= 4) < 8)
					{
						shift -= 9;
						symVal = 0x1e8 | diffValue;
					}
					else if ((diffValue -= 8) < 16)
					{
						shift -= 11;
						symVal = 0x7d0 | diffValue;
					}
					else if ((diffValue -= 16) < 32)
					{
						shift -= 13;
						symVal = 0x1fa0| diffValue;
					}
					else if ((diffValue -= 32) < 64)
					{
						shift -= 15;
						symVal = 0x7f40 | diffValue;

					}
					else if ((diffValue -= 64) < 128)
					{
						shift -= 17;
						symVal = 0x1fe80 | diffValue;
					}
					else if ((diffValue -= 128) < 256)
					{
						shift -= 19;
						symVal = 0x7fd00 | diffValue;
					}
					else
					{
						shift -= 27;
						// The escape code stores the pixel itself, not the difference, so it
						// cannot go wrong for any 16-bit jump.
						symVal = 0x7fe0000 | newPixelValue;
					}

				}
                else
                {    
					if(diffValue == 1)
					{
						shift -= 3;
						symVal = 0x4;
					}
					else if((diffValue -= 2) < 2)
					{
						shift -= 5;
						symVal = 0x18 | diffValue;
					}
					else if ((diffValue -= 2) < 4)
					{
						shift -= 7;
						symVal = 0x70 | diffValue;
					}
					else if ((diffValue -= 4) < 8)
					{
						shift -= 9;
						symVal = 0x1e0 | diffValue;
					}
					else if ((diffValue -= 8) < 16)
					{
						shift -= 11;
						symVal = 0x7c0 | diffValue;
					}
					else if ((diffValue -= 16) < 32)
					{
						shift -= 13;
						symVal = 0x1f80| diffValue;
					}
					else if ((diffValue -= 32) < 64)
					{
						shift -= 15;
						symVal = 0x7f00 | diffValue;

					}
					else if ((diffValue -= 64) < 128)
					{
						shift -= 17;
						symVal = 0x1fe00 | diffValue;
					}
					else if ((diffValue -= 128) < 256)
					{
						shift -= 19;
						symVal = 0x7fc00 | diffValue;
					}
					else
					{
						shift -= 27;
						symVal = 0x7fe0000 | newPixelValue;
					}
				}
				// This is the same bit packing as for the table symbol. The word is stored only
				// when a symbol overflows it, so a partly filled word stays in outputword across
				// returns.
				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
		
					shift += 32;
					outputword = symVal << shift;

					// Output is checked only after a word is stored, so a word is never written
					// past the dstWordsLeft limit.
					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
		                return  MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;

		case 1:

			 do
			  {
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;

				// For a negative difference, ~diff equals -diff - 1, so -1 maps to 0 and the
				// negative ranges need no gap for zero. For example, -6 becomes 5, then 5 - 2 = 3
				// < 4, giving the 5-bit code 0x14 | 3.
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if((diffValue) < 2)
					{
						shift -= 3;
						symVal = 0x2 | diffValue;
					}
					else if((diffValue -= 2) < 4)
					{
						shift -= 5;
						symVal = 0x14 | diffValue;
					}
					else if((diffValue -= 4) < 8)
					{
						shift -= 7;
						symVal = 0x68 | diffValue;
					}
					else if((diffValue -= 8) < 16)
					{
						shift -= 9;
						symVal = 0x1d0 | diffValue;
					}
					else if((diffValue -= 16) < 32)
					{
						shift -= 11;
						symVal = 0x7a0| diffValue;
					}
					else if((diffValue -= 32) < 64)
					{
						shift-=13;
						symVal = 0x1f40 | diffValue;
					}
					else if((diffValue -= 64) < 128)
					{
						shift -= 15;
						symVal = 0x7e80 | diffValue;
					}
					else if((diffValue -= 128) < 256)
					{
						shift -= 17;
						symVal = 0x1fd00 | diffValue;
					}
					else if((diffValue -= 256) < 512)
					{
						shift -= 19;
						symVal = 0x7fa00 | diffValue;
					}
					else
					{
						shift -= 26;
						symVal = 0x3fe0000 | newPixelValue;
					}
		
				}
				else if (diffValue < 2)
				{
					shift -= 3;
					symVal = diffValue;
				}
				else if ((diffValue -= 2) < 4)			
				{
					shift -= 5;
					symVal = 0x10 | diffValue;
				}
				
				else if ((diffValue -=4 ) < 8)			
				{
					shift -= 7;
					symVal = 0x60 | diffValue;
				}
				
				else if ((diffValue -= 8) < 16)			
				{
					shift -= 9;
					symVal = 0x1c0 | diffValue;
				}
				else if ((diffValue -= 16) < 32)
				{
					shift -= 11;
					symVal = 0x780 | diffValue;
				}
				else if ((diffValue -= 32) < 64)
				{
					shift -= 13;
					symVal = 0x1f00 | diffValue;
				}
				else if ((diffValue -= 64) < 128)
				{
					shift -= 15;
					symVal = 0x7e00 | diffValue;
				}
				else if ((diffValue -= 128) < 256)
				{
					shift -= 17;
					symVal = 0x1fc00 | diffValue;
				}
				else if ((diffValue -= 256) < 512)
				{
					shift -= 19;
					symVal = 0x7f800 | diffValue;
				}
				else
				{
					// The escape here is a 10-bit prefix plus the raw pixel, 26 bits.
					shift -= 26;
					symVal = 0x3fe0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
					
					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
	                    return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;

		case 2:
			 // Codec 2 has the same layout as codec 1 with every code one bit longer, so its first
			 // range covers 0..3. Its escape is 25 bits.
			 do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;

				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 4)
					{
						shift -= 4;
						symVal = 0x4 | diffValue;
					}
					else if ((diffValue -= 4) < 8)
					{
						shift -= 6;
						symVal = 0x28 | diffValue;
					}
					else if ((diffValue -= 8) < 16)
					{
						shift -= 8;
						symVal = 0xd0 | diffValue;
					}
					else if ((diffValue -=16) < 32)
					{
						shift -= 10;
						symVal = 0x3a0 | diffValue;
					}
					else if ((diffValue -= 32) < 64)
					{
						shift -= 12;
						symVal = 0xf40 | diffValue;
					}
					else if ((diffValue -= 64) < 128)
					{
						shift -= 14;
						symVal = 0x3e80 | diffValue;
					}
						
					else if ((diffValue -= 128) < 256)
					{
						shift -= 16;
						symVal = 0xfd00 | diffValue;
					}
					else if ((diffValue -= 256) < 512)
					{
						shift -= 18;
						symVal = 0x3fa00 | diffValue;
					}
					else
					{
						shift -= 25;
						symVal = 0x1fe0000 | newPixelValue;
					}
				}
				else if(diffValue < 4)
				{
					shift -= 4;
					symVal = diffValue;
				}
				else if ((diffValue -= 4) < 8)
				{
					shift -= 6;
					symVal = 0x20 | diffValue;
				}
				
				else if ((diffValue -= 8) < 16)			
				{
					shift -= 8;
					symVal = 0xc0 | diffValue;
				}
				
				else if ((diffValue -= 16) < 32)
				{
					shift -= 10;
					symVal = 0x380 | diffValue;
				}
				
				else if ((diffValue -= 32) < 64)		
				{
					shift -= 12;
					symVal = 0xf00 | diffValue;
				}
				
				else if ((diffValue -= 64) < 128)		
				{
					shift -= 14;
					symVal = 0x3e00 | diffValue;
				}
					
				else if ((diffValue -= 128) < 256)
				{
					shift -= 16;
					symVal = 0xfc00 | diffValue;
				}
				else if ((diffValue -= 256) < 512)
				{
					shift -= 18;
					symVal = 0x3f800 | diffValue;
				}
				else
				{
					shift -= 25;
					symVal = 0x1fe0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);

					shift += 32;
					outputword = symVal << shift;	

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
	                    return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}

			}
			while(pixelBlockCount !=0);

			break;

		case 3:

			 // Codec 3 starts with a 5-bit code for 0..7 and escapes in 24 bits.
			 do
			  { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 8)
					{
						shift -= 5;
						symVal = 0x8 | diffValue;
					}
					else if((diffValue -= 8) < 16)
					{
						shift -= 7;
						symVal = 0x50 | diffValue;
					}
					else if((diffValue -= 16) < 32)
					{
						shift -= 9;
						symVal = 0x1a0 | diffValue;
					}
					else if((diffValue -= 32) < 64)
					{
						shift -= 11;
						symVal = 0x740 | diffValue;
					}
					else if((diffValue -= 64) < 128)
					{
						shift -= 13;
						symVal = 0x1e80 | diffValue;
					}
					else if((diffValue -= 128) < 256)
					{
						shift -= 15;
						symVal = 0x7d00 | diffValue;
					}
					else if((diffValue -= 256) < 512)
					{
						shift -= 17;
						symVal = 0x1fa00 | diffValue;
					}
					else
					{
						shift -= 24;
						symVal = 0xfe0000 | newPixelValue;
					}
				}
				else if(diffValue < 8)
				{
					shift -= 5;
					symVal = diffValue;
				}
				else if ((diffValue -= 8) < 16)
				{
					shift -= 7;
					symVal = 0x40 | diffValue;
				}
				else if ((diffValue -= 16) < 32)			
				{
					shift -= 9;
					symVal = 0x180 | diffValue;
				}
				else if ((diffValue -= 32) < 64)			
				{
					shift -= 11;
					symVal = 0x700 | diffValue;
				}
				
				else if ((diffValue  -= 64) < 128)		
				{
					shift -= 13;
					symVal = 0x1e00 | diffValue;
				}
					
				else if ((diffValue  -= 128) < 256)
				{
					shift -= 15;
					symVal = 0x7c00 | diffValue;
				}
				else if ((diffValue  -= 256) < 512)
				{
					shift -= 17;
					symVal = 0x1f800 | diffValue;
				}
				else
				{
					shift -= 24;
					symVal = 0xfe0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);

					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;
		// Codecs 4 to 9 move the first range up by a factor of 2 each time, from 16 values in 6
		// bits up to 512 values in 11 bits in codec 9. Each has fewer ranges and a one-bit-shorter
		// escape. Only the codec numbers held in fTableMap can reach here.
		case 4:
			 do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 16)
					{
						shift -= 6;
						symVal = 0x10 | diffValue;
					}
					else if ((diffValue -= 16) < 32)
					{
						shift -= 8;
						symVal = 0xa0 | diffValue;
					}
					else if ((diffValue -= 32) < 64)
					{
						shift -= 10;
						symVal = 0x340 | diffValue;
					} 
					else if ((diffValue -= 64) < 128)
					{
						shift -= 12;
						symVal = 0xe80 | diffValue;
					}		
					else if ((diffValue-= 128) < 256)
					{
						shift -= 14;
						symVal = 0x3d00 | diffValue;
					}
					else if ((diffValue -= 256) < 512)
					{
						shift -= 16;
						symVal = 0xfa00 | diffValue;
					}
					else
					{
						shift -= 23;
						symVal = 0x7e0000 | newPixelValue;
					}
				}
				else if(diffValue < 16)
				{
					shift -= 6;
					symVal = diffValue;
				}
				else if ((diffValue -= 16) < 32)
				{
					shift -= 8;
					symVal = 0x80 | diffValue;
				}
				else if ((diffValue -= 32) < 64)			
				{
					shift -= 10;
					symVal = 0x300 | diffValue;
				}
				
				else if ((diffValue -= 64) < 128)			
				{
					shift -= 12;
					symVal = 0xe00 | diffValue;
				}
				
				else if ((diffValue -= 128) < 256)		
				{
					shift -= 14;
					symVal = 0x3c00 | diffValue;
				}
					
				else if ((diffValue -= 256) < 512)
				{
					shift -= 16;
					symVal = 0xf800 | diffValue;
				}
				else
				{
					shift -= 23;
					symVal = 0x7e0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);

					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;

		case 5:
			do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 32)
					{
						shift -= 7;
						symVal = 0x20 | diffValue;
					}
					else if((diffValue -= 32)< 64)
					{
						shift -= 9;
						symVal = 0x140 | diffValue;
					}
					else if((diffValue -= 64) < 128)
					{
						shift -= 11;
						symVal = 0x680 | diffValue;
					}
					else if((diffValue -= 128) < 256)
					{
						shift -= 13;
						symVal = 0x1d00 | diffValue;
					}
					else if((diffValue -= 256) < 512)
					{	
						shift -= 15;
						symVal = 0x7a00 | diffValue;
					}
					else
					{
						shift -= 22;
						symVal = 0x3e0000 | newPixelValue;
					}
				}
				else if(diffValue < 32)
				{
					shift -= 7;
					symVal = diffValue;
				}
				else if ((diffValue -= 32) < 64)
				{
					shift -= 9;
					symVal = 0x100 | diffValue;
				}
				else if ((diffValue -= 64) < 128)			
				{
					shift -= 11;
					symVal = 0x600 | diffValue;
				}
				
				else if ((diffValue -= 128) < 256)			
				{
					shift -= 13;
					symVal = 0x1c00 | diffValue;
				}
				
				else if ((diffValue -= 256) < 512)		
				{
					shift -= 15;
					symVal = 0x7800 | diffValue;
				}
					
				else
				{
					shift -= 22;
					symVal = 0x3e0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);

					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;

		case 6:
			do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 64)
					{
						shift -= 8;
						symVal = 0x40 | diffValue;
					}
					else if ((diffValue -= 64)< 128)
					{
						shift -= 10;
						symVal = 0x280 | diffValue;
					}			
					else if ((diffValue -= 128) < 256)
					{
						shift -= 12;
						symVal = 0xd00 | diffValue;
					}
					else if ((diffValue -= 256) < 512)
					{
						shift -= 14;
						symVal = 0x3a00 | diffValue;
					}
					else
					{
						shift -= 21;
						symVal = 0x1e0000 | newPixelValue;
					}
				}
				else if (diffValue < 64)
				{
					shift -= 8;
					symVal = diffValue;
				}
				else if ((diffValue -= 64) < 128)
				{
					shift -= 10;
					symVal = 0x200 | diffValue;
				}
				else if ((diffValue -= 128) < 256)
				{
					shift -= 12;
					symVal = 0xc00 | diffValue;
				}
				else if ((diffValue -= 256) < 512)		
				{
					shift -= 14;
					symVal = 0x3800 | diffValue;
				}
					
				else
				{
					shift -= 21;
					symVal = 0x1e0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
		
					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;

		case 7:
			do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue < 0)
				{
				    diffValue = (~diffValue);
					if(diffValue < 128)
					{
						shift -= 9;
						symVal = 0x80 | diffValue;
					}
					else if((diffValue -= 128) < 256)
					{
						shift-= 11;
						symVal = 0x500 | diffValue;
					}
			
					else if((diffValue -= 256) < 512)
					{
						shift -= 13;
						symVal = 0x1a00 | diffValue;
					}
					else
					{
						shift -= 20;
						symVal = 0xe0000 | newPixelValue;
					}
				}

				else if(diffValue < 128)
				{
					shift -= 9;
					symVal = diffValue;
				}
				else if ((diffValue -= 128) < 256)
				{
					shift -= 11;
					symVal = 0x400 | diffValue;
				}
				else if ((diffValue -= 256) < 512)
				{
					shift -= 13;
					symVal = 0x1800 | diffValue;
				}
				else
				{
					shift -= 20;
					symVal = 0xe0000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
					
					shift += 32;
					outputword = symVal <<shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}

			}
			while(pixelBlockCount !=0);

			break;

		case 8:
			do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 256)
					{
						shift -= 10;
						symVal = 0x100 | diffValue;
					}
					else if((diffValue -= 256) < 512)
					{
						shift -= 12;
						symVal = 0xa00 | diffValue;
					}
				
					else
					{
						shift -= 19;
						symVal = 0x60000 | newPixelValue;
					}
				}
				else if(diffValue < 256)
				{
					shift -= 10;
					symVal = diffValue;
				}
				else if((diffValue -= 256) < 512)
				{
					shift -= 12;
					symVal = 0x800 | diffValue;
				}
				else
				{
					shift -= 19;
					symVal = 0x60000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
				
					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
                    
				}

			}
			while(pixelBlockCount !=0);

			break;
		case 9:
			do
			 { 
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;
				if(diffValue < 0)
				{
					diffValue = (~diffValue);
					if(diffValue < 512)
					{
						shift -= 11;
						symVal = 0x200 | diffValue;
					}
					else
					{
						shift -= 18;
						symVal = 0x20000 | newPixelValue;
					}
				}
				else if(diffValue < 512)
				{
					shift -= 11;
					symVal = diffValue;
				}
				else
				{
					shift -= 18;
					symVal = 0x20000 | newPixelValue;
				}

				if (shift >= 0)
				{
					outputword |= symVal << shift;
				} 
				else
				{
					int shifttemp = -shift;
					outputword |= symVal >>> shifttemp;
					dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
					
					shift += 32;
					outputword = symVal << shift;

					if (--dstWordsLeft == 0) // Case 3:  symbol processed, but done
					{						// with this buffer of memory
                        return MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}

			}
			while(pixelBlockCount !=0);

			break;

		// A table value outside 0-9 encodes nothing, but the block's pixels have already been
		// taken from srcPixelsLeft.
		default:
			break;
	}
		/* At this point, a block has been written, i.e. pixelBlockCount = 0. */
		pixelBlockCount = fBlockLength;
	    if(pixelBlockCount <= srcPixelsLeft)
	    {
	        int pixelValue;
	        int diffValue;
	        // prevPixelValue is the block's last pixel, so the estimate starts from the same
	        // reference the encoder will use.
	        int prevPix = prevPixelValue;
	        int c01size = 0, c23size = 0;

	        for (i = pixelBlockCount / 4; i>0; --i)
	        {
	            pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
	            diffValue = prevPix - pixelValue;
	            if ((diffValue < 1024) && (diffValue > -1025))
	            {	
	                c01size += fCodeLengthLookUp_01[offset01+diffValue];
	                c23size += fCodeLengthLookUp_23[offset23+diffValue];
	            }
	            else
	            {
	                c01size += fCodeLengthLookUp_01[offset01+1023];
	                c23size += fCodeLengthLookUp_23[offset23+1023];
	            }
	            prevPix = pixelValue;

	            pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
	            diffValue = prevPix - pixelValue;
	            if ((diffValue < 1024) && (diffValue > -1025))
	            {	
	                c01size += fCodeLengthLookUp_01[offset01+diffValue];
	                c23size += fCodeLengthLookUp_23[offset23+diffValue];
	            }
	            else
	            {
	                c01size += fCodeLengthLookUp_01[offset01+1023];
	                c23size += fCodeLengthLookUp_23[offset23+1023];
	            }
	            prevPix = pixelValue;

	            pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
	            diffValue = prevPix - pixelValue;
	            if ((diffValue < 1024) && (diffValue > -1025))
	            {	
	                c01size += fCodeLengthLookUp_01[offset01+diffValue];
	                c23size += fCodeLengthLookUp_23[offset23+diffValue];
	            }
	            else
	            {
	                c01size += fCodeLengthLookUp_01[offset01+1023];
	                c23size += fCodeLengthLookUp_23[offset23+1023];
	            }
	            prevPix = pixelValue;

	            pixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
	            diffValue = prevPix - pixelValue;
	            if ((diffValue < 1024) && (diffValue > -1025))
	            {	
	                c01size += fCodeLengthLookUp_01[offset01+diffValue];
	                c23size += fCodeLengthLookUp_23[offset23+diffValue];
	            }
	            else
	            {
	                c01size += fCodeLengthLookUp_01[offset01+1023];
	                c23size += fCodeLengthLookUp_23[offset23+1023];
	            }
	            prevPix = pixelValue;
	        }

	        // As above, this returns to the block start only when the block length is a multiple
	        // of 4.
	        srcBufPtr -= pixelBlockCount;

	        table = 0;

	        int cSize = c01size >>> 16;
	        int cNsize = c01size & 0xFFFF;

	        if (cNsize < cSize)
	        {
	            table = 1;
	            cSize = cNsize;
	        }

	        cNsize = c23size >>> 16;
	        if (cNsize < cSize)
	        {
	            table = 2;
	            cSize = cNsize;
	        }

	        cNsize = c23size & 0xFFFF;
	        if (cNsize < cSize)
	        {
	            table = 3;
	        }

	        fCompState.codecUsed[table]++;
	    }
    	else{
    	// All input is used up and the data ends on a block boundary, so no further symbol is
    	// written.
    	if(srcPixelsLeft <= 0){
    	return  MemoryEnd(srcSize, dstSize, newPixelValue, shift, 
                outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                checksum, fBlockLength, fCompState);
    	
    	}
    	else{
    	 // A short final block keeps the current codec, mapped back to its slot.
    	 pixelBlockCount = srcPixelsLeft;
         if (fTableMap[0] == table)
         {
            table = 0;
         }
         else if (fTableMap[1] == table)
         {
            table = 1;
         }
         else if (fTableMap[2] == table)
         {
            table = 2;
         }
         else
         {
            table = 3;
         }
    	
    	}
    	
    	}
	    // This writes the next block's symbol, using the same straddling rule as for the first
	    // one.
	    shift -= 2;
		symVal = table;
		table = fTableMap[table];
		if (shift >= 0)
		{
			outputword |= symVal << shift;
		}
		else
		{
		int shifttemp = -shift;
		outputword |= symVal >>> shifttemp;
		dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);

		shift += 32;
		outputword = symVal << shift;

                // When the symbol alone fills the buffer, WroteTableSymMemoryEnd records it so the
                // next call skips it.
                if (--dstWordsLeft == 0) // Case 3:  symbol processed, but no room for rest
		{
                  return WroteTableSymMemoryEnd(srcSize, dstSize, newPixelValue, 
                      shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table,
		      checksum, fBlockLength, fCompState);
		}
}
// This is the same accounting as before the loop. A short final block has already been clamped to
// srcPixelsLeft, so this leaves 0.
srcPixelsLeft -= pixelBlockCount;
	}
}
	
}
