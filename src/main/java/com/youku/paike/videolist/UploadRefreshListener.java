/*
 * Click handler that forwards its upload record to adapter.deleteUpload. What gets removed is
 * decided entirely inside LocalVideoAdapter, since onClick does nothing else.
 */
package com.youku.paike.videolist;

import android.view.View;

import com.youku.paike.upload.UploadInfo;

// Referenced classes of package com.youku.paike.videolist:
//            LocalVideoAdapter

final class UploadRefreshListener
    implements android.view.View.OnClickListener
{

    final LocalVideoAdapter adapter;
    final UploadInfo uploadInfo;

    UploadRefreshListener(LocalVideoAdapter localvideoadapter, UploadInfo uploadinfo)
    {
        adapter = localvideoadapter;
        uploadInfo = uploadinfo;
    }

    public final void onClick(View view)
    {
        adapter.deleteUpload(uploadInfo);
    }
}
