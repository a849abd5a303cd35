package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

public class DisplayModes {
	public final static short VIEW = 0;
	public final static short EDIT = 1;
	public final static short DELETE = 2;
	public final static short INSERT = 3;
	public final static short DEFAULT = 4;

	/**
	 * The switch uses literal values that must stay in step with the constants above; any value
	 * outside 0 to 3, including DEFAULT, returns the default text.
	 */
	public static String getString(short displayMode){
		switch (displayMode){
		case 0:
			return MyApplication.getString(136);
		case 1:
			return MyApplication.getString(137);
		case 2:
			return MyApplication.getString(138);
		case 3:	
			return MyApplication.getString(139);
		default:
			return MyApplication.getString(140);
		}
	}
}
