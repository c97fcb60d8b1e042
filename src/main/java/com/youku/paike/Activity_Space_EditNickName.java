/*
 * Lets the user change their nickname. onCreate prefills the editor from AppConfig's user name and
 * keeps it as originalNick. The save button leads to saveNickname, which validates the text. A
 * changed name runs SaveNickTask in the background with a progress dialog. An unchanged one hides
 * the keyboard and finishes after 100 ms. The static helpers take the activity and write newNick
 * to AppConfig, AppPrefs and UserInfoCache.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑昵称
 */
public class Activity_Space_EditNickName extends Activity {
    TextView titleView;
    Button saveButton;

    EditText nicknameEdit;

    String originalNick = "";
    String newNick = "";

    String pendingNick = "";

    boolean saving;

    ProgressDialog progressDialog;

    private final int codeSaveStart = 4;
    private final int codeSaveEnd = 5;

    Handler handler = new EditNickNameHandler(this);

    public Handler resultHandler = new SaveResultHandler(this);

    /**
     * Saves the account as the login account in prefs and AppConfig only when it is non-empty and
     * the stored login account is not an email address.
     */
    static void updateLoginAccount(String account) {
        if (!TextUtils.isEmpty(account) && !CommonUtil.isEmail(AppPrefs.getStringPref("loginAccount"))) {
            AppPrefs.setStringPref("loginAccount", account);
            AppConfig.setLoginAccount(account);
        }
    }

    /**
     * Empty and invalid names are rejected first. Length is then weighted: each character from
     * U+4E00 to U+9FA5 counts two and others count one, and the total must be 4 to 30. For
     * example, "张三ab" gives 2*2+2 = 6 and passes, while "abc" gives 3 and is rejected as too
     * short.
     */
    static void saveNickname(Activity_Space_EditNickName activity) {
        activity.newNick = activity.nicknameEdit.getText().toString();
        if (activity.newNick.equals("")) {
            Youku.showTips(activity.getString(R.string.input_nickname_first));
        } else if (!CommonUtil.isValidName(activity.newNick)) {
            Youku.showTips(activity.getString(R.string.user_must_only_use_this));
        } else {
            // Chinese characters count as two
            String nick = activity.newNick;
            Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(nick);
            int chineseCount = 0;
            while (matcher.find()) {
                chineseCount++;
            }
            int length = activity.newNick.length();
            if (chineseCount * 2 + (length - chineseCount) > 30) {
                Youku.showTips(activity.getString(R.string.user_must_has_max));
            } else if (length - chineseCount + chineseCount * 2 < 4) {
                Youku.showTips(activity.getString(R.string.user_must_has_min));
            } else if (!activity.newNick.equals(activity.originalNick)) {
                // Below API 11 the task uses the default execute. From 11 on it is placed on the
                // thread pool so it doesn't queue behind other serial tasks.
                if (Youku.sdkVersion < 11) {
                    new SaveNickTask(activity).execute(new Void[0]);
                } else {
                    new SaveNickTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                activity.progressDialog.show();
            } else {
                CommonUtil.hideKeyboard(activity);
                activity.handler.postDelayed(new FinishAfterSaveRunnable(activity), 100);
            }
        }
    }

    /**
     * Clears the saving flag and always returns false.
     */
    static boolean resetSaving(Activity_Space_EditNickName activity) {
        activity.saving = false;
        return false;
    }

    static void saveUserName(Activity_Space_EditNickName activity) {
        AppConfig.setUserName(activity.newNick);
    }

    static void saveUserNamePref(Activity_Space_EditNickName activity) {
        AppPrefs.setStringPref("username", activity.newNick);
    }

    static void syncNickname(Activity_Space_EditNickName activity) {
        new UserInfoCache().setUserName(activity.newNick);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.space_edit_nickname);

        titleView = (TextView) findViewById(R.id.title_top);
        titleView.setText(R.string.space_nickname_edit_title);

        saveButton = (Button) findViewById(R.id.btn_top);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new SaveClickListener(this));

        nicknameEdit = (EditText) findViewById(R.id.edtext_nickname);
        handler.postDelayed(new ShowKeyboardRunnable(this), 200);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.information_edit_saveing));
        progressDialog.setCancelable(true);

        if (!TextUtils.isEmpty(AppConfig.getUserName())) {
            nicknameEdit.setText(AppConfig.getUserName());
            Selection.setSelection(nicknameEdit.getText(), nicknameEdit.length());
        }
        // Kept for comparison, so saving an unchanged name skips the network task.
        originalNick = AppConfig.getUserName();
    }

}
