// Stand-in for the handheld's API class net.rim.device.api.io.file.FileSystemJournalEntry.
package net.rim.device.api.io.file;

public final class FileSystemJournalEntry
{
	/** Event codes; the code treats event 0 as a newly added file. */
	public static final int FILE_ADDED = 0;
	public static final int FILE_DELETED = 1;
	public static final int FILE_CHANGED = 2;

	private final int mEvent;
	private final String mPath;

	FileSystemJournalEntry(int event, String path)
	{
		mEvent = event;
		mPath = path;
	}

	public int getEvent() { return mEvent; }

	/** Path on the device, e.g. "/store/home/user/pictures/a.jpg". */
	public String getPath() { return mPath; }
}
