/*
 * Hosts the feed widget in a plain activity. onCreate initialises the PrireRaStream singleton,
 * asks it for a widget bound to POS_ID, calls create and mounts the widget's view as the only
 * child of a FrameLayout. Each lifecycle callback then forwards to that widget, so mWidget is
 * non-null from onCreate onwards. Channel names reported by the widget's event callback are copied
 * into mChannels, which ExampleRun prints once the feed has loaded.
 */
package hh.hh.hh.lflw.hh.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.PrireRaConfig;
import hh.hh.hh.lflw.hh.infostream.PrireRaEventCallback;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's part: it starts the SDK, creates the feed widget, adds its view and forwards the
 * lifecycle calls that IPrireRaWidget documents. The tabs are the host's: it keeps the channel
 * names the widget tells it.
 */
public class ExampleActivity extends FragmentActivity {
    public static final String POS_ID = "demo_pos_feed";

    /**
     * Package-private so that ExampleRun in the same package can read it.
     */
    final List<String> mChannels = new ArrayList<>();
    private IPrireRaWidget mWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton is initialised before the widget is requested from it below.
        PrireRaStream.getInstance().init(this, PrireRaConfig.obtain()
                .setSmartLibsAppID("demo_app")
                .setSmartLibsChannel("demo_channel"));
        mWidget = PrireRaStream.getInstance().createInfoWidget(this, PrireRaWidgetParams.obtain()
                .setPosId(POS_ID)
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onChannelSetChanged(ViewPager pager, List<String> channels, FnRunnable<Integer> gotoChannel) {
                        // Clearing first means each reported set replaces the previous one rather
                        // than adding to it. The pager and gotoChannel arguments go unused.
                        mChannels.clear();
                        mChannels.addAll(channels);
                    }
                }));
        mWidget.create();
        FrameLayout root = new FrameLayout(this);
        root.addView(mWidget.getView());
        setContentView(root);
    }

    IPrireRaWidget getWidget() {
        return mWidget;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWidget.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWidget.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWidget.pause();
        mWidget.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWidget.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWidget.destroy();
    }

    @Override
    public void onBackPressed() {
        // The widget gets the first chance at Back. Only when it returns false does the activity
        // take its default action and finish.
        if (!mWidget.onBackPressed(true)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the widget after the framework's own handling.
        mWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
