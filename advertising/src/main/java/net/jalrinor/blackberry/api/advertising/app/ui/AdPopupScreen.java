package net.jalrinor.blackberry.api.advertising.app.ui;

import net.rim.device.api.ui.container.PopupScreen;

/**
        Adopted popup screen for displaying advertisements and
        accepting or dismissing an advertisement.
**/
public final class AdPopupScreen
    extends PopupScreen
{
    public AdPopupScreen(String actorName, String actorInfo){
        // The actor name becomes the title and the actor info the details text, with style 0.
        super(new AdLayout(actorName, actorInfo, 0L));
    }

    /**
            Close/cancel.
    **/
    public final native void close();
    /**
     * Handles key input on the popup, separately from the button listeners.
     */
    public final native boolean keyChar(char key, int status, int time);
}
