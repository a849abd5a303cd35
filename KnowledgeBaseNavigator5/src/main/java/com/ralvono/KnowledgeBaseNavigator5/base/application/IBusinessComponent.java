/*
 * Contract for a business component that is set up from an entity, then loads by keys, saves and
 * deletes, each step reporting an OutputResult.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;

import java.util.Vector;

public interface IBusinessComponent 
{	
	public void initialize(Entity initializationEntity);
	
	public OutputResult load (Entity initializationEntity, Vector keys);

	public OutputResult save (Entity parameters);
	
	public OutputResult delete ();
}
