package com.alretec;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * android-async-http 1.4.4 reaches a response handler from its main-thread Handler through a weak
 * reference only, so a garbage collection between the answer and the main looper loses the
 * callback (fixed in 1.4.5). The tests keep each handler that has sent a message reachable, so
 * that whether a screen fills does not depend on when the JVM collects. They also count the
 * requests whose end the main looper has not handled yet, so that no answer reaches a later test.
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {

	static final Queue<Object> answered = new ConcurrentLinkedQueue<Object>();
	static final AtomicInteger unfinished = new AtomicInteger();

	private static final int START_MESSAGE = 2;
	private static final int FINISH_MESSAGE = 3;

	@RealObject
	AsyncHttpResponseHandler realHandler;

	@Implementation
	protected void sendMessage(Message msg) {
		if (msg.what == START_MESSAGE) {
			unfinished.incrementAndGet();
		}
		answered.add(realHandler);
		reflector(HandlerReflector.class, realHandler).sendMessage(msg);
	}

	@Implementation
	protected void handleMessage(Message msg) {
		try {
			reflector(HandlerReflector.class, realHandler).handleMessage(msg);
		} finally {
			if (msg.what == FINISH_MESSAGE) {
				unfinished.decrementAndGet();
			}
		}
	}

	@ForType(AsyncHttpResponseHandler.class)
	interface HandlerReflector {
		@Direct
		void sendMessage(Message msg);

		@Direct
		void handleMessage(Message msg);
	}
}
