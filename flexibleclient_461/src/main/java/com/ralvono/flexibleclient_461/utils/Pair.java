/*
 * Holds an Entity together with a String; the no-argument constructor leaves both fields null.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.model.Entity;

public class Pair
{
private Entity mFirst;
private String mSecond;

public Pair()
{

}

public Pair (Entity first, String second)
{
	mFirst = first;
	mSecond = second;
}

public native Entity getFirst();

public native String getSecond();


}
