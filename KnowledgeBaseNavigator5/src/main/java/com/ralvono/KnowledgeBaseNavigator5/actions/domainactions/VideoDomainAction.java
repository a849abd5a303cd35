/*
 * Video variant of the browser-style action. Mode 0 opens the value in the browser; modes 1 and 3
 * add picker and play icons backed by a new GxMultimediaControlVideo. The inner control accepts
 * paths by extension. For a chosen file it queues work that registers a video blob with the parent
 * builder, adds the field to the editable fields and stores the path as the field's value.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;

import java.util.Vector;

public class VideoDomainAction extends GxDomainBrowserInvoker {

	@Override
	protected short getStyleDomImage() {
		return GxControlFactory.STYLE_DOM_ACT_VIDEO;
	}	

	@Override
	protected GxMultimediaControl getMultimediaActions(IGxEdit field)
	{
		// Each call returns a new control, bound to the field and to whatever parent builder is
		// set at that moment.
		return new GxMultimediaControlVideo(field, mParentControlBuilder);
	}

	@Override
	protected boolean hasMultimediaActions()
	{
		return true;
	}

	//Video support
	class GxMultimediaControlVideo extends GxMultimediaControl{

		public GxMultimediaControlVideo(IGxEdit ctrl, GxUserControlBuilder parent) {
			super(ctrl,parent);
		}

		@Override
		protected void addEditableMultimediaField(WebBitmapField block) {
			if (VideoDomainAction.this.mParentControlBuilder != null)
				VideoDomainAction.this.mParentControlBuilder.addEditableField(block);
		}

		@Override
		protected boolean isValidFile(String imagePath) {
			// A path without a value is rejected before the extension check. The check ignores
			// case, so "clip.MP4" passes and "clip.mpg" fails.
			if (!Services.Strings.hasValue(imagePath))
				return false;
			else
				return (imagePath.toLowerCase().endsWith(".3gp") ||
					imagePath.toLowerCase().endsWith(".avi") ||
					imagePath.toLowerCase().endsWith(".asf") ||
					imagePath.toLowerCase().endsWith(".mp4") ||
					imagePath.toLowerCase().endsWith(".mov")         		
					|| imagePath.toLowerCase().endsWith(".wmv"));
		}	

		@Override
		protected void processFile(final WebBitmapField block, final String imagePath, Vector order) {
			// Runs later through the application's invokeLater, and mControl is checked when the
			// task runs, not when it is queued.
			app.invokeLater(new Runnable(){

				public void run() {
					if (mControl != null)
					{        
						// The blob is keyed by the control's id and typed as video, with the
						// chosen path.
						BlobMedia blob = new BlobMedia(mControl.getGxId(), BlobMedia.FILE_TYPE_VIDEO, imagePath);
						// The parent builder may be unset, as in addEditableMultimediaField.
						if (VideoDomainAction.this.mParentControlBuilder != null)
							VideoDomainAction.this.mParentControlBuilder.putBlobMedia(blob);
						addEditableMultimediaField(block);

						// Set last, after the blob is registered and the field is added as
						// editable.
						block.setGx_Value(imagePath);
					}
				}            		   
			});
		}

	}

}
