package com.ge.med.terra.jami.plot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XpPlotTest {

    @Test
    public void deletingPointsShrinksTheLimits() {
        XpWaveform w = new XpWaveform("w");
        w.addPoint(0f, -5f);
        w.addPoint(1f, 2f);
        w.addPoint(2f, 1f);
        w.addPoint(3f, 9f);
        w.deletePoints(0, 1);
        assertEquals(1f, w.getMinX(), 0f);
        assertEquals(1f, w.getMinY(), 0f);
        w.deletePoints(2, 3);
        assertEquals(2f, w.getMaxX(), 0f);
        assertEquals(2f, w.getMaxY(), 0f);
    }
}
