/*
 * Binds the smart_info_fullscreen_v_tiny_ad layout: a FrameLayout root with a CardView ad
 * container and a close control. The inflate overloads build the tree and pass it to bind. bind
 * finds both children and builds the binding, throwing a NullPointerException from missingId if
 * either one is absent.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaFullscreenVTinyAdBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView adViewContainer;

    /**
     * Kept as a plain View, so the layout may use any view type for the close control. Callers get
     * only View methods unless they cast.
     */
    @NonNull
    public final View btnClose;

    private PrireRaFullscreenVTinyAdBinding(@NonNull FrameLayout rootView,
                                              @NonNull CardView adViewContainer,
                                              @NonNull View btnClose) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrireRaFullscreenVTinyAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrireRaFullscreenVTinyAdBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent only supplies layout params here. If attachToParent is true, parent must be
        // non-null for the addView call.
        View view = inflater.inflate(R.layout.smart_info_fullscreen_v_tiny_ad, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return PrireRaFullscreenVTinyAdBinding.bind(view);
    }

    @NonNull
    public static PrireRaFullscreenVTinyAdBinding bind(@NonNull View rootView) {
        // Checks run in field order, so if both views are missing the exception names
        // adViewContainer.
        String name;
        final CardView adViewContainer = rootView.findViewById(R.id.adViewContainer);
        if (adViewContainer == null) {
            name = "adViewContainer";
            throw missingId(name);
        }

        final View btnClose = rootView.findViewById(R.id.btnClose);
        if (btnClose == null) {
            name = "btnClose";
            throw missingId(name);
        }

        // The cast requires the root to be a FrameLayout; a root of another type fails with a
        // ClassCastException.
        return new PrireRaFullscreenVTinyAdBinding((FrameLayout) rootView, adViewContainer, btnClose);
    }

    /**
     * Returns rather than throws, so each call site stays a throw statement and the compiler sees
     * that control ends there.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull String id) {
        final String message = "Missing required view with ID: ";
        return new NullPointerException(message.concat(id));
    }
}
