/*
 * Returns pseudo-random indices from 0 to max minus one, drawn from one shared generator.
 */
package it.dalraren.quiz.util;

import java.util.Random;

public class RandomUtil {
	private static Random random = new Random();

	public static int getRandomIndex(int max) {
		return random.nextInt(max);
	}
}
