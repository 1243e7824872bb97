package com.ge.med.terra.jami.render.remote;

/* The top-level dispatch abstraction. This abstraction, when specialized, has two
 * components, one for each of the client & server. 
 */
public abstract class Rm2DDispatcher implements Rm2DClientServerIF {
		
}
