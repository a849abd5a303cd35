/*
 * Persistable record of one application: display fields, an open counter and its entry points;
 * resetEntryPoints must run before addEntryPoint or getEntryPoints, because the vector starts
 * null.
 */
package com.ralvono.KnowledgeBaseNavigator5.metadata;

import java.util.Vector;

import net.rim.device.api.util.Persistable;

public final class GxApplication implements Persistable {
	public String Name;
	public String Uri;
	public String User;
	public String Image;
	public String ImageUrl;
	
	public int OpenCount;
	
	public GxEntryPoint EntryPoint;
	public boolean IsTemporal;
	
	private Vector mEntryPoints;
	
	public boolean equals(Object obj)
	{
		// A null Name on either side lands in the catch and yields false, as does a failed cast.
		try
		{
			GxApplication app = (GxApplication)obj;
			return this.Name.equals(app.Name);			
		}
		catch (Exception e)
		{
			return false;
		}
	}
	public void addEntryPoint(GxEntryPoint entryPoint)
	{
		mEntryPoints.addElement(entryPoint);
	}
	public Vector getEntryPoints()
	{
		return mEntryPoints;
	}
	public void resetEntryPoints()
	{
		mEntryPoints = new Vector();
	}
}
