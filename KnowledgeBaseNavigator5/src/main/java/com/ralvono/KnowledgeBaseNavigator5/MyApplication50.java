/*
 * Application class that adds push-message handling and 5.0-specific theme and date utilities to
 * the base application. The constructor installs one PushLib50 in both its own field and the
 * inherited push field. The two push callbacks forward to that object. A static helper shows the
 * virtual keyboard only for fields on the active screen.
 */
package com.ralvono.KnowledgeBaseNavigator5;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.PushLib50;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateFormatUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateFormatUtil50;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.ThemeUtils50;

import javax.microedition.io.StreamConnection;

import net.rim.blackberry.api.push.PushApplication;
import net.rim.blackberry.api.push.PushApplicationStatus;
import net.rim.device.api.io.http.PushInputStream;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.VirtualKeyboard;

public class MyApplication50 extends MyApplication implements PushApplication {

	public MyApplication50(){
		Services.Log.info("Starting 5.0 module.");
		mPushLibrary50 = new PushLib50();
		// The inherited field points to the same object, so base-class push code and the callbacks
		// here share one instance.
		mPushLibrary = mPushLibrary50;
		// This replaces the theme singleton globally during construction.
		ThemeUtils.setInstance(new ThemeUtils50());
	}

	@Override
	protected IComponentsUtil getComponentsManager(){	
		// Each call builds a new ComponentsUtil, which repeats all its registrations.
		return new ComponentsUtil();
	}

	public void onMessage(PushInputStream pis, StreamConnection connection){
		mPushLibrary50.onMessage(pis, connection);
	}
	public void onStatusChange(PushApplicationStatus status) {
		mPushLibrary50.onStatusChange(status);
	}

	private PushLib50 mPushLibrary50; 
	@Override
	public DateFormatUtil getDateFormatUtil(){
		// The date formatter is created on first request and reused afterwards.
		if (mDateFormatUtil == null)
		{
			mDateFormatUtil = new  DateFormatUtil50();
		}
		return mDateFormatUtil;
	}


	public static void showVirtualKeybord(Field field) {
		// Fields on any other screen are ignored, so a background screen cannot open the keyboard.
		if (field.getScreen() == MyApplication.getInstance().getActiveScreen()){
			VirtualKeyboard vk = field.getScreen().getVirtualKeyboard();
			if (vk != null) {
				vk.setVisibility(1);
			}
		}
	}
}
