/*
 * Handles the photo library methods save, chooseimage and setwallpaper, building on the camera
 * action's image loader, blob attributes and image-value helpers. Save writes image bytes into the
 * device images folder under a generated name. Choose opens a file picker on the UI thread and
 * loads the picked file into the return variable from its callback. Wallpaper only logs here, and
 * subclasses override it.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.component.Dialog;

public class ApiPhotoLibrary extends ApiCamera
{

	protected static final String lTag = "[API_PL]";
	private static final String SAVE = "save";
	private static final String CHOOSEIMAGE = "chooseimage";
	private static final String SETWALLPAPER = "setwallpaper";
	
	public ApiPhotoLibrary(){ 
		// doChooseImage later decodes the picked file with this loader.
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
	};
	
	@Override
	protected boolean DoApi() 
	{
		// Always true; an unknown method just finishes at once with Done(true).
		boolean hasImpl = true;
		
		if (mMethod.equalsIgnoreCase(SAVE)) 
		{				
			doSavePhoto();
		} 
		else if (mMethod.equalsIgnoreCase(CHOOSEIMAGE)) 
		{				
			doChooseImage();
		} 
		else if (mMethod.equalsIgnoreCase(SETWALLPAPER)) 
		{				
			doSetWallPaper();
		} 	
		else {
			Done(true);
		}	
		
		return hasImpl;
	}
	
	
	protected void doSetWallPaper() 
	{
		Services.Log.Error(ApiPhotoLibrary.lTag,"SetWallPaper: Method not implemented");
		Done(true);
	}
	
	protected void doChooseImage() 
	{
		
		// The picker has to be created on the UI thread, so completion happens later in
		// selectionDone, not before DoApi returns.
		ActionRunner.invokeLater(new Runnable() {
			public void run(){
				
				GxControlFactory.IFilePickerDone iFilePickerDone = new GxControlFactory.IFilePickerDone()
				{
					public void selectionDone(String selected)
					{
						try
						{
							// A null selection finishes successfully without setting any value.
							if( selected == null ){
								Services.Log.Error(ApiPhotoLibrary.lTag,"ChooseImage: Method not implemented");
								Done(true);
							}
							else
							{
								EncodedImage ei = mImageLoader.GetFromFile(selected);
								// The file could not be decoded as an image, so the action fails
								// and the return variable is left untouched.
								if( ei == null){
									Done(false);
								}
								else {
		    						setImageValue(mReturnValue,ei);
		    						Done(true); 
		    					}
							}
							
	            		}catch (Exception e){
	            			// Any error while loading shows an alert and fails the action.
	            			Dialog.alert("Cant load Image.");
	            			Done(false);
	            		}
					}					
				}; 
				
				// The picker filter is a colon-separated list of extensions rooted at the device
				// images folder.
				MyApplication.getInstance().getControlsFactory().createFilePicker(Utils.getDeviceImagesPath(),".jpg:.jpeg:.bmp:.png:.gif:.tiff:",iFilePickerDone);
			}
		});
	}

	
	protected void doSavePhoto() 
	{
		boolean retorno = false;
		try
		{
			// A null default means a missing parameter skips saving and falls through to the error
			// dialog.
			Object pObject =  getParameterValue(0, null);
			if(pObject != null)
			{
				loadBlobAttributes();				
				ActionParameter parameter =  (ActionParameter) mParameterAtts.elementAt(0);				
				// A blob attribute named by the parameter takes precedence over the raw value;
				// only the raw byte[] branch records the saved path with setResultObjectValue.
				if(mBlobAttributes.containsKey(parameter.getValue()))
				{
					byte[]  myByteArray = ((BlobMedia) mBlobAttributes.get(parameter.getValue())).getByteData();
					String path = saveImage(myByteArray);
					retorno = Services.Strings.hasValue(path);
				}
				else{
					// A value that is neither a known blob nor a byte array leaves retorno false.
					if(pObject instanceof byte[])
					{
						String path = saveImage((byte[]) pObject );
						retorno = Services.Strings.hasValue(path);
						
						if(retorno){
							setResultObjectValue(path,"save","save");
						}
					}				
				}	
			}	
		}
		catch (Exception e) {
			Services.Log.Error(ApiPhotoLibrary.lTag,"Error SAving Photo");
		}	
		
		// Every failure path, including a caught exception, shows the localized error dialog
		// before Done(false).
		if(!retorno){
			ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.GXM_ERROR_SAVING_PHOTO_LIB),null);
		}	
		
		Done(retorno);	
	}
	
	protected String saveImage(byte[] data) 
	{
		String old = Utils.getDeviceImagesPath();
		// The name is the app name, an underscore, the current time in milliseconds and ".jpg",
		// whatever the actual image format is.
		String temp = MyApplication.getApp().getName() + "_" + String.valueOf(DateUtil.Now().getTime()) + ".jpg"; 
		String finalPath = old+temp;
		try 
		{
			MyApplication.getAppContext().writeFile(old, temp, data);			
		} 
		catch (Exception e) {
			// An empty path is the failure signal that callers test with hasValue.
			finalPath = "";
		}
		return finalPath;
	}
}
