package com.ge.med.jnu.compression;

/**
 * Decodes the 16-bit pixel streams. fExpandState carries the bit buffer, the last pixel, the block
 * position and the table between calls, so one image can be fed in pieces.
 */
public class TCe16Ll extends MCompressorExpander {

	protected int 						fBlockLength;
	protected int						fStreamVers;

	/**
	 * Maps the 2-bit selector from each block header to a real table number. Any mapped value
	 * outside 0 to 9 ends decoding at the default case with BadInputStream.
	 */
	protected int						fTableMap[] = new int[4];
	protected dtc_decomp_state			fExpandState = new dtc_decomp_state();

	// Expands a stream of prefix-coded pixel differences into 16-bit pixels.
	// The decoder state is kept in fExpandState so that a later call can resume.
	private boolean DecompressUsgn( byte[] srcPtr, int[] srcPtrIdx, int[] srcSize, 
			short[] dstPtr, int[] dstPtrIdx, int[] dstSize )
	{
		// Index into dstPtr. It starts at dstPtrIdx[0] and moves up one element per decoded pixel.
		int dstBufPtr	= 0;	// ptr for storing decomp samples (dst ptr)
		// Byte index into srcPtr. It moves in steps of 4 because every load reads one whole 32-bit
		// word.
		int srcBufPtr	= 0;	// ptr for loading codewords (src ptr)
		int srcWordsLeft	= 0;	// number of data words left in codeword buffer
		int	dstPixelsLeft	= 0;	// number of output samples remaining to compute
		
		int codeWord		= 0;	// first data word in codeword buffer
		int fillWord		= 0;	// second data word in codeword buffer
		int	pixel			= 0;		// current pixel value
		int	tail			= 0;		// current bit pos in codeword buffer
		int temp			= 0;
		int pixelCnt		= 0;	// pixels left in the current block
		int pixelCntLeft	= 0; 
		int table			= 0;
		
		int	srcSizeExtra		= 0,	// to hold current fragments
			destSizeExtra		= 0;
		boolean 	rstat			= true;

		srcBufPtr = srcPtrIdx[0];
		dstBufPtr = dstPtrIdx[0];

		// if this is the first time thru, then decode table set.
		// Compression version should be "1" for this version
		if(fExpandState.first_pass)	{
			// DecodeTableSet takes its position through a one-element array, so the stream
			// position after the table set is read back from idx.
			int[] idx = {srcBufPtr};
			DecodeTableSet(srcPtr, idx, srcSize);
			srcBufPtr = idx[0];
			// This check runs only after the table set has been decoded, because fStreamVers is
			// read from that header.
			if(fStreamVers > 1){
				fErr = CEError.NewerStreamVer;
				return(false);
			}
		}

		// whole 32-bit words available in the source
		srcWordsLeft = srcSize[0] / 4;
		// dstSize[0] is used here as a pixel count. It is added into the uncompressed total
		// shifted left by 1, and exitDecompress reports it back doubled, so the value handed back
		// is in bytes.
		dstPixelsLeft = dstSize[0];

		// compute remaining extra to add on before exit of decompressor
		destSizeExtra = dstSize[0]  - dstPixelsLeft;
		// Bytes past the last whole word, 0 to 3. Example: srcSize 10 gives 2 words and 2 extra
		// bytes, which go back to the caller unread.
		srcSizeExtra = srcSize[0] - (srcWordsLeft << 2);

		// set running total values for compression and uncompressed
		fExpandState.tot_cmp_bytes += (srcWordsLeft<<2);
		fExpandState.tot_unc_bytes += (dstPixelsLeft<<1);
		
		// load first two codewords and reset pixel_value
		if(fExpandState.first_pass)	{
			pixel = 0;
			// Both buffer words are full on a first pass, so no bits of the 64-bit window have
			// been used yet.
			tail = 0; // the way the data is loaded, this is always 0 on first pass
			// The first two words fill the 64-bit window. This assumes srcSize holds at least 8
			// bytes. With fewer, srcWordsLeft goes negative, and the later --srcWordsLeft == 0
			// test never stops the loop.
			codeWord = SWAPLW(srcPtr, srcBufPtr);
			srcBufPtr += 4;
			srcWordsLeft--;
			fillWord = SWAPLW(srcPtr, srcBufPtr);
			srcBufPtr += 4;
			srcWordsLeft--;
			// A count of 0 makes the loop start by reading a block header.
			pixelCnt = 0; // make sure new block is fetched
			// Placeholder only. The table is always read from the first block header before any
			// pixel is decoded.
			table   =-1;
			fExpandState.first_pass = false;
		}
		else {
			// Resumes from where exitDecompress saved the state: the bit window, its bit position,
			// the pixel that the next difference is added to, and the count of pixels still owed
			// by the current block.
			pixel = fExpandState.pixel_value;
			tail = fExpandState.tail;
			codeWord    = fExpandState.codeWord;
			fillWord	= fExpandState.fillWord;
			pixelCnt	= fExpandState.pixelCnt;
			table		= fExpandState.table;
		}

		// check for valid block length
		if(fBlockLength == 0) {
			fErr = CEError.BadInputStream;
			return(false);
		}

		// Set only when a block is cut short by the end of the output. exitDecompress adds it back
		// to pixelCnt, so the next call finishes the block.
		pixelCntLeft	= 0;

		do  {
			// Block layout: a 2-bit table selector, then fBlockLength codes, all decoded with that
			// one table.
			if (pixelCnt == 0)		// need to fetch block
				{
				// get the 2-bit table selector
				table = ((codeWord & 0xc0000000) >>> 30);

				// shift codeword and pick up next two bits from fillWord
				codeWord <<= 2;
				// codeWord and fillWord act as one 64-bit big-endian window. Each shift moves the
				// top bits of fillWord into the bottom of codeWord. tail counts how many bits of
				// fillWord have been used.
				codeWord |=	fillWord >>> 30;
				fillWord <<= 2;
				tail += 2;	
				
				// set up pixel count 
				pixelCnt = fBlockLength;

				// if size left at end doesn't total a block, keep the rest for the next call
				if(dstPixelsLeft < fBlockLength)
					{
					// Example: block length 64 with 10 pixels left gives 10 pixels now and 54
					// saved for the next call.
					pixelCntLeft = fBlockLength - dstPixelsLeft;
					pixelCnt = dstPixelsLeft;
					}// if total pixels left are less than a block

				// Pixel counts are taken from dstPixelsLeft when a block starts, not per pixel, so
				// the outer loop ends once every block that fits has been decoded.
				dstPixelsLeft -= pixelCnt;

				// map table number to actual table number
				table = fTableMap[table];

				// check tail to see if need copy another data word
				if (tail >= 32)
					{
					// fillWord has been fully used, so the next source word is loaded. Its top (32
					// - tail) bits go into the low end of codeWord, and the rest stay in fillWord,
					// shifted up.
					fillWord = SWAPLW(srcPtr, srcBufPtr);
					srcBufPtr += 4;
					tail -= 32;

					// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
					if(tail != 0)
						codeWord |= (fillWord >>> (32 - tail));
					
					fillWord <<= tail;

					// The call returns when the counter reaches 0. The last word has just been
					// loaded into the window, so srcSize comes back as only the sub-word extra
					// bytes.
					if (--srcWordsLeft == 0)
						{
						return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
								srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
								srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
						}
					}	// end if need more codeword bits picked up
				}		// end if pixelCnt == 0
			else {
				// A resumed partial block. Only as many of its remaining pixels are decoded as the
				// output still has room for.
				if (dstPixelsLeft >= pixelCnt)
					{
					dstPixelsLeft -= pixelCnt;
					}			// else set amount to complete the partial block
				else
					{
					pixelCntLeft = pixelCnt - dstPixelsLeft;
					pixelCnt = dstPixelsLeft;
					dstPixelsLeft = 0;
					}
				}
			
			// tables 1-9: the prefix selects the magnitude range; a set sign bit
			// one's-complements the difference. The longest prefix holds either
			// the end marker or an absolute pixel value.
			switch(table) {
			// Prefix codes of 1, 3, 5, 7 and so on. After a prefix with k leading ones (k from 1
			// to 8), a sign bit and k bits of magnitude give a difference of 2^k plus that
			// magnitude. Example: 110 s b gives 2 + b. A single 0 bit repeats the last pixel.
			case 0 :
				// Table 0 is huffman encoded
				do {
					if ((codeWord & 0x80000000) == 0)
						{
						// single bit: pixel unchanged
						codeWord <<= 1;
						codeWord |= fillWord >>> 31;
						fillWord <<= 1;
						tail++;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						if ((codeWord & 0x20000000) != 0)
							pixel--;
						else
							pixel++;

						codeWord <<= 3;				// shift for next symbol
						codeWord |= fillWord >>> 29;
						fillWord <<= 3;
						tail += 3;					// bump bit pos counter
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						// One magnitude bit plus the base 2 gives a difference of 2 or 3.
						temp = (codeWord & 0x8000000) >>> 27;
						temp += 2;
						if ((codeWord & 0x10000000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 5;
						codeWord |= fillWord >>> 27;
						fillWord <<= 5;
						tail += 5;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = (codeWord & 0x6000000) >>> 25;
						temp += 4;
						if ((codeWord & 0x8000000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 7;
						codeWord |= fillWord >>> 25;
						fillWord <<= 7;
						tail += 7;
						}

					else if ((codeWord & 0x8000000) == 0)
						{
						temp = (codeWord & 0x3800000) >>> 23;
						temp += 8;
						if ((codeWord & 0x4000000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 9;
						codeWord |= fillWord >>> 23;
						fillWord <<= 9;
						tail += 9;
						}

					else if ((codeWord & 0x4000000) == 0)
						{
						temp = (codeWord & 0x1e00000) >>> 21;
						temp += 16;
						if ((codeWord & 0x2000000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 11;
						codeWord |= fillWord >>> 21;
						fillWord <<= 11;
						tail += 11;
						}

					else if ((codeWord & 0x2000000) == 0)
						{
						temp = (codeWord & 0xf80000) >>> 19;
						temp += 32;
						if ((codeWord & 0x1000000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 13;
						codeWord |= fillWord >>> 19;
						fillWord <<= 13;
						tail += 13;
						}

					else if ((codeWord & 0x1000000) == 0)
						{
						temp = (codeWord & 0x7e0000) >>> 17;
						temp += 64;
						if ((codeWord & 0x800000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 15;
						codeWord |= fillWord >>> 17;
						fillWord <<= 15;
						tail += 15;
						}

					else if ((codeWord & 0x800000) == 0)
						{
						temp = (codeWord & 0x3f8000) >>> 15;
						temp += 128;
						if ((codeWord & 0x400000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 17;
						codeWord |= fillWord >>> 15;
						fillWord <<= 17;
						tail += 17;
						}

					else if ((codeWord & 0x400000) == 0)
						{
						temp = (codeWord & 0x1fe000) >>> 13;
						temp += 256;
						if ((codeWord & 0x200000) != 0)
							pixel -= temp;
						else
							pixel += temp;

						codeWord <<= 19;
						codeWord |= fillWord >>> 13;
						fillWord <<= 19;
						tail += 19;
						}

					else
						{
						// The longest prefix is nine 1 bits followed by a flag bit. A flag of 1 is
						// the end marker. A flag of 0 is followed by a 16-bit absolute pixel
						// value.
						if ((codeWord & 0x200000) != 0)
							{
							// end marker
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}

						// else get new abs value and shift for next symbol
						pixel = (codeWord & 0x1fffe0) >>> 5;
						codeWord <<= 27;
						codeWord |= fillWord >>> 5;
						fillWord <<= 27;
						tail += 27;
						}

					// The int pixel is cut to 16 bits when stored. Differences that go past 0 or
					// 65535 wrap in the stored value, while pixel itself keeps the unwrapped
					// value.
					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
				break;

			case 1:
				do {
					// Tables 1 to 9 differ only in how many magnitude bits the shortest code has:
					// table n uses n bits. Each extra prefix 1 adds one more bit, and the base is
					// the sum of all the shorter ranges. Example: in table 1, after prefix 10 the
					// base is 2, and after 110 it is 2 + 4 = 6.
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x20000000) >>> 29;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 3;
						codeWord |= fillWord >>> 29;
						fillWord <<= 3;
						tail += 3;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x18000000) >>> 27) + 2;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 5;
						codeWord |= fillWord >>> 27;
						fillWord <<= 5;
						tail += 5;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xe000000) >>> 25) + 6;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 7;
						codeWord |= fillWord >>> 25;
						fillWord <<= 7;
						tail += 7;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = ((codeWord & 0x7800000) >>> 23) + 14;
						if ((codeWord & 0x8000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 9;
						codeWord |= fillWord >>> 23;
						fillWord <<= 9;
						tail += 9;
						}

					else if ((codeWord & 0x8000000) == 0)
						{
						temp = ((codeWord & 0x3e00000) >>> 21) + 30;
						if ((codeWord & 0x4000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 11;
						codeWord |= fillWord >>> 21;
						fillWord <<= 11;
						tail += 11;
						}

					else if ((codeWord & 0x4000000) == 0)
						{
						temp = ((codeWord & 0x1f80000) >>> 19) + 62;
						if ((codeWord & 0x2000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 13;
						codeWord |= fillWord >>> 19;
						fillWord <<= 13;
						tail += 13;
						}

					else if ((codeWord & 0x2000000) == 0)
						{
						temp = ((codeWord & 0xfe0000) >>> 17) + 126;
						if ((codeWord & 0x1000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 15;
						codeWord |= fillWord >>> 17;
						fillWord <<= 15;
						tail += 15;
						}

					else if ((codeWord & 0x1000000) == 0)
						{
						temp = ((codeWord & 0x7f8000) >>> 15) + 254;
						if ((codeWord & 0x800000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 17;
						codeWord |= fillWord >>> 15;
						fillWord <<= 17;
						tail += 17;
						}

					else if ((codeWord & 0x800000) == 0)
						{
						temp = ((codeWord & 0x3fe000) >>> 13) + 510;
						if ((codeWord & 0x400000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 19;
						codeWord |= fillWord >>> 13;
						fillWord <<= 19;
						tail += 19;
						}

					else
						{
						// The end-marker flag comes just after the longest prefix. A clear flag
						// means the next 16 bits are an absolute pixel value.
						if ((codeWord & 0x400000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						// For table n the escape prefix is (10 - n) ones plus the flag bit. That
						// leaves 16 value bits and a total code length of 27 - n: here 26 bits
						// with a shift of 6.
						pixel = (codeWord & 0x3fffc0) >>> 6;
						codeWord <<= 26;
						codeWord	|= fillWord >>> 6;
						fillWord <<= 26;
						tail += 26;
						}// pick up absolute pixel value

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
				break;

			case 2:
				do   {
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x30000000) >>> 28;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 4;
						codeWord |= fillWord >>> 28;
						fillWord <<= 4;
						tail += 4;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1c000000) >>> 26) + 4;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 6;
						codeWord |= fillWord >>> 26;
						fillWord <<= 6;
						tail += 6;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xf000000) >>> 24) + 12;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 8;
						codeWord |= fillWord >>> 24;
						fillWord <<= 8;
						tail += 8;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = ((codeWord & 0x7c00000) >>> 22) + 28;
						if ((codeWord & 0x8000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 10;
						codeWord |= fillWord >>> 22;
						fillWord <<= 10;
						tail += 10;
						}

					else if ((codeWord & 0x8000000) == 0)
						{
						temp = ((codeWord & 0x3f00000) >>> 20) + 60;
						if ((codeWord & 0x4000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 12;
						codeWord |= fillWord >>> 20;
						fillWord <<= 12;
						tail += 12;
						}

					else if ((codeWord & 0x4000000) == 0)
						{
						temp = ((codeWord & 0x1fc0000) >>> 18) + 124;
						if ((codeWord & 0x2000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 14;
						codeWord |= fillWord >>> 18;
						fillWord <<= 14;
						tail += 14;
						}

					else if ((codeWord & 0x2000000) == 0)
						{
						temp = ((codeWord & 0xff0000) >>> 16) + 252;
						if ((codeWord & 0x1000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 16;
						codeWord |= fillWord >>> 16;
						fillWord <<= 16;
						tail += 16;
						}

					else if ((codeWord & 0x1000000) == 0)
						{
						temp = ((codeWord & 0x7fc000) >>> 14) + 508;
						if ((codeWord & 0x800000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 18;
						codeWord |= fillWord >>> 14;
						fillWord <<= 18;
						tail += 18;
						}

					else
						{
						if ((codeWord & 0x800000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}

						// reform the pixel value
						pixel =	(codeWord & 0x7fff80) >>> 7;
						codeWord <<= 25;
						codeWord |= fillWord >>> 7;
						fillWord <<= 25;
						tail += 25;
						}

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
				break;

			case 3:
				do  {
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x38000000) >>> 27;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 5;
						codeWord |= fillWord >>> 27;
						fillWord <<= 5;
						tail += 5;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1e000000) >>> 25) + 8;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 7;
						codeWord |= fillWord >>> 25;
						fillWord <<= 7;
						tail += 7;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xf800000) >>> 23) + 24;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 9;
						codeWord |= fillWord >>> 23;
						fillWord <<= 9;
						tail += 9;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = ((codeWord & 0x7e00000) >>> 21) + 56;
						if ((codeWord & 0x8000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 11;
						codeWord |= fillWord >>> 21;
						fillWord <<= 11;
						tail += 11;
						}

					else if ((codeWord & 0x8000000) == 0)
						{
						temp = ((codeWord & 0x3f80000) >>> 19) + 120;
						if ((codeWord & 0x4000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 13;
						codeWord |= fillWord >>> 19;
						fillWord <<= 13;
						tail += 13;
						}

					else if ((codeWord & 0x4000000) == 0)
						{
						temp = ((codeWord & 0x1fe0000) >>> 17) + 248;
						if ((codeWord & 0x2000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 15;
						codeWord |= fillWord >>> 17;
						fillWord <<= 15;
						tail += 15;
						}

					else if ((codeWord & 0x2000000) == 0)
						{
						temp = ((codeWord & 0xff8000) >>> 15) + 504;
						if ((codeWord & 0x1000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 17;
						codeWord |= fillWord >>> 15;
						fillWord <<= 17;
						tail += 17;
						}

					else
						{
						if ((codeWord & 0x1000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}

						// reform the pixel value
						pixel =	(codeWord & 0xffff00) >>> 8;
						codeWord <<= 24;
						codeWord |= fillWord >>> 8;
						fillWord <<= 24;
						tail += 24;
						}

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);			
				break;

			case 4:
				do
					{
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x3c000000) >>> 26;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 6;
						codeWord |= fillWord >>> 26;
						fillWord <<= 6;
						tail += 6;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1f000000) >>> 24) + 16;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 8;
						codeWord |= fillWord >>> 24;
						fillWord <<= 8;
						tail += 8;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xfc00000) >>> 22) + 48;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 10;
						codeWord |= fillWord >>> 22;
						fillWord <<= 10;
						tail += 10;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = ((codeWord & 0x7f00000) >>> 20) + 112;
						if ((codeWord & 0x8000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 12;
						codeWord |= fillWord >>> 20;
						fillWord <<= 12;
						tail += 12;
						}

					else if ((codeWord & 0x8000000) == 0)
						{
						temp = ((codeWord & 0x3fc0000) >>> 18) + 240;
						if ((codeWord & 0x4000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 14;
						codeWord	|= fillWord >>> 18;
						fillWord <<= 14;
						tail += 14;
						}

					else if ((codeWord & 0x4000000) == 0)
						{
						temp = ((codeWord & 0x1ff0000) >>> 16) + 496;
						if ((codeWord & 0x2000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 16;
						codeWord |= fillWord >>> 16;
						fillWord <<= 16;
						tail += 16;
						}

					else
						{
						if ((codeWord & 0x2000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						pixel =	(codeWord & 0x1fffe00) >>> 9;// reform the pixel value
						codeWord <<= 23;
						codeWord |=	fillWord >>> 9;
						fillWord <<= 23;
						tail += 23;
						}// pick up absolute pixel value

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
					break;

				case 5:
					do
						{
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x3e000000) >>> 25;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 7;
						codeWord	|= fillWord >>> 25;
						fillWord <<= 7;
						tail += 7;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1f800000) >>> 23) + 32;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 9;
						codeWord |= fillWord >>> 23;
						fillWord <<= 9;
						tail += 9;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xfe00000) >>> 21) + 96;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 11;
						codeWord |= fillWord >>> 21;
						fillWord <<= 11;
						tail += 11;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = ((codeWord & 0x7f80000) >>> 19) + 224;
						if ((codeWord & 0x8000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 13;
						codeWord |= fillWord >>> 19;
						fillWord <<= 13;
						tail += 13;
						}

					else if ((codeWord & 0x8000000) == 0)
						{
						temp = ((codeWord & 0x3fe0000) >>> 17) + 480;
						if ((codeWord & 0x4000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 15;
						codeWord |= fillWord >>> 17;
						fillWord <<= 15;
						tail += 15;
						}

					else
						{
						if ((codeWord & 0x4000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}

						// reform the pixel value
						pixel =	(codeWord & 0x3fffc00) >>> 10;
						codeWord <<= 22;
						codeWord |= fillWord >>> 10;
						fillWord <<= 22;
						tail += 22;
						}

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
					break;

				case 6:
					do
						{
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x3f000000) >>> 24;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 8;
						codeWord |= fillWord >>> 24;
						fillWord <<= 8;
						tail += 8;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1fc00000) >>> 22) + 64;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 10;
						codeWord |= fillWord >>> 22;
						fillWord <<= 10;
						tail += 10;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xff00000) >>> 20) + 192;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 12;
						codeWord |= fillWord >>> 20;
						fillWord <<= 12;
						tail += 12;
						}

					else if ((codeWord & 0x10000000) == 0)
						{
						temp = ((codeWord & 0x7fc0000) >>> 18) + 448;
						if ((codeWord & 0x8000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 14;
						codeWord |= fillWord >>> 18;
						fillWord <<= 14;
						tail += 14;
						}

					else
						{
						if ((codeWord & 0x8000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						pixel =	(codeWord & 0x7fff800) >>> 11;// reform the pixel value
						codeWord <<= 21;
						codeWord |=	fillWord >>> 11;
						fillWord <<= 21;
						tail += 21;
						}// pick up absolute pixel value

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
					break;

				case 7:
					do
						{
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x3f800000) >>> 23;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 9;
						codeWord |= fillWord >>> 23;
						fillWord <<= 9;
						tail += 9;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1fe00000) >>> 21) + 128;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 11;
						codeWord |= fillWord >>> 21;
						fillWord <<= 11;
						tail += 11;
						}

					else if ((codeWord & 0x20000000) == 0)
						{
						temp = ((codeWord & 0xff80000) >>> 19) + 384;
						if ((codeWord & 0x10000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 13;
						codeWord |= fillWord >>> 19;
						fillWord <<= 13;
						tail += 13;
						}

					else
						{
						if ((codeWord & 0x10000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						pixel =	(codeWord & 0xffff000) >>> 12;	// reform the pixel value
						codeWord <<= 20;
						codeWord |=	fillWord >>> 12;
						fillWord <<= 20;
						tail += 20;
						}						// pick up absolute pixel value

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail  -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
					break;

				case 8:
					do 
						{
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x3fc00000) >>> 22;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 10;
						codeWord |= fillWord >>> 22;
						fillWord <<= 10;
						tail += 10;
						}

					else if ((codeWord & 0x40000000) == 0)
						{
						temp = ((codeWord & 0x1ff00000) >>> 20) + 256;
						if ((codeWord & 0x20000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 12;
						codeWord |= fillWord >>> 20;
						fillWord <<= 12;
						tail += 12;
						}

					else
						{
						if ((codeWord & 0x20000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						pixel =	(codeWord & 0x1fffe000) >>> 13;	// reform the pixel value
						codeWord <<= 19;
						codeWord |=	fillWord >>> 13;
						fillWord <<= 19;
						tail += 19;
						}								// pick up absolute pixel value

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail -= 32;
						
						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
					break;

				case 9:
					do
						{
					if ((codeWord & 0x80000000) == 0)
						{
						temp = (codeWord & 0x3fe00000) >>> 21;
						if ((codeWord & 0x40000000) != 0)
							temp = ~temp;
						pixel += temp;
						codeWord <<= 11;
						codeWord |= fillWord >>> 21;
						fillWord <<= 11;
						tail += 11;
						}

					else
						{
						if ((codeWord & 0x40000000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						pixel =	(codeWord & 0x3fffc000) >>> 14;	// reform the pixel value
						codeWord <<= 18;
						codeWord |=	fillWord >>> 14;
						fillWord <<= 18;
						tail += 18;
						}						// pick up absolute pixel value

					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						fillWord = SWAPLW(srcPtr, srcBufPtr);
						srcBufPtr += 4;
						tail  -= 32;

						// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
						if(tail != 0)
							codeWord |= (fillWord >>> (32 - tail));
						
						fillWord <<= tail;

						if (--srcWordsLeft == 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						}
					} while (pixelCnt != 0);
					break;

				// A table map entry outside 0 to 9 means the stream is bad. The state is still
				// saved through exitDecompress, so the failed call reports its positions as well.
				default:
					fErr = CEError.BadInputStream;
					rstat = false;
					{
						return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
								srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
								srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
					}
				}// end of table switch
		} while (dstPixelsLeft != 0);
		return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
				srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
				srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
	}

	// Saves the decoder state and hands back the unconsumed sizes and the buffer positions.
	private boolean exitDecompress(int pixel, int tail, int codeWord, int fillWord, int pixelCnt, int pixelCntLeft, 
			int srcSizeExtra, int srcWordsLeft, int destSizeExtra, int dstPixelsLeft, int table, 
			byte[] srcPtr, int[] srcPtrIdx, int[] srcSize, int srcBufPtr, int[] dstPtrIdx, int[] dstSize, int dstBufPtr,
			boolean rstat) {
		// return data into dc struct
		fExpandState.pixel_value = pixel;
		fExpandState.tail = tail;
		fExpandState.codeWord  = codeWord;
		fExpandState.fillWord  = fillWord;
		// The part of a block cut off by a full output buffer is added back, so that the next call
		// keeps decoding the same block with the same table.
		fExpandState.pixelCnt  = pixelCnt + pixelCntLeft;
		fExpandState.table     = table;
		
		// report the remaining buffer sizes
		srcSize[0] = srcSizeExtra + (srcWordsLeft<<2);
		// The doubling turns pixels into bytes. Pixels that were assigned to the current block but
		// not yet written count as unused output. Example: 3 such pixels with 0 left over gives 6
		// bytes.
		dstSize[0] = destSizeExtra + ((dstPixelsLeft + pixelCnt) << 1);
		// DecompressEnd may change srcSize, so both totals are reduced only after it has run.
		DecompressEnd(srcPtr, srcPtrIdx, srcSize);
		fExpandState.tot_cmp_bytes -= srcSize[0];
		fExpandState.tot_unc_bytes -= dstSize[0];
		// The positions go back through the one-element arrays, so the caller learns how far it
		// has read and written.
		srcPtrIdx[0] = srcBufPtr;
		dstPtrIdx[0] = dstBufPtr;
		return rstat;
	}
}
