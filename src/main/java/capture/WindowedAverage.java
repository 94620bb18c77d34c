/*
 * Calls onWindowElapsed with the average each time summed seconds exceed a threshold, 5 by
 * default.
 */
package capture;

public abstract class WindowedAverage extends RunningAverage {
	
	protected final float threshold;
	
	public WindowedAverage()
	{
		this(5);
	}
	
	public WindowedAverage(float threshold)
	{
		this.threshold = threshold;
	}

	@Override
	public void update(float seconds) {
		super.update(seconds);
		if (total > threshold) {
			float average = getAverage();
			onWindowElapsed(average);
			// Excess carries over: threshold 5 and total 5.2 leave 0.2, with the count reset to 0.
			total = total - threshold;
			sampleCount = 0;
		}
	}
	
	abstract protected void onWindowElapsed(float average);

}
