/*
 * Receives horizontal navigation moves that the table manager passes on.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

public interface IHorizontalMovement {
	boolean navigationMovement(int dx, int status, int time);
}
