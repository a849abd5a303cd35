// Stand-in for the handheld's API class net.rim.device.api.ui.picker.FilePicker: picks a file of the device's file system; headless it picks the file an event script named, else it is cancelled.
package net.rim.device.api.ui.picker;

import java.io.File;

public class FilePicker
{
	public interface Listener
	{
		void selectionDone(String selected);
	}

	private static String sNextPick;
	private String mPath = "file:///store/home/user/";
	private String mFilter;
	private Listener mListener;

	protected FilePicker() { }

	public static FilePicker getInstance() { return new FilePicker(); }

	/** The name of the file the next picker picks (stand-in detail, set by the event script). */
	public static synchronized void setNextPick(String name) { sNextPick = name; }

	public void setPath(String path) { mPath = path; }

	/** Extensions separated by ':' (e.g. ".jpg:.png"). */
	public void setFilter(String filter) { mFilter = filter; }

	public void setListener(Listener listener) { mListener = listener; }

	/** Returns the file:/// URL of the picked file, or null when cancelled, and tells the listener. */
	public String show()
	{
		String name;
		synchronized (FilePicker.class)
		{
			name = sNextPick;
			sNextPick = null;
		}
		String selected = null;
		if (name != null && accepted(name))
		{
			String dir = mPath.startsWith("file:///") ? mPath.substring(8) : mPath;
			File sandbox = new File(System.getProperty("device.sandbox", new File(System.getProperty("java.io.tmpdir"), "device-sandbox").getPath()));
			if (new File(new File(sandbox, dir), name).isFile())
				selected = "file:///" + (dir.endsWith("/") || dir.length() == 0 ? dir : dir + "/") + name;
		}
		System.out.println("[file picker] " + mPath + " -> " + selected);
		if (mListener != null)
			mListener.selectionDone(selected);
		return selected;
	}

	private boolean accepted(String name)
	{
		if (mFilter == null || mFilter.length() == 0)
			return true;
		for (String ext : mFilter.split(":"))
			if (ext.length() > 0 && name.toLowerCase().endsWith(ext.toLowerCase()))
				return true;
		return false;
	}
}
