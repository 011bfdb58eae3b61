/*
 * Shows one question and its chosen answer, read from the static QueboardData.curAns, which must
 * be set before this activity starts. onCreate sets the title and a font on each view, then fills
 * either the answerer views or a not-answered message, chosen by the answer's type. The back key
 * and the close menu item do the same thing: they start YahooAnswersActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, finish this activity and play a slide-right animation.
 */
package com.quadetra.queboard;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

public class AnswerDetailsActivity extends Activity{
	/**
	 * Kept only so that onCreate can set the styled title.
	 */
	private ActionBar actionBar;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The question_menu resource supplies the closeActivity item that onOptionsItemSelected
        // handles.
        inflater.inflate(R.menu.question_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {    	
    	// Returning true marks the item as handled; any other id goes to the superclass, whose
    	// result is returned instead.
    	boolean retval = true;
    	switch (item.getItemId()) {
    	case R.id.closeActivity:
    		closeAnswerActivity();
    		break;
    	default:
    		retval = super.onOptionsItemSelected(item);
    	}    	
    	return retval;
    }
	
	@Override
	public void onBackPressed(){
		// CLEAR_TOP closes the activities above an existing instance of the target in the task, so
		// going back doesn't stack another copy on top.
		startActivity(new Intent(
		        	this, YahooAnswersActivity.class)
		        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		AnswerDetailsActivity.this.finish();
		// This is called right after finish so the slide animation applies to this close.
		this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		 
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.answer_details_layout); 
	    SpannableString sstr = new SpannableString("Queboard");
	    // The span runs from 0 to the full length, covering all eight characters of the title, and
	    // EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at either edge.
	    sstr.setSpan(new TypefaceSpan(this, "OpenSans-Light.ttf"), 0, sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar = getActionBar();
        actionBar.setTitle(sstr);
        
        TextView txtName = (TextView) findViewById(R.id.txtUsernameDetails);
	    TextView txtDate = (TextView) findViewById(R.id.txtDateDetails);
	    TextView txtSubject = (TextView) findViewById(R.id.txtSubjectDetails);
	    TextView txtContent = (TextView) findViewById(R.id.txtContentDetails);
	    ImageView imgIcon = (ImageView) findViewById(R.id.imgUserIconDetails);
	    	    
	    // Each call loads the font file from assets again; none of them are cached here.
	    txtName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-LightItalic.ttf"));
	    txtDate.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
	    txtSubject.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"));
	    txtContent.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
	    
	    txtName.setText("Asked by " + QueboardData.curAns.username + ":");
	    txtDate.setText(QueboardData.curAns.date);
	    txtSubject.setText(QueboardData.curAns.subject);
	    txtContent.setText(QueboardData.curAns.content);
	    // With no bitmap, the icon keeps whatever the layout sets.
	    if (QueboardData.curAns.image != null){
	    	imgIcon.setImageBitmap(QueboardData.curAns.image);
	    }
	    
	    // The comparison ignores case, so "Answered" or "ANSWERED" also take this branch; any
	    // other type shows the not-answered message.
	    if(QueboardData.curAns.type.equalsIgnoreCase("answered")){
		    TextView txtAnsName = (TextView) findViewById(R.id.txtAnswererName);
		    TextView txtAnswer = (TextView) findViewById(R.id.txtAnswererAnswer);
	    	    
		    txtAnsName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-LightItalic.ttf"));
		    txtAnswer.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
		    
		    txtAnsName.setText("Answered by " + QueboardData.curAns.chosenAnswerUser + ":");
		    txtAnswer.setText(QueboardData.curAns.chosenAnswer);
	    }
	    else{	    	
	    	// Only this view is filled here; the answerer views keep their layout content.
	    	TextView txtNotAnswered = (TextView) findViewById(R.id.txtNotAnswered);
		    txtNotAnswered.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Italic.ttf"));
		    txtNotAnswered.setText("This question hasn't been answered yet");
	    }
	}	

	/**
	 * Public so the menu handler can call it; it repeats onBackPressed step for step.
	 */
	public void closeAnswerActivity(){
    	startActivity(new Intent(
	        	this, YahooAnswersActivity.class)
	        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		AnswerDetailsActivity.this.finish();
		this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }	
}
