/*
 * A ListLayoutView tied to one WWListScreenView that supplies its own doCanLoad answer.
 */
package com.ralvono.flexibleclient_461.screen.list.view;

import com.ralvono.flexibleclient_461.screen.layout.ListLayoutView;

class WWListScreenView$1 extends ListLayoutView
{
	final WWListScreenView view;
	
	WWListScreenView$1(WWListScreenView view) {
		this.view = view;
	}

	public native boolean doCanLoad();

}
