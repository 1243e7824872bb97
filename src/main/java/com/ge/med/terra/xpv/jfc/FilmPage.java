/*
 * Keeps image names in a row-by-column grid for one film page, with null marking an empty slot.
 * Adding fills slots in row-major order, and setRowCol rebuilds the grid at a new size and hands
 * back the names that no longer fit. writeThis and readThis share a text format: a "row|col"
 * header, then one line per slot in row-major order, with the word null for an empty slot. row,
 * col and images must agree, so every change of size goes through initialize.
 */
package com.ge.med.terra.xpv.jfc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a List of the images for one page of images. It
 * stores the image name at each position of the row/column layout of a page.
 * 
 *
 */
public class FilmPage  {
    /**
     * The loops bound themselves by row and col rather than the array, so these must match the
     * dimensions initialize gave images.
     */
    int row, col;
    String images[][];
    FilmPage(int row, int col) {
        this.row = row; this.col = col;
        initialize();
    }
    /**
     * The default page is 2 by 2, four slots; clear restores this size.
     */
    FilmPage() {
        row = 2; col = 2;
        initialize();
    }
    private void initialize() {
        images = new String[row][col];
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                images[i][j] = null;
            }
        }
    }
    /**
     * Flattens the grid in row-major order and writes the text "null" for empty slots so that
     * positions survive; setRowCol treats that text as a gap.
     */
    private Vector getImageVec() {
        Vector vt = new Vector();
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                if (images[i][j] == null) vt.add ("null");
                else vt.add (images[i][j]);
            }
        }
        return vt;
    }
    public String getImage(int row, int col) {
        return images[row][col];
    }
    public String[][] getImages() {
        return images;
    }
    /**
     * Fills only an empty slot; if the slot is taken, the old name stays and the result is false.
     */
    public boolean addImage(String imageName, int row, int col) {
        if (images[row][col] == null) {
            images[row][col] = imageName;
            return true;
        }
        return false;
    }
    /**
     * Takes the first free slot in row-major order; on a 2x2 page with only [0][0] taken, the name
     * goes to [0][1]; returns false when the page is full.
     */
    public boolean addImage(String imageName) {
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                if (images[i][j] == null) {
                    images[i][j] = imageName;
                    return true;
                }
            }
        }
        return false;
    }
    public void remove(int row, int col) {
        images[row][col] = null;
    }
    public boolean isEmpty() {
        for (int i=0; i<images.length; i++) {
            for (int j=0; j<images[i].length; j++) {
                if (images[i][j] != null) return false;
            }
        }
        return true;
    }
    /**
     * Gaps keep their places. A 2x2 page holding A, empty, B, C and resized to 1x2 gets A at
     * [0][0], an empty [0][1], count 2, and returns [B, C]. The result is null when every entry
     * fits or the leftovers are all empty.
     */
    public Vector setRowCol(int row, int col) {
        Vector vt = getImageVec();
        this.row = row; this.col = col;
        initialize();
        int count = 0; //The count of images placed
        int vecSize = vt.size();
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                if (count < vecSize) {
                    String name = (String) vt.get(count);
                    if (!name.equals ("null"))
                        images[i][j] = name;
                }
                else break;
                count ++;
            }
            // Leaves the outer loop as well once every old entry has been placed.
            if (count >= vecSize) break;
        }
        // Only real names go into the leftovers; the "null" gap markers are dropped.
        if (count < vecSize) { //There are images left
            Vector left = new Vector();
            for (int i=count; i<vecSize; i++) {
                if (! ((String) vt.get(i)).equals ("null")) {
                    left.add ( (String) vt.get(i));
                }
            }
            if (left.size() > 0) return left;
        }
        return null;
    }
    public int getRow() {
        return row;
    }
    public int getCol() {
        return col;
    }
    /**
     * Drops every name as well as going back to 2x2.
     */
    public void clear() {
        row = 2; col = 2;
        initialize();
    }
    public boolean isFull() {
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                if (images[i][j] == null) return false;
            }
        }
        return true;
    }
    public void print() {
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                if (images[i][j] == null) {
                    System.err.println("images["+i+"]["+j+"]==null");
                }
                else {
                    System.err.println("images["+i+"]["+j+"]==" + images[i][j]);
                }
            }
        }
    }
    /**
     * Writes this FilmPage object to a PrintStream.
     *
     * @param pw The PrintStream object.
     */
    public void writeThis(PrintStream pw) {
        // readThis splits this header on '|' to get the size before it reads row*col slot lines.
        pw.println(Integer.toString(row) + "|" + Integer.toString(col));
        for (int i=0; i<row; i++) {
            for (int j=0; j<col; j++) {
                if (images[i][j] == null) {
                    pw.println("null");
                }
                else {
                    pw.println(images[i][j]);
                }
            }
        }
    }

    /**
     * Returns the capacity of this FilmPage object (number of images)
     *
     * @return The number of images
     */
    public int getCapacity() {
        // Counts slots, filled or not.
        return row*col;
    }

    /**
     * Reads the contents to this FilmPage object from a reader.
     *
     * @param br The BufferedReader object.
     */
    public void readThis(BufferedReader br) {
        // The stream must hold a "row|col" header and row*col further lines, as writeThis writes
        // them; an IOException is swallowed and leaves the grid partly filled.
        try {
            String header = br.readLine();
            StringTokenizer st = new StringTokenizer(header, "|");
            row = Integer.parseInt(st.nextToken());
            col = Integer.parseInt(st.nextToken());
            // Rebuilds the array at the size just read, before any slot is filled.
            initialize();
            for (int i=0; i<row; i++) {
                for (int j=0; j<col; j++){
                    String line = br.readLine();
                    if (! line.equals("null")) {
                        images[i][j]=line;
                    }
               }
            }
        }
        catch (IOException ex) {
        }
    }
}
