package com.ge.med.terra.tap.dm.peer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 This is the interface for objects representing
 Auxiliary objects that are part of a DMObject.

 It is an interface to an object capable of
 providing a representation of the auxiliary object
 to a DMObject.
 */

public interface DMAuxObject {
    /**
     *	returns the type of the auxiliary object
     *
     * @return String
     */
    public String getType();

    /**
     *	returns properties of the auxilliary object (if Applicable)
     *	returns null if non
     *
     * @return Properties
     */
    public Properties getProperties();

    /**
     *	returns a stream with the content of the auxiliary object.
     *
     * @return InputStream
     */
    public InputStream getInputStream();

    /**
     *	a file name may be associated with the auxiliary object
     *	otherwise the object returns null
     *
     * @return String
     */
    public String getFileName();

    /**
     *	writes the content of the auxiliary object to the given file.
     */
    public void putFile(String filename);

    /**
     *	returns a platform dependent representation of the object.
     *
     * @return Object
     */
    public Object getObject();

    /**
     *	returns the class of the converter that is used to translate the aux object
     *
     * @return Class
     */
    public Class getConverterClass();

    /**
     *
     * this interface is provided if the converter can not do auto-conversion readily
     */
    public interface Converter {
        /**
         * creates a stream from the given object
         */
        public InputStream getStreamFromObject(Object obj);

        /**
         * creates an object from the given stream
         */
        public Object getObjectFromStream(InputStream is)
                throws IOException;

        /**
         * writes the content of the stream to the given file
         */
        public void writeFileFromStream(InputStream is, String filename)
                throws IOException;

        /**
         * writes the given object to the given file
         */
        public void writeFileFromObject(Object obj, String filename)
                throws IOException;
    }

}
