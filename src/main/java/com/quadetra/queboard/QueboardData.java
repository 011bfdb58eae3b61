/*
 * A static store shared by the activities. It holds the question list Q, the answer list A, and
 * the question and answer currently open. saveQuestions writes a whole list to one private file
 * using Java serialization, and loadQuestions reads that file back and replaces Q; neither method
 * throws to its caller. Helper methods format a Calendar as text, move a question to the top of Q,
 * and check for a connected network.
 */
package com.quadetra.queboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class QueboardData {
	public static ArrayList<Question> Q = new ArrayList<Question>();
	public static ArrayList<YAnswer> A = new ArrayList<YAnswer>(); // list of Yahoo answers
	public static Question curQue = new Question();
	static String QUEBOARD_SAVED_FILENAME = "queboard_save_data";
	static YAnswer curAns = new YAnswer();
	/**
	 * Scans Q for the first title equal to que's (trimmed, ignoring case), removes it, and inserts
	 * que at index 0 with lastEdited set to now. The loop breaks right after the change, so the
	 * shifted indices are never read. If no title matches, Q stays unchanged and que is not added.
	 */
	public static void makeMostRecent(Question que) {		
    	for(int q = 0; q < QueboardData.Q.size(); q++){
			Question existing = QueboardData.Q.get(q);			
			if(existing.title.trim().equalsIgnoreCase(que.title.trim())){
				QueboardData.Q.remove(q);
				que.lastEdited = Calendar.getInstance(); // set the appropriate last-edited time
				QueboardData.Q.add(0, que); // goto top
				break;
			}
		}		
	}
	
	public static String getFormattedDate(Calendar c){
		String res = "";		
		ArrayList<String> months = new ArrayList<String>(Arrays.asList(
				new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
				"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}));
		
		// Calendar.MONTH counts from 0, so it indexes the list directly: month 2 on day 5 gives
		// "Mar, 5 ", then the year and the time.
		res += months.get(c.get(Calendar.MONTH)) + ", " +
				c.get(Calendar.DAY_OF_MONTH) + " " +
				c.get(Calendar.YEAR) + " " +
				getFormattedTime(c);
		
		return res;
	}
	
	public static String getFormattedTime(Calendar c){
		String res = "";
		String hour = "0" + c.get(Calendar.HOUR_OF_DAY);
		String minute = "0" + c.get(Calendar.MINUTE);
		String sec = "0" + c.get(Calendar.SECOND);
		
		// Each part gets a leading "0" and keeps its last two characters: 7 becomes "07" and stays
		// "07", while 23 becomes "023" and is cut to "23".
		res += hour.substring(Math.max(0, hour.length() - 2)) + ":" +
				minute.substring(Math.max(0, minute.length() - 2)) + ":" +
				sec.substring(Math.max(0, sec.length() - 2));
		
		return res;
	}
	
	public static void saveQuestions(Context context, ArrayList<Question> Qs){
		try {
	        // MODE_PRIVATE replaces the file's previous contents on every save.
	        FileOutputStream fos = context.openFileOutput(QUEBOARD_SAVED_FILENAME, Context.MODE_PRIVATE);
	        try{
	        	ObjectOutputStream os = new ObjectOutputStream(fos);
	        	os.writeObject(Qs);
	        	os.close();
	        }
	        finally{
	        	fos.close();
	        }
	    }
	   catch(Exception e){
	        // Failures are only logged; the caller is not told the save failed.
	        Log.e("InternalStorage", e.toString()); 
	   }
	}
	
	public static void loadQuestions(Context context){
		// Starting from an empty list means a missing or unreadable file leaves Q empty.
		ArrayList<Question> Qs = new ArrayList<Question>();
		try{
			FileInputStream fis = context.openFileInput(QUEBOARD_SAVED_FILENAME);
			try{
				ObjectInputStream ois = new ObjectInputStream(fis);			
				Qs = (ArrayList<Question>) ois.readObject();
				ois.close();
			}
			finally{
				fis.close();
			}
	    }
		catch(FileNotFoundException e){}
		catch(ClassNotFoundException | IOException e){
			// A save file that can't be read is moved aside, so that the next save doesn't overwrite it.
			File saved = context.getFileStreamPath(QUEBOARD_SAVED_FILENAME);
			saved.renameTo(context.getFileStreamPath(QUEBOARD_SAVED_FILENAME + "_unreadable"));
		}
		// Q becomes a new list object, so any list copied from the old Q has to be refilled
		// afterwards.
		QueboardData.Q = Qs;
	}
	
	public static boolean isNetworkConnected(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) 
	    		context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    // Only an active network that is connected counts.
	    return info != null && info.isConnected();	    
	}
}
