package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MessagesTest
{
    @Test
    public void editorStringsComeFromTheBundle()
    {
        assertEquals("Done", Messages.getString("ColorEditor.Done"));
        // A missing key comes back wrapped in "!", so no leading "!" means the key exists.
        assertFalse(Messages.getString("CNO.title").startsWith("!"));
        assertEquals("!no.such.key!", Messages.getString("no.such.key"));
        // the presets editor and its panels build with their icons and strings
        VrPresetsEditor ed = new VrPresetsEditor();
        // Building the editor loads its icons and strings.
        assertFalse(ed.getComponentCount() == 0);
    }
}
