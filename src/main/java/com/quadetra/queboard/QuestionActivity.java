/*
 * Shows one question's pros and cons, taken from the shared QueboardData.curQue, and lets the user
 * add, edit, delete and weigh them. The activity keeps its own pros and cons lists as copies that
 * back the two list adapters. Every change is made to curQue first, then the copy is cleared and
 * refilled and its adapter notified, so both lists keep the same order. Adding and deleting write
 * out at once with QueboardData.saveQuestions over the whole QueboardData.Q list. Leaving by back,
 * by the close menu item or by deleting the question returns to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.quadetra.queboard;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class QuestionActivity extends Activity {

	/**
	 * Display copies of curQue.pros and curQue.cons. The adapters hold these exact list objects,
	 * so the lists must be refilled in place and never reassigned.
	 */
	private ArrayList<Point> pros = new ArrayList<Point>();
	private ArrayList<Point> cons = new ArrayList<Point>();
	private PointListAdapter proAdapter, conAdapter;
	private ActionBar actionBar;
	/**
	 * The light font is loaded once in onCreate and reused for both list headers.
	 */
	Typeface defaultTypeface;
	/**
	 * Inflated from dialog_layout in onCreate. onLevelChanged looks up its importance label here,
	 * so this field must be set before that listener fires.
	 */
	View dialoglayout;
	
	//---------------------------------------------------------------------------------
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.question_menu, menu);
      return super.onCreateOptionsMenu(menu);
    }
    
	//---------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        // Only the close item is handled here. Any other item goes to the superclass, and its
        // result is returned.
        switch (item.getItemId()) {
        case R.id.closeActivity:
            closeQuestion();
            retval = true;
            break;
        default:
            retval = super.onOptionsItemSelected(item);
        }
        return retval;
    }	
    
    //---------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.question_layout);
		// Keeps the keyboard hidden when the screen opens, even though the layout holds a text
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The span runs from 0 to the string's length, so the whole action bar title uses the
		// light font.
		SpannableString sstr = new SpannableString("Queboard");
		sstr.setSpan(new TypefaceSpan(this, "OpenSans-Light.ttf"), 0, sstr.length(),
	        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
		defaultTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
		
		actionBar = getActionBar();	    
		actionBar.setTitle(sstr);
		
		LayoutInflater inflater = getLayoutInflater();
		dialoglayout = inflater.inflate(R.layout.dialog_layout, 
				(ViewGroup) getCurrentFocus());
		
		// set the UI objects to variables
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		TextView proTitle = (TextView) findViewById(R.id.txtProTitle);
		TextView conTitle = (TextView) findViewById(R.id.txtConTitle);
		ImageButton btnDelete = (ImageButton) findViewById(R.id.btnDeleteQuestion);
		ImageButton btnVerdict = (ImageButton) findViewById(R.id.btnVerdict);
		Button btnYahoo = (Button) findViewById(R.id.btnYahooAnswers);
		Button btnAddPoint = (Button) findViewById(R.id.btnAddPoint);
		ListView prolistview = (ListView) findViewById(R.id.proList);
		ListView conlistview = (ListView) findViewById(R.id.conList);
		
		// set list headers to proper font style
		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"));
		proTitle.setTypeface(defaultTypeface);
		conTitle.setTypeface(defaultTypeface);
		
		String formattedTitle;
		// Capitalises only the first letter, so "buy a car" becomes "Buy a car?". A one-character
		// title is uppercased as a whole.
		if (QueboardData.curQue.title.length() > 1) {
			formattedTitle = QueboardData.curQue.title.substring(0, 1).toUpperCase() 
				+ QueboardData.curQue.title.substring(1);
		} else {
			formattedTitle = QueboardData.curQue.title.substring(0).toUpperCase();
		}
		
		txtTitle.setText(formattedTitle + "?");
		
		// QueboardData.curQue, with a non-null title, must be set before this activity starts.
		pros.addAll(QueboardData.curQue.pros);
		cons.addAll(QueboardData.curQue.cons);
		
		proAdapter = new PointListAdapter(this, R.layout.point_list_item, pros);
		conAdapter = new PointListAdapter(this, R.layout.point_list_item, cons);
		prolistview.setAdapter(proAdapter);
		conlistview.setAdapter(conAdapter);
		
		// click handlers
		prolistview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
	        public void onItemClick(AdapterView<?> parent, View v,
	                final int position, long id) {
				
				// The clicked position indexes the pros copy, which matches curQue.pros because
				// both are refilled together.
				Point P = pros.get(position);
				
				AlertDialog.Builder alert = new AlertDialog.Builder(QuestionActivity.this);
				alert.setMessage(P.text+" ["+P.weight+"]")
					.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int whichButton) {
			        	   // ArrayList.remove(Object) drops the first element equal to P from the
			        	   // stored question, and then the copy is rebuilt from it.
			        	   QueboardData.curQue.pros.remove(P);
			        	   pros.clear();
			        	   pros.addAll(QueboardData.curQue.pros);
			        	   proAdapter.notifyDataSetChanged();
			        	   QueboardData.saveQuestions(getApplicationContext(), QueboardData.Q);
			           }
					}).setNeutralButton("Edit", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							// Loads the point back into the add form for editing. The spinner
							// index is the weight minus one, so weight 3 selects the third entry.
							Spinner sp = (Spinner) findViewById(R.id.weightSpinner);
							EditText ed = (EditText) findViewById(R.id.txtPointText);
							
							sp.setSelection(P.weight - 1);
							ed.setText(P.text);
							
							// The point is removed now but saved only by a later save, such as
							// re-adding it with the add button or leaving the screen.
							QueboardData.curQue.pros.remove(P);
		        	   		pros.clear();
		        	   		pros.addAll(QueboardData.curQue.pros);
		        	   		proAdapter.notifyDataSetChanged();
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			}		
	    });
		
		conlistview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
	        public void onItemClick(AdapterView<?> parent, View v,
	                final int position, long id) {
				
				// Same delete and edit flow as the pros list, applied to curQue.cons and the cons
				// adapter.
				Point P = cons.get(position);
				
				AlertDialog.Builder alert = new AlertDialog.Builder(QuestionActivity.this);
				alert.setMessage(P.text+" ["+P.weight+"]")
					.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int whichButton) {
			        	   QueboardData.curQue.cons.remove(P);
			        	   cons.clear();
			        	   cons.addAll(QueboardData.curQue.cons);
			        	   conAdapter.notifyDataSetChanged();
			        	   QueboardData.saveQuestions(getApplicationContext(), QueboardData.Q);
			           }
					}).setNeutralButton("Edit", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
							Spinner sp = (Spinner) findViewById(R.id.weightSpinner);
							EditText ed = (EditText) findViewById(R.id.txtPointText);
							
							sp.setSelection(P.weight - 1);
							ed.setText(P.text);
							
							QueboardData.curQue.cons.remove(P);
		        	   		cons.clear();
		        	   		cons.addAll(QueboardData.curQue.cons);
		        	   		conAdapter.notifyDataSetChanged();
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			}
			
	    });
		
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				hideSoftKeyboard(QuestionActivity.this, v);
				deleteQuestion();
			}
			
		});
		
		btnVerdict.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				hideSoftKeyboard(QuestionActivity.this, v);
				getVerdict();
			}
			
		});
		
		btnYahoo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {				
				hideSoftKeyboard(QuestionActivity.this, v);
				showYahooAnswers();
			}
			
		});
		
		btnAddPoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The weight is parsed from the text of the selected spinner entry, so every entry
				// must read as an integer.
				EditText txtText = (EditText) findViewById(R.id.txtPointText);
				Spinner spnWeight = (Spinner) findViewById(R.id.weightSpinner);
				final String point = txtText.getText().toString().trim();
				final int weight = Integer.parseInt(spnWeight.getSelectedItem().toString());
				
				// The text is trimmed first, so input that is only whitespace gets the toast
				// instead of a dialog.
				if (!point.isEmpty()) {
					// The positive button files the point as a con with the red tack, and the
					// negative button files it as a pro with the green tack. Both save and then
					// reset the form to empty text and the first spinner entry.
					new AlertDialog.Builder(QuestionActivity.this).setPositiveButton("Con",
							new DialogInterface.OnClickListener () {
								public void onClick(DialogInterface dialog, int whichButton) {
									Point P = new Point(point, weight, "CON", R.drawable.tack_red);
									QueboardData.curQue.cons.add(P);
					        	   	cons.clear();
					        	   	cons.addAll(QueboardData.curQue.cons);
					        	   	conAdapter.notifyDataSetChanged();
					        	   	QueboardData.saveQuestions(QuestionActivity.this, QueboardData.Q);
					        	   	
					        	   	txtText.setText("");
					        	   	spnWeight.setSelection(0);
								}
					}).setNegativeButton("Pro", new DialogInterface.OnClickListener () {
						public void onClick(DialogInterface dialog, int whichButton) {
							Point P = new Point(point, weight, "PRO", R.drawable.tack_green);
							QueboardData.curQue.pros.add(P);
			        	   	
			        	   	pros.clear();
			        	   	pros.addAll(QueboardData.curQue.pros);
			        	   	proAdapter.notifyDataSetChanged();
			        	   	QueboardData.saveQuestions(QuestionActivity.this, QueboardData.Q);
			        	   	
			        	   	txtText.setText("");
			        	   	spnWeight.setSelection(0);
						}
					}).show();
					
					// Runs as soon as the dialog is shown, before the user picks pro or con.
					hideSoftKeyboard(QuestionActivity.this, v);
				} else {
					Toast.makeText(QuestionActivity.this, "Enter a point to add it to the list!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	//---------------------------------------------------------------------------------
	@Override
	public void onBackPressed() {
		
		// Saves every question before returning, so pending changes, such as a point removed by
		// Edit, are written out.
		QueboardData.saveQuestions(getApplicationContext(), QueboardData.Q);
		// CLEAR_TOP brings an existing MainActivity in the task forward and removes the activities
		// above it.
		startActivity(new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
		
	}
	
	/**
	 * Same steps as onBackPressed, reached from the close menu item.
	 */
	private void closeQuestion() {
		
		QueboardData.saveQuestions(getApplicationContext(), QueboardData.Q);
		startActivity(new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
		
	}
	
	private void getVerdict() {
		
		// The empty check reads the display copies, while the totals read curQue. Both hold the
		// same points.
		if (pros.size() == 0 && cons.size() == 0) {
			
			Toast.makeText(this, "List some pros and cons first", Toast.LENGTH_SHORT)
				.show();
			
		} else {
			
			int proTotal = 0;
			int conTotal = 0;
			
			for (Point p : QueboardData.curQue.pros) {
				proTotal += p.weight;
			}
			
			for (Point p : QueboardData.curQue.cons) {
				conTotal += p.weight;
			}
			
			// Compares the summed weights. For example, pros of 3 and 2 total 5, which beats a
			// single con of 4, giving "Do it!". Equal totals give "Tough choice...".
			if (proTotal > conTotal) {
				
				Toast.makeText(this, "Do it!", Toast.LENGTH_SHORT).show();
				
			} else if (proTotal < conTotal) {
				
				Toast.makeText(this, "Probably not", Toast.LENGTH_SHORT).show();
				
			} else {
				
				Toast.makeText(this, "Tough choice...", Toast.LENGTH_SHORT).show();
				
			}
			
		}
		
	}
	
	private void deleteQuestion() {
		
		new AlertDialog.Builder(QuestionActivity.this).setMessage("Delete this question?")
			.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Removes the current question from the full list and saves before going back
					// to MainActivity.
					QueboardData.Q.remove(QueboardData.curQue);
					QueboardData.saveQuestions(getApplicationContext(), QueboardData.Q);
					Intent intent = new Intent(QuestionActivity.this, MainActivity.class);
					startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		
	}
	
	public void showYahooAnswers() {
		
		// When offline, offers a button that opens the wireless settings screen. When online,
		// opens YahooAnswersActivity.
		if (!QueboardData.isNetworkConnected(getApplicationContext())) {
			
			new AlertDialog.Builder(QuestionActivity.this).setMessage("Connect to the Internet to use this feature")
			.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
			
		} else {
			startActivity(new Intent(this, YahooAnswersActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			// Must follow startActivity directly so the slide animation applies to that
			// transition.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
	}
    
    /**
     * Hides the keyboard for the window that holds the given view. The method is static so any
     * activity can call it.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
	
	SeekBar.OnSeekBarChangeListener onLevelChanged = new SeekBar.OnSeekBarChangeListener() {
		  public void onStopTrackingTouch(SeekBar seekBar) {
		  }
		  public void onStartTrackingTouch(SeekBar seekBar) {
		  }
		  public void onProgressChanged(SeekBar seekBar, int progress,
		      boolean fromUser) {
		        
		        TextView field = (TextView) dialoglayout.findViewById(R.id.impTxt);
		        // Progress starts at zero, so the label shows one more. For example, progress 4
		        // shows "Importance: 5".
		        field.setText("Importance: "+(progress+1));
		  }

	};

}
