/*
 * Checks PT3DApStyle with a value accessor that answers from maps keyed by "group,element" in
 * decimal and a text drawer that records each text under "quadrant/line/segment". The first test
 * counts laid-out segments against the style's location count and paints two string tags. The
 * helper paint also feeds integer values, and the last two tests use it to check how times are
 * formatted.
 */
package com.ge.med.cse.cvf.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApTextDrawer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The PET 3D annotation: every location its build() writes has a segment in the layout, so the
 * image values it reads are painted there.
 */
public class PT3DApStyleTest {

    @Test
    public void everyLocationIsLaidOutAndPainted() {
        PT3DApStyle style = new PT3DApStyle();
        int segments = 0;
        // Lines run from start to last inclusive and can be negative (line -6 is used below); only
        // lines with a segment at index 0 are counted.
        for (int q = 0; q < style.getNumQuads(); q++)
            for (int line = style.getStartLine(q); line <= style.getLastLine(q); line++)
                if (style.getSegAt(q, line, 0) != null)
                    segments += style.getNumSegments(q, line);
        assertEquals(42, style.getNumberOfLocations());
        // The segment total must equal the location count, so no location that build() writes is
        // left without a place in the layout.
        assertEquals(42, segments);
        assertEquals("ATracer", style.getSegAt(5, -6, 0).name);

        final Map<String, String> values = new HashMap<String, String>();
        // Keys are decimal: group 0x0010 is 16 and element 0x0010 is 16.
        values.put("16,16", "Doe^Jane");          // (0010,0010) patient name
        // Group 0x0008 is 8 and element 0x0080 is 128.
        values.put("8,128", "General Hospital");  // (0008,0080) institution
        final Map<String, String> drawn = new HashMap<String, String>();
        style.setValueAccessor(new ApDicomAccessor() {
            public ApDicomElement getValue(int group, int element, int frame, int type) {
                ApDicomElement e = new ApDicomElement();
                e.apdString = values.get(group + "," + element);
                // Tags not in the map come back unvalued with an empty string, so the style treats
                // them as absent.
                e.isValued = e.apdString != null;
                if (!e.isValued) e.apdString = "";
                return e;
            }
        });
        style.setTextDrawer(new ApTextDrawer() {
            public void open() {}
            public void close() {}
            public void draw(StringBuffer text, ApLocation l, ApAppearance a, int key) {
                drawn.put(l.quadrant + "/" + l.line + "/" + l.segment, text.toString());
            }
        });
        style.setAllGroupsOn();
        style.paintAnnotation();
        assertEquals("General Hospital", drawn.get("1/0/0"));
        // Only the start of the name is checked, so the stored "Doe^Jane" need not be drawn as is.
        assertTrue(drawn.toString(), drawn.get("1/2/0").startsWith("Doe"));
    }

    /** Paints the style with the given tag values (string and integer) and returns what was drawn. */
    private static Map<String, String> paint(PT3DApStyle style, final Map<String, String> values,
            final Map<String, Integer> ints) {
        final Map<String, String> drawn = new HashMap<String, String>();
        style.setValueAccessor(new ApDicomAccessor() {
            public ApDicomElement getValue(int group, int element, int frame, int type) {
                ApDicomElement e = new ApDicomElement();
                String key = group + "," + element;
                e.apdString = values.get(key);
                // A tag found only among the integers still counts as valued, with an empty string
                // and the integer set.
                e.isValued = e.apdString != null || ints.containsKey(key);
                if (e.apdString == null) e.apdString = "";
                if (ints.containsKey(key)) e.apdInteger = ints.get(key);
                return e;
            }
        });
        style.setTextDrawer(new ApTextDrawer() {
            public void open() {}
            public void close() {}
            public void draw(StringBuffer text, ApLocation l, ApAppearance a, int key) {
                drawn.put(l.quadrant + "/" + l.line + "/" + l.segment, text.toString());
            }
        });
        style.setAllGroupsOn();
        style.paintAnnotation();
        return drawn;
    }

    @Test
    public void scanTimeOfDayIn24HourFormatShowsHoursMinutesSeconds() {
        PT3DApStyle style = new PT3DApStyle();
        // The test name ties format "4" to 24-hour time of day.
        style.setRTVar("timedateFormat", "4");
        Map<String, Integer> ints = new HashMap<String, Integer>();
        // The key "8,50" is (0008,0032), since 0x32 is 50; the integer 143025 read as HHMMSS gives
        // 14:30:25.
        ints.put("8,50", 143025);                 // (0008,0032) acquisition time 14:30:25
        Map<String, String> drawn = paint(style, new HashMap<String, String>(), ints);
        assertEquals("14:30:25", drawn.get("1/6/0"));
    }

    @Test
    public void dynamicFrameReferenceTimePastOneHour() {
        PT3DApStyle style = new PT3DApStyle();
        Map<String, String> values = new HashMap<String, String>();
        // The DYNAMIC image type is what brings the frame reference time into the painted text.
        values.put("8,8", "ORIGINAL\\PRIMARY\\DYNAMIC");   // (0008,0008) image type
        Map<String, Integer> ints = new HashMap<String, Integer>();
        // The key "84,4864" is (0054,1300): 0x54 is 84 and 0x1300 is 4864. 3723000 ms is 3723 s,
        // which is 1 h 2 min 3 s, or 01:02:03.
        ints.put("84,4864", 3723000);             // (0054,1300) frame reference time 1 h 2 min 3 s
        Map<String, String> drawn = paint(style, values, ints);
        // The reference time ends the text at quadrant 5, line -1, so endsWith ignores the rest of
        // that line.
        assertTrue(drawn.toString(), drawn.get("5/-1/0").endsWith("Ref Time: 01:02:03"));
    }
}
