package com.ge.med.terra.jami;
public class XpMultiImageViewport extends XpCompositePort {
}
