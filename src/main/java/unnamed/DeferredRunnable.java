package unnamed;

final class DeferredRunnable implements Runnable
{
	final ResultHolder outer;
	final TaskRunner target;

	DeferredRunnable(ResultHolder resultholder, TaskRunner taskrunnersecond)
	{
		this.outer = resultholder;
		this.target = taskrunnersecond;
	}

	@Override
	public final void run()
	{
		this.outer.runner.handleResult(this.outer.result);
		TaskRunner.access$2200(this.outer.runner, this.outer.result);
	}
}
