/*
 * Builds annotation models for images and caches them by key. get() returns a cached model and
 * refreshes its time stamp. On a miss it classifies the DICOM object into a type key, looks up a
 * style class name for that key in props, and builds an APD annotation from it, or falls back to a
 * simple annotation. Once the cache holds more than MAX_ANNOTATION models, the entry with the
 * oldest stamp is dropped. setLanguage pushes the language into every cached APD annotation,
 * getNeededTags caches tag lists per type key, and reset disposes the cached models.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.annotation.XpSimpleAnnotation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Default implementation of {@link XpAnnotationGenerator XpAnnotationGenerator}.
 */

public class XpApdAnnotationGenerator implements XpAnnotationGenerator {
    /**
     * Read once at class load, with a default of 150. A non-numeric property value makes parseInt
     * throw during class initialisation.
     */
    private static final int    MAX_ANNOTATION = Integer.parseInt(
            XpPropertiesManager.getProperty("jami.apd.maxannotation","150"));
    // Language
    private int language = 0;

    // Map of TimeStampValue
    private Map map = new HashMap(200);

    // List of Properties indexed by image type key
    private Properties props = new Properties();

    /**
     * These holders are reused: getImageTypeKey fills each one's value field on every call, so
     * they carry the last object's values between calls.
     */
    private XpDicomElement modElement        = new XpDicomElement(0x0008, 0x0060);
    private XpDicomElement imgType           = new XpDicomElement(0x0008, 0x0008);
    private XpDicomElement burntInAnnot      = new XpDicomElement(0x0028, 0x0301);
    private XpDicomElement sopClassUID       = new XpDicomElement(0x0008, 0x0016);

    //Map of String[]
    private Map tagMap = new HashMap();

    public XpApdAnnotationGenerator() {
        props.setProperty("MR", "com.ge.med.StdAnno.MRApStyle");
        props.setProperty("CT_REGULAR", "com.ge.med.StdAnno.CTApStyle");
        props.setProperty("CT_SCOUT", "com.ge.med.StdAnno.SCApStyle");
        props.setProperty("PT", "com.ge.med.StdAnno.PETApStyle");
    }

    /**
     * Set the properties.
     */
    @Override
    public void setProperties(Properties p) {
        // A null argument is ignored. Incoming entries replace seeded ones with the same key.
        if (p != null) {
            props.putAll(p);
        }
    }

    /**
     * Get the property.
     */
    public String getProperty(String key) {
        return props.getProperty(key);
    }

    /**
     * Sets the desired language based on a two-letter language code
     * (en, es, fr, de, it, ...).
     * For example the call:
     * setLanguage("fr");
     * sets language to french.
     */
    public final void setLanguage(String lang) {
        // Only the listed prefixes change the language; an unknown code leaves it as it was. Note
        // the indexes do not follow the order of the checks: "de" maps to 4 and "it" to 3.
        if (lang.startsWith("en")) {
            setLanguage(0);
        } else if (lang.startsWith("es")) {
            setLanguage(1);
        } else if (lang.startsWith("fr")) {
            setLanguage(2);
        } else if (lang.startsWith("de")) {
            setLanguage(4);
        } else if (lang.startsWith("it")) {
            setLanguage(3);
        } else if (lang.startsWith("pt")) {
            setLanguage(5);
        } else if (lang.startsWith("ja")) {
            setLanguage(9);
        } else if (lang.startsWith("kr")) {
            setLanguage(8);
        } else if (lang.startsWith("ru")) {
            setLanguage(10);
        } else if (lang.startsWith("zh")) {
            setLanguage(7);
        } else if (lang.startsWith("nb")) {
            setLanguage(6);
        }
    }

    /**
     * Sets the annotation rendering language.
     * @param language the language index.
     */
    public void setLanguage(int language) {
        // Returning here when nothing changed skips the walk over every cached model. New models
        // pick up the current index in get().
        if (language == this.language) {
            return;
        }

        this.language = language;
        Collection c = map.entrySet();
        Iterator i = c.iterator();

        while (i.hasNext()) {
            Map.Entry me = (Map.Entry)i.next();
            Object o = me.getValue();

            // Values are unwrapped to reach the model; only APD annotations get a language, and
            // simple annotations are skipped.
            if (o instanceof TimeStampValue) {
                TimeStampValue tsv = (TimeStampValue) o;
                o = tsv.getAnnotationModel();
            }

            if (o instanceof XpApdAnnotation) {
                XpApdAnnotation aa = (XpApdAnnotation)o;
                aa.setLanguage(language);

                // Converts the index into the locale string the annotation reads from its "lang"
                // property. An index outside 0 to 10 keeps "en_US".
                String lang = "en_US";

                switch (language) {
                    case 0 :
                        lang = "en_US";
                        break;
                    case 1 :
                        lang = "es_MX";
                        break;
                    case 2 :
                        lang = "fr_FR";
                        break;
                    case 3 :
                        lang = "it_IT";
                        break;
                    case 4 :
                        lang = "de_DE";
                        break;
                    case 5 :
                        lang = "pt_BR";
                        break;
                    case 6 :
                        lang = "nb_NO";
                        break;
                    case 7 :
                        lang = "zh";
                        break;
                    case 8 :
                        lang = "kr";
                        break;
                    case 9 :
                        lang = "ja";
                        break;
                    case 10 :
                        lang = "ru_RU";
                        break;
                }

                 aa.setProperty("lang", lang);
            }
        }

    }

    /**
     * Gets the annotation rendering language
     * @return the language index.
     */
    public int getLanguage() {
        return this.language;
    }

    /**
     * A hit refreshes the entry's stamp, which makes eviction least-recently-used rather than
     * oldest-created. On a miss with a null dobj, null is returned and nothing is cached.
     */
    protected XpAnnotationModel get(Object key, XpDicomObject dobj) {
        TimeStampValue tsv = (TimeStampValue) map.get(key);
        if (tsv != null) {
            tsv.updateTimeStamp();
            return tsv.getAnnotationModel();
        }
        if (dobj != null) {
            ApStyle aps = null;
            String typeKey = getImageTypeKey(dobj);
            if (typeKey != null) {
                // Save images return a fresh simple annotation that is never stored, so every call
                // for them builds a new model.
                if (typeKey.equals("SSAVE")) {
                    //use simple annotation for secondary and screen saves
                    return new XpSimpleAnnotation(dobj, 1);
                }

                String annotClass = props.getProperty(typeKey);
                if (annotClass != null) {
                    aps = XpApdAnnotation.createApStyle(annotClass);
                }
            }

            XpAnnotationModel newAnnotationModel = null;

            // aps is null when the type key is null, when no class name is mapped to it, or when
            // createApStyle yields nothing; each of those cases falls back to a simple annotation.
            if (aps != null) {
                aps.reset();
                XpApdAnnotation apdAnnot = createApdAnnotation(dobj, aps);
                apdAnnot.setLanguage(language);
                newAnnotationModel = apdAnnot;
            } else {
                newAnnotationModel = new XpSimpleAnnotation(dobj);
            }

            TimeStampValue new_tsv = new TimeStampValue(newAnnotationModel);
            map.put(key, new_tsv);

            int len = map.size();
            // Only one entry is removed per insert. The scan looks for a stamp strictly older than
            // the new entry's, so if every entry shares the current millisecond none is removed
            // and the map stays over the limit. Example: with the limit at 150, the 151st insert
            // drops the least recently touched entry.
            if (len > MAX_ANNOTATION) {
                Object todelete = null;
                long min_time = new_tsv.getTimeStamp();

                Iterator i = map.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry me = (Map.Entry)i.next();
                    TimeStampValue tv = (TimeStampValue)me.getValue();
                    if (tv.getTimeStamp() < min_time) {
                        min_time = tv.getTimeStamp();
                        todelete = me.getKey();
                    }
                }
                if (todelete != null) {
                    map.remove(todelete);
                }
            }

            return newAnnotationModel;
        }

        return null;
    }

    /**
     * Returns the annotation corresponding to the image input.
     * If the annotation already exists, it is returned.
     * @param 	dobj 	the dicom object data
     * @return 	the annotation model.
     */
    public XpAnnotationModel getAnnotation(XpDicomObject dobj) {
        // The DICOM object serves as its own cache key.
        return get(dobj, dobj);
    }

    /**
     * Returns the annotation corresponding to the image input.
     * If the annotation already exists, it is returned.
     * @param 	mi 	the image data
     * @param 	dobj 	the dicom object data
     * @return 	the annotation model.
     */
    @Override
    public XpAnnotationModel getAnnotation(XpImage mi, XpDicomObject dobj) {
        // Keyed by image, so two images sharing one DICOM object get separate models.
        return get(mi, dobj);
    }

    /**
     * Subclasses override this to return their own annotation type.
     */
    protected XpApdAnnotation createApdAnnotation(XpDicomObject dobj, ApStyle aps) {
        return new XpApdAnnotation(dobj, aps);
    }

    /**
     * Returns the image type key
     * @return the image key
     */
    public String getImageTypeKey(XpDicomObject dobj) {
        // getValue stores the modality in modElement.value. With no modality the method returns
        // null, and get() then falls back to a simple annotation.
        dobj.getValue(modElement);

        if (modElement.value != null) {

            String modality = modElement.value.toString().toUpperCase();
            //Secondary capture images with sopClassUID="1.2.840.10008.5.1.4.1.1.12.1"
            //and modality ="OT"
            //are treated as XRay

            dobj.getValue(imgType);
            // Concatenating with "" turns a missing value into the text "null" instead of
            // throwing.
            String imType = imgType.value+"";

            dobj.getValue(sopClassUID);
            String sopUID = sopClassUID.value+"";
            // Such images get the key "XA". No default style is mapped to "XA", so unless
            // setProperties adds one they receive a simple annotation.
            if ("OT".equalsIgnoreCase(modality) && ("1.2.840.10008.5.1.4.1.1.12.1".equals(sopUID.trim()))){
                return "XA";
            }
            
            //Screen and secondary saves without burnt in annotation are not treated as saves
            if (imType.indexOf("EN SAVE") >= 0) {
                //Let check if the burnt in annotation is present or not
                dobj.getValue(burntInAnnot);
                String burntAnnot =burntInAnnot.value+"";
                // A save whose burnt-in annotation flag is "NO" has its image type cleared, so it
                // gets its modality's normal annotation instead of "SSAVE".
                if ("no".equalsIgnoreCase(burntAnnot)){
                    imType = "";
                }
            }

            return getImageTypeKey(modality, imType);
        }
        return null;
    }

    private String getImageTypeKey(String modality, String imgType) {
        // Example: modality "CT" with an image type containing "LOCALIZER" gives "CT_SCOUT", and
        // any other CT image gives "CT_REGULAR". "MR" comes back unchanged. The comparison is
        // case-sensitive; getImageTypeKey uppercases the modality first, but getNeededTags passes
        // its argument as given.
        if (imgType.indexOf("EN SAVE") >= 0 || imgType.indexOf("VXTL STATE") >= 0 || imgType.indexOf("3D") >= 0) {
            return "SSAVE";
        } else
        if (modality.equals("CT")) {
            if (imgType.indexOf("LOCALIZER") >= 0) {
                modality += "_SCOUT";
            } else {
                modality += "_REGULAR";
            }
        }

        return modality;
    }

    /**
     * return the list of dicom tags required for annotation
     */
    @Override
    public String[] getNeededTags(String modality, String imgType) {
        // Classifying with the same rules as get() keeps the tag list in step with the style
        // actually chosen for an image.
        modality = getImageTypeKey(modality, imgType);

        String[] modTags = (String[])tagMap.get(modality);
        if (modTags != null) {
            return modTags;
        }

        int nTags = 0;
        String[] annotTags = null;
        ApStyle as = null;
        String className = props.getProperty(modality);
        if (className != null) {
            as = XpApdAnnotation.createApStyle(className);
        }
        // Style tags come first, followed by the default tags. For example, 12 style tags and 5
        // defaults give a 17-element array.
        String [] defaultTags = XpAnnotationManager.getDefaultTags();

        if (as != null) {
            as.reset();
            annotTags = as.getDicomTags();
            nTags = annotTags.length;
            int nDef = defaultTags.length;
            modTags = new String[nTags+nDef];
            for (int i=0; i<nTags; i++) {
                modTags[i] = annotTags[i];
            }
            for (int i=0; i<nDef; i++) {
                modTags[nTags+i] = defaultTags[i];
            }
        } else {
            // Without a style, the default array itself is cached and returned.
            modTags = defaultTags;
        }

        tagMap.put(modality, modTags);

        return modTags;
    }

    /**
     * reset the annotation generator to cleanup the data and references
     */
    @Override
    public void reset() {
        // Each model is disposed before the cache is emptied. The language and tagMap are kept.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry)it.next();
            TimeStampValue tsv = (TimeStampValue) me.getValue();
            if (tsv != null) {
                if (tsv.am != null) {
                    tsv.am.dispose();
                }
            }
        }

        map.clear();
    }


    // internal class
    private static class TimeStampValue {
        /**
         * Milliseconds since the epoch, set when the entry is created and again on each cache hit.
         */
        private long timeStamp = 0;
        private XpAnnotationModel am = null;

        public TimeStampValue(XpAnnotationModel am) {
            this.am = am;
            updateTimeStamp();
        }

        public void updateTimeStamp() {
            timeStamp = System.currentTimeMillis();
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public XpAnnotationModel getAnnotationModel() {
            return am;
        }
    }
}
