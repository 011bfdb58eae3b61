/*
 * The main screen lists the saved questions. onCreate loads them from storage into QueboardData.Q
 * and copies them into ques, the list the adapter shows. Q stays the master list that gets saved,
 * while ques holds either all of Q or the search matches. Tapping a row moves that question to the
 * top, saves, and opens QuestionActivity; the menu adds a question through a dialog or filters the
 * titles by a substring. After each action the code refills ques, calls notifyDataSetChanged,
 * updates the count text and shows the close-search button only while search results are on
 * screen.
 */
package com.quadetra.queboard;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity {
    private ActionBar actionBar;
    /**
     * The adapter holds this same object, so the code refills it in place rather than replacing
     * it.
     */
    private ArrayList<Question> ques = new ArrayList<Question>();
    private QuestionListAdapter qAdapter;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
    	 return super.onCreateOptionsMenu(menu);    	
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean retval = true;
    	// The ids come from the main_menu resource inflated in onCreateOptionsMenu.
    	switch (item.getItemId()) {
	    	case R.id.menuSearch:
	    		findQuestion();
	    		break;
	    	
	    	case R.id.menuNewQuestion:
	    		addNewQuestion();	            
	    		break;
	    	
	    	default:
	    		retval = super.onOptionsItemSelected(item);
    	}    	
    	return retval;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
                
        SpannableString sstr = new SpannableString("Queboard");
	    sstr.setSpan(new TypefaceSpan(this, "OpenSans-Light.ttf"), 0, sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar = getActionBar();
        actionBar.setTitle(sstr);
        
        // loadQuestions replaces QueboardData.Q with a new list, so the copy into ques has to come
        // after it.
        QueboardData.loadQuestions(getApplicationContext());
                
        ques.clear();
        ques.addAll(QueboardData.Q);
        
        TextView txtInfo = (TextView) findViewById(R.id.txtInfo);        
        Button xSearch = (Button) findViewById(R.id.btnCloseSearch);
        // Hidden at start, because the full list is shown.
        xSearch.setVisibility(View.GONE);
    	txtInfo.setText(QueboardData.Q.size() + " question(s) posted");        
        
        ListView listview = (ListView) findViewById(R.id.questionList);
        qAdapter = new QuestionListAdapter(this,
        		R.layout.list_item_layout, ques);
        
        listview.setAdapter(qAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v,
                int position, long id) {
            	// The index is into ques, not Q, so a tap during a search picks the question shown
            	// at that row.
            	QueboardData.curQue = ques.get(position);
            	// This moves the first question with the same trimmed title (ignoring case) to
            	// index 0 and stamps its lastEdited; the save that follows stores the new order.
            	QueboardData.makeMostRecent(QueboardData.curQue);
            	QueboardData.saveQuestions(MainActivity.this.getApplicationContext(), QueboardData.Q);
            	
            	Intent intent = new Intent(MainActivity.this, QuestionActivity.class);
            	// startActivity returns at once, so the refresh below runs as QuestionActivity
            	// opens. On return the list shows the new order with any search closed.
            	startActivity(intent);

            	ques.clear();
            	ques.addAll(QueboardData.Q);
            	qAdapter.notifyDataSetChanged();
            	xSearch.setVisibility(View.GONE);
            	txtInfo.setText(ques.size() + " question(s) posted");
            }
        });
       
        xSearch.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v){
        		// Closing a search restores the full list from Q.
        		ques.clear();
    	        ques.addAll(QueboardData.Q);
    	        qAdapter.notifyDataSetChanged();
    	        
        		Button xSearch = (Button) MainActivity.this.findViewById(R.id.btnCloseSearch);
    			TextView txtInfo = (TextView) MainActivity.this.findViewById(R.id.txtInfo); 
        		xSearch.setVisibility(View.GONE);
    			txtInfo.setText(ques.size() + " question(s) posted");
        	}
        });
    }
    
    public void addNewQuestion(){
		// Set an EditText view to get user input 
    	final EditText input = new EditText(this);
		// The LengthFilter stops input at 30 characters.
		int maxLength = 30;    
	    InputFilter[] fArray = new InputFilter[1];
	    fArray[0] = new InputFilter.LengthFilter(maxLength);
	    input.setFilters(fArray);
		new AlertDialog.Builder(this)
	    .setTitle("New Question")
	    .setMessage("Should I..?")
	    .setView(input) 
	    .setPositiveButton("Ask", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	    	// User clicked Ask, so save the question content
	    	String title = input.getText().toString();
	    	// Input that is only whitespace is refused; the Question constructor trims the rest.
	    	if(!title.trim().isEmpty()){
	    		Question que = new Question(title, Calendar.getInstance());
	    		// Inserting at index 0 keeps the newest question first, the same order
	    		// makeMostRecent keeps.
	    		QueboardData.Q.add(0, que);
	        	QueboardData.saveQuestions(MainActivity.this.getApplicationContext(), QueboardData.Q);
	        	// As with a row tap, curQue is set before QuestionActivity starts.
	        	QueboardData.curQue = que;
	        	
	        	Intent intent = new Intent(MainActivity.this, QuestionActivity.class);
	        	MainActivity.this.startActivity(intent);
	
	            ques.clear();
	        	ques.addAll(QueboardData.Q);
	        	qAdapter.notifyDataSetChanged();
	        	
	        	// The full list is shown again, so any search is closed.
	        	Button xSearch = (Button) MainActivity.this.findViewById(R.id.btnCloseSearch);
				TextView txtInfo = (TextView) MainActivity.this.findViewById(R.id.txtInfo);
	        	xSearch.setVisibility(View.GONE);
				txtInfo.setText(ques.size() + " question(s) posted");
	    	}
	    	else{
	    		// The dialog still closes on empty input; only the toast tells the user.
	    		Toast saveMessage = Toast.makeText(getApplicationContext(), "Please enter a non-empty question", Toast.LENGTH_SHORT);
				saveMessage.show();
	    	}
	            
	    }
	    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    // Cancel has no action; the dialog just closes.
	    public void onClick(DialogInterface dialog, int whichButton) {
	    }
	    }).show();
    }
   
    public void findQuestion(){
		// Set an EditText view to get user input 
    	final EditText input = new EditText(this); 
		new AlertDialog.Builder(this)
	    .setMessage("Search for:")
	    .setView(input) 
	    .setPositiveButton("Search", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	    	// Both the query and each title are trimmed and lowercased, so "Car" matches the title
	    	// "Buy a car?".
	    	String value = input.getText().toString().trim().toLowerCase();
	    	if (value.isEmpty()){
	    		Toast saveMessage = Toast.makeText(getApplicationContext(), "Enter a non-empty search string", Toast.LENGTH_SHORT);
				saveMessage.show();
	    	}
	    	else{
	    		// Each search runs over the full Q, not over earlier results, so a second search
	    		// doesn't narrow the first.
	    		ques.clear();
	        	ques.addAll(QueboardData.Q);
	        	ArrayList<Question> matches = new ArrayList<Question>();
	        	for(Question q : ques){
	        		if(q.title.trim().toLowerCase().contains(value))
	        			matches.add(q);
	        	}
	        	ques.clear();
	        	ques.addAll(matches);
	        	qAdapter.notifyDataSetChanged();
	        	
	        	Button xSearch = (Button) MainActivity.this.findViewById(R.id.btnCloseSearch);
    			TextView txtInfo = (TextView) MainActivity.this.findViewById(R.id.txtInfo);    			
    			xSearch.setVisibility(View.VISIBLE);
    			// With two matches for "car", this reads: 2 result(s) for "car".
    			txtInfo.setText(ques.size() + " result(s) for \"" + value + "\"");
	    	}
	            
	    }
	    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	    }
	    }).show();   	
    	
    }
    
}
