// Stand-in for the handheld's API class net.rim.device.api.lbs.Locator: no geocoding service is reachable here, so only "lat,lon" text is resolved.
package net.rim.device.api.lbs;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Coordinates;
import javax.microedition.location.Landmark;
import javax.microedition.location.QualifiedCoordinates;

public final class Locator
{
	private Locator()
	{
	}

	/** Nothing is ever pending here. */
	public static void cancel()
	{
	}

	/** No landmarks: addresses cannot be looked up without the service. */
	public static Landmark[] geocode(AddressInfo address, Coordinates start) throws LocatorException
	{
		return new Landmark[0];
	}

	/** One landmark when the text is "lat,lon" in degrees, none otherwise. */
	public static Landmark[] geocode(String text, Coordinates start) throws LocatorException
	{
		if (text != null)
		{
			String[] parts = text.split(",");
			try
			{
				if (parts.length == 2)
					return new Landmark[] { new Landmark(text.trim(), null,
						new QualifiedCoordinates(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), Float.NaN, 0f, Float.NaN), null) };
			}
			catch (NumberFormatException e)
			{
			}
		}
		return new Landmark[0];
	}
}
