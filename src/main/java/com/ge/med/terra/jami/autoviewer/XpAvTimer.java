/*
 * Samples paint, repaint and event totals at a fixed interval on its own thread and stores the
 * change since the previous sample as comma-separated rows in an in-memory log. run loops until
 * stopRunning clears the flag, reading totals from the viewport and the image provider. print
 * writes whatever rows have been collected so far to a text file.
 */
package com.ge.med.terra.jami.autoviewer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class XpAvTimer extends Thread{
     
    private XpAutoViewport av = null;
    private XpRTImageProvider rtip = null;
    private FileLog log = null;

    /**
     * Pause between samples in milliseconds, passed straight to Thread.sleep.
     */
    private int rate = 0;
    /**
     * Totals from the previous sample; each logged row is the current reading minus these.
     */
    private long lastTime = 0;
    private long lastPaintCount = 0;
    private long lastRepaintCount = 0;
    private long lastEventCount = 0;

    private long time = 0;
    private long paintCount = 0;
    private long repaintCount = 0;
    private long eventCount = 0;

    /**
     * Suppresses the row for the first sample, which has no earlier totals to subtract from.
     */
    private boolean first = true;
    private boolean running = true;
    
    public XpAvTimer(int rate, XpAutoViewport av, XpRTImageProvider rtip){
        log = new FileLog("AvTimer");
        this.rate = rate;
        this.av = av;
        this.rtip = rtip;
        // The header row counts toward the 5000-entry cap, so at most 4999 data rows are kept.
        log.insert("Time Interval,Event Count,Repaint Count,Paint Count");
    }

    public void run(){
        running = true;
        while(running){
            time = System.currentTimeMillis();
            paintCount = av.getPaintCount();
            repaintCount = av.getRepaintCount();
            eventCount = rtip.getEventCount();
            if(first){
                first = false;
            }else{
                // Example: with rate 100 and paint totals of 40 and then 46, the row ends in ",6";
                // the time column covers the loop work plus the sleep, so it can exceed rate.
                log.insert((time-lastTime)+","+
                        (eventCount-lastEventCount)+","+
                        (repaintCount-lastRepaintCount)+","+
                        (paintCount-lastPaintCount));
            }
            lastTime = time;
            lastPaintCount = paintCount;
            lastRepaintCount = repaintCount;
            lastEventCount = eventCount;
            try{
                // An interrupt is caught and printed and the loop carries on, so only stopRunning
                // ends it, after the current sleep finishes.
                sleep(rate);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public void stopRunning(){
        running = false;
    }
    public void print(){
        log.print();
    }
    /**
     * Buffers rows in memory up to MAX_SIZE and writes them one per line to a file named after the
     * title plus ".txt" in the working directory.
     */
    private class FileLog{
        private List entries = new ArrayList();
        private String title = null;
        private int MAX_SIZE = 5000;
        public FileLog(String title){
            this.title = title;
        }
        public void insert(String data){
            // Rows past the cap are dropped without notice, so the earliest samples are the ones
            // kept.
            if(entries.size() < MAX_SIZE)
                entries.add(data);
        }
        public void print(){
            try{
                File outfile = new File(title+".txt");
                // Replaces any existing file of that name rather than appending to it.
                FileWriter fileWriter = new FileWriter(outfile);
                for(int i=0; i<entries.size(); i++){
                    fileWriter.write((String)entries.get(i));
                    fileWriter.write("\n");
                }
                fileWriter.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
