/*
 * Keeps settings in a BlackBerry persistent object whose contents are a LongHashtableCollection.
 * String keys are mapped to their hashCode, so two names with the same hash share one slot. put
 * and the typed putters write and commit at once, while putTemp and putTempInt hold values in
 * memory until commit writes them in one batch. Each call reloads the contents from the store, so
 * mSettings only holds the last table seen.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import net.rim.device.api.collection.util.LongHashtableCollection;
import net.rim.device.api.system.PersistentObject;
import net.rim.device.api.system.PersistentStore;
import net.rim.device.api.util.LongEnumeration;
import net.rim.device.api.util.Persistable;

public final class SharedPreferences implements Persistable
{

	private PersistentObject mStore;
	private LongHashtableCollection mSettings;
	private LongHashtableCollection unCommitedSettings;
	private String mPrefName;

	public SharedPreferences(String _prefName, long key)
	{
		mPrefName = _prefName;
		// A zero key makes the store id from AppBaseID plus the name's hash, so each preference
		// name opens its own persistent object.
		if (key == 0)
			key = StringUtil.AppBaseID + this.mPrefName.hashCode();
		CreatePersistentStore(key);
	}

	/**
	 * This also replaces the pending temp table, so any values not yet committed are dropped.
	 */
	public void CreatePersistentStore(long key)
	{
		mStore = PersistentStore.getPersistentObject(key);
		unCommitedSettings = new LongHashtableCollection();
	}

	public void put(long key, Object element)
	{
		synchronized (mStore)
		{
			// Reloading before each write keeps values stored through other instances with the
			// same key. A fresh table is made when the store is still empty.
			mSettings = (LongHashtableCollection) mStore.getContents();
			if (null == mSettings)
			{
				mSettings = new LongHashtableCollection();
			}
			mSettings.put(key, element);
			mStore.setContents(mSettings);
			mStore.commit();
		}
	}

	public void put(String key, Object element)
	{
		put(key.hashCode(), element);
	}

	public Object get(long key)
	{
		synchronized (mStore)
		{
			mSettings = (LongHashtableCollection) mStore.getContents();
			if (null == mSettings || mSettings.size() == 0)
			{
				return null;
			}
			return mSettings.get(key);
		}
	}

	public Object get(String key)
	{
		return get(key.hashCode());
	}

	/**
	 * Any failure, such as a stored value of another type, gives null.
	 */
	public String getString(String key)
	{
		long longKey = key.hashCode();
		try {
			return (String) get(longKey);
		} catch (Exception e) {
			return null;
		}	
	}

	public int getInt(String key)
	{
		return getInt(key.hashCode());
	}
	public int getInt(long key)
	{
		// Unlike getString, a value of another type throws ClassCastException here; a missing
		// value gives 0.
		Integer value = (Integer) get(key);
		if (value != null)
			return value.intValue();
		else
			return 0;	
	}

	public long getLong(String key)
	{
		return getLong(key, 0);
	}
	public long getLong(String key, int defaultVal)
	{
		return getLong(key.hashCode(), defaultVal);
	}
	public long getLong(long key)
	{
		return getLong(key, 0);
	}
	/**
	 * Missing values and values of another type both give defaultVal.
	 */
	public long getLong(long key, int defaultVal)
	{	
		try {
			Long longValue = (Long) get(key);
			if (longValue != null)
				return longValue.longValue();
		} catch (Exception e) {
		}
		return defaultVal;
	}
	public boolean getBoolean(String key, boolean defaultValue)
	{
		try {
			Boolean retVal = (Boolean) get(key);
			if (retVal==null){
				return defaultValue;
			}else{
				return retVal.booleanValue();
			}			
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	/**
	 * Moves the temp values into the store with one commit, then clears them. The lock is held per
	 * entry, each entry being set into the store under it; only the final commit runs outside it.
	 */
	public void commit()
	{
		if (unCommitedSettings.size() > 0)
		{
			for (LongEnumeration ks = unCommitedSettings.getKeys(); ks
					.hasMoreElements();)
			{
				long key = ks.nextElement();
				Object value = unCommitedSettings.get(key);

				synchronized (mStore)
				{
					mSettings = (LongHashtableCollection) mStore.getContents();
					if (null == mSettings)
					{
						mSettings = new LongHashtableCollection();
					}
					mSettings.put(key, value);
					mStore.setContents(mSettings);
				}
			}
			mStore.commit();
			unCommitedSettings.removeAll();
		}
	}

	/**
	 * The value is held only in memory and is lost unless commit runs.
	 */
	public void putTempInt(long key, int value)
	{
		Integer boxedValue = new Integer(value);
		unCommitedSettings.put(key, boxedValue);
	}

	public void putInt(long key, int value)
	{
		Integer boxedValue = new Integer(value);
		put(key, boxedValue);
	}

	public void putTemp(long key, Object element)
	{
		unCommitedSettings.put(key, element);
	}

	public void putLong(long key, long value)
	{
		Long boxedValue = new Long(value);
		put(key, boxedValue);
	}

	public void putLong(String key, long value)
	{
		putLong(key.hashCode(), value);
	}
	/**
	 * Empties the stored table and commits, leaving temp values untouched. Nothing is written when
	 * the store was never filled.
	 */
	public void clearContent()
	{
		synchronized (mStore)
		{
			mSettings = (LongHashtableCollection) mStore.getContents();
			if (mSettings != null)
			{
				mSettings.removeAll();
				mStore.setContents(mSettings);
				mStore.commit();
			}
		}
	}
}
