package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQueryUtil;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Builds one RIS DICOM file per study found in a session, copying the RIS_TAGS values and filling
 * in required ones that are missing.
 */
public class CreateRis
{
	/**
	 * The DICOM data elements copied from each study into the generated RIS object.
	 */
	public static int[][] RIS_TAGS = new int[][]
	{
{0x08,0x05},//	Specific Character Set
{0x08,0x50},//	Accession Number
{0x08,0x80},//	Institution Name
{0x08,0x81},//	Institution Address
{0x08,0x82},//	Institution Code Sequence
{0x08,0x90},//	Referring Physician's Name
{0x08,0x92},//	Referring Physician's Address
{0x08,0x94},//	Referring Physician's Telephone Numbers
{0x08,0x1080},//	Admitting Diagnoses Description
{0x08,0x1084},//	Admitting Diagnoses Code Sequence
{0x08,0x1110},//	Referenced Study Sequence
{0x08,0x1120},//	Referenced Patient Sequence
{0x08,0x1125},//	Referenced Visit Sequence
{0x10,0x10},//	Patient's Name
{0x10,0x20},//	Patient ID
{0x10,0x21},//	Issuer of Patient ID
{0x10,0x30},//	Patient's Birth Date
{0x10,0x32},//	Patient's Birth Time
{0x10,0x40},//	Patient's Sex
{0x10,0x50},//	Patient's Insurance Plan Code Sequence
{0x10,0x1000},//	Other Patient IDs
{0x10,0x1001},//	Other Patient Names
{0x10,0x1005},//	Patient's Birth Name
{0x10,0x1010},//	Patient's Age
{0x10,0x1020},//	Patient's Size
{0x10,0x1030},//	Patient's Weight
{0x10,0x1040},//	Patient's Address
{0x10,0x1060},//	Patient's Mother's Birth Name
{0x10,0x1080},//	Military Rank
{0x10,0x1081},//	Branch of Service
{0x10,0x1090},//	Medical Record Locator
{0x10,0x2000},//	Medical Alerts
{0x10,0x2110},//	Allergies
{0x10,0x2150},//	Country of Residence
{0x10,0x2152},//	Region of Residence
{0x10,0x2154},//	Patient's Telephone Numbers
{0x10,0x2160},//	Ethnic Group
{0x10,0x2180},//	Occupation
{0x10,0x21A0},//	Smoking Status
{0x10,0x21B0},//	Additional Patient History
{0x10,0x21C0},//	Pregnancy Status
{0x10,0x21D0},//	Last Menstrual Date
{0x10,0x21F0},//	Patient's Religious Preference
{0x10,0x4000},//	Patient Comments
{0x20,0x0D},//	Study Instance UID
{0x32,0x0A},//	Study Status ID
{0x32,0x1032},//	Requesting Physician
{0x32,0x1033},//	Requesting Service
{0x32,0x1060},//	Requested Procedure Description
{0x32,0x1064},//	Requested Procedure Code Sequence
{0x38,0x04},//	Referenced Patient Alias Sequence
{0x38,0x08},//	Visit Status ID
{0x38,0x10},//	Admission ID
{0x38,0x11},//	Issuer of Admission ID
{0x38,0x16},//	Route of Admissions
{0x38,0x20},//	Admitting Date
{0x38,0x21},//	Admitting Time
{0x38,0x50},//	Special Needs
{0x38,0x300},//	Current Patient Location
{0x38,0x400},//	Patient's Institution Residence
{0x38,0x500},//	Patient State
{0x38,0x4000},//	Visit Comments
{0x40,0x100},//	Scheduled Procedure Step Sequence
{0x40,0x1001},//	Requested Procedure ID
{0x40,0x1002},//	Reason for the Requested Procedure
{0x40,0x1003},//	Requested Procedure Priority
{0x40,0x1004},//	Patient Transport Arrangements
{0x40,0x1005},//	Requested Procedure Location
{0x40,0x1008},//	Confidentiality Code
{0x40,0x1009},//	Reporting Priority
{0x40,0x1010},//	Names of Intended Recipients of Results
{0x40,0x1400},//	Requested Procedure Comments
{0x40,0x2001},//	Reason for the Imaging Service Request
{0x40,0x2004},//	Issue Date of Imaging Service Request
{0x40,0x2005},//	Issue Time of Imaging Service Request
{0x40,0x2008},//	Order Entered By
{0x40,0x2009},//	Order Enterer's Location
{0x40,0x2010},//	Order Callback Phone Number
{0x40,0x2016},//	Placer Order Number / Imaging Service Request
{0x40,0x2017},//	Filler Order Number / Imaging Service Request
{0x40,0x2400},//	Imaging Service Request Comments
{0x40,0x3001},//	Confidentiality Constraint on Patient Data Description
}; // END RIS_TAGS

	/**
	 * The order here must match the newValues array in checkForRequiredTags, because entry i of
	 * one supplies the value for tag i of the other.
	 */
	private static final int[][] REQ_RIS_TAGS = new int[][]
	{
{0x08,0x50},//	Accession Number
{0x10,0x10},//	Patient's Name
{0x10,0x20},//	Patient ID
{0x20,0x0D},//	Study Instance UID
{0x32,0x1060},//	Requested Procedure Description
{0x40,0x100},//	Scheduled Procedure Step Sequence
{0x40,0x1001}//	Requested Procedure ID
	};


	private static Random rnd = new Random();

	private static String  generateID()
	{
		// Returns a decimal string of 0 to 99999999 from a shared unseeded Random, so IDs are not
		// guaranteed to be unique.
		int val = rnd.nextInt( 100000000);
		return Integer.toString( val);
	}


	private static DMElement[] getNotNull(DMElement[] des)
	{
		// Keeps only elements whose value is set. A null entry in des would throw here.
		List<DMElement> deList = new ArrayList<DMElement>( des.length);
		for( int i=0; i<des.length; i++)
		{
			if( null != des[i].value)
			{
				deList.add( des[i]);
			}
		}
		System.out.println( "Found " + deList.size() + " non-null data elements");
		return deList.toArray( new DMElement[ deList.size()]);
	}
	private static void checkForRequiredTags( DicomData data)
	{
		Object value = data.getValue( 0x40, 0x100);
		// Defaults are created only when the Scheduled Procedure Step Sequence is absent. When it
		// is present, other missing required tags are left missing.
		if( null == value)
		{
			// no scheduled procedure step: create values for every missing required tag
			Object[] newValues = new Object[] {generateID(),
										  "Patient^Name",
										  generateID(),
										  UidGenerator.newInstanceUID(),
										  "Requested Procedure Description",
										  getScheduledProcedureStepSequence(),
										  generateID()
										  };
			for( int i=0; i<REQ_RIS_TAGS.length; i++)
			{
				value = data.getValue( REQ_RIS_TAGS[i][0], REQ_RIS_TAGS[i][1]);
				if( null == value)
				{
					// Tags that already hold a value are kept, so defaults fill in gaps only.
					System.out.println( "Creating " +  tagValue.atToString( REQ_RIS_TAGS[i][0], REQ_RIS_TAGS[i][1]));
					data.setValue(  REQ_RIS_TAGS[i][0], REQ_RIS_TAGS[i][1], newValues[i]);
				}
			}
		}
	}

	private static DicomData getScheduledProcedureStepSequence()
	{
		String modality = "MR";
		String aetitle = "CreatedAET";
		Date datetime = new Date();
		String date = DMQueryUtil.DA_FORMAT.format( datetime);
		// Milliseconds are fixed at ".000" to give a DICOM TM value with a fraction.
		String time = DMQueryUtil.TM_FORMAT.format( datetime) + ".000";
		String spsdesc = "Scheduled Procedure Step Description";
		String spsid = generateID();

		DicomData data = new DicomData();
		data.setValue(  0x08,0x60, modality);
		data.setValue(  0x40,0x01, aetitle);
		data.setValue(  0x40,0x02, date);
		data.setValue(  0x40,0x03, time);
		data.setValue(  0x40,0x07, spsdesc);
		data.setValue(  0x40,0x09, spsid);

		return data;
	}
	private static void prepareToFill(tagValue[] des)
	{
		for (int i=0; i<des.length; i++)
		{
			des[i].prepareToFill();
		}
	}
	/**
	 * Returns the first element matching group and element, or null when none matches.
	 */
	public static tagValue findDataElement(tagValue[] des, int group, int element)
	{
		for( int i=0; i<des.length; i++)
		{
			if (des[i].is( group, element))
			{
				return des[i];
			}
		}
		return null;
	}

/**
 * args are the session type, the source path and the destination directory
 */
	public static void main( String[] args) throws IOException
	{
		// Built-in defaults for type, src and dst are used when fewer than three arguments are
		// given, and index selects which pair.
		String[] type = new String[] {
						"file","file","file","file","file",
						"pesi","pesi","file"};
		String[] src = new String[] {
						"d:/data/test/i18n",
						"d:/data/test/i18n/Unicode/i8390.CTDC.185.german",
						"d:/data/test/ModalityWorklist/13584605",
						"d:/data/test/ModalityWorklist/79363449",
						"d:/data/Knee/PA000000/ST000000/SE000007/IM000001",
						"v:/hartford",
						"d:/data/test/pesi",
						"d:/data/test/pesi/p197/e197/s050/MemIssue.dcm",
						};
		String dst = "d:/data/test/ModalityWorklist";
	
		int index = 0;
		String sessionType;
		String srcpath;
		String dstpath;

		if (null!=args && 2<args.length)
		{
			sessionType = args[0];
			srcpath = args[1];
			dstpath = args[2];
		}
		else
		{
			sessionType = type[index];
			srcpath = src[index];
			dstpath = dst;
		}
		File destdir = new File( dstpath);
		DMElement des[] = new DMElement[RIS_TAGS.length];
		for( int i=0; i<des.length; i++)
		{
			des[i] = new DMElement( RIS_TAGS[i][0], RIS_TAGS[i][1]);
		}
		DMSession dms = new DMSession( new String[] {sessionType, srcpath});
		DMObject[] dmo = dms.getRelated( "study");
		FileOutputStream fos = null;
		for( int i=0; i<dmo.length; i++)
		{
			try
			{
				// The same des array is reused for every study, so its values are reset by
				// prepareToFill after each study, written or not.
				dmo[i].getValues( des);
				System.out.println( i + " --------------");
				// Prints the first composite's path, which fails for a study without composites,
				// and that study is then skipped.
				System.out.println( dmo[i].getComposites()[0].getFilePath() + " " + findDataElement(des, 16,0x10));
				DMElement[] ret = getNotNull( des);
				DicomData dd = new DicomData();
				dd.setValues( ret);
				checkForRequiredTags( dd);
				dd.printDebugInfo( System.out);
				// Each RIS object gets a unique temporary file name in the destination directory,
				// which must already exist.
				fos = new FileOutputStream( File.createTempFile( "ris", ".dcm", destdir));
				dd.write( fos, false);
				fos.close();
			}
			catch( Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// The stream is closed again if an exception skipped the close in the try block,
				// and fos is cleared for the next study.
				if( null != fos) {try{fos.close(); fos= null;} catch( IOException ioex){}}
				prepareToFill( des);
			}
		}
	}
} // END class CreateRis
