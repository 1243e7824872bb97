/*
 * Holds a volume-rendering preset: scalar settings, a list of color keys, and the opacity and RGB
 * lookup tables built from them. A preset can come from defaults set in code, a text file read
 * token by token, another preset, ready-made tables, or a byte buffer. The default and text-file
 * paths set the fields first and then call buildModalityTables. That method fills a 40960-entry
 * opacity table according to the curve type, and a 3×40960 color table by ramping between the
 * color keys. toBytes and createFromBytes write and read the fields in one fixed order, so a
 * change to one must be matched in the other.
 */
package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.terra.jami.CodecUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class VrPreset
{
    public static final String PRESET_PROPERTY="PRESET_PROPERTY";
    public String name="";
    public String modality="";
    public double level=0.0d;
    public double width=0.0d;
    public String anatomy="";
    public String comment="";
    /**
     * Compared against UP, DOWN, BELL and REVBELL, ignoring case, when tables are built; any other
     * value leaves the opacity table all zeros.
     */
    public String curvetype = "up";
    /**
     * thresh1 and thresh2 are passed to the curve builders as the low and high bounds; a text file
     * sets them with the "low" and "high" keys.
     */
    public int thresh1=0;
    public int thresh2=0;
    /**
     * Passed to the curve builders as the maximum opacity.
     */
    public double attenuation = 1.0;
    /**
     * Brightness, contrast, level and width play no part in building the tables here; they are
     * only parsed, copied, printed and serialized.
     */
    public double brightness = 0.0;
    private double contrast = 0.0;
    /**
     * "ramp" (any case) selects the ramp color table; any other value selects type 300, which
     * build_colortable does not fill.
     */
    public String luttype = "ramp";
    public String enhancetype = "none";
    /**
     * Text files set this and the other flags with "on" or "off"; only "on", in any case, gives
     * true.
     */
    public boolean normalization=false;
    private boolean partialcomp=false;
    private boolean contourmode=false;
    /**
     * Parsed, copied and printed, but not written by toBytes, so a preset decoded from bytes has
     * it false.
     */
    private boolean docolor=false;
    
    // standard rgb color key
    public  List colors = new ArrayList();
    
    // 3D LUT uses normalized [0.0 - 1.0] space for rgb colors.
    public  VrColorLut colorlut = null;
    
    // opacity lut
    public  double[]  opacity_lut = null;
    /**
     * buildModalityTables resets these to -4096 and 1; they are also serialized and can be passed
     * in through the LUT constructor.
     */
    public double startOpacity = 0.0d;
    public double deltaOpacity = 1.0d;
    
    // *** CTOR for default vr preset ***
    public VrPreset() {
        // The default keys span levels -179 to 452, and thresholds 103 and 603 are used. With the
        // field defaults "up" and "ramp", buildModalityTables turns these into both tables.
        name = "PMV";
        modality = "CT";
        comment = "Default presets, gives good CT data views !!!";
        thresh1 = 103;
        thresh2 = 603;
        attenuation = 1.0d;
        // The first key's level is negative, so table index 0 already falls inside the first
        // key-to-key segment.
        Color c0 = new Color(255.0d, 150.0d, 127.0d, -179.0d);
        Color c1 = new Color(169.0d, 255.0d, 250.0d, 121.0d);
        Color c2 = new Color(255.0d, 78.0d, 80.0d, 146.0d);
        Color c3 = new Color(255.0d, 201.0d, 113.0d, 221.0d);
        Color c4 = new Color(255.0d, 254.0d, 243.0d, 452.0d);
        
        colors.add(c0);
        colors.add(c1);
        colors.add(c2);
        colors.add(c3);
        colors.add(c4);
        
        buildModalityTables();
    }
    
    // *** COPY CTOR ***
    public VrPreset(VrPreset preset) {
        this.name = preset.name;
        this.modality =preset.modality;
        this.comment = preset.comment;
        this.thresh1 = preset.thresh1;
        this.thresh2 = preset.thresh2;
        this.attenuation = preset.attenuation;
        this.brightness = preset.brightness;
        this.startOpacity = preset.startOpacity;
        this.deltaOpacity = preset.deltaOpacity;
        this.contourmode = preset.contourmode;
        this.contrast = preset.contrast;
        this.normalization = preset.normalization;
        this.enhancetype = preset.enhancetype;
        this.curvetype = preset.curvetype;
        this.luttype = preset.luttype;
        
        // The copy constructor needs a source whose opacity_lut and colorlut are not null.
        this.anatomy = preset.anatomy;
        this.level = preset.level;
        this.width = preset.width;
        this.partialcomp = preset.partialcomp;
        this.docolor = preset.docolor;
        // Only the list is new; the Color objects are shared, so editing a key's fields in the
        // copy also changes the source.
        this.colors = new ArrayList(preset.colors);
        // A fresh array, so writing into the copy's opacity table leaves the source's table
        // untouched.
        this.opacity_lut = new double[preset.opacity_lut.length];
        
        System.arraycopy(preset.opacity_lut,0,this.opacity_lut,0,preset.opacity_lut.length);
        this.colorlut = (VrColorLut)preset.colorlut.clone();
    }
    
    // *** CTOR reads preset from InputStream ***
    public VrPreset(InputStream is) throws IOException {
        // init parses first and builds tables second, so curve type, thresholds and keys read from
        // the stream shape the tables.
        init(is);
    }
    
    // *** CTOR reads preset from FILE ***
    public VrPreset(String fileName) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(fileName);
        init(fis);
    }
    
    // *** CTOR with LUT data ***
    public VrPreset(String modality,
                    VrColorLut clut,
                    double[] opacity,
                    double startOpacity,
                    double deltaOpacity) {
        // No tables are built and no color keys are added; the given arrays are stored as they are
        // and used directly.
        this.modality = modality;
        this.opacity_lut = opacity;
        this.colorlut = clut;
        this.startOpacity = startOpacity;
        this.deltaOpacity = deltaOpacity;
        
        // force these to custom
        this.curvetype = "custom";
        this.luttype = "custom";
    }
    
    /**
     * Delegates to the copy constructor, so the result gets its own opacity array and a cloned
     * color table but shares the Color objects.
     */
    public Object clone() {
        return new VrPreset(this);
    }
    
    // *** delegate to this for init() ***
    private void init(InputStream is) throws IOException {
        parseFile(is);
        buildModalityTables();
    }
    
    //
    // Build preset tables:
    //    
    //   Build Opacity and Color lookup tables based on current
    //   preset values: thresh1, thresh2, attn, and color key.
    //
    private void buildModalityTables() {
        // A new Java array is all zeros, so an unmatched curve type leaves every opacity at zero.
        opacity_lut = new double[40960];
        // Three doubles (red, green, blue) per entry for the same 40960 entries as the opacity
        // table.
        double[] clutarr = new double[122880];  // 3*40960
        colorlut = new VrColorLut(clutarr, -4096.0d, 1.0d);
        startOpacity = -4096.0d;
        deltaOpacity = 1.0d;
        // The attenuation becomes the peak opacity; the normalization factor is fixed at 1 here.
        double max_opacity = attenuation;
        double norm_factor = 1.0d;
        // Upper-cased, so "Bell" and "bell" both select the bell curve.
        String  t = curvetype.toUpperCase();
        
        if (t.equals("UP"))
            VrPresetCurves.build_opacity_up(max_opacity,thresh1,thresh2,norm_factor,opacity_lut);
        else
            if (t.equals("DOWN"))
                VrPresetCurves.build_opacity_down(max_opacity,thresh1,thresh2,norm_factor,opacity_lut);
            else
                if (t.equals("BELL"))
                    VrPresetCurves.build_opacity_bell(max_opacity,thresh1,thresh2,norm_factor,opacity_lut);
                else
                    if (t.equals("REVBELL"))
                        VrPresetCurves.build_opacity_reverse_bell(max_opacity,thresh1,thresh2,norm_factor,opacity_lut);
        
        // 300 = interpolated lut, 301 = ramp lut
        int ltype = 300;
        if (luttype.toLowerCase().equals("ramp"))
            ltype = VrDefs.ColorLut_Ramp;
        
        // Writes the colors into colorlut.colorlut in place.
        build_colortable(ltype,colors,colorlut.colorlut);
    }
    
    //
    // ---------------------------------------------------------------------------------
    //                      ***** PRESET FILE READER *****
    // ---------------------------------------------------------------------------------
    //
    private InputStreamReader   isr=null;
    /**
     * Shared state of the text reader: setSource creates it and nextToken consumes it, and st
     * holds the unread tokens of the current line.
     */
    private LineNumberReader    lnr=null;
    private StringTokenizer     st=null;
    
    // *** set reader source data ****
    private void
            setSource(
            InputStream is
    )
    {
        isr = new InputStreamReader(is);
        lnr = new LineNumberReader(isr);
        try {
            // The first line is read right away. If the read fails, the error is printed and st
            // stays null.
            String input = lnr.readLine();
            st = new StringTokenizer(input," \t\n\r\f");
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace(System.err);
        }
    }
    
    // *** get next token from current source stream ***
    private String
            nextToken()
    {
        try {
            // A blank line gives a tokenizer with no tokens, so the loop moves on to the next
            // line. End of input or a read error returns null, which callers treat as end of
            // input.
            while(true) {
                if (st.hasMoreTokens()) {
                    return st.nextToken();
                }
                else {
                    String input = lnr.readLine();
                    if (input == null)
                        break;
                    st = new StringTokenizer(input," \t\n\r\f");
                }
            }
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace(System.err);
        }
        return null;
    }
    
    // *** read specific string value ***
    private String
            readString(
            String val
    )
            throws IOException
    {
        // Needs an exact, case-sensitive match, unlike readStringPair.
        String k = nextToken();
        if (k == null)
            throw new IOException("VRP Parse Error: Unexpected EOF.");
        if (val.equals(k)==false)
            throw new IOException("VRP Parse Error: Expected ["+val+"] but got "+k+".");
        return val;
    }
    
    // *** read specific key:value pair ***
    private String
            readStringPair(
            String key
    )
            throws IOException
    {
        String k = nextToken();
        String v = nextToken();
        if (k == null || v == null)
            throw new IOException("VRP Parse Error: Unexpected EOF.");
        // The key is matched ignoring case and the value is returned as written: with key "name",
        // the tokens "NAME Aorta" return "Aorta".
        if (key.toLowerCase().equals(k.toLowerCase())==false)
            throw new IOException("VRP Parse Error: Expected ["+key+"] but got "+k+".");
        return v;
    }
    
    // *** read preset members ***
    private void
            parseFile(
            InputStream is
    )
            throws IOException
    {
        // setup stream
        setSource(is);
        
        // A file must begin with the name pair and then "("; everything after that is read as
        // keyword/value pairs until the end of input.
        name = readStringPair("name");
        readString("(");
        while(true) {
            String token = nextToken();
            if (token == null)
                break;
            // An unrecognized token is skipped on its own. This includes the closing ")", and also
            // the value of an unknown key, which is then read as a keyword and ignored unless it
            // happens to match one.
            String val = token.toLowerCase();
            if (val.equals("modality")) {
                modality = nextToken();
            }
            else if (val.equals("comment")) {
                comment = nextToken();
                // A comment is a quoted run of tokens. Its pieces are joined with single spaces,
                // and then the leading and trailing quote characters are stripped. The first token
                // must start with a quote; a lone `""` means empty. If the closing quote is
                // missing, end of input raises a parse error.
                if (comment.equals("\"\"")) {
                    comment = "";
                }
                else {
                    // Example: the tokens `"Good` and `views"` become `Good`, then `Good views"`,
                    // and after clipping `Good views`. A single token `"abc"` becomes `abc"`,
                    // which already ends with a quote, so the result is `abc`.
                    comment = comment.substring(1);
                    while (comment.endsWith("\"")==false) {
                        String next = nextToken();
                        if (next == null)
                            throw new IOException("VRP Parse Error: Unexpected EOF.");
                        String item = " " + next;
                        comment += item;
                    }
                    // clip trailing "
                    comment = comment.substring(0,comment.length()-1);
                }
            }
            else if (val.equals("anatomy")) {
                anatomy = nextToken();
            }
            else if (val.equals("enhancetype")) {
                enhancetype = nextToken();
            }
            else if (val.equals("level")) {
                // Numeric values go through Double.parseDouble or Integer.parseInt, so a malformed
                // number throws NumberFormatException rather than IOException.
                level = Double.parseDouble(nextToken());
            }
            else if (val.equals("width")) {
                width = Double.parseDouble(nextToken());
            }
            else if (val.equals("brightness")) {
                brightness = Double.parseDouble(nextToken());
            }
            else if (val.equals("contrast")) {
                contrast = Double.parseDouble(nextToken());
            }
            else if (val.equals("low")) {
                thresh1 = Integer.parseInt(nextToken());
            }
            else if (val.equals("high")) {
                thresh2 = Integer.parseInt(nextToken());
            }
            else if (val.equals("attenuation")) {
                attenuation = Double.parseDouble(nextToken());
            }
            else if (val.equals("curvetype")) {
                curvetype = nextToken();
            }
            else if (val.equals("luttype")) {
                luttype = nextToken();
            }
            else if (val.equals("normalization")) {
                String bval = nextToken().toLowerCase();
                normalization = bval.equals("on");
            }
            else if (val.equals("partialcomp")) {
                String bval = nextToken().toLowerCase();
                partialcomp = bval.equals("on");
            }
            else if (val.equals("contourmode")) {
                String bval = nextToken().toLowerCase();
                contourmode = bval.equals("on");
            }
            else if (val.equals("color")) {
                String bval = nextToken().toLowerCase();
                docolor = bval.equals("on");
            }
            else if (val.equals("subcolor")) {
                // A subcolor block is "(" followed by keyword/value pairs up to ")". The key is
                // appended when ")" is read, so keys end up in file order, and build_colortable
                // expects their levels in ascending order.
                readString("(");
                // Members the block leaves out stay at red, green, blue and level 0, issubobj
                // false and weight 1.
                Color c = new Color();
                while (true) {
                    // Lower-cased, so both the ")" check and the member keywords ignore case;
                    // unknown items are skipped.
                    String item = nextToken().toLowerCase();
                    if (item.equals(")")) {
                        colors.add(c);
                        break;
                    }
                    else {
                        if (item.equals("red")) {
                            c.red = Double.parseDouble(nextToken());
                        }
                        else if (item.equals("green")) {
                            c.green = Double.parseDouble(nextToken());
                        }
                        else if (item.equals("blue")) {
                            c.blue = Double.parseDouble(nextToken());
                        }
                        else if (item.equals("level")) {
                            c.level = Double.parseDouble(nextToken());
                        }
                        else if (item.equals("issubobj")) {
                            String valstr = nextToken().toLowerCase();
                            c.issubobj = valstr.equals("on");
                        }
                        else if (item.equals("weight")) {
                            c.weight = Double.parseDouble(nextToken());
                        }
                    }
                }
            }
        }
    }
    
    // *** print preset to System.out ***
    public void
            print()
    {
        System.out.println(toString());
    }
    
    // *** print preset to formatted String ***
    public String
            toString()
    {
        String str="";
        str+="=======================================================\n";
        str="VRPreset   = ["+name+"]\n";
        str+="=======================================================\n";
        str+="modality   ="+modality+"\n";
        str+="anatomy    ="+anatomy+"\n";
        str+="comment    ="+comment+"\n";
        str+="color      ="+docolor+"\n";
        str+="enhancetype="+enhancetype+"\n";
        str+="curvetype  ="+curvetype+"\n";
        str+="threshold1 ="+thresh1+"\n";
        str+="threshold2 ="+thresh2+"\n";
        str+="attenuation="+attenuation+"\n";
        str+="Level      ="+level+"\n";
        str+="Width      ="+width+"\n";
        str+="brightness ="+brightness+"\n";
        str+="contrast   ="+contrast+"\n";
        str+="luttype    ="+luttype+"\n";
        str+="normalize  ="+normalization+"\n";
        str+="partialcomp="+partialcomp+"\n";
        str+="contourmode="+contourmode+"\n";
        str+="Color Ranges\n-----------------\n";
        // Each color key is listed with its index, components and level; issubobj and weight are
        // not shown.
        int len = colors.size();
        for (int i=0;i<len;i++) {
            Color c = (Color)colors.get(i);
            str+="["+i+"]: ("+c.red+","+c.green+","+","+c.blue+")  level="+c.level+"\n";
        }
        str+="=======================================================\n";
        return str;
    }
    
    /**
     * One color key: an RGB color on a 0–255 scale (build_colortable divides by 255) placed at a
     * data level. issubobj and weight are parsed here but are used neither in building the table
     * nor in the byte form.
     */
    public static class Color {
        public double level;
        public double red;
        public double green;
        public double blue;
        public boolean   issubobj=false;
        public double    weight=1.0d;
        public Color() {}
        public Color(double red,double green,double blue,double level) {
            this.red=red;
            this.green=green;
            this.blue=blue;
            this.level=level;
        }
    }
    
    private void build_colortable(int lutType,List clist,double[] lutrgb)
    {
        int len = clist.size();
        // A preset without color keys leaves the table all zeros, as does any lutType but 301
        // (ramp), the only one that writes anything.
        if (len == 0)
            return;
        Color cfirst = (Color)clist.get(0);
        Color clast = (Color)clist.get(len-1);
        double j,k,r,g,b;
        double firstlevel=cfirst.level;
        double lastlevel=clast.level;
        int rgbidx;
        
        switch(lutType) {
            
            case VrDefs.ColorLut_Ramp:
                // Computes one RGB entry for each data value i from 0 to 32767.
                for(int i=0;i<32768;i++) {
                    r=0.0d;
                    g=0.0d;
                    b=0.0d;
                    boolean fill = false;
                    
                    // The first segment that holds i wins, so at a level shared by two segments
                    // the earlier one is used, with k = 1. Default keys, i = 0: segment [-179,
                    // 121], k = 179/300 ≈ 0.597, red = 255 + 0.597·(169 − 255) ≈ 203.7.
                    for (j=0;j<len-1;j++)
                    {
                        Color c1 = (Color)clist.get((int)j);
                        Color c2 = (Color)clist.get((int)j+1);
                        double level1 = c1.level;
                        double level2 = c2.level;
                        
                        if (i>=level1 && i<=level2)
                        {
                            k=(i-level1)/(level2-level1);
                            r=c1.red+k*(c2.red-c1.red);
                            g=c1.green+k*(c2.green-c1.green);
                            b=c1.blue+k*(c2.blue-c1.blue);
                            fill=true;
                            break;
                        }
                    }
                    // Values below the first level take the first key's color, and values above
                    // the last level take the last key's color. A value between them fits no
                    // segment only if the levels are not ascending, and it then stays black.
                    if (fill==false) {
                        if (i<=firstlevel) {
                            r=cfirst.red;
                            g=cfirst.green;
                            b=cfirst.blue;
                        }
                        else if (i>=lastlevel) {
                            r=clast.red;
                            g=clast.green;
                            b=clast.blue;
                        }
                    }
                    // table starts 8192 entries below zero
                    rgbidx = 3 * (i+8192);
                    // The largest index is 3·(32767 + 8192) + 2 = 122879, the last slot of the
                    // 122880-entry table built by buildModalityTables.
                    lutrgb[rgbidx] = r/255.0d;
                    lutrgb[rgbidx+1] = g/255.0d;
                    lutrgb[rgbidx+2] = b/255.0d;
                }
                break;
                
            default:
                // Any other type only prints a message, leaving the table as it was.
                System.out.println("*** Unrecognized lutType: "+lutType);
                break;
                
        }
    }
    
    public int toBytes(byte[] buffer,int offset) {
        int writeOffset = offset;
        
        // The layout is seven strings, three flag bytes, the color-key count and keys, seven
        // floats, two ints, the length-prefixed opacity table, and then the color table. The
        // caller must size the buffer for all of it.
        CodecUtils.putString(buffer,writeOffset,name);
        writeOffset += CodecUtils.getStringLengthInBytes(name);
        
        CodecUtils.putString(buffer,writeOffset,modality);
        writeOffset += CodecUtils.getStringLengthInBytes(modality);
        
        CodecUtils.putString(buffer,writeOffset,anatomy);
        writeOffset += CodecUtils.getStringLengthInBytes(anatomy);
        
        CodecUtils.putString(buffer,writeOffset,comment);
        writeOffset += CodecUtils.getStringLengthInBytes(comment);
        
        CodecUtils.putString(buffer,writeOffset,curvetype);
        writeOffset += CodecUtils.getStringLengthInBytes(curvetype);
        
        CodecUtils.putString(buffer,writeOffset,enhancetype);
        writeOffset += CodecUtils.getStringLengthInBytes(enhancetype);
        
        CodecUtils.putString(buffer,writeOffset,luttype);
        writeOffset += CodecUtils.getStringLengthInBytes(luttype);
        
        // Each flag takes exactly one byte.
        CodecUtils.putBoolean(buffer,writeOffset,normalization);
        writeOffset++;
        
        CodecUtils.putBoolean(buffer,writeOffset,partialcomp);
        writeOffset++;
        
        CodecUtils.putBoolean(buffer,writeOffset,contourmode);
        writeOffset++;
        
        // A count and then 16 bytes per key (red, green, blue, level as floats); issubobj and
        // weight are not written.
        int color_len = colors.size();
        CodecUtils.putInt(buffer, writeOffset,color_len);
        writeOffset+=4;
        
        for (int i=0;i<color_len;i++) {
            Color c = (Color)colors.get(i);
            CodecUtils.putFloat(buffer, writeOffset,(float)c.red);
            writeOffset+=4;
            CodecUtils.putFloat(buffer, writeOffset,(float)c.green);
            writeOffset+=4;
            CodecUtils.putFloat(buffer, writeOffset,(float)c.blue);
            writeOffset+=4;
            CodecUtils.putFloat(buffer, writeOffset,(float)c.level);
            writeOffset+=4;
        }
        
        // Doubles are narrowed to float, so the values decoded later can differ slightly from the
        // originals.
        CodecUtils.putFloat(buffer, writeOffset,(float)level);
        writeOffset+=4;
        CodecUtils.putFloat(buffer, writeOffset,(float)width);
        writeOffset+=4;
        CodecUtils.putFloat(buffer, writeOffset,(float)attenuation);
        writeOffset+=4;
        CodecUtils.putFloat(buffer, writeOffset,(float)brightness);
        writeOffset+=4;
        CodecUtils.putFloat(buffer, writeOffset,(float)contrast);
        writeOffset+=4;
        
        // Delta is written before start; createFromBytes reads them in that same order.
        CodecUtils.putFloat(buffer, writeOffset,(float)deltaOpacity);
        writeOffset+=4;
        CodecUtils.putFloat(buffer, writeOffset,(float)startOpacity);
        writeOffset+=4;
        
        CodecUtils.putInt(buffer, writeOffset,thresh1);
        writeOffset+=4;
        CodecUtils.putInt(buffer, writeOffset,thresh2);
        writeOffset+=4;
        
        // With the 40960-entry table from buildModalityTables, this part takes 4 + 4·40960 =
        // 163844 bytes.
        CodecUtils.putInt(buffer, writeOffset,opacity_lut.length);
        writeOffset+=4;
        for (int i=0;i<opacity_lut.length;i++) {
            CodecUtils.putFloat(buffer, writeOffset,(float)opacity_lut[i]);
            writeOffset+=4;
        }
        
        // color LUT 
        writeOffset = colorlut.toBytes(buffer,writeOffset);
        
        // The returned offset points just past the last byte written, ready for whatever the
        // caller writes next.
        return writeOffset;
    }
    
    public static Object createFromBytes(byte[] buffer,int offset,int[] length) {
        int readOffset = offset;
        // Reads the fields in exactly the order toBytes writes them.
        String name = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(name);
        
        String modality = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(modality);
        
        String anatomy = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(anatomy);
        
        String comment = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(comment);
        
        String curvetype = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(curvetype);
        
        String enhancetype = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(enhancetype);
        
        String luttype = CodecUtils.getString(buffer,readOffset);
        readOffset += CodecUtils.getStringLengthInBytes(luttype);
        
        // Any nonzero byte reads as true. The three flag bytes are consecutive, and the final
        // increment moves past the third one.
        boolean normalize = buffer[readOffset] != 0;
        boolean partialcomp = buffer[++readOffset] != 0;
        boolean contourmode = buffer[++readOffset] != 0;
        readOffset++;
        
        int color_len = CodecUtils.getInt(buffer, readOffset);
        readOffset+=4;
        // Rejects a negative count, or one whose keys cannot fit in the bytes left, before the
        // array is allocated.
        checkCount(buffer, readOffset, color_len, 16);
        
        Color[] cols = new Color[color_len];
        for (int i=0;i<color_len;i++) {
            double red = CodecUtils.getFloat(buffer,readOffset);
            readOffset+=4;
            double green = CodecUtils.getFloat(buffer,readOffset); 
            readOffset+=4;
            double blue = CodecUtils.getFloat(buffer,readOffset); 
            readOffset+=4;
            double level = CodecUtils.getFloat(buffer,readOffset); 
            readOffset+=4;
            cols[i] = new Color(red,green,blue,level);
        }
        
        double level = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        double width = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        double attenuation = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        double brightness = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        double contrast = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        
        double deltaOpacity = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        double startOpacity = CodecUtils.getFloat(buffer,readOffset); 
        readOffset+=4;
        
        int thresh1 = CodecUtils.getInt(buffer,readOffset);
        readOffset+=4;
        int thresh2 = CodecUtils.getInt(buffer,readOffset);
        readOffset+=4;
        
        int len = CodecUtils.getInt(buffer, readOffset); 
        readOffset+=4;
        // The same guard for the opacity table, at 4 bytes per entry.
        checkCount(buffer, readOffset, len, 4);
        double[] oplut = new double[len];
        for (int i=0;i<len;i++) {
            oplut[i] = CodecUtils.getFloat(buffer,readOffset);
            readOffset+=4;
        }
        
        int[] rlen = new int[1];
        // The offset rlen reports is passed back to the caller through the length parameter.
        VrColorLut clut = (VrColorLut)VrColorLut.createFromBytes(buffer,readOffset,rlen);
        length[0] = rlen[0];
        
        // The LUT constructor keeps the decoded tables as stored instead of rebuilding them. The
        // "custom" curve and LUT types it sets are then replaced by the stored values.
        VrPreset preset = new VrPreset(modality,clut,oplut,startOpacity,deltaOpacity);
        
        preset.name = name;
        preset.comment = comment;
        preset.anatomy = anatomy;
        preset.level = level;
        preset.width = width;
        preset.attenuation = attenuation;
        preset.brightness = brightness;
        preset.contrast = contrast;
        preset.thresh1 = thresh1;
        preset.thresh2 = thresh2;
        preset.normalization = normalize;
        preset.partialcomp = partialcomp;
        preset.contourmode = contourmode;
        preset.curvetype = curvetype;
        preset.luttype = luttype;
        
        // The new preset's color list starts empty, so the keys end up in their stored order.
        for (int i=0;i<cols.length;i++) {
            preset.colors.add(cols[i]);
        }
        
        return preset;
    }
    
    /**
     * Divides the remaining bytes by the element size instead of multiplying count by size, so a
     * huge count cannot overflow. Example: 100 bytes, offset 60, size 16 gives 40/16 = 2, so a
     * count of 3 is rejected. An offset equal to the length passes only with count 0.
     */
    private static void checkCount(byte[] buffer, int offset, int count, int elementSize) {
        if (count < 0 || offset < 0 || offset > buffer.length
                || count > (buffer.length - offset) / elementSize)
            throw new IllegalArgumentException("Invalid element count: " + count);
    }
    
    /**
     * Reads a preset file from a fixed path and prints it; I/O errors are printed to standard
     * error.
     */
    public static void
            main(String[] args)
    {
        try {
            VrPreset vrp = new VrPreset("/thesource/developer/jdoe/AW/protocols/ABDOMEN/625_aorta.vrp");
            System.out.println(""+vrp);
        }
        catch (java.io.FileNotFoundException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (java.io.IOException ex)
        {
            ex.printStackTrace(System.err);
        }
        
    }
    
    // *** volume data boundary (internal VMIN-VMAX) ***
    private final static int externalVMin = 0x0000;
    private final static int externalVMax = 0x8000;
    
}
