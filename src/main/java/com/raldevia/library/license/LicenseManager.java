/*
 * Application.execute throws a license-expired error when checkLicense returns true; this body
 * always returns false.
 */
package com.raldevia.library.license;

public class LicenseManager{
	
	public static boolean checkLicense() {
		return false;
	}
	
}
