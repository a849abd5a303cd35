/*
 * Drives a camera-based barcode scan and reports the outcome to a callback. launch registers a
 * file-system journal listener and opens the camera. When the journal reports a new JPEG whose
 * path contains "IMG", imageSaved closes the camera, shows a "Decoding image..." popup and queues
 * a FileConnectionThread on the event thread. That runnable loads and resizes the picture, passes
 * it to BarcodeReaderUtil.detectBarcode, removes the popup, shows any message and calls setResult,
 * which hands mFinalUrl and the success flag to the OnComplete callback. The listener is removed
 * once a matching image arrives or when launching fails.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.microedition.io.file.FileConnection;

import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.DialogFieldManager;
import net.rim.device.api.ui.container.PopupScreen;

public class BarcodeReaderScreen
{
	private final UiApplication app;
	private final FileSystemJournalListener imageListener;
	private PopupScreen popup;

	private final OnComplete mToReturn;
	private String mFinalUrl;

	/**
	 * Static, so permission setup carries across instances until one attempt succeeds; a failed
	 * attempt leaves it false and the next constructor tries again.
	 */
	private static boolean mAskPermissions = false;
	
	public interface OnComplete
	{
		public void onComplete(String url, boolean success);
	}
	
	public BarcodeReaderScreen(OnComplete toReturn)
	{
		if(mAskPermissions == false)
		{
			// Queued through invokeLater rather than run inline, so permissions are set later on
			// the application's event thread.
			final Runnable rSavePermissions = new Runnable()
			{
				public void run() 
				{
					try 
					{
						AppPermissionsManager.setPermissions();
						mAskPermissions = true;
					} catch (Exception ex) {}
				}							
			};
			((Application) (MyApplication.getInstance())).invokeLater(rSavePermissions);
		} 
		
		mToReturn = toReturn;
		app = UiApplication.getUiApplication();
		imageListener = new FileSystemJournalListener()
		{
			public void fileJournalChanged()
			{
				// Reads only the newest journal entry, one below the next sequence number, so
				// earlier entries from the same batch are not examined.
				long lookUSN = FileSystemJournal.getNextUSN() - 1;
				Services.Log.Error("err: ", "lookUSN: " + lookUSN);
				
				FileSystemJournalEntry entry = FileSystemJournal.getEntry(lookUSN);

				// Only entries with event code 0 are passed on, and imageSaved filters them
				// further by path.
				if(entry != null && entry.getEvent() == 0)
				{
					Services.Log.Error("err: ", "Got file: " + entry.getPath() + " @: " + new Date());
					imageSaved(entry.getPath());
				}
			}
		};
	}
	
	/**
	 * Callers receive the decoded text as the url, or null when no barcode was decoded.
	 */
	private void setResult(boolean result)
	{
		if(mToReturn != null)
			mToReturn.onComplete(mFinalUrl, result);
	}
	
	public void launch()
	{
		try
		{
			((Application) app).addFileSystemJournalListener(imageListener);
			Camera.getInstance().invoke();
		}
		catch(Exception ex)
		{
			// Undoing the registration here means no later file event can start a decode for a
			// camera that never opened.
			Services.Log.Error("Exception: ", "Invoking camera.: ", ex);
			// A failure to start removes the journal listener and reports false.
			((Application) app).removeFileSystemJournalListener(imageListener);
			setResult(false);
		}
	}	
	
	void imageSaved(String imagePath)
	{
		Services.Log.info("Barcode Reader: ", "Image saved: " + imagePath);

		// Files that do not end in ".jpg" or lack "IMG" are logged and ignored, and the listener
		// stays registered for the next event.
		if(imagePath.endsWith(".jpg") && imagePath.indexOf("IMG") >= 0)
		{
			Services.Log.info("Barcode Reader: ", "imageSaved - Got file: " + imagePath);
			Camera.getInstance().exit();
			Services.Log.info("Barcode Reader: ", "camera exit finished");

			((Application) app).requestForeground();
			
			DialogFieldManager manager = new DialogFieldManager();
			popup = new PopupScreen(manager);
			manager.addCustomField(new LabelField("Decoding image..."));
			app.pushScreen(popup);
			Services.Log.info("Barcode Reader: ", "started progress screen.");
			FileConnectionThread fct = new FileConnectionThread(imagePath);
			Services.Log.info("Barcode Reader: ", "Starting file connection thread.");
			((Application) app).invokeLater(fct);
			Services.Log.info("Barcode Reader: ", "Finished file connection thread.");
			
			((Application) app).removeFileSystemJournalListener(imageListener);
		}
		else
		{
			Services.Log.Error("Error: ", "Failed to locate camera image.");
		}
	}
	
	private final class FileConnectionThread implements Runnable
	{
		private final String imagePath;
		
		private FileConnectionThread(final String imagePath)
		{
			this.imagePath = imagePath;
		}

		public void run()
		{
			Bitmap image = null;
			FileConnection fc = null;
			InputStream is = null;
			try 
			{
				image = ImageLoader.resizeFile(MyApplication.getInstance().getDefaultImageLoader().GetFromFile("file://" + imagePath), 640, 0, 4).getBitmap();
			} 
			catch (Exception e) 
			{
				// On any load or resize failure the popup is removed, an alert is shown and false
				// is reported, with mFinalUrl left as it was.
				Services.Log.Error("IOException: ", "Problem creating image: ", e);
				removeProgressBar();
				showMessage("An error occured processing the image.");
				setResult(false);
				return;

			} 
			finally
			{
				try 
				{
					if(is != null)
					{
						is.close();
					}
					if(fc != null && fc.exists())
					{
						if(fc.isOpen())
						{
							fc.delete();
							fc.close();
						}
						
						Services.Log.info("Barcode Reader: ", "Deleted image file.");				
					}
				} 
				catch (IOException e) 
				{
					Services.Log.Error("IOException", "Error while closing file: ", e); 
				}
			}
			
			BarcodeReaderUtil.ReaderResult rResult = BarcodeReaderUtil.detectBarcode(image);
			// scanedText is null when nothing was decoded, so the callback then receives a null
			// url.
			mFinalUrl = rResult.scanedText;
			removeProgressBar();
			if(rResult.message != null)
			{
				showMessage(rResult.message);
			}

			setResult(rResult.result);
			
		}

		private void removeProgressBar()
		{
			// Takes the application event lock so the screen stack is changed under the UI lock,
			// whichever thread calls this.
			synchronized (((Application)app).getAppEventLock())
			{
				if(popup != null)
					app.popScreen(popup);
			}		
		}

		private void showMessage(String message)
		{
			synchronized (((Application)app).getAppEventLock())
			{
				Dialog.alert(message);
			}		
		}
	}
}
