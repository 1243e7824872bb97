package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
* Input stream that corrects Group 2 data on the fly for dicom files with
* broken headers.
* A bulk read returns -1 only at the end of the stream.
*/
public class FixedStream extends InputStream
{
    private BufferedInputStream underLyingStream = null;
    private BufferedInputStream metaStream = null;
    boolean brokenStream = false;
    int metaSize;
    long bytesRead =0;
    long markPosition = -1;

    /**
     * Decorates the input stream and corrects Group 2 Meta data if necessary.
     */
    public FixedStream (InputStream is)throws IOException
    {
        if (is instanceof BufferedInputStream)
        {
            this.underLyingStream  = (BufferedInputStream) is;
        }
        else
        {
            underLyingStream = new BufferedInputStream(is);
        }

        try
        {
            setupMetaStream(underLyingStream);
        }
        // Wrap Exception so we don't need to check for it.
        catch (DicomException e)
        {
            throw new DMException("DicomException: " + e.getMessage());
        }
    }


    public int read() throws IOException
    {
        int byteRead = -1;
        // Until metaSize bytes have been delivered, reads come from the rebuilt header; afterwards
        // they come from the underlying stream, which was already skipped past the original meta
        // groups.
        if (brokenStream && bytesRead < metaSize)
        {
            byteRead = metaStream.read ();
        }
        else
        {
            byteRead = underLyingStream.read ();
        }
        if (byteRead != -1)
        {
            bytesRead ++;
        }
        return byteRead;
    }


    public int available() throws IOException
    {
        if (brokenStream && bytesRead < metaSize)
        {
            // Both counts are added because a read that drains the rebuilt header goes straight on
            // into the underlying stream.
            return metaStream.available() + underLyingStream.available();
        }
        return underLyingStream.available ();
    }


    public void close() throws IOException
    {
        underLyingStream.close ();
    }


    public void mark(int readlimit)
    {
        markPosition = bytesRead;
        if (brokenStream && bytesRead < metaSize)
        {
            metaStream.mark (readlimit);
            underLyingStream.mark (readlimit);
        }
        else
        {
            underLyingStream.mark (readlimit);
        }
    }


    public boolean markSupported()
    {
        if (brokenStream && bytesRead < metaSize)
        {
            return metaStream.markSupported ();
        }
        return underLyingStream.markSupported ();
    }


    public void reset() throws IOException
    {
        // The source is chosen by markPosition rather than bytesRead, so a mark placed inside the
        // rebuilt header is reset there, and the underlying stream is rewound to its start too,
        // even after reading has moved into the underlying stream.
        if (brokenStream && markPosition < metaSize)
        {
            metaStream.reset ();
            underLyingStream.reset ();
        }
        else
        {
            underLyingStream.reset ();
        }
        bytesRead = markPosition;
        // A mark can be used only once; calling reset again without a new mark sets bytesRead to
        // -1.
        markPosition = -1;
    }


    public long skip(long n) throws IOException
    {
        if (brokenStream && bytesRead < metaSize)
        {
            // trying to skip more than metaSize?
            long remainingMeta = metaSize - bytesRead;
            // A skip that crosses the end of the rebuilt header is split; for example, with 10
            // header bytes left and n=25, 10 are skipped in the header and 15 in the underlying
            // stream.
            if (n > remainingMeta)
            {
                long skipped1 = metaStream.skip (remainingMeta);
                long skipped2 = underLyingStream.skip (n-remainingMeta);
                bytesRead += skipped1+skipped2;
                return skipped1+skipped2;
            }
            else
            {
                // bytesRead is advanced by the requested n, not by the count metaStream.skip
                // returns.
                bytesRead += n;
                return metaStream.skip (n);
            }
        }
        else
        {
            long skipped = underLyingStream.skip (n);
            bytesRead += skipped;
            return skipped;
        }
    }


    public int read(byte[] b) throws IOException
    {
        return read(b, 0 , b.length);
    }


    public int read(byte[] b, int off, int len) throws IOException
    {
        // A zero-length request returns 0 without reading.
        if ( len == 0) return 0;

        int total = 0;
        int read = -1;
        for (int i =0; i < len; i++)
        {
            read = read ();
            // A short read returns the bytes copied so far; it returns -1 if the very first read()
            // hits end of stream.
            if ( read == -1) return total == 0 ? -1 : total;
            b[i+off] = (byte) read;
            total ++;
        }
        return total;
    }


    private void setupMetaStream(BufferedInputStream is)
        throws IOException, DicomException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The mark limit is what is buffered now, so reset() works only if parsing the meta groups
        // stays within that many bytes.
        is.mark (is.available ());

        dicomParser parser = new  dicomParser();
        parser.setFile (is);

        tagValue tagVal = new tagValue();
        DicomObject data = new DicomObject();
        while (parser.hasMoreTags() )
        {
            tagVal =parser.readNext ();

            // stop at group 0008, keep only the meta groups
            if (tagVal.group >= 8)
            {
                // tagVal keeps the first tag of group 8 or above; its fileOffset is where the
                // original stream resumes after the rebuilt header.
                break;
            }

            data.set_ge(tagVal.group, tagVal.element, tagVal.value);
        }

        // A tag in a group above 8 with no group 8 before it is rejected; running out of tags
        // before group 8 is not caught here.
        if (tagVal.group > 8)
        {
            throw new DMException("Group 0x0008 Not Found!");
        }

        // Special case for a broken group 2 or a Transfer Syntax UID
        // that contains only the prefix 1.2.840.113619.5.2,
        // which is not a correct UID
        if (parser.brokenGroup2 || data.get_ge(0x2,0x10).equals("1.2.840.113619.5.2"))
        {
            // rebuild the meta information
            brokenStream = true;
            data.set_ge(2,0x10,"1.2.840.10008.1.2"); // ImplicitLE
           // Setting the source/desc to TAP
            data.set_ge(2,0x13,"GSP_TAP");

            DicomObject obj = new DicomObject();
            obj.setFileMetaInformation (data);
            obj.write (out,true);

            // then stream away...
            ByteArrayInputStream bin = new ByteArrayInputStream(out.toByteArray());

            // Rewinds to the start and skips to the first non-meta tag, so the original group 2
            // bytes are never returned.
            is.reset ();
            //move is past this as well...
            is.skip (tagVal.fileOffset);

            metaStream = new BufferedInputStream(bin);
            metaSize = metaStream.available ();
        }
        else
        {
            is.reset ();
            // A healthy header leaves brokenStream false, so every call reads the rewound stream
            // unchanged.
            metaStream = is;
        }
    }




    public static void main(String[] args)
    {
        try
        {
         String fName = "d:/dev/broken.dcm";
         FixedStream in = new FixedStream(new FileInputStream(fName));
         DicomObject dobj = new DicomObject();
         dobj.read (in);
         dobj.dumpVRs (System.out, false);
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }


}
