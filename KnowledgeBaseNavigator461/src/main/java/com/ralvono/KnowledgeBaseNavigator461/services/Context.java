/*
 * Provides per-application file, cache, resource and preference access for a persistable context.
 * Files go under the SD card path or the device files path, chosen by UseSDAsStorage, and the
 * cache is a subdirectory of that path. The cache directory tree is created lazily before the
 * first write, and clearing the cache resets that flag so the next write rebuilds it. Preferences
 * are separate SharedPreferences stores named and keyed from the application id plus the
 * preferences name. Minor versions are stored as longs under a fixed key in per-table preferences.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.services.IContext;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.providers.EntityCacheDataProvider;
import com.ralvono.KnowledgeBaseNavigator461.utils.FileHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.util.Persistable;

public final class Context implements IContext, Persistable
{	private String mAppId;
	/**
	 * When true, GetApplicationFilesPath returns ApplicationCardPath instead of
	 * ApplicationFilesPath; both are public and must be set by the caller before any file
	 * operation.
	 */
	public boolean UseSDAsStorage;
	public String ApplicationFilesPath;
	public String ApplicationCardPath;

	private String mCacheDir = "cache/"; // TODO: Using '/' as separator is nasty.
	/**
	 * Set only after the whole cache directory chain has been created; reset by
	 * clearCacheDirectory.
	 */
	private boolean mFilesPathCreated = false;
	private String mResourcesPath = "/";

	// Cached class reference used for resource lookups.
	static Class contextClass;

	public Context()
	{
		this(null);
	}

	public Context(String appId)
	{
		// A null or empty id falls back to this class's fully qualified name, so preference names
		// and keys still get a stable prefix.
		if (appId == null || appId.length() == 0)
			appId = classForName("com.ralvono.KnowledgeBaseNavigator461.services.Context").getName();
		
	    mAppId = appId;
	}

	public void writeFile(String fileName, byte[] data) throws IOException
	{
		// Building the cache directory also creates every directory above it, so the files path
		// exists before the write happens.
		if (!mFilesPathCreated)
			CreateFilesDirectories();

		FileHelper.writeFile(new StringBuffer().append(GetApplicationFilesPath()).append(fileName).toString(), data);
	}
	
	public String GetApplicationFilesPath()
	{
		if(Context.this.UseSDAsStorage)
		{
			return Context.this.ApplicationCardPath;
		}
		return Context.this.ApplicationFilesPath;
	}

	private void CreateFilesDirectories() throws IOException
	{
		String cacheDir = getCacheDir();
		int root = cacheDir.indexOf('/', 8) + 1;
		String curr = cacheDir.substring(0, root);
		String md = cacheDir.substring(root);
		String[] dirs = Services.Strings.split(md, '/', true);
		// Returning here leaves mFilesPathCreated false, so the next write tries again.
		if (dirs == null)
			return;
		for (int i = 0; i < dirs.length; i++)
		{
			// Directories are created one level at a time, each path building on the previous one,
			// so every parent exists before its child is made.
			curr = new StringBuffer().append(curr).append(dirs[i]).append('/').toString();
			FileHelper.makeDir(curr);
		}
		mFilesPathCreated = true;
	}

	public InputStream openFileInput(String fileName)
	{
		InputStream stream = null;
				
        String filePath = new StringBuffer().append(GetApplicationFilesPath()).append(fileName).toString();
		try
		{
			stream = FileHelper.openFileInput(filePath);

		}
		catch (net.rim.device.api.io.FileNotFoundException e)
		{
			Services.Exceptions.printStackTrace(e);
			Services.Log.Error(new StringBuffer().append("File not found: ").append(fileName).toString(), e);
		}

		return stream;
	}

	public String openFileString(String fileName) throws FileNotFoundException
	{
		String contents = null;
		InputStream stream = null;
		stream = FileHelper.openFileInput(new StringBuffer().append(GetApplicationFilesPath()).append(fileName).toString());
		if (stream != null)
			contents = Services.Strings.convertStreamToString(stream);

		return contents;
	}
	
	@SuppressWarnings("rawtypes")
	public InputStream getResourceStream(String resourceName, String branch) 
	{
		InputStream stream = null;

		try 
		{
			// The class reference is looked up once and kept in the static field for later calls.
			Class c = (contextClass == null) ? contextClass = classForName("com.ralvono.KnowledgeBaseNavigator461.services.Context") : contextClass;
			String path = mResourcesPath; 

			// A non-empty branch becomes a subfolder: branch "img" and name "a.png" give
			// "/img/a.png", and an empty branch gives "/a.png". A null branch throws here, is
			// caught below, and the method returns null.
			if(branch.length() > 0)
			{
				path += branch + "/";
			}

			path += resourceName;
			
			stream = c.getResourceAsStream(path);
		}
		catch (Exception ex) 
		{
		    System.out.println(new StringBuffer().append("ERR: ").append(ex.toString()).toString());
		}
		return stream;
	}

	public InputStream getResourceStream(String resourceName)
	{
		return getResourceStream(resourceName, "");
	}
	
	public String getCacheDir()
	{
		return new StringBuffer().append(GetApplicationFilesPath()).append(mCacheDir).toString();
	}

	public void writeCacheFile(String fileName, byte[] data) throws IOException
	{
		String cacheId = Utils.getImageCacheId(fileName);
		// The name is first mapped through Utils.getImageCacheId, so writes and openCacheFileInput
		// find the same file under the cache folder.
		writeFile(new StringBuffer().append(mCacheDir).append(cacheId).toString(), data);
	}

	public InputStream openCacheFileInput(String fileName) throws FileNotFoundException
	{
		String cacheId = Utils.getImageCacheId(fileName);
		return openFileInput(new StringBuffer().append(mCacheDir).append(cacheId).toString());
	}

    private Vector mTempLog = new Vector();  
	
	public void clearCacheDirectory() throws IOException
	{
        // The in-memory entity cache and the temporary log are cleared before the files. The
        // created flag is reset before the delete so that the next writeFile recreates the
        // directory tree that is about to be removed.
        EntityCacheDataProvider.clearCache();  

	    mTempLog.removeAllElements();
	    
        mFilesPathCreated = false;
        deleteFileSystemCache();
	}

    private void deleteFileSystemCache() throws IOException   
    {
        FileHelper.deletePath(new StringBuffer().append(GetApplicationFilesPath()).append(mCacheDir).toString());
    }
    
    public void ClearMetadataPref(String prefsName)
    {
    	 SharedPreferences prefs = this.getSharedPreferences(prefsName , 0);
    	 prefs.clearContent();
    }

    public void clearMemoryCache()  
    {  	  
        // Flush entity loads cache.
    	EntityCacheDataProvider.clearCache();  
    }  

	public boolean saveData(String appKey, byte[] data)
	{
		try
		{
			writeFile(appKey, data);
			return true;
		}
		catch (IOException e)
		{
			Services.Log.info("Error writing file: ", appKey);
			Services.Exceptions.printStackTrace(e);
			return false;
		}
	}

    public void saveVersion(String prefsName, String appKey, long value) 
    {
        SharedPreferences prefs  = getSharedPreferences(prefsName , 0);
        GxPreferences  pr = new GxPreferences(prefs, prefsName); 
        pr.putLong(appKey, value);
    }

    public int getResource(String resourceGuid, String resourceType) 
    {
        return 0;
    }

    public IPreferences getSharedPreferences(String name, boolean b)
    {
    	SharedPreferences pref = this.getSharedPreferences(name, 0);
        return new GxPreferences(pref, name);
    }

	public IPreferences getSharedPreferences(String preferencesName) 
	{
		SharedPreferences pref = this.getSharedPreferences(preferencesName, 0);
		return new GxPreferences(pref, preferencesName);
	}
    
	public SharedPreferences getSharedPreferences(String prefsName, int mode)
	{
		// Each preferences name gets its own store, named by the app id followed by the name, with
		// a long key derived from the same pair.
		return new SharedPreferences(mAppId + prefsName, getPreferencesKey(prefsName));
	}
	public long getPreferencesKey( String prefsName)
	{
		// Adds the hash of the app id plus the name to StringUtil.AppBaseID, so the same pair
		// always yields the same key and other apps or names give different ones.
		return StringUtil.AppBaseID + (mAppId + prefsName).hashCode();
	}
    public InputStream openRawResource(int id) 
    {
        return null;
    }

    public void saveMinorVersion(String tableGuid, long minorVersion)
    {
        String appKey = "-MinorVersion-";
        saveVersion(tableGuid, appKey , minorVersion);
    }

	public long getMinorVersion(String tableGuid, long p_transactionSeqId)
    {
		String appKey = "-MinorVersion-";
        long returnValue = 0;        
        SharedPreferences prefs = getSharedPreferences(tableGuid, 0);
        GxPreferences gprefs = new GxPreferences(prefs, tableGuid);
        // Returns 0 when no minor version has been saved for this table; it reads the same key
        // that saveMinorVersion writes.
        returnValue = gprefs.getLong(appKey, 0);
        return returnValue;
    }

    static Class classForName(String s)
    {
        Class c = null;
        try
        {
        	c = Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
        	// A missing class becomes an unchecked error, so callers such as the constructor need
        	// no try block.
        	throw new NoClassDefFoundError(ex.getMessage());
        }
        return c;
    }	
}
