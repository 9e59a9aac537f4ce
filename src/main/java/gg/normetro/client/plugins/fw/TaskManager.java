/*
 * Runs a fixed set of injected tasks once per call, highest priority first, and lets each report
 * whether it acted. A task that acts becomes the current task, and a blocking one that acts ends
 * the round there. A sleeping task sits out whole rounds instead of running. Tasks whose
 * annotation asks to register receive EventBus events from construction until stop.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.client.eventbus.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManager
{
	private static final Logger log = LoggerFactory.getLogger(TaskManager.class);

	private final List<Task> tasks = new ArrayList<>();
	private final EventBus eventBus;
	private String currentTask;

	@SafeVarargs
	public TaskManager(Injector injector, Class<? extends Task>... taskClasses)
	{
		eventBus = injector.getInstance(EventBus.class);
		for (Class<? extends Task> taskClass : taskClasses)
		{
			Task task = injector.getInstance(taskClass);
			// Each task class must carry @TaskDesc, because desc returns null for a class without
			// it and every use here reads it.
			if (desc(task).register())
			{
				eventBus.register(task);
			}
			tasks.add(task);
		}
		// Highest priority first; the sort is stable, so equal ones keep the order given
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
	}

	// One round: every task that isn't sleeping runs until a blocking one does something
	public void run()
	{
		for (Task task : tasks)
		{
			if (task.sleeping > 0)
			{
				// Each round sat out counts down once, so sleep(2) skips exactly the next two
				// rounds.
				task.sleeping--;
				continue;
			}
			TaskDesc desc = desc(task);
			try
			{
				if (!task.run())
				{
					continue;
				}
			}
			catch (RuntimeException e)
			{
				// A failing task counts as not acting, so the round goes on to the next task.
				log.warn("{} failed: {}", desc.name(), e.toString());
				continue;
			}
			currentTask = desc.name();
			if (desc.blocking())
			{
				return;
			}
		}
	}

	public void stop()
	{
		tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::unregister);
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
