package logic;

import java.util.Random;

/** One shared Random for the game's draws. */
public final class RandomHelper {

	private static final Random RANDOM = new Random();

	private RandomHelper() {
	}

	/** 0 (inclusive) to bound (exclusive). */
	public static int nextInt(int bound) {
		return RANDOM.nextInt(bound);
	}

	public static boolean nextBoolean() {
		return RANDOM.nextBoolean();
	}
}
