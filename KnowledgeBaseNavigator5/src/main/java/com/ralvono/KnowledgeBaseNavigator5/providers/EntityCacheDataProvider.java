/*
 * Process-wide cache of entity lists keyed by request URI, with a single instance reached through
 * getCache. GetList and SetList both turn a relation URI into a key with getCacheKey; only map,
 * states, cities and zonas REST URIs get a key, so SetList ignores other URIs and GetList never
 * stores lists for them. Keys are kept in insertion order in mKeysInOrder so the oldest can be
 * evicted, while Refresh and clearCache drop entries.
 */
package com.ralvono.KnowledgeBaseNavigator5.providers;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Hashtable;
import java.util.Vector;

public class EntityCacheDataProvider {
	private static EntityCacheDataProvider sCache;
	private Hashtable mListsByKey;
	private Vector mKeysInOrder;

	@SuppressWarnings("unchecked")
	private EntityCacheDataProvider() //private because its Singleton
	{
		mListsByKey = new Hashtable();
		mKeysInOrder = new Vector();
	}
	private void saveCache()
	{
		// Persisting the cache is not implemented
	}
	public EntityList GetList(String relationName, boolean addNewIfDontExist)
	{
		String key = getCacheKey(relationName);

		if (key == null)
		{
			return addNewIfDontExist? new EntityList(): null;
		}
		else
		{			
			if (addNewIfDontExist && !mListsByKey.containsKey(key))
			{
				SetList(relationName, new EntityList());
			}
			return (EntityList)mListsByKey.get(key);
		}
	}
	
	/**
	 * Map and states URIs are keyed by the part before '?', after copying one query value into the
	 * cached list's first entity; cities and zonas URIs keep the full string. Example:
	 * "/rest/Map?atminitialposition=5" gives the key "/rest/Map".
	 */
	private String getCacheKey(String relationName)
	{
		if (relationName.toLowerCase().indexOf("/rest/map")!=-1)
		{
			String[] parms = Services.Strings.split(relationName,'?');
			addExtraParms(parms, "atminitialposition");
			return parms[0];
		}
		else if (relationName.toLowerCase().indexOf("/rest/states_states_list")!=-1)
		{
			String[] parms = Services.Strings.split(relationName,'?');
			addExtraParms(parms, "componenttocall");
			return parms[0];
		}
		else if (relationName.toLowerCase().indexOf("/rest/cities_cities_list")!=-1)
		{
			return relationName;
		}
		else if (relationName.toLowerCase().indexOf("/rest/zonas_zonas_list")!=-1)
		{
			return relationName;
		}
		else return null;
	}
	/**
	 * Resets the named property on the first cached entity to an empty string, then sets it from
	 * the last matching key=value pair, so the query overrides the cached starting value; nothing
	 * happens when no list or an empty list is cached.
	 */
	private void addExtraParms(String[] parms, String parmName) 
	{
		if (mListsByKey.containsKey(parms[0]))
		{
			EntityList list = (EntityList) mListsByKey.get(parms[0]);
			if (list.size() > 0)
			{
				Entity initialPosition = list.getEntity(0);
				initialPosition.setProperty(parmName, "");
				if (parms.length>1)
				{
					String[] tmp = Services.Strings.split(parms[1],'&');
					for (int j = 0; j < tmp.length;j++)
					{
						String[] kw = Services.Strings.split(tmp[j],'=');
						if (kw.length>1 && kw[0].equalsIgnoreCase(parmName))
						{
							initialPosition.setProperty(parmName, kw[1]);
						}
					}
				}
			}
		}
	}
	public void SetList(String relationName, EntityList entities)
	{
		String key = getCacheKey(relationName);
		if (key != null)
		{
			// At 200 keys the ten oldest entries are evicted before inserting.
			if (this.mKeysInOrder.size() == 200)
			{
				for (int i =0; i < 10; i++)
				{
					mListsByKey.remove(mKeysInOrder.elementAt(0));
					mKeysInOrder.removeElementAt(0);
				}
			}
			if (!mListsByKey.containsKey(key))
				mKeysInOrder.addElement(key);
			mListsByKey.put(key, entities);
			saveCache();
		}
	}	
	public static void clearCache() 
	{
		if (sCache != null)
		{
			sCache.mListsByKey.clear();
			sCache.mKeysInOrder.removeAllElements();
		}
		sCache.saveCache();
	}
	public void Refresh(String relationName)
	{
		for (int i=0; i < mKeysInOrder.size(); i++)
		{
			String current = (String)mKeysInOrder.elementAt(i);
			if (current.startsWith(relationName))
			{
				mKeysInOrder.removeElementAt(i);
				// Stepping back keeps the index on the element that shifted into the removed slot.
				i--;
				mListsByKey.remove(current);
			}
		}
	}
	static {
		sCache = new EntityCacheDataProvider();
	}
	public static EntityCacheDataProvider getCache()
	{
		return sCache;
	}
}
