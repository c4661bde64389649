/*
 * Receives ad lifecycle callbacks from the Google Mobile Ads SDK, and every callback here,
 * including a load failure, returns without doing anything.
 */
package com.quarero.anatomy.score;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdStateListener extends AdListener {

    private Context context;
    
    public AdStateListener(Context c){
        context = c;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Every error code falls to the default branch, so a failed load is ignored.
        switch(errorCode){
            default:
                return;
        }
    }

    @Override
    public void onAdLeftApplication() {        
    }

    @Override
    public void onAdOpened() {
        
    }
  
    @Override
    public void onAdClosed() {
        
    }
  
    @Override
    public void onAdLoaded() {
        
    }
}
