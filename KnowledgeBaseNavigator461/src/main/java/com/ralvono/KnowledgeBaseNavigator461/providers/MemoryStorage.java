package com.ralvono.KnowledgeBaseNavigator461.providers;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Entities are keyed by query URI and operations by id (as Long). Both live only in memory.
 */
class MemoryStorage implements IEntityStorage
{
	private int mLastOperationId;
	private Hashtable mEntities;
	private Hashtable mOperations;

	/**
	 * Constructor
	 */
	public MemoryStorage() 
	{
		mLastOperationId = 0;
		mEntities = new Hashtable();
		mOperations = new Hashtable();
	}

	/**
	 * Implementation of IEntityStorage interface insert method
	 * @param query the filtering criteria to be checked while lookin for the entity
	 * @param entity the entity to be stored on the storage
	 */
	public void insert(QueryData query, Entity entity) {
		
		Vector entities = new Vector();
		entities.addElement(entity);
		insert(query,entities);
	}

	/**
	 * Implementation of IEntityStorage interface insert method.
	 * @param query the filtering criteria to be checked while lookin for the entities
	 * @param entities a vector containing Entity instances to be stored on the Memory Storage
	 */
	public void insert(QueryData query, Vector entities) {
		// An existing entry keeps its entities and adds the new ones. Its QueryData is replaced,
		// so getCacheState reports the latest query.
		MemoryCacheEntry entry = this.getEntryFor(query, true);
		entry.Query = query;
		for (int i=0; i<entities.size(); i++)
			entry.Entities.AddEntity((Entity)entities.elementAt(i));
			
	}

	/**
	 * Gets the Memory storage entry for the given query data 
	 * @param query the QueryData instance
	 * @return the MemoryCacheEntry instance that matches the associated QueryData instance.
	 */
	private MemoryCacheEntry getEntryFor(QueryData query)  {
		return getEntryFor(query, false);
	}

	/**
	 * Gets the Memory storage entry for the given query data 
	 * @param query the QueryData instance
	 * @param create when true, creates a new entry in the memory storage
	 * @return the MemoryCacheEntry instance that matches the associated QueryData instance.
	 */
	private MemoryCacheEntry getEntryFor(QueryData query, boolean create)  {	
		// Queries with the same URI share one entry, even if their other data differs.
		MemoryCacheEntry entry = (MemoryCacheEntry) mEntities.get(query.getUri());
		if ((entry == null) && (create)) 
		{
			entry = new MemoryCacheEntry(query);
			mEntities.put(entry.getKey(),entry);
		}	
		return entry;
	}

	
	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#getCacheState(QueryData)
	 */
	public QueryData getCacheState(QueryData query) 
	{
		QueryData result;
		MemoryCacheEntry entry = getEntryFor(query);
		if (entry != null)
			result = entry.Query;
		else
			result = QueryData.empty(query);
		return result;
	}

	
	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#read(QueryData)
	 */
	public Vector read(QueryData query) 
	{
		Vector list;
		MemoryCacheEntry entry = getEntryFor(query);
		list = new Vector();
		if (entry!=null)
		{
			// Returns a copy, so changing the returned vector does not change the stored entry.
			Utils.copyVector(entry.Entities, list);
		}
		return list;
	}
	

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#clear()
	 */
	public void clear() 
	{ 
		// Only cached entities are removed. Stored operations survive.
		mEntities.clear();
	}

    /* (non-Javadoc)
     * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#clear(QueryData)
     */
    public void clear(QueryData query) 
    { 
        mEntities.remove(query.getUri());
    }

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#storeOperation(ServerOperation)
	 */
	public void storeOperation(ServerOperation ost) 
	{
		// Id 0 means "not yet stored". Assigned ids start at 1. Storing again with the same id
		// replaces the earlier operation.
		if (ost.getId() == 0)
			ost.updateId(++mLastOperationId);
		mOperations.put(new Long(ost.getId()), ost);
	}
	

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#getOperations(int)
	 */
	public Vector getOperations(int status) 
	{
		Vector list = new Vector();	
		Enumeration elems = mOperations.elements();
		while (elems.hasMoreElements())
		{	
			ServerOperation operacion = (ServerOperation)elems.nextElement();
			// Status 0 returns every operation.
			if ((status==0) || ((operacion.getStatus()==status)))
				list.addElement(operacion);
		}
		return list;
	}


	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator461.providers.IEntityStorage#getStrings(QueryData, Vector, String)
	 */
	public Vector getStrings(QueryData query, Vector properties, String filter)  {
		MemoryCacheEntry entry = this.getEntryFor(query);
		Hashtable hash = new Hashtable();
		// A null filter matches every value, because indexOf("") is 0.
		String lowerFilter = "";
		if (filter != null)
			lowerFilter = filter.toLowerCase();
		
		if (entry != null)
		{
			Vector entities = entry.getEntities();	
			for (int e = 0; e < entities.size(); e++)
			{
				Entity entity = (Entity) entities.elementAt(e);
				for(int i = 0; i < properties.size(); i++)
				{
					String propertyName = (String)properties.elementAt(i);
					Object o = entity.getProperty(propertyName);
					if (o != null)
					{
						// Matching is case-insensitive, and the results are lowercased values in
						// Hashtable order (unordered).
						String prop = o.toString().toLowerCase();
						if (prop.indexOf(lowerFilter)!=-1)
						{
							// The first entity wins for each value. After contributing one new
							// value, an entity is skipped, so each entity adds at most one string.
							if (!hash.containsKey(prop))
							{
								hash.put(prop, entity);
								break; // Voy al siguiente Entity. Sino voy a guardar el mismo valor pero los keys van a ser distintos (Cliente 3 y Cliente 4)
							}
						} 
					}
				}
			}
		}
		
		Vector result = new Vector();
		Enumeration enumerator = hash.keys();
		while(enumerator.hasMoreElements())
			result.addElement(enumerator.nextElement());
		return result;
	}


	private class MemoryCacheEntry 
	{

		QueryData	  	Query;
		EntityList  	Entities;
	
		/**
		 * Constructor
		 */
		MemoryCacheEntry(QueryData query)
		{
			this.Query = query;
			this.Entities = new EntityList();
		}
		
		/**
		 * Gets the hash key used to identify the entry
		 * @return the cache entry key as a String
		 */
		String getKey()
		{
			return Query.getUri();
		}
	
		
		/**
		 * Get the entities stored under this entry
		 * @return a vector with the entities
		 */
		Vector getEntities()
		{
			return Entities;
		}
	}


}
