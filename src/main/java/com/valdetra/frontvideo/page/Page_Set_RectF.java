/*
 * Holds two sets of mutable static left, top, right and bottom integers, suffixed N and P, which
 * start with identical values.
 */
package com.valdetra.frontvideo.page;

public class Page_Set_RectF {
	public static int iLeftN = 8;
	public static int iTopN = 14;
	public static int iRightN = 18;
	public static int iBottomN = 0;

	public static int iLeftP = 8;
	public static int iTopP = 14;
	public static int iRightP = 18;
	public static int iBottomP = 0;
}
