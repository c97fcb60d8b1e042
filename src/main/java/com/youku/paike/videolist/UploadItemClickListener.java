/*
 * Opens a follow-up screen for a tapped upload row, based on the record's getRetryCount value. One
 * value leads to ActivityUpload for a result, and another leads to ActivityVideoEdit. Other values
 * and null records do nothing.
 */
package com.youku.paike.videolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.Youku;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.ui.ActivityUpload;
import com.youku.paike.videoedit.ActivityVideoEdit;
import com.youku.paike.x86.R;

import java.io.File;

// Referenced classes of package com.youku.paike.videolist:
//            UploadListFragment

final class UploadItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final UploadListFragment fragment;

    UploadItemClickListener(UploadListFragment uploadlistfragment)
    {
        fragment = uploadlistfragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        UploadInfo uploadinfo = (UploadInfo)fragment.uploadList.get(i);
        if(uploadinfo != null)
        {
            if(uploadinfo.getRetryCount() == 120010104)
            {
                // The upload screen opens only if the local file still exists; otherwise a toast
                // reports the missing source.
                if(!(new File(uploadinfo.getLocalPath())).exists())
                {
                    Youku.showToastById(R.string.src_file_not_exists);
                } else
                {
                    Intent intent = new Intent(fragment.activity, ActivityUpload.class);
                    intent.putExtra("info", uploadinfo);
                    // Request code 777 is the one UploadListFragment.onActivityResult checks
                    // before taking the returned "info" record.
                    fragment.startActivityForResult(intent, 777);
                }
            } else
            if(uploadinfo.getRetryCount() == 104)
            {
                Intent intent1 = new Intent(fragment.activity, ActivityVideoEdit.class);
                // The edit screen gets the profile's source path when both the profile and that
                // path are non-null, and the local path otherwise.
                if(uploadinfo.getProfile() != null && uploadinfo.getProfile().getSourcePath() != null)
                    intent1.putExtra("savePath", uploadinfo.getProfile().getSourcePath());
                else
                    intent1.putExtra("savePath", uploadinfo.getLocalPath());
                // The record's title is passed as delSourceUploadTaskId for the edit screen.
                intent1.putExtra("delSourceUploadTaskId", uploadinfo.getTitle());
                fragment.startActivity(intent1);
            }
        }
    }
}
