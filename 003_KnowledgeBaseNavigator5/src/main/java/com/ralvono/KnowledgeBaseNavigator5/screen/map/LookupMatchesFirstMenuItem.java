package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item bound to a matches screen; the text, ordinal and priority are passed straight through
 * to MenuItem.
 */
class LookupMatchesFirstMenuItem extends MenuItem
{
    final LookupMatchesScreen screen;

    LookupMatchesFirstMenuItem(LookupMatchesScreen screen, String s, int i, int j) {
        super(s, i, j);
        this.screen = screen;
    }

    /**
     * Shows the chosen place.
     */
    public void run() {
        screen.showSelected();
    }
}
