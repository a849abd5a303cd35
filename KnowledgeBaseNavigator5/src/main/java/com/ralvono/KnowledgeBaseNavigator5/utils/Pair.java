/*
 * Holds an entity together with a string, both set once through the constructor and read through
 * two getters.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;

public class Pair {
	private Entity mFirst;
	private String mSecond;
	
	public Pair(){		
	}
	
	public Pair(Entity first,String second){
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
