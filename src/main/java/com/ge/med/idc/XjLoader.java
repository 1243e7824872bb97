/*
 * Collects a registration form in a borderless dialog drawn over a splash image, writes the
 * entered values to a properties-style file and mails them with a report on the running JVM.
 * RegisterDialog loads the image, then sizes and centres the dialog around a RegisterPanel. The
 * panel's Submit button starts a background thread that writes the file, closes the dialog and
 * sends one mail per recipient. The mail body comes from dumpSystemInfo, which aligns its lines
 * with tab and ends with the time from getCreationTime. The static init flag limits the
 * graphics-environment check in initialize to its first call.
 */
package com.ge.med.idc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class XjLoader 
{
  // only once
  private static boolean init = true;
  
  /**
   * Calls GraphicsEnvironment.isHeadless through reflection rather than directly; if the lookup or
   * the call fails, the error goes to stderr and headless keeps its default of true.
   */
  public static void initialize()
  {
    if (init) {
      // check whether we are in a graphics environment
      boolean headless = true;
      try 
      {
        Class ge = Class.forName("java.awt.GraphicsEnvironment");
        Method method = ge.getMethod("isHeadless", (Class[]) null);
        headless = ((Boolean) method.invoke(null, (Object[]) null)).booleanValue();
      } 
      catch (Exception ex) 
      {
        System.err.println("Unable to determine graphics environment: " + ex);
      }
    }
    
    // but only once
    init = false;
  }
  
  /**
   * Shows the form as a side effect of construction, reading the splash image from a class-path
   * resource. Any exception, such as a missing resource (ImageIO.read gets null) or an environment
   * with no display, is swallowed, so no dialog appears and the constructor returns normally.
   */
  private static class RegisterDialog {
    public RegisterDialog(String splash, File regfile, String emails) throws IOException 
    {
      try {
        InputStream imgis = XjLoader.class.getResourceAsStream(splash);
        RenderedImage img = ImageIO.read(imgis);
        final JDialog dialog = new JDialog(); 
        dialog.setAlwaysOnTop(true);
        RegisterPanel regp = new RegisterPanel(regfile, dialog, img, emails);
        dialog.setUndecorated(true);
        dialog.setContentPane(regp);
        
        // The panel's preferred size equals the image size, so pack() makes the dialog exactly fit
        // the picture before it is centred.
        regp.setPreferredSize(new Dimension(img.getWidth(), img.getHeight()));
        dialog.pack();      
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres by halving the screen and image sizes with shifts: a 1920x1080 screen and a
        // 400x300 image give (960-200, 540-150) = (760, 390).
        dialog.setLocation((d.width >> 1) - (img.getWidth() >> 1),
                                (d.height >> 1) - (img.getHeight() >> 1));
        dialog.setVisible(true);
      } catch (Exception e) {
        // do nothing. We simply don't show the registration dialog. 
      } 
    }
  }
  
  
  /**
   * Content pane that paints the splash image as its background, with transparent sub-panels over
   * it: labels and fields on the west side, a status label below them and the Submit button at the
   * bottom.
   */
  private static class RegisterPanel extends JPanel {
    /**
     * Base size in pixels: the width of each field and of each form column; half of it (64) is the
     * height of the top and bottom pads, and double (256) is the form's height.
     */
    private static final int TWIDTH = 128;
    private RenderedImage bimg = null;
    private JLabel msglabel = new JLabel();
    
    // name, email, project, organization text fields
    private JTextField nametf = new JTextField();
    private JTextField emailtf = new JTextField();
    private JTextField prjtf = new JTextField();
    private JTextField orgtf = new JTextField();
    
    
    public RegisterPanel(final File regfile, final JDialog dialog, RenderedImage bimg, final String emails) 
    {
      this.bimg = bimg;
      setLayout(new BorderLayout());
      JPanel buttonPanel = new JPanel();
      final JPanel regPanel = new JPanel();
      JButton submitButton = new JButton("Submit");
      buttonPanel.add(submitButton);
      buttonPanel.setOpaque(false);
      regPanel.setOpaque(false);
      add(buttonPanel, BorderLayout.SOUTH);
      add(regPanel, BorderLayout.WEST);
      
      JPanel toppanel = new JPanel();
      
      JPanel pad1 = new JPanel();
      JPanel pad2 = new JPanel();
      pad1.setOpaque(false);
      toppanel.setOpaque(false);
      pad1.setPreferredSize(new Dimension(266, TWIDTH/2));
      toppanel.setLayout(new BorderLayout());
      toppanel.add(pad1, BorderLayout.CENTER);
      toppanel.add(new JLabel("      XJT Registration Form"), BorderLayout.SOUTH);
      
      pad2.setOpaque(false);
      pad2.setPreferredSize(new Dimension(266, TWIDTH/2));
      
      // Labels (83 wide) and fields (128 wide) each sit in their own 128x128 panel, so each wraps
      // to one component per row and labels stay level with their fields.
      regPanel.setPreferredSize(new Dimension(266, TWIDTH*2));
      regPanel.setLayout(new BorderLayout());      
      regPanel.add(toppanel, BorderLayout.NORTH);
      
      JPanel textpanel = new JPanel();
      textpanel.setOpaque(false);
      JPanel textfieldpanel = new JPanel();
      textfieldpanel.setOpaque(false);
      regPanel.add(textpanel, BorderLayout.WEST);
      regPanel.add(textfieldpanel, BorderLayout.EAST);
      regPanel.add(pad2, BorderLayout.SOUTH);
      pad2.add(msglabel);
      
      textpanel.setPreferredSize(new Dimension(TWIDTH, TWIDTH));
      textfieldpanel.setPreferredSize(new Dimension(TWIDTH, TWIDTH));            
      
      JLabel namelabel = new JLabel("Name:");
      JLabel emaillabel = new JLabel("Email:");
      JLabel projectlabel = new JLabel("Project:");
      JLabel orglabel = new JLabel("Organization:");
      
      namelabel.setPreferredSize(new Dimension(83, 24));
      orglabel.setPreferredSize(new Dimension(83, 24));
      projectlabel.setPreferredSize(new Dimension(83, 24));
      emaillabel.setPreferredSize(new Dimension(83, 24));            
      
      nametf.setPreferredSize(new Dimension(TWIDTH, 24));
      orgtf.setPreferredSize(new Dimension(TWIDTH, 24));
      prjtf.setPreferredSize(new Dimension(TWIDTH, 24));
      emailtf.setPreferredSize(new Dimension(TWIDTH, 24));
      
      textpanel.add(namelabel);
      textpanel.add(emaillabel);
      textpanel.add(projectlabel);
      textpanel.add(orglabel);
                
      textfieldpanel.add(nametf);
      textfieldpanel.add(emailtf);
      textfieldpanel.add(prjtf);
      textfieldpanel.add(orgtf);
      
      nametf.setToolTipText("Your name (Mandatory)");
      emailtf.setToolTipText("Your email address");
      prjtf.setToolTipText("The project for which you are using XJT");
      orgtf.setToolTipText("Your organization/company name");

      // Submit's work runs on a new daemon thread named XJT_MailHome, so file and network I/O stay
      // off the event thread, and the thread does not keep the JVM alive.
      submitButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Thread t = new Thread() {
            public void run() {
              String name = nametf.getText();
              String org = orgtf.getText();
              String email = emailtf.getText();
              String project = prjtf.getText();
              // An empty name is the only input rejected: nothing is written or sent, the dialog
              // stays open and a prompt appears under the form. The other fields may be empty.
              if (name.length() > 0) {
                
                try 
                {                  
                  // Overwrites regfile with four xjtuser.* keys; a write error is printed and the
                  // flow still closes the dialog and sends mail.
                  FileOutputStream fos = new FileOutputStream(regfile);
                  PrintStream ps = new PrintStream(fos);
                  ps.println("# XJT Registration information");
                  ps.println("xjtuser.name=" + name);
                  ps.println("xjtuser.organization=" + org);
                  ps.println("xjtuser.email=" + email);
                  ps.println("xjtuser.project=" + project);
                  ps.close();
                  fos.close();
                  
                } catch (FileNotFoundException e1) {
                  e1.printStackTrace();
                } 
                catch (IOException e1) 
                {
                  e1.printStackTrace();
                }

                if (dialog != null)
                {
                  dialog.setVisible(false);
                  dialog.dispose();
                }

                XJTMailer mailer = new XJTMailer("mail.vendor.example", 25, "notifier@vendor.example");

                String text = " User: " + name + "\n" + " email: " + email + "\n" + " Organization: " + org + "\n"
                    + " Project: " + project;

                // The mail body is the four form values, a divider, then the full dumpSystemInfo
                // report.
                text += "\n---------------------------\n" + XjLoader.dumpSystemInfo();

                try {
                  // One message per comma-separated address, trimmed, so "a@x, b@y" gives two
                  // sends. An UnknownHostException or IOException ends the loop there, so later
                  // addresses get nothing and no error is shown.
                  StringTokenizer st = new StringTokenizer(emails, ",");
                  while (st.hasMoreTokens()) {
                    String toemail = st.nextToken().trim();
                    mailer.send(toemail, "New XJT User: " + name, text);
                  }
                } catch (UnknownHostException uhe) {
                  // we simply don't send the email if the mail host can't be resolved
                } catch (IOException ioe) 
                {
                  // sending failures are ignored
                }
              } 
              else 
              {
                msglabel.setText("Please enter your name...");
              }
            }
          };
          t.setName("XJT_MailHome");
          t.setDaemon(true);
          t.start();
        }
      });
    }
    
    /**
     * Draws the image at the origin without calling super, so no background fill happens; the
     * transparent children paint on top of it.
     */
    public void paintComponent(Graphics g) {
      if (bimg != null) {
        Graphics2D g2 = (Graphics2D) g;
        g2.drawRenderedImage(bimg, null);
      }
    }
  }
  
  /**
   * Pads a key to three 8-character tab stops: s.length()/8 stops are already used and the rest
   * are appended. A 10-character key (l=1) gets two tabs; one of 24 or more characters gets a
   * single tab.
   */
  private static String tab(String s)
  {
    // number of tabs needed
    int l = s.length()/8;
    String tabs = "\t\t\t";
    if (tabs.length() > l)
      return s + tabs.substring(l);
    else
      return s + "\t";
  }
  
  /**
   * Falls back to a bare newline if reading the property throws, for example with a
   * SecurityException.
   */
  public static String getLineSeparator()
  {
    String sep;
    try 
    {
      sep = System.getProperty("line.separator");
    }
    catch (Exception ex)
    {
      sep = "\n";
    }
    return sep;
  }
  
  /**
   * Writes one key = "value" line per system property, sorted and minus the excluded path and
   * separator keys, then adds the processor count, free and max heap, local host name and address,
   * and the creation time. Any exception ends the report early: the lines so far are returned and
   * the error goes to stderr.
   */
  public static String dumpSystemInfo()
  {    
    // Dump the system information in this case
    // System Properties, Number of cores(cpus), Free Memory, Max Memory
    String LINE_SEPARATOR = getLineSeparator();
    StringBuffer buffer = new StringBuffer(1024);
    
    try 
    {
      // Dump System Information
      Properties p = System.getProperties();
            
      // Format nicely!
      String[] keys = new String[p.size()];
      // keys is sized from p.size() and filled by casting each key to String; a non-String key
      // throws here and the report comes back empty.
      Enumeration<Object> e = p.keys();
      // Remove unwanted properties
      String[] remove = {
          "java.class.path",
          "file.separator",
          "java.library.path",
          "java.specification.name",
          "java.specification.vendor",
          "line.separator",
          "sun.boot.class.path",  
      };
      HashSet<String> rset = new HashSet<String>(Arrays.asList(remove));      
      int i = 0;
      while (e.hasMoreElements()) {      
        keys[i++] = (String) e.nextElement();        
      }

      // Sorting gives a stable alphabetical order regardless of the hash order of the enumeration.
      Arrays.sort(keys);
      
      for (int j=0; j<keys.length;j++) {                    
        if (!rset.contains(keys[j])) {
          String value = (String)p.get(keys[j]);
          buffer.append(tab(keys[j])+" = \""+value+"\""+LINE_SEPARATOR);
        }
      }
            
      // Number of cores, Free Memory, Max Memory
      Runtime r = Runtime.getRuntime();      
      
      int ncpu = r.availableProcessors();
      buffer.append(tab("Number Of cores")+" = "+ncpu+LINE_SEPARATOR);
      
      long free = r.freeMemory();
      // Bytes are divided by 1024 as a long and then by 1024.0f as a float: 268435456 gives
      // 262144, then 256.0, printed as "256.0MB".
      buffer.append(tab("freeMemory")+" = " + (free/1024L/1024.0f) + "MB" + LINE_SEPARATOR);
      
      long max = r.maxMemory();      
      buffer.append(tab("maxMemory")+" = " + (max/1024L/1024.0f) + "MB" + LINE_SEPARATOR);
      
      // getLocalHost can throw UnknownHostException, which ends the report before the host lines
      // and the creation time.
      InetAddress ip = InetAddress.getLocalHost();
      buffer.append(tab("HostName")+" = "+ip.getCanonicalHostName()+LINE_SEPARATOR);
      buffer.append(tab("HostAddress") +" = "+ip.getHostAddress()+LINE_SEPARATOR);

      // getCreationTime returns -1 when the class is not found, which prints as one millisecond
      // before the epoch.
      buffer.append(tab("Creation Time") +" = " + new Date(getCreationTime())+LINE_SEPARATOR);
    }
    catch (Exception ex)
    {
      System.err.println("Error while dumping system information: ");
      ex.printStackTrace();
    }
    
    return buffer.toString();
  }
  
  /**
   * Walks the class path in order and returns the timestamp of the first place holding this
   * class's .class file: the entry time inside a JAR, or the file's last-modified time under a
   * directory; -1 if none matches.
   */
  public static long getCreationTime()
  {
    // Built with the platform separator for directory lookups; JAR entries below use '/', as ZIP
    // entry names always do.
    String subFile = XjLoader.class.getName().replace('.', File.separatorChar)+".class";
    String s = System.getProperty("java.class.path");
    String [] sp = s.split(File.pathSeparator);
    for(int i=0;i<sp.length;i++)
    {
      File f = new File(sp[i]);
      // check if it is a JAR file or Directory
      if (f.isDirectory()==false)
      {
        // Jar case
        try 
        {
          // Any path that is not a directory is opened as a JAR, including missing ones; those
          // fail with IOException, are printed, and the walk continues.
          JarFile zf = new JarFile(f);
          
          ZipEntry ze = zf.getEntry(XjLoader.class.getName().replace('.', '/')+".class");
          
          // Closing before reading the time is fine because the timestamp is already held in ze.
          zf.close();
          
          if (null==ze)
            continue; // the info we need is not in this jar file
          
          return ze.getTime();
        }
        catch (IOException ioex)
        {
          System.err.println("Unable to load JAR file "+f.getAbsolutePath()+": ");
          ioex.printStackTrace();          
        }        
      }
      else
      { 
        File path = new File(f, subFile);
        if (path.exists())
          return path.lastModified();
      }
    }
    
    return -1;
  }
}
