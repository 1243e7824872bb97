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
        for (int q = 0; q < style.getNumQuads(); q++)
            for (int line = style.getStartLine(q); line <= style.getLastLine(q); line++)
                if (style.getSegAt(q, line, 0) != null)
                    segments += style.getNumSegments(q, line);
        assertEquals(42, style.getNumberOfLocations());
        assertEquals(42, segments);
        assertEquals("ATracer", style.getSegAt(5, -6, 0).name);

        final Map<String, String> values = new HashMap<String, String>();
        values.put("16,16", "Doe^Jane");          // (0010,0010) patient name
        values.put("8,128", "General Hospital");  // (0008,0080) institution
        final Map<String, String> drawn = new HashMap<String, String>();
        style.setValueAccessor(new ApDicomAccessor() {
            public ApDicomElement getValue(int group, int element, int frame, int type) {
                ApDicomElement e = new ApDicomElement();
                e.apdString = values.get(group + "," + element);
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
        assertTrue(drawn.toString(), drawn.get("1/2/0").startsWith("Doe"));
    }
}
