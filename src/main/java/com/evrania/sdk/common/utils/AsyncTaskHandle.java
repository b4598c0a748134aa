package com.evrania.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A background task: doInBackground runs on a new thread, and its result comes to onPostExecute
 * on the main thread unless the task was cancelled.
 *
 * @param <T> the type of the result
 */
public abstract class AsyncTaskHandle<T> {

	private volatile boolean cancelled = false;

	private Thread thread = null;

	/**
	 * Does the work off the main thread.
	 * @return the result
	 */
	protected abstract T doInBackground();

	/**
	 * Takes the result on the main thread.
	 * @param result
	 */
	protected void onPostExecute(T result) {
	}

	/**
	 * Starts the task.
	 */
	public void execute() {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final T result = doInBackground();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							onPostExecute(result);
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Cancels the task, so onPostExecute is not called.
	 * @param mayInterruptIfRunning true to interrupt the running thread too
	 */
	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		if (mayInterruptIfRunning && thread != null) {
			thread.interrupt();
		}
	}
}
