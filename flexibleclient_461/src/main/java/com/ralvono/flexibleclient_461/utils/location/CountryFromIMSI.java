package com.ralvono.flexibleclient_461.utils.location;

/**
 * Class that extends returns Mobile Country Code from IMSI provided by mobile carrier
 * Notes: It runs only in a 3gpp Mobile carrier, Run it in a WiFi we can get the country code of the carrier.
 */
class CountryFromIMSI 
{
	/**
	 * Constants used as mobile country codes; getCountryCodeForCurrentSubscriber returns 0 on
	 * failure, so callers should check for 0 before comparing.
	 */
	public static final int MCC_FOR_USA = 784;
	public static final int MCC_FOR_CANADA = 770;
	
    /** 
     * Returns the Mobile Country Code based on the active SIM in the GPRS
     * 0 is returned if the call is not successful

     */
    public static native int getCountryCodeForCurrentSubscriber();

	/**
	 * Returns the Mobile Country Code based on the IMSI provided by the Mobile Carrier
	 * IMSI: Mobile Country Code (3 numbers) + Mobile Network Code (2 numbers?) + 
	 * 10 digit of the MSIN
	 * @param The IMSI
	 * @return Mobile Country Code
	 */
	private static native int getMCCFromIMSI(byte[] pIMSI); 
	/***
	 * Returns the IMSI of the current Mobile Carrier
	 * IMSI is an unique code assigned to the current SIM
	 */
	private static native byte[] getIMSI();
}
