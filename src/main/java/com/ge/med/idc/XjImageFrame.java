package com.ge.med.idc;

/**
 * Interface that defines any XjDicomObjectFrame that contains
 * image data. There is currently no way of setting image data through this
 * interface
 * 
 * <P>
 * Note: any implementing class instantiated is not to be reused, as it's state
 * is undefined when it has been released.
 * </P>
 */

public interface XjImageFrame extends XjImage, XjDicomObjectFrame
{
}
