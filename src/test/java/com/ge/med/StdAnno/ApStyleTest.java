/*
 * Drives the annotation styles the way the viewer does: each is instantiated by class name, given
 * an accessor that answers DICOM lookups from a map or an inline rule, and painted into a text
 * drawer that records each string under its location. The tests check that a style's layout covers
 * its declared number of locations, where particular values land, how one CT style shows a pitch
 * ratio and a PET style formats time, how tooltip lookup is bounded, and how runtime variables are
 * typed.
 */
package com.ge.med.StdAnno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The styles as the viewer uses them: created by class name, fed DICOM values, painted. */
public class ApStyleTest {

    /** Paints a style with the given values and returns "quadrant/line/segment" to text. */
    private static Map<String, String> paint(ApStyle style, final Map<String, String> values) {
        // Keys are group and element in decimal joined by a comma; a tag with no entry is reported
        // unvalued with an empty string rather than null.
        return paint(style, new ApDicomAccessor() {
            public ApDicomElement getValue(int group, int element, int frame, int type) {
                ApDicomElement e = new ApDicomElement();
                e.apdString = values.get(group + "," + element);
                e.isValued = e.apdString != null;
                if (!e.isValued) e.apdString = "";
                return e;
            }
        });
    }

    private static Map<String, String> paint(ApStyle style, ApDicomAccessor accessor) {
        final Map<String, String> drawn = new HashMap<String, String>();
        // Accessor and drawer must be set before paintAnnotation, and setAllGroupsOn turns every
        // group on so no location is skipped.
        style.setValueAccessor(accessor);
        style.setTextDrawer(new ApTextDrawer() {
            public void open() {}
            public void close() {}
            public void draw(StringBuffer text, ApLocation l, ApAppearance a, int key) {
                // A later draw at the same location replaces the earlier text.
                drawn.put(l.quadrant + "/" + l.line + "/" + l.segment, text.toString());
            }
        });
        style.setAllGroupsOn();
        style.paintAnnotation();
        return drawn;
    }

    private static ApStyle create(String name) throws Exception {
        // Needs a public no-argument constructor on each style class in this package.
        return (ApStyle) Class.forName("com.ge.med.StdAnno." + name).getConstructor().newInstance();
    }

    @Test
    public void stylesLayOutEveryLocationAndPaintTheImageValues() throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        values.put("16,16", "Doe^John");          // (0010,0010) patient name
        values.put("8,128", "General Hospital");  // (0008,0080) institution
        String[] styles = {"CTApStyle", "SCApStyle", "MR3DApStyle", "CT3DApStyle", "MRApStyle"};
        for (String name : styles) {
            ApStyle style = create(name);
            int segments = 0;
            // Counts segments line by line, skipping lines whose first segment is null; for every
            // style listed the total must equal its declared location count.
            for (int q = 0; q < style.getNumQuads(); q++)
                for (int line = style.getStartLine(q); line <= style.getLastLine(q); line++)
                    if (style.getSegAt(q, line, 0) != null) segments += style.getNumSegments(q, line);
            assertEquals(name, style.getNumberOfLocations(), segments);

            // The window width is a runtime variable, not a DICOM value, yet must show up in some
            // drawn text.
            style.setRTVar("windowWidth", 300);
            Map<String, String> drawn = paint(style, values);
            assertEquals(name, "General Hospital", drawn.get("1/0/0"));
            assertTrue(name + ": " + drawn.get("1/2/0"), drawn.get("1/2/0").startsWith("Doe"));
            assertTrue(name + ": " + drawn, drawn.toString().contains("300"));
        }
    }

    @Test
    public void ct3dHelicalScanShowsItsPitchRatio() throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        values.put("8,4240", "HiSpeed");       // (0008,1090) model name
        values.put("24,34", "HELICAL MODE");   // (0018,0022) scan options
        values.put("24,80", "5");              // (0018,0050) slice thickness
        values.put("25,4131", "10");           // (0019,1023) table speed
        values.put("25,4135", "1");            // (0019,1027) rotation time
        // Model name and helical scan options select the pitch text; with the speed, thickness and
        // rotation given the ratio comes out 2.0, drawn in quadrant 5 at line -3, segment 1.
        Map<String, String> drawn = paint(create("CT3DApStyle"), values);
        assertEquals("/2.0:1", drawn.get("5/-3/1"));
    }

    @Test
    public void layoutPlacesSegmentsByLineThenQuadrant() throws Exception {
        // initLayout writes new ApLocation(0, 7, 0) for ARoiResult99; build fills quadrant 7, line 0.
        ApSeg seg = create("SCApStyle").getSegAt(7, 0, 0);
        assertEquals("ARoiResult99", seg.name);
        assertEquals(0x26, seg.annotationKey);
    }

    @Test
    public void tooltipsAreLocalizedAndBounded() throws Exception {
        ApStyle ct = create("CTApStyle");
        // CT has 56 locations, so index 56 is past the end and gives a null tooltip, as does
        // NBLANGS used as a language.
        assertEquals(56, ct.getNumberOfLocations());
        assertEquals("hospital name", ct.getTooltip(ApStyle.en_US, 1));
        assertEquals("Krankenhausname", ct.getTooltip(ApStyle.de, 1));
        assertNull(ct.getTooltip(ApStyle.en_US, 56));
        assertNull(ct.getTooltip(ApStyle.NBLANGS, 1));
        assertEquals(95, create("MRApStyle").getNumberOfLocations());
    }

    @Test
    public void petScanTimeIn24HourStyleShowsMinutesAndSeconds() throws Exception {
        ApStyle pet = create("PETApStyle");
        // Format 4 is the 24-hour style this checks.
        pet.setRTVar("timedateFormat", "4");
        Map<String, String> drawn = paint(pet, new ApDicomAccessor() {
            public ApDicomElement getValue(int group, int element, int frame, int type) {
                ApDicomElement e = new ApDicomElement();
                e.apdString = "";
                // Only acquisition time is valued, and only as an integer; every string stays
                // empty, so the drawn time must come from the HHMMSS integer 143005.
                if (group == 0x8 && element == 0x32) { // (0008,0032) acquisition time
                    e.apdInteger = 143005;
                    e.isValued = true;
                }
                return e;
            }
        });
        assertEquals("14:30:05", drawn.get("1/6/0"));
    }

    @Test
    public void runtimeVariablesGoThroughTheirTypedAssigner() throws Exception {
        ApStyle style = create("PETApStyle");
        // An int goes through the variable's int assigner and reads back with getIntRTVar.
        style.setRTVar("ClipPatientName", 12);
        assertEquals(12, style.getIntRTVar("ClipPatientName"));
        // Both refusals surface as RuntimeException: a String on an int variable and a name no
        // assigner exists for.
        try {
            style.setRTVar("ClipPatientName", "12");
            fail("a String set on an int assigner must be refused");
        } catch (RuntimeException expected) {
        }
        try {
            style.setRTVar("noSuchVariable", 1);
            fail("an unknown variable must be refused");
        } catch (RuntimeException expected) {
        }
    }
}
