/*
 * Stores and reads single game values by key through the public SharedPreferences and Editor
 * fields, which must be assigned before any call. Each getter ignores its second argument and
 * falls back to 0 or an empty string for a missing key. Each update writes one value and commits
 * at once.
 */
package engine.file;

import android.content.SharedPreferences;

public class SaveManager  {

	public final String PREFS_NAME = "MySaveFile1"; 
	public SharedPreferences gameStoreData;
	public SharedPreferences.Editor editor;
	
	public float getData(String sVari,float nGetValue){
		return gameStoreData.getFloat(sVari, 0);
	}
	public void updateData(String sVari,float fValue){
		editor.putFloat(sVari, fValue);
		// commit() writes synchronously on the calling thread, so each update pays a disk write
		// before it returns.
		editor.commit();
	}
	public int getData(String sVari,int nGetValue){
		return gameStoreData.getInt(sVari, 0);
	}
	public void updateData(String sVari,long fValue){
		editor.putLong(sVari, fValue);
		editor.commit();
	}
	public long getData(String sVari,long nGetValue){
		return gameStoreData.getLong(sVari, 0);
	}
	public void updateData(String sVari,int fValue){
		editor.putInt(sVari, fValue);
		editor.commit();
	}
	public String getData(String sVari,String nGetValue){
		return gameStoreData.getString(sVari, "");
	}
	public void updateData(String sVari,String fValue){
		editor.putString(sVari, fValue);
		editor.commit();
	}
}
