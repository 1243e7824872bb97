package com.ge.med.terra.jami;
public class XpMedicalImage2DVc extends XpVisualComponent {
}
