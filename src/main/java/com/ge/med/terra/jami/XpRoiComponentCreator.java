package com.ge.med.terra.jami;
public abstract class XpRoiComponentCreator extends XpComponentCreator {
}
