package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

public class XmProxy {
    private XmSession ses;
    
    
    /**
     * Largest payload per packet; each Buff adds two bytes for the length header.
     */
    public static final int PACKET_SIZE = 1000;
    
    public static void main(String args[]){
        System.out.println("running the client....");
        try{
            
            
            //Read a page from port 4664
            readSomething(4664);
            
            
            //Wait a second
           
           Thread.sleep(1000);
           
           XmSession ses = new XmSession("127.0.0.1",5248);
           System.out.println("new XmSession");
           XmProxy prox = new XmProxy(ses);
           prox.mapPort(8080,4664);
           System.out.println("prox.mapPort(8080,4664) ");
           
           Thread.sleep(200000);
           System.out.println("shutting down.");
           
       
        }catch(Exception e){
            e.printStackTrace();
        }
        
        
    }
    
    /**
     * Counts the lines returned by an HTTP GET on localhost port n; errors are printed, not
     * thrown.
     */
    public static void readSomething(int n){
        try{
            URL u = new URL("http://127.0.0.1:"+n+"/search&s=ZKoS4CLfsMnrtEum-5x9iigmjZE?q=&ie=UTF-8");
            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(u.openStream()));
            
            int k = 0;
            
            while(true){
                String s = lnr.readLine();
                if(s == null)
                    break;
                k++;
            }
            System.out.println(">>>> read " + k + " lines <<<<<<<");
            
        }catch(Exception e){
            e.printStackTrace();
        }
        System.out.println("-----------------------------");
    }
    
    
    public XmProxy(XmSession ses){
        this.ses = ses;
    }
    
    /**
     * The accept loop runs on a daemon thread, so this returns at once. The loop ends only on an
     * IOException, after which the server socket is closed.
     */
    public void mapPort(final int local, final int remote){
        Thread t = new Thread(){
             public void run(){
                    ServerSocket ss = null;
                    
                    try{
                        System.out.println("## accept  "+local);
                        ss = new ServerSocket(local);
                        while(true){
                            Socket s = ss.accept();
                            System.out.println("## got connection "+s.getInetAddress());
                            ProxyService p = new ProxyService();
                            p.db = "##";
                            // Registered with the session before connect queues its first packet.
                            ses.installHandle(p);
                            p.connect(ses, s,remote,local);
                        }
                    }catch(IOException e){
                        e.printStackTrace();
                    }finally{
                       if(null != ss){
                           try{
                             ss.close();
                           }catch(IOException ioex){
                               
                           }
                       }
                    }
                    
                }
            };
        t.setDaemon(true);
        t.setName("map"+local+" to "+remote);
        t.start();
    }
    
    static class ProxyService implements XmService {
        private XmServiceStatus status;
        private short type;
        private XmSession client;
        private Socket soc;
        private OutputStream os;
        private String db="&&";
        
        /**
         * The session is asked to write only when this queue goes from empty to non-empty;
         * writeMessage asks again while more remain.
         */
        private Vector outGoing = new Vector();   //list of Buff waiting to be sent
        /**
         * Free buffers. Sent buffers come back here still tagged with their mid, so writeMessage
         * can look them up for a resend.
         */
        private Vector unUsed = new Vector();
        private byte [] readlen;
        private byte [] readBuff;
        private short lastMID;
        
        class Buff{
            
            /**Message ID the buffer was last sent with
             */
            short mid;
            
            /**Number of bytes of data to send, including the two byte length header
             */
            int len;
            
            /**Buffer array for the data that is actually to be sent across the socket; the first two bytes hold the payload length as a short
             */
            byte [] data;
         {
            data = new byte[PACKET_SIZE+2];
         }
            int read(InputStream is) throws IOException{
                // Fills the bytes after the 2-byte header. For example, 300 bytes read gives len
                // 302 with 300 in the header; end of stream returns -1, which the reader checks
                // before queuing.
                short ret = (short)is.read(data,2,PACKET_SIZE);
                
                len = ret +2;
                Utils.putShort(data, 0, ret);
                return ret;
            }
          
            
            /**
             * Open request: header value 4, followed by the 4-byte remote port; 6 bytes in all.
             */
            void setToOpenSocket(int remotePort){
                len = 6;
                Utils.putShort(data, 0, (short)4);
                Utils.putInt(data,2,remotePort);
            }
            
            /**
             * A zero length header with no payload tells the receiving readMessage to close its
             * output stream.
             */
            Buff close(){
                len = 2;
                Utils.putShort(data, 0, (short)0);
                return this;
            }
        }

        public ProxyService(){
            
            // Four buffers cap how many packets can wait unsent; takeBuff blocks once all are out.
            for(int i=0;i<4;i++){
                unUsed.add(new Buff());
            }
            readlen = new byte[2];
            readBuff = new byte[PACKET_SIZE];
            lastMID = -1;
            
            
           
            status = new XmServiceStatus();
            db = "$$";
            
            System.out.println(db + "server side!!!");
            new Exception().printStackTrace();
            
            
        }
        
         public void queMsg(Buff out){
             System.out.println(db + "queMsg "+out.len+" bytes");
             boolean first;
             synchronized(outGoing){
                 first = outGoing.isEmpty();
                 outGoing.add(out);
             }
             // Only the caller that made the queue non-empty asks for a write; later packets are
             // chained from writeMessage.
             if(first){
                 client.writeMessage(this);
             }
         }
         
        /**
         * The open request is queued before the reader starts, so the far side learns the port
         * before any data arrives.
         */
        public void connect(XmSession ses, final Socket s, int remotePort ,int localPort){
                client = ses;
                soc = s;       
                Buff b =(Buff)unUsed.remove(0);
                b.setToOpenSocket(remotePort);
                queMsg(b);
                startReader(localPort);
                
        }
            
        
            
        private void startReader(int localPort){
            //Start the reading from remote thread
               Thread t= new Thread(){
                        public void run(){
                            InputStream is;
                            try{
                                is = soc.getInputStream();
                                os = soc.getOutputStream();
                            }catch(IOException e1){
                                queMsg(((Buff)unUsed.remove(0)).close());
                                e1.printStackTrace();
                                return;
                            }
                            Buff b;
                            while(true){
                                try{
                                   b = takeBuff();
                                   int k= b.read(is);
                                   if(k == -1)
                                       break;
                                   queMsg(b);
                                }catch(IOException e){
                                    queMsg(takeBuff().close());
                                    e.printStackTrace();
                                    //just shut it down;
                                    return;
                                }
                            }
                        }
               };
               t.setDaemon(true);
               t.setName("XmProxy read on "+localPort);
               t.start();
         }
            
                
         
        /**
         * Blocks until writeMessage returns a buffer to the pool. On interrupt it restores the
         * interrupt flag and hands out a new buffer instead.
         */
        private Buff takeBuff(){
            synchronized(unUsed){
                while(unUsed.isEmpty()){
                    try{
                        unUsed.wait();
                    }catch(InterruptedException e){
                        Thread.currentThread().interrupt();
                        return new Buff();
                    }
                }
                return (Buff)unUsed.remove(0);
            }
        }
         
         synchronized void sendOne(){
        
         }

        
        

        public void setID(short type) {
            this.type = type;
            
            
        }
        public short getID() {
            return type;
        }
        
        public void setParent(XmSession client) {
            System.out.println("public void setClient(XmSession client)");
            this.client = client;

        }
        
        public void connectionLost() {
        	
        }
        
        public int readMessage(InputStream is) throws IOException {

        	System.out.println(db + " readMessage ");
        	
        	
        	Utils.readFully(is, readlen);
        	
        	
            // A length of 0 means the peer's side closed, so local output is closed.
            int len = Utils.getShort(readlen,0);  //read the total length to read.
            
            if(len == 0){
                
                //Now we close the whole thing..
                os.close();
                
            }
            
            
            System.out.println(db + " reading "+len+ " bytes");
            
            
            // readBuff holds PACKET_SIZE bytes, the same as the largest payload a sender's Buff
            // carries.
            Utils.readFully(is,readBuff,0,len);
            
            
        	//the first message carries the port to open locally
        	if(soc == null){
        		// On the receiving side the first packet is the open request, whose 4-byte payload
        		// is the port to connect to.
        		final int localPort = Utils.getInt(readBuff,0);
        		
        		soc = new Socket("127.0.0.1",localPort);
        		System.out.println(db + " soc = new Socket(127.0.0.1,"+localPort+");");
        		os = soc.getOutputStream();
        		// A reader is started so bytes from the new local socket flow back through the
        		// session.
        		startReader(localPort);
        		return len;
        	}
        	//the local port was already opened
        	os.write(readBuff,0,len);
        	
        	
        	return len;
        }

        public int writeMessage(OutputStream os,short mid) throws IOException {
            
           
            Buff b;
            // A mid from lastMID-10 up to lastMID is treated as a resend: with lastMID 20, mid 15
            // resends and mid 21 sends the next queued packet. lastMID starts at -1, so the first
            // write, mid 0, goes on normally.
            if(lastMID >= mid && lastMID <= (mid +10)){
                System.err.println(db + "Warning have to resend!");
                Iterator ittr = unUsed.iterator();
                while(ittr.hasNext()){
                    b = (Buff)ittr.next();
                    if(b.mid == mid){
                       os.write(b.data,0,b.len);
                      return b.len;
                    }
                }
                
                // -1 when no pooled buffer still carries that mid.
                return -1;
            }
            boolean more;
            synchronized(outGoing){
                b = (Buff)outGoing.remove(0);
                // Checked under the same lock as the remove, so the next write is requested only
                // if a packet really remains.
                more = !outGoing.isEmpty();
            }
            System.out.println(db + " Write "+b.len + " bytes");
            os.write(b.data,0,b.len);
            // Tagged before returning to the pool so a later resend can find it.
            b.mid = mid;
            synchronized(unUsed){
                unUsed.add(b);
                // Wakes a reader blocked in takeBuff.
                unUsed.notifyAll();
            }
            if(more){
                client.writeMessage(this);
            }      
            lastMID = mid;
            return b.len;
        }
        
        
        public XmServiceStatus getStatus() {
            
            return status;
        }
        
    }
}
