/*
 * Handler that receives sideways navigation from a table layout; its result becomes the navigation
 * result.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

public interface IHorizontalMovement {
    public boolean navigationMovement(int dx, int status, int time);
}
