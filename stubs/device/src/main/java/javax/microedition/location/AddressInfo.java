// Stand-in for the handheld's API class javax.microedition.location.AddressInfo.
package javax.microedition.location;

public class AddressInfo
{
	public static final int EXTENSION = 1;
	public static final int STREET = 2;
	public static final int POSTAL_CODE = 3;
	public static final int CITY = 4;
	public static final int COUNTY = 5;
	public static final int STATE = 6;
	public static final int COUNTRY = 7;
	public static final int COUNTRY_CODE = 8;
	public static final int DISTRICT = 9;
	public static final int BUILDING_FLOOR = 10;
	public static final int CROSSING1 = 11;

	private final String[] mFields = new String[CROSSING1 + 1];

	public AddressInfo()
	{
	}

	/**
	 * Unknown fields are not rejected with IllegalArgumentException as in JSR 179.
	 */
	public String getField(int field) { return mFields[field]; }

	public void setField(int field, String value) { mFields[field] = value; }

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < mFields.length; i++)
			if (mFields[i] != null && mFields[i].length() > 0)
				sb.append(sb.length() > 0 ? ", " : "").append(mFields[i]);
		return sb.toString();
	}
}
