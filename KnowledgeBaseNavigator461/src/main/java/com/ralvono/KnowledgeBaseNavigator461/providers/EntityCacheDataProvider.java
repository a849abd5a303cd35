/*
 * A process-wide singleton cache that maps keys derived from URLs to EntityLists, with a parallel
 * vector recording insertion order for bounded eviction. getCacheKey decides which URLs can be
 * cached, and GetList and SetList both go through it so they resolve the same key. Map and
 * states-list URLs are keyed without their query string, and one parameter from that query is
 * copied onto the first entity of the already cached list on every lookup.
 */
package com.ralvono.KnowledgeBaseNavigator461.providers;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.util.Hashtable;
import java.util.Vector;

public class EntityCacheDataProvider {
	private static EntityCacheDataProvider sCache = new EntityCacheDataProvider();
	
	private Hashtable mListsByKey = new Hashtable();
	private Vector mKeysInOrder = new Vector();
	private static long mDataAge;
	
	private EntityCacheDataProvider(){
		
	}

	private void saveCache() {
		
	}
	
	public EntityList GetList(String className, boolean createNew){
    	
    	String reference = getCacheKey(className);

    	// A URL that cannot be cached gets a fresh list that is not stored when createNew is set,
    	// and null otherwise.
    	if (reference == null)
    	{
    		if (createNew)
    			return new EntityList();
    		else
    			return null;
    	}
    	
    	if (createNew && !mListsByKey.containsKey(reference))
    		SetList(className, new EntityList());
    	
    	return (EntityList)mListsByKey.get(reference);
	}
	
	private String getCacheKey(String Url) {

		// Paths are matched case-insensitively, but the key keeps the URL's original case. For
		// example, .../rest/map?atmInitialPosition=5 gives the key .../rest/map, and the first
		// cached entity gets atminitialposition set to 5.
		if (Url.toLowerCase().indexOf("/rest/map") != -1)
		{
			String[] items = Services.Strings.split(Url, '?');
			addExtraParms(items, "atminitialposition");
			return items[0];
		}	
		else if (Url.toLowerCase().indexOf("/rest/states_states_list") != -1)
		{
			String[] items = Services.Strings.split(Url, '?');
			addExtraParms(items, "componenttocall");
			return items[0];
		}
		else if (Url.toLowerCase().indexOf("/rest/cities_cities_list") != -1)
		{
			// Cities and zonas lists are keyed by the full URL, so each distinct query string is
			// cached separately.
			return Url;
		}
		else if (Url.toLowerCase().indexOf("/rest/zonas_zonas_list") != -1)
		{
			return Url;
		}
		else
			return null;
	}

	/**
	 * Does nothing unless a non-empty list is already cached under the base key. The property is
	 * first reset to empty, so a query without the parameter leaves no stale value.
	 */
	private void addExtraParms(String[] items, String extraParm) {

		if (mListsByKey.containsKey(items[0]))
		{
			EntityList list = (EntityList)mListsByKey.get(items[0]);
			if (list.size() > 0)
			{
				Entity entity = list.getEntity(0);
				entity.setProperty(extraParm, "");
				if (items.length > 1)
				{
					String[] extras = Services.Strings.split(items[1], '&');
					
					for (int i=0; i<extras.length; i++)
					{
						String[] extra = Services.Strings.split(extras[i], '=');
						if
						(
							extra.length > 1 &&
							extra[0].equalsIgnoreCase(extraParm)
						)
							entity.setProperty(extraParm, extra[1]);
					}
				}
			}
		}
	}

	public void SetList(String className, EntityList entities) {

    	String reference = getCacheKey(className);

    	if (reference == null)
    		return;
    		
    	// When 200 keys are held, the 10 oldest are dropped before inserting, so the count never
    	// exceeds 200.
    	if (mKeysInOrder.size() == 200)
    	{
    		for (int i=0; i<10; i++)
    		{
    			mListsByKey.remove(mKeysInOrder.elementAt(0));
    			mKeysInOrder.removeElementAt(0);
    		}
    	}
    	
    	// Replacing an existing key keeps its original position, so eviction follows first
    	// insertion, not the latest update.
    	if (!mListsByKey.containsKey(reference))
    		mKeysInOrder.addElement(reference);
    	
    	mListsByKey.put(reference, entities);
    	
    	saveCache();
	}

	/**
	 * Empties the shared map and the order vector together so the two stay in step.
	 */
	public static void clearCache() {
		
		if (sCache != null)
		{
			sCache.mListsByKey.clear();
			sCache.mKeysInOrder.removeAllElements();
		}
		mDataAge = 0;
		sCache.saveCache();
	}

	/**
	 * Removes every cached key that starts with mask; i is stepped back after each removal so the
	 * element shifted into slot i is not skipped.
	 */
	public void Refresh(String mask) {

		for (int i=0;i<mKeysInOrder.size();i++)
		{
			String className = (String)mKeysInOrder.elementAt(i);
			if (className.startsWith(mask))
			{
				mKeysInOrder.removeElementAt(i);
				i--;
				mListsByKey.remove(className);
			}
		}
		
	}

	public static EntityCacheDataProvider getCache() {
		return sCache;
	}
}
