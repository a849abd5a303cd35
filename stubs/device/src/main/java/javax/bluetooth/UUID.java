// Stand-in for the handheld's API class javax.bluetooth.UUID.
package javax.bluetooth;

public class UUID
{
	private final long mValue;

	/** A short (16 or 32 bit) Bluetooth UUID such as 0x1101, the serial port service. */
	public UUID(long value)
	{
		mValue = value;
	}

	public boolean equals(Object o) { return o instanceof UUID && ((UUID) o).mValue == mValue; }

	public int hashCode() { return (int) mValue; }
}
