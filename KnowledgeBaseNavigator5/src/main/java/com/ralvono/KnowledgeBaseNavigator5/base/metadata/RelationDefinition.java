/*
 * Plain holder for a relation's kind, related name and own name, plus two vectors of keys and
 * inferred attributes that callers fill through setters and the vectors the getters return.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import java.util.Vector;

public class RelationDefinition
{
	/**
	 * Both vectors are created once and handed out directly, so callers add to them in place.
	 */
	private final Vector m_Keys = new Vector();
    private String m_Kind;
    private String m_BCRelated;
    private final Vector m_InferredAtts = new Vector();
    private String m_Name;
	
	public void setKind(String m_Kind) 
	{
		this.m_Kind = m_Kind;
	}
	
	public String getKind() 
	{
		return m_Kind;
	}
	
	public void setBCRelated(String m_BCRelated) 
	{
		this.m_BCRelated = m_BCRelated;
	}
	
	public String getBCRelated() 
	{
		return m_BCRelated;
	}
	
	public Vector getInferredAtts() 
	{
		return m_InferredAtts;
	}
	
	public Vector getKeys() 
	{
		return m_Keys;
	}
	
	public void setName(String m_Name) 
	{
		this.m_Name = m_Name;
	}
	
	public String getName() 
	{
		return m_Name;
	}
	
    /**
     * Returns false for every index and vector passed in.
     */
    public boolean IsKeyReadOnly(short index, Vector readOnlyKeys)
    {
    	return false;
    }
}
