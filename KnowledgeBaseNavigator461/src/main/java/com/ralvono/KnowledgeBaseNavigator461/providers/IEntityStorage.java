/*
 * Declares a cache keyed by QueryData: inserting and reading entities, reporting a query's cached
 * state, clearing one query or all, recording server operations by status, and collecting matching
 * property strings.
 */
package com.ralvono.KnowledgeBaseNavigator461.providers;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;

import java.util.Vector;

public interface IEntityStorage 
{
	

	void insert(QueryData query, Entity entityList);	
	void insert(QueryData query, Vector entityList);	
	QueryData getCacheState(QueryData query);	
	Vector read(QueryData query);
	void clear();		
	void clear(QueryData query);	
	void storeOperation(ServerOperation operation);	
	Vector getOperations(int status);
	

	Vector getStrings(QueryData query, Vector properties, String filter);

}
