/*
 * Grid rows and columns plus two direction values; set copies all four.
 */
package com.ge.med.terra.tap.util.tport;

class SDpram {
    public int rows = 1;
    public int cols = 1;
    public int xDir = 0;
    public int yDir = 0;
    public void set(SDpram p) {rows = p.rows; cols = p.cols;xDir=p.xDir;yDir=p.yDir;}
    }
