package com.ge.med.terra.jami;
public class JImage2DVc extends XpImage2DVc {
}
