package capture;

import stats.GameReporter;

/**
 * Sums reported seconds and counts the reports.
 */
public abstract class RunningAverage implements GameReporter {
	
	protected int sampleCount;
	protected float total;

	@Override
	public void update(float seconds) {
		sampleCount++;
		total +=seconds;		
	}
	
	public float getAverage() {
		// Updates per second: 30 updates over 0.5 s give 60.
		return sampleCount/total;
	}

}
