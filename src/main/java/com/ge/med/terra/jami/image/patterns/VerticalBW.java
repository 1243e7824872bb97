package com.ge.med.terra.jami.image.patterns;
public class VerticalBW {
}
