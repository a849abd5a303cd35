/*
 * Browser-style action for video fields that also turns on the inherited multimedia icons. Each
 * click builds a new GxMultimediaControlVideo bound to the field and the parent builder. It
 * accepts files by extension and, on the UI thread, records the chosen path as video blob media
 * with the builder and shows the path in the field.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.BlobMedia;

import java.util.Vector;

import net.rim.blackberry.api.invoke.CameraArguments;
import net.rim.blackberry.api.invoke.Invoke;

public class VideoDomainAction extends GxDomainBrowserInvoker
{
	protected short getStyleDomImage()
	{
		return GxControlFactory.STYLE_DOM_ACT_VIDEO;
	}
	protected String getActionName()
	{

		return MyApplication.getString(72);
	}
    protected GxMultimediaControl getMultimediaActions(IGxEdit field)
    {
    	return new GxMultimediaControlVideo(field, mParentControlBuilder);
    }
    protected void invokeMultimediaAction()
    {
        // Starts the platform application chosen by the constant, with default CameraArguments.
        Invoke.invokeApplication(6, new CameraArguments());
    }
    
    protected boolean hasMultimediaActions()
	{
		return true;
	}    
    protected String getFileExtensions()
    {

		return "";
    }
    
	class GxMultimediaControlVideo extends GxMultimediaControl
	{
		public GxMultimediaControlVideo(IGxEdit field, GxUserControlBuilder parentControlBuilder)
		{
			super(field, parentControlBuilder);
		}

		@Override
		protected void addEditableMultimediaField(WebBitmapField wbf)
		{
			// When the builder is unset, the field is not registered as editable.
			if (VideoDomainAction.this.mParentControlBuilder != null)
				VideoDomainAction.this.mParentControlBuilder.addEditableField(wbf);
		}
		
		protected boolean isValidFile(String fileExtension)	
		{
			// The parameter is matched by suffix, so a full path such as clip.MP4 passes after
			// lowercasing; null or empty returns false.
			if (!Services.Strings.hasValue(fileExtension))
				return false;
			
			return (fileExtension.toLowerCase().endsWith(".3gp")
					|| fileExtension.toLowerCase().endsWith(".avi")
					|| fileExtension.toLowerCase().endsWith(".asf")
					|| fileExtension.toLowerCase().endsWith(".mp4")
					|| fileExtension.toLowerCase().endsWith(".mov")
					|| fileExtension.toLowerCase().endsWith(".wmv"));
		}
				
		protected void processFile(final WebBitmapField wbf, final String imagePath, final Vector handlers)
		{
			// The work is posted to the UI thread; if mControl is null by then, nothing is stored
			// and the field value is left as it was.
			app.invokeLater(new Runnable() {
				public void run() 
				{				
					if (mControl != null)
					{
						// The blob is keyed by the control's id and typed as video, and it is
						// stored before the field is given the path.
						BlobMedia blobMedia = new BlobMedia(mControl.getGxId(), BlobMedia.FILE_TYPE_VIDEO, imagePath);
						if (VideoDomainAction.this.mParentControlBuilder != null)
							VideoDomainAction.this.mParentControlBuilder.putBlobMedia(blobMedia);
						addEditableMultimediaField(wbf);
						wbf.setGx_Value(imagePath);
					}
				}
			});
		}
		}
}
