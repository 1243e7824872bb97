/*
 * Generates synthetic DICOM test data. A seed dataset, from a file path or a bundled resource, is
 * read once into a single DicomComposite. install then loops over patients, studies, series and
 * images, rewrites the identifying tags on that same object and installs its stream into a
 * DMSession after each change. Values set in an outer loop stay in place for all inner iterations,
 * so every image of a series shares its series UID and number. main parses command-line options,
 * then either runs this generator or installs every file found under a directory, and prints the
 * elapsed time.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
* Creates DICOM images from a seed file and installs them to a DM session.
*/
public class ImageCreator
{
    /**
     * Formats (0010,0030) as yyyyMMdd, so every generated patient gets the date on which install
     * ran.
     */
    private SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");

    private String seed = null;
    DicomComposite comp = new DicomComposite();

    public ImageCreator() throws Exception
    {
        this(null);
    }

    public ImageCreator(String seed) throws Exception
    {
        this.seed = seed;
        if (seed == null)
        {
            // Without a seed path the resource name is resolved relative to this class's package
            // on the class path.
            comp.read(getClass().getResourceAsStream("mrseed.dcm"));
        }
        else
        {
            FileInputStream in = new FileInputStream(seed);
            comp.read(in);
            in.close();
        }
    }

    /**
     * Installs patients*studies*series*images objects, e.g. 1*1*4*10 = 40 with main's defaults. A
     * fresh study UID is drawn per study, a series UID per series and an instance UID per image,
     * while IDs and numbers restart at 1 inside each enclosing loop.
     */
    public void install(int patients, int studies, int series, int images, DMSession dest)
        throws Exception
    {
        for (int p = 0; p < patients; p++)
        {
            comp.setValue(0x0010, 0x0010, "Patient" + (p+1));
            comp.setValue(0x0010, 0x0020, "" + (p+1));
            comp.setValue(0x0010, 0x0030, fmt.format(Calendar.getInstance().getTime()));

            for (int e = 0; e < studies; e++)
            {
                comp.setValue(0x0020, 0x0010, ""+(e+1));
                comp.setValue(0x0020, 0x000D, UidGenerator.newInstanceUID() );
                for (int s = 0; s < series; s++)
                {
                    comp.setValue(0x0020, 0x000E, UidGenerator.newInstanceUID() );
                    comp.setValue(0x0020, 0x0011, "" + (s+1));
                    long start = System.currentTimeMillis();
                    for(int i = 0; i < images; i++)
                    {
                        comp.setValue(0x0008, 0x0018, UidGenerator.newInstanceUID());
                        comp.setValue(0x0020, 0x0013, "" + (i+1));
                        // Each install is bracketed by a reserve request of 8000 and a release
                        // message; if install throws, the exception leaves the loop before the
                        // release is sent.
                        dest.send( DMUtils.MSG_RESERVE_SPACE+"=" + "8000");
                        // getInputStream is called per image so each install sees the tags set
                        // just above.
                        dest.install(comp.getInputStream());
                        dest.send( DMUtils.MSG_RELEASE_SPACE );
                    }
                    System.out.println("Series installed in "
                        + (System.currentTimeMillis() - start) + " ms");
                }
            }
        }
    }

    public static void usage()
    {
        System.out.println("java com.ge.med.terra.tap.util.dicom.ImageCreator");
        System.out.println("\t[-seed /path/to/seed/file]");
        System.out.println("\t[-dir /paths/to/dicom/files]");
        System.out.print("\t[-p numPatients");
        System.out.print(" -e numExams");
        System.out.print(" -s numSeries");
        System.out.println(" -i numImages]");
        System.out.println("\t-ses <session args>");

        // Exits with status 1, so main never goes on after printing usage.
        System.exit(1);
    }

    public static void main(String[] args)
    {
        if (args.length == 0)
        {
            usage();
        }

        String seed = null;
        String dir = null;
        int p = 1;
        int e = 1;
        int s = 4;
        int im = 10;
        // Used only when no -ses option is given.
        String[] sesArgs = {"pesi","C:/dev/images/test"};
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-seed"))
            {
                seed = args[++i];
            }
            else if (args[i].equals("-dir"))
            {
                dir = args[++i];
            }
            else if (args[i].equals("-p"))
            {
                // values follow -p, -e, -s and -i in this fixed order
                p = Integer.parseInt(args[++i]);
                // Steps of 2 skip each flag name without checking it: for "-p 2 -e 3 -s 4 -i 5"
                // starting at index 0, values are read from indexes 1, 3, 5 and 7, giving p=2,
                // e=3, s=4, im=5.
                i += 2;
                e = Integer.parseInt(args[i]);
                i += 2;
                s = Integer.parseInt(args[i]);
                i += 2;
                im = Integer.parseInt(args[i]);
            }
            else if (args[i].equals("-ses"))
            {
                // Every argument after -ses becomes a session argument; the loop still goes on
                // scanning those same arguments.
                sesArgs = new String[args.length - i - 1];
                System.arraycopy(args, i+1, sesArgs, 0, sesArgs.length);
            }
        }
        System.out.print("Session args= ");
        for (int i = 0; i < sesArgs.length; i++)
            System.out.print("\"" + sesArgs[i] + "\" ");
        System.out.println("");

        DMSession ses = new DMSession(sesArgs);
        try
        {
            long elapsed;
            if (dir == null)
            {
                ImageCreator ic = new ImageCreator(seed);
                System.out.println("Installing: "
                    + "P=" + p + ", E=" + e + ", S=" + s + ", I= " + im);
                System.out.println("Seed File= " + (seed==null?"default":seed));
                long start = System.currentTimeMillis();
                ic.install(p, e, s, im, ses);
                elapsed = System.currentTimeMillis() - start;
            }
            else
            {
            System.out.println("Installing all files under " + dir);
            // Collects the files under the directory, descending into subdirectories.
            File[] f =  SimpleUtilities.getFilesRecursively( new File(dir));
            System.out.println("" + f.length + " files found");
                long start = System.currentTimeMillis();
                ses.installFiles(f, true);
                elapsed = System.currentTimeMillis() - start;
            }
            System.out.println ( "Time Taken= " + elapsed + " ms");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
