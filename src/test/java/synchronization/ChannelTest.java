/*
 * Checks that CountingSemaphore.P blocks until V is called, and that ChannelInt hands every put
 * value to each registered watcher in order.
 */
package synchronization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChannelTest {

	@Test
	void pWaitsAtZeroUntilAnotherThreadCallsV() throws InterruptedException {
		CountingSemaphore semaphore = new CountingSemaphore();
		Thread taker = new Thread(semaphore::P);
		// Daemon threads keep a stuck waiter from holding the JVM open.
		taker.setDaemon(true);
		taker.start();
		taker.join(200);
		// After 200 ms the thread is still blocked in P at count zero.
		assertTrue(taker.isAlive());
		semaphore.V();
		taker.join(5000);
		assertFalse(taker.isAlive());
	}

	@Test
	void eachWatcherLooksAtEveryValueOnce() throws InterruptedException {
		ChannelInt channel = new ChannelInt();
		List<List<Integer>> seen = new ArrayList<>();
		List<Thread> watchers = new ArrayList<>();
		List<Integer> put = new ArrayList<>();
		for (int w = 0; w < 3; w++) {
			// Each watcher is registered before its thread starts and before any put.
			channel.addWatcher();
			List<Integer> values = new ArrayList<>();
			seen.add(values);
			Thread watcher = new Thread(() -> {
				for (int k = 0; k < 200; k++) {
					values.add(channel.look());
				}
			});
			watcher.setDaemon(true);
			watchers.add(watcher);
			watcher.start();
		}
		for (int k = 1; k <= 200; k++) {
			channel.put(k);
			put.add(k);
		}
		for (int w = 0; w < 3; w++) {
			watchers.get(w).join(10000);
			// Each list must equal 1 to 200 in order, so no watcher missed, repeated or reordered
			// a value.
			assertEquals(put, seen.get(w));
		}
	}
}
