/*
 * Holds one answer entry's fields as public mutable values. Strings default to empty, counts to
 * zero and the image to null, so unset fields read as blank.
 */
package com.quadetra.queboard;

import android.graphics.Bitmap;

public class YAnswer {
	
	public String yid = "";
	public String subject = "";
	public String content = "";
	public String date = "";
	public String url = "";
	public String categoryName = "";
	public String username = "";
	public Bitmap image = null;
	public int numAnswers = 0;
	public int numComments = 0;
	public String chosenAnswer = "";
	public String chosenAnswerUser = "";
	public String chosenAnswerTimestamp = "";
	public String type = "";

}
