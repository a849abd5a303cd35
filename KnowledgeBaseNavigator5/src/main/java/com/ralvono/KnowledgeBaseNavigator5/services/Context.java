/*
 * Provides file, resource and preference access for one application, identified by the name given
 * to the constructor. Files live under an application folder on either device storage or the SD
 * card. setApplicationFolder must run first to set both paths and create their directories, and
 * UseSDAsStorage then selects which path reads and writes use. Cache files go in a cache subfolder
 * under ids derived from their keys, metadata goes in a meta subfolder as .json files, and
 * clearCacheDirectory empties both along with the memory cache. Preference stores are scoped by
 * the app id plus the preference name.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.providers.EntityCacheDataProvider;
import com.ralvono.KnowledgeBaseNavigator5.utils.FileHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.util.Persistable;

public final class Context implements IContext, Persistable
{
	private static final String STORE_PATH = "file:///store/home/user/";
	private static final String SD_PATH = "file:///SDCard/BlackBerry/";
		
    private String mAppId;
    
    /**
     * Selects between ApplicationCardPath and ApplicationFilesPath for every default path below.
     */
    public boolean UseSDAsStorage;
    private String ApplicationFilesPath;
    public String ApplicationCardPath;

    /**
     * Subfolders relative to the chosen application path; each ends in a slash because file names
     * are appended directly.
     */
    private String mCacheDir = "cache/";
    private String mMetaDir = "meta/";

    private String mResourcesPath = "/";
    /**
     * Only emptied by clearCacheDirectory in this class.
     */
    private Vector mTempLog = new Vector();
    
    public Context()
    {
        this(null);
    }

    public Context(String fullName)
    {
        // A null or empty name falls back to the class name, so every context has an app id for
        // its preference keys.
        if (fullName == null || fullName.length() == 0)
            fullName = Context.class.getName();
        
        mAppId = fullName;
    }
    
    public void writeFile(String pathName, String fileName, byte[] aBuffer) throws IOException
    {        
        // A null path means the current application folder.
        if (pathName == null)
        	pathName = GetApplicationFilesPath();
        // Directory creation errors are only logged; the write is still attempted, and a failure
        // there propagates as IOException.
        try{
            CreateFilesDirectories(pathName);
        }
        catch (Exception ex){
            Services.Log.debug("File Write error");
            Services.Log.debug(ex.getClass().getName());
        }
        FileHelper.writeFile(pathName + fileName, aBuffer);
       
    }
    public String GetApplicationFilesPath(){
    	if (UseSDAsStorage) return ApplicationCardPath;
    	else return ApplicationFilesPath;
    }
    public String GetApplicationFilesPath(boolean OnCard){
    	if (OnCard) return ApplicationCardPath;
    	else return ApplicationFilesPath;
    }
    private String GetApplicationFilesRoot(){
    	if (UseSDAsStorage) return SD_PATH;
    	else return STORE_PATH;
    }
    
	private void CreateFilesDirectories(String aFullPath) throws IOException {
		String base = GetApplicationFilesRoot();
		String dirpath = aFullPath.substring(base.length());
		CreateFilesDirectories(base, dirpath);
	}
    
	private void CreateFilesDirectories(String dirpath, String relativeDirPath) throws IOException {
    	String[] dirpaths = Services.Strings.split(relativeDirPath, '/', true);
    	
    	if (dirpaths == null) return;
    	
    	for(int i = 0; i < dirpaths.length; i++){
    		// Each segment extends the previous path, so parent folders are created before their
    		// children.
    		dirpath += dirpaths[i] + '/';
			FileHelper.makeDir(dirpath);
    	}
	}
	
	public InputStream openFileInput(String fName)
    {
    	InputStream s = null;
        String fullPath = GetApplicationFilesPath() + fName;

        try
        {
	        // A missing file is logged and null is returned instead of an exception, so callers
	        // must check for null.
	        s = FileHelper.openFileInput(fullPath);
        }
        catch (FileNotFoundException e)
        {
	        Services.Exceptions.printStackTrace(e);
	        Services.Log.Error("File not found: " + fName, e);
        }

        return s;
    }

    public String openFileString(String fName) throws FileNotFoundException
    {
        InputStream s = null;
        String result = null;
        String fullPath = GetApplicationFilesPath() + fName;
        // Unlike openFileInput, a missing file propagates as FileNotFoundException; a null stream
        // gives a null result.
        s = FileHelper.openFileInput(fullPath);
        if (s != null)
        	result = Services.Strings.convertStreamToString(s);
    	return result;
    }
  
    public InputStream getResourceStream(String filename, String directory)
    {
        InputStream s = null;
        try
        {
            Class contextClass = Context.class; 
            String folder = mResourcesPath;
            // An empty directory reads from the resources root; otherwise, e.g. ("a.png", "img")
            // resolves to /img/a.png.
            if (directory.length() > 0) 
            	folder += directory + "/";
            s = contextClass.getResourceAsStream(folder + filename);
            
        }
        catch (Exception ex)
        {
        	Services.Log.debug("ERR: " + ex.toString());
        }
        
        return s;
    }
    
    public InputStream getResourceStream(String filename)
    {
    	return getResourceStream(filename, "");
    }
    
    public String getCacheDir()
    {
    	return GetApplicationFilesPath() + mCacheDir;
    }
    
    public void writeCacheFile(String fileKey, byte[] abuffer) throws IOException
    {
    	// The file name is derived from the key through Utils.getImageCacheId, and
    	// openCacheFileInput uses the same mapping, so reads find what was written.
    	String id = Utils.getImageCacheId(fileKey);
    	String dir = getCacheDir();
    	writeFile(dir, id, abuffer);
    }
    
    public InputStream openCacheFileInput(String fileKey) throws FileNotFoundException
    {
    	String fName = Utils.getImageCacheId(fileKey);
    	// Relative to the current application path, matching the directory that writeCacheFile
    	// used.
    	return openFileInput(mCacheDir + fName);
    }   
    
    public void clearCacheDirectory() throws IOException
    {
   		EntityCacheDataProvider.clearCache();
   		mTempLog.removeAllElements();
   		
    	// Memory caches are cleared before the files, so an IOException while deleting files
    	// leaves memory already empty.
    	deleteFileSystemCache();
    }
    
    private void deleteFileSystemCache() throws IOException
    {
		FileHelper.deletePath(GetApplicationFilesPath() + mCacheDir);
		// Metadata files are deleted together with cache files.
		FileHelper.deletePath(GetApplicationFilesPath() + mMetaDir);
    }

    
    public void ClearMetadataPref(String pName)
    {
    	getSharedPreferences(pName, 0).clearContent();
    }
    
    public void clearMemoryCache()
    {
    	EntityCacheDataProvider.clearCache();
    } 
    public void saveVersion(String prefname, String key, long version) {
    	SharedPreferences prefs = getSharedPreferences(prefname, 0);
    	GxPreferences gxprefs = new GxPreferences(prefs, prefname);
    	gxprefs.putLong(key, version);
    }
    public void saveProperty(String prefname, String key, String value) {
    	SharedPreferences prefs = getSharedPreferences(prefname, 0);
    	GxPreferences gxprefs = new GxPreferences(prefs, prefname);
    	gxprefs.putString(key, value);
    }
    
    public IPreferences getSharedPreferences(String prefname, boolean lightValues) {
    	SharedPreferences prefs = getSharedPreferences(prefname, 0);
    	// Wraps the per-name store in GxPreferences, the same wrapper the save helpers above use.
    	return new GxPreferences(prefs, prefname);
    }
    public IPreferences getSharedPreferences(String prefname) {
    	SharedPreferences prefs = getSharedPreferences(prefname, 0);
    	return new GxPreferences(prefs, prefname);
    }
    public SharedPreferences getSharedPreferences (String prefname, int mode)
    {
        // Both the store name and its numeric key combine the app id with the preference name.
        return new SharedPreferences(mAppId + prefname, getPreferencesKey(prefname));
    }
    
    public long getPreferencesKey(String prefName)
    {
    	String uniqueId = mAppId + prefName;
    	// A fixed base plus the hash of app id and name, so the same pair always maps to the same
    	// store; different pairs collide only if their hashes match.
    	return StringUtil.AppBaseID + uniqueId.hashCode();
    }

    public void saveMinorVersion(String Key, long value)
    {
    	// The minor version is kept in the preference set named by Key under a fixed entry name,
    	// which getMinorVersion reads back.
    	saveVersion(Key, "-MinorVersion-", value);
    }
    
    public long getMinorVersion(String Key, long defValue)
    {
       	SharedPreferences prefs = getSharedPreferences(Key, 0);
    	GxPreferences gxprefs = new GxPreferences(prefs, Key);
    	return gxprefs.getLong("-MinorVersion-", defValue);
    }
    
    public void setApplicationFolder(String folder) {
    	if (folder != null) {
    		if (!folder.endsWith("/")) {
    			folder = folder + "/";
    		}    		
    	}
   		// Both paths are set whatever UseSDAsStorage says, so switching storage later needs no
   		// further call.
   		ApplicationCardPath = SD_PATH + folder;
    	ApplicationFilesPath = STORE_PATH + folder;
    	// Creation failures are ignored here; writeFile tries to create the directories again
    	// before each write.
    	try{
        	CreateFilesDirectories(SD_PATH, folder);
        }catch (IOException ex){}
    	try{
        	CreateFilesDirectories(STORE_PATH, folder);
        }catch (IOException ex){}
    }
    public boolean saveMetadataFile(String name, byte[] data) {
    	try {
			// Stored as name.json in the meta folder; getMetadataFile reads the same path, so both
			// depend on the storage choice at the time of the call.
			writeFile(GetApplicationFilesPath() + mMetaDir, name + ".json", data);
			return true;
		} catch (IOException e) {
			Services.Log.info("Error writing file: ", name);
			Services.Exceptions.printStackTrace(e);
			// Write errors are logged and reported as false instead of being thrown.
			return false;
		}    	    	
    }
    public InputStream getMetadataFile(String name) {
    	return openFileInput(mMetaDir + name + ".json");
    }
}
