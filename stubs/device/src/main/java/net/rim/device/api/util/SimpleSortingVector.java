// Stand-in for the handheld's API class net.rim.device.api.util.SimpleSortingVector: a Vector kept sorted by its comparator while sorting is on.
package net.rim.device.api.util;

import java.util.Vector;

public class SimpleSortingVector extends Vector
{
	private Comparator mComparator;
	private boolean mSort;

	public SimpleSortingVector()
	{
	}

	public synchronized void setSortComparator(Comparator comparator) { mComparator = comparator; }

	/** Turning sorting on sorts the elements now; later additions go to their sorted place. */
	public synchronized void setSort(boolean sort)
	{
		mSort = sort;
		if (sort)
			reSort();
	}

	/** Sorts the elements by the comparator now. */
	public synchronized void reSort()
	{
		if (mComparator != null)
			super.sort(new java.util.Comparator<Object>()
			{
				public int compare(Object a, Object b) { return mComparator.compare(a, b); }
			});
	}

	public synchronized void addElement(Object o)
	{
		int i = size();
		if (mSort && mComparator != null)
			while (i > 0 && mComparator.compare(elementAt(i - 1), o) > 0)
				i--;
		insertElementAt(o, i);
	}
}
