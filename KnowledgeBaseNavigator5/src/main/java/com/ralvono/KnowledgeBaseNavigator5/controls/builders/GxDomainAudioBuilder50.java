/*
 * Lets the user choose an audio file from the device's user folder, filtered by the inherited
 * audio extensions.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;

import java.util.Vector;

import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.picker.FilePicker;

public class GxDomainAudioBuilder50 extends GxDomainAudioBuilder
{
	/**
	 * Returns true once the picker is shown, and the choice arrives later in the listener. A
	 * cancelled pick changes nothing. Otherwise the file is stored as sound blob media under the
	 * field's id, and the field takes the path as its value. Failures show an alert.
	 */
	public boolean openFilePicker(final IGxEdit field, Vector files)
	{
		// FilePicker
        final FilePicker filePicker = FilePicker.getInstance();
        filePicker.setPath("file:///store/home/user");
        filePicker.setFilter(getFileExtensions());
        filePicker.setListener(new FilePicker.Listener()
		        {
		            public void selectionDone(String selectedFile)
					{
		                try
						{
						    if(null == selectedFile)
						    {
						        return;
						    }

							BlobMedia media = new BlobMedia(field.getGxId(), BlobMedia.FILE_TYPE_SOUND, selectedFile);
							putBlobMedia(media);
							
							removeEditableField(field);
							field.setGx_Value(selectedFile);

		            	}
		                catch (Exception e)
		                {
		                	Dialog.alert("Error Loading " + selectedFile);
		                }
		            }
		        });
	     
		filePicker.show();
		
		return true;

	}

}
