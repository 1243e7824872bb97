package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.DicomCharSet;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.version;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

import sun.nio.ch.DirectBuffer;

public class Dicomdir
{
    // Directory-type entities
    public static final String PATIENT_LEVEL = "PATIENT";
    public static final String STUDY_LEVEL = "STUDY";
    public static final String SERIES_LEVEL = "SERIES";
    public static final String IMAGE_LEVEL = "IMAGE";
    public static final String[] LEVEL_NAMES = {PATIENT_LEVEL, STUDY_LEVEL, SERIES_LEVEL, IMAGE_LEVEL};
    
    // Session encoding property value for no compression
    public static final String NONE = "NONE";
        
    // Encoding values
    public static final String NON_COMPRESSION = "NonCompression";
    public static final String JPEG = "JPEG";
    public static final String JPEG_LOSSLESS = "JPEGLossLess";
    
    protected static final Locale LOCALE = Locale.ENGLISH;
    protected static final String REMOVE_FILES_DIR = "REMOVE";
    
    // File Item tags
    protected static final int ITEM_BEGIN_GROUP= 0xFFFE, ITEM_BEGIN_ELEMENT = 0xE000;
    protected static final int ITEM_END_GROUP= 0xFFFE, ITEM_END_ELEMENT = 0xE00D;
    protected static final int SEQ_END_GROUP= 0xFFFE, SEQ_END_ELEMENT = 0xE0DD;
    
    // Default values
    private static final String DICOMDIR = "DICOMDIR";
    private static final String AE_TITLE = "TAP_SESSION";
    private static final String FILE_SET_ID = "TAP_DICOMDIR";
    private static final String TAP_VERSION = version.getVersion().getVersionString();
    // The default number of extra bytes mapped beyond the file length for appending records
    private static final String PAD = "40000000";
    
    // Transfer Syntax UID
    private String xferSyntax;
    
    // Implementation Class UID
    private String implClassUID;
    
    // Implementation Version Name
    private String implVerName;
    
    // Source Application Entity Title
    private String srcAETitle;
    
    // File-set ID
    private String fileSetID;
    
    // Dicomdir file path
    private String filePath = null;
    
    // Dicomdir mounting point
    private String dirMountPath = null;
    
    // Compression scheme
    private String encodingScheme = NON_COMPRESSION;
    
    // Read-Only flag
    private boolean readOnly = true;
    
    // Dicomdir file new
    private boolean isNew = false;
    
    // File endian type
    private boolean littleEndian;
    
    // Explicit VR type
    private boolean explicitVR;
    
    // Extra bytes mapped beyond the file length
    private final int padsize = Integer.valueOf(Tap.getProperty("tap.dm.dicomdir.map.padsize", PAD));
    
    // Length of the existing DICOMDIR file
    private int fileLength;
    
    // File length (initial length before appending drs) used for creating drs from scratch
    private int initFileLength = 0;
    
    // Current file length
    private long actualFileLength = 0;
    
    // Main structure on which to operate
    private MappedByteBuffer mb = null;
    
    // DICOMDIR handler
    private RandomAccessFile out;
    
    // First offset (patient directory record)
    private tagValue firstDRTag = new tagValue(0x0004,0x1200);
    private int firstPatientOffset = -1;
    
    // Last offset (patient directory record)
    private tagValue lastDRTag = new tagValue(0x0004,0x1202);
    private int lastPatientOffset = -1;
    
    // Header tags
    private final tagValue[] headerTags = {
            new tagValue(0x0002,0x0000),
            new tagValue(0x0002,0x0001),
            new tagValue(0x0002,0x0002),
            new tagValue(0x0002,0x0003),
            new tagValue(0x0002,0x0010),
            new tagValue(0x0002,0x0012),
            new tagValue(0x0002,0x0013),
            new tagValue(0x0002,0x0016),
            new tagValue(0x0004,0x1130),
            firstDRTag,
            lastDRTag,
            new tagValue(0x0004,0x1212)};
    
   // ID-DE Hashmaps
   private Map<String, DirectoryRecord> patientDE = new HashMap<String, DirectoryRecord>();
   private Map<String, DirectoryRecord> studyDE = new HashMap<String, DirectoryRecord>();
   private Map<String, DirectoryRecord> seriesDE = new HashMap<String, DirectoryRecord>();
   private Map<String, DirectoryRecord> imageDE = new HashMap<String, DirectoryRecord>();
   
   private List<Map<String, DirectoryRecord>> directoryEntities = new ArrayList<Map<String, DirectoryRecord>>(4);
   
   // Directory entities by level
   private final DirectoryEntityLevel[] deLevels;
    
    // Constructor
    public Dicomdir(String filePath, Properties sessionProps)
    {
        // create directory entities lists for each directory level
        directoryEntities.add(patientDE);
        directoryEntities.add(studyDE);
        directoryEntities.add(seriesDE);
        directoryEntities.add(imageDE);
        
        this.filePath = setupFilePath(filePath);
        
        deLevels = createDirectoryEntityLevels();
        
        // Must run before the reader/writer choice below, which depends on readOnly.
        setSessionProperties(sessionProps);
        
        // Sets the byte order used for a new file. For an existing file, readHeader overrides it
        // with the file's actual order.
        getFileMetaInformationProperties();
        
        Tap.log.log(Level.INFO, "Session Read-Only = {0}", isReadOnly());
        
        // Map the DICOMDIR file into memory
        if (isReadOnly())
        {
            mb = createReader();
        }
        else
        {
            mb = createWriter();
        }
        
        Tap.log.log(Level.INFO, "Setting Explicit VR = {0}", explicitVR);
        Tap.log.log(Level.INFO, "Setting Little Endian = {0}", littleEndian);
        
        // Existing records are loaded only for a file that already existed. New files start with
        // empty maps.
        if (!isNew())
        {
            createDirectoryEntities();
            loadTagsFromExistingDicomdir();
        }
    }
    
    private String setupFilePath(String path)
    {
        String ddir = null, newPath = null;
        
        if (File.separatorChar == '/')
        {
            newPath = path.replace('\\', '/');
        }
        else
        {
            newPath = path.replace('/', '\\');
        }
        
        File dicomDirFile = new File(newPath);
        
        System.out.println("The Mount Directory path = " + newPath);
        
        if(dicomDirFile.isDirectory())
        {
            ddir = DICOMDIR;
            dicomDirFile = new File(dicomDirFile, ddir);
        }
        else
        {
            ddir = dicomDirFile.getName();
            if(!ddir.equalsIgnoreCase(DICOMDIR))
            {
                Tap.log.warning("File name should be DICOMDIR");
            }
        }
        dirMountPath = dicomDirFile.getParent();
        
        Tap.log.log(Level.INFO, "DICOMDIR path = {0}", dicomDirFile.getAbsolutePath());
        Tap.log.log(Level.INFO, "Work Directory path = {0}", dirMountPath);
        
        if (dicomDirFile.isFile())
        {
            isNew = false;
            // The length is cast to int, so the file is assumed to be under 2 GB.
            fileLength = (int) dicomDirFile.length();
        }
        else
        {
            isNew = true;
        }
        
        Tap.log.log(Level.INFO, "New DICOMDIR = {0}", isNew);
        
        return dicomDirFile.getAbsolutePath();
    }
    
    private static DirectoryEntityLevel[] createDirectoryEntityLevels()
    {
        int nLevels = LEVEL_NAMES.length;
        DirectoryEntityLevel[] archLevels = new DirectoryEntityLevel[nLevels];
        
        for(int i = 0; i < nLevels; i++)
        {
            archLevels[i] = new DirectoryEntityLevel(LEVEL_NAMES[i]);
        }
        return archLevels;
    }
    
    private void setSessionProperties(Properties props)
    {
        String compressionType = props.getProperty("encoding");
        encodingScheme = setEncoding(compressionType);
        // Any readonly value other than "true", ignoring case, makes the session writable. When
        // absent, the current default of true applies.
        readOnly = props.getProperty("readonly", String.valueOf(readOnly)).equalsIgnoreCase("true");
    }
    
    private MappedByteBuffer createReader()
    {
        if (isNew)
        {
            // A read-only session cannot create the file, so a missing DICOMDIR fails here.
            throw new IllegalStateException("Need to create \"" + filePath + "\", but session is READ-ONLY");
        }
        
        MappedByteBuffer mb = null;
        try
        {
            readHeader();
            
            out = new RandomAccessFile(this.filePath, "r");
            mb = out.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, out.length());
            
            // set mb position to the end of the existing file
            mb.position(fileLength);
        }
        catch (java.io.IOException ioex)
        {
            throw new IllegalStateException("Error while opening \"" + this.filePath + "\": ", ioex);
        }
        return mb;
    }
    
    private MappedByteBuffer createWriter()
    {
        MappedByteBuffer mb = null;
        try
        {
            File archFile = new File(this.filePath);
            if (isNew)
            {
                File parentFile = archFile.getParentFile();
                if(null != parentFile && !parentFile.exists())
                {
                    parentFile.mkdirs();
                }
                archFile.createNewFile();
                out = new RandomAccessFile(archFile.getAbsolutePath(), "rw");
                // Maps padsize bytes past the current length so records can be appended without
                // remapping. close truncates the file back to the length actually used.
                mb = out.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, out.length() + padsize);
                mb.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                
                // Write the header
                writeHeader(mb);
            }
            else
            {
                readHeader();
                if (archFile.canWrite())
                {
                    out = new RandomAccessFile(archFile.getAbsolutePath(), "rw");
                    // Same padded mapping for an existing file. When the file is not writable, it
                    // is mapped read-only and the session becomes read-only.
                    mb = out.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, out.length() + padsize);
                    mb.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                    
                    // set mb position to the end of the existing file
                    mb.position(fileLength);
                }
                else
                {
                    readOnly = true;
                    out = new RandomAccessFile(archFile.getAbsolutePath(), "r");
                    mb = out.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, out.length());
                    mb.position(fileLength);
                }
            }
        }
        catch (java.io.IOException ioex)
        {
            throw new IllegalStateException("Error while creating \"" + this.filePath + "\": ", ioex);
        }
        return mb;
    }
    
    private void readHeader()
    {
        dicomParser dp = new dicomParser();
        try
        {
            dp.setFile(filePath);
            dp.fill(headerTags);
        }
        catch(Exception ex)
        {
            throw new IllegalStateException("Error while parsing \"" + filePath + "\": ", ex);
        }
        finally
        {
            dp.clearFile();
        }
        
        littleEndian = dp.isFileLittleEndian();
        explicitVR = dp.isExplicitVR();
        
        // Set the patient offsets to the address corresponding to the value field
        // (8 bytes past the start of the tag)
        firstPatientOffset = (int)firstDRTag.getOffset() + 8;
        lastPatientOffset = (int)lastDRTag.getOffset() + 8;
        
        // When the first record offset tag was not located, fall back to the last record offset
        if(firstPatientOffset <= 8)
        {
            // The offset value of the first record is used as the start of the record area, the
            // point where creating records from scratch begins.
            initFileLength = ((Long)lastDRTag.value).intValue();
        }
        else
        {
            initFileLength = ((Long)firstDRTag.value).intValue();
        }
    }
    
    private void writeHeader(ByteBuffer mb)
        throws IOException
    {
        DicomCharSet[] dicomCharsets = DicomCharSet.getDefaultCharSet();
        
        // Commence writing Header in mapped buffer
        // File Meta elements are written as Explicit VR, Little Endian
        // # of bytes for File MetaElements
        int groupLength = 0;
        
        // Preamble (128 bytes)
        byte[] preamble = new byte[128];
        mb.put(preamble, 0, preamble.length);
        
        // Dicom Prefix
        String dicomPrefix = "DICM";
        mb.put(dicomPrefix.getBytes(dicomCharsets[0].getJavaCharsetName()));
        
        // Group Length placeholder
        DicomdirTagValue element = new DicomdirTagValue(0x0002, 0x0000, "UL", Long.valueOf(groupLength));
        element.write(mb, true, true, dicomCharsets);
        
        // The Group Length value field starts at:
        int groupLengthValueOffset = mb.position() - element.len;
        
        // File Meta Information Table
        // List of header elements
        List<DicomdirTagValue> fileMetaElements = new ArrayList<DicomdirTagValue>(7);
        
        // FileMetaElement 1: File Meta Information Version
        DicomdirTagValue metaTag = new DicomdirTagValue(0x0002, 0x0001, "OB", new byte[]{0,1});
        fileMetaElements.add(metaTag);
        
        // FileMetaElement 2: Media Storage SOP Class UID
        metaTag = new DicomdirTagValue(0x0002, 0x0002, "UI", "1.2.840.10008.1.3.10", dicomCharsets);
        fileMetaElements.add(metaTag);
        
        // FileMetaElement 3: Media Storage SOP Instance UID
        metaTag = new DicomdirTagValue(0x0002, 0x0003, "UI", UidGenerator.newInstanceUID(), dicomCharsets);
        fileMetaElements.add(metaTag);
        
        // FileMetaElement 4: Transfer Syntax UID
        metaTag = new DicomdirTagValue(0x0002, 0x0010, "UI", xferSyntax, dicomCharsets);
        fileMetaElements.add(metaTag);
        
        // FileMetaElement 5: Implementation Class UID
        metaTag = new DicomdirTagValue(0x0002, 0x0012, "UI", implClassUID, dicomCharsets);
        fileMetaElements.add(metaTag);
        
        // FileMetaElement 6: Implementation Version Name
        metaTag = new DicomdirTagValue(0x0002, 0x0013, "SH", implVerName, dicomCharsets);
        fileMetaElements.add(metaTag);
        
        // FileMetaElement 7: Source Application Entity Title
        metaTag = new DicomdirTagValue(0x0002, 0x0016, "AE", srcAETitle, dicomCharsets);
        fileMetaElements.add(metaTag);
        
        // Process list of headers and save into byte buffer
        for(DicomdirTagValue tag:fileMetaElements)
        {
            // The group length counts only the elements that follow (0002,0000), using the byte
            // count returned by each write.
            groupLength += tag.write(mb, true, true, dicomCharsets);
        }
        
        // compute group length
        ByteOrder order = mb.order();
        mb.order(ByteOrder.LITTLE_ENDIAN);
        writeValueAtOffset(mb, groupLengthValueOffset, groupLength);
        mb.order(order);
        
        // The following elements are written in the configured transfer syntax
        // 1. File-set ID
        new DicomdirTagValue(0x0004, 0x1130, "CS", fileSetID, dicomCharsets).write(mb, explicitVR, littleEndian, dicomCharsets);
        // 2. Offset of the first directory record
        new DicomdirTagValue(0x0004, 0x1200, "UL", Long.valueOf(0)).write(mb, explicitVR, littleEndian, dicomCharsets);
        // Each UL value is the last 4 bytes written, so these offsets address the value fields
        // that reWrite...DROffset patches later.
        firstPatientOffset = mb.position() - 4;
        // 3. Offset of the last directory record
        new DicomdirTagValue(0x0004, 0x1202, "UL", Long.valueOf(0)).write(mb, explicitVR, littleEndian, dicomCharsets);
        lastPatientOffset = mb.position() - 4;
        // 4. File-set consistency flag
        new DicomdirTagValue(0x0004, 0x1212, "US", Integer.valueOf(0)).write(mb, explicitVR, littleEndian, dicomCharsets);
        // 5. Directory Record Sequence with length part
        new DicomdirTagValue(0x0004, 0x1220, "SQ").write(mb, explicitVR, littleEndian, dicomCharsets);
        // This should correspond to a new initFileLength
        initFileLength = mb.position();
        // Write Sequence Delimiter for Directory Record Sequence
        DicomdirTagValue.writeSeqEnd(mb);
        
        // When writing header for new file just initialize actual file length
        actualFileLength = mb.position();
        
        // Set the mb position for the first padded segment
        mb.position(initFileLength);
    }
    
    private void getFileMetaInformationProperties()
    {
        xferSyntax = Tap.getProperty("tap.dm.dicomdir.transfersyntax", "1.2.840.10008.1.2.1");
        implClassUID = Tap.getProperty("tap.dm.dicomdir.implclassuid", "1.2.840.113619.6.311");
        implVerName = Tap.getProperty("tap.dm.dicomdir.implvername", TAP_VERSION);
        srcAETitle = Tap.getProperty("tap.dm.dicomdir.srcaetitle", AE_TITLE);
        fileSetID = Tap.getProperty("tap.dm.dicomdir.filesetid", FILE_SET_ID);
        
        // verify Transfer Syntax
        if("1.2.840.10008.1.2.1".equals(xferSyntax))
        {
            littleEndian = true;
            explicitVR = true;
        }
        else if("1.2.840.10008.1.2.2".equals(xferSyntax))
        {
            littleEndian = false;
            explicitVR = true;
        }
        else
        {
            Tap.log.log(Level.WARNING,
                "Illegal value for tap.dm.dicomdir.transfersyntax=" + xferSyntax +
                " . Defaulting to Explicit Little Endian Transfer Syntax.");
            xferSyntax = "1.2.840.10008.1.2.1";
            littleEndian = true;
            explicitVR = true;
        }
        
        // verify Implementation Class UID
        if("".equals(implClassUID)
                || !isValidUID(implClassUID)
                || (implClassUID.length() > 64)) // maximum UID length is 64 bytes
        {
            Tap.log.log(Level.WARNING,
                "Illegal value for tap.dm.dicomdir.implclassuid=" + implClassUID +
                " . Defaulting to TAP Implementation Class UID.");
            implClassUID = "1.2.840.113619.6.311";
        }
        
        // verify Implementation Version Name
        if("".equals(implVerName)
                || !isPureAscii(implVerName)
                || (implVerName.length() > 16)) // maximum string length of SH VR is 16 bytes
        {
            Tap.log.log(Level.WARNING,
                "Illegal value for tap.dm.dicomdir.implvername=" + implVerName +
                " . Defaulting to TAP Implementation Version Name.");
            if(TAP_VERSION.length() > 16)
            {
                // Falls back to the first 9 characters of the version string, within the 16-byte
                // SH limit.
                implVerName = TAP_VERSION.substring(0, 9);
            }
            else
            {
                implVerName = TAP_VERSION;
            }
        }
        
        // verify Source Application Entity Title
        if("".equals(srcAETitle)
                || !isPureAscii(srcAETitle)
                || (srcAETitle.length() > 16)) // maximum string length of AE VR is 16 bytes
        {
            Tap.log.log(Level.WARNING,
                "Illegal value for tap.dm.dicomdir.srcaetitle=" + srcAETitle +
                " . Defaulting to TAP Application Title.");
            srcAETitle = AE_TITLE;
        }
        
        // verify file set ID
        if("".equals(fileSetID)
                || !isPureAscii(fileSetID)
                || (fileSetID.length() > 16)) // maximum string length of CS VR is 16 bytes
        {
            Tap.log.log(Level.WARNING,
                "Illegal value for tap.dm.dicomdir.filesetid=" + fileSetID +
                " . Defaulting to TAP FileSet ID.");
            fileSetID = FILE_SET_ID;
        }
    }
    
    // A UID may only contain digits and dots
    public static boolean isValidUID(String uid)
    {
        boolean valid = true;
        int index = 0;
        // The empty string counts as valid here, so callers check for it separately.
        while(valid && index < uid.length())
        {
            char ch = uid.charAt(index);
            valid = Character.isDigit(ch) || '.' == ch;
            index++;
        }
        return valid;
    }
    
    public static boolean isPureAscii(String str)
    {
        // Uses the platform default encoding. Any character that this encoding turns into a
        // non-ASCII byte fails the decode.
        byte[] bytearray = str.getBytes();
        CharsetDecoder d = Charset.forName("US-ASCII").newDecoder();
        try
        {
            CharBuffer r = d.decode(ByteBuffer.wrap(bytearray));
            r.toString();
            return true;
        }
        catch (CharacterCodingException e)
        {
            return false;
        }
    }
    
    private void createDirectoryEntities()
    {
        // Get a complete list of all patient directory records
        // by inspecting all levels of directory records
        List<DirectoryRecord> patientDRs = createDirectoryRecords(PATIENT_LEVEL);
        if(patientDRs.size() == 0) return;
        
        int indexPat = 0, indexStud = 0, indexSer = 0, indexImg = 0;
        
        // Make all patient directory records
        for (DirectoryRecord patientDR:patientDRs)
        {
            indexPat++;
            patientDR.index = indexPat;
            addDirectoryRecord(patientDE, patientDR);
            // for each patient, make all study directory records
            DirectoryRecord[] studyDRs = getChildDirectoryRecords(patientDR, STUDY_LEVEL);
            indexStud = 0;
            if (studyDRs.length > 0)
            {
                for (DirectoryRecord studyDR:studyDRs)
                {
                    indexStud++;
                    studyDR.index = indexStud;
                    addDirectoryRecord(studyDE, studyDR);
                    // for each study, make all series directory records
                    DirectoryRecord[] seriesDRs = getChildDirectoryRecords(studyDR, SERIES_LEVEL);
                    indexSer = 0;
                    if (seriesDRs.length > 0)
                    {
                        for (DirectoryRecord seriesDR:seriesDRs)
                        {
                            indexSer++;
                            seriesDR.index = indexSer;
                            addDirectoryRecord(seriesDE, seriesDR);
                            // for each series, make all image directory records
                            indexImg = 0;
                            DirectoryRecord[] imageDRs = getChildDirectoryRecords(seriesDR, IMAGE_LEVEL);
                            if (imageDRs.length > 0)
                            {
                                for (DirectoryRecord imageDR:imageDRs)
                                {
                                    indexImg++;
                                    imageDR.index = indexImg;
                                    addDirectoryRecord(imageDE, imageDR);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    private void addDirectoryRecord(Map<String, DirectoryRecord> deMap, DirectoryRecord dr)
    {
        // Duplicate DR IDs make the DICOMDIR invalid; such DICOMDIRs are made read-only
        String key = dr.id;
        if (deMap.containsKey(key))
        {
            String msg = readOnly ? "." : ". Making DICOMDIR read-only.";
            Tap.log.log(Level.WARNING,
                "Invalid DICOMDIR. Duplicate Directory Records found for ID: " + key + msg);
            // A session is also made read-only after the buffer has been mapped for writing.
            readOnly = true;
            // corresponding to DRs with same ID, generate a unique key
            key = key + dr.index;
        }
        
        // finally, put record
        deMap.put(key, dr);
    }
    
    private void loadTagsFromExistingDicomdir()
    {
        // for each directory record level
        List<String> uniqueTypes = new ArrayList<String>();
        
        for(int i = 0; i < LEVEL_NAMES.length; i++)
        {
            // for each directory record ID
            Set<String> keys = directoryEntities.get(i).keySet();
            for(String keyStr:keys)
            {
                // check if a directory record type has been previously loaded
                DirectoryRecord dr = directoryEntities.get(i).get(keyStr);
                // Tags are collected once per record type, from the first record of that type.
                // Types are compared across all levels.
                if(uniqueTypes.contains(dr.type))
                    continue;
                else
                    uniqueTypes.add(dr.type);
                
                // load tag values for this directory record type
                DirectoryRecordType drType = deLevels[i].getDirectoryRecordType(dr.type);
                Set<tagValue> tags = drType.getTags();
                for(tagValue t:dr.tvs)
                {
                   // Group 0004 holds the directory structure elements (links, type), not
                   // attribute data.
                   if(t.group != 0x0004) // do not add directory structure elements
                   {
                       DicomdirTagValue atv = new DicomdirTagValue(t, 3, false);
                       tags.add(atv);
                   }
                }
                drType.setTags(tags);
            }
        }
    }
    
    protected String setEncoding(String compressionType)
    {
        String encode;
        
        if (compressionType != null)
        {
            if (compressionType.equalsIgnoreCase(JPEG))
            {
                // JPEG maps to the lossless scheme. Any value other than JPEG or NONE is rejected.
                encode = "JPEGLossLess";
            }
            else if (compressionType.equalsIgnoreCase(NONE))
            {
                encode = NON_COMPRESSION;
            }
            else
            {
                throw new IllegalArgumentException("Compression scheme not supported: " + compressionType);
            }
        }
        else
        {
            // Default encoding scheme
            encode = NON_COMPRESSION;
        }
        
        return encode;
    }
    
    // GETTERS FOR PRIVATE MEMBERS
    public String getFilePath()
    {
        return filePath;
    }
    
    public String getMountFilePath()
    {
        return dirMountPath;
    }
    
    public tagValue[] getHeaderTags()
    {
        return headerTags;
    }
    
    public boolean isReadOnly()
    {
        return readOnly;
    }
    
    public DirectoryEntityLevel[] getDirectoryEntityLevels()
    {
        return deLevels;
    }
    
    public String getEncoding()
    {
        return encodingScheme;
    }
    
    public boolean isNew()
    {
        return isNew;
    }
    
    public boolean isLittleEndian()
    {
        return littleEndian;
    }
    
    public boolean isExplicitVR()
    {
        return explicitVR;
    }
    
    protected ByteBuffer getBuffer()
    {
        return mb;
    }
    
    protected int getBufferPosition()
    {
        return mb.position();
    }
    
    public int getPadSize()
    {
        return padsize;
    }
    
    public int getInitFileLength()
    {
        return initFileLength;
    }
    
    public long getActualFileLength()
    {
        return actualFileLength;
    }
    
    protected void setActualFileLength(long newLength)
    {
        actualFileLength = newLength;
    }
    
    protected static int readValueAtOffset(ByteBuffer mb, int offset)
    {
        int currPos = mb.position();
        mb.position(offset);
        // Masking with 0xFFFFFFFF leaves an int unchanged, so values above 2^31-1 come back
        // negative.
        int value = mb.getInt() & 0xFFFFFFFF;
        mb.position(currPos);
        return value;
    }
    
    protected static void writeValueAtOffset(ByteBuffer mb, int offset, int value)
    {
        int curPos = mb.position();
        mb.position(offset);
        mb.putInt(value);
        mb.position(curPos);
    }
    
    public int getFirstPatientOffset()
    {
        return firstPatientOffset;
    }
    
    public int getFirstPatientOffsetValue()
    {
        return readValueAtOffset(mb, firstPatientOffset);
    }
    
    protected void reWriteFirstPatientDROffset(int offset)
    {
        writeValueAtOffset(mb, firstPatientOffset, offset);
    }
    
    public int getLastPatientOffset()
    {
        return lastPatientOffset;
    }
    
    public int getLastPatientOffsetValue()
    {
        return readValueAtOffset(mb, lastPatientOffset);
    }
    
    protected void reWriteLastPatientDROffset(int offset)
    {
        writeValueAtOffset(mb, lastPatientOffset, offset);
    }
    
    public DirectoryRecord getDirectoryRecordFromMap(int levelIndex, String id)
    {
        return directoryEntities.get(levelIndex).get(id);
    }
    
    public DirectoryRecord getDirectoryRecord(String level, long offset)
    {
        DirectoryRecord dr;
        
        int levelIndex = DirectoryEntityLevel.getIndex(level);
        Map<String, DirectoryRecord> deMap = directoryEntities.get(levelIndex);
        Set<String> keys = deMap.keySet();
        for(String key:keys)
        {
            dr = deMap.get(key);
            if(offset == dr.myOffset)
            {
                return dr;
            }
        }
        
        return null;
    }
    
    private List<DirectoryRecord> createDirectoryRecords(String level)
    {
        DirectoryRecord[] siblings;
        ArrayList<DirectoryRecord> list = new ArrayList<DirectoryRecord>();
        DirectoryRecord dr = readDirectoryRecord(initFileLength, null);
        if(dr == null)
        {
            return list;
        }
        siblings = getSiblingDirectoryRecords(dr, null);
        
        // Starts from the root chain at initFileLength and descends breadth-first until the first
        // sibling's level matches. Only the first record of each generation is checked against the
        // level.
        while(siblings.length > 0 && siblings[0].level != null && !level.equalsIgnoreCase(siblings[0].level))
        {
            ArrayList<DirectoryRecord> childList = new ArrayList<DirectoryRecord>();
            for(int i = 0; i < siblings.length; i++)
            {
                DirectoryRecord[] children = getChildDirectoryRecords(siblings[i]);
                if(children != null)
                {
                    for(int j = 0; j < children.length; j++)
                    {
                        childList.add(children[j]);
                    }
                }
            }
            siblings = childList.toArray(new DirectoryRecord[childList.size()]);
        }
        list.addAll(Arrays.asList(siblings));
        return list;
    }
    
    public List<DirectoryRecord> getDirectoryRecords(String level)
    {
        int levelIndex = DirectoryEntityLevel.getIndex(level.trim().toUpperCase(LOCALE));
        Map<String, DirectoryRecord> levelMap = directoryEntities.get(levelIndex);
        ArrayList<DirectoryRecord> list = new ArrayList<DirectoryRecord>();
        for(String key:levelMap.keySet())
        {
            list.add(levelMap.get(key));
        }
        return list;
    }
    
    public DirectoryRecord readDirectoryRecord(long position, DirectoryRecord parent)
    {
        // determine if the Directory Record Item
        // is on the correct offset and in the current byte order (endian) of the mapped buffer
        int group, element, itemlen, item_end;
        // the item tag and its length must lie within the mapped buffer
        if(position < 0 || position > mb.limit() - 8)
        {
            return null;
        }
        int currPos = mb.position();
        mb.position((int)position);
        group = mb.getShort() & 0xFFFF;
        element = mb.getShort() & 0xFFFF;
        if (group != ITEM_BEGIN_GROUP || element != ITEM_BEGIN_ELEMENT)
        {
            // The record may be stored in the other byte order, so the item tag is read again
            // after the buffer order is flipped. When the tag still does not match, the order is
            // restored and the position reset, so a failed read leaves the buffer as it was.
            changeMBEndian();
            mb.position((int)position);
            group = mb.getShort() & 0xFFFF;
            element = mb.getShort() & 0xFFFF;
            // determine if the Directory Record Item
            // is on the correct offset and in the opposite byte order (endian) of the mapped buffer
            if (group != ITEM_BEGIN_GROUP || element != ITEM_BEGIN_ELEMENT)
            {
                // restore the original buffer byte order
                // and reset the position
                changeMBEndian();
                mb.position(currPos);
                return null;
            }
        }

        // get the length part of item and determine item end
        itemlen = mb.getInt() & 0xFFFFFFFF;
        // The undefined length 0xFFFFFFFF gives no end bound, so the scan stops only at a
        // delimiter, a zero group or the end of the buffer.
        item_end = (itemlen != 0xFFFFFFFF) ?
            // Defined Length method (definite)
            mb.position() + itemlen :
            // Undefined Length Method (indefinite)
            Integer.MAX_VALUE;
        
        // determine if record is a sequence-end record
        group = mb.getShort() & 0xFFFF;
        element = mb.getShort() & 0xFFFF;
        if(group == SEQ_END_GROUP && element == SEQ_END_ELEMENT)
        {
            // restore the buffer position prior to leaving here
            mb.position(currPos);
            return null;
        }
        
        // parse the data elements of the item
        Set<DicomdirTagValue> tagList = new TreeSet<DicomdirTagValue>();
        
        // initialize supporting charsets with default charset
        // this is updated every time new charset is encountered
        DicomCharSet[] dicomCharsets = DicomCharSet.getDefaultCharSet();
        
        // Parses elements until a delimiter tag appears. The loop also stops when it passes the
        // declared item end or meets group 0x0000, which is what an unwritten, zero-filled padded
        // region reads as.
        while( (group != ITEM_BEGIN_GROUP && element != ITEM_BEGIN_ELEMENT) ||
            (group != ITEM_END_GROUP && element != ITEM_END_ELEMENT))
        {
            DicomdirTagValue tv = new DicomdirTagValue(group, element, mb, dicomCharsets);
            tagList.add(tv);
            // check if encounters dcm codeset
            if (tv.group == 0x0008 && tv.element == 0x0005)
            {
                // A Specific Character Set element (0008,0005) changes how later text elements in
                // the same record are decoded.
                dicomCharsets = DicomCharSet.getDicomCharSets((String)tv.value);
            }
            // Reaching the end of the buffer in the middle of a record returns what was parsed so
            // far. The buffer position is not restored on this path.
            if(!mb.hasRemaining())
            {
                return new DirectoryRecord(position, mb, dirMountPath, tagList, parent);
            }
            
            // advance position regardless if item was successfully read or not
            group = mb.getShort() & 0xFFFF;
            element = mb.getShort() & 0xFFFF;
            
            // encountered poorly-constructed or invalid dicomdir
            if(mb.position() > item_end || group == 0x0000)
            {
                break;
            }
        }
        
        // skip the 4-byte length of the delimiter tag
        mb.getInt();
        
        // restore the buffer position
        mb.position(currPos);
        
        return new DirectoryRecord(position, mb, dirMountPath, tagList, parent);
    }
    
    private void changeMBEndian()
    {
        if(mb.order() == ByteOrder.BIG_ENDIAN)
        {
            mb.order(ByteOrder.LITTLE_ENDIAN);
        }
        else
        {
            mb.order(ByteOrder.BIG_ENDIAN);
        }
    }
    
    public DirectoryRecord[] getChildDirectoryRecords(DirectoryRecord parent)
    {
        DirectoryRecord repChild = getRepChildDirectoryRecord(parent);
        if(repChild == null)
        {
            return new DirectoryRecord[0];
        }
        List<DirectoryRecord> children = new ArrayList<DirectoryRecord>();
        children.add(repChild);
        Set<Long> visited = new HashSet<Long>();
        visited.add(Long.valueOf(repChild.myOffset));
        // Links are followed only while the offset is positive and has not been seen before, so a
        // corrupt cyclic chain cannot loop forever.
        while(repChild.nextSibling > 0 && visited.add(Long.valueOf(repChild.nextSibling)))
        {
            repChild = readDirectoryRecord(repChild.nextSibling, parent);
            if(repChild == null)
            {
                break;
            }
            children.add(repChild);
        }
        return children.toArray(new DirectoryRecord[children.size()]);
    }
    
    public DirectoryRecord[] getChildDirectoryRecords(DirectoryRecord parent, String level)
    {
        DirectoryRecord[] children = getChildDirectoryRecords(parent);
        List<DirectoryRecord> childList;
        
        // Descends one level at a time until the records reach the requested level. A null level
        // on the first record ends the descent early, and the records are returned as they stand.
        while(children.length > 0 && null != children[0].level && !level.equalsIgnoreCase(children[0].level))
        {
            childList = new ArrayList<DirectoryRecord>();
            for(int i = 0; i < children.length; i++)
            {
                DirectoryRecord[] lowerChildren = getChildDirectoryRecords(children[i]);
                for(int j = 0; j < lowerChildren.length; j++)
                {
                    childList.add(lowerChildren[j]);
                }
            }
            children = childList.toArray(new DirectoryRecord[childList.size()]);
        }
        return children;
    }
    
    public DirectoryRecord getRepChildDirectoryRecord(DirectoryRecord parent)
    {
        if(parent.firstChild > 0)
        {
            return readDirectoryRecord(parent.firstChild, parent);
        }
        else
        {
            return null;
        }
    }
    
    public DirectoryRecord[] getAllCompositeDirectoryRecords(DirectoryRecord parent)
    {
        if(null != parent.getRefFileIDPath())
        {
            return new DirectoryRecord[]{parent};
        }
        
        List<DirectoryRecord> compList = new ArrayList<DirectoryRecord>();
        List<String> childLevels = DirectoryEntityLevel.getChildLevels(parent.level);
        for(String childLevel:childLevels)
        {
            DirectoryRecord[] children = getChildDirectoryRecords(parent, childLevel);
            for(DirectoryRecord child:children)
            {
                if(null != child.getRefFileIDPath())
                {
                    compList.add(child);
                }
            }
        }
        
        return compList.toArray(new DirectoryRecord[compList.size()]);
    }
    
    public DirectoryRecord[] getSiblingDirectoryRecordsFromFirst(DirectoryRecord dr)
    {
        List<DirectoryRecord> sibList = new ArrayList<DirectoryRecord>();
        DirectoryRecord firstDR, parentDR;
        // Use the hashmaps as a shortcut when they are populated
        if(directoryEntities.get(0).size() > 0)
        {
            parentDR = dr.parentDR;
            if(null == parentDR)
            {
                Set<String> keys = directoryEntities.get(0).keySet();
                for(String key:keys)
                {
                    sibList.add(directoryEntities.get(0).get(key));
                }
                return sibList.toArray(new DirectoryRecord[sibList.size()]);
            }
            else
            {
                return getChildDirectoryRecords(parentDR);
            }
        }
        if(PATIENT_LEVEL.equalsIgnoreCase(dr.level))
        {
            int firstPatientOffset = getFirstPatientOffsetValue();
            firstDR = readDirectoryRecord(firstPatientOffset, null);
        }
        else
        {
            if(STUDY_LEVEL.equalsIgnoreCase(dr.level))
            {
                firstDR = getParentDirectoryRecord(dr, PATIENT_LEVEL);
            }
            else if(SERIES_LEVEL.equalsIgnoreCase(dr.level))
            {
                firstDR = getParentDirectoryRecord(dr, STUDY_LEVEL);
            }
            else if(IMAGE_LEVEL.equalsIgnoreCase(dr.level))
            {
                firstDR = getParentDirectoryRecord(dr, SERIES_LEVEL);
            }
            else // unknown level
            {
                return null;
            }
            if(firstDR == null) // no parent record found
            {
                return null;
            }
            // The parent's firstChild offset is the head of this record's sibling chain.
            firstDR = readDirectoryRecord(firstDR.firstChild, null);
        }
        
        // A null result means no readable record at that offset.
        if(firstDR == null) // first record must have been deleted
        {
            return null;
        }
        return getSiblingDirectoryRecords(firstDR, null);
    }
    
    public DirectoryRecord[] getSiblingDirectoryRecords(DirectoryRecord dr, DirectoryRecord parent)
    {
        DirectoryRecord sibling = dr;
        ArrayList<DirectoryRecord> siblingList = new ArrayList<DirectoryRecord>();
        
        siblingList.add(sibling);
        Set<Long> visited = new HashSet<Long>();
        visited.add(Long.valueOf(sibling.myOffset));
        // The visited set stops the walk on a cycle, and a zero nextSibling ends the chain.
        while(sibling.nextSibling > 0 && visited.add(Long.valueOf(sibling.nextSibling)))
        {
            sibling = readDirectoryRecord(sibling.nextSibling, parent);
            if(sibling == null)
            {
                break;
            }
            siblingList.add(sibling);
        }
        return siblingList.toArray(new DirectoryRecord[siblingList.size()]);
    }
    
    public DirectoryRecord getParentDirectoryRecord(DirectoryRecord child, String parentLevel)
    {
        DirectoryRecord childDR = child;
        if(PATIENT_LEVEL.equalsIgnoreCase(child.level))
        {
            // The stored record is looked up by ID so that its parentDR links are the ones built
            // while loading. A child at an unknown level keeps the passed object.
            childDR = patientDE.get(child.id); 
        }
        else if(STUDY_LEVEL.equalsIgnoreCase(child.level))
        {
            childDR = studyDE.get(child.id); 
        }
        else if(SERIES_LEVEL.equalsIgnoreCase(child.level))
        {
            childDR = seriesDE.get(child.id); 
        }
        else if(IMAGE_LEVEL.equalsIgnoreCase(child.level))
        {
            childDR = imageDE.get(child.id);
        }
        
        int index = DirectoryEntityLevel.getIndex(parentLevel);
        int numParentLevels = DirectoryEntityLevel.getParentLevels(childDR.level).size();
        // Start with immediate parent of record childDR
        DirectoryRecord parentDR = childDR.parentDR;
        // Levels count down from the child's immediate parent to the requested level, moving one
        // parentDR up per step. For an image record asking for its patient, the loop runs from
        // index 2 down to 0.
        for(int level = numParentLevels - 1; level >= index; level--)
        {
            parentDR = childDR.parentDR;
            if(null == parentDR)
            {
                return null;
            }
            if(level == index) return parentDR;
            childDR = childDR.parentDR;
        }
        return null;
    }

    protected void removeDirectoryRecordAndChildren(int levelIndex, DirectoryRecord dr)
    {
        // the list of all records to be removed
        List<DirectoryRecord> drsToRemove = new ArrayList<DirectoryRecord>();
        drsToRemove.add(dr);

        // For all subsequent levels (if any),
        // check for children with parentDR contained in drsToRemove list
        int numChildLevels = DirectoryEntityLevel.getChildLevels(LEVEL_NAMES[levelIndex]).size();
        // Child levels follow the parent in LEVEL_NAMES order, so for the patient level (index 0,
        // three child levels) this visits indices 1 to 3. Each level is checked only after its
        // parents have been added to drsToRemove.
        for(int j = levelIndex + 1; j <= numChildLevels; j++)
        {
            // Get all keys
            Set<String> childKeys = directoryEntities.get(j).keySet();
            // check all entities of this level against the records to remove
            for(String key:childKeys)
            {
                // A record is removed when its parent was already marked at the level above, so a
                // whole subtree is collected in a single pass from top to bottom.
                if(drsToRemove.contains(directoryEntities.get(j).get(key).parentDR))
                {
                    drsToRemove.add(directoryEntities.get(j).get(key));
                }
            }
        }

        // Remove all matched key-entity pairs, if any
        for(DirectoryRecord toRemove:drsToRemove)
        {
            // Remove from corresponding level map
            int thisLevel = DirectoryEntityLevel.getIndex(toRemove.level);
            directoryEntities.get(thisLevel).remove(toRemove.id);
            
            // Update next offset property of the removed DR's previous DR
            Set<String> keys = directoryEntities.get(thisLevel).keySet();
            for(String key:keys)
            {
                // Matches against the nextSibling of the record passed in, not of each removed
                // descendant, so only that record's predecessor at its own level is relinked in
                // the maps.
                if(directoryEntities.get(thisLevel).get(key).nextSibling == dr.myOffset)
                {
                    directoryEntities.get(thisLevel).get(key).nextSibling = dr.nextSibling;
                    break;
                }
            }
        }
    }
    
    protected void insertDirectoryRecord(int levelIndex, DirectoryRecord dr)
    {
        directoryEntities.get(levelIndex).put(dr.id, dr);
    }
    
    protected int getNumberOfPatients()
    {
        return patientDE.size();
    }
    
    public List<Map<String, DirectoryRecord>> getDirectoryEntities()
    {
        return directoryEntities;
    }
    
    protected void updateMBAfterDeleteAll()
            throws java.io.IOException
    {
        mb.position(initFileLength);
        // Write Sequence Delimiter for Directory Record Sequence
        DicomdirTagValue.writeSeqEnd(mb);
        
        actualFileLength = mb.position();
    }
    
    protected void reMapFile(int pos)
    {
        try
        {
            out = new RandomAccessFile(new File(filePath).getAbsolutePath(), "rw");
            // The mapping is replaced without closing the previous RandomAccessFile. The byte
            // order of the file is set again on the new buffer.
            mb = out.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, out.length() + padsize);
            mb.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
            mb.position(pos);
        }
        catch(java.io.IOException ioex)
        {
            Tap.log.log(Level.WARNING, "Unable to remap DICOMDIR buffer at position "+pos+" to be read-write.");
        }
    }
    
    // Releases the mapped buffer, truncates the file to its actual length
    // when the session is writable, and closes the file handle.
    public void close()
    {
        RandomAccessFile thisFile = null;
        try
        {
            // The real end of the content is the buffer position or the recorded file length,
            // whichever lies further.
            actualFileLength = Math.max(actualFileLength, mb.position());
            Tap.log.log(Level.INFO, "Closing the file at file length: " + actualFileLength);
            
            this.directoryEntities.clear();
            if(mb.isDirect())
            {
                ((DirectBuffer) mb).cleaner().clean();
            }
            System.gc();
            if (!mb.isReadOnly())
            {
                // Drops the padding mapped past the content.
                out.getChannel().truncate(actualFileLength);
            }
            
            mb = null;
            out.close();
            out = null;
        }
        catch (java.io.IOException ioex)
        {
            Tap.log.log(Level.WARNING, "Error closing the DICOMDIR handler: ", ioex);
        }
        finally
        {
            if(null != thisFile)
            {
                try
                {
                    thisFile.close();
                }
                catch (IOException e)
                {
                    //ignore error
                }
            }
        }
    }
    
    protected void deletePatient(DirectoryRecord patientDR)
    {
        // Directory record bytes are not removed from the dicomdir buffer;
        // only the offsets linking the records are updated.
        
        // The cases covered in deletion are:
        // (1) PatientDR is the FIRST patient DR and is NOT the LAST patient DR
        //     In this case, change the offset of the first patient DR to the 2nd patient DR.
        // (2) PatientDR is BOTH the first AND last patient DR (single patient case)
        //     Set the offset of the first patient DR to the initial file length
        //     and rewrite the Directory Record Sequence end.
        // (3) PatientDR is NOT the FIRST patient DR
        //     The nextSibling offset of the previous patient DR must be set
        //     to the patient DR next to the one to be deleted.
        
        boolean deleteAll = false;
        // If any patient except the first one or the only one has been selected for deletion...
        if(initFileLength != patientDR.myOffset && getFirstPatientOffsetValue() != patientDR.myOffset)
        {
            // Walks the patient chain from the first record to find the one whose nextSibling
            // points here; that predecessor is relinked past the deleted record and rewritten in
            // the file.
            DirectoryRecord[] sibDRs = getSiblingDirectoryRecordsFromFirst(patientDR);
            // Update the nextSibling property of previous patient DR (which must be one of the sibDRs)
            for(int i = 0; i < sibDRs.length; i++)
            {
                if(sibDRs[i].nextSibling == patientDR.myOffset)
                {
                    sibDRs[i].nextSibling = patientDR.nextSibling;
                    sibDRs[i].writeNextSiblingToDICOMDIR();
                    break;
                }
            }
        }
        else // the first patient has been selected for deletion
        {
            // First check for the single patient case where nextsibling = 0
            if(0 == patientDR.nextSibling)
            {
                // With no patient left, the first-record offset points at the start of the empty
                // sequence, and the sequence end is rewritten there after the maps are cleared
                // below.
                reWriteFirstPatientDROffset(initFileLength);
                deleteAll = true;
                // The content ends at the start of the record area. updateMBAfterDeleteAll then
                // moves it past the rewritten delimiter.
                actualFileLength = initFileLength;
            }
            else
            {
                // Just update the first patient DR offset with the second
                reWriteFirstPatientDROffset((int)patientDR.nextSibling);
            }
        }
        
        // Delete the corresponding physical files
        deletePhysicalFiles(patientDR);
        
        // once a patient has been selected for deletion, the deletion of
        // corresponding children records is implicit!
        removeDirectoryRecordAndChildren(DirectoryEntityLevel.getIndex(patientDR.level), patientDR);
        
        if(deleteAll)
        {
            try
            {
                updateMBAfterDeleteAll();
            }
            catch (java.io.IOException ioex)
            {
                Tap.log.log(Level.WARNING, "Unable to delete Directory Record: ", ioex);
            }
        }
    }
    
    protected void deletePhysicalFiles(DirectoryRecord dr)
    {
        // All composites under the record are first moved under REMOVE, so a failed rename can be
        // undone before anything is deleted.
        DicomdirObject obj = new DicomdirObject(dr.level, this, dr.myOffset);
        DMiComposite[] cmps = obj.getComposites(null);
        
        // First move files
        List<MovedFile> moved = new ArrayList<MovedFile>();
        File mountDir = new File(getMountFilePath());
        int baseIndex = mountDir.getAbsolutePath().length();
        boolean fileMove = true;
        // Move files to be removed under the REMOVE folder first
        for( int i = 0; i < cmps.length; i++)
        {
            String fileName = cmps[i].getFilePath();
            // Keeps the path relative to the mount directory inside REMOVE. This relies on each
            // file path starting with the mount path.
            String mvFile = mountDir.getAbsolutePath() + File.separator + REMOVE_FILES_DIR + fileName.substring(baseIndex,fileName.length());
            File finalFile = new File(mvFile);
            // Create the target directory
            File parentFile = finalFile.getParentFile();
            if(null != parentFile && !parentFile.exists())
            {
                parentFile.mkdirs();
            }
            File oldFile = new File(fileName);
            if(!oldFile.renameTo(finalFile)) // Move operation
            {
                fileMove = false;
                break;
            }
            moved.add(new MovedFile(oldFile, finalFile));
        }
        // Remove physical files permanently when possible
        if(fileMove && cmps.length > 0)
        {
            // Only the first composite's directory is checked for emptiness.
            String fileName = cmps[0].getFilePath();
            File parentFile = new File(fileName).getParentFile();
            // Delete any empty parent directory, walking upwards
            File[] listFiles = SimpleUtilities.getFilesRecursively(parentFile);
            // Walks upwards, deleting directories that have become empty, and stops at the first
            // directory that still holds files.
            while(listFiles.length <= 0)
            {
                File tmp = parentFile.getParentFile();
                parentFile.delete();
                listFiles = SimpleUtilities.getFilesRecursively(tmp);
                parentFile = tmp;
                if(listFiles.length == 0)
                {
                    // Now the parent directory is empty we delete all its content
                    SimpleUtilities.deleteFilesRecursively(tmp);
                }
            }
            // Delete the delete file folder
            SimpleUtilities.deleteFilesRecursively(new File(mountDir.getAbsolutePath() + File.separator + REMOVE_FILES_DIR));
        }
        else // Here we have to put back all previous moves
        {
            for(int i=0; i < moved.size(); i++)
            {
                MovedFile f = moved.get(i);
                // Rollback moves the files back. The result of each rename is not checked.
                f.newFile.renameTo(f.oldFile);
            }
        }
    }
    
    private class MovedFile
    {
        public File oldFile;
        public File newFile;
        public MovedFile(File oldFile, File newFile)
        {
            this.oldFile = oldFile;
            this.newFile = newFile;
        }
    }
}
