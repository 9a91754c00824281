package cn.cmgame.ol.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The kit's own preferences file, read through a PrefsReader and written through a PrefsEditor.
 */
public class PrefsStore {

	private static final String PREFS_NAME = "cmgc_prefs";

	private final SharedPreferences prefs;

	public PrefsStore(Context context) {
		// MODE_PRIVATE: only this application can read the file.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public PrefsReader openReader() {
		return new PrefsReader(prefs);
	}

	public PrefsEditor openEditor() {
		// Each editor is its own batch, and nothing is saved until commit.
		return new PrefsEditor(prefs.edit());
	}

	public static class PrefsReader {
		private SharedPreferences prefs;

		PrefsReader(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public String getString(String key, String defValue) {
			return prefs.getString(key, defValue);
		}

		/** Ends the reading; the reader cannot be used afterwards. */
		public void complete() {
			// After this call, getString throws NullPointerException.
			prefs = null;
		}
	}

	public static class PrefsEditor {
		private final SharedPreferences.Editor editor;

		PrefsEditor(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		public void putString(String key, String value) {
			editor.putString(key, value);
		}

		public void remove(String key) {
			editor.remove(key);
		}

		public void commit() {
			// Writes synchronously and blocks the calling thread until the file is written.
			editor.commit();
		}
	}
}
