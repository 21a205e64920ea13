/*
 * A frame that overlays a loading indicator and switches among loading, failed and hidden states
 * by toggling child visibility. Every constructor inflates view_loading2 into this view and starts
 * in the loading state with the fail text hidden. failClickListener wraps the caller's listener,
 * so a tap on the fail text first returns to loading and then runs the callback.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;

public class LoadingView extends FrameLayout {

    private TextView failView;
    private LinearLayout loadingView;
    private View loadingRoot;
    private TextView loadingText;

    @TargetApi(21)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Each id must exist in view_loading2; a missing one leaves a null field and fails on the
     * visibility calls.
     */
    private void findViews() {
        loadingRoot = findViewById(R.id.loading_root);
        failView = (TextView) findViewById(R.id.loading_fail);
        loadingView = (LinearLayout) findViewById(R.id.loading_now);
        loadingText = (TextView) findViewById(R.id.loading_text);
        failView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_loading2, this);
        findViews();
    }

    public void failClickListener(OnClickListener listener) {
        failView.setOnClickListener(new ClickListenerWrapper(listener));
    }

    /**
     * Uses INVISIBLE rather than GONE for both the inner root and this view, so the space stays
     * reserved in the parent layout.
     */
    public void hideLoadingView() {
        loadingRoot.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Swaps only the two children and leaves the root and this view as they are. After
     * hideLoadingView, the fail text stays unseen until showLoading runs.
     */
    public void loadingFail() {
        failView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void loadingSuccess() {
        hideLoadingView();
    }

    public void setLoadingText(final String text) {
        loadingText.setText(text);
    }

    /**
     * Sets all four visibilities, so it works from any earlier state.
     */
    public void showLoading() {
        failView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingRoot.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows loading before delegating, so the retry state appears before the caller's work; a null
     * listener just shows loading.
     */
    private class ClickListenerWrapper implements OnClickListener {
        public ClickListenerWrapper(OnClickListener l) {
            listener = l;
        }

        OnClickListener listener;

        @Override
        public void onClick(View v) {
            showLoading();
            if (listener != null)
                listener.onClick(v);
        }
    }
}
