/*
 * Lets the user change the title, tags, description and privacy type of an uploaded video
 * identified by the vid extra. onCreate copies the extras into the inputs and keeps original
 * copies; collectChanges compares the trimmed inputs with those originals and sets four change
 * flags. onBackPressed asks for confirmation when any flag is set, and submitChanges turns the
 * flags into a request carrying only changed fields, handed the apiCallback that onCreate sets.
 * collectChanges has to run before submitChanges, which reads the title, desc and flags it fills.
 */
package com.youku.paike.videolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.PageListener;
import com.youku.framework.PageLoader;
import com.youku.paike.x86.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Activity_VideoInfo_Editing extends Activity {
    EditText titleInput;
    EditText tagsInput;
    EditText descInput;
    private Button saveButton;
    ImageView check1Icon;
    ImageView check2Icon;
    RelativeLayout descLayout;
    private RelativeLayout layoutCheck1;
    private RelativeLayout layoutCheck2;
    private RelativeLayout layoutCheck3;

    String title;
    String desc;
    /**
     * Privacy type: 0 and 1 tick the first and second options, and 4 shows "***" and adds the
     * password to the request.
     */
    int type;
    String password = "";
    String vid = "";
    String tagsText;
    PageLoader apiRequest;
    PageListener apiCallback;
    Intent intent;
    List tags = new ArrayList();
    /**
     * Snapshot of the launch values; a null title or description becomes "" so the equals checks
     * in collectChanges have a non-null receiver.
     */
    private int originalType;
    private String originalDesc;
    private String originalTitle;
    private List originalTags = new ArrayList();
    TextView passwordView;
    ProgressBar progressBar;
    /**
     * Set only by collectChanges; all four start false.
     */
    boolean titleChanged,tagsChanged,descChanged,limitChanged;

    /**
     * Splits tags on whitespace, commas, semicolons, the full-width comma and semicolon, and the
     * ideographic comma, then drops duplicates while keeping their first order: "a, b，a" gives [a,
     * b]. An empty field gives an empty list.
     */
    final void collectChanges() {
        title = titleInput.getText().toString().trim();
        desc = descInput.getText().toString().trim();
        String tagsInputText = tagsInput.getText().toString().trim();
        tags = tagsInputText.length() == 0 ? new ArrayList()
                : Arrays.asList(tagsInputText.split("[\\s,;&\\uFF0C\\uFF1B\\u3001]+"));
        List tempList = new ArrayList();

        // Keeps the first occurrence of each tag, in input order.
        for (int i = 0; i < tags.size(); i++) {
            if (!tempList.contains(tags.get(i)))
                tempList.add(tags.get(i));
        }
        tags = tempList;
        // Inputs are trimmed but the originals are not, so an original title " a " shown as " a "
        // reads back as "a" and counts as changed.
        if (originalTitle.equals(title)) {
            titleChanged = false;
        } else {
            titleChanged = true;
        }
        // Compared as sets in both directions, so order is ignored: [a, b] against [b, a] is
        // unchanged, while adding or removing a distinct tag is a change.
        if ((originalTags.isEmpty() && tags.isEmpty()) ||
                (originalTags.containsAll(tags) && tags.containsAll(originalTags))
                ) {
            tagsChanged = false;
        } else {
            tagsChanged = true;
        }
        if (originalDesc.equals(desc)) {
            descChanged = false;
        } else {
            descChanged = true;
        }
        // Any non-empty password marks the limit as changed even when the type is the same.
        if (originalType != type || !TextUtils.isEmpty(password)) {
            limitChanged = true;
        } else {
            limitChanged = false;
        }
}

static void showMessageDialog(Activity_VideoInfo_Editing editing, String message) {
    new AlertDialog.Builder(editing).setMessage(message).setPositiveButton(R.string.done, new DismissDialogListener3(editing)).create().show();
}

static void showPasswordDialog(Activity_VideoInfo_Editing editing) {
    EditText passwordInput = new EditText(editing);
    // Passwords are capped at 32 characters; input type 129 is the text class (1) plus the
    // password variation (128), so typing is masked.
    passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
    passwordInput.setInputType(129);
    // Pre-filled with the current password so reopening the dialog keeps the earlier entry.
    passwordInput.setText(editing.password);
    new AlertDialog.Builder(editing).setMessage(R.string.upload_set_psd).setView(passwordInput)
            .setPositiveButton(R.string.done, new PrivacyInputListener(editing, passwordInput))
            .setNegativeButton(R.string.cancel, new EditDismissListener(editing)).setCancelable(true).create().show();
}

// Sends only the fields that were changed
static void submitChanges(Activity_VideoInfo_Editing editing) {
    // With only the title changed to "new clip", params is "vid=V&title=new+clip"; with
    // limitChanged it adds "&limit=" and the type, plus "&password=..." only for type 4.
    // One-argument URLEncoder.encode uses the platform default charset.
    String params = new StringBuilder("vid=").append(editing.vid)
            .append(editing.titleChanged ? "&title=" + URLEncoder.encode(editing.title) : "")
            .append(editing.descChanged ? "&desc=" + URLEncoder.encode(editing.desc) : "")
            .append(editing.tagsChanged ? "&tags=" + URLEncoder.encode(editing.tagsText) : "")
            .append(editing.limitChanged
            ? new StringBuilder("&limit=").append(editing.type)
            .append(editing.type == 4 ? "&password=" + URLEncoder.encode("" + editing.password) : "").toString() : "")
            .toString();
    // apiCallback is handed to the loader here, so it must already be set, which onCreate does
    // last.
    editing.apiRequest = new PageLoader("http://api.example/openapi-wireless/user/uploads/edit", params,
            editing.apiCallback);
}

@Override
public void onBackPressed() {
    // Flags are recomputed from the current inputs, so the dialog appears only when something
    // differs from the launch values.
    collectChanges();
    if (titleChanged || tagsChanged || descChanged || limitChanged) {
        new AlertDialog.Builder(Activity_VideoInfo_Editing.this)
                .setTitle(getString(R.string.video_info_modified_warning))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.yes, new FinishDialogListener(this))
                .setNegativeButton(R.string.no, new NoOpDialogListener(this))
                .setCancelable(true).create().show();
    } else {
        finish();
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView; Android rejects window features requested after the content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // The extras are read without null checks; "tags" must be present, since addAll of a null list
    // throws.
    vid = getIntent().getExtras().getString("vid");
    title = getIntent().getExtras().getString("title");
    tags.addAll(getIntent().getExtras().getStringArrayList("tags"));
    desc = getIntent().getExtras().getString("desc");
    type = getIntent().getExtras().getInt("type");
    originalTitle = TextUtils.isEmpty(title) ? "" : title;
    // A separate copy, so the snapshot stays as launched while tags is edited or replaced.
    originalTags.addAll(tags);
    originalDesc = TextUtils.isEmpty(desc) ? "" : desc;
    originalType = type;

    EditingScrollView root = new EditingScrollView(this, this);
    LayoutParams lp = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    root.setLayoutParams(lp);
    root.setBackgroundResource(R.drawable.bg);

    View inner = LayoutInflater.from(this).inflate(R.layout.modify_video_info_inner, root, false);
    root.addView(inner);

    setContentView(root);
    titleInput = (EditText) inner.findViewById(R.id.title);
    titleInput.addTextChangedListener(new TitleColorWatcher(this));
    tagsInput = (EditText) inner.findViewById(R.id.tags);
    tagsInput.addTextChangedListener(new DescColorWatcher(this));
    descInput = (EditText) inner.findViewById(R.id.desc);
    descInput.addTextChangedListener(new DescriptionTextWatcher(this));

    descLayout = (RelativeLayout) inner.findViewById(R.id.layout_desc);
    layoutCheck1 = (RelativeLayout) inner.findViewById(R.id.layoutCheck1);
    layoutCheck2 = (RelativeLayout) inner.findViewById(R.id.layoutCheck2);
    layoutCheck3 = (RelativeLayout) inner.findViewById(R.id.layoutCheck3);
    check1Icon = (ImageView) inner.findViewById(R.id.check1);
    check2Icon = (ImageView) inner.findViewById(R.id.check2);
    saveButton = (Button) inner.findViewById(R.id.button1);
    passwordView = (TextView) inner.findViewById(R.id.passwd);
    progressBar = (ProgressBar) inner.findViewById(R.id.progressBar);

    titleInput.setText(title);
    StringBuilder sb = new StringBuilder(); // 将tags合并,拼到sb里面
    // Tags are joined with single spaces and the trailing space removed: [a, b] gives "a b"; an
    // empty list gives "".
    if (tags.size() > 0) {
        for (int i = 0; i < tags.size(); i++) {
            sb.append("" + tags.get(i)).append(" ");
        }

        sb = sb.deleteCharAt(sb.length() - 1);
    }
    tagsInput.setText(sb.toString());
    descInput.setText(desc);

    // Only types 0 and 1 have a tick; any other type leaves both hidden.
    if (type == 0) {
        check1Icon.setVisibility(View.VISIBLE);
    } else {
        check1Icon.setVisibility(View.INVISIBLE);
    }

    if (type == 1) {
        check2Icon.setVisibility(View.VISIBLE);
    } else {
        check2Icon.setVisibility(View.INVISIBLE);
    }

    if (type == 4) {
        passwordView.setText("***");
    } else {
        passwordView.setText("");
    }
    layoutCheck1.setOnClickListener(new ShowNormalModeListener(this));
    layoutCheck2.setOnClickListener(new ShowAltModeListener(this));
    layoutCheck3.setOnClickListener(new ResetClickListener(this));
    saveButton.setOnClickListener(new SaveClickListener(this));

    // submitChanges passes this callback to each request it creates.
    this.apiCallback = new SaveResultCallback(this);
}
}
