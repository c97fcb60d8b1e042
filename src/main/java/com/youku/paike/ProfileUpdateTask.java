/*
 * Sends the full profile (gender, province index, city and signature) to the update endpoint in
 * the background. It reports the result through the activity's handler: 0 for a JSON reply whose
 * status is "success", and 1 otherwise, including a null reply.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class ProfileUpdateTask extends AsyncTask {

    final Activity_Space_EditInfo activity;

    ProfileUpdateTask(Activity_Space_EditInfo activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        StringBuilder param = new StringBuilder();
        param.append((new StringBuilder("gender=")).append(activity.gender).toString());
        param.append((new StringBuilder("&province=")).append(activity.provinceIndex).toString());
        // A null city becomes an empty string on the activity itself, so the parameter is always
        // sent, as "&city=" when empty.
        if (activity.city == null)
            activity.city = "";
        param.append((new StringBuilder("&city=")).append(URLEncoder.encode(activity.city)).toString());
        // signature must be non-null here, because URLEncoder.encode needs a string.
        param.append((new StringBuilder("&signature=")).append(URLEncoder.encode(activity.signature)).toString());
        return CommonUtil.postForJson("http://api.example/user/profile/update", param.toString());
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        JSONObject jsonresult = (JSONObject)obj;
        if(jsonresult != null){
            if(!JsonUtils.getString(jsonresult, "status").equals("success"))
            {
                activity.handler.sendEmptyMessage(1);
            } else
            {
                activity.hasSaved = true;
                activity.handler.sendEmptyMessage(0);
            }
        } else
        {
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
