/*
 * Holds a DICOM-style key as a group/element pair, with an optional VR, name and private ID set by
 * the constructors. Only group and element take part in equals and hashCode, so tags that differ
 * just in VR, name or private ID are equal. set changes both, which also changes the hash of a tag
 * already used as a map key or set member. toString writes the pair in hex, and parseTagString
 * reads a parenthesized pair back.
 */
package com.ge.med.terra.tap.dm;

import java.io.Serializable;

public class DMTag implements Serializable
{
    private int group, element;
    String vr, name, privateId;

    public DMTag(int group, int element)
    {
        this.group = group;
        this.element = element;
        vr = null;
    }

    public DMTag(String privateid, int group, int element)
    {
        this.group = group;
        this.element = element;
        privateId = privateid;
        vr = null;
    }

    public DMTag(int group, int element, String vr)
    {
        this.group = group;
        this.element = element;
        this.vr = vr;
    }

    public DMTag(int group, int element, String vr, String name)
    {
        this.group = group;
        this.element = element;
        this.vr = vr;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getPrivateCId()
    {
        return privateId;
    }

    public String getVR()
    {
        return vr;
    }

    public int getGroup()
    {
        return group;
    }

    public int getElement()
    {
        return element;
    }

    public int hashCode()
    {
        // Packs group into the high 16 bits and element into the low ones, so (0x0010,0x0020)
        // hashes to 0x00100020; pairs stay distinct while element fits in 0..0xFFFF.
        return (group << 16) + element;
    }

    protected void set(int group, int element)
    {
        this.group = group;
        this.element = element;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof DMTag)
        {
            DMTag other = (DMTag) obj;
            return group == other.group && element == other.element;
        }
        else
        {
            return false;
        }
    }

    public String toString()
    {
        return "(" + Integer.toHexString(group) + "," + Integer.toHexString(element) + ")";
    }

    /**
     * Strips the parentheses, then splits at the first comma; each side goes through
     * Integer.decode, which reads a 0x prefix as hex, a leading 0 as octal and other digits as
     * decimal, so "(0x10,0x20)" gives group 16, element 32. With no comma the group substring gets
     * an end index of -1 and throws.
     */
    public static DMTag parseTagString(String str)
    {
        String g_e = str.replace('(', ' ').replace(')', ' ').trim();
        int element = Integer.decode(g_e.substring(g_e.indexOf(",") + 1).trim()).intValue();
        int group = Integer.decode(g_e.substring(0, g_e.indexOf(",")).trim()).intValue();
        return new DMTag(group, element);
    }
}
