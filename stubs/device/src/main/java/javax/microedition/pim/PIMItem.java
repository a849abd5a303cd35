// Stand-in for the handheld's API class javax.microedition.pim.PIMItem: the values of an item, per field, each with its attributes.
package javax.microedition.pim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PIMItem
{
	public static final int ATTR_NONE = 0;

	private final PIMList mList;
	private final Map<Integer, List<Object[]>> mValues = new TreeMap<Integer, List<Object[]>>();

	PIMItem(PIMList list)
	{
		mList = list;
	}

	private List<Object[]> values(int field)
	{
		List<Object[]> v = mValues.get(field);
		if (v == null)
			mValues.put(field, v = new ArrayList<Object[]>());
		return v;
	}

	private Object value(int field, int index)
	{
		List<Object[]> v = mValues.get(field);
		if (v == null || index < 0 || index >= v.size())
			throw new IndexOutOfBoundsException("No value " + index + " for field " + field);
		return v.get(index)[1];
	}

	/** The fields that hold at least one value. */
	public int[] getFields()
	{
		List<Integer> f = new ArrayList<Integer>();
		for (Map.Entry<Integer, List<Object[]>> e : mValues.entrySet())
			if (!e.getValue().isEmpty())
				f.add(e.getKey());
		int[] r = new int[f.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = f.get(i);
		return r;
	}

	public int countValues(int field)
	{
		List<Object[]> v = mValues.get(field);
		return v == null ? 0 : v.size();
	}

	public int getAttributes(int field, int index)
	{
		value(field, index);
		return ((Integer) mValues.get(field).get(index)[0]).intValue();
	}

	public void addString(int field, int attributes, String value) { values(field).add(new Object[] { attributes, value }); }

	/**
	 * A field holding another type gives ClassCastException here; the real item throws
	 * IllegalArgumentException.
	 */
	public String getString(int field, int index) { return (String) value(field, index); }

	public void addStringArray(int field, int attributes, String[] value) { values(field).add(new Object[] { attributes, value.clone() }); }

	public String[] getStringArray(int field, int index) { return ((String[]) value(field, index)).clone(); }

	public void addDate(int field, int attributes, long value) { values(field).add(new Object[] { attributes, value }); }

	public void addBinary(int field, int attributes, byte[] value, int offset, int length)
	{
		byte[] b = new byte[length];
		System.arraycopy(value, offset, b, 0, length);
		values(field).add(new Object[] { attributes, b });
	}

	/** Stores the item in its list (in memory). */
	public void commit() throws PIMException
	{
		mList.store(this);
	}
}
