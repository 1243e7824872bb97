/*
 * Loads column layouts from a properties file, either a saved copy in the temporary directory or
 * the default bundled next to this class, and writes changes back to that file. parseProperties
 * turns each name in the comma-separated "base" key into a HeaderConfig built from keys prefixed
 * with that name. getHeaderFor picks a layout for a data object. save adds one layout's keys to
 * the loaded properties and then stores every key, so the layouts that were not edited are written
 * again as they were.
 */
package com.ge.med.terra.tap.ui.listSelect;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/*
 * This class reads properties of the TwoListSelector and
 * returns the configuration of the list
 */

public class TagNameConfig{

  Properties hdrProp = new Properties();
  HeaderConfig[] config;

  //target file for save
  String file;

  //read the configuration from the File
  public TagNameConfig() {
  // A saved copy in the temporary directory takes precedence over the bundled default; save writes
  // to this same path.
  file = SimpleUtilities.getTempDir() +
            File.separator + "defaultHeader.properties";
    if(new File(file).exists()) {
      try{
        parseProperties(new FileInputStream(file));
      }
      catch(FileNotFoundException e){
        e.printStackTrace();
      }
    }
    else {
      //fall back to the bundled default configuration
      parseProperties(getClass().getResourceAsStream("defaultHeader.properties"));
    }
  }

  //read the configuration from the File
  public TagNameConfig(String file) throws FileNotFoundException  {
    parseProperties( new FileInputStream(file) );
    // The target path is set only after parsing succeeds; a missing file throws before any field
    // is set.
    this.file = file;
  }

  //get Tag for a particular set of tags
  public HeaderConfig getHeaderFor( DMObject o ) {
    // Returns the first layout whose level equals the object's type, ignoring case, and whose
    // query accepts the object; null when none match.
    if ( o == null ) {
      return null;
    }
    for (int i = 0; i < config.length; i++) {
      if(config[i].level.equalsIgnoreCase(o.getType())) {
        DMQuery q = new DMQuery(config[i].query);
        if (q.valid(o)) {
          return config[i];
        }
      }
    }
    return null;
  }

  //get set length
  public int getLength() {
    return config.length;
  }

  public HeaderConfig[] getConfig() {
    return config;
  }

  public String[] getTagFormat(String grp[], String elem[]) {
    String[] tags = new String[grp.length];
    for (int i = 0; i < grp.length; i++) {
      // Pairs the i-th group with the i-th element, e.g. group "ab" and element "cd" give "0x" +
      // "ab, 0x" + "cd", so elem must be at least as long as grp.
      tags[i]="0x"+grp[i]+", "+"0x"+elem[i];
    }
    return tags;
  }

  private void parseProperties(InputStream is) {
    try{
    // A load failure is only printed; parsing goes on with whatever keys are already held.
    hdrProp.load(is);
    }
    catch(FileNotFoundException e){
      System.out.println(e);
    }
    catch (IOException e) {
      System.out.println(e);
    }

    //get number of sets
    //and initialize the config
    String base = hdrProp.getProperty("base");
    StringTokenizer st = new StringTokenizer(base, ",");
    int n = st.countTokens();
    config = new HeaderConfig[n];

    int i=0;
    while (st.hasMoreTokens()){
      config[i] = new HeaderConfig();
      config[i].name = (String) st.nextElement();
      config[i].level = hdrProp.getProperty(config[i].name+".level");
      config[i].query = hdrProp.getProperty(config[i].name+".query");

      config[i].title = commaToArray(hdrProp.getProperty(config[i].name+".title"));

      config[i].group = commaToArray(hdrProp.getProperty(config[i].name+".group"));

      config[i].element = commaToArray(hdrProp.getProperty(config[i].name+".element"));

      config[i].formatter = commaToArray(hdrProp.getProperty(config[i].name+".formatter"));

      // A formatter list shorter than the group list, or one whose entries carry an index, is read
      // in sparse "index|name" form, as save writes it; e.g. "2|date" with 4 groups gives a 4-slot
      // array with slot 2 set and the rest null.
      if (config[i].formatter != null &&
          (config[i].formatter.length < config[i].group.length ||
           (config[i].formatter.length > 0 && config[i].formatter[0].indexOf('|') >= 0))) {

        String[] temp = new String[config[i].group.length];
        for (int j = 0; j < config[i].formatter.length; j++) {
          StringTokenizer tokenizer = new StringTokenizer(config[i].formatter[j], "|");
          // The number before the bar selects the slot and must be smaller than the group count.
          temp[Integer.parseInt(tokenizer.nextToken())] = tokenizer.nextToken();
        }
        config[i].formatter = temp;
      }

      config[i].titleWidth = commaToIntArray(
                             hdrProp.getProperty(config[i].name+".width"));
      i++;
    }
  }

  public void save(HeaderConfig hdr) {
    String level = hdr.level;
    hdrProp.setProperty(hdr.name+".level", hdr.level);
    hdrProp.setProperty(hdr.name+".query", hdr.query);
    // Each list is written with a trailing comma; StringTokenizer skips the empty last token, so
    // the values read back unchanged.
    String title = new String();
    String group = new String();
    String element = new String();
    String formatter = new String();
    String width = new String();
    // The loop runs over the titles, so group, element, titleWidth and any formatter array must
    // have at least as many entries.
    for (int i = 0; i < hdr.title.length; i++) {
      title = title + hdr.title[i] + ",";
      if (hdr.group[i] != null) {
        group = group + hdr.group[i] + ",";
      }
      if (hdr.element[i] != null) {
        element = element + hdr.element[i] + ",";
      }
      if (hdr.formatter != null) {
        if (hdr.formatter[i] != null) {
          // Only set formatters are written, as "index|name", e.g. {null, "date"} becomes
          // "1|date,", which parseProperties reads back into slot 1.
          formatter = formatter + i + "|" + hdr.formatter[i] + ",";
        }
      }
      width = width + hdr.titleWidth[i] + ",";
    }
    hdrProp.setProperty(hdr.name+".title", title);
    hdrProp.setProperty(hdr.name+".group", group);
    hdrProp.setProperty(hdr.name+".element", element);
    hdrProp.setProperty(hdr.name+".formatter", formatter);
    hdrProp.setProperty(hdr.name+".width", width);

    FileOutputStream fout;
    try {
      fout=new FileOutputStream(file);
      // Stores every key held, including those of the other layouts, replacing the previous
      // contents of the file.
      hdrProp.store(fout, null);
      fout.close();
      System.out.println("save to=" + file);
    }
    catch(java.io.IOException ex){
      ex.printStackTrace();
    }
  }

  private int[] commaToIntArray(String str){
    StringTokenizer st = new StringTokenizer(str, ",");
    int[] ina = new int[st.countTokens()];
    int i=0;
    while(st.hasMoreTokens()){
       ina[i++]=Integer.parseInt(st.nextToken());
    }
   return ina;
  }

 private String[] commaToArray(String str){
   if (str == null) {
     return null;
   }
   StringTokenizer st = new StringTokenizer(str, ",");
   // Empty entries are dropped, so "a,,b" gives a two-entry array.
   String[] strs = new String[st.countTokens()];
   int i = 0;
   while (st.hasMoreTokens()) {
     strs[i++] = st.nextToken();
   }
   return strs;
 }

  public static void main(String[] args) {
    // Loads the default layouts and prints each layout's fields as a quick check.
    TagNameConfig config = new TagNameConfig();

    System.out.println("Length= " + config.getLength());
    HeaderConfig[] hconfigs = config.getConfig();
    for (int i = 0; i < hconfigs.length; i++) {
      System.out.println("Level- " + hconfigs[i].level);
      System.out.println("Name - " + hconfigs[i].name) ;
      System.out.println("Query- " + hconfigs[i].query);
      for (int j = 0; j < hconfigs[i].title.length; j++) {
        System.out.println("Title- "+hconfigs[i].title[j]+" (width= "+hconfigs[i].titleWidth[j]+")");
      }
      for (int j = 0; j < hconfigs[i].group.length; j++) {
        System.out.println("("+hconfigs[i].group[j]+", "+hconfigs[i].element[j]+")");
      }
      for (int j = 0; hconfigs[i].formatter != null && j < hconfigs[i].formatter.length; j++) {
        System.out.println("Formatter["+j+"]- "+hconfigs[i].formatter[j]);
      }
    }
  }
}
