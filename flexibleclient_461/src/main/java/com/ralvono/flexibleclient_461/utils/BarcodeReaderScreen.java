/*
 * Watches the file system journal for the newest added PNG file and passes its path to imageSaved,
 * which is native. The constructor builds the journal listener but does not register it. The
 * OnComplete callback is kept for the scan result. The first screen built in the process also
 * queues an alert and a permission request on the UI thread.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.main.MyApplication;

import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.PopupScreen;

public class BarcodeReaderScreen 
{
	public interface OnComplete
	{
		void onComplete(String codeScan, boolean success);
	}
	
	private PopupScreen popup;
	private final OnComplete mToReturn;    
    private final UiApplication app;
    private final FileSystemJournalListener imageListener;
    private String mFinalUrl;
    /**
     * Shared by all screens. It only becomes true once the queued run has finished, so screens
     * built before then each queue a request of their own.
     */
    private static boolean mAskPermissions = false;
    
    public native void launch();
	
    public BarcodeReaderScreen(OnComplete toReturn)
    {
    	if (mAskPermissions == false)
    	{
    		MyApplication.getInstance().invokeLater(new Runnable()
    		{
    			
			public void run() 
	    		{
	    			Dialog.alert(MyApplication.GetLocalizedString(MyApplication.PERMISSIONS_REQUIRED));
	    			AppPermissionsManager.setPermissions();
	    			mAskPermissions = true;
	    		}
	    	});
    	}
    	
        mToReturn = toReturn;
        app = UiApplication.getUiApplication();
        // The listener removes itself while it scans and adds itself back at the end, so it is not
        // called again in the middle of a scan.
        imageListener = new FileSystemJournalListener()
        {
            @SuppressWarnings("unchecked")
			public void fileJournalChanged()
            {
                // Stop listening for file system events.
                app.removeFileSystemJournalListener(this);

                String mostRecentPicPath = null;

                // Walks the journal from the newest USN down to, but not including, the last one
                // handled, so the first match is the most recently added file.
                for(long USN = MyApplication.newestFileSystemUSN; USN > MyApplication.lastFileSystemUSN; USN--)
                {
                    FileSystemJournalEntry entry = MyApplication.fsJournal.getEntry(USN);
    
                    // Only consider ADDED image files.
                    if (entry.getEvent() == FileSystemJournalEntry.FILE_ADDED) 
                    {
                        String temp = entry.getPath();
                        int len = temp.length();
                        // Compares the last three characters of the path exactly. "IMG01.png"
                        // matches, while "IMG01.PNG" or a JPEG is skipped.
                        String extension = temp.substring(len - 3, temp.length());
                        if (!extension.equals("png") )
                            continue;

                        // Found candidate for saved picture.
                        mostRecentPicPath = entry.getPath();

                        // Stop looking through the file journal.
                        break;
                    }
                }

                // Just to be safe, skip empty paths.
                if (mostRecentPicPath != null)
                {
                    imageSaved(mostRecentPicPath);
                }

                // Update the last known USN.
                MyApplication.lastFileSystemUSN = MyApplication.newestFileSystemUSN;

                // Re-register the file system listener.
                app.addFileSystemJournalListener(this);
            }
        };
    }
    
    /**
     * Holds the path of one saved image for the native run method.
     */
    private final class FileConnectionThread implements Runnable 
    {
        private final String imagePath;
        
        private FileConnectionThread(String imgPath)
        {
            imagePath = imgPath;
        }
        
        public native void run();

        private native void removeProgressBar();

        private native void showMessage(String barcode);
    }
    
    /// <summary>
    /// Called by the application when an image has been saved on the device.
    /// </summary>
    /// 
    /// <param name="imagePath">The full path to the newly saved image on the device.</param>
    native void imageSaved(String imagePath);
    
    private native void setResult(boolean result);
}
