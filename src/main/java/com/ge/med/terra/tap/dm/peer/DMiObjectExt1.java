/*
 * Adds a command-sending call and named auxiliary-object lookup to DMiObject.
 */
package com.ge.med.terra.tap.dm.peer;

import java.util.Properties;

public interface DMiObjectExt1 extends DMiObject {
	public Object send(String[] command);

	public DMAuxObject getAuxObject(String name, Properties props);
}
