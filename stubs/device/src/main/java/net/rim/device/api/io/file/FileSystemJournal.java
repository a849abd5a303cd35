// Stand-in for the handheld's API class net.rim.device.api.io.file.FileSystemJournal: the file changes made through Connector, kept in memory.
package net.rim.device.api.io.file;

import java.util.ArrayList;
import java.util.List;

import net.rim.device.api.system.Application;

public final class FileSystemJournal
{
	private static final List<FileSystemJournalEntry> sEntries = new ArrayList<FileSystemJournalEntry>();

	private FileSystemJournal()
	{
	}

	/** The number the next entry will get. */
	public static synchronized long getNextUSN()
	{
		return sEntries.size();
	}

	/** The entry with this number, null when there is none. */
	public static synchronized FileSystemJournalEntry getEntry(long usn)
	{
		return usn >= 0 && usn < sEntries.size() ? sEntries.get((int) usn) : null;
	}

	/** Called by the file connection when a file is added, changed or deleted; tells the application's journal listeners. */
	public static void record(int event, String path)
	{
		synchronized (FileSystemJournal.class)
		{
			sEntries.add(new FileSystemJournalEntry(event, path));
		}
		Application.fireFileJournalChanged();
	}
}
