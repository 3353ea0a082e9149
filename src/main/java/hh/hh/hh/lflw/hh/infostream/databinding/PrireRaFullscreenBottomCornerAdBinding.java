/*
 * Binds the smart_info_fullscreen_bottom_corner_ad layout, which has a title, an action button, a
 * close button, a thumbnail inside a RoundFrameLayout and an ad logo inside a FrameLayout. Unlike
 * the other bindings, its inflate needs a parent, inflates straight into it and binds against that
 * parent, so getRoot returns the caller's container. bind accepts any View as root without a cast.
 * It checks the seven children in order and throws the exception built by missingId for the first
 * one that is absent.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.videoplayer.widget.RoundFrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaFullscreenBottomCornerAdBinding implements ViewBinding {

    /**
     * Typed as View because the root is whatever parent or view the caller supplied; no
     * layout-specific root type is assumed.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView ivAdLogo;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RoundFrameLayout vgThumb;

    @NonNull
    public final FrameLayout vgThumbAdLogo;

    private PrireRaFullscreenBottomCornerAdBinding(@NonNull View rootView,
                                                     @NonNull TextView btnAction,
                                                     @NonNull ImageView btnClose,
                                                     @NonNull ImageView ivAdLogo,
                                                     @NonNull ImageView ivThumb,
                                                     @NonNull TextView tvTitle,
                                                     @NonNull RoundFrameLayout vgThumb,
                                                     @NonNull FrameLayout vgThumbAdLogo) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnClose = btnClose;
        this.ivAdLogo = ivAdLogo;
        this.ivThumb = ivThumb;
        this.tvTitle = tvTitle;
        this.vgThumb = vgThumb;
        this.vgThumbAdLogo = vgThumbAdLogo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent and no attachToParent flag, so inflation always
     * attaches to the parent. Calling this twice on the same parent adds a second copy of the
     * children, and bind then resolves whichever match findViewById reaches first.
     */
    @NonNull
    public static PrireRaFullscreenBottomCornerAdBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @NonNull ViewGroup parent) {
        // A null parent that gets past the annotation fails here with the message parent, before
        // any inflation is done.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The layout is merged into the parent, so the parent is the binding root.
        inflater.inflate(R.layout.smart_info_fullscreen_bottom_corner_ad, parent);
        return PrireRaFullscreenBottomCornerAdBinding.bind(parent);
    }

    @NonNull
    public static PrireRaFullscreenBottomCornerAdBinding bind(@NonNull View rootView) {
        // Each failed lookup throws at once, so views are resolved in field order and only the
        // first missing ID is reported.
        String name;
        final TextView btnAction = rootView.findViewById(R.id.btnAction);
        if (btnAction == null) {
            name = "btnAction";
            throw missingId(name);
        }

        final ImageView btnClose = rootView.findViewById(R.id.btnClose);
        if (btnClose == null) {
            name = "btnClose";
            throw missingId(name);
        }

        final ImageView ivAdLogo = rootView.findViewById(R.id.ivAdLogo);
        if (ivAdLogo == null) {
            name = "ivAdLogo";
            throw missingId(name);
        }

        final ImageView ivThumb = rootView.findViewById(R.id.ivThumb);
        if (ivThumb == null) {
            name = "ivThumb";
            throw missingId(name);
        }

        final TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        if (tvTitle == null) {
            name = "tvTitle";
            throw missingId(name);
        }

        final RoundFrameLayout vgThumb = rootView.findViewById(R.id.vgThumb);
        if (vgThumb == null) {
            name = "vgThumb";
            throw missingId(name);
        }

        final FrameLayout vgThumbAdLogo = rootView.findViewById(R.id.vgThumbAdLogo);
        if (vgThumbAdLogo == null) {
            name = "vgThumbAdLogo";
            throw missingId(name);
        }

        // rootView is stored as given, so for a binding made through inflate it is the caller's
        // parent, not a view created by inflation.
        return new PrireRaFullscreenBottomCornerAdBinding(rootView, btnAction, btnClose, ivAdLogo, ivThumb,
                tvTitle, vgThumb, vgThumbAdLogo);
    }

    /**
     * This builds the exception but does not throw it. Callers write throw missingId(name), so the
     * compiler knows control stops at each failed check.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull String id) {
        final String message = "Missing required view with ID: ";
        return new NullPointerException(message.concat(id));
    }
}
