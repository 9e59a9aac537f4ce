package gg.normetro.client.plugins.fw;

public abstract class Task
{
	// Rounds this task still sits out
	int sleeping;

	public abstract boolean run();

	public void sleep(int ticks)
	{
		sleeping = ticks;
	}
}
