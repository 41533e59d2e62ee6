/*
 * Sends a protobuf message over Volley and turns the reply into a caller-chosen protobuf type. A
 * ProtobufBuilder collects the response prototype, the optional request message and the base
 * builder settings, and build() yields a ProtobufNetRequest. Its createRequest wraps these into a
 * ProtobufRequest with listeners and a retry policy. ProtobufRequest sends the message bytes as
 * the body and passes raw reply bytes through parsing. On delivery it unwraps a
 * NetProtobuf.Response envelope: code 0 decodes the data field with the prototype, while other
 * codes and unreadable bytes reach the error listener.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * protobuff网络请求
 */
public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {

	private final Message mRequestProtobuf;
	/**
	 * Prototype of the expected response type; it is only handed on to ProtobufRequest, which uses
	 * its builder type to decode the reply data.
	 */
	private final T mT;

	protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
		super(builder);
		this.mRequestProtobuf = builder.mRequestProtobuf;
		this.mT = builder.mT;
		// 成功码为0
		mSuccessCode = 0;
	}

	/**
	 * The only way to set the response prototype, since ResponseClass is private; the builder is
	 * bound to the queue that NetWorker gives for this context.
	 */
	public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T t) {
		return new ProtobufBuilder<T>(context, NetWorker.getRequestQueue(context)).ResponseClass(t);
	}

    @Override
    protected Request<?> createRequest(String url, JSONObject realData) {
		// The message arrives from ProtobufRequest, which built it from mT's builder type, so the
		// unchecked cast to T matches what the caller asked for.
		Response.Listener<Message> successListener = message -> {
			// The diagnostic text is assembled only when logging is on; it holds the method, the
			// target URL, the request and response as JSON, and the url parameter.
			if (LogUtils.isLogEnable()) {
				StringBuilder sb = new StringBuilder();
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup("") + mMethod);
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup("") + mRequestUrl);
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(mRequestProtobuf == null ? "" : new JsonFormat().printToString(mRequestProtobuf));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup("") + url);
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(message == null ? "" : new JsonFormat().printToString(message));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
			}
			if (mListener != null) {
				mListener.onResponse((T) message);
			}
		};

        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
				StringBuilder sb = new StringBuilder();
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup("") + mMethod);
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup("") + mRequestUrl);
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(mRequestProtobuf == null ? "" : new JsonFormat().printToString(mRequestProtobuf));
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup("") + url);
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
				sb.append(error == null ? "" : error.getMessage());
				sb.append(StringLookup.lookup(""));
				sb.append(StringLookup.lookup(""));
            }
			if (mErrorListener != null) {
				mErrorListener.onErrorResponse(error);
			}
        };

		// Argument order matters: mRequestUrl is the address actually called, while this method's
		// url parameter becomes the single header value that getHeaders sends.
		Request<?> request = new ProtobufRequest<>(mMethod, mRequestUrl, url, mRequestProtobuf, mT, successListener, errorListener);
        // 设置请求的生命周期
		if (mDefaultRetryPolicy != null) {
			// A caller-supplied policy wins; the default gives a 30000 ms timeout and one retry,
			// and with multiplier 1.0 Volley grows the timeout to 30000 + 30000 × 1.0 = 60000 ms
			// for that retry.
			request.setRetryPolicy(mDefaultRetryPolicy);
		} else {
            // 设置30s的超时，重试一次
			request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }

        // Logs the outgoing request, using the array form when mRequestArray is set and otherwise
        // the protobuf message as JSON.
        if (LogUtils.isLogEnable()) {
			StringBuilder sb = new StringBuilder();
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup("") + mMethod);
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup("") + mRequestUrl);
			sb.append(StringLookup.lookup(""));
			if (mRequestArray != null) {
				sb.append(StringLookup.lookup(""));
				sb.append(mRequestArray.toString());
			} else {
				sb.append(StringLookup.lookup(""));
				sb.append(mRequestProtobuf == null ? "" : new JsonFormat().printToString(mRequestProtobuf));
			}
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup("") + url);
			sb.append(StringLookup.lookup(""));
			sb.append(StringLookup.lookup(""));
            String string = sb.toString();

        }
        return request;
    }

	public static class ProtobufBuilder<T extends Message> extends AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {

		private T mT;
		private Message mRequestProtobuf;

		/**
		 * Private; reached only from requestBuilder, so every builder has its prototype set before
		 * use.
		 */
		private ProtobufBuilder<T> ResponseClass(T t) {
			mT = t;
			return this;
		}

		/**
		 * Optional; when it is never set, getBody returns null and the request goes out with no
		 * body.
		 */
		public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M mRequestProtobuf) {
			this.mRequestProtobuf = mRequestProtobuf;
			return this;
		}

		private ProtobufBuilder(Context context, RequestQueue requestQueue) {
			super(context, requestQueue);
		}

		@Override
		public ProtobufNetRequest<T> build() {
			// A missing data object is replaced by an empty JSONObject rather than left null.
			if (mRequestData == null) {
				mRequestData = new JSONObject();
			}
			// A URL is required; without one, build throws IllegalArgumentException before any
			// request object is made.
			if (mRequestUrl == null) {
				throw new IllegalArgumentException(StringLookup.lookup(""));
			} else {
				return new ProtobufNetRequest<>(this);
			}
		}
	}

	/**
	 * 解析PROTO数据
	 */
	public static class ProtobufRequest<T extends Message> extends Request<byte[]> {

		/**
		 * PROTO读取状态成功
		 */
		public static final int STATUS_SUCCESS = 0;

		/**
		 * When null or empty, getHeaders falls back to Volley's default headers instead of sending
		 * this value.
		 */
		private final String mHeaderStr;
		private final MessageLite mRequestProtobuf;
		/**
		 * Guards the read of the success listener at delivery time.
		 */
		private final Object mLock = new Object();
		private final Response.Listener<T> mSuccessListener;
		private final T mT;

		public ProtobufRequest(int method, String url, String headerStr, MessageLite proto, T t, Response.Listener<T> listener,
			@Nullable Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			this.mHeaderStr = headerStr;
			this.mRequestProtobuf = proto;
			this.mSuccessListener = listener;
			this.mT = t;
		}

		@Override
		public byte[] getBody() {
			// The body is the serialized request message.
			return mRequestProtobuf != null ? mRequestProtobuf.toByteArray() : null;
		}

		@Override
		public String getBodyContentType() {
			return StringLookup.lookup("");
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// A non-empty header string replaces the default headers entirely with a one-entry
			// map.
			if (!TextUtils.isEmpty(mHeaderStr)) {
				Map<String, String> headers = new HashMap<>();
				headers.put(StringLookup.lookup(""), mHeaderStr);
				return headers;
			} else {
				return super.getHeaders();
			}
		}

		@Override
		protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
			try {
				// Bytes pass through unchanged together with parsed cache headers; protobuf
				// decoding happens later, in deliverResponse on Volley's delivery thread.
				return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(byte[] response) {
			try {
				// The reply is an envelope, for example code 0 with data bytes, or code 5 with
				// msg, which becomes a QuavafenServerError carrying 5 and that msg.
				NetProtobuf.Response proto = NetProtobuf.Response.parseFrom(response);
				StringLookup.lookup("");
				String json = StringLookup.lookup("") + new JsonFormat().printToString(proto);
				if (proto.getCode() == STATUS_SUCCESS) {
					if (mSuccessListener != null) {
						Response.Listener<T> listener;
						synchronized (mLock) {
							listener = mSuccessListener;
						}
						// The data bytes merge into a fresh builder of the prototype's type; data
						// that does not fit that type throws InvalidProtocolBufferException and is
						// handled below.
						listener.onResponse((T) mT.newBuilderForType().mergeFrom(proto.getData()).build());
					}
				} else {
					QuavafenServerError error = new QuavafenServerError();
					error.setErrorCode(proto.getCode());
					error.setMessage(proto.getMsg());
					// deliverError sends the server error to the error listener, which is the one
					// built in createRequest.
					deliverError(error);
				}
			} catch (InvalidProtocolBufferException e) {
				if (LogUtils.isLogEnable()) {
					e.printStackTrace();
				}
				// Unreadable bytes are wrapped as a ParseError, and the original stack trace is
				// copied onto it before delivery.
				VolleyError error = new ParseError(e);
				error.setStackTrace(e.getStackTrace());
				deliverError(error);
			}
		}
	}
}
