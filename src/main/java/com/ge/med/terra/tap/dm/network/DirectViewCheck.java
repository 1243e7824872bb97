package com.ge.med.terra.tap.dm.network;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;

/**
 * DirectViewCheck offers a static main method for performing some tests
 * of the DM2 API. The tests are all implemented as static methods and
 * can be called from any kind of program.
 */
public class DirectViewCheck
{
	public static void test1(DMSession ses)
	{
		// Takes the first study; throws if the session returns no studies.
		DMObject firstExam = ses.getRelated("study")[0];
		DMImage[] img = firstExam.getImages(null);
		System.out.println("img= " + (img == null ? "null" : ""+img.length));
	}

	public static void test2(DMSession ses)
	{
		
		DMQuery q = new DMQuery("(0x10, 0x10) = Set*");
		// Needs at least six matching studies, or indexing throws.
		DMObject firstExam = ses.getRelated("study", q)[5];
		DMObject series = firstExam.getRelated("series")[0];
		DMObjectReceiver rcv = new DMObjectReceiver()
		{
			@Override
			public boolean gotOne(DMObject obj)
			{
				System.out.println("got one ... ");
				return true;
			}
		};

		// Results arrive asynchronously through the receiver.
		series.getRelated("image", null, rcv);

		// Keeps the process alive so the receiver can keep printing results.
		while(true) {
			try {
				Thread.sleep(500);
			} catch(Exception e) {}
		}
	}

	public static void main(String[] args)
	{
		new DirectViewCheck();
		// arguments: calledAE callingAE calledHost calledPort
		DMSession ses = new DMSession(args.length == 4 ? new String[]{"network", null, args[0], args[1], args[2], args[3]}
				: new String[]{"network", null, "dmserver", "dmclient", "dmserver.example", "4006"});

		test2(ses);
	}
}
