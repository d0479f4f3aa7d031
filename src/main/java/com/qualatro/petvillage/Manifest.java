/*
 * Holds the C2DM message permission name as a constant.
 */
package com.qualatro.petvillage;

public final class Manifest 
{  
	public static final class permission
	{    
		public static final java.lang.String C2D_MESSAGE="com.google.android.c2dm.permission.C2D_MESSAGE";
	}
}
