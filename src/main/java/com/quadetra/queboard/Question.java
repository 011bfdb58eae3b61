/*
 * A serializable question with a title, lists of pro and con points, and a last-edited time. The
 * two-argument constructor trims the title and sets qid from the hash of the untrimmed, lowercased
 * title.
 */
package com.quadetra.queboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class Question implements Serializable{
	public String title;
	public ArrayList<Point> pros = new ArrayList<Point>();
	public ArrayList<Point> cons = new ArrayList<Point>();
	public Calendar lastEdited;
	public int qid;
	
	public Question(){
		this.title = "";
		this.lastEdited = Calendar.getInstance();
		this.qid = -1;
	}
	
	public Question(String tit, Calendar date){
		this.title = tit.trim();
		this.lastEdited = date;
		this.qid = tit.toLowerCase().hashCode();
	}
}
