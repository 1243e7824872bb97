/*
 * Lossless compression and expansion of 16-bit pixel samples. Each sample is coded as its
 * difference from the previous one, using variable-length prefix codes from ten code tables
 * numbered 0 to 9. The encoder first writes a little-endian header word holding a version byte,
 * the block length and four 4-bit table ids. Then, for each block, it writes a 2-bit slot choosing
 * the cheapest of those four tables by summed code lengths, followed by one code per sample.
 * CompressEnd appends the 17-bit end code, a zero byte and the int sum of the input samples. The
 * expander reads the header, then each slot and its codes, and rebuilds samples as a running sum.
 * Both directions keep their bit buffers, running pixel value, current table and position in the
 * block in fCompState and fExpandState, so a stream can be split across calls; PrepareToCompress
 * and PrepareToExpand reset that state.
 */
package com.ge.med.jnu.compression;

public class TCe16Ll extends MCompressorExpander {

    /**
     * Ratio of the encoder's uncompressed total to its compressed total so far, or 0 while either
     * total is still 0. The numerator is cast to float, so the division runs in float precision
     * before widening to the double return. Example: totals of 2000 and 800 give 2.5.
     * PrepareToCompress zeroes both totals, and so does the first block-encoder call of each
     * stream.
     */
    public double GetActCompRatioCompress() {
        double ratio = 0;
        if ((fCompState.tot_cmp_bytes > 0) && (fCompState.tot_unc_bytes > 0)) {
            ratio = ((float) fCompState.tot_unc_bytes) / fCompState.tot_cmp_bytes;
        }
        return ratio;
    }

    /**
     * Same ratio for the expander's totals. DecompressUsgn raises them by everything offered on
     * entry, and exitDecompress subtracts what was handed back unread or unwritten.
     * PrepareToExpand zeroes both, so after an end of block the ratio starts again from 0.
     */
    public double GetActCompRatioExpand() {
        double ratio = 0;
        if ((fExpandState.tot_cmp_bytes > 0) && (fExpandState.tot_unc_bytes > 0)) {
            ratio = (float) fExpandState.tot_unc_bytes / fExpandState.tot_cmp_bytes;
        }
        return ratio;
    }


    /**
     * Hands the image geometry to the base class, fixes fType to the unsigned 16-bit variant and
     * chooses an estimated ratio: 1.9 when the modality starts with CT or MR or at least 14 bits
     * are stored, otherwise 2.5. A 12-bit image from any other modality therefore gets 2.5. Both
     * state objects are then reset, so Compress and Expand can be called straight away.
     */
    public TCe16Ll(String modality, int rows, int cols, int bitsAllocated, int bitsStored) {
        super(modality, rows, cols, bitsAllocated, bitsStored);
        fType = CrExType.Hoffman_Ll_16bit_3to1;
        fName = "16 bit lossless:  Adaptive, tables";
        if ((GetModality().startsWith("CT")) || (GetModality().startsWith("MR")) || (GetBitsStored() >= 14)) {
            fEstCompressRatio = 1.9;    // For CT and MR we don't expect to get great compression ratios.
        }
        else {
            fEstCompressRatio = 2.5;    // for other MOD's and < 14 bit images we might compress to a greater ratio
        }

        PrepareToCompress();
        PrepareToExpand();
        // The sixteen packed cost tables are static, built once and shared by all instances. The
        // flag is set only after the last table is filled. Each GenerateTable call pairs two
        // schemes, so a single lookup later gives a difference's code length under both.
        if (!gCodeLenghtLookupTablesInited) {

            GenerateTable(gCodeLengthLookUp_01, Scheme_0, Scheme_1);
            GenerateTable(gCodeLengthLookUp_12, Scheme_1, Scheme_2);
            GenerateTable(gCodeLengthLookUp_23, Scheme_2, Scheme_3);
            GenerateTable(gCodeLengthLookUp_34, Scheme_3, Scheme_4);
            GenerateTable(gCodeLengthLookUp_45, Scheme_4, Scheme_5);
            GenerateTable(gCodeLengthLookUp_56, Scheme_5, Scheme_6);
            GenerateTable(gCodeLengthLookUp_67, Scheme_6, Scheme_7);
            GenerateTable(gCodeLengthLookUp_78, Scheme_7, Scheme_8);
            GenerateTable(gCodeLengthLookUp_89, Scheme_8, Scheme_9);
            GenerateTable(gCodeLengthLookUp_02, Scheme_0, Scheme_2);
            GenerateTable(gCodeLengthLookUp_03, Scheme_0, Scheme_3);
            GenerateTable(gCodeLengthLookUp_04, Scheme_0, Scheme_4);
            GenerateTable(gCodeLengthLookUp_05, Scheme_0, Scheme_5);
            GenerateTable(gCodeLengthLookUp_06, Scheme_0, Scheme_6);
            GenerateTable(gCodeLengthLookUp_07, Scheme_0, Scheme_7);

            GenerateTable(gCodeLengthLookUp_0A, Scheme_0, Scheme_A);
            gCodeLenghtLookupTablesInited = true;
        }
    }

    /** Maps the four code tables to the selected table set */
    protected int[] fTableMap = new int[4];

    // Current global sets of code tables
    protected int[] fCodeLengthLookUp_01;
    /**
     * fTableMap holds the real table id for each of the four slots; the block encoders write slot
     * numbers, not ids, as 2-bit symbols. This field and fCodeLengthLookUp_01 point to two of the
     * shared static tables chosen by PickSetOfTables, not copies. The high 16 bits of each entry
     * hold the code length for slot 0 or 2, and the low bits hold it for slot 1 or 3.
     */
    protected int[] fCodeLengthLookUp_23;

    // Tables Settings
	/** The stream version read from the compressed header */
    protected int fStreamVers;

    /** Block length in pixels */
    protected int fBlockLength;

    //Compressor/expander state
    protected dtc_comp_state fCompState = new dtc_comp_state();
    /**
     * The expander's resumable bit reader. codeWord holds the next 32 unread bits, most
     * significant first, and fillWord holds the bits that follow, left-aligned. tail counts how
     * many of fillWord's original bits have already moved into codeWord; at 32 or more a new
     * source word is needed.
     */
    protected dtc_decomp_state fExpandState = new dtc_decomp_state();

    /*
     * 16 bit Globals
     */
    static boolean gCodeLenghtLookupTablesInited = false;

    /**
     * Each entry packs two code lengths for one difference: first scheme in the high 16 bits,
     * second in the low bits.
     */
    // Global code length tables
    static int[] gCodeLengthLookUp_01 = new int[2048];       // Length 1 vs Length 0
    static int[] gCodeLengthLookUp_12 = new int[2048];       // Length 2 vs Length 1
    static int[] gCodeLengthLookUp_23 = new int[2048];       // Length 3 vs Length 2
    static int[] gCodeLengthLookUp_34 = new int[2048];       // Length 4 vs Length 3
    static int[] gCodeLengthLookUp_45 = new int[2048];       // Length 5 vs Length 4
    static int[] gCodeLengthLookUp_56 = new int[2048];       // Length 6 vs Length 5
    static int[] gCodeLengthLookUp_67 = new int[2048];       // Length 7 vs Length 6
    static int[] gCodeLengthLookUp_78 = new int[2048];       // Length 8 vs Length 7
    static int[] gCodeLengthLookUp_89 = new int[2048];       // Length 9 vs Length 8
    /**
     * These tables pair scheme 0 with a higher scheme. PickSetOfTables uses them for the slot 0/1
     * costs when runs of zeros put table 0 into slot 0 beside a higher set.
     */
    static int[] gCodeLengthLookUp_02 = new int[2048];       // Length 2 vs Length 0
    static int[] gCodeLengthLookUp_03 = new int[2048];       // Length 3 vs Length 0
    static int[] gCodeLengthLookUp_04 = new int[2048];       // Length 4 vs Length 0
    static int[] gCodeLengthLookUp_05 = new int[2048];       // Length 5 vs Length 0
    static int[] gCodeLengthLookUp_06 = new int[2048];       // Length 6 vs Length 0
    static int[] gCodeLengthLookUp_07 = new int[2048];       // Length 7 vs Length 0
    static int[] gCodeLengthLookUp_0A = new int[2048];       // Length 10 vs Length 0

    private static final int kDesiredRows = 24;

    /*
     * Private methods
     */


    private void GenerateTable(int[] table, LkUpTblDscrpt tableDescriptor1, LkUpTblDscrpt tableDescriptor2) {

        /// precondition *table has space for DiffTableSize values.
        // The first scheme's code length goes in the high 16 bits, the second's in the low bits.
        int i = 0;
        // k walks the differences of one breakpoint row; i walks the rows.
        int k = 0;

        // midTablePtr is the index of difference 0: 1024 for the 2048-entry schemes, so difference
        // k lands at 1024+k. The first descriptor's entry count is used for both passes, and every
        // shown scheme passes the same 2048.
        int midTablePtr = tableDescriptor1.numberOfTableEntries / 2;
        int tablePtr;
        LkUpTblDscrpt tbl = tableDescriptor1;

        // The first pass assigns rather than ORs, so any old content of an entry is replaced and
        // the first scheme's length sits in bits 16 and up. Each row is walked from its smaller
        // end to its larger end, whichever field holds it. Example: Scheme_0 row {2, 3, 5} sets
        // indices 1026 and 1027 to 5<<16.
        for (i = 0; i < tbl.numberOfbreakPoints; i++) {
            if (tbl.breakPoint[i].startDifference < tbl.breakPoint[i].endDifference) {
                k = (int) tbl.breakPoint[i].startDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].endDifference; k++) {
                    table[tablePtr++] = (int) (tbl.breakPoint[i].codeLength << 16);
                }
            }
            else {
                // Negative rows list the value nearest zero first, so start exceeds end and the
                // walk begins at end. A single-value row such as {0, 0, 1} has start equal to end
                // and also lands here, writing one entry. Example: row {-2, -3, 5} writes indices
                // 1021 and 1022.
                k = (int) tbl.breakPoint[i].endDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].startDifference; k++) {
                    table[tablePtr++] = (int) (tbl.breakPoint[i].codeLength << 16);
                }
            }
        }

        // The second pass ORs the second scheme's length into the low bits of entries the first
        // pass wrote. Example: after Scheme_0 then Scheme_1, index 1026 holds 5<<16 | 5, and index
        // 1024 holds 1<<16 | 3, because 0 costs 1 bit in scheme 0 and 3 bits in scheme 1.
        tbl = tableDescriptor2;

        for (i = 0; i < tbl.numberOfbreakPoints; i++) {
            if (tbl.breakPoint[i].startDifference < tbl.breakPoint[i].endDifference) {
                k = (int) tbl.breakPoint[i].startDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].endDifference; k++) {
                    table[tablePtr++] |= tbl.breakPoint[i].codeLength;
                }
            }
            else {
                k = (int) tbl.breakPoint[i].endDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].startDifference; k++) {
                    table[tablePtr++] |= tbl.breakPoint[i].codeLength;
                }
            }
        }
    }

    @Override
    public boolean PrepareToCompress() {
        // Restarts the encoder for a new stream. isFirst makes the next block-encoder call choose
        // tables and write a fresh header, and the totals, per-slot usage counts and checksum
        // start from zero. The bit buffer, pixel value and table are not touched here; the isFirst
        // branch of the block encoders sets them.
        fCompState.isFirst = true;
        fCompState.endOfFrame = false;
        fCompState.wrotetablesym = false;
        fCompState.endOfBlockWritten = false;
        fCompState.tot_unc_bytes = 0;
        fCompState.tot_cmp_bytes = 0;
        fCompState.codecUsed[0] = 0;
        fCompState.codecUsed[1] = 0;
        fCompState.codecUsed[2] = 0;
        fCompState.codecUsed[3] = 0;
        fCompState.checksum = 0;

        fErr = CEError.NoErr;

        // A boundary of 0 switches off the frame-limit test in Compress.
        fCompState.nextFrameBoundary = 0;

        return true;
    }



    /*
     * Complex type definitions
     */
    private static class TblBkPt {
        /**
         * One row of a scheme: every difference from startDifference to endDifference inclusive,
         * given in either order, costs codeLength bits.
         */
        public long startDifference;
        public long endDifference;
        public byte codeLength;
    }

    public static class LkUpTblDscrpt {
        /**
         * numberOfTableEntries is the width of the packed table to build; numberOfbreakPoints is
         * how many rows are valid.
         */
        public int numberOfTableEntries;
        public int numberOfbreakPoints;
        /**
         * Room for 21 rows, the most any shown scheme uses; a larger nBPoints would index past the
         * array and throw.
         */
        public TblBkPt[] breakPoint = new TblBkPt[21];

        /**
         * Copies the first nBPoints rows of tblInfo as {start, end, length}. Rows past that count,
         * such as the trailing {0} row of each scheme, are never read.
         */
        public LkUpTblDscrpt(int nEntries, int nBPoints, int[][] tblInfo) {
            numberOfTableEntries = nEntries;
            numberOfbreakPoints = nBPoints;

            for (int i = 0; i < nBPoints; i++) {
                breakPoint[i] = new TblBkPt();
                breakPoint[i].startDifference = tblInfo[i][0];
                breakPoint[i].endDifference = tblInfo[i][1];
                breakPoint[i].codeLength = (byte) tblInfo[i][2];
            }
        }
    }

    /**
     * Encoder state that MemoryEnd saves and the block encoders read back, so a later call can
     * continue mid-block with the same bit buffer, running pixel, table and checksum.
     */
    public static class dtc_comp_state {
        public boolean isFirst;				/* Is this the first call to the compressor? */
        public int tot_unc_bytes;			/* total, uncompressed bytes written */
        public int tot_cmp_bytes;			/* total, compressed bytes written */
        /**
         * Free bits left in outword. outword holds the bits already packed into the next output
         * word, which has not yet been written.
         */
        // the shift value to use for the first item
        public int shift;					/* shift amount in outword */
        public int outword;					/* accumulating memory word */
        public int pixel_value;				/* last pixel value carried across calls */
        /**
         * The real table id in use, not a slot index.
         */
        // the currently selected table
        public int table;					/* last table used, may be incomplete */
        /**
         * One counter per entry of fTableMap; all four are cleared by PrepareToCompress.
         * Counts how often each of the four slots was chosen.
         */
        public int[] codecUsed = new int[4];	/* number of times a codec was used */
        public int pixelBlockCount;			/* pixel block count */
        /**
         * When true, the next call skips costing and writing a table symbol, because this block's
         * symbol already went out before the output ran out.
         */
        public boolean wrotetablesym;	/* table symbol in output word incomplete */
        public int nextFrameBoundary;	/* the next frame boundary is here */
        public boolean endOfFrame;		/* end of frame code written to output buffer */
        public boolean endOfBlockWritten;	/* end of block code written to output buffer */
        public int checksum;		    /* sum of the input pixel values */
    }

    /**
     * Expander state that exitDecompress saves and DecompressUsgn restores when first_pass is
     * false.
     */
    public static class dtc_decomp_state {
        public int tot_unc_bytes;
        public int tot_cmp_bytes;
        /**
         * first_pass makes DecompressUsgn read the header word and load the first two code words.
         * PrepareToExpand sets it again after each end of block.
         */
        public boolean first_pass;
        public int tail; // the value to start shift by
        public int codeWord;
        public int fillWord;
        public int pixel_value; // the current pixel value
        /**
         * Samples still due in the current block, including any that did not fit in the last
         * output buffer. A value of 0 makes the next call read a new block selector.
         */
        public int pixelCnt;
        public int table; // the currently selected table
        public int checksum;
    }

	/*
     * Static methods
	 */


    private static int encodeSwapped(int theLW, byte[] dest, int destIdx) {
        // Writes the word least significant byte first and returns the index after the fourth
        // byte. Example: 0x01180123 becomes bytes 0x23, 0x01, 0x18, 0x01. The top-byte mask is
        // followed by a signed shift, but the byte cast keeps only the low 8 bits, so the sign
        // does not matter.
        int d = destIdx;
        dest[d++] = (byte) (theLW & 0xff);
        dest[d++] = (byte) ((theLW & 0xff00) >> 8);
        dest[d++] = (byte) ((theLW & 0x00ff0000) >> 16);
        dest[d++] = (byte) ((theLW & 0xff000000) >> 24);
        return d;
    }

    private static int SWAPLW(byte[] srcPtr, int srcPtrIdx) {
        // Inverse of encodeSwapped: the first byte becomes the lowest. Each byte is masked with
        // 0xff so that sign extension of a negative byte cannot spill into the higher bits.
        return (((int) srcPtr[srcPtrIdx + 3] & 0xff) << 24) | (((int) srcPtr[srcPtrIdx + 2] & 0xff) << 16)
                | (((int) srcPtr[srcPtrIdx + 1] & 0xff) << 8) | ((int) srcPtr[srcPtrIdx] & 0xff);
    }

    private static final int kTCe16LlVer = 1;

    /**
     * The 2048 entries and centre of 1024 match the sizes the schemes pass to LkUpTblDscrpt and
     * the offset the encoders add to a difference before a lookup.
     */
    private static final int DiffTablesize = 2048;
    private static final int DiffTableCenter = 1024;

    /*
     * The following matrix is the difference encoding schemes used for compression.
     */

    private static LkUpTblDscrpt Scheme_0 = new LkUpTblDscrpt(2048, 21, new int[][]{
            {0, 0, 1},
            {1, 1, 3},
            {-1, -1, 3},
            {2, 3, 5},
            {-2, -3, 5},
            {4, 7, 7},
            {-4, -7, 7},
            {8, 15, 9},
            {-8, -15, 9},
            {16, 31, 11},
            {-16, -31, 11},
            {32, 63, 13},
            {-32, -63, 13},
            {64, 127, 15},
            {-64, -127, 15},
            {128, 255, 17},
            {-128, -255, 17},
            {256, 511, 19},
            {-256, -511, 19},
            {512, 1023, 27},
            {-512, -1024, 27},
            {0}
    });


    /**
     * Scheme n lists encoder table n's code lengths as {start, end, bits}. Scheme_0 above gives 0
     * one bit and ±1 three bits. Scheme_1 gives 0 and 1 three bits, then each range doubles in
     * width and costs 2 bits more. The outermost rows cost 26, the length of table 1's escape code
     * that carries the whole sample. Example: a difference of 5 costs 5 bits, as does encoder
     * table 1's code 0x10|3.
     */
    private static LkUpTblDscrpt Scheme_1 = new LkUpTblDscrpt(2048, 20, new int[][]{
            {0, 1, 3},
            {-1, -2, 3},
            {2, 5, 5},
            {-3, -6, 5},
            {6, 13, 7},
            {-7, -14, 7},
            {14, 29, 9},
            {-15, -30, 9},
            {30, 61, 11},
            {-31, -62, 11},
            {62, 125, 13},
            {-63, -126, 13},
            {126, 253, 15},
            {-127, -254, 15},
            {254, 509, 17},
            {-255, -510, 17},
            {510, 1021, 19},
            {-511, -1022, 19},
            {1022, 1023, 26},
            {-1023, -1024, 26},
            {0}
    });


    /**
     * 0 to 3 and -1 to -4 cost 4 bits. Encoder table 2 one's-complements negatives, so -1 to -4
     * become 0 to 3 with the sign bit set. Escapes for magnitudes from 1020 upward cost 25 bits.
     */
    private static LkUpTblDscrpt Scheme_2 = new LkUpTblDscrpt(2048, 18, new int[][]{
            {0, 3, 4},
            {-1, -4, 4},
            {4, 11, 6},
            {-5, -12, 6},
            {12, 27, 8},
            {-13, -28, 8},
            {28, 59, 10},
            {-29, -60, 10},
            {60, 123, 12},
            {-61, -124, 12},
            {124, 251, 14},
            {-125, -252, 14},
            {252, 507, 16},
            {-253, -508, 16},
            {508, 1019, 18},
            {-509, -1020, 18},
            {1020, 1023, 25},
            {-1021, -1024, 25},
            {0}
    });


    /**
     * Eight values per sign at 5 bits. Example: 100 falls in 56 to 119 at 11 bits. Encoder table 3
     * also spends 11 bits on it: 100-8-16-32 = 44 < 64. Escapes cost 24.
     */
    private static LkUpTblDscrpt Scheme_3 = new LkUpTblDscrpt(2048, 16, new int[][]{
            {0, 7, 5},
            {-1, -8, 5},
            {8, 23, 7},
            {-9, -24, 7},
            {24, 55, 9},
            {-25, -56, 9},
            {56, 119, 11},
            {-57, -120, 11},
            {120, 247, 13},
            {-121, -248, 13},
            {248, 503, 15},
            {-249, -504, 15},
            {504, 1015, 17},
            {-505, -1016, 17},
            {1016, 1023, 24},
            {-1017, -1024, 24},
            {0}
    });


    /**
     * Sixteen values per sign at 6 bits, rising to 16 bits for 496 to 1007. The 23-bit escape
     * covers the rest.
     */
    private static LkUpTblDscrpt Scheme_4 = new LkUpTblDscrpt(2048, 14, new int[][]{
            {0, 15, 6},
            {-1, -16, 6},
            {16, 47, 8},
            {-17, -48, 8},
            {48, 111, 10},
            {-49, -112, 10},
            {112, 239, 12},
            {-113, -240, 12},
            {240, 495, 14},
            {-241, -496, 14},
            {496, 1007, 16},
            {-497, -1008, 16},
            {1008, 1023, 23},
            {-1009, -1024, 23},
            {0}
    });


    /**
     * Thirty-two values per sign at 7 bits. The 22-bit escape starts at 992 and at -993.
     */
    private static LkUpTblDscrpt Scheme_5 = new LkUpTblDscrpt(2048, 12, new int[][]{
            {0, 31, 7},
            {-1, -32, 7},
            {32, 95, 9},
            {-33, -96, 9},
            {96, 223, 11},
            {-97, -224, 11},
            {224, 479, 13},
            {-225, -480, 13},
            {480, 991, 15},
            {-481, -992, 15},
            {992, 1023, 22},
            {-993, -1024, 22},
            {0}
    });


    /**
     * Sixty-four values per sign at 8 bits. The 21-bit escape covers the outer rows.
     */
    private static LkUpTblDscrpt Scheme_6 = new LkUpTblDscrpt(2048, 10, new int[][]{
            {0, 63, 8},
            {-1, -64, 8},
            {64, 191, 10},
            {-65, -192, 10},
            {192, 447, 12},
            {-193, -448, 12},
            {448, 959, 14},
            {-450, -960, 14},
            {960, 1023, 21},
            {-963, -1024, 21},
            {0}
    });


    /**
     * 128 values per sign at 9 bits, then 11 and 13 bits. The 20-bit escape starts at 896.
     */
    private static LkUpTblDscrpt Scheme_7 = new LkUpTblDscrpt(2048, 8, new int[][]{
            {0, 127, 9},
            {-1, -128, 9},
            {128, 383, 11},
            {-129, -384, 11},
            {384, 895, 13},
            {-385, -896, 13},
            {896, 1023, 20},
            {-897, -1024, 20},
            {0}
    });


    /**
     * 256 values per sign at 10 bits, the next 512 at 12. The 19-bit escape starts at 768.
     */
    private static LkUpTblDscrpt Scheme_8 = new LkUpTblDscrpt(2048, 6, new int[][]{
            {0, 255, 10},
            {-1, -256, 10},
            {256, 767, 12},
            {-257, -768, 12},
            {768, 1023, 19},
            {-769, -1024, 19},
            {0}
    });



    /**
     * 512 values per sign at 11 bits. Everything else costs the 18-bit escape.
     */
    private static LkUpTblDscrpt Scheme_9 = new LkUpTblDscrpt(2048, 4, new int[][]{
            {0, 511, 11},
            {-1, -512, 11},
            {512, 1023, 18},
            {-512, -1024, 18},
            {0}
    });

    /**
     * Same rows as Scheme_0 except that 0, 1 and -1 each cost 2 bits.
     */
    private static LkUpTblDscrpt Scheme_A = new LkUpTblDscrpt(2048, 21, new int[][]{
            {0, 0, 2},
            {1, 1, 2},
            {-1, -1, 2},
            {2, 3, 5},
            {-2, -3, 5},
            {4, 7, 7},
            {-4, -7, 7},
            {8, 15, 9},
            {-8, -15, 9},
            {16, 31, 11},
            {-16, -31, 11},
            {32, 63, 13},
            {-32, -63, 13},
            {64, 127, 15},
            {-64, -127, 15},
            {128, 255, 17},
            {-128, -255, 17},
            {256, 511, 19},
            {-256, -511, 19},
            {512, 1023, 27},
            {-512, -1024, 27},
            {0}
    });

/**
 * Lossless Differential Compression.
 * Used to compress and decompress standard differential signed or unsigned
 * 16-bit image data. It uses the Ll encoding scheme. 
 */


	//////////////////////////////////////////////////////////////////////////
	//Fields
	//////////////////////////////////////////////////////////////////////////

	@Override
	public boolean Compress(short[] inBuf, int inBufIdx, int[] inSize, byte[] outBuf, int outBufIdx, int[] outSize){
		// Encodes as much of inBuf as fits in outBuf. On return inSize[0] holds the amount
		// consumed, outSize[0] the bytes written, and fErr why the call stopped. A false return
		// with EndOfOutputBuffer leaves the encoder state ready for a further call with the
		// unconsumed input and fresh output room.
		boolean rstat = false;
		fErr = CEError.NoErr;

		//check the input
		if(!CheckCompPrms(inBuf, inBufIdx, inSize, outBuf, outBufIdx, outSize)){
			// Null buffers or bad sizes report zero in both directions, so nothing counts as
			// consumed or written.
			outSize[0]= 0;
			inSize[0] = 0;
			return false;
		}

		//see if we are at the end of a frame and need to close it out.
		//make sure there is enough room for an end of frame, else error out
		if(fCompState.endOfFrame){
			// The frame's last sample was encoded by an earlier call, so this call writes only the
			// end sequence and consumes no input. On success the encoder resets for the next frame
			// and fErr becomes EndOfFrame. The return is false either way; a short buffer instead
			// leaves EndOfOutputBuffer with outSize[0] set to the bytes needed.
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
		// Input is clipped at the frame boundary so one call never runs into the next frame.
		// Example: with 900 already counted, 200 offered and a boundary at 1000, frameInSize
		// becomes 100 and the frame is marked ended.
		if(fCompState.nextFrameBoundary > 0){
			int testBoundary = fCompState.tot_unc_bytes + frameInSize;
			if(testBoundary >= fCompState.nextFrameBoundary){
				frameInSize = fCompState.nextFrameBoundary - fCompState.tot_unc_bytes;
				endOfFrame = true;
			}
		}

		//compress block of data
		int[] usedInSize  = {frameInSize};
		// The constructor sets the unsigned type, so the Hoffman_Ll_16bit_3to1 case runs for
		// instances built here; the signed encoder differs only in how samples are read.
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
			// The block encoders stop short of the offered input only when the output words run
			// out. The caller sees the shortfall through inSize and EndOfOutputBuffer.
			fErr = CEError.EndOfOutputBuffer;
			rstat = false;
		}
		else if(rstat){
			// New codes followed any earlier end sequence, so the flag is cleared and a later
			// CompressEnd writes a fresh one. When the frame limit was reached, the flag set here
			// makes the next Compress call write the end sequence.
			fCompState.endOfBlockWritten = false;
			if(rstat && endOfFrame) //we are exactly at the end of the frame already
				fCompState.endOfFrame = true; 
		}

		//need to wrap up end of frame outside
		return rstat;
	}

	/**
	 * Writes the end sequence for the current stream. Once it has succeeded, repeated calls write
	 * nothing until Compress emits more data.
	 */
	@Override
	public boolean EndCompression(byte[] outBuf, int outBufIdx, int[] outSize){
		return CompressEnd(outBuf, outBufIdx, outSize);
	}

	/**
	 * Makes the next Expand call read a new header word. DecompressEnd calls this after a valid
	 * end of block, which lets several streams stored back to back in one buffer each start with
	 * their own header.
	 */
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
		// Decodes inBuf into 16-bit samples, advancing local index holders so each pass resumes
		// where the previous one stopped. inSize[0] and outSize[0] are rewritten by DecompressUsgn
		// to the bytes left unread and unwritten.
		boolean rstat = false;
		fErr = CEError.NoErr;

		int[] inBufIdx = {inIdx};
		int[] outBufIdx = {outIdx};

		//check for legit values
		if(!CheckDecompPrms(inBuf, inSize, outBuf, outSize)) return false;

		//decompress a block of data. keep going till there is no more space
		boolean done = false;
		// The loop runs again only after an end of block with input and output both remaining, so
		// several streams in one buffer are decoded in a single call.
		while(!done){
			done = true;  //assume we are done
			// Both types use the same decoder. The header carries no signedness, and the (short)
			// store of each decoded value yields the same 16 bits either way.
			switch(fType){
			case Hoffman_Ll_S16bit_3to1:
				rstat = DecompressUsgn(inBuf, inBufIdx, inSize, outBuf, outBufIdx, outSize);
				break;
			case Hoffman_Ll_16bit_3to1:
				rstat = DecompressUsgn(inBuf, inBufIdx, inSize, outBuf, outBufIdx, outSize);
				break;
			default:
				fErr = CEError.Error;
				return false;
			}

			// DecompressEnd sets EndOfCBlock after a valid end sequence and has already reset the
			// decoder. The value is cleared here so the caller never sees it.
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
		// Chooses the block length from the image width, then the four tables from the modality,
		// bit depth and a sample-derived selector. The results land in fBlockLength, fTableMap and
		// the two cost lookups, which the header word then records. Widths are tested with strict
		// greater-than: 800 columns give 44, and exactly 512 give 24.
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
	
		// srcSize[0] is halved here, treating it as bytes at two per sample.
		int srcPixelCount = srcSize[0]/2;
		
	
		// check for cases where there are few lines or a small area is scanned
		if ( (12 > srcPixelCount/imageColumns) ) {
			// With fewer than 12 rows' worth of samples, no sampling is done. CT, MR and images
			// with 14 or more stored bits get tables 0, 3, 4 and 5; all others get 0 to 3. The
			// width-based block length is kept as is. Example: 5000 samples of a 512-column image
			// is 9 rows, so this branch is taken. GetCols() must not be 0, or the integer division
			// above throws.
			if(   ((GetModality().startsWith("CT"))
					|| (GetModality().startsWith("MR"))) 
					|| ( (GetBitsStored() >= 14 ) ) 
			   )
			{	// set up the code tables to be the 0-5 tables
				// Slots 0 and 1 are costed through the pair 0-3 and slots 2 and 3 through 4-5,
				// matching the four ids set here.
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

		// Sampling only happens when the buffer holds at least half of GetFrameSize(), and it
		// starts one third of the way down the image.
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

		// Maps the selector onto seven sets, each naming four consecutive table ids starting at
		// sel. Example: a selector of 50 fails < 45 and passes < 90, so sel is 3 and the tables
		// are 3, 4, 5 and 6.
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
		// Clearing the low two bits keeps the block a multiple of 4, so the four-sample unrolled
		// cost loops in the block encoders read exactly one block. Examples: 20 grown by half to
		// 30 becomes 28; 64 grows to 96 and stays.
		fBlockLength &= ~0x3;  // make sure it is a multiple of 4

		// set up the code tables for the selected set
		switch (sel) {
		// Set s uses the packed pair (s, s+1) for slots 0 and 1 and (s+2, s+3) for slots 2 and 3,
		// in line with fTableMap filled below. Case 6 runs on into the default, which only breaks.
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

		// Slot i holds table id sel+i, so set 6 names tables 6 to 9, the highest the encoders
		// handle.
		for (int i=0; i<4; i++ ) 
			fTableMap[i] = sel+i;

		// With runs of zeros, slot 0 becomes table 0, whose code for a zero difference is 1 bit,
		// and the slot 0/1 costs switch to the pair (0, sel+1). Example: sel 2 gives tables 0, 3,
		// 4 and 5, with lookups 0-3 and 4-5.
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
		// Reads the header word as written by the block encoders: bits 31-24 the version, 23-16
		// the block length, then one 4-bit table id per slot from slot 0 down to slot 3. Example:
		// a word 0x01180123 gives version 1, block length 24 and tables 0, 1, 2 and 3.
		int buf = srcPtrIdx[0];
		int packedTableInfo = 0;
		packedTableInfo = SWAPLW(srcPtr, buf);
		buf += 4;
		srcPtrIdx[0] = buf;
		srcSize[0] -= 4;

		// The four header bytes are removed from srcSize and charged here, so the word count
		// computed later covers only code words.
		fExpandState.tot_cmp_bytes+=4;
	
		// unpack bits
		fStreamVers = (packedTableInfo>>24)&0xff;
		// Up to 255 in the stream, though the encoders write at most 96. A value of 0 is refused
		// in DecompressUsgn.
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
		// Checks only nulls and sizes; the header is validated later by the version and
		// block-length tests. The 8-byte minimum applies only while a header is still to be read.
		// dstSize must be a positive even number.
		if(srcPtr == null){ fErr=CEError.InvalidSrcBufPtr; return false; }
		if(srcSize == null){ fErr=CEError.InvalidSrcBufSize; return false; }
		if((fExpandState.first_pass)&&(srcSize[0]< 8 )){ fErr=CEError.InvalidSrcBufSize; return false; }
		if(dstPtr == null){ fErr=CEError.InvalidDstBufPtr; return false; }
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
		// Output must be whole 4-byte words because the block encoders write only full words. A
		// too-small output reports EndOfOutputBuffer, not a size error, so a retry with more room
		// fits the normal flow.
		if(srcPtr == null){ fErr=CEError.InvalidSrcBufPtr; return false; }
		if(srcSize[0] < 2){ fErr=CEError.InvalidSrcBufSize; return false; }
		if(srcSize[0]%2 != 0){ fErr=CEError.InvalidSrcBufSize; return false; }

		if(dstPtr == null){ fErr=CEError.InvalidDstBufPtr; return false; }
		if(dstSize[0] < 4){ fErr=CEError.EndOfOutputBuffer; return false; }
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
		// Runs after every decoder exit, not only at the end marker, and changes nothing unless an
		// end sequence is waiting. A codeWord of exactly 0xfffc0000 is 14 one bits then zeros: the
		// 17-bit end code 0x1fffe after two of its bits were read as a block selector. In that
		// case tail is lowered by those two bits before testing. The end is then recognised when
		// codeWord's top 11 bits are ones, fillWord is zero and enough bytes remain.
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
			// When tail is 16 or more, a zero byte precedes the checksum, and 8 bytes with that
			// zero at the current position are required. Otherwise 4 bytes suffice.
			if (tail >= 16) {
				srcBufPtr++; // skip the pad byte
				srcSize[0] -=4;    // account for byte taken out
			}
			// get the checksum that is in the next word
			if (fStreamVers > 0) { // stream versions above 0 have checksums
				// Only streams with version above 0 carry a checksum. A mismatch reports
				// InvalidChecksum and moves past the word, but leaves the decoder state unreset.
				// Version 0 streams skip a single byte instead.
				int checksumSym = SWAPLW(srcPtr, srcBufPtr);
				srcBufPtr += 4;
				// check to make sure checksum matches, else return error
				if ((fExpandState.checksum != checksumSym)) {
					fErr = CEError.InvalidChecksum;
					rstat = false; 
					srcSize[0] -= 4;    // account for bytes taken out
					srcPtrIdx[0] = srcBufPtr;
					return rstat;
				}
			} else srcBufPtr++;
			// The decoder is reset just below, so the next DecompressUsgn call reads a new header.
			// EndOfCBlock is what Expand checks; the boolean returned from here is ignored by
			// exitDecompress.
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
		// Appends the end sequence: the 17-bit end code 0x1fffe after the bits already in the
		// output word, that word (plus one more if the code straddles), a zero byte, then the int
		// sum of all input samples, little-endian.
		int symVal=0;
		int outputword = 0;
		
		// return if we have already ended in the case of at the end of the buffer
		// then just don't return any more data
		if (fCompState.endOfBlockWritten){
			// After a successful end, further calls write nothing and report zero bytes until
			// Compress clears the flag by emitting more data.
			dstSize[0] = 0;
			fErr = CEError.NoErr;
			return(true);
		}
		
		if(dstPtr == null){ fErr=CEError.InvalidDstBufPtr; return false; }
		// The end sequence takes one or two words of code, a pad byte and a checksum word, so under
		// 12 bytes, or 16 when the end code straddles a word, fails and reports that size as needed.
		int needed = (fCompState.shift < 17) ? 16 : 12;
		// Example: with 20 free bits the code fits and 12 bytes are needed; with 10 free bits it
		// straddles and 16 are needed. On failure dstSize[0] carries that requirement back to the
		// caller.
		if(dstSize[0] < needed){ dstSize[0] = needed; fErr = CEError.EndOfOutputBuffer; return false; }
		if(dstSize[0]%4 != 0){ fErr = CEError.InvalidDstBufSize; return false; }
		// The size was checked to be a multiple of 4 just above, so dstWordsLeft counts whole
		// words.
		int dstBufPtr = dstPtrIdx;
		int dstWordsLeft = dstSize[0]/4;
		
		// data in the shift word register
		int shift = fCompState.shift;
		outputword = fCompState.outword;
		
		// finish off the last word
		shift -= 17;
		// Same straddle rule as the block encoders. Example: with shift 10, shift becomes -7. The
		// top 10 bits of the code fill the current word, which is written, and the low 7 bits
		// start the next word at bits 31-25.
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
		// Each of the 3 or 4 decrements is charged as four bytes, so the reported size is 12
		// without a straddle and 16 with one. Example: a 16-byte buffer without a straddle reports
		// 16 - (4 - 3) * 4 = 12.
		dstSize[0] -= (dstWordsLeft * 4);
		
		// count compressed bytes
		fCompState.tot_cmp_bytes += dstSize[0];
		
		// Marks the stream closed so EndCompression or Compress does not append a second end code.
		fCompState.endOfBlockWritten = true;
		return(true);
	}//CompressEnd
	
	//////////////////////////////////////////////////////////////////////////
	//End of Private Methods
	//////////////////////////////////////////////////////////////////////////



	private boolean CompressBlkUsgn(final short[] srcPtr, int srcPtrIdx, final int[] srcSize, 
		    byte[] dstPtr, int dstPtrIdx, final int[] dstSize, final dtc_comp_state fCompState)
    {

    // Encodes samples as unsigned 16-bit values, masking every read with 0xffff. For each block it
    // costs the four slots, writes the cheapest as a 2-bit symbol, then writes one prefix code per
    // difference. srcSize[0] is used as a sample count. The method returns only through MemoryEnd
    // or WroteTableSymMemoryEnd, when the input is used up or the output words run out, and those
    // return true. The fCompState parameter is the field Compress passes in.
    int srcBufPtr = 0;
    int dstBufPtr = 0;
	int symVal = 0;
	int table = 0;
    // Both offsets put difference 0 at index 1024 of the 2048-entry cost tables.
    int offset01 = 1024;
    int offset23 = 1024;
    int i = 0;
	
	srcBufPtr = srcPtrIdx;
	dstBufPtr = dstPtrIdx; 
	int srcPixelsLeft = srcSize[0];
	// Output is counted in whole 4-byte words; a word is written only when full.
	int dstWordsLeft = dstSize[0] / 4;

	int outputword;
    int newPixelValue;
	int prevPixelValue;
	int shift;
    int pixelBlockCount;
    int checksum;

	// First call of a stream: choose tables, write the header, and start with an empty output word
	// (32 free bits) and a previous sample of 0. The first difference is therefore the first
	// sample itself.
	if (fCompState.isFirst)
	{
		fCompState.isFirst = false;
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

		// The header counts toward the bytes produced, because MemoryEnd measures the output from
		// dstPtrIdx, which precedes it.
		dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
		dstWordsLeft -= 1;
	   	fCompState.tot_unc_bytes = 0;

        fCompState.tot_cmp_bytes = 0;

		/* Init some variables so that they have known values. */
		fCompState.wrotetablesym = false;
		
		newPixelValue = 0;
		prevPixelValue = 0;
		shift = 32;
		outputword = 0;
		// On a first call shorter than one block, this id decides the short block's table: it maps
		// to whichever slot holds id 3, or to slot 3 if none does.
		table = 3;
		pixelBlockCount = fBlockLength;
		checksum = 0;
	}
	else
	{
		// Resuming: previous and new pixel both start from the saved value, so the next difference
		// is taken from the last sample of the earlier call.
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
		// A full block count means a block boundary. With a whole block of input the four slots
		// are costed; with less, the remaining samples become one short final block.
		if (srcPixelsLeft >= pixelBlockCount)
		{
			/* There is enough input to process one block */
			int pixelValue;
            int diffValue;
			// Each lookup entry packs two code lengths, so one addition builds two sums: slot 0 or
			// 2 in the high half, slot 1 or 3 in the low half. fBlockLength from PickSetOfTables
			// is at most 96 and no length exceeds 27, so a low half stays under 2592 and never
			// carries into the high half. Differences outside -1024 to 1023 are charged the entry
			// at +1023, which holds each scheme's escape length.
			int prevPix = prevPixelValue;
			int c01size = 0, c23size = 0;
	
			/* Determine which of the 4 codecs to use. */
	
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

			// Rewinds to the block start so the encoding loop reads the same samples. Since
			// fBlockLength is a multiple of 4, the unrolled loop read exactly one block.
			srcBufPtr -= pixelBlockCount;
 	
			int cSize = 0, cNsize = 0;
			// Slot 0 starts as the best, and each later slot must be strictly smaller, so ties
			// keep the lower slot. Example: sums of 120, 110, 110 and 130 pick slot 1.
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

			// codecUsed counts slot choices, not real table ids.
			fCompState.codecUsed[table]++;

		}
		else
		{
			// No input at a block boundary ends the call with nothing written. The partly filled
			// output word stays in the saved state.
			if (srcPixelsLeft <= 0)	// Case 1. No pixels at all left to process.
			{
				return  MemoryEnd(srcSize, dstSize, newPixelValue, shift, 
                    outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                    checksum, fBlockLength, fCompState);
			}
			else					/* Less than one block left */
			{
				// Short final block: the previous block's table is reused. table holds that
				// table's real id here, so it is mapped back to the slot holding it, and slot 3 is
				// used if no slot matches.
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
		// The written symbol is the slot; table becomes the real id that picks the encoding case
		// in the loop below.
		symVal = table;
		table = fTableMap[table];
		// shift counts the free low bits in outputword. A code that fits is ORed in at that
		// position. Otherwise its high bits fill the word, the word is written little-endian, and
		// its low bits start the next word at the top. Example: with 1 free bit, a 2-bit symbol
		// gives shift -1; its high bit fills bit 0, the word is written, shift becomes 31 and the
		// low bit lands at bit 31.
		if (shift >= 0)
		{
			outputword |= symVal<<shift;
		}
		else
		{
			int shifttemp = -shift;
			outputword |= symVal >>> shifttemp;
			dstBufPtr = encodeSwapped(outputword, dstPtr, dstBufPtr);
            
			shift += 32;
			outputword = symVal << shift;

			// If that write used the last output word, the call ends with the symbol already out.
			// WroteTableSymMemoryEnd records this so the next call encodes the block without
			// costing or writing a table again.
			if (--dstWordsLeft == 0) // Case 3:  symbol processed, but no room for rest
			{
				return WroteTableSymMemoryEnd(srcSize, dstSize, newPixelValue, 
                    shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                    checksum, fBlockLength, fCompState);
			}
		}
	}


	// This block's table symbol is now in the output, whether this call or an earlier one wrote
	// it.
	fCompState.wrotetablesym = false;

	// The block's samples are taken off the input count before encoding. A block larger than what
	// remains, as when resuming mid-block with little input, is cut to the remainder.
	if (srcPixelsLeft >= pixelBlockCount)
	{
		srcPixelsLeft -= pixelBlockCount; 
	}
	else
	{
		pixelBlockCount = srcPixelsLeft;
		srcPixelsLeft = 0;
	}


	// The loop has no exit condition; each pass encodes one block, then costs and announces the
	// next, and it ends only through MemoryEnd or WroteTableSymMemoryEnd.
	while (true)
	{
	/* "loop'n'switch" code for codecs. */

	switch(table)
	{
		// Table 0: a zero difference costs 1 bit (0), and +1 and -1 cost 3 (100, 101). Larger
		// magnitudes use a prefix of ones ending in 0, a sign bit and offset bits, 2 bits longer
		// for each doubling. Magnitudes of 512 and up use the 27-bit escape: ten ones, a 0 and the
		// 16-bit sample. Example: -3 negates to 3, 3-2 = 1 < 2, giving 5 bits 0x1a|1 = 11011.
		case 0:
			 do
			 {
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                // The checksum sums every encoded sample in an int and wraps on overflow.
                // MemoryEnd saves it between calls, and CompressEnd writes it after the end code.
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
					// Negatives are negated, and the chain of subtractions then peels off each
					// range's width. The negative codes equal the positive ones with the sign bit
					// set, for example 0x1a against 0x18.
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
						// The escape carries the sample itself rather than the difference, so the
						// decoder replaces its running value instead of adding to it.
						shift -= 27;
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
				// Same packing as the table symbol. After a straddle, the write that uses the last
				// output word ends the call; the current sample is already coded and counted in
				// the checksum, so the next call starts with the sample after it.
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
		                return  MemoryEnd(srcSize, dstSize, newPixelValue, 
                            shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                            checksum, fBlockLength, fCompState);
					}
				}


			}
			while(pixelBlockCount !=0);

			break;

		// Table 1 has no 1-bit code: 0 and 1 cost 3 bits (000, 001). Negatives are
		// one's-complemented, ~d = -d-1, so -1 and -2 become 0 and 1 and reuse the same ranges
		// with the sign bit set; -1 is 010. Each range doubles and costs 2 bits more, up to
		// 510-1021 at 19 bits. Beyond that is the 26-bit escape: nine ones, a 0 and the sample.
		case 1:

			 do
			  {
				prevPixelValue = newPixelValue;
				newPixelValue = (srcPtr[srcBufPtr++]) & 0xffff;
                checksum += newPixelValue;
				int diffValue = newPixelValue - prevPixelValue;
				--pixelBlockCount;

				if(diffValue < 0)
				{
					// Example: -7 gives ~(-7) = 6. 6 fails < 2, 6-2 = 4 fails < 4, and 4-4 = 0 <
					// 8, so the code is 7 bits 0x68|0 = 1101000.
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

		// Table 2: 0 to 3 and -1 to -4 cost 4 bits. Each range then doubles, from 4-11 at 6 bits
		// up to 508-1019 at 18. Beyond that is the 25-bit escape: eight ones, a 0 and the sample.
		case 2:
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

		// Table 3: eight values per sign at 5 bits, up to 504-1015 at 17. The 24-bit escape has
		// seven ones before its 0. Example: 9 fails < 8 and 9-8 = 1 < 16, giving 7 bits 0x40|1 =
		// 1000001.
		case 3:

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
		// Table 4: sixteen values per sign at 6 bits, then ranges of 32 to 512 values up to 16
		// bits. The 23-bit escape starts at 1008 and at -1009.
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

		// Table 5: thirty-two values per sign at 7 bits, then 9, 11, 13 and 15 bits. The 22-bit
		// escape has five ones before its 0.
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

		// Table 6: sixty-four values per sign at 8 bits, then 10, 12 and 14 bits. The 21-bit
		// escape starts at 960.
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

		// Table 7: 128 values per sign at 9 bits, then 11 and 13 bits. The 20-bit escape has three
		// ones before its 0.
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

		// Table 8: 256 values per sign at 10 bits, the next 512 at 12. The 19-bit escape starts at
		// 768.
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
		// Table 9: 512 values per sign at 11 bits. Everything else uses the 18-bit escape, a
		// single one and a 0 before the sample.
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

		default:
			break;
	}
		/* At this point, a block has been written, i.e. pixelBlockCount = 0. */
		pixelBlockCount = fBlockLength;
	    // Block boundary inside the loop. wrotetablesym was cleared before the loop, so every
	    // boundary here costs a fresh block. srcPixelsLeft already excludes the block just
	    // written.
	    if(pixelBlockCount <= srcPixelsLeft)
	    {
	        int pixelValue;
	        int diffValue;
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

	        // Rewinds after costing, as at entry, so the next pass of the loop encodes these
	        // samples.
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
    	// The input ended exactly at a block boundary. No symbol is written for an empty block,
    	// and MemoryEnd then computes a full block count, so the next call costs a new block.
    	if(srcPixelsLeft <= 0){
    	return  MemoryEnd(srcSize, dstSize, newPixelValue, shift, 
                outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table, 
                checksum, fBlockLength, fCompState);
    	
    	}
    	else{
    	 // Same mapping from real id back to slot as at entry; the short block keeps the table
    	 // that coded the block before it.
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
	    // The slot symbol for the next block, packed like every code. table becomes the real id
	    // for the coming pass of the switch.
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

                if (--dstWordsLeft == 0) // Case 3:  symbol processed, but no room for rest
		{
                  return WroteTableSymMemoryEnd(srcSize, dstSize, newPixelValue, 
                      shift, outputword, srcBufPtr, srcPtrIdx, dstWordsLeft, table,
		      checksum, fBlockLength, fCompState);
		}
}
// Takes the coming block's samples off the count. In the short-block case pixelBlockCount equals
// what remained, so the count reaches 0 and the next boundary ends the call.
srcPixelsLeft -= pixelBlockCount;
	}
}

/**
 * Lossless 16-bit differential compressor. Pixel differences are encoded
 * with variable-length codes; for every block of pixels the cheapest of
 * four selected code tables is chosen and its index is written first.
 */


    private boolean CompressBlkSgn(short[] srcPtr, int srcBuf, int[] srcSize, byte[] dstPtr,
            int dstBuf, int[] dstSize, dtc_comp_state fCompState) {
        // Same block structure, costing, symbols and codes as CompressBlkUsgn, but samples are
        // taken as signed shorts. Differences, cost sums and the checksum all use the
        // sign-extended values; only the escape stores the sample masked to 16 bits.
        int srcBufPtr;
        int dstBufPtr;
        int symVal = 0;
        int table;
        int lastOffs01 = 1024;
        int lastOffs23 = 1024;
        int i;

        srcBufPtr = srcBuf;
        dstBufPtr = dstBuf;
        int cSrcSize = srcSize[0];
        int cDstSize = dstSize[0] / 4;

        int code1;
        int pixel_value;
        int prevPixelValue;
        int encmem;
        int pixelBlockCnt;
        int checksum1;

        // First call of a stream: choose tables, write the header, and start from an empty word
        // and a previous sample of 0.
        if (fCompState.isFirst) {
            fCompState.isFirst = false;
            PickSetOfTables(srcPtr, srcBuf, srcSize);
            lastOffs01 = 1024;
            lastOffs23 = 1024;
            // header word: block length and the four selected tables
            code1 = 0x1000000 | (fBlockLength << 16)
                                | (fTableMap[0] << 12) | (fTableMap[1] << 8)
                                | (fTableMap[2] << 4) | fTableMap[3];
            // Written little-endian. The version byte 1 is the only value DecompressUsgn accepts
            // with a checksum expected.
            dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
            cDstSize--;
            fCompState.tot_unc_bytes = 0;
            fCompState.tot_cmp_bytes = 0;
            fCompState.wrotetablesym = false;
            pixel_value = 0;
            prevPixelValue = 0;
            // encmem is the number of free low bits in code1, the output word being filled; 32
            // means empty.
            encmem = 32;
            code1 = 0;
            // table holds the real table id once a table symbol has been written, and a slot index
            // 0-3 between choosing and writing it. Here it is the id used for a short trailing
            // block before any block has been chosen.
            table = 3;
            pixelBlockCnt = fBlockLength;
            checksum1 = 0;
        } else {
            pixel_value = fCompState.pixel_value;
            prevPixelValue = fCompState.pixel_value;
            encmem = fCompState.shift;
            code1 = fCompState.outword;
            table = fCompState.table;
            pixelBlockCnt = fCompState.pixelBlockCount;
            checksum1 = fCompState.checksum;
        }
        if (pixelBlockCnt == fBlockLength && !fCompState.wrotetablesym) {
            // A whole block of input is costed; otherwise the remainder becomes a short block or,
            // if nothing is left, the call ends.
            if (cSrcSize >= pixelBlockCnt) {
                // sum the code lengths of the block; each lookup entry packs two lengths (high and low 16 bits)
                int ypost = prevPixelValue;
                int code1temp = 0;
                int code2temp = 0;
                for (i = pixelBlockCnt / 4; i > 0; i--) {
                    // Samples are not masked, so a step from -1 to 0 is a difference of 1; the
                    // unsigned view of the same bits would see 65535 to 0.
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
                // Rewinds to the block start so the encoding pass reads the same samples.
                srcBufPtr -= pixelBlockCnt;
                // figure out which table gives the shortest code
                int cSize = 0;
                int cNsize = 0;
                // Slot 0 wins unless a later slot is strictly smaller. Example: sums of 100, 100,
                // 90 and 90 pick slot 2: slot 1 only ties, slot 2 is smaller, slot 3 ties again.
                table = 0;
                cSize = code1temp >>> 16;
                cNsize = code1temp & 0xffff;
                if (cNsize < cSize) {
                    table = 1;
                    cSize = cNsize;
                }
                cNsize = code2temp >>> 16;
                if (cNsize < cSize) {
                    table = 2;
                    cSize = cNsize;
                }
                cNsize = code2temp & 0xffff;
                if (cNsize < cSize) {
                    table = 3;
                }
                fCompState.codecUsed[table]++;
            } else {
                // No samples left at a block boundary: the call ends, keeping the partial output
                // word in the saved state.
                if (cSrcSize <= 0) {
                    return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr, srcBuf,
                            cDstSize, table, checksum1, fBlockLength, fCompState);
                }
                // encode fewer
                pixelBlockCnt = cSrcSize;
                // Map the real table id in table back to its slot so the tail is encoded with the
                // same table. If the id is not in fTableMap, slot 3 is used.
                if (fTableMap[0] == table) {
                    table = 0;
                } else if (fTableMap[1] == table) {
                    table = 1;
                } else if (fTableMap[2] == table) {
                    table = 2;
                } else {
                    table = 3;
                }
            }
            // output the table symbol
            encmem -= 2;
            // The slot goes into the stream; table becomes the real id for the switch below.
            symVal = table;
            table = fTableMap[table];
            // When encmem was 0 the word was already full: ORing symVal >>> 2 adds nothing, the
            // full word is written, and the symbol goes to bits 31-30 of the next word.
            if (encmem >= 0) {
                code1 |= symVal << encmem;
            } else {
                int shifttemp = -encmem;
                code1 |= symVal >>> shifttemp;
                dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                encmem += 32;
                code1 = symVal << encmem;
                if (--cDstSize == 0) {
                    return WroteTableSymMemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                            srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                }
            }
        }
        // The symbol for this block is out, whether this call or an earlier one wrote it.
        fCompState.wrotetablesym = false;
        // A resumed block longer than the remaining input is cut to that input.
        if (cSrcSize < pixelBlockCnt) {
            pixelBlockCnt = cSrcSize;
        }
        cSrcSize -= pixelBlockCnt;
        // Each pass encodes one block, then costs and announces the next. The only exits are the
        // MemoryEnd paths, when input or output runs out.
        while (true) {
            int curdiff;
            switch (table) {
                // Example for table 0: samples 100 then 96 give -4. Negated to 4, then 4-2 = 2
                // fails < 2 and 2-2 = 0 < 4, so the code is 7 bits 0x74|0 = 1110100.
                case 0:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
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
                                encmem -= 27;
                                // Masking stores the signed sample as its 16-bit pattern. The
                                // decoder's short cast turns it back into the same signed value.
                                symVal = 0x7fe0000 | (pixel_value & 0xffff);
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
                            symVal = 0x7fe0000 | (pixel_value & 0xffff);
                        }
                        // If the code does not fit, the word is flushed. When that flush uses the
                        // last output word, MemoryEnd saves the state mid-block with this sample
                        // already counted.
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 1: a difference of 3 fails < 2 and 3-2 = 1 < 4, giving 5 bits
                // 0x10|1 = 10001.
                case 1:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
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
                                encmem -= 26;
                                symVal = 0x3fe0000 | (pixel_value & 0xffff);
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
                            symVal = 0x3fe0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 2: -5 gives ~(-5) = 4, which fails < 4; 4-4 = 0 < 8, so the
                // code is 6 bits 0x28|0 = 101000.
                case 2:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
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
                                symVal = 0x1fe0000 | (pixel_value & 0xffff);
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
                            symVal = 0x1fe0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 3: -9 gives ~(-9) = 8, which fails < 8; 8-8 = 0 < 16, so the
                // code is 7 bits 0x50|0 = 1010000.
                case 3:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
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
                                encmem -= 24;
                                symVal = 0xfe0000 | (pixel_value & 0xffff);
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
                            symVal = 0xfe0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 4: a difference of 20 fails < 16 and 20-16 = 4 < 32, giving 8
                // bits 0x80|4 = 10000100.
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
                                symVal = 0x7e0000 | (pixel_value & 0xffff);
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
                            symVal = 0x7e0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 5: a difference of 1000 peels down through 968, 904, 776 and
                // 520. 520 fails < 512, so the 22-bit escape carries the sample instead.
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
                                symVal = 0x3e0000 | (pixel_value & 0xffff);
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
                            symVal = 0x3e0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 6: a difference of 100 fails < 64 and 100-64 = 36 < 128,
                // giving 10 bits 0x200|36.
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
                                symVal = 0x1e0000 | (pixel_value & 0xffff);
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
                            symVal = 0x1e0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 7: -130 gives ~(-130) = 129, which fails < 128; 129-128 = 1 <
                // 256, giving 11 bits 0x500|1.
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
                                symVal = 0xe0000 | (pixel_value & 0xffff);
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
                            symVal = 0xe0000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 8: a difference of 300 fails < 256 and 300-256 = 44 < 512,
                // giving 12 bits 0x800|44.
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
                                symVal = 0x60000 | (pixel_value & 0xffff);
                            }
                        } else if (curdiff < 256) {
                            encmem -= 10;
                            symVal = curdiff;
                        } else if ((curdiff -= 256) < 512) {
                            encmem -= 12;
                            symVal = 0x800 | curdiff;
                        } else {
                            encmem -= 19;
                            symVal = 0x60000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                // Example for table 9: a difference of 511 fits the 11-bit code, while 512 takes
                // the 18-bit escape.
                case 9:
                    do {
                        prevPixelValue = pixel_value;
                        pixel_value = srcPtr[srcBufPtr++];
                        checksum1 += pixel_value;
                        curdiff = pixel_value - prevPixelValue;
                        pixelBlockCnt--;
                        if (curdiff < 0) {
                            curdiff = ~curdiff;
                            if (curdiff < 512) {
                                encmem -= 11;
                                symVal = 0x200 | curdiff;
                            } else {
                                encmem -= 18;
                                symVal = 0x20000 | (pixel_value & 0xffff);
                            }
                        } else if (curdiff < 512) {
                            encmem -= 11;
                            symVal = curdiff;
                        } else {
                            encmem -= 18;
                            symVal = 0x20000 | (pixel_value & 0xffff);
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
                                        srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                            }
                        }
                    } while (pixelBlockCnt != 0);
                    break;
                default:
                    break;
            }

            // The block is finished. A full count is restored for costing the next block; the
            // short-block branch below overrides it.
            pixelBlockCnt = fBlockLength;

            // srcPixelsLeft here, cSrcSize, already excludes the block just encoded.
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
                srcBufPtr -= pixelBlockCnt;
                // figure out which table gives the shortest code
                table = 0;
                int cSize = code1temp >>> 16;
                int cNsize = code1temp & 0xffff;
                if (cNsize < cSize) {
                    table = 1;
                    cSize = cNsize;
                }
                cNsize = code2temp >>> 16;
                if (cNsize < cSize) {
                    table = 2;
                    cSize = cNsize;
                }
                cNsize = code2temp & 0xffff;
                if (cNsize < cSize) {
                    table = 3;
                }
                fCompState.codecUsed[table]++;
            } else {
                // Input ended on a block boundary: nothing is written for an empty block.
                if (cSrcSize <= 0) {
                    return MemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr, srcBuf,
                            cDstSize, table, checksum1, fBlockLength, fCompState);
                }
                // encode fewer
                pixelBlockCnt = cSrcSize;
                if (fTableMap[0] == table) {
                    table = 0;
                } else if (fTableMap[1] == table) {
                    table = 1;
                } else if (fTableMap[2] == table) {
                    table = 2;
                } else {
                    table = 3;
                }
            }
            // output the table symbol
            encmem -= 2;
            // The next block's slot symbol; table becomes the real id for the next pass of the
            // switch.
            symVal = table;
            table = fTableMap[table];
            if (encmem >= 0) {
                code1 |= symVal << encmem;
            } else {
                int shifttemp = -encmem;
                code1 |= symVal >>> shifttemp;
                dstBufPtr = encodeSwapped(code1, dstPtr, dstBufPtr);
                encmem += 32;
                code1 = symVal << encmem;
                if (--cDstSize == 0) {
                    return WroteTableSymMemoryEnd(srcSize, dstSize, pixel_value, encmem, code1, srcBufPtr,
                            srcBuf, cDstSize, table, checksum1, fBlockLength, fCompState);
                }
            }
            // Removes the coming block's samples from the input count before the switch encodes
            // them.
            cSrcSize -= pixelBlockCnt;
        }
    }


    public static boolean WroteTableSymMemoryEnd(int[] srcSize, int[] dstSize, int pixel_value, int shift, int outword,
            int srcBufPtr, int srcBuf, int dstWordsLeft, int table, int checksum1, int fBlockLength, dtc_comp_state fCompState) {
        // Same as MemoryEnd, but it records that the block's table symbol is already out. The next
        // call then encodes with the saved real id without costing again.
        fCompState.wrotetablesym = true;
        return MemoryEnd(srcSize, dstSize, pixel_value, shift, outword,
                srcBufPtr, srcBuf, dstWordsLeft, table, checksum1, fBlockLength, fCompState);

    }

    /**
     * Saves the encoder state so that compression can resume in a later call,
     * and reports the consumed source and produced destination sizes.
     */
    public static boolean MemoryEnd(int[] srcSize, int[] dstSize, int pixel_value, int shift, int outword,
            int srcBufPtr, int srcBuf, int dstWordsLeft, int table, int checksum1, int fBlockLength, dtc_comp_state fCompState){
        // The running pixel, bit buffer and free-bit count are saved so the next call continues
        // the same output word and difference chain.
        fCompState.pixel_value = pixel_value;
        fCompState.shift = shift;
        fCompState.outword = outword;
        srcSize[0] = srcBufPtr-srcBuf;
        // Bytes produced are the full words used. Example: room for 40 words with 3 left means 37
        // words, or 148 bytes, including a header written on this call.
        dstSize[0] -= (dstWordsLeft)*4;
        fCompState.tot_unc_bytes += srcSize[0];
        fCompState.tot_cmp_bytes += dstSize[0];
        // table is saved as the real table id, and the next call's switch uses it directly.
        fCompState.table = table;
        // This counts the samples left in the current block; tot_unc_bytes holds the samples
        // consumed. Example: a total of 100 with block length 64 gives 100%64=36, and 64-36=28
        // left. A remainder of 0 gives a full block, which triggers a new table choice.
        fCompState.pixelBlockCount = fBlockLength-fCompState.tot_unc_bytes%fBlockLength;
        // The running sum carries across calls; CompressEnd writes it after the end code.
        fCompState.checksum = checksum1;
        return true;
    }


	// Expands a stream of prefix-coded pixel differences into 16-bit pixels.
	// The decoder state is kept in fExpandState so that a later call can resume.
	private boolean DecompressUsgn( byte[] srcPtr, int[] srcPtrIdx, int[] srcSize, 
			short[] dstPtr, int[] dstPtrIdx, int[] dstSize )
	{
		// dstSize[0] is taken as the number of samples to produce. srcSize[0] is in bytes, of
		// which only whole words are decoded in this call.
		int dstBufPtr	= 0;	// ptr for storing decomp samples (dst ptr)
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
		
		// srcSizeExtra is the trailing bytes that do not make a whole word; they are reported back
		// untouched.
		int	srcSizeExtra		= 0,	// to hold current fragments
			destSizeExtra		= 0;
		boolean 	rstat			= true;

		srcBufPtr = srcPtrIdx[0];
		dstBufPtr = dstPtrIdx[0];

		// if this is the first time thru, then decode table set.
		// Compression version should be "1" for this version
		if(fExpandState.first_pass)	{
			// The header is read only on the first call after a reset. A version above 1 is
			// refused before any code word is loaded.
			int[] idx = {srcBufPtr};
			DecodeTableSet(srcPtr, idx, srcSize);
			srcBufPtr = idx[0];
			if(fStreamVers > 1){
				fErr = CEError.NewerStreamVer;
				return(false);
			}
		}

		// whole 32-bit words available in the source
		srcWordsLeft = srcSize[0] / 4;
		// Counts whole words only; the header bytes were already taken off srcSize on a first
		// pass.
		dstPixelsLeft = dstSize[0];

		// compute remaining extra to add on before exit of decompressor
		destSizeExtra = dstSize[0]  - dstPixelsLeft;
		// Example: 103 bytes give 25 words and 3 extra bytes, and the 3 go back to the caller in
		// srcSize.
		srcSizeExtra = srcSize[0] - (srcWordsLeft << 2);

		// set running total values for compression and uncompressed
		fExpandState.tot_cmp_bytes += (srcWordsLeft<<2);
		// Totals are raised by everything offered; exitDecompress subtracts whatever is left
		// unread or unwritten.
		fExpandState.tot_unc_bytes += (dstPixelsLeft<<1);
		
		// load first two codewords and reset pixel_value
		if(fExpandState.first_pass)	{
			// Two words are loaded so codeWord starts with 32 valid bits and fillWord with 32
			// more.
			pixel = 0;
			tail = 0; // the way the data is loaded, this is always 0 on first pass
			codeWord = SWAPLW(srcPtr, srcBufPtr);
			srcBufPtr += 4;
			srcWordsLeft--;
			fillWord = SWAPLW(srcPtr, srcBufPtr);
			srcBufPtr += 4;
			srcWordsLeft--;
			pixelCnt = 0; // make sure new block is fetched
			table   =-1;
			fExpandState.first_pass = false;
		}
		else {
			// Resuming restores the bit reader, running pixel, table and the samples still due in
			// the current block.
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

		pixelCntLeft	= 0;

		// Each pass decodes one block or part of one; the loop ends when the requested output
		// count is met, or earlier through exitDecompress.
		do  {
			// pixelCnt 0 marks a block boundary: the top 2 bits of codeWord are the slot, which is
			// mapped through the header's table ids.
			if (pixelCnt == 0)		// need to fetch block
				{
				// get the 2-bit table selector
				table = ((codeWord & 0xc0000000) >>> 30);

				// shift codeword and pick up next two bits from fillWord
				codeWord <<= 2;
				codeWord |=	fillWord >>> 30;
				fillWord <<= 2;
				// tail rises by the bits consumed, here the two selector bits.
				tail += 2;	
				
				// set up pixel count 
				pixelCnt = fBlockLength;

				// if size left at end doesn't total a block, keep the rest for the next call
				if(dstPixelsLeft < fBlockLength)
					{
					// Example: block 32 with 20 output samples left decodes 20 now. pixelCntLeft
					// 12 is added back by exitDecompress so the next call finishes the block.
					pixelCntLeft = fBlockLength - dstPixelsLeft;
					pixelCnt = dstPixelsLeft;
					}// if total pixels left are less than a block

				dstPixelsLeft -= pixelCnt;

				// map table number to actual table number
				table = fTableMap[table];

				// check tail to see if need copy another data word
				if (tail >= 32)
					{
					// fillWord's 32 bits are used up, so the next source word takes its place. Its
					// top tail bits fill the zeros at the bottom of codeWord and the rest stay
					// left-aligned. Example: tail 35 after a 5-bit code leaves tail 3, so three
					// bits move up and 29 remain.
					fillWord = SWAPLW(srcPtr, srcBufPtr);
					srcBufPtr += 4;
					tail -= 32;

					// fillWord >>> 32 would not clear the word, so skip the merge when tail is 0
					if(tail != 0)
						codeWord |= (fillWord >>> (32 - tail));
					
					fillWord <<= tail;

					// Out of whole source words: the call ends with codeWord and fillWord saved,
					// and the bits still in them are decoded on the next call.
					if (--srcWordsLeft == 0)
						{
						return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
								srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
								srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
						}
					}	// end if need more codeword bits picked up
				}		// end if pixelCnt == 0
			else {
				// Resuming a block: if the output cannot take all of its samples, only what fits
				// is decoded and the rest is carried in pixelCntLeft.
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
			// Table 0 mirrors encoder table 0. The number of leading ones before the first 0 picks
			// the range, the next bit is the sign, then come the offset bits. Example: 11011 is
			// prefix 110, sign 1 and offset 1, so temp = 1 + 2 = 3 and the pixel drops by 3.
			case 0 :
				// Table 0 is huffman encoded
				do {
					// A leading 0 means no change: the sample repeats.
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
						// Eleven leading ones mark the end code. No table 0 code starts that way,
						// since its escape has only ten ones before its 0. The call exits without
						// consuming those bits, leaving them at the top of codeWord for
						// DecompressEnd.
						if ((codeWord & 0x200000) != 0)
							{
							// end marker
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}

						// else get new abs value and shift for next symbol
						pixel = (codeWord & 0x1fffe0) >>> 5;
						// The 16 bits after the ten ones and the 0 replace the running value, and
						// the 27-bit code is consumed.
						codeWord <<= 27;
						codeWord |= fillWord >>> 5;
						fillWord <<= 27;
						tail += 27;
						}

					// The (short) cast keeps the low 16 bits, so the running sum may leave the
					// 16-bit range without harming the output.
					dstPtr[dstBufPtr++] = (short)pixel;
					pixelCnt--;

					// check tail to see if need copy another data word
					if (tail >= 32)
						{
						// Checked after each sample. tail is below 32 before a code and at most 31
						// + 27 = 58 after one, so a single new word always covers the shortfall.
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

			// Table 1: each code is a prefix, a sign bit, then offset bits. A set sign turns temp
			// into ~temp, that is -temp-1, undoing the encoder's one's complement. Example: 010 is
			// prefix 0, sign 1 and offset 0, so temp = ~0 = -1.
			case 1:
				do {
					// Prefix 0 covers 0 and 1, or -1 and -2 with the sign bit, in 3 bits.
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
						// Ten leading ones are the end code. Table 1's escape has nine ones before
						// its 0.
						if ((codeWord & 0x400000) != 0)
							{
							return exitDecompress(pixel, tail, codeWord, fillWord, pixelCnt, pixelCntLeft, srcSizeExtra,
									srcWordsLeft, destSizeExtra, dstPixelsLeft, table, srcPtr, srcPtrIdx, srcSize, 
									srcBufPtr, dstPtrIdx, dstSize, dstBufPtr, rstat);
							}
						// The 16 bits after nine ones and a 0 replace the running value.
						pixel = (codeWord & 0x3fffc0) >>> 6;
						codeWord <<= 26;
						codeWord	|= fillWord >>> 6;
						fillWord <<= 26;
						tail += 26;
						}// pick up absolute pixel value

					// Every decoded sample lowers pixelCnt; a block ends when it reaches 0, and
					// the next pass of the outer loop fetches a new selector.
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

			// Table 2. Example: 101000 is prefix 10, sign 1 and offset 000, so temp = 0 + 4 = 4,
			// and ~4 = -5 is added.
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
						// Nine leading ones are the end code; table 2's escape has eight before
						// its 0.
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

			// Table 3. Example: 1000001 is prefix 10, sign 0 and offset 0001, so temp = 1 + 8 = 9
			// and the pixel rises by 9.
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
						// Eight leading ones are the end code; table 3's escape has seven before
						// its 0.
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

			// Table 4. Example: 10000100 is prefix 10, sign 0 and offset 00100, so temp = 4 + 16 =
			// 20.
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
						// Seven leading ones are the end code; table 4's escape has six before its
						// 0.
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

				// Table 5: 7-bit codes for the first 32 values per sign, ranges growing up to 480
				// and beyond.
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
						// Six leading ones are the end code; table 5's escape has five before its
						// 0.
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

				// Table 6: 8-bit codes for the first 64 values per sign.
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
						// Five leading ones are the end code; table 6's escape has four before its
						// 0.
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

				// Table 7: 9-bit codes for the first 128 values per sign.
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
						// Four leading ones are the end code; table 7's escape has three before
						// its 0.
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

				// Table 8: 10-bit codes for the first 256 values per sign, then 12 bits for the
				// next 512.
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
						// Three leading ones are the end code; table 8's escape has two before its
						// 0.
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

				// Table 9 has one range per sign: prefix 0, a sign bit and 9 offset bits. 10
				// starts the 18-bit escape, and 11 is the end code.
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
						// Two leading ones are the end code.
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

				// A table id above 9 can only come from the header's nibbles; decoding stops with
				// BadInputStream.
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
		// Reached when the requested number of samples has been produced.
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
		// Saves the bit reader and running pixel. The current block's remainder is what this call
		// left undone plus what was put off for lack of output room.
		fExpandState.tail = tail;
		fExpandState.codeWord  = codeWord;
		fExpandState.fillWord  = fillWord;
		fExpandState.pixelCnt  = pixelCnt + pixelCntLeft;
		fExpandState.table     = table;
		
		// report the remaining buffer sizes
		srcSize[0] = srcSizeExtra + (srcWordsLeft<<2);
		// Reports what is left in bytes: whole words times 4 plus the trailing bytes, and
		// undelivered samples times 2. Example: 10 words and 3 extra bytes left report 43.
		dstSize[0] = destSizeExtra + ((dstPixelsLeft + pixelCnt) << 1);
		// Acts only when the end code is waiting in codeWord. It may then reduce srcSize further
		// and reset the decoder.
		DecompressEnd(srcPtr, srcPtrIdx, srcSize);
		// The totals were raised by everything offered on entry, so subtracting the amounts handed
		// back leaves what was consumed and produced.
		fExpandState.tot_cmp_bytes -= srcSize[0];
		fExpandState.tot_unc_bytes -= dstSize[0];
		// The caller's indices move to where the decoder stopped, for the next pass of Expand's
		// loop or the next call.
		srcPtrIdx[0] = srcBufPtr;
		dstPtrIdx[0] = dstBufPtr;
		return rstat;
	}

}
