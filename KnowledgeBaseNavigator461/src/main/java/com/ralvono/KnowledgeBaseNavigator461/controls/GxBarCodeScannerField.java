/*
 * Pairs a scan button with a text box that holds the scanned value, while the field itself lays
 * out and paints nothing; other code gets the two controls through getGx_TextBox and getGx_Button
 * to place them. Clicking the button shows a loading screen and launches the barcode reader. A
 * successful, non-null read is written into the text box on the UI thread, and getGx_Value reads
 * it back from there.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BarcodeReaderScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class GxBarCodeScannerField extends Field implements IGxEdit
{
	private IGxEdit mScanUrl;
	private GxEditText mTextBox;
	
	private String mFieldId;
	
	public GxBarCodeScannerField()
	{
		InitializeControls();
	}
	
	private void InitializeControls()
	{
		// The cast in getGx_Button expects the factory to return a WebBitmapField here.
		mScanUrl = MyApplication.getInstance().getControlsFactory().CreateButton("", null, 0, GxControlFactory.STYLE_BUTTON_SCAN);
		mScanUrl.setGxFieldActions(new GxFieldActionsCallback() {
			
			@Override
			public boolean navigationClick(int status, int time) {
				
				ModalScreenHelper.PushLoadingScreen(2);
				
				BarcodeReaderScreen barCodeScreen = new BarcodeReaderScreen(new BarcodeReaderScreen.OnComplete() {					
					@Override
					public void onComplete(final String barCodeValue, boolean success) {
						
						if(success && barCodeValue != null)
						{
							// The result is applied through invokeLater so that the text box is
							// changed on the UI thread.
							MyApplication.getInstance().invokeLater(new Runnable() {
								public void run() {
									GxBarCodeScannerField.this.setGx_Value(barCodeValue);							
								}
							});
						}
					}
				});
				
				barCodeScreen.launch();
				
				// Returning true consumes the click, so the button's default handling does not
				// run.
				return true;
			}
		});
		
		mTextBox = new GxEditText("", "", 1000000, Field.FIELD_VCENTER);
	}
	
	public GxEditText getGx_TextBox()
	{
		return mTextBox;
	}
	
	public WebBitmapField getGx_Button()
	{
		return (WebBitmapField)mScanUrl;
	}

	@Override
	public String getGx_Value() {
		return mTextBox.getGx_Value();
	}

	@Override
	public void setGx_Value(String value) {
		// The value is stored only in the text box, which is the single place getGx_Value reads
		// from.
		mTextBox.setText(value);		
	}

	@Override
	public String getGxId() {
		return mFieldId;
	}

	@Override
	public void setGXId(String gxId) {
		mFieldId = gxId;		
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		// This doesn't apply to this field
	}

	@Override
	public Field getField() {
		return this;
	}

	@Override
	protected void layout(int width, int height) {
		return;
	}

	@Override
	protected void paint(Graphics graphics) {
		return;
	}
}
