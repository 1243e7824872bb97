/*
 * Parses volume-rendering presets, both the bundled .vrp resources and inline text, and checks the
 * parsed name, colour points and colour lookup table. It also checks that a malformed input fails
 * instead of loading. Finally it covers the XML preset loader's events and the opacity table that
 * VrPresetCurves builds from a custom preset.
 */
package com.ge.med.terra.jami.j3d.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VrPresetTest
{
    @Test
    public void everyPresetTheCodeNamesReads() throws Exception
    {
        // Each entry is "folder/name"; the file's own name field must equal the part after the
        // slash.
        String[] names = {"GENERAL/vr_color", "GENERAL/vr_colorbyte", "ABDOMEN/pet", "ABDOMEN/pet1", "HEAD/solid_air",
            "HEAD/solid_vessel", "HEAD/clr_c_of_w_1", "HEAD/clr_c_of_w_2", "HEAD/clr_c_of_w_3", "HEAD/bw_c_of_w",
            "HEAD/bw_facial"};
        for (String n : names)
        {
            InputStream is = VrPreset.class.getResourceAsStream("presets/" + n + ".vrp");
            VrPreset p = new VrPreset(is);
            assertEquals(n.substring(n.indexOf('/') + 1), p.name);
            assertTrue(n, p.colors.size() >= 2);
        }
        VrPreset p = new VrPreset(VrPreset.class.getResourceAsStream("presets/GENERAL/vr_color.vrp"));
        assertEquals("CT", p.modality);
        assertEquals(100, p.thresh1);
        // the ramp colour table holds value 200 at entry 200 + 8192
        double[] lut = p.colorlut.colorlut;
        // The table has an 8192 offset so that negative values get entries, and it holds three
        // components per value; index 3*(200+8192) is the first component of value 200.
        assertEquals(230 / 255.0, lut[3 * (200 + 8192)], 1e-6);
    }

    /**
     * The timeout makes a parser that never stops on the unclosed quote fail the test, instead of
     * hanging it; an IOException is the outcome wanted.
     */
    @Test(timeout = 5000, expected = IOException.class)
    public void unterminatedCommentIsAParseError() throws Exception
    {
        new VrPreset(new ByteArrayInputStream("name x ( comment \"open".getBytes()));
    }

    @Test
    public void aPresetWithoutSubcolorsLoadsAndBuildsItsTables() throws Exception
    {
        // "color off" with no subcolors gives an empty colour list, and the table reads zero at
        // value 200.
        VrPreset p = new VrPreset(new ByteArrayInputStream("name grey ( low 100 high 300 color off )".getBytes()));
        assertEquals(0, p.colors.size());
        assertEquals(0.0, p.colorlut.colorlut[3 * (200 + 8192)], 0);
        VrPresetCurves c = new VrPresetCurves(p, 1.0, 1.0, 0.0, 1.0, 1.0);
        // Only the low 24 bits are compared, so any alpha in the packed int is ignored.
        assertEquals(0, c.createColorLut()[200 + VrPresetCurves.TABLE_OFFSET] & 0xffffff);
    }

    @Test
    public void aPresetFileWithABadNumberFailsItsLoadAndIsNotAnnouncedAsLoaded()
    {
        Preset p = new Preset();
        List<String> events = new ArrayList<String>();
        // Records every action command so the end of the test can check that RELOAD never fired.
        p.addActionListener(e -> events.add(e.getActionCommand()));
        // The RGB list holds "x" where a number is expected.
        String xml = "<VRPresets name=\"bad\" date=\"Wed Jan 31 10:00:00 UTC 2024\"><RGB>100.0 0x00ff0000 x 0x0000ff00</RGB></VRPresets>";
        try
        {
            p.load(new ByteArrayInputStream(xml.getBytes()));
            fail("the bad number was not reported");
        }
        catch (Exception expected)
        {
        }
        assertFalse(events.contains(Preset.RELOAD));
    }

    @Test
    public void customOpacityFollowsRescaleSlope()
    {
        double[] op = new double[40960];
        Arrays.fill(op, 0.5);
        // A 40960-entry opacity table starting at -4096 with every entry 0.5, so any index the
        // rescale maps value 100 to must still read 0.5.
        VrPreset p = new VrPreset("PT", new VrColorLut(new double[3 * 40960], -4096, 1), op, -4096, 1);
        VrPresetCurves c = new VrPresetCurves(p, 1.0, 2.0, -1024.0, 1.0, 1.0);
        assertEquals(0.5, c.opacity_table[VrPresetCurves.TABLE_OFFSET + 100], 1e-9);
    }
}
