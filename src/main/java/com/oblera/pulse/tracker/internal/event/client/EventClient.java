/*
 * Queues raw event bodies and saves them on the client thread, then notifies listeners on the
 * business thread. put builds an Event and appends it, with its latch, to two parallel lists under
 * the object lock, then posts a save. Each save run removes the oldest pair, adds consent and
 * session data, inserts the event through the DAO, counts down the latch and posts a listener
 * notification. Session resets are posted to the same client-thread handler as the saves.
 */
package com.oblera.pulse.tracker.internal.event.client;

import android.database.sqlite.SQLiteConstraintException;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.SafeList;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EventClient {
	private final HandlerWrapper businessThreadHandler;
	private final HandlerWrapper clientThreadHandler;
	private final EventFactory eventFactory;
	private final Session.SessionHolder sessionHolder;
	private final EventUpdater eventUpdater;
	/**
	 * These lists are kept in step: the event at each index belongs with the latch at the same
	 * index. Both lists are changed only under the object lock, because put and updateAndSaveEvent
	 * can run on different threads.
	 */
	private final List<Event> events;
	private final List<CountDownLatch> latches;
	private final SafeList<Listener> listeners;

	private final EventDao eventDao;

	EventClient(HandlerWrapper businessThreadHandler, HandlerWrapper clientThreadHandler, EventFactory eventFactory,
				Session.SessionHolder sessionHolder, EventUpdater eventUpdater, EventDao eventDao) {
		this.businessThreadHandler = businessThreadHandler;
		this.clientThreadHandler = clientThreadHandler;
		this.eventFactory = eventFactory;
		this.sessionHolder = sessionHolder;
		this.eventUpdater = eventUpdater;
		this.eventDao = eventDao;
		this.events = new LinkedList<>();
		this.latches = new LinkedList<>();
		this.listeners = new SafeList<>();
	}

	private final Runnable resetRunnable = new Runnable() {
		@Override
		public void run() {
			resetSessionHolder();
		}
	};

	private final Runnable saveEventRunnable = new Runnable() {

		@Override
		public void run() {
			updateAndSaveEvent();
		}
	};

	private final Runnable notifyListenersRunnable = new Runnable() {
		@Override
		public void run() {
			notifyListeners();
		}
	};

	/**
	 * Each call adds one pair and posts one save run, so every run posted from here has an entry
	 * waiting to be removed.
	 */
	private void addToDbAndNotify(Event event, CountDownLatch countDownLatch) {
		synchronized (this) {
			events.add(event);
			latches.add(countDownLatch);
		}

		clientThreadHandler.post(saveEventRunnable);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void notifyListeners() {
		for (Listener listener : listeners) {
			listener.onNewEvent();
		}
	}

	/**
	 * countDownLatch may be null. A caller that passes a latch can await it until the event has
	 * gone through the save step.
	 */
	public void put(String body, CountDownLatch countDownLatch) {
		Event eventDecorator = eventFactory.create(body);
		addToDbAndNotify(eventDecorator, countDownLatch);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	public void resetSession() {
		clientThreadHandler.post(resetRunnable);
	}

	void resetSessionHolder() {
		sessionHolder.reset();
	}

	/**
	 * Removing index 0 takes the oldest pair, which matches the order in which put appended them.
	 */
	void updateAndSaveEvent() {
		CountDownLatch latch;
		Event event;
		synchronized (this) {
			event = events.remove(0);
			latch = latches.remove(0);
		}
		event = eventUpdater.updateEvent(event);
		try {
			eventDao.insert(event);
		} catch (SQLiteConstraintException e) {
			// an event that violates a database constraint is dropped
		}
		// The latch is counted down even when the insert hit a constraint violation, so a waiting
		// caller is released either way.
		if (latch != null) {
			latch.countDown();
		}
		// Listeners run on the business thread, not on the client thread that did the insert.
		businessThreadHandler.post(notifyListenersRunnable);
	}

	public interface Listener {
		void onNewEvent();
	}
}
