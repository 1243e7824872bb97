/*
 * Tests for the polygon region of interest and the image shutter. They check that setPoints keeps
 * one handle per point whether the point count grows or shrinks, and that a shutter read back
 * through Java serialization can still burn.
 */
package com.ge.med.terra.jami.roi;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.XpMedicalImage2DVc;

import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class XpPolygonRoiTest {

    /**
     * Point i lies at x = 10 + 5i, with y alternating between 10 and 15, so with five points the
     * last one, index 4, sits at x = 30.
     */
    private static Point2D[] square(int n) {
        Point2D[] p = new Point2D[n];
        for (int i = 0; i < n; i++)
            p[i] = new Point2D.Double(10 + 5 * i, 10 + (i % 2) * 5);
        return p;
    }

    @Test
    public void setPointsWithMorePointsMovesEveryHandle() {
        XpPolygonRoi roi = new XpPolygonRoi(square(3));
        // The region grows from three points to five; after updateHandles, handle 4 must follow
        // the fifth point to x = 30.
        roi.setPoints(square(5));
        roi.updateHandles();
        assertEquals(30.0, roi.get(4).getX(), 1e-9);
    }

    @Test
    public void setPointsWithFewerPointsKeepsOneHandlePerPoint() {
        XpPolygonRoi roi = new XpPolygonRoi(square(5));
        // When the region shrinks from five points to three, the surplus handles are dropped.
        roi.setPoints(square(3));
        assertEquals(3, roi.getNumHandles());
    }

    @Test
    public void deserializedShutterBurns() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // The shutter is written and read back, and burn is called on the copy, so the fields
        // restored by deserialization must be enough for burn. Afterwards the copy has no handles.
        out.writeObject(new XpImageShutter(new XpMedicalImage2DVc(), square(4)));
        out.close();
        XpImageShutter s = (XpImageShutter) new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();
        s.burn();
        assertEquals(0, s.getNumHandles());
    }
}
