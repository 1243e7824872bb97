/*
 * Fills in the unrendered pixels of a row-major screen buffer by interpolating from samples that
 * sit on a coarse grid, for block shapes of 1x2, 2x2, 4x2, 4x4 and 8x4 pixels. The int methods
 * treat each value as packed 8-bit RGB and average channel by channel: each sample is halved with
 * a shift and mask before adding, so no channel carries into its neighbour and the top byte ends
 * as zero. The methods whose names end in s do the same on short samples with plain integer means.
 * Every method takes a worker index k and a worker count nworkers and steps only through the
 * columns or blocks on that worker's stride. No method keeps state; all work happens in place on
 * the array passed in.
 */
package com.ge.med.terra.jami.j3d.mprender;

/**
 * Strategy to fill low resolution areas of cubes during a render.<br>
 * Do NOT modify the code in this class!!
 */
public class MPFillerStrategy {
    
    /**
     * Fills each odd row between two even rows with the channel-wise mean of the pixel directly
     * above (row y) and directly below (row y+2).
     */
    public static void fill1x2(int k, int nworkers, int[] scrbuff, int w, int h) {
        final int IROW = 2;
        
        // Stopping at h-2 keeps the read of row y+2 inside the buffer; when h is even, the last
        // row h-1 is never written.
        for (int y = 0; y < h-IROW; y += IROW) {
            final int yoffset = y * w;
            
            // Worker k takes columns k, k+nworkers, k+2*nworkers, and so on. With nworkers 3 and k
            // 1, that is columns 1, 4, 7 and onward, so the workers split the columns without
            // overlap.
            for (int x = k; x < w; x += nworkers) {
                final int i = x + yoffset;
                // Shifting right moves each channel's low bit into the top of the channel below,
                // and the mask clears those bits and the top byte. For example 0x00FF0080 becomes
                // 0x007F8040, then 0x007F0040: the channels go FF to 7F, 00 to 00 and 80 to 40.
                final int v00 = (scrbuff[i]     >> 1) & 0x007F7F7F;
                final int v20 = (scrbuff[i + 2 * w] >> 1) & 0x007F7F7F;
                
                // Each halved channel is at most 0x7F, so the sum is at most 0xFE and cannot carry
                // into the next channel. Because each halving drops the low bit, two channels of
                // 0x01 average to 0x00.
                scrbuff[i + w] = v00 + v20;
            }
        }
        
    }

    /**
     * Short counterpart of fill1x2: each odd row between two even rows becomes the mean of the
     * samples above and below, using the same row bounds and column stride.
     */
    public static void fill1x2s(int k, int nworkers, short[] scrbuff, int w, int h) {
        final int IROW = 2;
        
        for (int y = 0; y < h-IROW; y += IROW) {
            final int yoffset = y * w;
            
            for (int x = k; x < w; x += nworkers) {
                final int i = x + yoffset;
                final int v00 = scrbuff[i];
                final int v20 = scrbuff[i + 2 * w];
                
                // The sum is formed in int, so two shorts cannot overflow. The arithmetic shift
                // rounds toward negative infinity, so samples -3 and 0 give -2, and the mean of
                // two shorts always fits back into a short.
                scrbuff[i + w] = (short) ((v00 + v20) >> 1);
            }
        }
        
    }

    /**
     * Fills each 2x2 cell whose four corners at (x,y), (x+2,y), (x,y+2) and (x+2,y+2) are already
     * present. It writes the two top and left edge midpoints, the bottom and right edge midpoints,
     * and the centre, all as channel-wise means.
     */
    public static void fill2x2(int k, int nworkers, int[] scrbuff, int w, int h) {
        int x = 0, lastX = w - 2;
        int y = 0;
        // Rows run only while y+2 is inside the buffer, so the corner reads at row y+2 stay in
        // bounds.
        for (y = 0; y < h-2; y += 2) {
            // Worker k starts at column 2k and jumps 2*nworkers, so adjacent cells belong to
            // adjacent workers; the loop stops before x+2 would reach past w-1.
            for (x = k*2; x < w-2; x += 2*nworkers) {
                final int i = x + y * w;
                final int v00 = (scrbuff[i] >> 1) & 0x007F7F7F;
                final int v02 = (scrbuff[i + 2] >> 1) & 0x007F7F7F;
                final int v01 = v00 + v02;
                scrbuff[i + 1] = v01;

                final int v20 = (scrbuff[i + 2*w] >> 1) & 0x007F7F7F;
                // The left edge midpoint at (x,y+1) averages the two left corners.
                scrbuff[i + w] = v00 + v20;

                final int v22 = (scrbuff[i + 2*w + 2] >> 1) & 0x007F7F7F;
                final int v21 = v20 + v22;
                // Row y+2 column x+1 is also the top midpoint of the cell below, and i+w+2 is the
                // left midpoint of the cell to the right. Both cells compute these from the same
                // two corners, so either write stores the same value.
                scrbuff[i + w*2 + 1] = v21;
                scrbuff[i + w + 2] = v02 + v22;
                // The centre halves the top and bottom midpoints again and adds them, which gives
                // roughly the mean of all four corners.
                final int v11 = ((v01 >> 1) & 0x007F7F7F) + ((v21 >> 1) & 0x007F7F7F);
                scrbuff[i + w + 1] = v11;
                
                // Records the last column this worker handled; it is left as w-2 when the inner
                // loop never runs.
                lastX = x;
            }
        }
        // This is the next column on this worker's stride after the main loop stopped, which is
        // w-2 or w-1 whenever it is still inside the row. It covers the rightmost column that has
        // no sample two pixels further right.
        x = lastX + 2*nworkers;
        if (x < w) {
            for (y = 0; y < h-2; y += 2) {
                final int i = x + y * w;
                // right edge column: the missing neighbours at x+2 are taken as 0
                final int v00 = (scrbuff[i] >> 1) & 0x007F7F7F;
                // With the right-hand neighbour fixed at 0, v01 equals the halved left sample. For
                // example 0x00804020 gives 0x00402010 at the pixel to its right.
                final int v02 = (0 >> 1) & 0x007F7F7F;
                final int v01 = v00 + v02;

                final int v20 = (scrbuff[i + 2*w] >> 1) & 0x007F7F7F;
                // The left edge midpoint needs only the column itself, so it is written even when
                // x is the last column.
                scrbuff[i + w] = v00 + v20;

                final int v22 = (0 >> 1) & 0x007F7F7F;
                final int v21 = v20 + v22;

                // Pixels at x+1 exist only when x is at most w-2. For x equal to w-1, only the
                // column's own midpoint above is written.
                if (x < w-1) {
                    scrbuff[i + 1] = v01;
                    scrbuff[i + w*2 + 1] = v21;
                    final int v11 = ((v01 >> 1) & 0x007F7F7F) + ((v21 >> 1) & 0x007F7F7F);
                    scrbuff[i + w + 1] = v11;
                }
                if (x < w-2) {
                    scrbuff[i + w + 2] = 0;
                }
            }
        }
    }
    
    /**
     * Short counterpart of fill2x2: it uses the same cell layout, worker stride and edge-column
     * pass, with each interpolated sample being the floor of the mean of its two neighbours.
     */
    public static void fill2x2s(int k, int nworkers, short[] scrbuff, int w, int h) {
        int x = 0, lastX = w - 2;
        int y = 0;
        for (y = 0; y < h-2; y += 2) {
            for (x = k*2; x < w-2; x += 2*nworkers) {
                final int i = x + y * w;
                final int v00 = scrbuff[i];
                final int v02 = scrbuff[i + 2];
                // The midpoint is kept as a full-scale mean, unlike the halved values in the int
                // version, so later sums shift once more.
                final int v01 = (v00 + v02) >> 1;
                scrbuff[i + 1] = (short) v01;

                final int v20 = scrbuff[i + 2*w];
                scrbuff[i + w] = (short) ((v00 + v20) >> 1);

                final int v22 = scrbuff[i + 2*w + 2];
                final int v21 = (v20 + v22) >> 1;

                scrbuff[i + w*2 + 1] = (short) v21;
                scrbuff[i + w + 2] = (short) ((v02 + v22) >> 1);
                // The centre is the mean of the top and bottom midpoints; for corners 0, 4, 8 and
                // 12 that is (2+10)>>1 = 6.
                scrbuff[i + w + 1] = (short) ((v01 + v21) >> 1);
                lastX = x;
            }
        }
        // As in fill2x2, the edge column is the next x on this worker's stride, and it is used
        // only when it still lies before w.
        x = lastX + 2*nworkers;
        if (x < w) {
            for (y = 0; y < h-2; y += 2) {
                final int i = x + y * w;
                // right edge column: the missing neighbours at x+2 are taken as 0
                final int v00 = scrbuff[i];
                final int v02 = 0;
                // With the missing right neighbour taken as 0, a left sample of 10 puts 5 at x+1.
                final int v01 = (v00 + v02) >> 1;

                final int v20 = scrbuff[i + 2*w];
                scrbuff[i + w] = (short) ((v00 + v20) >> 1);

                final int v22 = 0;
                final int v21 = (v20 + v22) >> 1;

                // Only when x+1 lies inside the row are the top, bottom-row and centre pixels to
                // the right written.
                if (x < w-1) {
                    scrbuff[i + 1] = (short) v01;
                    scrbuff[i + w*2 + 1] = (short) v21;
                    final int v11 = (v01 + v21) >> 1;
                    scrbuff[i + w + 1] = (short) v11;
                }
                if (x < w-2) {
                    scrbuff[i + w + 2] = 0;
                }
            }
        }
    }
    
    
    /**
     * Fills 4-wide by 2-tall blocks from corner samples at columns x and x+4 on rows y and y+2. It
     * writes the top row between the corners and the whole of row y+1 for columns x to x+3. Column
     * x+4 and row y+2 are never written, so every corner stays an input.
     */
    public static void fill4x2(int k, int nworkers, int[] buff, int w, int h) {
        final int BASERESX = 4;
        final int BASERESY = 2;
        
        final int width = w;
        final int height = h;
        final int xstep = BASERESX*nworkers;
    
        // Blocks start every 2 rows while row y+2 exists. Worker k takes blocks starting at column
        // 4k and steps 4*nworkers, so each worker's blocks are disjoint.
        for (int y = 0; y < height-BASERESY; y += BASERESY) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
    
            // x stops while x+4 is still below w, so the right-hand corner read stays in the
            // buffer; the columns after the last full block are not filled.
            for (int x = k * BASERESX; x < width-BASERESX; x += xstep) {
                // fill in pixel at x+2 using average of x,y0 and x+4,y0
    
                // pixal values are expected to be 8 bit values in ARGB order, and copied with shift taken out
                // only RGB values are kept, alpha value ends up 'zero'
                // RGB bits act as 3 values, so before adding 2 or more together,
                // shift right to compensate (this gives the mean and thus value does not overflow)
    
                // to compare 4 area we compute
                // p0 p01 p1
                // p02 p13
                // p2 p23 p3
                final int p0 = (buff[y0offset + x]     >> 1) & 0x007F7F7F;
                final int p1 = (buff[y0offset + x + BASERESX] >> 1) & 0x007F7F7F;
                int i;
                
                // p01 is a full-scale value, the channel-wise mean of the two top corners, and is
                // stored at column x+2.
                final int p01 = i = p0 + p1;
                
                buff[y0offset + x + BASERESX/2] = i;
                final int p2 = (buff[y2offset + x]     >> 1) & 0x007F7F7F;
                final int p3 = (buff[y2offset + x + BASERESX] >> 1) & 0x007F7F7F;
                final int p02 = i = p0 + p2;
                
                // The left pixel of row y+1 is the mean of the left corners on rows y and y+2.
                buff[y1offset + x] = i;
                // Because p2 and p3 are already halved, this shift gives the bottom-corner mean at
                // half scale, ready to add to another halved value.
                final int p23 = (p2 + p3) >> 1 & 0x007F7F7F;
                final int p13 = (p1 + p3) >> 1 & 0x007F7F7F;
                
                // middle section
                final int pmid = (p01 >> 1) & 0x007F7F7F;
    
                // Columns x+1 and x+3 of the top row are each the mean of the nearer top corner
                // and the top middle.
                buff[y0offset + x + 1] = p0 + pmid;
                buff[y0offset + x + 3] = p1 + pmid;
    
                // lower section
                final int c = (p02 >> 1) & 0x007F7F7F;
    
                // Row y+1 column x+2 is the mean of the top-middle and bottom-middle values.
                i = pmid + p23;
                buff[y1offset + x + BASERESX/2] = i;
                final int cmid = (i >> 1) & 0x007F7F7F;
    
                // c is the left pixel of row y+1 at half scale and cmid is its centre at half
                // scale, so their sum is their mean. p13 plays the same role for the right-hand
                // side.
                buff[y1offset + x + 1] = c + cmid;
                buff[y1offset + x + 3] = p13 + cmid;

            }
        }
    }
    
    /**
     * Short counterpart of fill4x2 with the same block layout and worker stride. Each written
     * sample is the floor of the mean of two ints.
     */
    public static void fill4x2s(int k, int nworkers, short[] buff, int w, int h) {
        final int BASERESX = 4;
        final int BASERESY = 2;
        
        final int width = w;
        final int height = h;
        final int xstep = BASERESX*nworkers;
    
        for (int y = 0; y < height-BASERESY; y += BASERESY) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
    
            for (int x = k * BASERESX; x < width-BASERESX; x += xstep) {
                // fill in pixel at x+2 using average of x,y0 and x+4,y0
    
                // pixel values are single short samples, averaged with a plain shift
    
                // to compare 4 area we compute
                // p0 p01 p1
                // p02 p13
                // p2 p23 p3
                final int p0 = buff[y0offset + x];
                final int p1 = buff[y0offset + x + BASERESX];
                
                // The (short) cast leaves the value unchanged, since the mean of two shorts is
                // always within the short range.
                final int p01 = (short) ((p0 + p1) >> 1);
                
                buff[y0offset + x + BASERESX/2] = (short) p01;

                final int p2 = buff[y2offset + x];
                final int p3 = buff[y2offset + x + BASERESX];
                final int p02 = (short) ((p0 + p2) >> 1);
                
                buff[y1offset + x] = (short) p02;

                // p23 and p13 are used only as full-scale means in later averages and are never
                // stored.
                final int p23 = (p2 + p3) >> 1 ;
                final int p13 = (p1 + p3) >> 1 ;
    
                buff[y0offset + x + 1] = (short) ((p0 + p01) >> 1);
                buff[y0offset + x + 3] = (short) ((p1 + p01) >> 1);
                
                // middle section
                final int c = (short) ((p01 + p23) >> 1);
    
                buff[y1offset + x + BASERESX/2] = (short) c;
    
                buff[y1offset + x + 1] = (short) ((p02 + c) >> 1);
                buff[y1offset + x + 3] = (short) ((p13 + c) >> 1);

            }
        }
    }
    

    /**
     * Fills 4x4 blocks using only the four corner samples at (x,y), (x+4,y), (x,y+4) and
     * (x+4,y+4). It writes rows y to y+3 for columns x to x+3, except the top-left corner. It
     * never touches column x+4 or row y+4, so blocks handled by different workers neither read nor
     * write each other's outputs.
     */
    public static void fill4x4_0(int k, int nworkers, int[] buff, int w, int h) {
        final int BASERES = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERES*nworkers;
    
        // A block row is processed only while row y+4 exists; trailing rows and the columns past
        // the last full block stay unfilled.
        for (int y = 0; y < height-BASERES; y += BASERES) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
    
            for (int x = k * BASERES; x < width-BASERES; x += xstep) {
                // fill in pixel at x+2 using average of x,y0 and x+4,y0
    
                // pixal values are expected to be 8 bit values in ARGB order, and copied with shift taken out
                // only RGB values are kept, alpha value ends up 'zero'
                // RGB bits act as 3 values, so before adding 2 or more together,
                // shift right to compensate (this gives the mean and thus value does not overflow)
    
                // to compare 4 area we compute
                // p0 p01 p1
                // p02 p13
                // p2 p23 p3
                final int p0 = (buff[y0offset + x]     >> 1) & 0x007F7F7F;
                final int p1 = (buff[y0offset + x + BASERES] >> 1) & 0x007F7F7F;
                int i;
                i = p0 + p1;
                
                // The full-scale top-middle mean is stored at (x+2,y), and p01 keeps its halved
                // copy for the sums that follow.
                buff[y0offset + x + BASERES/2] = i;
                final int p01 = (i >> 1) & 0x007F7F7F;
                final int p2 = (buff[y4offset + x]     >> 1) & 0x007F7F7F;
                final int p3 = (buff[y4offset + x + BASERES] >> 1) & 0x007F7F7F;
                i = p0 + p2;
                // The left-middle pixel at (x,y+2) gets the mean of the left corners.
                buff[y2offset + x] = i;
                final int p02 = (i >> 1) & 0x007F7F7F;
                // p23 and p13 are the bottom and right edge midpoints, kept only at half scale
                // because they lie in cells this block does not write.
                final int p23 = (p2 + p3) >> 1 & 0x007F7F7F;
                final int p13 = (p1 + p3) >> 1 & 0x007F7F7F;
                
                // upper section
                final int a = p0 + p01;
                buff[y0offset + x + 1] = a;
                final int b = p1 + p01;
                buff[y0offset + x + 3] = b;
                // lower section
                final int c = p02;
                // middle section
                final int pmid;
                // The block centre (x+2,y+2) is the mean of the top and bottom middles.
                i = p23 + p01;
                buff[y2offset + x + BASERES/2] = i;
                pmid = (i >> 1) & 0x007F7F7F;
                i = p02 + pmid;
                buff[y2offset + x + 1] = i;
                // ca and cb, the full-scale values written to row y+2 at x+1 and x+3, are kept for
                // averaging into rows y+1 and y+3.
                final int ca = i;
                i = p13 + pmid;
                buff[y2offset + x + 3] = i;
                final int cb = i;
    
                // halve a, b, ca and cb to average them
                final int aa = (a >> 1) & 0x007F7F7F;
                final int ba = (b >> 1) & 0x007F7F7F;
                final int ca1 = (ca >> 1) & 0x007F7F7F;
                final int cb1 = (cb >> 1) & 0x007F7F7F;
    
                // lpa and lpb estimate the bottom-edge quarter points at (x+1,y+4) and (x+3,y+4)
                // at half scale, from the bottom corner and the bottom middle.
                final int lpa = (p2 + p23) >> 1 & 0x007F7F7F;
                final int lpb = (p3 + p23) >> 1 & 0x007F7F7F;
    
                // row y+1
                buff[y1offset + x] = p0 + c;
                buff[y1offset + x + 1] = aa + ca1;
                buff[y1offset + x + 2] = p01 + pmid;
                buff[y1offset + x + 3] = ba + cb1;
    
                // row y+3
                buff[y3offset + x] = p2 + c;
                buff[y3offset + x + 1] = lpa + ca1;
                buff[y3offset + x + 2] = p23 + pmid;
                buff[y3offset + x + 3] = lpb + cb1;
            }
        }
    }
    
    /**
     * Short counterpart of fill4x4_0, with the same block layout, worker stride and write set, but
     * every interpolated value is a plain floor mean of two samples.
     */
    public static void fill4x4_0s(int k, int nworkers, short[] buff, int w, int h) {
        final int BASERES = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERES*nworkers;
    
        for (int y = 0; y < height-BASERES; y += BASERES) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
    
            for (int x = k * BASERES; x < width-BASERES; x += xstep) {
                // fill in pixel at x+2 using average of x,y0 and x+4,y0
    
                final int p0 = buff[y0offset + x];
                final int p1 = buff[y0offset + x + BASERES];
                // Keeps the top-middle mean at full scale; this version needs no halved copies.
                final int p01 = (short) ((p0 + p1) >> 1);
                
                buff[y0offset + x + BASERES/2] = (short) p01;
                final int p2 = buff[y4offset + x];
                final int p3 = buff[y4offset + x + BASERES];
                final int p02 = (short) ((p0 + p2) >> 1);
                buff[y2offset + x] = (short) p02;
                // p23 and p13 are full-scale means of the bottom and right corners; they are only
                // read, never stored.
                final int p23 = (p2 + p3) >> 1;
                final int p13 = (p1 + p3) >> 1;
                
                // upper section
                final int a = (short) ((p0 + p01) >> 1);
                buff[y0offset + x + 1] = (short) a;
                final int b = (short) ((p1 + p01) >> 1);
                buff[y0offset + x + 3] = (short) b;
                // lower section
                final int c = p02;
                // middle section
                final int pmid = (short) ((p23 + p01) >> 1);
                buff[y2offset + x + BASERES/2] = (short) pmid;
                final int ca = (short) ((p02 + pmid) >> 1);
                buff[y2offset + x + 1] = (short) ca;
                final int cb = (short) ((p13 + pmid) >> 1);
                buff[y2offset + x + 3] = (short) cb;
    
                // These aliases mirror the halved names in the int version; here the values are
                // already full scale.
                final int aa = a;
                final int ba = b;
                final int ca1 = ca;
                final int cb1 = cb;
    
                final int lpa = (p2 + p23) >> 1;
                final int lpb = (p3 + p23) >> 1;
    
                // row y+1
                buff[y1offset + x] = (short) ((p0 + c) >> 1);
                buff[y1offset + x + 1] = (short) ((aa + ca1) >> 1);
                buff[y1offset + x + 2] = (short) ((p01 + pmid) >> 1);
                buff[y1offset + x + 3] = (short) ((ba + cb1) >> 1);
    
                // row y+3
                buff[y3offset + x] = (short) ((p2 + c) >> 1);
                buff[y3offset + x + 1] = (short) ((lpa + ca1) >> 1);
                buff[y3offset + x + 2] = (short) ((p23 + pmid) >> 1);
                buff[y3offset + x + 3] = (short) ((lpb + cb1) >> 1);
            }
        }
    }
    

    /**
     * Fills 4x4 blocks from the four corners together with the existing left and right edge
     * midpoints at (x,y+2) and (x+4,y+2). The right edge midpoint is read from the buffer rather
     * than interpolated. It writes the same pixels as fill4x4_0 except (x,y+2), which it only
     * reads.
     */
    public static void fill4x4_1(int k, int nworkers, int[] buff, int w, int h) {
        final int BASERES = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERES*nworkers;
    
        for (int y = 0; y < height-BASERES; y += BASERES) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
    
            for (int x = k * BASERES; x < width-BASERES; x += xstep) {
                // fill in pixel at x+2 using average of x,y0 and x+4,y0
    
                // pixal values are expected to be 8 bit value in ARGB order, then copied with shift taken out
                // only RGB values are kept, alpha value ends up 'zero'
                final int p0 = (buff[y0offset + x]     >> 1) & 0x007F7F7F;
                final int p1 = (buff[y0offset + x + BASERES] >> 1) & 0x007F7F7F;
                // These two reads expect the left and right midpoints of the block to hold samples
                // already. Only p02's own column is written by nobody, so neighbouring blocks see
                // the same inputs.
                final int p02 = (buff[y2offset + x]     >> 1) & 0x007F7F7F;
                final int p13 = (buff[y2offset + x + BASERES] >> 1) & 0x007F7F7F;
                final int p2 = (buff[y4offset + x]     >> 1) & 0x007F7F7F;
                final int p3 = (buff[y4offset + x + BASERES] >> 1) & 0x007F7F7F;
    
                int i;
                i = p0 + p1;
    
                // The top-middle pixel is the mean of the top corners and is written at full
                // scale.
                buff[y0offset + x + BASERES/2] = i;
                final int p01 = (i >> 1) & 0x007F7F7F;
                final int p23 = (p2 + p3) >> 1 & 0x007F7F7F;
                // middle section
                i = p02 + p13;
                buff[y2offset + x + BASERES/2] = i;
                final int pmid = i >> 1 & 0x007F7F7F;
                // The quarter points on the top row and on row y+2 each average the nearer edge
                // value with the middle of that row.
                final int a = p0 + p01;
                buff[y0offset + x + 1] = a;
                final int b = p1 + p01;
                buff[y0offset + x + 3] = b;
                final int ca = p02 + pmid;
                buff[y2offset + x + 1] = ca;
                final int cb = p13 + pmid;
                buff[y2offset + x + 3] = cb;
    
                // halve a, b, ca and cb to average them
                final int aa = (a >> 1) & 0x007F7F7F;
                final int ba = (b >> 1) & 0x007F7F7F;
                final int ca1 = (ca >> 1) & 0x007F7F7F;
                final int cb1 = (cb >> 1) & 0x007F7F7F;
    
                // row y+1
                buff[y1offset + x] = p0 + p02;
                buff[y1offset + x + 1] = aa + ca1;
                buff[y1offset + x + 2] = p01 + pmid;
                buff[y1offset + x + 3] = ba + cb1;
    
                // row y+3
                buff[y3offset + x] = p2 + p02;
                // In row y+3 columns x+1 and x+3 pair the halved bottom corner with the halved row
                // y+2 quarter point, and x+2 pairs the bottom-middle mean with the centre.
                buff[y3offset + x + 1] = p2 + ca1;
                buff[y3offset + x + 2] = p23 + pmid;
                buff[y3offset + x + 3] = p3 + cb1;
            }
        }
    }
    /**
     * Fills 4x4 blocks when the four corners and all four edge midpoints already hold samples, so
     * only the centre and the remaining pixels are interpolated. It reads nine values per block
     * and writes none of them.
     */
    public static void fill4x4_2(int k, int nworkers, int[] buff, int w, int h) {
        final int BASERES = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERES*nworkers;
    
        for (int y = 0; y < height-BASERES; y += BASERES) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
    
            for (int x = k * BASERES; x < width-BASERES; x += xstep) {
                // pixal values are expected to be 8 bit value in ARGB order, then copied with shift taken out
                // only RGB values are kept, alpha value ends up 'zero'
                final int p0 = (buff[y0offset + x]     >> 1) & 0x007F7F7F;
                final int p1 = (buff[y0offset + x + BASERES] >> 1) & 0x007F7F7F;
    
                // The top midpoint at (x+2,y) and the bottom midpoint at (x+2,y+4) are read as
                // inputs here, not computed from the corners.
                final int p01 = (buff[y0offset + x + BASERES/2] >> 1) & 0x007F7F7F;
                final int p02 = (buff[y2offset + x]     >> 1) & 0x007F7F7F;
                final int p13 = (buff[y2offset + x + BASERES] >> 1) & 0x007F7F7F;
    
                final int p2 = (buff[y4offset + x]     >> 1) & 0x007F7F7F;
                final int p3 = (buff[y4offset + x + BASERES] >> 1) & 0x007F7F7F;
    
                final int p23 = (buff[y4offset + x + BASERES/2] >> 1) & 0x007F7F7F;
                
                int i;
                // middle section
                // mean value of all four edge midpoints
                final int k0 = (p01 + p23) >> 1 & 0x007F7F7F;
                final int k1 = (p02 + p13) >> 1 & 0x007F7F7F;
    
                // The centre is the mean of the two midpoint pairs. With channel values 40 and 80
                // for the top and bottom and 20 and 60 for the left and right, k0 is 30 and k1 is
                // 20 at half scale, so the centre becomes 50.
                i = k0 + k1;
                buff[y2offset + x + BASERES/2] = i;
                final int pmid = i >> 1 & 0x007F7F7F;
    
                // The quarter points blend the nearer corner or midpoint with the top middle or
                // the centre.
                final int a = p0 + p01;
                buff[y0offset + x + 1] = a;
                final int b = p1 + p01;
                buff[y0offset + x + 3] = b;
                final int ca = p02 + pmid;
                buff[y2offset + x + 1] = ca;
                final int cb = p13 + pmid;
                buff[y2offset + x + 3] = cb;
    
                // halve a, b, ca and cb to average them
                final int aa = (a >> 1) & 0x007F7F7F;
                final int ba = (b >> 1) & 0x007F7F7F;
                final int ca1 = (ca >> 1) & 0x007F7F7F;
                final int cb1 = (cb >> 1) & 0x007F7F7F;
    
                // row y+1
                buff[y1offset + x] = p0 + p02;
                buff[y1offset + x + 1] = aa + ca1;
                buff[y1offset + x + 2] = p01 + pmid;
                buff[y1offset + x + 3] = ba + cb1;
    
                // row y+3
                buff[y3offset + x] = p2 + p02;
                buff[y3offset + x + 1] = p2 + ca1;
                buff[y3offset + x + 2] = p23 + pmid;
                buff[y3offset + x + 3] = p3 + cb1;
            }
        }
    }

    /**
     * Short counterpart of fill4x4_2: it reads the four corners and four edge midpoints and fills
     * the rest with floor means.
     */
    public static void fill4x4_2s(int k, int nworkers, short[] buff, int w, int h) {
        final int BASERES = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERES*nworkers;
    
        for (int y = 0; y < height-BASERES; y += BASERES) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
    
            for (int x = k * BASERES; x < width-BASERES; x += xstep) {
                // pixel values are single short samples, averaged with a plain shift
                final int p0 = buff[y0offset + x];
                final int p1 = buff[y0offset + x + BASERES];
    
                final int p01 = buff[y0offset + x + BASERES/2];
                final int p02 = buff[y2offset + x];
                final int p13 = buff[y2offset + x + BASERES];
    
                final int p2 = buff[y4offset + x];
                final int p3 = buff[y4offset + x + BASERES];
    
                final int p23 = buff[y4offset + x + BASERES/2];
                // middle section
                // mean value of all four edge midpoints
                final int k0 = (p01 + p23) >> 1 ;
                final int k1 = (p02 + p13) >> 1 ;

                // The centre is the mean of the two midpoint means; for midpoints 40, 80, 20 and
                // 60 it is (60+40)>>1 = 50.
                final int pmid        = (short) ((k0 + k1) >> 1);
                
                buff[y2offset + x + BASERES/2] = (short)pmid;
    
                // The quarter points on rows y and y+2 average a corner or midpoint with the top
                // middle or the centre.
                final int a = (short) ((p0 + p01) >> 1);
                buff[y0offset + x + 1] = (short) a;
                final int b = (short) ((p1 + p01) >> 1);
                buff[y0offset + x + 3] = (short) b;
                final int ca = (short) ((p02 + pmid) >> 1);
                buff[y2offset + x + 1] = (short) ca;
                final int cb = (short) ((p13 + pmid) >> 1);
                buff[y2offset + x + 3] = (short) cb;
    
                final int aa = a;
                final int ba = b;
                final int ca1 = ca;
                final int cb1 = cb;
    
                // row y+1
                buff[y1offset + x] = (short) ((p0 + p02) >> 1);
                buff[y1offset + x + 1] = (short) ((aa + ca1) >> 1);
                buff[y1offset + x + 2] = (short) ((p01 + pmid) >> 1);
                buff[y1offset + x + 3] = (short) ((ba + cb1) >> 1);
    
                // row y+3
                buff[y3offset + x] = (short) ((p2 + p02) >> 1);
                buff[y3offset + x + 1] = (short) ((p2 + ca1) >> 1);
                buff[y3offset + x + 2] = (short) ((p23 + pmid) >> 1);
                buff[y3offset + x + 3] = (short) ((p3 + cb1) >> 1);
            }
        }
    }
    
    
    /**
     * Fills 8-wide by 4-tall blocks from the corners at (x,y), (x+8,y), (x,y+4) and (x+8,y+4). It
     * builds row y and row y+2 first by repeated halving toward the midpoints, then derives rows
     * y+1 and y+3 from them. Column x+8 and row y+4 are never written.
     */
    public static void fill8x4_0(int k, int nworkers, int[] buff, int w, int h) {
        final int BASERESX = 8;
        final int BASERESY = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERESX*nworkers;
        
        // Block rows advance by 4 while row y+4 exists, and worker k takes blocks at column 8k
        // with a step of 8*nworkers.
        for (int y = 0; y < height-BASERESY; y += BASERESY) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
            
            for (int x = k * BASERESX; x < width-BASERESX; x += xstep) {
                // fill in pixel at x+4 using average of x,y0 and x+8,y0
                
                // pixal values are expected to be 8 bit values in ARGB order, and copied with shift taken out
                // only RGB values are kept, alpha value ends up 'zero'
                // RGB bits act as 3 values, so before adding 2 or more together,
                // shift right to compensate (this gives the mean and thus value does not overflow)
                
                // to compare 4 area we compute
                // p0 p01 p1
                // p02 p13
                // p2 p23 p3
                final int p0 = (buff[y0offset + x]     >> 1) & 0x007F7F7F;
                final int p1 = (buff[y0offset + x + BASERESX] >> 1) & 0x007F7F7F;
                int i;
                
                i = p0 + p1;
                // (x+4,y) gets the mean of the top corners; p01 keeps it at half scale.
                buff[y0offset + x + BASERESX/2] = i;
                final int p01 = (i >> 1) & 0x007F7F7F;
                
                final int p2 = (buff[y4offset + x]     >> 1) & 0x007F7F7F;
                final int p3 = (buff[y4offset + x + BASERESX] >> 1) & 0x007F7F7F;
                i = p0 + p2;
                // (x,y+2) gets the mean of the left corners; p02 keeps it at half scale.
                buff[y2offset + x] = i;
                final int p02 = (i >> 1) & 0x007F7F7F;
                final int p23 = (p2 + p3) >> 1 & 0x007F7F7F;
                final int p13 = (p1 + p3) >> 1 & 0x007F7F7F;
                
                // upper section
                int a = p0 + p01;
                // BASERESX/4 and BASERESX*3/4 are columns x+2 and x+6, the quarter points between
                // each top corner and the top middle.
                buff[y0offset + x + BASERESX/4] = a;
                int b = p1 + p01;
                buff[y0offset + x + (BASERESX*3)/4] = b;
                
                // halve a and b for further averaging
                a = (a >> 1) & 0x007F7F7F;
                b = (b >> 1) & 0x007F7F7F;
                
                // continue building upper section, now have mean, and average (between x at 0 offset, a)
                int y0_1 = i = p0 + a;
                buff[y0offset + x + 1] = i;
                int y0_3 = i = p01 + a;
                buff[y0offset + x + 3] = i;
                int y0_5 = i = p01 + b;
                buff[y0offset + x + 5] = i;
                int y0_7 = i = b + p1;
                buff[y0offset + x + 7] = i;
                // halved again for the row below
                y0_1 = (y0_1 >> 1) & 0x007F7F7F;
                y0_3 = (y0_3 >> 1) & 0x007F7F7F;
                y0_5 = (y0_5 >> 1) & 0x007F7F7F;
                y0_7 = (y0_7 >> 1) & 0x007F7F7F;
                
                // middle section
                i = p23 + p01;
                buff[y2offset + x + BASERESX/2] = i;
                final int pmid = (i >> 1) & 0x007F7F7F;
                // c and d at (x+2,y+2) and (x+6,y+2) average the left or right midpoint with the
                // centre.
                int c = p02 + pmid;
                buff[y2offset + x + BASERESX/4] = c;
                int d = p13 + pmid;
                buff[y2offset + x + (BASERESX*3)/4] = d;
                
                // halve c and d for further averaging
                c = (c >> 1) & 0x007F7F7F;
                d = (d >> 1) & 0x007F7F7F;
                
                // tack onto middle section
                int y2_1 = i = p02 + c;
                buff[y2offset + x + 1] = i;
                int y2_3 = i = c + pmid;
                buff[y2offset + x + 3] = i;
                int y2_5 = i = d + pmid;
                buff[y2offset + x + 5] = i;
                int y2_7 = i = d + p13;
                buff[y2offset + x + 7] = i;
                // halved again for the rows around
                y2_1 = (y2_1 >> 1) & 0x007F7F7F;
                y2_3 = (y2_3 >> 1) & 0x007F7F7F;
                y2_5 = (y2_5 >> 1) & 0x007F7F7F;
                y2_7 = (y2_7 >> 1) & 0x007F7F7F;
                
                // tail section
                final int pa = (p2 + p23) >> 1 & 0x007F7F7F;
                final int pb = (p3 + p23) >> 1 & 0x007F7F7F;
                
                // row y+1 by completing columns
                buff[y1offset + x] = p0 + p02;
                buff[y1offset + x + 1] = y0_1 + y2_1;
                buff[y1offset + x + 2] = a + c;
                buff[y1offset + x + 3] = y0_3 + y2_3;
                buff[y1offset + x + 4] = p01 + pmid;
                buff[y1offset + x + 5] = y0_5 + y2_5;
                buff[y1offset + x + 6] = b + d;
                buff[y1offset + x + 7] = y0_7 + y2_7;
                
                // row y+3 by completing columns
                int y3_0 = i = p2 + p02;
                buff[y3offset + x] = i;
                int y3_2 = i = pa + c;
                buff[y3offset + x + 2] = i;
                int y3_4 = i = p23 + pmid;
                buff[y3offset + x + 4] = i;
                int y3_6 = i = pb + d;
                buff[y3offset + x + 6] = i;
                
                // halved again for the odd columns
                y3_0 = (y3_0 >> 1) & 0x007F7F7F;
                y3_2 = (y3_2 >> 1) & 0x007F7F7F;
                y3_4 = (y3_4 >> 1) & 0x007F7F7F;
                y3_6 = (y3_6 >> 1) & 0x007F7F7F;
                
                // Odd columns of row y+3 average their halved even neighbours in the same row; the
                // last one pairs row y+2's column x+7 with this row's column x+6.
                buff[y3offset + x + 1] = y3_0 + y3_2;
                buff[y3offset + x + 3] = y3_4 + y3_2;
                buff[y3offset + x + 5] = y3_4 + y3_6;
                buff[y3offset + x + 7] = y2_7 + y3_6;
                
            }
        }
    }
    
    
    /**
     * Short counterpart of fill8x4_0, with the same block shape, stride and build order, using
     * floor means throughout.
     */
    public static void fill8x4_0s(int k, int nworkers, short[] buff, int w, int h) {
        final int BASERESX = 8;
        final int BASERESY = 4;
        final int width = w;
        final int height = h;
        final int xstep = BASERESX*nworkers;
        
        for (int y = 0; y < height-BASERESY; y += BASERESY) {
            final int y0offset = y * w;
            final int y1offset = y0offset + w;
            final int y2offset = y1offset + w;
            final int y3offset = y2offset + w;
            final int y4offset = y3offset + w;
            
            for (int x = k * BASERESX; x < width-BASERESX; x += xstep) {
                // fill in pixel at x+4 using average of x,y0 and x+8,y0
                
                // pixel values are single short samples, averaged with a plain shift
                
                // to compare 4 area we compute
                // p0 p01 p1
                // p02 p13
                // p2 p23 p3
                final int p0 = buff[y0offset + x];
                final int p1 = buff[y0offset + x + BASERESX];
                
                // The top middle (x+4,y) is the mean of the top corners; for 0 and 16 that is 8,
                // giving quarter points 4 and 12 and odd columns 2, 6, 10 and 14.
                final int p01 = (short) ((p0 + p1) >> 1);
                buff[y0offset + x + BASERESX/2] = (short) p01;
                
                final int p2 = buff[y4offset + x];
                final int p3 = buff[y4offset + x + BASERESX];
                final int p02 = (short) ((p0 + p2) >> 1);
                buff[y2offset + x] = (short) p02;
                // p23 and p13 are full-scale means of the bottom and right corners; they feed the
                // centre and the right side but are not stored.
                final int p23 = (p2 + p3) >> 1 ;
                final int p13 = (p1 + p3) >> 1 ;
                
                // upper section
                final int a = (short) ((p0 + p01) >> 1);
                buff[y0offset + x + BASERESX/4] = (short) a;
                final int b = (short) ((p1 + p01) >> 1);
                buff[y0offset + x + (BASERESX*3)/4] = (short) b;
                
                // continue building upper section, now have mean, and average (between x at 0 offset, a)
                final int y0_1 = (short) ((p0 + a) >> 1);
                buff[y0offset + x + 1] = (short) y0_1;
                final int y0_3 = (short) ((p01 + a) >> 1);
                buff[y0offset + x + 3] = (short) y0_3;
                final int y0_5 = (short) ((p01 + b) >> 1);
                buff[y0offset + x + 5] = (short) y0_5;
                final int y0_7 = (short) ((b + p1) >> 1);
                buff[y0offset + x + 7] = (short) y0_7;
                
                // middle section
                final int pmid = (short) ((p23 + p01) >> 1);
                buff[y2offset + x + BASERESX/2] = (short) pmid;
                final int c = (short) ((p02 + pmid) >> 1);
                buff[y2offset + x + BASERESX/4] = (short) c;
                final int d = (short) ((p13 + pmid) >> 1);
                buff[y2offset + x + (BASERESX*3)/4] = (short) d;
                
                // tack onto middle section
                final int y2_1 = (short) ((p02 + c) >> 1);
                buff[y2offset + x + 1] = (short) y2_1;
                final int y2_3 = (short) ((c + pmid) >> 1);
                buff[y2offset + x + 3] = (short) y2_3;
                final int y2_5 = (short) ((d + pmid) >> 1);
                buff[y2offset + x + 5] = (short) y2_5;
                final int y2_7 = (short) ((d + p13) >> 1);
                buff[y2offset + x + 7] = (short) y2_7;
                
                // tail section
                final int pa = (p2 + p23) >> 1 ;
                final int pb = (p3 + p23) >> 1 ;
                
                // row y+1 by completing columns
                buff[y1offset + x] = (short) ((p0 + p02) >> 1);
                buff[y1offset + x + 1] = (short) ((y0_1 + y2_1) >> 1);
                buff[y1offset + x + 2] = (short) ((a + c) >> 1);
                buff[y1offset + x + 3] = (short) ((y0_3 + y2_3) >> 1);
                buff[y1offset + x + 4] = (short) ((p01 + pmid) >> 1);
                buff[y1offset + x + 5] = (short) ((y0_5 + y2_5) >> 1);
                buff[y1offset + x + 6] = (short) ((b + d) >> 1);
                buff[y1offset + x + 7] = (short) ((y0_7 + y2_7) >> 1);
                
                // row y+3 by completing columns
                final int y3_0 = (short) ((p2 + p02) >> 1);
                buff[y3offset + x] = (short) y3_0;
                final int y3_2 = (short) ((pa + c) >> 1);
                buff[y3offset + x + 2] = (short) y3_2;
                final int y3_4 = (short) ((p23 + pmid) >> 1);
                buff[y3offset + x + 4] = (short) y3_4;
                final int y3_6 = (short) ((pb + d) >> 1);
                buff[y3offset + x + 6] = (short) y3_6;
                
                // The odd columns of row y+3 average their even neighbours, and x+7 uses row y+2's
                // column x+7 with this row's column x+6.
                buff[y3offset + x + 1] = (short) ((y3_0 + y3_2) >> 1);
                buff[y3offset + x + 3] = (short) ((y3_4 + y3_2) >> 1);
                buff[y3offset + x + 5] = (short) ((y3_4 + y3_6) >> 1);
                buff[y3offset + x + 7] = (short) ((y2_7 + y3_6) >> 1);
                
            }
        }
    }

}
