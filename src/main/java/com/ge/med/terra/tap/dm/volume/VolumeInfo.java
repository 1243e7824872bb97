/*
 * Stores a volume's geometry and slice list in a fixed binary layout inside a memory-mapped file,
 * and answers the XjVolume queries by reading that layout back. The constructor that takes a
 * DMVolume copies each value out of the source volume. It then writes ints, doubles, 128-byte
 * string slots and a table of slice offsets, and leaves the mapping open. fillFromFile instead
 * attaches the object to a mapping opened elsewhere. Each layout getter moves the shared map's
 * position to an absolute offset before reading, and the string getters also share bytBuf. DICOM
 * tag lookups go through one static dicomParser, opened on the related composite file for each
 * call and cleared afterward.
 */
package com.ge.med.terra.tap.dm.volume;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class VolumeInfo extends Vinfo implements XjVolume {
	public XjImage getImage(int index) {
		return null;}
    /**
     * Total byte length of the record; the writing constructor sets it to the size of the file it
     * creates.
     */
    protected int len = 0;
    protected int offset = 0;
    protected FileChannel channel;
    protected MappedByteBuffer map;
    int base_offset;
    int[] intBuff=new int[6];
    String basePath=null;
    /**
     * Scratch buffer exactly one string slot long (128 bytes), reused by getBasePath,
     * getRelatedComposite and getVSlicePath, so a slot is always read whole.
     */
    byte[] bytBuf =new byte[128];
    /**
     * One parser shared by every instance; getVSliceValue, getVSliceValues and getValues each call
     * setFile, fill and clearFile on it in that order.
     */
    static dicomParser dp=new dicomParser();

    
    
    /**
     * Byte offsets of the header fields. The first 12 bytes hold three ints (two zeros and the
     * total length), so with 4-byte ints and 8-byte doubles the values are: off_dim 12,
     * off_oneFile 24, off_pixelType 28, off_BitsPerVoxel 32, off_VolumeLittleEndian 36 and
     * off_RASOrigin 40. The direction vectors sit at 64, 88 and 112, the related composite slot at
     * 136 and the base path slot at 264. These must match the order in which the constructor fills
     * iData and dData: 10 ints end at 40 and 12 doubles end at 136.
     */
    private static final int 
    off_dim = 12,// 3 ints
    off_oneFile=off_dim+3*4,
    off_pixelType=off_oneFile+4,
    off_BitsPerVoxel=off_pixelType+4,
    off_VolumeLittleEndian=off_BitsPerVoxel+4,
    off_RASOrigin=off_VolumeLittleEndian+4,// 12 doubles
    off_XDirectionRAS=off_RASOrigin+24,  // 3 doubles
    off_YDirectionRAS=off_XDirectionRAS+24,
    off_ZDirectionRAS=off_YDirectionRAS+24,
    off_refDicomFile=off_ZDirectionRAS+24,// 128 bytes
    off_baseFileName=off_refDicomFile+128;// 128 bytes

    /**
     * Slice name n sits at off_filename + n*128, starting at byte 392; the long table uses the
     * same base constant, so readers must add dim[2]*128 to reach it.
     */
    private static final int off_filename=off_baseFileName+128,// 128 bytes per slice

    off_offsets=off_filename;// one long per slice, after the file names
    private static final int STRING_SIZE=128, LONG_SIZE=8;

    public VolumeInfo() {
    }
    /**
     * Only stores references to an already mapped record and writes nothing; it has to run before
     * any getter, because they all dereference map.
     */
    @Override
    void fillFromFile(int len,int base_offset,HashMap all,String name,FileChannel ch,MappedByteBuffer map) {
        this.len=len;
        offset=base_offset;
        this.all=all;
        channel=ch;
        this.map=map;
        this.name=name;
    }
    /**
     * Reads the base path slot once and caches it in basePath; trim drops the zero padding left by
     * putString, because String.trim removes characters at or below the space character.
     */
    private void getBasePath() {
        map.position(off_baseFileName);
        map.get(bytBuf);
        basePath=new String(bytBuf).trim();
    }

    /**
     * Reads x.length ints starting at byte 12, so a caller-supplied array should have exactly
     * three elements; a longer one would also pick up the flags that follow. Passing null
     * allocates a three-element array.
     */
    @Override
    public int[] getVolumeDimensions(int x[]) {
        if(x==null) {x=new int[3];}
        map.position(off_dim);
        map.asIntBuffer().get(x);
        return x;
    }
    /**
     * Same pattern as getVolumeDimensions, reading x.length doubles from off_RASOrigin; the X, Y
     * and Z direction getters below repeat it at their own offsets.
     */
    @Override
    public double[] getRASOfOrigin(double x[]) {
        if(x==null) {x=new double[3];}
        map.position(off_RASOrigin);
        map.asDoubleBuffer().get(x);
        return x;
    }
    @Override
    public double[] getXDirectionRAS(double x[]) {
        if(x==null) {x=new double[3];}
        map.position(off_XDirectionRAS);
        map.asDoubleBuffer().get(x);
        return x;
    }
    @Override
    public double[] getYDirectionRAS(double x[]) {
        if(x==null) {x=new double[3];}
        map.position(off_YDirectionRAS);
        map.asDoubleBuffer().get(x);
        return x;
    }
    @Override
    public double[] getZDirectionRAS(double x[]) {
        if(x==null) {x=new double[3];}
        map.position(off_ZDirectionRAS);
        map.asDoubleBuffer().get(x);
        return x;
    }
    /**
     * Skips the dim[2] name slots after off_offsets, then indexes the long table. With 100 slices,
     * slice 3 is read at 392 + 100*128 + 3*8 = 13216.
     */
    @Override
    public long getVSliceOffset(int slice) {
        int offoff=off_offsets+getVolumeDimensions(null)[2]*STRING_SIZE+slice*LONG_SIZE;
        map.position(offoff);
        return map.asLongBuffer().get();
    }

    /**
     * Returns the path in the first string slot, trimmed of its zero padding; the DICOM tag
     * methods open this file.
     */
    @Override
    public String getRelatedComposite() {
        map.position(off_refDicomFile);
        map.get(bytBuf);
        return new String(bytBuf).trim();
    }
    @Override
    public String getVSlicePath(int slice){ // base path followed by the slice's stored name
    	if(basePath==null) {
    		getBasePath();
    	}
    	// With base "/data/s" and stored name "1.dcm" the result is "/data/s1.dcm"; for a
    	// single-file volume the stored name has no bytes, so each slice returns the base path.
    	map.position(off_filename+slice*STRING_SIZE);
    	map.get(bytBuf);
    	return basePath+new String(bytBuf).trim(); 
    

    }
    @Override
    public int getBitsPerVoxel() {
    	map.position(off_BitsPerVoxel);
    	return map.asIntBuffer().get();
    }
    @Override
    public int getPixelType() {
    	map.position(off_pixelType);
    	return map.asIntBuffer().get();
    }
    @Override
    public boolean isVolumeLittleEndian() {
    	map.position(off_VolumeLittleEndian);
    	// The constructor writes 1 for little-endian and 0 otherwise; any non-zero value counts as
    	// true.
    	return map.asIntBuffer().get()!=0;

    }
	@Override
	public Object getVSliceValue(int sliceNo, int group, int element) {
        try {
            // The tag is looked up in the related composite file; a missing file surfaces as a
            // RuntimeException wrapping the FileNotFoundException.
            dp.setFile(getRelatedComposite());
            // The parser fills the value in place in this one-element array, which is read back
            // after clearFile.
            tagValue tv[]=new tagValue[]{new tagValue(group,element)};
            dp.fill(tv);
            dp.clearFile();
            return tv[0].value;
        } catch (FileNotFoundException ex) {
            throw new RuntimeException(ex);
        }
	}

	/**
	 * Same lookup as getVSliceValue, but it fills the caller's DMElement array in place and
	 * returns nothing.
	 */
	public void getVSliceValues(int sliceNo, DMElement[] dme) {
        try {
            dp.setFile(getRelatedComposite());
            dp.fill(dme);
            dp.clearFile();
        } catch (FileNotFoundException ex) {
            throw new RuntimeException(ex);
        }
    }

	public String getPath() {
		return name;
	}
	@Override
	public Object getValue(int group, int element) {
		return getVSliceValue(0,group,element);
	}
	@Override
	public int getValues(XjTagValue[] items) {
        try {
            dp.setFile(getRelatedComposite());
            DMElement[] data= DMElement.genDMelements(items);
            dp.fill(data);
            dp.clearFile();
            return DMElement.getXjTagValue(data,items);
        } catch (FileNotFoundException ex) {
            throw new RuntimeException(ex);
        }
	}

    /**
     * Creates the record in a new temporary .vif file marked for deletion when the JVM exits, then
     * builds it through the writing constructor.
     */
    public static VolumeInfo createTmpInfo(DMVolume volume) throws IOException {
        File f=File.createTempFile("volume",".vif");
        f.deleteOnExit();
        return new VolumeInfo(f.getAbsolutePath(),volume);
    }
    public DMVolume getVolume() {
    	return new DMinfoVolume(this);
    }
    public VolumeInfo(String name,DMVolume volume)  throws FileNotFoundException, IOException {
        this.name=name;
        int iData[],p;
        double dData[];
        byte[] sData=null;
        iData= new int[10];
        dData= new double[12];
        sData= null;
        int     bitsPerVoxel=volume.getBitsPerVoxel();
        int     pixelType=volume.getPixelType() ;
        boolean littleEndian=volume.isVolumeLittleEndian() ;

        int[]     dim=volume.getVolumeDimensions(   null) ;
        double[] rASOfOrigin=    volume.getRASOfOrigin(         null) ;
        double[] xDir=  volume.getXDirectionRAS(       null) ;
        double[] yDir=    volume.getYDirectionRAS(       null) ;
        double[] zDir=    volume.getZDirectionRAS(       null) ;

        // Each slice's path and offset is read once; a volume whose third dimension is zero makes
        // fileNames[0] below throw ArrayIndexOutOfBoundsException.
        String[] fileNames=new String[dim[2]];
        long[]   offsets=new long[dim[2]];
        for(int i=0;i<offsets.length;i++) {
        	fileNames[i]=volume.getVSlicePath(i);
        	offsets[i]=volume.getVSliceOffset(i);
        }
        
        // oneFile stays true only when every slice path equals the first one.
        boolean oneFile=true;
        for(int i=0;i<fileNames.length;i++) {
        	if(!fileNames[i].equals(fileNames[0])) {
        		oneFile=false;
        		break;
        	}
        }
        String base=fileNames[0];
        // Example: "/data/s1.dcm" and "/data/s2.dcm" lose one trailing character per pass until
        // base is "/data/s", which leaves "1.dcm" and "2.dcm" as the stored names. The loop ends
        // once every path starts with base.
        if(!oneFile) {
            // shorten base until it is a common prefix of all slice paths
            boolean done=false;
            System.err.println("striping base "+base);
            while(!done) {
                done=true;
                for(int i=0;i<fileNames.length;i++) {
                	if(fileNames[i].indexOf(base)!=0) {
                		done=false;
                	}
                }
                if(!done)
                	base=base.substring(0,base.length()-1);
            }
            System.err.println("striping base "+base);
        }
        
        // iData mirrors the ten header ints in the order of the off_ constants; index 2 gets the
        // real length only once len is known.
        p=0;
        iData[p++]=0;
        iData[p++]=0;
        iData[p++]=-1;//    length

        iData[p++]=dim[0];
        iData[p++]=dim[1];
        iData[p++]=dim[2];
        
        iData[p++]=(oneFile?1:0);
        iData[p++]=pixelType;
        iData[p++]=bitsPerVoxel;
        iData[p++]=(littleEndian?1:0);

        // dData holds the origin, then the X, Y and Z directions, which fills 12 doubles when each
        // source array has three elements.
        p=0;
        for(int i=0;i<rASOfOrigin.length;i++) {
        	dData[p++]=rASOfOrigin[i];
        }
        for(int i=0;i<xDir.length;i++) {
        	dData[p++]=xDir[i];
        }
        for(int i=0;i<yDir.length;i++) {
        	dData[p++]=yDir[i];
        }
        for(int i=0;i<zDir.length;i++) {
        	dData[p++]=zDir[i];
        }
        pl(iData);
        pl(dData);
        // Two leading slots (related composite, then base) plus one per slice. New arrays are
        // zero-filled, which pads each shorter string.
        sData=new byte[(dim[2]+2)*STRING_SIZE]; 
        p=0;
        System.err.println("encoding ref \""+volume.getRelatedComposite()+"\"");
        byte[] rComp=volume.getRelatedComposite().getBytes();
        putString(rComp,sData,p++);
        
        System.err.println("encoding base\""+base+"\"");
        // The copy length counts the encoded bytes.
        putString(base.getBytes(),sData,p++);
        for(int i=0;i<fileNames.length;i++){
        	System.err.println("encoding file["+i+"]\""+fileNames[i]+"\"");
        	// For a single-file volume base is the whole path, so each substring has no bytes and
        	// its slot stays zero. Any part longer than 128 encoded bytes makes putString throw
        	// IOException.
        	String sub=fileNames[i].substring(base.length());
            putString(sub.getBytes(),sData,p++);
        }
        File f=new File(name);
        RandomAccessFile r=new RandomAccessFile(f,"rw");
        // Worked size for 512x512x100: 40 + 96 + 102*128 + 100*8 = 13992 bytes.
        len=iData.length *4+
        dData.length *8+
        sData.length +
        offsets.length*8;
        System.err.println("40="+(iData.length* 4));
        System.err.println("96="+(dData.length*8));
        r.setLength(len);
        iData[2]=len;
        channel= r.getChannel();
        // Maps the whole file read-write; the channel and mapping stay in the fields for the
        // getters to use.
        map = channel.map(
                        FileChannel.MapMode.READ_WRITE, 0,
                        f.length());
        map.position(0);
        // The ints cover bytes 0 to 39, the doubles start at 40, and the string slots start at 136
        // and run up to the offset table.
        map.asIntBuffer().put(iData);
        map.position(off_RASOrigin);
        map.asDoubleBuffer().put(dData);
        map.position(off_refDicomFile);
        map.put(sData);
        // The offset table starts after the dim[2] name slots, at the same position that
        // getVSliceOffset computes.
        map.position(off_filename+fileNames.length*STRING_SIZE);
        System.err.println("length="+(len-map.position()));
        map.asLongBuffer().put(offsets);
    }
	@Override
	protected int getGroup() {
		return 0;
	}
	@Override
	protected int getElement() {
		return 0;
	}

    public void printData() {
    	printData(System.out);
    }

	/**
	 * Prints the raw ten header ints and twelve doubles straight from the mapping, in the same
	 * form the constructor printed them.
	 */
	public void debugMap() {
		int [] iData = new int[10];
        double[] dData = new double[12];
   		map.position(0);
		map.asIntBuffer().get(iData);
        pl(iData);
   		map.position(off_RASOrigin);
		map.asDoubleBuffer().get(dData);
       pl(dData);
	}
    /**
     * Prints the values comma-separated on one line to System.out.
     */
    public static void pl(int[] values) {
    	for(int i=0;i<values.length;i++)System.out.print((i==0?"":",")+values[i]);
    	System.out.println();
    }
    public static void pl(double[] values) {
    	for(int i=0;i<values.length;i++)System.out.print((i==0?"":",")+values[i]);
    	System.out.println();
    }
    /**
     * Copies b into 128-byte slot number slot of dest, and bytes past b.length keep their zero
     * fill; strings over 128 bytes are rejected with IOException rather than truncated.
     */
    private static void putString(byte[] b, byte[] dest, int slot) throws IOException {
    	if(b.length>STRING_SIZE) throw new IOException("string longer than "+STRING_SIZE+" bytes");
    	System.arraycopy(b,0,dest,STRING_SIZE*slot,b.length);
    }

    

    /**
     * Prints the inherited GROUP and ELEMENT, then the geometry, then each slice's path followed
     * by its offset in parentheses.
     */
    public void printData(PrintStream out) {
        out.println( GROUP+","+ELEMENT);
        
        int[] dim=getVolumeDimensions(null);
        double[] rASOfOrigin=getRASOfOrigin(null);
        double[] xDir=getXDirectionRAS(null);
        double[] yDir=getYDirectionRAS(null);
        double[] zDir=getZDirectionRAS(null);
        out.println("                 dim ="+dim[0]+"x"+dim[1]+"x"+dim[2]);
        out.println("        getPixelType = "+getPixelType());
        out.println("isVolumeLittleEndian = "+isVolumeLittleEndian());
        out.println("         rASOfOrigin ="+rASOfOrigin[0]+"x"+rASOfOrigin[1]+"x"+rASOfOrigin[2]);
        out.println("                xDir ="+xDir[0]+"x"+xDir[1]+"x"+xDir[2]);
        out.println("                yDir ="+yDir[0]+"x"+yDir[1]+"x"+yDir[2]);
        out.println("                zDir ="+zDir[0]+"x"+zDir[1]+"x"+zDir[2]);
        out.println("                zDir ="+zDir[0]+"x"+zDir[1]+"x"+zDir[2]);
        for(int i=0;i<dim[2];i++) {
        	out.println("          slice("+i+") ="+getVSlicePath(i)+"("+getVSliceOffset(i)+")");
        }

    }
}
