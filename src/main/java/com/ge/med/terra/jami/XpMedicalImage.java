package com.ge.med.terra.jami;
public interface XpMedicalImage extends XpImage {
    public int getValue(XpDicomElement value);
    public int getValues(XpDicomElement[] values);
}
