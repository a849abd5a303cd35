/*
 * Builds a touch-screen signature control and uploads the signature to a web service. On touch
 * devices it stacks a signature canvas, an optional print-name entry with caption, and
 * Clear/Confirm buttons inside a themed vertical manager; otherwise it defers to the parent
 * builder. Settings such as the upload URL, file name and button texts come from control
 * properties, where a value starting with "&" is read from the data source instead. A signature
 * already saved on the device is shown read-only. Without one, the canvas is editable and Confirm
 * is enabled only after onCapture and the print-name listener have both set their flags.
 * Confirming screenshots the sendable area, encodes it, writes it to the photos directory and
 * posts it as Base64 JSON on a worker thread; the local file is deleted once the service accepts
 * it.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxSignatureCaptureField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxButtonsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.system.JPEGEncodedImage;
import net.rim.device.api.system.PNGEncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.decor.BorderFactory;

/**
 * Also acts as the signature field's ICapture listener, so the field's capture and clear events
 * toggle the Confirm button.
 */
public class GxSignatureCaptureBuilder50 extends GxSignatureCaptureBuilder
    implements GxSignatureCaptureField.ICapture
{
	/**
	 * JSON keys: the first two name the request body fields, the third is the response field
	 * checked in callWebService.
	 */
	private static final String sServiceFileParm = "file";
	private static final String sServiceFileNameParm = "filename";
	private static final String sServiceResultParm = "result";

	/**
	 * Comes from the sixth "&&"-separated part of the raw value when present, otherwise from a
	 * control property, and is then passed through addServerUrl.
	 */
	private String mWebServiceUrl;
	/**
	 * Parameter 5. Used both as the stored file's base name and as the filename sent to the
	 * service.
	 */
	private String mFileParamName;
	String mFileExtension;

	/**
	 * Base name plus extension, appended straight to the photos directory path by getFilePath; for
	 * example, a base name sig1 gives sig1.png.
	 */
	private String mFileFullName;

	private String mConfirmText
	;
	private String mClearText;
	String mSuccessText;
	String mFailText;
	private String mPrintNameText;
	
	GxSignatureCaptureField mSignatureField;
	private GxButtonField mClearCmd;
	private GxButtonField mConfirmCmd;

	/**
	 * Written by the upload thread. Once true, the Clear and Confirm click handlers do nothing.
	 */
	boolean mSignatureSent;

	/**
	 * True when no saved image was found. It decides editability, the stub background, the
	 * print-name row and whether a Clear button exists.
	 */
	boolean mIsNewSignature;


	@Override
	protected IGxEdit buildDetailUserControl()
	{
		if (MyApplication.getInstance().getExtensionUtils().isTouchsSreenSupported())
		{
			ThemeClassDefinition theme = (mItemLayout.getThemeClass() != null) ? mItemLayout.getThemeClass() : PlatformHelper.getButtonClass();
			CellDefinition fieldBound = (CellDefinition)mItemLayout.getParent();
			// The parent cell is set to auto height and top alignment before its inner bounds are
			// measured; those bounds give the canvas width.
			fieldBound.setAutoHeight(true);
			fieldBound.setVAlign("Top");
			CellDefinition innerBound = LayoutHelper.getTableInnerBounds(fieldBound, theme);
			
			IDataSourceDefinition datasource = mItemLayout.getDataSource();
			DataSourceData dataSourceData = mController.getDataSourceData(datasource);

			// Only index 5 of the split raw value is used. For "p0&&p1&&p2&&p3&&p4&&upload" the
			// URL becomes "upload"; with fewer than six parts, the control property is used
			// instead.
			if (Services.Strings.hasValue(mRawValue)){
				String[] paramRawValue = split(mRawValue, "&&");
				if (paramRawValue.length > 5)
					mWebServiceUrl = paramRawValue[5];
			}
			if (!Services.Strings.hasValue(mWebServiceUrl))
				mWebServiceUrl = getParamValue("@SDBBDigitalSignatureControlUploadWebserviceURL", dataSourceData);

			mWebServiceUrl = Services.Application.getUriMaker().addServerUrl(mWebServiceUrl);

			mFileParamName = getParamValue("@SDBBDigitalSignatureControlParm5", dataSourceData);			

			// The extension is fixed, so getImageBytes always takes the PNG branch and
			// getImageFromDevice reads the file as image/png.
			mFileExtension = "png";
			mFileFullName = mFileParamName + "." + mFileExtension;

			mConfirmText = getParamValue("@SDBBDigitalSignatureControlConfirmText", dataSourceData);
			mClearText = getParamValue("@SDBBDigitalSignatureControlClearText", dataSourceData);		
			mSuccessText = getParamValue("@SDBBDigitalSignatureControlSuccessfullMessage", dataSourceData);
			mFailText = getParamValue("@SDBBDigitalSignatureControlUnsuccessfullMessage", dataSourceData);

			mPrintNameText = getParamValue("@SDBBDigitalSignatureControlPrintNameText", dataSourceData);

			mSignatureSent = false;

			// Stays null for a saved signature, so only a new canvas receives the four parameter
			// lines.
			Vector content = null;

			//Obtain image from device
			savedSignature = getImageFromDevice();

			// If there is no saved image, then the signature pannel has to be activated

			mIsNewSignature = savedSignature == null;

			int width = LayoutHelper.convertDipToPixels(innerBound.AbsoluteWidth);
			
			int textHeight = Font.getDefault().getHeight() + 4;
			
			int buttonsHeight = LayoutHelper.convertDipToPixels(40);
			
			// The canvas leaves room for the buttons and three text rows. Example: display 480,
			// font 16 gives textHeight 20; with 40 px of buttons, height = 480-40-20-44 = 376 and
			// managerHeight = 460.
			int height = Display.getHeight() - buttonsHeight  - textHeight - (textHeight * 2 + 4);
			int managerHeight = Display.getHeight() - textHeight;
			
			
			EncodedImage bitmap = savedSignature;
			// A new signature draws on the stub image resized to the computed size. A saved one
			// keeps the image's own height instead.
			if (mIsNewSignature)
			{
				bitmap = ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("stub.png"),
						width, height, 6);
				content = getLines(dataSourceData);
			}else{
				height = savedSignature.getHeight();
			}

			mSignatureField = new GxSignatureCaptureField(bitmap.getBitmap(), content);
			
			mSignatureField.setFixedSize(width, height);
			mSignatureField.applyTheme(theme, 5);
			// A saved signature is display-only, and clearing resets a new canvas before first
			// use.
			mSignatureField.setEditable(mIsNewSignature);
			if (mIsNewSignature)
				mSignatureField.clear();

			Field buttons = getButtons(width, buttonsHeight);
										
			// Only mToSendContentManager's screen area is screenshotted for upload, so the button
			// row added to mngContent is left out of the image.
			GxVerticalFieldManager mngContent = new GxVerticalFieldManager(2306441156424105984L);
			mToSendContentManager = new GxVerticalFieldManager(598147210412032L);
			mToSendContentManager.applyTheme(theme, IGxThemeField.BACKGROUND);
			mToSendContentManager.add(mSignatureField);
			if (mIsNewSignature)
			{
				mPrintNameField = new GxEditText(null, null, 50, 1170935916001230848L);
				mPrintNameField.setPadding(new XYEdges(2, 5, 2, 5));
				mPrintNameField.setMargin(new XYEdges(0, 5, 0, 5));
				// A 2-pixel bottom-only border draws a signing line under the typed name.
				mPrintNameField.setBorder(BorderFactory.createSimpleBorder(new XYEdges(0, 0, 2, 0)));
				mPrintNameField.applyTheme(theme, IGxThemeField.FONT);
				mToSendContentManager.add(mPrintNameField);
				
				GxLabelField labelField = new GxLabelField(mPrintNameText, Field.FIELD_HCENTER);
				labelField.applyTheme(theme, IGxThemeField.FONT);
				mToSendContentManager.add(labelField);
				
				// Each edit recomputes whether a non-empty name exists, then re-evaluates Confirm
				// together with the capture flag.
				mPrintNameField.setChangeListener(new FieldChangeListener()
				{
					
					@Override
					public void fieldChanged(Field field, int context)
					{
						mFieldHasPrintName = Services.Strings.hasValue(mPrintNameField.getGx_Value());
						setConfirmState();
					}
				});
			}
			
			
			
			mngContent.add(mToSendContentManager);
			mngContent.add(buttons);

			mngContent.setFixedSize(LayoutHelper.convertDipToPixels(innerBound.AbsoluteWidth), managerHeight - 2);
			mngContent.applyTheme(theme, 10);
			return mngContent;
		}else{
			// Devices without a touch screen get the parent builder's control.
			return super.buildDetailUserControl();
		}
	}
	
	protected String getTranslatedText(String strText){
		return Services.Resources.getTranslation(strText);
	}
	protected EncodedImage savedSignature; 
	/**
	 * Clear exists only for new signatures. The count passed to GxButtonsManager follows it: 2
	 * with Clear, 1 without. Both click handlers return true in every case.
	 */
	private Field getButtons(int width, int height){
		mClearCmd = null;
		if (mIsNewSignature)
		{
			mClearCmd = new GxButtonField(getTranslatedText(mClearText), Field.FIELD_HCENTER){
				@Override
				protected boolean navigationClick(int status, int time) {
					if (!mSignatureSent && mEnabled)
					{
						mSignatureField.clear();					
					}
					return true;
				}
			};	
			mClearCmd.setEditable(true);
		}
		
		mConfirmCmd = new GxButtonField(getTranslatedText(mConfirmText), Field.FIELD_HCENTER) {
			@Override
			protected boolean navigationClick(int status, int time) {
				if (!mSignatureSent && mEnabled)
				{
					// A new signature must report a capture, or a dialog is shown instead of
					// sending. A saved signature is sent without this check.
					if (mIsNewSignature && !mSignatureField.isSignatureCaptured())
						ModalScreenHelper.PushDialogScreenOnUI("Signature not present");
						else
							sendSignature();
					return true;
				}

				return true;
			}
		};
		// Hands the field this builder, whose onCapture and onClear drive setConfirmState.
		mSignatureField.setConfirmButton(this);
		// Confirm starts enabled only when showing a saved signature. For a new one it waits for
		// setConfirmState.
		mConfirmCmd.setEditable(!mIsNewSignature);
		
		int countButtons =  mClearCmd == null ? 1 : 2;
		Manager buttonsContainer = new GxButtonsManager(countButtons, Field.USE_ALL_WIDTH);
		
		if (mClearCmd != null)
			buttonsContainer.add(mClearCmd);
		buttonsContainer.add(mConfirmCmd);
		
		return buttonsContainer;
	}
	
	public void onCapture() {
		mFieldHasCapture = true;
		setConfirmState();
	}
	
	public void onClear() {
		mFieldHasCapture = false;
		setConfirmState();
	}
	
	/**
	 * Both a capture and a non-empty print name are required; either callback alone leaves Confirm
	 * disabled.
	 */
	private void setConfirmState()
	{
		mConfirmCmd.setEditable(mFieldHasCapture && mFieldHasPrintName);
	}
	
	//To determine the field to save and send to the web service
	protected GxVerticalFieldManager mToSendContentManager;
	/**
	 * Screenshot of the sendable area, filled by captureContentToSend just before the upload
	 * thread encodes it.
	 */
	protected Bitmap mToSendContent;
	protected boolean mFieldHasCapture;
	protected boolean mFieldHasPrintName;
	protected GxEditText mPrintNameField;
	
	//called to send the signature
	protected void sendSignature()
	{
		// Must run before PushLoadingScreen, because Display.screenshot copies whatever is on
		// screen at that moment.
		captureContentToSend();
		ModalScreenHelper.PushLoadingScreen();
		mSignatureField.setEditable(false);
		hideClearButton();
		if (mPrintNameField != null)
			mPrintNameField.setEditable(false);

		new Thread()
		{
			public void run()
			{			
				// Runs off the UI thread: encode, save locally, Base64-encode, upload.
				EncodedImage bytes = getImageBytes(mFileExtension, mToSendContent);
				saveImage(bytes.getData());
				String strBits = GxSignatureCaptureField.getBitmapBase64(bytes);
				mSignatureSent = callWebService(strBits);
				ModalScreenHelper.CloseLoadingScreen();

				if (mSignatureSent)
				{
					// The file is deleted only on success. After a failed upload the file stays,
					// and the next build finds it and shows it read-only for resending.
					deleteImage();
				}

				if (mSignatureSent)
				{
					// hideConfirmButton posts its change through invokeLater because this code
					// runs on the worker thread.
					hideConfirmButton();
					ModalScreenHelper.PushDialogScreenOnUI(getTranslatedText(mSuccessText));
				}
				else
				{
					ModalScreenHelper.PushDialogScreenOnUI(getTranslatedText(mFailText));
				}
			}
		}.start();
	}

	private void captureContentToSend(){
		// getExtent is relative to the parent manager, so each ancestor's offset is added to reach
		// screen coordinates. Example: y 10 inside a parent at y 30 gives y 40.
		XYRect rect = new XYRect(mToSendContentManager.getExtent());
		Field f = mToSendContentManager.getManager();
		while (f != null)
		{
			XYRect rectRoot = f.getExtent();
			rect.x += rectRoot.x;
			rect.y += rectRoot.y;
			f = f.getManager();
		}

		mToSendContent = new Bitmap(rect.width, rect.height);
		Display.screenshot(mToSendContent, rect.x, rect.y, rect.width, rect.height);

	}
	
	
	/**Disables and hides the clear button*/
	private void hideClearButton()
	{
		if (mClearCmd != null)
		{
			mClearCmd.setEditable(false);
			mClearCmd.setVisible(false);
		}
	}
	
	
	/**
	 * Disables and hides the confirm button once the signature has been sent.
	 */
	protected void hideConfirmButton()
	{
		((Application)MyApplication.getInstance()).invokeLater(new Runnable()
		{
			public void run()
			{
				if (mConfirmCmd != null)
				{
					mConfirmCmd.setEditable(false);
					mConfirmCmd.setVisible(false);
				}
			}
		});
	}

	/**
	 * Chooses the encoder by extension: png uses PNG, bmp goes through RGB565 data, and anything
	 * else uses JPEG at quality 100.
	 */
	protected EncodedImage getImageBytes(String file_extension, Bitmap bmp)
	{
		EncodedImage image = null;

		if( file_extension.equalsIgnoreCase("png"))
		{
			image = PNGEncodedImage.encode( bmp );
		}
		else if( file_extension.equalsIgnoreCase("bmp"))
		{
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			byte[] bit = new byte[width*height];
			bmp.getRGB565(bit, 0, width, 0, 0, height, height);
			image = EncodedImage.createEncodedImage(bit,0, bit.length);

		}	
		else
		{
			//by default, we choose jpeg.
			image = JPEGEncodedImage.encode( bmp, 100 );
		}

		return image;
	}
	/**
	 * Sends the signature to the web service as a json object holding the file name and the file contents.
	 * @param strBits the signature encoded in base 64
	 * @return true if the web service accepted the signature
	 * */
	protected boolean callWebService(String strBits)
	{
		try
		{

			JSONObject json = new JSONObject();
			

			json.put(sServiceFileNameParm, mFileParamName);
			json.put(sServiceFileParm, strBits);


			ServiceHelper webServices = (ServiceHelper)Services.HttpService;

			String params = json.toString();
			// Posts a body of the form {"filename": base name, "file": Base64 data}.
			ServiceResponse response = webServices.saveDataToMethod(this.mWebServiceUrl, params,"POST",null,true);

			// Any code other than 200 fails. An empty payload counts as success; otherwise only a
			// result of "0" (case-insensitive) fails, so "1" or a missing result succeed.
			if (response.HttpCode != 200)
				return false;

			INodeObject servicePayload = response.getNodeData();
			
			if (servicePayload == null)
				return true;

			return !servicePayload.optString(sServiceResultParm).equalsIgnoreCase("0");
		}catch(Exception e){ 
			// Any exception, including a failed cast or network error, is printed and reported as
			// a failed upload.
			System.out.println(e.getMessage()); 
			return false;
		}
	}

	protected String getParamValue(String paramName, DataSourceData dataSource)
	{
		// A value like "&Name" is replaced by property Name of the data source's single record.
		// Other values, including null, are returned as they are.
		String parmValue = mControlInfo.optStringProperty(paramName);

		if (Services.Strings.hasValue(parmValue) && parmValue.startsWith("&"))
		{
			parmValue = dataSource.getSingleData().optStringProperty(parmValue.substring(1));
		}

		return parmValue;
	}
/**	This method will get in the phone  the image of the signature if it exists
 * @return  the saved signature, or null if there is none
 * */
	protected EncodedImage getImageFromDevice()
	{
		// Reads with one read call into a 1,000,000-byte buffer. Returns null when the file is
		// missing or on any exception.
		String filePath = getFilePath();
		EncodedImage imageOnDevice = null;
		InputStream inStream = null;
		FileConnection fconn = null;
		byte[] data = new byte[1000000];
		try
		{
			int totalBytes = 0;

			fconn = (FileConnection)Connector.open(filePath, Connector.READ);
			if(fconn.exists()){
				int actual = 0;
				inStream = fconn.openInputStream();

				totalBytes = inStream.read(data,actual,data.length);

				inStream.close();
				if(totalBytes != 1){
					// The MIME hint is picked from mFileExtension, which is png here.
					if (mFileExtension.equalsIgnoreCase("png"))
						imageOnDevice = EncodedImage.createEncodedImage(data, 0, totalBytes, "image/png");
					else 
						if (mFileExtension.equalsIgnoreCase("gif"))
							imageOnDevice = EncodedImage.createEncodedImage(data, 0, totalBytes, "iamge/gif");
						else
							imageOnDevice = EncodedImage.createEncodedImage(data, 0, totalBytes);

				}
			}

		}
		catch (Exception e)
		{

		}
		finally
		{
			// The input stream is closed inside the try. The finally block only closes the
			// connection.
			if (fconn != null)
			{
				try
				{
					fconn.close();
				}
				catch (IOException e) {}
			}
		}

		return imageOnDevice;
	}

	/**This method will delete the saved signature from the local storage of the device*/
	protected boolean deleteImage()
	{
		FileConnection fconn = null;
		try 
		{
			String filePath = getFilePath();
			fconn = (FileConnection)Connector.open(filePath);
			if(fconn.exists())
				fconn.delete();
			// Returns true whenever the connection opens and closes, whether or not a file
			// existed. An IOException gives false.
			fconn.close();
			return true;
		} 
		catch (IOException e){}

		return false;
	}
	
	protected String getImagePath()
	{ 
		// Standard file-connection property naming the photos directory as a file URL prefix; the
		// memory-card photos directory is the fallback.
		String path = System.getProperty("fileconn.dir.photos");
		if (!Services.Strings.hasValue(path))
		{
			path = System.getProperty("fileconn.dir.memorycard.photos");
		}

		return path;
	}
	private String getFilePath()
	{
		String path = getImagePath();
		return path + mFileFullName;
	}
	/**
	 * To save the signature image in the images directory of the device
	 * @param bytes the encoded signature image
	 * @return the path where the file is saved, or an empty string if the file already exists or could not be saved
	 * */
	protected String saveImage(byte[] bytes)
	{
		FileConnection fconn = null;
		try 
		{
			String filePath = getFilePath();
			fconn = (FileConnection)Connector.open(filePath, Connector.READ_WRITE);

			// An existing file is never overwritten, so resending a saved signature keeps the
			// original file's bytes.
			if(fconn.exists())
				return "";

			fconn.create();
			OutputStream out = fconn.openOutputStream();
			out.write(bytes, 0, bytes.length);
			out.close();
			fconn.close();

			return filePath;
		}
		catch(Exception e)
		{
			return "";
		}
	}

	/**This method will create the vector with the lines that must appear in the bottom of the signature, this vector will be sent to 
	 * the signature field when it is created */	
	protected Vector getLines(DataSourceData dataSource)
	{
		Vector values = new Vector();
		// Parameters 1 to 4 always give four elements, with null turned into "". Parameter 5 is
		// the file name.
		for (int i = 1; i <=4; i++){
			String strParam = "@SDBBDigitalSignatureControlParm" + i;
			String strValue = getParamValue(strParam, dataSource);
			if (strValue == null)
				strValue = "";
			values.addElement(strValue);
		}
		return values;
	}
	/**
	 * Splits on a literal separator. split("a&&b&&", "&&") gives [a, b], because a trailing empty
	 * part is dropped. "&&x" gives ["", x]. Text without the separator comes back whole.
	 */
	public String[] split(String text, String expr) {
		Vector v = new Vector();
		int startPos = 0;
		int pos = text.indexOf(expr);

		int l = expr.length();

		if (pos == -1) {
			v.addElement(text);
		}
		else {
			while (pos != -1) {

				v.addElement(text.substring(startPos, pos));
				startPos = pos + l;
				pos = text.indexOf(expr, startPos);
			}
			if (startPos != text.length())
				v.addElement(text.substring(startPos));
		}

		String [] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}

}
