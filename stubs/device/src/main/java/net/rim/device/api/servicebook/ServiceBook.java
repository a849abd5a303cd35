// Stand-in for the handheld's API class net.rim.device.api.servicebook.ServiceBook: the records come from the system property device.servicebook.
package net.rim.device.api.servicebook;

public final class ServiceBook
{
	private static final ServiceBook sInstance = new ServiceBook();

	private ServiceBook()
	{
	}

	public static ServiceBook getSB() { return sInstance; }

	/** One record per "cid:uid" entry of device.servicebook (comma separated, e.g. "WPTCP:carrier"); none when unset. */
	public ServiceRecord[] getRecords()
	{
		String p = System.getProperty("device.servicebook", "").trim();
		if (p.length() == 0)
			return new ServiceRecord[0];
		String[] entries = p.split(",");
		ServiceRecord[] records = new ServiceRecord[entries.length];
		for (int i = 0; i < entries.length; i++)
		{
			String[] cu = entries[i].split(":", 2);
			records[i] = new ServiceRecord(cu[0].trim(), cu.length > 1 ? cu[1].trim() : "");
		}
		return records;
	}
}
