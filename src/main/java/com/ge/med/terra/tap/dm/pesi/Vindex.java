/*
 * Loads an index text file into five parallel arrays, one row per line. Each line holds a file
 * token and four integers separated by single spaces. The token is cut to its last "/" segment and
 * resolved against the index file's own directory. Rows go in at position count, and the arrays
 * double through realloc when full. A final realloc trims them to exactly count entries, so every
 * array's length equals the row count.
 */
package com.ge.med.terra.tap.dm.pesi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Vindex {
        String[] filepath = new String[1];
        int[] headeroffset = new int[1];
        int[] headersize = new int[1];
        int[] pxloffset = new int[1];
        int[] pxldata = new int[1];
        int count = 0;

        /**
         * Replaces all five arrays with new ones of the given size, copying the first min(old,
         * new) entries, so it can both grow and shrink. The fields stay in step because they are
         * always resized together.
         */
        void realloc(int size){
                int orig = filepath.length;
                String[] new_filepath = new String[size];
                int[] new_headeroffset = new int[size];
                int[] new_headersize = new int[size];
                int[] new_pxloffset = new int[size];
                int[] new_pxldata = new int[size];
                int len = (size > orig) ? orig : size;
                System.arraycopy(filepath,0,new_filepath,0,len);
                System.arraycopy(headeroffset,0,new_headeroffset,0,len);
                System.arraycopy(headersize,0,new_headersize,0,len);
                System.arraycopy(pxloffset,0,new_pxloffset,0,len);
                System.arraycopy(pxldata,0,new_pxldata,0,len);
                filepath = new_filepath;
                headeroffset = new_headeroffset;
                headersize = new_headersize;
                pxloffset = new_pxloffset;
                pxldata = new_pxldata;
        }

        public Vindex(String file) throws FileNotFoundException {
                String vindex = file;
                String path = new File(file).getParentFile().getAbsolutePath()+
                        File.separator;
                FileReader file_reader = new FileReader(vindex);
                BufferedReader buf_reader = new BufferedReader(file_reader);
                String line = null;
                try {
                        while((line=buf_reader.readLine()) != null) {
                                String[] tokens = line.split(" ");
                                // Capacity starts at 1: the second line triggers realloc(2), the
                                // third realloc(4) and the fifth realloc(8).
                                if(count+1 > pxldata.length) realloc(pxldata.length*2);
                                // For "x/y/a.img" this keeps "a.img". With no "/", lastIndexOf
                                // gives -1, so the whole token is kept.
                                String name = tokens[0].
                                        substring(tokens[0].lastIndexOf("/")+1);
                                filepath[count] = path+name;
                                headeroffset[count] = Integer.valueOf(tokens[1]).intValue();
                                headersize[count] = Integer.valueOf(tokens[2]).intValue();
                                pxloffset[count] = Integer.valueOf(tokens[3]).intValue();
                                pxldata[count] = Integer.valueOf(tokens[4]).intValue();

                                count++;
                        }
                } catch(NumberFormatException e) {
                        throw new IllegalArgumentException("NumberFormatException: VindexParser", e);
                }catch (IOException e) {
                        throw new IllegalStateException("IOException: VindexParser", e);
                }
                // After three lines the arrays have capacity 4 and are trimmed to 3; an empty file
                // leaves zero-length arrays.
                realloc(count);
        }

}
