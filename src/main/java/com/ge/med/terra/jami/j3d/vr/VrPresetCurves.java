package com.ge.med.terra.jami.j3d.vr;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

/**
 * Builds the opacity, intensity, color and color-enhancement lookup tables
 * used for volume rendering from a VR preset.
 */

public class VrPresetCurves {

  // opacity level at each intensity
  public double[] opacity_table = new double[40960];
  /**
   * Each entry holds an intensity from 0 to 4095, indexed by raw value plus TABLE_OFFSET, the same
   * as opacity_table.
   */
  public double[] intensity_table = new double[40960];
  /**
   * Interleaved RGB triples with each channel from 0 to 1; entry i starts at index 3*i, for
   * example raw value 0 starts at 3*8192 = 24576.
   */
  public double[] lutrgb = new double[40960*3];

  public double[] colorEnhanceTable = null;
  /**
   * Built with COLOR_ENHANCE_TABLE_SIZE+1 entries, so the last index equals the size itself.
   */
  static public final int       COLOR_ENHANCE_TABLE_SIZE = 131072; // 2^17 -- do not change

  /** Intensity offset - tables are indexed by raw value plus this offset **/
  static public final int       TABLE_OFFSET    = 8192;
  /**
   * This is the count of non-negative raw values covered; together with TABLE_OFFSET it gives 8192
   * + 32768 = 40960 entries, the length of the per-intensity tables.
   */
  static public final int       TABLE_SIZE      = 32768;

  private static final int rangeMin = 0;
  private static final int rangeMax = 32768;
  private static final int internalVMin = 0;
  private static final int internalVMax = 32768;

  private VrPreset preset = null;
  private double preset_scale = 1.0;
  private double rescaleSlope = 1.0;
  private double rescaleIntercept = 0.0;
  private double ras_spx = 1.0, ras_spy = 1.0;


  public VrPresetCurves(VrPreset preset,
                        double   preset_scale,
                        double   rescaleSlope,
                        double   rescaleIntercept,
                        double   ras_spx,
                        double   ras_spy) {

   this.preset = preset;
   this.preset_scale = preset_scale;
   this.rescaleSlope = rescaleSlope;
   this.rescaleIntercept = rescaleIntercept;
   this.ras_spx = ras_spx;
   this.ras_spy = ras_spy;

    // Preset thresholds are given in modality units; they are scaled and then converted to raw
    // stored values before any table is built.
    double  thresh1  = preset.thresh1*preset_scale;
    double  thresh2  = preset.thresh2*preset_scale;

    int rawthresh1 = raw_value(thresh1, rescaleSlope, rescaleIntercept);
    int rawthresh2 = raw_value(thresh2, rescaleSlope, rescaleIntercept);

    // Must run before any table is read, because the table fields are allocated empty and are only
    // filled here.
    buildVxTables(rawthresh1, rawthresh2);

    colorEnhanceTable = new double[COLOR_ENHANCE_TABLE_SIZE+1];
    double lightVal = 0.0;
    // The step is 1/(size+1), so lightVal stops one step short of 1.0 and the power below never
    // has a zero base, even though its exponent is negative.
    double delta = 1.0/(COLOR_ENHANCE_TABLE_SIZE+1);

    // With brightness 1 the exponent is -0.5, so each entry is attenuation/sqrt(1-lightVal); every
    // +6 in brightness lowers the exponent by 0.5.
    for (int i=0; i<colorEnhanceTable.length; i++) {
      colorEnhanceTable[i] =
        preset.attenuation * Math.pow((1.0-lightVal),
                                      (-.5 - (.5*(preset.brightness-1.0)/6.0)));
      lightVal += delta;
    }

  }

 
  public int[] createColorLut() {

    // Returns one packed int per table index, 40960 in all, still shifted by TABLE_OFFSET.
    int[] cmap = new int[lutrgb.length / 3];
    for(int i = 0; i < cmap.length; i++) {
        int a = (int)(opacity_table[i]*255) & 0xff;
        int r = (int)(lutrgb[i*3]*255);
        int g = (int)(lutrgb[i*3 + 1]*255);
        int b = (int)(lutrgb[i*3 + 2]*255);
        // The alpha computed from opacity is overwritten here, so every entry carries 1 in the top
        // byte.
        a = 1;
        // The r, g and b values are not masked, so a channel value above 1.0 would spill into the
        // next byte.
        cmap[i] = (a << 24) | (r << 16) | (g << 8) | b;
    }

    return cmap;
  }


  public void savePreset(String fileName) {
      try {
          FileOutputStream fos = new FileOutputStream(fileName);
          PrintStream ps = new PrintStream(fos);

          double thresh1  = preset.thresh1*preset_scale;
          double thresh2  = preset.thresh2*preset_scale;

          int rawthresh1 = raw_value(thresh1, rescaleSlope, rescaleIntercept);
          int rawthresh2 = raw_value(thresh2, rescaleSlope, rescaleIntercept);

          // The header line is modality, offset, size and the two raw thresholds; each row after
          // it is index, opacity, intensity, r, g, b.
          ps.println("" + preset.modality + " " + TABLE_OFFSET + " " + TABLE_SIZE + " " + rawthresh1 + " " + rawthresh2);
          // Writes TABLE_OFFSET*5 = 40960 rows, which is every table entry, including the negative
          // raw range.
          for(int i = 0; i < TABLE_OFFSET*5; i++) {
              ps.println("" + i + " " + opacity_table[i] + " " + intensity_table[i] + " " + lutrgb[3*i] + " " + lutrgb[3*i+1] + " " + lutrgb[3*i+2]);
          }
          ps.flush();
          fos.close();
          ps.close();
      } catch (FileNotFoundException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      }

  }

  /**
   * Builds the opacity, intensity and color tables from the preset.
   */
  private void buildVxTables(double thresh1, double thresh2) {

    // An unrecognized curve string maps to 105, so it is built from preset.opacity_lut.
    int ctype = vr_curvetype(preset.curvetype);  //returns opacity curve type
    int ltype = vr_luttype(preset.luttype);      //returns look-up table type
    int etype = vr_enhancetype(preset.enhancetype); //returns color enhancement

    double max_opacity = preset.attenuation;
    double norm_factor = 1.0;

    // The mean in-plane spacing is used; with normalization on, opacity is raised to the power
    // 1/voxel_size, for example spacing 0.5 gives exponent 2.
    double voxel_size = 0.5*(ras_spx+ras_spy);
    if (preset.normalization) {
      norm_factor = 1.0/voxel_size;
    }

    // No case produces 101, so the step-up branch is never reached through vr_curvetype.
    switch (ctype) {
      case VrDefs.VRCurveUp: // linear up
        build_opacity_up(max_opacity, thresh1, thresh2, norm_factor, opacity_table);
        break;
      case VrDefs.VRCurveStep: // step up
        build_opacity_up(max_opacity, 0.5*(thresh1+thresh2)-0.001,
                                       0.5*(thresh1+thresh2)+0.001, norm_factor, opacity_table);
        break;
      case VrDefs.VRCurveBell: // bell
        build_opacity_bell(max_opacity, thresh1, thresh2, norm_factor, opacity_table);
        break;
      case VrDefs.VRCurveDown: // linear down
        build_opacity_down(max_opacity, thresh1, thresh2, norm_factor, opacity_table);
        break;
      case VrDefs.VRReverseCurve: // reverse bell
        build_opacity_reverse_bell(max_opacity, thresh1, thresh2, norm_factor, opacity_table);
        break;
      case VrDefs.VRCustomCurve: // custom
        build_custom_opacity(preset.opacity_lut, preset.startOpacity, preset.deltaOpacity,  opacity_table);
        break;
    }

    //  Calculate the intensity as a function of the pixel value
    build_intensity(rangeMin, rangeMax, ctype, etype, thresh1, thresh2, intensity_table);

    // Only the string CUSTOM uses the sampled color LUT; every other type goes to the level-list
    // builder, which fills only RAMP.
    if(ltype == VrDefs.ColorLut_custom) { // custom color lut
        build_colortable(preset.colorlut.colorlut, preset.colorlut.startX, preset.colorlut.deltaX);
    } else {
        build_colortable(ltype, preset.colors);

    }

  }


  /**
   *  Create the opacity look up table from the modified look up
   *  table passed in by the user. Use linear interpolation to
   *  calculate the opacity at missing points.
   */
  private void build_custom_opacity(double[] modopacity, double startX, double delta, double[] table) {
         double slope = rescaleSlope, intercept=rescaleIntercept;
         double rstart  = raw_value(startX*preset_scale + 0.0, slope, intercept);
         // The width is converted without the intercept, so rdelta works out to
         // delta*preset_scale/slope, a width rather than a position.
         double rdelta  = (delta*preset_scale +0.0)/slope;

         double idx;
         for (int i=0; i<table.length; i++) {
             // map raw values to modified values (mv) using thresholds and rescale
             int rval = i-TABLE_OFFSET;
             idx = (rval-rstart)/rdelta;
             table[i]=0.0;
             // Inside the last interval the value is interpolated between neighbours; from the
             // last sample onward the last sample is used; below the start the value stays 0.
             if ((idx >=0) && (idx < (modopacity.length-1))) {
                 int intidx = (int)idx;
                 double f = (idx-intidx);
                 double v0 = modopacity[intidx];
                 double v1 = modopacity[intidx+1];
                 table[i] = v0 + (f*(v1-v0));
             } else if (idx >= modopacity.length-1) {
                 table[i] = modopacity[modopacity.length-1];
             }
         }

  }




  static void build_opacity_up(double max_opacity, double thresh0, double thresh1,
                               double norm_factor, double[] table)  {
    double a, dx, t0,t1;
    int x;
    // This is the highest raw value that still has a slot, 40959 - 8192 = 32767; clamping the
    // thresholds keeps the loops inside the table.
    final double xhi = table.length-1 - TABLE_OFFSET;

    a = 0.0;
    //opacity ramps from 0 to 1 between x0 and x1
    t0 = Math.min(thresh0, xhi);
    t1 = Math.min(thresh1, xhi);

    if (norm_factor != 1.0)
        max_opacity = Math.pow(max_opacity,norm_factor);
    // The slope uses the unclamped thresholds, so a clamped ramp stops before it reaches
    // max_opacity. Equal thresholds give an infinite slope, but the ramp loop then has no
    // iterations.
    dx = max_opacity / (thresh1 - thresh0);
    // Only raw values from 0 upward are written; indices below TABLE_OFFSET keep whatever values
    // they already held.
    for (x = 0; x < t0; x++)
        table[x+TABLE_OFFSET] = 0.0;

    if (norm_factor == 1.0) {
        for (; x < t1; x++) {
            table[x+TABLE_OFFSET] = a;
            a = a + dx;
        }
    } else {
        for (; x < t1; x++){
            table[x+TABLE_OFFSET] =  Math.pow(a,norm_factor);
            a = a + dx;
        }
    }
    // This fills up to raw value 4*8192-1 = 32767, which is the last slot.
    for (; x < TABLE_OFFSET*4; x++) {
        table[x+TABLE_OFFSET] = max_opacity;
    }
  }


  static void build_opacity_down(double max_opacity, double thresh0, double thresh1,
                                 double norm_factor, double[] table)  {
    double a, dx, t0,t1;
    int x;
    final double xhi = table.length-1 - TABLE_OFFSET;

    t0 = Math.min(thresh0, xhi);
    t1 = Math.min(thresh1, xhi);

    if (norm_factor != 1.0)
      max_opacity = Math.pow(max_opacity,norm_factor);
    a =  max_opacity;
    // Mirror of build_opacity_up, with opacity falling from max_opacity to 0 across the
    // thresholds.
    dx = -max_opacity / (thresh1 - thresh0);
    for (x = 0; x < t0; x++)
      table[x+TABLE_OFFSET] = max_opacity;
    if (norm_factor == 1.0) {
      for (; x < t1; x++) {
        table[x+TABLE_OFFSET] = a;
        a = a + dx;
      }
    } else {
      for (; x < t1; x++){
        table[x+TABLE_OFFSET] =  Math.pow(a,norm_factor);
        a = a + dx;
      }

    }
    for (; x < TABLE_OFFSET*4; x++) {
      table[x+TABLE_OFFSET] = 0.0;
    }
  }


  /**
   *   a =  0, 0 <= x < thresh2
   *   a =  a + dx,  thresh2 <= x < b1
   *   a =  max_opacity,   b1 <= x < b2
   *   a =  a - dx, b2 <=  x < thresh3
   *   a =  0, thresh3 <= x < TABLE_SIZE
   */
  static void build_opacity_bell(double max_opacity, double thresh2, double thresh3,
                                 double norm_factor, double[] table)  {
    // With thresholds 1000 and 2000 this gives a plateau from 1125 to 1875, ramps of 125 on either
    // side, and dx = max/125.
    double k = .75;  // width of fully-opaque region as fraction of bell curve
    double a, mid, delta, dx, b1, b2;
    int x;


    a = 0.0;

    mid = 0.5 * (thresh2 + thresh3);
    delta = k * (thresh3 - thresh2);

    if (norm_factor != 1.0)
        max_opacity = Math.pow(max_opacity,norm_factor);

    b1 = mid - 0.5 * delta;
    b2 = mid + 0.5 * delta;
    dx = max_opacity / (b1 - thresh2);
    // Unlike the linear curves, these thresholds are not clamped to the table end.
    for (x = 0; x < thresh2; x++)
      table[x+TABLE_OFFSET] = 0.0;

    if (norm_factor == 1.0)  {
        for (a = 0.0; x < b1; x++) {
            table[x+TABLE_OFFSET] = a;
            a = a + dx;
        }
        for (; x < b2; x++) {
            table[x+TABLE_OFFSET] = max_opacity;
        }

        a =  max_opacity;
        for (; x < thresh3; x++) {
            table[x+TABLE_OFFSET] = a;
            a = a - dx;
        }
    }
    else {
        for (a = 0.0; x < b1; x++) {
            table[x+TABLE_OFFSET] = Math.pow(a,norm_factor);
            a = a + dx;
        }
        for (; x < b2; x++) {
            table[x+TABLE_OFFSET] =  max_opacity;
        }

        a = max_opacity;
        for (; x < thresh3; x++) {
            table[x+TABLE_OFFSET] = Math.pow(a,norm_factor);
            a = a - dx;
        }
    }
    for (; x < TABLE_OFFSET*4; x++) {
          table[x+TABLE_OFFSET] = 0.0;
    }

  }


  /**
   *   a =  max_opacity, 0 <= x < thresh2
   *   a =  a - dx,  thresh2 <= x < b1
   *   a =  0, b1 <= x < b2
   *   a =  a + dx,  b2 <= x < thresh3
   *   a =  max_opacity,  thresh3 <= x < TABLE_SIZE
   */
  static void build_opacity_reverse_bell(double max_opacity, double thresh2, double thresh3,
                                         double norm_factor, double[] table)  {
    double k = .75;  // width of fully-transparent region as fraction of bell curve
    double a, mid, delta, dx, b1, b2;
    int x;


    a = 0.0;

    mid = 0.5 * (thresh2 + thresh3);
    delta = k * (thresh3 - thresh2);

    if (norm_factor != 1.0)
        max_opacity = Math.pow(max_opacity,norm_factor);

    b1 = mid - 0.5 * delta;
    b2 = mid + 0.5 * delta;
    dx = max_opacity / (b1 - thresh2);
    for (x = 0; x < thresh2; x++)
      table[x+TABLE_OFFSET] = max_opacity;

    if (norm_factor == 1.0)  {
        for (a =  max_opacity; x < b1; x++) {
            table[x+TABLE_OFFSET] = a;
            a = a - dx;
        }
        for (; x < b2; x++) {
            table[x+TABLE_OFFSET] = 0.0;
        }

        // Restarts at 0 to rise back toward max_opacity after the transparent middle.
        for (a = 0.0; x < thresh3; x++) {
            table[x+TABLE_OFFSET] = a;
            a = a + dx;
        }
    }
    else {
        for (a = max_opacity; x < b1; x++) {
            table[x+TABLE_OFFSET] = Math.pow(a,norm_factor);
            a = a - dx;
        }
        for (; x < b2; x++) {
            table[x+TABLE_OFFSET] =  0.0;
        }

        for (a = 0.0; x < thresh3; x++) {
            table[x+TABLE_OFFSET] = Math.pow(a,norm_factor);
            a = a + dx;
        }
    }
    for (; x < TABLE_OFFSET*4; x++) {
          table[x+TABLE_OFFSET] = max_opacity;
    }

  }



  /**
   *  Initialize the intensity look up value for each value
   *  that could come out of the input lut.
   *
   *  The curve type determines the slope of the intensity function.
   *
   *  Boost the intensity of the voxels between min and max to give
   *  more contrast for the subsequent color look-up table (color map).
   *
   *  Input voxel value Lut is used as independent variable and
   *  intensity values are indexed by input pixel value.
   */
  private static void build_intensity(int rangeMin, int rangeMax, int curveType, int enhanceType, 
                                      double thresh2, double thresh3, double[] table) {
    int x = 0;
    double a = 0.0;
    double dx;
    double ithresh2, ithresh3;

    // Every preset maps to 200, so in practice the intensity is a linear ramp from 0 to 4095
    // across raw values 0 to 4095.
    ithresh2 = 0.0; // default; for VRLowContrast
    ithresh3 = 4095.0;

    switch (enhanceType) {
      case VrDefs.noEnhance: // low contrast
        ithresh2 = 0.0;
        ithresh3 = 4095.0;
        break;
      case VrDefs.enhanceDown: // normal contrast
        if (curveType == VrDefs.VRCurveDown) { // linear down curve
          ithresh2 = 0.0;
          ithresh3 = (thresh3 > (4095.0-50.0)) ? 4095.0 :
					                               thresh3+50.0;
        } else {
          ithresh2 = (thresh2 < 50.0) ? 0.0 : thresh2-50.0;
          ithresh3 = 4095.0;
        }
        break;
      case VrDefs.enhanceUpAndDown: // high contrast
        ithresh2 = (thresh2 < 50.0) ? 0.0 : thresh2-50.0;
        ithresh3 = (thresh3 > (4095.0-50.0)) ? 4095.0 :
                                               thresh3+50.0;
        break;
      case VrDefs.enhanceFlat: // full intensity
        // The fill is followed by the general ramp below, which overwrites entries 0 to 4094 of
        // the raw range.
        for (x = 0; x < (TABLE_SIZE); x++) {
          table[x+TABLE_OFFSET] =  4095.0;
        }
        break;
    }
    // With the bounds 0 and 4095, dx is exactly 1, so the intensity equals the raw value up to
    // 4095.
    dx = 4095.0 / (ithresh3 - ithresh2);
    for (x = 0; x < ithresh2; x++)
      table[x+TABLE_OFFSET] = 0.0;
    for (a = 0.0; x < ithresh3; x++) {
      table[x+TABLE_OFFSET] = a;
	    a = a + dx;
    }
    // Intensity is held at 4095 for every raw value from ithresh3 up to 32767.
    for (a = 4095.0; x < (TABLE_SIZE); x++) {
		  table[x+TABLE_OFFSET] =  a;
    }
  }


  /**
   *  Create the RGB lut from the modified look up
   *  table passed in by the user. Use linear interpolation to
   *  calculate the RGB values at missing intensities.
   *
   *  Note that the LUT supplied by the customer is defined in terms
   *  of the modality (e.g. CT# for CT, intensity value for PET, etc.);
   *  start-x and delta are converted to raw values here using the
   *  rescale slope and intercept.
   */
  public void build_colortable(double[] modrgblut, double startX, double delta) {
    double r0, g0, b0, r1, g1, b1;

    double slope = rescaleSlope, intercept=rescaleIntercept;
    double rstart  = raw_value(startX*preset_scale + 0.0, slope, intercept);
    double rdelta  = (delta*preset_scale +0.0)/slope;

    final int ncolors = modrgblut.length/3;
    int ti = 0;

    int i = 0;
    // The table index is ti/3, and the raw value is i - TABLE_OFFSET, so negative raw values are
    // covered as well.
    for (ti=0; ti < lutrgb.length; ti+=3) {
      int rval = i - TABLE_OFFSET;
      double idx = (rval-rstart)/rdelta;
      lutrgb[ti]=lutrgb[ti+1]=lutrgb[ti+2]=0.0;
      if ((idx >=0) && (idx < (ncolors-1))) {
        int intidx = (int)idx;
        double f = idx - intidx;
        intidx *= 3;
        r0 = modrgblut[intidx];    g0 = modrgblut[intidx+1];    b0 = modrgblut[intidx+2];
        r1 = modrgblut[intidx+3];  g1 = modrgblut[intidx+4];    b1 = modrgblut[intidx+5];

        // value for i
        lutrgb[ti]   = r0 + f*(r1-r0);
        lutrgb[ti+1] = g0 + f*(g1-g0);
        lutrgb[ti+2] = b0 + f*(b1-b0);
      } else if (idx >= ncolors-1) {
          lutrgb[ti]   = modrgblut[modrgblut.length-3];
          lutrgb[ti+1] = modrgblut[modrgblut.length-2];
          lutrgb[ti+2] = modrgblut[modrgblut.length-1];
      }
      i++;
    }

  }


  /**
   *  Build the RGB lut by interpolating linearly between the
   *  color levels of the preset. Values below the first level take
   *  the first color, values above the last level take the last color.
   */
  private void build_colortable(int lutType, List clist) {
    int rgbidx;

    double slope = rescaleSlope, intercept=rescaleIntercept;

    // An empty list, a preset without color keys, leaves the table all zeros.
    int len = clist.size();
    if (len == 0)
      return;
    VrPreset.Color cfirst = (VrPreset.Color)clist.get(0);
    VrPreset.Color clast  = (VrPreset.Color)clist.get(len-1);

    double firstlevel = raw_value(cfirst.level*preset_scale, slope, intercept);
    double lastlevel  = raw_value(clast.level*preset_scale, slope, intercept);

    switch (lutType) {
    case VrDefs.ColorLut_Ramp: // color ramp
      int i; 
      // Only raw values 0 to 32767 are written; the first 8192 RGB entries, for negative raw
      // values, keep their earlier contents.
      for(i = 0; i < 1<<15; i++) {
          double R = 0, G = 0, B = 0;
          boolean fill = false;
          for (int j = 0; j < len-1; j++) {
              VrPreset.Color c1 = (VrPreset.Color)clist.get(j);
              VrPreset.Color c2 = (VrPreset.Color)clist.get(j+1); 

              double level1 = raw_value(c1.level*preset_scale, slope, intercept);
              double level2 = raw_value(c2.level*preset_scale, slope, intercept);

              // The first interval whose closed range contains i wins, so a value exactly on a
              // shared level takes the lower segment's end color.
              if(i >= level1 && i <= level2) {
                  // Two equal adjacent levels give 0/0, which produces NaN for the color at that
                  // level.
                  double k = (i - level1) / (level2 - level1);
                 R = c1.red + k * (c2.red - c1.red);
                 G = c1.green + k * (c2.green - c1.green);
                 B = c1.blue + k * (c2.blue - c1.blue);

                 fill = true;
                 break;
              }
          }
          if (!fill) {
              if(i <= firstlevel) {
                  R = cfirst.red;
                  G = cfirst.green;
                  B = cfirst.blue;
              } else if (i >= lastlevel) {
                  R = clast.red;
                  G = clast.green;
                  B = clast.blue;
              }
          }


          rgbidx = 3 * (i + VrPresetCurves.TABLE_OFFSET);
          // Preset colors use 0 to 255; they are stored normalized to the range 0 to 1.
          lutrgb[rgbidx] = R / 255.0;
          lutrgb[rgbidx+1] = G / 255.0;
          lutrgb[rgbidx+2] = B / 255.0;
      }

      break;

    default:
       System.out.println("*** Unrecognized lutType: " + lutType);
    }
    
  }

  static private int raw_value(double modval, double slope, double intercept) {
      // Inverse of value = raw*slope + intercept, truncated toward zero; for example with slope 1
      // and intercept -1024, a CT value of 0 gives raw 1024.
      return ((int)((modval-intercept)/slope));
  }

    /**
     * Given a string, return internal id for enhancement type.
     */
    static public int vr_enhancetype(String enhance_type) {
        String t = enhance_type.toUpperCase();
        if (t.equals("NONE")) {
            return VrDefs.noEnhance;
        }
        return VrDefs.noEnhance;
    }

    /**
     * Given a string, return internal id for curve type.
     */
    static public int vr_curvetype(String curve_type) {
        String t = curve_type.toUpperCase();
        if (t.equals("UP")) {
            return VrDefs.VRCurveUp;
        } else if (t.equals("DOWN")) {
            return VrDefs.VRCurveDown;
        } else if (t.equals("BELL")) {
            return VrDefs.VRCurveBell;
        } else if (t.equals("REVBELL")) {
            return VrDefs.VRReverseCurve;
        }
        return VrDefs.VRCustomCurve;
    }


    /**
     * Given a string, return an internal id for lut type.
     */
    static public int vr_luttype(String lut_type) {
       String t = lut_type.toUpperCase();
       if (t.equals("RAMP")) {
           return VrDefs.ColorLut_Ramp;
       } else if (t.equals("NEAREST")) {
           return VrDefs.ColorLut_Nearest;
       } else if (t.equals("CUSTOM")) {
           return VrDefs.ColorLut_custom;
       }
       return VrDefs.ColorLut_none;
    }

    
}
