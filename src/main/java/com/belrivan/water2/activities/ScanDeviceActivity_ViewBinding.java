/*
 * Wires the search circle of ScanDeviceActivity: the constructor looks it up, stores it in
 * ctvSearch and routes its taps to OnClick, and unbind undoes both so the view no longer refers to
 * the activity.
 */
package com.belrivan.water2.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.library.xqopenlibrary.customViews.CircleTrackView;
import com.belrivan.water2.R;

/**
 * Description: 扫描设备页 view binder
 */

public class ScanDeviceActivity_ViewBinding<T extends ScanDeviceActivity> implements Unbinder {
    protected T target;
    private View searchView;

    public ScanDeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both as the field and as the click source; a missing or wrongly typed
        // view fails here with the quoted description.
        view = Utils.findRequiredView(source, R.id.ctv_scan_device_search, "field 'ctvSearch' and method 'OnClick'");
        target.ctvSearch = Utils.castView(view, R.id.ctv_scan_device_search, "field 'ctvSearch'", CircleTrackView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ctvSearch = null;

        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
