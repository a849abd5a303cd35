package com.ralvono.flexibleclient_461.services;

import net.rim.device.api.collection.util.LongHashtableCollection;
import net.rim.device.api.system.PersistentObject;
import net.rim.device.api.system.PersistentStore;

/**
 * Key/value settings persisted in a device PersistentStore; string names are stored under their
 * hashCode, so two names with equal hashes share one slot.
 */
public final class SharedPreferences
{
	private LongHashtableCollection mSettings;
	private String mPrefName;
	private long mStoreKey;
	private PersistentObject mStore;

	public SharedPreferences ( String prefName, long keyValue)
	{
		// A key of 0 means derive one from the name, e.g. AppBaseID plus "prefs".hashCode(), so
		// the same name reopens the same store.
		mPrefName = prefName;
		if (keyValue == 0)
		{
			keyValue = StringUtil.AppBaseID + mPrefName.hashCode(); 
		}
		CreatePersistentStore(keyValue);
	}
	
	@SuppressWarnings("unchecked")
	public void CreatePersistentStore(long keyValue)
	{
		mStoreKey = keyValue;
		//Obtain a reference to our permanent store.
		mStore = PersistentStore.getPersistentObject( mStoreKey);
		//We are storing a LongHashtableCollection in the store, so only reuse the stored object if it is of the right type.
		if  ( mStore.getContents() instanceof LongHashtableCollection)
		{
			//Retrieve the previously created HashtableCollection.
			mSettings = (LongHashtableCollection) mStore.getContents();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void put ( long key, Object value)
	{
		//Create a new LongHashtableCollection
		if (mSettings == null)
		{
			mSettings = new LongHashtableCollection();
			mStore.setContents( mSettings);
		}
		//Add the item to our hashtable collection...this will replace any item with the same key.
        mSettings.put (key, value);
        //Force it to save.
		mStore.commit();
	}
	
	public void put(String name, Object value)
	{
		put( name.hashCode(), value);
	}
	
	public Object get (long key)
	{
		// Nothing has been stored yet, so every lookup misses.
		if (mSettings == null)
			return null;
		return mSettings.get (key);
	}
	
	public Object get(String name)
	{
		return get( name.hashCode());
	}
	
	public String getString(String name)
	{
		Object auxObject = get(name);
		if (auxObject != null)
			return String.valueOf(auxObject);
		return null;
	}
	
	public long getLong(String name, long defaultValue)
	{
		Object auxObject = get(name);
		if (auxObject != null)
		{
			// Throws ClassCastException if the entry was not stored as a Long, e.g. via put with a
			// String.
			return ((Long)auxObject).longValue();
		}
		return defaultValue;
	}

	public long getLong(long key, long defaultValue)
	{
		Object auxObject = get(key);
		if (auxObject != null)
			return ((Long)auxObject).longValue();

		return defaultValue;
	}
	
	public void putLong(long name, long value)
	{
		put(name, new Long(value));
	}
	
	public void putLong(String name, long value)
	{
		putLong(name.hashCode(), value);
	}
	
	/**
	 * Replaces rather than clears the collection and commits at once, so the empty state is
	 * persisted.
	 */
	public void clearContent()
	{
		mSettings = new LongHashtableCollection();
		mStore.setContents( mSettings);
		mStore.commit();
	}

	public native void storeMetadataFileIndividually(String fullFileName, Object objectToStore);
	
	public native Object getMetadataFileFromIndividualStore(String fullFileName);
}
