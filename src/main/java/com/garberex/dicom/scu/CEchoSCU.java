package com.garberex.dicom.scu;

/**
 * A Verification SCU, made by CEchoSCUFactory.
 */
public interface CEchoSCU extends SCU {
}
