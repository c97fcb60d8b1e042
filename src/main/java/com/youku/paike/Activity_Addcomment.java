/*
 * Composes and posts a comment on a video or on a status post, optionally as a reply to an
 * existing comment, and lets the user pick which bound sharing platforms also get it. onCreate
 * reads the intent extras and derives replyMode from the isStatus and isReply flags. If the
 * required id is missing it closes at once; otherwise it wires the text box, the contact picker,
 * the submit button and one image button per platform. Each platform keeps a bound flag and a
 * checked flag, and onResume compares the current binding against the stored bound flag so that a
 * platform bound while this screen was hidden gets its toggle wiring without a restart.
 * postComment and postStatusComment build the request URL and turn the JSON reply into a result
 * string. The back key asks for confirmation before dropping non-empty text.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Activity_Addcomment extends Activity {

    /**
     * The five share buttons are looked up in onCreate. A bound platform's button gets a checked
     * or unchecked image and a toggle listener; an unbound one gets a listener of a different
     * class instead.
     */
    ImageButton sinaButton, qqButton, qweiboButton, renrenButton, kaixinButton;

    EditText contentEdit = null;

    Button submitButton = null;

    TextView wordStatView = null;

    /**
     * Set to true in onCreate and to false in onDestroy, so it tells whether this instance is
     * between those two calls.
     */
    boolean isActive;

    /**
     * Parsed with Integer.parseInt from the comment_word_limit string resource, so a non-numeric
     * resource value would throw NumberFormatException inside onCreate.
     */
    int wordLimit = 0;// 最大输入字数

    View cleanWordView;

    ProgressBar progressBar;

    /**
     * Required and non-empty when isStatus is false; otherwise onCreate shows an error tip and
     * finishes.
     */
    String videoId = null;

    /**
     * Required and non-empty when isStatus is true, under the same rule as videoId.
     */
    String statusId = null;

    /**
     * Sent as reply_cid by both post methods when their isReply argument is true; it is read from
     * this field rather than passed in.
     */
    String commentId = null;

    /**
     * Prefilled into the text box in onCreate.
     */
    String srcContent = null;

    boolean isStatus = false;

    boolean isReply = false;

    /**
     * The five checked flags start false. Only a bound platform's flag is set from its
     * forward-mode preference: state 0 gives false, state 1 gives true, and any other value leaves
     * the flag unchanged.
     */
    boolean sinaChecked = false;

    boolean qqChecked = false;

    boolean qweiboChecked = false;

    boolean renrenChecked = false;

    boolean kaixinChecked = false;

    boolean unusedBoolean = false;

    boolean isReplying = false;

    /**
     * Static, so it outlives this instance. It is read from the isFromLogin_Addcomment extra and
     * reset to false before each finish() call in this class.
     */
    public static boolean isFromLogin = false;

    Button atButton;

    /**
     * Stays -1 until onCreate maps isStatus and isReply to one of the four mode constants below.
     * In this class only modeStatusReply changes behaviour: it places the cursor after the
     * prefilled text.
     */
    public int replyMode = -1;

    private final int modeNone = 0;

    private final int modeReply = 1;

    private final int modeStatus = 2;

    private final int modeStatusReply = 3;

    /**
     * The bound flags record which platforms were bound when last checked. They are only ever set
     * to true, so the late setup in onResume runs at most once per platform per instance.
     */
    private boolean sinaBound = false;

    private boolean qqBound = false;

    private boolean qweiboBound = false;

    private boolean renrenBound = false;

    private boolean kaixinBound = false;

    /**
     * Taken from the shouldShowAnim extra. It selects the 1000 ms focus delay instead of 200 ms,
     * and it adds the slide-out transition when back closes an empty comment.
     */
    boolean shouldShowAnim = false;

    /**
     * Created during construction with this activity; the focus and keyboard runnables are posted
     * to it with delays.
     */
    Handler handler = new AddCommentHandler(this);

    CheckBox rtweetCheckBox;

    public int unusedIntA;

    public int unusedIntB;

    @Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Clears the menu and then fills it only when the long-pressed view is the clean-word view
		// registered in onCreate. Item ids 0 and 1 are matched in onContextItemSelected.
		menu.clear();
		switch (v.getId()) {
		case R.id.view_clean_word_part:
			menu.add(0, 0, 0, R.string.comment_clean_word);
			menu.add(0, 1, 0, R.string.cancel);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Item 0 empties the text box; this change also reaches textWatcher.
			contentEdit.setText("");
			break;
		case 1:
			closeContextMenu();
			break;
		default:
			break;
		}
		// Both handled cases still fall through to the superclass, and its result is returned.
		return super.onContextItemSelected(item);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_comment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        isStatus = getIntent().getBooleanExtra("isStatus", false);
        isReply = getIntent().getBooleanExtra("isReply", false);
        shouldShowAnim = getIntent().getBooleanExtra("shouldShowAnim", false);
        // Example: isStatus true and isReply false make only the second test true, giving
        // modeStatus, value 2. The four tests cover every pair of flags, so replyMode never stays
        // -1 past this point.
        if (isStatus && isReply) {// status&&reply
            replyMode = modeStatusReply;
        } else if (isStatus && !isReply) {// status&&!reply
            replyMode = modeStatus;
        } else if (!isStatus && isReply) {// !status&&reply
            replyMode = modeReply;
        } else if (!isStatus && !isReply) {// !status&&!reply
            replyMode = modeNone;
        }

        videoId = getIntent().getStringExtra("videoid");
        statusId = getIntent().getStringExtra("statusid");
        commentId = getIntent().getStringExtra("comment_id");
        srcContent = getIntent().getStringExtra("src_content");

        isFromLogin = getIntent().getExtras().getBoolean(
                "isFromLogin_Addcomment", false);

        // A video comment needs a non-empty videoId and a status comment needs a non-empty
        // statusId. If either is missing, the tip is shown, isFromLogin is reset and finish() is
        // called, and the else branch that builds the views is skipped.
        if (!isStatus && (videoId == null || videoId.equals(""))) {

            Youku.showTips(getString(R.string.comment_add_error_999));
            isFromLogin = false;
            Activity_Addcomment.this.finish();

        } else if (isStatus && (statusId == null || statusId.equals(""))) {
            Youku.showTips(getString(R.string.comment_add_error_999));
            isFromLogin = false;
            Activity_Addcomment.this.finish();
        } else {

            wordStatView = (TextView) Activity_Addcomment.this
                    .findViewById(R.id.comment_word_stat);
            contentEdit = (EditText) Activity_Addcomment.this
                    .findViewById(R.id.addcomment_content);
            contentEdit.setGravity(Gravity.TOP);
            contentEdit.setFocusable(true);
            // textWatcher is a field initializer, which runs during construction before onCreate,
            // so the listener added here already exists.
            contentEdit.addTextChangedListener(textWatcher);

            cleanWordView = Activity_Addcomment.this
                    .findViewById(R.id.view_clean_word_part);
            // Registering the view makes a long press open the menu from onCreateContextMenu; a
            // plain click goes to CommentTextClickListener.
            Activity_Addcomment.this.registerForContextMenu(cleanWordView);
            cleanWordView
                    .setOnClickListener(new CommentTextClickListener(this));

            progressBar = (ProgressBar) Activity_Addcomment.this
                    .findViewById(R.id.progressBar_addcomment);

            submitButton = (Button) Activity_Addcomment.this
                    .findViewById(R.id.comment_submit_btn);
            submitButton.setOnClickListener(new AddCommentSubmitListener(this));

            wordLimit = Integer.parseInt(Activity_Addcomment.this
                    .getString(R.string.comment_word_limit));

            atButton = (Button) Activity_Addcomment.this
                    .findViewById(R.id.comment_at);
            atButton.setOnClickListener(new AddCommentContactPickListener(this));

            rtweetCheckBox = (CheckBox) Activity_Addcomment.this
                    .findViewById(R.id.checkbox_rtrweet);
            // Setting the prefilled text also reaches textWatcher. A missing src_content extra
            // gives null, which TextView shows as empty text.
            contentEdit.setText(srcContent);
            // Focus is requested later through the handler: after 1000 ms when the entry animation
            // runs and after 200 ms otherwise.
            if (!shouldShowAnim) {
                handler.postDelayed(new AddCommentFocusRunnable(this), 200);
            } else {
                handler.postDelayed(new AddCommentFocusOnStartRunnable(this),
                        1000);
            }
            // In modeStatusReply the cursor goes after the prefilled text; for example, a
            // 12-character prefill puts it at 12. In every other mode it sits at 0, ahead of any
            // prefill.
            if (replyMode == modeStatusReply) {
                contentEdit.setSelection(contentEdit.getText().toString()
                        .length());
            } else {
                contentEdit.setSelection(0);
            }
            sinaButton = (ImageButton) findViewById(R.id.comment_share_sina);
            qqButton = (ImageButton) findViewById(R.id.comment_share_qq);

            qweiboButton = (ImageButton) findViewById(R.id.comment_share_qweibo);
            renrenButton = (ImageButton) findViewById(R.id.comment_share_renren);
            kaixinButton = (ImageButton) findViewById(R.id.comment_share_kaixin);

			// These flags snapshot the bindings at creation; onResume later treats a bound
			// platform whose flag is still false as newly bound.
			if (AppConfig.isSinaBound()) {
				sinaBound = true;
			}
			if (AppConfig.isQqBound()) {
				qqBound = true;
			}
			if (AppConfig.isQWeiboBound()) {
				qweiboBound = true;
			}
			if (AppConfig.isRenrenBound()) {
				renrenBound = true;
			}
			// Kaixin is the only button hidden while its platform is unbound, and in that case it
			// gets no listener.
			if (AppConfig.isKaixinBound()) {
				kaixinButton.setVisibility(View.VISIBLE);
				kaixinBound = true;
			} else {
				kaixinButton.setVisibility(View.GONE);
			}

			// An unbound platform is always unchecked, whatever its preference holds. For example,
			// bound with state 1 gives true, while unbound with state 1 gives false.
			if (!AppConfig.isSinaBound() || AppPrefs.getSinaForwardModeState() == 0) {
				sinaChecked = false;
			} else if (AppPrefs.getSinaForwardModeState() == 1) {
				sinaChecked = true;
			}

			if (!AppConfig.isQqBound() || AppPrefs.getQzoneForwardModeState() == 0) {
				qqChecked = false;
			} else if (AppPrefs.getQzoneForwardModeState() == 1) {
				qqChecked = true;
			}

			if (!AppConfig.isQWeiboBound() || AppPrefs.getQweiboForwardModeState() == 0) {
				qweiboChecked = false;
			} else if (AppPrefs.getQweiboForwardModeState() == 1) {
				qweiboChecked = true;
			}

			if (!AppConfig.isRenrenBound() || AppPrefs.getRenRenForwardModeState() == 0) {
				renrenChecked = false;
			} else if (AppPrefs.getRenRenForwardModeState() == 1) {
				renrenChecked = true;
			}
			if (!AppConfig.isKaixinBound() || AppPrefs.getKaiXinForwardModeState() == 0) {
				kaixinChecked = false;
			} else if (AppPrefs.getKaiXinForwardModeState() == 1) {
				kaixinChecked = true;
			}
			// Renren and kaixin use initRenrenButton and initKaixinButton, which onResume shares;
			// the other three platforms repeat the same steps inline.
			if (AppConfig.isRenrenBound()) {
				initRenrenButton();
			} else {
				renrenButton.setOnClickListener(new AddCommentSecondaryDialogListener(this));
			}
			if (AppConfig.isKaixinBound()) {
				initKaixinButton();
			}
			if (AppConfig.isSinaBound()) {
				// A platform that starts checked logs one analytics event through
				// MobclickAgent.onEvent; the result of StatsTracker.getInstance() is not used.
				if (sinaChecked) {
					StatsTracker.getInstance();
					MobclickAgent.onEvent(Activity_Addcomment.this,"ReweetCommentShare","转发/评论时分享平台的勾选---新浪微博");
					sinaButton.setImageDrawable(getResources().getDrawable(
							R.drawable.connect_1_choose));
				} else {
					sinaButton.setImageDrawable(getResources().getDrawable(
							R.drawable.connect_1));
				}
				// A bound platform gets a toggle listener here; an unbound one gets a listener of
				// a separate class in the else branch.
				sinaButton.setOnClickListener(new AddCommentConnect1ToggleHandler(this));
			} else {
				sinaButton.setOnClickListener(new AddCommentPrimaryDialogListener(this));
			}
			if (AppConfig.isQqBound()) {
				if (qqChecked) {
					StatsTracker.getInstance();
					MobclickAgent.onEvent(Activity_Addcomment.this,"ReweetCommentShare","转发/评论时分享平台的勾选---QQ空间");
					qqButton.setImageDrawable(getResources().getDrawable(
							R.drawable.connect_2_choose));
				} else {
					qqButton.setImageDrawable(getResources().getDrawable(
							R.drawable.connect_2));
				}
				qqButton.setOnClickListener(new AddCommentConnect2ToggleHandler(this));
			} else {
				qqButton.setOnClickListener(new CommentDialogOpenListener(this));
			}
		if (AppConfig.isQWeiboBound()) {
			if (qweiboChecked) {
				StatsTracker.getInstance();
				MobclickAgent.onEvent(Activity_Addcomment.this,"ReweetCommentShare","转发/评论时分享平台的勾选---腾讯微博");

				qweiboButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_4_choose));
			} else {
				qweiboButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_4));
			}
			qweiboButton.setOnClickListener(new ToggleSyncImageListener(this));
		} else {
			qweiboButton.setOnClickListener(new SecondDialogOpenListener(this));
		}
        }
    }

    /**
     * Sets the renren image from renrenChecked and attaches the toggle listener, so callers must
     * set renrenChecked first. Each run with the flag true logs the analytics event again.
     */
    private void initRenrenButton() {
		if (renrenChecked) {
			StatsTracker.getInstance();
			MobclickAgent.onEvent(Activity_Addcomment.this,"ReweetCommentShare","转发/评论时分享平台的勾选---人人网");

			renrenButton.setImageDrawable(getResources().getDrawable(
					R.drawable.connect_5_choose));
		} else {
			renrenButton.setImageDrawable(getResources().getDrawable(
					R.drawable.connect_5));
		}
		renrenButton.setOnClickListener(new AddCommentConnect5ToggleListener(this));
	}

	/**
	 * Works like initRenrenButton but does not change visibility; the callers show or hide the
	 * kaixin button themselves.
	 */
	private void initKaixinButton() {
		if (kaixinChecked) {
			StatsTracker.getInstance();
			MobclickAgent.onEvent(Activity_Addcomment.this,"ReweetCommentShare","转发/评论时分享平台的勾选---开心网");

			kaixinButton.setImageDrawable(getResources().getDrawable(
					R.drawable.happy_choose));
		} else {
			kaixinButton.setImageDrawable(getResources().getDrawable(
					R.drawable.happy));
		}
		kaixinButton.setOnClickListener(new AddCommentHappyToggleListener(this));
	}

	/**
	 * Static wrapper, so code without an instance of this activity can show a tip.
	 */
	public static void showToast(String msg) {
		Youku.showTips(msg);
		
	}


    /**
     * Built during construction, so it is ready before onCreate adds it to the text box.
     */
    TextWatcher textWatcher = new CommentTextWatcher(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 0 to 3 build prompts with the sina, qzone, Qweibo and renren bind-tip messages in
        // that order. Ids 1 and 2 reuse the sina button labels. Any other id returns null.
        Dialog alert = null;
        switch (id) {
            case 0:
                alert = new AlertDialog.Builder(Activity_Addcomment.this)
                        // 设置标题
                        .setTitle(R.string.tips)
                        // 设置提示信息
                        .setMessage(R.string.more_share_sina_bind_tip)
						// 设置图标
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(R.string.more_share_sina_bind_sure,
								new AddCommentSinaLoginListener(this))
						.setNegativeButton(
								R.string.more_share_sina_bind_cancel,
								new AddCommentSinaDialogCancelListener(this)).create();
			break;
		case 1:
			alert = new AlertDialog.Builder(Activity_Addcomment.this)
					.setTitle(R.string.tips).setMessage(R.string.more_share_qzone_bind_tip)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.more_share_sina_bind_sure,
							new AddCommentQqOAuthListener(this))
					.setNegativeButton(
							R.string.more_share_sina_bind_cancel,
							new AddCommentQqDialogCancelListener(this)).create();
			break;
		case 2:
			alert = new AlertDialog.Builder(Activity_Addcomment.this)
					// 设置标题
					.setTitle(R.string.tips)
					// 设置提示信息
					.setMessage(R.string.more_share_Qweibo_bind_tip)
					// 设置图标
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.more_share_sina_bind_sure,
							new AddCommentQWeiboListener(this))
					.setNegativeButton(
							R.string.more_share_sina_bind_cancel,
							new AddCommentQWeiboDialogCancelListener(this)).create();
			break;
		case 3:
			alert = new AlertDialog.Builder(Activity_Addcomment.this).setTitle(R.string.tips)
			// 设置图标
			.setIcon(android.R.drawable.ic_dialog_alert)
			// 设置提示信息
			.setMessage(R.string.more_share_renren_bind_tip)
			.setPositiveButton(R.string.more_share_renren_bind_sure, new AddCommentRenrenListener(this))
			.setNegativeButton(R.string.more_share_renren_bind_cancel,
							new AddCommentRenrenDialogCancelListener(this)).create();
			break;
		}

		return alert;
	}

	public final String postComment(String vid, String content, int attent,
			int willShare, boolean isReply) {
		// Result strings: "true" when the reply's status is success, the server's code otherwise,
		// "998" when no JSON comes back, and the default "999" if an exception is thrown.
		String result = "999";
		try {
			JSONObject job = null;
            String url = null;
            // The one-argument URLEncoder.encode uses the platform's default charset.
            String postdata = "content=" + URLEncoder.encode(content);
            
            // attent goes into is_status and willShare into auto_share. The reply form only adds
            // reply_cid, taken from the commentId field.
            if (!isReply) {
                url = "http://api.example/openapi-wireless/videos/" + vid
                        + "/comments/add?auto_share=" + willShare + "&is_status=" + attent;
            } else {
                url = "http://api.example/openapi-wireless/videos/" + vid
                        + "/comments/add?auto_share=" + willShare + "&is_status=" + attent
                        + "&reply_cid=" + commentId;
            }
            job = CommonUtil.getJsonWithErrorBody(url, postdata);

			if (job != null) {
				if (job.getString("status").equals("success")) {
					result = "true";
				} else {
					result = job.getString("code");
				}
			} else {
				// 发送失败
				result = "998";
			}
		} catch (Exception e) {
			// After an exception the result keeps its default "999"; nothing is rethrown.
			e.printStackTrace();
		}
		return result;
	}

    public final String postStatusComment(String speakid, String content,
            int attent, int willShare, boolean isReply) {
        // Same result strings as postComment, except that a missing JSON reply also yields "999"
        // instead of "998", so the caller cannot tell it apart from an exception.
        String result = "999";
        try {
            JSONObject job = null;

            String url = null;
            String postdata = "content=" + URLEncoder.encode(content);

            if (!isReply) {
                url = "http://api.example/status/" + speakid
                        + "/comments/add?auto_share=" + willShare + "&is_status=" + attent;

            } else {
                // Only the status reply URL gets Youku.queryParams appended.
                url = "http://api.example/status/" + speakid
                        + "/comments/add?auto_share=" + willShare + "&is_status=" + attent
                        + "&reply_cid=" + commentId + Youku.queryParams;
                

            }
            job = CommonUtil.getJsonWithErrorBody(
                    url, postdata);
            if (job != null) {
                if (job.getString("status").equals("success")) {
                    result = "true";
                } else {
                    result = job.getString("code");
                }
            } else {
                // 发送失败
                result = "999";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the instance as gone for anything still holding it, such as runnables posted to
        // handler.
        isActive = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 10001 that carries a contact_list_string extra is used;
        // any other result is ignored.
        if (requestCode == 10001) {
            if (data != null) {
                if (data.getExtras().getString("contact_list_string") != null) {

                    // 取得传递的联系人String在光标处插入
                    String contactListString = data.getExtras().getString(
                            "contact_list_string");
                    // Example: the text "hello world" with the cursor at 5 gets the string
                    // inserted at 5. With the cursor at 11, the end of the text, the index check
                    // fails and the string is appended instead.
                    int index = contentEdit.getSelectionStart();
                    Editable editble = contentEdit.getEditableText();
                    if (index >= 0 && index < editble.length()) {
                        editble.insert(index, contactListString);
                    } else {
                        editble.append(contactListString);
                    }
                    // 设置EditText光标位置
                    contentEdit.requestFocus();
                    // The cursor moves just past the inserted text: inserting 3 characters at 5
                    // leaves it at 8, and appending 3 to "hello" with the cursor at 5 leaves it at
                    // 8, the new end.
                    contentEdit.setSelection(index + contactListString.length());
                    // 延时200ms显示软键盘
                    handler.postDelayed(new AddCommentShowKeyboardRunnable(this),
                            200);

                }
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a press is handled here, so holding back does not stack
            // dialogs.
            if (event.getRepeatCount() == 0) {
                int word = contentEdit.getText().toString().length();
                if (word > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            Activity_Addcomment.this);
                    builder.setTitle(getString(R.string.comment_add_alert_title));
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setMessage(getString(R.string.comment_add_alert));

                    builder.setPositiveButton(
                            getString(R.string.comment_add_alert_yes),
                            new CommentDiscardListener(this)
                    );

                    builder.setNegativeButton(
                            getString(R.string.comment_add_alert_cancel),
                            new AddCommentCancelDialogListener(this));

                    builder.create();
                    builder.show();
                    // With text present the dialog is shown and false is returned at once; keeping
                    // or discarding the text is left to the two dialog listeners.
                    return false;
                } else {
                    isFromLogin = false;
                    Activity_Addcomment.this.finish();
                    // overridePendingTransition is called right after finish() so the slide-out
                    // applies to this exit; the 0 means no enter animation for the screen below.
                    if (shouldShowAnim) {
                        overridePendingTransition(0,
                                R.anim.comment_from_bottom_out);
                    }
                }
            }
        }
        // A back press, repeated or not, ends here with true. Every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, but the bound flags set there make every block
		// below skip. A block only acts when its platform became bound after creation.
		if (AppConfig.isSinaBound() && !sinaBound) {
			sinaBound = true;
			// Unlike onCreate, the sina, qq and qweibo blocks log no analytics event here; renren
			// and kaixin still log through their init methods.
			if (AppPrefs.getSinaForwardModeState() == 0) {
				sinaChecked = false;
			} else if (AppPrefs.getSinaForwardModeState() == 1) {
				sinaChecked = true;
			}
			if (sinaChecked) {
				sinaButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_1_choose));
			} else {
				sinaButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_1));
			}
			// This replaces the listener attached while the platform was unbound, so later clicks
			// toggle instead.
			sinaButton.setOnClickListener(new AddCommentConnect1ToggleListener(this));
		}
		if (AppConfig.isQqBound() && !qqBound) {
			qqBound = true;
			if (AppPrefs.getQzoneForwardModeState() == 0) {
				qqChecked = false;
			} else if (AppPrefs.getQzoneForwardModeState() == 1) {
				qqChecked = true;
			}
			if (qqChecked) {
				qqButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_2_choose));
			} else {
				qqButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_2));
			}
			qqButton.setOnClickListener(new AddCommentConnect2ToggleListener(this));
		}
		// The renren and kaixin setup runs on any resume where that platform is set up for
		// the first time.
		if (AppConfig.isRenrenBound() && !renrenBound) {
			renrenBound = true;
			if (AppPrefs.getRenRenForwardModeState() == 0) {
				renrenChecked = false;
			} else if (AppPrefs.getRenRenForwardModeState() == 1) {
				renrenChecked = true;
			}
			initRenrenButton();
		}
		if (AppConfig.isKaixinBound() && !kaixinBound) {
			kaixinBound = true;
			// The button was hidden in onCreate while kaixin was unbound, so it is shown before
			// its image and listener are set.
			kaixinButton.setVisibility(View.VISIBLE);
			if (AppPrefs.getKaiXinForwardModeState() == 0) {
				kaixinChecked = false;
			} else if (AppPrefs.getKaiXinForwardModeState() == 1) {
				kaixinChecked = true;
			}
			initKaixinButton();
		}
		if (AppConfig.isQWeiboBound() && !qweiboBound) {
			qweiboBound = true;
			if (AppPrefs.getQweiboForwardModeState() == 0) {
				qweiboChecked = false;
			} else if (AppPrefs.getQweiboForwardModeState() == 1) {
				qweiboChecked = true;
			}
			if (qweiboChecked) {
				qweiboButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_4_choose));
			} else {
				qweiboButton.setImageDrawable(getResources().getDrawable(
						R.drawable.connect_4));
			}
			qweiboButton.setOnClickListener(new AddCommentConnect4ToggleListener(this));
		}
	}
}
