package com.mg.xyvideo.network;

import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.log.Logger;
import com.erongdu.wireless.tools.utils.ToastUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A backend callback: a body whose code is 200 goes to onSuccess, any other answer to onFailed,
 * which by default hands it on as a failure (the backend's message as the throwable's) to
 * onFailure, where a call that could not be made goes too; by default that shows the message.
 */
public abstract class RequestCallBack<T> implements Callback<T> {
    public static final int SUCCESS = 200;

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onFailed(Call<T> call, Response<T> response) {
        T body = response.body();
        onFailure(call, new IOException(body instanceof HttpResult ? ((HttpResult<?>) body).getMsg() : response.message()));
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

    /** Shows what went wrong. */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.d("RequestCallBack", "failure: " + t);
        if (t.getMessage() != null && !t.getMessage().isEmpty()) {
            ToastUtil.show(t.getMessage());
        }
    }
}
