/*
 * An ArrayAdapter that lists Point entries. Each row shows the point's text with its weight in
 * brackets, and its image resource. remove drops the point from the adapter and then from
 * QueboardData.curQue's pros or cons, chosen by the point's type.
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

public class PointListAdapter extends ArrayAdapter<Point>{
	private Context context;
	ArrayList<Point> items =  new ArrayList<Point>();	
	Typeface defaultTypeface;
	
	public PointListAdapter(Context context, int textViewResourceId,
		ArrayList<Point> p) {
		super(context, textViewResourceId, p);
		this.context = context;
		this.items = p;
		this.defaultTypeface = Typeface.createFromAsset(
				context.getAssets(), "OpenSans-Light.ttf");
	}
	
	@Override
	public void remove(Point p){
		super.remove(p);
		// Remove from curQue as well
		if(p.type.equalsIgnoreCase("PRO")){
			QueboardData.curQue.pros.remove(p); 
		}
		else{
			QueboardData.curQue.cons.remove(p);
		}
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		  LayoutInflater inflater = (LayoutInflater) context
		      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		  View view = inflater.inflate(R.layout.point_list_item, parent, false);
		                            
		  Point p = items.get(position);
		  
		  if(p != null){		    
		    TextView txtPoint = (TextView) view.findViewById(R.id.txtPoint);
		    ImageView imgTack = (ImageView) view.findViewById(R.id.imgTack);
		    
		    txtPoint.setTypeface(defaultTypeface);
		    
		    if(txtPoint != null)
		    	txtPoint.setText(p.text + " [" + p.weight + "]");
		    
		    if(imgTack != null)
		    	imgTack.setImageResource(p.image);
		  }
		  
		  return view;
	}

}
