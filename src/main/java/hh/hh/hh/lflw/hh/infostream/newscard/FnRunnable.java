/*
 * Wraps a one-argument callback as a Runnable so it can run at once or be posted to a Handler. The
 * static invoke overloads store the argument on the callback with setArg and then run it directly,
 * run each callback of a copied list in order, or post it to the given Handler. Each overload does
 * nothing for a null callback, and the Handler form also does nothing for a null handler.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FnRunnable<T> implements Runnable {

    /**
     * The argument is kept on the instance, so a posted callback runs with whatever value was set
     * last before it executes.
     */
    private T arg;

    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    @Override
    public void run() {
        call(arg);
    }

    @MainThread
    protected abstract void call(@NonNull T arg);

    public static <T> void invoke(@Nullable FnRunnable<T> cb, @Nullable T arg) {
        if (cb != null) {
            cb.setArg(arg).run();
        }
    }

    public static <T> void invoke(@Nullable List<FnRunnable<T>> cb, @Nullable T arg) {
        if (!CommonUtils.isEmpty(cb)) {
            // Copying first means a callback can add to or remove from the original list during
            // the loop without changing which callbacks get this call.
            ArrayList<FnRunnable<T>> tmpList = new ArrayList<>(cb);
            for (int i = 0; i < tmpList.size(); i++) {
                FnRunnable<T> item = tmpList.get(i);
                invoke(item, arg);
            }
            tmpList.clear();
        }
    }

    public static <T> void invoke(@Nullable Handler handler, @Nullable FnRunnable<T> cb, @Nullable T arg) {
        if (handler != null && cb != null) {
            handler.post(cb.setArg(arg));
        }
    }
}
