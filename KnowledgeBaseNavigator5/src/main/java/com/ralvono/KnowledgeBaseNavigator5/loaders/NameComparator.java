/*
 * Sorts GxApplication entries by Name using case-sensitive String.compareTo.
 */
package com.ralvono.KnowledgeBaseNavigator5.loaders;

import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;

import net.rim.device.api.util.Comparator;
import net.rim.device.api.util.Persistable;

public class NameComparator
implements Comparator, Persistable
{
	public int compare(Object o1, Object o2)
	{
		try
		{
			GxApplication dr1 = (GxApplication) o1;
			GxApplication dr2 = (GxApplication) o2;

			return dr1.Name.compareTo(dr2.Name);
		}
		catch(Exception e) {}

		// Reached when a cast fails or an argument or either Name is null, and it ranks the first
		// object after the second.
		return 1;
	}
}
