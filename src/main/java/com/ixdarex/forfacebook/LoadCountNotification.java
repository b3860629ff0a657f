/*
 * Runs ReadHTML.getNotification on captured page HTML off the main thread, then hands the returned
 * count string, which may be null, to the callback in onPostExecute on the main thread.
 */
package com.ixdarex.forfacebook;

import android.os.AsyncTask;

import com.ixdarex.forfacebook.utils.ReadHTML;

public class LoadCountNotification extends AsyncTask<Void, Void, String> {

    private String htmlText = "";
    private CallBackLoadData callBackLoadData;

    public LoadCountNotification(CallBackLoadData callBackLoadData, String htmlText) {
        this.callBackLoadData = callBackLoadData;
        this.htmlText = htmlText;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ReadHTML.getNotification(htmlText);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        callBackLoadData.loadData(s);
    }


    /**
     * MainActivity hides the notifications tab badge when this value is null and shows it
     * otherwise.
     */
    interface CallBackLoadData {
        public void loadData(String countNotification);
    }
}
