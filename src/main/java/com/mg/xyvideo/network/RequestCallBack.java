package com.mg.xyvideo.network;

import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.log.Logger;
import com.erongdu.wireless.tools.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A backend callback: a body whose code is 200 goes to onSuccess, any other answer to onFailed
 * (which shows the backend's message), and a call that could not be made to onFailure.
 */
public abstract class RequestCallBack<T> implements Callback<T> {
    public static final int SUCCESS = 200;

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onFailed(Call<T> call, Response<T> response) {
        T body = response.body();
        String msg = body instanceof HttpResult ? ((HttpResult<?>) body).getMsg() : response.message();
        Logger.d("RequestCallBack", "failed: " + msg);
        if (msg != null && !msg.isEmpty()) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null
                || (body instanceof HttpResult && ((HttpResult<?>) body).getCode() != SUCCESS)) {
            onFailed(call, response);
        } else {
            onSuccess(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.d("RequestCallBack", "failure: " + t);
    }
}
