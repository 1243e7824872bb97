/*
 * Progressively renders the screen buffer scrbuff by adaptive ray sampling. renderThread waits
 * until noChange is cleared. Then multiPassRender casts a coarse grid and derives up to eight
 * thresholds from a histogram of neighbour colour differences. For each threshold it either casts
 * or averages each midpoint, then averages the remaining pixels and repaints. Ray results ORed
 * with 0xFF000000 read as negative, and every refinement step skips them. After each repaint a
 * check abandons the render if noChange has been cleared.
 */
package com.ge.med.terra.jami.j3d.mprender;

import java.awt.Rectangle;

public class Sampling2IRE extends BaseIRE {

  /**
   * Three halvings from 16 give steps 16, 8, 4 with midpoint offsets 8, 4, 2.
   */
  private final int baseRes = 16;
  private final int baseSteps = 3;
  /**
   * Indexed by diff, whose largest value is (3 * 255 * 255) >> 5 = 6096.
   */
  private int[] hist = new int[192 * 128];
  private Rectangle r = new Rectangle(0, 0, 0, 0);

  
  public void Sampling2IRE() {
    blue = true;
  }

  protected void renderThread() {
    while (true) {
      synchronized (lock) {
        while (noChange) {
          try {
            lock.wait();
          } catch (InterruptedException ex) {
          }
        }
      }


      int i;
      for (i = 0; i < scrbuff.length; i ++) {
        scrbuff[i] = 0;
      }
      // Set before rendering so that a change made during multiPassRender shows up as a cleared
      // flag at its checks; exceptions are printed and the loop goes back to waiting.
      noChange = true;
      try {
        multiPassRender();
      } catch (Exception ex1) {
        ex1.printStackTrace();
      }
    }

  }

  /**
   * Squared distance over the low three bytes, shifted down by 5; 0x0000FF against 0 gives 65025
   * >> 5 = 2032, and the top byte never counts.
   */
  private final int diff(int a, int b) {
    int pne1 = a & 0xFF;
    int pne2 = (a >> 8) & 0xFF;
    int pne3 = (a >> 16) & 0xFF;

    int pse1 = b & 0xFF;
    int pse2 = (b >> 8) & 0xFF;
    int pse3 = (b >> 16) & 0xFF;

    int d1 = pne1 - pse1;
    int d2 = pne2 - pse2;
    int d3 = pne3 - pse3;

    return (d1 * d1 + d2 * d2 + d3 * d3) >> 5;
  }

  public void multiPassRender() {
    r.x = 0;
    r.y = 0;
    r.width = scr.getWidth();
    r.height = scr.getHeight();
    int w = scr.getWidth();
    int h = scr.getHeight();
    int highbyte = 0xFF000000;
    int i;
    int x;
    int y;

    for (i = 0; i < scrbuff.length; i ++) {
      scrbuff[i] = 0;
    }
    ren.castRays(r, baseRes, baseRes, 0, 1,thread_data[0]);

    highbit(scrbuff, w, r, baseRes, baseRes);
    // histogram of colour differences between neighbouring coarse samples
    for (i = 0; i < hist.length; i++) {
      hist[i] = 0;
    }
    // Compares grid points at odd multiples of 16 with the grid points 16 pixels to the left and
    // 16 rows above.
    for (y = baseRes; y < h; y += baseRes * 2) {
      for (x = baseRes; x < w; x += baseRes * 2) {
        i = x + y * w;
        hist[diff(scrbuff[i], scrbuff[i - baseRes])] ++;
        hist[diff(scrbuff[i], scrbuff[i - baseRes * w])] ++;
      }
    }
    int max = 0;
    int sum = 0;
    int thresh = 100;
    for (i = 0; i < hist.length; i++) {
      sum += hist[i];
      if (hist[i] > 0) {
        max = i;
      }
    }
    // thresholds for the refinement passes, from the largest differences down
    int[] levels = new int[8];
    int v = 0;
    // Walking down from the largest bin, v counts the samples at or above bin i. The lowest bin in
    // each eighth of sum wins that slot, so thresholds fall from levels[0]; with sum = 80, v = 25
    // lands in slot 2. Bin 0 is never stored, and slots that are never reached stay 0.
    for (i = hist.length - 1; i > 0; i--) {
      v += hist[i];
      // v never exceeds sum; when v equals sum the index is held at the last level.
      levels[Math.min((v * levels.length) / sum, levels.length - 1)] = i;
    }

    int pas, res, diff, test, pa, a, pb, b, step, hstep, d1, d2, d3;


    int process = 0;
    int pa1,pa2,pa3;
    int pb1,pb2,pb3;

    for (pas = 0; pas < levels.length; pas++) {
      // thresh starts at 100 only so that the first pass runs; a pass at level 0 still runs, and
      // then the loop stops.
      if (thresh == 0) {
        break;
      }
      thresh = levels[pas];
      process = 0;


      for (res = 0; res < baseSteps; res++) {
        step = baseRes >> res;
        hstep = step / 2;

        // SCAN X
        pa = scrbuff[0];

        pa1 = pa & 0xFF;
        pa2 = (pa >> 8) & 0xFF;
        pa3 = (pa >> 16) & 0xFF;

        // Along row 0, each midpoint x + hstep is judged against its neighbours at x and x + step.
        for (x = 0; x < w - step; x += step) {
          test = x + hstep;

          pb = scrbuff[test + hstep];

          pb1 = pb & 0xFF;
          pb2 = (pb >> 8) & 0xFF;
          pb3 = (pb >> 16) & 0xFF;

          // A negative entry carries the top byte of a cast ray and is kept.
          if (scrbuff[test] >= 0) {
            d1 = pa1 - pb1;
            d2 = pa2 - pb2;
            d3 = pa3 - pb3;

            diff = (d1 * d1 + d2 * d2 + d3 * d3) >> 5;

            // Above the threshold a ray is cast. Otherwise the per-channel average, rounded down,
            // is stored with a zero top byte, so a later and lower threshold can still revisit it.
            if (thresh < diff) {

              scrbuff[test] = 0xFF000000| ren.castRay(test % w, test / w, 0, 1,thread_data[0]);
            } else {

              a = (pa  >> 1) & 0x007F7F7F;

              b = (pb  >> 1) & 0x007F7F7F;
              scrbuff[test] = a + b;
            }
          }

          pa = pb;
          pa1 = pb1;
          pa2 = pb2;
          pa3 = pb3;
        }


        // SCAN Y
        pa = scrbuff[0];
        pa1 = pa & 0xFF;
        pa2 = (pa >> 8) & 0xFF;
        pa3 = (pa >> 16) & 0xFF;
        for (y = r.y; y < r.height - step; y += step) {

          test = y * w + hstep * w;
          if (scrbuff[test] >= 0) {
            pb = scrbuff[test + hstep * w];

            pb1 = pb & 0xFF;
            pb2 = (pb >> 8) & 0xFF;
            pb3 = (pb >> 16) & 0xFF;

            d1 = pa1 - pb1;
            d2 = pa2 - pb2;
            d3 = pa3 - pb3;

            diff = (d1 * d1 + d2 * d2 + d3 * d3) >> 5;

            if (thresh < diff) {
              scrbuff[test] = 0xFF000000| ren.castRay(test % w, test / w, 0, 1,thread_data[0]);
            } else {
              a = (pa >> 1) & 0x007F7F7F;
              b = (pb >> 1) & 0x007F7F7F;
              // the shifted halves keep their sign bits clear, so the sum cannot overflow
              scrbuff[test] = a + b;
            }
            pa = pb;
            pa1 = pb1;
            pa2 = pb2;
            pa3 = pb3;

          }
        }

        // interior points: cast a ray where the neighbours differ too much, otherwise average them
        for (y = r.y + hstep; y < r.height - step; y += step) {
          for (x = r.x + hstep; x < r.width - step; x += step) {
            i = y * w + x;
            // i is a cell centre; this point lies hstep to its right, between the grid samples
            // hstep rows above and below.
            test = i + hstep;
            if (scrbuff[test] >= 0) {
              int pne = scrbuff[test - hstep * w];
              int pse = scrbuff[test + hstep * w];
              diff = diff(pne, pse);
              if (thresh < diff) {
                scrbuff[test] = 0xFF000000|ren.castRay(test % w, test / w, 0, 1,thread_data[0]);
                process++;
              } else {
                a = (pne >> 1) & 0x007F7F7F;
                b = (pse >> 1) & 0x007F7F7F;
                scrbuff[test] = a + b;
              }

            }
            test = i + hstep * w;
            if (scrbuff[test] >= 0) {

              int pa5 = scrbuff[test - hstep];
              pb = scrbuff[test + hstep];

              diff = diff(pa5, pb);
              if (thresh < diff) {
                scrbuff[test] = 0xFF000000|ren.castRay(test % w, test / w, 0, 1,thread_data[0]);
                process++;
              } else {
                a = (pa5 >> 1) & 0x007F7F7F;
                b = (pb >> 1) & 0x007F7F7F;
                scrbuff[test] = a + b;
              }

            }
            // The centre comes last because its left and right neighbours are edge midpoints set
            // earlier in this row, or by the column-0 scan for the first cell.
            test = i;
            if (scrbuff[test] >= 0) {

              int pa5 = scrbuff[test - hstep];
              pb = scrbuff[test + hstep];

              diff = diff(pa5, pb);
              if (thresh < diff) {
                scrbuff[test] = 0xFF000000|ren.castRay(test % w, test / w, 0, 1,thread_data[0]);
                process++;
              } else {
                a = (pa5 >> 1) & 0x007F7F7F;
                b = (pb >> 1) & 0x007F7F7F;
                scrbuff[test] = a + b;
              }

            }

          }
        }

      }

      // fill each 2x2 cell by averaging its corner samples
      for (y = r.y; y < r.height - 2; y += 2) {
        for (x = r.x; x < r.width - 2; x += 2) {
          i = x + y * w;
          int v0,v1,v2,v3,v01,v21;
          // Each odd-row or odd-column entry becomes the average of two neighbours two apart; the
          // cell centre averages the top and bottom edge results.
          v0=(scrbuff[i] >> 1) & 0x007F7F7F;
          v1=((scrbuff[i+2] >> 1) & 0x007F7F7F);
          scrbuff[i + 1] = v01 = v0+v1;
          v2=    ((scrbuff[i+2*w] >> 1) & 0x007F7F7F);
          scrbuff[i + w] = v0+v2;
          v3=((scrbuff[i+2*w+2] >> 1) & 0x007F7F7F);
          scrbuff[i+w*2+1] = v21 = v2+v3;
          scrbuff[i + w+2] = v1+v3;
          scrbuff[i + w + 1] = ((v01 >> 1) & 0x007F7F7F) + ((v21 >> 1) & 0x007F7F7F);

        }
      }

      Thread.yield();
    	copyToBackBuff();
    	scrcomp.repaint();
    	
      // If noChange was cleared during this pass, updateWorld is called and no further passes run.
      if (!noChange) {
        ren.updateWorld();
        return;

      }

    }

    // The rectangle then takes the origins (1,1), (1,0) and (0,1), each cast with step 2, and is
    // restored to (0,0,w,h) for the last loop.
    r.x++; r.y++; r.width--; r.height--;
    ren.castRays(r, 2, 2, 0, 1,thread_data[0]);
    highbit(scrbuff, w, r, 2, 2);

    Thread.yield();
    copyToBackBuff();
    scrcomp.repaint();
    if (!noChange) {
      ren.updateWorld();
      return;
    }
    r.y--; r.height++;
    ren.castRays(r, 2, 2, 0, 1,thread_data[0]);
    highbit(scrbuff, w, r, 2, 2);
    copyToBackBuff();
    Thread.yield();
    scrcomp.repaint();
    if (!noChange) {
     ren.updateWorld();
     return;
    }

    r.x--; r.y++; r.width++; r.height-- ;
    ren.castRays(r, 2, 2, 0, 1,thread_data[0]);
    highbit(scrbuff, w, r, 2, 2);
    r.y--; r.height++;
    Thread.yield();
    copyToBackBuff();
    scrcomp.repaint();
    if (!noChange) {
     ren.updateWorld();
     return;
    }
    // Casts every pixel that is still non-negative; these results are stored without the top byte.
    for (y = r.y; y < r.height; y++) {
      for (x = r.x; x < r.width; x++) {
        i = x + y * w;
        if (scrbuff[i] >= 0) {
          scrbuff[i]= ren.castRay(x, y, 0, 1,thread_data[0]);
        }
      }
    }
    
    Thread.yield();
    copyToBackBuff();
    scrcomp.repaint();
    if (!noChange) {
      ren.updateWorld();
      return;
    }

  }

}
