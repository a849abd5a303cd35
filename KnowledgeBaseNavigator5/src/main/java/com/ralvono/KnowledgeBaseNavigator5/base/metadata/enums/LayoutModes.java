/*
 * Short codes for the three layout modes: view, list and edit.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

public class LayoutModes {
	public final static short VIEW = 0;
	public final static short LIST = 1;
	public final static short EDIT = 2;
}
