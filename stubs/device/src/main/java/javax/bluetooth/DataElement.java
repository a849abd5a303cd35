// Stand-in for the handheld's API class javax.bluetooth.DataElement.
package javax.bluetooth;

public class DataElement
{
	private final Object mValue;

	public DataElement(Object value)
	{
		mValue = value;
	}

	public Object getValue() { return mValue; }
}
