package com.garberex.dicom.dir.jit;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.DicomReader;
import com.garberex.dicom.DumpUtils;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.TagReadEvent;
import com.garberex.dicom.TagReadListener;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.charset.DicomCharset;
import com.garberex.dicom.dir.DicomDir;
import com.garberex.dicom.dir.DicomDirReader;
import com.garberex.dicom.dir.DirectoryRecord;
import com.garberex.dicom.dir.impl.DirectoryRecordImpl;
import com.garberex.dicom.dir.impl.FilesetIdentificationImpl;
import com.garberex.log.JdtLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads only the leading elements and the root record. Later records are loaded on demand by
 * JitDirectoryRecordImpl. Stream and object input are rejected.
 */
public class JITDicomDirReader implements DicomDirReader {
	
	private static JdtLogger logger = Jdt.getJdtLoggerFactory().getJdtLogger(JITDicomDirReader.class);
	
	private boolean lengthUndefined = false;


	// read and build a DicomDir from a file.
	public DicomDir read(File file) throws IOException, DicomException {
		// The file length becomes the position where appended records are written.
		return read(file, file.length());
	}
	
	/**
	 * meta is passed on as the JitDicomDir stream offset, the file position where commit writes
	 * appended bytes.
	 */
	public DicomDir read(File file, long meta) throws IOException, DicomException {
		
		FileInputStream fis = new FileInputStream(file);
		try {
			// Reading stops at tag 44 and sets lengthUndefined, which setDelimited uses below.
			DicomObject meta_info = createReader().read(fis);
			JitDicomDir dicomDir = new JitDicomDir(meta);
			dicomDir.setFileMetaInformation(meta_info.getFileMetaInformation());
			dicomDir.setFilesetIdentification(readFilesetIdentification(meta_info));
			dicomDir.setFilesetConsistent(meta_info.getI(43) == 0);
			dicomDir.setFile(file);
			// offset of the first record of the root directory
			Long rootOffset = meta_info.getLong(41, 0);
			// Byte order comes from the UID in tag 31 of the file meta information; an unknown UID
			// surfaces as DicomException.
			int byteOrder = UID.getUIDEntry(meta_info.getFileMetaInformation().getString(31, 0)).getConstant();
			dicomDir.setByteOrder(byteOrder);

			// Tag 41 holds the absolute position of the root record, and its next and child
			// offsets are shifted by it as in JitDirectoryRecordImpl.
			fis.getChannel().position(rootOffset.longValue());
			DicomReader reader = new DicomReader();
			SequenceOffsetListener listener = new SequenceOffsetListener();
			reader.addTagReadListener(listener);
			
			DicomObject object = reader.readSequenceItem(fis, byteOrder);
			dicomDir.setDelimited(lengthUndefined);
			dicomDir.setRootDirectoryRecord(new JitDirectoryRecordImpl(dicomDir, object, rootOffset.longValue() + listener.getNextOffset(), rootOffset.longValue() + listener.getChildOffset()));

			return dicomDir;
		}
		catch (UnknownUIDException uue) {
			throw new DicomException(uue + "");
		}
		finally {
			fis.close();
		}
    }

	public DicomDir read(InputStream inputStream) throws IOException,
			DicomException {
		throw new UnsupportedOperationException("this method is not supported in the JITDicomDirReaderImpl");
	}

	public DicomDir read(DicomObject object) throws DicomException {
		throw new UnsupportedOperationException("this method is not supported in the JITDicomDirReaderImpl");
	}
	
	// reader that stops at the directory record sequence and remembers whether its length is undefined
	private DicomReader createReader() {
		DicomReader reader = new DicomReader();
		reader.addTagReadListener(new TagReadListener() {
			public void afterHeader(TagReadEvent tre) {
				logger.debug("stopped at tag :  " + DumpUtils.tagString(tre.getGroup(), tre.getElement()));
				// The sequence items are not parsed here. lengthUndefined is an instance field, so
				// concurrent reads on one reader overwrite each other's value.
				tre.setDataReadStatus(2);
				tre.setStopReading(true);
				lengthUndefined = (tre.getLength() == 0xFFFFFFFF);
			}
		}, 44);
	
		return reader;

	}

	
	/** 
	 * reads the file-set identification from the dicomdir object.
	 */
	private FilesetIdentificationImpl readFilesetIdentification(DicomObject meta_info) throws DicomException {
		String FileSetID           = meta_info.getS(38);
		String FileSetDescriptorID = meta_info.getS(39);
		String charset             = meta_info.getS(40);	
		DicomCharset elementSetCharset = null;
		// Without tag 40 the file-set identification gets no character set.
		if (charset != null) {
		  elementSetCharset = DicomCharset.lookup(charset);
		}	
		return new FilesetIdentificationImpl(FileSetID, FileSetDescriptorID, elementSetCharset);
    }

	private DirectoryRecord readRecords(DicomObject gray_dicomdir) throws DicomException {
		int size_sq = gray_dicomdir.getSize(44);
		if (size_sq <= 0) {
			logger.warn("empty directoryrecord sequence found");
			return null;
		}
		HashMap sequenceMapper = new HashMap(size_sq);

		// create a DirectoryRecordImpl for every item, keyed by its offset
		for (int i = 0; i < size_sq; i++) {
			DicomObject element = (DicomObject) gray_dicomdir.get(44, i);
			DirectoryRecordImpl record = new DirectoryRecordImpl(element);
			Long offset = new Long(gray_dicomdir.getOffset(44, i));
			sequenceMapper.put(offset, record);
		}

		// link the records to their next and child records
		for (int i = 0; i < size_sq; i++) {
			Long offset = new Long(gray_dicomdir.getOffset(44, i));
			DirectoryRecord offset_relative_record = (DirectoryRecord) sequenceMapper.get(offset);
			Long child_reference = (Long) offset_relative_record.getDicomObject().get(47);
			Long next_reference = (Long) offset_relative_record.getDicomObject().get(45);
			if (next_reference != null) offset_relative_record.setNext((DirectoryRecord) sequenceMapper.get(next_reference));
			if (child_reference != null) offset_relative_record.setChild((DirectoryRecord) sequenceMapper.get(child_reference));
		}

		// rootrecord is that record with offset 'first record' within the dicomdir.
		Long firstRecordOffset = gray_dicomdir.getLong(41, 0);
		return (DirectoryRecord) sequenceMapper.get(firstRecordOffset);

	}

}
