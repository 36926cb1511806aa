/*
 * Checks the equation generator over all 16 combinations of its four options, and checks the power
 * helper. It also provides evaluate, a small recursive-descent reader of equation text that the
 * game test uses to work out shown equations. sum, product and number share one cursor held in a
 * one-element array, so each call moves the same position on.
 */
package com.zenveza.equations;

import static org.junit.jupiter.api.Assertions.*;

import com.zenveza.util.SomeMathShits;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

public class MathEquationsTest {

	@Test
	void everyLayoutsResultIsItsEquationsValueAmongFourDistinctAnswers() {
		MathEquations equations = new MathEquations();
		for (int options = 0; options < 16; options++) {
			// The four bits map to mul, power, negative and three terms, so the loop covers every
			// combination; for example, 5 means mul and negative.
			equations.set((options & 1) != 0, (options & 2) != 0, (options & 4) != 0, (options & 8) != 0);
			for (int i = 0; i < 500; i++) {
				equations.createEquation();
				// Power equations are checked through their base and exponent, and all others by
				// evaluating their text.
				int value = equations.isPower()
						? (int) Math.pow(equations.getBase(), equations.getExponent())
						: evaluate(equations.getEquation());
				assertEquals(value, equations.getResult(), equations.toString());
				List<Integer> answers = equations.getResults();
				// There must be four answers with no repeats, and one of them must be the true
				// value.
				assertEquals(4, new HashSet<>(answers).size(), answers.toString());
				assertTrue(answers.contains(value), equations + " " + answers);
			}
		}
	}

	@Test
	void operationsNegativesAndThirdTermsComeOnlyWhenChosen() {
		MathEquations equations = new MathEquations();
		for (int options = 0; options < 16; options++) {
			boolean mul = (options & 1) != 0, power = (options & 2) != 0, negative = (options & 4) != 0,
					terms3 = (options & 8) != 0;
			equations.set(mul, power, negative, terms3);
			boolean sawMul = false, sawPower = false, sawNegative = false, sawTerms3 = false;
			for (int i = 0; i < 400; i++) {
				equations.createEquation();
				String text = equations.toString();
				sawMul |= text.matches(".*[*/].*");
				sawPower |= equations.isPower() || text.contains("^");
				// A minus counts as a negative number only at the start or after something other
				// than a digit or a closing bracket, so 3-(-2) matches and 3-2 does not.
				sawNegative |= text.matches("(.*[^\\d)])?-\\d.*");
				sawTerms3 |= text.matches(".*[\\d)][-+*/].*[\\d)][-+*/].*=.*");
			}
			// Each feature must turn up in 400 equations exactly when its option is on.
			assertEquals(List.of(mul, power, negative, terms3), List.of(sawMul, sawPower, sawNegative, sawTerms3),
					"options " + options);
		}
	}

	@Test
	void powMultipliesForEvenAndOddExponents() {
		// The cases cover exponents 0 and 1, even and odd exponents, a negative base, and 2^40, a
		// result beyond int range.
		assertEquals(1, SomeMathShits.pow(7, 0));
		assertEquals(5, SomeMathShits.pow(5, 1));
		assertEquals(81, SomeMathShits.pow(3, 4));
		assertEquals(243, SomeMathShits.pow(3, 5));
		assertEquals(-8, SomeMathShits.pow(-2, 3));
		assertEquals(1L << 40, SomeMathShits.pow(2, 40));
	}

	/**
	 * Works out an equation as it is shown: brackets first, then * and / (which must come out
	 * whole), then + and - from the left; a minus sign at the start of a term belongs to its number.
	 */
	public static int evaluate(String text) {
		int[] at = {0};
		return sum(text, at);
	}

	private static int sum(String text, int[] at) {
		int value = product(text, at);
		// It stops at a closing bracket so that a bracketed sum returns to number, which then
		// steps over the bracket.
		while (at[0] < text.length() && text.charAt(at[0]) != ')')
			value += (text.charAt(at[0]++) == '+' ? 1 : -1) * product(text, at);
		return value;
	}

	private static int product(String text, int[] at) {
		int value = number(text, at);
		while (at[0] < text.length() && "*/".indexOf(text.charAt(at[0])) >= 0) {
			boolean times = text.charAt(at[0]++) == '*';
			int next = number(text, at);
			if (!times)
				assertEquals(0, value % next, text);
			value = times ? value * next : value / next;
		}
		return value;
	}

	private static int number(String text, int[] at) {
		if (text.charAt(at[0]) == '(') {
			// A bracket opens a nested sum, and the second increment steps over its closing
			// bracket.
			at[0]++;
			int value = sum(text, at);
			at[0]++;
			return value;
		}
		// The first character is taken without a digit check, so a leading minus stays with its
		// number: -3 is read as -3 by parseInt.
		int start = at[0]++;
		while (at[0] < text.length() && Character.isDigit(text.charAt(at[0])))
			at[0]++;
		return Integer.parseInt(text.substring(start, at[0]));
	}
}
