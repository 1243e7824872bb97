package com.ge.med.terra.jami.marker;
public class XpMarker extends com.ge.med.terra.jami.XpVisualComponent {
}
