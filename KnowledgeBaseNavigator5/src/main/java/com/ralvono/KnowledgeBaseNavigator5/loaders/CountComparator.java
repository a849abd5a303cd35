/*
 * Sorts GxApplication entries by OpenCount, highest first, for the device Comparator API.
 */
package com.ralvono.KnowledgeBaseNavigator5.loaders;

import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;

import net.rim.device.api.util.Comparator;
import net.rim.device.api.util.Persistable;

public class CountComparator
implements Comparator, Persistable
{
	public int compare(Object o1, Object o2)
	{
		try
		{
			GxApplication dr1 = (GxApplication) o1;
			GxApplication dr2 = (GxApplication) o2;

			// Ties also return 1, so compare(a,b) and compare(b,a) both give 1.
			if (dr1.OpenCount <= dr2.OpenCount)
			{
				return 1;
			}
			else
			{
				return -1;
			}
		}
		catch(Exception e) {}

		// Reached when a cast fails or an argument is null.
		return 1;
	}
}
