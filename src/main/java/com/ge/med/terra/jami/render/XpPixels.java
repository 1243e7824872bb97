package com.ge.med.terra.jami.render;
public class XpPixels {
}
