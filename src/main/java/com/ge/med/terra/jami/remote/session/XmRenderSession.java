/*
 * Opens a remote render session over an XmSession link. The session is either forked as a
 * dedicated one through ForkXMS (from a host and port, or the default) or wraps a session it is
 * given. createConnection builds a 2D or 3D connection. Each connection installs its own service
 * on the shared session, asks the remote side to create a render engine, keeps the returned id,
 * and sends later commands as synchronous calls through that service's dispatcher. The same
 * service classes, built with no arguments, answer on the other end through their "__" methods. A
 * static counter guarded by one lock is shared by both service classes; on the server, when lost
 * connections bring it to zero or below, the process exits.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.j3d.remote.Rm3DClientServerIF;
import com.ge.med.terra.jami.j3d.remote.Rm3DDispatcher;
import com.ge.med.terra.jami.j3d.remote.XmVolume;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.remote.Rm2DClientDispatcher;
import com.ge.med.terra.jami.render.remote.Rm2DClientServerIF;
import com.ge.med.terra.jami.render.remote.Rm2DServerDispatcher;
import com.ge.med.terra.jami.render.remote.XmImageSet;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XmRenderSession implements RmRenderSession
{
	
	/**
	 * Shared by every connection and remote-data object this session creates. It is set to null by
	 * close(), after which createConnection returns null.
	 */
	private XmSession xms=null;
	/**
	 * Set only by createDedicatedXMS or newRenderSession. When it is non-null, close() terminates
	 * the forked server before closing the session.
	 */
	private ForkXMS fxms=null;
	/**
	 * Static, so Render2DService and Render3DService in one JVM update the same count. It is
	 * raised by each service built with a session, and only read or changed under servicesCtrLock.
	 */
	private static int installedServices=0;
	private static Object servicesCtrLock=new Object();
 
	
 /**
  * Demo run: opens two sessions to port 7483 on the local host five seconds apart, closes the
  * first, waits ten seconds, closes the second, then exits the JVM.
  */
 public static void main(String [] args)
 {
	 XmRenderSession s=new XmRenderSession("127.0.0.1",7483);

try
{
 Thread.sleep(5000);
}
catch(InterruptedException e)
{
	e.printStackTrace();
}

     XmRenderSession s2=new XmRenderSession("127.0.0.1",7483);
 
     System.err.println("$$$$$$$$$$$$$$$$$XmRenderSession.main(): trying to close");

 s.close();
 System.err.println("$$$$$$$$$$$$$$$$$$$$$$XmRenderSession.main(): close complete");


try
{
 Thread.sleep(10000);
}
catch(InterruptedException e)
{
	e.printStackTrace();
}

     System.err.println("$$$$$$$$$$$$$$$$$XmRenderSession.main(): trying to close#2");
 
 s2.close();
 System.err.println("$$$$$$$$$$$$$$$$$$$$$$XmRenderSession.main(): close complete#2");
 
 System.exit(0);

 }
 

	public XmRenderSession(String hostname, int port)
	{
		createDedicatedXMS(hostname,port);
	}
	
	/**
	 * A session built this way has no ForkXMS, so close() only closes the given session unless a
	 * ForkXMS is attached later.
	 */
	public XmRenderSession(XmSession session)
	{
		xms=session;
	}
	
	private void createDedicatedXMS(String hostname, int port)
	{
		// The forker session is needed only while ForkXMS is built, so it is closed right after.
		// The working session is then taken from the ForkXMS, which must exist first.
		XmSession xmsForker=new XmSession(hostname,port);
                               fxms=new ForkXMS(xmsForker);
                               xmsForker.close();
		xms=fxms.getXmSession();
	}
	
	
	/**
	 * The fxms field is assigned after construction because the XmSession constructor leaves it
	 * null; without it, close() would not terminate the forked server.
	 */
	public static RmRenderSession newRenderSession()
	{
		ForkXMS fxms=ForkXMS.createXmSession();
		XmRenderSession rsession=new XmRenderSession(fxms.getXmSession());
		rsession.fxms=fxms;
		return rsession;
	}
	
	/**
	 * connectionType is matched ignoring case, and args[0] is the render engine class name sent to
	 * the remote side. Any other type, or a closed session, gives null.
	 */
	public  RmRenderConnection createConnection(String connectionType, String [] args)
	{
		RmRenderConnection crc=null;
		
		if(xms!=null)
         {
         	if(connectionType.equalsIgnoreCase("3D"))
         	{
         		crc=new Xm3DRenderConnection(xms,args[0]);
         	}
         	else if(connectionType.equalsIgnoreCase("2D"))
         	{
         		crc=new Xm2DRenderConnection(xms,args[0]);
         	}
         }
		
		return crc;
	}
	
	
	
	/**
	 * Dumps the volume's dimensions, bit depth, RAS direction vectors, origin, related composite
	 * and a few sampled values to standard error.
	 */
	private static void printVolumeInfo(XjVolumeInfo vol)
	{
		  int [] dims=vol.getVolumeDimensions(null);
         System.err.println(Arrays.toString(dims));
         
         System.err.println(vol.getBitsPerVoxel());
         System.err.println(Arrays.toString(vol.getXDirectionRAS(null)));
         System.err.println(Arrays.toString(vol.getYDirectionRAS(null)));
         System.err.println(Arrays.toString(vol.getZDirectionRAS(null)));
         System.err.println(Arrays.toString(vol.getRASOfOrigin(null)));
         System.err.println(vol.getRelatedComposite());
         System.err.println(vol.getValue(40,16));
         System.err.println(vol.getValue(16,16));
         System.err.println(vol.getVSliceValue(2,16,16));
	}
	
	
	/**
	 * args[0] picks the kind of data ("volume" or "images", ignoring case), and args[1] is handed
	 * to XmVolume or XmImageSet as is. Images are fetched at once through getImages(); any other
	 * kind returns null.
	 */
	public Object getRemoteData(String [] args)
	{
		
         if(args[0].equalsIgnoreCase("volume"))
         {
        	 XjVolumeInfo vol=new XmVolume(xms,args[1]);
        	 return vol;
         }
         else if(args[0].equalsIgnoreCase("images"))
         {
        	 XmImageSet imgSet=new XmImageSet(xms,args[1]);
        	 XjImage[] imgs=imgSet.getImages();
        	 return imgs;
         }
		
		return null;
	}
	
	
	public void close()
	{
		System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXmRenderSession.close(): now sending signal to terminate server");
		// The forked server is terminated before the session closes, so the terminate signal still
		// has an open link to travel over.
		if(fxms!=null) fxms.terminate();   
		System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXmRenderSession.close(): terminate complete");
		xms.close();
		
		xms=null;
	}
	
	
	/**
	 * Client calls leave through clientDispatcher, which calls back into call() to send bytes.
	 * Requests arriving at the server land in __createRemoteEngine and __rmcommand and are handled
	 * by serverDispatcher.
	 */
	public static class Render2DService extends XmPixelTransferService implements Rm2DClientDispatcher.RemoteCaller
	{
	  private Rm2DClientDispatcher clientDispatcher=new Rm2DClientDispatcher(this);
	  private Rm2DServerDispatcher serverDispatcher=new Rm2DServerDispatcher();
	  
	  public static final byte CREATE_RENDERENGINE=0;
	  public static final byte RMCOMMAND=1;
	  
	  public Render2DService(XmSession xms)
	  {
		  // The handler names sit at indices 0 and 1, the same values as CREATE_RENDERENGINE and
		  // RMCOMMAND.
		  setMethods(new String [] {"__createRemoteEngine", "__rmcommand"});
		  // Installing and counting happen only in this constructor. The no-argument constructor
		  // neither installs a handle nor touches the counter.
		  xms.installHandle(this);
		  synchronized(servicesCtrLock){
			  installedServices++;
		  }
		  
	  }
	  
	  public Render2DService()
	  {
		  setMethods(new String [] {"__createRemoteEngine", "__rmcommand"});
	  }
	  
	  public void connectionLost()
	  {
		  super.connectionLost();
			
			// Only the server instance decrements. Client services leave the count as it is, so
			// losing a connection never exits a client process.
			if(onServer)
			{
			   synchronized(servicesCtrLock)
			   {
				   System.err.println("-- Notifying service: "+getClass());
				  installedServices--;

				  // the server process exits once its last service has lost its connection
				  if(installedServices <= 0)
				  {
					  System.err.println(">>>> KILL THE XM-SERVER");
					  System.exit(0);
				  }
			   }
			}
	  }
	  
	  /**
	   * The class name is written into a buffer sized by CodecUtils for that string and sent
	   * synchronously. The engine id is read as an int at offset 0 of the reply.
	   */
	  public int createRemoteEngine(String rengineClass)
	  {
		  byte [] b=new byte[CodecUtils.getStringLengthInBytes(rengineClass)];
		  CodecUtils.putString(b,0,rengineClass);
		  byte [] _id=callSync(CREATE_RENDERENGINE,b);
		  return CodecUtils.getInt(_id,0);
	  }
	  
	  /**
	   * Server side of createRemoteEngine: decodes the class name, creates the engine, and returns
	   * its id in a 4-byte array, which the client reads back with getInt.
	   */
	  public byte [] __createRemoteEngine(byte [] in) throws IOException
	  {
         String rengine=CodecUtils.getString(in,0);
         int rengineId=serverDispatcher.createEngine(rengine);
         byte [] retval=new byte[4];
         CodecUtils.putInt(retval,0,rengineId);
         return retval;
	  }
	  
	  public Object rmcommand(RmCommand rmc)
	  {
		  return clientDispatcher.remoteCommand(rmc);
	  }
	  
	  public ByteBuffer __rmcommand(byte [] in) throws IOException
	  {
		  return serverDispatcher.processCommand(in);
	  }
	  
	  /**
	   * Callback from clientDispatcher: sends bytes data[offset, offset+length) as an RMCOMMAND
	   * call and returns the raw reply.
	   */
	  public byte[] call(byte[] data, int offset, int length)
	  {
		  return callSync(RMCOMMAND,data,offset,length);
	  }
	  
	}
	
	/**
	 * Works like Render2DService, except that one Rm3DDispatcher both sends client commands and
	 * processes them on the server.
	 */
	public static class Render3DService extends XmPixelTransferService implements Rm3DDispatcher.RemoteCaller
	{
	  private Rm3DDispatcher dispatcher=new Rm3DDispatcher(this);
	  public static final byte CREATE_RENDERENGINE=0;
	  public static final byte RMCOMMAND=1;
	  
	  /**
	   * As in the 2D service, only this constructor installs the handle and raises the shared
	   * counter.
	   */
	  public Render3DService(XmSession xms)
	  {
		  setMethods(new String [] {"__createRemoteEngine", "__rmcommand"});
		  xms.installHandle(this);
		  synchronized(servicesCtrLock){
			  installedServices++;
		  }
		  
	  }
	  
	  public Render3DService()
	  {
		  setMethods(new String [] {"__createRemoteEngine", "__rmcommand"});
	  }
	  
	  public int createRemoteEngine(String rengineClass)
	  {
		  byte [] b=new byte[CodecUtils.getStringLengthInBytes(rengineClass)];
		  CodecUtils.putString(b,0,rengineClass);
		  byte [] _id=callSync(CREATE_RENDERENGINE,b);
		  return CodecUtils.getInt(_id,0);
	  }
	  
	  public byte [] __createRemoteEngine(byte [] in) throws IOException
	  {
         String rengine=CodecUtils.getString(in,0);
         int rengineId=dispatcher.createEngine(rengine);
         byte [] retval=new byte[4];
         CodecUtils.putInt(retval,0,rengineId);
         return retval;
	  }
	  
	  public void connectionLost()
	  {
		  super.connectionLost();
			
			if(onServer)
			{
			   synchronized(servicesCtrLock)
			   {
				   System.err.println("-- Notifying service: "+getClass());
				  installedServices--;

				  // the server process exits once its last service has lost its connection
				  if(installedServices <= 0)
				  {
					  System.err.println(">>>> KILL THE XM-SERVER");
					  System.exit(0);
				  }
			   }
			}
	  }
	  
	  public Object rmcommand(RmCommand rmc)
	  {
		  return dispatcher.remoteCommand(rmc);
	  }
	  
	  public ByteBuffer __rmcommand(byte [] in) throws IOException
	  {
		  return dispatcher.processCommand(in);
	  }
	  
	  public byte[] call(byte[] data, int offset, int length)
	  {
		  return callSync(RMCOMMAND,data,offset,length);
	  }
	}
	
	/**
	 * Each connection owns one Render2DService and the engine id the server returned for it.
	 * Frames are decoded with the current codec, which starts as PassThruPBCodec. Task monitors
	 * are only stored in the list here.
	 */
	private static class Xm2DRenderConnection implements RmRenderConnection, Rm2DClientServerIF
	{
		private Render2DService rservice=null;
		private int id=-1;
		private List tmonitors=new ArrayList();
		private RmPixelBufferCodec codec=new PassThruPBCodec();
		
		public Xm2DRenderConnection(XmSession xms, String rengineClass)
		{
			rservice=new Render2DService(xms);
			// This local id hides the field, so setId is what stores the value.
			int id=rservice.createRemoteEngine(rengineClass);
			setId(id);
		}
		
		public Object execute(RmCommand cmd)
		{
			return rservice.rmcommand(cmd);
		}
		
		public int getId(){return id;}
		protected void setId(int id){ this.id=id;}
		/**
		 * Closes this connection's service only; the shared session stays open.
		 */
		public void close(){rservice.close();}
		public void addTaskMonitor(TaskMonitor tm)
		{
			tmonitors.add(tm);
		}
		
		public void removeTaskMonitor(TaskMonitor tm){tmonitors.remove(tm);}
		public String[] getSupportedCodecs()
		{
			return (String[])rservice.rmcommand(new RmCommand(GET_SUPPORTED_CODECS,null));
		}
		
		public String getCodec()
		{
			if(codec != null) return codec.getName();
			
			return null;
		}
		
		/**
		 * A codec is accepted only if its class loads locally, its name is in the server's list
		 * (exact, case-sensitive match) and the server agrees to SET_CODEC. The local codec is
		 * then built through the public no-argument constructor.
		 */
		public boolean setCodec(String codecName)
		{
			Class codecClass=null;
			String currCodec=getCodec();
			
			try
			{
			 codecClass=Class.forName(codecName);
			}
			catch(ClassNotFoundException e)
			{
				return false;
			}
			
			String [] supportedCodecs=getSupportedCodecs();
			boolean found=false;
			
			for(int i=0; i< supportedCodecs.length; i++)
			{
				if(supportedCodecs[i].equals(codecName))
				{
					found=true;
					break;
				}
			}
			
			if(!found)
			{
				return false;
			}
			else
			{
				boolean success=((Boolean)rservice.rmcommand(new RmCommand(SET_CODEC,new Object[]{codecName}))).booleanValue();
				if(success)
				{
					try
					{
						Constructor con=codecClass.getConstructor((Class [])null);
						codec=(RmPixelBufferCodec)con.newInstance((Object [])null);
					}
					catch(Exception e)
					{
						success=false;
						// If the server accepted but the local instance could not be built, for
						// example because there is no public no-argument constructor, the server
						// is sent the previous codec name again so both ends decode alike.
						rservice.rmcommand(new RmCommand(SET_CODEC,new Object[]{currCodec}));
					}
				}
				
				return success;
			}
		}
		
		/**
		 * The layer, pass number and render type are boxed into a RENDER command, and the reply
		 * bytes are decoded in full by the current codec.
		 */
		public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType)
		{
			byte [] pbstream=(byte [])rservice.rmcommand(new RmCommand(RENDER,new Object []{new Integer(renderOutputLayer),new Integer(passno),new Byte(renderType)},true));
			return codec.decode(pbstream,0,pbstream.length);
		}
	}
	
	/**
	 * Same protocol as Xm2DRenderConnection, carried over a Render3DService, with command
	 * constants from Rm3DClientServerIF.
	 */
	private static class Xm3DRenderConnection implements RmRenderConnection, Rm3DClientServerIF
	{
		private Render3DService rservice=null;
		private int id=-1;
		private List tmonitors=new ArrayList();
		private RmPixelBufferCodec codec=new PassThruPBCodec();
		
		public Xm3DRenderConnection(XmSession xms, String rengineClass)
		{
			rservice=new Render3DService(xms);
			int id=rservice.createRemoteEngine(rengineClass);
			setId(id);
		}
		
		public Object execute(RmCommand cmd)
		{
			return rservice.rmcommand(cmd);
		}
		
		public int getId(){return id;}
		protected void setId(int id){ this.id=id;}
		public void close(){rservice.close();};

		public void addTaskMonitor(TaskMonitor tm)
		{
			tmonitors.add(tm);
		}
		
		public void removeTaskMonitor(TaskMonitor tm){tmonitors.remove(tm);}
		
		
		public String[] getSupportedCodecs()
		{
			return (String[])rservice.rmcommand(new RmCommand(GET_SUPPORTED_CODECS,null));
		}
		
		public String getCodec()
		{
			if(codec != null) return codec.getName();
			
			return null;
		}
		
		/**
		 * Same steps as the 2D setCodec: local class, server list, server consent, then local
		 * instance, with a revert on the server if that last step fails.
		 */
		public boolean setCodec(String codecName)
		{
			Class codecClass=null;
			String currCodec=getCodec();
			
			try
			{
			 codecClass=Class.forName(codecName);
			}
			catch(ClassNotFoundException e)
			{
				return false;
			}
			
			String [] supportedCodecs=getSupportedCodecs();
			boolean found=false;
			
			for(int i=0; i< supportedCodecs.length; i++)
			{
				if(supportedCodecs[i].equals(codecName))
				{
					found=true;
					break;
				}
			}
			
			if(!found)
			{
				return false;
			}
			else
			{
				boolean success=((Boolean)rservice.rmcommand(new RmCommand(SET_CODEC,new Object[]{codecName}))).booleanValue();
				if(success)
				{
					try
					{
						Constructor con=codecClass.getConstructor((Class [])null);
						codec=(RmPixelBufferCodec)con.newInstance((Object [])null);
					}
					catch(Exception e)
					{
						success=false;
						rservice.rmcommand(new RmCommand(SET_CODEC,new Object[]{currCodec}));
					}
				}
				
				return success;
			}
		}
		
		public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType)
		{
			byte [] pbstream=(byte [])rservice.rmcommand(new RmCommand(RENDER,new Object []{new Integer(renderOutputLayer),new Integer(passno),new Byte(renderType)},true));
			return codec.decode(pbstream,0,pbstream.length);
		}
	}


/**
 * Returns null once close() has run.
 */
public XmSession getSession()
{
	return xms;
}

}
