/*
 * An ArrayAdapter that shows YAnswer items as list rows. getView inflates a new row on every call
 * without reusing convertView. It fills the username, subject and date, plus content cut by
 * getSnippet, and sets the icon only when the answer has a bitmap. items is the same list that was
 * handed to the superclass, so changes the caller makes to that list appear after
 * notifyDataSetChanged.
 */
package com.quadetra.queboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AnswersAdapter extends ArrayAdapter<YAnswer>{
	private Context context;
	/**
	 * This empty list is replaced in the constructor by the caller's list.
	 */
	ArrayList<YAnswer> items =  new ArrayList<YAnswer>();
	Typeface defaultTypeface;
	
	public AnswersAdapter(Context context, int textViewResourceId,
			ArrayList<YAnswer> items) {		
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.defaultTypeface = Typeface.createFromAsset(
				context.getAssets(), "OpenSans-Light.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Passing false for attachToRoot uses parent only for layout parameters, because the
		// ListView adds the row itself.
		View view = inflater.inflate(R.layout.answer_list_item, parent, false);		
		
		YAnswer y = items.get(position);
		
		// A null entry still returns the inflated row, with the layout's default contents.
		if(y != null){
			TextView txtName = (TextView) view.findViewById(R.id.txtUsername);
			TextView txtSubj = (TextView) view.findViewById(R.id.txtSubject);
			TextView txtCont = (TextView) view.findViewById(R.id.txtContent);
			TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
			
			txtName.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-LightItalic.ttf"));
		    txtSubj.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf"));
		    txtCont.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
		    txtDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
			
		    ImageView imgIcon = (ImageView) view.findViewById(R.id.imgUserIcon);
			
			if(txtName != null){
				txtName.setText("Asked by " + y.username + ":");
			}
			if(txtSubj != null){
				txtSubj.setText(y.subject);
			}
			if(txtCont != null){
				txtCont.setText(getSnippet(y.content));
			}
			if(txtDate != null){
				txtDate.setText(y.date);
			}
			// Both the view and the bitmap must be present; otherwise the layout's default icon
			// stays.
			if(imgIcon != null){ 
				if(y.image != null)
					imgIcon.setImageBitmap(y.image);
			}
		}
		return view;
	}
	
	/**
	 * Text longer than 140 characters is cut to its first 140 and "..." is added: 200 characters
	 * become 143. Text of exactly 140 characters is returned unchanged.
	 */
	private String getSnippet(String content){
		String snippet = content;
		if(content.length() > 140)
			snippet = content.substring(0, 140) + "...";
		return snippet;
	}
	
}
