/*
 * Lets the user write feedback, with a remaining-count label that starts at maxWords and a submit
 * button in the title bar. A text watcher is attached to the edit box, a long press on the
 * clean-word area opens a menu that clears the text, and the back key asks for confirmation before
 * leaving with non-blank text.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_Feedback extends Activity {

	public final int unusedCode = 9;
	
	public final int menuIdClean = 0;
	public final int menuIdCancel = 1;
	public final int maxWords = 500;

	View cleanWordPart;
	
	EditText feedbackEdit;
	TextView remainText;
	Button topButton;

	boolean submitting;
	ProgressDialog progressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		setContentView(R.layout.more_feedback);

		TextView titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText(R.string.more_feedback);

		topButton = (Button) findViewById(R.id.btn_top);
		topButton.setVisibility(View.VISIBLE);

		this.feedbackEdit = (EditText) findViewById(R.id.mFeedBackEditText);
		this.remainText = (TextView) findViewById(R.id.mRemainTextView);
		// The counter starts at 500, the full allowance, since the box is empty.
		remainText.setText(maxWords + "");

		// wordWatcher is a field initializer further down; it is created when the activity is
		// constructed, so it is already set when onCreate runs.
		this.feedbackEdit.addTextChangedListener(wordWatcher);

		FeedbackSubmitClickListener listener = new FeedbackSubmitClickListener(this);

		topButton.setOnClickListener(listener);

		cleanWordPart = findViewById(R.id.view_clean_word_part);
		// Registering the view for a context menu makes a long press call onCreateContextMenu; a
		// plain click goes to the separate click listener.
		registerForContextMenu(cleanWordPart);
		cleanWordPart.setOnClickListener(new FeedbackContentClickListener(this));

	}

	/** create context menu */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// Clears any items so each opening shows only the two entries below.
		menu.clear();

		switch (v.getId()) {
		case R.id.view_clean_word_part:
			menu.add(Menu.NONE, menuIdClean, Menu.NONE, R.string.comment_clean_word);
			menu.add(Menu.NONE, menuIdCancel, Menu.NONE, R.string.cancel);
			break;
		}

	}

	/** select context menu */
	public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case menuIdClean:
			feedbackEdit.setText("");
			break;
		case menuIdCancel:
			// Cancel only closes the menu; the text is kept.
			closeContextMenu();
			break;
		}

		return super.onContextItemSelected(item);
	}

	TextWatcher wordWatcher = new FeedbackTextWatcher(this);

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Trimmed, so text of only spaces counts as empty and the screen closes without a
			// prompt.
			String content = feedbackEdit.getText().toString().trim();

			if (content.length() > 0) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setTitle(this.getString(R.string.more_feedback_exit_title));
				dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				dialogBuilder.setMessage(this.getString(R.string.more_feedback_exit_content));

				dialogBuilder.setPositiveButton(this.getString(R.string.more_feedback_exit_sure),
						new FeedbackExitClickListener(this));

				dialogBuilder.setNegativeButton(this.getString(R.string.more_feedback_exit_cancel),
						new FeedbackCancelClickListener(this));

				dialogBuilder.create();
				dialogBuilder.show();
			} else
				this.finish();
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
	}

    protected void onResume() {
        super.onResume();
    	com.umeng.analytics.MobclickAgent.onResume(this);

    	ClickStats.start();
        ClickStats.logFeedbackView();
    }

}
