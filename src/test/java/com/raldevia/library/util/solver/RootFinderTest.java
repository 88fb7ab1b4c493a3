/*
 * Checks each root finder on three functions: x*x - 2, whose positive root is √2; x*x + 1, which
 * has no root; and a clamped line whose slope is zero away from its root. Each function is wrapped
 * by cached into a FunctionXCached, mostly over POSITIVE, and the same TOLERANCE goes to every
 * solver. A separate test checks that NumberRange maps a value outside an exclusive bound to one
 * inside it.
 */
package com.raldevia.library.util.solver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;

class RootFinderTest {

	/**
	 * Passed to the solvers as their tolerance; the assertions give their own delta.
	 */
	private static final double TOLERANCE = 1e-9;

	/** Roots are searched above zero only. */
	private static final NumberRange POSITIVE = new NumberRange(
			new NumberConstraint(0.0, NumberConstraint.ConstraintType.EXCLUSIVE, NumberConstraint.ConstraintSide.GREATER), null);

	/**
	 * Applies the scalar f to each element in turn, so the output has the input's length.
	 */
	private static FunctionXCached cached(DoubleUnaryOperator f, NumberRange range) {
		return new FunctionXCached(x -> {
			double[] y = new double[x.length];
			for (int i = 0; i < x.length; i++) {
				y[i] = f.applyAsDouble(x[i]);
			}
			return y;
		}, range);
	}

	private static FunctionXCached squareMinusTwo() {
		return cached(x -> x * x - 2, POSITIVE);
	}

	private static FunctionXCached noRoot() {
		return cached(x -> x * x + 1, POSITIVE);
	}

	/** Flat at -1 below 1.05 and at 1 above 1.45, so slope steps fail far from the root 1.25. */
	private static FunctionXCached clamped(NumberRange range) {
		// Worked values: x = 1.25 gives 5 * 0 = 0; x = 1.05 gives -1, the clamp; the start point
		// 0.5 gives 5 * -0.75 = -3.75, clamped to -1, where the slope is zero.
		return cached(x -> Math.max(-1, Math.min(1, 5 * (x - 1.25))), range);
	}

	@Test
	void newtonRaphsonFindsTheRootOrGivesNull() {
		assertEquals(Math.sqrt(2), NewtonRaphson.findRoot(squareMinusTwo(), 1, TOLERANCE), 1e-9);
		assertNull(NewtonRaphson.findRoot(noRoot(), 1, TOLERANCE));
	}

	@Test
	void binaryNewtonRaphsonFindsTheRootAndBisectsPastFlatParts() {
		assertEquals(Math.sqrt(2), BinaryNewtonRaphson.findRoot(squareMinusTwo(), 1, TOLERANCE), 1e-9);
		assertEquals(1.25, BinaryNewtonRaphson.findRoot(clamped(POSITIVE), 0.5, TOLERANCE), 1e-9);
		assertNull(BinaryNewtonRaphson.findRoot(noRoot(), 1, TOLERANCE));
	}

	@Test
	void secantFindsTheRootAndProbesPastFlatParts() {
		assertEquals(Math.sqrt(2), Secant.findRoot(squareMinusTwo(), 1, TOLERANCE), 1e-9);
		// This call uses a range with no bounds on either side, not POSITIVE.
		assertEquals(1.25, Secant.findRoot(clamped(new NumberRange(null, null)), 0.5, TOLERANCE), 1e-9);
		assertNull(Secant.findRoot(noRoot(), 1, TOLERANCE));
	}

	@Test
	void exclusiveBoundsGiveAValueInsideThem() {
		// -1.0 lies outside the open range above zero, and 0.0 lies outside the range below -2.
		assertTrue(POSITIVE.isInRange(POSITIVE.getRangeSatisfyingValue(-1.0)));
		NumberRange belowMinusTwo = new NumberRange(null,
				new NumberConstraint(-2.0, NumberConstraint.ConstraintType.EXCLUSIVE, NumberConstraint.ConstraintSide.SMALLER));
		assertTrue(belowMinusTwo.isInRange(belowMinusTwo.getRangeSatisfyingValue(0.0)));
	}

	@Test
	void baileyFindsTheRootOrGivesNull() {
		assertEquals(Math.sqrt(2), Bailey.findRoot(squareMinusTwo(), 1, TOLERANCE), 1e-9);
		assertNull(Bailey.findRoot(noRoot(), 1, TOLERANCE));
	}

	@Test
	void binarySecantFindsTheRootOrTheLowestValue() {
		assertEquals(Math.sqrt(2), BinarySecant.findRoot(squareMinusTwo(), 1, 1.01, TOLERANCE), 1e-9);
		// The bisection shares the rounds left, so it ends near the root, not within tolerance.
		assertEquals(1.25, BinarySecant.findRoot(clamped(POSITIVE), 0.5, 1.01, TOLERANCE), 1e-6);

		// x * x + 1 falls towards zero, so the best x seen lies below both starting points.
		Double lowest = BinarySecant.findRoot(noRoot(), 1, 1.01, TOLERANCE);
		// The message shows the value on failure, and a null result would throw when unboxed.
		assertTrue(lowest > 0 && lowest < 0.99, String.valueOf(lowest));
	}
}
