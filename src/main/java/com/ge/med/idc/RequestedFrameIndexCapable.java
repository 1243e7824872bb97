/*
 * Adds a requested frame index, named REQUESTED_FRAME_INDEX, kept apart from the inherited current
 * frame index.
 */
package com.ge.med.idc;

public interface RequestedFrameIndexCapable extends FramePositioningCapable {
    public static final String REQUESTED_FRAME_INDEX = "RequestFrameIndex";
    public void setRequestedFrameIndex(int frame);
    public int getRequestedFrameIndex();
}
