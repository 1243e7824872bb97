package com.ge.med.jnu.compression;

/**
 * Lossless 16-bit differential compressor. Pixel differences are encoded
 * with variable-length codes; for every block of pixels the cheapest of
 * four selected code tables is chosen and its index is written first.
 */
public class TCe16Ll extends MCompressorExpander {

    /**
     * Encodes as much of srcPtr from index srcBuf as fits, resuming from fCompState, and always
     * returns true through MemoryEnd or WroteTableSymMemoryEnd. srcSize[0] is a count of 16-bit
     * samples and dstSize[0] a count of bytes, both replaced on return by the amounts actually
     * used.
     */
    private boolean CompressBlkSgn(short[] srcPtr, int srcBuf, int[] srcSize, byte[] dstPtr,
            int dstBuf, int[] dstSize, dtc_comp_state fCompState) {
        int srcBufPtr;
        int dstBufPtr;
        int symVal = 0;
        int end;
        int lastOffs01 = 1024;
        int lastOffs23 = 1024;
        int i;

        srcBufPtr = srcBuf;
        dstBufPtr = dstBuf;
        int cSrcSize = srcSize[0];
        // The output is handled in whole 32-bit words. A dstSize of 10 bytes allows 2 words, and
        // the 2 spare bytes are never written.
        int cDstSize = dstSize[0] / 4;

        int code1;
        int pixel_value;
        int prevPixelValue;
        int encmem;
        int pixelBlockCnt;
        int checksum1;

        // The first call writes the header word and resets all totals. Later calls pick up the bit
        // writer, the previous pixel and the current table from fCompState instead.
        if (fCompState.isFirst) {
            fCompState.isFirst = false;
            // Fills fTableMap with the four tables to choose from. The lookups below always use
            // offset 1024 into the length tables.
            PickSetOfTables(srcPtr, srcBuf, srcSize);
            lastOffs01 = 1024;
            lastOffs23 = 1024;
            // header word: block length and the four selected tables
            code1 = 0x1000000 | (fBlockLength << 16)
                                | (fTableMap[0] << 12) | (fTableMap[1] << 8)
                                | (fTableMap[2] << 4) | fTableMap[3];
            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
            cDstSize--;
            fCompState.tot_unc_bytes = 0;
            fCompState.tot_cmp_bytes = 0;
            fCompState.wrotetablesym = false;
            pixel_value = 0;
            prevPixelValue = 0;
            // encmem is the number of free bits left in code1, which fills from its most
            // significant bit downward. 32 means the word is empty.
            encmem = 32;
            code1 = 0;
            // end holds the real table id once a table symbol has been written, and a slot index
            // 0-3 between choosing and writing it. Here it is the id used for a short trailing
            // block before any block has been chosen.
            end = 3;
            pixelBlockCnt = fBlockLength;
            checksum1 = 0;
        } else {
            pixel_value = fCompState.pixel_value;
            // Resuming starts prevPixelValue at the last encoded pixel, so the first difference of
            // this call continues the sequence across the buffer boundary.
            prevPixelValue = fCompState.pixel_value;
            encmem = fCompState.shift;
            code1 = fCompState.outword;
            end = fCompState.table;
            pixelBlockCnt = fCompState.pixelBlockCount;
            checksum1 = fCompState.checksum;
        }
        // Pick a table only at a block start whose table symbol is not already out. If an earlier
        // call ran out of words just after writing the symbol, wrotetablesym skips straight to
        // encoding with the saved table.
        if (pixelBlockCnt == fBlockLength && !fCompState.wrotetablesym) {
            // A full block is costed. A shorter tail keeps the current table instead of estimating
            // one.
            if (cSrcSize >= pixelBlockCnt) {
                // sum the code lengths of the block; each lookup entry packs two lengths (high and low 16 bits)
                int ypost = prevPixelValue;
                int code1temp = 0;
                int code2temp = 0;
                // Four samples per pass. Only pixelBlockCnt/4*4 samples are read, so the rewind
                // below returns to the block start only when the block length is a multiple of 4.
                for (i = pixelBlockCnt / 4; i > 0; i--) {
                    int ypre = srcPtr[srcBufPtr++];
                    int curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                    ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                    ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                    ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                }
                // The cost pass only peeks ahead. Encoding must reread the same samples from the
                // block start.
                srcBufPtr -= pixelBlockCnt;
                // figure out which table gives the shortest code
                int cSize = 0;
                int cNsize = 0;
                end = 0;
                // Each packed half is summed on its own. They stay separate only while every
                // low-half total stays below 65536.
                cSize = code1temp >>> 16;
                cNsize = code1temp & 0xffff;
                // Strict comparisons make the lowest slot win ties. Costs 40, 40, 38, 38 select
                // slot 2.
                if (cNsize < cSize) {
                    end = 1;
                    cSize = cNsize;
                }
                cNsize = code2temp >>> 16;
                if (cNsize < cSize) {
                    end = 2;
                    cSize = cNsize;
                }
                cNsize = code2temp & 0xffff;
                if (cNsize < cSize) {
                    end = 3;
                }
                // Counts how often each of the four slots is chosen.
                fCompState.codecUsed[end]++;
            } else {
                // No input is left at a block boundary, so save state and stop without writing a
                // table symbol.
                if (cSrcSize <= 0) {
                    return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr, srcBuf,
                            cDstSize, end, checksum1, fBlockLength, fCompState);
                }
                // encode fewer
                pixelBlockCnt = cSrcSize;
                // Map the real table id in end back to its slot so the tail is encoded with the
                // same table. If the id is not in fTableMap, slot 3 is used.
                if (fTableMap[0] == end) {
                    end = 0;
                } else if (fTableMap[1] == end) {
                    end = 1;
                } else if (fTableMap[2] == end) {
                    end = 2;
                } else {
                    end = 3;
                }
            }
            // output the table symbol
            encmem -= 2;
            symVal = end;
            end = fTableMap[end];
            // The symbol fits in the current word when at least its length was free. Exactly 0
            // free bits leaves a full word, which is flushed by the next symbol. That symbol then
            // ORs in nothing, because its value shifted right by its own length is 0.
            if (encmem >= 0) {
                code1 |= symVal << encmem;
            } else {
                // When the symbol straddles words, its high bits finish this word, the word is
                // flushed, and the low bits start the next one. Example: 3 bits free and a 5-bit
                // symbol give encmem -2, so the top 3 bits go out here and the last 2 land at bits
                // 31-30 with encmem 30.
                int shifttemp = -encmem;
                code1 |= symVal >>> shifttemp;
                dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                encmem += 32;
                code1 = symVal << encmem;
                // Stop as soon as the last allowed word is written. The partially filled code1 is
                // kept in the state rather than emitted.
                if (--cDstSize == 0) {
                    return WroteTableSymMemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                            srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                }
            }
        }
        // Clear the flag so the next block boundary chooses a table again.
        fCompState.wrotetablesym = false;
        // Clip the block to the samples actually available. cSrcSize is reduced now for the whole
        // block, before it is encoded.
        if (cSrcSize < pixelBlockCnt) {
            pixelBlockCnt = cSrcSize;
        }
        cSrcSize -= pixelBlockCnt;
        // This loop only ends through a return, either when input runs out at a block boundary or
        // when the output word budget is used up.
        while (true) {
            int curdiff;
            // Cases 0-9 are table ids. In each case the small differences get the shortest codes,
            // and the code for each larger range is 2 bits longer but covers twice as many values.
            switch (end) {
                case 0:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        // The checksum is a plain int sum of the encoded samples and wraps on
                        // overflow.
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        // In table 0 a zero difference costs a single 0 bit. A difference of +1 is
                        // written as 100 and -1 as 101.
                        if (curdiff == 0) {
                            encmem--;
                            symVal = 0;
                        } else if (curdiff < 0) {
                            curdiff = -curdiff;
                            if (curdiff == 1) {
                                encmem -= 3;
                                symVal = 5;
                            } else if ((curdiff -= 2) < 2) {
                                encmem -= 5;
                                symVal = 0x1a | curdiff;
                            } else if ((curdiff -= 2) < 4) {
                                encmem -= 7;
                                symVal = 0x74 | curdiff;
                            } else if ((curdiff -= 4) < 8) {
                                encmem -= 9;
                                symVal = 0x1e8 | curdiff;
                            } else if ((curdiff -= 8) < 16) {
                                encmem -= 11;
                                symVal = 0x7d0 | curdiff;
                            } else if ((curdiff -= 16) < 32) {
                                encmem -= 13;
                                symVal = 0x1fa0 | curdiff;
                            } else if ((curdiff -= 32) < 64) {
                                encmem -= 15;
                                symVal = 0x7f40 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 17;
                                symVal = 0x1fe80 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 19;
                                symVal = 0x7fd00 | curdiff;
                            } else {
                                // Differences beyond every range are escaped with 11 prefix bits
                                // followed by the 16-bit sample itself, 27 bits in all.
                                encmem -= 27;
                                symVal = 0x7fe0000 | pixel_value;
                            }
                        } else if (curdiff == 1) {
                            encmem -= 3;
                            symVal = 4;
                        } else if ((curdiff -= 2) < 2) {
                            encmem -= 5;
                            symVal = 0x18 | curdiff;
                        } else if ((curdiff -= 2) < 4) {
                            encmem -= 7;
                            symVal = 0x70 | curdiff;
                        } else if ((curdiff -= 4) < 8) {
                            encmem -= 9;
                            symVal = 0x1e0 | curdiff;
                        } else if ((curdiff -= 8) < 16) {
                            encmem -= 11;
                            symVal = 0x7c0 | curdiff;
                        } else if ((curdiff -= 16) < 32) {
                            encmem -= 13;
                            symVal = 0x1f80 | curdiff;
                        } else if ((curdiff -= 32) < 64) {
                            encmem -= 15;
                            symVal = 0x7f00 | curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 17;
                            symVal = 0x1fe00 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 19;
                            symVal = 0x7fc00 | curdiff;
                        } else {
                            encmem -= 27;
                            symVal = 0x7fe0000 | pixel_value;
                        }
                        // This packing step is repeated in every case and must stay identical to
                        // the one used for the table symbol.
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 1:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            // From table 1 upward, negative differences use the bitwise
                            // complement, so -1 maps to 0 and -2 to 1. No code is spent on a
                            // separate zero symbol. Example: -1 in table 1 is 3 bits 010, and +1
                            // is 001.
                            curdiff = ~curdiff;
                            if (curdiff < 2) {
                                encmem -= 3;
                                symVal = 2 | curdiff;
                            } else if ((curdiff -= 2) < 4) {
                                encmem -= 5;
                                symVal = 0x14 | curdiff;
                            } else if ((curdiff -= 4) < 8) {
                                encmem -= 7;
                                symVal = 0x68 | curdiff;
                            } else if ((curdiff -= 8) < 16) {
                                encmem -= 9;
                                symVal = 0x1d0 | curdiff;
                            } else if ((curdiff -= 16) < 32) {
                                encmem -= 11;
                                symVal = 0x7a0 | curdiff;
                            } else if ((curdiff -= 32) < 64) {
                                encmem -= 13;
                                symVal = 0x1f40 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 15;
                                symVal = 0x7e80 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 17;
                                symVal = 0x1fd00 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 19;
                                symVal = 0x7fa00 | curdiff;
                            } else {
                                // Table 1 escapes with a 10-bit prefix plus the 16-bit sample.
                                encmem -= 26;
                                symVal = 0x3fe0000 | pixel_value;
                            }
                        } else if (curdiff < 2) {
                            encmem -= 3;
                            symVal = curdiff;
                        } else if ((curdiff -= 2) < 4) {
                            encmem -= 5;
                            symVal = 0x10 | curdiff;
                        } else if ((curdiff -= 4) < 8) {
                            encmem -= 7;
                            symVal = 0x60 | curdiff;
                        } else if ((curdiff -= 8) < 16) {
                            encmem -= 9;
                            symVal = 0x1c0 | curdiff;
                        } else if ((curdiff -= 16) < 32) {
                            encmem -= 11;
                            symVal = 0x780 | curdiff;
                        } else if ((curdiff -= 32) < 64) {
                            encmem -= 13;
                            symVal = 0x1f00 | curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 15;
                            symVal = 0x7e00 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 17;
                            symVal = 0x1fc00 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 19;
                            symVal = 0x7f800 | curdiff;
                        } else {
                            encmem -= 26;
                            symVal = 0x3fe0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 2:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            // Table 2 starts with 4-bit codes for differences in -4..3. Each
                            // higher table shifts the first range up by one bit and the escape
                            // down by one bit.
                            if (curdiff < 4) {
                                encmem -= 4;
                                symVal = 4 | curdiff;
                            } else if ((curdiff -= 4) < 8) {
                                encmem -= 6;
                                symVal = 0x28 | curdiff;
                            } else if ((curdiff -= 8) < 16) {
                                encmem -= 8;
                                symVal = 0xd0 | curdiff;
                            } else if ((curdiff -= 16) < 32) {
                                encmem -= 10;
                                symVal = 0x3a0 | curdiff;
                            } else if ((curdiff -= 32) < 64) {
                                encmem -= 12;
                                symVal = 0xf40 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 14;
                                symVal = 0x3e80 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 16;
                                symVal = 0xfd00 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 18;
                                symVal = 0x3fa00 | curdiff;
                            } else {
                                encmem -= 25;
                                symVal = 0x1fe0000 | pixel_value;
                            }
                        } else if (curdiff < 4) {
                            encmem -= 4;
                            symVal = curdiff;
                        } else if ((curdiff -= 4) < 8) {
                            encmem -= 6;
                            symVal = 0x20 | curdiff;
                        } else if ((curdiff -= 8) < 16) {
                            encmem -= 8;
                            symVal = 0xc0 | curdiff;
                        } else if ((curdiff -= 16) < 32) {
                            encmem -= 10;
                            symVal = 0x380 | curdiff;
                        } else if ((curdiff -= 32) < 64) {
                            encmem -= 12;
                            symVal = 0xf00 | curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 14;
                            symVal = 0x3e00 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 16;
                            symVal = 0xfc00 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 18;
                            symVal = 0x3f800 | curdiff;
                        } else {
                            encmem -= 25;
                            symVal = 0x1fe0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 3:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            // Table 3 example: +10 becomes 10-8=2 in the second range and is
                            // written as the 7 bits 1000010. -10 complements to 9, becomes 9-8=1,
                            // and is written as 1010001.
                            if (curdiff < 8) {
                                encmem -= 5;
                                symVal = 8 | curdiff;
                            } else if ((curdiff -= 8) < 16) {
                                encmem -= 7;
                                symVal = 0x50 | curdiff;
                            } else if ((curdiff -= 16) < 32) {
                                encmem -= 9;
                                symVal = 0x1a0 | curdiff;
                            } else if ((curdiff -= 32) < 64) {
                                encmem -= 11;
                                symVal = 0x740 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 13;
                                symVal = 0x1e80 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 15;
                                symVal = 0x7d00 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 17;
                                symVal = 0x1fa00 | curdiff;
                            } else {
                                // Table 3 escapes with an 8-bit prefix plus the 16-bit sample, 24
                                // bits in all.
                                encmem -= 24;
                                symVal = 0xfe0000 | pixel_value;
                            }
                        } else if (curdiff < 8) {
                            encmem -= 5;
                            symVal = 0 | curdiff;
                        } else if ((curdiff -= 8) < 16) {
                            encmem -= 7;
                            symVal = 0x40 | curdiff;
                        } else if ((curdiff -= 16) < 32) {
                            encmem -= 9;
                            symVal = 0x180 | curdiff;
                        } else if ((curdiff -= 32) < 64) {
                            encmem -= 11;
                            symVal = 0x700 | curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 13;
                            symVal = 0x1e00 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 15;
                            symVal = 0x7c00 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 17;
                            symVal = 0x1f800 | curdiff;
                        } else {
                            encmem -= 24;
                            symVal = 0xfe0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 4:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            if (curdiff < 16) {
                                encmem -= 6;
                                symVal = 0x10 | curdiff;
                            } else if ((curdiff -= 16) < 32) {
                                encmem -= 8;
                                symVal = 0xa0 | curdiff;
                            } else if ((curdiff -= 32) < 64) {
                                encmem -= 10;
                                symVal = 0x340 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 12;
                                symVal = 0xe80 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 14;
                                symVal = 0x3d00 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 16;
                                symVal = 0xfa00 | curdiff;
                            } else {
                                encmem -= 23;
                                symVal = 0x7e0000 | pixel_value;
                            }
                        } else if (curdiff < 16) {
                            encmem -= 6;
                            symVal = curdiff;
                        } else if ((curdiff -= 16) < 32) {
                            encmem -= 8;
                            symVal = 0x80 | curdiff;
                        } else if ((curdiff -= 32) < 64) {
                            encmem -= 10;
                            symVal = 0x300 | curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 12;
                            symVal = 0xe00 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 14;
                            symVal = 0x3c00 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 16;
                            symVal = 0xf800 | curdiff;
                        } else {
                            encmem -= 23;
                            symVal = 0x7e0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 5:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            if (curdiff < 32) {
                                encmem -= 7;
                                symVal = 0x20 | curdiff;
                            } else if ((curdiff -= 32) < 64) {
                                encmem -= 9;
                                symVal = 0x140 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 11;
                                symVal = 0x680 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 13;
                                symVal = 0x1d00 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 15;
                                symVal = 0x7a00 | curdiff;
                            } else {
                                encmem -= 22;
                                symVal = 0x3e0000 | pixel_value;
                            }
                        } else if (curdiff < 32) {
                            encmem -= 7;
                            symVal = curdiff;
                        } else if ((curdiff -= 32) < 64) {
                            encmem -= 9;
                            symVal = 0x100 | curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 11;
                            symVal = 0x600 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 13;
                            symVal = 0x1c00 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 15;
                            symVal = 0x7800 | curdiff;
                        } else {
                            encmem -= 22;
                            symVal = 0x3e0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 6:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            if (curdiff < 64) {
                                encmem -= 8;
                                symVal = 0x40 | curdiff;
                            } else if ((curdiff -= 64) < 128) {
                                encmem -= 10;
                                symVal = 0x280 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 12;
                                symVal = 0xd00 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 14;
                                symVal = 0x3a00 | curdiff;
                            } else {
                                encmem -= 21;
                                symVal = 0x1e0000 | pixel_value;
                            }
                        } else if (curdiff < 64) {
                            encmem -= 8;
                            symVal = curdiff;
                        } else if ((curdiff -= 64) < 128) {
                            encmem -= 10;
                            symVal = 0x200 | curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 12;
                            symVal = 0xc00 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 14;
                            symVal = 0x3800 | curdiff;
                        } else {
                            encmem -= 21;
                            symVal = 0x1e0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 7:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            if (curdiff < 128) {
                                encmem -= 9;
                                symVal = 0x80 | curdiff;
                            } else if ((curdiff -= 128) < 256) {
                                encmem -= 11;
                                symVal = 0x500 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 13;
                                symVal = 0x1a00 | curdiff;
                            } else {
                                encmem -= 20;
                                symVal = 0xe0000 | pixel_value;
                            }
                        } else if (curdiff < 128) {
                            encmem -= 9;
                            symVal = curdiff;
                        } else if ((curdiff -= 128) < 256) {
                            encmem -= 11;
                            symVal = 0x400 | curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 13;
                            symVal = 0x1800 | curdiff;
                        } else {
                            encmem -= 20;
                            symVal = 0xe0000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 8:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            if (curdiff < 256) {
                                encmem -= 10;
                                symVal = 0x100 | curdiff;
                            } else if ((curdiff -= 256) < 512) {
                                encmem -= 12;
                                symVal = 0xa00 | curdiff;
                            } else {
                                encmem -= 19;
                                symVal = 0x60000 | pixel_value;
                            }
                        } else if (curdiff < 256) {
                            encmem -= 10;
                            symVal = curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 12;
                            symVal = 0x800 | curdiff;
                        } else {
                            encmem -= 19;
                            symVal = 0x60000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                case 9:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            // Table 9 has only one coded range of 11 bits, with a sign bit after a
                            // leading 0, for differences in -512..511. Everything else is an
                            // 18-bit escape starting with 10.
                            if (curdiff < 512) {
                                encmem -= 11;
                                symVal = 0x200 | curdiff;
                            } else {
                                encmem -= 18;
                                symVal = 0x20000 | pixel_value;
                            }
                        } else if (curdiff < 512) {
                            encmem -= 11;
                            symVal = curdiff;
                        } else {
                            encmem -= 18;
                            symVal = 0x20000 | pixel_value;
                        }
                        if (encmem >= 0) {
                            code1 |= symVal << encmem;
                        } else {
                            int shifttemp = -encmem;
                            code1 |= symVal >>> shifttemp;
                            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                            encmem += 32;
                            code1 = symVal << encmem;
                            if (--cDstSize == 0) {
                                return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                                        srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // A table id above 9 encodes nothing for this block.
                default:
                    break;
            }

            // A full block is costed next, unless fewer samples remain.
            pixelBlockCnt = fBlockLength;

            // This repeats the selection at the top so a new table can be chosen at every block
            // boundary inside one call.
            if (cSrcSize >= pixelBlockCnt) {
                // sum the code lengths of the next block
                int ypost = prevPixelValue;
                int code1temp = 0;
                int code2temp = 0;
                for (i = pixelBlockCnt / 4; i > 0; i--) {
                    int ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                    ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                    ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                    ypre = srcPtr[srcBufPtr++];
                    curdiff = ypost - ypre;
                    if (curdiff < 1024 && curdiff > -1025) {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + curdiff];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + curdiff];
                    } else {
                        code1temp += fCodeLengthLookUp_01[lastOffs01 + 1023];
                        code2temp += fCodeLengthLookUp_23[lastOffs23 + 1023];
                    }
                    ypost = ypre;
                }
                // The cost pass only peeks ahead, so move back to the start of the block before
                // encoding it.
                srcBufPtr -= pixelBlockCnt;
                // figure out which table gives the shortest code
                end = 0;
                int cSize = code1temp >>> 16;
                int cNsize = code1temp & 0xffff;
                if (cNsize < cSize) {
                    end = 1;
                    cSize = cNsize;
                }
                cNsize = code2temp >>> 16;
                if (cNsize < cSize) {
                    end = 2;
                    cSize = cNsize;
                }
                cNsize = code2temp & 0xffff;
                if (cNsize < cSize) {
                    end = 3;
                }
                fCompState.codecUsed[end]++;
            } else {
                // All input has been encoded on a block boundary.
                if (cSrcSize <= 0) {
                    return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr, srcBuf,
                            cDstSize, end, checksum1, fBlockLength, fCompState);
                }
                // encode fewer
                pixelBlockCnt = cSrcSize;
                // Tail block: keep the current table by finding its slot again.
                if (fTableMap[0] == end) {
                    end = 0;
                } else if (fTableMap[1] == end) {
                    end = 1;
                } else if (fTableMap[2] == end) {
                    end = 2;
                } else {
                    end = 3;
                }
            }
            // output the table symbol
            encmem -= 2;
            symVal = end;
            end = fTableMap[end];
            if (encmem >= 0) {
                code1 |= symVal << encmem;
            } else {
                int shifttemp = -encmem;
                code1 |= symVal >>> shifttemp;
                dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                encmem += 32;
                code1 = symVal << encmem;
                if (--cDstSize == 0) {
                    // Running out of words right after the symbol sets wrotetablesym, so the next
                    // call does not write a second symbol for this block.
                    return WroteTableSymMemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                            srcBuf, cDstSize, end, checksum1, fBlockLength, fCompState);
                }
            }
            // The new block's samples are taken off the remaining count only after its table
            // symbol has been written.
            cSrcSize -= pixelBlockCnt;
        }
    }


    /**
     * Used when output runs out right after a table symbol. It marks that symbol as already
     * written so that resuming goes straight to the pixels.
     */
    public static boolean WroteTableSymMemoryEnd(int[] srcSize, int[] dstSize, int pixel_value, int param_encMem, int param_code1,
            int srcBufPtr, int srcBuf, int param_cDstSize, int end, int checksum1, int fBlockLength, dtc_comp_state fCompState) {
        fCompState.wrotetablesym = true;
        return MemoryEnd(srcSize, dstSize, pixel_value, param_encMem, param_code1,
                srcBufPtr, srcBuf, param_cDstSize, end, checksum1, fBlockLength, fCompState);

    }

    /**
     * Saves the encoder state so that compression can resume in a later call,
     * and reports the consumed source and produced destination sizes.
     */
    public static boolean MemoryEnd(int[] srcSize, int[] dstSize, int pixel_value, int param_encMem, int param_code1,
            int srcBufPtr, int srcBuf, int param_cDstSize, int end, int checksum1, int fBlockLength, dtc_comp_state fCompState){
        fCompState.pixel_value = pixel_value;
        fCompState.shift = param_encMem;
        fCompState.outword = param_code1;
        // Consumed input is the number of samples read from srcBuf, which may stop in the middle
        // of a block.
        srcSize[0] = srcBufPtr-srcBuf;
        // Words left unused are given back. A budget of 8 words with 3 unused reports 20 bytes
        // written.
        dstSize[0] -= (param_cDstSize)*4;
        fCompState.tot_unc_bytes += srcSize[0];
        fCompState.tot_cmp_bytes += dstSize[0];
        // end is saved as the real table id, and the next call's switch uses it directly.
        fCompState.table = end;
        // This counts the samples left in the current block, assuming tot_unc_bytes is in bytes.
        // Example: a total of 200 with block length 64 gives 100 samples, 100%64=36, and 64-36=28
        // left. A remainder of 0 gives a full block, which triggers a new table choice.
        fCompState.pixelBlockCount = fBlockLength-(fCompState.tot_unc_bytes/2)%fBlockLength;
        fCompState.checksum = checksum1;
        return true;
    }

    /**
     * Encoder state carried between calls on one stream. Set isFirst before the first call so the
     * header is written and the totals are reset.
     */
    public static class dtc_comp_state {

        public boolean isFirst;
        public int tot_unc_bytes;
        public int tot_cmp_bytes;
        /**
         * Free bits left in outword. outword holds the bits already packed into the next output
         * word, which has not yet been written.
         */
        public int shift;
        public int outword;
        public int pixel_value;
        /**
         * The real table id in use, not a slot index.
         */
        public int table;
        /**
         * Counts how often each of the four slots was chosen.
         */
        public int[] codecUsed = new int[4];
        public int pixelBlockCount;
        public boolean wrotetablesym;
        public int nextFrameBoundary;
        public boolean endOfFrame;
        public boolean endOfBlockWritten;
        public int checksum;
    }
    /**
     * Read into the header byte, so values must be below 256. Costing reads block length / 4 * 4
     * samples.
     */
    protected int fBlockLength;
    /**
     * Maps each of the four 2-bit slots to a table id from 0 to 9. Each entry is also written as a
     * 4-bit header field.
     */
    protected int[] fTableMap = new int[4];


    /**
     * 2048 entries indexed from offset 1024. Each entry packs the code length for slot 0 in its
     * high 16 bits and for slot 1 in its low 16 bits. The _23 table does the same for slots 2 and
     * 3.
     */
    protected int[] fCodeLengthLookUp_01;
    protected int[] fCodeLengthLookUp_23;
}
