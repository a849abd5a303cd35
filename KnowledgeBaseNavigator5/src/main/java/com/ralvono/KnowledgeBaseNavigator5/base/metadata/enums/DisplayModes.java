/*
 * Short codes for display modes, with getString mapping each code to its localized label through
 * MyApplication.getString.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

public class DisplayModes {
	/**
	 * The codes run in order from 0, so the switch in getString covers VIEW through INSERT
	 * one-to-one.
	 */
	public final static short VIEW = 0;
	public final static short EDIT = 1;
	public final static short DELETE = 2;
	public final static short INSERT = 3;
	public final static short DEFAULT = 4;

	/**
	 * Any value outside VIEW to INSERT, including DEFAULT, returns the default text.
	 */
	public static String getString(short displayMode){
		// Each case returns a label from the application strings; for example, EDIT (1) gives the
		// update text.
		switch (displayMode){
		case VIEW:
			return MyApplication.getString(AppStringsResource.GXM_view);
		case EDIT:
			return MyApplication.getString(AppStringsResource.GXM_update);
		case DELETE:
			return MyApplication.getString(AppStringsResource.GX_BtnDelete);
		case INSERT:	
			return MyApplication.getString(AppStringsResource.GXM_insert);
		default:
			return MyApplication.getString(AppStringsResource.GXM_Unknown);
		}
	}
}
