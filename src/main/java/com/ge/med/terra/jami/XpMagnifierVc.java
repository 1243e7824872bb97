package com.ge.med.terra.jami;
public class XpMagnifierVc extends XpVisualComponent {
}
