package com.garberex.dicom.network;

/**
 * A top-level class that represents either ASSOCIATE-AC or
 * associate reject PDU's.
 * These may be constructed with the sub-classes. 
 */
public abstract class Response implements Pdu, ULServiceMessage {

}
