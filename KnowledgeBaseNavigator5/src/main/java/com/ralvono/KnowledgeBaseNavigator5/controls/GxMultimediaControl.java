/*
 * Lets the user take a photo with the device camera and load it into an image field. processAction
 * registers a file-system journal listener and launches the camera. When the journal reports a
 * newly added file that isValidFile accepts, the listener unregisters itself, closes the camera,
 * brings the application to the foreground and hands the path to processFile. processFile loads
 * and downsizes the image on the event thread and records it in the caller's BlobMedia list. The
 * permission flag and the listener are static, so every instance shares them.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.AppPermissionsManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.Camera;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Date;
import java.util.Vector;

import net.rim.device.api.io.file.FileSystemJournal;
import net.rim.device.api.io.file.FileSystemJournalEntry;
import net.rim.device.api.io.file.FileSystemJournalListener;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

public class GxMultimediaControl 
{
	/**
	 * processFile reads mImageLoader, so only an instance built with this constructor can load a
	 * captured file; the other constructor leaves the loader null.
	 */
	public GxMultimediaControl(ImageLoader imageLoader,GxUserControlBuilder fieldParentBuilder)
	{
		this.mImageLoader  = imageLoader;
		this.mFieldParentBuilder = fieldParentBuilder;
	}
	
	public GxMultimediaControl(IGxEdit control,GxUserControlBuilder fieldParentBuilder)
	{
		this.mControl = control;
		this.mFieldParentBuilder = fieldParentBuilder;
	}
		
	public boolean processAction(final WebBitmapField field, final Vector imagesAttributes)
	{
		// Permissions are requested once per process, on the event thread. The flag is set only
		// when setPermissions returns without throwing, so a failed request is tried again on the
		// next action.
		if (!mAskPermissions)
		{
			((Application)MyApplication.getInstance()).invokeAndWait(new Runnable()
			{			
				@Override
				public void run()
				{
					try
					{
						AppPermissionsManager.setPermissions();
						mAskPermissions = true;
					}
					catch (Exception e)
					{
						
					}
				}
			});
		}
		
		try 
		{
			
			// app must be set here before any callback runs, because selectionDone and processFile
			// both use it.
			app = UiApplication.getUiApplication();
			// Only one capture listener may be active at a time, so a listener left by an earlier,
			// unfinished action is removed first.
			if (imageListener != null)
			{
				((Application)app).removeFileSystemJournalListener(imageListener);
				imageListener = null;
			}
			imageListener = new FileSystemJournalListener()
			{
				public void fileJournalChanged()
				{
					// next sequence number to assigned 
					long nextUSN = FileSystemJournal.getNextUSN();				

					// Only the most recent journal entry is examined; if several changes land
					// before this callback, the earlier ones are never inspected.
					long lookUSN =  nextUSN-1;

					Services.Log.info("Camera: ","lookUSN: " + lookUSN);

					FileSystemJournalEntry entry = FileSystemJournal.getEntry(lookUSN);

					// no entry found at that USN
					if (entry == null) {
						return;
					}

					// event 0: a file was added
					if (entry.getEvent() == 0) 
					{
						Services.Log.info("Camera: ","Got file: " + entry.getPath() + " @: " + new Date());
						String src = "file://" + entry.getPath();
						selectionDone(src);
					} 
				}
				
				public void selectionDone( final String path )
				{
					// If the check rejects a file, the listener stays registered and capture keeps
					// waiting for a matching file. On a match, the listener is detached before the
					// camera exits and the file loads, so later journal events no longer reach it.
					try
					{
						//if file is valid stops journal listener
						if (isValidFile( path)){
							
							((Application)app).removeFileSystemJournalListener(imageListener);
							imageListener = null;
							
							//exits the camera
							finishMultimediaAction();
							Services.Log.info("Camera: ","exit finished");
							
							//go to foreground
							((Application)app).requestForeground();
							
							//Loads file
							processFile(field, path, imagesAttributes);				
						}
						
					}
					catch (Exception e) 
					{
						// Any exception raised while closing the camera or loading the file is
						// shown in a dialog with the path, instead of propagating into the journal
						// callback.
						ModalScreenHelper.PushDialogScreenOnUI("Error Loading "+ path);
					}	
				}
			};
			//sets journal listener
			((Application)app).addFileSystemJournalListener(imageListener);
			invokeMultimediaAction();
		} 
		catch (Exception e) {			
			Services.Log.Error("Exception: ", "Invoking camera.: ", e);
			// If registration or the camera launch fails, the listener is detached so it does not
			// outlive the failed action.
			if (imageListener != null && app != null)
			{
				((Application)app).removeFileSystemJournalListener(imageListener);
				imageListener = null;
			}
		}
		
		// Returns true on every path, including when the camera could not be started.
		return true;
	}
	
	/**
	 *  invoke camera.
	 */
	protected void invokeMultimediaAction() 
	{
		Camera.getInstance().invoke();
	}
	
	/**
	 * exit camera.
	 */
	protected void finishMultimediaAction()
	{
		Camera.getInstance().exit();					
	}
	
	/**
	 * Runs on the event thread and blocks the journal callback until it finishes. An image wider
	 * than 640 pixels is resized to width 640: a 1600-wide photo is resized, while a 600-wide one
	 * is kept as loaded. Entries in the list are matched to the field by GxId, ignoring case, and
	 * each match gets the new image in its content field. When nothing matches, a new image
	 * BlobMedia is appended, so the caller's vector changes in place.
	 */
	protected void processFile (final WebBitmapField field, final String imagePath, final Vector imagesAttributes)
	{		
		((Application)app).invokeAndWait(new Runnable() 
		{		
			@Override
			public void run()
			{
				EncodedImage encodedImage = mImageLoader.GetFromFile(imagePath);
				if (encodedImage.getWidth() > 640)
					encodedImage = ImageLoader.resizeFile(encodedImage, 640, 0);

				if (null != field)
				{				
					field.setEncodedImage(encodedImage);
					boolean matched = false;
						// Get the media attribute from the return
					for (int i=0; i < imagesAttributes.size(); i++)
					{
						BlobMedia blobMedia = (BlobMedia) imagesAttributes.elementAt(i);
						if (blobMedia.getGxId() != null && blobMedia.getGxId().equalsIgnoreCase(field.getGxId()))
						{
							matched = true;
							setBlobMediaContent(blobMedia,encodedImage);
							addEditableMultimediaField(field);
						}				
					}
					if(!matched)
					{
						BlobMedia blobMedia = new BlobMedia(field.getGxId(), BlobMedia.FILE_TYPE_IMAGE, encodedImage);
						imagesAttributes.addElement(blobMedia);
						addEditableMultimediaField(field);
					}
				}
			}
		});
	}
	
	/**
	 * Expects the BlobMedia content to be a WebBitmapField; other content, or any error, is only
	 * logged.
	 */
	private void setBlobMediaContent(BlobMedia atributo, EncodedImage image)
	{
		try
		{
			WebBitmapField field = (WebBitmapField)atributo.getContent();
			field.setEncodedImage(image);
		}catch (Exception e) 
		{
			Services.Log.debug("error setting image");
			Services.Log.debug(e.getClass().getName());
		}
	}
	
	/**
	 * Checks whether the path names a camera photo.
	 * @param path file path
	 * @return true if there is a valid photo
	 */
	protected boolean isValidFile(String path )
	{
		if (! Services.Strings.hasValue(path))
			return false;
		
		if (path.endsWith(".jpg") && path.indexOf("IMG")>=0)
			return true;
		
		return false;
	}
	
	/**
	 * Hands the field to the builder's removeEditableField.
	 */
	protected void addEditableMultimediaField(final WebBitmapField field)
	{
		mFieldParentBuilder.removeEditableField(field);
	}
	
	public boolean openFilePicker()
	{
		return mFieldParentBuilder.openFilePicker();
	}
	
	protected static boolean mAskPermissions;
	
	protected GxUserControlBuilder mFieldParentBuilder;

	protected IGxEdit mControl;
	
	protected ImageLoader mImageLoader;
	/**
	 * Set by processAction and read by the listener and processFile, so neither of those may run
	 * before it.
	 */
	protected UiApplication app;
	// Static, because each action makes a new control: the next one removes a listener still waiting.
	protected static FileSystemJournalListener imageListener;

}
