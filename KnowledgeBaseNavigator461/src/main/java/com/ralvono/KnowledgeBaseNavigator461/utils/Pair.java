/*
 * Holds an Entity paired with a String; both fields are set only by the two-argument constructor
 * and are read back through the getters.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;

public class Pair
{
	private Entity mFirst;
	private String mSecond;
	
	public Pair()
	{
		
	}
	
	public Pair(Entity first, String second)
	{
		this.mFirst = first;
		this.mSecond = second;
	}

	public Entity getFirst() {
		return mFirst;
	}

	public String getSecond() {
		return mSecond;
	}
	
}
