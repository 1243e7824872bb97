/*
 * Runs commands that arrive over an XmSession and makes calls to the remote side. readMessage
 * parses each incoming message into a Msg and queues it, and a single queue thread takes them in
 * arrival order. That thread either dispatches a message by its command byte to a method
 * registered with setMethods, or files it as a reply. Outgoing calls get ids from one counter
 * shared by every instance; callSync then blocks on responseMap until processResponse stores the
 * reply under a tag built from the command and that id. connectionLost sets kill and wakes both
 * waiting sides; setMethods must run before the first command is processed.
 */
package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

/** Base class for creating an XmService
 */
public abstract class XmBasicService extends XmServiceAdapter{
    /**
     * Indexed by command byte. A name that failed to resolve leaves a null entry, which
     * processValue answers as "No such command".
     */
    protected Method [] methods;
    protected boolean onServer = false; 
    /**
     * Shared by all instances; newTid pre-increments, so the first id handed out is 1235.
     */
    private static int tcount = 1234;
      
    
    /**
     * These values go in the second header byte (Msg.RES). RESPONSE and EXCEPTION mark a reply and
     * RESPOND asks for one; processValue sends no reply for any other value, such as NO_RESPOND.
     */
    protected static final byte RESPONSE = 3;
    protected static final byte RESPOND = 4;
    protected static final byte EXCEPTION = 5;
    protected static final byte NO_RESPOND = 6;
    private XmSession xms; 
    private XmServiceStatus stat = new XmServiceStatus();
    /**
     * Holds incoming Msg objects and SENT markers, which queMgr consumes in the order they were
     * added.
     */
    private Vector que = new Vector();
    private boolean kill=false;
    /**
     * Marker queued after each write; its id of -1 is how processValue tells it apart and calls
     * messageSent.
     */
    private Msg SENT = new Msg((short)-1);
    /**
     * One array reused for every reflective call; only processValue uses it, and that runs only on
     * queMgr, so calls never overlap.
     */
    private Object [] args = new Object[1];
    
    /**
     * Replies waiting to be claimed by waitForRsp, keyed by computeMessageTag; guarded by its own
     * monitor.
     */
    private Hashtable responseMap = new Hashtable();
    
    /**
     * Handles one message at a time, so commands run serially on this thread rather than on the
     * session's reading thread.
     */
    private Thread queMgr = new Thread(){
        public void run(){
            while(true){
                Msg m;
                synchronized(que){
                    while(que.isEmpty()){
                        try{
                             que.wait();
                        } catch(InterruptedException ie){
                            //Do nothing, the loop checks the queue again
                        }
                        // kill is checked only once the queue is empty, so messages already queued
                        // are still processed before the thread exits.
                        if(kill) return;
                    }
                }
                // The remove is outside the lock; this thread is the only one that removes from
                // que, and Vector synchronizes the call itself.
                m = (Msg)que.remove(0);
                processValue(m);
            }
        }
    };
    
    protected XmBasicService(){
        // Non-daemon, so the JVM keeps running until connectionLost lets the thread return.
        queMgr.setDaemon(false);
        queMgr.setName(getClass().getSimpleName()+ " Command Queue Thread");
        queMgr.start();
    }
        
    public void installInto(XmSession xms){
        this.xms  = xms;
        xms.installHandle(this);
    }
    
    protected XmSession getParent(){
        return xms;
    }
    
    /**This method is called by the XMService framework when the service is installed into a parent XmSession.
     */
    public void setParent(XmSession parent) {
        xms = parent;
        // onServer is set only here; installInto stores the session but leaves this flag
        // unchanged.
        onServer = !parent.isClient();
     }
    
    /**
     * This method returns the ID of this service as it is known by the connection (XmSession)
     * @return id
     */
    public short getParentId(){
        // Returns -1 while no session is attached.
        short id;
        if(null != xms )
            id = xms.getId();
        else
            id = -1;
        return id;
    }
    
    /** Closes this service and unregisters it from it's XmSession
     */
    public void close(){
        xms.uninstallHandle(getID());
    }
    
    /**Returns the service status object
     */
    public XmServiceStatus getStatus(){
        return stat;
    }
    
    /**Notifies all threads that some how this service should expire.  Implementing classes should
     * check isClosed periodically and terminate any threads that may be running.
     */
    public void connectionLost(){
        // The untimed waitForRsp throws "Connection lost" once woken; the timed version keeps
        // waiting until its timeout.
        kill=true;  //Notify the ques to stop
        synchronized(que){
            que.notifyAll();
        }
        synchronized(responseMap){
            responseMap.notifyAll();
        }
    }
    
    public boolean isClosed(){
        return kill;
    }
    
    /** Maps the remote command numbers onto the methods of this class, by index
     * 
     * @param methods String array of method names, each taking a byte array. The first maps onto command 0
     */
    protected void setMethods(String [] methods){
        // Position i becomes command i. For example {"start","stop"} makes command 1 call the
        // public method stop(byte[]).
        this.methods = new Method[methods.length];
        final Class c = this.getClass();
       for (int i = 0; i < methods.length; i++) {
          try{
            this.methods[i] = c.getMethod(methods[i], byte[].class);
          }catch(Exception ex){
        	Tap.log.log(Level.WARNING, "Unable to set methods associated to remote commands: ", ex);
          }
        }
    }
    
    /**
     * Static and synchronized, so concurrent callers on any instance get distinct ids.
     */
    public synchronized static int newTid(){
        return ++tcount;
    }
    
    /** Sends a command to the remote side without waiting for it
     * 
     * @return the transaction id of the sent message
     */
    public int call(byte cmd, byte sync, byte [] data){
        // Header is command, sync mode, transaction id and body length; the Msg carries this
        // service's id.
        Msg out  = new Msg(id);
        int tid = newTid();
        out.setData(cmd,sync,tid, data);
        xms.writeMessage(out);
        return tid;
    }
     
    public byte [] callSync(byte cmd,byte [] data){
    	// RESPOND makes the remote side echo this tid back in a RESPONSE or EXCEPTION reply.
    	int tid = call(cmd,RESPOND,data);
    	return  waitForRsp(cmd,tid);
    	
    }
    
    public byte [] callSync(byte cmd,byte [] data, long timeout) throws InterruptedException, TimeoutException{
    	int tid = call(cmd,RESPOND,data);
    	return  waitForRsp(cmd,tid,timeout);
    	
    }
    
    
    public byte [] waitForRsp(byte cmd, int tid){
        // The reply keeps the request's command and tid because sendResponse reuses the request
        // header, so the tags match.
        final Long msgT = computeMessageTag(cmd, tid);
        Msg m;
        byte [] msgBuffer;
        synchronized(responseMap){
            // Loops because notifyAll also wakes callers that are waiting for other tags.
            while(!responseMap.containsKey(msgT)){
                if(kill) throw new RuntimeException("Connection lost");
                try{
                    responseMap.wait();
                }catch(InterruptedException ie){
                    throw new RuntimeException(ie);
                }
            }
            m = (Msg)responseMap.remove(msgT);
            // The remote exception arrives serialized; it is rebuilt and rethrown wrapped.
            if(m.command[1] == EXCEPTION){
                throw new RuntimeException((Throwable)Utils.bytesToObject(m.msgBuffer));
            }
            msgBuffer = m.msgBuffer;
        }
        return msgBuffer;
    }
   
    public byte [] waitForRsp(byte cmd, int tid, long timeout) throws InterruptedException, TimeoutException{
        final Long msgT = computeMessageTag(cmd, tid);
        final long start = System.currentTimeMillis();
        Msg m;
        byte [] msgBuffer;
        synchronized(responseMap){
            while(!responseMap.containsKey(msgT)){
                    // Each wait may last the full timeout, but elapsed time is measured from
                    // start. A wake-up for another tag just before the deadline can therefore
                    // stretch the total to nearly twice the timeout.
                    responseMap.wait(timeout);
                    if((System.currentTimeMillis() - start) > timeout){
                        throw new TimeoutException("Exceeed timeout "+timeout+" ms");
                    }
            }
            m = (Msg)responseMap.remove(msgT);
            if(m.command[1] == EXCEPTION){
                throw new RuntimeException((Throwable)Utils.bytesToObject(m.msgBuffer));
            }
            msgBuffer = m.msgBuffer;
        }
        return msgBuffer;
    }
    
    @Override
    public int readMessage(InputStream is) throws IOException {
        // This runs on the session's reading thread; it only parses and queues, and the command
        // runs later on queMgr.
        Msg m = new Msg(id);
        final int ret = m.readMessage(is);
        que.add(m);
        // The notify happens under the lock after the add, so a consumer checking isEmpty under
        // that lock either sees the message or is already waiting.
        synchronized(que){
            que.notifyAll();
        }
        return ret;
    }
    
    /** This method should NEVER be called by outside code it will cause a RuntimeException 
     */
    public int writeMessage(OutputStream os,short mid) throws IOException {
       throw new RuntimeException("This should never be used");
    }
    
    private void processValue(Msg m){
        if(m.id == (short)-1){
            messageSent();
            return;
        }
                
        byte [] ret = null;
        // Replies are matched to waiting callers and never dispatched to a method.
        if(RESPONSE == m.command[1] || EXCEPTION == m.command[1]){ //this is the result of a request
             processResponse(m);
             return;
        }else if(RESPOND != m.command[1]){  //Set th tid to 0 so we can skip all the booke keeping below
        	// A failure in a call that asked for no reply is sent back with tid 0. The caller's
        	// processResponse routes tid 0 to processAsyncException instead of responseMap.
        	m.setTID(0);
        }
        if(methods.length <= m.command[0] || methods[m.command[0]] == null){
            Tap.log.log(Level.WARNING,"No such command: {0}",m.command[0]);
            // Sent even when no reply was requested; in that case it carries tid 0.
            sendResponse(m,EXCEPTION,Utils.objectToBytes(new NoSuchMethodError("No such command: "+m.command[0])));
            return;
        }
        try{
            args[0] = m.msgBuffer;
            // The method's own exception arrives wrapped in InvocationTargetException, and a
            // non-byte[] return fails the cast; either one is serialized back as EXCEPTION. A null
            // return is sent as an empty body.
            ret =(byte [])methods[m.command[0]].invoke(this,args);
            if(RESPOND == m.command[1])
              sendResponse(m,RESPONSE,ret);
        }catch(Exception e){
            //Send back the exception
             sendResponse(m,(byte)EXCEPTION,Utils.objectToBytes(e));
        }
        
    }
    
    private void processResponse(Msg m){
        final int tid = m.getTID();
        if(0 == tid){ //this is a exception to an async call
            try{
                processAsyncException(m);
            }catch(Exception e){
                //Doing nothing now
            }
            return;
        }
        // Built from the reply's command and tid, matching the key the waiter computed.
        final Long msgT = computeMessageTag(m.getCommand(),tid);
        synchronized(responseMap){
            responseMap.put(msgT, m);
            responseMap.notifyAll();
        }
        
    }
    
    /**
     * Hook run on queMgr after each message this service writes; it does nothing unless
     * overridden.
     */
    protected void messageSent(){
        //do nothing
    }
    
    protected void processAsyncException(Msg errmsg){
        //Do nothing
    }
    
    protected Long computeMessageTag(Msg msg){
    	return computeMessageTag(msg.getCommand(),msg.getTID());
    }
    
    protected Long computeMessageTag(byte cmd, int tid){
    	// The command goes in the upper 32 bits and the tid in the lower. Example: cmd 2, tid 1235
    	// gives 8589934592 | 1235 = 8589935827.
    	return new Long((((long)cmd)<<32) | tid);
    }
    
    /**
     * Reuses the incoming Msg so the command and tid echo back; only the RES byte, body and length
     * change.
     */
    private void sendResponse(Msg m, byte response, byte [] ret ){
        //Set the response type
        m.command[1] = response;
        if(ret == null){
            m.msgBuffer = new byte[0];
        }else{
            m.msgBuffer = ret;
        }
        m.setLen(m.msgBuffer.length);
        xms.writeMessage(m);
    }
  
    /**
     * Wire format: a 10-byte header (command, response type, 4-byte tid, 4-byte body length)
     * followed by the body. It extends XmServiceAdapter so the session can call writeMessage on
     * it.
     */
    protected class Msg extends XmServiceAdapter {
       public final static int CMD = 0;
       public final static int RES = 1;
       public final static int TID = 2;
       public final static int LEN = 6;
       
       public byte [] command = new byte[10];
       public int len;
       public byte [] msgBuffer;
       
       Msg(short id){
          this.id = id;
       }
       
       protected void setData(byte cmd, byte sync, int tid, byte [] msg) {
           // A null body is sent as an empty one.
           final byte [] data = null == msg ? new byte[0] : msg;
           command[CMD] = cmd;
           command[RES] = sync;  
           Utils.putInt(command, TID, tid);
           Utils.putInt(command,LEN, data.length);
           len = data.length;
           msgBuffer = data;
       }
       public void setLen(int len){
           this.len = len;
           Utils.putInt(command, LEN, len);
       }
       public int getTID(){
           return Utils.getInt(command,TID);
       }
       public void setTID(int tid){
           Utils.putInt(command, TID, tid);
       }
       
       public byte getCommand(){
           return command[CMD];
       }
       
       /**
        * Reads exactly 10 header bytes, then the number of body bytes the header gives; a body of
        * 5 returns 15.
        */
       public int readMessage(InputStream is) throws IOException{
           Utils.readFully(is,command);
           len = Utils.getInt(command,LEN);
           msgBuffer =new byte[len];
           Utils.readFully(is,msgBuffer);
           return len + command.length;
       }
       
       public int writeMessage(OutputStream os,short mid) throws IOException{
           os.write(command);
           os.write(msgBuffer,0,len);
           // Queuing SENT here makes messageSent run on queMgr in order with incoming messages.
           que.add(SENT);
           synchronized(que){
               que.notifyAll();
           }
           return len + command.length;
       }
       
       @Override
       public String toString(){
    	   String str ="";
    	   str += "(command="+command[CMD]+") ";
    	   str += "(response="+command[RES]+") ";
    	   str += "(length="+len+")";
    	   return str ;
       }
    }
    
    
}
