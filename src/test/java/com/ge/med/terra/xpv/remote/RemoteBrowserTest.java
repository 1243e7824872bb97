package com.ge.med.terra.xpv.remote;

import static org.junit.Assert.assertNotNull;

import com.ge.med.terra.tap.dmui.DmuBrowser;
import com.ge.med.terra.xpv.Screens;

import java.awt.Window;

import org.junit.Test;

public class RemoteBrowserTest {

    @Test
    public void browserOpens() throws Exception {
        Window w = Screens.shown(new Runnable() {
            public void run() {
                RemoteBrowser.main(new String[0]);
            }
        }, DmuBrowser.class);
        assertNotNull(w);
        w.dispose();
    }
}
