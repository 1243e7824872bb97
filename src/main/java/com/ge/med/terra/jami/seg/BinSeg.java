package com.ge.med.terra.jami.seg;
public class BinSeg {
}
