/*
 * Mirrors an image viewport across a session link, acting as client or server depending on the
 * parent session passed to setParent. Every message uses one frame: a four-byte length, then a
 * one-byte message ID and its body. readMessage strips the length and processData dispatches on
 * the ID. The client sends a dataset ID, the window min/max and its own size. The server loads the
 * series into a local viewport shown in its own frame, resizes it, and after every paint sends the
 * rendered picture back as JPEG, which the client decodes into its current frame.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmService;
import com.ge.med.terra.tap.util.clientServer.XmServiceAdapter;
import com.ge.med.terra.tap.util.clientServer.XmServiceStatus;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.swing.JFrame;

public class ClientViewport extends XpImageViewport
    implements XmService
{
  public ClientViewport ()
  {
    moreInit();
  }

  /**
   * Message IDs are written as the byte after the length prefix, and both sides must agree on
   * these values.
   */
  static final byte LOAD_DATA_REQ = 1;
  static final byte WIN_MIN_MAX_REQ = 2;
  static final byte SIZE_CHANGE_REQ = 3;
  static final byte IMAGE_UPDATE_REP = 4;
  static final byte FRAME_INDEX_REQ = 5;
  BufferedImage clientImage_;

  /**
   * Handles one decoded message whose ID sits at data[off]. The body runs to the end of the array,
   * so callers pass exactly one message. An unknown ID matches no case and is ignored.
   */
  protected void processData(byte[] data, int off)
  {
    int messageID = data[off];
    switch(messageID)
    {
      case LOAD_DATA_REQ:
      {
        // The remaining bytes are the dataset ID sent by setDataSet, decoded with the platform
        // default charset, as on the sending side. Only the first related series is used.
        String path = new String(data, off+1, data.length-off-1);
        System.out.println("ClientViewport.readMessage()" + path);
        DMSession s = new DMSession(new String[] {"file", path});
        DMObject dmo[] = s.getRelated("series");
        serverPort.setImages(dmo[0].getImages(null));
        break;
      }

      case WIN_MIN_MAX_REQ:
      {
        // The body is two 8-byte doubles, min at off+1 and max at off+9, matching the 17-byte
        // payload built in setWinMinMax.
        off++;
        double min = Utils.getDouble(data, off);
        off += 8;
        double max = Utils.getDouble(data, off);
        serverPort.setWinMinMax(min, max);
        break;
      }
      case SIZE_CHANGE_REQ:
      {
        // The body is two 4-byte ints, width then height. The server viewport is resized only once
        // its frame exists, and pack makes the frame follow the new preferred size.
        off++;
        int w = Utils.getInt(data, off);
        off += 4;
        int h = Utils.getInt(data, off);
        if(f != null)
        {
          System.err.println("set port size to " + w + "x" + h);
          serverPort.setPreferredSize(new Dimension(w,h));
          f.pack();
        }

        break;
      }

      case IMAGE_UPDATE_REP:
      {
        // Everything after the ID byte is one JPEG stream. The decoded pixels replace the current
        // frame's data, which must be a RemoteImage. With no frame, the image is kept only in
        // clientImage_.
        off++;
        ByteArrayInputStream is = new ByteArrayInputStream(data,off,data.length-off);

        try
        {
          // Input is seek-forward-only, and the same reader is reused for every update.
          jpegReader.setInput(ImageIO.createImageInputStream(is), true);
          ImageReadParam param = jpegReader.getDefaultReadParam();
          param.setDestination(null);
          clientImage_ = jpegReader.read(0,param);
          XpImage frame = getFrame();
          if(frame!=null)
          {
            System.err.println("updating image");
            System.err.println("image = " + clientImage_);
            ((RemoteImage)frame).setPixelData(clientImage_);
            refreshContents();
          }
        }
        catch(IOException e)
        {
          e.printStackTrace();
          // A failed decode leaves the previous picture in place.
          return;
        }
        break;
      }
    }
  }

  /**
   * Takes the first JPEG reader ImageIO offers. Construction throws if none is registered, since
   * next() on an empty iterator throws.
   */
  final Iterator readers = ImageIO.getImageReadersByFormatName("jpeg");
  final ImageReader jpegReader = (ImageReader)readers.next();
  private XmSession session_;
  short id_;

  private void moreInit()
  {
    // On the client only, each resize to a non-zero size is reported to the server, so the server
    // renders at the client's pixel size. A zero size occurs before layout and is skipped. Nothing
    // is sent until setDataSet has supplied the session.
    addComponentListener(new ComponentAdapter()
      {
         public void componentResized(ComponentEvent e)
         {
           if(!isServer)
           {
             final Dimension sz = getSize();
             if(sz.equals(new Dimension(0,0)))
               return;
             if(session_!=null)
             {
               session_.writeMessage(new XmServiceAdapter()
               {
                 public short getID()
                 {
                   return id_;
                 }
                 public int writeMessage(OutputStream os, short mid)
                     throws IOException
                 {

                   // send a message
                   // [len]SIZE_CHANGE_REQ <width> <height>

                   System.err.println("changing size to " + sz);
                   byte b[] = new byte [4];

                   // A length of 9 counts the ID byte plus two 4-byte ints. The returned 13 adds
                   // the 4-byte prefix.
                   Utils.putInt(b, 0, 9);
                   os.write(b);
                   os.write(ClientViewport.SIZE_CHANGE_REQ);
                   Utils.putInt(b, 0, sz.width);
                   os.write(b);
                   Utils.putInt(b, 0, sz.height);
                   os.write(b);

                   return 4 + 1 + 4 + 4; // byte count written
                   // to stream
                 }
               });
             }
           }
         }
       });


  }

  public ClientViewport(String rendererType)
  {
    super(rendererType);
    moreInit();
  }

  ByteArrayOutputStream bos;
  public void setWinMinMax(final double min, final double max)
  {
    System.err.println("ClientViewport.setWinMinMax()");
    // The local viewport is updated first, then the same range is queued for the server. session_
    // is set by setDataSet, so that call must come first.
    super.setWinMinMax(min, max);
    session_.writeMessage(new XmServiceAdapter()
    {
      public short getID()
      {
        return id_;
      }
      public int writeMessage(OutputStream os, short mid)
          throws IOException
      {

        // send a message
        // [len]WIN_MIN_MAX_REQ <min> <max>

        byte b[] = new byte [4];

        // 17 is 1 ID byte plus 8 for min plus 8 for max. With the prefix, the method reports 21
        // bytes.
        Utils.putInt(b, 0, 17);
        os.write(b);
        os.write(ClientViewport.WIN_MIN_MAX_REQ); // initialize window/min max
        
        // write 64 bit double of min & max
        byte dd[] = new byte[8];
        Utils.putDouble(dd, 0, min);
        os.write(dd);
        Utils.putDouble(dd, 0, max);
        os.write(dd);
        System.out.println(".writeMessage()client done");

        return b.length + 1 + 8 + 8; // byte count written
        // to stream
      }
    });

  }

  /**
   * Binds this viewport to the session as a message handler, then asks the far side to load the
   * selection by its ID.
   */
  public void setDataSet(XmSession session, final DMObject selection)
  {
    session_ = session;
    session.installHandle(this);
    session.writeMessage(new XmServiceAdapter()
    {
      public short getID()
      {
        return id_;
      }
      public int writeMessage(OutputStream os, short mid)
          throws IOException
      {

        // send a message
        // [len]LOAD_DATA_REQ <dataset>

        String s = selection.getID();
        byte[] b = s.getBytes();
        byte[] b2 = new byte [4];

        // The length covers the ID byte plus the ID bytes. For example, a 10-byte ID gives a
        // length of 11 and 15 bytes written.
        Utils.putInt(b2, 0, b.length + 1);
        os.write(b2);
        os.write(ClientViewport.LOAD_DATA_REQ);
        os.write(b);
        System.out.println(".writeMessage()client done");

        return b2.length + 1 + b.length; // byte count written
        // to stream
      }
    });
  }

  public void connectionLost()
  {
  }

  public short getID()
  {
    return id_;
  }

  public XmServiceStatus getStatus()
  {
    return null;
  }

  JFrame f;

  /**
   * Reads one framed message, the 4-byte length followed by exactly that many bytes, and reports 4
   * + len bytes consumed.
   */
  public int readMessage(InputStream is) throws IOException
  {
    byte lenBuf[] = new byte[4];
    int len = Utils.readInt(is, lenBuf);
    byte buf[] = new byte[len];
    Utils.readFully(is, buf);
    processData(buf, 0);
    return 4+len;
  }

  public void setID(short id)
  {
    id_ = id;
  }

  boolean isServer;

  XpImageViewport serverPort;
  public void setParent(final XmSession parent)
  {
    // A non-client session makes this the server. Its viewport and frame are built only on the
    // first such call.
    isServer = !parent.isClient();
    if(isServer && serverPort==null)
    {
      // create a viewport to showing things...
      serverPort = new XpImageViewport()
      {
        public void paintComponent(Graphics g)
        {
          // The gray offscreen buffer is reallocated only when the viewport size changes;
          // otherwise it is reused across paints.
          if(buf==null || buf.getWidth()!=getWidth() || buf.getHeight() != getHeight())
          {
            buf = new BufferedImage(getWidth(),getHeight(), BufferedImage.TYPE_BYTE_GRAY);
          }
          Graphics2D g2 = buf.createGraphics();
          getMedicalImageVc().getImageVc().paint(g2);
          g2.dispose();
          g.drawImage(buf, 0, 0, null);
          // One stream with 4 MB initial capacity is kept and reset on each paint, so each frame's
          // JPEG starts at byte zero.
          if (bos == null)
          {
            bos = new ByteArrayOutputStream(1024 * 1024 * 4);
          }

          bos.reset();

          try
          {
            System.err.println("buf=" + buf);
            ImageIO.write(buf, "jpeg", bos);
            try
            {
              ImageIO.write(buf, "jpeg", new File("/abc.jpg"));
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
            // Each paint sends a full JPEG frame. The bytes are copied out here, so later paints
            // that reset the stream do not alter what this message sends.
            final byte buf0[] = bos.toByteArray();
            parent.writeMessage(new XmServiceAdapter()
            {
              public short getID()
              {
                return id_;
              }
              public int writeMessage(OutputStream os, short mid)
                  throws IOException
              {

                // send a message
                // [len]IMAGE_UPDATE_REP <jpeg data>

                byte b2[] = new byte [4];
                // The length is the ID byte plus the JPEG bytes. The returned 5 + length adds the
                // prefix.
                Utils.putInt(b2, 0, 1 + buf0.length);
                os.write(b2);
                os.write(ClientViewport.IMAGE_UPDATE_REP);
                os.write(buf0);
                System.err.println("writing image " + buf);
                System.err.println("compression len " + buf0.length);

                return 5 + buf0.length; // byte count written
              }
            });

          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      };
      serverPort.setAnnotationVisible(false);
      f = new JFrame();
      f.setContentPane(serverPort);

        // The server viewport starts at 512x512 until the client's first SIZE_CHANGE_REQ resizes
        // it.
        serverPort.setPreferredSize(new Dimension(512,512));
        f.pack();
        f.setVisible(true);
      }
  }

  BufferedImage buf;
  /**
   * Returns 0, since outgoing messages are written by the anonymous adapters handed to the
   * session.
   */
  public int writeMessage(OutputStream os, short mid) throws IOException
  {
    return 0;
  }

}
