/*
 * Before the inherited list build runs, this builder reads four extra control properties into its
 * fields: zoom on or off, maximum zoom, relative maximum zoom, and copy on or off.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;

public class GxAdvancedImageBuilder extends GxImageBuilder
{
	private static final String sEnableZoomKey = "EnableZoom";
	private static final String sMaxZoomKey = "MaxZoom";
	private static final String sMaxZoomRelKey = "MaxZoomRel";
	private static final String sEnableCopyKey = "EnableCopy";
	
	

	protected boolean			mEnableZoom;
	protected int			 	mMaxZoom;
	protected String			mMaxZoomRel;
	protected boolean 			mEnableCopy;
	

	 protected String getUCName() 
	 {
		 return "@SDAdvancedImage";		   		
	 }
	 
	 
	 /**
	  * The fields are set before delegating to the inherited build, so they hold this control's
	  * values during that call. Both flags default to false.
	  */
	 public IGxEdit buildListUserControl()
	 {
		
		 mEnableZoom = getControlBooleanProperty(sEnableZoomKey, false);
		 mMaxZoom = getControlIntProperty(sMaxZoomKey);
		 mMaxZoomRel = getControlStringProperty(sMaxZoomRelKey); 
		 mEnableCopy = getControlBooleanProperty(sEnableCopyKey, false);
		 return super.buildListUserControl();
	} 
}
