/*
 * Declares two hooks that take key code, repeat count and status, one of them also a time, and
 * each return a boolean.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

public interface IScreenMovementDelegate {

    boolean moveScreenFocus(int keyCode, int repeatCount, int status);
    boolean screenNavigationMovement(int keyCode, int repeatCount, int status, int time);

}
