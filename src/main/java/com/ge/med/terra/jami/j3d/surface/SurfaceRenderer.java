package com.ge.med.terra.jami.j3d.surface;

import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnTupleArrayFloat;
import com.ge.med.jnu.JnTupleArrayInt;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;

import java.util.Arrays;

/**
 * Rasterises a triangle surface into a depth buffer, then colours each covered pixel either from
 * the interpolated volume value at that depth or from interpolated normals.
 */
public class SurfaceRenderer

{
   public static final float AMBIENT_LIGHT  = 0.4f;
   public static final float DIRECTIONAL_LIGHT = 0.2f;

   /**
    * Returns the squared length of the given vector.
    */
   public static final float vec3Len(float[] v)
   {
      return v[0] * v[0] + v[1] * v[1] + v[2] * v[2];
   }

   public SurfaceRenderer()
   {
      this(null);

   }

   public SurfaceRenderer(XjVolumeModel vol)
   {
      this.vol = vol;
   }

   /**
    * Renders the surface into the given output and z-buffers.
    * 
    * @param rgb_outbuffer - output image buffer
    * @param zbuffer - depth buffer of the output image
    * @param bufw - output image buffer width
    * @param bufh - output image buffer height
    * @param x0 - left edge of window that will be rendered
    * @param y0 - top edge of window that will be rendered
    * @param width - width of window that will be rendered
    * @param height - height of window that will be rendered
    * @param ras2display - transform from RAS space to display space
    * @param display2vol - transform from display space to volume index space
    * @param thread_id - id of the rendering thread
    */
   public void render(int[] rgb_outbuffer, float[] zbuffer,
                      int bufw, int bufh, int x0, int y0,
                      int width, int height,
                      double[] ras2display,
                      double[] display2vol, int thread_id)
   {
      // Volume shading samples vol, so without a model there is nothing to draw.
      if (vol == null && "shading_volume".equals(shadingMode))
      {
         return;
      }
      JnSurface surface = surface_;

      if (surface == null)
      {
         if (vol != null)
         {
            // A surface set with setSurface takes priority over the one stored on the volume
            // model.
            surface = (JnSurface) vol.getClientProperty("surface");
         }
      }

      if (surface == null)
      {
         return;
      }

      JnTupleArrayInt triangles = surface.getTriangles();
      int ntriangles = triangles.getNumTuples();

      JnTupleArrayFloat normals = surface.getPointNormals();
      JnTupleArrayFloat trianglePts = surface.getPoints();

      float[] norm1, norm2, norm3, pt1, pt2, pt3;

      norm1 = new float[3]; // Computed triangle pts normals after transformation to screen
                            // space
      norm2 = new float[3]; // Computed triangle pts normals after transformation to screen
                            // space
      norm3 = new float[3]; // Computed triangle pts normals after transformation to screen
                            // space
      pt1 = new float[3]; // Computed triangle pts after transformation to
                            // screen space
      pt2 = new float[3]; // Computed triangle pts after transformation to screen
                            // space
      pt3 = new float[3]; // Computed triangle pts after transformation to screen
                            // space

      float[] normbuff = null;
      // The normal buffer is allocated for the whole output buffer only in Gouraud mode; in other
      // modes it stays null and is never read.
      if ("shading_gouraud".equals(shadingMode))
         normbuff = new float[bufw * bufh * 3]; // Pixel-based buffer of
                                                      // normals' coordinates.

      // Set the zbuffers to MAX VALUE
      for (int yy = y0, off = y0 * bufw; yy < y0 + height; yy++, off += bufw)
      {
         for (int xx = x0; xx < x0 + width; xx++)
         {
            zbuffer[off + xx] = Float.MAX_VALUE;
         }
      }
      if ("shading_gouraud".equals(shadingMode))
         Arrays.fill(normbuff, 0.0f);

      int[] ptIndex = new int[3]; // indices of the triangle's points
      int xmin, xmax, ymin, ymax;
      for (int i = 0; i < ntriangles; ++i)
      { // iterate over all triangles of the surface
         triangles.get(i, ptIndex);
         trianglePts.get(ptIndex[0], pt1);
         trianglePts.get(ptIndex[1], pt2);
         trianglePts.get(ptIndex[2], pt3);

         transform4_3(ras2display, pt1);
         transform4_3(ras2display, pt2);
         transform4_3(ras2display, pt3);

         // Culling runs on display-space points, so it depends on ras2display keeping the winding
         // convention of the mesh.
         if (!backfacing(pt1, pt2, pt3))
         { // avoid backside of surface - obeys winding convention

            if ("shading_gouraud".equals(shadingMode)){
               normals.get(ptIndex[0], norm1);
               normals.get(ptIndex[1], norm2);
               normals.get(ptIndex[2], norm3);
               transform4_3_0(ras2display, norm1);
               transform4_3_0(ras2display, norm2);
               transform4_3_0(ras2display, norm3);
            }
            
            xmin = xmax = (int) pt1[0];
            ymin = ymax = (int) pt1[1];
            xmin = (int) Math.min(xmin, pt2[0]);
            xmin = (int) Math.min(xmin, pt3[0]);
            ymin = (int) Math.min(ymin, pt2[1]);
            ymin = (int) Math.min(ymin, pt3[1]);

            xmax = (int) Math.max(xmax, pt2[0]);
            xmax = (int) Math.max(xmax, pt3[0]);
            ymax = (int) Math.max(ymax, pt2[1]);
            ymax = (int) Math.max(ymax, pt3[1]);
            // check if the triangle's bounding box overlaps the window
            if (xmax >= x0 && xmin <= x0 + width && ymax >= y0
                  && ymin <= y0 + height)
            {
               if ("shading_gouraud".equals(shadingMode))
               {
                  // When this 2D cross product is positive the first two vertices (and their
                  // normals) are swapped, so the rasteriser always receives one fixed vertex
                  // orientation.
                  if ((pt2[0] - pt1[0]) * (pt3[1] - pt1[1])
                              - (pt3[0] - pt1[0]) * (pt2[1] - pt1[1]) > 0)
                  {
                     TriangleRasterizer.triangleGouraud(zbuffer, normbuff, bufw, bufh, x0, y0, width, height, 
                           pt2[0], pt2[1], pt2[2], pt1[0], pt1[1], pt1[2], pt3[0], pt3[1], pt3[2],
                           norm2[0], norm2[1], norm2[2], norm1[0], norm1[1], norm1[2], norm3[0], norm3[1], norm3[2]);
                  }
                  else
                  {
                     TriangleRasterizer.triangleGouraud(zbuffer, normbuff, bufw, bufh, x0, y0, width, height,
                           pt1[0], pt1[1], pt1[2], pt2[0], pt2[1], pt2[2], pt3[0], pt3[1], pt3[2],
                           norm1[0], norm1[1], norm1[2], norm2[0], norm2[1], norm2[2], norm3[0], norm3[1], norm3[2]);
                  }
               }
               else if ("shading_volume".equals(shadingMode))
               {
                  if ((pt2[0] - pt1[0]) * (pt3[1] - pt1[1])
                        - (pt3[0] - pt1[0]) * (pt2[1] - pt1[1]) > 0)
                  {
                     TriangleRasterizer.triangle(zbuffer, bufw, bufh, x0, y0, width, height,
                           pt2[0], pt2[1], pt2[2], pt1[0], pt1[1], pt1[2], pt3[0],
                           pt3[1], pt3[2]);
                  }
                  else
                  {
                     TriangleRasterizer.triangle(zbuffer, bufw, bufh, x0, y0, width, height,
                           pt1[0], pt1[1], pt1[2], pt2[0], pt2[1], pt2[2], pt3[0],
                           pt3[1], pt3[2]);
                  }
               }

            }

         }

      }

      int[] pix = rgb_outbuffer;
      JnVector3d volpt = new JnVector3d();
      int ind = y0 * bufw;

      JnMatrix4d disp2volM = new JnMatrix4d(display2vol);
      int[] dims = new int[]
      { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE };

      // The cast requires vol to be a J3DVolumeModel; volume shading needs it, while Gouraud
      // shading reads it only when such a model is present.
      J3DVolumeModel vm = null;
      short[] voldata = null;
      if (vol instanceof J3DVolumeModel || "shading_volume".equals(shadingMode))
      {
         vm = (J3DVolumeModel) vol;
         dims = vm.getVolume().getVolumeDimensions(null);
         voldata = (short[]) vm.getJVolume().getVolumeData();
      }

      for (int row = y0; row < y0 + height; row++)
      {
         for (int col = x0; col < x0 + width; col++)
         {
            // Depth still at Float.MAX_VALUE means no triangle covered the pixel; it is cleared to
            // 0.
            if (zbuffer[ind + col] >= Float.MAX_VALUE)
            {
               pix[ind + col] = 0;
               continue;
            }

            volpt.x = col;
            volpt.y = row;
            volpt.z = zbuffer[ind + col];

            disp2volM.transform(volpt);
            // Surface points mapped outside the volume index range are drawn black.
            if (volpt.x < 0 || volpt.x >= dims[0] || volpt.y < 0 || volpt.y >= dims[1] || volpt.z < 0 || volpt.z >= dims[2])
            {
               // XXX how to handle thru plane surf renders when seg outside vol is not entered?
               // for now make them black
               pix[ind + col] = 0;
            }
            else
            {
               if ("shading_volume".equals(shadingMode))
               {

                  // PAD offsets indexing into the padded volume array, the same way VOL_OFFSET is
                  // used in the ray tracer.
                  int PAD = vm.getJVolume().PAD;
                  // interpolate the voxel value at the surface point
                  float fx = (float) (volpt.x - (int) volpt.x); // fractional units for interpolation
                  float fy = (float) (volpt.y - (int) volpt.y); // fractional units for interpolation
                  float fz = (float) (volpt.z - (int) volpt.z); // fractional units for interpolation
                  float _fx = 1 - fx;
                  float _fy = 1 - fy;
                  float _fz = 1 - fz;
                  int ix = (int) volpt.x;
                  int iz = (int) volpt.z;
                  int iy = (int) volpt.y;

                  int iy_0 = iy * dims[0];
                  int iy_down = (iy + 1) * dims[0];
                  int iy_downdown = (iy + 2) * dims[0];
                  int iy_up = (iy - 1) * dims[0];

                  int pg_size = dims[0] * dims[1];
                  float val, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16, v17, v18, v19, v20, v21, v22, v23, v24;
                  int BASE_PG_1 = PAD + iz * pg_size;
                  v4 = voldata[BASE_PG_1 + iy_up + ix];
                  v5 = voldata[BASE_PG_1 + iy_up + ix + 1];
                  v6 = voldata[BASE_PG_1 + iy_0 + ix - 1];
                  v7 = voldata[BASE_PG_1 + iy_0 + ix];
                  v8 = voldata[BASE_PG_1 + iy_0 + ix + 1];
                  v9 = voldata[BASE_PG_1 + iy_0 + ix + 2];
                  v10 = voldata[BASE_PG_1 + iy_down + ix - 1];
                  v11 = voldata[BASE_PG_1 + iy_down + ix];
                  v12 = voldata[BASE_PG_1 + iy_down + ix + 1];
                  v13 = voldata[BASE_PG_1 + iy_down + ix + 2];
                  v14 = voldata[BASE_PG_1 + iy_downdown + ix];
                  v15 = voldata[BASE_PG_1 + iy_downdown + ix + 1];
                  int BASE_PG_2 = BASE_PG_1 + pg_size;
                  v16 = voldata[BASE_PG_2 + iy_up + ix];
                  v17 = voldata[BASE_PG_2 + iy_up + ix + 1];
                  v18 = voldata[BASE_PG_2 + iy_0 + ix - 1];
                  v19 = voldata[BASE_PG_2 + iy_0 + ix];
                  v20 = voldata[BASE_PG_2 + iy_0 + ix + 1];
                  v21 = voldata[BASE_PG_2 + iy_0 + ix + 2];
                  v22 = voldata[BASE_PG_2 + iy_down + ix - 1];
                  v23 = voldata[BASE_PG_2 + iy_down + ix];
                  v24 = voldata[BASE_PG_2 + iy_down + ix + 1];
                  val = trilinearf(v7, v8, v11, v12, v19, v20, v23, v24, fx, fy, fz, _fx, _fy, _fz);

                  // Sample is divided by 3 and clamped to 0..255, so values of 765 and above
                  // saturate at full brightness.
                  int dt = (int) val;
                  dt /= 3;
                  dt = dt > 0 ? dt : 0; // pin at min, max
                  dt = dt > 255 ? 255 : dt;
                  int r = dt;
                  // rgb 0x00010101 copies the level into all three channels: level 200 gives
                  // 0x00C8C8C8, then the alpha byte goes in the top 8 bits.
                  pix[ind + col] = rgb * r | (alpha << 24);
               }
               else
               {
                  // Light direction is (-1, -1, 0) in display space; only the x and y of the
                  // normal take part in the dot product.
                  double DOT = -(normbuff[(ind + col) * 3] * 1.0f + normbuff[(ind + col) * 3 + 1] * 1.0f + 0.0f);
                  //FIXME the normbuff is set to 0.0 during initialization of the normal buffer, 
                  //and the DOT product result is a NaN when we divide by a zero normal length
                  double lightval = AMBIENT_LIGHT + DIRECTIONAL_LIGHT * DOT / Math.sqrt(normbuff[(ind + col) * 3] * normbuff[(ind + col) * 3] + normbuff[(ind + col) * 3 + 1] * normbuff[(ind + col) * 3 + 1]
                        + normbuff[(ind + col) * 3 + 2] * normbuff[(ind + col) * 3 + 2]);

                  // With ambient 0.4 and directional 0.2 the level ranges from 0.2*255 to 0.6*255
                  // before clamping.
                  int r = (int) (255.0 * lightval);
                  r = r < 0 ? 0 : r;
                  r = r > 255 ? 255 : r;
                  pix[ind + col] = rgb * r | (alpha << 24);
               }
            }

         }
         ind += bufw;
      }
   }

   /**
    * Checks if orientation of triangle is clockwise or counterclockwise once it
    * is deprojected
    * 
    * @param pt1
    *           float[] the first point
    * @param pt2
    *           float[] the second point
    * @param pt3
    *           float[] the third point
    * @return true if the points of the arguments are defined in clockwise
    *         order
    */
   public static boolean backfacing(float[] pt1, float[] pt2,
                                    float[] pt3)
   {
      float x1, x2; // projection into the XY plane, no side effect
      float y1, y2; // projection into the XY plane, no side effect

      x1 = pt2[0] - pt1[0]; // set up vectors
      y1 = pt2[1] - pt1[1]; // set up vectors
      x2 = pt3[0] - pt2[0]; // set up vectors
      y2 = pt3[1] - pt2[1]; // set up vectors

      // Z component of the 2D cross product of the two edges; a positive value counts as
      // back-facing, and a degenerate triangle (zero) is kept.
      float rz = (x1 * y2) - (y1 * x2); // set up z component of cross
                                        // product

      if (rz > 0)
      { // determine winding order of the verts in this facet
         return (true); // we are facing back, discard
      }

      return (false);
   }

   private static float trilinearf(float v000, float v100, float v010,
                                   float v110, float v001, float v101,
                                   float v011, float v111, float fx, float fy,
                                   float fz, float _fx, float _fy, float _fz)
   {
      // Weights _fx, _fy, _fz must equal 1 - fx, 1 - fy, 1 - fz; they are passed in to avoid
      // recomputing them.
      float px1 = v000 * _fx + v100 * fx; // interpolate in x
      float px2 = v010 * _fx + v110 * fx; // interpolate in x
      float py1 = px1 * _fy + px2 * fy;
      px1 = v001 * _fx + v101 * fx; // interpolate in x
      px2 = v011 * _fx + v111 * fx; // interpolate in x
      float py2 = px1 * _fy + px2 * fy;

      return py1 * _fz + py2 * fz;
   }

   /**
    * transforms an input point by a matrix
    * 
    * @param matrix
    *           the transformation matrix
    * @param point
    *           the input point as the array of {x, y, z}
    */
   public final static void transform4_3(double[] matrix, float[] point)
   {
      // Matrix is row-major 4x4 with translation in elements 3, 7 and 11; the bottom row is
      // ignored, so there is no perspective divide.
      double x = matrix[0] * point[0] + matrix[1] * point[1] + matrix[2]
            * point[2] + matrix[3];
      double y = matrix[4] * point[0] + matrix[5] * point[1] + matrix[6]
            * point[2] + matrix[7];
      double z = matrix[8] * point[0] + matrix[9] * point[1] + matrix[10]
            * point[2] + matrix[11];
      point[0] = (float) x;
      point[1] = (float) y;
      point[2] = (float) z;
   }

   /**
    * transforms an input vector by a matrix
    * 
    * @param matrix
    *           the transformation matrix
    * @param vector
    *           the input vector as an array of {x,y,z}
    */
   public final static void transform4_3_0(double[] matrix, float[] vector)
   {
      // Same as transform4_3 without translation, so it suits directions; the vector is not
      // renormalised after transformation.
      double x = matrix[0] * vector[0] + matrix[1] * vector[1] + matrix[2]
            * vector[2];
      double y = matrix[4] * vector[0] + matrix[5] * vector[1] + matrix[6]
            * vector[2];
      double z = matrix[8] * vector[0] + matrix[9] * vector[1] + matrix[10]
            * vector[2];
      vector[0] = (float) x;
      vector[1] = (float) y;
      vector[2] = (float) z;
   }

   public void setVolumeModel(J3DVolumeModel j3dvm)
   {
      vol = j3dvm;
   }

   public void setShadingMode(String mode)
   {
      shadingMode = mode;
   }

   public void setSurface(JnSurface surface)
   {
      surface_ = surface;
   }

   public void setAlpha(byte alpha)
   {
      this.alpha = alpha;
   }

   public void setRGB(int rgb)
   {
      this.rgb = rgb;
   }

   private String shadingMode = "shading_volume";
   private JnSurface surface_;
   private XjVolumeModel vol;
   private byte alpha = (byte) 0xFF;
   private int rgb = 0x00010101;

}
