package com.ge.med.cse.cvf.prefs;

/**
 * Callback invoked before the user preferences are written out.
 */
public interface XpIPrefsCallBack {

    /**
     * Called by XpSavePrefsAction before the user preferences are synced and flushed, so
     * implementors can push pending state into them first.
     */
    void sync();
}
