/*
 * Base for HTTP requests to the R2 server: subclasses supply the request data, URL, time parameter
 * and reply parser. executeSync sends the data through HttpApiClient and passes the raw reply
 * string to handleResponse. executeAsync first creates a Handler on the calling thread and starts
 * an AsyncRequestThread only if that succeeds; otherwise the callback receives error -1001.
 */
package com.evrania.sdk;

import android.content.Context;
import android.os.Handler;

import com.evrania.sdk.http.HttpApiClient;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.request.BaseRequestData;
import com.evrania.sdk.entity.response.ResponseData;

/**
 * 本接口为与R2服务器进行HTTP通讯接口的基类，该
 * 抽象类对外提供两个重要的方法，executeAsync()和
 * executeSync()
 */
public abstract class R2ApiRequest<M extends BaseRequestData, T extends ResponseData> {
	/**
	 * 返回给调用的结果回调
	 */
	R2Callback<T> callback = null;
	
	/**
	 * 应用Context
	 */
	private Context appContext = null;
	
	/**
	 * 异步处理的Handler
	 */
	Handler handler = null;
	
	/**
	 * 错误
	 */
	R2Error r2Error = null;
	
	/**
	 * 通过请求的输出结果
	 */
	private String response = "";

	/**
	 * 构造方法
	 * @param context
	 * @param callback
	 */
	public R2ApiRequest(Context context, R2Callback<T> callback) {
		setContext(context);
		this.callback = callback;
		r2Error = new R2Error();
	}
	
	/**
	 * 异步处理结果返回
	 */
	public void executeAsync() {
		// 创建一个Handler对象，用于异步处理请求
		try {
			Logger.debug("Handler in the R2ApiRequest is created in the thread = " + Thread.currentThread().getId());
			// new Handler() binds to the calling thread's Looper and throws on a thread that has
			// none, which leads to the catch block below.
			handler = new Handler();
		} catch (Exception e) {
			e.printStackTrace();
			// 创建异常
			r2Error.setCode("-1001");
			r2Error.setDesc("failed to create the handler");
			// 调用者调用异常回调
			if (callback != null) {
				callback.onError(r2Error);
			}
			handler = null;
		}
		if (handler == null) {
			return;
		} else {
			new AsyncRequestThread(this).start();
		}
	}
	
	/**
	 * 同步返回结果
	 * @return
	 */
	public T executeSync() {
		// Runs entirely on the calling thread, and the raw reply is kept in response before it is
		// parsed.
		response = HttpApiClient.request(requestData(), requestUrl(), requestTime());
		return handleResponse(response);
	}
	
	
	/**
	 * 取得所设置的Context
	 * @return
	 */
	public Context getContext() {
		return appContext;
	}
	
	/**
	 * 不同的请求返回的是不同的内容，这个方法可以让子类控制返回的内容是什么类型的
	 * @param response R2服务器返回的结果
	 * @return 返回的结果为ResponseData
	 */
	public abstract T handleResponse(String response);
	
	/**
	 * 请求数据为BaseRequestData的实例
	 * @return 返回所有请求的数据
	 */
	public abstract M requestData();
	
	/**
	 * 请求所用的时间参数
	 * @return
	 */
	public abstract int requestTime();
	
	/**
	 * 不同的请求应该使用不同的接口，这样子类可以设置的不同的地址
	 * @return 返回请求的地址
	 */
	public abstract String requestUrl();

	/**
	 * 设置Context
	 * @param context
	 */
	public void setContext(Context context) {
		if (context != null) {
			// Only the application Context is kept, so a passed Activity is not retained; a null
			// context leaves appContext unchanged.
			this.appContext = context.getApplicationContext();
		}
	}
	
}
