/*
 * Builds an HTML information page for an MR study or series from header values read through the DM
 * object API. Setting an object and a level, through the two-argument constructor or setDMObject,
 * runs loadHeaderValues. That method fills the shared valueMap with display strings from the
 * private var_* helpers and the static annotation helpers. generateHTMLTextPage then reads a
 * template resource line by line, replaces each var token with its value from valueMap, and passes
 * the repeated table row to processRepeats, which expands it once per image or per series through
 * MRImageInfo or MRSeriesInfo, sorted by comp. Many helpers use a private tag value only when the
 * matching private-creator check (the GEM_sig* methods) succeeds, and generateHTMLTextPage needs
 * an object to have been set first.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Use the passed in DMObject of type series to build an MR series specific static
 * text page.
 */

public class MRDicomInfo {

	/**
	 * Handle to value hashTable
	 */
	private HashMap valueMap;


	/**
	 * The object given by the caller; every instance helper reads its tag values from here, while
	 * loadHeaderValues also uses it to find the related object at ieLevel.
	 */
	private  DMObject dmo;

	/**
	 * Level name passed to getRelated and compared case-insensitively with "study" and "series" to
	 * choose the template and the kind of repeated rows.
	 */
	private  String ieLevel;

	/**
	 * Leaves dmo, ieLevel and valueMap unset: getDicomInfo returns null and generateHTMLTextPage
	 * cannot run until setDMObject is called.
	 */
	public MRDicomInfo(){
	}

	/**
	 * Stores the object and level and computes every header value at once, so all tag reads and
	 * parse errors happen during construction.
	 */
	public MRDicomInfo(DMObject dmo,String level){
		this.dmo = dmo;
		this.ieLevel = level;
		loadHeaderValues();
	}


	/**
	 * Replaces the object and level and rebuilds valueMap from scratch, so values from an earlier
	 * object do not carry over.
	 */
	public void setDMObject(DMObject dmo, String level){
		this.dmo = dmo;
		this.ieLevel = level;
		loadHeaderValues();
	}

	/**
	 *
	 * @return A HashMap containing the parsed Dicom header info
	 */
	public HashMap getDicomInfo(){
			// Returns the map itself rather than a copy, so changes made by the caller show up in
			// a later generateHTMLTextPage; it is null before any object is set.
			return valueMap;
	}

	/**
	 * Fixed group/element pairs, written in decimal, that loadHeaderValues requests in one
	 * getValues call on the related object; each entry becomes one DMElement in the same order.
	 */
	private static DMTag[] headerTags = {
										new DMTag(8,8),
										new DMTag(8,22),
										new DMTag(8,34),
										new DMTag(8,35),
										new DMTag(8,51),
										new DMTag(8,65),
										new DMTag(8,80),
										new DMTag(8,112),
										new DMTag(8,144),
										new DMTag(8,4144),
										new DMTag(8,4158),
										new DMTag(8,4192),
										new DMTag(8,4208),
										new DMTag(8,4240),
										new DMTag(9,16),
										new DMTag(9,4100),
										new DMTag(9,4122),
										new DMTag(16,16),
										new DMTag(16,32),
										new DMTag(16,48),
										new DMTag(16,64),
										new DMTag(16,4144),
										new DMTag(16,4161),
										new DMTag(16,8624),
										new DMTag(24,16),
										new DMTag(24,32),
										new DMTag(24,33),
										new DMTag(24,34),
										new DMTag(24,80),
										new DMTag(24,128),
										new DMTag(24,129),
										new DMTag(24,130),
										new DMTag(24,132),
										new DMTag(24,133),
										new DMTag(24,135),
										new DMTag(24,136),
										new DMTag(24,148),
										new DMTag(24,4128),
										new DMTag(24,4160),
										new DMTag(24,4192),
										new DMTag(24,4194),
										new DMTag(24,4352),
										new DMTag(24,4688),
										new DMTag(24,4880),
										new DMTag(24,4884),
										new DMTag(24,20736),
										new DMTag(25,16),
										new DMTag(25,25),
										new DMTag(25,4119),
										new DMTag(25,4120),
										new DMTag(25,4121),
										new DMTag(25,4122),
										new DMTag(25,4123),
										new DMTag(25,4126),
										new DMTag(25,4234),
										new DMTag(25,4235),
										new DMTag(25,4239),
										new DMTag(25,4260),
										new DMTag(25,4288),
										new DMTag(25,4302),
										new DMTag(25,4313),
										new DMTag(25,4345),
										new DMTag(32,16),
										new DMTag(32,17),
										new DMTag(32,19),
										new DMTag(32,50),
										new DMTag(32,55),
										new DMTag(32,4160),
										new DMTag(32,4161),
										new DMTag(33,16),
										new DMTag(33,4184),
										new DMTag(33,4189),
										new DMTag(39,16),
										new DMTag(39,4146),
										new DMTag(39,4147),
										new DMTag(39,4149),
										new DMTag(39,4150),
										new DMTag(39,4160),
										new DMTag(39,4192),
										new DMTag(39,4193),
										new DMTag(39,4194),
										new DMTag(40,16),
										new DMTag(40,17),
										new DMTag(40,48),
										new DMTag(67,16),
										new DMTag(67,4097),
										new DMTag(67,4148),
										new DMTag(67,4153),
										new DMTag(67,4207),
										new DMTag(67,4223)
										};

	/**
	 * Load static text dicom info fields into this.valueMap hashTable.
	 */
	private void loadHeaderValues(){
		// A fresh map comes first so that an early return still leaves an empty map, which
		// generateHTMLTextPage treats as nothing to show and answers with null.
		valueMap = new HashMap();
		DMObject[] series = dmo.getRelated(ieLevel);
		if(series.length==0){
			return;
		}
		// Only the first related object gets the bulk request when several are returned; the map
		// values below are read from dmo through getStringValue and the helpers.
		DMObject thisSeries = series[0];

		// One DMElement per headerTags entry, in the same order, so a single getValues call can
		// fill them all.
		DMElement[] elements = new DMElement[headerTags.length];
        for(int i=0;i<elements.length;i++){
            elements[i]=new DMElement(headerTags[i].getGroup(),headerTags[i].getElement());
        }
        thisSeries.getValues(elements);
		// Map keys must match the template tokens exactly, because generateHTMLTextPage looks a
		// value up by the text between "var" and the next '<'.
		valueMap.put(new String("var_contrastAgent"),getStringValue(new DMTag(0x0018,0x0010)));
		valueMap.put(new String("var_hist"),getStringValue(new DMTag(0x0010,0x21B0)));
		valueMap.put(new String("var_exDesc"),getStringValue(new DMTag(0x0008,0x1030)));
		valueMap.put(new String("var_opName"),getStringValue(new DMTag(0x0008,0x1070)));
		// var_diagradName reads the same tag as var_opName, so the two keys hold the same string.
		valueMap.put(new String("var_diagradName"),getStringValue(new DMTag(0x0008,0x1070)));
		valueMap.put(new String("var_refphyName"),getStringValue(new DMTag(0x0008,0x0090)));
		valueMap.put(new String("var_exNo"),getStringValue(new DMTag(0x0020,0x0010)));
		valueMap.put(new String("varAccessionNumber"),getStringValue(new DMTag(0x0008,0x0050)));

		valueMap.put(new String("var_AShortPatName"),var_AShortPatName());
		valueMap.put(new String("var_AShortPatID"),var_AShortPatID());
		valueMap.put(new String("var_BaseSystemName"),var_BaseSystemName());
		valueMap.put(new String("var_AAge"),var_AAge());
		valueMap.put(new String("var_ASex"),getStringValue(new DMTag(0x0010,0x0040)));
		valueMap.put(new String("var_weight"),var_weight());
		// Keys starting with varN mark optional template lines: generateHTMLTextPage drops the
		// whole line when such a value is empty.
		valueMap.put(new String("varN_anref"),getStringValue(new DMTag(0x0020,0x1040)));
		valueMap.put(new String("var_PatPosition"),var_PatPosition());
		valueMap.put(new String("var_PatEntry"),var_PatEntry());
		valueMap.put(new String("varN_TablePosition"),varN_TablePosition());
		valueMap.put(new String("var_seNo"),getStringValue(new DMTag(0x0020,0x0011)));
		// var_PSD, var_seType and var_scanRange are static and take the object as a parameter;
		// MRSeriesInfo calls the first two with each series.
		valueMap.put(new String("var_PSD"),var_PSD(dmo));
		valueMap.put(new String("var_seDesc"),getStringValue(new DMTag(0x0008,0x103E)));
		valueMap.put(new String("var_seType"),var_seType(dmo));
		valueMap.put(new String("var_cname"),getStringValue(new DMTag(0x0018,0x1250)));
		valueMap.put(new String("var_scanRange"),var_scanRange(dmo));


		// Tuning, prescan and scan date strings are computed from dmo in the same way and stored
		// last; the order of puts has no effect on lookups.
		valueMap.put(new String("var_tuning"),var_tuning());
		valueMap.put(new String("var_prescan"),var_prescan());
		valueMap.put(new String("var_BESTScanDateTime"),var_BESTScanDateTime());
	}

	/**
	 * Reads the acquisition date from dmo; a null or empty value gives an empty string before any
	 * parsing.
	 */
	private  String var_BESTScanDateTime(){
        String acq_date =(String) dmo.getValue(new DMTag(0x0008,0x0022));
        if(acq_date == null || acq_date.equals("")) return new String("");
        acq_date.trim();
        // The value is parsed as year-month-day digits and formatted as "MMM dd yy". Anything
        // else yields "".
        SimpleDateFormat df = new SimpleDateFormat("MMM dd yy");
        // yyyyMMdd input is reformatted as "MMM dd yy" in the default locale, e.g. "20050314"
        // becomes "Mar 14 05".
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
        try{
        	// parse(String) reads from the start and ignores trailing text, so only a value that
        	// does not begin with a parseable date reaches the ParseException branch and yields
        	// "".
        	return df.format(in.parse(acq_date));
        }catch(ParseException ex){
        	return new String("");
        }
	}

	/**
	 * Formats a numeric string from dmo as its absolute value rounded to a whole number by the "#"
	 * pattern, e.g. "-12.6" gives "13"; a missing value gives "", and a non-numeric one makes
	 * parseFloat throw NumberFormatException.
	 */
	private  String loc(){
		String loc =(String) dmo.getValue(new DMTag(0x0010,0x1041));
		if(loc!=null){
			DecimalFormat df = new DecimalFormat("#");
			float locF = Float.parseFloat(loc);
			return (df.format(Math.abs(locF)));
		}
		return new String("");
	}

	private  String loc_ras(){
		String OLD_loc_ras = (String)dmo.getValue(new DMTag(0x0027,0x1040));
		String GEMS_OLD_loc_ras = null;
		if(GEM_sig27(dmo) && OLD_loc_ras!=null){
			GEMS_OLD_loc_ras = OLD_loc_ras;
		}
        String GEMS_obplane = GEMS_obplane(dmo);

        if(GEMS_obplane!=null){
	 		int value = Integer.parseInt(GEMS_obplane);
            if( (value & 2)!=0){
				String ULHC = (String)dmo.getValue(new DMTag(0x0020,0x0032));
				StringTokenizer st = new StringTokenizer( ULHC, "\\");
				float new_r = Float.parseFloat(st.nextToken());
				float new_a = Float.parseFloat(st.nextToken());
				float new_s = Float.parseFloat(st.nextToken());
			}
		}


		return new String("S");
	}

	/**
	 * Returns iopt1 without its first character, and only for non-combined images that pass
	 * mfgByGE; for example an iopt1 result of "/EG/RC" becomes "EG/RC". Other images get null.
	 */
	private  String ASeSpecAcq(){
		if(combImage(dmo)==false&&mfgByGE(dmo)){
			String iopt1 = iopt1();
			if(iopt1!=null){
				return iopt1.substring(1);
			}
		}
		return null;
	}

	/**
	 * Returns the raw scan-option string only for non-combined images that fail the mfgByGE test;
	 * all other cases give "".
	 */
	private  String AScanOption(){
		String scanOption =(String) dmo.getValue(new DMTag(0x0018,0x0022));
		if(combImage(dmo)==false&&scanOption!=null&&!mfgByGE(dmo)){
			return (scanOption);
		}
		return new String("");
	}

	/**
	 * Exact, case-sensitive match of the manufacturer tag against one fixed string; var_tuning and
	 * var_BaseSystemName use a looser substring test on a two-letter marker instead, so the two
	 * checks can disagree for some manufacturer strings.
	 */
	public static boolean mfgByGE(DMObject dmoo){
		String Manufacturer =(String) dmoo.getValue(new DMTag(0x0008,0x0070));
		if(Manufacturer!=null&&Manufacturer.equals("GE MEDICAL SYSTEMS")){
			return true;
		}
		return false;
	}

	/**
	 * Builds a slash-separated abbreviation string from the backslash-delimited scan-option tag
	 * and several private tags. Tokens are appended in the fixed order of the checks below, not in
	 * the order the options appear in the tag. A missing scan-option tag gives "".
	 */
	private  String iopt1(){
		String iopt1 = "";
		String scanOption =(String) dmo.getValue(new DMTag(0x0018,0x0022));
		if(scanOption==null){
			return iopt1;
		}
		String firstScanOption = "";
		// The private option word counts only when its private-creator check passes; otherwise
		// GEMS_iopt stays 0.
		Number iopt =(Number) dmo.getValue(new DMTag(0x0027,0x1033));
		int GEMS_iopt=0;
		if(iopt!=null&&GEM_sig27(dmo)){
			GEMS_iopt = iopt.intValue();
		}
		if(scanOption!=null){
			// Only the first backslash-separated token is kept here; later tokens are found by
			// searching the whole string for a backslash followed by the code. For example,
			// "CG\RG" matches CG in the first token and a backslash plus RG later, giving
			// "/EG/RC".
			StringTokenizer st = new StringTokenizer(scanOption, "\\");
			if(st.hasMoreTokens()){
				firstScanOption = st.nextToken();
			}
		}
		// A CG option anywhere adds /EG; it is the first token that can be appended, so when
		// present it supplies the leading slash that ASeSpecAcq removes.
		if(!(firstScanOption.indexOf("CG")<0)||!(scanOption.indexOf("\\CG")<0)){
   	        if (iopt1.equals("")) iopt1 = "/EG";
		}
		// Bit 0x2 of the private option word adds /RESP, but only when the raw option value
		// exists.
		if(iopt!=null&&(GEMS_iopt&2) != 0) iopt1 = iopt1 + "/RESP";
		if(!(firstScanOption.indexOf("RG")<0)||!(scanOption.indexOf("\\RG")<0)){
	        iopt1 = iopt1 + "/RC";
		}
		if(!(firstScanOption.indexOf("FC")<0)||!(scanOption.indexOf("\\FC")<0)){
	        iopt1 = iopt1 + "/FC";
		}
		// These checks search the whole option string, so a single token can satisfy several
		// tests; for example "FC_FREQ_AX_GEMS" also contains FC and produces "/FCf".
		if(!(scanOption.indexOf("FC_FREQ_AX_GEMS")<0)) iopt1 = iopt1 + "f";
		if(!(scanOption.indexOf("FC_SLICE_AX_GEMS")<0)) iopt1 = iopt1 + "s";
		if(!(scanOption.indexOf("CL_GEMS")<0)) iopt1 = iopt1 + "/CL";
		if(!(scanOption.indexOf("MART_GEMS")<0)) iopt1 = iopt1 + "/MART";
		if(!(scanOption.indexOf("VGR_GEMS")<0)) iopt1 = iopt1 + "/VGR";
		// A SAT_GEMS option opens the saturation group. Everything up to the /SPF check, including
		// the /PG through /FT substring tokens and all opt2 bits, is evaluated only inside this
		// block.
		if(!(scanOption.indexOf("SAT_GEMS")<0)){
			iopt1 = iopt1 + "/";
			Float user24 =(Float) dmo.getValue(new DMTag(0x0019,0x10D9));
			float GEMS_user24 = 0;
			if(user24!=null&& GEM_sig19(dmo)){
				GEMS_user24 = user24.floatValue();
			}
			Number diff_air =(Number) dmo.getValue(new DMTag(0x0021,0x1058));
			Number GEMS_diff_air = null;
			if(GEM_sig21(dmo)&&diff_air!=null){
				GEMS_diff_air = diff_air;
			}
			float flt_concatSat = GEMS_user24;
			// The c marker needs a non-zero private value under its creator and a diff_air value
			// that is present and neither 16 nor 32; for example user24 = 1.0 with diff_air = 8
			// gives "/cSt".
			if(user24!=null&&flt_concatSat!=0&&GEMS_diff_air!=null&&GEMS_diff_air.intValue()!=16&&GEMS_diff_air.intValue()!=32){
				iopt1 = iopt1 + "c";
			}
			iopt1 = iopt1 + "St";
			Number satbits =(Number) dmo.getValue(new DMTag(0x0019,0x10C0));
			Number GEMS_satbits = null;
			if(GEM_sig19(dmo)&&satbits!=null){
				GEMS_satbits = satbits;
			}
			// Each set bit of a positive saturation mask adds one letter after a colon, in the
			// pairs S/s, I/i, R/r, L/l, A/a, P/p, with the uppercase letters for bits 0x1 to 0x20
			// and the lowercase ones for 0x40 to 0x800; e.g. 0x41 gives ":Ss".
			if(GEMS_satbits!=null && GEMS_satbits.intValue() > 0){
          		iopt1 = iopt1 + ":";
				if((GEMS_satbits.intValue()&0x1)!=0) iopt1 = iopt1 + "S";
				if((GEMS_satbits.intValue()&0x40)!=0) iopt1 = iopt1 + "s";
				if((GEMS_satbits.intValue()&0x2)!=0) iopt1 = iopt1 + "I";
				if((GEMS_satbits.intValue()&0x80)!=0) iopt1 = iopt1 + "i";
				if((GEMS_satbits.intValue()&0x4)!=0) iopt1 = iopt1 + "R";
				if((GEMS_satbits.intValue()&0x100)!=0) iopt1 = iopt1 + "r";
				if((GEMS_satbits.intValue()&0x8)!=0) iopt1 = iopt1 + "L";
				if((GEMS_satbits.intValue()&0x200)!=0) iopt1 = iopt1 + "l";
				if((GEMS_satbits.intValue()&0x10)!=0) iopt1 = iopt1 + "A";
				if((GEMS_satbits.intValue()&0x400)!=0) iopt1 = iopt1 + "a";
				if((GEMS_satbits.intValue()&0x20)!=0) iopt1 = iopt1 + "P";
				if((GEMS_satbits.intValue()&0x800)!=0) iopt1 = iopt1 + "p";
			}
			Number supp_tech =(Number) dmo.getValue(new DMTag(0x0019,0x10A4));
			Number GEMS_supp_tech = null;
			if(GEM_sig19(dmo)&&supp_tech!=null){
				GEMS_supp_tech = supp_tech;
			}
			// When the option string contains FS, suppression code 1, 5 or 9 adds F, Fcl or Fsp;
			// otherwise only code 2 adds W, and other codes add nothing.
			if(!(scanOption.indexOf("FS")<0)){
				if(GEMS_supp_tech!=null){
					if(GEMS_supp_tech.intValue()==1) iopt1 = iopt1 + "F";
					if(GEMS_supp_tech.intValue()==5) iopt1 = iopt1 + "Fcl";
					if(GEMS_supp_tech.intValue()==9) iopt1 = iopt1 + "Fsp";
		    	}
			}else
		        // water saturation
				if(GEMS_supp_tech!=null&&GEMS_supp_tech.intValue()==2) iopt1 = iopt1 + "W";

			if(!(scanOption.indexOf("PPG")<0)) iopt1 = iopt1 + "/PG";
			if(!(scanOption.indexOf("NPW")<0)) iopt1 = iopt1 + "/NP";
			if(!(scanOption.indexOf("NF_GEMS")<0)) iopt1 = iopt1 + "/NF";
			if(!(scanOption.indexOf("RT_GEMS")<0)) iopt1 = iopt1 + "/RT";
			if(!(scanOption.indexOf("VB_GEMS")<0)) iopt1 = iopt1 + "/VB";
			if(!(scanOption.indexOf("EDR_GEMS")<0)) iopt1 = iopt1 + "/ED";
			if(!(scanOption.indexOf("PROM_GEMS")<0)) iopt1 = iopt1 + "/PM";
			if(!(scanOption.indexOf("SEQ_GEMS")<0)) iopt1 = iopt1 + "/SQ";
			if(!(scanOption.indexOf("CS_GEMS")<0)) iopt1 = iopt1 + "/cs";
			if(!(scanOption.indexOf("MP_GEMS")<0)) iopt1 = iopt1 + "/MP";
			if(!(scanOption.indexOf("SQPIX")<0)) iopt1 = iopt1 + "/SqP";
			if(!(scanOption.indexOf("MT_GEMS")<0)) iopt1 = iopt1 + "/MT";
			if(!(scanOption.indexOf("TRF_GEMS")<0)) iopt1 = iopt1 + "/TRF";
			if(!(scanOption.indexOf("RTR_GEMS")<0)) iopt1 = iopt1 + "/RTr";
			if(!(scanOption.indexOf("FT iopt1")<0)) iopt1 = iopt1 + "/FT";
 			// opt2 is null when its creator check fails, the version is below 8, or the parameter
 			// string has fewer than two values; none of the bit tests below run in that case.
 			Number opt2=opt2();
			if(opt2!=null){
				if( (opt2.intValue() & 0x2) != 0) iopt1 = iopt1 + "/BC";
		      	if( (opt2.intValue() & 0x400000) != 0) iopt1 = iopt1 + "/NAV";
		      	if( (opt2.intValue() & 0x4) != 0) iopt1 = iopt1 + "/Z1024";
		      	if( (opt2.intValue() & 0x10) != 0) iopt1 = iopt1 + "/CC";
		      	if( (opt2.intValue() & 0x20) != 0) iopt1 = iopt1 + "/Z512";
		      	if( (opt2.intValue() & 0x40) != 0) iopt1 = iopt1 + "/Z2";
		      	// Z interpolation bits
				if( (opt2.intValue() & 0x7c) != 0 ) iopt1 = iopt1 + "/Z4";
		      	if( (opt2.intValue() & 0x2000) != 0) iopt1 = iopt1 + "/FWf";
		      	if( (opt2.intValue() & 0x4000) != 0) iopt1 = iopt1 + "/FWw";
		      	if( (opt2.intValue() & 0x80000) != 0) iopt1 = iopt1 + "/rtBC";
		      	if( (opt2.intValue() & 0x100000) != 0) iopt1 = iopt1 + "/AN";
		      	if( (opt2.intValue() & 0x8000) != 0) iopt1 = iopt1 + "/T2P";
		      	if( (opt2.intValue() & 0x10000) != 0) iopt1 = iopt1 + "/SSRF";
				// /BSP is added for bit 0x1000 on its own, or for bit 0x200 when
				// int_magStrength_Gauss reports more than 8000; tmp_psd_annot tests bit 0x200
				// against the opposite field-strength condition to add FR.
				if(((opt2.intValue() & 0x200) != 0 && int_magStrength_Gauss(dmo) > 8000)
					|| ((opt2.intValue() & 0x1000) != 0)){
			      iopt1 = iopt1 + "/BSP";
				}
				if( (opt2.intValue() & 0x400) != 0) iopt1 = iopt1 + "/RTI";
				// partial scan bit
				if( (opt2.intValue() & 0x1000000) != 0) iopt1 = iopt1 + "/PS";
				if( (opt2.intValue() & (1 << 23)) !=0) iopt1 = iopt1 + "FTr";
				if( (opt2.intValue() & (1 << 25)) !=0) iopt1 = iopt1 + "/CAL";
				if( (opt2.intValue() & (1 << 26)) !=0) iopt1 = iopt1 + "/AST";
			}
 			Number swappf =(Number) dmo.getValue(new DMTag(0x0019,0x108F));
			Number GEMS_swappf = null;
			if(GEM_sig19(dmo)&&swappf!=null){
				GEMS_swappf = swappf;
			}
			// /SPF needs the private value under its creator and equal to exactly 1.
			if(GEMS_swappf!=null&&GEMS_swappf.intValue()==1){
				 iopt1 = iopt1 + "/SPF";
			}
		}
  		return iopt1;
	}

	/**
	 * With the parameter creator present and a positive option word, bit 0x2 overrides bit 0x1, so
	 * a word of 3 gives "PC" and 1 gives "AS"; a zero or negative word gives "". Without the
	 * creator or the value, the result is "none".
	 */
	private String var_prescan(){
		String prescan = "";
		Number pscopts = (Number) dmo.getValue(new DMTag(0x0043,0x1001));
		if(GEM_sig43(dmo)&&pscopts!=null){
			int int_pscopts = pscopts.intValue();
			if(int_pscopts>0){
				if((int_pscopts&1)!=0) prescan = "AS";
				if((int_pscopts&2)!=0) prescan = "PC";
			}
		}else{
			prescan = "none";
		}
		return prescan;
	}

	/**
	 * Concatenates the transmit frequency, then the TG, R1 and R2 values and a prescan flag
	 * letter; each part is added only when its value exists, and the frequency is computed only
	 * when a software-version tag is present.
	 */
	private String var_tuning(){
		String tunning = "";
		String xmtfreq = (String) dmo.getValue(new DMTag(0x0018,0x0084));
		String AManufacturer = getStringValue(new DMTag(0x0008,0x0070));
		boolean notMfgByGE = false;
		// Substring test on the manufacturer: an empty string, or one without the two-letter
		// marker, counts as not matching, which is looser than mfgByGE.
		if(AManufacturer.equals("") || AManufacturer.indexOf("GE")<0){
			notMfgByGE = true;
		}
		String int_xmtfreq_Hz = "";
		if(xmtfreq!=null && !xmtfreq.equals("")){
			String sw_version = (String) dmo.getValue(new DMTag(0x0018,0x1020));
			String ex_verscre = "0";
			if(sw_version!=null){
				// The first backslash token of the version must be an integer, or parseInt throws
				// NumberFormatException; an empty version string leaves "0".
				StringTokenizer st = new StringTokenizer(sw_version, "\\");
				if(st.hasMoreTokens()){
					ex_verscre = st.nextToken();
				}
				// For matching data below version 11, a value such as "637" gives (637+5)/10,
				// about 64.2; the float is widened to double before printing, so extra digits can
				// appear. Otherwise the value is multiplied by 1E06 and 0.5 is added, and
				// Double.toString prints the result in exponent notation.
				if(!notMfgByGE && Integer.parseInt(ex_verscre)<11){
					int_xmtfreq_Hz = Double.toString((Float.parseFloat(xmtfreq)+5.0f)/10.0f);
				}else{
					int_xmtfreq_Hz = Double.toString(Float.parseFloat(xmtfreq)*1E06+0.5);
				}
			}
		}
		tunning = int_xmtfreq_Hz;
		boolean GEM_sig19 = GEM_sig19(dmo);
		String smtgain = (String) dmo.getValue(new DMTag(0x0019,0x10F9));
		String GEMS_xmtgain = "";
		if(GEM_sig19 && smtgain!=null){
			GEMS_xmtgain = smtgain;
			// The transmit gain is shown as a whole absolute number through the "#" pattern, e.g.
			// "-85.4" becomes "85"; the value must parse as a float.
			DecimalFormat df = new DecimalFormat("#");
			GEMS_xmtgain = df.format(Math.abs(Float.parseFloat(GEMS_xmtgain)));
		}
		if(!GEMS_xmtgain.equals("")){
			tunning = tunning+" TG: "+GEMS_xmtgain;
		}
		Number rcvgain1 = (Number) dmo.getValue(new DMTag(0x0019,0x108A));
		String GEMS_rcvgain1 = "";
		if(GEM_sig19 && rcvgain1!=null){
			GEMS_rcvgain1 = rcvgain1.toString();
		}
		if(!GEMS_rcvgain1.equals("")){
			tunning = tunning+" R1: "+GEMS_rcvgain1;
		}
		Number rcvgain2 = (Number) dmo.getValue(new DMTag(0x0019,0x108B));
		String GEMS_rcvgain2 = "";
		if(GEM_sig19 && rcvgain2!=null){
			GEMS_rcvgain2 = rcvgain2.toString();
		}
		if(!GEMS_rcvgain2.equals("")){
			tunning = tunning+" R2: "+GEMS_rcvgain2;
		}
		Number ps_flag = (Number) dmo.getValue(new DMTag(0x0019,0x10CE));
		String GEMS_ps_flag = "";
		if(GEM_sig19 && ps_flag!=null){
			int int_ps_flag = ps_flag.intValue();
			// Prescan flag codes 1 to 5 map to a, A, M, aM and AM and are appended with no
			// separator; other codes add nothing.
			if(int_ps_flag==1) GEMS_ps_flag = "a";
			if(int_ps_flag==2) GEMS_ps_flag = "A";
			if(int_ps_flag==3) GEMS_ps_flag = "M";
			if(int_ps_flag==4) GEMS_ps_flag = "aM";
			if(int_ps_flag==5) GEMS_ps_flag = "AM";
		}
		if(!GEMS_ps_flag.equals("")){
			tunning = tunning+GEMS_ps_flag;
		}
		return tunning;
	}

	/**
	 * Returns the second backslash-separated value of the parameter tag as an Integer when its
	 * creator check passes and ex_verscre is at least 8; for example "0\4\0" gives 4, which iopt1
	 * then decodes bit by bit.
	 */
	private  Integer opt2(){
		String mr_slops =(String) dmo.getValue(0x0043,0x1039);
		String GEMS_mr_slops = null;
		if(GEM_sig43(dmo)&&mr_slops!=null){
			GEMS_mr_slops = mr_slops;
		}
		if(GEMS_mr_slops!=null&&ex_verscre(dmo)>=8){
			StringTokenizer st = new StringTokenizer(GEMS_mr_slops, "\\");
			String secondSlop=null;
			if(st.countTokens()>=2){
				st.nextToken();
				secondSlop = st.nextToken();
			}
			if(secondSlop!=null){
				return new Integer(Integer.parseInt(secondSlop));
			}

		}
		return null;
	}

	/**
	 * Maps the first backslash token of the table-position tag to a word: codes 1 to 6 give left,
	 * center, right, front, side and vertical, and anything else gives "". Because the key starts
	 * with varN, an empty result removes its template line.
	 */
	private  String varN_TablePosition(){

		String sig43 = getStringValue(new DMTag(0x0043,0x0010));
		boolean GEM_sig43=false;
		// Same substring creator test as GEM_sig43, written out with getStringValue so a missing
		// tag simply fails the test.
		if(sig43.indexOf("GEMS_PARM_01")>=0){
			 GEM_sig43 = true;
		}
		String tabPos_gradCoil = getStringValue(new DMTag(0x0043,0x106F));
		String GEM_tabPos_gradCoil = "";
		if(GEM_sig43&&!tabPos_gradCoil.equals("")){
			GEM_tabPos_gradCoil = tabPos_gradCoil;
		}
		int table_entry=0;
		if(!GEM_tabPos_gradCoil.equals("")){
			 System.err.println("GEM_tabPos_gradCoil=="+GEM_tabPos_gradCoil);
			StringTokenizer st = new StringTokenizer(GEM_tabPos_gradCoil, "\\");
			table_entry = Integer.parseInt(st.nextToken());
		}

		if(table_entry==1) 		return new String("left");
		if(table_entry==2) 		return new String("center");
		if(table_entry==3)		return new String("right");
		if(table_entry==4)		return new String("front");
		if(table_entry==5) 		return new String("side");
		if(table_entry==6) 	return new String("vertical");
		return new String("");
	}

	/**
	 * Derives the entry direction from the patient-position code by substring search: for example
	 * "HFS" gives "Head First" and "FFDR" gives "Feet First"; an unrecognised or empty code gives
	 * "".
	 */
	private  String var_PatEntry(){
		String Pat_position =getStringValue(new DMTag(0x0018,0x5100));
		int pat_entry=0;
		if(Pat_position.indexOf("HFS")>=0 || Pat_position.indexOf("HFP")>=0 || Pat_position.indexOf("HFDL")>=0 || Pat_position.indexOf("HFDR")>=0	)
		    return new String("Head First");
		else if(Pat_position.indexOf("FFS")>=0 || Pat_position.indexOf("FFP")>=0 || Pat_position.indexOf("FFDL")>=0 || Pat_position.indexOf("FFDR")>=0 )
			return new String("Feet First");
		else {
			return new String("");
		}
	}

	/**
	 * Reduces the same position code to the lying posture: HFS or FFS give Supine, HFP or FFP
	 * Prone, and the DL and DR codes Decubitus Left or Right; e.g. "FFP" gives "Prone".
	 */
	private  String var_PatPosition(){
		String Pat_position =getStringValue(new DMTag(0x0018,0x5100));
		int pat_position=0;

		if(Pat_position.indexOf("HFS")>=0 || Pat_position.indexOf("FFS")>=0 )
		    return new String("Supine");
		else if(Pat_position.indexOf("HFP")>=0 || Pat_position.indexOf("FFP")>=0)
			return new String("Prone");
		else if(Pat_position.indexOf("HFDL")>=0 || Pat_position.indexOf("FFDL")>=0 )
			return new String("Decubitus Left");
		else if(Pat_position.indexOf("HFDR")>=0 || Pat_position.indexOf("FFDR")>=0 )
			return new String("Decubitus Right");
		else return new String("");

	}

	private  String var_AAge(){
		return "";
	}

	/**
	 * Rounds the weight half-up by adding 0.5 and truncating, e.g. "72.5" gives "73 kg"; an empty
	 * value gives "", and non-numeric text throws NumberFormatException.
	 */
	private  String var_weight(){
		String weight = getStringValue(new DMTag(0x0010,0x1030));
		if(!weight.equals("")){
			float fw = Float.parseFloat(weight)+ .5f;
			int iw = (int)fw;
			return Integer.toString(iw)+" kg";
		}
		return new String("");
	}

	/**
	 * A missing name falls back to "no_name_" plus the exam number. Names longer than 24
	 * characters are cut to 24 and marked with "*", so the result has at most 25 characters.
	 */
	private  String var_AShortPatName(){
		String pName = getStringValue(new DMTag(0x0010,0x0010));
		if(pName.equals("")){
			 String ex_no = getStringValue(new DMTag(0x0020,0x0010));
			 pName = "no_name_"+ex_no;
		}
		// abbreviate long patient names to 24 characters
		if(pName.length()>24){
			pName=pName.substring(0,24)+"*";
		}
		return pName;
	}

	/**
	 * Gives "manufacturer model" when the manufacturer string lacks the two-letter marker, and
	 * "model fieldStrength" when it has it. Model names containing GENESIS_FOREIGN or
	 * GENESIS_SIGNA are shortened to GENESIS or Signa first.
	 */
	private  String var_BaseSystemName(){
  
 		String AManufacturer = getStringValue(new DMTag(0x0008,0x0070));
 
 		String baseSystemName = "";
 		String cl_ModelName =	getStringValue(new DMTag(0x0008,0x1090));
 		String AModelName = "";
 
 		if(cl_ModelName.indexOf("GENESIS_FOREIGN")>=0)
 			AModelName = "GENESIS";
		else if(cl_ModelName.indexOf("GENESIS_SIGNA")>=0)
			AModelName = "Signa";
 		else AModelName =  cl_ModelName;
 
		 boolean notMfgByGE =false;
		 // An empty manufacturer counts as not matching, so only the model name is shown in that
		 // case.
		 if(AManufacturer.equals("") || AManufacturer.indexOf("GE")<0) notMfgByGE = true;
         if( notMfgByGE ){
         	if(!AManufacturer.equals("")) baseSystemName += AManufacturer+" ";
             baseSystemName +=AModelName;
		}else{
			baseSystemName += AModelName+" ";
			// When the model-name field contains the listed UID, no field strength is appended.
			// Otherwise tag 0018,0087, when present, must hold a number.
			if(getStringValue(new DMTag(0x0008,0x1090)).indexOf("1.2.840.10008.5.1.4.1.1.7")<0 && !getStringValue(new DMTag(0x0018,0x0087)).equals("")){
				String magStrength = getStringValue(new DMTag(0x0018,0x0087));
				float mgS = Float.parseFloat(magStrength);
				float flt_magStrength_Tesla;
				// Values above 175 are taken as Gauss and divided by 10000, so "15000" shows as
				// "1.5"; smaller values such as "3.0" are used unchanged.
				if(notMfgByGE==false&&175<mgS){
					// value given in Gauss
					flt_magStrength_Tesla= mgS/10000f;
				}else{
					flt_magStrength_Tesla=mgS;
				}
				baseSystemName += Float.toString(flt_magStrength_Tesla);
			}
		}

		return baseSystemName;
	}

	/**
	 * Cuts the ID to 12 characters and appends "DOB: " and the birth date as "MMM dd yy", with no
	 * space before the label; e.g. ID "12345" and date "19600102" give "12345DOB: Jan 02 60". An
	 * unparseable date leaves the label without a date.
	 */
	private  String var_AShortPatID(){
		String patID = getStringValue(new DMTag(0x0010,0x0020));

		// limit the patient id to 12 characters
		if(patID.length()>12){
			 patID = patID.substring(0,12);
		}

		String dob = getStringValue(new DMTag(0x0010,0x0030));
		if(!dob.equals("")){
			patID = patID+"DOB: ";
			SimpleDateFormat df = new SimpleDateFormat("MMM dd yy");
			SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
			try{
				patID= patID +df.format(in.parse(dob));
			}catch(ParseException ex){
			}
		}
		return patID;
	}

	/**
	 * Fills the study or series HTML template with the loaded header values.
	 */
	public String generateHTMLTextPage(){
		// An empty map, which happens when nothing is related at ieLevel, yields null instead of a
		// page.
		if(valueMap.size()==0){
			return null;
		}
		String str = "";
		// Any level other than study or series falls back to the study template.
		String stt = "resources/MRStudy.htm";
		if(ieLevel.equalsIgnoreCase("study")){
			stt = "resources/MRStudy.htm";
		}else if(ieLevel.equalsIgnoreCase("series")){
			stt = "resources/MRSeries.htm";
		}
		// The template path is resolved relative to this class's package; if the resource is
		// missing, getResourceAsStream returns null and constructing the InputStreamReader throws
		// NullPointerException.
		BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(stt)));
		try{
			// ready() ends the loop when no more input is immediately available, and the null
			// check on readLine covers the end of the stream.
			while(br.ready()){
				String line = br.readLine();
				if(line==null){
					return str;
				}
				// Any line containing "hr" is copied as it is; processRepeats then consumes the
				// next table row from the same reader and returns the expanded copies, so reading
				// continues after that row.
				if(line.indexOf("hr")>=0){
					str += line;
					str += processRepeats(br);
					continue;
				}
				// The token runs from "var" to the next '<' on the same line, which must exist.
				// The line is rebuilt from the text up to one character before the token, two
				// spaces, the escaped value, and the rest from the '<' onward; e.g. "<b>Exam:
				// var_exNo</b>" with "1234" becomes "<b>Exam:  1234</b>".
				int index = line.indexOf("var");
				if(index>=0){
					int endIndex = line.indexOf('<',index);
					String var = line.substring(index,endIndex);
					String value = (String)valueMap.get(var);
					// optional fields are left out when empty
					if(var.startsWith("varN")&&value.equals("")){
						continue;
					}
					// Substituted lines get a newline, but lines copied unchanged do not, so the
					// other template line breaks are not kept in the output.
					str += line.substring(0,index-1)+"  "+escapeHtml(value)+line.subSequence(endIndex,line.length())+"\n";
					continue;
				}
				str += line;
			}
			return str;
		}catch(IOException ex){
		}
		// An IOException ends reading, and whatever was built so far is returned.
		return str;
	}

	/**
	 * Reads the repeated table row of the template and fills one copy of it
	 * per image (series page) or per series (study page).
	 */
	private String processRepeats(BufferedReader br){
		String str = "";
		String str1 = "";
		boolean started = false;
		try{
			String line;
			// Skips lines until one containing "<TR", then collects lines up to and including the
			// one containing "</TR", joined without line breaks; for example "<TR>",
			// "<td>var_imNo</td>", "</TR>" become one string.
			do{
				if(!br.ready()){
					break;
				}
				line = br.readLine();
				if(line==null){
					break;
				}
				if(line.indexOf("<TR")>=0){
					started = true;
				}
				if(started){
					str1 += line;
				}
			}while(!started || line.indexOf("</TR")<0);
		}catch(IOException ex){
		}
		// At series level, each image related to dmo gets a copy of the row filled by MRImageInfo;
		// at study level, each related series gets one from MRSeriesInfo; other levels give an
		// empty string.
		if(ieLevel.equalsIgnoreCase("series")){
			DMObject[] images = dmo.getRelated("image");
			// Sorting with comp orders rows by ascending image or series number; Arrays.sort on
			// objects is stable, so entries that comp treats as equal keep their original order.
			Arrays.sort(images,comp);
			for(int i=0;i<images.length;i++){
				MRImageInfo info = new MRImageInfo(images[i],str1);
				str += info.getHTMLStream();
			}
		}
		if(ieLevel.equalsIgnoreCase("study")){
			DMObject[] series = dmo.getRelated("series");
			Arrays.sort(series,comp);
			for(int i=0;i<series.length;i++){
				MRSeriesInfo info = new MRSeriesInfo(series[i],str1);
				str += info.getHTMLStream();
			}
		}
		return str;
	}

	/**
	 * Orders images by image number and series by series number.
	 */
	protected Comparator comp = new Comparator(){
		public int compare(Object o1, Object o2){
			return compare((DMObject)o1,(DMObject)o2);
		}

		// Compares the numbers as integers, not as text, so "10" sorts after "9". Objects of
		// different types, or with a missing number, compare as equal, and a non-integer number
		// makes parseInt throw NumberFormatException during the sort.
		public int compare(DMObject n1, DMObject n2){
			System.err.println("in compare...n1.type=="+n1.getType());
			if(n1.getType().compareToIgnoreCase("image")==0&&n2.getType().compareToIgnoreCase("image")==0){
				System.err.println("in image compare");
				String imNo1 = (String)n1.getValue(new DMTag(0x0020,0x0013));
				String imNo2 = (String)n2.getValue(new DMTag(0x0020,0x0013));
				if(imNo1!=null&&imNo2!=null){
					int im1 = Integer.parseInt(imNo1);
					int im2 = Integer.parseInt(imNo2);
					if(im1>im2) return 1;
					if(im1<im2) return -1;
					return 0;
				}
				return 0;
			}
			if(n1.getType().compareToIgnoreCase("series")==0&&n2.getType().compareToIgnoreCase("series")==0){
				String seNo1 = (String)n1.getValue(new DMTag(0x0020,0x0011));
				String seNo2 = (String)n2.getValue(new DMTag(0x0020,0x0011));
				if(seNo1!=null&&seNo2!=null){
					int im1 = Integer.parseInt(seNo1);
					int im2 = Integer.parseInt(seNo2);
					if(im1>im2) return 1;
					if(im1<im2) return -1;
					return 0;
				}
				return 0;
			}
			return 0;
		}
	};

	/**
	 * Null passes through as null. The five HTML-special characters are replaced with entities, so
	 * "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String text){
		if(text==null){
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns an absent tag into "", so callers can use equals and indexOf without null checks; the
	 * cast requires the stored value to be a String, otherwise it throws ClassCastException.
	 */
	private String getStringValue(DMTag tag){
		String value = (String)dmo.getValue(tag);
		if(value!=null){
			return value;
		}
		return new String("");
	}

	/**
	 * Private-creator check by substring; the group 0x27, 0x09 and 0x21 checks below work the same
	 * way, while GEM_sig19 requires an exact match.
	 */
	public static boolean GEM_sig43 (DMObject dmoo) {
		String manuf1 =(String) dmoo.getValue(new DMTag(0x0043,0x0010));
		if(manuf1!=null){
			if(manuf1.indexOf("GEMS_PARM_01")>=0) return true;
		}
		return false;
	}


	public static boolean GEM_sig27 (DMObject dmoo) {
		String manuf1 =(String) dmoo.getValue(new DMTag(0x0027,0x0010));
		if(manuf1!=null){
			if(manuf1.indexOf("GEMS_IMAG_01")>=0) return true;
		}
		return false;
	}

	public static boolean GEM_sig9(DMObject dmoo) {
		String manuf1 =(String) dmoo.getValue(new DMTag(0x0009,0x0010));
		if(manuf1!=null){
			if(manuf1.indexOf("GEMS_PETD_01")>=0) return true;
		}
		return false;
	}

	public static boolean GEM_sig21(DMObject dmoo) {
		String manuf1 =(String) dmoo.getValue(new DMTag(0x0021,0x0010));
		if(manuf1!=null){
			if(manuf1.indexOf("GEMS_RELA_01")>=0) return true;
		}
		return false;
	}

	/**
	 * Exact equality, so a creator string with padding or extra text fails here although it would
	 * pass the substring checks.
	 */
	public static boolean GEM_sig19(DMObject dmoo) {
		String manuf1 =(String) dmoo.getValue(new DMTag(0x0019,0x0010));
		if(manuf1!=null && manuf1.equals("GEMS_ACQU_01")) return true;
		return false;
	}

	/**
	 * Returns the stored oblique-plane string when its creator check passes; otherwise, if a plane
	 * value exists, derives one from the orientation tag. If neither is available, it returns
	 * null.
	 */
	public static String GEMS_obplane(DMObject dmoo){

		String OLD_obplane =(String) dmoo.getValue(new DMTag(0x0027,0x1036));
		String GEMS_OLD_obplane = null;
		if(GEM_sig27(dmoo)&&OLD_obplane!=null){
			GEMS_OLD_obplane = OLD_obplane;
		}

		if(GEMS_OLD_obplane!=null){
			return GEMS_OLD_obplane;
		}else{

			Number plane =(Number) dmoo.getValue(new DMTag(0x0027,0x1035));
			Number GEMS_plane  = null;
			if(GEM_sig27(dmoo)&&plane!=null){
				GEMS_plane = plane;
			}
			String GEMS_obplane = null;
        	if(GEMS_plane!=null){
                // derive the oblique plane from the image orientation
                String URBRHC = (String)dmoo.getValue(new DMTag(0x0020,0x0037));
		        // The orientation must hold six backslash-separated numbers, the row direction and
		        // then the column direction; with fewer, nextToken throws NoSuchElementException.
		        StringTokenizer st = new StringTokenizer( URBRHC, "\\");
				float x1h = Float.parseFloat(st.nextToken());
				float y1h = Float.parseFloat(st.nextToken());
				float z1h = Float.parseFloat(st.nextToken());
				float x2h = Float.parseFloat(st.nextToken());
				float y2h = Float.parseFloat(st.nextToken());
				float z2h = Float.parseFloat(st.nextToken());

				// The three values are the components of the cross product of the two direction
				// vectors, the plane normal, with the first two negated; only their magnitudes are
				// compared, so the sign does not matter.
				float norm_R = (-1f * y1h * z2h) + (z1h * y2h);
				float norm_S = (x1h * y2h) - (y1h * x2h);
				float fns = Math.abs(norm_S);
				float norm_A = (z1h * -1.0f * x2h) + (x1h * z2h);
				float fna = Math.abs(norm_A);
				float tmp_fnr = (float)0;
				float fnr = Math.abs(norm_R);
				// Magnitudes within 0.00001 of each other are treated as equal so that ties are
				// detected; e.g. a normal of (0.7071, 0.7071, 0) makes fnr take the value of fna.
				if (Math.abs( fnr - fna )< .00001 )
				    tmp_fnr = fna;
				else
				    tmp_fnr = fnr;

				float new_fnr = (float)0;
				if (Math.abs( tmp_fnr - fns )< .00001)
					new_fnr = fns;
				else
					new_fnr = tmp_fnr;

				float new_fna = (float)0;
      			if (Math.abs( fna - fns )< .00001)
					new_fna = fns;
				else
					new_fna = fna;

				// With bit 0x10 set, the largest normal component decides which plane bits are
				// kept: A largest keeps mask 7, R largest keeps bit 0x4, and S largest or a tie
				// keeps bit 0x2. For example, plane 0x16 with a normal along S gives 22 & 2 = "2".
				// Without bit 0x10, the plane value is returned unchanged as decimal text.
				if((GEMS_plane.intValue() & 0x10) != 0) {

				    if (new_fnr < new_fna) {
						if (new_fna > fns) {
				            GEMS_obplane =Integer.toString( GEMS_plane.intValue() & 7);
				        } else {
				            GEMS_obplane =Integer.toString( GEMS_plane.intValue() & 2);
				        }
				    } else if (new_fnr > fns) {
				        GEMS_obplane = Integer.toString( GEMS_plane.intValue() & 4);
					} else {
				        GEMS_obplane = Integer.toString( GEMS_plane.intValue() & 2);
					}
				} else {
				    GEMS_obplane = Integer.toString(GEMS_plane.intValue());
				}
			}
			return GEMS_obplane;
		}
	}

	/**
	 * True when the series-type tag contains COMBINED or PROCESSED; when that tag is absent, falls
	 * back to the derived var_seType code COMB or PROC.
	 */
	public static boolean combImage (DMObject dmoo){
		String se_type =(String) dmoo.getValue(new DMTag(0x0008,0x0041));
		boolean combImage = false;
		if(se_type!=null){
			if(se_type.indexOf("COMBINED")>=0||se_type.indexOf("PROCESSED")>=0)
				combImage=true;
		}else {
			String seType= var_seType(dmoo);
			if(seType.equals("COMB")||seType.equals("PROC"))
				combImage=true;
		}
		return combImage;
	}

	/**
	 * Chooses the series-type code in priority order: the standard tag when it is non-empty, then
	 * the private type under its creator, then a code derived from the image-type values and suid.
	 */
	public static String var_seType(DMObject dmoo){
		String seType = "";
		String se_type =(String) dmoo.getValue(new DMTag(0x0008,0x0041));
		String sig9 =(String) dmoo.getValue(new DMTag(0x0009,0x0010));
		String se_typ =(String) dmoo.getValue(new DMTag(0x0009,0x101A));
		boolean GEM_sig9 = false;
		if(sig9!=null && !sig9.equals("")&&sig9.indexOf("GEMS_PETD_01")>=0){
			GEM_sig9=true;
		}
		String GEM_se_typ = "";
		if(GEM_sig9){
			GEM_se_typ = se_typ;
		}
        if (se_type!=null && !se_type.equals("")){
			seType= se_type;
        } else if (!GEM_se_typ.equals("")){
			seType= GEM_se_typ;
        } else {

			String dicomImageType = (String)dmoo.getValue(new DMTag(0x0008,0x0008));
			String suid = (String) dmoo.getValue(new DMTag(0x0008,0x0016));
			String PimageType0 = "";
			String PimageType1 = "";
			String PimageType2 = "";
			String PimageType3 = "";
			
			if (!dicomImageType.equals("")){
				// Backslash tokens of the image type are stored in order in PimageType0 to
				// PimageType3, e.g. "DERIVED\SECONDARY\MPR" fills the first three.
				StringTokenizer st = new StringTokenizer( dicomImageType, "\\");
				int startIndex = 0;
				while(st.hasMoreTokens()){
					if (startIndex == 0) PimageType0 = st.nextToken();
					if (startIndex == 1) PimageType1 = st.nextToken();
					if (startIndex == 2) PimageType2 = st.nextToken();
					if (startIndex == 3) PimageType3 = st.nextToken();
					startIndex++;
				}
			}
						
	        // With no image-type values, suid alone decides between GSPS and SR; any other suid
	        // leaves the code empty.
	        if ( ((PimageType0.equals("")) && (PimageType1.equals("")) && (PimageType2.equals(""))) ) {
			    if (suid.equals("1.2.840.10008.5.1.4.1.1.11.1")) {           seType = "GSPS";
			    } else if (suid.equals("1.2.840.10008.5.1.4.1.1.88.11")){    seType = "SR";
				} else if (suid.equals("1.2.840.10008.5.1.4.1.1.88.22")){    seType = "SR";
			    } else if (suid.equals("1.2.840.10008.5.1.4.1.1.88.33")){    seType = "SR";
				}
			} else if ( PimageType0.equals("ORIGINAL")) {
				if ( PimageType1.equals("PRIMARY")) {
				    if ( PimageType2.equals("OTHER")) {                seType = "PROSP";
				    } else if (suid.equals("1.2.840.10008.5.1.4.1.1.7")){  seType = "SSAVE";
					} else if (PimageType2.length() > 9) {
						// Third tokens longer than nine characters are cut to their first eight,
						// e.g. "ABCDEFGHIJ" gives "ABCDEFGH"; tokens of nine characters or fewer
						// are kept whole.
						seType = PimageType2.substring(0,8);
				    } else {
						seType = PimageType2;
					}
				}
			} else if ( PimageType0.equals("DERIVED") ) {
				if ( PimageType1.equals("PRIMARY") ) {
				    if (PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJIN")) {
					    if (PimageType3.equals("COLLAPSE") || PimageType3.equals("VASCULAR")) {       seType = "PROSP";
				       } else if (PimageType3.equals("IVI")) {                                       seType = "PJN";
				       } else {                                                                      seType = "SSAVE";
					   }
					} else if (suid.equals("1.2.840.10008.5.1.4.1.1.7")){                                   seType = "SSAVE";
					} else if (PimageType2.length() > 9) {
						seType = PimageType2.substring(0,8);
				    } else {
						seType = PimageType2;
					}
				} else if ( PimageType1.equals("SECONDARY") ) {
					// Secondary derived images map each pair of synonyms to one code, e.g. MPR and
					// REFORMATTED both give REFMT.
					if (PimageType2.equals("REFORMATTED") || PimageType2.equals("MPR")) {          seType = "REFMT";
					} else if (PimageType2.equals("PROCESSED") || PimageType2.equals("PROC")) {    seType = "PROC";
					} else if (PimageType2.equals("PROJECTION IMAGE") || PimageType2.equals("PJN"))  {  seType = "PJN";
				    } else if (PimageType2.equals("COMB") || PimageType2.equals("COMBINED"))  {    seType = "COMB";
					} else if (suid.equals("1.2.840.10008.5.1.4.1.1.7")) {
						if (PimageType2.equals("3D")){                         seType = "3D";
						} else {                                               seType = "SSAVE";
						}
					}
				}
			}

		}
		return seType;
	}


	/**
	 * Adds SS when bit 0x1 of the second parameter value is set, then the tmp_psd_annot text;
	 * combined images and data that fail mfgByGE give "". The second value is used only when the
	 * parameter string has more than two tokens and ex_verscre is at least 8; otherwise iopt2
	 * stays 0.
	 */
	public static String APsdAnnot(DMObject dmoo){
		String APsAnnot="";
		boolean combImage = combImage(dmoo);
		boolean mfgByGE = mfgByGE(dmoo);
		String mr_slops =(String) dmoo.getValue(0x0043,0x1039);
		int iopt2 = 0;
		String GEMS_mr_slops = "";
		if(GEM_sig43(dmoo)&&mr_slops!=null){
			GEMS_mr_slops = mr_slops;
		}
		int ex_verscre=ex_verscre(dmoo);
		String secondValue = "";


		if(!GEMS_mr_slops.equals("")){
			StringTokenizer st = new StringTokenizer( GEMS_mr_slops, "\\");
			if(st.countTokens()>2){
				st.nextToken();
				 secondValue= st.nextToken();
			}
		}

		if(!GEMS_mr_slops.equals("")&&ex_verscre>=8&&!secondValue.equals("")){
			iopt2 = Integer.parseInt(secondValue);
		}


		String tmp_psd_annot=tmp_psd_annot(dmoo,iopt2);
		if(combImage==false&&mfgByGE(dmoo)){
			if( (iopt2 & 1) != 0) APsAnnot = "SS" ;
			APsAnnot=APsAnnot+tmp_psd_annot;
		}
		return APsAnnot;
	}


	/**
	 * Joins four parts with single spaces: the PSD annotation, a sequence name when the
	 * manufacturer contains one listed marker, the scan variant for other non-combined data that
	 * fails mfgByGE, and a ramp direction. Empty parts still keep their spaces, e.g. "GR/30.0"
	 * alone becomes "GR/30.0   ".
	 */
	public static String var_PSD(DMObject dmoo){
		String APsAnnot = APsdAnnot(dmoo);


			String ASequenceName = "";
			String ASequenceVariant="";


			String Manufacturer =(String) dmoo.getValue(new DMTag(0x0008,0x0070));
			String sequenceName =(String) dmoo.getValue(new DMTag(0x0018,0x0024));
			if(Manufacturer!=null&&Manufacturer.indexOf("Elscint")>=0&&sequenceName!=null)
				ASequenceName = sequenceName;
			String scanVariant=(String) dmoo.getValue(new DMTag(0x0018,0x0021));
			if( !combImage(dmoo) && !mfgByGE(dmoo) && ASequenceName.equals("")&&scanVariant!=null){
				ASequenceVariant = scanVariant;
			}
			String scanOptions = (String)dmoo.getValue(new DMTag(0x0018,0x0022));
			String ARampedDirection="";
			String ramped_direction = "";
			// Several RAMP options are concatenated without separators, e.g. RAMP_SI and RAMP_AP
			// give "S->IA->P".
			if(scanOptions!=null&&(!(scanOptions.indexOf("RAMP_SI")<0))) ramped_direction = "S->I";
			if(scanOptions!=null&&(!(scanOptions.indexOf("RAMP_IS")<0))) ramped_direction += "I->S";
			if(scanOptions!=null&&(!(scanOptions.indexOf("RAMP_AP")<0))) ramped_direction += "A->P";
			if(scanOptions!=null&&(!(scanOptions.indexOf("RAMP_PA")<0))) ramped_direction += "P->A";
			if(scanOptions!=null&&(!(scanOptions.indexOf("RAMP_RL")<0))) ramped_direction += "R->L";
			if(scanOptions!=null&&(!(scanOptions.indexOf("RAMP_LR")<0))) ramped_direction += "L->R";
			if(!combImage(dmoo)){
				if(scanOptions!=null&&!ramped_direction.equals("")) ARampedDirection = " "+ramped_direction;
	    	}
			return new String(APsAnnot+" "+ASequenceName+" "+ASequenceVariant+" "+ARampedDirection);
}


	/**
	 * Builds the pulse-sequence part of the annotation from the private sequence number pseq, the
	 * imaging mode, vascular options and the iopt2 bits, ending with the flip angle. Spectroscopy
	 * (a nucleus containing SPECT) and sequence numbers 2, 3 and 24 take a short path built from
	 * the private sequence name.
	 */
	public static String tmp_psd_annot(DMObject dmoo, int iopt2){

		String temp_psd_annot="";
		String imaged_nucleus ="";
		imaged_nucleus =(String) dmoo.getValue(new DMTag(0x0018,0x0085));
		Number pseq =(Number) dmoo.getValue(new DMTag(0x0027,0x1032));
		int GEMS_pseq=0;
		if(GEM_sig27(dmoo)&&pseq!=null){
			GEMS_pseq=pseq.intValue();
		}
		String psdname =(String) dmoo.getValue(new DMTag(0x0019,0x109C));
		String GEMS_psdname="";
		if(GEM_sig19(dmoo)&&psdname!=null) GEMS_psdname=psdname;
		String tmp_psdname = GEMS_psdname;


		String flipAngle =(String) dmoo.getValue(new DMTag(0x0018,0x1314));;
		double mr_flip = 0;
		String scanOptions =(String) dmoo.getValue(new DMTag(0x0018,0x0022));
		if(flipAngle!=null){
			mr_flip = Double.parseDouble(flipAngle);
		}
		double temp_flip_int  = 0;
		// The flip angle is shown only when it is positive, pseq is present and not in the
		// excluded list, and the nucleus is present without SPECT; e.g. pseq 4 with "30" gives
		// "/30.0". A missing creator leaves GEMS_pseq at 0, which is excluded.
		if(flipAngle!=null&&mr_flip>0){
			if( pseq!= null &&
			    GEMS_pseq != 1 &&
				GEMS_pseq != 6 &&
			    GEMS_pseq != 7 &&
			    GEMS_pseq != 19 &&
				GEMS_pseq != 26 &&
			    GEMS_pseq != 0 &&
			    GEMS_pseq != 48 &&
			    GEMS_pseq != 49 &&
				GEMS_pseq != 58 &&
			    GEMS_pseq != 59 &&
			  imaged_nucleus!=null && imaged_nucleus.indexOf("SPECT")<0 ){
		    	temp_flip_int = mr_flip;
			}
		}
		String temp_flip = "";
		if( temp_flip_int > 0)
			temp_flip = "/"+new Double(temp_flip_int).toString();



  	  	Number imode =(Number) dmoo.getValue(new DMTag(0x0027,0x1031));
		String tmp_imode = "";
  	  	// With pseq and imode present, modes 2, 4, 6 and 9 give 3D/, Cine/, MRS/ and M3D/, except
  	  	// for sequence numbers 8 and 9, whose PSeq names already start with 3D or Cine. Without
  	  	// pseq or imode, the acquisition type, the nucleus or the CINE option are checked instead.
  	  	if( pseq!= null && imode != null){
			if(GEMS_pseq != 8) {
		    	if(GEMS_pseq != 9) {
  					int int_imode = imode.intValue();
		    		if(int_imode == 2)  tmp_imode = "3D/";
	    			if(int_imode == 4)  tmp_imode = "Cine/";
		    		if(int_imode == 6)  tmp_imode = "MRS/";
					if(int_imode == 9)   tmp_imode = "M3D/";
		    	}
		    }
		} else {
			String acqType = (String)dmoo.getValue(new DMTag(0x0018,0x0023));
			if( acqType != null && acqType.indexOf("3D")>=0){
		          tmp_imode = "3D/";
			}else if( imaged_nucleus != null  && imaged_nucleus.indexOf("SPECT")>=0){
		          tmp_imode = "MRS/";

			}
			else if(scanOptions!=null&&scanOptions.indexOf("CINE")>=0){
		          tmp_imode = "Cine/";
			}
		}


		String tmp_vmode = "";
	    // Vascular prefixes apply to data that fails mfgByGE, or to matching data whose pseq is
	    // present and not 12, 13, 15, 16, 17 or 19; the PSeq names for those numbers already
	    // contain TOF, PC or FSE.
	    if(scanOptions!=null&&( !mfgByGE(dmoo) || (pseq != null &&
				GEMS_pseq != 12 && GEMS_pseq != 13 &&
			    GEMS_pseq != 15 && GEMS_pseq != 16 &&
		    	GEMS_pseq != 17 && GEMS_pseq != 19)) ){
	        if(scanOptions.indexOf("VASCTOF")>=0)	tmp_vmode = "TOF/";
	        else if(scanOptions.indexOf("VASCPC")>=0)	tmp_vmode = "PC/";
	        else if(scanOptions.indexOf("VASCPC")>=0)	tmp_vmode = "PC/";
	        else if(scanOptions.indexOf("VASCANGIO")>=0)  tmp_vmode = "ANGIO/";
		}


		String ModelName =(String) dmoo.getValue(new DMTag(0x0008,0x1090));
		String prodid = (String)dmoo.getValue(new DMTag(0x0009,0x1004));
		String GEMS_prodid="";
		if(GEM_sig9(dmoo)&&prodid!=null){
			GEMS_prodid=prodid;
		}


		String scanVariant = (String)dmoo.getValue(new DMTag(0x0018,0x0021));
    	Number var_echo =(Number) dmoo.getValue(new DMTag(0x0019,0x10D8));
		int GEMS_var_echo=0;
		if(var_echo!=null){
	    	GEMS_var_echo = var_echo.intValue();
		}
 		Number se_pseq =(Number) dmoo.getValue(new DMTag(0x0019,0x1012));
		String scanSeq = (String)dmoo.getValue(new DMTag(0x0018,0x0020));
		int GEMS_se_pseq = 0;
		if(GEM_sig19(dmoo)&&se_pseq!=null){
			GEMS_se_pseq = se_pseq.intValue();
		}
		// Short path: pseq 2 first adds RM, then the private sequence name and the flip text
		// follow; e.g. pseq 2, name "X" and flip 90 give "RMX/90.0".
		if( (imaged_nucleus != null  && imaged_nucleus.indexOf("SPECT")>=0) ||
			(pseq != null && (GEMS_pseq == 2 || GEMS_pseq == 3
			 || GEMS_pseq == 24)) ){
			if(pseq!=null&&GEMS_pseq==2) temp_psd_annot = "RM";
			temp_psd_annot+=tmp_psdname+temp_flip ;
		}else{
			temp_psd_annot = tmp_imode + tmp_vmode;
			// FR is added for pseq 19 with bit 0x200 below 8000 Gauss, or for bit 0x200000 when
			// the private sequence value is present and is not 55.
			if((pseq != null && GEMS_pseq == 19 && ((iopt2 & 0x200) != 0 && int_magStrength_Gauss(dmoo) < 8000))
	               || (se_pseq != null && ((iopt2 & 0x200000) != 0) && GEMS_se_pseq != 55))
	           temp_psd_annot += "FR";


			// A present scan sequence value replaces everything built so far in this branch with
			// tmp_psdname, the private pulse sequence name.
			if (scanSeq!=null){
 				temp_psd_annot = tmp_psdname;
			}
			else if (pseq!=null){
	                // string for scanvariant is optional
				if (ModelName != null &&
		                (ModelName.indexOf("VECTRA") >= 0 || ModelName.indexOf("MRVECTRA") >= 0)
		              || (prodid != null &&
		                (prodid.indexOf("VECTRA") >= 0 || prodid.indexOf("MRVECTRA") >= 0))){
						temp_psd_annot+=tmp_psdname;
						if(scanVariant!=null)
							temp_psd_annot+="/" + scanVariant;
				}
			    else temp_psd_annot+=PSeq(GEMS_pseq);
			}

			// propeller
 			if( (iopt2 & 0x8000000) != 0) temp_psd_annot += "/Prop";

			// The remaining option bits and scan-option substrings add fixed suffixes in this
			// order: /Prop, /SPIRAL, /EPI, /V, /cs, /ET, then the flip text. For example, with no
			// scan sequence, pseq 4, bit 0x20000 and flip 30, the text ends in "GR/SPIRAL/30.0".
			if( (iopt2 & 0x20000) != 0 )  temp_psd_annot+="/SPIRAL";
			if(scanOptions!=null&&!(scanOptions.indexOf("EPI")<0)) temp_psd_annot += "/EPI";

			if (var_echo!=null && GEMS_var_echo == 1 )	 temp_psd_annot += "/V";

	    	if(scanOptions!=null&&!(scanOptions.indexOf("\\CS")<0))

				temp_psd_annot+="/cs";

			if(( iopt2 & 0x40000 ) !=0)	 temp_psd_annot += "/ET";

 			temp_psd_annot+=temp_flip ;
  		}
   		return temp_psd_annot;
	}

	/**
	 * Returns the field strength in Gauss. Data that passes mfgByGE with a value above 175 is
	 * taken as Gauss already, and other values are treated as Tesla and multiplied by 10000; e.g.
	 * "1.5" and "15000" both give 15000, and a missing value gives 0.
	 */
	public static int int_magStrength_Gauss (DMObject dmoo){
		String magStrength = (String) dmoo.getValue(new DMTag(0x0018,0x0087));
		float ft;
		if(magStrength==null){
			return 0;
		}else{
			ft = Float.parseFloat(magStrength);
		}
		if(mfgByGE(dmoo)&&175<ft){
			Float ft1  = new Float(ft);
			return ft1.intValue();
		}else{
			Float ft1  = new Float(ft*10000);
			return ft1.intValue();
		}

	}

	/**
	 * Needs the acquisition creator and a plane value that is an Integer with bit 0x100 clear; the
	 * start and end location tags must then be present and numeric. Each end is shown as the RAS
	 * letter plus the absolute location to one decimal, joined by "  to  " when both exist, e.g.
	 * "S12.5  to  I40.0".
	 */
	public static String var_scanRange(DMObject dmoo){
			String range = "";
		if(GEM_sig19(dmoo) ){
			Object obj = dmoo.getValue(new DMTag(0x0019,0x1017));
			if(obj!=null){
				int se_plane = ((Integer)obj).intValue();
	            if( (se_plane & 0x100) == 0) {										        // not tilted

					String startScanRange = "";
					String GEMS_start_loc =(String) dmoo.getValue(new DMTag(0x0019,0x1019));
					DecimalFormat df = new DecimalFormat("#.#");
					GEMS_start_loc = df.format(Math.abs(Float.parseFloat(GEMS_start_loc)));
					float fstartLoc = Float.parseFloat(GEMS_start_loc);
					String start_ras =(String) dmoo.getValue(new DMTag(0x0019,0x1018));
					if( start_ras != null ) {
				        startScanRange += start_ras+Float.toString(fstartLoc);
					}
					range += startScanRange;
					String endScanRange = "";
					String GEMS_end_loc =(String) dmoo.getValue(new DMTag(0x0019,0x101B));
					GEMS_end_loc = df.format(Math.abs(Float.parseFloat(GEMS_end_loc)));
					float fendLoc = Float.parseFloat(GEMS_end_loc);
					String end_ras =(String) dmoo.getValue(new DMTag(0x0019,0x101A));
					if(end_ras != null){
						endScanRange += end_ras+Float.toString(fendLoc);
					}
					if(!startScanRange.equals("")&&!endScanRange.equals("")){
						range += "  to  ";
					}
					range += endScanRange;
				}
			}
		}
		return range;
	}

	/**
	 * For data that passes mfgByGE, returns the first backslash token of the software version as
	 * an int, e.g. "12\abc" gives 12; for other data, or when the version is missing, returns 0. A
	 * non-numeric first token throws NumberFormatException.
	 */
	public static int ex_verscre(DMObject dmoo){
		String sw_version = (String)dmoo.getValue(new DMTag(0x0018,0x1020));
		String ex_verscre="0";
		if(!mfgByGE(dmoo)){
			// not a GE image: version stays 0
		}else if(sw_version==null){
			// no software version: version stays 0
		}else{
			 ex_verscre = "0";
			if( sw_version != null ) {
				StringTokenizer st = new StringTokenizer(sw_version, "\\");
				if(st.hasMoreTokens()){
					 ex_verscre = st.nextToken();
				}
			}
		}
 		return Integer.parseInt(ex_verscre);
	}



	/* pseq */

	static String PSeq(int index){
		// Maps a private sequence number to its display name; 3 and the numbers not listed (such
		// as 24, 36 to 44, or 61 to 63) give "". Some numbers share a name, e.g. 1 and 7 both give
		// IR, and 10 and 14 both give SPGR.
		switch (index) {
		    case 0:	 return new String("SE");
		    case 1:	 return new String("IR");
		    case 2:	 return new String("RM");
		    case 3:	 return new String("");
		    case 4:	 return new String("GR");
		    case 5:	 return new String("MPGR");
		    case 6: return new String("IR/s");
		    case 7:	 return new String("IR");
		    case 8:		 return new String("3D/GR");
		    case 9:	     return new String("Cine/GR");
		    case 10:	 return new String("SPGR");
		    case 11:			 return new String("SSFP");
		    case 12:		     return new String("TOF");
		    case 13:		     return new String("PC");
		    case 14:			     return new String("SPGR");
		    case 15:		 return new String("TOF/GR");
		    case 16:	 return new String("TOF/SPGR");
		    case 17:	 return new String("PC/GR");
		    case 18:return new String("PC/SPGR");
		    case 19:return new String("FSE");
			case 20:	return new String("FGR");
		    case 21:return new String("FMPGR");
		    case 22:return new String("FSPGR");
		    case 23:return new String("FMSPGR");
			case 25:	 return new String("MIXED");
			case 26:	return new String("FSEIR");

		// spectroscopy sequences
			case 27:	 	return  new String("STEAM");
			case 28:	 	return  new String("PRESS");
			case 29:	 	return  new String("PROBE-P");
			case 30:	 	return  new String("PROBE-S");
			case 31: 	return  new String("PRESS_CSI");
			case 32:	return  new String("PRESS_CSI");
			case 33:		return  new String("FID_CSI");
			case 34:		return  new String("ECHO_CSI");
			case 35:	return  new String("SPINECHO_CSI");

			case 45:				 return new String("LOC");
			case 48:			 return new String("LOC-FSE");
			case 49:				 return new String("LSDI");
			case 55:		 return new String("FRFSE-XL");
			case 56:			 return  new String("FSE-XL");
			case 57	:return new String("FIESTA");
			case 58:					return new String("T1flair");
			case 59:				return new String("T2flair");
			case 60:	 return new String("FSEIR-XL");

			case 64:	 return new String("FIESTA-C");
			case 65:		return new String("TRICKS");
	 		case 66:	return new String("VIBRANT");
 			case 67:				return new String("LAVA");

			default:				 return  new String("");
		}
	}


	/**
	 * Opens a session on a local file source, builds the study-level page for its first child, and
	 * prints the page to standard error.
	 */
	public static void main(String[] args) {
        DMSession sess = new DMSession(new String[]{"file","c:\\images\\test"});
        MRDicomInfo MRDicomInfo = new MRDicomInfo();
        MRDicomInfo.setDMObject(sess.getChildren()[0],"Study");
        String str = MRDicomInfo.generateHTMLTextPage();
        System.err.println("str=="+str);
    }



    /**
     * Fills one copy of the repeated table row for one series. The constructor runs queryValues,
     * so the values exist before getHTMLStream replaces each var token in the row.
     */
    private class MRSeriesInfo {

    	DMObject series;

    	String html;

    	/**
    	 * Per-row map, separate from the outer valueMap; its keys must match the tokens in the row
    	 * template.
    	 */
    	HashMap valueMap=new HashMap();

    	public MRSeriesInfo(DMObject series, String html) {
    		this.series = series;
    		this.html = html;
    		queryValues();
    	}

    	/**
    	 * Walks the row from one "<td" to the next. The search for "var" runs to the end of the
    	 * row, so cells without a token are copied along the way, and each token up to the next
    	 * '<' is replaced by its escaped value. For example, "<td>var_seNo</td>" with "5" gives
    	 * "<td>5</td>". A token with no map entry becomes the text "null", because escapeHtml
    	 * returns null.
    	 */
    	public String getHTMLStream() {
    		int startIndex = 0;
    		String result = "";
    		int oldStartIndex=0;
    		while ((startIndex = html.indexOf("<td",startIndex)) >=0){
    			result += html.substring(oldStartIndex,startIndex);
    			int varIndex = html.indexOf("var",startIndex);
    			if (varIndex >=0) {
    				result += html.substring(startIndex,varIndex);
    				int varIndex1 = html.indexOf("<",varIndex);
    				String variable = html.substring(varIndex,varIndex1);
    				String value = (String)valueMap.get(variable);
    				result += escapeHtml(value);
    				startIndex = oldStartIndex = varIndex1;
    			} else {
        			varIndex = html.indexOf("</td",startIndex);
        			oldStartIndex = startIndex;
        			startIndex = varIndex;
    			}
    		}
			result += html.substring(oldStartIndex,html.length());

    		return result;
    	}

    	/**
    	 * var_seType and var_PSD reuse the outer static helpers for this series; var_scanRange
    	 * here is the inner version, which uses a " - " separator.
    	 */
    	private void queryValues() {
    		valueMap.put(new String("var_seNo"),getSeNo());
    		valueMap.put(new String("var_numImags"),var_numImags());
    		valueMap.put(new String("var_Plane"),var_Plane());
    		valueMap.put(new String("var_seType"),var_seType(series));
    		valueMap.put(new String("var_seDesc"),var_seDesc());
    		valueMap.put(new String("var_PSD"),var_PSD(series));
    		valueMap.put(new String("var_scanRange"),var_scanRange());
    	}

    	/**
    	 * A missing description gives a single space rather than "".
    	 */
    	private String var_seDesc() {
			String se_desc =(String) series.getValue(new DMTag(0x0008,0x103E));
			if(se_desc!=null){
				return se_desc;
			}
			return new String(" ");
    	}

    	/**
    	 * Exact match like the outer check, but equals is called on the value directly, so the
    	 * creator tag must be present.
    	 */
    	private  boolean GEM_sig19 () {
			String manuf1 =(String) series.getValue(new DMTag(0x0019,0x0010));
			if(manuf1.equals("GEMS_ACQU_01")){
				return true;
			}
			return false;
		}

    	/**
    	 * When the acquisition plane value passes its creator check, only bit 0x100 is used and
    	 * adds "MIX ". Otherwise a plane value from 1 to 0x400 adds RFMT and PAX, then O plus the
    	 * sub-plane, Cor, Sag or Ax in that priority, then SCT. For example, 0x0A gives "Cor",
    	 * because bit 8 is tested before bit 2.
    	 */
    	private  String var_Plane () {
			String tmp_plane="";
			Number se_plane =(Number) series.getValue(new DMTag(0x0019,0x1017));
			Number GEMS_se_plane= null;
			if(se_plane!=null && GEM_sig19()){
				GEMS_se_plane = se_plane;
			}
			if( GEMS_se_plane != null){
				int int_GEMS_se_plane = GEMS_se_plane.intValue();
				if((GEMS_se_plane.intValue() & 0x100) != 0){
					tmp_plane += "MIX ";
				}
			}else{
			    Number plane =(Integer) series.getValue(new DMTag(0x0027,0x1035));
				Number GEMS_plane = null;
				if(plane!=null){
					GEMS_plane = plane;
				}
				if( GEMS_plane != null){
		            int int_GEMS_plane = GEMS_plane.intValue();
					if(int_GEMS_plane > 0 && int_GEMS_plane <=  0x0400 ){
						if((int_GEMS_plane & 0x40) != 0){
							tmp_plane += "RFMT";
						}
				        if ((int_GEMS_plane & 0x20) != 0)
					            tmp_plane += "PAX";
	                    if ((int_GEMS_plane & 0x10) != 0)
					            tmp_plane += "O"+tmp_plane2();
					    else if ((int_GEMS_plane & 8)!= 0)
					            tmp_plane += "Cor";
					    else if ((int_GEMS_plane & 4) != 0)
				                tmp_plane += "Sag";
					    else if ((int_GEMS_plane & 2)!= 0)
				                tmp_plane += "Ax";

					    if ((int_GEMS_plane & 1)== 1)
							tmp_plane += "SCT";
					}
				}
			}
			return tmp_plane;
    	}

    	/**
    	 * Joins start and end with " - " when either one exists, so a missing end leaves a
    	 * trailing separator, e.g. "S10.0 - ".
    	 */
    	private String var_scanRange() {
    		String start=startScanRange();
    		String end=endScanRange();
    		String startEnd="";
    		if(!start.equals("")||!end.equals("")) startEnd+=" - ";
    		return start+startEnd+end;
    	}

    	/**
    	 * Formats the absolute start value with "#.#" and then passes it through Float.toString,
    	 * so "-12.46" shows as "12.5" and "10" as "10.0"; the RAS letter is added in front only
    	 * when present.
    	 */
    	private  String startScanRange(){
    		String startScanRange = "";
            String GEMS_start_loc =(String) series.getValue(new DMTag(0x0019,0x1019));
	       	if(GEMS_start_loc==null){
		      	return  new String("");
			}
			DecimalFormat df = new DecimalFormat("#.#");
			GEMS_start_loc = df.format(Math.abs(Float.parseFloat(GEMS_start_loc)));
			float fstartLoc = Float.parseFloat(GEMS_start_loc);
            String start_ras =(String) series.getValue(new DMTag(0x0019,0x1018));
            if(start_ras!=null)
                startScanRange+=start_ras+Float.toString(fstartLoc);
            return  startScanRange;
    	}

    	/**
    	 * Same formatting as startScanRange, applied to the end location.
    	 */
    	private String endScanRange() {
    		String endScanRange = "";
	        String GEMS_end_loc =(String) series.getValue(new DMTag(0x0019,0x101B));
			if(GEMS_end_loc==null){
		      	return  new String("");
			}
			DecimalFormat df = new DecimalFormat("#.#");
			GEMS_end_loc = df.format(Math.abs(Float.parseFloat(GEMS_end_loc)));
			float fendLoc = Float.parseFloat(GEMS_end_loc);
            String end_ras =(String) series.getValue(new DMTag(0x0019,0x101A));
	 		endScanRange+=end_ras+Float.toString(fendLoc);
			return  endScanRange;
    	}


    	/**
    	 * Returns the plane value as text without a creator check; tmp_plane2 parses it back into
    	 * an int.
    	 */
    	private  String GEMS_plane(){
			Object plane = series.getValue(new DMTag(0x0027,0x1035));
			if(plane!=null){
			   return plane.toString();
			}
			return null;
    	}

    	private  String GEMS_OLD_obplane(){

    		String OLD_obplane =(String) series.getValue(new DMTag(0x0027,0x1036));
    		if(GEM_sig27()&&OLD_obplane!=null){
    			return OLD_obplane;
    		}
    		return null;
    	}

    	private  boolean GEM_sig27 () {
			String manuf1 =(String) series.getValue(new DMTag(0x0027,0x0010));
			if(manuf1.equals("GEMS_IMAG_01")){
				return true;
			}

			return false;
    	}

    	/**
    	 * Names the base plane of an oblique series: plane bits 8, 4 and 2 give "Cor ", "Sag " and
    	 * "Ax ", and bit 0x40 gives a single space. Otherwise the outer GEMS_obplane result is
    	 * decoded with the same bit priority.
    	 */
    	private  String tmp_plane2(){
   			String GEMS_plane = GEMS_plane();
    		String tmp_plane2 = "";
 			if( GEMS_plane != null){
		            int int_GEMS_plane = Integer.parseInt(GEMS_plane);
					if( (int_GEMS_plane & 8) != 0)
						tmp_plane2 = "Cor ";
				    else if( (int_GEMS_plane & 4) != 0)
						tmp_plane2 = "Sag ";
				    else if( (int_GEMS_plane & 2) != 0)
						tmp_plane2 = "Ax ";
					else if ((int_GEMS_plane & 0x40) != 0)
						tmp_plane2 = " ";
					else{
			            String GEMS_obplane = MRDicomInfo.GEMS_obplane(series);
						if(GEMS_obplane!=null){
			                int int_GEMS_obplane = Integer.parseInt(GEMS_obplane);
							if( (int_GEMS_obplane & 8) != 0)
								tmp_plane2 = "Cor ";
						    else if( (int_GEMS_obplane & 4) != 0)
								tmp_plane2 = "Sag ";
						    else if( (int_GEMS_obplane & 2) != 0)
								tmp_plane2 = "Ax ";
						}
					}
			}
    		return tmp_plane2;
    	}

    	/**
    	 * The image count of this series, followed by "+C" when contrast is indicated, e.g.
    	 * "24+C".
    	 */
    	private String var_numImags() {
    		return  new Integer(series.getRelated("image").length).toString()+AContrast();
    	}
    	/**
    	 * When the manufacturer contains the string tested by mfgByGE, contrast means a route
    	 * containing IV; for other manufacturers it means an agent value present and not
    	 * containing NONE.
    	 */
    	private  String AContrast (){
			String Manufacturer =(String) series.getValue(new DMTag(0x0008,0x0070));
			if(Manufacturer!=null&&Manufacturer.indexOf("GE MEDICAL SYSTEMS")>=0){
				String contrast_route = (String)series.getValue(new DMTag(0x0018,0x1040));
				if( (contrast_route!=null)&&(contrast_route.indexOf("IV")>=0)){
					return(new String("+C"));
				}
			}else{
				String contrast_agent = (String)series.getValue(new DMTag(0x0018,0x0010));
				if(contrast_agent!=null&&contrast_agent.indexOf("NONE")<0)
					return(new String("+C"));
			}
			return(new String(""));
    	}


    	/**
    	 * A missing series number gives a single space.
    	 */
    	private  String getSeNo(){
			String seNo =(String) series.getValue(new DMTag(0x0020,0x0011));
			if(seNo!=null)
		    	return seNo;
			else return  new String(" ");
    	}


    }

    /**
     * Fills one copy of the repeated row for one image, the same way MRSeriesInfo does, but with
     * timing, matrix, field-of-view and location keys.
     */
    private class MRImageInfo {

    	DMObject image;

    	String html;

    	HashMap valueMap=new HashMap();

    	public MRImageInfo(DMObject image, String html) {
    		this.image = image;
    		this.html = html;
    		queryValues();
    	}

   		private void queryValues() {
    		valueMap.put(new String("var_imNo"),getImNo());
    		valueMap.put(new String("var_flStr"),var_flStr());
    		valueMap.put(new String("var_teStr"),var_teStr());
    		valueMap.put(new String("var_tiStr"),var_tiStr());
    		valueMap.put(new String("var_trStr"),var_trStr());
    		valueMap.put(new String("var_tdel"),var_tdel());
    		valueMap.put(new String("var_thick"),var_thick());
    		valueMap.put(new String("var_fxfy"),var_fxfy());
    		valueMap.put(new String("var_nex"),var_nex());
    		valueMap.put(new String("var_fovStr"),var_fovStr());
    		valueMap.put(new String("var_loc"),var_loc());
    	}

    	/**
    	 * Same token replacement as MRSeriesInfo.getHTMLStream, using this image's map.
    	 */
    	public String getHTMLStream() {
    		int startIndex = 0;
    		String result = "";
    		int oldStartIndex=0;
    		while ((startIndex = html.indexOf("<td",startIndex)) >=0){
    			result += html.substring(oldStartIndex,startIndex);
    			int varIndex = html.indexOf("var",startIndex);
    			if (varIndex >=0) {
    				result += html.substring(startIndex,varIndex);
    				int varIndex1 = html.indexOf("<",varIndex);
    				String variable = html.substring(varIndex,varIndex1);
    				String value = (String)valueMap.get(variable);
    				result += escapeHtml(value);
    				startIndex = oldStartIndex = varIndex1;
    			} else {
        			varIndex = html.indexOf("</td",startIndex);
        			oldStartIndex = startIndex;
        			startIndex = varIndex;
    			}
    		}
			result += html.substring(oldStartIndex,html.length());

    		return result;
    	}

    	/**
    	 * Puts the private RAS letter, when present, in front of the absolute location to one
    	 * decimal, e.g. "S" and "-23.44" give "S23.4"; a missing location returns null, which
    	 * getHTMLStream shows as "null".
    	 */
    	private  String var_loc(){
			String var_locRas = var_locRas();
			DecimalFormat df = new DecimalFormat("#.#");
			String loc = (String)image.getValue(new DMTag(0x0020,0x1041));
			if(loc!=null){
				float ft = Float.parseFloat(loc);
				float aft=Math.abs(ft);
				return (var_locRas+df.format(aft));
			}
			return null;
		}

    	/**
    	 * Returns the private location letter only when its creator check passes; otherwise "".
    	 */
    	private  String var_locRas(){
 			String var_locRas = "";
			String OLD_loc_ras =(String) image.getValue(new DMTag(0x0027,0x1040));
			String GEMS_OLD_loc_ras = null;
			if(MRDicomInfo.GEM_sig27(image)&&OLD_loc_ras!=null){
				GEMS_OLD_loc_ras = OLD_loc_ras;
			}if(GEMS_OLD_loc_ras!=null)
		    	return GEMS_OLD_loc_ras;
			return var_locRas;
		}

   		/**
   		 * The stored value must be a Float; a missing one gives a single space.
   		 */
   		private  String var_nex(){
			Float nex = (Float)image.getValue(new DMTag(0x0027,0x1062) );
			if(nex!=null){
				 return nex.toString();
			}
			return new String(" ");
	 	}

	 	private  String var_fxfy(){
			return freqX()+" X "+freqY();
	 	}

	 	/**
	 	 * Frequency matrix size, taken in order from acquisition-matrix entry 1, entry 0, the
	 	 * private X dimension under its creator, then the column count; e.g. matrix {0,256,192,0}
	 	 * gives "256". The column count is read before the matrix is checked, so it must be
	 	 * present whenever the private dimension is missing.
	 	 */
	 	private  String freqX(){
			Number[] acqMatrix = (Number[])image.getValue(new DMTag(0x0018,0x1310));
			Number acqMatrix_1 = null;
			Number acqMatrix_0 = null;
		    if( acqMatrix != null){
		            acqMatrix_1 = acqMatrix[1];
		            acqMatrix_0 = acqMatrix[0];
		    }
			Float OLD_dim_X =(Float) image.getValue(new DMTag(0x0027,0x1060));
			Float GEMS_OLD_dim_X = null;
			if(GEM_sig27(image)&&OLD_dim_X!=null){
				GEMS_OLD_dim_X = OLD_dim_X;
			}
			Number imageWidth = (Number)image.getValue(new DMTag(0x0028,0x0011));
			Number BEST_dim_X = null;
			if(GEMS_OLD_dim_X!=null){
				BEST_dim_X = new Integer(GEMS_OLD_dim_X.intValue());
			} else{
				BEST_dim_X = new Integer(imageWidth.intValue());
			}


			if( acqMatrix_1 != null &&  acqMatrix_1.intValue() >0)
				return (acqMatrix_1.toString());
			if( acqMatrix_0 != null &&  acqMatrix_0.intValue() >0)
				return (acqMatrix_0.toString());
			if( BEST_dim_X != null)
				return (BEST_dim_X.toString());
			return (new String(""));
	 	}

		/**
		 * Same order using matrix entries 2 and 3, the private Y dimension and the row count; e.g.
		 * {0,256,192,0} gives "192".
		 */
		private  String freqY(){
			Number acqMatrix_2=null;
			Number acqMatrix_3=null;
			Number[] acqMatrix = (Number[]) image.getValue(new DMTag(0x0018,0x1310));
			if( acqMatrix != null){
		            acqMatrix_2 = acqMatrix[2];
		            acqMatrix_3 = acqMatrix[3];
			}
 			Float OLD_dim_Y=null;
			OLD_dim_Y =(Float) image.getValue(new DMTag(0x0027,0x1061));
			Float GEMS_OLD_dim_Y = null;
			if(GEM_sig27(image)&&OLD_dim_Y!=null){
				GEMS_OLD_dim_Y = OLD_dim_Y;
			}
			Number imageHeight = (Number)image.getValue(new DMTag(0x0028,0x0010));
			Number BEST_dim_Y = null;
			if(GEMS_OLD_dim_Y!=null){
				BEST_dim_Y = new Integer(GEMS_OLD_dim_Y.intValue());
			} else{
				BEST_dim_Y = new Integer(imageHeight.intValue());
			}


			if( acqMatrix_2 != null &&  acqMatrix_2.intValue() >0)
				return (acqMatrix_2.toString());
			if( acqMatrix_3 != null &&  acqMatrix_3.intValue() >0)
				return (acqMatrix_3.toString());
			if( BEST_dim_Y != null)
				return (BEST_dim_Y.toString());
				return (new String(""));
		}

		/**
		 * Builds "frequency X phase" field-of-view text. The frequency side is the diameter tag
		 * divided by 10; when that tag is missing, it is the second pixel spacing times the
		 * columns, rounded and divided by 10. The phase side scales that size by the percent phase
		 * value when present and otherwise repeats the frequency side. For example, diameter
		 * "240", spacing "0.9375\0.9375", 256 columns and "75" give "24.0 X 18.0".
		 */
		private  String var_fovStr(){
			String freqX_phaseY="";
			String dfov =(String) image.getValue(new DMTag(0x0018,0x1100));
			String pixelSpacing = (String)image.getValue(new DMTag(0x0028,0x0030));
	 		Object columns = image.getValue(new DMTag(0x0028,0x0011));
	 		String imageWidth = columns!=null ? columns.toString() : null;
			String pixelS1 = "";
			Float dfovFlt =null;
			if(pixelSpacing!=null){
				StringTokenizer st = new StringTokenizer( pixelSpacing, "\\");
				if(st.countTokens()>1){
					st.nextToken();
					pixelS1 = st.nextToken();
				}
				float f_pixelS1 = Float.parseFloat(pixelS1);
				if(imageWidth!=null&&!imageWidth.equals("")){
					float f_imageWidth = Float.parseFloat(imageWidth);
					dfovFlt = new Float(f_pixelS1*f_imageWidth);
				}
			}
			String dfov_str="";
			if (dfov != null && !dfov.equals("")){
				float float_dfov = Float.parseFloat(dfov);
				if(float_dfov > 0){
					float f1 = float_dfov/10;
					dfov_str += new Float(f1).toString();
				}
	    	}else if(dfovFlt!=null&&dfovFlt.floatValue()>0){
				double db = Math.floor((dfovFlt.floatValue()+.5))/10;
				dfov_str += new Double(db).toString();
			}

	System.err.println("%%%%%%%%%%%%%%%dfov_str===="+dfov_str);
			String dfov_rect =(String) image.getValue(new DMTag(0x0019,0x101E)); // dfov_phase for phase_fov
			Float GEMS_dfov_rect = null;
			if(dfov_rect!=null&& GEM_sig19(image)){
				GEMS_dfov_rect = new Float(dfov_rect);
			}
			image.getValue(new DMTag(0x0027,0x1033));
			Number iopt =(Number) image.getValue(new DMTag(0x0027,0x1033));
			Integer GEMS_iopt = null;
			if(GEM_sig27(image)&&iopt!=null){
				GEMS_iopt = new Integer(iopt.intValue());
			}
			String percentPhasefov =(String) image.getValue(new DMTag(0x0018,0x0094));
			Float F_dfov_rect= null;
			if(GEMS_iopt!=null&&(GEMS_iopt.intValue()&0x10000) == 1){
System.err.println("in heere");
				if(dfovFlt!=null&&Float.parseFloat(freqX())>0&&Float.parseFloat(freqY())>0){
					F_dfov_rect = new Float(Float.parseFloat(freqX())*Float.parseFloat(freqY())*dfovFlt.floatValue());
				}
		    }else{
System.err.println("in here1");
				if(dfovFlt!=null&&percentPhasefov!=null&&Float.parseFloat(percentPhasefov)>0)
					F_dfov_rect = new Float(dfovFlt.floatValue()*Float.parseFloat(percentPhasefov)/100);


			}

			if(dfov_str!=null) freqX_phaseY +=dfov_str+" X ";
			if(F_dfov_rect!=null&&F_dfov_rect>5){



				// The phase size is divided by 10 and rounded half-up to a whole number, e.g. 180
				// gives floor(18.5) = 18.0; a phase size of 5 or less falls back to the frequency
				// text.
				freqX_phaseY +=(new Double(Math.floor(F_dfov_rect.floatValue()/10+.5f))).toString();
		  	}else{
				freqX_phaseY+= dfov_str;
			}


 			return freqX_phaseY;
	 	}


		/**
		 * Thickness to one decimal, then "/" and the gap (spacing minus thickness), e.g. thickness
		 * "5" and spacing "6.5" give "5/1.5"; a missing thickness makes the gap use 0.
		 */
		private  String var_thick(){
			String slthick =(String) image.getValue(new DMTag(0x0018,0x0050));
			String scanspacing =(String) image.getValue(new DMTag(0x0018,0x0088));
			float thkFloat=0.0f;
			String returnString = "";
			DecimalFormat df = new DecimalFormat("#.#");
			if(slthick!=null&&!slthick.equals("")){
				thkFloat = Float.parseFloat(slthick);
				returnString+=df.format(new Float(thkFloat));
			}
			float spacingFloat = 0.0f;
			if(scanspacing!=null&&!scanspacing.equals("")){
				spacingFloat = Float.parseFloat(scanspacing);
				returnString+="/"+df.format(new Float(spacingFloat-thkFloat));
			}
			return returnString;
		}


		/**
		 * Returns the first eight characters of a positive trigger time only when its text is
		 * longer than nine characters; shorter, zero or missing values give "".
		 */
		private  String var_tdel(){
			String triggerTime = (String)image.getValue(new DMTag(0x0018,0x1060));
			 if( triggerTime != null && !triggerTime.equals("")){
			     float flt_triggerTime =Float.parseFloat(triggerTime);
			 	 if(flt_triggerTime >0 && triggerTime.length() > 9)
			        	return(triggerTime.substring(0, 8));
			 }
			 return new String("");
		}

		/**
		 * A missing image number gives a single space.
		 */
		private  String getImNo(){
		 	String imNo =(String) image.getValue(new DMTag(0x0020,0x0013));
			if(imNo!=null)
		    	return imNo;
			else return  new String(" ");
	    }

	    /**
	     * Parses the flip angle as a Double; a missing value gives null, and non-numeric text
	     * throws NumberFormatException.
	     */
	    private  Double mr_flip(){
			String  	flipAngle= (String)image.getValue(new DMTag(0x0018,0x1314));
			if(flipAngle==null){
				return null;
			}
			return new Double(flipAngle);
		}

	    /**
	     * A missing angle gives a single space; otherwise Double.toString is used, e.g. "90"
	     * becomes "90.0".
	     */
	    private  String var_flStr(){
			Double mr_flip = mr_flip();
			if(mr_flip==null){
				return new String(" ");
			}else{
				return mr_flip.toString();
			}
	 	}


	    /**
	     * With the nominal-interval tag present or TE below 100, the value is
	     * floor((te*10+0.5)/10), e.g. 14.7 gives floor(14.75) = 14; otherwise TE is rounded
	     * half-up, e.g. 120.6 gives 121. A missing echo time gives "0".
	     */
	    private String var_teStr(){
	       	int int_te;
	       	String nominal_inteval =(String) image.getValue(new DMTag(0x0018,0x1062));
	        String echoTime =(String) image.getValue(new DMTag(0x0018,0x0081));
	        float flt_te = 0;
			if(echoTime!=null){
				flt_te=Float.parseFloat(echoTime);
			}
	     	int_te= (int)Math.floor(flt_te+.5f);

	    	if( nominal_inteval != null || flt_te < 100){
				int val = (int)Math.floor((flt_te*10+.5f)/10);
	  			return (new Integer (val)).toString();
			}else{
		        return (new Integer (int_te)).toString();
	  		}
	 	}

	 	/**
	 	 * Inversion time rounded half-up to a whole number, e.g. "150.5" gives "151"; a missing
	 	 * value gives "0".
	 	 */
	 	private String var_tiStr() {
	       	String invTime = (String)image.getValue(new DMTag(0x0018,0x0082));
	        DecimalFormat df = new DecimalFormat("#");
			if(invTime!=null){
				float flt = Float.parseFloat(invTime);
				double flt_floor = Math.floor(flt+.5f);
				return df.format((new Double(flt_floor)).intValue());
			}
				double flt_floor = Math.floor(0.5);
				return df.format((new Double(flt_floor)).intValue());
	 	}


	 	/**
	 	 * Below 100, TR is rounded to one decimal, e.g. 4.56 gives floor(46.1)/10 = 4.6; from 100
	 	 * up it is rounded to a whole number, e.g. 500.4 gives 500. A missing value gives "0".
	 	 */
	 	private String var_trStr() {
	       	float flt_tr;
	        String repetitionTime =(String) image.getValue(new DMTag(0x0018,0x0080));
			if(repetitionTime!=null){
				flt_tr = Float.parseFloat(repetitionTime);
			}else{
				flt_tr = 0.0f;
			}

			DecimalFormat df = new DecimalFormat("#.#");
	 		if(flt_tr < 100){
				double val = Math.floor((flt_tr*10+.5))/10;
				return df.format(val);
			}else{
				double val = Math.floor((flt_tr+.5f));
				return df.format(val);
			}

	 	}
   }



}
