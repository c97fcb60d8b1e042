/*
 * Forwards a status, or posts a comment on a video, with text the user edits, and can auto-share
 * it to linked accounts. onCreate reads the intent extras and wires the editor, the word-count
 * watcher and the submit, @ and clear controls. It then sets each account's ready and checked
 * flags from AppConfig binding state and the AppPrefs forward modes, and gives each share button
 * its icon and listener. onResume repeats that setup only for accounts bound since then.
 * sendComment posts the text and turns the JSON reply into a code string. The listener, handler
 * and runnable objects are each built with this activity.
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

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 转发的窗口
 *
 */
public class Activity_Rerweet extends Activity {
    EditText contentEdit = null;

    Button submitButton = null;

    TextView wordStatView = null;

    /**
     * Set in onCreate by parsing the R.string.comment_word_limit resource with Integer.parseInt,
     * so that string must hold a plain integer or creation fails.
     */
    int wordLimit = 0;

    ProgressBar progressBar;

    /**
     * True from onCreate until onDestroy sets it false.
     */
    boolean alive;

    View cleanWordView;

    Button atButton;

    CheckBox commentCheckBox;

    ImageButton sinaShareButton;
    ImageButton qzoneShareButton;
    ImageButton qweiboShareButton;
    ImageButton renrenShareButton;
    ImageButton kaixinShareButton;

    /**
     * Whether each share button is currently selected. They start false and become true only when
     * the account is bound and its forward mode is 1.
     */
    boolean sinaChecked = false;
    boolean qzoneChecked = false;
    boolean qweiboChecked = false;
    boolean renrenChecked = false;
    boolean kaixinChecked = false;
    boolean wechatChecked = false;

    /*
     * 初始化之前安装并绑定过应用的状态
     */
    boolean qzoneReadyFlag = false;
    /**
     * Record which accounts were already bound when last checked. onResume reconfigures a button
     * only when its account is bound and its flag is still false, then sets the flag, so each
     * account is set up at most once per instance.
     */
    private boolean sinaReady = false;
    private boolean qzoneReady = false;
    private boolean qweiboReady = false;
    private boolean renrenReady = false;
    private boolean kaixinReady = false;

    private final int codeNone = 0;
    private final int codeOk = 1;
    private final int codeWarn = 2;
    private final int codeError = 3;

    /**
     * statusId feeds the src_statusid parameter when sendComment forwards a status; videoId feeds
     * the videoid parameter otherwise.
     */
    String statusId;
    String videoId;
    String srcContent;
    /**
     * Defaults to true when the intent lacks the "isStatus" extra.
     */
    public boolean isStatus;
    public int statusKind;

    boolean showAnim = false;

    Handler handler = new ReweetHandler(this);

    TextWatcher textWatcher = new ReweetTextWatcher(this);

    /**
     * Static, so it is shared by every instance. It is read from the "isFromLogin_Rerweet" extra
     * and reset to false when back leaves with an empty editor.
     */
    public static boolean fromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alive = true;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rerweet);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        // The other extras are read through the Intent helpers; the flags default to false, except
        // isStatus, which defaults to true.
        fromLogin = bundle.getBoolean("isFromLogin_Rerweet", false);
        isStatus = getIntent().getBooleanExtra("isStatus", true);
        statusId = getIntent().getStringExtra("statusid");
        videoId = getIntent().getStringExtra("vid");
        srcContent = getIntent().getStringExtra("src_content");
        showAnim = getIntent().getBooleanExtra("shouldShowAnim", false);

        wordStatView = (TextView) findViewById(R.id.rerweet_word_stat);

        contentEdit = (EditText) findViewById(R.id.content_rerweet);
        contentEdit.setGravity(Gravity.TOP);
        contentEdit.setFocusable(true);
        // The watcher is attached before the text is filled in, so the setText of srcContent below
        // already passes through it.
        contentEdit.addTextChangedListener(textWatcher);

        cleanWordView = findViewById(R.id.view_clean_word_part);
        // A long press on the clear area opens the clear/cancel menu built in onCreateContextMenu;
        // a plain click goes to CleanWordClickListener.
        registerForContextMenu(cleanWordView);
        cleanWordView.setOnClickListener(new CleanWordClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressBar_rerweet);

        submitButton = (Button) findViewById(R.id.rerweet_submit_btn);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // get word_limit config
        wordLimit = Integer.parseInt(getString(R.string.comment_word_limit));

        atButton = (Button) findViewById(R.id.rerweet_at);
        atButton.setOnClickListener(new AtClickListener(this));

        commentCheckBox = (CheckBox) findViewById(R.id.checkbox_comment);

        contentEdit.setText(srcContent);

        // Without the entry animation, the text setup runs after 200 ms; with it, a different
        // runnable runs after 1000 ms, presumably once the animation has played.
        if (!showAnim) {
            handler.postDelayed(new InitTextRunnable(this), 200);

        } else {
            handler.postDelayed(new ShowAnimRunnable(this), 1000);
        }
        // Puts the cursor at the start of the prefilled text.
        contentEdit.setSelection(0);

        sinaShareButton = (ImageButton) findViewById(R.id.rerweet_share_sina);
        qzoneShareButton = (ImageButton) findViewById(R.id.rerweet_share_qq);
        qweiboShareButton = (ImageButton) findViewById(R.id.rerweet_share_qweibo);
        renrenShareButton = (ImageButton) findViewById(R.id.rerweet_share_renren);
        kaixinShareButton = (ImageButton) findViewById(R.id.rerweet_share_kaixin);

        // The ready flags mirror binding state at creation; onResume compares against them later.
        if (AppConfig.isSinaBound()) {
            sinaReady = true;
        }
        if (AppConfig.isQqBound()) {
            qzoneReady = true;
        }
        if (AppConfig.isQWeiboBound()) {
            qweiboReady = true;
        }
        if (AppConfig.isRenrenBound()) {
            renrenReady = true;
        }
        if (AppConfig.isKaixinBound()) {
            // The Kaixin button is shown only when that account is bound; onResume reveals it if
            // binding happens later.
            kaixinShareButton.setVisibility(View.VISIBLE);
            kaixinReady = true;
        } else {
            kaixinShareButton.setVisibility(View.GONE);
        }

        // The nested test gives the same result for all five accounts: checked only when bound and
        // the mode is exactly 1. For example, bound with mode 2 leaves sinaChecked false, and
        // unbound with mode 1 gives false too.
        if (AppConfig.isSinaBound() && AppPrefs.getSinaForwardModeState() != 0) {
            if (AppPrefs.getSinaForwardModeState() == 1) {
                sinaChecked = true;
            }
        } else {
            sinaChecked = false;
        }

        if (AppConfig.isQqBound() && AppPrefs.getQzoneForwardModeState() != 0) {
            if (AppPrefs.getQzoneForwardModeState() == 1) {
                qzoneChecked = true;
            }
        } else {
            qzoneChecked = false;
        }

        if (AppConfig.isQWeiboBound() && AppPrefs.getQweiboForwardModeState() != 0) {
            if (AppPrefs.getQweiboForwardModeState() == 1) {
                qweiboChecked = true;
            }
        } else {
            qweiboChecked = false;
        }

        if (AppConfig.isRenrenBound() && AppPrefs.getRenRenForwardModeState() != 0) {
            if (AppPrefs.getRenRenForwardModeState() == 1) {
                renrenChecked = true;
            }
        } else {
            renrenChecked = false;
        }

        if (AppConfig.isKaixinBound() && AppPrefs.getKaiXinForwardModeState() != 0) {
            if (AppPrefs.getKaiXinForwardModeState() == 1) {
                kaixinChecked = true;
            }
        } else {
            kaixinChecked = false;
        }

        // A bound account gets a selected or plain icon from its checked flag plus a toggle
        // listener. An unbound one keeps its layout icon and gets a listener for the unbound case.
        if (AppConfig.isSinaBound()) {
            if (sinaChecked) {
                sinaShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_1_choose));
            } else {
                sinaShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_1));
            }
            sinaShareButton.setOnClickListener(new SinaShareListener(this));
        } else {
            sinaShareButton.setOnClickListener(new SinaUnboundListener(this));
        }

        if (AppConfig.isQqBound()) {
            if (qzoneChecked) {
                qzoneShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_2_choose));
            } else {
                qzoneShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_2));
            }
            qzoneShareButton.setOnClickListener(new QzoneShareListener(this));
        } else {
            qzoneShareButton.setOnClickListener(new QzoneUnboundListener(this));
        }

        if (AppConfig.isQWeiboBound()) {
            if (qweiboChecked) {
                qweiboShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_4_choose));
            } else {
                qweiboShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_4));
            }
            qweiboShareButton.setOnClickListener(new QweiboShareListener(this));
        } else {
            qweiboShareButton.setOnClickListener(new QweiboUnboundListener(this));
        }

        if (AppConfig.isRenrenBound()) {
            bindRenrenShare();
        } else {
            renrenShareButton.setOnClickListener(new RenrenUnboundListener(this));
        }

        // No listener is set for an unbound Kaixin account, because its button is hidden.
        if (AppConfig.isKaixinBound()) {
            bindKaixinShare();
        }

    }

    /**
     * Shared by onCreate and onResume. It draws the Renren icon from renrenChecked and installs
     * the toggle listener, so the flag must be set before calling.
     */
    private void bindRenrenShare() {
        if (renrenChecked) {
            renrenShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_5_choose));
        } else {
            renrenShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_5));
        }
        renrenShareButton.setOnClickListener(new RenrenShareListener(this));
    }

    /**
     * Same as bindRenrenShare, for Kaixin, using the happy drawables.
     */
    private void bindKaixinShare() {
        if (kaixinChecked) {
            kaixinShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.happy_choose));
        } else {
            kaixinShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.happy));
        }
        kaixinShareButton.setOnClickListener(new KaixinShareListener(this));
    }

    /**
     * Static wrapper over Youku.showTips, so collaborators can show a tip without an instance.
     */
    public static void toast(String text) {
        Youku.showTips(text);
    }

    /**
     * Only the clear-word view gets items: id 0 clears and id 1 cancels, matching the ids switched
     * on in onContextItemSelected. Other views get an empty menu because of the clear call.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
        switch (v.getId()) {
            case R.id.view_clean_word_part:
                menu.add(0, 0, 0, R.string.comment_clean_word);
                menu.add(0, 1, 0, R.string.cancel);
                break;

            default:
        }
    }

    /**
     * Item 0 empties the editor, which fires the watcher. Item 1 closes the menu. Every case still
     * returns the superclass result.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // clean the word
                contentEdit.setText("");
                break;

            case 1:
                closeContextMenu();
                break;

            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 returns picked contacts as one string under "contact_list_string". It is
        // inserted at the cursor, or appended when the cursor sits at or past the end. Example:
        // text "abc", cursor 1 and "@x " give "a@x bc" with the cursor at 4.
        if (10001 == requestCode) {
            if (null != data && null != data.getExtras().getString("contact_list_string")) {
                String contactList = data.getExtras().getString("contact_list_string");

                int selection = contentEdit.getSelectionStart();
                Editable editable = contentEdit.getEditableText();
                if (selection >= 0 && selection < editable.length()) {
                    editable.insert(selection, contactList);
                } else {
                    editable.append(contactList);
                }

                contentEdit.requestFocus();
                contentEdit.setSelection(selection + contactList.length());
                // Focus is handled again 200 ms later, after the returning activity has settled.
                handler.postDelayed(new FocusEditRunnable(this), 200);
            }
        }
    }

    /**
     * When sendToStreamPage is false, the post goes to the video (videoid); when it is true, it
     * forwards a status (src_statusid). is_comment is 1 when the comment box is checked, and
     * auto_share passes shareAccount through. The result is "true" on a "success" status and the
     * server's "code" field otherwise. It stays "999" if the reply is null or any step throws.
     */
    public final String sendComment(String content, int shareAccount, boolean sendToStreamPage) {
        String code = "999";

        boolean isReply = sendToStreamPage;
        try {
            String commentUrl;
            if (!isReply) {
                commentUrl = "http://api.clips.example/status/add?videoid=" + videoId + "&is_comment=" + (commentCheckBox.isChecked() ? 1 : 0) + "&auto_share="
                        + shareAccount;
            } else {
                commentUrl = "http://api.clips.example/status/add?src_statusid=" + statusId + "&is_comment=" + (commentCheckBox.isChecked() ? 1 : 0) + "&auto_share="
                        + shareAccount;
            }
            // The content goes URL-encoded in the POST body rather than the query string.
            String post = "content=" + URLEncoder.encode(content);
            JSONObject result = CommonUtil.getJsonWithErrorBody(commentUrl, post);
            if (result != null) {
                if (result.getString("status").equals("success")) {
                    code = "true";
                } else {
                    code = result.getString("code");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 0:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.more_share_sina_bind_tip)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(R.string.more_share_sina_bind_sure, new SinaBindSureListener(this))
                        .setNegativeButton(R.string.more_share_sina_bind_cancel, new SinaBindCancelListener2(this)).create();
                break;

            case 1:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.more_share_qzone_bind_tip)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(R.string.more_share_sina_bind_sure, new QzoneBindSureListener(this))
                        .setNegativeButton(R.string.more_share_sina_bind_cancel, new QzoneBindCancelListener(this)).create();
                break;

            case 2:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.more_share_Qweibo_bind_tip)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(R.string.more_share_sina_bind_sure, new QweiboBindSureListener(this))
                        .setNegativeButton(R.string.more_share_sina_bind_cancel, new QweiboBindCancelListener(this)).create();
                break;

            case 3:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.tips).setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(R.string.more_share_renren_bind_tip)
                        .setPositiveButton(R.string.more_share_renren_bind_sure, new RenrenBindSureListener(this))
                        .setNegativeButton(R.string.more_share_renren_bind_cancel, new DismissRerweetDialogListener(this))
                        .create();
                break;
        }

        return dialog;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        alive = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first, non-repeated back press. A non-empty editor raises a
        // keep-or-leave confirmation and returns false. An empty one resets fromLogin, finishes
        // and, if the screen opened with an animation, slides it out.
        if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            int size = contentEdit.getText().toString().length();

            if (size > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Rerweet.this);
                builder.setTitle(getString(R.string.comment_add_alert_title));
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage(getString(R.string.comment_add_alert));
                builder.setPositiveButton(getString(R.string.comment_add_alert_yes), new RerweetExitConfirmListener(this));
                builder.setNegativeButton(getString(R.string.comment_add_alert_cancel), new ExitCancelListener(this));
                builder.create();
                builder.show();

                return false;
            } else {
                Activity_Rerweet.fromLogin = false;
                finish();

                if (showAnim) {
                    overridePendingTransition(0, R.anim.comment_from_bottom_out);
                }
            }
        }

        // A back press ends here with true. Every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppConfig.isSinaBound() && !sinaReady) {
            sinaReady = true;
            if (AppPrefs.getSinaForwardModeState() == 0) {
                sinaChecked = false;
            } else if (AppPrefs.getSinaForwardModeState() == 1) {
                sinaChecked = true;
            }

            if (sinaChecked) {
                sinaShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_1_choose));
            } else {
                sinaShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_1));
            }

            sinaShareButton.setOnClickListener(new SinaResumeListener(this));
        }

        if (AppConfig.isQqBound() && !qzoneReady) {
            qzoneReady = true;
            if (AppPrefs.getQzoneForwardModeState() == 0) {
                qzoneChecked = false;
            } else if (AppPrefs.getQzoneForwardModeState() == 1) {
                qzoneChecked = true;
            }

            if (qzoneChecked) {
                qzoneShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_2_choose));
            } else {
                qzoneShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_2));
            }

            qzoneShareButton.setOnClickListener(new QzoneResumeListener(this));
        }

        if (AppConfig.isQWeiboBound() && !qweiboReady) {
            qweiboReady = true;
            if (AppPrefs.getQweiboForwardModeState() == 0) {
                qweiboChecked = false;
            } else if (AppPrefs.getQweiboForwardModeState() == 1) {
                qweiboChecked = true;
            }

            if (qweiboChecked) {
                qweiboShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_4_choose));
            } else {
                qweiboShareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.connect_4));
            }

            qweiboShareButton.setOnClickListener(new QweiboResumeListener(this));
        }

        if (AppConfig.isRenrenBound() && !renrenReady) {
            renrenReady = true;
            if (AppPrefs.getRenRenForwardModeState() == 0) {
                renrenChecked = false;
            } else if (AppPrefs.getRenRenForwardModeState() == 1) {
                renrenChecked = true;
            }

            bindRenrenShare();
        }

        // Kaixin was hidden in onCreate when unbound, so it is made visible here before its icon
        // and listener are bound.
        if (AppConfig.isKaixinBound() && !kaixinReady) {
            kaixinReady = true;
            kaixinShareButton.setVisibility(View.VISIBLE);
            if (AppPrefs.getKaiXinForwardModeState() == 0) {
                kaixinChecked = false;
            } else if (AppPrefs.getKaiXinForwardModeState() == 1) {
                kaixinChecked = true;
            }

            bindKaixinShare();
        }
    }

}
