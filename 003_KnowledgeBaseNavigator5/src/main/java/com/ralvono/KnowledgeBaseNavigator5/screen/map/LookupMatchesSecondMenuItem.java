package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import net.rim.device.api.ui.MenuItem;

/**
 * Second menu item bound to a matches screen; its arguments are handed unchanged to MenuItem.
 */
class LookupMatchesSecondMenuItem extends MenuItem
{

    final LookupMatchesScreen screen;

    LookupMatchesSecondMenuItem(LookupMatchesScreen screen, String s, int i, int j) {
        super(s, i, j);
        this.screen = screen;
    }

    /**
     * Leaves the list without choosing.
     */
    public void run() {
        screen.close();
    }
}
