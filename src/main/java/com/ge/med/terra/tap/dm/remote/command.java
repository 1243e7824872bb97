/*
 * Numeric opcodes of the client-server protocol. Each request starts with one of these as an int,
 * followed by an argument count. Codes 101 and up act on a keyed remote object, codes 1 to 5 on
 * the session.
 */
package com.ge.med.terra.tap.dm.remote;

public interface command
{
 public final static int OBJ_GET_TYPE = 101;
 public final static int OBJ_GET_VALUE = 102;
 public final static int OBJ_GET_RELATED = 103;
 public final static int OBJ_GET_NUMBER_OF_RELATED = 104;
 public final static int OBJ_DELETE = 105;
 public final static int OBJ_GET_TAGS = 106;
 public final static int OBJ_GET_PIXEL_DATA = 107;
 public final static int OBJ_SET_VALUES = 108;
 public final static int OBJ_ATTACH = 109;
 public final static int OBJ_DETACH = 110;

 public final static int CONNECT = 1;
 public final static int GET_CHILDREN = 2;
 public final static int GET_RELATED = 3;
 public final static int CLEAR_CACHE = 4;
 public final static int SEND = 5;
}
