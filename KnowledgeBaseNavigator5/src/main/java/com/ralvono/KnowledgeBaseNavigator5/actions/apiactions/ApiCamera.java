/*
 * Opens the device camera for the "takephoto" method and detects the new photo by watching the
 * file system journal, not through a camera callback. A listener is registered before the camera
 * starts. On each journal change it checks the newest entry, and once a matching image appears it
 * unregisters itself, closes the camera, brings the application forward, loads the image into the
 * return value and calls Done. The listener is static so a later call can remove one left by an
 * earlier action.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.Camera;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

public class ApiCamera extends ApiAction
{
	private static final String TAKE_PHOTO = "takephoto";
	
	protected ImageLoader mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
	
	protected boolean DoApi()
	{
		if (mMethod.equalsIgnoreCase(TAKE_PHOTO))
		{
			try
			{
				app = UiApplication.getUiApplication();
				if (imageListener != null)
				{
					app.removeFileSystemJournalListener(imageListener);
					imageListener = null;
				}
			    imageListener = new FileSystemJournalListener() 
			        {
			            public void fileJournalChanged() 
			            {
			                // Only the newest journal entry is read; its number is one below the
			                // next number to be assigned.
			                long nextUSN = FileSystemJournal.getNextUSN() -1;
			                FileSystemJournalEntry entry = FileSystemJournal.getEntry(nextUSN);
			                // event 0: a file was added
			                if (entry != null && entry.getEvent() == FileSystemJournalEntry.FILE_ADDED) 
			                {
			                    selectionDone("file://" + entry.getPath());
			                }
			            }
			    
			            public void selectionDone(String imagePath)	
			            {	
			            	try
			            	{
			            		// Other files are ignored, and the listener stays registered for
			            		// the next change.
			            		if (isValidFile(imagePath))
			            		{
			            			// Unregistering first keeps later journal changes from loading
			            			// the image a second time.
			            			app.removeFileSystemJournalListener(imageListener);
			            			imageListener = null;
			            			
			            			Camera.getInstance().exit();
			            			app.requestForeground();
			            			
			            			processFile(imagePath);			            			
			            		}
			            	}
			            	catch (Exception ex)
			            	{
								ModalScreenHelper.PushDialogScreenOnUI("Error Loading " + imagePath, new Runnable() { public void run() { Done(false); } });
			            	}
			            }
			        };
		        
		        app.addFileSystemJournalListener(imageListener);
				
				Camera.getInstance().invoke();
			}
			catch (Exception ex)
			{
				Services.Log.Error("Exception: ", "Invoking camera: ", ex);
				// Drops a listener registered before the failure so it cannot fire for a camera
				// that never opened.
				if (imageListener != null && app != null)
				{
					app.removeFileSystemJournalListener(imageListener);
					imageListener = null;
				}
				Done(false);
			}
			// True means the method was recognised. The outcome is reported through Done, later
			// from the listener, or at once when the camera fails to start.
			return true;
		}
	    return false;
	}
	
	protected void processFile(String imagePath)
	{
		EncodedImage image = mImageLoader.GetFromFile(imagePath);
		setImageValue(mReturnValue, image);
		Done(true);		
	}
	
    protected boolean isValidFile(String filePath) 
    {
    	if (!Services.Strings.hasValue(filePath))
    		return false;
    	
        // For example, a path ending in "IMG00012.jpg" passes, while one ending in ".JPG" fails
        // because endsWith is case-sensitive.
        return filePath.endsWith(".jpg") && filePath.indexOf("IMG") >= 0;
    }
    
    protected UiApplication app;
    // Static, because each call makes a new action: the next one removes a listener still waiting.
    protected static FileSystemJournalListener imageListener;	
}
