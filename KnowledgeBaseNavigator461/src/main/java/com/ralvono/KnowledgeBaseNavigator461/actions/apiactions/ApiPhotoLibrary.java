/*
 * Saves raw image bytes to the device photo folder under a timestamped name and reports the file
 * path through the "save" result. getImage reads a file back as bytes.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class ApiPhotoLibrary extends ApiCamera
{
	private static final String SAVE = "save";
	protected static final String CHOOSEIMAGE = "chooseimage";
	protected static final String SETWALLPAPER = "setwallpaper";
	
	protected boolean DoApi() 
	{
    	
    	// Any loading screen is closed first, since this action reports immediately.
    	ModalScreenHelper.CloseLoadingScreen();
    	
    	boolean result = false;
    	
    	mMethod = mMethod.toLowerCase();
    	if(mMethod.equalsIgnoreCase(SAVE))
    	{
	    	try
			{
				// Parameter 0 must be a byte array; a null leaves the result false, and a failed
				// cast is caught the same way.
				Object imageObject = getParameterValue(0, null);
				if(imageObject != null)
				{
					byte[] image = (byte[])imageObject;
					String fileName = saveImage(image);
			    	result = Services.Strings.hasValue(fileName);
			    	if (result)
			    	{
			    		setResultObjectValue(fileName, SAVE, SAVE);
			    	}
				}
			} 
			catch (Exception e) {}
    	}
    	Done(result);
    	return result;
	}
    
	protected byte[] getImage(String fileName)
	{
		FileConnection fc = null;
		InputStream is = null;
		try
		{	
			fc = (FileConnection)Connector.open(fileName, Connector.READ);
			if(!fc.exists())
				return null;
			is = fc.openInputStream();
			// The buffer is sized from fileSize, so the whole file is expected to fit in an
			// int-length array.
			byte image[] = new byte[(int)fc.fileSize()];
			is.read(image);
			return image;
		}
		catch(Exception ex)
		{
			return null;
		}
		finally
		{
			try { if (is != null) is.close(); } catch (Exception e) {}
			try { if (fc != null) fc.close(); } catch (Exception e) {}
		}
	}

	protected String getImagePath() 
	{
		// Falls back to the memory-card photo folder when the device photo folder property is
		// empty.
		String photoDir = System.getProperty("fileconn.dir.photos");
		if (Services.Strings.hasValue(photoDir))
			return photoDir;
		else
			return System.getProperty("fileconn.dir.memorycard.photos");
	}

	protected String saveImage(byte[] image)
	{
		String photoDir = getImagePath();
		// The name is the photo dir, the app name, "_", the current time in milliseconds and
		// ".jpg". An existing file or any error returns the empty string, which DoApi treats as
		// failure.
		String file = photoDir + MyApplication.getApp().getName() + "_" + DateUtil.Now().getTime() + ".jpg";
		String uri = "";

		FileConnection fc;
		try
		{
			fc = (FileConnection)Connector.open(file, Connector.READ_WRITE);
			if(fc.exists()) 
				return uri;
			fc.create();
			OutputStream os = fc.openOutputStream();
			os.write(image,0,image.length);
			os.close();
			fc.close();
			uri = file;
			return uri;
		}
		catch (Exception e)
		{
			return uri;
		}
	}
}
