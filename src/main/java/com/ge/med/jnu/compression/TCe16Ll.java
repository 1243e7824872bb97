package com.ge.med.jnu.compression;

/**
 * Lossless 16-bit codec that codes pixel differences with a family of variable-length schemes; the
 * lookup tables built here are static and shared by every instance.
 */
public class TCe16Ll extends MCompressorExpander {

    /**
     * Ratio is uncompressed bytes over compressed bytes from the last compression run, e.g. 2000 /
     * 1000 gives 2.0; it is 0 until both totals are positive, which also avoids dividing by zero.
     */
    public double GetActCompRatioCompress() {
        double ratio = 0;
        if ((fCompState.tot_cmp_bytes > 0) && (fCompState.tot_unc_bytes > 0)) {
            ratio = ((float) fCompState.tot_unc_bytes) / fCompState.tot_cmp_bytes;
        }
        return ratio;
    }

    /**
     * Same ratio as for compression, taken from the expansion totals; 0 until both totals are
     * positive.
     */
    public double GetActCompRatioExpand() {
        double ratio = 0;
        if ((fExpandState.tot_cmp_bytes > 0) && (fExpandState.tot_unc_bytes > 0)) {
            ratio = (float) fExpandState.tot_unc_bytes / fExpandState.tot_cmp_bytes;
        }
        return ratio;
    }


    public TCe16Ll(String modality, int rows, int cols, int bitsAllocated, int bitsStored) {
        super(modality, rows, cols, bitsAllocated, bitsStored);
        fType = CrExType.Hoffman_Ll_16bit_3to1;
        fName = "16 bit lossless:  Adaptive, tables";
        // Only a starting estimate, used until real totals exist; any modality with 14 or more
        // stored bits also gets the lower figure.
        if ((GetModality().startsWith("CT")) || (GetModality().startsWith("MR")) || (GetBitsStored() >= 14)) {
            fEstCompressRatio = 1.9;    // For CT and MR we don't expect to get great compression ratios.
        }
        else {
            fEstCompressRatio = 2.5;    // for other MOD's and < 14 bit images we might compress to a greater ratio
        }

        // Both states are reset here so the ratio getters return 0 on a new instance rather than
        // reading stale totals.
        PrepareToCompress();
        PrepareToExpand();
        // Tables are generated once per class load; GenerateTable ORs the second scheme into the
        // slots, so running it again on the shared arrays would mix old and new code lengths.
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

    protected int[] fTableMap = new int[4];

    protected int[] fCodeLengthLookUp_01;
    protected int[] fCodeLengthLookUp_23;

    protected int fStreamVers;
    protected int fBlockLength;

    protected dtc_comp_state fCompState = new dtc_comp_state();
    protected dtc_decomp_state fExpandState = new dtc_decomp_state();

    /*
     * 16 bit Globals
     */
    static boolean gCodeLenghtLookupTablesInited = false;

    /**
     * Each entry packs two code lengths for one difference: first scheme in the high 16 bits,
     * second in the low bits.
     */
    static int[] gCodeLengthLookUp_01 = new int[2048];       // Length 1 vs Length 0
    static int[] gCodeLengthLookUp_12 = new int[2048];       // Length 2 vs Length 1
    static int[] gCodeLengthLookUp_23 = new int[2048];       // Length 3 vs Length 2
    static int[] gCodeLengthLookUp_34 = new int[2048];       // Length 4 vs Length 3
    static int[] gCodeLengthLookUp_45 = new int[2048];       // Length 5 vs Length 4
    static int[] gCodeLengthLookUp_56 = new int[2048];       // Length 6 vs Length 5
    static int[] gCodeLengthLookUp_67 = new int[2048];       // Length 7 vs Length 6
    static int[] gCodeLengthLookUp_78 = new int[2048];       // Length 8 vs Length 7
    static int[] gCodeLengthLookUp_89 = new int[2048];       // Length 9 vs Length 8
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
        int k = 0;

        // Both descriptors must share the same entry count, since only the first one's midpoint is
        // used for both passes.
        int midTablePtr = tableDescriptor1.numberOfTableEntries / 2;
        int tablePtr;
        LkUpTblDscrpt tbl = tableDescriptor1;

        for (i = 0; i < tbl.numberOfbreakPoints; i++) {
            // Ranges may be listed in either direction (negative ranges run from -1 down to -2),
            // so the loop always walks from the smaller end to the larger one.
            if (tbl.breakPoint[i].startDifference < tbl.breakPoint[i].endDifference) {
                k = (int) tbl.breakPoint[i].startDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].endDifference; k++) {
                    // Plain assignment clears any earlier low bits in covered slots before the
                    // second pass ORs its length in.
                    table[tablePtr++] = (int) (tbl.breakPoint[i].codeLength << 16);
                }
            }
            else {
                k = (int) tbl.breakPoint[i].endDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].startDifference; k++) {
                    table[tablePtr++] = (int) (tbl.breakPoint[i].codeLength << 16);
                }
            }
        }

        tbl = tableDescriptor2;

        for (i = 0; i < tbl.numberOfbreakPoints; i++) {
            if (tbl.breakPoint[i].startDifference < tbl.breakPoint[i].endDifference) {
                k = (int) tbl.breakPoint[i].startDifference;
                tablePtr = midTablePtr + k;

                for (; k <= tbl.breakPoint[i].endDifference; k++) {
                    // OR relies on the low 16 bits being zero from the first pass; code lengths
                    // stay below 32, so they never reach the high half.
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
        // Resets all per-run state so each compression starts fresh; the totals restart at 0,
        // which makes GetActCompRatioCompress return 0 until new data is counted.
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

        fCompState.nextFrameBoundary = 0;

        return true;
    }



    /*
     * Complex type definitions
     */
    private static class TblBkPt {
        /**
         * Start and end are both inclusive; start may be greater than end for negative ranges.
         */
        public long startDifference;
        public long endDifference;
        /**
         * Number of bits used to code any difference in this range.
         */
        public byte codeLength;
    }

    public static class LkUpTblDscrpt {
        public int numberOfTableEntries;
        public int numberOfbreakPoints;
        /**
         * Holds at most 21 breakpoints, so nBPoints above 21 would overflow this array.
         */
        public TblBkPt[] breakPoint = new TblBkPt[21];

        /**
         * Reads only the first nBPoints rows of tblInfo, so the trailing {0} row in each scheme
         * below is never read.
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

    public static class dtc_comp_state {
        public boolean isFirst;
        public int tot_unc_bytes;
        public int tot_cmp_bytes;
        public int shift; // the shift value to use for the first item
        public int outword;
        public int pixel_value;
        public int table; // the currently selected table
        /**
         * One counter per entry of fTableMap; all four are cleared by PrepareToCompress.
         */
        public int[] codecUsed = new int[4];
        public int pixelBlockCount;
        public boolean wrotetablesym;
        public int nextFrameBoundary;
        public boolean endOfFrame;
        public boolean endOfBlockWritten;
        public int checksum;
    }

    public static class dtc_decomp_state {
        public int tot_unc_bytes;
        public int tot_cmp_bytes;
        public boolean first_pass;
        public int tail; // the value to start shift by
        public int codeWord;
        public int fillWord;
        public int pixel_value; // the current pixel value
        public int pixelCnt;
        public int table; // the currently selected table
        public int checksum;
    }

	/*
     * Static methods
	 */


    private static int encodeSwapped(int theLW, byte[] dest, int destIdx) {
        int d = destIdx;
        dest[d++] = (byte) (theLW & 0xff);
        dest[d++] = (byte) ((theLW & 0xff00) >> 8);
        dest[d++] = (byte) ((theLW & 0x00ff0000) >> 16);
        dest[d++] = (byte) ((theLW & 0xff000000) >> 24);
        return d;
    }

    /**
     * Inverse of encodeSwapped: builds an int from four little-endian bytes starting at srcPtrIdx.
     * The 0xff masks stop sign extension of negative bytes.
     */
    private static int SWAPLW(byte[] srcPtr, int srcPtrIdx) {
        return (((int) srcPtr[srcPtrIdx + 3] & 0xff) << 24) | (((int) srcPtr[srcPtrIdx + 2] & 0xff) << 16)
                | (((int) srcPtr[srcPtrIdx + 1] & 0xff) << 8) | ((int) srcPtr[srcPtrIdx] & 0xff);
    }

    private static final int kTCe16LlVer = 1;

    /**
     * Difference tables cover -1024..1023 around DiffTableCenter, matching the 2048-entry schemes
     * below.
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
     * From Scheme_1 on, the cheapest band doubles in width with each scheme (2, 4, 8 ... values on
     * each side) and costs one more bit, so higher-numbered schemes suit noisier data.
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
     * Widest scheme: every difference from -512 to 511 costs 11 bits.
     */
    private static LkUpTblDscrpt Scheme_9 = new LkUpTblDscrpt(2048, 4, new int[][]{
            {0, 511, 11},
            {-1, -512, 11},
            {512, 1023, 18},
            {-512, -1024, 18},
            {0}
    });

    /**
     * Same as Scheme_0 except that differences -1, 0 and 1 all cost 2 bits.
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

}
