/*
 * Wraps a one-argument callback as a Runnable: setArg stores the argument on the instance and run
 * hands it to call, so one object can be run directly, over a list, or posted to a Handler.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单模拟函数指针, 封装回调接口
 *
 */

public abstract class FnRunnable<T> implements Runnable {

	private T t;

	/**
	 * Returns this so the argument can be set and run in one chain. The value is read only when
	 * run executes, so calling setArg again before a posted run replaces what call receives.
	 */
	public FnRunnable<T> setArg(T t) {
		this.t = t;
		return this;
	}

	@Override
	public void run() {
		call(t);
	}

	@MainThread
	protected abstract void call(@NonNull T t);


	/**
	 * 调用FnRunnable
	 * @param t 参数
	 */
	public static <T> void invoke(@Nullable FnRunnable<T> fn, @Nullable T t) {
		if(fn != null) {
			fn.setArg(t).run();
		}
	}

	/**
	 * 调用FnRunnable列表
	 * @param t 参数
	 */
	public static <T> void invoke(@Nullable List<FnRunnable<T>> fn, @Nullable T t) {
		if(!CommonUtils.isEmpty(fn)) {
			// Iterates over a copy, so callbacks that add to or remove from the passed list do not
			// disturb this pass; null entries are skipped by the single-callback invoke.
			List<FnRunnable<T>> list = new ArrayList<>(fn);
			for(int i = 0; i < list.size(); i++) {
				invoke(list.get(i), t);
			}
			list.clear();
		}
	}

	/**
	 * 通过Handler投递,
	 * @param t 参数
	 */
	public static <T> void invoke(@Nullable Handler handler,@Nullable FnRunnable<T> fn, @Nullable T t) {
		if(handler != null && fn != null) {
			handler.post(fn.setArg(t));
		}
	}
}
