/*
 * Holds a persistable application record whose entry points live in a vector. That vector starts
 * null, so resetEntryPoints must run before addEntryPoint or getEntryPoints are used.
 */
package com.ralvono.KnowledgeBaseNavigator461.metadata;

import java.util.Vector;

import net.rim.device.api.util.Persistable;

public final class GxApplication implements Persistable
{
	public String Name;
	public String Uri;
	public String User;
	public String Image;
	public String ImageUrl;
	public int OpenCount;
	public GxEntryPoint EntryPoint;
	private Vector mEntryPoints;
	public boolean IsTemporal;
	
	@Override
	public boolean equals(Object obj) {
		
		// A null argument, an object of another type or a null Name throws inside the try and
		// yields false; otherwise equality rests on Name alone.
		try {
			GxApplication app = (GxApplication)obj;
			return this.Name.equals(app.Name); 
		}
		catch (Exception ex) {
			return false;
		}
	}
	
	public void addEntryPoint(GxEntryPoint ep) {
		mEntryPoints.addElement(ep);
	}
	
	public Vector getEntryPoints() {
		return mEntryPoints;
	}
	
	public void resetEntryPoints() {
		mEntryPoints = new Vector();
	}
}
