package com.ge.med.cse.cvf.model;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * This model contains mainly standard presets,  title, key- value and is a singleton class.
 * preset contains all the standard WW-WL preset for the particular modality .
 * preset title :  title used on the label when the particular values are
 * selected.
 * keys: short keys for the particular WW-WL.
 * <p/>
 * The reference to the model can be got using  getModel(String modality),
 * this method returns the model passed according to modality passed,the caller have to
 * add a listener otherwise the user selected WWWL value will not get updated. Each attribute
 * change in user selection will trigger if a listener is added , and handle the event based on
 * operation required from the need.
 */
public class WWWLModel {

	/**
	 * The name if the property that will be fired whenever model content has changed.
	 */
	public static final String CONTENT_CHANGED = "WWWLModel_changed";

	/**
	 * The key to used to see what are the modalities supported by this class.
	 */
	private static final String supportedMod;
	
	/**
	 * Models created so far, one per modality.
	 */
	private static Map<String, WWWLModel> modalityMap = new HashMap<String, WWWLModel>();

	/**
	 * my modality.
	 */
	private String myModality = null;

	/**
	 * Property change events.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/**
	 * Default presets specified in properties.
	 */
	private String defPreset = null;
	/**
	 * Default keys specified in properties.
	 */
	private String defKeys = null;
	/**
	 * Default presets values specified in properties.
	 */
	private String defPresetValue = null;
	/**
	 * Default presets titles specified in properties.
	 */
	private String defPresetTitle = null;

    /**
     * Pattern "#0" keeps no fraction digits, so a stored 1500.6 is read back as 1501.0 by getWWWL;
     * half-even rounding makes 2.5 come back as 2.0.
     */
    private DecimalFormat format = new DecimalFormat("#0");

	
	static {
		// Read once when the class loads; an empty list sends every modality to the "default"
		// model.
		supportedMod = CvPropertiesManager.getProperty("cvf.modalities", "");
	}
	
	/**
	 * get the reference of model of modality passed , if modality not passed it returns the model for
	 * default values specified .
	 * 
	 * @param modality the string value of modality, if not among those specified in the properties
	 *                 								SupportedModalities list it sets it to default.
	 */
	public static WWWLModel getModel(String modality) {	// lint !e1939

		if(modality != null) {
			modality = modality.trim().toLowerCase(Locale.ENGLISH);
		}
		
		// This is a substring test on the raw list, so "c" matches a list holding "ct", and an
		// empty (trimmed) modality matches any list.
		if (modality == null || !supportedMod.trim().contains(modality)) {
			// Unknown or null modalities all share one cached model under the key "default".
			modality = "default";
		}

		// get from map
		if (!modalityMap.containsKey(modality)) {
			modalityMap.put(modality, new WWWLModel(modality));
		}

		return modalityMap.get(modality);
	}

	/**
	 * constructor which reads the data from the default properties file for the current modality
	 *
	 * @param strmod modality passed
	 */
	private WWWLModel(String strmod) {
		myModality = strmod.trim().toLowerCase(Locale.ENGLISH);
		defPreset = CvPropertiesManager.getProperty("cvf.wwwlpresets." + myModality);

		// A modality with no preset entry falls back to all four default entries, so keys, titles
		// and values never mix sources.
		if (defPreset == null) {
			defPreset = CvPropertiesManager.getProperty("cvf.wwwlpresets.default");
			defKeys = CvPropertiesManager.getProperty("cvf.wwwlpresets.default.keys");
			defPresetTitle = CvPropertiesManager.getProperty("cvf.wwwlpresets.default.title");
			defPresetValue = CvPropertiesManager.getProperty("cvf.wwwlpresets.default.value");
		} else {
			defPreset = CvPropertiesManager.getProperty("cvf.wwwlpresets." + myModality);
			defKeys = CvPropertiesManager.getProperty("cvf.wwwlpresets." + myModality + ".keys");
			defPresetTitle = CvPropertiesManager.getProperty("cvf.wwwlpresets." + myModality + ".title");
			defPresetValue = CvPropertiesManager.getProperty("cvf.wwwlpresets." + myModality + ".value");
		}
	}

	/**
	 * get the modality.
	 *
	 * @return myModality;
	 */
	public String getModality() {
		return myModality;
	}

	/**
	 * get all the presets .
	 *
	 * @return string array of all presets.
	 */
	public String[] getPresets() {
		// The user preference overrides the properties default; each list is '#'-separated and the
		// lists are matched by position.
		String preset = cvprefs.get((myModality + "_presets"), defPreset);
		if (preset != null) {
			return preset.split("#");
		}
		// Null only when both the preference and the default are missing.
		return null;
	}

	/**
	 * Gets the preset of the input key
	 *
	 * @param strKey F3 ,F4 etc
	 *
	 * @return P1,P2 , etc
	 */
	public String getPresetForKey(String strKey) {
		// This reads "_keys", while getShortCutKey reads "_presets_keys"; both fall back to
		// defKeys.
		String shKey = cvprefs.get(myModality + "_keys", defKeys);
		String[] shKeys = null;
		if (shKey != null) {
			shKeys = shKey.split("#");
		}
		int count = 0;
		if (shKeys != null) {
			for (String strFnKey : shKeys) {
				// strKey must not be null, since trim() is called on it.
				if (strFnKey.trim().equalsIgnoreCase(strKey.trim())) {
					break;
				}
				count++;
			}
		}
		// When no key matches, count equals the number of keys and null is returned. A null
		// preset list throws NullPointerException.
		if (shKeys != null && count == shKeys.length) {
			return null;
		}
		return getPresets()[count];
	}

	/**
	 * Gets the WW-WL
	 *
	 * @param strkey
	 *
	 * @return The WW value stored at the key 'WW' and likewise for 'WL'
	 */
	public double[] getWWWL(String strkey) {
		String wwwlStr = cvprefs.get(myModality + "_presets_value", defPresetValue);
		String[] wwwl = null;

		if (wwwlStr != null) {
			wwwl = wwwlStr.trim().split("#");
		}
		// A preset name missing from the list gives -1 and returns null; each entry is expected as
		// "ww,wl", e.g. "400,40".
		if ((wwwl != null) && (getIndex(strkey) >= 0) && (getIndex(strkey) < wwwl.length)) {
			String[] split = wwwl[getIndex(strkey)].split(",");
			double[] toReturn = new double[2];
			toReturn[0] = Double.parseDouble(split[0]);
			toReturn[1] = Double.parseDouble(split[1]);
			// Rounds both values through the whole-number format, so 399.7,40.2 becomes
			// 400.0,40.0.
			toReturn[0] = Double.parseDouble(format.format(toReturn[0]));
			toReturn[1] = Double.parseDouble(format.format(toReturn[1]));
			
			return toReturn;
		}
		return null;
	}

	/**
	 * Gets the short cut key of the  presets that has key 'strKey'
	 * key can be Preset 1 if preset is referenced or a short cut key like F1 or F2 etc
	 *
	 * @param strKey preset or short cut
	 *
	 * @return the value of the shortcut key located in ww_wl_keys
	 */
	public String getShortCutKey(String strKey) {
		if (strKey != null) {
			String shrtctKey = cvprefs.get(myModality + "_presets_keys", defKeys);
			String[] Keys = null;
			if (shrtctKey != null) {
				Keys = shrtctKey.split("#");
			}
			// The index comes from the preset list, so the keys list has to follow the same order
			// as the presets.
			if ((Keys != null) && (getIndex(strKey) >= 0) && getIndex(strKey) < Keys.length) {
				return Keys[getIndex(strKey)];
			}
			return null;
		}
		return null;
	}

	/**
	 * Gets the presets title
	 *
	 * @param strKey string key,
	 *
	 * @return value of the key.
	 */
	public String getTitle(String strKey) {
		String presetTitle = cvprefs.get(myModality + "_presets_title", defPresetTitle);
		String[] title = null;
		if (presetTitle != null) {
			title = presetTitle.split("#");
		}
		if ((title != null) && (getIndex(strKey) >= 0) && getIndex(strKey) < title.length) {
			return title[getIndex(strKey)];
		}
		return null;
	}

	/**
	 * Sets the preset title or key
	 *
	 * @param strKey   the key to insert, this can be any string among V1,V2,V3 but should have any one from
	 *                 preset list of the modality it is not case sensitive
	 * @param strValue value to insert at strKey
	 */
	public void setTitle(String strKey, String strValue) {
		if ((strKey != null) && (strValue != null)) {
			int indexToRep = getIndex(strKey);
			// No null guard here: if both the preference and the default title are missing, split
			// throws NullPointerException.
			String[] title = cvprefs.get(myModality + "_presets_title", defPresetTitle).split("#");
			// An unknown key gives index -1, replaceValue returns null and nothing is stored or
			// fired.
			String toSet = replaceValue(indexToRep, title, strValue);
			if (toSet != null) {
				cvprefs.put((myModality + "_presets_title"), toSet);
				fireChange();
			}

		} else {
			throw new IllegalArgumentException("Null key or value");
		}
	}

	/**
	 * Sets the Window width / window level
	 *
	 * @param strKey the key to insert, this can be any string among V1,V2,V3 but should have any one from
	 * @param val    double array containing the data to be inserted
	 */
	public void setWWWL(String strKey, double[] val) {
		if ((strKey != null) && (val != null)) {
			int indexToRep = getIndex(strKey);
			String titleStr = cvprefs.get(myModality + "_presets_value", defPresetValue);
			String[] title = null;
			if (titleStr != null) {
				title = titleStr.split("#");
			}
			// Stored unrounded, e.g. "400.0,40.0"; rounding happens only when the value is read
			// back.
			String strValue = val[0] + "," + val[1];

			String toSet = replaceValue(indexToRep, title, strValue);
			if (toSet != null) {
				cvprefs.put((myModality + "_presets_value"), toSet);
				fireChange();
			}
		} else {
			throw new IllegalArgumentException("Null key or value");
		}
	}

	/**
	 * Adds a property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener list) {
		pcs.addPropertyChangeListener(CONTENT_CHANGED, list);
	}

	/**
	 * Removes a property change listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener list) {
		pcs.removePropertyChangeListener(CONTENT_CHANGED, list);
	}

	/**
	 * Fires the property change event
	 */
	void fireChange() {
		// sync the preferences store
		try {
			// Persist first, so listeners reading the preferences see the new values; a failure is
			// printed and the event still fires.
			cvprefs.sync();
			cvprefs.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Old value is null, so the event is never suppressed as "unchanged".
		pcs.firePropertyChange(CONTENT_CHANGED, null, this);
	}

	/**
	 * Gets the index of the key from preset_keys
	 *
	 * @return index of the string of the current preset key
	 */
	private int getIndex(String strKey) {
		String[] presets = getPresets();
		
		if (presets != null && presets.length > 0) {
			for (int i = 0; i < presets.length; i++) {
				// Matches the trimmed preset name ignoring case; the first match wins when names
				// repeat.
				if (presets[i].trim().equalsIgnoreCase(strKey)) {
					return i;
				}
			}
		}
		return -1;
	}


	/**
	 * Shared scratch buffer reused by every call, so replaceValue is not safe to run from two
	 * threads at once.
	 */
	private StringBuffer buf = new StringBuffer();

	/**
	 * This replaces the value of array at a specified index refernced by strKey
	 */
	private String replaceValue(int index, String[] lookup, String strNewValue) {
		buf.delete(0, buf.length());
		// An index past the end changes nothing and rebuilds the same string.
		if ((index != -1) && (lookup != null) && (lookup.length > 0) && (strNewValue != null)) {
			for (int i = 0; i < lookup.length; i++) {
				if (i == index) {
					// Only the new value is trimmed; other entries are copied as they are, e.g.
					// index 1 of ["a","b","c"] with "x" gives "a#x#c".
					buf.append(strNewValue.trim());
				} else {
					buf.append(lookup[i]);
				}
				if (i != lookup.length - 1) {
					buf.append("#");
				}
			}
			return buf.toString();
		}
		return null;
	}

	/**
	 * User preferences.
	 */
	private static Preferences cvprefs = CvPropertiesManager.getUserPreferences();
}
