package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.prefs.BackingStoreException;

/**
 * Maintains the list of available system tools and the user preferred tools
 * for the tool bar, in the sequence set in the tools preferences.
 */
public class ToolManager {

	/** holds all available system tools */
	private HashMap<String, Object> actionCache = new LinkedHashMap<String, Object>();

	/** holds all available tool buttons object under each key */
	private HashMap<String, ArrayList<Object>> allControls = new HashMap<String, ArrayList<Object>>();

	/**
	 * keys of user preferred tools for tool bar, this list is set as per tools
	 * settings
	 */
	private List<String> favoriteTools = new LinkedList<String>();

	public final int ADD_TOOL_FROM_MOUSE_RIGHT_MENU = 2;
	public final int ADD_TOOL_FROM_MYTOOL_SETTINGS = 1;

	/** max number of favorite tools possible to add */
	public static final int MY_TOOL_MAX_LIMIT = 18;

	/** singleton instance */
	private static ToolManager tools = null;

	/**
	 * Private so that getInstance() is the only way to obtain the shared instance.
	 */
	private ToolManager() {
	}

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static ToolManager getInstance() {
		if (tools == null)
			tools = new ToolManager();
		return tools;
	}

	/**
	 * returns all available system tools as map
	 */
	public HashMap<String, Object> getActions() {
		// Returns the live cache rather than a copy, so changes made by callers affect this
		// manager.
		return actionCache;
	}

	/**
	 * returns the cached tool for the key, or instantiates the class named by
	 * the key and caches it
	 */
	public Object getAction(String key) {
		// The key is the class name of the tool. A null or empty key returns null without any
		// lookup.
		if (key != null && !key.equals("")) {
			if (actionCache.containsKey(key.trim())) {
				return actionCache.get(key.trim());
			} else {
				try {
					// The class needs a public no-argument constructor. If loading or creating it
					// fails, the stack trace is printed and null is returned.
					Object action = Class.forName(key.trim()).newInstance();
					// Stored under the trimmed key, so later lookups reuse this instance instead
					// of creating another one.
					actionCache.put(key.trim(), action);
					return action;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public void setTools(String key, ArrayList<Object> tools) {
		// Replaces any group already stored under this key.
		allControls.put(key, tools);
	}

	/** set tool within a group that has same key */
	public void setTool(String key, Object tool) {
		// The first tool for a key creates its group, and later tools are appended in the order
		// they are added.
		ArrayList<Object> groupedTools = allControls.get(key);
		if (groupedTools == null) {
			ArrayList<Object> al = new ArrayList<Object>();
			al.add(tool);
			allControls.put(key, al);
		} else {
			groupedTools.add(tool);
		}
	}

	/** get group of tools available under key */
	public ArrayList<Object> getTool(String key) {
		return allControls.get(key);
	}

	/** get all groups of tools mapped by key */
	public HashMap<String, ArrayList<Object>> getAllToolsMaps() {
		return allControls;
	}

	/** get all favorite tools user preferred */
	public List<String> getFavoriteToolKeys() {
		return favoriteTools;
	}

	/** set favorite tools */
	public void setFavoriteToolKeys(List<String> favorites) {
		try {
			// The caller's list becomes the favorites list and is not copied. It is then written
			// to preferences straight away.
			favoriteTools = favorites;
			saveMyToolsUserPreferences();
		} catch (Exception e) {
			System.err.println("ToolManager.setFavoriteTools() :" + e.getMessage());
		}
	}

	/**
	 * Adds the key only if it is not already a favorite and saves on success. Returns false for a
	 * duplicate.
	 */
	public boolean setFavoriteToolKey(String key) {
		boolean suceess = false;
		if (!favoriteTools.contains(key)) {
			suceess = favoriteTools.add(key);
			if (suceess) {
				saveMyToolsUserPreferences();
			}
		}
		return suceess;
	}

	/**
	 * Returns false if the key was not a favorite, and saves to preferences only when something
	 * was removed.
	 */
	public boolean removeFavoriteToolKey(String key) {
		boolean sucess = false;
		try {
			sucess = favoriteTools.remove(key);
			if (sucess) {
				saveMyToolsUserPreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("ToolManager.removeFavoriteTool() :");
		}
		return sucess;
	}

	public void setAction(String key, Object action) {
		// Only the first action for a key is kept. A null or empty key or a null action is
		// rejected with a message.
		if (key != null && !key.equals("") && action != null && actionCache.get(key) == null) {
			actionCache.put(key.trim(), action);
		} else {
			System.err.println("@@@@@ actionKey already available ");
		}
	}

	/** load keys that are favorite at present */
	public void loadMyToolKeys() {

		String mytools_str = XPDisplayPrefsUtils.getSystemMyTools();
		// When the stored preference matches the current list, the list is left as it is and
		// nothing is reloaded.
		if (!isFavoriteToolKeysChanged()) {
			/*
			 * user preferences are unchanged, just keep the current favorite
			 * tools data
			 */
			return;
		}

		// The list is rebuilt from scratch, so stale entries cannot survive a reload.
		favoriteTools = new LinkedList<String>();
		if (!mytools_str.equals("")) {
			/*
			 * if favorite tools exist in user preferences, load those tools
			 */
			String[] tools_strings = mytools_str.split(",");
			for (String tool : tools_strings) {
				favoriteTools.add(tool);
			}
		} else {
			// With no stored favorites, the default "mytools" property is used and then saved, so
			// the next load finds user preferences.
			if (favoriteTools == null || favoriteTools.size() <= 0) {
				/* there is no favorites set, load from systemprops default set */
				Object mytools_obj = CvPropertiesManager.getProperty("mytools");
				if (mytools_obj != null) {
					mytools_str = mytools_obj.toString();
					if (mytools_str != null && !mytools_str.equals("")) {
						String[] tools_strings = mytools_str.split(",");
						for (String tool : tools_strings) {
							favoriteTools.add(tool);
						}
						saveMyToolsUserPreferences();
					}
				}
			}
		}
	}

	/** save favorite tools to user preferences as a comma separated list */
	private void saveMyToolsUserPreferences() {
		// Joins the keys with commas and no trailing comma, for example ["A","B"] becomes "A,B".
		// An empty list saves "".
		StringBuilder toolsPref = new StringBuilder();

		int count = favoriteTools.size();
		for (int i = 0; i < count; i++) {
			toolsPref.append(favoriteTools.get(i));
			if ((i + 1) < count)
				toolsPref.append(",");
		}

		XPDisplayPrefsUtils.saveMyTools(toolsPref.toString());
		try {
			// Sync and flush push the saved value to the backing store. A store failure is printed
			// and not passed on.
			CvPropertiesManager.getUserPreferences().sync();
			CvPropertiesManager.getUserPreferences().flush();
		} catch (BackingStoreException e1) {
			e1.printStackTrace();
		}

	}

	public int getMyToolLimit() {
		return MY_TOOL_MAX_LIMIT;
	}

	/**
	 * returns false if Favorite Tools in User Preferences are same as current
	 * ones.
	 */
	public boolean isFavoriteToolKeysChanged() {
		// get systemMytool keys of user preferences
		String systemmytools_str = XPDisplayPrefsUtils.getSystemMyTools();

		// Both sides missing counts as changed, which makes the caller reload.
		if (systemmytools_str == null && favoriteTools == null) {
			// no favorite tools and none defined in user preferences
			return true;
		}

		if (systemmytools_str != null && favoriteTools == null || systemmytools_str == null && favoriteTools != null) {
			/*
			 * if user preferences has favorite tools but here empty or Favorite
			 * are there and UserPreferences preferences are empty, indicate that
			 * user preferences are changed, and reload those favorite tools in
			 * that case
			 */
			return true;
		}

		// First checks that every current key appears in the stored string, then that every stored
		// entry is in the list. A miss in either direction means the lists differ.
		for (String tool : favoriteTools) {
			if (!systemmytools_str.contains(tool)) {
				/* new tool may added or removed, so indicate change */
				return true;
			}
		}

		String[] systemtools_strings = systemmytools_str.split(",");
		for (String tool : systemtools_strings) {
			if (!favoriteTools.contains(tool)) {
				/* there may be new element item added by user, so return true */
				return true;
			}
		}
		return false;
	}

	/** empty complete data */
	public void clear() {
		actionCache.clear();
		allControls.clear();
		favoriteTools.clear();
	}
}
