/*
 * Checks TaskManager with small annotated tasks that log their names into one shared list. The
 * tests cover priority order with stable ties, the end of a round when a blocking task acts, a
 * throwing task, sleeping, and event registration. Each manager is built through Guice with the
 * test's own EventBus bound, so events posted there reach registered tasks.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;

import java.util.ArrayList;
import java.util.List;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	/**
	 * Static because Guice creates the task instances; cleared before each test.
	 */
	static final List<String> ran = new ArrayList<>();
	static boolean blockerRuns;

	private final EventBus eventBus = new EventBus();

	@TaskDesc(name = "low")
	static class Low extends Task
	{
		public boolean run()
		{
			ran.add("low");
			return true;
		}
	}

	@TaskDesc(name = "blocker", priority = 1, blocking = true)
	static class Blocker extends Task
	{
		public boolean run()
		{
			ran.add("blocker");
			// Lets each test choose whether this blocking task acts.
			return blockerRuns;
		}
	}

	@TaskDesc(name = "throws", priority = 5, blocking = true)
	static class Throws extends Task
	{
		public boolean run()
		{
			ran.add("throws");
			throw new IllegalStateException();
		}
	}

	@TaskDesc(name = "quiet", priority = 5)
	static class Quiet extends Task
	{
		public boolean run()
		{
			ran.add("quiet");
			return true;
		}
	}

	@TaskDesc(name = "listener", register = true)
	static class Listener extends Task
	{
		public boolean run()
		{
			ran.add("listener");
			// Sleeps for two rounds and reports no action, so it never becomes the current task.
			sleep(2);
			return false;
		}

		@Subscribe
		public void onEvent(String event)
		{
			ran.add(event);
		}
	}

	@BeforeEach
	void clear()
	{
		ran.clear();
	}

	@SafeVarargs
	private TaskManager manager(Class<? extends Task>... tasks)
	{
		return new TaskManager(Guice.createInjector(binder -> binder.bind(EventBus.class).toInstance(eventBus)), tasks);
	}

	@Test
	void roundRunsByPriorityUntilABlockingTaskRuns()
	{
		TaskManager manager = manager(Low.class, Blocker.class, Throws.class, Quiet.class);
		blockerRuns = false;
		manager.run();
		// Throws and Quiet share priority 5 and keep the given order; the throw is logged and
		// skipped, and Blocker does not act, so Low runs last and becomes current.
		assertEquals(List.of("throws", "quiet", "blocker", "low"), ran);
		assertEquals("low", manager.getCurrentTask());

		ran.clear();
		blockerRuns = true;
		manager.run();
		// Now Blocker acts and, being blocking, ends the round before Low.
		assertEquals(List.of("throws", "quiet", "blocker"), ran);
		assertEquals("blocker", manager.getCurrentTask());
	}

	@Test
	void sleepingTaskSitsOutItsRounds()
	{
		TaskManager manager = manager(Listener.class);
		for (int round = 0; round < 4; round++)
		{
			manager.run();
		}
		// The task runs in rounds one and four; rounds two and three only count its sleep down.
		assertEquals(List.of("listener", "listener"), ran);
	}

	@Test
	void registeredTaskGetsEventsUntilStopped()
	{
		TaskManager manager = manager(Listener.class);
		eventBus.post("first");
		manager.stop();
		eventBus.post("second");
		// The event posted after stop reaches no one.
		assertEquals(List.of("first"), ran);
	}
}
