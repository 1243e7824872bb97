package com.garberex.dicom;

/**
 * One entry of the data dictionary: tag, VR type code, description and value
 * multiplicity. A private entry may name its Private Creator (none does
 * here), and its element then holds only the low byte.
 */
public class DDictEntry {

    private int group;

    private int element;

    /**
     * A DDictBase type code; -1 when the dictionary file named an unknown VR.
     */
    private int type;

    private String description;

    private String vm;

    /**
     * Never set in this class, so always null.
     */
    private String privateCreatorID;

    /**
     * The description comes before vm, although the dictionary file lists the VM first.
     */
    public DDictEntry(int group, int element, int type, String description, String vm) {
        this.group = group;
        this.element = element;
        this.type = type;
        this.description = description;
        this.vm = vm;
    }

    public int getGroup() {
        return group;
    }

    public int getElement() {
        return element;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getVM() {
        return vm;
    }

    public String getPrivateCreatorID() {
        return privateCreatorID;
    }
}
