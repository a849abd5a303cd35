package com.ralvono.KnowledgeBaseNavigator5.base.services;

import static org.junit.Assert.assertEquals;

import com.ralvono.KnowledgeBaseNavigator5.utils.Tupla;

import java.util.Vector;

import org.junit.Test;

public class UriBuilderTest
{
	/**
	 * Metadata URLs are built under the root URI and data URLs under the base URI, which is the
	 * root plus "/rest".
	 */
	private static UriBuilder builder()
	{
		UriBuilder builder = new UriBuilder();
		builder.setRootUri("http://localhost:8080/App");
		builder.setBaseUri("http://localhost:8080/App/rest");
		return builder;
	}

	private static Vector vector(Object a, Object b)
	{
		Vector v = new Vector();
		v.addElement(a);
		v.addElement(b);
		return v;
	}

	@Test
	public void metadataAndDataUrls()
	{
		UriBuilder uri = builder();
		assertEquals("http://localhost:8080/App/gxmetadata/maindashboard.dashboard.json", uri.MakeMetadataUri("maindashboard.dashboard"));
		// Key values are joined with a comma, and each one is percent-encoded, so "a b" becomes
		// "a%20b".
		assertEquals("http://localhost:8080/App/rest/Customer/7,a%20b", uri.MakeGetOneUriBC("Customer", vector("7", "a b")));
		// When every key is empty, no key segment and no trailing slash are added.
		assertEquals("http://localhost:8080/App/rest/Customer", uri.MakeGetOneUriBC("Customer", vector("", "")));
		// A leading "&" on a parameter name is dropped in the query, so "&Country" is sent as
		// "Country".
		Vector parameters = vector(new Tupla("&Country", "UY"), new Tupla("City", "Las Piedras"));
		assertEquals("http://localhost:8080/App/rest/Lookup?Country=UY&City=Las%20Piedras", uri.getUriDynamicComboBox("Lookup", parameters));
	}

	@Test
	public void listQueryGetsItsQuestionMarkFilterOrderAndPage()
	{
		UriBuilder uri = builder();
		Vector filters = vector("&Searchtext=ann", "");
		String list = uri.MakeGetAllUriDPList("Customers") + UriBuilder.MakeSearchAndOrderFilter(filters.elements(), 1);
		assertEquals("http://localhost:8080/App/rest/Customers?gxorder=1&Searchtext=ann&gxstart=0&gxcount=40", UriBuilder.makeUriWithPaging(list, 0, 40));
		assertEquals("http://localhost:8080/App/rest/Customers?gxstart=40&gxcount=40", UriBuilder.makeUriWithPaging(uri.MakeGetAllUriDPList("Customers"), 40, 40));

		String relation = uri.MakeGetRelationUriParametersDP("Orders", "CustomerId=7") + UriBuilder.MakeSearchAndOrderFilter(null, -1);
		assertEquals("http://localhost:8080/App/rest/Orders?CustomerId=7&gxstart=0&gxcount=10", UriBuilder.makeUriWithPaging(relation, 0, 10));
	}

	@Test
	public void filePathsAndTokenForm()
	{
		UriBuilder uri = builder();
		assertEquals("http://other/x.png", uri.MakeImagePath("http://other/x.png"));
		// A path starting with "/" resolves against the host only, not against the root URI.
		assertEquals("http://localhost:8080/Other/x.png", uri.MakeImagePath("/Other/x.png"));
		// A relative path resolves against the root URI.
		assertEquals("http://localhost:8080/App/Resources/x.png", uri.MakeImagePath("Resources/x.png"));
		assertEquals("", uri.MakeImagePath(""));

		// Form values are URL-encoded ("p&w" becomes "p%26w"). The refresh grant sends
		// refresh_token instead of username and password.
		assertEquals("client_id=c&client_secret=s&grant_type=password&username=ann&password=p%26w",
				uri.GetTokenParameters("c", "s", "password", "ann", "p&w", null));
		assertEquals("client_id=c&client_secret=s&grant_type=refresh_token&refresh_token=r1",
				uri.GetTokenParameters("c", "s", "refresh_token", "", "", "r1"));
	}
}
