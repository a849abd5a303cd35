/*
 * Contract for views that expose a name, a caption, a security flag, variables, and whether and
 * where ads are shown.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import java.util.Vector;

public interface IViewDefinition {

	public String getName();

	public boolean isSecure();

	public String getCaption();

	public Vector getVariables();

	public boolean getShowAds();

	public String getAdsPosition();

}
