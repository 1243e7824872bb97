/*
 * A generator whose APD annotations are XpCVAnnotation models. At class load it reads the JVM's
 * user.language. The constructor maps that to an index and to a locale string kept in the static
 * language field, and every new annotation is given that string. The LargeFontKeys property is
 * parsed into a key list that each new annotation receives.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;

import java.util.Properties;
import java.util.StringTokenizer;

public class XpCVAnnotationGenerator extends XpApdAnnotationGenerator {
    private int [] annotKeys = null;
    /**
     * Static and shared by all instances. getLanguage overwrites it with a locale string such as
     * "fr_FR".
     */
    private static String language =
	System.getProperty("user.language", "en");

    
  public XpCVAnnotationGenerator() {
      // Example: with user.language "fr", getLanguage stores "fr_FR" and returns 2, and the
      // inherited setLanguage(int) records that index.
      this.setLanguage(getLanguage(language));
  }

  /*
   * a convenient constructor
   */
  public XpCVAnnotationGenerator(Object[] param) {
      this();
  }

  @Override
  public void setProperties(Properties p) {
      super.setProperties(p);
      // The key list is rebuilt after every merge, so a later properties call replaces it.
      resetLargeFontAnnotKeys();
  }

  /*
   * setup integer array for annotations to use a bold large font.
   */
  private void resetLargeFontAnnotKeys() {
      // Example: "3,7,12" becomes [3,7,12]. An empty value gives null. A token with spaces, such
      // as " 7", or any non-numeric token makes parseInt throw.
      String largefontkeys = getProperty("LargeFontKeys");
      if (largefontkeys != null) {
          StringTokenizer st = new StringTokenizer(largefontkeys, ",");
	  if (st.countTokens() > 0) {
	      annotKeys = new int[st.countTokens()];
	      for (int i=0; i<annotKeys.length; i++) {
		  annotKeys[i] = Integer.parseInt(st.nextToken());
	      }
	  } else {
	      annotKeys = null;
	  }
      } else {
          annotKeys = null;
      }
  }


  @Override
  protected XpApdAnnotation createApdAnnotation(XpDicomObject dobj, ApStyle aps) {
      XpCVAnnotation apdAnnot = new XpCVAnnotation(dobj, aps);
      // Uses the static locale string rather than the index held by the superclass.
      apdAnnot.setProperty("lang", language);
      // Each call to resetLargeFontAnnotKeys builds a new array, so annotations created earlier
      // keep the key list they were given.
      apdAnnot.setLargeFontRendering(annotKeys); // force large font rendering
      return apdAnnot;
  }

 /**
   * Sets the language and country code for the given language
   * and returns the matching language index.
   */
  public int getLanguage(String lang){

      // Besides returning the index, this overwrites the static language string. "da", "fi", "sv"
      // and "nl" set their own locale but return index 0, and an unknown code sets "en_US".
      if (lang.startsWith("en")) {
          language = "en_US";
	  return 0;
      } else if (lang.startsWith("es")) {
          language = "es_MX";
	  return 1;
      } else if (lang.startsWith("fr")) {
          language = "fr_FR";
	  return 2;
      } else if (lang.startsWith("de")) {
          language = "de_DE";
	  return 4;
      } else if (lang.startsWith("it")) {
          language = "it_IT";
	  return 3;
      } else if (lang.startsWith("pt")) {
          language = "pt_PT";
	  return 5;
      } else if (lang.startsWith("kr") || lang.startsWith("ko")) {
          language = "kr";
	  return 8;
      } else if (lang.startsWith("no") || lang.startsWith("nb") || lang.startsWith("nn")) {
          language = "nb_NO";
	  return 6;
      } else if (lang.startsWith("da")) {
          language = "da_DK";
      } else if (lang.startsWith("fi")) {
          language = "fi_FI";
      } else if (lang.startsWith("sv")) {
          language = "sv_SE";
      } else if (lang.startsWith("nl")) {
          language = "nl_NL";
      }else {
 	language = "en_US";  //by default language is en
	return 0;
      }

      return 0;
  }
}
