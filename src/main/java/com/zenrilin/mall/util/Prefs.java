/*
 * Wraps the app's default SharedPreferences for typed reads and writes of strings, floats, ints,
 * longs and booleans. Each static helper builds a fresh Prefs on App.getAppContext() and delegates
 * to the instance methods, and the static setters wrap their one write in startEditing and
 * endEditing so it is committed at once. Instance setters either add to the shared editor opened
 * by startEditing, where the change stays unsaved until endEditing commits it, or, with no editor
 * open, commit the single value immediately. Reads fall back to the string defaults in
 * DEFALUT_PREFS, parsed to the requested type, and strings can be stored AES-encoded and decoded
 * on read.
 */
package com.zenrilin.mall.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.zenrilin.mall.frame.App;

import java.util.HashMap;

/**
 * 键值对缓存
 * */
public class Prefs {


	/**
	 * Because getStringValue already substitutes the DEFALUT_PREFS entry for an absent key, def is
	 * used only when there is no such entry or the stored or decoded value is null or empty.
	 */
	public static String getString(String key, String def, boolean isEncrypt) {
		Prefs p = new Prefs(App.getAppContext());
		String str = p.getStringValue(key, isEncrypt);
		if (str==null || str.length()==0) {	//可能为""，此时也应该置为默认值
			str = def;
		}
		return str;
	}
	/**
	 * Unlike the overload above, this returns null for an absent key with no DEFALUT_PREFS entry,
	 * and returns an empty stored string unchanged.
	 */
	public static String getString(String key, boolean isEncrypt) {
		Prefs p = new Prefs(App.getAppContext());
		return p.getStringValue(key, isEncrypt);
	}
	public static float getFloat(String key) {
		Prefs p = new Prefs(App.getAppContext());
		return p.getFloatValue(key);
	}
	public static int getInt(String key) {
		Prefs p = new Prefs(App.getAppContext());
		return p.getIntValue(key);
	}
	public static long getLong(String key) {
		Prefs p = new Prefs(App.getAppContext());
		return p.getLongValue(key);
	}
	public static boolean getBoolean(String key) {
		Prefs p = new Prefs(App.getAppContext());
		return p.getBooleanValue(key);
	}
	public static void setString(String key, String value, boolean isEncrypt) {
		// A null value is ignored rather than stored, so this helper can't clear a key and the old
		// value stays.
		if (value == null){
			return;
		}
		Prefs p = new Prefs(App.getAppContext());
		// Opening the shared editor first makes the instance setter queue the write, and
		// endEditing then commits it and drops the editor; the other static setters follow the
		// same three steps.
		p.startEditing();
		p.setStringValue(key, value, isEncrypt);
		p.endEditing();
	}
	public static void setFloat(String key, float value) {
		Prefs p = new Prefs(App.getAppContext());
		p.startEditing();
		p.setFloatValue(key, value);
		p.endEditing();
	}
	public static void setBoolean(String key, boolean value) {
		Prefs p = new Prefs(App.getAppContext());
		p.startEditing();
		p.setBooleanValue(key, value);
		p.endEditing();
	}
	public static void setInt(String key, int value) {
		Prefs p = new Prefs(App.getAppContext());
		p.startEditing();
		p.setIntValue(key, value);
		p.endEditing();
	}
	public static void setLong(String key, long value) {
		Prefs p = new Prefs(App.getAppContext());
		p.startEditing();
		p.setLongValue(key, value);
		p.endEditing();
	}

	/**
	 * String defaults per key, parsed by each typed getter to its type; until something is stored,
	 * "home_category" reads as "100" from getStringValue and as 100 from getIntValue. An entry
	 * that is not numeric would make getIntValue, getFloatValue or getLongValue throw
	 * NumberFormatException for that key.
	 */
	public static final HashMap<String, String> DEFALUT_PREFS = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put("home_category","100");
		}
	};

	private static final String THIS_FILE = "PreferencesWrapper";

	private static boolean HAS_MANAGED_VERSION_UPGRADE = false;

	private SharedPreferences prefs;
	/**
	 * Non-null only between startEditing and endEditing; while it is set, the instance setters
	 * only queue changes on it, so those changes are lost unless endEditing runs.
	 */
	private Editor sharedEditor;
	private ContentResolver resolver;
	private Context context;

	/**
	 * Binds to the default SharedPreferences of the given context; the static helpers always pass
	 * the application context.
	 */
	public Prefs(Context aContext) {
		this.context = aContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(aContext);
		resolver = aContext.getContentResolver();

		if (!HAS_MANAGED_VERSION_UPGRADE) {
		}
	}

	public void startEditing() {
		sharedEditor = prefs.edit();
	}

	public void endEditing() {
		if (sharedEditor != null) {
			// commit() writes synchronously on the calling thread; without a prior startEditing
			// this method does nothing.
			sharedEditor.commit();
			sharedEditor = null;
		}
	}

	public void setStringValue(String key, String value, boolean isEncrypt) {
		// Encoding happens before either branch, so queued and immediate writes store the same
		// encoded text; a null value reaches putString as null, which SharedPreferences treats as
		// removing the key.
		if (isEncrypt  && null != value) {
			value = AES.encode(value);
		}
		// With no shared editor open, the value is written and committed on its own; every
		// instance setter below uses this same two-way branch.
		if (sharedEditor == null) {
			Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
			return;
		}
		sharedEditor.putString(key, value);
	}

	/**
	 * Set boolean property
	 *
	 * @param key
	 *            Property name
	 * @param value
	 *            Property value
	 */
	public void setBooleanValue(String key, boolean value) {
		if (sharedEditor == null) {
			Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
			return;
		}
		sharedEditor.putBoolean(key, value);
	}

	/**
	 * Set float property
	 *
	 * @param key
	 *            Property name
	 * @param value
	 *            Property value
	 */
	public void setFloatValue(String key, float value) {
		if (sharedEditor == null) {
			Editor editor = prefs.edit();
			editor.putFloat(key, value);
			editor.commit();
			return;
		}
		sharedEditor.putFloat(key, value);
	}

	/**
	 * Set integer property
	 *
	 * @param key
	 *            Property name
	 * @param value
	 *            Property value
	 */
	public void setIntValue(String key, int value) {
		if (sharedEditor == null) {
			Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();

			return;
		}
		sharedEditor.putInt(key, value);
	}

	/**
	 * Set long property
	 *
	 * @param key
	 *            Property name
	 * @param value
	 *            Property value
	 */
	public void setLongValue(String key, long value) {
		if (sharedEditor == null) {
			Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();

			return;
		}
		sharedEditor.putLong(key, value);
	}

	/**
	 * Get string property
	 */
	public String getStringValue(String key, boolean isEncrypt) {
		// An absent key takes its DEFALUT_PREFS entry, or null if it has none, and when isEncrypt
		// is set the decode step runs on whichever value came back.
		String value = prefs.getString(key, DEFALUT_PREFS.get(key));
		if (null != value && isEncrypt) {
			value = AES.decode(value);
		}
		return value;
	}

	/**
	 * Get boolean property
	 */
	public boolean getBooleanValue(String key) {
		if (DEFALUT_PREFS.containsKey(key)) {
			// Boolean.parseBoolean yields true only for "true", ignoring case, so a map default
			// such as "100" reads as false.
			return prefs.getBoolean(key,
					Boolean.parseBoolean(DEFALUT_PREFS.get(key)));
		}
		return prefs.getBoolean(key, false);
	}

	/**
	 * Get float property
	 */
	public float getFloatValue(String key) {
		if (DEFALUT_PREFS.containsKey(key)) {
			return prefs.getFloat(key, Float.parseFloat(DEFALUT_PREFS.get(key)));
		}
		return prefs.getFloat(key, 0);
	}

	/**
	 * Get int property
	 */
	public int getIntValue(String key) {
		if (DEFALUT_PREFS.containsKey(key)) {
			// The default is parsed before getInt runs, so a bad map entry throws even when the
			// key is stored; "home_category" parses to 100.
			return prefs.getInt(key, Integer.parseInt(DEFALUT_PREFS.get(key)));
		}
		return prefs.getInt(key, 0);
	}

	/**
	 * Get long property
	 */
	public long getLongValue(String key) {
		if (DEFALUT_PREFS.containsKey(key)) {
			return prefs.getLong(key, Long.parseLong(DEFALUT_PREFS.get(key)));
		}
		return prefs.getLong(key, 0);
	}

	public void resetAllDefaultValues() {
		Editor editor = prefs.edit();
		// Removes every key in the default preferences file, after which reads fall back to
		// DEFALUT_PREFS again.
		editor.clear();
		editor.commit();
	}

}
