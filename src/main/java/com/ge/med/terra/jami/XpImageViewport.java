package com.ge.med.terra.jami;
public class XpImageViewport extends XpSingularPort {
}
