/*
 * Keeps settings in the BlackBerry persistent store. A single PersistentObject, found by a long
 * key, holds a LongHashtableCollection of all values, and each put or clear reads that table,
 * changes it, sets it back and commits. String keys become long ids through hashCode, so the
 * String and long overloads reach the same entries. Metadata objects are stored apart, each in its
 * own PersistentObject keyed by the store key plus the hash of the file id.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import net.rim.device.api.collection.util.LongHashtableCollection;
import net.rim.device.api.system.ObjectGroup;
import net.rim.device.api.system.PersistentObject;
import net.rim.device.api.system.PersistentStore;

public final class SharedPreferences {
	
	/**
	 * Holds the table last read from the store. Every method reloads it from mStore inside the
	 * lock, so it is not used as a cache between calls.
	 */
	private LongHashtableCollection mSettings;
	private PersistentObject mStore;
	private long mStoreKey ;
	private String mPrefName;
		
	public SharedPreferences( String prefName, long storeKey)
	{
		mPrefName = prefName;
		// A key of zero means none was given; the key then becomes AppBaseID plus the name's hash,
		// so the same name always maps to the same store.
		if(storeKey == 0)	// derive the store key from the preference name
			storeKey = StringUtil.AppBaseID + mPrefName.hashCode();
		
		CreatePersistentStore(storeKey);
	}
	
	public void CreatePersistentStore(long storeKey)
	{		
		mStoreKey = storeKey;
		mStore = PersistentStore.getPersistentObject(mStoreKey);		
	
			
	}
		
	public void put(long id, Object o)	{
		// Locking on mStore keeps the read, change and commit together, so two puts on the same
		// store cannot interleave and lose an entry.
		synchronized(mStore)
		{
			mSettings = (LongHashtableCollection)mStore.getContents();		
		    if(null == mSettings)
		    		mSettings = new LongHashtableCollection();
		    mSettings.put(id, o);		    
		    mStore.setContents(mSettings);
			mStore.commit();	
		}		
	}
	public void put(String key, Object o)	{
		this.put(key.hashCode(), o);
	}
	
	public Object get(long id)
	{
		synchronized(mStore)
		{
			mSettings = (LongHashtableCollection)mStore.getContents();
			// A store that was never written, or has been cleared, returns null for any id.
			if(null == mSettings || mSettings.size() == 0)
				return null;
			return mSettings.get(id);
		}
	}
	public Object get(String key)

	{	
		return this.get(key.hashCode() );

	}
	
	public String getString(String key)
	{
		long id = key.hashCode();
		try {			
			// A stored value of another type makes the cast fail, and the caller gets null.
			return (String)get(id);
		}
		catch(Exception ex)
		{
			return null;
		}	
	}
	public long getLong(String key, long defaultVal)
	{
		long id = key.hashCode();
		return getLong(id, defaultVal);
	}
	public long getLong(long id, long defaultVal)
	{
		// A missing value and a value of another type both give defaultVal.
		try {			
			Long l = (Long)get(id);
			if(l == null)
				return defaultVal;
				
			return l.longValue();
		}
		catch(Exception ex)
		{
			return defaultVal;
		}
	}
	
	
	public void putLong(long id, long value)
	{
		put(id, new Long(value));
	}
	public void putLong(String key, long value)
	{
		this.putLong(key.hashCode(), value);
	}
	public void clearContent()
	{
		synchronized(mStore)
		{
			mSettings = (LongHashtableCollection)mStore.getContents();		
			if(null != mSettings)
			{				
		    	// The table is emptied and committed rather than dropped, so later reads find an
		    	// empty table and return null.
		    	mSettings.removeAll();
		    	mStore.setContents(mSettings);
		    	mStore.commit();
			}
		}
	}
	
	


	public void storeMetadataFileIndividually(String metadataFileID, Object metadata){
		
		try{
			PersistentObject localStore = PersistentStore.getPersistentObject( mStoreKey+ metadataFileID.hashCode() );
			
			try
		      {
		         // If grouping fails, the failure is only logged and the object is still stored
		         // below.
		         ObjectGroup.createGroup(metadata);
		      } 
		      catch (Exception e) 
		      {
		    	  Services.Log.debug("Metadata file to big to group: " + metadataFileID);
		      }

			// Contents are set and committed here, as in put.
			localStore.setContents(metadata);
			localStore.commit();
		}
		catch(Exception ex)
		{
			Services.Log.debug("Metadata file Could not be stored: "+ metadataFileID);
		}
	}
	public Object getMetadataFileFromIndividualStore(String metadataFileID){		
		
		try{
			// Returns null when nothing was stored under this id, and also when the read throws.
			PersistentObject localStore = PersistentStore.getPersistentObject( mStoreKey+ metadataFileID.hashCode());						
			return localStore.getContents();		
		}
		catch(Exception ex)
		{
			Services.Log.debug("Metadata file Could not be obtained from store: "+ metadataFileID);
			return null;
		}
		
		
		
		
	}

}
