package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

/**
 *
 *
 * The RemoteObjectManager class provides functionality to remote manage
 * and execute objects. The peer creates and calls only what XmOService.ALLOWED names.
 *
 */
public class RemoteObjectManager
{

    XmOService xos = new XmOService();

    /**
     *
     *
     * Constructs an instance of the RemoteObjectManager class and installs
     * its service on the given session.
     *
     *
     * @param xms
     *
     */
    public RemoteObjectManager(XmSession xms)
    {
        xms.installHandle(xos);
    }

    ;

    /**
     *
     *
     * This method returns the application id that this service has been installed on.
     *
     *
     * @return short
     *
     */
    public short getID()
    {
        return xos.getID();
    }

    ;

    /**
     *
     *
     * This method returns the current status of this service.
     *
     *
     * @return XmServiceStatus
     *
     */
    public XmServiceStatus getStatus()
    {
        return xos.getStatus();
    }

    ;

    /**
     *
     *
     * This method returns true if this service is no longer installed on an application.
     *
     *
     * @return boolean
     *
     */
    public boolean isClosed()
    {
        return xos.isClosed();
    }

    ;

    /**
     *
     *
     * This method closes the service and disconnects it from the application.
     *
     *
     */
    public void close()
    {
        xos.close();
    }

    ;

    /**
     *
     *
     * This method creates a proxy object in which methods can be executed against.
     *
     *
     * @param interfaceClass Interface that the proxy object will adhere to.
     * @param className Class name to be created as a proxy.
     * @param constructorArguments Object array containing the arguments to the constructor.
     *   Primitive types must be wrapped in their respectable objects.
     *
     * @return Object
     *
     */
    public Object createProxyObject(Class interfaceClass,
            String className, Object[] constructorArguments)
    {
        final int id = createObject(className, constructorArguments);

        InvocationHandler handler = new InvocationHandler()
        {
            int oid = id;

            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                return callRemoteMethod(oid, method.getName(), args);
            }
        };
        Class proxyClass = Proxy.getProxyClass(interfaceClass.getClassLoader(), interfaceClass);

        try
        {
            return proxyClass.getConstructor(InvocationHandler.class).newInstance(handler);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     *
     *
     * This method creates a class in which later methods can be executed against.
     *
     *
     * @param c Class to be created.
     * @param arguments Object array containing the arguments to the constructor.
     *   Primitive types must be wrapped in their respectable objects.
     *
     * @return int
     *
     */
    public int createObject(Class c, Object[] arguments)
    {
        return createObject(c.getName(), arguments);
    }
    
    /**
     *
     *
     * This method creates a class in which later methods can be executed against.
     *
     *
     * @param className Class name to be created.
     * @param arguments Object array containing the arguments to the constructor.
     *   Primitive types must be wrapped in their respectable objects.
     *
     * @return int
     *
     */
    public int createObject(String className, Object[] arguments)
    {
        int tid = xos.sman.newTid();

        // Send message to create object
        Msg m = new Msg(XmOService.CREATE_OBJECT, tid, new Object[]{className, arguments});
        xos.sendMessage(m);

        // Wait for response from end listener
        Object k = xos.sman.waitForResponse(XmOService.RSP + XmOService.CREATE_OBJECT, tid);

        if(k instanceof Exception)
        {
            throw new RuntimeException((Exception) k);
        }
        else
        {
            return (Integer) k;
        }
    }

    /**
     *
     *
     * This method executes a method against an object reference.
     *
     *
     * @param ObjectId Unique object identifier created from the createObject method.
     * @param method Method name to be executed.
     * @param arguments Object array containing the method arguments.
     *   Primitive types must be wrapped in their respectable objects.
     *
     * @return Object
     *
     */
    public Object callRemoteMethod(int ObjectId, String method, Object[] arguments)
    {
        int tid = xos.sman.newTid();

        // Send message to call method
        Msg m = new Msg(XmOService.CALL_METHOD, tid, new Object[]{new Integer(ObjectId), method, arguments});
        xos.sendMessage(m);

        // Wait for response
        Object o = xos.sman.waitForResponse(XmOService.RSP + XmOService.CALL_METHOD, tid);

        if("null01".equals(o))
        {
            return null;
        }
        else if(o instanceof Exception)
        {
            throw new RuntimeException((Exception) o);
        }
        else
        {
            return o;
        }
    }

     /**
     *
     *
     * This method executes a remote method against an object reference.
     *
     *
     * @param ObjectId Unique object identifier created from the createObject method.
     * @param method Method name to be executed.
     * @param arguments Object array containing the method arguments.
     *   Primitive types must be wrapped in their respectable objects.
     *
     * @param param Class array containing method argument types.
     *
     * @return Object
     */
    public Object callRemoteMethod(int ObjectId, String method, Object[] arguments, Class[] param)
    {
        int tid = xos.sman.newTid();

        // Send message to call method
        Msg m = new Msg(XmOService.CALL_METHOD, tid, new Object[]{new Integer(ObjectId), method, arguments, param});
        xos.sendMessage(m);

        // Wait for response
        Object o = xos.sman.waitForResponse(XmOService.RSP + XmOService.CALL_METHOD, tid);

        if("null01".equals(o))
        {
            return null;
        }
        else if(o instanceof Exception)
        {
            throw new RuntimeException((Exception) o);
        }
        else
        {
            return o;
        }
    }


    /**
     *
     *
     * This method executes a static method of a remote class.
     *
     *
     * @param className Name of the class declaring the method.
     * @param method Method name to be executed.
     * @param arguments Object array containing the method arguments.
     *   Primitive types must be wrapped in their respectable objects.
     *
     * @return Object
     *
     */
    public Object callStaticRMethod(String className, String method, Object[] arguments)
    {
        int tid = xos.sman.newTid();

        // Send message to call static method
        Msg m = new Msg(XmOService.CALL_STATIC_METHOD, tid, new Object[]{className, method, arguments});
        xos.sendMessage(m);

        // Wait for response
        Object o = xos.sman.waitForResponse(XmOService.RSP + XmOService.CALL_STATIC_METHOD, tid);

        if("null01".equals(o))
        {
            return null;
        }
        else if(o instanceof Exception)
        {
            throw new RuntimeException((Exception) o);
        }
        else
        {
            return o;
        }
    }

    /**
     *
     *
     * This method executes a static method of a remote class using the given
     * argument types.
     *
     *
     * @param className Name of the class declaring the method.
     * @param method Method name to be executed.
     * @param arguments Object array containing the method arguments.
     *   Primitive types must be wrapped in their respectable objects.
     * @param param Class array containing method argument types.
     *
     * @return Object
     *
     */
    public Object callStaticRMethod(String className, String method, Object[] arguments, Class[] param)
    {
        int tid = xos.sman.newTid();

        // Send message to call static method
        Msg m = new Msg(XmOService.CALL_STATIC_METHOD, tid, new Object[]{className, method, arguments, param});
        xos.sendMessage(m);

        // Wait for response
        Object o = xos.sman.waitForResponse(XmOService.RSP + XmOService.CALL_STATIC_METHOD, tid);

        if("null01".equals(o))
        {
            return null;
        }
        else if(o instanceof Exception)
        {
            throw new RuntimeException((Exception) o);
        }
        else
        {
            return o;
        }
    }


    static class XmOService extends XmServiceAdapter
    {

        public static final int RSP = 2000;
        public static final int CREATE_OBJECT = 1;
        public static final int CALL_METHOD = 2;
        public static final int CALL_STATIC_METHOD = 3;
        private static int tcount = 1;

        /**
         * The classes a peer may create and the static methods (class name + "." + method name)
         * it may call: those that this project's own callers name. None creates an object.
         */
        static final Set ALLOWED = new HashSet(Arrays.asList(new String[]{
            System.class.getName() + ".currentTimeMillis",
            SimpleUtilities.class.getName() + ".getTempDir",
            SimpleUtilities.class.getName() + ".server_exitInSecond"}));

        XmServiceStatus status;

        XmSession xms;
        SyncManager sman = new SyncManager();

        boolean server = true;
        HashMap objTable = new HashMap();
        Vector out = new Vector();

        byte[] readBytes = new byte[4];
        MsgQue readQue = new MsgQue();

        /**
         * Private lock used to synchronize variable writes and reads between threads
         * instead of the method access. 
         */
        private Object lock = new Object();

        public XmOService()
        {
            status = new XmServiceStatus();
            setupReaderThread();
        }

        public void setParent(XmSession client)
        {
            xms = client;
            server = !client.isClient();
        }

        private void readAll(InputStream is, byte[] buff) throws IOException
        {
            int off = 0;
            do
            {
                int n = is.read(buff, off, buff.length - off);
                if(n < 0)
                {
                    throw new RuntimeException("unable to read " + buff.length);
                }

                off += n;
            }
            while(off < buff.length);
        }

        /**
         * This method must complete even in the case of a reentrant read request which
         * first causes a write to the client, which in turn blocks on a read. The first
         * read by the service cannot block the second read via synchronization or deadlock
         * will occur.
         */
        public int readMessage(InputStream is) throws IOException
        {
            readAll(is, readBytes);

            int len = Utils.getInt(readBytes, 0);
            byte[] data = new byte[len];

            readAll(is, data);

            Msg m = new Msg(data);
            readQue.addMsg(m);

            return readBytes.length + len;
        }

        public boolean isClosed()
        {
            synchronized(lock)
            {
                return null == xms.getHandle(this.getID());
            }
        }

        public void close()
        {
            synchronized(lock)
            {
                xms.uninstallHandle(this.getID());
            }
        }
        
        @Override
        public void connectionLost()
        {
            Tap.log.log(Level.INFO, "Connection lost with service type {0}", Short.toString(getID()));
            readQue.destroy();
        }

        public void setupReaderThread()
        {
            Thread t = new Thread()
            {
                public void run()
                {
                    while(true)
                    {
                        Msg m = readQue.getMsg();
                        if(m == null)
                        {
                            return;
                        }

                        if(m.type > RSP)
                        {
                            sman.sendResponse(m.type, m.tid, m.getData());
                        }
                        else
                        {
                            processMessage(m);
                        }
                    }
                }
            };
            t.setDaemon(true);
            t.setName("RemoteObjectManager:233");
            t.start();
        }

        public void processMessage(Msg m)
        {
            try
            {
                switch(m.type)
                {
                    case CREATE_OBJECT:
                        Integer nid = new Integer(++tcount);
                        Object[] v = (Object[]) m.getData();
                        Object[] args = (Object[]) v[1];
                        String cname = (String) v[0];

                        Class[] ptype = (args == null ? new Class[0] : new Class[args.length]);
                        for(int i=0;i<ptype.length;i++)
                        {
                            ptype[i] = args[i].getClass();
                        }

                        if(!ALLOWED.contains(cname))
                        {
                            throw new SecurityException(cname + " may not be created remotely");
                        }

                        Class c = Class.forName(cname);
                        Object o = c.getConstructor(ptype).newInstance(args);

                        objTable.put(nid, o);
                        sendMessage(new Msg(RSP + m.type, m.tid, nid));

                        break;

                    case CALL_METHOD:

                        v = (Object[]) m.getData();
                        Integer objectID = (Integer)v[0];
                        String methodName =(String) v[1];
                        args = (Object[])v[2];
                        Method met = null;

                        o = objTable.get(objectID);
                        if(args != null)
                        {
                            Class[] c2;
                            if(v.length == 4)
                                c2 = (Class[])v[3];
                            else
                            {
                                c2 = new Class[args.length];
                                for(int i=0;i<c2.length;i++)
                                {
                                    c2[i] = args[i].getClass();
                                }
                            }

                            try
                            {
                                met = o.getClass().getMethod(methodName,c2);
                            }
                            catch (NoSuchMethodException e)
                            {
                                // go through list of methods to find one with the same name and parameter count
                                Method[] methods = o.getClass().getMethods();

                                for(int i=0; i<methods.length; i++)
                                {
                                    if(methodName.equals(methods[i].getName()))
                                    {
                                        Class[] paramTypes = methods[i].getParameterTypes();
                                        if(paramTypes.length == c2.length)
                                        {
                                            met = methods[i];
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            met = o.getClass().getMethod(methodName, (Class[]) null);
                        }

                        Object ret = met.invoke(o,args);
                        sendMessage(new Msg(RSP + m.type, m.tid, ret));

                        break;

                    case CALL_STATIC_METHOD:

                        v = (Object[]) m.getData();
                        String className = (String)v[0];
                        methodName = (String) v[1];
                        args = (Object[])v[2];

                        if(!ALLOWED.contains(className + "." + methodName))
                        {
                            throw new SecurityException(className + "." + methodName + " may not be called remotely");
                        }

                        met = null;

                        if(args != null)
                        {
                            // we may be passing an extra array containing the parameter types
                            //  if this is a null parameter
                            Class[] c2;
                            if(v.length == 4)
                                c2 = (Class[])v[3];
                            else
                            {
                                c2 = new Class[args.length];
                                for(int i=0;i<c2.length;i++)
                                {
                                    c2[i] = args[i].getClass();
                                }
                            }

                            met = Class.forName(className).getMethod(methodName,c2);
                        }
                        else
                        {
                            met = Class.forName(className).getMethod(methodName, (Class[]) null);
                        }

                        ret = met.invoke(null, args);
                        sendMessage(new Msg(RSP + m.type, m.tid, ret));

                        break;

                    default:
                        sendMessage(new Msg(RSP + m.type, m.tid, new RuntimeException("unknown command")));
                }
            }
            catch(Exception ex)
            {
                sendMessage(new Msg(RSP + m.type, m.tid, ex));
            }
        }

        /**
         * Synchronize on the private lock to ensure that only one thread writes
         * to this service's service type at a time.
         */
        private void sendMessage(Msg m)
        {
            synchronized(lock)
            {
                final byte msg[] = m.toByteArray();
                final byte lenBytes[] = new byte[4];
                Utils.putInt(lenBytes, 0, msg.length);

                XmServiceAdapter s = new XmServiceAdapter()
                {
                    public short getID()
                    {
                        return XmOService.this.getID();
                    }

                    public int writeMessage(OutputStream os, short mid) throws IOException
                    {
                        os.write(lenBytes);
                        os.write(msg);
                        return lenBytes.length + msg.length;
                    }
                };

                xms.writeMessage(s);
            }
        }

        public static int objectSize(Object o)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try
            {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(o);
            }
            catch(IOException ex)
            {
            }

            return baos.toByteArray().length;
        }

        public int writeMessage(OutputStream os, short mid) throws IOException
        {
            return 0;
        }

        public XmServiceStatus getStatus()
        {
            return status;
        }
    }

    static class Msg
    {

        private int type;
        private int tid;
        private Object ldata;

        public Object getData()
        {
            return ldata;
        }

        public Msg(int type, int tid, Object data)
        {
            this.type = type;
            this.tid = tid;
            ldata = data;
        }

        public Msg()
        {
        }

        public Msg(byte[] buff)
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(buff);
            try
            {
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Names, arguments, results and exceptions: the JDK types that the peer's Msg carries
                ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.lang.reflect.InvocationTargetException;java.util.*;!*"));
                type = ois.readInt();
                tid = ois.readInt();
                ldata = ois.readObject();
                if(ldata instanceof String)
                {
                    if(((String)ldata).equals("null01"))
                    {
                        ldata = null;
                    }
                }
            }
            catch(ClassNotFoundException ex)
            {
                ex.printStackTrace();
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
            }
        }

        public final byte[] toByteArray()
        {
            ObjectOutputStream oos;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try
            {
                oos = new ObjectOutputStream(baos);
                oos.writeInt(type);
                oos.writeInt(tid);
                if(ldata == null)
                {
                    oos.writeObject("null01");
                }
                else
                {
                    oos.writeObject(ldata);
                }
            }
            catch (IOException ex)
            {
            }

            return baos.toByteArray();

        }
    }

    static class MsgQue
    {

        Vector mQue = new Vector();
        boolean destroy = false;

        public void addMsg(Msg msg)
        {
            synchronized(mQue)
            {
                mQue.add(msg);
                mQue.notifyAll();
            }
        }

        public void destroy()
        {
            destroy = true;
            synchronized(mQue)
            {
                mQue.notifyAll();
            }
        }

        public Msg getMsg()
        {
            synchronized(mQue)
            {
                while(mQue.isEmpty() && !destroy)
                {
                    try
                    {
                        mQue.wait();
                    }
                    catch(InterruptedException e)
                    {
                        if(destroy)
                        {
                            return null;
                        }
                    }
                }
                if(destroy)
                {
                    return null;
                }
                return (Msg) mQue.remove(0);
            }
        }
    }
}
