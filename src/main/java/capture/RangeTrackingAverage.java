/*
 * Tracks the smallest and largest sample within each averaging window.
 */
package capture;

public class RangeTrackingAverage extends WindowedAverage {
	
	protected float min = Float.MAX_VALUE;
	protected float max = Float.MIN_VALUE;

	public RangeTrackingAverage() {
		super();
	}

	@Override
	public void update(float seconds) {
		super.update(seconds);
		min = Math.min(min, seconds);
		max = Math.max(max, seconds);
	}
	
	@Override
	protected void onWindowElapsed(float average) {
		// Called first, so an override still sees this window's min and max.
		resetRange();
		max = Float.MIN_VALUE;
		min = Float.MAX_VALUE;
	}
	
	protected void resetRange() {		
	}


}
