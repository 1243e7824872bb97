/*
 * Lets callers attach mouse input listeners to named annotation segments, optionally with a
 * segment ID, and detach them one segment at a time or all at once.
 */
package com.ge.med.idc;

import javax.swing.event.MouseInputListener;

public interface ActiveAnnotationCapable {
         public String[] getAnnotationSegments();
         public void     setActiveAnnotationListener(String segmentName, MouseInputListener listener);
         public void     setActiveAnnotationListener(String segmentName, MouseInputListener listener, String segmentID);
         public void     clearActiveAnnotationListener(String segmentName);
         public void	 clearActiveAnnotationListeners();
}
