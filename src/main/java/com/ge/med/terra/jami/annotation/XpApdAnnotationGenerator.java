/*
 * Builds and caches annotation models for DICOM objects, choosing an ApStyle class by a key
 * derived from the object's modality and image type. get checks the cache first. On a miss it
 * reads both elements and maps them to a key through getImageTypeKey. It then looks up the class
 * name in props and wraps the created style in an XpApdAnnotation, or falls back to
 * XpSimpleAnnotation. Each cached model carries a last-use time, so the least recently used entry
 * is dropped once the cache grows past MAX_ANNOTATION, while setLanguage pushes a language change
 * to every cached XpApdAnnotation and getNeededTags caches a tag list per key.
 */
package com.ge.med.terra.jami.annotation;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPropertiesManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * XpApdAnnotationGenerator allows to generate xp_apd annotations for the
 * modalities known by this generator.
 * <p>
 * It uses StdAnno jars.
 * </p>
 */
public class XpApdAnnotationGenerator implements XpAnnotationGenerator {
    /**
     * Cache size limit, read once at class load with a default of 150; a non-numeric property
     * value makes Integer.parseInt throw, which fails class initialisation.
     */
    private static final int MAX_ANNOTATION = Integer.parseInt(
                                              XpPropertiesManager.getProperty(
                                              "jami.apd.maxannotation", "150"));
    private int language = 0;
    /**
     * Cache from lookup key (the DICOM object itself or an XpImage) to a TimeStampValue holding
     * the model and its last-use time.
     */
    private Map map = new HashMap(200);
    private Properties props = new Properties();
    /**
     * Both elements are reused by every get call, which overwrites their value through
     * dobj.getValue before reading it.
     */
    private XpDicomElement modElement = new XpDicomElement(8, 0x0060);
    private XpDicomElement imgType = new XpDicomElement(8, 0x0008);
    /**
     * Cache from image type key (for example "CT_SCOUT") to the tag array built by getNeededTags.
     */
    private Map tagMap = new HashMap();

    /**
     * Constructs a XpApdAnnotationGenerator.
     */
    public XpApdAnnotationGenerator() {
        props.setProperty("MR", "com.ge.med.StdAnno.MRApStyle");
        props.setProperty("CT_REGULAR", "com.ge.med.StdAnno.CTApStyle");
        props.setProperty("CT_SCOUT", "com.ge.med.StdAnno.SCApStyle");
        props.setProperty("PT", "com.ge.med.StdAnno.PETApStyle");
    }

    /**
     * Sets the Properties. Each key is a modality and the corresponding
     * value is the full name of the associated ApStyle class.
     */
    @Override
    public void setProperties(Properties props) {
        if (props != null) {
            // Entries are merged, so a caller can override a default class name for a key but
            // cannot remove the four defaults.
            this.props.putAll(props);
        }
    }

    /**
     * Gets the ApStyle class name for the specified modality. Modality can
     * be 'MR', 'CT_REGULAR', 'CT_SCOUT', 'PT'.
     */
    public String getProperty(String modality) {
        return props.getProperty(modality);
    }

    /**
     * Sets the language.
     */
    public final void setLanguage(String lang) {
        // lang must be non-null; a prefix matching none of the branches leaves the current
        // language unchanged, and "de" maps to 4 while "it" maps to 3.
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
     * Sets the language.
     */
    public void setLanguage(int language) {
        // Returning early skips the walk over the whole cache when nothing changes.
        if (language == this.language) {
            return;
        }
        this.language = language;

        Collection c = map.entrySet();
        Iterator i = c.iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry)i.next();
            Object o = me.getValue();
            // Every cache value is a TimeStampValue, so this unwraps the model; only styled models
            // take the language, and simple ones are skipped.
            if (o instanceof TimeStampValue) {
                TimeStampValue tsv = (TimeStampValue)o;
                o = tsv.getAnnotationModel();
            }

            if (o instanceof XpApdAnnotation) {
                XpApdAnnotation aa = (XpApdAnnotation)o;
                aa.setLanguage(language);
                // Keep the model's "lang" property in sync with the language.
                String lang = "en_US";
                // A code outside 0 to 10 keeps the "en_US" default; for example setLanguage("de")
                // gives code 4 and the property "de_DE".
                switch (language) {
                case 0:
                    lang = "en_US";
                    break;
                case 1:
                    lang = "es_MX";
                    break;
                case 2:
                    lang = "fr_FR";
                    break;
                case 3:
                    lang = "it_IT";
                    break;
                case 4:
                    lang = "de_DE";
                    break;
                case 5:
                    lang = "pt_BR";
                    break;
                case 6:
                    lang = "nb_NO";
                    break;
                case 7:
                    lang = "zh";
                    break;
                case 8:
                    lang = "kr";
                    break;
                case 9:
                    lang = "ja";
                    break;
                case 10:
                    lang = "ru_RU";
                    break;
                }
                aa.setProperty("lang", lang);
            }
        }
    }

    /**
     * Gets the language.
     */
    public int getLanguage() {
        return this.language;
    }

    protected XpAnnotationModel get(Object key, XpDicomObject dobj) {
        // A hit refreshes the last-use time so this entry is the last to be evicted.
        TimeStampValue tsv = (TimeStampValue)map.get(key);
        if (tsv != null) {
            tsv.updateTimeStamp();
            return tsv.getAnnotationModel();
        }

        if (dobj != null) {
            ApStyle aps = null;

            // Build the style key from modality and image type
            dobj.getValue(modElement);
            if (modElement.value != null) {
                String modality = modElement.value.toString().toUpperCase();
                
                String annotClass = null;
                dobj.getValue(imgType);
                // Concatenation turns a missing value into the text "null", which matches no image
                // type pattern and falls through to the modality key.
                String type = "" + imgType.value;

                String typeKey = getImageTypeKey(modality, type);
                // State and saved images get a simple annotation that is returned without being
                // cached.
                if (typeKey.equals("SSAVE")) {
                    return new XpSimpleAnnotation(dobj, 1);
                } 

                annotClass = props.getProperty(typeKey);
                if (annotClass != null) {
                    aps = XpApdAnnotation.createApStyle(annotClass);
                }
            }

            XpAnnotationModel newAnnotationModel = null;
            if (aps != null) {
                aps.reset();
                XpApdAnnotation apdAnnot = createApdAnnotation(dobj, aps);
                apdAnnot.setLanguage(this.language);
                newAnnotationModel = apdAnnot;
            } else {
                // Reached when the modality is absent or no class name is configured for the key.
                newAnnotationModel = new XpSimpleAnnotation(dobj);
            }
            TimeStampValue new_tsv = new TimeStampValue(newAnnotationModel);
            map.put(key, new_tsv);

            int len = map.size();
            // Example: with the default limit, the 151st entry triggers one scan and one removal,
            // bringing the size back to 150.
            if (len > MAX_ANNOTATION) {
                // Look for oldest key
                Object todelete = null;
                // Starting from the new entry's time, only strictly older entries qualify; if all
                // share the same millisecond, nothing is removed on this call.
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
        // Without a cache hit and without a DICOM object, no model can be built.
        return null;
    }

    /**
     * Gets the annotation model for the given DICOM object.
     */
    public XpAnnotationModel getAnnotation(XpDicomObject dobj) {
        // The DICOM object serves as its own cache key, so it needs stable equals and hashCode for
        // hits.
        return get(dobj, dobj);
    }

    @Override
    public XpAnnotationModel getAnnotation(XpImage mi, XpDicomObject dobj) {
        return get(mi, dobj);
    }

    /**
     * Overridable hook so a subclass can supply its own XpApdAnnotation type.
     */
    protected XpApdAnnotation createApdAnnotation(XpDicomObject dobj, ApStyle aps) {
        return new XpApdAnnotation(dobj, aps);
    }

    /**
     * SSAVE for state and saved images
     * MODALITY for original images
     */
    private String getImageTypeKey(String modality, String imgType) {
        // state and saves images
        if ((imgType.indexOf("EN SAVE") >= 0) ||
            (imgType.indexOf("VXTL STATE") >= 0) ||
            (imgType.indexOf("3D") >= 0)) {
            // These checks are substring tests and run before the CT split, so a CT image whose
            // type contains "3D" still maps to "SSAVE".
            return "SSAVE";
        }

        // CT is split into scout and regular images
        if (modality.equals("CT")) {
            // Example: modality "CT" with image type "ORIGINAL\PRIMARY\LOCALIZER" yields
            // "CT_SCOUT"; any other CT type yields "CT_REGULAR".
            if (imgType.indexOf("LOCALIZER") >= 0) {
                modality += "_SCOUT";
            } else {
                modality += "_REGULAR";
            }
        }
        // original images
        return modality;
    }

    @Override
    public String[] getNeededTags(String modality, String imgType) {
        // Unlike get, the modality is not upper-cased here, so the caller must pass it in the same
        // case as the property keys.
        modality = getImageTypeKey(modality, imgType);
        String[] modTags = (String[])tagMap.get(modality);
        if (modTags != null) {
            // The cached array itself is returned, so each caller for the same key shares one
            // instance.
            return modTags;
        }
        int nTags = 0;
        String[] annotTags = null;
        ApStyle as = null;

        String className = props.getProperty(modality);
        if (className != null) {
            as = XpApdAnnotation.createApStyle(className);
        }
        // get default tags
        String[] defaultTags = XpAnnotationManager.getDefaultTags();
        if (as != null) {
            as.reset();
            // get specific tags for modality
            annotTags = as.getDicomTags();
            // Style-specific tags come first and defaults follow; for example 5 style tags and 3
            // defaults give 8 entries, with defaults at indices 5 to 7.
            nTags = annotTags.length;
            int nDef = defaultTags.length;
            modTags = new String[nTags + nDef];
            for(int i = 0; i < nTags; i++) {
                modTags[i] = annotTags[i];
            }
            for(int i = 0; i < nDef; i++) {
                modTags[nTags + i] = defaultTags[i];
            }

        } else {
            // With no style class, the default tag array is cached and returned as is.
            modTags = defaultTags;
        }

        tagMap.put(modality, modTags);
        return modTags;
    }

    /**
     * Reset the generator.
     */
    @Override
    public void reset() {
        // Each model is disposed before the cache is cleared; tagMap and the current language are
        // kept.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry)it.next();
            TimeStampValue tsv = (TimeStampValue)me.getValue();
            if(tsv != null && tsv.am != null) {
                tsv.am.dispose();
            }
        }
        map.clear();
    }

    // CLASS TimeStampValue //////////////////////////////////////////////////

    private static class TimeStampValue {
        /**
         * Milliseconds from System.currentTimeMillis, refreshed on creation and on each cache hit;
         * get compares it to find the oldest entry.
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
