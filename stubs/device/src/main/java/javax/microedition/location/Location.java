// Stand-in for the handheld's API class javax.microedition.location.Location: a fix read from the system property device.location.
package javax.microedition.location;

public class Location
{
	private final QualifiedCoordinates mCoordinates;
	private final long mTimestamp = System.currentTimeMillis();

	Location(QualifiedCoordinates coordinates)
	{
		mCoordinates = coordinates;
	}

	/** The device's position now: device.location = "lat,lon" or "lat,lon,altitude" (degrees, metres); invalid when unset or unreadable. */
	static Location current()
	{
		String p = System.getProperty("device.location");
		if (p != null)
			try
			{
				String[] parts = p.split(",");
				float alt = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : Float.NaN;
				// Horizontal and vertical accuracy are a fixed 10 metres.
				return new Location(new QualifiedCoordinates(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), alt, 10f, Float.isNaN(alt) ? Float.NaN : 10f));
			}
			catch (RuntimeException e)
			{
			}
		return new Location(null);
	}

	public boolean isValid() { return mCoordinates != null; }

	public QualifiedCoordinates getQualifiedCoordinates() { return mCoordinates; }

	public AddressInfo getAddressInfo() { return null; }

	public float getCourse() { return Float.NaN; }

	public float getSpeed() { return Float.NaN; }

	public long getTimestamp() { return mTimestamp; }

	public String getExtraInfo(String mimeType)
	{
		return "text/plain".equals(mimeType) ? (isValid() ? "Fixed position from device.location" : "No position: device.location is not set") : null;
	}
}
