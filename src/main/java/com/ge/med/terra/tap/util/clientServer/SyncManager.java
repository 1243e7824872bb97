package com.ge.med.terra.tap.util.clientServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SyncManager
{
	/**
	 * Timeout in milliseconds. 40,000,000 ms is about 11 hours.
	 */
	private long timeout = 40000000;

	/**
	 * Static, so transaction ids are counted across every instance.
	 */
	private static int tcount;

	/**
	 * messages waiting to be delivered. when a response comes back from the server it is stored here awaiting someone
	 * to read it.
	 */
	private final Map responseMap = Collections.synchronizedMap(new HashMap());

	/**
	 * generate new unique tid.
	 * 
	 * @return new tid
	 */
	public synchronized int newTid()
	{
		return ++tcount;
	}

	/**
	 * build a key for the map from msg type and tid.
	 * 
	 * @param type
	 *            msg type
	 * @param tid
	 *            tid
	 * @return map key
	 */
	private static Long genkey(int type, int tid)
	{
		// The type goes in the high 32 bits and the tid in the low bits, e.g. type 2 and tid 5
		// give 0x200000005.
		return new Long(((long) type << 32) | tid);
	}

	/**
	 * take apart a key for the map.
	 * 
	 * @param key
	 *            map key
	 * @return array containing msg type and tid in it.
	 */
	private int[] parsekey(Long key)
	{
		int[] vals = new int[]
		{ (int) ((key >> 32) & 0xffffffff), (int) (key & 0xffffffff) };
		return vals;
	}

	/**
	 * a map is used to store messages until they are handled. the key is generated from the message type and tid and
	 * the value stored in the map is the message it self. blocks until the response arrives or the timeout passes.
	 * 
	 * @param type
	 *            msg type
	 * @param tid
	 *            tid
	 * @return msg
	 */
	public Object waitForResponse(int type, int tid)
	{
		Long key = genkey(type, tid);
		long start = System.currentTimeMillis();
		// Waiting on the map's own lock pairs with the notifyAll in sendResponse.
		synchronized (responseMap)
		{
			// test the map to see if any of the responses match.
			while (!responseMap.containsKey(key))
			{
				try
				{
					// An interrupt is swallowed and the wait carries on until the response arrives
					// or the timeout passes.
					responseMap.wait(timeout);
				}
				catch (InterruptedException ex)
				{
					// ignored..
				}
				// Elapsed time is measured from the first call, so repeated wakeups do not extend
				// the total wait.
				if (System.currentTimeMillis() - start > timeout)
				{
					throw new RuntimeException("response timeout");
				}
			}
			// we have a response remove it from map and return it.
			return responseMap.remove(key);
		}
	}

	/**
	 * wake up anyone waiting for a response.
	 * 
	 * @param type
	 *            msg type
	 * @param tid
	 *            tid
	 * @param msg
	 */
	public void sendResponse(int type, int tid, Object msg)
	{
		Long msgT = genkey(type, tid);
		synchronized (responseMap)
		{
			this.responseMap.put(msgT, msg);
			// notifyAll is needed because waiters wait for different keys and each one checks its
			// own key.
			responseMap.notifyAll();
		}
	}

	/**
	 * make sure response for type,tid is null
	 * 
	 * @param type
	 * @param tid
	 */
	public void clearResponse(int type, int tid)
	{
		// Drops any leftover response so a later wait on the same type and tid does not pick up an
		// old one.
		responseMap.remove(genkey(type, tid));
	}

	/**
	 * how long to wait before giving up.
	 * 
	 * @return time in mS
	 */
	public long getTimeout()
	{
		return timeout;
	}

	/**
	 * set time out in m seconds
	 * 
	 * @param timeout
	 */
	public void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

}
