/*
 * Applies a result returned when a screen closes. An Object[] result writes its first element,
 * which must be a String, to the builder's VALUE entry and to the field. A second element that is
 * an Entity replaces ENTITY, and results of any other type are ignored.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

class GxUserControlBuilderScreenClosedCallback implements IScreenClosedCallBack {
	final GxUserControlBuilder builder;
	private final IGxEdit field;

	GxUserControlBuilderScreenClosedCallback(GxUserControlBuilder gxUserControlBuilder, IGxEdit ugxEdit) {
		builder = gxUserControlBuilder;
		field = ugxEdit;
	}

	public void onScreenCallback(Object screenCallBackInfo) {
		if (screenCallBackInfo instanceof Object[]) {
			Object[] parms = (Object[]) screenCallBackInfo;
			String value = (String) parms[0];
			builder.mContext.put(GxUserControlBuilder.VALUE, value);
			if (parms.length > 1 && parms[1] instanceof Entity) {
				builder.mContext.put(GxUserControlBuilder.ENTITY, parms[1]);
			}
			field.setValue(value);
		}
	}
}
