package com.ge.med.terra.jami;
public class XpOnPortLayoutManager {
}
