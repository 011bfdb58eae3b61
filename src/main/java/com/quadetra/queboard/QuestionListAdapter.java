/*
 * Renders each Question as a list row showing "Should I <title>?" and a formatted last-edited
 * date. The adapter keeps the same list it hands to ArrayAdapter, so changes made through remove
 * show up in the lookups in getView.
 */
package com.quadetra.queboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class QuestionListAdapter extends ArrayAdapter<Question> {

	private Context context;
	ArrayList<Question> items = new ArrayList<Question>();
	Typeface titleTypeface, dateTypeface;
	
	public QuestionListAdapter(Context context, int textViewResourceId,
			ArrayList<Question> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		// The fonts are created once per adapter rather than on every row.
		titleTypeface = Typeface.createFromAsset(context.getAssets(), 
				"OpenSans-Light.ttf");
		dateTypeface = Typeface.createFromAsset(context.getAssets(), 
				"OpenSans-Light.ttf");
	}
	
	@Override
	public void remove(Question q) {
		super.remove(q);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
		LayoutInflater vi = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		// A fresh row is inflated on every call, and convertView is not reused.
		View view = vi.inflate(R.layout.list_item_layout, parent, false);
    	Question q = items.get(position);
		
    	if (q != null) {
    		
    		TextView txtTitle = (TextView) view.findViewById(R.id.txtQueTitle);
    		TextView txtDate = (TextView) view.findViewById(R.id.txtQueDate);
    		
    		txtTitle.setTypeface(titleTypeface);
    		txtDate.setTypeface(dateTypeface);
    		
    		if (txtTitle != null) {
    			txtTitle.setText("Should I " + q.title + "?");
    		}
    		
    		if (txtDate != null) {
    			
    			// QueboardData.getFormattedDate turns the question's lastEdited value into the
    			// text shown.
    			String formattedDate = QueboardData.getFormattedDate(q.lastEdited);
    			
    			txtDate.setText(formattedDate);
    			
    		}
    		
    	}
    	   
    	return view;

	}

}
