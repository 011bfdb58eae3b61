/*
 * A serializable pro or con entry holding its text, weight, type string and a drawable resource
 * id.
 */
package com.quadetra.queboard;

import java.io.Serializable;

public class Point implements Serializable{
	public String text = "";
	public int weight = 0;
	public String type = "PRO";
	public int image = R.drawable.tack_green;
	
	public Point(String txt, int w, String typ, int im){
		this.text = txt;
		this.weight = w;
		this.type = typ;
		this.image = im;
	}
}
