/*
 * Overrides setwallpaper: it saves the first parameter's bytes through saveImage and makes that
 * file the home screen background, reporting success through Done.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import net.rim.blackberry.api.homescreen.HomeScreen;

public class ApiPhotoLibrary50 extends ApiPhotoLibrary {

	protected void doSetWallPaper() 
	{
		boolean retorno = false;
		try
		{
			Object pObject =  getParameterValue(0, null);
			if(pObject != null)
			{
				// A parameter that is not a byte array throws here and ends in Done(false).
				String path = saveImage((byte[]) pObject );
				retorno = Services.Strings.hasValue(path);
				
				if(retorno){
					HomeScreen.setBackgroundImage(path);
				}				
			}	
		}
		catch (Exception e) {
			retorno = false;
		}
		
		Done(retorno);
	}
}
