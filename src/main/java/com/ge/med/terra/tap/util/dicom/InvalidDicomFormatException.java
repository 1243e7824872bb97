package com.ge.med.terra.tap.util.dicom;

import java.io.FileNotFoundException;

/**
* <code>FileNotFound</code> exception subclass to indicate that a particular file is not
* recognized as DICOM.
*/
public class InvalidDicomFormatException extends FileNotFoundException
{
    /**
     * Signals a file that is not recognized as DICOM; callers that catch FileNotFoundException
     * also catch this.
     */
    public InvalidDicomFormatException(){}

    public InvalidDicomFormatException(String filePath)
    {
        super(filePath);
    }
}
