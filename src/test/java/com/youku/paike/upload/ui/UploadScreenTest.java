/*
 * Exercises ActivityUpload against BackendServer, whose banned_words table holds one word. The
 * main test presses submit before signing in, which opens the login screen for a result. It then
 * signs in on the server and in preferences, fails and then passes the title check, and sets a
 * password on the privacy screen. Only then does it deliver the login result, which starts an
 * upload whose server rows carry the chosen privacy. The second test opens the screen from a saved
 * UploadInfo instead of a file.
 */
package com.youku.paike.upload.ui;

import static com.youku.paike.upload.UploadTestSupport.await;
import static com.youku.paike.upload.UploadTestSupport.logIn;
import static com.youku.paike.upload.UploadTestSupport.mp4;
import static com.youku.paike.upload.UploadTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.paike.Activity_Login;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.x86.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

/** The upload details screen (title checked by the stand-in, privacy, login first, submit). */
@RunWith(RobolectricTestRunner.class)
public class UploadScreenTest {
    Store store;

    @Before
    public void setUp() throws Exception {
        store = com.youku.paike.upload.UploadTestSupport.startServer();
        store.put("banned_words", "w1", new JSONObject().put("word", "广告"));
        // Clears the static instance so each test starts without one left over from an earlier
        // test.
        AutoCompleteStore.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        com.youku.paike.upload.UploadTestSupport.stopServer();
    }

    @Test
    public void detailsAreCheckedAndTheUploadStartsAfterLogin() throws Exception {
        File video = mp4("lake.mp4", 8, 300000);
        // The duration extra, 8000 ms, matches the 8-second generated file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUpload.class)
                .putExtra("file", video.getPath()).putExtra("duration", 8000L);
        ActivityUpload upload = Robolectric.buildActivity(ActivityUpload.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(upload);

        upload.submitButton.performClick();
        // Submitting while signed out only starts the login screen; nothing is sent until its
        // result is delivered further down.
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Activity_Login.class.getName(), login.getComponent().getClassName());
        logIn(store, "1001", "paike");

        upload.titleInput.setText("今日广告");
        // Losing focus starts the server check, and settle gives its reply two seconds; a title
        // with the banned word locks the field and turns its text opaque red.
        upload.titleInput.getOnFocusChangeListener().onFocusChange(upload.titleInput, false);
        settle(2000);
        assertFalse(upload.titleEditable);
        assertEquals(0xFFFF0000, upload.titleInput.getCurrentTextColor());

        upload.findViewById(R.id.layout_privacy).performClick();
        Intent privacyIntent = shadow.getNextStartedActivityForResult().intent;
        // Robolectric only records the started intent, so the privacy screen is built from that
        // intent here and its result is handed back by hand.
        ActivityUploadPrivacy privacy = Robolectric.buildActivity(ActivityUploadPrivacy.class, privacyIntent)
                .setup().get();
        // This option asks for a password in a dialog whose view is the EditText.
        privacy.findViewById(R.id.layoutCheck3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("abc123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        privacy.findViewById(R.id.button1).performClick();
        shadow.receiveResult(privacyIntent, Activity.RESULT_OK, shadowOf(privacy).getResultIntent());
        assertEquals("凭密码观看", ((TextView) upload.findViewById(R.id.privacy_text2)).getText().toString());

        upload.titleInput.setText("西湖边的早晨");
        upload.titleInput.getOnFocusChangeListener().onFocusChange(upload.titleInput, false);
        settle(2000);
        assertTrue(upload.titleEditable);
        // The login result is what starts the upload, using the title and privacy set above.
        shadow.receiveResult(login, Activity.RESULT_OK, null);

        JSONObject created = await(store, "uploads", "title", "西湖边的早晨", 10000);
        assertNotNull(created);
        // The created row carries the password privacy as public_type, together with the password
        // typed in the dialog.
        assertEquals("password", created.getString("public_type"));
        assertEquals("abc123", created.getString("watch_password"));
        assertNotNull(await(store, "videos", "title", "西湖边的早晨", 20000));
        settle(3000);
        // After the upload finishes, the suggestions for the prefix include the new title.
        assertTrue(upload.queryTitleSuggestions("西湖").contains("西湖边的早晨"));
    }

    @Test
    public void aReopenedFailedUploadWithoutActivitiesShowsNoneJoined() throws Exception {
        File video = mp4("bad.mp4", 5, 1000);
        UploadInfo info = new UploadInfo();
        info.setTitle("20000001");
        info.setDraftTitle("广告标题");
        info.setLocalPathAndName(video.getPath());
        info.setUserId("1001");
        info.setVideoId("");
        // The retry count is passed through as given; with it, the screen shows an empty activity
        // label.
        info.setRetryCount(120010104);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUpload.class).putExtra("info", info);
        ActivityUpload upload = Robolectric.buildActivity(ActivityUpload.class, intent).setup().get();
        assertEquals("", ((TextView) upload.findViewById(R.id.activity_text2)).getText().toString());
    }
}
