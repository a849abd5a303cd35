/*
 * Lets the user choose a video file from device storage. The choice is recorded as video blob
 * media for the field, the field is removed from the editable set, and its value is set to the
 * chosen path. The picker starts in the user's home folder and lists only the video extensions.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;

import java.util.Vector;

import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.picker.FilePicker;

public class GxDomainVideoBuilder50 extends GxDomainVideoBuilder {

	public boolean openFilePicker(final IGxEdit field, Vector paths)
	{
		FilePicker filePicker = FilePicker.getInstance();
		filePicker.setPath("file:///store/home/user");
		filePicker.setFilter(getFileExtensions());
		filePicker.setListener(new FilePicker.Listener () {
			public void selectionDone(String s) {
				try
				{
					// A null selection, which happens when the picker is dismissed, leaves the
					// field unchanged.
					if (s == null)
						return;

					// Register the selected file as blob media for this field.
					BlobMedia m = new BlobMedia(field.getGxId(), BlobMedia.FILE_TYPE_VIDEO, s);
					putBlobMedia(m);
					
					removeEditableField(field);
										
					// The path is set last.
					field.setGx_Value(s);
				}
				catch (Exception ex)
				{
					Dialog.alert("Error Loading " + s);
				}
			}
		});
		
		filePicker.show();
		
		// show() hands the choice to the listener. The return value is true whether or not a file
		// is later picked.
		return true;
	}

}
