/*
 * Serves a minimal HTTP-like protocol from a single thread. The constructor stores the port and
 * base directory in static fields read by the static shipping methods, opens a ServerSocket and
 * loops, handling each accepted connection to completion before accepting the next. connect wraps
 * the socket streams, and proceess parses the request line; for a GET it writes a 200 header and
 * delegates to shipDocuments2. That method answers with Java-serialized objects: a type marker
 * followed by either a directory listing or each image. Images come from getPixelData, which reads
 * files through DMSession and wraps each image in BufferedImageEx.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

/** 
 * Single-threaded server that ships images and directory listings
 * below BASE_DIR to its clients.
 */
 public class HttpImageServer { 

	/**
	 * Written as an Integer before each payload in shipDocuments2, so a client knows whether a
	 * String[] listing or an image follows.
	 */
	static public int OBJ_TYPE_IMAGE=1;
	static public int OBJ_TYPE_LIST=2;
	static public String HTTP_PORT="4100";
	static public String BASE_DIR=
 	"k:/developer/imguser/bigDicom/xr/bigones"; 
	ServerSocket listen;

	public HttpImageServer() {
		this(HTTP_PORT,BASE_DIR);
	}
	/**
	 * Overwrites the static HTTP_PORT and BASE_DIR, which the static shipping methods read, so the
	 * most recently constructed server sets the base directory for all. The constructor does not
	 * return until an IOException breaks the accept loop.
	 */
	public HttpImageServer(String port,String basedir) {
		HTTP_PORT=port;
		BASE_DIR=basedir;
		System.out.println("Starting HttpImageServer on port "+HTTP_PORT);
		System.out.println("BASE_DIR= "+BASE_DIR);

		// start the server

		try {
			// A non-numeric port makes parseInt throw NumberFormatException, which this catch does
			// not handle, so it propagates out of the constructor.
			listen = new ServerSocket( Integer.parseInt (HTTP_PORT ) );
			// connect to the clients
			while (true) connect ( listen.accept() );
		} catch (IOException ex) {
			System.out.println ( "Exception...");
			ex.printStackTrace();
		}

	} 



	/**
	 * The finally block closes the socket in every case, so each connection carries exactly one
	 * request and one response.
	 */
	private void  connect (Socket s) {
		BufferedReader is;
		DataOutputStream os;

		try {
		
			is = new BufferedReader
			( new InputStreamReader (s.getInputStream() ) );

			

			os = new DataOutputStream (s.getOutputStream() );
			
			
			proceess(is,os);
		} 
		catch (Exception e) { try { s.close(); } catch (IOException ex) {}   }
		finally  { try { s.close();  } catch (IOException ex){} }
	}
	/**
	 * Only the first request line is read, and headers are ignored. For example, "GET /ct/series1
	 * HTTP/1.0" yields the relative path "ct/series1". Anything other than GET with at least one
	 * argument gets a bare "400 Bad Request" with no status line.
	 */
	private void proceess(BufferedReader is,DataOutputStream os) {
		try {
			String request = is.readLine();


			StringTokenizer st = new StringTokenizer( request);

			if ( (st.countTokens () >= 2) &&
			st.nextToken( ).equals ("GET")) {
				if ( (request = st.nextToken() ).startsWith ("/")) {
					request = request.substring( 1 );
				}
				// The status line and blank line are sent before any lookup, so later errors
				// appear as text inside a 200 response.
				os.writeBytes("HTTP/1.0 200 OK\r\n\r\n");
				shipDocuments2( os, request) ;
			} 
			else {
				os.writeBytes ( "400 Bad Request");

			}	

		} 


		catch (IOException e) { 
			System.out.println ( "I/O error " );  e.printStackTrace ();
		}
		catch(Exception ex) {
			System.out.println( "Exception: ");
			ex.printStackTrace();
		}

	}
	/**
	 * Writes each image of one file as a serialized BufferedImageEx, or null, with no type
	 * markers. Closing the ObjectOutputStream also closes the socket's output stream.
	 */
	protected static void shipDocument(DataOutputStream os, File f) throws Exception{
		ObjectOutputStream out=new ObjectOutputStream(os);

		try  {
			System.out.println( "Reading "+f.getAbsolutePath());

			BufferedImage[] bi= getPixelData(f);
			if(bi==null) throw new FileNotFoundException(f.getAbsolutePath());
			for(int i=0; i<bi.length; i++){
				
				if(bi[i]!=null) {

					out.writeObject(new BufferedImageEx(bi[i]));	
				}
				else {
					out.writeObject(null);
					System.out.println("Null Image found!");
				}
			}
		}
		catch (FileNotFoundException e) { 
			System.out.println ( "404 Not Found");
			out.writeBytes ("404 Not Found");

		}
		catch ( SecurityException e1) {
			System.out.println ("403 Forbidden...not enough access rights" + e1);
			out.writeBytes ("403 Forbidden...not enough access rights" + e1);
		}
		out.close();
	}
	/**
	 * Splits the request on "+" and ships each named file under BASE_DIR in order; "a.dcm+b.dcm"
	 * sends a's images, then b's. The first name with no pixel data jumps to the 404 branch, so
	 * later names are not sent.
	 */
	protected static void shipDocuments(DataOutputStream os, String request) throws Exception{
		ObjectOutputStream out=new ObjectOutputStream(os);

		try  {

			StringTokenizer st2 = new StringTokenizer (request, "+");

			while (st2.hasMoreTokens()) {
				String tok= st2.nextToken();

				File f = new File (BASE_DIR + "/" + tok);
				BufferedImage[] bi= getPixelData(f);
				if(bi==null) throw new FileNotFoundException(f.getAbsolutePath());
				for(int i=0; i<bi.length; i++){
					if(bi[i]!=null) out.writeObject(new BufferedImageEx(bi[i]));	
					else {
						out.writeObject(null);
						System.out.println("Null Image found!");
					}
				}}

		}
		catch (FileNotFoundException e) { 
			System.out.println ( "404 Not Found");
			out.writeBytes ("404 Not Found");

		}
		catch ( SecurityException e1) {
			System.out.println ("403 Forbidden...not enough access rights" + e1);
			out.writeBytes ("403 Forbidden...not enough access rights" + e1);
		}
		out.close();
	} 

	protected static void shipDocuments2(DataOutputStream os, String request) throws Exception{
		ObjectOutputStream out=new ObjectOutputStream(os);

		try  {

			// A bare ".." gets only the object-stream header and no objects.
			if(request.equals("..")){ out.close();	return;		}
			File f = new File (BASE_DIR + "/" + request );
			File f2 = new File (BASE_DIR );
			// refuse requests that resolve outside BASE_DIR
			String basePath=f2.getCanonicalPath();
			String filePath=f.getCanonicalPath();
			// For example, with BASE_DIR /data, the request "../etc" resolves to /etc, which
			// neither equals /data nor starts with /data/. The stream closes with no objects.
			if(!filePath.equals(basePath)&&!filePath.startsWith(basePath+File.separator)){ out.close(); return; }
			// Path shown in the listing header, relative to BASE_DIR with forward slashes: base
			// /data and request "ct/a" give "ct/a". For an empty request the lengths match and the
			// absolute path is kept, but then only "." is shown.
			String reqPath=f.getAbsolutePath();
			if(f2.getAbsolutePath().length()< f.getAbsolutePath().length())
				reqPath=f.getAbsolutePath().substring(f2.getAbsolutePath().length()+1);

			reqPath=reqPath.replace('\\','/');
			if(f.isDirectory()){

				// Listing layout: index 0 is "." (with the relative path for non-root requests),
				// index 1 is "..", then one name prefixed "<DIR>" or "<FILE>" per entry, in
				// listFiles order.
				File[] files=f.listFiles();
				String[] str=new String[files.length+2];
				if(!request.equals("")) str[0]=".  ("+reqPath+")";
				else str[0]=".";
				str[1]="..";
				for(int i=0;i<files.length;i++){
					if(files[i].isDirectory()){
						str[i+2]="<DIR>"+files[i].getName();
					}else{
						str[i+2]="<FILE>"+files[i].getName();
					}

				}
				out.writeObject(new Integer(OBJ_TYPE_LIST));
				out.writeObject(str);
			}
			else{
				System.out.println( "Reading "+f.getAbsolutePath());
				BufferedImage[] bi= getPixelData(f);
				if(bi==null) throw new FileNotFoundException(f.getAbsolutePath());
				// Each image, or null where the reader gave none, gets its own OBJ_TYPE_IMAGE
				// marker, so a client reads marker and object in pairs until the stream ends.
				for(int i=0; i<bi.length; i++){
					if(bi[i]!=null) {
						out.writeObject(new Integer(OBJ_TYPE_IMAGE));
						BufferedImageEx bex=new BufferedImageEx( bi[i]);
						out.writeObject(bex);	
					}
					else {
						out.writeObject(new Integer(OBJ_TYPE_IMAGE));
						out.writeObject(null);
						System.out.println( "Null Image found!");
					}
				
				}	
			}
			
		}
		catch (FileNotFoundException e) { 
			System.out.println ( "404 Not Found");
			out.writeBytes ("404 Not Found");

		}
		catch ( SecurityException e1) {
			System.out.println ("403 Forbidden...not enough access rights" + e1);
			out.writeBytes ("403 Forbidden...not enough access rights" + e1);
		}
		out.close();
	} 
	/**
	 * Builds a DMSession over the file itself or over every entry of a directory, and takes pixel
	 * data only from the first child object. Returns null when the path is neither a file nor a
	 * directory, the session has no children, or that child yields no data.
	 */
	public static BufferedImage[] getPixelData(File f){
		BufferedImage[] data=null;

		DMSession dm=null;
		if(f.isFile()) dm=new DMSession("file",null,new String[]{ f.getAbsolutePath()});
		else if (f.isDirectory()){
			File[] files=f.listFiles();
			if(files==null) return null;
			String[] filenames=new String[files.length];
			for(int i=0;i<files.length;i++) filenames[i]=files[i].getAbsolutePath();
			dm=new DMSession("file",null,filenames);
		}
		DMObject[] obj=null;
		if(dm!=null)  obj=dm.getChildren();
		if(dm==null) System.out.println("Null Session");
		else if(obj==null) System.out.println("obj=null");
		else if(obj.length<=0)  System.out.println("obj.length<=0");
		else if(obj[0]==null) System.out.println("obj[0]=null");
		else data= obj[0].getPixelData();

		// Images are rewrapped only when the first one is present. Each one gets the first child's
		// getValue(8, 0x0068) result as its "Greyscale Type" property when that result is
		// non-null, and is replaced by the BufferedImage the wrapper returns.
		if(data!=null&&data.length>0&&data[0]!=null)  {
		   for(int i=0;i<data.length;i++){
			   BufferedImageEx bex=new BufferedImageEx(data[i]);
		   	   Object object=obj[0].getValue(8,0x0068);
				if(object!=null) bex.setProperty("Greyscale Type",object);
		   	   data[i]=bex.getBufferedImage();
		   }
		   System.out.println("Found "+data.length+" images");
		}
	   else System.out.println("No pixel data found");

	 	return data;
	}

	/**
	 * Two arguments set the port and the base directory; with fewer, both defaults are used, so a
	 * single argument is ignored.
	 */
	public static void main(String[] args) { 
		
		if(args.length>1) new HttpImageServer(args[0],args[1]);
		else new HttpImageServer();
	} 
 }
