package com.alretec;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * android-async-http 1.4.4 reaches a response handler from its main-thread Handler through a weak
 * reference only, so a garbage collection between the answer and the main looper loses the
 * callback (fixed in 1.4.5). The tests keep each handler that has sent a message reachable, so
 * that whether a screen fills does not depend on when the JVM collects.
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {

	static final Queue<Object> answered = new ConcurrentLinkedQueue<Object>();

	@RealObject
	AsyncHttpResponseHandler realHandler;

	@Implementation
	protected void sendMessage(Message msg) {
		answered.add(realHandler);
		reflector(HandlerReflector.class, realHandler).sendMessage(msg);
	}

	@ForType(AsyncHttpResponseHandler.class)
	interface HandlerReflector {
		@Direct
		void sendMessage(Message msg);
	}
}
