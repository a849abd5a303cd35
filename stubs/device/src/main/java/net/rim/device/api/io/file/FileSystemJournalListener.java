// Stand-in for the handheld's API interface net.rim.device.api.io.file.FileSystemJournalListener.
package net.rim.device.api.io.file;

public interface FileSystemJournalListener
{
	void fileJournalChanged();
}
