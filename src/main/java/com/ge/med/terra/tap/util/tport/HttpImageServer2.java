/*
 * Runs a single-threaded HTTP/1.0 server that answers GET requests in one of two ways: with raw
 * file bytes read from under HTTP_BASE, or, when the path starts with "q=", with Java-serialized
 * objects built from a DMSession rooted at BASE_DIR. The constructor stores its arguments in the
 * static fields, opens the ServerSocket and loops on accept, so each connection runs through
 * connect, process and getResponse before the next one is taken. A listing request fills the icons
 * field with one thumbnail per label, and process serializes that field right after the labels.
 * Image requests return BufferedImage arrays, and each image is wrapped in a BufferedImageEx
 * before it is written.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.Icon;

public class HttpImageServer2
{
	/**
	 * Each is written as an Integer before the payload it marks, so a reader can tell an image
	 * from a label list or a thumbnail array.
	 */
	public static int OBJ_TYPE_IMAGE=1;
	public static int OBJ_TYPE_LIST=2;
	public static int OBJ_TYPE_TNAIL=3;
	/**
	 * When true, formatMsg wraps text in an HTML page; by default plain text is sent.
	 */
	public static boolean HTML_OP=false;
	public static String  HTTP_PORT = "4100";
	public static String MY_IP;
	public static String QUERY_DELIM = "q=";
	/**
	 * Separates a label's display text from the object ID; getHtml splits labels on it to build
	 * links.
	 */
	public static String ID_DELIM = "@@XD@@";
	public static String BASE_DIR = "k:\\images\\dicom97\\dicom\\gems\\ct";
	public static String HTTP_BASE= ".";

	/**
	 * DICOM group 0x0020 tags read with getValue to number the exam, series and image labels.
	 */
	private static DMTag examNumTag = new DMTag(0x0020,0x0010);
	private static DMTag seriesNumTag = new DMTag(0x0020,0x0011);
	private static DMTag imageNumTag = new DMTag(0x0020,0x0013);

	DMSession dm;
	ServerSocket listen;
	/**
	 * Set by each listing request and sent by process after the labels; it is shared by every
	 * connection that follows.
	 */
	Icon[] icons;

	public HttpImageServer2() {
		this(new String[]{HTTP_PORT,BASE_DIR,HTTP_BASE});
	}
	
	/**
	 * Arguments are port, base directory and HTTP root, and missing entries keep the current
	 * static value; for example {"8080"} changes only the port. The constructor returns only when
	 * an IOException ends the accept loop.
	 */
	public HttpImageServer2(String[] args) {
		try {
			// MY_IP is used only in HTML links and stays null if the lookup fails.
			MY_IP = InetAddress.getLocalHost().getHostAddress();
		} catch(Exception e) {
			e.printStackTrace();
		}
	
		HTTP_PORT = (args!=null && args.length>0)?args[0] : HTTP_PORT;
		BASE_DIR = (args!=null && args.length>1)?args[1] : BASE_DIR;
		HTTP_BASE = (args!=null && args.length>2)?args[2] : HTTP_BASE;

		System.out.println("Starting HttpImageServer2 on port "+HTTP_PORT);
		System.out.println("BASE_DIR = "+BASE_DIR);
		System.out.println("HTTP_BASE= "+HTTP_BASE);

		// Create a DMSession which is the parent
		// to all the DMObjects
		dm = new DMSession("file",BASE_DIR,null);
		// Create a new server socket
		try {
			listen = new ServerSocket(Integer.parseInt(HTTP_PORT));
			while(true) {
				connect(listen.accept());
			}
		} catch(IOException ex) {
			System.out.println("Exception...");
			ex.printStackTrace();
			return;
		}
	}
	public static void main(String[] args)
	{
		new HttpImageServer2(args);
	}

	/**
	 * The socket is closed in finally even when process throws; the error is printed and the
	 * accept loop goes on.
	 */
	private void connect(Socket socket){
		try{
			BufferedReader is = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			DataOutputStream os = new DataOutputStream(socket.getOutputStream());
			process(is, os);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{socket.close();}catch(IOException ex){}

		}
	}	

	/**
	 * Only the first request line is read and headers are ignored; "GET /q=Series=E|12 HTTP/1.0"
	 * yields "q=Series=E|12".
	 */
	private void process(BufferedReader in, DataOutputStream dataOut) throws Exception{
		ObjectOutputStream out = null;
		String request = in.readLine();
		StringTokenizer st = new StringTokenizer(request);
		if(st.countTokens() >= 2 && st.nextToken().equals("GET")){
			request = st.nextToken();
			// Removes every leading slash, so "/x" and "//x" resolve alike.
			while(request.startsWith("/")) {
				request = request.substring(1);
			}
			Object result = getResponse(request);
			// The status line and a blank line go out with no headers, before any body, for every
			// GET.
			dataOut.writeBytes("HTTP/1.0 200 OK\r\n\r\n");
			if(result instanceof byte[]){
				dataOut.write((byte [])(byte [])result);
			}
			else if(result instanceof String [])
			{
				// A list response is four objects in order: Integer LIST, the String[] labels,
				// Integer TNAIL and the icons left by this getResponse call.
				out = new ObjectOutputStream(dataOut);
				String[] resultStr = (String [])(String [])result;
				out.writeObject(new Integer(OBJ_TYPE_LIST));
				out.writeObject(result);
				out.writeObject(new Integer(OBJ_TYPE_TNAIL));
				out.writeObject(icons);
			}
			else if(result instanceof BufferedImage [])
			{
				out = new ObjectOutputStream(dataOut);
				BufferedImage[] resultImg = (BufferedImage [])(BufferedImage [])result;
				// Each image gets its own Integer IMAGE marker ahead of it.
				for(int i=0;i<resultImg.length;i++)
				{
					BufferedImageEx temp = new BufferedImageEx(resultImg[i]);
					out.writeObject(new Integer(OBJ_TYPE_IMAGE));					
					out.writeObject(temp);
				}
			}
			else
			{
				// Also reached when getHttpResponse returns null, because null matches no
				// instanceof; only the status line has been sent, and connect still closes the
				// socket.
				System.out.println("getRelated returned something wierd- "+result);
				return;
			}
			
		}else
		{
			// Sent for a non-GET method or for a line with fewer than two tokens.
			dataOut.writeBytes(formatMsg("400 Bad Request"));
		}

		if (out != null) {
			out.close();
		}

		if (dataOut != null) {
			dataOut.close();
		}
		if (in != null) {
			in.close();
		}
	}

		/**
		 * @return byte[] | String[] | BufferedImage[]
		 **/
	private Object getResponse(String req){
		// Anything without the "q=" prefix is treated as a file path under HTTP_BASE.
		if(!req.startsWith(QUERY_DELIM)) {
			return getHttpResponse(req);
		}
		req = req.substring(QUERY_DELIM.length(),req.length());
		String level = "Study";
		String key=null;
		
		// "Series=E|12" gives level "Series" and key "E|12", while "S|5" gives level "S|5" and a
		// null key. A bare "q=" leaves level "Study", which lists every study.
		StringTokenizer tok = new StringTokenizer(req,"=");
		if(tok.hasMoreTokens()) level = tok.nextToken();
		if(tok.hasMoreTokens()) key = tok.nextToken();
		DMObject[] obj=null;
		DMObject o = null;
		DMObject[] obj2 = null;
		BufferedImage[] bi = null;

		// A known level name or a present key means a listing; otherwise level is taken as an
		// object ID with an E|, S| or I| prefix.
		if(level.equalsIgnoreCase("Study") 
			|| level.equalsIgnoreCase("Series")
			|| level.equalsIgnoreCase("Image")
			|| key!=null) {
				// Listing requests are handled below
				}
		else
		{
			// Need to get actual images
			ArrayList list = new ArrayList();
			key = level;
			if (level.startsWith("E|"))
			{
				// Walks every series and every image of the study and gathers all frames from
				// getPixelData into one flat array in that order.
				o = dm.getDMObject("Study",key);
				obj = o.getRelated("Series");
				// Each object is Series
				for(int i=0;i<obj.length;i++)
				{
					obj2 = obj[i].getRelated("Image");
					bi = new BufferedImage[obj2.length];
					// Each onject is now an Image
					for(int j=0;j<obj2.length;j++)
					{
						bi = obj2[j].getPixelData();
						// Merge all the images
						for(int k=0;k<bi.length;k++)
						{
							list.add(bi[k]);
						}
					}
				}
				bi= new BufferedImage[list.size()];
				for(int i=0;i<list.size();i++)
				{
					bi[i] = (BufferedImage)list.get(i);
				}
				return bi;
			}
			else if (level.startsWith("S|"))
			{
				o = dm.getDMObject("Series",key);
				obj = o.getRelated("Image");
				bi = new BufferedImage[obj.length];
				for(int i=0;i<obj.length;i++)
				{
					bi = obj[i].getPixelData();
					// Merge all the images
					for(int j=0;j<bi.length;j++)
					{
						list.add(bi[j]);
					}
				}
				bi= new BufferedImage[list.size()];
				for(int i=0;i<list.size();i++)
				{
					bi[i] = (BufferedImage)list.get(i);
				}
				return bi;

			}
			else if (level.startsWith("I|"))
			{
				// A single image returns its own frames directly.
				o = dm.getDMObject("Image",key);
				return o.getPixelData();
			}
		}

		// An ID with no known prefix falls through to here with key equal to level, matches no
		// branch, and so returns "NOT FOUND".
		if(key != null)
		{
			// Level Series expects a study key and lists that study's series.
			if(level.equalsIgnoreCase("Series"))
			{
				o=  dm.getDMObject("Study",key);
				obj = o.getRelated("Series");
			} 
			else if (level.equalsIgnoreCase("Image"))
			{
				// An S| key lists the images of a series; an I| key returns pixel data instead of
				// labels.
				if (key.startsWith("S|"))
				{
					o=  dm.getDMObject("Series",key);
					obj = o.getRelated("Image");
				}	
				else if (key.startsWith("I|"))
				{
					o=  dm.getDMObject("Image",key);
					return o.getPixelData();
				}
			}
		}
		else
		{
			// With no key, the level names a type and every object of that type in the session is
			// listed.
			obj = dm.getRelated(level);
		}
		if(obj == null)
		{
			// Here icons keeps its previous value, and process sends it after this label.
			return new String [] {"NOT FOUND"};
		}
		else
		{
			// Return labels
			String[] labels = new String[obj.length];
			icons = new Icon[obj.length];
			for(int i=0;i<labels.length;i++)
			{
				// Objects of any other type leave their label null.
				if(obj[i].getType().equalsIgnoreCase("Study"))
					labels[i] = "Exam# "+obj[i].getValue(examNumTag)+ID_DELIM+obj[i].getID();
				else if (obj[i].getType().equalsIgnoreCase("Series"))
					labels[i] = "Series# "+obj[i].getValue(seriesNumTag)+ID_DELIM+obj[i].getID();
				else if(obj[i].getType().equalsIgnoreCase("Image"))
					labels[i] = "Image# "+obj[i].getValue(imageNumTag)+ID_DELIM+obj[i].getID();

				icons[i] = getIcon(obj[i]);	
			}
			return labels;
		}
	}
	/**
	 * The thumbnail comes from the first frame of the first image, going through the first series
	 * for a study. Each step expects at least one related object.
	 */
	private Icon getIcon(DMObject obj)
	{	

		BufferedImage[] im = null;
		if(obj.getType().equalsIgnoreCase("Study"))
		{
			im = obj.getRelated("Series")[0].getRelated("Image")[0].getPixelData();
		}
		else if (obj.getType().equalsIgnoreCase("Series"))
		{
			im = obj.getRelated("Image")[0].getPixelData();
		}
		else if (obj.getType().equalsIgnoreCase("Image"))
		{
			im = obj.getPixelData();
		}
		return new MedicalImageIcon(im[0],75);
	}

	/**
	 * In plain mode the parts are joined with no separator.
	 */
	private String formatMsg(String[] msg)
	{
		if(HTML_OP){
			return getHtml(msg);
		}
		else
		{
			String s = "";
			for(int i=0;i<msg.length;i++)
				s+= msg[i];
			return s;
		}
	}
	
	private String formatMsg(String msg)
	{
		if(HTML_OP){
			return getHtml(msg);
		}
		else
		{
			return msg;
		}
	}

	private String getHtml(String rawText) {
		return getHtml(new String[] {rawText});
	}

	private String getHtml(String [] rawText) {
		String html = "<HTML>\n";
		html +="<HEAD>\n";
		html +="<TITLE>\n";
		html +="HttpImageServer Response\n";
		html +="</TITLE>\n";
		html +="</HEAD>\n";
		html +="<BODY>\n";
		if(rawText != null){
			String link="";
			String display="";
			for(int i=0;i<rawText.length;i++){
				link = "";
				display="";
				if(rawText[i].startsWith("Exam")) link+="Series=";
				else if(rawText[i].startsWith("Series")) link+="Image=";
				
				int sep = rawText[i].indexOf(ID_DELIM);
				display+=rawText[i].substring(0, sep);
				link+=rawText[i].substring(sep + ID_DELIM.length());
				if (rawText[i].startsWith("Image"))
					html += display+"<BR>\n";
				else
					html += "<A HREF=\"http://"+MY_IP+":"+HTTP_PORT+"/"+link +"\">"+display+"</A><BR>\n";
			}
		}
	
		html +="</BODY>\n";
		html +="</HTML>\n";
		return html;
	}

	/**
	 * Returns the whole file, or an error text as bytes, which process sends after its 200 line.
	 * Other exceptions print a trace and return null.
	 */
	public byte[] getHttpResponse(String req){
		byte[] buf=null;
		try{
			File f = new File(HTTP_BASE+"/"+req);
			// Refuse paths that leave HTTP_BASE
			if(!f.getCanonicalFile().toPath().startsWith(new File(HTTP_BASE).getCanonicalFile().toPath())){
				return "403 Forbidden".getBytes();
			}
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			int len = (int)f.length();
			buf = new byte[len];
			in.readFully(buf);
			in.close();
		}catch(FileNotFoundException e){
	  		return "404 Not Found".getBytes();
		}catch(SecurityException e1){
			return ("403 Forbidden...not enough access rights"+e1).getBytes();
		}catch(Exception e2){
			e2.printStackTrace();
	   }

	   return buf;
	}
}
