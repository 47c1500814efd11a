/*
 * Subclasses implement onSuccess and may override onFail and onException, whose defaults show a
 * short toast. Both onNext and onError first stop the optional refresh layout and then dispatch;
 * onSubscribe and onComplete do nothing.
 */
package com.syneren.librarybase.net;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syneren.librarybase.net.entity.SuccessEntity;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果的分发：success 为 false 的 SuccessEntity 交给 onFail，其余结果交给 onSuccess；出错时
 * onError 按原因交给 onException。给了 RefreshLayout 时，结果到达或出错后结束它的刷新和加载更多。
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    public enum ExceptionReason {
        CONNECT_ERROR("网络连接失败，请检查网络"),
        CONNECT_TIMEOUT("连接超时，请稍后重试"),
        BAD_NETWORK("服务器异常"),
        PARSE_ERROR("数据解析错误"),
        UNKNOWN_ERROR("未知错误");

        private final String message;

        ExceptionReason(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final RefreshLayout refreshLayout;

    public DefaultObserver() {
        this(null);
    }

    public DefaultObserver(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Finishing first means the layout stops even if the callback below throws.
        finishRefresh();
        // Results of other types, such as a bare list, always count as success.
        if (t instanceof SuccessEntity && !((SuccessEntity<?>) t).getSuccess()) {
            onFail(t);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        finishRefresh();
        // This check comes first, so a non-2xx reply from Retrofit is reported as BAD_NETWORK, not
        // as a connection error.
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    //服务器拒绝或处理失败
    public void onFail(T t) {
        // The cast holds because onNext calls this only with a SuccessEntity; a direct call with
        // any other type throws ClassCastException.
        ToastUtils.showShort(((SuccessEntity<?>) t).getMessage());
    }

    public void onException(ExceptionReason reason) {
        ToastUtils.showShort(reason.getMessage());
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            // Both are ended, so either a pull-to-refresh or a load-more that is in progress
            // stops.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
