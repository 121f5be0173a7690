package com.garsavik.hui;

/**
 * 用于处理HttpRequestTask请求结果的interface
 */
public interface HttpResultListener {
	/**
	 * 请求结束后调用，在结果回调之后
	 */
	public void onFinish();
	/**
	 * 请求成功时调用
	 */
	public void onSuccess(String valude);
	/**
	 * 请求失败时调用
	 */
	public void onFailure(String error);
	/**
	 * 请求出错时调用
	 */
	public void onError(String info);
}
