package com.lansaren.opensdk.ad.mediation.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.listener.BaseAdListener;

/**
 * Stand-in for the ad network's SDK (ad services are not rebuilt here): one plain ad for a unit
 * id, which loads unless the unit id is empty, and shows as a dialog or as a view in a container.
 */
class StandInAd {
    static final int ERROR_NO_FILL = 1001;

    private final BaseAdAdapter mAdapter;
    private final boolean mRewarded;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;
    private View mAdView;

    StandInAd(BaseAdAdapter adapter, boolean rewarded) {
        this.mAdapter = adapter;
        this.mRewarded = rewarded;
    }

    /**
     * Answers through the main looper.
     */
    void load(final BaseAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdapter.getAdKey().getKey())) {
                    listener.onAdFailedLoad(mAdapter, ERROR_NO_FILL);
                } else {
                    mLoaded = true;
                    listener.onAdLoaded(mAdapter);
                }
            }
        });
    }

    boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Full-screen show: a dialog with the unit id and a "Close" button.
     */
    void showDialog(Activity activity, final BaseAdListener listener) {
        View adView = createAdView(activity, listener);
        new AlertDialog.Builder(activity)
                .setView(adView)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRewarded) {
                            listener.onRewarded(mAdapter);
                        }
                        listener.onAdClosed(mAdapter);
                    }
                })
                .show();
        onShowed(listener);
    }

    void showIn(ViewGroup container, BaseAdListener listener) {
        mAdView = createAdView(container.getContext(), listener);
        container.addView(mAdView);
        onShowed(listener);
    }

    void destroy() {
        mLoaded = false;
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    private View createAdView(Context context, final BaseAdListener listener) {
        TextView adView = new TextView(context);
        adView.setText(mAdapter.getAdKey().getKey());
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(mAdapter);
            }
        });
        return adView;
    }

    private void onShowed(BaseAdListener listener) {
        mLoaded = false;
        listener.onAdShowed(mAdapter);
        listener.onImpression(mAdapter);
    }
}
