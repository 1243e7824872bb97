/*
 * Renders a single pass limited to a settable display rectangle, with its columns split among NOT
 * parallel runners.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.terra.jami.ParallelTaskManager;

import java.awt.Rectangle;

public class IncrementalOnepassAlgorithm extends OnepassAlgorithm {
    /**
     * setBounds copies the values, so later changes to the caller's rectangle do not move this
     * region.
     */
    private Rectangle display = new Rectangle();

    public IncrementalOnepassAlgorithm( ParallelTaskManager ptm ) {
        super( ptm );
    }

    public IncrementalOnepassAlgorithm() {
        super();
    }

    public void setDisplayRegion( Rectangle rect ) {
        display.setBounds( rect );
    }

    public void setDisplayRegion( int x, int y, int width, int height ) {
        display.setBounds( x, y, width, height );
    }

    protected void init() {
        for ( int p = 0; p < NOT; p++ ) {
            r[p] = new BaseMultipassAlgorithm.Runner() {

                public void work( int index, int workers, int passno, IterativeRenderer renderer, Object global_data, Object thread_data ) {
                    // global_data must be an Integer holding the output layer; it is unboxed when
                    // passed to renderPixels.
                    Integer renderOutputLayer = (Integer) global_data;
                    // Runner index starts at column display.x + index and steps by NOT, so with
                    // NOT = 4 runner 1 renders x+1, x+5, x+9 and so on; width shrinks by index so
                    // each span ends at the region's right edge.
                    int x = display.x + index;
                    int y = display.y;
                    int width = display.width - index;
                    int height = display.height;
                    renderer.renderPixels( index, renderOutputLayer, x, y, width, height, NOT, 1, thread_data );
                }
            };
        }
    }
}
